/*
 * Activity form that records one road facility and saves it locally. initViews creates the
 * DatabaseManager before getView, and initView needs it because getInstallationTypeData queries it
 * while the shape group is filled. getView also creates the Handler before starting the Baidu
 * location client, so the listener can post to it. Rows loaded for the shape group feed a cascade:
 * a shape narrows selectSizeData, a size narrows selectMaterialData, and a material sets typeId.
 * The location listener, takeSuccess and the radio listeners write shared fields that the submit
 * listener checks and copies into an OtherCollectionModel for insertOtherSubmit, and onDestroy
 * stops the client and releases the map and geocoder.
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
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.bumptech.glide.Glide;
import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.activity.service.LocationService;
import com.quateno.jiaotong.base.BaseActivity;
import com.quateno.jiaotong.db.DatabaseManager;
import com.quateno.jiaotong.model.BenchmarkingModel;
import com.quateno.jiaotong.model.OtherCollectionModel;
import com.quateno.jiaotong.util.LocalUtls;
import com.quateno.jiaotong.util.PopupWindows;
import com.quateno.jiaotong.util.StringUtils;
import com.quateno.jiaotong.util.TimeUtils;
import com.quateno.jiaotong.widget.ActionBar;
import com.quateno.jiaotong.widget.RadioGroupList;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Form for recording a road facility of type 井盖, 坑洼 or 断面. The address and Baidu coordinates come
 * from the first Baidu fix with an address and the device coordinates from the system's last known
 * location; the photo path and a count are added, and the record is saved through DatabaseManager.
 */
public class OtherCollectionActivity extends BaseActivity {

    public static final int getSignRequestCode = 1;
    public static final int getSignSuccessCode = 2;

    private ImageView pictrue;
    private EditText addr;
    private EditText content;
    private DatabaseManager databaseManager;
    private RadioGroup typeRadioGroup;
    private RadioGroupList shapeRadioGroup;
    private Button submit;
    private RelativeLayout pictureRelativeLayout;
    private PopupWindows popupWindow;
    /**
     * Path of the chosen photo, written only by takeSuccess; submit refuses to save while
     * StringUtils.isEmpty reports it empty.
     */
    private String iamgePath;
    /**
     * Road name saved with the record, taken from a Baidu fix's getAddrStr; it stays null until a
     * fix carries an address, which keeps submit at its first check.
     */
    private String address;
    private LinearLayout selectLayout;

    private RadioGroupList sizeRadioGroup;
    private RadioGroupList materialRadioGroup;
    private EditText number;
    /**
     * Facility code written by the type group: "1" for 井盖, "2" for 坑洼, "3" for 断面; a button with
     * any other text leaves it unchanged.
     */
    private String type;
    private List<BenchmarkingModel.ListBean> listBeen = new ArrayList<>();
    private String typeName;
    private String materialName;
    private String shapeName;
    /**
     * Typeid of the chosen material row, written as text by the material listener and saved with
     * the record.
     */
    private String typeId;
    private String sizeName;
    File cameraFile;
    private static final int REQUEST_CODE_CAMERA = 111;
    private static final int REQUEST_CODE_PHOTO = 222;  //相册
    private LocationService locationService;
    private MapView mMapView = null;
    private BaiduMap mBaiduMap;
    LocationClient mLocClient;
    public MyLocationListenner myListener = new MyLocationListenner();
    private double mCurrentLat = 0.0;
    private double mCurrentLon = 0.0;
    private int mCurrentDirection = 0;
    private float mCurrentAccracy;
    private MyLocationData locData;
    boolean isFirstLoc = true;
    GeoCoder mSearch = null;


    @BindView(R.id.btn_add)
    Button btnAdd;
    @BindView(R.id.btn_subtraction)
    Button btnSubtraction;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_other_collection;
    }

    @Override
    protected void initViews() {
        // Assigned before getView because initView calls getInstallationTypeData, which reads rows
        // through this manager.
        databaseManager = new DatabaseManager(baseActivity);
        getView();

    }


    private void getView() {
        setBackAction();
        ActionBar.setTitle("其他采集");
        // The Handler is created before mLocClient.start, so the location listener never posts to
        // a null handler.
        initHandler();
        initView();
        // With location enabled, the system's last known fix fills GPSLat and GPSLon once.
        // Otherwise a dialog offers the location settings and getGPSData is not called here, so
        // both stay 0.0 and are saved as "0.0".
        if (LocalUtls.isOPen(this)){
            getGPSData();
        }else {
            openGps();
        }

        SDKInitializer.initialize(getApplicationContext());

        mMapView = (MapView) findViewById(R.id.map);
        mBaiduMap = mMapView.getMap();
        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        // 定位初始化
        mLocClient = new LocationClient(getApplicationContext());
        mSearch = GeoCoder.newInstance();
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        // bd09ll makes the listener report Baidu BD-09 coordinates, which go to baiduLat and
        // baiduLon and differ from the system coordinates kept in GPSLat and GPSLon.
        option.setCoorType("bd09ll"); // 设置坐标类型
        // Address lookup is what lets getAddrStr return a road name, the only source of address;
        // without it submit never gets past its first check.
        option.setIsNeedAddress(true);
        // A 1000 ms scan span makes the client report about once a second, so a fix without an
        // address is retried on the next one.
        option.setScanSpan(1000);
        mLocClient.setLocOption(option);
        mLocClient.start();

    }

    private BMapManager mBMapManager;
    private void initView() {

        pictrue = (ImageView) findViewById(R.id.picture);
        addr = (EditText) findViewById(R.id.addr);
        content = (EditText) findViewById(R.id.content);
        typeRadioGroup = (RadioGroup) findViewById(R.id.type);
        shapeRadioGroup = (RadioGroupList) findViewById(R.id.shape);
        // Runs after shapeRadioGroup is found because it fills that group; moving it above the
        // lookup would use a null field.
        getInstallationTypeData();//获取井盖类型
        sizeRadioGroup = (RadioGroupList) findViewById(R.id.size);
        materialRadioGroup = (RadioGroupList) findViewById(R.id.material);
        submit = (Button) findViewById(R.id.submit);
        number = (EditText) findViewById(R.id.number);
        selectLayout = (LinearLayout) findViewById(R.id.selectLayout);
        pictureRelativeLayout = (RelativeLayout) findViewById(R.id.pictureRelativeLayout);
        pictureRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startPopupWindows();
            }
        });

        materialRadioGroup.setOnRadioGroupListener(new RadioGroupList.OnRadioGroupListener() {
            @Override
            public void onCheckedChanged(RadioButton radioButton) {
                materialName = radioButton.getText().toString();
                // The loop has no break, so when several rows of the chosen size share this
                // material name, typeId comes from the last of them in selectMaterialData order.
                for (int i = 0; i < selectMaterialData.size(); i++) {
                    if (selectMaterialData.get(i).getMaterial().equals(materialName)){
                        typeId = selectMaterialData.get(i).getTypeid()+"";
                    }
                }

            }
        });


        sizeRadioGroup.setOnRadioGroupListener(new RadioGroupList.OnRadioGroupListener() {
            @Override
            public void onCheckedChanged(RadioButton radioButton) {
                // Materials are rebuilt from the current shape's rows before sizeName is recorded;
                // getMaterialListData takes the size from its argument, not from sizeName.
                getMaterialListData(radioButton.getText().toString());
                sizeName = radioButton.getText().toString();
            }
        });

        shapeRadioGroup.setOnRadioGroupListener(new RadioGroupList.OnRadioGroupListener() {
            @Override
            public void onCheckedChanged(RadioButton radioButton) {
                // Picking a shape regenerates the size buttons. sizeName and materialName are
                // cleared until a new size and material are chosen.
                getSizeListData(radioButton.getText().toString());
                shapeName = radioButton.getText().toString();
                sizeName = null;
                materialName = null;
            }
        });


        typeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The checked button is looked up by id; typeName keeps its raw text while type
                // gets the numeric code saved in the record.
                RadioButton radioButton = (RadioButton) findViewById(group.getCheckedRadioButtonId());
                typeName = radioButton.getText().toString();
                // Only 井盖 shows selectLayout; 坑洼 and 断面 hide it.
                if (radioButton.getText().equals("井盖")){
                    selectLayout.setVisibility(View.VISIBLE);
                    type = "1";
                }else if (radioButton.getText().equals("坑洼")){
                    type = "2";
                    selectLayout.setVisibility(View.GONE);
                }else if (radioButton.getText().equals("断面")){
                    type = "3";
                    selectLayout.setVisibility(View.GONE);
                }
            }
        });
        // The checks run in order: address from the location fix, image path, facility type, and then
        // shape, size and material only for 井盖. The first failing check shows one toast and
        // nothing is saved.
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (address == null || address == ""){
                    Toast.makeText(OtherCollectionActivity.this, "请等待定位成功！", Toast.LENGTH_SHORT).show();
                }else if (StringUtils.isEmpty(iamgePath)) {
                    Toast.makeText(OtherCollectionActivity.this, "请上传图片！", Toast.LENGTH_SHORT).show();
                }else if (typeName == null || typeName == ""){
                    Toast.makeText(OtherCollectionActivity.this, "请选择设施类型！", Toast.LENGTH_SHORT).show();
                }else if (typeName.equals("井盖")){
                    if (shapeName == null || shapeName == ""){
                        Toast.makeText(OtherCollectionActivity.this, "请选择形状！", Toast.LENGTH_SHORT).show();
                    }else if (sizeName == null || sizeName == ""){
                        Toast.makeText(OtherCollectionActivity.this, "请选择尺寸！", Toast.LENGTH_SHORT).show();
                    }else if (materialName == null || materialName == ""){
                        Toast.makeText(OtherCollectionActivity.this, "请选择材质！", Toast.LENGTH_SHORT).show();
                    }else {
                        if (iamgePath == "0"){
                            Toast.makeText(OtherCollectionActivity.this, "图片保存失败！", Toast.LENGTH_SHORT).show();
                        }else {
                            OtherCollectionModel otherCollectionModel = new OtherCollectionModel();
                            // Coordinates are stored as text: with no system fix GPSLon is 0.0 and
                            // is saved as "0.0", and a fix at 116.4 is saved as "116.4".
                            otherCollectionModel.setLon(GPSLon + "");
                            otherCollectionModel.setLat(GPSLat + "");
                            otherCollectionModel.setBaidulon(baiduLon + "");
                            otherCollectionModel.setBaidulat(baiduLat + "");
                            // Roadname comes from the address field set by the location listener,
                            // not from the addr text box, so edits typed into addr are not saved.
                            otherCollectionModel.setRoadname(address);
                            otherCollectionModel.setType(type);
                            otherCollectionModel.setPicture(iamgePath);
                            otherCollectionModel.setShapeName(shapeName);//shapeName
                            otherCollectionModel.setSizeName(sizeName);//尺寸
                            otherCollectionModel.setMaterialName(materialName);//材质名
                            otherCollectionModel.setTypeName(typeName);//类型名称
                            otherCollectionModel.setTypeid(typeId);
                            // Count is stored as the raw text of number with no parsing, so an
                            // empty box is saved as an empty string.
                            otherCollectionModel.setCount(number.getText().toString());//数量
                            otherCollectionModel.setOtherId(TimeUtils.getCurrTime());
                            otherCollectionModel.setTime(TimeUtils.getCurrTimetwo());

                            Log.d("data other", otherCollectionModel.toString() + "__" + TimeUtils.getCurrTime());
                            // Only a return of exactly 1 counts as saved and closes the screen;
                            // any other value shows 添加失败 and leaves the form filled so the user
                            // can try again.
                            long i = databaseManager.insertOtherSubmit(otherCollectionModel);
                            if (i == 1) {
                                Toast.makeText(OtherCollectionActivity.this, "保存成功！", Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                Toast.makeText(OtherCollectionActivity.this, "添加失败", Toast.LENGTH_SHORT).show();

                            }
                        }
                    }
                }else {
                    if (iamgePath == "0"){
                        Toast.makeText(OtherCollectionActivity.this, "图片保存失败！", Toast.LENGTH_SHORT).show();
                    }else {
                        OtherCollectionModel otherCollectionModel = new OtherCollectionModel();
                        otherCollectionModel.setLon(GPSLon + "");
                        otherCollectionModel.setLat(GPSLat + "");
                        otherCollectionModel.setBaidulon(baiduLon + "");
                        otherCollectionModel.setBaidulat(baiduLat + "");
                        otherCollectionModel.setRoadname(address);
                        otherCollectionModel.setType(type);
                        otherCollectionModel.setPicture(iamgePath);
                        otherCollectionModel.setShapeName(shapeName);//shapeName
                        otherCollectionModel.setSizeName(sizeName);//尺寸
                        otherCollectionModel.setMaterialName(materialName);//材质名
                        otherCollectionModel.setTypeName(typeName);//类型名称
                        otherCollectionModel.setTypeid(typeId);
                        otherCollectionModel.setCount(number.getText().toString());//数量
                        otherCollectionModel.setOtherId(TimeUtils.getCurrTime());
                        otherCollectionModel.setTime(TimeUtils.getCurrTimetwo());


                        Log.d("data other", otherCollectionModel.toString() + "__" + TimeUtils.getCurrTime());
                        long i = databaseManager.insertOtherSubmit(otherCollectionModel);
                        if (i == 1) {
                            Toast.makeText(OtherCollectionActivity.this, "保存成功！", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(OtherCollectionActivity.this, "添加失败", Toast.LENGTH_SHORT).show();

                        }
                    }

                }

            }
        });
    }

    List<BenchmarkingModel.ListBean> listBeanList = new ArrayList<>();
    private List<BenchmarkingModel.ListBean> selectSizeData = new ArrayList<>();
    HashSet sizeHashSet = new HashSet<String>();
    /**
     * Keeps the rows whose shape equals the chosen text and hands their distinct sizes to
     * sizeRadioGroup. Example: rows (round, 700, iron), (round, 700, composite) and (square, 600,
     * iron), with shape round, give two rows in selectSizeData and the set {700}. HashSet has no
     * fixed order, so the size buttons need not follow row order.
     */
    private void getSizeListData(String radioButton) {
        // A new list replaces the previous shape's rows, so getMaterialListData always filters
        // within the current shape.
        selectSizeData = new ArrayList<>();
        for (int i = 0; i < listBeanList.size(); i++) {
            if (listBeanList.get(i).getShape().equals(radioButton)){
                selectSizeData.add(listBeanList.get(i));
            }
        }


        // A fresh set for each call means sizes from a previously picked shape are not carried
        // over.
        sizeHashSet = new HashSet<String>();
        for (int i = 0 ; i < selectSizeData.size() ; i++) {
            sizeHashSet.add(selectSizeData.get(i).getSize());
        }
        Log.d("data", sizeHashSet.size() + "__");
        sizeRadioGroup.genrateRadioButton(sizeHashSet);
    }

    private List<BenchmarkingModel.ListBean> selectMaterialData = new ArrayList<>();
    HashSet materialHashSet = new HashSet<String>();
    /**
     * Materials are filtered by size among the rows of the chosen shape, so a size shared by
     * two shapes offers only the materials of the chosen one.
     */
    private void getMaterialListData(String sizeHashSet) {
        // A fresh list for each size; the material listener searches it to resolve typeId.
        selectMaterialData = new ArrayList<>();
        for (int i = 0; i < selectSizeData.size(); i++) {
            if (selectSizeData.get(i).getSize().equals(sizeHashSet)){
                selectMaterialData.add(selectSizeData.get(i));
            }
        }

        // Distinct materials among the chosen size's rows; the two round 700 rows above give
        // {iron, composite}.
        materialHashSet = new HashSet<String>();
        for (int i = 0 ; i < selectMaterialData.size() ; i++) {
            materialHashSet.add(selectMaterialData.get(i).getMaterial());
        }
        materialRadioGroup.genrateRadioButton(materialHashSet);
    }

    /**
     * 井盖根据类型查询列表
     */
    private List<BenchmarkingModel.ListBean> selectInstallationData = new ArrayList<>();
    HashSet selectInstallationHashSet = new HashSet<String>();
    HashSet installationHashSet=new HashSet<String>();
    /**
     * Loads the rows and offers their distinct shapes; listBeanList is the source that
     * getSizeListData filters later.
     */
    public void getInstallationTypeData(){
        listBeanList = databaseManager.queryByTypeList(4);//井盖形状类型
        // The set keeps each shape once, however many rows share it.
        for (int i = 0; i < listBeanList.size(); i++) {
            installationHashSet.add(listBeanList.get(i).getShape());
        }
        shapeRadioGroup.genrateRadioButton(installationHashSet);
    }

    private double GPSLat = 0.0;
    private double GPSLon = 0.0;



    /**
     * Reads one system location when the screen opens and is not repeated afterwards, so GPSLat
     * and GPSLon hold that snapshot or 0.0.
     */
    private void getGPSData() {

        // Returns early only when neither fine nor coarse location is granted. On Android 6.0 and
        // later it asks for both with request code BAIDU_READ_PHONE_STATE, and on earlier versions
        // it just returns; the coordinates stay 0.0 in both cases.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, BAIDU_READ_PHONE_STATE);
            }
            return;
        }
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        String bestProvider = null;
        // The criteria ask for coarse accuracy and low power with cost allowed, and
        // getBestProvider(criteria, true) considers only enabled providers; null means none
        // qualifies and the coordinates stay 0.0.
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_COARSE);
        criteria.setAltitudeRequired(false);
        criteria.setBearingRequired(false);
        criteria.setCostAllowed(true);
        criteria.setPowerRequirement(Criteria.POWER_LOW);
        bestProvider = locationManager.getBestProvider(criteria, true);
        if (bestProvider == null) {
            return;
        }
        // getLastKnownLocation returns a cached fix, possibly old, or null when the provider has
        // none; only a non-null fix updates the fields.
        Location location = locationManager.getLastKnownLocation(bestProvider);
        if (location != null && ""+location.getLongitude() != null && ""+location.getLatitude() != null){

            GPSLat= location.getLatitude();
            GPSLon = location.getLongitude();
            Log.d("data _ gps", "GPSLat:" + GPSLat + "__ GPSLon:" + GPSLon);
        }

    }

    /**
     * Confirming the dialog opens the system location settings with request code 9; cancelling
     * only closes the dialog.
     */
    private void openGps() {
        AlertDialog.Builder builder = new AlertDialog.Builder(OtherCollectionActivity.this);
        builder.setMessage("打开GPS");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(intent, 9);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Receives a Baidu fix on every scan; it moves the map marker each time, and it updates the
     * stored address and Baidu coordinates only under the condition below.
     */
    public class MyLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {


            // mMapView is set to null in onDestroy, so fixes that arrive after destruction are
            // dropped here.
            if (location == null || mMapView == null)
                return;
            MyLocationData myLocationData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(100).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(myLocationData);
            mCurrentLat = location.getLatitude();
            mCurrentLon = location.getLongitude();
            mCurrentAccracy = location.getRadius();

            // This second setMyLocationData replaces the marker data set just above, so the marker
            // shows direction mCurrentDirection, which stays 0 because nothing assigns it after
            // its declaration.
            locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(mCurrentDirection).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);
            // The first fix, and later fixes while no address is known, store the address and Baidu
            // coordinates and recenter the map at zoom 18. Once an address is known, later fixes
            // only move the location marker and the saved coordinates are those of that fix.
            if (isFirstLoc || address == null || "".equals(address)) {
                isFirstLoc = false;
                LatLng ll = new LatLng(location.getLatitude(),
                        location.getLongitude());
                // address, baiduLat and baiduLon come from the same fix, so the saved Baidu
                // coordinates match the saved road name.
                address = location.getAddrStr();
                baiduLat = location.getLatitude();
                baiduLon = location.getLongitude();
                Log.d("addr", location.getAddrStr() + "__");
                // The address goes through the Handler from initHandler, so addr is written on the
                // thread that created it, the main thread here. The handler clears refresh, so
                // addr is filled at most once. If a fix has no address, the next fix tries again.
                if (address != null && address != "" && refresh) {
                    Message message = new Message();
                    message.what = 1;
                    Bundle data = new Bundle();
                    data.putString("address", address);
                    message.setData(data);
                    handler.sendMessage(message);
                }


                // The map is centered on this fix at zoom 18 only on updating fixes, so later
                // fixes do not pull the view back after the user pans.
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(ll).zoom(18.0f);
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory
                        .newMapStatus(builder.build()));
            }
        }

        public void onReceivePoi(BDLocation poiLocation) {
        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {

        }
    }

    /**
     * Stays true until the Handler first writes addr; after that the listener stops posting
     * addresses.
     */
    private boolean refresh = true;
    /**
     * Baidu coordinates of the fix that supplied address; they are 0.0 until then, but submit
     * cannot save before an address exists.
     */
    private double baiduLat = 0.0;
    private double baiduLon = 0.0;

    private Handler handler;

    private void initHandler() {
        // The no-argument Handler binds to the looper of the thread running initHandler, which is
        // the activity's main thread during initViews.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    // Fills the visible address box; once refresh is false, later fixes leave the
                    // box alone, so text the user types afterwards stays on screen.
                    addr.setText(msg.getData().getString("address"));
                    refresh = false;
                }
            }
        };
    }



    private static final int BAIDU_READ_PHONE_STATE = 100;


    /**
     * A number field that does not hold an integer counts as 0. Subtraction floors
     * at 0: 5 becomes 4, 1 becomes 0 and 0 stays 0.
     */
    @OnClick({R.id.btn_add, R.id.btn_subtraction})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_add:
                int num = getNumber();
                // Adding has no upper limit: 5 becomes 6.
                number.setText("" + (num + 1));


                break;
            case R.id.btn_subtraction:
                int num2 = getNumber();
                // Values at or below 1, including negative typed values such as -3, become 0.
                if (num2 <= 1) {
                    number.setText("0");
                } else {

                    number.setText("" + (num2 - 1));
                }


                break;
        }
    }

    /**
     * Reads the count box: empty or non-numeric text such as "abc" gives 0, while "07" gives 7.
     */
    private int getNumber() {
        try {
            return Integer.parseInt(number.getText().toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }



    /**
     * Handles the photo popup: it dismisses the popup first, then passes true for the camera item
     * and false for the album item to initTake.
     */
    private View.OnClickListener acceptItemClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            popupWindow.dismiss();
            switch (view.getId()) {
                case R.id.toCamera:
                    initTake(true);
                    break;
                case R.id.toPicature:
                    initTake(false);
                    break;
                // popupWindow was already dismissed above, so cancel needs no other step.
                case R.id.cancel:
                    popupWindow.dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * A new popup is built on every tap and shown at the bottom of the window that holds the
     * picture view.
     */
    private void startPopupWindows() {
        popupWindow = new PopupWindows(this, acceptItemClick);
        popupWindow.showAtLocation((View) findViewById(R.id.picture), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Records the photo path, shows the image in the picture view through Glide and clears the
     * placeholder background; the null check covers a call made before any popup was created.
     */
    public void takeSuccess(String path) {
        iamgePath = path;
        Glide.with(baseActivity).load(iamgePath).into(pictrue);
        pictureRelativeLayout.setBackgroundColor(Color.TRANSPARENT);
        if (popupWindow != null)
            popupWindow.dismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 获取返回图片
        if (resultCode == 1004) {
            if (data != null && requestCode == 1919) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images != null){
                    takeSuccess(images.get(0).path);
                }

            }
        }
    }

    /**
     * The listener is unregistered before the client stops so no further fixes arrive; mMapView is
     * set to null after its onDestroy so the listener's guard drops any late callback.
     */
    @Override
    protected void onDestroy() {
        mLocClient.unRegisterLocationListener(myListener);
        mLocClient.stop();
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        mMapView = null;
        mSearch.destroy();
        super.onDestroy();
    }
}
