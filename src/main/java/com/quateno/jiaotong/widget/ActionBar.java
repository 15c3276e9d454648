/*
 * Builds a title bar in code from three children: a hidden back label on the left, a single-line
 * centred title, and a hidden text button on the right. A static field points at one instance. It
 * is updated when a bar is built, attached or gains window focus, and cleared when that bar is
 * detached. The static setTitle and setNext act on that instance, so they must be called after the
 * page's bar exists.
 */
package com.quateno.jiaotong.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quateno.jiaotong.R;

/**
 * 页面顶部标题栏：左边返回键，居中标题，右边可选的文字按钮。
 * 静态的 setTitle/setNext 作用于最近创建（或挂上窗口、窗口重新获得焦点）的那个标题栏，
 * 即页面在 setContentView 之后所用的那个。
 */
public class ActionBar extends RelativeLayout {

    /**
     * Holds at most one bar; with several alive, the one most recently constructed, attached or
     * focused wins.
     */
    private static ActionBar current;

    private final TextView back;
    private final TextView title;
    private final RelativeLayout next;
    private final TextView nextText;

    public ActionBar(Context context) {
        this(context, null);
    }

    public ActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        int padding = dp(12);
        int textColor = ContextCompat.getColor(context, R.color.base_bar_text);
        setBackgroundColor(ContextCompat.getColor(context, R.color.base_bar_bg));
        setMinimumHeight(dp(48));

        back = new TextView(context);
        back.setText("< 返回");
        back.setTextColor(textColor);
        back.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        back.setGravity(Gravity.CENTER_VERTICAL);
        back.setPadding(padding, 0, padding, 0);
        // The back label stays hidden until setOnBackClickListener is called.
        back.setVisibility(GONE);
        LayoutParams backParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        backParams.addRule(ALIGN_PARENT_LEFT);
        addView(back, backParams);

        title = new TextView(context);
        title.setTextColor(textColor);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setSingleLine(true);
        title.setEllipsize(TextUtils.TruncateAt.END);
        // The 220 dp width cap ends long titles with an ellipsis instead of letting them run under
        // the side buttons.
        title.setMaxWidth(dp(220));
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(CENTER_IN_PARENT);
        addView(title, titleParams);

        next = new RelativeLayout(context);
        next.setPadding(padding, 0, padding, 0);
        next.setVisibility(GONE);
        nextText = new TextView(context);
        nextText.setTextColor(textColor);
        nextText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        LayoutParams nextTextParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        nextTextParams.addRule(CENTER_VERTICAL);
        next.addView(nextText, nextTextParams);
        LayoutParams nextParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        nextParams.addRule(ALIGN_PARENT_RIGHT);
        addView(next, nextParams);

        // Setting current here lets a page that calls setTitle right after setContentView reach
        // this bar before it is attached.
        current = this;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-pointing on attach, and on focus below, lets the bar of a page returning to the front
        // take over again after another page's bar replaced it.
        current = this;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears only while this bar is still the current one, so detaching an older bar does not
        // wipe a newer one.
        if (current == this) {
            current = null;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus) {
            current = this;
        }
    }

    /**
     * 设置当前标题栏的标题
     */
    public static void setTitle(String text) {
        // With no current bar, the call does nothing.
        if (current != null) {
            current.title.setText(text);
        }
    }

    /**
     * 显示当前标题栏右边的文字按钮，返回它的容器以便设置点击
     */
    public static RelativeLayout setNext(String text) {
        // Requires a current bar. The returned container is the whole padded right-hand area, so a
        // click listener set on it covers more than the text.
        current.nextText.setText(text);
        current.next.setVisibility(VISIBLE);
        return current.next;
    }

    /**
     * 显示返回键并设置它的点击
     */
    public void setOnBackClickListener(View.OnClickListener listener) {
        back.setOnClickListener(listener);
        back.setVisibility(VISIBLE);
    }

    private int dp(int dp) {
        // Uses the same rounding as ScreeUtil.Dp2Px: 48 dp at density 2 becomes 96 pixels.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
