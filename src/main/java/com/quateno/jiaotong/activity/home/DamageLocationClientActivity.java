package com.quateno.jiaotong.activity.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.base.BaseActivity;
import com.quateno.jiaotong.util.StringUtils;
import com.quateno.jiaotong.util.SystemUtils;
import com.quateno.jiaotong.widget.ActionBar;

/**
 * 故障处理现场：显示维修人员所在位置和地址，确认后进入提交故障处理
 */
public class DamageLocationClientActivity extends BaseActivity {

    @BindView(R.id.current_location)
    TextView current_location;
    @BindView(R.id.iv_route)
    ImageView iv_route;
    @BindView(R.id.layout_current_location)
    LinearLayout layout_current_location;
    @BindView(R.id.start_navigation)
    TextView start_navigation;
    @BindView(R.id.patrol_immediately)
    TextView patrol_immediately;
    @BindView(R.id.start_time)
    TextView start_time;

    private MapView mMapView;
    private BaiduMap mBaiduMap;
    LocationClient mLocClient;
    boolean isFirstLoc = true;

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
        start_time.setText("开始时间：" + StringUtils.milToSampleTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));

        SDKInitializer.initialize(getApplicationContext());
        mMapView = (MapView) findViewById(R.id.map);
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMyLocationEnabled(true);
        mLocClient = new LocationClient(getApplicationContext());
        mLocClient.registerLocationListener(new MyLocationListener());
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        option.setScanSpan(3000);
        mLocClient.setLocOption(option);
        mLocClient.start();

        patrol_immediately.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // taskid 由上一页以 int 传入，提交页按 String 读取
                Bundle bundle = new Bundle();
                bundle.putString("euseridName", getIntent().getStringExtra("euseridName"));
                bundle.putString("incidName", getIntent().getStringExtra("incidName"));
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

    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null || mMapView == null) {
                return;
            }
            if (location.getAddrStr() != null) {
                current_location.setText(location.getAddrStr());
            }
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    .direction(0)
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);
            LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
            mBaiduMap.clear();
            mBaiduMap.addOverlay(new MarkerOptions().position(ll)
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.marker3)));
            if (isFirstLoc) {
                isFirstLoc = false;
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(ll).zoom(18.0f);
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            }
        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        mLocClient.stop();
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        mMapView = null;
        super.onDestroy();
    }
}
