/*
 * Shows the repair worker's live position before a fault fix is submitted. startLocating from
 * LocationMapActivity begins periodic fixes, and each fix replaces the map overlays with one
 * marker. The confirm button forwards the incoming extras to the page that getSubmitActivity
 * returns, and subclasses change only that target.
 */
package com.quateno.jiaotong.activity.home;

import android.os.Bundle;
import android.view.View;

import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.util.StringUtils;
import com.quateno.jiaotong.util.SystemUtils;
import com.quateno.jiaotong.widget.ActionBar;

/**
 * 故障处理现场：显示维修人员所在位置和地址，确认后进入提交故障处理
 */
public class DamageLocationClientActivity extends LocationMapActivity {

    @Override
    protected int setContentViewId() {
        return R.layout.activity_fault_location;
    }

    @Override
    protected void initViews() {
        ActionBar.setTitle("现场定位");
        setBackAction();
        String route = getIntent().getStringExtra("route");
        start_navigation.setText("故障路段：" + (route == null ? "" : route));
        // The start time is the moment the page opened, not a value from the server.
        start_time.setText("开始时间：" + StringUtils.milToSampleTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
        startLocating();

        patrol_immediately.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // taskid 由上一页以 int 传入，提交页按 String 读取
                Bundle bundle = new Bundle();
                bundle.putString("euseridName", getIntent().getStringExtra("euseridName"));
                bundle.putString("incidName", getIntent().getStringExtra("incidName"));
                // A missing taskid extra is sent on as "0".
                bundle.putString("taskid", getIntent().getIntExtra("taskid", 0) + "");
                bundle.putString("faultid", getIntent().getStringExtra("faultid"));
                SystemUtils.jumpActivity(baseActivity, getSubmitActivity(), bundle);
            }
        });
    }

    /**
     * 确认位置后打开的提交页
     */
    protected Class<?> getSubmitActivity() {
        return SubmitFaultActivity.class;
    }

    @Override
    protected void onLocated(LatLng ll, boolean first) {
        // clear() removes the previous marker so only the latest position is shown.
        mBaiduMap.clear();
        mBaiduMap.addOverlay(new MarkerOptions().position(ll)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.marker3)));
    }
}
