/*
 * Shows one approved facility record on a screen with text fields and a Baidu map. initViews sets
 * the title and back action and handles location: depending on LocalUtls.isOPen, it either reads
 * the last known position or offers the location settings. It then starts a Baidu location client
 * and calls initData. initData reads an int "type" from the launching Intent; this value (1 to 4)
 * picks which of four serialized ListBean extras is displayed. Each branch fills the same labels,
 * then centres the map on the record's Baidu point with a marker at zoom 18. The map view and the
 * location client follow the activity lifecycle callbacks.
 */
package com.quateno.jiaotong.activity.home;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.activity.service.LocationService;
import com.quateno.jiaotong.base.BaseActivity;
import com.quateno.jiaotong.model.NewFacilitiesModel;
import com.quateno.jiaotong.util.LocalUtls;
import com.quateno.jiaotong.util.StringUtils;
import com.quateno.jiaotong.widget.ActionBar;

/**
 * 已审批--设施审批--详情
 */

public class ApprovaledDetailActivity extends BaseActivity {
    /**
     * Picks the record initData shows: 1 listData, 2 lineData, 3 signData, 4 otherData; 0 when the
     * extra is absent, which matches no branch.
     */
    private int type;
    @BindView(R.id.roadName)
    TextView roadName;
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.iv_mark)
    ImageView iv_mark;
    @BindView(R.id.people)
    TextView people;
    @BindView(R.id.task_status)
    TextView task_status;
    @BindView(R.id.add_type)
    TextView add_type;
    @BindView(R.id.add_content)
    TextView add_content;
    @BindView(R.id.map)
    TextureMapView mMapView;
    @BindView(R.id.layout_other)
    LinearLayout layout_other;
    @BindView(R.id.falicity)
    TextView falicity;
    @BindView(R.id.style)
    TextView style;
    @BindView(R.id.type)
    TextView type1;
    @BindView(R.id.size)
    TextView size;
    @BindView(R.id.acceptance_opinion)
    TextView acceptance_opinion;//验收意见
    @BindView(R.id.acceptance_status)
    TextView acceptance_status;

    private BMapManager mBMapManager;
    private Context mContext;
    private LocationService locationService;
    /**
     * Only the bean that matches type is dereferenced, so the other three extras may be absent and
     * stay null.
     */
    private NewFacilitiesModel.ListBean listData;
    private NewFacilitiesModel.ListBean signData;
    private NewFacilitiesModel.ListBean otherData;
    private NewFacilitiesModel.ListBean lineData;

    /**
     * Pan update most recently sent to the map; each initData branch reassigns it.
     */
    private MapStatusUpdate u;
    private BaiduMap mBaiduMap;
    /**
     * Marker icon loaded from R.mipmap.marker3; each branch creates it again before adding its
     * marker.
     */
    private BitmapDescriptor bitmapDescriptor;
    boolean isFirstLoc = true; // 是否首次定位
    private MyLocationData locData;
    /**
     * Position written only by getGPSData; it stays 0 when permissions are missing, no enabled
     * provider matches, or no fix is cached.
     */
    private double GPSLat = 0;
    private double GPSLon = 0;
    private double baiduLat = 0;
    private double baiduLon = 0;
    /**
     * 定位SDK的核心类
     */
    LocationClient mLocClient;
    private int mCurrentDirection = 0;
    private String address;
    /**
     * Request code sent with the three-permission request in getGPSData so that request's result
     * can be told apart.
     */
    private final static int BAIDU_READ_PHONE_STATE = 100;


    @Override
    protected int setContentViewId() {
        return R.layout.activity_approval_detail;
    }

    /**
     * Steps run in a fixed order: location check, then map and client setup, then initData, which
     * needs mBaiduMap assigned before it animates and adds a marker.
     */
    @Override
    protected void initViews() {
        ActionBar.setTitle("\u8bbe\u65bd\u5df2\u5ba1\u6279");
        setBackAction();
        mContext = this;
        // When isOPen reports false, only the settings dialog is shown and nothing is read into
        // GPSLat or GPSLon on this pass.
        if (LocalUtls.isOPen(mContext)) {
            getGPSData();
        } else {
            openGps();
        }
        SDKInitializer.initialize(getApplicationContext());
        mMapView.removeViewAt(1);
        // The BaiduMap must be taken from the view here because initData draws on it at the end of
        // this method.
        mBaiduMap = mMapView.getMap();
        // The my-location layer is switched on here and switched off again in onDestroy.
        mBaiduMap.setMyLocationEnabled(true);
        mLocClient = new LocationClient(getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        //可选，默认为false，设置是否使用gps
        option.setOpenGps(true);
        option.setCoorType("bd09ll");//bd09ll当前坐标系是百度坐标系
        //可选，默认为false,设置是否使用并返回地（如果设置定位1s一次，没获取到需要时间0-5s，此时要是过了1s又会重启）址信息
        option.setIsNeedAddress(true);
        // Asks for a fix every 1000 ms while the client runs.
        option.setScanSpan(1000);
        option.setIsNeedLocationPoiList(true);
        mLocClient.setLocOption(option);
        // The client keeps running until onDestroy stops it.
        mLocClient.start();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Location requests stop and the location layer is disabled before the map view is
        // destroyed, so neither outlives the map.
        if (mLocClient != null) {
            mLocClient.stop();
        }
        if (mBaiduMap != null) {
            mBaiduMap.setMyLocationEnabled(false);
        }
        mMapView.onDestroy();
        super.onDestroy();
    }

    private void initData() {
        // A missing "type" gives 0, which matches none of the four branches, so every view keeps
        // its layout default.
        type = getIntent().getIntExtra("type", 0);
        // getSerializable returns null for an absent key, and casting null succeeds, so only the
        // extra selected by type has to be present.
        listData = (NewFacilitiesModel.ListBean) getIntent().getExtras().getSerializable("listData");
        signData = (NewFacilitiesModel.ListBean) getIntent().getExtras().getSerializable("signData");
        otherData = (NewFacilitiesModel.ListBean) getIntent().getExtras().getSerializable("otherData");
        lineData = (NewFacilitiesModel.ListBean) getIntent().getExtras().getSerializable("lineData");
        // The four branches run the same steps on different beans; only type 4 does one extra
        // thing.
        if (type == 1) {
            roadName.setText(listData.getRoadname());
            // Sendtime goes through Long.valueOf and is shown as year-month-day
            // hour:minute:second.
            tv_date.setText(StringUtils.milToSampleTime(Long.valueOf(listData.getSendtime()), "yyyy-MM-dd HH:mm:ss"));
            people.setText(listData.getSuseridName());
            String str1 = "";
            // Style picks the label: 1 or 2 give one text, 4 or 5 a second, 3 a third; any other
            // value, including 0, leaves the label empty.
            if (listData.getStyle() == 1 || listData.getStyle() == 2) {
                str1 = "\u6807\u5fd7\u6807\u6746";
            } else if (listData.getStyle() == 4 || listData.getStyle() == 5) {
                str1 = "\u5176\u4ed6\u6545\u969c";
            } else if (listData.getStyle() == 3) {
                str1 = "\u6807\u7ebf\u6545\u969c";
            }
            add_type.setText(str1);
            add_content.setText(listData.getContent());//内容
            acceptance_opinion.setText(listData.getAuditext());
            // The stored Baidu coordinates are parsed from strings and placed on the map without
            // conversion. If either is null or not numeric, the map is hidden.
            LatLng point = baiduPoint(mMapView, listData.getBaidulat(), listData.getBaidulon());
            // First pans to the point; the zoom-18 status built below then centres the same point
            // closer in.
            u = MapStatusUpdateFactory.newLatLng(point);
            mBaiduMap.animateMapStatus(u);
            bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.marker3);
            //构建MarkerOption，用于在地图上添加Marker
            MarkerOptions option = new MarkerOptions().position(new LatLng(point.latitude, point.longitude))
                    .icon(bitmapDescriptor);
            //在地图上添加Marker，并显示
            mBaiduMap.addOverlay(option);
            MapStatus.Builder builder = new MapStatus.Builder();
            // Zoom 18.0 centred on point; this animation follows the plain pan above.
            builder.target(point).zoom(18.0f);
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        } else if (type == 2) {
            // Same steps as type 1, reading every value from lineData.
            roadName.setText(lineData.getRoadname());
            tv_date.setText(StringUtils.milToSampleTime(Long.valueOf(lineData.getSendtime()), "yyyy-MM-dd HH:mm:ss"));
            people.setText(lineData.getSuseridName());
            String str1 = "";
            if (lineData.getStyle() == 1 || lineData.getStyle() == 2) {
                str1 = "\u6807\u5fd7\u6807\u6746";
            } else if (lineData.getStyle() == 4 || lineData.getStyle() == 5) {
                str1 = "\u5176\u4ed6\u6545\u969c";
            } else if (lineData.getStyle() == 3) {
                str1 = "\u6807\u7ebf\u6545\u969c";
            }
            add_type.setText(str1);
            add_content.setText(lineData.getContent());//内容
            acceptance_opinion.setText(lineData.getAuditext());
            LatLng point1 = baiduPoint(mMapView, lineData.getBaidulat(), lineData.getBaidulon());
            u = MapStatusUpdateFactory.newLatLng(point1);
            mBaiduMap.animateMapStatus(u);
            bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.marker3);
            //构建MarkerOption，用于在地图上添加Marker
            MarkerOptions option1 = new MarkerOptions().position(new LatLng(point1.latitude, point1.longitude))
                    .icon(bitmapDescriptor);
            //在地图上添加Marker，并显示
            mBaiduMap.addOverlay(option1);
            MapStatus.Builder builder1 = new MapStatus.Builder();
            builder1.target(point1).zoom(18.0f);
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder1.build()));
        } else if (type == 3) {
            // Same steps again, reading every value from signData.
            roadName.setText(signData.getRoadname());
            tv_date.setText(StringUtils.milToSampleTime(Long.valueOf(signData.getSendtime()), "yyyy-MM-dd HH:mm:ss"));
            people.setText(signData.getSuseridName());
            String str1 = "";
            if (signData.getStyle() == 1 || signData.getStyle() == 2) {
                str1 = "\u6807\u5fd7\u6807\u6746";
            } else if (signData.getStyle() == 4 || signData.getStyle() == 5) {
                str1 = "\u5176\u4ed6\u6545\u969c";
            } else if (signData.getStyle() == 3) {
                str1 = "\u6807\u7ebf\u6545\u969c";
            }
            add_type.setText(str1);
            add_content.setText(signData.getContent());//内容
            acceptance_opinion.setText(signData.getAuditext());
            LatLng point2 = baiduPoint(mMapView, signData.getBaidulat(), signData.getBaidulon());
            u = MapStatusUpdateFactory.newLatLng(point2);
            mBaiduMap.animateMapStatus(u);
            bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.marker3);
            //构建MarkerOption，用于在地图上添加Marker
            MarkerOptions option2 = new MarkerOptions().position(new LatLng(point2.latitude, point2.longitude))
                    .icon(bitmapDescriptor);
            //在地图上添加Marker，并显示
            mBaiduMap.addOverlay(option2);
            MapStatus.Builder builder2 = new MapStatus.Builder();
            builder2.target(point2).zoom(18.0f);
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder2.build()));
        } else if (type == 4) {
            // Only the type 4 branch makes layout_other visible; the other branches leave its
            // visibility as inflated.
            layout_other.setVisibility(View.VISIBLE);
            roadName.setText(otherData.getRoadname());
            tv_date.setText(StringUtils.milToSampleTime(Long.valueOf(otherData.getSendtime()), "yyyy-MM-dd HH:mm:ss"));
            people.setText(otherData.getSuseridName());
            String str1 = "";
            if (otherData.getStyle() == 1 || otherData.getStyle() == 2) {
                str1 = "\u6807\u5fd7\u6807\u6746";
            } else if (otherData.getStyle() == 4 || otherData.getStyle() == 5) {
                str1 = "\u5176\u4ed6\u6545\u969c";
            } else if (otherData.getStyle() == 3) {
                str1 = "\u6807\u7ebf\u6545\u969c";
            }
            add_type.setText(str1);
            add_content.setText(otherData.getContent());//内容
            acceptance_opinion.setText(otherData.getAuditext());
            LatLng point3 = baiduPoint(mMapView, otherData.getBaidulat(), otherData.getBaidulon());
            u = MapStatusUpdateFactory.newLatLng(point3);
            mBaiduMap.animateMapStatus(u);
            bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.marker3);
            //构建MarkerOption，用于在地图上添加Marker
            MarkerOptions option3 = new MarkerOptions().position(new LatLng(point3.latitude, point3.longitude))
                    .icon(bitmapDescriptor);
            //在地图上添加Marker，并显示
            mBaiduMap.addOverlay(option3);
            MapStatus.Builder builder3 = new MapStatus.Builder();
            builder3.target(point3).zoom(18.0f);
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder3.build()));
        }
    }

    /**
     * Builds a two-button dialog: the positive button opens the system location source settings,
     * and the negative button only closes the dialog.
     */
    private void openGps() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage("\u6253\u5f00GPS");
        builder.setPositiveButton("\u786e\u8ba4", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                // Request code 9 identifies this settings launch in the activity result.
                startActivityForResult(intent, 9); // 设置完成后返回到原来的界面
                dialogInterface.dismiss();
            }
        });
        builder.setNegativeButton("\u53d6\u6d88", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Reads the platform's cached location into GPSLat and GPSLon, or only asks for permissions if
     * any of the three is missing.
     */
    private void getGPSData() {
        // If any one of the three permissions is missing, all three are requested together.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    BAIDU_READ_PHONE_STATE);
            return;
        }
        // Asks for the best provider with coarse accuracy and low power, needing no altitude or
        // bearing and allowing cost.
        LocationManager lm = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_COARSE);
        criteria.setAltitudeRequired(false);
        criteria.setBearingRequired(false);
        criteria.setCostAllowed(true);
        criteria.setPowerRequirement(Criteria.POWER_LOW); //低功耗
        // Passing true limits the choice to enabled providers; a null result means none qualifies,
        // and GPSLat and GPSLon stay unchanged.
        String provide = lm.getBestProvider(criteria, true);//获取最佳定位方式
        if (provide == null) {
            return;
        }
        // Returns the provider's cached fix without waiting for a new one; null when none is
        // cached, which also leaves the fields unchanged.
        Location location = lm.getLastKnownLocation(provide); //获取最近一次的位置
        if (null != location) {
            if (("" + location.getLongitude() != null) && ("" + location.getLatitude() != null)) {
                double latitude = location.getLatitude();
                double longitude = location.getLongitude();
                // These are the only writes to GPSLat and GPSLon in the class.
                GPSLat = latitude;
                GPSLon = longitude;
            }
        }
    }
}
