/*
 * Shows one facility repair report and lets a reviewer pass or reject it. The report comes in
 * through the launching Intent. initViews hides the opinion box and the reject button for roles 1
 * and 4, checks location services, and sets up the map and a location client. initData then fills
 * the views from whichever of four serialized records matches the "type" extra, and drops a marker
 * on that record's coordinates. The pass and reject buttons pick a status code and endpoint from
 * the stored role, and taskAudit posts the opinion with the record's task id. The location
 * listener keeps the map's own-location dot current and centres the map on the first fix only.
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

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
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
import com.bumptech.glide.Glide;
import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.activity.service.LocationService;
import com.quateno.jiaotong.base.BaseActivity;
import com.quateno.jiaotong.http.MyCallBack;
import com.quateno.jiaotong.http.SPUtils;
import com.quateno.jiaotong.model.NewFacilitiesModel;
import com.quateno.jiaotong.util.LocalUtls;
import com.quateno.jiaotong.util.LocationReadDataUtil;
import com.quateno.jiaotong.util.StringUtils;
import com.quateno.jiaotong.widget.ActionBar;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import okhttp3.Call;

/***
 *   设施报修（设施审核）
 */

public class NotAuditedDetailActivity extends BaseActivity {



    @BindView(R.id.type)
    TextView type1;             //设施类型
    @BindView(R.id.people)
    TextView people;




    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.construction_picture)
    ImageView construction_picture;         //图片
    @BindView(R.id.roadName)
    TextView roadName;
    @BindView(R.id.tv_date)
    TextView tv_date;

    /**
     * Made visible only in the type 4 branch of initData.
     */
    @BindView(R.id.layout_other)
    LinearLayout layout_other;

    /**
     * Holds the reviewer's opinion that taskAudit sends. For types 2 to 4, initData pre-fills it
     * with the record's previous audit text.
     */
    @BindView(R.id.et_content)
    EditText et_content;     //监理意见

    /**
     * Hidden in initViews for roles 1 and 4, so those roles cannot enter an opinion.
     */
    @BindView(R.id.et_content_ll)
    LinearLayout et_content_ll;
    @BindView(R.id.add_content)
    TextView add_content;
    @BindView(R.id.task_status)
    TextView task_status;
    @BindView(R.id.shenpi_info)
    TextView shenpi_info;
    @BindView(R.id.shenpi_content)
    TextView shenpi_content;
    /**
     * Shown only in the type 1 branch, and only when the record already has audit text.
     */
    @BindView(R.id.shenpi_content_ll)
    LinearLayout shenpi_content_ll;
    /**
     * Its click posts only for roles 3 and 2, so for any other role the button stays visible but
     * does nothing.
     */
    @BindView(R.id.pass)
    TextView pass;
    @BindView(R.id.refuse)
    TextView refuse;
    @BindView(R.id.falicity)
    TextView falicity;
    @BindView(R.id.style)
    TextView style;
    @BindView(R.id.add_type)
    TextView add_type;
    @BindView(R.id.size)
    TextView size;






    private BMapManager mBMapManager;
    private Context mContext;
    /**
     * Value of the "type" extra, 1 to 4, defaulting to 0. It selects which record initData
     * displays and whose task id taskAudit sends. For 0 or any other value, nothing is filled in
     * and no taskid is posted.
     */
    private int type;
    /**
     * Only the record matching type is read, so the other three extras may be absent.
     */
    private NewFacilitiesModel.ListBean listData,signData,otherData,lineData;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_notaudited_detail;
    }

    @Override
    protected void initViews() {
        ActionBar.setTitle("设施审核");
        setBackAction();
        mContext = this;

        // The role is read with default 1, so a missing role is treated like role 1.
        if (1 ==(int)SPUtils.get(mContext, "role", 1)||4 ==(int)SPUtils.get(mContext, "role", 1)){
            et_content_ll.setVisibility(View.GONE);
            refuse.setVisibility(View.GONE);
        }

        // With location services on, the last known position is read now. Otherwise the user is
        // prompted to open settings. Setup below continues either way.
        if (LocalUtls.isOPen(mContext)){
            getGPSData();
        }else {
            openGps();
        }

        // Initializes the map SDK with the application context before the map and the location
        // client below are used.
        SDKInitializer.initialize(getApplicationContext());
        mMapView.removeViewAt(1);
        mBaiduMap = mMapView.getMap();
        // Turns on the own-location layer, so the data the listener pushes is drawn as a dot.
        mBaiduMap.setMyLocationEnabled(true);    //定位，默认显示
        // 定位初始化
        mLocClient = new LocationClient(getApplicationContext());      //声明LocationClient类
        mLocClient.registerLocationListener(myListener);               //注册监听函数
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        // Asks for fixes in the bd09ll coordinate system.
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setIsNeedAddress(true); // 返回省，市，区
        // Asks for a fix every 1000 ms, so onReceiveLocation runs repeatedly. isFirstLoc keeps it
        // from re-centring the map on each fix.
        option.setScanSpan(1000);
        option.setIsNeedLocationPoiList(true);
        mLocClient.setLocOption(option);
        mLocClient.start();
        // Must run after mBaiduMap is assigned, because initData adds a marker and animates this
        // map.
        initData();

        initListener();
    }

    /**
     * Role 3 passes with status 3 on the audit endpoint and rejects with status 2 on the commit
     * endpoint. Role 2 uses the approval endpoint for both, with status 5 to pass and 4 to reject.
     */
    private void initListener() {
        //通过
        pass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The role is re-read on every click, so the value saved at click time decides the
                // endpoint.
                if (3==(int)SPUtils.get(mContext, "role", 1)){
                    taskAudit(3,"http://tasks.example:8087/app/task/audit.do");
                }
                else if (2==(int)SPUtils.get(mContext, "role", 1)){
                    taskAudit(5,"http://tasks.example:8087/app/task/approval.do");
                }

            }
        });


        //拒绝
        refuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (3==(int)SPUtils.get(mContext, "role", 1)){
                    taskAudit(2,"http://tasks.example:8087/app/task/commit.do");
                }else if (2==(int)SPUtils.get(mContext, "role", 1)){
                    taskAudit(4,"http://tasks.example:8087/app/task/approval.do");
                }
            }
        });
    }

    /**
     * Posts appkey, taskid, the opinion and status tud to taskUrl. Example: role 2 pressing reject
     * gives tud 4 and a URL ending in approval.do. The opinion then goes as "appcontent" and
     * status as "4".
     */
    private void taskAudit(int tud,String taskUrl) {

        String content = et_content.getText().toString().trim();
        // A blank or whitespace-only opinion is refused with a toast, and nothing is posted.
        if (StringUtils.isEmpty(content)) {
            showToast("监理意见不能为空");
            return;
        }
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(taskUrl).addParams("appkey", LocationReadDataUtil.getAppkey(mContext));

        // The task id comes from the record matching type. It is sent as a decimal string.
        if (type==1)postFormBuilder.addParams("taskid", listData.getTaskid()+"");
        else if (type==2)postFormBuilder.addParams("taskid", lineData.getTaskid()+"");
        else if (type==3)postFormBuilder.addParams("taskid", signData.getTaskid()+"");
        else if (type==4)postFormBuilder.addParams("taskid", otherData.getTaskid()+"");

        // The approval endpoint takes the opinion under "appcontent", and the others take it under
        // "auditext".
        postFormBuilder.addParams(taskUrl.endsWith("approval.do") ? "appcontent" : "auditext", content)
                .addParams("status", tud+"")
                .build().execute(new MyCallBack(mContext) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On a network error the screen stays open, so the user can press again.
                showToast("网络异常");
            }

            @Override
            public void onResponse(String response, int id) {
                // Any response closes the screen; its body is not read here.
                finish();
            }
        });
    }

    private void initData() {

        // A missing "type" extra gives 0, which matches no branch below.
        type = getIntent().getIntExtra("type", 0);
        listData = (NewFacilitiesModel.ListBean) getIntent().getExtras().getSerializable("listData");
        signData = (NewFacilitiesModel.ListBean) getIntent().getExtras().getSerializable("signData");
        otherData = (NewFacilitiesModel.ListBean) getIntent().getExtras().getSerializable("otherData");
        lineData = (NewFacilitiesModel.ListBean) getIntent().getExtras().getSerializable("lineData");

        // Stays 0 when type matches no branch, and is still passed to getStatuc.
        int status =0;
        if (type ==1){   //维修


            // The record's type code goes through initTv_category to fill tv_type.
            initTv_category(listData.getType(),tv_type);

            // getFile is a path appended to the server root to form the image URL.
            Glide.with(this).load("http://tasks.example:8087/"+listData.getFile()).into(construction_picture);
            roadName.setText(listData.getRoadname());
            // sendtime must be a decimal millisecond count; Long.valueOf throws on anything else.
            tv_date.setText(StringUtils.milToSampleTime(Long.valueOf(listData.getSendtime()), "yyyy-MM-dd HH:mm:ss"));
            people.setText(listData.getSuseridName());

            String s = "";
            // Style codes map as 1 pole label, 2 sign label, 3 line fault, and 4 or 5 other fault.
            // Any other value leaves the label blank. Types 2 and 3 instead merge codes 1 and 2
            // into one label.
            if (listData.getStyle()==1){    //类别
                s = "标杆";
            }else if(listData.getStyle()==2){
                s = "标志";
            }else if(listData.getStyle()==4||listData.getStyle()==5){
                s = "其他故障";
            }else if(listData.getStyle()==3){
                s = "标线故障";
            }
            add_type.setText(s);

            status= listData.getStatus();


            // Only this branch skips an empty description, so the layout's default text stays. The
            // other branches always overwrite it.
            if (StringUtils.isNotEmpty(listData.getContent())){
                add_content.setText(listData.getContent());             //隐患描述
            }
            // Only type 1 shows the previous audit text in the read-only panel. Role 1 keeps the
            // layout's label, roles 2 and 4 get the review label, and role 3 the approval label.
            // Any other role leaves the panel hidden.
            if (StringUtils.isNotEmpty(listData.getAuditext())){
                switch ((int) SPUtils.get(mContext, "role", 1)){
                    case 1:
                        shenpi_content_ll.setVisibility(View.VISIBLE);
                        shenpi_content.setText(listData.getAuditext());

                        break;
                    case 2:
                        shenpi_content_ll.setVisibility(View.VISIBLE);
                        shenpi_content.setText(listData.getAuditext());
                        shenpi_info.setText("审核意见：");
                        break;
                    case 3:
                        shenpi_content_ll.setVisibility(View.VISIBLE);
                        shenpi_content.setText(listData.getAuditext());
                        shenpi_info.setText("审批意见：");
                        break;
                    case 4:
                        shenpi_content_ll.setVisibility(View.VISIBLE);
                        shenpi_content.setText(listData.getAuditext());
                        shenpi_info.setText("审核意见：");
                        break;
                }
            }


            // Requires baidulon to be numeric whenever baidulat is non-empty, since parseDouble
            // throws on null or non-numeric text.
            if (StringUtils.isNotEmpty(listData.getBaidulat())){
                //地图
                LatLng xy = new LatLng(Double.parseDouble(listData.getBaidulat()), Double.parseDouble(listData.getBaidulon()));
                // This pan is followed at once by the animation below, which sets the same target
                // together with zoom 18.
                mapStatusUpdate = MapStatusUpdateFactory.newLatLng(xy);
                mBaiduMap.animateMapStatus(mapStatusUpdate);
                bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.marker3);
                MarkerOptions option = new MarkerOptions().position(new LatLng(xy.latitude, xy.longitude))
                        .icon(bitmapDescriptor);
                mBaiduMap.addOverlay(option);
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(xy).zoom(18.0f);
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                mMapView.setVisibility(View.VISIBLE);
            }else {
                // With no coordinates, the map is hidden rather than shown at its default
                // position.
                mMapView.setVisibility(View.GONE);
            }



        }else if (type ==2){    //标线
             // Unlike type 1, the description and audit text are set even when empty, and codes 1
             // and 2 share one label.
             initTv_category(lineData.getType(),tv_type);

            Glide.with(this).load("http://tasks.example:8087/"+lineData.getFile()).into(construction_picture);
            roadName.setText(lineData.getRoadname());
            tv_date.setText(StringUtils.milToSampleTime(Long.valueOf(lineData.getSendtime()), "yyyy-MM-dd HH:mm:ss"));
            people.setText(lineData.getSuseridName());


            String s = "";
            if (lineData.getStyle()==1||lineData.getStyle()==2){    //类别
                s = "标志标杆";
            }else if(lineData.getStyle()==4||lineData.getStyle()==5){
                s = "其他故障";
            }else if(lineData.getStyle()==3){
                s = "标线故障";
            }
            add_type.setText(s);
            status= lineData.getStatus();
            add_content.setText(lineData.getContent());             //隐患描述

            if (StringUtils.isNotEmpty(lineData.getBaidulat())){
                //地图
                mMapView.setVisibility(View.VISIBLE);
                LatLng xy = new LatLng(Double.parseDouble(lineData.getBaidulat()), Double.parseDouble(lineData.getBaidulon()));
                mapStatusUpdate = MapStatusUpdateFactory.newLatLng(xy);
                mBaiduMap.animateMapStatus(mapStatusUpdate);
                bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.marker3);
                MarkerOptions option = new MarkerOptions().position(new LatLng(xy.latitude, xy.longitude))
                        .icon(bitmapDescriptor);
                mBaiduMap.addOverlay(option);
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(xy).zoom(18.0f);
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            }else {
                mMapView.setVisibility(View.GONE);
            }
            // Pre-fills the opinion box with the previous audit text, so resubmitting keeps it
            // unless edited.
            et_content.setText(lineData.getAuditext());


        }else if (type ==3){        //标志
             initTv_category(signData.getType(),tv_type);
            Glide.with(this).load("http://tasks.example:8087/"+signData.getFile()).into(construction_picture);
            roadName.setText(signData.getRoadname());
            tv_date.setText(StringUtils.milToSampleTime(Long.valueOf(signData.getSendtime()), "yyyy-MM-dd HH:mm:ss"));
            people.setText(signData.getSuseridName());

            String s = "";
            if (signData.getStyle()==1||signData.getStyle()==2){    //类别
                s = "标志标杆";
            }else if(signData.getStyle()==4||signData.getStyle()==5){
                s = "其他故障";
            }else if(signData.getStyle()==3){
                s = "标线故障";
            }
            add_type.setText(s);
            status= signData.getStatus();

            add_content.setText(signData.getContent());             //隐患描述
            if (StringUtils.isNotEmpty(signData.getBaidulat())){
                //地图
                LatLng xy = new LatLng(Double.parseDouble(signData.getBaidulat()), Double.parseDouble(signData.getBaidulon()));
                mapStatusUpdate = MapStatusUpdateFactory.newLatLng(xy);
                mBaiduMap.animateMapStatus(mapStatusUpdate);
                bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.marker3);
                MarkerOptions option = new MarkerOptions().position(new LatLng(xy.latitude, xy.longitude))
                        .icon(bitmapDescriptor);
                mBaiduMap.addOverlay(option);
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(xy).zoom(18.0f);
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                mMapView.setVisibility(View.VISIBLE);
            }else {
                mMapView.setVisibility(View.GONE);
            }

            et_content.setText(signData.getAuditext());

        }else if (type ==4){
                      // Besides the common fields, this branch reveals layout_other.
                      initTv_category(otherData.getType(),tv_type);
            Glide.with(this).load("http://tasks.example:8087/"+otherData.getFile()).into(construction_picture);
            layout_other.setVisibility(View.VISIBLE);
            roadName.setText(otherData.getRoadname());
            tv_date.setText(StringUtils.milToSampleTime(Long.valueOf(otherData.getSendtime()), "yyyy-MM-dd HH:mm:ss"));
            people.setText(otherData.getSuseridName());


            String s = "";
            if (otherData.getStyle()==1){    //类别
                s = "标杆";
            }else if(otherData.getStyle()==2){
                s = "标志";
            }else if(otherData.getStyle()==4||otherData.getStyle()==5){
                s = "其他故障";
            }else if(otherData.getStyle()==3){
                s = "标线故障";
            }
            add_type.setText(s);
            status= otherData.getStatus();

            add_content.setText(otherData.getContent());             //隐患描述
            if (StringUtils.isNotEmpty(otherData.getBaidulat())){
                //地图
                LatLng xy = new LatLng(Double.parseDouble(otherData.getBaidulat()), Double.parseDouble(otherData.getBaidulon()));
                mapStatusUpdate = MapStatusUpdateFactory.newLatLng(xy);
                mBaiduMap.animateMapStatus(mapStatusUpdate);
                bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.marker3);
                MarkerOptions option = new MarkerOptions().position(new LatLng(xy.latitude, xy.longitude))
                        .icon(bitmapDescriptor);
                mBaiduMap.addOverlay(option);
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(xy).zoom(18.0f);
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                mMapView.setVisibility(View.VISIBLE);
            }else {
                mMapView.setVisibility(View.GONE);
            }
            et_content.setText(otherData.getAuditext());

        }
        // Converts the numeric status to display text; 0 is used when no record was shown.
        String statuc = StringUtils.getStatuc(status);
         task_status.setText(statuc);

        // The "入口" extra names the screen the user came from. An exact match on "审核失败" (audit
        // failed) hides pass and restyles reject.
        String from = getIntent().getStringExtra("入口");

        if ("审核失败".equals(from)){
            findViewById(R.id.ll_put).setVisibility(View.VISIBLE);
            pass.setVisibility(View.GONE);
            refuse.setBackgroundResource(R.drawable.selector_theme_button);
            // Both branches make the opinion box editable and show ll_put; only the failed-audit
            // entry changes the buttons.
            et_content.setFocusableInTouchMode(true);
            et_content.setFocusable(true);
        }else {
            et_content.setFocusableInTouchMode(true);
            et_content.setFocusable(true);
            findViewById(R.id.ll_put).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Maps codes 1 to 5 to repair, replace, new, remove and collect. Any other code leaves the
     * view's text unchanged. Callers pass the record's type here, not its style.
     */
    private void initTv_category(int style, TextView accident_type) {

        switch (style) {
            case 1:
                accident_type.setText("维修");
                break;
            case 2:
                accident_type.setText("更换");
                break;
            case 3:
                accident_type.setText("新建");
                break;
            case 4:
                accident_type.setText("移除");
                break;
            case 5:
                accident_type.setText("采集");
                break;

        }
    }

    /**
     * Request code passed to requestPermissions in getGPSData.
     */
    private final static int BAIDU_READ_PHONE_STATE = 100;

    /**
     * Confirm opens the system location settings with request code 9, and cancel only closes the
     * dialog. Neither choice reads a position here.
     */
    private void openGps() {

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage("打开GPS");
        builder.setPositiveButton("确认",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int i) {
                        Intent intent = new Intent(
                                Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(intent, 9);  //此为设置完成后返回到获取界面
                        dialog.dismiss();
                    }
                });
        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int i) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    /*
     * 获取GPS中的定位信息
     * 需要的权限
     * <uses-permission android:name="android.permission.WRITE_EXTERNAL_STORAGE" />
     * <uses-permission android:name="android.permission.ACCESS_FINE_LOCATION" />
     * <uses-permission android:name="android.permission.ACCESS_COARSE_LOCATION" />
     * */
    private void getGPSData() {
        // If any of the three permissions is missing, all three are requested and the method
        // returns without reading a position. It does not retry on its own.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            //申请定位和存储权限
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION,
                    android.Manifest.permission.ACCESS_FINE_LOCATION,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, BAIDU_READ_PHONE_STATE);
            return;
        }
        // 获取地理位置管理器
        LocationManager locManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        // 查找服务信息
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_COARSE); // 定位精度: 粗略
        criteria.setAltitudeRequired(false);
        criteria.setBearingRequired(false);
        criteria.setCostAllowed(true);
        criteria.setPowerRequirement(Criteria.POWER_LOW); // 低功耗

        // With enabledOnly true, this is null when no provider matching the criteria is enabled,
        // and then no position is read.
        String provider = locManager.getBestProvider(criteria, true); // 获取最佳定位方式
        if (provider == null) {
            return;
        }
        // Returns the provider's cached fix, which is null when none is cached. GPSLat and GPSLon
        // then keep 0.0.
        Location location = locManager.getLastKnownLocation(provider); // 获取最近一次位置
        if (null != location && location.getLongitude() + "" != null && location.getLatitude() + "" != null) {
            GPSLat = location.getLatitude();
            GPSLon = location.getLongitude();

        }
    }

    /**
     * Shown or hidden by initData depending on whether the record has coordinates.
     */
    @BindView(R.id.map)
    TextureMapView mMapView;

    @BindView(R.id.iv_mark)
    ImageView iv_mark;

    private LocationService locationService;
    private BaiduMap mBaiduMap;
    LocationClient mLocClient;
    /**
     * The same instance is registered in initViews and unregistered in onDestroy, so it must not
     * be replaced in between.
     */
    public MyLocationListenner myListener = new MyLocationListenner();
    private MyLocationData locData;
    /**
     * True until the first fix arrives. After that, later fixes only move the own-location dot,
     * not the camera.
     */
    boolean isFirstLoc = true;
    private double GPSLat = 0.0;
    private double GPSLon = 0.0;
    private String address;
    private BitmapDescriptor bitmapDescriptor;
    private MapStatusUpdate mapStatusUpdate;
    /**
     * Together with address, set once from the first fix and not changed by later ones.
     */
    private double baiduLat = 0.0;
    private double baiduLon = 0.0;

    public class MyLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(final BDLocation location) {
            // Fixes arriving while there is no fix object or no map view are dropped.
            if (location == null || mMapView == null) {
                return;
            }

            MyLocationData data = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    .direction(100).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(data);
            // Built with mCurrentDirection, initialised to 0. This call replaces the data set just
            // above, so this is what the map keeps.
            locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    .direction(mCurrentDirection).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);

            if (isFirstLoc) {
                isFirstLoc = false;

                LatLng ll = new LatLng(location.getLatitude(),
                        location.getLongitude());

                // The address string is present because setIsNeedAddress(true) was set on the
                // client options.
                address = location.getAddrStr();
                baiduLat = location.getLatitude();
                baiduLon = location.getLongitude();

                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(ll).zoom(18.0f);
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            }
        }

        //连接热点
        @Override
        public void onConnectHotSpotMessage(String string, int result) {
        }

        public void onReceivePoi(BDLocation poiLocation) {
        }

    }

    /**
     * Direction written into the own-location data on each fix.
     */
    private int mCurrentDirection = 0;

    /**
     * Location updates are stopped and the listener removed before the map view is destroyed, so
     * no fix reaches a destroyed map. The layer is disabled next, the map view destroyed, and only
     * then does super run.
     */
    @Override
    protected void onDestroy() {
        if (mLocClient != null) {
            mLocClient.unRegisterLocationListener(myListener);
            mLocClient.stop();
        }
        if (mBaiduMap != null) {
            mBaiduMap.setMyLocationEnabled(false);
        }
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        super.onDestroy();
    }

}
