/*
 * Shows a Baidu map centred on the device's position and draws markers for the facilities inside
 * the visible area, loaded from a server for the type picked in the radio group. initViews wires
 * the views, the handler, the location client and the listeners. The first usable location fix
 * centres the map at zoom 18, stops the client and posts message 1, whose handler runs
 * pole_area_do or other_area_do according to rg_checked. Each query posts the screen's bounding
 * box and, on reply, adds one marker per record, with the record's serialized JSON kept in the
 * marker title. Tapping a marker parses that JSON back and, for an open record, starts
 * SelectReplaceActivity; rg_checked is shared state that every request captures so replies for a
 * superseded selection are dropped.
 */
package com.quateno.jiaotong.activity.home.fragment;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.activity.loginhttp.LoginUtil;
import com.quateno.jiaotong.activity.service.LocationService;
import com.quateno.jiaotong.base.BaseActivity;
import com.quateno.jiaotong.jsonParsing.ParseHelper;
import com.quateno.jiaotong.model.OtherAreaModel;
import com.quateno.jiaotong.model.PoleAreaModel;
import com.quateno.jiaotong.util.LocationReadDataUtil;
import com.quateno.jiaotong.util.MyProgressDialog;
import com.quateno.jiaotong.util.StringUtils;
import com.quateno.jiaotong.util.encoder.my.BMapUtil;
import com.quateno.jiaotong.widget.ActionBar;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设施定位
 */
public class ChangeFacilitiesActivity extends BaseActivity {
    // 定位相关
    LocationClient mLocClient;
    /**
     * Registered with mLocClient in initBaidu, so every fix the client produces is delivered here
     * until the client is stopped.
     */
    public MyLocationListenner myListener = new MyLocationListenner();
    private String address;

    private MapView mMapView;
    private BaiduMap mBaiduMap;

    // UI相关
    private RadioGroup rg_all;
    /**
     * Label text of the checked radio button; it decides which query the handler, onNewIntent and
     * the checked-change listener run, and which model class a marker tap parses. It starts as the
     * pole label to match rb_one, which initView checks.
     */
    private String rg_checked;
    private ImageView iv_positioning;

    /**
     * Latitude of the latest fix, written by MyLocationListenner on every fix it handles.
     */
    private double mCurrentLat = 0.0;

    private double mCurrentLon = 0.0;

    /**
     * Visible-area box rewritten by each query before posting: latF is the southern edge, latT the
     * northern, lngF the western and lngT the eastern.
     */
    private double latF =0.0, latT = 0.0, lngF = 0.0, lngT = 0.0;

    /**
     * Accuracy radius of the latest fix, copied from location.getRadius().
     */
    private float mCurrentAccracy;

    /**
     * Replaced wholesale by each accepted pole reply; null when the reply lacks the list path.
     */
    private List<PoleAreaModel> poleAreaModelList;

    /**
     * Created in initHandler on the main thread, so handleMessage runs there and may touch views
     * and the map.
     */
    private Handler handler;

    /**
     * Direction fed into locData; nothing in this class changes it from 0.
     */
    private int mCurrentDirection = 0;

    /**
     * Shown when the activity opens and when the locate button is tapped; closed by query
     * failures, reply processing, staleReply, and handler cases that start no query.
     */
    private MyProgressDialog progressDialog;

    /**
     * Lets only the first handled fix after a start recentre the map and trigger a query; the
     * locate button sets it back to true.
     */
    boolean isFirstLoc = true; // 是否首次定位

    private MyLocationData locData;

    private LocationService locationService;

    private BMapManager mBMapManager;

    private List<OtherAreaModel> otherAreaList;

    /**
     * Read from the "InterfaceType" extra, default 0; only 0 and 1 load markers or react to marker
     * taps, and jump passes it on under the lowercase key "interfaceType".
     */
    private int interfaceType = 0; // 接口类型

    /**
     * Created in initBaidu and released in onDestroy.
     */
    GeoCoder mSearch = null; // 搜索模块

    @Override
    protected int setContentViewId() {
        return R.layout.activity_change_facilities;
    }

    /**
     * The order matters: initView must find rg_all and iv_positioning before initListener attaches
     * to them, and initBaidu must create mBaiduMap and mLocClient before initListener uses them.
     * The dialog shown last stays up until the first query or handler case closes it.
     */
    @Override
    protected void initViews() {
        interfaceType = getIntent().getIntExtra("InterfaceType",0);
        // Only types 0 and 1 get this title; other types keep whatever title the ActionBar already
        // has.
        if (interfaceType == 0 || 1 == interfaceType) {
            ActionBar.setTitle("设施定位");
        }
        setBackAction();
        initView();
        initHandler();
        initBaidu();
        initListener();

        progressDialog = MyProgressDialog.show(this);

    }

    /**
     * Runs when a new intent reaches an existing instance: clears all overlays and reloads markers
     * for the current selection. interfaceType keeps the value read in initViews; the new intent's
     * extras are not read.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if(mBaiduMap != null){
            mBaiduMap.clear();
        }
        // Takes the label straight from the checked radio button and stores it back into
        // rg_checked, so later replies are compared against it.
        rg_checked =  ((RadioButton) rg_all.findViewById(rg_all.getCheckedRadioButtonId())).getText().toString();
        if (interfaceType == 0 || interfaceType == 1) {
            // Both the pole and the sign label use the pole endpoint; the marking label loads
            // nothing and "其他" uses the other-facilities endpoint.
            switch (rg_checked) {
                case "标杆":
                    pole_area_do();
                    break;
                case "标志":
                    pole_area_do();
                    break;
                case "标线":
                    break;
                case "其他":
                    other_area_do();
                    break;
                default:
                    break;
            }
        }
    }
    //初始化组件
    private void initView() {
        rg_all = (RadioGroup) findViewById(R.id.rg_all);
        // The listener is attached later in initListener, so checking rb_one here starts no query;
        // rg_checked is therefore set by hand to the same label.
        rg_all.check(R.id.rb_one);
        rg_checked = "标杆";
        iv_positioning = (ImageView) findViewById(R.id.iv_positioning);
    }

    //初始化百度地图
    private void initBaidu() {
        // Initializes the Baidu SDK with the application context before the map and the location
        // client in this method are used.
        SDKInitializer.initialize(getApplicationContext());
        mMapView = (MapView) findViewById(R.id.map);

        // Drops the MapView's child at index 1 so it is not drawn over the map.
        mMapView.removeViewAt(1);

        // 设置地图不显示缩放图标
        mMapView.showZoomControls(false);
        // 拖动地图时禁止父控件拦截触摸事件
        mMapView.getChildAt(0).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false below leaves the gesture to the map itself; this listener only
                // toggles whether ancestors such as a scrolling container may steal the drag.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        // 在地图上拖动
                        // 禁止父控件的touch事件
                        mMapView.requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // 结束点击地图
                        // 启用父控件的touch事件
                        mMapView.requestDisallowInterceptTouchEvent(false);
                        break;
                }
                return false;
            }
        });

        //普通图
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);

        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        // 定位初始化
        mLocClient = new LocationClient(getApplicationContext());
        mSearch = GeoCoder.newInstance();
        mLocClient.registerLocationListener(myListener);

        LocationClientOption option = new LocationClientOption();

        option.setOpenGps(true);
        // 返回的定位结果是百度经纬度
        option.setCoorType("bd09ll");
        // 需要地址信息
        option.setIsNeedAddress(true);
        // 发起定位请求的间隔，单位ms
        option.setScanSpan(1000);
        // 需要周边POI列表
        option.setIsNeedLocationPoiList(true);
        mLocClient.setLocOption(option);
        // Fixes arrive asynchronously in MyLocationListenner.onReceiveLocation.
        mLocClient.start();

    }

    //初始化监听事件
    private void initListener() {
        //我的定位
        iv_positioning.setOnClickListener(new View.OnClickListener() {
            // Re-arms isFirstLoc and restarts the client that the listener stopped, so the next
            // fix recentres the map and reloads markers on a cleared map.
            @Override
            public void onClick(View view) {
                isFirstLoc = true;
                if (progressDialog != null) {
                    progressDialog.show();
                }
                mBaiduMap.clear();
                mLocClient.start();
            }
        });
        //单选按钮选中事件监听
        rg_all.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
                // Old markers are removed on every change; for types other than 0 and 1, or for
                // the marking label, the map stays empty and no dialog is shown here.
                if(mBaiduMap != null){
                    mBaiduMap.clear();
                }
                RadioButton rb = (RadioButton) radioGroup.findViewById(checkId);
                rg_checked = rb.getText().toString();
                if (interfaceType == 0 || interfaceType == 1) {
                    switch (rg_checked) {
                        case "标杆":
                            pole_area_do();
                            break;
                        case "标志":
                            pole_area_do();
                            break;
                        case "标线":
                            break;
                        case "其他":
                            other_area_do();
                            break;
                        default:
                            break;
                    }
                }
            }
        });

        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // Tapping bare map closes any open info window; POI taps return false and get no
                // handling of their own.
                mBaiduMap.hideInfoWindow();
            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {

                return false;
            }
        });

        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Brings the tapped marker above overlapping ones before its data is read.
                marker.setToTop();
                //marker的title中储存了model序列化后的JSON字符串，再反序列化后生成JSONObject
                String data = marker.getTitle();
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // Both interfaceType branches run the same checks and jump;
                    // SelectReplaceActivity receives interfaceType to tell them apart. The model
                    // class follows the current rg_checked, which matches the markers on screen
                    // because each selection change clears the map and stale replies are dropped.
                    if (interfaceType == 0) {
                        if ("其他".equals(rg_checked)) {
                            OtherAreaModel otherAreaModel = ParseHelper.getModel(jsonObject,OtherAreaModel.class);
                            // Status "2" or "4" shows the uploaded toast and "5" the revoked
                            // toast, and no screen opens; any other value, for example "3", falls
                            // through to jump with the raw title JSON under the "OtherAreaModel"
                            // key.
                            if ("4".equals(otherAreaModel.status) || "2".equals(otherAreaModel.status)) {
                                Toast.makeText(ChangeFacilitiesActivity.this,"已上传",Toast.LENGTH_SHORT).show();
                                return false;
                            }
                            if ("5".equals(otherAreaModel.status)) {
                                Toast.makeText(baseActivity,"已撤销",Toast.LENGTH_SHORT).show();
                                return false;
                            }
                            jump("OtherAreaModel",data, SelectReplaceActivity.class);
                        } else {
                            // Pole and sign markers share PoleAreaModel and the same status rules,
                            // and are passed under the "PoleAreaModel" key.
                            PoleAreaModel poleAreaModel = ParseHelper.getModel(jsonObject,PoleAreaModel.class);
                            if ("4".equals(poleAreaModel.status) || "2".equals(poleAreaModel.status)) {
                                Toast.makeText(baseActivity,"已上传",Toast.LENGTH_SHORT).show();
                                return false;
                            }
                            if ("5".equals(poleAreaModel.status)) {
                                Toast.makeText(baseActivity,"已撤销",Toast.LENGTH_SHORT).show();
                                return false;
                            }
                            jump("PoleAreaModel", data, SelectReplaceActivity.class);
                        }
                    } else if (interfaceType == 1) {
                        if ("其他".equals(rg_checked)) {
                            OtherAreaModel otherAreaModel = ParseHelper.getModel(jsonObject,OtherAreaModel.class);
                            if ("4".equals(otherAreaModel.status) || "2".equals(otherAreaModel.status)) {
                                Toast.makeText(ChangeFacilitiesActivity.this,"已上传",Toast.LENGTH_SHORT).show();
                                return false;
                            }
                            if ("5".equals(otherAreaModel.status)) {
                                Toast.makeText(baseActivity,"已撤销",Toast.LENGTH_SHORT).show();
                                return false;
                            }
                            jump("OtherAreaModel",data, SelectReplaceActivity.class);
                        } else {
                            PoleAreaModel poleAreaModel = ParseHelper.getModel(jsonObject,PoleAreaModel.class);
                            if ("4".equals(poleAreaModel.status) || "2".equals(poleAreaModel.status)) {
                                Toast.makeText(baseActivity,"已上传",Toast.LENGTH_SHORT).show();
                                return false;
                            }
                            if ("5".equals(poleAreaModel.status)) {
                                Toast.makeText(baseActivity,"已撤销",Toast.LENGTH_SHORT).show();
                                return false;
                            }
                            jump("PoleAreaModel", data, SelectReplaceActivity.class);
                        }
                    }
                } catch (JSONException e) {
                    // A title that is not valid JSON ends up here, and the tap only brings the
                    // marker to the top.
                    e.printStackTrace();
                }

                return false;
            }
        });


    }

    //初始化处理消息
    private void initHandler() {
        // A Handler built without a Looper binds to the thread running initHandler, here the main
        // thread.
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // Sent by MyLocationListenner after the first fix. An empty selection, the
                    // marking label or an unknown label closes the dialog itself, because no query
                    // will do it.
                    case 1:
                        if (StringUtils.isEmpty(rg_checked)) {
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            return;
                        }
                        switch (rg_checked) {
                            case "标杆":
                                pole_area_do();
                                break;
                            case "标志":
                                pole_area_do();
                                break;
                            case "标线":
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                                break;
                            case "其他":
                                other_area_do();
                                break;
                            default:
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                                break;
                        }
                        break;
                    // Shows a retry toast; no code in this class sends what 2.
                    case 2:
                        Toast.makeText(ChangeFacilitiesActivity.this, "请重新定位",Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        break;
                }
            }
        };
    }

    //杆标,杆标查询，杆标标志查询 ，杆标标志查询
    /*
    *   zoom 默认18
    *   latF  左下角坐标纬度
    *   latT 右上角坐标纬度
    *   lngF 左下角坐标经度
    *   lngT 右上角坐标经度*/
    private void pole_area_do() {
        // The selection at request time, compared in onResponse through staleReply.
        final String checked = rg_checked;
        //当前屏幕可见区域的左上角和右下角坐标
        LatLng leftLatLng = mBaiduMap.getProjection().fromScreenLocation(new Point(0,0));
        LatLng rightLatLng = mBaiduMap.getProjection().fromScreenLocation(new Point(mMapView.getMeasuredWidth(),mMapView.getMeasuredHeight()));
        lngF = leftLatLng.longitude;
        lngT = rightLatLng.longitude;
        latF = rightLatLng.latitude;
        latT = leftLatLng.latitude;
        // Any corner value exactly 0.0 aborts the query: the dialog is closed and a retry toast
        // shown.
        if (lngF == 0.0 || lngT == 0.0 || latF == 0.0 || latT == 0.0) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            Toast.makeText(this,"请重试",Toast.LENGTH_SHORT).show();
            return;
        }

        RequestCall call = null;
        PostFormBuilder builder = OkHttpUtils.post();
        // Form POST with the app key, a fixed zoom of "18" and the box edges turned into decimal
        // strings by concatenation.
        builder.addParams("appkey", LocationReadDataUtil.getAppkey(this))
                .addParams("zoom", "18")
                .addParams("latF", latF + "")
                .addParams("latT", latT + "")
                .addParams("lngF", lngF + "")
                .addParams("lngT", lngT + "")
                .url("http://api.example:8087/app/pole/area.do");
        call = builder.build();
        call.execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                //请求失败
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                Toast.makeText(ChangeFacilitiesActivity.this,"获取数据失败",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                if (response != null) {
                    // A reply that LoginUtil reads as logged out closes this screen before
                    // anything is parsed or drawn.
                    if (LoginUtil.isLogOut(ChangeFacilitiesActivity.this,response)) {
                        finish();
                        return;
                    }

                    // Dropped when the user switched type while this request was pending; pole and
                    // sign share this endpoint but still count as different selections.
                    if (staleReply(checked)) {
                        return;
                    }
                    try {
                        JSONObject jay = new JSONObject(response);
                        // The records are read from the "poleArea.list" path; a null list means
                        // nothing to draw, so the dialog is closed and the method returns.
                        poleAreaModelList = ParseHelper.getModelList(jay, "poleArea.list",PoleAreaModel.class);

                        if (poleAreaModelList == null) {
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            return;
                        }
                        // One label view is inflated once and reused: for each record its
                        // background and text are set, then it is rendered to a new bitmap, so
                        // each marker keeps its own snapshot.
                        TextView tv_number = null;
                        View view = null;

                        for (int i = 0; i < poleAreaModelList.size(); i++) {
                            PoleAreaModel poleAreaModel = poleAreaModelList.get(i);
                            // A missing or non-numeric coordinate throws here, the outer catch
                            // ends the loop, and markers already added stay on the map.
                            double lat = Double.parseDouble(poleAreaModel.baidulat);
                            double lng = Double.parseDouble(poleAreaModel.baidulon);
                            // 定义Maker坐标点
                            LatLng point = new LatLng(lat, lng);
                            // 构建MarkerOption，用于在地图上添加Marker
                            ArrayList<BitmapDescriptor> giflist = new ArrayList<BitmapDescriptor>();
                            //画区域点
                            if (view == null) {
                                LayoutInflater in = LayoutInflater.from(baseActivity);
                                view = in.inflate(R.layout.layout_baidu_options, null);
                                tv_number = (TextView) view.findViewById(R.id.textView);
                            }
                            // Status "3" gets the marker3 background and any other status marker4;
                            // a quantity equal to the string "null" is shown as 0.
                            if ("3".equals(poleAreaModel.status)) {
                                tv_number.setBackgroundResource(R.mipmap.marker3);
                                tv_number.setText((("null".equals(poleAreaModel.quantity)) ? 0 : poleAreaModel.quantity) + "");
                                giflist.add(BitmapDescriptorFactory.fromBitmap(BMapUtil.getBitmapFromView(view)));
                            } else {
                                tv_number.setBackgroundResource(R.mipmap.marker4);
                                tv_number.setText((("null".equals(poleAreaModel.quantity)) ? 0 : poleAreaModel.quantity) + "");
                                giflist.add(BitmapDescriptorFactory.fromBitmap(BMapUtil.getBitmapFromView(view)));
                            }

                            //利用JSONObject 将model中对应的变量值提取出来，存到title中，利于点击click事件采集信息
                            JSONObject jsonObject = poleAreaModel.serializeToJSONObject();
                            // The title carries the serialized record that onMarkerClick parses
                            // back; with one icon in the list, period(10) only sets the frame
                            // interval.
                            MarkerOptions options = new MarkerOptions().position(point).icons(giflist).title(jsonObject.toString()).zIndex(0).period(10);
                            //设置动画效果
                            options.animateType(MarkerOptions.MarkerAnimateType.drop);
                            //在地图上添加Marker，并展示
                            mBaiduMap.addOverlay(options);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Reached after drawing, after a parse failure and when the response is null, so
                // the dialog closes on all of these.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        });
        return;
    }

    //其他设施查询
    /*
    *   zoom 默认18
    *   latF  左下角坐标纬度
    *   latT 右上角坐标纬度
    *   lngF 左下角坐标经度
    *   lngT 右上角坐标经度*/
    private void other_area_do() {
        // Same box reading, zero check, stale check and marker drawing as pole_area_do, but
        // against the other-facilities endpoint.
        final String checked = rg_checked;
        //当前屏幕可见区域的左上角和右下角坐标
        LatLng leftLatLng = mBaiduMap.getProjection().fromScreenLocation(new Point(0,0));
        LatLng rightLatLng = mBaiduMap.getProjection().fromScreenLocation(new Point(mMapView.getMeasuredWidth(),mMapView.getMeasuredHeight()));

        lngF = leftLatLng.longitude;
        lngT = rightLatLng.longitude;
        latF = rightLatLng.latitude;
        latT = leftLatLng.latitude;
        if (lngF == 0.0 || lngT == 0.0 || latF == 0.0 || latT == 0.0) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            Toast.makeText(this,"请重试",Toast.LENGTH_SHORT).show();
            return;
        }

        RequestCall call = null;
        PostFormBuilder builder = OkHttpUtils.post();
        builder.addParams("appkey", LocationReadDataUtil.getAppkey(this))
                .addParams("zoom", "18")
                .addParams("latF", latF + "")
                .addParams("latT", latT + "")
                .addParams("lngF", lngF + "")
                .addParams("lngT", lngT + "")
                .url("http://api.example:8087/app/other/area.do");
        call = builder.build();
        call.execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                //请求失败
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                Toast.makeText(ChangeFacilitiesActivity.this,"获取数据失败",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                if (response != null) {
                    if (LoginUtil.isLogOut(ChangeFacilitiesActivity.this,response)) {
                        finish();
                        return;
                    }

                    if (staleReply(checked)) {
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // Records come from the "otherArea.list" path; a null list closes the
                        // dialog and draws nothing.
                        otherAreaList = ParseHelper.getModelList(jsonObject,"otherArea.list",OtherAreaModel.class);
                        if (otherAreaList == null) {
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            return;
                        }
                        for (int i = 0; i < otherAreaList.size(); i++) {
                            OtherAreaModel otherAreaModel = otherAreaList.get(i);
                            double lat = Double.parseDouble(otherAreaList.get(i).baidulat);
                            double lng = Double.parseDouble(otherAreaList.get(i).baidulon);
                            // 定义Maker坐标点
                            LatLng point = new LatLng(lat, lng);
                            // 构建MarkerOption，用于在地图上添加Marker
                            ArrayList<BitmapDescriptor> giflist = new ArrayList<BitmapDescriptor>();
                            // These markers use the plain marker3 or marker4 image with no count
                            // label, chosen by whether status is "3".
                            if ("3".equals(otherAreaList.get(i).status)) {
                                giflist.add(BitmapDescriptorFactory.fromResource(R.mipmap.marker3));
                            } else {
                                giflist.add(BitmapDescriptorFactory.fromResource(R.mipmap.marker4));
                            }
                            //利用JSONObject 将model中对应的变量值提取出来，存到title中，利于点击click事件采集信息
                            JSONObject jsonObject1 = otherAreaModel.serializeToJSONObject();
                            MarkerOptions options = new MarkerOptions().position(point).icons(giflist).title(jsonObject1.toString()).zIndex(0).period(10);
                            //设置动画效果
                            options.animateType(MarkerOptions.MarkerAnimateType.drop);
                            //在地图上添加Marker，并展示
                            mBaiduMap.addOverlay(options);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Closes the dialog once the markers are drawn or parsing has failed.
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                }
            }
        });
        return;
    }


    /**
     * Packs one string extra under Key, plus interfaceType, and starts targetActivity on top of
     * this one.
     */
    private void jump(String Key, String Value, Class<?> targetActivity) {
        Intent intent = new Intent(this,targetActivity);
        Bundle bundle = new Bundle();
        bundle.putString(Key,Value);
        bundle.putInt("interfaceType",interfaceType);
        intent.putExtras(bundle);
        startActivity(intent);
    }


    /**
     * Handles fixes from mLocClient: updates the location layer each time and, on the first usable
     * fix, recentres the map and triggers the marker query.
     */
    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不在处理新接收的位置
            if (location == null || mMapView == null) {
                return;
            }

            // This data, with fixed direction 100, is replaced a few lines below by locData, so
            // the layer ends up showing mCurrentDirection.
            MyLocationData data = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(100).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(data);

            mCurrentLat = location.getLatitude();
            mCurrentLon = location.getLongitude();
            mCurrentAccracy = location.getRadius();

            locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(mCurrentDirection)
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);
            //地图投影可用后才能计算可见区域
            if (mBaiduMap.getProjection() == null) {
                return;
            }
            if (isFirstLoc) {
                isFirstLoc = false;
                LatLng ll = new LatLng(location.getLatitude(),
                        location.getLongitude());
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(ll).zoom(18.0f);
                // Centres on the fix at zoom 18; sendMessage only queues message 1, so the
                // handler's query runs after this callback returns.
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                Message msg = new Message();
                msg.what = 1;
                handler.sendMessage(msg);
                //定位完成停止定位
                mLocClient.stop();
            }
        }
        public void onReceivePoi(BDLocation poiLocation) {
        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {

        }
    }

    /** A reply for another facility type than the one now checked closes the dialog and is dropped. */
    private boolean staleReply(String checked) {
        // Example: a pole query goes out with checked "标杆", then the user picks "其他"; when the
        // pole reply arrives the labels differ, the dialog closes and true tells the caller to
        // draw nothing.
        if (checked.equals(rg_checked)) {
            return false;
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        return true;
    }

    /**
     * The location client is stopped before mMapView is nulled; a fix delivered afterwards meets
     * the null check in onReceiveLocation.
     */
    @Override
    protected void onDestroy() {
        //退出时销毁定位
        mLocClient.stop();
        mSearch.destroy();
        // 关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        mMapView = null;
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards resume to the MapView so map rendering follows the activity lifecycle.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Forwards pause to the MapView in step with the activity.
        mMapView.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


}
