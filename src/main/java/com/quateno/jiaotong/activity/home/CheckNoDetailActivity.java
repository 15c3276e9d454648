/*
 * Shows one patrol record, which arrives in the starting Intent's extras as a serialized
 * XunchaModel.ListBean under the key "ListBean". initViews writes into the annotated view fields,
 * so they must already be bound when it runs.
 */
package com.quateno.jiaotong.activity.home;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.base.BaseActivity;
import com.quateno.jiaotong.model.XunchaModel;
import com.quateno.jiaotong.util.StringUtils;
import com.quateno.jiaotong.widget.ActionBar;

public class CheckNoDetailActivity extends BaseActivity {
    @BindView(R.id.roadName)
    TextView roadName;
    @BindView(R.id.record_time)
    TextView record_time;
    @BindView(R.id.people)
    TextView people;
    @BindView(R.id.check_road)
    TextView check_road;
    @BindView(R.id.check_content)
    TextView check_content;
    @BindView(R.id.mileage)
    TextView mileage;

    private XunchaModel.ListBean listBean;

    @Override
    protected void initViews() {
        ActionBar.setTitle("巡查详情");
        setBackAction();
        Bundle bundle = getIntent().getExtras();
        // The caller must supply the record under "ListBean"; every line below reads from it.
        listBean = (XunchaModel.ListBean) bundle.getSerializable("ListBean");

        roadName.setText(listBean.getRoute());
        // Long.valueOf reads ctime and otime as millisecond values, and both are printed in
        // yyyy-MM-dd form with two spaces between them.
        record_time.setText("记录时间：" + StringUtils.milToSampleTime(Long.valueOf(listBean.getCtime()), "yyyy-MM-dd")
                + "  " + StringUtils.milToSampleTime(Long.valueOf(listBean.getOtime()), "yyyy-MM-dd"));
        people.setText("巡查人员：" + listBean.getUsername());
        check_road.setText("巡查路段：" + listBean.getRoute());
        check_content.setText("巡查内容：" + listBean.getCentent());
        mileage.setText("里程：" + listBean.getMileage());
        // The mileage text is set, but the view is then hidden, so it is not displayed.
        mileage.setVisibility(View.GONE);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_check_no_detail;
    }


}
