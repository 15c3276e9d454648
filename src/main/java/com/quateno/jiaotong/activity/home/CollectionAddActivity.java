/*
 * Collects one benchmark record with its attached signs and stores it in the local database. Two
 * location sources run side by side. A Baidu LocationClient feeds MyLocationListenner, which draws
 * the position on the map and takes the road name and bd09ll coordinates from the first fix that
 * carries an address. The platform LocationManager keeps GPSLat and GPSLon current through
 * locationListener. The benchmark spec and each sign come back from other activities through
 * onActivityResult, the two pictures come back through takeSuccess, and radio groups set the type
 * strings. saveDataToLocal checks all of these, inserts the benchmark and then each sign under the
 * same time string, and closes the activity.
 */
package com.quateno.jiaotong.activity.home;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.bumptech.glide.Glide;
import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.activity.service.LocationService;
import com.quateno.jiaotong.base.BaseActivity;
import com.quateno.jiaotong.db.DatabaseManager;
import com.quateno.jiaotong.model.BenchmarkSubmitModel;
import com.quateno.jiaotong.model.Sign;
import com.quateno.jiaotong.model.SignSubmitModel;
import com.quateno.jiaotong.util.LocalUtls;
import com.quateno.jiaotong.util.PopupWindows;
import com.quateno.jiaotong.util.StringUtils;
import com.quateno.jiaotong.util.SystemUtils;
import com.quateno.jiaotong.util.TimeUtils;
import com.quateno.jiaotong.widget.ActionBar;
import com.quateno.jiaotong.widget.RadioGroupList;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

public class CollectionAddActivity extends BaseActivity {

    /**
     * Result code that onActivityResult matches to read the returned bundle as a chosen benchmark
     * spec. Both request codes are 1, so returned data is told apart by result code alone, never
     * by request code.
     */
    public static final int getBenchmarkingSuccessCode=22222;
    public static final int getBenchmarkingRequestCode=1;

    /**
     * Result code that onActivityResult matches to read the returned bundle as one new sign, which
     * is appended to both signList and signSubmitModels.
     */
    public static final int getSignSuccessCode=33333;
    public static final int getSignRequestCode=1;

    /**
     * Pile number typed by the user. saveDataToLocal stores its text as direction_pileno, while
     * the plain pileno column is always saved as an empty string.
     */
    private EditText et_pileno;

    /**
     * Order matters here. initView must bind the widgets before initListener attaches to them, and
     * initHandler must create the handler before mLocClient.start(), because the first Baidu fix
     * sends to that handler without a null check.
     */
    @Override
    protected void initViews() {
        ActionBar.setTitle("标志/标杆采集");
        setBackAction();
        initView();
        // If GPS is off, the user is sent to the system settings, and getGPSData runs when the
        // user comes back from there (request code 9).
        if (LocalUtls.isOPen(this)) {
            getGPSData();
        }else{
            openGps();
        }

        initHandler();
        // 在使用SDK各组件之前初始化context信息，传入ApplicationContext
        SDKInitializer.initialize(getApplicationContext());
        mMapView = (TextureMapView) findViewById(R.id.map);
        mMapView.removeViewAt(1); //隐藏百度logo
        mBaiduMap = mMapView.getMap();
        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        // 定位初始化
        mLocClient = new LocationClient(getApplicationContext());
        mSearch = GeoCoder.newInstance();
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        // Address output is required, because the first fix, and any later one while no address is
        // set, reads getAddrStr() as the road name, and saving is blocked until that is non-null.
        option.setIsNeedAddress(true);
        // Asks for a Baidu fix every 1000 ms, so a fix that arrives without an address is followed
        // by another attempt about a second later.
        option.setScanSpan(1000);
        option.setIsNeedLocationPoiList(true);
        mLocClient.setLocOption(option);
        mLocClient.start();

        databaseManager=new DatabaseManager(this);

        initListener();
    }
    //打开GPS
    private void openGps(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("打开GPS");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(intent, 9);
                dialog.dismiss();
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
            }

        });
        // 設定完成後呼叫
        builder.create().show();
    }
    /**
     * Fills the radio groups and wires the buttons. Each group writes its choice into a String
     * field through its listener, and saveDataToLocal refuses to save while any of those fields is
     * still null or empty.
     */
    private void initListener(){
        //安全设施状态
        List<String> types=new ArrayList<>();
        // The safety choice is stored as security on the benchmark.
        types.add("正常");
        types.add("不正常");
        safetyType.genrateRadioButton(types);
        safetyType.setOnRadioGroupListener(new RadioGroupList.OnRadioGroupListener() {
            @Override
            public void onCheckedChanged(RadioButton radioButton) {
                safetyTypeName=radioButton.getText().toString();
                // Picking "正常" only hides the problem group. qusTypeName keeps whatever it last
                // held, and it is still required and saved.
                if("正常".equals(safetyTypeName)){
                    tv_qusType.setVisibility(View.GONE);
                    qusType.setVisibility(View.GONE);
                }else{
                    tv_qusType.setVisibility(View.VISIBLE);
                    qusType.setVisibility(View.VISIBLE);
                }
            }
        });
        safetyType.selected("正常");

        // Hidden again after selected("正常"), so the problem group starts hidden whatever happened
        // during that call.
        tv_qusType.setVisibility(View.GONE);
        qusType.setVisibility(View.GONE);
        //存在问题列表
        List<String> quses=new ArrayList<>();
        // The problem choices come from StringUtils.getBenchmarkingGetBug rather than being listed
        // here.
        quses.addAll(StringUtils.getBenchmarkingGetBug());
        qusType.genrateRadioButton(quses);
        qusType.setOnRadioGroupListener(new RadioGroupList.OnRadioGroupListener() {
            @Override
            public void onCheckedChanged(RadioButton radioButton) {
                qusTypeName=radioButton.getText().toString();
            }
        });
        qusType.selected("锈蚀");

        zhenmianTexView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // flag records which picture slot the popup serves. true sends the next picked
                // image to the panorama slot in takeSuccess, and false sends it to the nameplate
                // slot.
                flag=true;
                startPopupWindows();
            }
        });

        beimianTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flag=false;
                startPopupWindows();
            }
        });

        addSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both launches below use request code 1, so onActivityResult sorts what comes
                // back by result code.
                SystemUtils.jumpActivityForResult(CollectionAddActivity.this,SignActivity.class,getSignRequestCode);
            }
        });

        chooseBenchmarking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SystemUtils.jumpActivityForResult(CollectionAddActivity.this,ChooseBenchmarkingActivity.class,getBenchmarkingRequestCode);
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveDataToLocal();
            }
        });

        //街道四种情况
        List<String> addressType=new ArrayList<>();
        addressType.add("城市道路");
        addressType.add("城市高架");
        addressType.add("国省干道");
        addressType.add("桥梁上方");
        addressType.add("桥梁下方");
        // Five position types. The chosen one becomes posttype in saveDataToLocal.
        streetOne.genrateRadioButton(addressType);
        streetOne.setOnRadioGroupListener(new RadioGroupList.OnRadioGroupListener() {
            @Override
            public void onCheckedChanged(RadioButton radioButton) {
                addressTypeName=radioButton.getText().toString();
                // Only "国省干道" shows the up/down direction panel. Hiding the panel does not clear
                // directionTypeName, which is saved either way.
                if("国省干道".equals(addressTypeName))
                {
                    ll_direction.setVisibility(View.VISIBLE);
                }
                else
                {
                    ll_direction.setVisibility(View.GONE);
                }
            }
        });
        streetOne.selected("城市道路");

        //国省干道专用上下行
        List<String> direction_lists=new ArrayList<>();
        direction_lists.add("上行");
        direction_lists.add("下行");
        rgl_direction.genrateRadioButton(direction_lists);
        rgl_direction.setOnRadioGroupListener(new RadioGroupList.OnRadioGroupListener() {
            @Override
            public void onCheckedChanged(RadioButton radioButton) {
                directionTypeName=radioButton.getText().toString();
            }
        });
        rgl_direction.selected("上行");
    }


    /**
     * Binds every widget. It must run before initListener, and before any result arrives, because
     * both use these fields.
     */
    private void initView(){
        comment = (EditText) findViewById(R.id.comment);
        addr = (EditText) findViewById(R.id.addr);
        styleTextView = (TextView) findViewById(R.id.style);
        sizeTextView = (TextView) findViewById(R.id.size);
        shapeTextView = (TextView) findViewById(R.id.shape);
        bitmapImageView = (ImageView) findViewById(R.id.bitmap);
        bitmapTextTextView = (TextView) findViewById(R.id.bitmapText);
        tv_qusType=(TextView) findViewById(R.id.tv_qusType);
        streetOne = (RadioGroupList) findViewById(R.id.addressType);
        safetyType = (RadioGroupList) findViewById(R.id.safetyType);
        qusType = (RadioGroupList) findViewById(R.id.qusType);

        chooseBenchmarking = (RelativeLayout) findViewById(R.id.chooseBenchmarking);
        addSign = (Button) findViewById(R.id.addSign);
        zhenmianTexView = (TextView) findViewById(R.id.zhenmianTextView);
        beimianTextView = (TextView) findViewById(R.id.beimianTextView);
        zhenmianImageView = (ImageView) findViewById(R.id.zhenmianImageView);
        beimianImageView = (ImageView) findViewById(R.id.beimianImageView);
        signListView = (ListView) findViewById(R.id.signListView);
        // The adapter is given the signList field itself, not a copy. Items added in
        // onActivityResult or removed by a row's delete button therefore change the same list the
        // adapter reads.
        signAdapter=new SignAdapter(signList);
        signListView.setAdapter(signAdapter);

        submit = (Button) findViewById(R.id.submit);

        ll_direction=findViewById(R.id.ll_direction);
        rgl_direction=(RadioGroupList) findViewById(R.id.rgl_direction);
        et_pileno=(EditText) findViewById(R.id.et_pileno);
    }



    /**
     * The checks run in a fixed order, and the first failure shows a toast and returns without
     * writing anything. The order is address, position type, safety state, problem type, benchmark
     * spec (typeId), at least one sign, then the panorama picture. Only then is the benchmark row
     * inserted, followed by one row per sign.
     */
    private void saveDataToLocal(){
        // Saving is blocked until a Baidu fix has produced an address.
        if(address==null||address==""){
            Toast.makeText(this,"请等待定位成功！",Toast.LENGTH_SHORT).show();
            return;
        }
        if(addressTypeName==null||addressTypeName==""){
            Toast.makeText(this,"请选择位置类型！",Toast.LENGTH_SHORT).show();
            return;
        }
        if(safetyTypeName==null||safetyTypeName==""){
            Toast.makeText(this,"请选择设施状况！",Toast.LENGTH_SHORT).show();
            return;
        }
        if(qusTypeName==null||qusTypeName==""){
            Toast.makeText(this,"请选择存在问题类型！",Toast.LENGTH_SHORT).show();
            return;
        }
        // typeId is set only when the benchmark-choosing activity returns with
        // getBenchmarkingSuccessCode.
        if(typeId==null||typeId==""){
            Toast.makeText(this,"请添加产品规格！",Toast.LENGTH_SHORT).show();
            return;
        }

        // signList and signSubmitModels are added to and removed from together, so checking
        // signList also covers the models inserted below.
        if(signList.size()<=0){
            Toast.makeText(this,"请添加标志！",Toast.LENGTH_SHORT).show();
            return;
        }
        // A panorama path is set only through takeSuccess while flag is true.
        if(StringUtils.isEmpty(paoramaPictrue)){
            Toast.makeText(this,"请上传全景图！",Toast.LENGTH_SHORT).show();
            return;
        }
        // The same current-time string becomes the benchmark's signId and every sign's signid,
        // which ties the sign rows to this benchmark row.
        time= TimeUtils.getCurrTime();
        boolean isSaveBitmapToLocal=saveImageToLocal();
        if (isSaveBitmapToLocal==false){
            Toast.makeText(this,"图片储存失败",Toast.LENGTH_SHORT).show();
            return;
        }

        // The platform GPS pair and the Baidu bd09ll pair are both saved. If no platform fix ever
        // arrived, a value of 0 becomes the string "0.0".
        benchmarkSubmitModel.setLat(""+GPSLat);
        benchmarkSubmitModel.setLon(""+GPSLon);
        benchmarkSubmitModel.setBaidulat(""+baiduLat);
        benchmarkSubmitModel.setBaidulon(""+baiduLon);
        // The road name comes from the address field set by the location listener, not from the
        // text in the addr box, so edits typed there are not what gets stored.
        benchmarkSubmitModel.setRoadname(address);
        benchmarkSubmitModel.setPosttype(addressTypeName);//位置
        benchmarkSubmitModel.setPileno("");//桩号
        benchmarkSubmitModel.setTypeid(typeId);//产品规格id
        benchmarkSubmitModel.setPicture(paoramaPictrue);
        benchmarkSubmitModel.setMarkpicture(nameplatePictrue);
        benchmarkSubmitModel.setSecurity(safetyTypeName);
        benchmarkSubmitModel.setBug(qusTypeName);
        benchmarkSubmitModel.setComment(comment.getText().toString());
        benchmarkSubmitModel.setSignId(time);
        benchmarkSubmitModel.setTime(TimeUtils.getCurrTimetwo());
        benchmarkSubmitModel.setDirection(directionTypeName);//存入上下行
        benchmarkSubmitModel.setDirection_pileno(et_pileno.getText().toString());
        //保存标杆
        int benchmarkingId=databaseManager.insertBenchmarkSubmit(benchmarkSubmitModel);
        // An id of 0 is taken as a failed insert. The signs are then not written and the activity
        // stays open.
        if(benchmarkingId==0){
            Toast.makeText(this,"添加标杆失败"+benchmarkingId,Toast.LENGTH_SHORT).show();
            return;
        }
        //保存标志
        String signTime= TimeUtils.getCurrTimetwo();
        for (int i=0;i<signSubmitModels.size();i++){
            signSubmitModels.get(i).setSignid(time);
            signSubmitModels.get(i).setTime(signTime);
        }
        for (int i=0;i<signSubmitModels.size();i++){
            Log.d("data_signSubmitModels",signSubmitModels.get(i).toString());
            // Stops at the first sign whose insert returns 0, so the activity finishes only once
            // every sign insert has returned a non-zero id.
            int signId=databaseManager.insertSignSubmit(signSubmitModels.get(i));
            if(signId==0){
                Toast.makeText(this,"添加标志失败"+signId,Toast.LENGTH_SHORT).show();
                return;
            }
        }
        Toast.makeText(this,"存入本地成功！",Toast.LENGTH_LONG).show();
        finish();
    }

    //检查图片路径，返回:true有效,false无效
    private boolean saveImageToLocal(){

        return paoramaPictrue!="0"&&nameplatePictrue!="0";
    }


    /**
     * 标杆属性
     */
    private String style;
    private String shape;
    private String size;
    /**
     * Spec id of the chosen benchmark. style, shape and size arrive in the same bundle and are
     * copied into benchmarkSubmitModel in onActivityResult.
     */
    private String typeId;
    /**
     * 标志集合
     */
    private List<Sign> signList=new ArrayList<>();

    private SignAdapter signAdapter;
    private ListView signListView;
    //标杆位置类型
    private String addressTypeName;
    //设施状况类型
    private String safetyTypeName;
    //存在问题类型
    private String qusTypeName;
    //标杆备注
    private String signContent;
    //全景图
    private String paoramaPictrue;
    //铭牌图
    private String nameplatePictrue;
    /**
     * Time taken at save, used as the link key between the benchmark and its signs.
     */
    private String time;

    /**
     * Shows each Sign as a row with its front picture, style, safety state, name and size. A row
     * view is inflated only when none is passed in for reuse. Its delete button removes the same
     * index from signList and from the activity's signSubmitModels, which keeps the two lists
     * aligned.
     */
    class SignAdapter extends BaseAdapter{
        private List<Sign> signList=new ArrayList<>();

        public SignAdapter(List<Sign> signList) {
            this.signList = signList;
        }

        @Override
        public int getCount() {
            return signList.size();
        }

        @Override
        public Sign getItem(int i) {
            return signList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            Sign sign=getItem(position);
            Log.d("sign",sign.toString());
            if(view==null){
                view= LayoutInflater.from(CollectionAddActivity.this).inflate(R.layout.signlist_item,null);
            }
            ImageView imageView=(ImageView) view.findViewById(R.id.imageView);
            TextView style=(TextView) view.findViewById(R.id.style);
            TextView safety=(TextView) view.findViewById(R.id.safety);
            TextView name=(TextView) view.findViewById(R.id.name);
            TextView size=(TextView) view.findViewById(R.id.size);
            Button del=(Button) view.findViewById(R.id.del);
            Glide.with(baseActivity).load(sign.getZhenmianBitmapPath()).into(imageView);
            style.setText(sign.getStyle());
            safety.setText(sign.getSafetyTypeName());
            name.setText(sign.getName());
            size.setText(sign.getSize());
            // A fresh listener is set on each bind because a reused row would otherwise carry an
            // old position. The captured position is the index removed from both lists.
            del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    signList.remove(position);
                    signSubmitModels.remove(position);
                    signAdapter.notifyDataSetChanged();
                }
            });
            return view;
        }
    }


    /**
     * Reads the platform LocationManager directly, separately from the Baidu client. It picks the
     * best enabled provider for coarse, low-power criteria, seeds GPSLat and GPSLon from that
     * provider's last known fix, and subscribes locationListener for later fixes. It returns with
     * nothing changed when neither location permission is granted or no enabled provider matches.
     */
    private void getGPSData(){
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // The request is asynchronous, so the code below runs without waiting for the user's
            // answer and goes on only if a location permission is already granted. The request
            // code 100 is the same value as BAIDU_READ_PHONE_STATE, which
            // onRequestPermissionsResult checks.
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            }, 100);
        }
        // Goes on if either fine or coarse location is granted. Storage permission is not needed
        // for this part.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        //获取位置管理器
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        String locationProvider = null;

        Criteria criteria = new Criteria();
        //要求定位精度
        criteria.setAccuracy(Criteria.ACCURACY_COARSE);
        //是否需要返回海拔信息
        criteria.setAltitudeRequired(false);
        //是否需要返回方位信息

        criteria.setBearingRequired(false);
        //是否允许产生费用

        criteria.setCostAllowed(true);
        //要求低功耗
        criteria.setPowerRequirement(Criteria.POWER_LOW);
        // The true argument limits the choice to enabled providers, so a null result means none of
        // them is on.
        locationProvider = locationManager.getBestProvider(criteria, true);
        if (locationProvider == null) {
            return;
        }
        // May be null when the provider has no cached fix. The coordinates then stay as they were
        // until locationListener receives one.
        Location location = locationManager.getLastKnownLocation(locationProvider);
        // Updates are requested at most every 2000 ms or 10 m of movement. The listener is
        // removed in onDestroy.
        locationManager.requestLocationUpdates(locationProvider, 2000, 10, locationListener);
        if (location != null) {
            if ("" + location.getLongitude() != null && "" + location.getLatitude() != null) {
                GPSLat = location.getLatitude();
                GPSLon = location.getLongitude();
                Log.d("data _ gps","GPSLat:" +GPSLat+"__ "+"GPSLon:" + GPSLon);
            }

        }
    }

    @Override
    protected int setContentViewId() {
        return R.layout.collection_caiji_layout;
    }

    private static final int BAIDU_READ_PHONE_STATE =100;//定位权限请求
    private static final int PHOTO_REQUEST_CUT = 0;
    private static final int REQUEST_CODE_CAMERA = 111;
    private static final int REQUEST_CODE_PHOTO = 222;

    // 定位相关
    LocationClient mLocClient;
    private TextureMapView mMapView = null;
    private BaiduMap mBaiduMap;
    private BMapManager mBMapManager;
    private android.widget.Button submit;
    private TextView tv_qusType;
    /**
     * Registered on mLocClient in initViews. Field initialisers run before that, so the listener
     * already exists by then.
     */
    public MyLocationListenner myListener = new MyLocationListenner();
    private EditText addr;
    private EditText comment;
    private TextView styleTextView ;
    private TextView shapeTextView ;
    private TextView sizeTextView ;
    private ImageView bitmapImageView ;
    private TextView bitmapTextTextView;


    private RadioGroupList streetOne ;
    private RadioGroupList safetyType ;
    private RadioGroupList qusType ;
    private RadioGroupList rgl_direction;
    private View ll_direction;

    private ImageView zhenmianImageView ;
    private ImageView beimianImageView ;

    private TextView zhenmianTexView;//点击上传真面图的文字
    private TextView beimianTextView;//点击上传背面图的文字
    private RelativeLayout chooseBenchmarking;
    private Button addSign;


    private MyLocationData locData;
    /**
     * Latest Baidu fix, rewritten on every callback. Saving uses baiduLat and baiduLon instead of
     * these.
     */
    private double mCurrentLat = 0.0;//我的位置变量
    private double mCurrentLon = 0.0;
    private float mCurrentAccracy;
    /**
     * Never changed in this class, so the location data set last in onReceiveLocation always has
     * direction 0.
     */
    private int mCurrentDirection = 0;

    /**
     * Cleared on the first Baidu fix. After that, only an empty address lets a fix back into the
     * block that sets address and the Baidu coordinates.
     */
    boolean isFirstLoc = true;//是否首次定位

    private LocationService locationService;
    GeoCoder mSearch = null;
    private Handler handler;
    /**
     * True until the handler has written an address into addr once. After that, no further address
     * is sent to the text box.
     */
    private boolean refresh=true;//判断是否更新地址信息

    /**
     * Platform-provider coordinates, updated by getGPSData and locationListener. They start at 0
     * and stay there if no fix arrives.
     */
    private double GPSLat = 0;
    private double GPSLon = 0;
    /**
     * Baidu bd09ll coordinates taken from the same fix as address, so the saved position matches
     * the saved road name.
     */
    private double baiduLat=0;
    private double baiduLon=0;
    /**
     * Road name from a Baidu fix. It is null until a fix with an address string arrives, and
     * saving is blocked until then.
     */
    private String address;
    private PopupWindow popupWindow;            //popupWindow底部弹出菜单
    /**
     * Static, so one value is shared by all instances of this activity. The two picture labels set
     * it and takeSuccess reads it.
     */
    private static boolean flag=true;
    private String directionTypeName;
    //======================================Gps
    private final LocationListener locationListener = new LocationListener() {

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }

        // Overwrites GPSLat and GPSLon on every fix, so the saved pair is the most recent one
        // before the save tap. The Baidu pair, by contrast, stays fixed at the first addressed
        // fix.
        @Override
        public void onLocationChanged(Location location) {
            if (location != null && "" + location.getLongitude() != null && "" + location.getLatitude() != null) {

                GPSLat = location.getLatitude();
                GPSLon = location.getLongitude();
                Log.d("data _ gps","GPSLat:" +GPSLat+"__ "+"GPSLon:" + GPSLon);
            }
        }
    };

    /**
     * One model per activity. style, shape and size are set when a benchmark is chosen, and the
     * remaining fields are set in saveDataToLocal just before the insert.
     */
    private BenchmarkSubmitModel benchmarkSubmitModel=new BenchmarkSubmitModel();
    DatabaseManager databaseManager;
    /**
     * Database-side counterpart of signList. Index i here and index i in signList describe the
     * same sign.
     */
    private List<SignSubmitModel> signSubmitModels=new ArrayList<>();


    /**
     * Handles the Baidu fixes that mLocClient delivers every second while it runs.
     */
    public class MyLocationListenner implements BDLocationListener {
        @Override
        public void onConnectHotSpotMessage(String connectHotSpotMessage, int hotSpotState) {

        }

        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不在处理新接收的位置
            if (location == null || mMapView == null)
                return;
            // Location data is built and set twice per fix. The second call, which uses
            // mCurrentDirection, replaces this one, so the marker ends up with direction 0 rather
            // than 100.
            MyLocationData myLocationData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(100).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(myLocationData);

            // Kept for display only. Nothing in this class reads them back.
            mCurrentLat = location.getLatitude();
            mCurrentLon = location.getLongitude();
            mCurrentAccracy = location.getRadius();
            locData = new MyLocationData.Builder().accuracy(location.getRadius())
                    .direction(mCurrentDirection)
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);
            // The first fix, and any later one while the address is still empty, sets the address
            // and the Baidu coordinates that get saved. After that, fixes only move the location
            // marker, so the stored position is wherever the fix that gave the address was taken.
            if (isFirstLoc || address == null || "".equals(address)) {
                isFirstLoc = false;
                LatLng ll = new LatLng(location.getLatitude(),
                        location.getLongitude());
                address=location.getAddrStr();
                baiduLat=location.getLatitude();
                baiduLon=location.getLongitude();
                Log.d("addr",location.getAddrStr()+"__");
                // Only the first addressed fix reaches the text box. Once the handler has run,
                // refresh is false and later fixes send nothing.
                if(address!=null&&address!=""&&refresh){

                    // Sent through the handler, which posts to the looper of the thread that
                    // created it in initViews, instead of writing addr here.
                    Message message=new Message();
                    message.what=1;
                    Bundle bundle=new Bundle();
                    bundle.putString("address",address);
                    message.setData(bundle);
                    handler.sendMessage(message);

                }
                MapStatus.Builder builder = new MapStatus.Builder();
                // Centres the map on this fix at zoom level 18.
                builder.target(ll).zoom(18.0f);
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory
                        .newMapStatus(builder.build()));
            }
        }

        public void onReceivePoi(BDLocation poiLocation) {
        }
    }


    /**
     * Handles message 1 only: it puts the address into addr and clears refresh. It must be called
     * before mLocClient starts, because onReceiveLocation uses handler without a null check.
     */
    private void initHandler() {
        handler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what==1){
                    addr.setText(msg.getData().getString("address"));
                    refresh=false;
                }
            }
        };
    }



    /**
     * Builds a new PopupWindows on every tap, with acceptItemClick as its click handler. It is
     * shown at the bottom of the window holding zhenmianTextView, for either picture slot.
     */
    private void startPopupWindows() {
        popupWindow = new PopupWindows(this, acceptItemClick);
        popupWindow.showAtLocation((View) findViewById(R.id.zhenmianTextView), Gravity.BOTTOM, 0, 0);
    }



    /**
     * The popup is dismissed before the switch, so every choice closes it and the cancel case only
     * repeats that. The camera item calls initTake(true) and the picture item calls
     * initTake(false).
     */
    private View.OnClickListener acceptItemClick = new View.OnClickListener() {
        public void onClick(View v) {
            popupWindow.dismiss();
            switch (v.getId()) {
                case R.id.cancel:
                    popupWindow.dismiss();
                    break;
                case R.id.toCamera:
                    initTake(true);
                    break;
                case R.id.toPicature:
                    initTake(false);
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Request code 9, from the location settings screen, retries getGPSData. The result code then
     * picks one branch. getBenchmarkingSuccessCode fills the benchmark spec, getSignSuccessCode
     * appends one sign, and 1004 with request code 1919 passes the first picked image path to
     * takeSuccess. The first two branches read a bundle stored under the key "data".
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode==9){
            getGPSData();
        }

        // The bundle also carries bitmapPath, which is only displayed and is not put into the
        // model.
        if(resultCode==getBenchmarkingSuccessCode){
            Bundle bundle=data.getBundleExtra("data");
            style=bundle.getString("style");
            shape=bundle.getString("shape");
            size=bundle.getString("size");
            typeId=bundle.getString("typeId");

            String bitmapPath=bundle.getString("bitmapPath");

            styleTextView.setText(style);
            shapeTextView.setText(shape);
            sizeTextView.setText(size);
            Glide.with(baseActivity).load(bitmapPath).into(bitmapImageView);
            bitmapTextTextView.setVisibility(View.INVISIBLE);
            benchmarkSubmitModel.setStyle(style);
            benchmarkSubmitModel.setShape(shape);
            benchmarkSubmitModel.setSize(size);
        }
        else if(resultCode==getSignSuccessCode){
            Bundle bundle=data.getBundleExtra("data");
            // Two objects are built from one bundle. SignSubmitModel is what gets inserted and
            // Sign is what the list row shows. Both are appended below, so they sit at the same
            // index.
            Sign sign=new Sign();
            SignSubmitModel signSubmitModel=new SignSubmitModel();
            signSubmitModel.setTypeid(bundle.getString("typeId"));
            signSubmitModel.setDirection(bundle.getString("orientationName"));
            signSubmitModel.setSecurity(bundle.getString("safetyTypeName"));
            signSubmitModel.setBug(bundle.getString("questionName"));
            signSubmitModel.setComment(bundle.getString("content"));
            signSubmitModel.setPictrue(bundle.getString("zhenmianPath"));
            signSubmitModel.setBackpicture(bundle.getString("beimianPath"));
            signSubmitModel.setNetheight(bundle.getString("height"));
            signSubmitModels.add(signSubmitModel);

            sign.setOrientationName(bundle.getString("orientationName"));
            sign.setSafetyTypeName(bundle.getString("safetyTypeName"));
            sign.setQuestionName(bundle.getString("questionName"));
            sign.setName(bundle.getString("name"));
            sign.setStyle(bundle.getString("style"));
            sign.setSize(bundle.getString("size"));
            sign.setContent(bundle.getString("content"));
            sign.setHeight(bundle.getString("height"));

            sign.setOrientationName(bundle.getString("orientationName"));
            sign.setSafetyTypeName(bundle.getString("safetyTypeName"));
            sign.setQuestionName(bundle.getString("questionName"));

            sign.setZhenmianBitmapPath(bundle.getString("zhenmianPath"));
            sign.setBeimianBitmapPath(bundle.getString("beimianPath"));

            Log.d("sign",sign.toString());
            signList.add(sign);
            signAdapter.notifyDataSetChanged();

        }else if (resultCode == 1004) {
            // Only the first selected item is used. Its path goes to whichever slot flag points
            // at.
            if (data != null && requestCode == 1919) {

                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images != null)
                    takeSuccess(images.get(0).path);

            }
        }
    }

    /**
     * Stores the path in the slot chosen by flag (true is the panorama, false the nameplate),
     * shows it in the matching image view and clears the label's background. It then closes the
     * popup if one was opened.
     */
    public void takeSuccess(String paoramaPictrue) {
        if (flag) {
            this.paoramaPictrue = paoramaPictrue;
            Glide.with(baseActivity).load(this.paoramaPictrue).into(zhenmianImageView);
            zhenmianImageView.setVisibility(View.VISIBLE);
            zhenmianTexView.setBackgroundColor(Color.TRANSPARENT);
        } else {
            this.nameplatePictrue = paoramaPictrue;

            Glide.with(baseActivity).load(nameplatePictrue).into(beimianImageView);
            beimianImageView.setVisibility(View.VISIBLE);
            beimianTextView.setBackgroundColor(Color.TRANSPARENT);
        }
        if (popupWindow != null)
            popupWindow.dismiss();
    }

    /**
     * Turns the location layer back on and restarts mLocClient if it is not running, so Baidu
     * fixes resume when the screen returns.
     */
    @Override
    public void onStart() {
        super.onStart();
        mBaiduMap.setMyLocationEnabled(true);
        if (!mLocClient.isStarted()) {
            mLocClient.start();
        }
    }


    /**
     * For code 100, a denied first entry shows a toast. getGPSData is retried only when the array
     * is non-empty and every permission, storage included, was granted. An empty array, as for a
     * cancelled request, counts as not granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == BAIDU_READ_PHONE_STATE){
            // Only the first result is checked for the toast, which is coarse location given the
            // order of the array in getGPSData.
            if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED){
                Toast.makeText(getApplicationContext(),"获取位置权限失败，请手动开启",Toast.LENGTH_SHORT).show();
            }
            // For example, results {granted, granted, denied} leave granted false, so getGPSData
            // is not called even though both location permissions were given.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            if (granted) {
                getGPSData();
            }
        }
    }

    /**
     * Stops both location sources before tearing down the map. It then sets mMapView to null, so
     * any later Baidu callback returns at its first check.
     */
    @Override
    protected void onDestroy() {
        mLocClient.stop();
        ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(locationListener);
        mSearch.destroy();
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        mMapView = null;
        //释放资源
        super.onDestroy();
    }

    /**
     * The map view needs the activity lifecycle forwarded to it, and onResume and onPause do that.
     */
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
    protected void onStop() {
        super.onStop();
    }



}
