/*
 * Shows a Baidu map of road facilities around the user's location and lets the user pick one, from
 * a map marker or a grid cell, to open SelectReportActivity with that item as JSON. The first
 * location fix centres the map and triggers a load for the visible area. Each load reads the
 * viewport corners, posts them with an appkey, and then fills the grid and draws markers. The
 * checked radio button label in rg_checked chooses which loader runs. TYPESEL records which item
 * type the grid adapter holds, so clicks cast items correctly. Replies are dropped when the
 * checked label has changed since the request was sent.
 */
package com.quateno.jiaotong.activity.home;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.google.gson.Gson;
import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.activity.home.adapter.MapGvAdapter;
import com.quateno.jiaotong.activity.home.adapter.MapGvAdapterSign;
import com.quateno.jiaotong.activity.home.fragment.SelectReportActivity;
import com.quateno.jiaotong.activity.loginhttp.LoginUtil;
import com.quateno.jiaotong.activity.service.LocationService;
import com.quateno.jiaotong.base.BaseActivity;
import com.quateno.jiaotong.jsonParsing.ParseHelper;
import com.quateno.jiaotong.model.OtherAreaModel;
import com.quateno.jiaotong.model.PoleAreaModel;
import com.quateno.jiaotong.model.SignsNewBean;
import com.quateno.jiaotong.util.LocationReadDataUtil;
import com.quateno.jiaotong.util.MyProgressDialog;
import com.quateno.jiaotong.util.StringUtils;
import com.quateno.jiaotong.util.encoder.my.BMapUtil;
import com.quateno.jiaotong.widget.ActionBar;
import com.quateno.jiaotong.widget.SeachView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loaders run on the location callback, the Handler, radio changes and onNewIntent. The captured
 * label, TYPESEL and the model lists are shared fields, so loaders must run on the main thread
 * that owns them.
 */
public class SupervisorBreakdownActivity extends BaseActivity {
    private RadioGroup rg_all;
    private GridView gridView;
    private ImageView iv_positioning, iv_slide;
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    private TextView map_seach_tv;
    private LinearLayout content_ll;

    private LocationService locationService;
    private BMapManager mBMapManager;
    LocationClient mLocClient;

    /**
     * These hold the corners of the last viewport a loader read. The four doubles below are taken
     * from them and reused as request parameters.
     */
    private LatLng mLlTopLeft;
    private LatLng mLlBottomRight;
    private double mCurrentLat = 0.0;
    private double mCurrentLon = 0.0;
    /**
     * latF and latT are the south and north edges, and lngF and lngT are the west and east edges.
     * Any of them being exactly 0.0 stops a load before it is sent.
     */
    private double latF = 0.0;
    private double latT = 0.0;
    private double lngF = 0.0;
    private double lngT = 0.0;
    /**
     * Only the location callback writes mCurrentAccracy and the current latitude and longitude.
     * Nothing in this class reads them back.
     */
    private float mCurrentAccracy;
    private int mCurrentDirection = 0;
    /**
     * When true, the next location fix re-centres the map and reloads. The positioning button sets
     * it back to true.
     */
    boolean isFirstLoc = true;// 是否首次定位
    private MyLocationData locData;
    public MyLocationListenner myListener = new MyLocationListenner();
    GeoCoder mSearch = null;    //搜索模块

    private MyProgressDialog progressDialog;
    /**
     * Holds the markers fetched by getMarketList. poleAreaModelList and areaSignsModelList below
     * hold the lists behind the grid and are the source lists for the text filter.
     */
    private List<PoleAreaModel> MarketList;
    private List<OtherAreaModel> otherAreaList;

    private List<PoleAreaModel> poleAreaModelList;
    private List<SignsNewBean.SignsByAreaBean.ListBean> areaSignsModelList;

    private MapGvAdapter mapGvAdapter;
    private MapGvAdapterSign mapGvAdapterSign;
    private SeachView search;
    private String address;

    /**
     * These are reused as filter results. They are cleared before each search, never replaced, so
     * they are never null.
     */
    private List<PoleAreaModel> newpolelist = new ArrayList<>();
    private List<SignsNewBean.SignsByAreaBean.ListBean> newsignslist = new ArrayList<>();

    /**
     * Every reload and every click branch checks for 0 or 1. Any other value makes those actions
     * do nothing.
     */
    private int interfaceType = 0;//界面类型，取值0或1

    /**
     * Holds the text label of the checked RadioButton, not its id. Every switch in this class
     * compares it against the literal button labels, so changing a label in the layout breaks the
     * dispatch.
     */
    private String rg_checked;//记录radioGroup的状态

    private Handler handler;

    private static final int GANJIAN = 0;
    private static final int BIAOZHI = 1;
    private static final int QITA = 2;
    /**
     * Set only after a grid or marker list loads successfully. The grid click handler casts items
     * according to this value, so it must always match the adapter most recently given to the
     * grid.
     */
    private int TYPESEL = GANJIAN;//选择的是哪个类型；0为杆件（支柱）；1为标志；2为其他；

    /**
     * Separate from isFirstLoc: it is true only until the first fix of this activity instance. The
     * first fix loads poles directly, and later fixes go through the Handler.
     */
    private boolean isFirst = true;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_supervisor_breakdown;
    }

    @Override
    protected void initViews() {

        //界面类型，取值0或1
        interfaceType = getIntent().getIntExtra("InterfaceType", 0);

        // Runs once at startup. The order matters: views must exist before listeners are attached,
        // and the Handler must exist before a location fix can post message 1 to it.
        ActionBar.setTitle("故障上传");
        setBackAction();

        // Checks rb_one before any change listener is attached, so this initial check does not
        // start a load.
        initView();

        initHandler();

        initBaidu();

        // Attached after initView, so the radio group's initial check() does not reach the change
        // listener.
        initListener();

        // The dialog stays visible until the first fix triggers a load, and that load's reply,
        // failure or early exit dismisses it.
        progressDialog = MyProgressDialog.show(this);
    }


    /**
     * 初始化控件
     */
    private void initView() {
        rg_all = (RadioGroup) findViewById(R.id.rg_all);
        rg_all.check(R.id.rb_one);
        // Set by hand because no change listener has run yet. The first load after a fix is the
        // pole load, which matches this label.
        rg_checked = "标杆";

        gridView = (GridView) findViewById(R.id.GridView1);

        map_seach_tv = (TextView) findViewById(R.id.map_seach_tv);
        iv_positioning = (ImageView) findViewById(R.id.iv_positioning);
        iv_slide = (ImageView) findViewById(R.id.iv_slide);

        search = (SeachView) findViewById(R.id.search);

        content_ll = (LinearLayout) findViewById(R.id.content_ll);
    }

    private void initBaidu() {

        // Must run before the MapView's map is used below.
        SDKInitializer.initialize(getApplicationContext());

        mMapView = (MapView) findViewById(R.id.map);
        //去掉百度地图logo
        mMapView.removeViewAt(1);
        // The map's first child receives touches. Returning false leaves the map's own gesture
        // handling intact.
        mMapView.showZoomControls(false);
        // 在touch中对地图的滚动处理，不在gridView中处理
        mMapView.getChildAt(0).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // While a finger drags the map, the parent is told not to intercept, so an
                // enclosing scroll container cannot take over the pan. UP and CANCEL hand control
                // back to the parent.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        //滑动时禁止父控件拦截事件
                        mMapView.requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_OUTSIDE:
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        //允许父控件拦截事件
                        mMapView.requestDisallowInterceptTouchEvent(false);
                        break;
                }
                return false;
            }
        });
        mBaiduMap = mMapView.getMap();
        // A tap on empty map hides any open info window. POI taps are not consumed.
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                mBaiduMap.hideInfoWindow();
            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                return false;
            }
        });

        // Each marker's title holds the JSON of its model, written by getMarketList or
        // other_area_do. The title is parsed back here, the item is checked against its status,
        // and then it is forwarded. Both interfaceType branches behave the same way.
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            public boolean onMarkerClick(final Marker marker) {
                // Raises the marker above overlapping markers before the click is handled.
                marker.setToTop();
                final String title = marker.getTitle();
                JSONObject jb = null;
                try {
                    jb = new JSONObject(title);
                    if (interfaceType == 0) {//跳转到上报页面
                        // With "其他" checked, markers come from other_area_do and are
                        // OtherAreaModel. With "标杆" or "标志" checked, markers come from
                        // getMarketList and are PoleAreaModel.
                        if ("其他".equals(rg_checked)) {
                            OtherAreaModel otherAreaModel = ParseHelper.getModel(jb, OtherAreaModel.class);
                            // Status "4" or "2" shows the "已上传" toast and status "5" shows "已撤销".
                            // Any other status opens the report screen.
                            if ("4".equals(otherAreaModel.status) || "2".equals(otherAreaModel.status)) {
                                Toast.makeText(baseActivity, "已上传", Toast.LENGTH_SHORT).show();
                                return false;
                            }
                            if ("5".equals(otherAreaModel.status)) {
                                Toast.makeText(baseActivity, "已撤销", Toast.LENGTH_SHORT).show();
                                return false;
                            }
                            // Passes the raw marker title unchanged, so the target screen receives
                            // the same JSON that was stored on the marker.
                            jump("OtherAreaModel", title, SelectReportActivity.class);
                        } else {
                            PoleAreaModel poleAreaModel = ParseHelper.getModel(jb, PoleAreaModel.class);
                            if ("4".equals(poleAreaModel.status) || "2".equals(poleAreaModel.status)) {
                                Toast.makeText(baseActivity, "已上传", Toast.LENGTH_SHORT).show();
                                return false;
                            }
                            if ("5".equals(poleAreaModel.status)) {
                                Toast.makeText(baseActivity, "已撤销", Toast.LENGTH_SHORT).show();
                                return false;
                            }
                            jump("PoleAreaModel", title, SelectReportActivity.class);
                        }

                    } else if (interfaceType == 1) {//同样跳转到上报页面
                        if ("其他".equals(rg_checked)) {
                            OtherAreaModel otherAreaModel = ParseHelper.getModel(jb, OtherAreaModel.class);
                            if ("4".equals(otherAreaModel.status) || "2".equals(otherAreaModel.status)) {
                                Toast.makeText(baseActivity, "已上传", Toast.LENGTH_SHORT).show();
                                return false;
                            }
                            if ("5".equals(otherAreaModel.status)) {
                                Toast.makeText(baseActivity, "已撤销", Toast.LENGTH_SHORT).show();
                                return false;
                            }
                            jump("OtherAreaModel", title, SelectReportActivity.class);
                        } else {
                            PoleAreaModel poleAreaModel = ParseHelper.getModel(jb, PoleAreaModel.class);
                            if ("4".equals(poleAreaModel.status) || "2".equals(poleAreaModel.status)) {
                                Toast.makeText(baseActivity, "已上传", Toast.LENGTH_SHORT).show();
                                return false;
                            }
                            if ("5".equals(poleAreaModel.status)) {
                                Toast.makeText(baseActivity, "已撤销", Toast.LENGTH_SHORT).show();
                                return false;
                            }
                            jump("PoleAreaModel", title, SelectReportActivity.class);
                        }

                    }
                } catch (JSONException e) {
                    // An unparseable title is only logged and the click does nothing.
                    e.printStackTrace();
                }
                return false;
            }

        });

        // Normal地图 MAP_TYPE_NORMAL = 1
        mBaiduMap.setMapType(1);

        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);

        // 定位初始化
        mLocClient = new LocationClient(getApplicationContext());
        // The location listener must be registered before start(), or the first fixes are not
        // delivered to it.
        mSearch = GeoCoder.newInstance();
        mLocClient.registerLocationListener(myListener);

        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        // bd09ll coordinates are the ones the Baidu map expects, so a fix can be used as a map
        // position with no conversion.
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setIsNeedAddress(true);
        // Asks for a fix every 1000 ms. The listener stops the client after the first fix it uses,
        // and the positioning button starts it again.
        option.setScanSpan(1000);
        option.setIsNeedLocationPoiList(true);
        mLocClient.setLocOption(option);
        mLocClient.start();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Clears all markers and reloads for the checked type, reading the label straight from the
        // checked button.
        super.onNewIntent(intent);

        if (mBaiduMap != null) {
            mBaiduMap.clear();
        }

        rg_checked = ((RadioButton) rg_all.findViewById(rg_all.getCheckedRadioButtonId())).getText().toString();//得到选择的内容

        if (interfaceType == 0 || interfaceType == 1) {

            switch (rg_checked) {
                case "标杆"://杆件
                    pole_area_do();
                    // The load starts asynchronously. This adapter is built only when none exists
                    // yet; otherwise the existing one is notified.
                    if (mapGvAdapter == null) {
                        mapGvAdapter = new MapGvAdapter(this, poleAreaModelList);
                        gridView.setAdapter(mapGvAdapter);
                    } else {
                        mapGvAdapter.notifyDataSetChanged();
                    }

                    break;
                case "标志"://标志
                    signs_area_do();
                    if (mapGvAdapterSign == null) {
                        mapGvAdapterSign = new MapGvAdapterSign(this, areaSignsModelList);
                        gridView.setAdapter(mapGvAdapterSign);
                    } else {
                        mapGvAdapterSign.notifyDataSetChanged();
                    }

                    break;
                // "标线" has no loader, so only the map is cleared.
                case "标线"://标线
                    break;
                case "其他"://其他
                    other_area_do();

                    break;
                default:
                    break;
            }

        }


    }

    /**
     * 监听
     */
    private void initListener() {
        // Grid clicks mirror the marker rules: status "2" or "4" shows "已上传", status "5" shows
        // "已撤销", and otherwise the item is serialized with Gson and passed on under a key that
        // names its model type.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (TYPESEL) {
                    case GANJIAN:

                        // Safe only while TYPESEL says GANJIAN. The pole loader sets the poles
                        // adapter and TYPESEL = GANJIAN in the same step.
                        PoleAreaModel p = (PoleAreaModel) parent.getItemAtPosition(position);
                        if (interfaceType == 0) {
                            if ("4".equals(p.status) || "2".equals(p.status)) {
                                Toast.makeText(baseActivity, "已上传", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            if ("5".equals(p.status)) {
                                Toast.makeText(baseActivity, "已撤销", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            jump("PoleAreaModel", new Gson().toJson(p), SelectReportActivity.class);
                        } else if (interfaceType == 1) {
                            if ("4".equals(p.status) || "2".equals(p.status)) {
                                Toast.makeText(baseActivity, "已上传", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            if ("5".equals(p.status)) {
                                Toast.makeText(baseActivity, "已撤销", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            jump("PoleAreaModel", new Gson().toJson(p), SelectReportActivity.class);
                        }

                        break;

                    case BIAOZHI:
                        SignsNewBean.SignsByAreaBean.ListBean s = (SignsNewBean.SignsByAreaBean.ListBean) parent.getItemAtPosition(position);
                        if (interfaceType == 0) {
                            if ("4".equals(s.getStatus()) || "2".equals(s.getStatus())) {
                                Toast.makeText(baseActivity, "已上传", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            if ("5".equals(s.getStatus())) {
                                Toast.makeText(baseActivity, "已撤销", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // Sign items are sent under "SignAreaModel", which the report screen
                            // must read under that key.
                            jump("SignAreaModel", new Gson().toJson(s), SelectReportActivity.class);
                        } else if (interfaceType == 1) {
                            if ("4".equals(s.getStatus()) || "2".equals(s.getStatus())) {
                                Toast.makeText(baseActivity, "已上传", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            if ("5".equals(s.getStatus())) {
                                Toast.makeText(baseActivity, "已撤销", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            jump("SignAreaModel", new Gson().toJson(s), SelectReportActivity.class);
                        }

                        break;

                    case QITA:
                        Log.i("***poleAreaModelList**", otherAreaList.size() + "");
                        break;
                }
            }
        });
        // Filters the list already loaded for the visible area. It does not send a new request.
        map_seach_tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //在当前显示地图中搜索符合条件的杆件
                SearchgetImg_do(search.getText().toString());
            }
        });
        iv_positioning.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Resetting the flag makes the next fix re-centre the map. Because isFirst is
                // already false by then, that fix posts message 1, which reloads the checked type.
                isFirstLoc = true;
                //显示加载进度
                if (progressDialog != null) {
                    progressDialog.show();
                }
                // Old markers are removed at once. The reload after the fix draws new ones.
                mBaiduMap.clear();
                mLocClient.start();
            }
        });
        iv_slide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Any change of type clears every marker first, then the loader for the new label
        // repopulates the map and the grid.
        rg_all.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                if (mBaiduMap != null) {
                    mBaiduMap.clear();
                }

                //获取选中RadioButton的文本
                RadioButton radioButton = (RadioButton) group.findViewById(checkedId);
                // The label, not the id, is stored. This lets the loaders compare it with the
                // label they captured and so detect stale replies.
                String rb_checked = radioButton.getText().toString();
                rg_checked = rb_checked;

                if (interfaceType == 0 || interfaceType == 1) {
                    switch (rg_checked) {
                        case "标杆"://杆件
                            pole_area_do();
                            break;

                        case "标志"://标志
                            signs_area_do();
                            break;

                        case "标线"://标线

                            break;

                        case "其他"://其他
                            other_area_do();

                            break;

                        default:
                            break;
                    }
                }

            }
        });
    }

    /**
     * 在当前地图上查找杆件
     *
     * @param address
     */
    private void SearchgetImg_do(String address) {

        // Matches by substring on typeName for poles and on the type name for signs. For example,
        // searching "A" keeps "A1" and drops "B2", and an empty query keeps every item because
        // contains("") is always true.
        switch (TYPESEL) {

            case GANJIAN://杆件类型

                if (poleAreaModelList != null) {
                    Log.i("poleAreaModelList***", poleAreaModelList.size() + "");
                    // Reuses the one list object. The old matches are cleared before the new pass
                    // fills it.
                    if (newpolelist != null && !newpolelist.isEmpty()) {
                        newpolelist.clear();
                    }
                    for (int i = 0; i < poleAreaModelList.size(); i++) {
                        if (poleAreaModelList.get(i).typeName.contains(address)) {
                            newpolelist.add(poleAreaModelList.get(i));
                        }
                    }
                    // A new adapter replaces the grid's adapter. TYPESEL is unchanged because the
                    // item type is the same.
                    mapGvAdapter = new MapGvAdapter(this, newpolelist);
                    gridView.setAdapter(mapGvAdapter);

                }
                break;

            case BIAOZHI://标志类型

                if (areaSignsModelList != null) {
                    Log.i("poleAreaModelList***", areaSignsModelList.size() + "");
                    if (newsignslist != null && !newsignslist.isEmpty()) {
                        newsignslist.clear();
                    }
                    for (int i = 0; i < areaSignsModelList.size(); i++) {
                        if (areaSignsModelList.get(i).getType().getName().contains(address)) {
                            newsignslist.add(areaSignsModelList.get(i));
                        }
                    }
                    mapGvAdapterSign = new MapGvAdapterSign(this, newsignslist);
                    gridView.setAdapter(mapGvAdapterSign);

                }

                break;

            case QITA://其他类型

                Log.i("***poleAreaModelList**", otherAreaList.size() + "");
                break;
        }

    }

    private void initHandler() {
        // Message 1 comes from a location fix after the first one and reloads the checked type.
        // Any case with no loader dismisses the dialog, because no reply will do it.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1: //显示相应的杆件数据
                        // With no label there is nothing to load. The dialog shown by the
                        // positioning button is closed here.
                        if (StringUtils.isEmpty(rg_checked)) {
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            return;
                        }

                        switch (rg_checked) {

                            case "标杆"://杆件
                                pole_area_do();

                                break;
                            case "标志"://标志
                                signs_area_do();

                                break;
                            case "标线"://标线
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                                break;
                            case "其他"://其他
                                other_area_do();

                                break;
                            default:
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                                break;
                        }
                        break;

                    // Only shows a toast asking the user to locate again.
                    case 2:
                        Toast.makeText(baseActivity, "请重新定位", Toast.LENGTH_SHORT).show();
                        break;

                }
            }
        };
    }


    /**
     * 杆件
     */
    private void getMarketList() {

        // Captures the label at request time so staleReply can detect a type change before the
        // reply arrives. This method is called only from the pole and sign loaders, after their
        // grid lists are set.
        final String checked = rg_checked;
        // Projects the screen corners to map coordinates. Point (0, 0) is the top-left corner and
        // the measured width and height give the bottom-right corner, so the top-left point
        // supplies the north and west edges and the bottom-right point supplies the south and east
        // edges.
        mLlTopLeft = mBaiduMap.getProjection().fromScreenLocation(new Point(0, 0));
        mLlBottomRight = mBaiduMap.getProjection().fromScreenLocation(new Point(mMapView.getMeasuredWidth(), mMapView.getMeasuredHeight()));
        lngF = mLlTopLeft.longitude;
        lngT = mLlBottomRight.longitude;
        latF = mLlBottomRight.latitude;
        latT = mLlTopLeft.latitude;
        // A corner that projects to exactly 0.0 on any axis aborts the request with the "请重试"
        // toast. For example, lngT of 0.0 skips the network call entirely.
        if (lngF== 0.0||lngT== 0.0||latF== 0.0||latT== 0.0){
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            Toast.makeText(this, "请重试", Toast.LENGTH_SHORT).show();
             return;
        }
        // The zoom parameter is always sent as "18", whatever the map's real zoom.
        OkHttpUtils.post()
                .addParams("appkey", LocationReadDataUtil.getAppkey(this))
                .addParams("zoom", "18")
                .addParams("latF", latF + "")
                .addParams("latT", latT + "")
                .addParams("lngF", lngF + "")
                .addParams("lngT", lngT + "")
                .url("http://app-server.example:8087/app/pole/area.do")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        Toast.makeText(baseActivity, "获取数据失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        if (response != null) {
                            Log.i("返回的数据111", response);
                            // A logged-out reply ends this screen before anything else is parsed.
                            if (LoginUtil.isLogOut(baseActivity, response)) {
                                finish();
                                return;
                            }

                            if (staleReply(checked)) {
                                return;
                            }
                            try {
                                JSONObject jb = new JSONObject(response);
                                // Reads the list under poleArea.list. A missing list returns after
                                // closing the dialog.
                                MarketList = ParseHelper.getModelList(jb, "poleArea.list", PoleAreaModel.class);
                                if (MarketList == null) {
                                    if (progressDialog != null) {
                                        progressDialog.dismiss();
                                    }
                                    return;
                                }
                                //定义Maker坐标点
                                double lat;
                                double lng;
                                View layoutView = null;
                                TextView textView = null;
                                for (int i = 0; i < MarketList.size(); i++) {
                                    PoleAreaModel marketList = MarketList.get(i);
                                    // Coordinates arrive as strings. A non-numeric value throws,
                                    // which ends the loop in the catch below, so the markers after
                                    // it are not drawn.
                                    lat = Double.parseDouble(marketList.baidulat);
                                    lng = Double.parseDouble(marketList.baidulon);
                                    //定义Maker坐标点
                                    LatLng point = new LatLng(lat, lng);

                                    ArrayList<BitmapDescriptor> giflist = new ArrayList<BitmapDescriptor>();
                                    // One view is inflated once and reused. Its background and
                                    // text are reset for each marker before a bitmap is made from
                                    // it.
                                    if (layoutView == null) {
                                        layoutView = LayoutInflater.from(baseActivity).inflate(R.layout.layout_baidu_options, null);
                                        textView = (TextView) layoutView.findViewById(R.id.textView);
                                    }
                                    // Status "3" uses marker3 and every other status uses marker4.
                                    if ("3".equals(marketList.status)) {
                                        textView.setBackgroundResource(R.mipmap.marker3);
                                        // The literal string "null" in quantity is shown as 0. Any
                                        // other value is shown as it stands.
                                        textView.setText(("null".equals(marketList.quantity) ? 0 : marketList.quantity) + "");
                                        giflist.add(BitmapDescriptorFactory.fromBitmap(BMapUtil.getBitmapFromView(layoutView)));
                                    } else {
                                        textView.setBackgroundResource(R.mipmap.marker4);
                                        textView.setText(("null".equals(marketList.quantity) ? 0 : marketList.quantity) + "");
                                        giflist.add(BitmapDescriptorFactory.fromBitmap(BMapUtil.getBitmapFromView(layoutView)));
                                    }

                                    // The model's JSON becomes the marker title. The marker click
                                    // handler parses it back into a PoleAreaModel.
                                    JSONObject poleAreaJb = marketList.serializeToJSONObject();

                                    MarkerOptions option = new MarkerOptions().position(point).icons(giflist).title(poleAreaJb.toString()).zIndex(0);

                                    //生长动画
                                    option.animateType(MarkerOptions.MarkerAnimateType.drop)
                                            .period(20).perspective(true);
                                    //在地图上添加Marker，并显示
                                    mBaiduMap.addOverlay(option);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // The dialog is closed whether or not parsing succeeded.
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }

                    }
                });
    }

    /**
     * 标志
     */
    private void signs_area_do() {

        // Loads signs for the viewport into the grid and then calls getMarketList to draw the
        // markers. The markers on the map in this mode are therefore PoleAreaModel.
        final String checked = rg_checked;
        mLlTopLeft = mBaiduMap.getProjection().fromScreenLocation(new Point(0, 0));
        mLlBottomRight = mBaiduMap.getProjection().fromScreenLocation(new Point(mMapView.getMeasuredWidth(), mMapView.getMeasuredHeight()));
        lngF = mLlTopLeft.longitude;
        lngT = mLlBottomRight.longitude;
        latF = mLlBottomRight.latitude;
        latT = mLlTopLeft.latitude;
        if (lngF== 0.0||lngT== 0.0||latF== 0.0||latT== 0.0){
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            Toast.makeText(this, "请重试", Toast.LENGTH_SHORT).show();
            return;
        }
        OkHttpUtils.post()
                .addParams("appkey", LocationReadDataUtil.getAppkey(this))
                .addParams("zoom", "18")
                .addParams("latF", latF + "")
                .addParams("latT", latT + "")
                .addParams("lngF", lngF + "")
                .addParams("lngT", lngT + "")
                .url("http://app-server.example:8087/app/signs/areaType.do")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        Toast.makeText(baseActivity, "获取数据失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        if (response != null) {
                            Log.i("返回的数据222", response);
                            if (LoginUtil.isLogOut(baseActivity, response)) {
                                finish();
                                return;
                            }

                            if (staleReply(checked)) {
                                return;
                            }
                            // Gson maps the whole reply. The grid is replaced only when the
                            // signsByArea status equals "000".
                            SignsNewBean signsBeans = new Gson().fromJson(response, SignsNewBean.class);
                            if (signsBeans.getSignsByArea().getStatus().equals("000")) {
                                areaSignsModelList = signsBeans.getSignsByArea().getList();
                                if (areaSignsModelList == null) {
                                    if (progressDialog != null) {
                                        progressDialog.dismiss();
                                    }
                                    return;
                                }
                                // Sets the adapter and TYPESEL together so that grid clicks cast
                                // items as sign beans.
                                mapGvAdapterSign = new MapGvAdapterSign(SupervisorBreakdownActivity.this, areaSignsModelList);
                                gridView.setAdapter(mapGvAdapterSign);
                                TYPESEL = BIAOZHI;
                            }

                            // Runs after the status check, so markers are requested even when the
                            // sign list was not replaced.
                            getMarketList();
                        }
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }

                    }
                });
    }

    /**
     * 杆件
     */
    private void pole_area_do() {

        // Loads poles for the viewport into the grid, then chains to getMarketList for the
        // markers. Both requests use the same bounds computed here, because getMarketList
        // recomputes them from the same map state.
        final String checked = rg_checked;
        mLlTopLeft = mBaiduMap.getProjection().fromScreenLocation(new Point(0, 0));
        mLlBottomRight = mBaiduMap.getProjection().fromScreenLocation(new Point(mMapView.getMeasuredWidth(), mMapView.getMeasuredHeight()));
        lngF = mLlTopLeft.longitude;
        lngT = mLlBottomRight.longitude;
        latF = mLlBottomRight.latitude;
        latT = mLlTopLeft.latitude;
        if (lngF== 0.0||lngT== 0.0||latF== 0.0||latT== 0.0){
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            Toast.makeText(this, "请重试", Toast.LENGTH_SHORT).show();
            return;
        }
        OkHttpUtils.post()
                .addParams("appkey", LocationReadDataUtil.getAppkey(this))
                .addParams("zoom", "18")
                .addParams("latF", latF + "")
                .addParams("latT", latT + "")
                .addParams("lngF", lngF + "")
                .addParams("lngT", lngT + "")
                .url("http://app-server.example:8087/app/pole/areaType.do")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        Toast.makeText(baseActivity, "获取数据失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        if (response != null) {
                            Log.i("返回的数据111", response);
                            if (LoginUtil.isLogOut(baseActivity, response)) {
                                finish();
                                return;
                            }

                            if (staleReply(checked)) {
                                return;
                            }
                            try {
                                JSONObject jb = new JSONObject(response);
                                // The grid list comes from poleByArea.list. The markers come from
                                // a separate endpoint in getMarketList.
                                poleAreaModelList = ParseHelper.getModelList(jb, "poleByArea.list", PoleAreaModel.class);
                                if (poleAreaModelList == null) {
                                    if (progressDialog != null) {
                                        progressDialog.dismiss();
                                    }
                                    return;
                                }
                                mapGvAdapter = new MapGvAdapter(SupervisorBreakdownActivity.this, poleAreaModelList);
                                gridView.setAdapter(mapGvAdapter);

                                // Set together with the adapter, so grid clicks cast items as
                                // PoleAreaModel.
                                TYPESEL = GANJIAN;
                                // Runs only when the list parsed. A JSON error skips the markers
                                // too.
                                getMarketList();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }

                    }
                });
    }

    /**
     * 其他
     */
    private void other_area_do() {

        // Loads "其他" items and draws one marker per item. The grid is left untouched.
        final String checked = rg_checked;
        mLlTopLeft = mBaiduMap.getProjection().fromScreenLocation(new Point(0, 0));
        mLlBottomRight = mBaiduMap.getProjection().fromScreenLocation(new Point(mMapView.getMeasuredWidth(), mMapView.getMeasuredHeight()));
        lngF = mLlTopLeft.longitude;
        lngT = mLlBottomRight.longitude;
        latF = mLlBottomRight.latitude;
        latT = mLlTopLeft.latitude;
        if (lngF== 0.0||lngT== 0.0||latF== 0.0||latT== 0.0){
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            Toast.makeText(this, "请重试", Toast.LENGTH_SHORT).show();
            return;
        }
        OkHttpUtils.post()
                .addParams("appkey", LocationReadDataUtil.getAppkey(this))
                .addParams("zoom", "18")
                .addParams("latF", latF + "")
                .addParams("latT", latT + "")
                .addParams("lngF", lngF + "")
                .addParams("lngT", lngT + "")
                .url("http://app-server.example:8087/app/other/area.do")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        Toast.makeText(baseActivity, "获取数据失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        if (response != null) {
                            if (LoginUtil.isLogOut(baseActivity, response)) {
                                finish();
                                return;
                            }

                            if (staleReply(checked)) {
                                return;
                            }
                            try {
                                JSONObject jb = new JSONObject(response);
                                // Reads otherArea.list. A null list closes the dialog and returns
                                // with TYPESEL unchanged.
                                otherAreaList = ParseHelper.getModelList(jb, "otherArea.list", OtherAreaModel.class);
                                if (otherAreaList == null) {
                                    if (progressDialog != null) {
                                        progressDialog.dismiss();
                                    }
                                    return;
                                }
                                //定义Maker坐标点
                                double lat;
                                double lng;
                                // Set before the loop, so it holds even if a coordinate fails to
                                // parse partway through.
                                TYPESEL = QITA;
                                for (int i = 0; i < otherAreaList.size(); i++) {
                                    lat = Double.parseDouble(otherAreaList.get(i).baidulat);
                                    lng = Double.parseDouble(otherAreaList.get(i).baidulon);
                                    //定义Maker坐标点
                                    LatLng point = new LatLng(lat, lng);
                                    ArrayList<BitmapDescriptor> giflist = new ArrayList<BitmapDescriptor>();
                                    // Status "3" uses the marker3 resource and all other statuses
                                    // use marker4. These icons carry no count text.
                                    if ("3".equals(otherAreaList.get(i).status)) {
                                        giflist.add(BitmapDescriptorFactory.fromResource(R.mipmap.marker3));
                                    } else {
                                        giflist.add(BitmapDescriptorFactory.fromResource(R.mipmap.marker4));
                                    }
                                    // The JSON title is parsed back into an OtherAreaModel by the
                                    // marker click handler while "其他" is checked.
                                    JSONObject otherAreajb = otherAreaList.get(i).serializeToJSONObject();

                                    MarkerOptions option = new MarkerOptions().position(point).icons(giflist).title(otherAreajb.toString()).zIndex(0).period(10);
                                    //生长动画
                                    option.animateType(MarkerOptions.MarkerAnimateType.drop);
                                    //在地图上添加Marker，并显示
                                    mBaiduMap.addOverlay(option);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Unlike the other loaders, the dialog is closed only when the reply
                            // is non-null.
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                        }
                    }
                });
    }

    /**
     * Puts the item JSON under the given key and adds interfaceType, so the target screen knows
     * both the model type and the screen mode.
     */
    private void jump(String key, String value, Class<?> cls) {
        Intent intent = new Intent(baseActivity, cls);
        Bundle extras = new Bundle();
        extras.putString(key, value);
        extras.putInt("interfaceType", interfaceType);
        intent.putExtras(extras);
        startActivity(intent);
    }

    /** A reply for another facility type than the one now checked closes the dialog and is dropped. */
    private boolean staleReply(String checked) {
        // Example: a pole request captures "标杆". If the user then checks "标志", the comparison
        // fails and the reply is dropped.
        if (checked.equals(rg_checked)) {
            return false;
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        return true;
    }

    /**
     * Stops fixes and releases the map. After mMapView is set to null, the location listener
     * ignores any late fix.
     */
    @Override
    protected void onDestroy() {
        // 退出时销毁定位
        mLocClient.stop();
        // The geocoder was created in initBaidu and must be destroyed here.
        mSearch.destroy();
        // 关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);
        // 在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        mMapView.onDestroy();
        mMapView = null;

        super.onDestroy();
    }

    /**
     * Forwards lifecycle calls to the MapView, as the Baidu map requires.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView.onResume ()，实现地图生命周期管理
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView.onPause ()，实现地图生命周期管理
        mMapView.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * 定位SDK监听函数
     */
    public class MyLocationListenner implements BDLocationListener {

        /**
         * Not part of the override set and never called here.
         */
        public void onReceivePoi(BDLocation arg0) {

        }

        // 获取定位的信息
        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不在处理新接收的位置
            if (location == null || mMapView == null) {
                // A null fix, or a fix after onDestroy has set mMapView to null, is ignored.
                return;
            }
            // This first location data uses direction 100. It is replaced a few lines below by
            // data using mCurrentDirection, which stays 0 in this class.
            MyLocationData data = new MyLocationData.Builder()
                    .accuracy(location.getRadius())// 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(100)
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(data);

            // Saves the fix into fields. Nothing in this class reads them afterwards.
            mCurrentLat = location.getLatitude();
            mCurrentLon = location.getLongitude();
            mCurrentAccracy = location.getRadius();
            locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(mCurrentDirection).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);

            // The viewport projection is needed by every loader. Without it the fix only updates
            // the location layer.
            if (mBaiduMap.getProjection() == null) {
                return;
            }


            // Only the first fix after startup or after the positioning button is used. The map
            // animates to it at zoom 19, and the client is stopped so further fixes do not keep
            // re-centring the map.
            if (isFirstLoc) {
                isFirstLoc = false;
                //设置地图中心点以及地图级别
                //  地图缩放级别zoom 3到21,值越大地图越详细
                LatLng ll = new LatLng(location.getLatitude(),
                        location.getLongitude());
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(ll).zoom(19.0f);
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory
                        .newMapStatus(builder.build()));
                mLocClient.stop();

                // The first fix of this activity loads poles one second later, after the animation
                // toward the fix has had time to run. Later fixes send message 1 instead.
                if (isFirst) {
                    isFirst = false;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pole_area_do();
                        }
                    }, 1000);

                } else {
                    // The Handler reloads whichever type is currently checked, so a re-locate
                    // keeps the user's current type.
                    Message msg = new Message();
                    msg.what = 1;
                    handler.sendMessage(msg);
                }
            }
        }

        /**
         * 连接热点时的回调
         */
        @Override
        public void onConnectHotSpotMessage(String s, int i) {

        }
    }

}
