/*
 * Builds a one-level list made of an announcement entry, an entry for the user's own announcements
 * shown only for roles 2 and 4, and four statistics entries that show a total once index data has
 * arrived. Three parallel lists hold, at each position, the displayed row, the activity to open
 * and its extras, so the click handler can fetch all three by position. showEntries clears and
 * rebuilds them together to keep them aligned. Data is refreshed whenever the fragment becomes
 * visible: rows are first drawn from the model already held, then drawn again when loadIndex
 * delivers a model.
 */
package com.quateno.jiaotong.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.quateno.jiaotong.R;
import com.quateno.jiaotong.activity.home.AnnouncementActivity;
import com.quateno.jiaotong.activity.home.ReportAppearActivity;
import com.quateno.jiaotong.activity.home.SignChartViewActivity;
import com.quateno.jiaotong.base.BaseFragment;
import com.quateno.jiaotong.model.HomeIndexModel;
import com.quateno.jiaotong.util.LocationReadDataUtil;
import com.quateno.jiaotong.util.SystemUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;


/**
 * 信息：公告、我发布的公告（业主、项目经理）和四类设施的统计，统计项显示总数
 */
public class InformationFragment extends BaseFragment {

    /** 统计项：名称与 SignChartViewActivity 的 TYPE */
    private static final String[][] CHARTS = {{"标志", "pole"}, {"标杆", "sign"}, {"标线", "graticule"}, {"窨井盖", "manhole"}};

    private ListView lv_information;
    /**
     * rows, targets and extras must stay the same size and order. The adapter reads rows directly,
     * so every rebuild must end with notifyDataSetChanged.
     */
    private final List<Map<String, String>> rows = new ArrayList<>();
    private final List<Class<?>> targets = new ArrayList<>();
    private final List<Bundle> extras = new ArrayList<>();
    private SimpleAdapter adapter;
    /**
     * Stays null until the first index callback. While it is null, statistic rows show an empty
     * count and total() is not called.
     */
    private HomeIndexModel model;

    @Override
    protected View initView() {
        View view = View.inflate(mContext, R.layout.fragment_information, null);
        lv_information = (ListView) view.findViewById(R.id.lv_information);
        // Each row's "name" fills text1 and its "count" fills text2 of the two-line system layout.
        adapter = new SimpleAdapter(mContext, rows, android.R.layout.simple_list_item_2,
                new String[]{"name", "count"}, new int[]{android.R.id.text1, android.R.id.text2});
        lv_information.setAdapter(adapter);
        lv_information.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SystemUtils.jumpActivity(mContext, targets.get(position), extras.get(position));
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs for a fragment hidden by show/hide, so only a visible one refreshes.
        // onHiddenChanged covers the moment it is shown later.
        if (!isHidden()) {
            refreshData();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refreshData();
        }
    }

    private void refreshData() {
        // Draws the rows at once from whatever model is held, so the list has entries while
        // waiting for the callback.
        showEntries();
        HomeFragment.loadIndex(this, new HomeFragment.IndexListener() {
            @Override
            public void onIndex(HomeIndexModel index) {
                model = index;
                showEntries();
            }
        });
    }

    private void showEntries() {
        rows.clear();
        targets.clear();
        extras.clear();
        addEntry("公告", "", AnnouncementActivity.class, null);
        // Read on every rebuild, so a changed stored role shows up the next time the fragment
        // becomes visible.
        int role = LocationReadDataUtil.getRole(mContext);
        if (role == 2 || role == 4) {
            Bundle bundle = new Bundle();
            bundle.putInt("identity", role);
            addEntry("我发布的公告", "", ReportAppearActivity.class, bundle);
        }
        for (String[] chart : CHARTS) {
            Bundle bundle = new Bundle();
            bundle.putString("TYPE", chart[1]);
            // For example, if the model's getLine() returns 12, the graticule row shows "标线统计"
            // above "共 12 个".
            addEntry(chart[0] + "统计", model == null ? "" : "共 " + total(chart[1]) + " 个",
                    SignChartViewActivity.class, bundle);
        }
        adapter.notifyDataSetChanged();
    }

    //SignChartViewActivity 中 pole 为标志、sign 为标杆，总数按名称取
    private int total(String type) {
        switch (type) {
            case "pole":
                return model.getSigns();
            case "sign":
                return model.getPole();
            case "graticule":
                return model.getLine();
            default:
                // "manhole" and any other type fall through to getOther.
                return model.getOther();
        }
    }

    private void addEntry(String name, String count, Class<?> target, Bundle bundle) {
        Map<String, String> row = new HashMap<>();
        row.put("name", name);
        row.put("count", count);
        rows.add(row);
        targets.add(target);
        extras.add(bundle);
    }
}
