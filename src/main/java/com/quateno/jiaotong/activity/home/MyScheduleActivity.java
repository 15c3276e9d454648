/*
 * Shows patrol history records as tracks on a Baidu map, filtered by day and by route through two
 * drop-down lists. initViews sets up the map and the location client, builds the two pop-ups, then
 * posts a history request. The response handler groups each record into mapTime (by formatted day)
 * and mapArea (by route) and fills the two option lists. Picking an option calls screening, which
 * intersects the two groups and draws each matching track as a coloured polyline with start and
 * end markers. The location listener centres the map on the first usable fix and then stops the
 * client.
 */
package com.quateno.jiaotong.activity.home;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.activity.loginhttp.LoginUtil;
import com.quateno.jiaotong.base.BaseActivity;
import com.quateno.jiaotong.http.OkHttpNetFromUtil;
import com.quateno.jiaotong.http.SPUtils;
import com.quateno.jiaotong.jsonParsing.ParseHelper;
import com.quateno.jiaotong.model.Patrol_history_Model;
import com.quateno.jiaotong.model.Patrol_patrolPos_Model;
import com.quateno.jiaotong.util.RandomUtilTest;
import com.quateno.jiaotong.util.StringUtils;
import com.quateno.jiaotong.widget.ActionBar;
import com.quateno.jiaotong.widget.RotatingImages;
import com.quateno.jiaotong.widget.SpinerPopWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyScheduleActivity extends BaseActivity {

    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.ri_time)
    RotatingImages riTime;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.ri_area)
    RotatingImages riArea;
    @BindView(R.id.map)
    MapView mMapView;

    /**
     * spinerPopWindow1 is the day drop-down backed by listsTime, and spinerPopWindow2 is the route
     * drop-down backed by listsArea; both are refreshed once the history response is grouped.
     */
    private SpinerPopWindow<String> spinerPopWindow1;
    private SpinerPopWindow<String> spinerPopWindow2;

    /**
     * Distinct formatted day strings, in the order they first appear in the response; every entry
     * is also a key of mapTime.
     */
    private ArrayList<String> listsTime;

    /**
     * Distinct route values from the response; screening replaces them with only the matched
     * records' routes whenever a day is selected.
     */
    private List<String> listsArea;

    private BaiduMap mBaiduMap;

    LocationClient mLocClient;
    /**
     * Measured map size, read on the first location callback that has a projection; 0 means not
     * yet measured.
     */
    private int width;
    private int height;

    public MyLocationListenner myListener = new MyLocationListenner();
    /**
     * Cleared on the first usable location, so the camera animates to a fix only once.
     */
    boolean isFirstLoc = true;


    @Override
    protected int setContentViewId() {
        return R.layout.activity_my_schedule;
    }

    @Override
    protected void initViews() {
        ActionBar.setTitle("我的行程");
        setBackAction();

        // initView must run before initDate, because the response handler writes into the maps and
        // lists that initView creates.
        initBaidu();
        initView();
        initDate();
        riTime.startTopBottom();
        riArea.startTopBottom();
    }

    private void initView() {
        // The grouping maps are created here rather than at their declaration, so they exist
        // before the request in initDate can complete.
        mapArea = new HashMap<String, List<Patrol_history_Model>>();
        mapTime = new HashMap<String, List<Patrol_history_Model>>();

        listsTime = new ArrayList<>();
        spinerPopWindow1 = new SpinerPopWindow<String>(this, listsTime, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Choosing a day clears the route text, so screening filters by that day alone and
                // rebuilds listsArea from the day's records.
                tvTime.setText(listsTime.get(position));
                tvArea.setText("");
                screening(tvTime.getText().toString(), tvArea.getText().toString());
                spinerPopWindow1.dismiss();
            }
        });


        listsArea = new ArrayList<>();

        spinerPopWindow2 = new SpinerPopWindow<String>(this, listsArea, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Choosing a route keeps the current day text, so both filters apply together.
                tvArea.setText(listsArea.get(position));
                screening(tvTime.getText().toString(), tvArea.getText().toString());
                spinerPopWindow2.dismiss();

            }
        });
    }

    private void initBaidu() {

        // Initialises the Baidu map SDK with the application context before the map and location
        // client are used.
        SDKInitializer.initialize(getApplicationContext());
        mMapView.removeViewAt(1);
        mMapView.showZoomControls(false);

        // While a finger drags on the map surface, the map's parents are told not to intercept, so
        // an enclosing scroll container does not take the gesture; on up or cancel they may
        // intercept again. Returning false leaves the event to the map itself.
        mMapView.getChildAt(0).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        //Touch map
                        mMapView.requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        //Release map
                        mMapView.requestDisallowInterceptTouchEvent(false);
                        break;
                }
                return false;
            }
        });

        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        // Enables the my-location layer that the listener's setMyLocationData calls draw into.
        mBaiduMap.setMyLocationEnabled(true);

//定位初始化
        mLocClient = new LocationClient(getApplicationContext());
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();

        option.setOpenGps(true);// 打开gps
        // bd09ll matches the Baidu coordinates (baidulat/baidulon) that screening draws.
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setIsNeedAddress(true);//获取当前位置的地址
        // Requests a location every 1000 ms; the listener stops the client after the first usable
        // fix.
        option.setScanSpan(1000);
        option.setIsNeedLocationPoiList(true);//位置语义化的意思
        mLocClient.setLocOption(option);
        mLocClient.start();
    }

    /**
     * The same model objects appear in both maps: mapTime groups them by formatted day, mapArea by
     * route.
     */
    private Map<String, List<Patrol_history_Model>> mapTime;
    private Map<String, List<Patrol_history_Model>> mapArea;

    /**
     * Posts a JSON body with the appkey stored in SPUtils, day "3" and a page object (page 1,
     * showCount 999); the Handler receives the outcome.
     */
    private void initDate() {

        String url = "http://patrol-server.example:8087/app/patrol/history.do";
        String appkey = (String) SPUtils.get(baseActivity, "appkey", "");
        JSONObject json = new JSONObject();
        try {
            json.put("appkey", appkey);
            json.put("day", "3");
            JSONObject page = new JSONObject();
            page.put("currentPage", "1");
            page.put("showCount", "999");
            json.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpNetFromUtil.post(url, json.toString(), new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // what == 0 carries the response body in msg.obj; any other value carries text
                // that is shown as a toast.
                if (msg.what == 0) {
                    String data = (String) msg.obj;
                    // A logged-out response closes the activity before anything is parsed.
                    if (LoginUtil.isLogOut(baseActivity, data)) {
                        finish();
                        return;
                    }
                    Log.d("data", data);
                    List<Patrol_history_Model> list = ParseHelper.getModelList(data, "history", Patrol_history_Model.class);
                    for (int i = 0; i < list.size(); i++) {
                        Patrol_history_Model model = list.get(i);
                        // Each otime is formatted once and stored on the model, so the same string
                        // is both the mapTime key and the listsTime entry.
                        model.otimeStr = StringUtils.timestampToTime(model.otime);
                        // Get-or-create grouping: two records on the same day share one list, and
                        // that day is added to listsTime once.
                        List<Patrol_history_Model> models = mapTime.get(model.otimeStr);
                        if (models == null) {
                            models = new ArrayList<>();
                            mapTime.put(model.otimeStr, models);

                        }
                        models.add(model);
                        if (!listsTime.contains(model.otimeStr)) {
                            listsTime.add(model.otimeStr);
                        }
                        List<Patrol_history_Model> models1 = mapArea.get(model.route);
                        if (models1 == null) {
                            models1 = new ArrayList<>();
                            mapArea.put(model.route, models1);

                        }
                        models1.add(model);
                        if (!listsArea.contains(model.route)) {
                            listsArea.add(model.route);
                        }
                    }
                    // Lets both pop-ups show the options just added.
                    spinerPopWindow1.onRefresh();
                    spinerPopWindow2.onRefresh();
                } else {
                    showToast((String) msg.obj);
                }

            }
        });
    }

    /**
     * Opens the drop-down that matches the tapped text view, sized to that view's width, and
     * starts its paired RotatingImages animation.
     */
    @OnClick({R.id.tv_time, R.id.tv_area})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_time:
                spinerPopWindow1.setWidth(tvTime.getWidth());
                spinerPopWindow1.showAsDropDown(tvTime);
                riTime.startBottomTop();
                break;
            case R.id.tv_area:
                spinerPopWindow2.setWidth(tvArea.getWidth());
                spinerPopWindow2.showAsDropDown(tvArea);
                riArea.startBottomTop();
                break;
        }
    }

    /**
     * Builds result from the chosen day's group, or all groups when the day is empty, and models1
     * the same way for the route. It keeps each result record that equals one in models1, removing
     * the matched entry so it pairs only once. Example: day D holds A and B, route R holds B and
     * C, so models is [B]. It then draws each kept track.
     */
    private void screening(String time, String area) {
        // Removes the previous overlays, so only the current filter's tracks are shown.
        mBaiduMap.clear();
        List<Patrol_history_Model> result = new ArrayList<>();
        List<Patrol_history_Model> models1 = new ArrayList<>();
        List<Patrol_history_Model> models = new ArrayList<>();

        if (StringUtils.isNotEmpty(time)) {
            result.addAll(mapTime.get(time));
        } else {
            for (String key : mapTime.keySet()) {
                result.addAll(mapTime.get(key));
            }
        }
        if (StringUtils.isNotEmpty(area)) {
            models1.addAll(mapArea.get(area));
        } else {
            for (String key : mapArea.keySet()) {
                models1.addAll(mapArea.get(key));
            }
        }

        for (int i = 0; i < result.size(); i++) {
            for (int j = 0; j < models1.size(); j++) {
                if (result.get(i).equals(models1.get(j))) {
                    models.add(result.get(i));
                    models1.remove(j);
                    break;
                }
            }
        }

        // With a day selected, the route options become just the routes among the matched records,
        // so the route list offers only routes for that day.
        if (StringUtils.isNotEmpty(time)) {
            listsArea.clear();
            for (int i = 0; i < models.size(); i++) {
                if (!listsArea.contains(models.get(i).route)) {
                    listsArea.add(models.get(i).route);
                }
            }
        }


        for (int j = 0; j < models.size(); j++) {
            List<Patrol_patrolPos_Model> patrolPos = models.get(j).patrolPos;
            // Records with no positions are skipped; the markers below need at least one point.
            if (patrolPos.size() > 0) {
                final List<LatLng> points = new ArrayList<LatLng>();

                for (int i = 0; i < patrolPos.size(); i++) {
                    // -1 marks a coordinate not yet parsed; the string is parsed once and cached
                    // on the position, so later redraws reuse it. A malformed string throws
                    // NumberFormatException.
                    if (patrolPos.get(i).baidulonDouble == -1) {
                        patrolPos.get(i).baidulonDouble = Double.parseDouble(patrolPos.get(i).baidulon);
                    }
                    if (patrolPos.get(i).baidulatDouble == -1) {
                        patrolPos.get(i).baidulatDouble = Double.parseDouble(patrolPos.get(i).baidulat);
                    }
                    // LatLng takes latitude first, then longitude.
                    points.add(new LatLng(patrolPos.get(i).baidulatDouble, patrolPos.get(i).baidulonDouble));
                }
                List<Integer> colorsValues = new ArrayList<Integer>();
                // One random colour value, so each track is drawn in a single colour.
                colorsValues.add(RandomUtilTest.randomColor());

                PolylineOptions polylineOptions = new PolylineOptions()
                        .width(10).colorsValues(colorsValues)
                        .points(points);
                Polyline line = (Polyline) mBaiduMap.addOverlay(polylineOptions);

                // Start marker at the first position and end marker at the last; a one-point track
                // gets both markers at the same spot.
                LatLng latLng2 = new LatLng(patrolPos.get(0).baidulatDouble, patrolPos.get(0).baidulonDouble);
                BitmapDescriptor bitmap2 = BitmapDescriptorFactory
                        .fromResource(R.mipmap.start_point);
                MarkerOptions option2 = new MarkerOptions().position(latLng2)
                        .icon(bitmap2);
                mBaiduMap.addOverlay(option2);

                LatLng latLng3 = new LatLng(patrolPos.get(patrolPos.size() - 1).baidulatDouble, patrolPos.get(patrolPos.size() - 1).baidulonDouble);
                BitmapDescriptor bitmap3 = BitmapDescriptorFactory
                        .fromResource(R.mipmap.end_point);
                MarkerOptions option3 = new MarkerOptions().position(latLng3)
                        .icon(bitmap3);
                mBaiduMap.addOverlay(option3);
            }

        }
    }

    /**
     * Stops location updates and unregisters the listener before the map view is destroyed, so no
     * later fix writes to a torn-down map.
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

    /**
     * 定位SDK监听函数
     */
    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {

            // Ignores null fixes and callbacks that arrive after the map view is gone.
            if (location == null || mMapView == null)
                return;

//构造地图数据
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    .direction(100)
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);
//设置当前位置
            MyLocationData locData2 = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    .direction(0)
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            // This second call replaces the data set just above, so the location marker shows
            // direction 0.
            mBaiduMap.setMyLocationData(locData2);
            // Returns before the centring step while the projection is unavailable; isFirstLoc
            // stays true, so a later periodic fix retries.
            if (mBaiduMap.getProjection() == null) {
                return;
            }
            if (height == 0) {
                height = mMapView.getMeasuredHeight();
            }
            if (width == 0) {
                width = mMapView.getMeasuredWidth();
            }

            // On the first usable fix, animates to it at zoom 18 and stops the client, so no
            // further updates arrive.
            if (isFirstLoc) {
                isFirstLoc = false;
                LatLng ll = new LatLng(location.getLatitude(),
                        location.getLongitude());
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(ll).zoom(18.0f);
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory
                        .newMapStatus(builder.build()));
//把地图移动到定位点
                Message message = new Message();
                message.what = 1;
                mLocClient.stop();


            }
        }

        /**
         * Empty callbacks; POI and hotspot information is not used.
         */
        public void onReceivePoi(BDLocation poiLocation) {
        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {
        }
    }

}
