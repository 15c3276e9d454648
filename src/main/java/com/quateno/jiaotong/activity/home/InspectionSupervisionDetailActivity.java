/*
 * Shows one patrol record, passed in the intent extras under "ListBean". initViews sets every
 * bound text view once from that bean. There is no network call or later update.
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

/**
 * 巡查详情
 */
public class InspectionSupervisionDetailActivity extends BaseActivity {
  @BindView(R.id.roadName) TextView roadName;
  @BindView(R.id.cuesrname) TextView cuesrname;
  @BindView(R.id.record_time) TextView record_time;
  @BindView(R.id.people) TextView people;
  @BindView(R.id.check_road) TextView check_road;
  @BindView(R.id.check_content) TextView check_content;
  @BindView(R.id.mileage) TextView mileage;
  private XunchaModel.ListBean listBean;

  @Override
  protected int setContentViewId() {
    return R.layout.activity_check_no_detail;
  }

  @Override
  protected void initViews() {
    ActionBar.setTitle("巡查详情");
    setBackAction();
    Bundle bundle = getIntent().getExtras();
    // The extras must contain a XunchaModel.ListBean under this key, since every line below reads
    // from it.
    listBean = (XunchaModel.ListBean) bundle.getSerializable("ListBean");
    roadName.setText(listBean.getTitle());
    // Only the date part of the creation time is shown.
    record_time.setText("发布时间："+StringUtils.milToSampleTime(Long.valueOf(listBean.getCtime()), "yyyy-MM-dd"));
    // An empty username is replaced by a default label. The label is written back into the bean
    // itself.
    if (StringUtils.isEmpty(listBean.getUsername())) {
      listBean.setUsername("巡查");
    }
    people.setText("巡查人员：" + listBean.getUsername());
    check_road.setText("巡查路段：" + listBean.getRoute());
    check_content.setText("巡查内容：" + listBean.getCentent());
    mileage.setText("里程：" + listBean.getMileage());
    // Mileage is filled in but then hidden.
    mileage.setVisibility(View.GONE);
    cuesrname.setText("发布人：　" + listBean.getCusername());

  }
}
