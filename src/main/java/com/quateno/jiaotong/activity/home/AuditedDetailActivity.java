/*
 * Shows a read-only detail page for one audited facility record. initViews picks the Intent extra
 * key from the "type" tab number and reads the serialized ListBean stored under that key. It then
 * fills the text fields and, when both coordinate strings are present, drops a marker and animates
 * the map to zoom 18 on that point. The TextureMapView is found in initViews and then driven by
 * onResume, onPause and onDestroy, so initViews must run first; BaseActivity.onCreate calls it
 * before the activity resumes.
 */
package com.quateno.jiaotong.activity.home;

import android.widget.TextView;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.base.BaseActivity;
import com.quateno.jiaotong.model.NewFacilitiesModel;
import com.quateno.jiaotong.util.StringUtils;
import com.quateno.jiaotong.widget.ActionBar;

/**
 * 已审核--设施--详情（只读）
 */
public class AuditedDetailActivity extends BaseActivity {

    private TextureMapView mMapView;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_approval_detail;
    }

    @Override
    protected void initViews() {
        ActionBar.setTitle("设施已审核");
        setBackAction();
        SDKInitializer.initialize(getApplicationContext());
        // mMapView is assigned before the early return below, so the lifecycle callbacks still
        // have a view when no record was passed.
        mMapView = (TextureMapView) findViewById(R.id.map);

        // 列表按页签放在不同的键下：1 全部、2 标线、3 标志、4 其他
        int type = getIntent().getIntExtra("type", 0);
        // For example, type 3 reads "signData", while 0 (missing extra) or any value other than 2,
        // 3 or 4 falls back to "listData".
        String key = type == 2 ? "lineData" : type == 3 ? "signData" : type == 4 ? "otherData" : "listData";
        NewFacilitiesModel.ListBean data = (NewFacilitiesModel.ListBean) getIntent().getSerializableExtra(key);
        // With no record under that key the page keeps its empty layout, and the map view still
        // follows the activity lifecycle.
        if (data == null) {
            return;
        }
        ((TextView) findViewById(R.id.roadName)).setText(data.getRoadname());
        ((TextView) findViewById(R.id.tv_date)).setText(StringUtils.milToSampleTime(Long.valueOf(data.getSendtime()), "yyyy-MM-dd HH:mm:ss"));
        ((TextView) findViewById(R.id.people)).setText(data.getSuseridName());
        ((TextView) findViewById(R.id.add_type)).setText(StringUtils.getStyle(data.getStyle()));
        ((TextView) findViewById(R.id.add_content)).setText(data.getContent());
        ((TextView) findViewById(R.id.task_status)).setText(StringUtils.getStatuc(data.getStatus()));
        ((TextView) findViewById(R.id.acceptance_opinion)).setText(data.getAuditext());

        // The marker and the zoom happen only when both coordinate strings are non-empty;
        // otherwise the map stays at its default view.
        if (StringUtils.isNotEmpty(data.getBaidulat()) && StringUtils.isNotEmpty(data.getBaidulon())) {
            LatLng point = new LatLng(Double.parseDouble(data.getBaidulat()), Double.parseDouble(data.getBaidulon()));
            BaiduMap baiduMap = mMapView.getMap();
            baiduMap.addOverlay(new MarkerOptions().position(point)
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.marker3)));
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(point).zoom(18.0f);
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        }
    }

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
    protected void onDestroy() {
        // The map view is destroyed before the activity's own teardown runs.
        mMapView.onDestroy();
        super.onDestroy();
    }
}
