/*
 * Displays one allocated task. The intent's type extra, 1 to 4, selects which of four ListBean
 * extras supplies road name, send time, style and content, and the map is centred on that task's
 * point with a marker. getDetailData then posts the task id and app key to the task-detail
 * endpoint and fills status, unit and personnel fields from the JSON reply, plus a facility panel
 * when the reply's task type is 4. initViews checks GPS state and sets up the map and location
 * client before calling initData, so mBaiduMap exists when markers are added. The lifecycle
 * overrides forward to the map view and start or stop the location client.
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
import android.widget.RelativeLayout;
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
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.Glide;
import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.activity.service.LocationService;
import com.quateno.jiaotong.base.BaseActivity;
import com.quateno.jiaotong.http.MyCallBack;
import com.quateno.jiaotong.model.CaijiModel;
import com.quateno.jiaotong.util.LocalUtls;
import com.quateno.jiaotong.util.LocationReadDataUtil;
import com.quateno.jiaotong.util.StringUtils;
import com.quateno.jiaotong.widget.ActionBar;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 已分配任务详情
 */

public class AllocatedDetailActivity extends BaseActivity {
    @BindView(R.id.roadName)
    TextView roadName;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.add_type)
    TextView add_type;
    @BindView(R.id.add_content)
    TextView add_content;
    @BindView(R.id.map)
    TextureMapView mMapView;
    @BindView(R.id.iv_mark)
    ImageView iv_mark;
    @BindView(R.id.company)
    TextView company;
    @BindView(R.id.person)
    TextView person;
    @BindView(R.id.people)
    TextView people;
    @BindView(R.id.post)
    TextView post;
    @BindView(R.id.task_status)
    TextView task_status;
    @BindView(R.id.layout_other)
    RelativeLayout layout_other;
    @BindView(R.id.style)
    TextView style;
    @BindView(R.id.size)
    TextView size;
    @BindView(R.id.type)
    TextView shape;
    @BindView(R.id.falicity)
    ImageView falicity;

    /**
     * Request code sent with the location and storage permission request in getGPSData.
     */
    private static final int BAIDU_READ_PHONE_STATE = 100;
    /**
     * Intent type: 1 reads listData, 2 lineData, 3 signData, 4 otherData; any other value shows no
     * task and sends no taskid.
     */
    private int type;
    private BaiduMap mBaiduMap;
    private MapStatusUpdate mapStatusUpdate;
    private BitmapDescriptor bitmapDescriptor;
    private CaijiModel.ListBean listData;
    private CaijiModel.ListBean signData;
    private CaijiModel.ListBean otherData;
    private CaijiModel.ListBean lineData;
    private Context mContext;
    private String address;
    /**
     * Baidu location client, configured and started in initViews, restarted in onStart if stopped,
     * and stopped in onDestroy.
     */
    LocationClient mLocClient;
    private LocationService locationService;
    private BMapManager mBMapManager;
    private MyLocationData locData;
    boolean isFirstLoc = true;
    /**
     * Last known GPS fix, written by getGPSData. It stays 0.0 when a permission is missing, no
     * provider is enabled or no fix is cached.
     */
    private double GPSLat = 0.0;
    private double GPSLon = 0.0;
    private double baiduLat = 0.0;
    private double baiduLon = 0.0;
    private int mCurrentDirection = 0;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_allocated_detail;
    }

    @Override
    protected void initViews() {
        ActionBar.setTitle("已分配任务");
        setBackAction();
        mContext = this;
        // With location services on, read the last known fix now; otherwise ask the user to open
        // the system location settings.
        if (LocalUtls.isOPen(mContext)){
            getGPSData();
        }else {
            openGps();
        }
        SDKInitializer.initialize(getApplicationContext());
        mMapView.removeViewAt(1);
        mBaiduMap = mMapView.getMap();
        // Turns on the my-location layer; onDestroy turns it off again.
        mBaiduMap.setMyLocationEnabled(true);
        mLocClient = new LocationClient(getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setIsNeedAddress(true);
        // A scan span of 1000 ms makes the client request a location once per second instead of a
        // single fix.
        option.setScanSpan(1000);
        option.setIsNeedLocationPoiList(true);
        mLocClient.setLocOption(option);
        mLocClient.start();
        // initData must follow the map setup because each branch adds an overlay to mBaiduMap. It
        // must also precede getDetailData, which reads type and the beans that initData loads.
        initData();
        getDetailData();
        initListener();
    }

    private void initData() {
        type = getIntent().getIntExtra("type",0);
        listData = (CaijiModel.ListBean) getIntent().getExtras().getSerializable("listData");
        signData = (CaijiModel.ListBean) getIntent().getExtras().getSerializable("signData");
        otherData = (CaijiModel.ListBean) getIntent().getExtras().getSerializable("otherData");
        lineData = (CaijiModel.ListBean) getIntent().getExtras().getSerializable("lineData");
        // The four branches differ only in the source bean, except that type 3 also reveals the
        // facility panel before any reply arrives.
        if (type == 1){
            roadName.setText(listData.getRoadname());
            tv_date.setText(StringUtils.milToSampleTime(listData.getSendtime(),"yyyy-MM-dd HH:mm:ss"));
            String  style = StringUtils.getStyle(listData.getStyle());
            add_type.setText(style);
            add_content.setText(listData.getContent());
            // baiduPoint yields the LatLng from the bean's Baidu latitude and longitude, used for
            // both the marker and the camera.
            LatLng latLng = baiduPoint(mMapView, listData.getBaidulat(), listData.getBaidulon());
            // The first animation only pans to the point; the builder below sends a second
            // animation to the same point at zoom level 18.
            mapStatusUpdate = MapStatusUpdateFactory.newLatLng(latLng);
            mBaiduMap.animateMapStatus(mapStatusUpdate);
            //构建Marker图标
            bitmapDescriptor = BitmapDescriptorFactory
                    .fromResource(R.mipmap.marker3);
            //构建MarkerOption，用于在地图上添加Marker
            OverlayOptions option = new MarkerOptions()
                    .position(new LatLng(latLng.latitude,latLng.longitude))
                    .icon(bitmapDescriptor);
            //在地图上添加Marker，并显示
            mBaiduMap.addOverlay(option);
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(latLng).zoom(18.0f);
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        }else if (type == 2){
            roadName.setText(lineData.getRoadname());
            tv_date.setText(StringUtils.milToSampleTime(lineData.getSendtime(),"yyyy-MM-dd HH:mm:ss"));
            String  style = StringUtils.getStyle(lineData.getStyle());
            add_type.setText(style);
            add_content.setText(lineData.getContent());
            LatLng latLng = baiduPoint(mMapView, lineData.getBaidulat(), lineData.getBaidulon());
            mapStatusUpdate = MapStatusUpdateFactory.newLatLng(latLng);
            mBaiduMap.animateMapStatus(mapStatusUpdate);
            //构建Marker图标
            bitmapDescriptor = BitmapDescriptorFactory
                    .fromResource(R.mipmap.marker3);
            //构建MarkerOption，用于在地图上添加Marker
            OverlayOptions option = new MarkerOptions()
                    .position(new LatLng(latLng.latitude,latLng.longitude))
                    .icon(bitmapDescriptor);
            //在地图上添加Marker，并显示
            mBaiduMap.addOverlay(option);
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(latLng).zoom(18.0f);
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        }else if (type == 3){
            roadName.setText(signData.getRoadname());
            tv_date.setText(StringUtils.milToSampleTime(signData.getSendtime(),"yyyy-MM-dd HH:mm:ss"));
            String  style = StringUtils.getStyle(signData.getStyle());
            add_type.setText(style);
            add_content.setText(signData.getContent());
            // Only type 3 reveals this panel from intent data; the detail reply can also reveal it
            // when its task type is 4.
            layout_other.setVisibility(View.VISIBLE);
            LatLng latLng = baiduPoint(mMapView, signData.getBaidulat(), signData.getBaidulon());
            mapStatusUpdate = MapStatusUpdateFactory.newLatLng(latLng);
            mBaiduMap.animateMapStatus(mapStatusUpdate);
            //构建Marker图标
            bitmapDescriptor = BitmapDescriptorFactory
                    .fromResource(R.mipmap.marker3);
            //构建MarkerOption，用于在地图上添加Marker
            OverlayOptions option = new MarkerOptions()
                    .position(new LatLng(latLng.latitude,latLng.longitude))
                    .icon(bitmapDescriptor);
            //在地图上添加Marker，并显示
            mBaiduMap.addOverlay(option);
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(latLng).zoom(18.0f);
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        }else if (type ==4){
            roadName.setText(otherData.getRoadname());
            tv_date.setText(StringUtils.milToSampleTime(otherData.getSendtime(),"yyyy-MM-dd HH:mm:ss"));
            String  style = StringUtils.getStyle(otherData.getStyle());
            add_type.setText(style);
            add_content.setText(otherData.getContent());
            LatLng latLng = baiduPoint(mMapView, otherData.getBaidulat(), otherData.getBaidulon());
            mapStatusUpdate = MapStatusUpdateFactory.newLatLng(latLng);
            mBaiduMap.animateMapStatus(mapStatusUpdate);
            //构建Marker图标
            bitmapDescriptor = BitmapDescriptorFactory
                    .fromResource(R.mipmap.marker3);
            //构建MarkerOption，用于在地图上添加Marker
            OverlayOptions option = new MarkerOptions()
                    .position(new LatLng(latLng.latitude,latLng.longitude))
                    .icon(bitmapDescriptor);
            //在地图上添加Marker，并显示
            mBaiduMap.addOverlay(option);
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(latLng).zoom(18.0f);
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        }
    }

    private void getDetailData() {
        // Builds a form POST. The appkey is always added; the taskid is added only when type is 1
        // to 4.
        PostFormBuilder  urlbuilder = OkHttpUtils.post()//
                .url("http://app-server.example:8087/app/task/prot/detail.do")//
                .addParams("appkey", LocationReadDataUtil.getAppkey(mContext));
        if (type == 1){
            // taskid is sent as a decimal string, e.g. 57 becomes "57".
            urlbuilder.addParams("taskid",""+listData.getTaskid());
        }else if (type == 2){
            urlbuilder.addParams("taskid",""+lineData.getTaskid());
        }else if (type == 3){
            urlbuilder.addParams("taskid",""+signData.getTaskid());
        }else if (type == 4){
            urlbuilder.addParams("taskid",""+otherData.getTaskid());
        }
        urlbuilder.build().execute(new MyCallBack(mContext) {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast("网络异常");
            }

            @Override
            public void onResponse(String response, int id) {
                //返回一个json数据
                try {
                    // Expects an object holding a task object with status, incidName, suseridName,
                    // euseridName and type. Any missing key throws JSONException and ends in the
                    // catch with a toast.
                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject task = jsonObject.getJSONObject("task");
                    int status = task.getInt("status");
                    String incidName = task.getString("incidName");
                    String suseridName = task.getString("suseridName");
                    String euseridName = task.getString("euseridName");
                    // This local type shadows the field, so the panel below depends on the
                    // server's task type, not on the intent's type extra.
                    int type = task.getInt("type");
                    if (type == 4){
                        layout_other.setVisibility(View.VISIBLE);
                        // For task type 4 the reply must also carry a type object with style,
                        // shape, size and picture. picture is a path appended to the server root
                        // to load the facility image.
                        JSONObject type1 = jsonObject.getJSONObject("type");
                        String style = type1.getString("style");
                        String shape = type1.getString("shape");
                        String size = type1.getString("size");
                        String picture = type1.getString("picture");
                        // The qualified names are needed because the locals style, size and shape
                        // shadow the bound views of the same names.
                        AllocatedDetailActivity.this.style.setText(style);
                        AllocatedDetailActivity.this.size.setText(size);
                        AllocatedDetailActivity.this.shape.setText(shape);
                        // Glide is given the application context, so this load follows the
                        // application's lifecycle rather than this activity's.
                        Glide.with(getApplicationContext()).load("http://app-server.example:8087/"+picture).into(falicity);
                    }
                    // getStatuc turns the numeric status into the label shown.
                    String statuc = StringUtils.getStatuc(status);
                    task_status.setText(statuc);
                    company.setText(incidName);
                    person.setText(euseridName);
                    people.setText(suseridName);
                    // The post label is fixed text, whatever the reply contains.
                    post.setText("维修人员");
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast("数据异常");
                }
            }
        });
    }

    /**
     * Confirm opens the system location source settings with request code 9; cancel only closes
     * the dialog.
     */
    private void openGps() {
        //开启GPS
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage("打开GPS");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(intent,9);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    //经纬度
    private void getGPSData() {
        // All three permissions are required. If any one is missing, all three are requested and
        // the method returns without reading a location.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                ||
                ActivityCompat.checkSelfPermission(this,Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                ||
                ActivityCompat.checkSelfPermission(this,Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
        {
            //申请适配
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    BAIDU_READ_PHONE_STATE);
            return;
        }
        //定义LocationManager
        LocationManager locationManager = (LocationManager) getSystemService(this.LOCATION_SERVICE);

        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_COARSE);
        criteria.setAltitudeRequired(false);
        criteria.setBearingRequired(false);
        criteria.setCostAllowed(true);
        criteria.setPowerRequirement(Criteria.POWER_LOW);
        String bestProvider = locationManager.getBestProvider(criteria, true);  //获取最合适的定位提供者
        // With enabledOnly true, getBestProvider returns null when no matching provider is
        // enabled, which leaves GPSLat and GPSLon at 0.0.
        if (bestProvider == null) {
            return;
        }
        // Only a cached fix is read and no update is requested, so a device with no cached fix
        // leaves both values at 0.0.
        Location location = locationManager.getLastKnownLocation(bestProvider); //获取最后已知位置
        if (location != null){
            if (location.getLongitude()+"" != null && location.getLatitude()+""!=null){
                GPSLat = location.getLatitude();  //获取纬度

                GPSLon = location.getLongitude();  //获取经度
            }
        }
    }

    private void initListener() {

    }

    @Override
    public void onStart() {
        super.onStart();
        // Re-enables the my-location layer and restarts the client when the activity comes back
        // from being stopped.
        mBaiduMap.setMyLocationEnabled(true);
        if (!mLocClient.isStarted())
            mLocClient.start();
    }

    @Override
    protected void onDestroy() {
        // Stops location updates and the my-location layer before destroying the map view, then
        // drops the map view reference before calling super.
        mLocClient.stop();
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        mMapView = null;
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView. onResume ()，实现地图生命周期管理
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView. onPause ()，实现地图生命周期管理
        mMapView.onPause();
    }

}
