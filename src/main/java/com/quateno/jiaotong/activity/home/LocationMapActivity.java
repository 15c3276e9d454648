/*
 * Shared base for the on-site location screens. A subclass calls startLocating from initViews; it
 * sets up the map and a LocationClient that asks for GPS, addresses and a fix every SCAN_SPAN ms,
 * in bd09ll coordinates. MyLocationListener drops failed fixes, shows the address and the
 * my-location point, and centres at zoom 18 on the first good fix. It then passes each good fix to
 * the subclass's onLocated, with a flag saying whether it was the first. onResume and onDestroy
 * use mMapView and mLocClient, so startLocating must already have run.
 */
package com.quateno.jiaotong.activity.home;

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
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.base.BaseActivity;

/**
 * 现场定位页（巡查、故障处理、设施处理）共用的部分：地图、定时定位、当前地址与我的位置，首次定位时移到该处
 */
public abstract class LocationMapActivity extends BaseActivity {

    /** 定位间隔（毫秒） */
    static final int SCAN_SPAN = 3000;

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
    /**
     * Package-visible so subclasses can draw on it; it stays null until startLocating runs.
     */
    BaiduMap mBaiduMap;
    private LocationClient mLocClient;
    /**
     * Stays true until the first accepted fix, which is the only fix that recentres the map here.
     */
    private boolean isFirstLoc = true;

    /**
     * 打开地图并开始定位
     */
    protected void startLocating() {
        SDKInitializer.initialize(getApplicationContext());
        mMapView = (MapView) findViewById(R.id.map);
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMyLocationEnabled(true);
        mLocClient = new LocationClient(getApplicationContext());
        mLocClient.registerLocationListener(new MyLocationListener());
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        // bd09ll returns latitude and longitude in Baidu map coordinates, so fixes can be placed
        // on the map without conversion.
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        option.setScanSpan(SCAN_SPAN);
        mLocClient.setLocOption(option);
        mLocClient.start();
    }

    /**
     * 每次定位成功之后（地址与我的位置已显示）
     *
     * @param first 是否首次定位（地图已移到该处）
     */
    protected abstract void onLocated(LatLng ll, boolean first);

    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // onDestroy sets mMapView to null, so any fix that reaches this method after teardown
            // returns here.
            if (location == null || mMapView == null) {
                return;
            }
            int locType = location.getLocType();
            // Only GPS, network, offline and cached results carry a position; other codes are
            // skipped without calling onLocated.
            if (locType != BDLocation.TypeGpsLocation && locType != BDLocation.TypeNetWorkLocation
                    && locType != BDLocation.TypeOffLineLocation && locType != BDLocation.TypeCacheLocation) {
                return;
            }
            // When no address comes with the fix, the previous address text stays on screen.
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
            // first is read before the flag is cleared so the subclass learns which fix triggered
            // the recentring.
            boolean first = isFirstLoc;
            if (first) {
                isFirstLoc = false;
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(ll).zoom(18.0f);
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            }
            onLocated(ll, first);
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
        // Location updates stop before the map is destroyed, and mMapView is then cleared for the
        // listener's null check.
        mLocClient.stop();
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        mMapView = null;
        super.onDestroy();
    }
}
