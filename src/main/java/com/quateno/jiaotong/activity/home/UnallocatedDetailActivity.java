/*
 * Shows one pending task's details and lets the user assign it to an executor. initViews reads the
 * user's role and tries to read a last-known device location, or asks the user to enable location.
 * It then sets up the map and a location client, unpacks the task record passed in the Intent,
 * fetches extra facility details from the task server, and loads the company and executor choices
 * into two drop-down popups. The integer type extra decides which of four serialized records is
 * used everywhere, including the taskid sent by getDetailData and allot. Picking an executor sets
 * personId, and submit posts the assignment and closes the screen.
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.quateno.jiaotong.activity.loginhttp.LoginUtil;
import com.quateno.jiaotong.activity.service.LocationService;
import com.quateno.jiaotong.base.BaseActivity;
import com.quateno.jiaotong.http.MyCallBack;
import com.quateno.jiaotong.http.OkHttpNetFromUtil;
import com.quateno.jiaotong.jsonParsing.ParseHelper;
import com.quateno.jiaotong.model.CaijiModel;
import com.quateno.jiaotong.model.IncQueryModel;
import com.quateno.jiaotong.model.IncUserModel;
import com.quateno.jiaotong.model.NameId;
import com.quateno.jiaotong.util.LocalUtls;
import com.quateno.jiaotong.util.LocationReadDataUtil;
import com.quateno.jiaotong.util.StringUtils;
import com.quateno.jiaotong.widget.ActionBar;
import com.quateno.jiaotong.widget.RotatingImages;
import com.quateno.jiaotong.widget.SpinerPopWindow;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 待分配详情页面
 */

public class UnallocatedDetailActivity extends BaseActivity {

    @BindView(R.id.roadName)
    TextView roadName;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.people)
    TextView people;
    @BindView(R.id.falicity)
    ImageView falicity;
    @BindView(R.id.type)
    TextView type1;
    @BindView(R.id.add_type)
    TextView add_type;
    @BindView(R.id.add_content)
    TextView add_content;
    @BindView(R.id.construction_picture)
    ImageView construction_picture;
    @BindView(R.id.map)
    TextureMapView mMapView;
    @BindView(R.id.style)
    TextView style;
    @BindView(R.id.submit)
    Button submit;
    @BindView(R.id.task_status)
    TextView task_status;
    @BindView(R.id.size)
    TextView size;
    @BindView(R.id.layout_other)
    RelativeLayout layout_other;
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.iv_mark)
    ImageView iv_mark;
    @BindView(R.id.tv_picture)
    TextView tv_picture;
    @BindView(R.id.ri_implement_company)
    RotatingImages ri_implement_company;
    @BindView(R.id.tv_implement_company)
    TextView tv_implement_company;
    @BindView(R.id.ri_executor)
    RotatingImages ri_executor;
    @BindView(R.id.tv_executor)
    TextView tv_executor;

    /**
     * Set to this activity at the start of initViews; the HTTP callbacks and the GPS dialog use
     * it, so they must run only after that assignment.
     */
    private Context mContext;
    LocationClient mLocClient;
    /**
     * Holds the last centering update built in initData; only the point of the branch that ran is
     * kept.
     */
    private MapStatusUpdate u;
    private MyLocationData locData;
    private int mCurrentDirection = 0;
    /**
     * Marker icon created from R.mipmap.marker3 for the task's position on the map.
     */
    private BitmapDescriptor bitmapDescriptor;
    private LocationService locationService;
    private BaiduMap mBaiduMap;
    /**
     * Selector taken from the Intent extra "type": 1 uses listData, 2 lineData, 3 signData and 4
     * otherData. The default 0 matches no branch, so no record is shown and no taskid parameter is
     * sent.
     */
    private int type;
    private BMapManager mBMapManager;
    /**
     * Only the record that matches type is read; the others are dereferenced only inside their own
     * branches.
     */
    private CaijiModel.ListBean listData;
    private CaijiModel.ListBean signData;
    private CaijiModel.ListBean otherData;
    private CaijiModel.ListBean lineData;

    private String address;
    /**
     * Role code from LocationReadDataUtil; when it is 4, the user's own company fills the company
     * list and no company query is made.
     */
    private int identity;
    /**
     * Company popup and its backing list; entries carry a display name and a company id.
     */
    private SpinerPopWindow<NameId> spinerPopWindow1;
    private ArrayList<NameId> lists1;
    private SpinerPopWindow<IncUserModel> spinerPopWindow2;
    private List<IncUserModel> lists2;
    /**
     * Company id chosen in the company popup; it is set on selection but allot does not send it.
     */
    private String shopId;
    /**
     * Executor user id, null until an executor is picked; allot refuses to send while it is null.
     */
    private String personId;
    /**
     * Request code passed to requestPermissions in getGPSData.
     */
    private static final int BAIDU_READ_PHONE_STATE = 100;

    @Override
    protected void initViews() {
        ActionBar.setTitle("分配任务");
        setBackAction();

        mContext = this;
        // The role is read before the branch further down that chooses how the company list is
        // filled.
        identity = LocationReadDataUtil.getRole(baseActivity);
        //主动读取GPS
        if (LocalUtls.isOPen(mContext)) {
            getGPSData();
        } else {
            openGps();
        }
        //初始化百度地图
        SDKInitializer.initialize(getApplicationContext());
        //把百度地图的控件联网的布局删掉
        mMapView.removeViewAt(1);
        mBaiduMap = mMapView.getMap();
        //开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        // 定位初始化
        mLocClient = new LocationClient(getApplicationContext());
        // Location requests use bd09ll coordinates, include the address and the POI list, and
        // repeat every 1000 ms.
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);//打开gps
        //设置坐标类型
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        //可选，设置发起定位请求的间隔，int类型，单位ms
        option.setScanSpan(1000);
        option.setIsNeedLocationPoiList(true);
        mLocClient.setLocOption(option);
        // Because the client is started here, onStart finds isStarted true and does not start it a
        // second time.
        mLocClient.start();
        // initData must run before getDetailData, because the request takes its taskid from type
        // and the record that type selects.
        initData();
        getDetailData();//网络数据获取
        // initView creates lists1 and both popups, so it has to run before the identity branch
        // below, which adds to lists1.
        initView();
        initListener();
        // With role 4, the popup gets one entry built from the stored company name and incid, and
        // that same incid loads the executors. Otherwise only the company list is requested.
        if (identity == 4) {
            lists1.add(new NameId(LocationReadDataUtil.getCompany(this), LocationReadDataUtil.getIncid(this) + ""));
            inc_user(LocationReadDataUtil.getIncid(this) + "");
        } else {
            inc_query_do();
        }
        //启动动画
        ri_implement_company.startTopBottom();
        ri_executor.startTopBottom();
    }

    /**
     * Each popup is built around the list object it shows, so the loaders later change that same
     * list in place and call onRefresh instead of assigning a new list. Selecting row position
     * copies that entry's name into the text view and its id into shopId or personId, then closes
     * the popup.
     */
    private void initView() {
        lists1 = new ArrayList<>();
        spinerPopWindow1 = new SpinerPopWindow<NameId>(this, lists1, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tv_implement_company.setText(lists1.get(position).name);
                shopId = lists1.get(position).id;
                spinerPopWindow1.dismiss();
            }
        });
        lists2 = new ArrayList<>();
        spinerPopWindow2 = new SpinerPopWindow<>(this, lists2, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tv_executor.setText(lists2.get(position).name);
                personId = lists2.get(position).userid;
                spinerPopWindow2.dismiss();
            }
        });
    }

    /**
     * Each text view opens its popup directly below itself at the view's own width and starts its
     * RotatingImages widget turning bottom-to-top; submit hands off to allot.
     */
    private void initListener() {
        tv_implement_company.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                allot();
            }
        });
    }

    /**
     * 分配
     */
    private void allot() {
        // Without a chosen executor nothing is sent and the screen stays open, so the user can
        // still pick one.
        if (personId == null) {
            Toast.makeText(this, "请先选择分配人员", Toast.LENGTH_SHORT).show();
            return;
        }
        PostFormBuilder builder = OkHttpUtils
                .post()
                .url("http://task-server.example:8087/app/task/allot.do")
                .addParams("appkey", LocationReadDataUtil.getAppkey(mContext))
                .addParams("euserid", personId);

        // The taskid comes from the same type-to-record mapping as in getDetailData; appending ""
        // turns the numeric id into a form parameter string.
        if (type == 1) {
            builder.addParams("taskid", listData.getTaskid() + "");
        } else if (type == 2) {
            builder.addParams("taskid", lineData.getTaskid() + "");
        } else if (type == 3) {
            builder.addParams("taskid", signData.getTaskid() + "");
        } else if (type == 4) {
            builder.addParams("taskid", otherData.getTaskid() + "");
        }
        builder.build()
                .execute(new MyCallBack(mContext) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network failure the exception message is shown and the screen stays
                        // open for a retry.
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // A response that LoginUtil.isLogOut flags closes the screen without the
                        // success toast.
                        if (LoginUtil.isLogOut(baseActivity, response)) {
                            finish();
                            return;
                        }
                        // Any other response counts as success; the body is not parsed before the
                        // confirmation and finish.
                        showToast("分配完成");
                        finish();
                    }
                });
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_unallocated_detail;
    }

    /**
     * 接收实体类对象
     */
    private void initData() {
        // type defaults to 0 when the extra is absent. getExtras() is dereferenced directly, so
        // the Intent must carry an extras bundle even though only one record is used.
        type = getIntent().getIntExtra("type", 0);
        listData = (CaijiModel.ListBean) getIntent().getExtras().getSerializable("listData");
        signData = (CaijiModel.ListBean) getIntent().getExtras().getSerializable("signData");
        otherData = (CaijiModel.ListBean) getIntent().getExtras().getSerializable("otherData");
        lineData = (CaijiModel.ListBean) getIntent().getExtras().getSerializable("lineData");
        // All four branches fill the same views from their own record. They differ only in which
        // record they read and in type 3 also revealing layout_other.
        if (type == 1) {
            initTv_type(listData.getType());
            // For example, getType() 1 (shown as 维修 by initTv_type) loads getFpicture() under the
            // label 故障图片, while any other value such as 3 loads getFile() under 施工文件.
            if (listData.getType() != 1) {//类型为否是从设施图片获取，类型为是是从故障图片获取
                // The relative path stored in the record is appended to the server root to form
                // the image URL that Glide loads.
                Glide.with(this).load("http://task-server.example:8087/" + listData.getFile()).into(construction_picture);
                tv_picture.setText("施工文件:");
            } else {
                Glide.with(this).load("http://task-server.example:8087/" + listData.getFpicture()).into(construction_picture);
                tv_picture.setText("故障图片:");
            }
            roadName.setText(listData.getRoadname());
            // sendtime is passed through Long.valueOf and treated as milliseconds by
            // milToSampleTime. A non-numeric string makes Long.valueOf throw
            // NumberFormatException.
            tv_date.setText(StringUtils.milToSampleTime(Long.valueOf(listData.getSendtime()), "yyyy-MM-dd HH:mm:ss"));
            people.setText(listData.getSuseridName());
            String style = StringUtils.getStyle(listData.getStyle());
            add_type.setText(style);
            add_content.setText(listData.getContent());
            // The map is first moved to this point. The later update targets the same point at
            // zoom 18, so the final view is the task's position at level 18.
            LatLng p1 = baiduPoint(mMapView, listData.getBaidulat(), listData.getBaidulon());
            u = MapStatusUpdateFactory.newLatLng(p1);
            mBaiduMap.animateMapStatus(u);
            bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.marker3);
            //构建MarkerOptions，用于在地图上添加Marker
            OverlayOptions option = new MarkerOptions()
                    .position(new LatLng(p1.latitude, p1.longitude))
                    .icon(bitmapDescriptor);
            //在地图上添加Marker，并显示
            mBaiduMap.addOverlay(option);
            //实现缩放
            MapStatus.Builder builder1 = new MapStatus.Builder();
            builder1.target(p1).zoom(18.0f);
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder1.build()));

        } else if (type == 2) {
            initTv_type(lineData.getType());
            if (lineData.getType() != 1) {//类型为否是从设施图片获取，类型为是是从故障图片获取
                Glide.with(this).load("http://task-server.example:8087/" + lineData.getFile()).into(construction_picture);
                tv_picture.setText("施工文件:");
            } else {
                Glide.with(this).load("http://task-server.example:8087/" + lineData.getFpicture()).into(construction_picture);
                tv_picture.setText("故障图片:");
            }
            roadName.setText(lineData.getRoadname());
            tv_date.setText(StringUtils.milToSampleTime(Long.valueOf(lineData.getSendtime()), "yyyy-MM-dd HH:mm:ss"));
            people.setText(lineData.getSuseridName());
            String style = StringUtils.getStyle(lineData.getStyle());
            add_type.setText(style);
            add_content.setText(lineData.getContent());
            LatLng p2 = baiduPoint(mMapView, lineData.getBaidulat(), lineData.getBaidulon());
            u = MapStatusUpdateFactory.newLatLng(p2);
            mBaiduMap.animateMapStatus(u);
            bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.marker3);
            //构建MarkerOptions，用于在地图上添加Marker
            OverlayOptions option = new MarkerOptions()
                    .position(new LatLng(p2.latitude, p2.longitude))
                    .icon(bitmapDescriptor);
            //在地图上添加Marker，并显示
            mBaiduMap.addOverlay(option);
            //实现缩放
            MapStatus.Builder builder2 = new MapStatus.Builder();
            builder2.target(p2).zoom(18.0f);
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder2.build()));

        } else if (type == 3) {
            initTv_type(signData.getType());
            if (signData.getType() != 1) {//类型为否是从设施图片获取，类型为是是从故障图片获取
                Glide.with(this).load("http://task-server.example:8087/" + signData.getFile()).into(construction_picture);
                tv_picture.setText("施工文件:");
            } else {
                Glide.with(this).load("http://task-server.example:8087/" + signData.getFpicture()).into(construction_picture);
                tv_picture.setText("故障图片:");
            }
            // Only the type 3 branch makes layout_other visible; the call is repeated a few lines
            // below with the same effect.
            layout_other.setVisibility(View.VISIBLE);
            roadName.setText(signData.getRoadname());
            tv_date.setText(StringUtils.milToSampleTime(Long.valueOf(signData.getSendtime()), "yyyy-MM-dd HH:mm:ss"));
            people.setText(signData.getSuseridName());
            String style = StringUtils.getStyle(signData.getStyle());
            add_type.setText(style);
            add_content.setText(signData.getContent());
            layout_other.setVisibility(View.VISIBLE);
            LatLng p3 = baiduPoint(mMapView, signData.getBaidulat(), signData.getBaidulon());
            u = MapStatusUpdateFactory.newLatLng(p3);
            mBaiduMap.animateMapStatus(u);
            bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.marker3);
            //构建MarkerOptions，用于在地图上添加Marker
            OverlayOptions option = new MarkerOptions()
                    .position(new LatLng(p3.latitude, p3.longitude))
                    .icon(bitmapDescriptor);
            //在地图上添加Marker，并显示
            mBaiduMap.addOverlay(option);
            //实现缩放
            MapStatus.Builder builder3 = new MapStatus.Builder();
            builder3.target(p3).zoom(18.0f);
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder3.build()));

        } else if (type == 4) {
            // The type 4 branch sets the same views as the others, only in a different order.
            roadName.setText(otherData.getRoadname());
            if (otherData.getType() != 1) {//类型为否是从设施图片获取，类型为是是从故障图片获取
                Glide.with(this).load("http://task-server.example:8087/" + otherData.getFile()).into(construction_picture);
                tv_picture.setText("施工文件:");
            } else {
                Glide.with(this).load("http://task-server.example:8087/" + otherData.getFpicture()).into(construction_picture);
                tv_picture.setText("故障图片:");
            }
            tv_date.setText(StringUtils.milToSampleTime(Long.valueOf(otherData.getSendtime()), "yyyy-MM-dd HH:mm:ss"));
            people.setText(otherData.getSuseridName());
            initTv_type(otherData.getType());
            String style = StringUtils.getStyle(otherData.getStyle());
            add_type.setText(style);
            add_content.setText(otherData.getContent());
            LatLng p4 = baiduPoint(mMapView, otherData.getBaidulat(), otherData.getBaidulon());
            u = MapStatusUpdateFactory.newLatLng(p4);
            mBaiduMap.animateMapStatus(u);
            bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.marker3);
            //构建MarkerOptions，用于在地图上添加Marker
            OverlayOptions option = new MarkerOptions()
                    .position(new LatLng(p4.latitude, p4.longitude))
                    .icon(bitmapDescriptor);
            //在地图上添加Marker，并显示
            mBaiduMap.addOverlay(option);
            //实现缩放
            MapStatus.Builder builder4 = new MapStatus.Builder();
            builder4.target(p4).zoom(18.0f);
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder4.build()));
        }
    }

    /**
     * 为事件类型赋值
     *
     * @param type 事件类型
     */
    private void initTv_type(int type) {
        // Maps 1 to 5 onto 维修, 更换, 新建, 移除 and 采集. Any other value leaves tv_type's existing text
        // unchanged.
        switch (type) {
            case 1:
                tv_type.setText("维修");
                break;
            case 2:
                tv_type.setText("更换");
                break;
            case 3:
                tv_type.setText("新建");
                break;
            case 4:
                tv_type.setText("移除");
                break;
            case 5:
                tv_type.setText("采集");
                break;
            default:
                break;
        }
    }

    /**
     * 网络
     */
    private void getDetailData() {
        // Posts appkey plus the selected record's taskid; if type matches no branch, only appkey
        // is sent.
        PostFormBuilder builder = OkHttpUtils
                .post()
                .url("http://task-server.example:8087/app/task/prot/detail.do")
                .addParams("appkey", LocationReadDataUtil.getAppkey(mContext));

        if (type == 1) {
            builder.addParams("taskid", listData.getTaskid() + "");
        } else if (type == 2) {
            builder.addParams("taskid", lineData.getTaskid() + "");
        } else if (type == 3) {
            builder.addParams("taskid", signData.getTaskid() + "");
        } else if (type == 4) {
            builder.addParams("taskid", otherData.getTaskid() + "");
        }
        builder.build()
                .execute(new MyCallBack(mContext) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("网络异常");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            // The response must contain "task" and "type" objects. A missing key
                            // or wrong type throws JSONException, which is caught below with a
                            // 数据异常 toast, and views already set before the throw keep their new
                            // text.
                            JSONObject jsonObj = new JSONObject(response);
                            JSONObject Obj = jsonObj.getJSONObject("task");
                            Obj.getInt("status");
                            // Once "task" and its status field parse, task_status gets this fixed
                            // label.
                            task_status.setText("分配人员");

                            // The "type" object supplies the facility's style, shape, size and
                            // picture path, all read as strings.
                            JSONObject detailObj = jsonObj.getJSONObject("type");
                            String style = detailObj.getString("style");//类型
                            String shape = detailObj.getString("shape");//形状
                            String sizeT = detailObj.getString("size");//大小
                            String picture = detailObj.getString("picture");//设施图片

                            // The qualified name is needed because the local String style shadows
                            // the TextView field of the same name.
                            UnallocatedDetailActivity.this.style.setText(style);
                            size.setText(sizeT);
                            type1.setText(shape);
                            // The facility picture path is appended to the server root the same
                            // way as the construction and fault images in initData.
                            Glide.with(getApplicationContext()).load("http://task-server.example:8087/" + picture).into(falicity);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showToast("数据异常");
                        }
                    }
                });
    }

    /**
     * 检测GPS是否打开
     */
    private void openGps() {
        // Confirm opens the system location settings with request code 9, and cancel only closes
        // the dialog. initViews does not wait for either choice and carries on setting up the map.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage("打开GPS");
        //点击确认按钮，打开开关
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(intent, 9);
                dialog.dismiss();
            }
        });
        //点击取消按钮，关闭弹窗
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * 状态变量
     */
    boolean isFirstLoc = true;
    /**
     * Last-known coordinates written by getGPSData. They stay 0.0 when a permission is missing, no
     * enabled provider fits the criteria, or the provider has no cached fix.
     */
    private double GPSLat = 0.0;
    private double GPSLon = 0.0;
    private double baiduLat = 0.0;
    private double baiduLon = 0.0;

    /**
     * 获取GPS经纬度
     */

    private void getGPSData() {
        // If any one of the three permissions is missing, all three are requested with code 100
        // and the method returns without reading a location; the grant result arrives
        // asynchronously.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
            }, BAIDU_READ_PHONE_STATE);
            return;
        }

        //1.获取位置管理器
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        //1). 新建一个Criteria对象
        Criteria criteria = new Criteria();
//2). 设置相关属性

        //获取定位精度 ： 低精度
        criteria.setAccuracy(Criteria.ACCURACY_LOW);

        //是否需要海拔信息
        criteria.setAltitudeRequired(false);

        //是否需要方位信息
        criteria.setBearingRequired(false);

        //是否允许付费
        criteria.setCostAllowed(true);

        //获取电量要求 ： 低功耗
        criteria.setPowerRequirement(Criteria.POWER_LOW);

//3). 获取定位提供者
        String mProvider = locationManager.getBestProvider(criteria, true);
        // getBestProvider with enabledOnly true returns null when no enabled provider matches the
        // low-accuracy, low-power criteria, and then no location is read.
        if (mProvider == null) {
            return;
        }

        //获取GPS信息
        Location location = locationManager.getLastKnownLocation(mProvider);


        //通过GPS获取位置
        if (location != null) {
            if (location.getLongitude() + "" != null && location.getLatitude() + "" != null) {
                // Only a cached fix is read here; no updates are requested, so the values reflect
                // whatever the provider last stored.
                GPSLat = location.getLatitude();
                GPSLon = location.getLongitude();
            }
        }
    }

    /**
     * Loads every company for the company popup. It posts appkey, reads the response's "list"
     * array, and maps each IncQueryModel's incid and ceoname into a NameId.
     */
    private void inc_query_do() {
        OkHttpUtils.post().url("http://task-server.example:8087/app/inc/query.do").addParams("appkey", LocationReadDataUtil.getAppkey(this))
                .build().execute(new MyCallBack(this) {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(baseActivity, "获取公司列表失败，请重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                // A logged-out response closes the screen before any parsing.
                if (LoginUtil.isLogOut(baseActivity, response)) {
                    finish();
                    return;
                }
                JSONArray jsonArray;
                try {
                    // A response without a "list" array ends silently and leaves lists1 as it was.
                    jsonArray = new JSONObject(response).getJSONArray("list");
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
                List<IncQueryModel> incQueryModels = ParseHelper.getModelList(jsonArray, IncQueryModel.class);
                // Clearing first means a repeated call replaces the entries instead of duplicating
                // them, including the own-company entry added for role 4.
                lists1.clear();
                for (int i = 0; i < incQueryModels.size(); i++) {
                    NameId nameId = new NameId();
                    nameId.id = incQueryModels.get(i).incid;
                    nameId.name = incQueryModels.get(i).ceoname;
                    lists1.add(nameId);
                }
                spinerPopWindow1.onRefresh();
            }
        });
    }


    /**
     * Posts a JSON body such as {"appkey": key, "incid": [incid], "role": ["6"]} to fetch the
     * users of one company. The reply arrives on the Handler with what 0 for success and obj
     * holding the body, or obj holding an error message otherwise.
     */
    private void inc_user(String incid) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appkey", LocationReadDataUtil.getAppkey(this));
            JSONArray incidArray = new JSONArray();
            incidArray.put(incid + "");
            JSONArray roleArray = new JSONArray();
            roleArray.put("6");
            jsonObject.put("incid", incidArray);
            jsonObject.put("role", roleArray);
        } catch (JSONException e) {
            // If a put fails, the partly built object is still posted as it stands.
            e.printStackTrace();
        }
        OkHttpNetFromUtil.post("http://task-server.example:8087/app/inc/user.do", jsonObject.toString(), new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // what 0 carries the response body as a String in obj.
                if (msg.what == 0) {
                    String response = (String) msg.obj;
                    if (LoginUtil.isLogOut(UnallocatedDetailActivity.this, response)) {
                        finish();
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        JSONArray jsonArray = jsonObject.getJSONArray("list");
                        String contact = jsonArray.toString();
                        // The "list" value is expected to be an array nested inside another array.
                        // Cutting the first and last characters unwraps it, so "[[{...},{...}]]"
                        // becomes "[{...},{...}]". For "[]" the result is an empty string, whose
                        // parse throws, and the empty catch below leaves lists2 unchanged.
                        String sub = contact.substring(1, contact.length() - 1);
                        JSONArray array = new JSONArray(sub);
                        if (array != null) {
                            for (int i = 0; i < array.length(); i++) {
                                // optJSONObject returns null for an element that is not an object,
                                // and that null is passed on to ParseHelper.getModel.
                                IncUserModel incUserModel = ParseHelper.getModel(array.optJSONObject(i), IncUserModel.class);
                                // Users are appended without clearing lists2, so each call adds to
                                // what is already listed.
                                lists2.add(incUserModel);
                            }
                            spinerPopWindow2.onRefresh();
                        }
                    } catch (Exception e) {
                    }
                } else {
                    // For any other what, obj is shown as a toast message.
                    showToast((String) msg.obj);
                }
            }
        });
    }


    /**
     * 配置地图
     */
    @Override
    public void onStart() {
        // Re-enables the location layer and restarts the client only when it is not running, since
        // onDestroy stops it and turns the layer off.
        super.onStart();

        mBaiduMap.setMyLocationEnabled(true);
        // isStarted prevents a second start right after initViews, which already started the
        // client.
        if (!mLocClient.isStarted()) {
            mLocClient.start();
        }
    }

    @Override
    protected void onDestroy() {
        // 退出时销毁定位
        mLocClient.stop();
        // 关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);
        // The client is stopped and the layer disabled before the map view is destroyed, so
        // neither keeps working against a destroyed map.
        mMapView.onDestroy();
        // After this the field is null, so no lifecycle callback that touches mMapView may run
        // later.
        mMapView = null;
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Forwards the activity's resume to the map view so it can resume its rendering.
        super.onResume();
        //在activity执行onResume时必须调用mMapView. onResume ()
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        // Forwards the activity's pause to the map view, matching the resume call above.
        super.onPause();
        //在activity执行onPause时必须调用mMapView. onPause ()
        mMapView.onPause();
    }

}
