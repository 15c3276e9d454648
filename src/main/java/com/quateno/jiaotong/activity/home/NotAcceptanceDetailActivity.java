/*
 * Shows one facility-acceptance task passed in the launching Intent, marks it on a Baidu map, and
 * lets the stored role pass or refuse it with a written opinion. initViews sets the order: a GPS
 * check, then map and location-client setup, then initData fills the views from the Intent's task.
 * After that, getDetailData fetches the finish time, the finish picture and, for some task kinds,
 * the original item's details, and initListener wires the buttons. initData settles type and
 * listData before the detail request and the audit read them. role is read from SPUtils when the
 * listeners are wired. The inner location listener keeps the device's position on the map and
 * records the first fix.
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
import android.os.Handler;
import android.os.Message;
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
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.Glide;
import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.activity.service.LocationService;
import com.quateno.jiaotong.base.BaseActivity;
import com.quateno.jiaotong.http.MyCallBack;
import com.quateno.jiaotong.http.OkHttpNetFromUtil;
import com.quateno.jiaotong.http.SPUtils;
import com.quateno.jiaotong.model.NewFacilitiesModel;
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
 * 未通过的具体信息界面
 */
public class NotAcceptanceDetailActivity extends BaseActivity {


    @BindView(R.id.roadName)
    TextView roadName;
    /**
     * Loaded from the task's file path, appended to the server root.
     */
    @BindView(R.id.construction_picture)
    ImageView construction_picture;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.people)
    TextView people;
    @BindView(R.id.add_type)
    TextView add_type;
    /**
     * The three opinion texts pair with rows declared below: yezhuyanshou shows yopinion,
     * jingliyanshou shows copinion, jianliyanshou shows jopinion. initData hides the row of any
     * opinion that is empty.
     */
    @BindView(R.id.yezhuyanshou_tv)
    TextView yezhuyanshou_tv;
    @BindView(R.id.jingliyanshou_tv)
    TextView jingliyanshou_tv;
    @BindView(R.id.jianliyanshou_tv)
    TextView jianliyanshou_tv;
    @BindView(R.id.add_content)
    TextView add_content;
    @BindView(R.id.company)
    TextView company;
    @BindView(R.id.person)
    TextView person;
    @BindView(R.id.task_status)
    TextView task_status;
    /**
     * pass and refuse both call taskAudit with a pair of status codes chosen by role.
     */
    @BindView(R.id.pass)
    TextView pass;
    @BindView(R.id.refuse)
    TextView refuse;
    /**
     * The audit opinion; taskAudit trims it and refuses to send when the result is empty.
     */
    @BindView(R.id.et_content)
    EditText et_content;
    /**
     * Its resume, pause and destroy calls are forwarded from this activity's lifecycle below.
     */
    @BindView(R.id.map)
    TextureMapView mMapView;
    /**
     * Tapping this thumbnail shows picture_all, which holds the same finish image.
     */
    @BindView(R.id.finish_picture)
    ImageView finish_picture;
    @BindView(R.id.jingliyanshou_ll)
    LinearLayout jingliyanshou_ll;
    @BindView(R.id.jianliyanshou_ll)
    LinearLayout jianliyanshou_ll;
    @BindView(R.id.yezhuyanshou_ll)
    LinearLayout yezhuyanshou_ll;
    /**
     * Filled by getDetailData from the task's endtime in milliseconds.
     */
    @BindView(R.id.finish_time)
    TextView finish_time;

    @BindView(R.id.tv_type)
    TextView tv_type;

    /**
     * Made visible only for task type 2 or 4 in initData; getDetailData then uses that visibility
     * to decide whether to read the response's "type" object.
     */
    @BindView(R.id.layout_other)
    LinearLayout layout_other;

    @BindView(R.id.tv_original_type)
    TextView tv_original_type;
    @BindView(R.id.tv_style)
    TextView tv_style;
    @BindView(R.id.tv_size)
    TextView tv_size;
    @BindView(R.id.tv_falicity)
    TextView tv_falicity;
    /**
     * Receives the "picture" path of the response's "type" object.
     */
    @BindView(R.id.iv_original)
    ImageView iv_original;
    @BindView(R.id.iv_mark)
    ImageView iv_mark;

    /**
     * Overlay holding the same image as finish_picture; tapping it hides it again.
     */
    @BindView(R.id.picture_all)
    ImageView picture_all;

    /**
     * Intent extra "type"; once initData has run it holds 0 when the extra is missing, otherwise
     * 1.
     */
    private int type;
    private BaiduMap mBaiduMap;
    private BMapManager mBMapManager;
    // 定位相关
    LocationClient mLocClient;
    /**
     * Registered with mLocClient in initViews and unregistered in onDestroy.
     */
    public MyLocationListenner myListener = new MyLocationListenner();
    /**
     * Cleared by the first fix, so the camera jump and the address and coordinate capture happen
     * once.
     */
    boolean isFirstLoc = true;// 是否首次定位
    private MyLocationData locData;// 定位数据
    /**
     * Last known position from the platform LocationManager; both stay 0 when permissions, a
     * provider or a cached fix are lacking.
     */
    private double GPSLat = 0, GPSLon = 0;
    /**
     * Coordinates of the first fix, in the bd09ll system requested from the location client.
     */
    private double baiduLat = 0, baiduLon = 0;
    /**
     * Heading fed to the second location data in the listener; nothing in this class assigns it,
     * so it stays 0.
     */
    private int mCurrentDirection = 0;
    private Context mContext;
    private LocationService locationService;
    /**
     * The task being shown and audited; initData may replace it with one of the three per-category
     * tasks.
     */
    private NewFacilitiesModel.ListBean listData;
    private NewFacilitiesModel.ListBean signData;
    private NewFacilitiesModel.ListBean otherData;
    private NewFacilitiesModel.ListBean lineData;
    /**
     * Last centring update; each branch of initData overwrites it before animating.
     */
    private MapStatusUpdate mapStatusUpdate;
    private BitmapDescriptor bitmapDescriptor;
    /**
     * Address text of the first fix, available because setIsNeedAddress(true) is set.
     */
    private String address;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_not_acceptance;
    }

    @Override
    protected void initViews() {
        ActionBar.setTitle("设施验收");
        setBackAction();
        mContext = this;
        // With location services on, the cached position is read at once. Otherwise the user is
        // offered the system settings screen, and the position is not read again here.
        if (LocalUtls.isOPen(mContext)) {
            getGPSData();
        } else {
            openGps();
        }
        // Initializes the Baidu map SDK with the application context before the map and location
        // client below are used.
        SDKInitializer.initialize(getApplicationContext());
        mMapView.removeViewAt(1);
        mBaiduMap = mMapView.getMap();
        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        // 定位初始化
        mLocClient = new LocationClient(getApplicationContext());
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        // bd09ll keeps fixes in the same coordinate system as the Baidu map, so the my-location
        // dot lines up with the task marker.
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setIsNeedAddress(true);
        // Requests a fix about every 1000 ms, so onReceiveLocation runs repeatedly, not once.
        option.setScanSpan(1000);
        option.setIsNeedLocationPoiList(true);
        mLocClient.setLocOption(option);
        mLocClient.start();


        // initData must come first. It sets type and listData, which getDetailData needs for
        // taskid, and the layout_other visibility, which the detail response checks. It also uses
        // mBaiduMap, so it must follow map setup.
        initData();
        getDetailData();
        initListener();
    }

    private void initListener() {
        // Falls back to 1 when no role is stored; the cast expects the stored value to be an
        // Integer.
        role = (Integer) SPUtils.get(mContext, "role", 1);

        pass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //通过
                switch (role) {
                    case 1:
                    case 2:
                        taskAudit(8, 9);
                        break;
                    case 3:
                        taskAudit(13, 16);
                        break;
                    case 4:
                        taskAudit(6, 12);
                        break;
                }
            }
        });

        refuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//拒绝
                // Refusal pairs: roles 1 and 2 send (14, 17), role 3 sends (7, 13), role 4 sends
                // (10, 8). Other roles are ignored here too.
                switch (role) {
                    case 1:
                    case 2:
                        taskAudit(14, 17);
                        break;
                    case 3:
                        taskAudit(7, 13);
                        break;
                    case 4:
                        taskAudit(10, 8);
                        break;
                }
            }
        });

        finish_picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the full-size overlay already loaded by getDetailData.
                picture_all.setVisibility(View.VISIBLE);
            }
        });

        picture_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picture_all.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Overwritten in initListener before any click can read it.
     */
    private int role = 1;
    /**
     * Request code for the permission request made in getGPSData.
     */
    private static final int BAIDU_READ_PHONE_STATE = 100;

    /**
     * Posts an audit for the current task. The body carries appkey plus a task object holding
     * taskid, the opinion under a role-specific key, and status1 as "status". On reply code 0 the
     * screen closes.
     */
    private void taskAudit(int status1, int status2) {
        final String opinion = et_content.getText().toString().trim();
        // Whitespace-only input counts as empty because of the trim, so nothing is sent.
        if (StringUtils.isEmpty(opinion)) {
            showToast("验收意见不能为空");
            return;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("appkey", LocationReadDataUtil.getAppkey(mContext));
            JSONObject task = new JSONObject();
            // taskid is sent as a string; with type settled to 1 by initData, it comes from
            // listData.
            if (type == 1) {
                task.put("taskid", "" + listData.getTaskid());
            } else if (type == 2) {
                task.put("taskid", "" + lineData.getTaskid());
            } else if (type == 3) {
                task.put("taskid", "" + signData.getTaskid());
            } else if (type == 4) {
                task.put("taskid", "" + otherData.getTaskid());
            }

            // The opinion key follows role: 1 or 2 use yopinion, 3 uses jopinion, 4 uses copinion.
            // For example, role 3 pressing pass sends jopinion with status 13.
            switch (role) {
                case 1:
                case 2:
                    task.put("yopinion", opinion);
                    break;
                case 3:
                    task.put("jopinion", opinion);
                    break;
                case 4:
                    task.put("copinion", opinion);
                    break;
            }
            // Only status1 is placed in the request.
            task.put("status", status1);
            object.put("task", task);
            // The Handler is created on the click's thread, the main thread, so handleMessage can
            // touch views and call finish.
            OkHttpNetFromUtil.post("http://server.example:8087/app/task/accept.do", object.toString(), new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    int what = msg.what;
                    // what 0 is success: the screen closes so the list can be returned to. Any
                    // other value keeps the screen open with the opinion still in place.
                    if (what == 0) {
                        showToast("通过成功");
                        finish();
                    } else {
                        showToast("通过失败");
                    }
                }
            });
        } catch (JSONException e) {
            // Reached only if building the JSON fails, before anything is posted.
            showToast("请求失败，请重试");
            e.printStackTrace();
        }
    }

    private void initData() {
        // Defaults to 0 when the extra is missing; then no branch below runs and the fields stay
        // empty.
        type = getIntent().getIntExtra("type", 0);
        // All four tasks are read from the extras bundle; categories not being shown may be null.
        listData = (NewFacilitiesModel.ListBean) getIntent().getExtras().getSerializable("listData");
        signData = (NewFacilitiesModel.ListBean) getIntent().getExtras().getSerializable("signData");
        otherData = (NewFacilitiesModel.ListBean) getIntent().getExtras().getSerializable("otherData");
        lineData = (NewFacilitiesModel.ListBean) getIntent().getExtras().getSerializable("lineData");
        if (type > 1) {// 各分类的任务与“全部”中一样显示（含验收意见与状态）
            // Folds every category into the type 1 path. For example, type 3 makes listData =
            // signData and type = 1, so the later taskid lookups read listData.
            listData = type == 2 ? lineData : type == 3 ? signData : otherData;
            type = 1;
        }
        // Receives the task's own type code, which picks the label and the optional section at the
        // end.
        int type_ = 0;
        if (type == 1) {
            roadName.setText(listData.getRoadname());
            Glide.with(this).load("http://server.example:8087/" + listData.getFile()).into(construction_picture);
            tv_date.setText(StringUtils.milToSampleTime(listData.getSendtime(), "yyyy-MM-dd HH:mm:ss"));
            people.setText(listData.getSuseridName());
            String style_name = "";
            // Style codes: 1 gives 标杆, 2 gives 标志, 3 gives 标线故障, and 4 or 5 both give 其他故障. Any
            // other code leaves the label empty.
            if (listData.getStyle() == 1) {
                style_name = "标杆";
            } else if (listData.getStyle() == 2) {
                style_name = "标志";
            } else if (listData.getStyle() == 4 || listData.getStyle() == 5) {
                style_name = "其他故障";
            } else if (listData.getStyle() == 3) {
                style_name = "标线故障";
            }
            add_type.setText(style_name);
            type_ = listData.getType();
            // Each opinion row stays only when its text is non-empty; StringUtils decides
            // emptiness.
            if (StringUtils.isNotEmpty(listData.getCopinion())) {
                jingliyanshou_tv.setText(listData.getCopinion());
            } else {
                jingliyanshou_ll.setVisibility(View.GONE);
            }
            if (StringUtils.isNotEmpty(listData.getJopinion())) {
                jianliyanshou_tv.setText(listData.getJopinion());
            } else {
                jianliyanshou_ll.setVisibility(View.GONE);
            }
            if (StringUtils.isNotEmpty(listData.getYopinion())) {
                yezhuyanshou_tv.setText(listData.getYopinion());
            } else {
                yezhuyanshou_ll.setVisibility(View.GONE);
            }
            add_content.setText(listData.getContent());
            company.setText(listData.getIncidName());
            person.setText(listData.getEuseridName());
            // StringUtils.getStatuc turns the numeric status into display text.
            task_status.setText(StringUtils.getStatuc(listData.getStatus()));
            // Unlike the other branches, which parse the coordinate strings with
            // Double.parseDouble, this one takes its point from baiduPoint.
            LatLng latLng = baiduPoint(mMapView, listData.getBaidulat(), listData.getBaidulon());
            // Centres the map on the task first; the zoomed animation below then replaces it with
            // zoom 18 on the same point.
            mapStatusUpdate = MapStatusUpdateFactory.newLatLng(latLng);
            mBaiduMap.animateMapStatus(mapStatusUpdate);
            // A marker with the marker3 image is added at the task location; it is added once per
            // call, so calling initData again would stack markers.
            bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.marker3);
            OverlayOptions options = new MarkerOptions().position(new LatLng(latLng.latitude, latLng.longitude)).icon(bitmapDescriptor);
            mBaiduMap.addOverlay(options);
            MapStatus.Builder builder1 = new MapStatus.Builder();
            builder1.target(latLng).zoom(18.0f);
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder1.build()));
        } else if (type == 2) {
            roadName.setText(lineData.getRoadname());
            Glide.with(this).load("http://server.example:8087/" + lineData.getFile()).into(construction_picture);
            tv_date.setText(StringUtils.milToSampleTime(lineData.getSendtime(), "yyyy-MM-dd HH:mm:ss"));
            people.setText(lineData.getSuseridName());
            String style_name = "";
            if (lineData.getStyle() == 1) {
                style_name = "标杆";
            } else if (lineData.getStyle() == 2) {
                style_name = "标志";
            } else if (lineData.getStyle() == 4 || lineData.getStyle() == 5) {
                style_name = "其他故障";
            } else if (lineData.getStyle() == 3) {
                style_name = "标线故障";
            }
            add_type.setText(style_name);
            type_ = lineData.getType();
                add_content.setText(lineData.getContent());
            company.setText(lineData.getIncidName());
            person.setText(lineData.getEuseridName());
            LatLng latLng = new LatLng(Double.parseDouble(lineData.getBaidulat()), Double.parseDouble(lineData.getBaidulon()));
            mapStatusUpdate = MapStatusUpdateFactory.newLatLng(latLng);
            mBaiduMap.animateMapStatus(mapStatusUpdate);
            bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.marker3);
            OverlayOptions options = new MarkerOptions().position(new LatLng(latLng.latitude, latLng.longitude)).icon(bitmapDescriptor);
            mBaiduMap.addOverlay(options);
            MapStatus.Builder builder1 = new MapStatus.Builder();
            builder1.target(latLng).zoom(18.0f);
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder1.build()));
        } else if (type == 3) {
            roadName.setText(signData.getRoadname());
            Glide.with(this).load("http://server.example:8087/" + signData.getFile()).into(construction_picture);
            tv_date.setText(StringUtils.milToSampleTime(signData.getSendtime(), "yyyy-MM-dd HH:mm:ss"));
            people.setText(signData.getSuseridName());
            String style_name = "";
            if (signData.getStyle() == 1) {
                style_name = "标杆";
            } else if (signData.getStyle() == 2) {
                style_name = "标志";
            } else if (signData.getStyle() == 4 || signData.getStyle() == 5) {
                style_name = "其他故障";
            } else if (signData.getStyle() == 3) {
                style_name = "标线故障";
            }
            add_type.setText(style_name);
            type_ = signData.getType();
            add_content.setText(signData.getContent());
            company.setText(signData.getIncidName());
            person.setText(signData.getEuseridName());
            LatLng latLng = new LatLng(Double.parseDouble(signData.getBaidulat()), Double.parseDouble(signData.getBaidulon()));
            mapStatusUpdate = MapStatusUpdateFactory.newLatLng(latLng);
            mBaiduMap.animateMapStatus(mapStatusUpdate);
            bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.marker3);
            OverlayOptions options = new MarkerOptions().position(new LatLng(latLng.latitude, latLng.longitude)).icon(bitmapDescriptor);
            mBaiduMap.addOverlay(options);
            MapStatus.Builder builder1 = new MapStatus.Builder();
            builder1.target(latLng).zoom(18.0f);
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder1.build()));
        } else if (type == 4) {
            Glide.with(this).load("http://server.example:8087/" + otherData.getFile()).into(construction_picture);
            roadName.setText(otherData.getRoadname());
            tv_date.setText(StringUtils.milToSampleTime(otherData.getSendtime(), "yyyy-MM-dd HH:mm:ss"));
            people.setText(otherData.getSuseridName());
            String style_name = "";
            if (otherData.getStyle() == 1) {
                style_name = "标杆";
            } else if (otherData.getStyle() == 2) {
                style_name = "标志";
            } else if (otherData.getStyle() == 4 || otherData.getStyle() == 5) {
                style_name = "其他故障";
            } else if (otherData.getStyle() == 3) {
                style_name = "标线故障";
            }
            add_type.setText(style_name);
            type_ = otherData.getType();
            add_content.setText(otherData.getContent());
            company.setText(otherData.getIncidName());
            person.setText(otherData.getEuseridName());
            LatLng latLng = new LatLng(Double.parseDouble(otherData.getBaidulat()), Double.parseDouble(otherData.getBaidulon()));
            mapStatusUpdate = MapStatusUpdateFactory.newLatLng(latLng);
            mBaiduMap.animateMapStatus(mapStatusUpdate);
            bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.marker3);
            OverlayOptions options = new MarkerOptions().position(new LatLng(latLng.latitude, latLng.longitude)).icon(bitmapDescriptor);
            mBaiduMap.addOverlay(options);
            MapStatus.Builder builder1 = new MapStatus.Builder();
            builder1.target(latLng).zoom(18.0f);
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder1.build()));
        }

        // Type codes: 1 is 维修, 2 is 更换, 3 is 新建, 4 is 移除, 5 is 采集. Only 2 and 4 reveal
        // layout_other, which the detail response then fills; other codes leave tv_type unchanged.
        if (type_ == 1) {
            tv_type.setText("维修");
        } else if (type_ == 2) {
            tv_type.setText("更换");
            layout_other.setVisibility(View.VISIBLE);
        } else if (type_ == 3) {
            tv_type.setText("新建");
        } else if (type_ == 4) {
            tv_type.setText("移除");
            layout_other.setVisibility(View.VISIBLE);
        } else if (type_ == 5) {
            tv_type.setText("采集");
        }
    }

    /**
     * Form-posts appkey and taskid for the detail record, then fills the finish section from the
     * reply.
     */
    private void getDetailData() {
        PostFormBuilder builder = OkHttpUtils.post()
                .url("http://server.example:8087/app/task/prot/detail.do")
                .addParams("appkey", LocationReadDataUtil.getAppkey(mContext));
        // Reads the fields settled by initData, which is why initData must run first.
        if (type == 1) {
            builder.addParams("taskid", "" + listData.getTaskid());
        } else if (type == 2) {
            builder.addParams("taskid", "" + lineData.getTaskid());
        } else if (type == 3) {
            builder.addParams("taskid", "" + signData.getTaskid());
        } else if (type == 4) {
            builder.addParams("taskid", "" + otherData.getTaskid());
        }
        // Callbacks are handled through MyCallBack with this activity's context.
        builder.build().execute(new MyCallBack(mContext) {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast("网络异常");
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject object = new JSONObject(response);
                    JSONObject task = object.getJSONObject("task");
                    // The value is discarded, but a missing or non-integer "type" key still throws
                    // and ends the parse before any view is filled.
                    task.getInt("type");
                    long endtime = task.getLong("endtime");
                    String epicture = task.getString("epicture");
                    // endtime is in milliseconds and is shown as yyyy-MM-dd HH:mm:ss.
                    finish_time.setText(StringUtils.milToSampleTime(endtime, "yyyy-MM-dd HH:mm:ss"));
                    // The same finish image goes to both the thumbnail and the full-size overlay.
                    // The application context ties these loads to the application rather than the
                    // activity.
                    Glide.with(getApplicationContext()).load("http://server.example:8087/" + epicture).into(finish_picture);
                    Glide.with(getApplicationContext()).load("http://server.example:8087/" + epicture).into(picture_all);
                    // The visibility set by initData from type_ stands in for the task type, so
                    // the "type" object is read only for types 2 and 4. A missing key there throws
                    // after the finish fields are already set.
                    if (layout_other.getVisibility() == View.VISIBLE) {
                        JSONObject type1 = object.getJSONObject("type");
                        String picture = type1.getString("picture");
                        String style = type1.getString("style");
                        String shape = type1.getString("shape");
                        String size = type1.getString("size");
                        Glide.with(getApplicationContext()).load("http://server.example:8087/" + picture).into(iv_original);
                        tv_style.setText(style);
                        tv_original_type.setText(shape);
                        tv_size.setText(size);
                    }
                } catch (JSONException e) {
                    // Any missing or mistyped key lands here; views set before the failing key
                    // keep their new values.
                    e.printStackTrace();
                    showToast("数据异常");
                }
            }
        });
    }


    /**
     * Asks whether to open the GPS settings. Confirming opens the system location settings, and
     * cancelling only closes the dialog.
     */
    private void openGps() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage("打开GPS");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // 转到手机设置界面，用户设置GPS
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                // Request code 9 is attached so a result for this launch can be told apart.
                startActivityForResult(intent, 9); // 设置完成后返回到原来的界面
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
     * Stores the platform's last cached position into GPSLat and GPSLon when permissions and a
     * provider allow it.
     */
    private void getGPSData() {
        double latitude;
        double longitude;
        // All three permissions must be granted. If any one is missing, all three are requested
        // with code 100 and nothing is read on this call.
        if (ActivityCompat.checkSelfPermission(NotAcceptanceDetailActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(NotAcceptanceDetailActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(NotAcceptanceDetailActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(NotAcceptanceDetailActivity.this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE
            }, BAIDU_READ_PHONE_STATE);
            return;
        }
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Coarse accuracy, low power and no altitude or bearing widen the set of providers that
        // can match.
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_COARSE);// 设置为粗略精度
        criteria.setAltitudeRequired(false);// 不要求海拔信息
        criteria.setBearingRequired(false);// 不要求方位信息
        criteria.setCostAllowed(true);// 是否允许付费
        criteria.setPowerRequirement(Criteria.POWER_LOW);// 对电量的要求
        // true limits the choice to enabled providers; when none matches, the method returns and
        // leaves GPSLat and GPSLon as they were.
        String provider = locationManager.getBestProvider(criteria, true);// 获取最佳的可用定位方式
        if (provider == null) {
            return;
        }
        // Returns a cached fix without starting updates, so it may be old or null.
        Location location = locationManager.getLastKnownLocation(provider);// 获取最后一次已知位置
        // Only a non-null location updates GPSLat and GPSLon.
        if (location != null && location.getLongitude() + "" != null && location.getLatitude() + "" != null) {
            latitude = location.getLatitude();// 纬度
            longitude = location.getLongitude(); // 经度
            GPSLat = latitude;
            GPSLon = longitude;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view must follow the activity's resume and pause for its rendering to run and
        // stop with the screen.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The listener is unregistered and the client stopped before the map view is destroyed, so
        // no fix arrives for a destroyed map.
        if (mLocClient != null) {
            mLocClient.unRegisterLocationListener(myListener);
            mLocClient.stop();
        }
        mMapView.onDestroy();
        super.onDestroy();
    }

    /**
     * Receives fixes from mLocClient about every second; each fix updates the my-location layer,
     * and only the first moves the camera and records address and coordinates.
     */
    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onConnectHotSpotMessage(String arg0, int arg1) {

        }

        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null fix, or a missing map view, is skipped without clearing the flag, so the next
            // fix can still be the first.
            if (location == null || mMapView == null)
                return;
            // This data uses a fixed direction of 100 and is replaced at once by locData below.
            // The displayed heading therefore comes from mCurrentDirection.
            MyLocationData data = new MyLocationData.Builder().accuracy(location.getRadius())
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(100).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(data);
            locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(mCurrentDirection).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);
            // The first accepted fix centres the camera on the device at zoom 18. If it arrives
            // after initData's animation, it moves the view away from the task marker.
            if (isFirstLoc) {
                isFirstLoc = false;
                LatLng latLng = new LatLng(location.getLatitude(),
                        location.getLongitude());
                MapStatus.Builder builder = new MapStatus.Builder();
                address = location.getAddrStr();
                baiduLat = location.getLatitude();
                baiduLon = location.getLongitude();
                builder.target(latLng).zoom(18.0f);
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory
                        .newMapStatus(builder.build()));
            }

        }

        /**
         * Has no body, so POI results are not used.
         */
        public void onReceivePoi(BDLocation poiLocation) {
        }

    }
}
