/*
 * Shows the details and audit outcome of one fault report and lets the user send it for
 * re-reporting. The int extra "type" (1 to 4) says which serializable extra holds the record:
 * listData, lineData, signData or otherData. initData fills the ButterKnife-bound views from that
 * one record. The restart_check button packs the same record under the key it arrived with, adds
 * its own type and clazz, and opens RereportFaultActivity.
 */
package com.quateno.jiaotong.activity.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.activity.home.fragment.RereportFaultActivity;
import com.quateno.jiaotong.base.BaseActivity;
import com.quateno.jiaotong.model.FaultReportModel;
import com.quateno.jiaotong.util.StringUtils;
import com.quateno.jiaotong.util.SystemUtils;
import com.quateno.jiaotong.widget.ActionBar;

public class CollectionBreakDownDetailActivity extends BaseActivity {

    @BindView(R.id.roadName)
    TextView roadName;
    @BindView(R.id.date)
    TextView date;
    @BindView(R.id.serious_degree)
    TextView serious_degree;
    @BindView(R.id.fault_describe)
    TextView fault_describe;
    @BindView(R.id.iv_image)
    ImageView iv_image;
    @BindView(R.id.audit_opinion)
    TextView audit_opinion;
    @BindView(R.id.audit_describe)
    TextView audit_describe;
    @BindView(R.id.restart_check)
    TextView restart_check;
    @BindView(R.id.fault_type)
    TextView fault_type;
    /**
     * Only the record named by type is read; the other extras may be absent and then stay null.
     */
    private FaultReportModel.ListBean listData;
    private FaultReportModel.ListBean signData;
    private FaultReportModel.ListBean otherData;
    private FaultReportModel.ListBean lineData;
    /**
     * Holds the "type" extra. It is 0 when the extra is missing, in which case no branch fills the
     * views and the button sends an empty bundle.
     */
    private int type;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_collection_break_down;
    }

    @Override
    protected void initViews() {
        // The title reads "report again".
        ActionBar.setTitle("重新上报");
        setBackAction();
        initData();
    }

    private void initData() {
        type = getIntent().getIntExtra("type", 0);
        listData = (FaultReportModel.ListBean) getIntent().getExtras().getSerializable("listData");
        signData = (FaultReportModel.ListBean) getIntent().getExtras().getSerializable("signData");
        otherData = (FaultReportModel.ListBean) getIntent().getExtras().getSerializable("otherData");
        lineData = (FaultReportModel.ListBean) getIntent().getExtras().getSerializable("lineData");
        // The four branches differ only in which record they read, so a change to the displayed
        // fields has to be made in all four.
        if (type == 1) {
            roadName.setText(listData.getRoadname());
            // The record's utime goes through Long.valueOf and StringUtils.milToSampleTime to
            // produce yyyy-MM-dd HH:mm:ss text.
            date.setText(StringUtils.milToSampleTime(Long.valueOf(listData.getUtime()), "yyyy-MM-dd HH:mm:ss"));
            // StringUtils.getClazz turns the numeric clazz into the label shown as the serious
            // degree.
            String clazz = StringUtils.getClazz(listData.getClazz());
            serious_degree.setText(clazz);
            String targetType = "";
            // The record's own getType picks the label: 1 pole fault, 2 sign fault, 3 marking
            // fault, 4 other fault; any other value leaves it empty. This code is separate from
            // the intent's type, so for example type extra 2 with record type 3 shows a marking
            // fault.
            switch (listData.getType()) {
                case 1:
                    targetType = "标杆故障";
                    break;
                case 2:
                    targetType = "标志故障";
                    break;
                case 3:
                    targetType = "标线故障";
                    break;
                case 4:
                    targetType = "其他故障";
                    break;
            }
            fault_type.setText(targetType);
            fault_describe.setText(listData.getExp());
            // audit_opinion shows the record's message text, while audit_describe below shows the
            // label for its status code.
            audit_opinion.setText(listData.getMessage());
            Glide.with(this).load("http://images.example:8087/" + listData.getFpicture()).into(iv_image);
            String opinion = "";
            // Status 2 shows "no handling needed", 3 "audit failed" and 4 "audit passed"; any
            // other status, for example 1, leaves the text empty.
            switch (listData.getStatus()) {
                case 2:
                    opinion = "不需处理";
                    break;
                case 3:
                    opinion = "审核失败";
                    break;
                case 4:
                    opinion = "审核通过";
                    break;
            }
            audit_describe.setText(opinion);

        } else if (type == 2) {
            // Same display as the type 1 branch, reading lineData.
            roadName.setText(lineData.getRoadname());
            date.setText(StringUtils.milToSampleTime(Long.valueOf(lineData.getUtime()), "yyyy-MM-dd HH:mm:ss"));
            String clazz = StringUtils.getClazz(lineData.getClazz());
            serious_degree.setText(clazz);
            String targetType = "";
            switch (lineData.getType()) {
                case 1:
                    targetType = "标杆故障";
                    break;
                case 2:
                    targetType = "标志故障";
                    break;
                case 3:
                    targetType = "标线故障";
                    break;
                case 4:
                    targetType = "其他故障";
                    break;
            }
            fault_type.setText(targetType);
            fault_describe.setText(lineData.getExp());
            audit_opinion.setText(lineData.getMessage());
            Glide.with(this).load("http://images.example:8087/" + lineData.getFpicture()).into(iv_image);
            String opinion = "";
            switch (lineData.getStatus()) {
                case 2:
                    opinion = "不需处理";
                    break;
                case 3:
                    opinion = "审核失败";
                    break;
                case 4:
                    opinion = "审核通过";
                    break;
            }
            audit_describe.setText(opinion);

        } else if (type == 3) {
            // Same display as the type 1 branch, reading signData.
            roadName.setText(signData.getRoadname());
            date.setText(StringUtils.milToSampleTime(Long.valueOf(signData.getUtime()), "yyyy-MM-dd HH:mm:ss"));
            String clazz = StringUtils.getClazz(signData.getClazz());
            serious_degree.setText(clazz);
            String targetType = "";
            switch (signData.getType()) {
                case 1:
                    targetType = "标杆故障";
                    break;
                case 2:
                    targetType = "标志故障";
                    break;
                case 3:
                    targetType = "标线故障";
                    break;
                case 4:
                    targetType = "其他故障";
                    break;
            }
            fault_type.setText(targetType);
            fault_describe.setText(signData.getExp());
            audit_opinion.setText(signData.getMessage());
            Glide.with(this).load("http://images.example:8087/" + signData.getFpicture()).into(iv_image);
            String opinion = "";
            switch (signData.getStatus()) {
                case 2:
                    opinion = "不需处理";
                    break;
                case 3:
                    opinion = "审核失败";
                    break;
                case 4:
                    opinion = "审核通过";
                    break;
            }
            audit_describe.setText(opinion);

        } else if (type == 4) {
            // Same display as the type 1 branch, reading otherData.
            roadName.setText(otherData.getRoadname());
            date.setText(StringUtils.milToSampleTime(Long.valueOf(otherData.getUtime()), "yyyy-MM-dd HH:mm:ss"));
            String clazz = StringUtils.getClazz(otherData.getClazz());
            serious_degree.setText(clazz);
            String targetType = "";
            switch (otherData.getType()) {
                case 1:
                    targetType = "标杆故障";
                    break;
                case 2:
                    targetType = "标志故障";
                    break;
                case 3:
                    targetType = "标线故障";
                    break;
                case 4:
                    targetType = "其他故障";
                    break;
            }
            fault_type.setText(targetType);
            fault_describe.setText(otherData.getExp());
            audit_opinion.setText(otherData.getMessage());
            Glide.with(this).load("http://images.example:8087/" + otherData.getFpicture()).into(iv_image);
            String opinion = "";
            switch (otherData.getStatus()) {
                case 2:
                    opinion = "不需处理";
                    break;
                case 3:
                    opinion = "审核失败";
                    break;
                case 4:
                    opinion = "审核通过";
                    break;
            }
            audit_describe.setText(opinion);
        }
        // The listener reads type and the record fields when clicked; they are not changed after
        // initData, so it forwards the record shown above.
        restart_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                if (type == 1) {
                    // Alongside the record, the bundle carries the record's own type and clazz as
                    // ints, and the record keeps the key it arrived with.
                    bundle.putInt("type", listData.getType());
                    bundle.putInt("clazz", listData.getClazz());
                    bundle.putSerializable("listData", listData);
                } else if (type == 2) {
                    bundle.putInt("type", lineData.getType());
                    bundle.putInt("clazz", lineData.getClazz());
                    bundle.putSerializable("lineData", lineData);
                } else if (type == 3) {
                    bundle.putInt("type", signData.getType());
                    bundle.putInt("clazz", signData.getClazz());
                    bundle.putSerializable("signData", signData);
                } else if (type == 4) {
                    bundle.putInt("type", otherData.getType());
                    bundle.putInt("clazz", otherData.getClazz());
                    bundle.putSerializable("otherData", otherData);
                }
                // Opens RereportFaultActivity with this bundle; this screen does not call finish
                // here.
                SystemUtils.jumpActivity(CollectionBreakDownDetailActivity.this, RereportFaultActivity.class, bundle);
            }
        });
    }
}
