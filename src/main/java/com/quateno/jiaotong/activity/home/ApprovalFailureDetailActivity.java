/*
 * Shows the details of a task whose approval failed and lets the user resubmit it with edited
 * content or revoke it. It also centers a Baidu map on the task's stored coordinates and marks
 * that point. initViews checks whether location is on, then either reads a last known position or
 * prompts for the location settings. It then initializes the map SDK, starts a location client in
 * the bd09ll coordinate system, fills the views from the task passed in the launching Intent, and
 * wires the two buttons. Both buttons post that task's id to the server and close the screen once
 * any response arrives.
 */
package com.quateno.jiaotong.activity.home;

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
import android.widget.EditText;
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
import com.quateno.jiaotong.activity.loginhttp.LoginUtil;
import com.quateno.jiaotong.activity.service.LocationService;
import com.quateno.jiaotong.base.BaseActivity;
import com.quateno.jiaotong.http.MyCallBack;
import com.quateno.jiaotong.model.NewFacilitiesModel;
import com.quateno.jiaotong.util.LocalUtls;
import com.quateno.jiaotong.util.LocationReadDataUtil;
import com.quateno.jiaotong.util.StringUtils;
import com.quateno.jiaotong.widget.ActionBar;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

public class ApprovalFailureDetailActivity extends BaseActivity {

    private Context mContext;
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
    EditText add_content;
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
    TextView acceptance_opinion;
    @BindView(R.id.acceptance_status)
    TextView acceptance_status;
    @BindView(R.id.resubmit)
    TextView resubmit;
    @BindView(R.id.remove)
    TextView remove;
    private BMapManager mBMapManager;
    private BaiduMap mBaiduMap;
    private LocationService locationService;
    boolean isFirstLoc = true; // 是否首次定位
    private MyLocationData locData;
    private double GPSLat = 0.0;
    private double GPSLon = 0.0;
    private double baiduLat = 0.0;
    private double baiduLon = 0.0;
    private int mCurrentDirection = 0;
    LocationClient mLocClient;
    /**
     * Map update that recenters on the task point, built in initData.
     */
    private MapStatusUpdate u;
    private String address;
    private BitmapDescriptor bitmapDescriptor;
    /**
     * Task shown on this screen, deserialized from the Intent's "listData" extra in initData;
     * commitTask and revokedTask read its task id, so they depend on initData having run.
     */
    private NewFacilitiesModel.ListBean listData;
    /**
     * Request code handed to requestPermissions when any of the location or storage permissions is
     * missing.
     */
    private static final int BAIDU_READ_PHONE_STATE = 100;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_approval_failure_detail;
    }

    @Override
    protected void initViews() {
        ActionBar.setTitle("审批失败详情");
        setBackAction();
        mContext = this;
        // With location on, this tries to read a last known fix now. Otherwise it only shows the
        // dialog pointing to the location settings, and no fix is read in this call.
        if (LocalUtls.isOPen(mContext)) {
            getGPSData();
        } else {
            openGps();
        }
        //在使用SDK各组件之前初始化context信息，传入ApplicationContext
        SDKInitializer.initialize(getApplicationContext());
        mMapView.removeViewAt(1);
        //获取地图控制器
        mBaiduMap = mMapView.getMap();
        //开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        // 定位初始化
        mLocClient = new LocationClient(getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);   //打开gps
        option.setCoorType("bd09ll"); //设置百度地图坐标系
        option.setIsNeedAddress(true);
        // Asks for a location update every 1000 ms while the client runs; the client is stopped in
        // onDestroy.
        option.setScanSpan(1000);
        option.setIsNeedLocationPoiList(true); //可选，设置是否需要POI结果，可以在BDLocation.getPoiList里得到
        mLocClient.setLocOption(option);
        mLocClient.start();
        // Runs after mBaiduMap is obtained because it animates the map and adds a marker through
        // it; it also sets listData, which both click handlers read.
        initData();
        setListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view is forwarded the activity's resume and pause so its rendering follows the
        // screen's lifecycle.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Location updates and the location layer are switched off before the map view is
        // destroyed; the null checks cover the case where these were never created.
        if (mLocClient != null) {
            mLocClient.stop();
        }
        if (mBaiduMap != null) {
            mBaiduMap.setMyLocationEnabled(false);
        }
        mMapView.onDestroy();
        super.onDestroy();
    }

    private void setListener() {
        resubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commitTask();
            }
        });
        remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                revokedTask();
            }
        });
    }

    /**
     * Posts the app key, the task id and the trimmed text of the editable content box to the
     * commit endpoint. Any server response closes the screen; when LoginUtil.isLogOut reports a
     * logged-out session it closes without the success toast. A network error only shows a failure
     * toast and keeps the screen open for another try.
     */
    private void commitTask() {
        OkHttpUtils
                .post()
                .url("http://transit.example:8087/app/task/commit.do")
                .addParams("appkey", LocationReadDataUtil.getAppkey(this))
                .addParams("taskid", "" + listData.getTaskid())
                .addParams("content", add_content.getText().toString().trim())
                .build()
                .execute(new MyCallBack(this) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("提交失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (LoginUtil.isLogOut(baseActivity, response)) {
                            finish();
                            return;
                        }
                        showToast("提交成功");
                        finish();
                    }
                });
    }

    /**
     * Same flow as commitTask against the revoke endpoint, but it sends only the app key and task
     * id, so the edited content is not sent.
     */
    private void revokedTask() {
        OkHttpUtils
                .post()
                .url("http://transit.example:8087/app/task/revoked.do")
                .addParams("appkey", LocationReadDataUtil.getAppkey(this))
                .addParams("taskid", "" + listData.getTaskid())
                .build()
                .execute(new MyCallBack(this) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("撤销失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (LoginUtil.isLogOut(baseActivity, response)) {
                            finish();
                            return;
                        }
                        showToast("撤销成功");
                        finish();
                    }
                });
    }

    private void initData() {
        // Precondition: the launching Intent carries extras with a Serializable ListBean under
        // "listData"; without extras getExtras() returns null and this line throws.
        listData = (NewFacilitiesModel.ListBean) getIntent().getExtras().getSerializable("listData");
        roadName.setText(listData.getRoadname());
        // The send time goes through Long.valueOf and is formatted with the pattern yyyy-MM-dd
        // HH:mm:ss.
        tv_date.setText(StringUtils.milToSampleTime(Long.valueOf(listData.getSendtime()), "yyyy-MM-dd HH:mm:ss"));
        people.setText(listData.getSuseridName());
        String typeAdd = "";
        // Maps the numeric style to a label: 1 and 2 share one label, 4 and 5 share another, and 3
        // has its own, so style 5 shows the same text as 4. Any other value leaves typeAdd empty,
        // which blanks the view.
        if (listData.getStyle() == 1 || listData.getStyle() == 2) {
            typeAdd = "标志标杆";
        } else if (listData.getStyle() == 4 || listData.getStyle() == 5) {
            typeAdd = "其他故障";
        } else if (listData.getStyle() == 3) {
            typeAdd = "标线故障";
        }
        add_type.setText(typeAdd);
        add_content.setText(listData.getContent());
        acceptance_opinion.setText(listData.getAppcontent());
        acceptance_status.setText(listData.getAuditext());

        //创建经纬度
        LatLng mLatlng = baiduPoint(mMapView, listData.getBaidulat(), listData.getBaidulon());
        //将地图移动至该点
        u = MapStatusUpdateFactory.newLatLng(mLatlng);

        // This first animation only recenters; the builder below animates again to the same point
        // with zoom 18, and the map ends on that second state.
        mBaiduMap.animateMapStatus(u);
        //构建Marker图标
        bitmapDescriptor = BitmapDescriptorFactory
                .fromResource(R.mipmap.marker3);
        //构建MarkerOption，用于在地图上添加Marker
        MarkerOptions option = new MarkerOptions()
                .position(new LatLng(mLatlng.latitude, mLatlng.longitude))
                .icon(bitmapDescriptor);
        //在地图上添加Marker，并显示
        mBaiduMap.addOverlay(option);
        //以该点为中心，缩放到18级
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(mLatlng).zoom(18.0f);
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }

    /**
     * 打开GPS
     */

    private void openGps() {
        // The positive button opens the system location settings through startActivityForResult;
        // cancel just dismisses, leaving GPSLat and GPSLon at 0.0.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage("打开GPS");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(intent, 9);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * 获取经纬度
     */
    private void getGPSData() {
        // All three permissions must be granted. If any one is missing, all three are requested
        // together and the method returns without reading a location, leaving GPSLat and GPSLon
        // unchanged.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{
                            android.Manifest.permission.ACCESS_COARSE_LOCATION,
                            android.Manifest.permission.ACCESS_FINE_LOCATION,
                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    BAIDU_READ_PHONE_STATE);
            // 权限尚未授予，读取位置会抛出SecurityException
            return;
        }
        // Get the location manager
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_COARSE);//低精度
        criteria.setAltitudeRequired(false);//不要求海拔
        criteria.setBearingRequired(false);//不要求方位
        criteria.setCostAllowed(true);//允许有花费
        criteria.setPowerRequirement(Criteria.POWER_LOW);//低功耗
        //从可用的位置提供器中，匹配以上标准的最佳提供器
        String provider = locationManager.getBestProvider(criteria, true);
        // getBestProvider with enabledOnly true returns null when no enabled provider matches; the
        // coordinate fields then keep their previous values.
        if (provider == null) {
            return;
        }
        // getLastKnownLocation returns a cached fix or null and does not wait for a new one; only
        // a non-null fix overwrites GPSLat and GPSLon.
        Location location = locationManager.getLastKnownLocation(provider);
        if (location != null && ("" + location.getLongitude()) != null && ("" + location.getLatitude()) != null) {
            //获取纬度信息
            GPSLat = location.getLatitude();
            //获取经度信息
            GPSLon = location.getLongitude();
        }
    }
}
