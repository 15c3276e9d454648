/*
 * Re-collects an existing pole record. The record (listBean) and its signs arrive in the launching
 * intent, and the form fills from them: the radio groups, photos and spec panel. Location comes
 * from both the Baidu location client and the platform LocationManager, and the edited pole and
 * its sign list are posted as one JSON body. Sub-screens for sign editing, spec choosing, camera
 * and gallery report back through onActivityResult, which updates the fields and the signBean list
 * that uploadBenchmark later reads. Newly picked pole photos are uploaded first, and
 * uploadBenchmark calls itself again from that upload's callback once the returned server paths
 * are stored in listBean.
 */
package com.quateno.jiaotong.activity.home;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.quateno.jiaotong.activity.loginhttp.LoginUtil;
import com.quateno.jiaotong.activity.service.LocationService;
import com.quateno.jiaotong.base.BaseActivity;
import com.quateno.jiaotong.db.DatabaseManager;
import com.quateno.jiaotong.http.Jiaotong_picture;
import com.quateno.jiaotong.http.OkHttpNetFromUtil;
import com.quateno.jiaotong.model.BenchmarkSubmitModel;
import com.quateno.jiaotong.model.BenchmarkingModel;
import com.quateno.jiaotong.model.CaijiDetailModel;
import com.quateno.jiaotong.model.CaijiYesModel;
import com.quateno.jiaotong.model.SignSubmitModel;
import com.quateno.jiaotong.util.BitmapToFile;
import com.quateno.jiaotong.util.LocalUtls;
import com.quateno.jiaotong.util.LocationReadDataUtil;
import com.quateno.jiaotong.util.MyProgressDialog;
import com.quateno.jiaotong.util.PopupWindows;
import com.quateno.jiaotong.util.StringUtils;
import com.quateno.jiaotong.util.SystemUtils;
import com.quateno.jiaotong.widget.ActionBar;
import com.quateno.jiaotong.widget.RadioGroupList;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReCollectionActivity extends BaseActivity {

    /**
     * The two success codes are matched against resultCode, not requestCode, in onActivityResult.
     * That is how a spec result and a sign result are told apart even though both request codes
     * here are 1.
     */
    public static final int getBenchmarkingRequestCode = 1;
    public static final int getBenchmarkingSuccessCode = 22222;
    public static final int getSignRequestCode = 1;
    public static final int getSignSuccessCode = 33333;

    private ListView signListView;

    private Button addSign;

    /**
     * Set to null in onDestroy; the Baidu listener checks for null so that fixes arriving after
     * teardown are ignored.
     */
    private TextureMapView mMapView = null;
    private BaiduMap mBaiduMap;
    private BMapManager mBMapManager;

    public MyLocationListenner myListener = new MyLocationListenner();

    private double mCurrentLat = 0.0;
    private double mCurrentLon = 0.0;

    private int mCurrentDirection = 0;
    private MyLocationData locData;
    private float mCurrentAccracy;
    /**
     * Only the first Baidu fix captures the address and Baidu coordinates and recentres the map;
     * later fixes only fill the address if it is still empty.
     */
    boolean isFirstLoc = true;

    private EditText addr;
    private EditText comment;

    private RadioGroupList streetOne;
    private RadioGroupList safetyType;
    private RadioGroupList qusType;

    private RelativeLayout chooseBenchmarking;

    private ImageView zhenmianImageView;
    private ImageView beimianImageView;

    private ImageView bitmapImageView;

    private TextView zhenmianTexView;
    private TextView beimianTextView;

    private TextView bitmapTextTextView;

    private TextView styleTextView;
    private TextView shapeTextView;
    private TextView sizeTextView;
    GeoCoder mSearch = null;

    LocationClient mLocClient;
    private String address;

    /**
     * Cleared once the handler has written the located address into the address box.
     */
    private boolean refresh = true;

    private MyProgressDialog dialog;

    /**
     * Raw platform coordinates, filled by the LocationManager listener and by the last known
     * location in getGPSData.
     */
    private double GPSLat = 0.0;
    private double GPSLon = 0.0;

    /**
     * Baidu (bd09ll) coordinates taken from the first Baidu fix.
     */
    private double baiduLat = 0.0;
    private double baiduLon = 0.0;

    private String shape;
    private String style;
    private String size;
    /**
     * Starts as the pole's own type id in initData and is replaced by the spec chooser's result;
     * it must be non-empty for uploadBenchmark to submit.
     */
    private String typeId;

    /**
     * These three labels are set only by the radio group listeners in initListener, and
     * uploadBenchmark refuses to submit while any of them is null or empty.
     */
    private String addressTypeName;
    private String safetyTypeName;
    private String qusTypeName;

    /**
     * Local file paths of newly chosen pole photos. Null means the server path already in listBean
     * is kept; both are reset to null after their upload succeeds.
     */
    private String nameplatePictrue;
    private String paoramaPictrue;

    private SignAdapter signAdapter;

    /**
     * Sign list from the intent, edited in place by sign results and delete buttons. SignAdapter
     * reads this same list directly, so every change must be followed by notifyDataSetChanged.
     */
    private ArrayList<CaijiDetailModel.SignBean> signBean;

    private CaijiYesModel.ListBean listBean;

    private SignSubmitModel signSubmitModel;

    private String signContent;

    private final static int PHOTO_REQUEST_CUT = 0;// 结果
    private final static int REQUEST_CODE_CAMERA = 111;// 拍照
    private final static int REQUEST_CODE_PHOTO = 222;// 从相册选择

    private Button submit;

    private String time;

    private PopupWindow popupWindow;

    /**
     * True sends the next chosen image to the panorama (front) slot, false to the nameplate (back)
     * slot. It is set just before the picker popup opens and read when the result returns; being
     * static, it is shared across instances.
     */
    private static boolean flag = true;

    private LocationService locationService;
    /**
     * Request code for the location and storage permission request; onRequestPermissionsResult
     * matches on it.
     */
    private static final int BAIDU_READ_PHONE_STATE = 100;//定位权限请求

    private BenchmarkSubmitModel benchmarkSubmitModel = new BenchmarkSubmitModel();

    private ArrayList<File> images = new ArrayList<>();

    /**
     * Target file for the camera; it is read back when the REQUEST_CODE_CAMERA result arrives.
     */
    File cameraFile;

    @Override
    protected int setContentViewId() {
        return R.layout.re_collection_caiji_layout;
    }

    /**
     * Order matters here. initView must read the intent extras before initData uses listBean.
     * initHandler must create the handler before the location client starts, because the first fix
     * posts to it.
     */
    @Override
    protected void initViews() {
        ActionBar.setTitle("标志/标杆采集");
        setBackAction();

        initView();

        // With location services on, platform updates start now; otherwise the user is sent to
        // settings, and getGPSData runs again when that screen returns (request code 9).
        if (LocalUtls.isOPen(this)) {
            getGPSData();
        } else {
            openGps();
        }

        initHandler();


        // 地图初始化
        SDKInitializer.initialize(getApplicationContext());
        mMapView = (TextureMapView) findViewById(R.id.map);
        mMapView.removeViewAt(1);
        mBaiduMap = mMapView.getMap();
        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        // 定位初始化
        mLocClient = new LocationClient(getApplicationContext());
        // 初始化搜索模块
        mSearch = GeoCoder.newInstance();

        mLocClient.registerLocationListener(myListener);
        // bd09ll gives Baidu coordinates, and a 1000 ms scan span keeps fixes coming. Address data
        // is requested because the first fix supplies the address that uploadBenchmark requires.
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setIsNeedAddress(true);
        option.setScanSpan(1000);
        option.setIsNeedLocationPoiList(true);
        mLocClient.setLocOption(option);
        mLocClient.start();

        initListener();

        initData();
    }

    /**
     * Binds views and reads listBean and signBean from the intent extras; these must be present,
     * since later code dereferences both without a check.
     */
    private void initView() {
        comment = (EditText) findViewById(R.id.comment);
        addr = (EditText) findViewById(R.id.addr);
        styleTextView = (TextView) findViewById(R.id.style);
        sizeTextView = (TextView) findViewById(R.id.size);
        shapeTextView = (TextView) findViewById(R.id.shape);
        bitmapImageView = (ImageView) findViewById(R.id.bitmapImageView);
        bitmapTextTextView = (TextView) findViewById(R.id.bitmapText);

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

        submit = (Button) findViewById(R.id.submit);

        listBean = (CaijiYesModel.ListBean) getIntent().getExtras().getSerializable("listBean");

        signBean = (ArrayList<CaijiDetailModel.SignBean>) getIntent().getExtras().getSerializable("signBean");

        // Tapping a row opens the sign editor with a one-element list holding that sign. The row
        // position is the request code, so onActivityResult writes the result back into the same
        // row.
        signListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                ArrayList<CaijiDetailModel.SignBean> arrayList = new ArrayList<CaijiDetailModel.SignBean>();
                arrayList.add(signBean.get(position));
                bundle.putSerializable("signBean", arrayList);
                SystemUtils.jumpActivityForResult(baseActivity, SignActivity.class, position, bundle);

            }
        });

        signAdapter = new SignAdapter();

        signListView.setAdapter(signAdapter);
    }

    /**
     * Builds the option lists and preselects the stored values. postype codes 1 to 5 map in order
     * to the five road labels. Security 1 and 2 map to normal and abnormal; any other code leaves
     * an empty label selected.
     */
    private void initData() {
        List<String> roadTypes = new ArrayList<>();
        roadTypes.add("城市道路");
        roadTypes.add("城市高架");
        roadTypes.add("国省干道");
        roadTypes.add("桥梁上方");
        roadTypes.add("桥梁下方");
        streetOne.genrateRadioButton(roadTypes);

        String roadName = "";

        switch (listBean.getPostype()) {
            case 1:
                roadName = "城市道路";
                break;
            case 2:
                roadName = "城市高架";
                break;
            case 3:
                roadName = "国省干道";
                break;
            case 4:
                roadName = "桥梁上方";
                break;
            case 5:
                roadName = "桥梁下方";
                break;
        }

        streetOne.selected(roadName);

        List<String> safetyTypes = new ArrayList<>();
        safetyTypes.add("正常");
        safetyTypes.add("不正常");

        safetyType.genrateRadioButton(safetyTypes);

        String safetyTypeName = "";

        switch (listBean.getSecurity()) {
            case 1:
                safetyTypeName = "正常";
                break;
            case 2:
                safetyTypeName = "不正常";
                break;
        }

        safetyType.selected(safetyTypeName);

        List<String> qusTypes = new ArrayList<>();
        qusTypes.addAll(StringUtils.getBenchmarkingGetBug());

        qusType.genrateRadioButton(qusTypes);

        // The bug code is turned into its label by StringUtils, using the same list that fills the
        // radio group.
        String qusTypeName = StringUtils.benchmarkingGetBug(listBean.getBug());

        qusType.selected(qusTypeName);

        // The pole already has server photos, so both photo slots are shown and loaded from the
        // server base address plus the stored relative paths.
        zhenmianImageView.setVisibility(View.VISIBLE);
        zhenmianTexView.setBackgroundColor(Color.TRANSPARENT);
        beimianImageView.setVisibility(View.VISIBLE);
        beimianTextView.setBackgroundColor(Color.TRANSPARENT);

        Glide.with(baseActivity).load("http://server.example:8087/" + listBean.getPicture()).into(zhenmianImageView);
        Glide.with(baseActivity).load("http://server.example:8087/" + listBean.getMarkpicture()).into(beimianImageView);

        DatabaseManager manager = new DatabaseManager(baseActivity);

        // Looks up the pole's spec by type id in the local database to fill the style, shape and
        // size panel; the returned row's fields are read without a null check.
        BenchmarkingModel.ListBean list = manager.queryByTypeIDList(listBean.getTypeid());
        typeId = String.valueOf(listBean.getTypeid());

        Glide.with(baseActivity).load("http://server.example:8087/" + list.getPicture()).into(bitmapImageView);
        bitmapTextTextView.setVisibility(View.INVISIBLE);
        styleTextView.setText(list.getStyle());
        shapeTextView.setText(list.getShape());
        sizeTextView.setText(list.getSize());
    }

    /**
     * Opens location settings with request code 9. onActivityResult retries getGPSData when that
     * screen comes back with RESULT_CANCELED.
     */
    private void openGps() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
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
     * Wires the radio groups to the label fields, the photo slots to the picker popup, and the
     * buttons to the sign editor, spec chooser and submit.
     */
    private void initListener() {
        streetOne.setOnRadioGroupListener(new RadioGroupList.OnRadioGroupListener() {
            @Override
            public void onCheckedChanged(RadioButton radioButton) {
                addressTypeName = radioButton.getText().toString();
            }
        });

        safetyType.setOnRadioGroupListener(new RadioGroupList.OnRadioGroupListener() {
            @Override
            public void onCheckedChanged(RadioButton radioButton) {
                safetyTypeName = radioButton.getText().toString();
            }
        });

        qusType.setOnRadioGroupListener(new RadioGroupList.OnRadioGroupListener() {
            @Override
            public void onCheckedChanged(RadioButton radioButton) {
                qusTypeName = radioButton.getText().toString();
            }
        });

        // The flag must be set before the popup opens, since every picker result path reads it to
        // decide which slot receives the image.
        zhenmianTexView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flag = true;
                startPopupWindows();
            }
        });
        beimianTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flag = false;
                startPopupWindows();
            }
        });

        addSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Bundle bundle = new Bundle();
                bundle.putSerializable("signBean", signBean);
                // the request code is the index the new sign takes (an edited sign's code is its row)
                SystemUtils.jumpActivityForResult(ReCollectionActivity.this, SignActivity.class, signBean.size(), bundle);
            }
        });

        chooseBenchmarking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The chooser's result is recognised by getBenchmarkingSuccessCode in
                // onActivityResult and replaces typeId and the spec panel.
                SystemUtils.jumpActivityForResult(ReCollectionActivity.this, ChooseBenchmarkingActivity.class, getBenchmarkingRequestCode);
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                uploadBenchmark();
            }
        });
    }

    /**
     * Validates the form in a fixed order and toasts the first missing item. It then uploads any
     * new pole photos, and only after that posts the pole and its signs.
     */
    private void uploadBenchmark() {
        // The address is set only by Baidu location fixes, so submitting is blocked until at least
        // one fix has arrived with an address.
        if (address == null || address.isEmpty()) {
            Toast.makeText(this, "请等待定位成功！", Toast.LENGTH_SHORT).show();
            return;
        }

        if (addressTypeName == null || addressTypeName.isEmpty()) {
            Toast.makeText(this, "请选择位置类型！", Toast.LENGTH_SHORT).show();
            return;
        }

        if (safetyTypeName == null || safetyTypeName.isEmpty()) {
            Toast.makeText(this, "请选择设施状况！", Toast.LENGTH_SHORT).show();
            return;
        }

        if (qusTypeName == null || qusTypeName.isEmpty()) {
            Toast.makeText(this, "请选择存在问题类型！", Toast.LENGTH_SHORT).show();
            return;
        }

        if (typeId == null || typeId.isEmpty()) {
            Toast.makeText(this, "请添加产品规格！", Toast.LENGTH_SHORT).show();
            return;
        }

        if (signBean.size() <= 0) {
            Toast.makeText(this, "请添加标志！", Toast.LENGTH_SHORT).show();
            return;
        }

        if (listBean == null && paoramaPictrue == null) {
            Toast.makeText(this, "请上传全景图！", Toast.LENGTH_SHORT).show();
            return;
        }

        // Example: with both photos new, files is [panorama, nameplate] and the server returns
        // [p0, p1]. remove(0) gives p0 to picture and leaves [p1], so get(0) gives p1 to
        // markpicture. With only a new nameplate, files is [nameplate] and get(0) is its path. The
        // paths are nulled before the recursive call so the second pass skips this block; on
        // failure nothing happens, and no progress dialog has been shown yet.
        if (paoramaPictrue != null || nameplatePictrue != null) {// 新的全景、铭牌照片先上传，再提交
            ArrayList<File> files = new ArrayList<>();
            if (paoramaPictrue != null) files.add(new File(paoramaPictrue));
            if (nameplatePictrue != null) files.add(new File(nameplatePictrue));
            Jiaotong_picture.upload_benchmark_image(baseActivity, files, new Jiaotong_picture.PictureCallback() {
                @Override
                public void getInstance(ArrayList<String> pictures) {
                    if (paoramaPictrue != null) listBean.setPicture(pictures.remove(0));
                    if (nameplatePictrue != null) listBean.setMarkpicture(pictures.get(0));
                    paoramaPictrue = null;
                    nameplatePictrue = null;
                    uploadBenchmark();
                }

                @Override
                public void failure() {

                }
            });
            return;
        }

        // The progress dialog appears only once all photo paths are server paths; the response
        // handler dismisses it.
        dialog = MyProgressDialog.show(baseActivity, "上传中...");

        JSONObject jsonObject = new JSONObject();
        JSONObject pole = new JSONObject();

        try {
            jsonObject.put("appkey", LocationReadDataUtil.getAppkey(this));

            // Coordinates and road name are sent unchanged from the original record, not from the
            // current location fixes.
            pole.put("lon", listBean.getLon());
            pole.put("lat", listBean.getLat());
            pole.put("baidulon", listBean.getBaidulon());
            pole.put("baidulat", listBean.getBaidulat());
            pole.put("roadname", listBean.getRoadname());
            // HanziFormatNum turns each chosen label back into the numeric code the server stores.
            pole.put("postype", StringUtils.HanziFormatNum(addressTypeName));
            pole.put("typeid", typeId);
            pole.put("poleid", listBean.getPoleid());
            pole.put("picture", "http://server.example:8087/" + listBean.getPicture());
            // markpicture is sent only when the record has a nameplate path, while picture is
            // always sent.
            if (StringUtils.isNotEmpty(listBean.getMarkpicture()))
                pole.put("markpicture", "http://server.example:8087/" + listBean.getMarkpicture());
            pole.put("security", StringUtils.HanziFormatNum(safetyTypeName));
            pole.put("bug", StringUtils.HanziFormatNum(qusTypeName));
            // An empty comment box keeps the record's existing comment instead of clearing it.
            pole.put("comment", StringUtils.isNotEmpty(comment.getText().toString()) ? comment.getText().toString() : listBean.getComment());

            JSONArray jsonArray = new JSONArray();

            // Each sign is sent with its stored codes and with both photo paths prefixed by the
            // server base address.
            for (int j = 0; j < signBean.size(); j++) {
                JSONObject sign = new JSONObject();
                sign.put("signsid", signBean.get(j).getSignsid());
                sign.put("typeid", signBean.get(j).getTypeid());
                sign.put("backpicture", "http://server.example:8087/" + signBean.get(j).getBackpicture());
                sign.put("bug", signBean.get(j).getBug());
                sign.put("comment", signBean.get(j).getComment());
                sign.put("direction", signBean.get(j).getDirection());
                sign.put("picture", "http://server.example:8087/" + signBean.get(j).getPicture());
                sign.put("security", signBean.get(j).getSecurity());
                jsonArray.put(sign);
            }

            jsonObject.put("pole", pole);
            jsonObject.put("signs", jsonArray);

        } catch (JSONException e) {
            // A JSON error is only logged; the request still goes out with whatever was built
            // before the failure.
            e.printStackTrace();
        }


        // msg.what 0 marks a response. A logged-out result closes this screen. On success,
        // CheckActivity is started with CLEAR_TOP, which closes the activities stacked above an
        // existing CheckActivity, this one included.
        OkHttpNetFromUtil.post("http://server.example:8087/app/pole/recollect.do", jsonObject.toString(), new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 0) {
                    dialog.dismiss();
                    String result = (String) msg.obj;
                    if (LoginUtil.isLogOut(ReCollectionActivity.this, result)) {
                        finish();
                        return;
                    }
                    showToast("上传成功");
                    Intent intent = new Intent(ReCollectionActivity.this, CheckActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    dialog.dismiss();
                } else {
                    dialog.dismiss();
                }
            }
        });
    }

    private boolean saveImageToLocal() {
        if (paoramaPictrue != "0" && nameplatePictrue != "0") {
            return true;
        }

        return false;
    }

    /**
     * Platform listener that only stores the latest raw coordinates in GPSLat and GPSLon.
     */
    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {      // 当坐标改变时触发此函数，如果Provider传进相同的坐标，它就不会被触发

            if (location != null) {
                if ((location.getLongitude() + "") != null || (location.getLatitude() + "") != null) {

                    GPSLat = location.getLatitude();
                    GPSLon = location.getLongitude();

                    Log.d("data _ gps", "GPSLat:" + GPSLat + "__ GPSLon:" + GPSLon);
                }
            }


        }


        @Override
        public void onProviderDisabled(String provider) {
            // Provider被disable时触发此函数，比如GPS被关闭
        }


        @Override
        public void onProviderEnabled(String provider) {
            //  Provider被enable时触发此函数，比如GPS被打开
        }


        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            // Provider的转态在可用、暂时不可用和无服务三个状态直接切换时触发此函数
        }
    };

    /**
     * If any of the three permissions is missing, all three are requested and the method returns
     * without listening. The permission result handler only toasts on denial, so updates start on
     * a later call.
     */
    @SuppressLint("MissingPermission")
    private void getGPSData() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE}, BAIDU_READ_PHONE_STATE);
            return;
        }
        // 获取位置管理服务
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // 查找到服务信息
        Criteria criteria = new Criteria();
        // 低精度
        criteria.setAccuracy(Criteria.ACCURACY_COARSE);
        criteria.setAltitudeRequired(false);
        criteria.setBearingRequired(false);
        criteria.setCostAllowed(true);
        criteria.setPowerRequirement(Criteria.POWER_LOW); // 低功耗

        // Chooses the best enabled provider for coarse, low-power fixes. Null means none is
        // enabled, and the method returns without registering.
        String provider = locationManager.getBestProvider(criteria, true); // 获取最佳定位方式
        if (provider == null) {
            return;
        }
        // The last known location seeds the coordinates at once, before the first update arrives.
        Location loc = locationManager.getLastKnownLocation(provider); // 获取最近一次的位置

        // Updates arrive at most every 2000 ms or 10 m of movement; onDestroy removes this
        // listener.
        locationManager.requestLocationUpdates(provider, 2000, 10, locationListener);
        if (loc != null) {
            if ((loc.getLongitude() + "") != null || (loc.getLatitude() + "") != null) {

                GPSLat = loc.getLatitude();
                GPSLon = loc.getLongitude();

                Log.d("data _ gps", "GPSLat:" + GPSLat + "__ GPSLon:" + GPSLon);
            }
        }
    }

    /**
     * The handler is created on the UI thread, so a what == 1 message safely sets the address box
     * from whichever thread delivered the location fix.
     */
    private void initHandler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    addr.setText(msg.getData().getString("address"));
                    refresh = false;
                }
            }
        };
    }

    private Handler handler;

    /**
     * 定位SDK监听函数
     */
    public class MyLocationListenner implements BDLocationListener {

        /**
         * Example: the first fix sets the address and the Baidu coordinates, posts the address to
         * the handler and zooms the map to level 18 at that point. A later fix only refreshes the
         * location marker, filling the address if it is still empty, but never rewrites the
         * address box.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不在处理新接收的位置
            if (location == null || mMapView == null)
                return;
            // The marker data with fixed direction 100 is replaced a few lines below by locData,
            // which uses mCurrentDirection.
            MyLocationData data = new MyLocationData.Builder().accuracy(location.getRadius())
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(100).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(data);
            mCurrentLat = location.getLatitude();
            mCurrentLon = location.getLongitude();
            mCurrentAccracy = location.getRadius();
            locData = new MyLocationData.Builder().accuracy(location.getRadius())
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(mCurrentDirection).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);
            if (isFirstLoc) {
                isFirstLoc = false;
                LatLng ll = new LatLng(location.getLatitude(),
                        location.getLongitude());
                address = location.getAddrStr();
                baiduLat = location.getLatitude();
                baiduLon = location.getLongitude();
                Log.d("addr", location.getAddrStr() + "__");

                // Message what 1 is the code initHandler looks for. Once the text is shown,
                // refresh is false and no further address message is sent.
                if (address != null && address != "" && refresh) {
                    Message msg = new Message();
                    msg.what = 1;
                    Bundle bundle = new Bundle();
                    bundle.putString("address", address);
                    msg.setData(bundle);

                    handler.sendMessage(msg);
                }
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(ll).zoom(18.0f);
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder
                        .build()));
            } else if (StringUtils.isEmpty(address)) {
                address = location.getAddrStr();
            }
        }

        public void onReceivePoi(BDLocation poiLocation) {
        }

        @Override
        public void onConnectHotSpotMessage(String arg0, int arg1) {

        }
    }

    /**
     * Popup button handler: dismisses the popup, then starts the camera (true) or the gallery
     * (false) through initTake.
     */
    private View.OnClickListener acceptItemClick = new View.OnClickListener() {

        //实现onClick方法
        public void onClick(View v) {
            popupWindow.dismiss();
            switch (v.getId()) {
                case R.id.toCamera:                     //拍照
                    initTake(true);
                    break;
                case R.id.toPicature:                  //到相册选取
                    initTake(false);
                    break;
                case R.id.cancel:
                    popupWindow.dismiss();
                    break;
            }
        }

    };

    /**
     * The popup attaches to the window of the front photo text view and shows at the bottom of the
     * screen.
     */
    private void startPopupWindows() {
        popupWindow = new PopupWindows(ReCollectionActivity.this, acceptItemClick);

        popupWindow.showAtLocation((View) findViewById(R.id.zhenmianTextView),
                Gravity.BOTTOM, 0, 0);
    }

    /**
     * Results are matched in a fixed order. First come the GPS settings return (code 9), the spec
     * result and the sign result, all matched by resultCode. The gallery result is matched by
     * requestCode. The camera and image-picker checks run independently afterwards.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 9 && resultCode == RESULT_CANCELED) {
            getGPSData();
        } else if (resultCode == getBenchmarkingSuccessCode) {
            // Spec result: updates typeId and the spec panel, and copies style, shape and size
            // into benchmarkSubmitModel.
            Bundle bundle = data.getBundleExtra("data");
            style = bundle.getString("style");
            shape = bundle.getString("shape");
            size = bundle.getString("size");
            typeId = bundle.getString("typeId");
            String bitmapPath = bundle.getString("bitmapPath");

            styleTextView.setText(style);
            shapeTextView.setText(shape);
            sizeTextView.setText(size);

            Glide.with(baseActivity).load(bitmapPath).into(bitmapImageView);
            bitmapTextTextView.setVisibility(View.INVISIBLE);

            benchmarkSubmitModel.setStyle(style);
            benchmarkSubmitModel.setShape(shape);
            benchmarkSubmitModel.setSize(size);

        } else if (resultCode == getSignSuccessCode) {

            Bundle bundle = data.getBundleExtra("data");

            // Example: with 3 signs, the add button used request code 3, which equals size(), so
            // an empty bean is appended at index 3 and filled. Editing row 1 used code 1, so that
            // existing bean is updated in place.
            if (requestCode == signBean.size()) {
                signBean.add(new CaijiDetailModel.SignBean());
            }
            CaijiDetailModel.SignBean signBean2 = signBean.get(requestCode);

            signBean2.setDirection(StringUtils.HanziFormatNum(bundle.getString("orientationName")));
            signBean2.setSecurity(StringUtils.HanziFormatNum(bundle.getString("safetyTypeName")));
            signBean2.setBug(StringUtils.HanziFormatNum(bundle.getString("questionName")));
            // typeId and height are parsed with Integer.parseInt, so the sign editor must return
            // numeric strings or a NumberFormatException is thrown here.
            signBean2.setTypeid(Integer.parseInt(bundle.getString("typeId")));
            signBean2.getType().setStyle(bundle.getString("name"));
            signBean2.getType().setName(bundle.getString("style"));
            signBean2.getType().setSize(bundle.getString("size"));
            signBean2.setComment(bundle.getString("content"));
            signBean2.setNetheight(Integer.parseInt(bundle.getString("height")));

            ArrayList<File> files = new ArrayList<>();

            files.add(new File(bundle.getString("zhenmianPath")));

            String beimianPath = bundle.getString("beimianPath");

            // The back photo is uploaded only when its path is non-empty and not "0"; the front
            // photo is always uploaded.
            if (StringUtils.isNotEmpty(beimianPath) && !"0".equals(beimianPath)) {
                files.add(new File(bundle.getString("beimianPath")));
            }

            Jiaotong_picture.upload_benchmark_image(baseActivity, files, new Jiaotong_picture.PictureCallback() {
                @Override
                public void getInstance(ArrayList<String> pictures) {
                    // The fall-through is deliberate. Two returned paths set the back picture from
                    // index 1 and then the front from index 0, while one path sets only the front.
                    switch (pictures.size()) {
                        case 2:
                            signBean2.setBackpicture(pictures.get(1));
                        case 1:
                            signBean2.setPicture(pictures.get(0));
                            break;
                    }
                    signAdapter.notifyDataSetChanged();
                }

                @Override
                public void failure() {

                }
            });

            Log.d("sign", signBean2.toString());

            // Refreshes at once so the edited text fields show, and again in the callback once the
            // uploaded photo paths arrive.
            signAdapter.notifyDataSetChanged();

        } else if (requestCode == REQUEST_CODE_PHOTO && resultCode == Activity.RESULT_OK) {
            // 得到图片的全路径
            Uri uri = data.getData();
            // The gallery Uri is resolved to a file path through the DATA column, and BitmapToFile
            // then produces the file that is shown and later uploaded.
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                String imagePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                if (flag) {
                    paoramaPictrue = imagePath;
                    paoramaPictrue = BitmapToFile.getFile(paoramaPictrue);
                    Glide.with(baseActivity).load(paoramaPictrue).into(zhenmianImageView);
                    zhenmianImageView.setVisibility(View.VISIBLE);
                    zhenmianTexView.setBackgroundColor(Color.TRANSPARENT);
                } else {
                    nameplatePictrue = imagePath;
                    nameplatePictrue = BitmapToFile.getFile(nameplatePictrue);
                    Glide.with(baseActivity).load(nameplatePictrue).into(beimianImageView);
                    beimianImageView.setVisibility(View.VISIBLE);
                    beimianTextView.setBackgroundColor(Color.TRANSPARENT);
                }
                popupWindow.dismiss();
            }
            if (cursor != null) {
                cursor.close();
            }
        }

        // Camera result: the image written to cameraFile goes through BitmapToFile into the slot
        // chosen by flag.
        if (requestCode == REQUEST_CODE_CAMERA && resultCode == Activity.RESULT_OK) {
            if (flag) {
                paoramaPictrue = BitmapToFile.getFile(cameraFile);
                Glide.with(baseActivity).load(paoramaPictrue).into(zhenmianImageView);
                zhenmianImageView.setVisibility(View.VISIBLE);
                zhenmianTexView.setBackgroundColor(Color.TRANSPARENT);
            } else {
                nameplatePictrue = BitmapToFile.getFile(cameraFile);
                Glide.with(baseActivity).load(nameplatePictrue).into(beimianImageView);
                beimianImageView.setVisibility(View.VISIBLE);
                beimianTextView.setBackgroundColor(Color.TRANSPARENT);
            }
            popupWindow.dismiss();
        }

        // 图片选择器返回的结果
        if (resultCode == 1004 && data != null && requestCode == 1919) {
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            if (images != null) {
                takeSuccess(images.get(0).path);
            }
        }
    }

    /**
     * Stores the picked path as it is, without the BitmapToFile step used for gallery and camera
     * results, and shows it in the slot chosen by flag.
     */
    public void takeSuccess(String path) {
        if (flag) {
            paoramaPictrue = path;
            Glide.with(baseActivity).load(paoramaPictrue).into(zhenmianImageView);
            zhenmianImageView.setVisibility(View.VISIBLE);
            zhenmianTexView.setBackgroundColor(Color.TRANSPARENT);
        } else {
            nameplatePictrue = path;
            Glide.with(baseActivity).load(nameplatePictrue).into(beimianImageView);
            beimianImageView.setVisibility(View.VISIBLE);
            beimianTextView.setBackgroundColor(Color.TRANSPARENT);
        }
        if (popupWindow != null)
            popupWindow.dismiss();
    }


    /**
     * Adapter over the shared signBean list. Rows are recycled through convertView, and each
     * sign's photo loads from the server base address plus its stored path.
     */
    class SignAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return signBean.size();
        }

        @Override
        public CaijiDetailModel.SignBean getItem(int position) {
            return signBean.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            CaijiDetailModel.SignBean bean = getItem(position);

            Log.d("sign", bean.toString());

            if (convertView == null) {
                convertView = LayoutInflater.from(ReCollectionActivity.this).inflate(R.layout.signlist_item2, null);
            }

            ImageView imageView = (ImageView) convertView.findViewById(R.id.imageView);

            TextView style = (TextView) convertView.findViewById(R.id.style);
            TextView safety = (TextView) convertView.findViewById(R.id.safety);
            TextView name = (TextView) convertView.findViewById(R.id.name);
            TextView size = (TextView) convertView.findViewById(R.id.size);
            TextView del = (TextView) convertView.findViewById(R.id.del);

            Glide.with(baseActivity).load("http://server.example:8087/" + bean.getPicture()).into(imageView);
            style.setText(bean.getType().getStyle());

            String signTypeName = "";

            // Security 1 and 2 show as normal and abnormal; any other code shows an empty label.
            switch (bean.getSecurity()) {
                case 1:
                    signTypeName = "正常";
                    break;
                case 2:
                    signTypeName = "不正常";
                    break;
            }

            safety.setText(signTypeName);
            name.setText(bean.getType().getName());
            size.setText(bean.getType().getSize());


            // The delete listener captures this row's position, removes that index from signBean
            // and refreshes the list.
            del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    signBean.remove(position);
                    signAdapter.notifyDataSetChanged();
                }
            });
            return convertView;
        }
    }

    /**
     * Restarts the Baidu client if it was stopped and re-enables the location layer whenever the
     * screen becomes visible.
     */
    @Override
    public void onStart() {
        super.onStart();
        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        if (!mLocClient.isStarted())
            mLocClient.start();
    }

    /**
     * 动态权限申请结果
     *
     * @param requestCode  请求码
     * @param permissions  权限名称【数组】，如果申请多个权限，那么这里就是多个
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case BAIDU_READ_PHONE_STATE:
                // Only the first permission in the request is checked, and denial only produces a
                // toast; location updates are not retried here.
                if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    //判断权限是否已经授予
                    Toast.makeText(getApplicationContext(), "获取位置权限失败，请手动开启", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops every location source before releasing the map. Nulling mMapView makes any late
        // Baidu fix return early in onReceiveLocation.
        mLocClient.stop();
        mSearch.destroy();
        ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(locationListener);
        // 关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        mMapView = null;
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view needs its resume and pause lifecycle calls passed on from the activity.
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
