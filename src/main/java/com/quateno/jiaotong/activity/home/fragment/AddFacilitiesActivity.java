/*
 * Lets the user record a new traffic facility: it shows the device location on a Baidu map,
 * collects the address, facility type, remark, executing company, optional executor, estimated
 * completion date and one photo, then posts everything as a task. Each Baidu location fix updates
 * the current coordinates, and only the first fix supplies baiduLat/baiduLon, the address text
 * (via the handler) and the map zoom. Company and executor choices come from two HTTP lookups that
 * fill lists1 and lists2, which back two dropdown popups. On submit, isMeetConditions checks every
 * field in a fixed order, uploads the photo, and only on a successful upload calls task_xinzeng,
 * which sends the task and closes the screen when the server reports success.
 */
package com.quateno.jiaotong.activity.home.fragment;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;
import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.activity.loginhttp.LoginUtil;
import com.quateno.jiaotong.activity.service.LocationService;
import com.quateno.jiaotong.base.BaseActivity;
import com.quateno.jiaotong.http.Jiaotong_picture;
import com.quateno.jiaotong.http.MyCallBack;
import com.quateno.jiaotong.http.OkHttpNetFromUtil;
import com.quateno.jiaotong.jsonParsing.ParseHelper;
import com.quateno.jiaotong.model.BenchmarkSubmitModel;
import com.quateno.jiaotong.model.IncQueryModel;
import com.quateno.jiaotong.model.IncUserModel;
import com.quateno.jiaotong.model.NameId;
import com.quateno.jiaotong.model.SignSubmitModel;
import com.quateno.jiaotong.util.LocalUtls;
import com.quateno.jiaotong.util.LocationReadDataUtil;
import com.quateno.jiaotong.util.PopupWindows;
import com.quateno.jiaotong.util.StringUtils;
import com.quateno.jiaotong.widget.ActionBar;
import com.quateno.jiaotong.widget.PopupBottomWindow;
import com.quateno.jiaotong.widget.RadioGroupList;
import com.quateno.jiaotong.widget.RotatingImages;
import com.quateno.jiaotong.widget.SpinerPopWindow;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 交通设施增加
 */
public class AddFacilitiesActivity extends BaseActivity {
    /**
     * Request code passed to requestPermissions in getGPSData and matched again in
     * onRequestPermissionsResult.
     */
    private static final int BAIDU_READ_PHONE_STATE = 100;//定位权限请求

    private TextureMapView mMapView = null;

    /**
     * Registered with mLocClient in initViews, so it receives a fix about once a second while the
     * client runs.
     */
    public MyLocationListenner myListener = new MyLocationListenner();
    private MyLocationData locData;
    LocationClient mLocClient;
    private LocationService locationService;
    private BaiduMap mBaiduMap;
    /**
     * Overwritten on every fix and sent as lat/lon; while it is still 0.0 no fix has arrived, and
     * isMeetConditions refuses to submit.
     */
    private double mCurrentLat = 0.0;//百度定位纬度
    private double mCurrentLon = 0.0;//百度定位经度
    private float mCurrentAccracy;
    private int mCurrentDirection = 0;
    /**
     * Cleared on the first fix, so the address, baiduLat/baiduLon and the map animation are taken
     * from that fix only.
     */
    boolean isFirstLoc = true; // 是否首次定位
    private String address;
    private BMapManager mBMapManager;
    private Handler handler;
    GeoCoder mSearch = null;
    /**
     * Set to false by the handler once the address field has been filled automatically.
     */
    private boolean refresh = true;
    /**
     * Text of the checked radio button; task_xinzeng maps it to a numeric style code.
     */
    private String addressTypeName = null;
    private PopupWindow popupWindow;
    private static final int REQUEST_CODE_CAMERA = 111;
    private static final int REQUEST_CODE_PHOTO = 222;
    /**
     * Local path of the chosen photo, set in takeSuccess; isMeetConditions will not submit while
     * it is empty.
     */
    private String paoramaPictrue;
    /**
     * Shared click handler for the photo popup's buttons. It passes true to initTake for the
     * camera button and false for the album button.
     */
    private View.OnClickListener acceptItemClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Dismisses the popup before any branch runs, so every button closes it.
            popupWindow.dismiss();
            // 隐藏弹出窗口
            switch (v.getId()) {
                case R.id.toCamera://拍照
                    initTake(true);
                    break;
                case R.id.toPicature: //相册
                    initTake(false);
                    break;
                case R.id.cancel://取消
                    popupWindow.dismiss();
                    break;
            }
        }
    };
    private EditText comment;
    private EditText addr;
    private RadioGroupList streetOne;
    private TextView zhenmianTexView;
    private ImageView zhenmianImageView;
    private Button submit;
    /**
     * App Indexing API client.
     */
    private GoogleApiClient client;
    private BenchmarkSubmitModel benchmarkSubmitModel = new BenchmarkSubmitModel();
    private List<SignSubmitModel> signSubmitModels = new ArrayList<SignSubmitModel>();
    private TextView tv_implement_company;
    private TextView tv_executor;
    private RotatingImages ri_implement_company;
    private ArrayList<NameId> lists1;
    private List<IncUserModel> lists2;
    private SpinerPopWindow<NameId> spinerPopWindow1;
    private SpinerPopWindow<IncUserModel> spinerPopWindow2;
    /**
     * Ids chosen in the two dropdowns; shopId is sent as incid, and personId is sent as euserid
     * only when it is not null.
     */
    private String shopId;
    private String personId;
    private RotatingImages ri_executor;
    private double GPSLat = 0.0;
    private double GPSLon = 0.0;
    /**
     * Copied from the first Baidu fix only; a value of 0 blocks submission with the "location on"
     * message.
     */
    private double baiduLat = 0.0;
    private double baiduLon = 0.0;
    private TextView tv_time;
    private PopupBottomWindow popupBottomWindow;
    private Date dateTime;
    /**
     * Role read in initViews; role 4 uses its own company, shows the executor row and requires an
     * executor.
     */
    private int identity;
    private String signContent;
    private String time;
    /**
     * Its visibility is set in initView from identity: visible for role 4, gone otherwise.
     */
    @BindView(R.id.rl_executor)
    View rl_executor;


    @Override
    protected int setContentViewId() {
        // Layout inflated by BaseActivity; initViews looks up all views in it.
        return R.layout.activity_add_facilities;
    }

    /**
     * 初始化控件
     */
    @Override
    protected void initViews() {
        //判断角色
        identity = LocationReadDataUtil.getRole(baseActivity);
        ActionBar.setTitle("新增设施");
        setBackAction();
        // identity is assigned first because initView uses it to decide whether the executor row
        // is shown.
        initView();
        // Reads a last-known position when location is enabled; otherwise asks the user to open
        // the location settings.
        if (LocalUtls.isOPen(this)) {
            getGPSData();
        } else {
            openGps();
        }
        // The handler has to exist before mLocClient.start(), because the first fix posts the
        // address to it.
        initHandler();
        SDKInitializer.initialize(getApplicationContext());
        mMapView = (TextureMapView) findViewById(R.id.map);
        // Removes the map view's child at index 1; index 0 is the map surface, which receives the
        // touch listener below.
        mMapView.removeViewAt(1);
        // While a finger drags, parent views are kept from intercepting the gesture so the map can
        // pan; the block is lifted on up or cancel.
        mMapView.getChildAt(0).setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {

                    case MotionEvent.ACTION_MOVE:
                        mMapView.requestDisallowInterceptTouchEvent(true);
                        break;

                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        mMapView.requestDisallowInterceptTouchEvent(false);
                        break;

                    default:
                        break;

                }
                // Returning false leaves the event unconsumed, so the map still handles the
                // gesture itself.
                return false;
            }
        });

        mBaiduMap = mMapView.getMap();
        // Turns on the my-location layer that setMyLocationData draws into.
        mBaiduMap.setMyLocationEnabled(true);
        // 定位初始化
        mLocClient = new LocationClient(getApplicationContext());
        // 地址搜索
        mSearch = GeoCoder.newInstance();
        mLocClient.registerLocationListener(myListener);
        // Asks for bd09ll coordinates, an address string and POI list, with GPS enabled and a fix
        // every 1000 ms.
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true); // 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setIsNeedAddress(true);
        option.setScanSpan(1000);
        option.setIsNeedLocationPoiList(true);
        mLocClient.setLocOption(option);
        mLocClient.start();
        initListener();
        // lists1 must already exist (created in initView). Role 4 gets a single entry for its own
        // company and loads that company's staff; other roles load the company list from the
        // server.
        if (identity == 4) {
            //角色为4时只使用本企业的数据
            lists1.add(new NameId(LocationReadDataUtil.getCompany(this), LocationReadDataUtil.getIncid(this) + ""));
            inc_user(LocationReadDataUtil.getIncid(this) + "");
        } else {
            //其他角色通过inc_query.do接口获取所属企业
            inc_query_do();
        }
        // Puts both dropdown indicators in the closed state; they switch with startBottomTop when
        // a popup opens.
        ri_implement_company.startTopBottom();
        ri_executor.startTopBottom();
    }


    /**
     * Shows a confirm dialog; confirming opens the system location settings.
     */
    private void openGps() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setMessage("打开GPS");
        dialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 转到手机设置界面，用户设置GPS
                Intent intent = new Intent(
                        Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                // Request code 9 is matched in onActivityResult, which calls getGPSData again when
                // the user returns.
                startActivityForResult(intent, 9); // 设置完成后返回到原来的界面
                dialog.dismiss();
            }
        });
        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.create().show();
    }

    /**
     * Wires up the type radios, the photo picker, submit, both dropdowns and the date picker. It
     * must run after initView, which creates the popups it attaches listeners to.
     */
    private void initListener() {
        List<String> list = new ArrayList<>();
        list.add("标杆");
        list.add("标志");
        list.add("标线");
        list.add("窨井盖");
        list.add("其他");
        // The order of these labels matters only for display; task_xinzeng matches them by text.
        streetOne.genrateRadioButton(list);
        streetOne.setOnRadioGroupListener(new RadioGroupList.OnRadioGroupListener() {
            @Override
            public void onCheckedChanged(RadioButton checkedRadioButton) {
                // The choice is saved only here; with nothing checked, addressTypeName stays null
                // and validation stops at the type message.
                addressTypeName = checkedRadioButton.getText().toString();
            }
        });
        zhenmianImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPopupWindows();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isMeetConditions();
            }
        });
        tv_implement_company.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sizes the popup to the width of the text view it drops down from.
                spinerPopWindow1.setWidth(tv_implement_company.getWidth());
                spinerPopWindow1.showAsDropDown(tv_implement_company);
                ri_implement_company.startBottomTop();
            }
        });
        tv_executor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spinerPopWindow2.setWidth(tv_executor.getWidth());
                spinerPopWindow2.showAsDropDown(tv_executor);
                ri_executor.startBottomTop();
            }
        });
        // Keeps the date returned by the picker's OK button in dateTime.
        popupBottomWindow.setOnOkClickListener(new PopupBottomWindow.OnokClickListener() {
            @Override
            public void onOkClick(Date date) {
                dateTime = date;
            }
        });
        tv_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupBottomWindow.show();
            }
        });
        // Both dismiss listeners put the matching indicator back to its closed animation, whether
        // the popup closed through a selection or otherwise.
        spinerPopWindow1.setOnDismissListener(new PopupWindow.OnDismissListener() {


            @Override
            public void onDismiss() {
                ri_implement_company.startTopBottom();
            }
        });
        spinerPopWindow2.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ri_executor.startTopBottom();
            }
        });
    }

    /**
     * Looks up views and builds both dropdowns around lists1/lists2; later code adds items to
     * these same lists and calls onRefresh.
     */
    private void initView() {
        comment = (EditText) findViewById(R.id.comment);
        addr = (EditText) findViewById(R.id.addr);
        streetOne = (RadioGroupList) findViewById(R.id.addressType);
        zhenmianTexView = (TextView) findViewById(R.id.zhenmianTextView);
        zhenmianImageView = (ImageView) findViewById(R.id.zhenmianImageView);
        submit = (Button) findViewById(R.id.submit);

        tv_implement_company = (TextView) findViewById(R.id.tv_implement_company);
        tv_executor = (TextView) findViewById(R.id.tv_executor);
        //预计完成时间
        tv_time = (TextView) findViewById(R.id.tv_time);
        // Created here so that initViews and inc_query_do can fill it after the popup already
        // holds the reference.
        lists1 = new ArrayList<>();
        spinerPopWindow1 = new SpinerPopWindow<NameId>(this, lists1, new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long rowId) {
                // Shows the company name and keeps its id for the submission.
                tv_implement_company.setText(lists1.get(pos).name);
                shopId = lists1.get(pos).id;
                spinerPopWindow1.dismiss();
            }
        });
        lists2 = new ArrayList<>();

        spinerPopWindow2 = new SpinerPopWindow<>(this, lists2, new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long rowId) {
                tv_executor.setText(lists2.get(pos).name);
                personId = lists2.get(pos).userid;
                spinerPopWindow2.dismiss();
            }
        });
        ri_implement_company = (RotatingImages) findViewById(R.id.ri_implement_company);
        ri_executor = (RotatingImages) findViewById(R.id.ri_executor);
        popupBottomWindow = new PopupBottomWindow(this, tv_time);
        // Depends on identity, which initViews sets before calling this method.
        if (identity == 4) {
            rl_executor.setVisibility(View.VISIBLE);
        } else {
            rl_executor.setVisibility(View.GONE);
        }
    }

    /**
     * Returns false only when paoramaPictrue == "0" holds, and true otherwise; a false result
     * makes isMeetConditions show the storage-failure message.
     */
    private boolean saveImageToLocal() {
        if (paoramaPictrue == "0") {
            return false;
        }
        return true;
    }

    /**
     * 获取定位数据
     */
    private void getGPSData() {
        // If any of the three permissions is missing, it requests all three under
        // BAIDU_READ_PHONE_STATE and returns without reading a location.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    BAIDU_READ_PHONE_STATE);
            return;
        }

        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_COARSE);//低精度
        criteria.setAltitudeRequired(false);//无海拔要求
        criteria.setBearingRequired(false);//无方位要求
        criteria.setCostAllowed(true);//允许产生资费
        criteria.setPowerRequirement(Criteria.POWER_LOW);//低功耗

        // With true, only enabled providers are considered; a null result returns and leaves
        // GPSLat/GPSLon at 0.0.
        String provider = locationManager.getBestProvider(criteria, true);//获取最佳定位方式
        if (provider == null) {
            return;
        }
        Location location = locationManager.getLastKnownLocation(provider);//获取最后已知位置
        if (location != null) {
            if (location.getLongitude() + "" != null && location.getLatitude() + "" != null) {
                GPSLat = location.getLatitude();
                GPSLon = location.getLongitude();
                Log.d("data _ gps", "GPSLat:" + GPSLat + "__ GPSLon:" + GPSLon);

            }
        }
    }

    private void initHandler() {
        // Message what 1 carries the address under the key "address" and writes it into the
        // address field.
        handler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                super.handleMessage(message);
                if (message.what == 1) {
                    addr.setText(message.getData().getString("address"));
                    // Marks the field as filled, so later messages from onReceiveLocation are not
                    // posted.
                    refresh = false;
                }
            }
        };
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Builds the App Indexing client; it is connected in onStart and disconnected in onStop.
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }

    /**
     * App Indexing API 的页面描述
     */
    public Action getIndexApiAction() {
        // Describes this page as a completed view action for the App Indexing start and end calls.
        Thing object = new Thing.Builder()
                .setName("AddFacilities Page")
                .setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]"))
                .build();
        return new Action.Builder(Action.TYPE_VIEW)
                .setObject(object)
                .setActionStatus(Action.STATUS_TYPE_COMPLETED)
                .build();
    }

    /**
     * Baidu location callback; it updates the map marker and coordinates on every fix and handles
     * the first fix specially.
     */
    public class MyLocationListenner implements BDLocationListener {
        @Override
        public void onConnectHotSpotMessage(String s, int i) {

        }

        /**
         * 定位请求回调函数
         *
         * @param location 定位结果
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不在处理新接收的位置
            if (location == null || mMapView == null) {
                return;
            }
            // Sets the marker with direction 100; locData below is applied right after with
            // mCurrentDirection, so the second value is what remains.
            MyLocationData data = new MyLocationData.Builder()
                    .accuracy(location.getRadius()) // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(100).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(data);
            mCurrentLat = location.getLatitude();
            mCurrentLon = location.getLongitude();
            mCurrentAccracy = location.getRadius();
            locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                            // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(mCurrentDirection).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);
            // Runs once: it stores the Baidu coordinates and address, posts the address when
            // refresh is still true, and zooms the map to 18 around the fix.
            if (isFirstLoc) {
                isFirstLoc = false;
                LatLng ll = new LatLng(location.getLatitude(),
                        location.getLongitude());
                address = location.getAddrStr();

                baiduLat = location.getLatitude();
                baiduLon = location.getLongitude();

                Log.d("addr", location.getAddrStr() + "__");
                // The address is posted only when getAddrStr returned text; otherwise the user has
                // to type it.
                if (address != null && address != "") {
                    if (refresh) {
                        Message msg = new Message();
                        msg.what = 1;
                        Bundle bun = new Bundle();
                        bun.putString("address", address);
                        msg.setData(bun);
                        handler.sendMessage(msg);
                    }
                }

                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(ll).zoom(18.0f);
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory
                        .newMapStatus(builder.build()));
            }
        }


        public void onReceivePoi(BDLocation poiLocation) {
        }


    }
    /**
     * Opens the camera/album popup anchored at the bottom; its buttons go to acceptItemClick.
     */
    private void startPopupWindows() {
        popupWindow = new PopupWindows(this, acceptItemClick);
        popupWindow.showAtLocation((View) findViewById(R.id.zhenmianTextView), Gravity.BOTTOM, 0, 0);
    }
    @Override
    public void onStart() {
        super.onStart();
        client.connect();
        mBaiduMap.setMyLocationEnabled(true);
        // Restarts location updates when returning to the screen if the client was stopped.
        if (!mLocClient.isStarted())
            mLocClient.start();
        AppIndex.AppIndexApi.start(client, getIndexApiAction());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResult) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResult);
        if (requestCode == BAIDU_READ_PHONE_STATE) {//定位权限请求
            // Only the first result entry is checked, and only a denial is acted on, with a toast.
            if (grantResult.length == 0 || grantResult[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(getApplicationContext(), "获取位置权限失败，请手动开启", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 获取公司列表
     */
    private void inc_query_do() {
        // POSTs the appkey; the response's "list" array holds the companies for dropdown one.
        OkHttpUtils.post()//
                .url("http://traffic-api.example:8087/app/inc/query.do")//
                .addParams("appkey", LocationReadDataUtil.getAppkey(this))
                .build()//
                .execute(new MyCallBack(this) {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(baseActivity, "获取公司列表失败，请重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // If LoginUtil reports a logged-out response, the screen closes without
                        // parsing.
                        if (LoginUtil.isLogOut(baseActivity, response)) {
                            finish();
                            return;
                        }
                        JSONArray array = null;
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            array = jsonObject.getJSONArray("list");

                        } catch (JSONException e) {
                            e.printStackTrace();
                            return;
                        }
                        // Converts each IncQueryModel to a NameId (incid to id, name to name). The
                        // list is cleared first so a repeated call does not add duplicates.
                        List<IncQueryModel> lstinc_query = ParseHelper.getModelList(array, IncQueryModel.class);
                        lists1.clear();
                        for (int i = 0; i < lstinc_query.size(); i++) {
                            NameId nameId = new NameId();
                            nameId.id = lstinc_query.get(i).incid;
                            nameId.name = lstinc_query.get(i).name;
                            lists1.add(nameId);
                        }
                        // Tells the dropdown that lists1 has changed.
                        spinerPopWindow1.onRefresh();
                    }
                });
    }

    /**
     * 获取施工人员列表
     */
    private void inc_user(String incid) {
        // Builds a body like {"appkey":…,"incid":["12"],"role":["6"]} for the company's staff
        // query.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appkey", LocationReadDataUtil.getAppkey(this));
            JSONArray yes = new JSONArray();
            yes.put(incid + "");
            JSONArray roles = new JSONArray();
            roles.put("6");
            jsonObject.put("incid", yes);
            jsonObject.put("role", roles);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // OkHttpNetFromUtil reports back through this handler: what 0 carries the response body
        // and any other value carries a message to show.
        OkHttpNetFromUtil.post("http://traffic-api.example:8087/app/inc/user.do", jsonObject.toString(), new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0) {
                    String response = (String) msg.obj;
                    if (LoginUtil.isLogOut(AddFacilitiesActivity.this, response)) {
                        finish();
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String temp = jsonObject.getJSONArray("list").toString();
                        // Cuts the first and last characters of the serialized list, so a response
                        // list of [[{…},{…}]] is read as the inner array [{…},{…}].
                        temp = temp.substring(1, temp.length() - 1);
                        JSONArray arrar = new JSONArray(temp);
                        // Users are added to lists2 without clearing it first; any parse error is
                        // caught and ignored.
                        if (arrar != null) {
                            for (int i = 0; i < arrar.length(); i++) {
                                JSONObject obj = arrar.optJSONObject(i);
                                IncUserModel user = ParseHelper.getModel(obj, IncUserModel.class);
                                lists2.add(user);
                            }
                            spinerPopWindow2.onRefresh();
                        }
                    } catch (Exception e) {

                    }
                } else {
                    showToast((String) msg.obj);
                }
            }
        });
    }

    /**
     * 判断是否符合提交的条件
     */
    private void isMeetConditions() {
        // Checks run in this order: address, type, remark, company, executor (role 4 only), date,
        // both coordinates, photo. The first missing item shows its message and stops.
        if (StringUtils.isEmpty(addr.getText().toString())) {
            Toast.makeText(this, "请输入新增设施所在位置", Toast.LENGTH_SHORT).show();
            return;
        }
        if (StringUtils.isEmpty(addressTypeName)) {
            Toast.makeText(this, "请输入新增类型", Toast.LENGTH_SHORT).show();
            return;
        }
        if (StringUtils.isEmpty(comment.getText().toString())) {
            Toast.makeText(this, "请输入标杆备注", Toast.LENGTH_SHORT).show();
            return;
        }
        if (StringUtils.isEmpty(tv_implement_company.getText().toString())) {
            Toast.makeText(this, "请输入执行公司", Toast.LENGTH_SHORT).show();
            return;
        }
        if (identity == 4) {
            if (StringUtils.isEmpty(tv_executor.getText().toString())) {
                Toast.makeText(this, "请输入施工人", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        if (StringUtils.isEmpty(tv_time.getText().toString())) {
            Toast.makeText(this, "请输入预估完成时间", Toast.LENGTH_SHORT).show();
            return;

        }
        // baiduLat comes only from the first Baidu fix, while mCurrentLat is checked next because
        // it follows every fix.
        if (baiduLat == 0) {
            Toast.makeText(this, "请确定定位已经开启了", Toast.LENGTH_SHORT).show();
            return;
        }
        if (mCurrentLat == 0) {
            Toast.makeText(this, "请确定Gps已经开启了", Toast.LENGTH_SHORT).show();
            return;
        }

        // The task is sent only from the upload callback, so an empty path or a failed upload
        // never reaches task_xinzeng.
        if (StringUtils.isNotEmpty(paoramaPictrue)) {
            if (saveImageToLocal()) {
                Jiaotong_picture.upload_benchmark_image(baseActivity, paoramaPictrue, new Jiaotong_picture.PictureCallback() {
                    @Override
                    public void getInstance(ArrayList<String> arrayList) {
                        // A null list ends here without sending; otherwise the first returned
                        // string becomes the task's file value.
                        if (arrayList == null) {
                            return;
                        }
                        task_xinzeng(arrayList.get(0));
                    }


                    @Override
                    public void failure() {
                        // On upload failure, only the progress dialog inherited from BaseActivity
                        // is closed.
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }

                    }
                });
            } else
                Toast.makeText(this, "图片储存失败", Toast.LENGTH_SHORT).show();
        } else
            Toast.makeText(this, "请确定图片已上传", Toast.LENGTH_SHORT).show();





    }

    /**
     * 提交
     */
    private void task_xinzeng(String parameter) {
        // Builds {"appkey", "time", "task":{…}}; euserid and file are included only when they are
        // non-null.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appkey", LocationReadDataUtil.getAppkey(this));
            JSONObject task = new JSONObject();
            task.put("baidulat", baiduLat);
            task.put("baidulon", baiduLon);
            task.put("content", comment.getText().toString());
            if (personId != null) {
                task.put("euserid", personId);
            }
            if (parameter != null) {
                task.put("file", parameter);
            }

            task.put("incid", shopId);
            task.put("lat", mCurrentLat);
            task.put("lon", mCurrentLon);
            task.put("roadname", addr.getText().toString());
            // Maps the type label to a code: 标杆→1, 标志→2, 标线→3, 窨井盖→4, 其他→5. isMeetConditions has
            // already made sure addressTypeName is not empty.
            switch (addressTypeName) {
                case "标杆":
                    task.put("style", "1");
                    break;
                case "标志":
                    task.put("style", "2");
                    break;
                case "标线":
                    task.put("style", "3");
                    break;
                case "窨井盖":
                    task.put("style", "4");
                    break;
                case "其他":
                    task.put("style", "5");
                    break;
            }
            // Adds a fixed time suffix to the picked date, so a picked "2020-01-02" is sent as
            // "2020-01-02 24:00:00 +0000".
            jsonObject.put("time", tv_time.getText().toString() + " 24:00:00 +0000");
            jsonObject.put("task", task);
        } catch (JSONException e) {
            e.printStackTrace();
            dismisProgressDialog();
        }
        // Posts the task; status "0" means success and closes the screen, any other status shows
        // the server's "comment" text.
        OkHttpNetFromUtil.post("http://traffic-api.example:8087/app/task/xinzeng.do", jsonObject.toString(), new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0) {
                    String response = (String) msg.obj;
                    if (LoginUtil.isLogOut(AddFacilitiesActivity.this, response)) {
                        finish();
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // status arrives as a string and is parsed to an int; a missing or
                        // non-numeric value falls into the catch and shows the retry message.
                        int status = Integer.parseInt(jsonObject.getString("status"));
                        if (status == 0) {
                            Toast.makeText(AddFacilitiesActivity.this, "发布成功", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            String msgContent = jsonObject.getString("comment");
                            Toast.makeText(AddFacilitiesActivity.this, msgContent, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(AddFacilitiesActivity.this, "请重试", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    showToast((String) msg.obj);
                }
                // Closes the progress dialog on every path except logout, which returns earlier.
                dismisProgressDialog();
            }
        });

    }

    @Override
    protected void onDestroy() {
        // 退出时销毁定位
        mLocClient.stop();
        // Stops updates before the map is destroyed, so no fix arrives for a map that no longer
        // exists.
        mSearch.destroy();
        // 关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        // A null mMapView makes onReceiveLocation return straight away for any fix that arrives
        // after destruction.
        mMapView = null;
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view follows the activity's resume and pause, as the map SDK's lifecycle
        // requires.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Ends the App Indexing action started in onStart before the client disconnects.
        AppIndex.AppIndexApi.end(client, getIndexApiAction());
        client.disconnect();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Code 9 is the return from the location settings started by openGps, so the last-known
        // location is read again.
        if (requestCode == 9) {
            // 从GPS设置界面返回
            getGPSData();
        } else if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            //添加图片返回
            if (data != null && requestCode == 1919) {
                // Only results from request code 1919 that carry data are used, and only the first
                // picked image.
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null) {
                    // Passes the path of the first image to takeSuccess.
                    takeSuccess(images.get(0).path);
                }
            }
        }
    }

    /**
     * Stores the photo path for submission, shows the image in place of the placeholder text, and
     * closes the picker popup if one exists.
     */
    public void takeSuccess(String pic) {
        paoramaPictrue = pic;
        ImagePicker.getInstance().getImageLoader().displayImage(this, pic, zhenmianImageView, 0, 0);
        zhenmianImageView.setVisibility(View.VISIBLE);
        zhenmianTexView.setVisibility(View.GONE);
        if (popupWindow != null)
            popupWindow.dismiss();
    }
}
