/*
 * Runs a patrol session on top of LocationMapActivity's periodic fixes. The shared state is stime:
 * zero means not started, and startPatrol sets it only after the server accepts the start. From
 * then on, each fix passed to onLocated is appended by addPosition, which adds the distance from
 * the previous point to mileage, and then the track and the timer are redrawn. endPatrol requires
 * a started session and sends start and end times, mileage in kilometres and the points as a JSON
 * array. On success it returns to CheckOnActivity.
 */
package com.quateno.jiaotong.activity.home;

import android.content.Intent;
import android.location.Location;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.activity.loginhttp.LoginUtil;
import com.quateno.jiaotong.http.MyCallBack;
import com.quateno.jiaotong.model.Patrol_patrolPos_Model;
import com.quateno.jiaotong.util.LocationReadDataUtil;
import com.quateno.jiaotong.util.StringUtils;
import com.quateno.jiaotong.widget.ActionBar;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 巡查：开始后每隔几秒记录一次位置，在地图上画出轨迹并显示里程和用时；结束时上传轨迹
 */
public class LocationClientActivity extends LocationMapActivity {

    private static final String START_URL = "http://api.example:8087/app/patrol/start.do";
    private static final String END_URL = "http://api.example:8087/app/patrol/end.do";

    /**
     * Both this image and patrol_immediately share one start listener, so either starts the
     * session.
     */
    @BindView(R.id.start_patrol)
    ImageView start_patrol;
    @BindView(R.id.end_patrol)
    ImageView end_patrol;

    /**
     * The patrol id comes from the Intent extra "patid" and is 0 when absent; it is sent with both
     * requests and stored in each point.
     */
    private int patid;
    /** 开始时间（毫秒），0 表示尚未开始 */
    private long stime;
    /** 已走里程（米） */
    private double mileage;
    /**
     * Track points in arrival order; the list is cleared on each accepted start and read by
     * drawTrack and endPatrol.
     */
    private final List<Patrol_patrolPos_Model> positions = new ArrayList<>();

    @Override
    protected int setContentViewId() {
        return R.layout.activity_location_client;
    }

    @Override
    protected void initViews() {
        ActionBar.setTitle("巡查");
        setBackAction();
        String route = getIntent().getStringExtra("route");
        patid = getIntent().getIntExtra("patid", 0);
        start_navigation.setText("巡查线路：" + (route == null ? "" : route));

        startLocating();

        View.OnClickListener start = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPatrol();
            }
        };
        patrol_immediately.setOnClickListener(start);
        start_patrol.setOnClickListener(start);
        end_patrol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                endPatrol();
            }
        });
    }

    //开始巡查
    private void startPatrol() {
        // Taps are ignored once a session has started.
        if (stime != 0) {
            return;
        }
        OkHttpUtils.post().url(START_URL)
                .addParams("appkey", LocationReadDataUtil.getAppkey(this))
                .addParams("patid", patid + "")
                .build().execute(new MyCallBack(this) {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast("开始巡查失败");
            }

            @Override
            public void onResponse(String response, int id) {
                if (LoginUtil.isLogOut(baseActivity, response)) {
                    finish();
                    return;
                }
                // This is checked again here because two taps can each send a start request before
                // either reply arrives; only the first reply resets the session.
                if (stime != 0) {
                    return;
                }
                // The counters are reset and showProgress displays 00:00:00 and 0.00 km at once,
                // before any new fix arrives.
                stime = System.currentTimeMillis();
                mileage = 0;
                positions.clear();
                showProgress();
                showToast("开始巡查");
            }
        });
    }

    //结束巡查，上传起止时间、里程和轨迹
    private void endPatrol() {
        if (stime == 0) {
            showToast("请先开始巡查");
            return;
        }
        // etime is taken when the end button is tapped, not when the server replies.
        long etime = System.currentTimeMillis();
        JSONArray array = new JSONArray();
        try {
            for (Patrol_patrolPos_Model pos : positions) {
                JSONObject point = new JSONObject();
                point.put("lat", pos.baidulatDouble);
                point.put("lon", pos.baidulonDouble);
                // date holds System.currentTimeMillis() written as a string by addPosition, so it
                // parses back to the epoch millisecond value.
                point.put("time", Long.parseLong(pos.date));
                array.put(point);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils.post().url(END_URL)
                .addParams("appkey", LocationReadDataUtil.getAppkey(this))
                .addParams("patid", patid + "")
                .addParams("stime", stime + "")
                .addParams("etime", etime + "")
                .addParams("mileage", kilometres())
                .addParams("positions", array.toString())
                .build().execute(new MyCallBack(this) {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast("结束巡查失败");
            }

            @Override
            public void onResponse(String response, int id) {
                if (LoginUtil.isLogOut(baseActivity, response)) {
                    finish();
                    return;
                }
                showToast("巡查结束");
                Intent intent = new Intent(LocationClientActivity.this, CheckOnActivity.class);
                // CLEAR_TOP closes the activities above an existing CheckOnActivity in the back
                // stack, so the user lands back on it.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
    }

    //记录一个位置并累计里程
    private void addPosition(double lat, double lon) {
        // The first point adds no distance; each later point adds the distance in metres from the
        // previous one. For example, two fixes about 11 m apart add roughly 11 to mileage.
        if (!positions.isEmpty()) {
            Patrol_patrolPos_Model last = positions.get(positions.size() - 1);
            float[] results = new float[1];
            Location.distanceBetween(last.baidulatDouble, last.baidulonDouble, lat, lon, results);
            mileage += results[0];
        }
        Patrol_patrolPos_Model pos = new Patrol_patrolPos_Model();
        pos.patid = patid + "";
        pos.lat = String.valueOf(lat);
        pos.lon = String.valueOf(lon);
        pos.baidulatDouble = lat;
        pos.baidulonDouble = lon;
        pos.date = String.valueOf(System.currentTimeMillis());
        positions.add(pos);
    }

    //画轨迹：折线加起点、终点
    private void drawTrack() {
        // The map is redrawn from scratch on each fix; clear removes the previous line and
        // markers.
        mBaiduMap.clear();
        List<LatLng> points = new ArrayList<>();
        for (Patrol_patrolPos_Model pos : positions) {
            points.add(new LatLng(pos.baidulatDouble, pos.baidulonDouble));
        }
        // A polyline needs at least two points, so with only one point just the start marker is
        // drawn.
        if (points.size() >= 2) {
            List<Integer> colorsValues = new ArrayList<>();
            colorsValues.add(0xFF1565C0);
            mBaiduMap.addOverlay(new PolylineOptions().width(10).colorsValues(colorsValues).points(points));
        }
        // positions is not empty here because drawTrack is only called from onLocated, right after
        // addPosition.
        mBaiduMap.addOverlay(new MarkerOptions().position(points.get(0))
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.start_point)));
        if (points.size() >= 2) {
            mBaiduMap.addOverlay(new MarkerOptions().position(points.get(points.size() - 1))
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.end_point)));
        }
    }

    //显示开始时间、用时和里程
    private void showProgress() {
        // Elapsed whole seconds since the start; for example, 3725 s shows 01:02:05.
        long seconds = (System.currentTimeMillis() - stime) / 1000;
        start_time.setText("开始时间：" + StringUtils.milToSampleTime(stime, "yyyy-MM-dd HH:mm:ss")
                + String.format(Locale.US, "    用时 %02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
        patrol_immediately.setText("巡查中  " + kilometres() + " km");
    }

    private String kilometres() {
        // Converts metres to kilometres with two decimals, using Locale.US so the decimal mark is
        // a dot; for example, 1234.5 m gives "1.23".
        return String.format(Locale.US, "%.2f", mileage / 1000);
    }

    @Override
    protected void onLocated(LatLng ll, boolean first) {
        // The base listener already centred and zoomed on the first fix, so only later fixes pan
        // the map to follow the user.
        if (!first) {
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(ll));
        }
        // Fixes that arrive before the start is accepted move the map but are not recorded.
        if (stime != 0) {
            addPosition(ll.latitude, ll.longitude);
            drawTrack();
            showProgress();
        }
    }
}
