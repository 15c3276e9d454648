/*
 * Records one road-marking survey entry: a road name, a set of marking quantity fields, length,
 * area and two coordinate pairs, stored through DatabaseManager. Setup reads the system's
 * last-known location once, or first offers the location settings screen and reads it when that
 * screen returns. It also starts a Baidu location client that reports a bd09ll fix every 1000 ms.
 * The first Baidu fix keeps its coordinates, centres the map and posts the address to the Handler,
 * which writes it into the road name field. Submit checks that road name, length and area are not
 * blank, then saveLocal inserts the record and closes the screen on success; onDestroy stops the
 * client and tears down the map.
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
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.activity.service.LocationService;
import com.quateno.jiaotong.base.BaseActivity;
import com.quateno.jiaotong.db.DatabaseManager;
import com.quateno.jiaotong.model.LineCollectModel;
import com.quateno.jiaotong.util.LocalUtls;
import com.quateno.jiaotong.util.TimeUtils;
import com.quateno.jiaotong.widget.ActionBar;

public class CollectionLineActivity extends BaseActivity {

    private TextureMapView mapView;
    private EditText addr;
    private Button submit;
    private String address;
    private Handler handler;
    /**
     * 备注：
     */
    private EditText comment;
    /**
     * 横道线：
     */
    private EditText hengdaoxian;
    private EditText gjtingkaozhan;
    private EditText dzqkuangxian;
    private EditText dzqwenzi;
    /**
     * 网格线：
     */
    private EditText wanggexian;
    private EditText jiesuxian;
    /**
     * 导流线：
     */
    private EditText daoliuxian;
    private EditText lingxingyugao;
    private EditText zxdanshixian;
    private EditText zxdanxuxian;
    private EditText bydanxuxian;
    private EditText byshuangxuxian;
    private EditText bydanshixian;
    private EditText jtzhixing;
    private EditText jtyouzhuan;
    private EditText jtzuozhuan;
    private EditText jtzhixingzuozhuan;
    private EditText jtzhixingyouzhuan;
    private EditText jtshuangxiang;
    private EditText jtsanxiang;
    /**
     * 长度(M)：
     */
    private EditText length;
    /**
     * 面积(M2)：
     */
    private EditText area;
    /**
     * Stays true until the Handler has written an address into the road name field; the first-fix
     * code posts an address only while it is true.
     */
    private boolean refresh = true;
    /**
     * Raw coordinates from LocationManager. They stay 0 when there is no enabled provider, no
     * last-known fix or no location permission, and are then saved as "0.0".
     */
    private double GPSLat = 0;
    private double GPSLon = 0;
    /**
     * Baidu bd09ll coordinates, set only by the first fix in MyLocationListenner. A user who types
     * the road name before that fix arrives passes validation, and these are then saved as "0.0".
     */
    private double baiduLat = 0;
    private double baiduLon = 0;
    /**
     * Request code passed with the location permission request in getGPSData.
     */
    private static final int BAIDU_READ_PHONE_STATE = 100;
    private MyLocationData locData;
    private BMapManager mBMapManager;
    private LocationService locationService;
    DatabaseManager databaseManager;

    /**
     * Order matters here: initView binds the fields the submit listener reads, and initHandler
     * runs before the location client starts because the first fix posts its address to handler.
     * SDKInitializer.initialize is called before the map is fetched and the client is created.
     */
    @Override
    protected void initViews() {
        ActionBar.setTitle("标线采集");
        setBackAction();
        initView();
        // With location services on, the last-known system fix is read at once; otherwise the user
        // is offered the settings screen, and getGPSData runs from onActivityResult with request
        // code 9 when it returns.
        if (LocalUtls.isOPen(this)) {
            getGPSData();
        } else {
            openGps();
        }
        initHandler();
        SDKInitializer.initialize(getApplicationContext());
        mMapView = (TextureMapView) findViewById(R.id.map);

        mBaiduMap = mMapView.getMap();
        // Lets the map draw the position that the listener passes in through setMyLocationData.
        mBaiduMap.setMyLocationEnabled(true);

        mLocClient = new LocationClient(getApplicationContext());
        mSearch = GeoCoder.newInstance();
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        //打开gps
        option.setOpenGps(true);
        // bd09ll makes the client report Baidu latitude/longitude, which is what baiduLat and
        // baiduLon end up holding; setIsNeedAddress is what lets getAddrStr return an address in
        // the listener.
        option.setCoorType("bd09ll");//设置坐标类型
        option.setIsNeedAddress(true);
        // Fixes keep arriving every 1000 ms until onDestroy stops the client; each one refreshes
        // the map marker, but only the first fills coordinates and address.
        option.setScanSpan(1000);//设置发起定位请求的间隔时间为1000ms
        mLocClient.setLocOption(option);
        mLocClient.start();
        databaseManager = new DatabaseManager(this);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks run in order and stop at the first blank field (after trim) with a toast.
                // The road name is normally filled by the first fix, so a blank one is reported as
                // locating not yet finished, though the user may also type it.
                if (addr.getText().toString().trim().length() > 0) {

                } else {
                    Toast.makeText(CollectionLineActivity.this, "请等待定位成功！", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (length.getText().toString().trim().length() > 0) {

                } else {
                    Toast.makeText(CollectionLineActivity.this, "长度不能为空！", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (area.getText().toString().trim().length() > 0) {

                } else {
                    Toast.makeText(CollectionLineActivity.this, "面积不能为空！", Toast.LENGTH_SHORT).show();
                    return;
                }
                saveLocal();

            }
        });
    }

    /**
     * Copies every field into a LineCollectModel. Coordinates become strings by concatenation, so
     * an unset 0 is stored as "0.0". Form text is stored as typed and untrimmed, even where
     * validation trimmed it, and blank optional fields are saved as empty strings.
     */
    private void saveLocal() {
        LineCollectModel lineCollectModel = new LineCollectModel();
        lineCollectModel.setLon(GPSLon + "");
        lineCollectModel.setLat(GPSLat + "");
        lineCollectModel.setBaidulat(baiduLat + "");
        lineCollectModel.setBaidulon(baiduLon + "");
        /**
         * 道路名称：
         */
        lineCollectModel.setRoadname(addr.getText().toString());
        /**
         * 备注：
         */
        lineCollectModel.setComment(comment.getText().toString());
        /**
         * 横道线：
         */
        lineCollectModel.setHengdaoxian(hengdaoxian.getText().toString());
        lineCollectModel.setGjtingkaozhan(gjtingkaozhan.getText().toString());
        lineCollectModel.setDzqkuangxian(dzqkuangxian.getText().toString());
        lineCollectModel.setDzqwenzi(dzqwenzi.getText().toString());
        /**
         * 网格线：
         */
        lineCollectModel.setWanggexian(wanggexian.getText().toString());
        lineCollectModel.setJiesuxian(jiesuxian.getText().toString());
        /**
         * 导流线：
         */
        lineCollectModel.setDaoliuxian(daoliuxian.getText().toString());
        lineCollectModel.setLingxingyugao(lingxingyugao.getText().toString());
        lineCollectModel.setZxdanshixian(zxdanshixian.getText().toString());
        lineCollectModel.setZxdanxuxian(zxdanxuxian.getText().toString());
        lineCollectModel.setBydanxuxian(bydanxuxian.getText().toString());
        lineCollectModel.setByshuangxuxian(byshuangxuxian.getText().toString());
        lineCollectModel.setBydanshixian(bydanshixian.getText().toString());
        lineCollectModel.setJtzhixing(jtzhixing.getText().toString());
        lineCollectModel.setJtyouzhuan(jtyouzhuan.getText().toString());
        lineCollectModel.setJtzuozhuan(jtzuozhuan.getText().toString());
        lineCollectModel.setJtzhixingzuozhuan(jtzhixingzuozhuan.getText().toString());
        lineCollectModel.setJtzhixingyouzhuan(jtzhixingyouzhuan.getText().toString());
        lineCollectModel.setJtshuangxiang(jtshuangxiang.getText().toString());
        lineCollectModel.setJtsanxiang(jtsanxiang.getText().toString());
        /**
         * 长度(M)：
         */
        lineCollectModel.setLength(length.getText().toString());
        /**
         * 面积(M2)：
         */
        lineCollectModel.setArea(area.getText().toString());
        // Time and lineId come from two different TimeUtils methods, read one after the other at
        // save time.
        lineCollectModel.setTime(TimeUtils.getCurrTimetwo());
        lineCollectModel.setLineId(TimeUtils.getCurrTime());
        Log.d("data lineCollectModel", lineCollectModel.toString() + "");
        // Only a return of exactly 1 counts as success; on any other value the screen stays open
        // with its input, so the user can submit again.
        long status = databaseManager.insertLin(lineCollectModel);
        if (status != 1) {
            Toast.makeText(CollectionLineActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(CollectionLineActivity.this, "保存成功!", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * The Handler is built in initViews on the main thread, so handleMessage can touch the road
     * name field; the listener hands it the address as message 1 under the key "address".
     */
    private void initHandler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Other message codes are ignored. Once the field is set, refresh is cleared so no
                // further address message is posted.
                if (msg.what == 1) {
                    addr.setText(msg.getData().getString("address"));
                    refresh = false;
                }
            }
        };
    }

    /**
     * Binds every form field by id; it must run before the submit listener and saveLocal read
     * them. mapView and mMapView (bound later in initViews) both point at the R.id.map view.
     */
    private void initView() {


        mapView = (TextureMapView) findViewById(R.id.map);
        addr = (EditText) findViewById(R.id.roadname);
        submit = (Button) findViewById(R.id.submit);
        /**
         * 备注：
         */
        comment = (EditText) findViewById(R.id.comment);
        /**
         * 横道线：
         */
        hengdaoxian = (EditText) findViewById(R.id.hengdaoxian);
        gjtingkaozhan = (EditText) findViewById(R.id.gjtingkaozhan);
        dzqkuangxian = (EditText) findViewById(R.id.dzqkuangxian);
        dzqwenzi = (EditText) findViewById(R.id.dzqwenzi);
        /**
         * 网格线：
         */
        wanggexian = (EditText) findViewById(R.id.wanggexian);
        jiesuxian = (EditText) findViewById(R.id.jiesuxian);
        /**
         * 导流线：
         */
        daoliuxian = (EditText) findViewById(R.id.daoliuxian);
        lingxingyugao = (EditText) findViewById(R.id.lingxingyugao);
        zxdanshixian = (EditText) findViewById(R.id.zxdanshixian);
        zxdanxuxian = (EditText) findViewById(R.id.zxdanxuxian);
        bydanxuxian = (EditText) findViewById(R.id.bydanxuxian);
        byshuangxuxian = (EditText) findViewById(R.id.byshuangxuxian);
        bydanshixian = (EditText) findViewById(R.id.bydanshixian);
        jtzhixing = (EditText) findViewById(R.id.jtzhixing);
        jtyouzhuan = (EditText) findViewById(R.id.jtyouzhuan);
        jtzuozhuan = (EditText) findViewById(R.id.jtzuozhuan);
        jtzhixingzuozhuan = (EditText) findViewById(R.id.jtzhixingzuozhuan);
        jtzhixingyouzhuan = (EditText) findViewById(R.id.jtzhixingyouzhuan);
        jtshuangxiang = (EditText) findViewById(R.id.jtshuangxiang);
        jtsanxiang = (EditText) findViewById(R.id.jtsanxiang);
        /**
         * 长度(M)：
         */
        length = (EditText) findViewById(R.id.length);
        /**
         * 面积(M2)：
         */
        area = (EditText) findViewById(R.id.area);
    }

    /**
     * Confirm opens the system location settings with request code 9, which onActivityResult
     * matches. Cancel only closes the dialog, so no system fix is read and GPSLat/GPSLon stay 0.
     */
    private void openGps() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("打开GPS");
        builder.setPositiveButton("确认"
                , new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {

                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(intent, 9);

                        dialogInterface.dismiss();
                    }
                });
        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
        builder.create().show();
    }

    /**
     * 获取GPS数据
     */
    private void getGPSData() {
        // When neither fine nor coarse location is granted, it asks for both on API 23 and above
        // and returns without reading; below 23 it just returns. Either way the system coordinates
        // keep their current values.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= 23) {
                String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
                requestPermissions(permissions, BAIDU_READ_PHONE_STATE);
            }
            return;
        }
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Criteria criteria = new Criteria();
        // Coarse accuracy, low power and no altitude or bearing keep the match broad. With
        // enabledOnly true, getBestProvider returns null when no enabled provider fits, and the
        // method then leaves the coordinates unchanged.
        criteria.setAccuracy(Criteria.ACCURACY_COARSE);
        criteria.setAltitudeRequired(false);
        criteria.setBearingRequired(false);
        criteria.setCostAllowed(true);
        criteria.setPowerRequirement(Criteria.POWER_LOW);
        String provicer = locationManager.getBestProvider(criteria, true);
        if (provicer == null) {
            return;
        }

        // Only the cached last fix is read and no updates are requested, so it can be null
        // (coordinates stay as they were) or old.
        Location location = locationManager.getLastKnownLocation(provicer);

        if (location != null) {
            String jing = location.getLongitude() + "";
            String wei = location.getLatitude() + "";
            if (jing != null && wei != null) {
                GPSLat = location.getLatitude();
                GPSLon = location.getLongitude();
            }
        }
        Log.d("data _ gps", "GPSLat:" + GPSLat + "__" + " GPSLon:" + GPSLon);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is ignored: the read is simply retried, and if location is still off,
        // getBestProvider returns null and nothing is read.
        if (requestCode == 9) {
            getGPSData();
        }
    }

    /**
     * The listener is unregistered and the client stopped before the map is destroyed. mMapView is
     * then set to null, which onReceiveLocation checks, so a fix that still arrives is dropped.
     */
    @Override
    protected void onDestroy() {
        if (mLocClient != null) {
            mLocClient.unRegisterLocationListener(myListener);
            mLocClient.stop();
        }
        if (mSearch != null) {
            mSearch.destroy();
        }
        if (mBaiduMap != null) {
            mBaiduMap.setMyLocationEnabled(false);
        }
        if (mMapView != null) {
            mMapView.onDestroy();
            mMapView = null;
        }
        super.onDestroy();
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_collection_line;
    }

    /**
     * Declared after the lifecycle methods but used throughout: initViews sets these, the listener
     * reads them and onDestroy releases them.
     */
    private TextureMapView mMapView = null;
    private BaiduMap mBaiduMap;
    // 定位相关
    LocationClient mLocClient;
    public MyLocationListenner myListener = new MyLocationListenner();
    /**
     * Overwritten by every fix. mCurrentDirection stays 0 in this class, so the second location
     * data set on the map always has direction 0.
     */
    private double mCurrentLat = 0.0;
    private double mCurrentLon = 0.0;
    private float mCurrentAccracy;
    private int mCurrentDirection = 0;
    /**
     * Cleared by the first fix, so the address, the Baidu coordinates and the camera move are
     * handled once per screen.
     */
    boolean isFirstLoc = true;// 是否首次定位

    GeoCoder mSearch = null; // 搜索模块

    /**
     * 定位SDK监听函数
     */
    public class MyLocationListenner implements BDLocationListener {

        /**
         * Runs once per reported fix. Location data is set on the map twice: first with direction
         * 100, then again with mCurrentDirection, so the second call decides what the map shows.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不在处理新接收的位置
            if (location == null || mMapView == null) {
                return;
            }
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    .direction(100)
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();

            mBaiduMap.setMyLocationData(locData);
            mCurrentLat = location.getLatitude();
            {
                mCurrentLon = location.getLongitude();
                mCurrentAccracy = location.getRadius();
                // This copy is also kept in the activity-level locData field, separate from the
                // local locData built for the first call.
                CollectionLineActivity.this.locData = new MyLocationData.Builder().accuracy(location.getRadius())
                        // 此处设置开发者获取到的方向信息，顺时针0-360
                        .direction(mCurrentDirection).latitude(location.getLatitude())
                        .longitude(location.getLongitude()).build();
                mBaiduMap.setMyLocationData(CollectionLineActivity.this.locData);
                if (isFirstLoc) {
                    isFirstLoc = false;
                    LatLng ll = new LatLng(location.getLatitude(),
                            location.getLongitude());

                    address = location.getAddrStr();//输出当前的地址位置

                    // baiduLat/baiduLon are set only here; later fixes update only
                    // mCurrentLat/mCurrentLon.
                    baiduLat = location.getLatitude();
                    baiduLon = location.getLongitude();

                    Log.d("addr", location.getAddrStr() + "__");

                    // The address goes through the Handler as message 1, and only while refresh is
                    // still true. A null address posts nothing and leaves the road name field for
                    // the user to fill.
                    if (address != null && address != "" && refresh) {
                        Message message = new Message();
                        message.what = 1;
                        Bundle data = new Bundle();
                        data.putString("address", address);
                        message.setData(data);
                        handler.sendMessage(message);
                    }

                    MapStatus.Builder builder = new MapStatus.Builder();
                    // Centres the map on the first fix at zoom 18; later fixes move the marker but
                    // not the camera.
                    builder.target(ll).zoom(18.0f);
                    mBaiduMap.animateMapStatus(MapStatusUpdateFactory
                            .newMapStatus(builder.build()));

                }

            }
        }

        public void onReceivePoi(BDLocation poiLocation) {
        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {

        }
    }

}
