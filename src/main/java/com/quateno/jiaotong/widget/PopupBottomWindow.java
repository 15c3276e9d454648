/*
 * A bottom date-picker popup. Cancel just closes it. OK reads the picked date, writes it as
 * yyyy-MM-dd into the target TextView, passes the Date to the optional listener, and closes. show
 * places it at the bottom of the activity's window.
 */
package com.quateno.jiaotong.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quateno.jiaotong.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 底部弹出的日期选择框：确定后把 yyyy-MM-dd 写进传入的 TextView，并通知 OnokClickListener
 */
public class PopupBottomWindow extends PopupWindow {

    private final Activity activity;
    private final TextView target;
    private final DatePicker datePicker;
    private OnokClickListener onOkClickListener;

    public PopupBottomWindow(Activity activity, TextView target) {
        // Being focusable with a transparent background and outside-touchable lets a tap outside
        // or the back key dismiss it without changing the target.
        super(LayoutInflater.from(activity).inflate(R.layout.base_popup_date, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.activity = activity;
        this.target = target;
        View view = getContentView();
        datePicker = (DatePicker) view.findViewById(R.id.base_date_picker);
        view.findViewById(R.id.base_date_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.base_date_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                // clear() zeroes the time fields, so the Date is midnight of the picked day in the
                // default time zone rather than carrying the current time.
                calendar.clear();
                // DatePicker months are 0-based like Calendar's, so they pass straight through;
                // month 0 is January.
                calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                Date date = calendar.getTime();
                // The text is written before the listener runs, so the listener sees the target
                // already updated.
                PopupBottomWindow.this.target.setText(new SimpleDateFormat("yyyy-MM-dd").format(date));
                if (onOkClickListener != null) {
                    onOkClickListener.onOkClick(date);
                }
                dismiss();
            }
        });
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
    }

    public void show() {
        // The decor view serves only to identify the window; Gravity.BOTTOM with zero offsets puts
        // the popup at the bottom edge.
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    public void setOnOkClickListener(OnokClickListener onOkClickListener) {
        this.onOkClickListener = onOkClickListener;
    }

    public interface OnokClickListener {
        void onOkClick(Date date);
    }
}
