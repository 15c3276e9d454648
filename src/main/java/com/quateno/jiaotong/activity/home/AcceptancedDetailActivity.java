/*
 * Shows the acceptance details of one maintenance task, filling the screen in two passes: first
 * from a serialized ListBean passed in the launching intent, then from a server reply fetched by
 * task id. initViews runs the whole sequence. It checks GPS and permissions, prepares the Baidu
 * map and a periodic LocationClient, then calls initData. initData stores the type extra and the
 * matching bean. getDetailData comes last and depends on the type and bean that initData stored.
 * The map view and the location client follow the activity lifecycle through onResume, onPause and
 * onDestroy.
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
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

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

public class AcceptancedDetailActivity extends BaseActivity {
    /**
     * The generated binding assigns the views straight into these fields, so they must stay
     * non-private. The view with id type lands in type1, because the name type is taken by the int
     * selector below.
     */
    @BindView(R.id.roadName)
    TextView roadName;
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.iv_mark)
    ImageView iv_mark;
    @BindView(R.id.people)
    TextView people;
    @BindView(R.id.task_status)
    TextView task_status;
    @BindView(R.id.add_type)
    TextView add_type;
    @BindView(R.id.add_content)
    TextView add_content;
    @BindView(R.id.map)
    TextureMapView mMapView;
    @BindView(R.id.layout_other)
    RelativeLayout layout_other;
    @BindView(R.id.falicity)
    ImageView falicity;
    @BindView(R.id.style)
    TextView style;
    @BindView(R.id.type)
    TextView type1;
    @BindView(R.id.size)
    TextView size;
    @BindView(R.id.company)
    TextView company;
    @BindView(R.id.person)
    TextView person;

    @BindView(R.id.finish_time)
    TextView finish_time;
    @BindView(R.id.acceptance_status)
    TextView acceptance_status;
    @BindView(R.id.acceptance_opinion)
    TextView acceptance_opinion;
    @BindView(R.id.acceptance_date)
    TextView acceptance_date;
    @BindView(R.id.finish_picture)
    ImageView finish_picture;
    @BindView(R.id.finish_condition)
    TextView finish_condition;

    private BaiduMap mBaiduMap;
    private Context mContext;
    /**
     * Picks which bean is shown and sent: 1 listData, 2 lineData, 3 signData, 4 otherData. Any
     * other value, including the default 0 when the extra is missing, fills no task fields and
     * sends no taskid.
     */
    private int type;
    /**
     * Only the bean matching type is read. The others may be null when the launcher does not put
     * them in the extras.
     */
    private NewFacilitiesModel.ListBean listData;
    private NewFacilitiesModel.ListBean signData;
    private NewFacilitiesModel.ListBean otherData;
    private NewFacilitiesModel.ListBean lineData;
    private BitmapDescriptor bitmapDescriptor;
    private MapStatusUpdate mapStatusUpdate;
    /**
     * Created and started in initViews and stopped in onDestroy, so it must exist by the time the
     * activity is destroyed.
     */
    LocationClient mLocClient;
    boolean isFirstLoc = true;// 是否首次定位
    private MyLocationData locData;
    /**
     * Written only by getGPSData from the last known fix. They stay 0.0 when a permission is
     * missing, no provider is enabled, no fix is cached, or location was off at start.
     */
    private double GPSLat = 0.0;
    private double GPSLon = 0.0;
    private double baiduLat = 0.0;
    private double baiduLon = 0.0;
    private int mCurrentDirection = 0;
    private LocationService locationService;
    private BMapManager mBMapManager;
    private String address;
    /**
     * Request code passed to requestPermissions for the three permissions asked in getGPSData.
     */
    private static final int BAIDU_READ_PHONE_STATE = 100;//定位权限请求

    @Override
    protected int setContentViewId() {
        return R.layout.activity_accepted_detail;
    }

    @Override
    protected void initViews() {
        ActionBar.setTitle("设施验收");
        setBackAction();
        mContext = this;
        //判断GPS定位是否打开
        if(LocalUtls.isOPen(mContext)){
            // With location off, the user is only offered the settings screen, and GPSLat and
            // GPSLon keep their 0.0 defaults.
            getGPSData();
        }else{
            openGps();
        }
        //地图初始化
        SDKInitializer.initialize(getApplicationContext());

        //移除地图控件的第二个子视图
        mMapView.removeViewAt(1);
        // mBaiduMap must be set before initData runs, because initData adds the marker and the
        // camera animations to it.
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMyLocationEnabled(true);
        // The client asks for bd09ll coordinates, with address and POI list, using GPS, every 1000
        // ms until onDestroy stops it.
        mLocClient = new LocationClient(getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);//使用gps
        option.setCoorType("bd09ll");//设置返回值的坐标类型
        option.setIsNeedAddress(true);//设置需要地址信息
        option.setScanSpan(1000);//设置发起定位请求的间隔，单位ms
        option.setIsNeedLocationPoiList(true);
        mLocClient.setLocOption(option);
        mLocClient.start();
        //信息获取
        initData();
        // Must run after initData, since it reads type and the bean initData stored in order to
        // choose the taskid.
        getDetailData();
    }

    /**
     * Reads the extras and fills the header fields and the map from the selected bean. getExtras()
     * must return non-null, so the intent needs at least one extra. The bean for the given type
     * must also be present, or its first getter call throws a NullPointerException.
     */
    private void initData() {
        type = getIntent().getIntExtra("type", 0);
        listData = (NewFacilitiesModel.ListBean)getIntent().getExtras().getSerializable("listData");
        signData = (NewFacilitiesModel.ListBean) getIntent().getExtras().getSerializable("signData");
        otherData = (NewFacilitiesModel.ListBean) getIntent().getExtras().getSerializable("otherData");
        lineData = (NewFacilitiesModel.ListBean) getIntent().getExtras().getSerializable("lineData");
        // The four branches differ only in which bean they read and in whether layout_other is
        // made visible (types 3 and 4).
        if (type == 1) {
            roadName.setText(listData.getRoadname());
            tv_date.setText(StringUtils.milToSampleTime(listData.getSendtime(),"yyyy-MM-dd HH:mm:ss"));
            people.setText(listData.getSuseridName());
            String s = "";
            // Style codes 1 and 2 share one label, 4 and 5 another, and 3 a third. Any other code
            // leaves add_type empty. For example, style 5 fails the first test and takes the
            // second branch.
            if (listData.getStyle()==1|| listData.getStyle()==2) {
                s = "标志标杆";
            } else if (listData.getStyle()==4||listData.getStyle()==5) {
                s = "其他故障";
            } else if (listData.getStyle()==3) {
                s = "标线故障";
            }
            add_type.setText(s);
            add_content.setText(listData.getContent());
            //维修单位
            company.setText(listData.getIncidName());
            person.setText(listData.getEuseridName());
            //设置定位信息
            LatLng point = baiduPoint(mMapView, listData.getBaidulat(), listData.getBaidulon());
            mapStatusUpdate = MapStatusUpdateFactory.newLatLng(point);
            mBaiduMap.animateMapStatus(mapStatusUpdate);
            bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.marker3);
            LatLng latLng = new LatLng(point.latitude, point.longitude);
            OverlayOptions overlayOptions = new MarkerOptions().position(latLng).icon(bitmapDescriptor);
            mBaiduMap.addOverlay(overlayOptions);
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(point).zoom(18.0f);
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        } else if (type == 2) {
            roadName.setText(lineData.getRoadname());
            tv_date.setText(StringUtils.milToSampleTime(lineData.getSendtime(),"yyyy-MM-dd HH:mm:ss"));
            people.setText(lineData.getSuseridName());
            String s = "";
            if (lineData.getStyle()==1||lineData.getStyle()==2) {
                s = "标志标杆";
            } else if (lineData.getStyle()==4||lineData.getStyle()==5) {
                s = "其他故障";
            } else if (lineData.getStyle()==3) {
                s = "标线故障";
            }
            add_type.setText(s);
            add_content.setText(lineData.getContent());
            //维修单位
            company.setText(lineData.getIncidName());
            person.setText(lineData.getEuseridName());
            //设置定位信息
            LatLng point = baiduPoint(mMapView, lineData.getBaidulat(), lineData.getBaidulon());
            mapStatusUpdate = MapStatusUpdateFactory.newLatLng(point);
            mBaiduMap.animateMapStatus(mapStatusUpdate);
            bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.marker3);
            LatLng latLng = new LatLng(point.latitude, point.longitude);
            OverlayOptions overlayOptions = new MarkerOptions().position(latLng).icon(bitmapDescriptor);
            mBaiduMap.addOverlay(overlayOptions);
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(point).zoom(18.0f);
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        } else if (type == 3) {
            roadName.setText(signData.getRoadname());
            tv_date.setText(StringUtils.milToSampleTime(signData.getSendtime(),"yyyy-MM-dd HH:mm:ss"));
            people.setText(signData.getSuseridName());
            String s = "";
            if (signData.getStyle()==1||signData.getStyle()==2) {
                s = "标志标杆";
            } else if (signData.getStyle()==4||signData.getStyle()==5) {
                s = "其他故障";
            } else if (signData.getStyle()==3) {
                s = "标线故障";
            }
            add_type.setText(s);
            add_content.setText(signData.getContent());
            //维修单位
            company.setText(signData.getIncidName());
            person.setText(signData.getEuseridName());
            // Only types 3 and 4 make layout_other visible; for types 1 and 2 it keeps the
            // visibility the layout gives it.
            layout_other.setVisibility(View.VISIBLE);
            LatLng point = baiduPoint(mMapView, signData.getBaidulat(), signData.getBaidulon());
            mapStatusUpdate = MapStatusUpdateFactory.newLatLng(point);
            mBaiduMap.animateMapStatus(mapStatusUpdate);
            bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.marker3);
            LatLng latLng = new LatLng(point.latitude, point.longitude);
            OverlayOptions overlayOptions = new MarkerOptions().position(latLng).icon(bitmapDescriptor);
            mBaiduMap.addOverlay(overlayOptions);
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(point).zoom(18.0f);
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        } else if (type == 4) {
            layout_other.setVisibility(View.VISIBLE);
            roadName.setText(otherData.getRoadname());
            tv_date.setText(StringUtils.milToSampleTime(otherData.getSendtime(),"yyyy-MM-dd HH:mm:ss"));
            people.setText(otherData.getSuseridName());
            String s = "";
            if (otherData.getStyle()==1||otherData.getStyle()==2) {
                s = "标志标杆";
            } else if (otherData.getStyle()==4||otherData.getStyle()==5) {
                s = "其他故障";
            } else if (otherData.getStyle()==3) {
                s = "标线故障";
            }
            add_type.setText(s);
            add_content.setText(otherData.getContent());
            //维修单位
            company.setText(otherData.getIncidName());
            person.setText(otherData.getEuseridName());
            //设置定位信息
            LatLng point = baiduPoint(mMapView, otherData.getBaidulat(), otherData.getBaidulon());
            mapStatusUpdate = MapStatusUpdateFactory.newLatLng(point);
            mBaiduMap.animateMapStatus(mapStatusUpdate);
            bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.marker3);
            LatLng latLng = new LatLng(point.latitude, point.longitude);
            OverlayOptions overlayOptions = new MarkerOptions().position(latLng).icon(bitmapDescriptor);
            mBaiduMap.addOverlay(overlayOptions);
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(point).zoom(18.0f);
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        }
    }

    /**
     * Posts appkey and taskid as form fields and fills the completion and acceptance views from
     * the reply. The taskid is appended to an empty string so that it is sent as text. For a type
     * outside 1–4, no taskid is added and the request carries appkey only.
     */
    private void getDetailData(){
        PostFormBuilder builder = OkHttpUtils
                .post()
                .url("http://server.example:8087/app/task/prot/detail.do")
                .addParams("appkey", LocationReadDataUtil.getAppkey(mContext));
        if(type==1){
            builder.addParams("taskid",listData.getTaskid()+"");
        }else if(type ==2){
            builder.addParams("taskid",lineData.getTaskid()+"");
        }else if(type ==3){
            builder.addParams("taskid",signData.getTaskid()+"");
        }else if(type ==4){
            builder.addParams("taskid",otherData.getTaskid()+"");
        }
        builder.build()
                .execute(new MyCallBack(mContext) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        AcceptancedDetailActivity.this.showToast("网络异常");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            // The reply must hold the objects task and type. A missing key, or a
                            // value getLong or getInt cannot read as a number, throws
                            // JSONException. All reads come before the first setText, so a parse
                            // failure leaves every view unchanged and shows the failure toast.
                            JSONObject object = new JSONObject(response);
                            JSONObject task = object.getJSONObject("task");
                            JSONObject facility = object.getJSONObject("type");
                            long overtime = task.getLong("overtime");
                            long checktime = task.getLong("checktime");
                            String file = task.getString("file");
                            String copinion = task.getString("copinion");
                            String eOpinion = task.getString("eopinion");
                            int status = task.getInt("status");
                            String style = facility.getString("style");
                            String shape = facility.getString("shape");
                            String size = facility.getString("size");
                            String picture = facility.getString("picture");
                            // overtime and checktime are formatted with the same pattern as the
                            // send time in initData.
                            finish_time.setText(StringUtils.milToSampleTime(overtime,"yyyy-MM-dd HH:mm:ss"));
                            // file and picture are relative paths appended to the server base
                            // address; Glide loads them into the finish and facility image views.
                            Glide.with(getApplicationContext()).load("http://server.example:8087/" + file).into(finish_picture);
                            acceptance_date.setText(StringUtils.milToSampleTime(checktime,"yyyy-MM-dd HH:mm:ss"));
                            // StringUtils.getStatuc turns the numeric status into its display
                            // text.
                            String stus = StringUtils.getStatuc(status);
                            acceptance_status.setText(stus);
                            acceptance_opinion.setText(copinion);
                            finish_condition.setText(eOpinion);
                            // The locals style and size shadow the bound views of the same name,
                            // so the activity instance is named explicitly. shape is shown in
                            // type1.
                            AcceptancedDetailActivity.this.style.setText(style);
                            AcceptancedDetailActivity.this.size.setText(size);
                            type1.setText(shape);
                            Glide.with(getApplicationContext()).load("http://server.example:8087/" + picture).into(falicity);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            AcceptancedDetailActivity.this.showToast("数据解析失败");
                        }
                    }
                });
    }

    /**
     * Offers to open the system location settings. Confirming starts that screen with request code
     * 9; cancelling only closes the dialog. Neither path reads a position.
     */
    private void openGps() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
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
     * Reads a one-off last known position into GPSLat and GPSLon. If the fine-location,
     * coarse-location or storage permission is missing, it requests all three under
     * BAIDU_READ_PHONE_STATE and returns, so no position is read on that call.
     */
    private void getGPSData() {
        //请求定位权限
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE}, BAIDU_READ_PHONE_STATE);
            return;
        }
        //获取locationMager对象
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        //创建位置查询条件对象
        Criteria criteria = new Criteria();
        criteria.setAccuracy(criteria.ACCURACY_COARSE);// 设置较低精确度
        criteria.setAltitudeRequired(false);// 海拔信息：不需要
        criteria.setBearingRequired(false); // 设置是否需要方位信息
        criteria.setCostAllowed(true); // 设置是否产生费用
        criteria.setPowerRequirement(criteria.POWER_LOW);
        // Passing true limits the choice to enabled providers. A null result means none match, and
        // the fields keep their previous values.
        String provider = locationManager.getBestProvider(criteria, true);
        if (provider == null) {
            return;
        }
        // This returns a cached fix without waiting for a new one, and it is null when the
        // provider has none.
        Location location = locationManager.getLastKnownLocation(provider);
        if(location!=null&&(location.getLongitude()+"")!=null&&(location.getLatitude()+"")!=null){
            GPSLat= location.getLatitude();
            GPSLon = location.getLongitude();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        // The map is paused before super.onPause, mirroring onResume, where the map resumes after
        // super.
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Stops the periodic location requests started in initViews before the map view is
        // destroyed.
        mLocClient.stop();
        mMapView.onDestroy();
        super.onDestroy();
    }



}
