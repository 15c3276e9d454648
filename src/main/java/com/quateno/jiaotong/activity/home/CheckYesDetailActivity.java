/*
 * Shows an assigned patrol task taken from the "ListBean" extra and lets the user start it. The
 * start button passes the task's route and patid on to LocationClientActivity. initViews fills the
 * annotated view fields, so they must be bound before it runs.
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
import com.quateno.jiaotong.util.SystemUtils;
import com.quateno.jiaotong.widget.ActionBar;

public class CheckYesDetailActivity extends BaseActivity {
    @BindView(R.id.roadName)
    TextView roadName;
    @BindView(R.id.date)
    TextView date;
    @BindView(R.id.people)
    TextView people;
    @BindView(R.id.check_road)
    TextView check_road;
    @BindView(R.id.check_content)
    TextView check_content;
    @BindView(R.id.start_check)
    TextView start_check;

    private double GPSLat = 0.0;//GPS坐标-纬度
    private double GPSLon = 0.0;//GPS坐标-经度
    private double baiduLat = 0.0;//百度坐标-纬度
    private double baiduLon = 0.0;//百度坐标-经度

    private XunchaModel.ListBean listBean;

    @Override
    protected void initViews() {
        ActionBar.setTitle("巡查路段");
        setBackAction();
        Bundle bundle = getIntent().getExtras();
        listBean = (XunchaModel.ListBean) bundle.getSerializable("ListBean");

        roadName.setText(listBean.getTitle());
        // Only the issue time is shown here, read as milliseconds and formatted yyyy-MM-dd.
        date.setText("下发时间：" + StringUtils.milToSampleTime(Long.valueOf(listBean.getCtime()), "yyyy-MM-dd"));
        // The issuer line is set only when cusername is non-empty; otherwise people keeps the text
        // from the layout.
        if (StringUtils.isNotEmpty(listBean.getCusername()))
            people.setText("下发人：" + listBean.getCusername());
        check_road.setText("巡查线路：" + listBean.getRoute());
        check_content.setText("巡查内容：" + listBean.getCentent());

        start_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new Bundle is built on each click from the listBean loaded in initViews.
                Bundle bundle = new Bundle();
                bundle.putString("route", listBean.getRoute());
                bundle.putInt("patid", listBean.getPatid());
                // route and patid are passed under these key names, so LocationClientActivity has
                // to read the same keys.
                SystemUtils.jumpActivity(CheckYesDetailActivity.this, LocationClientActivity.class, bundle);
            }
        });
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_check_yes_detail;
    }

}
