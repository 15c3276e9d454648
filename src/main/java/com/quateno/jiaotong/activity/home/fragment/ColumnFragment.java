/*
 * Fetches a week of statistics from a URL passed in the fragment arguments and draws them as a
 * seven-column bar chart, one column per weekday from Monday to Sunday. initView reads the type
 * and url arguments and starts the POST request, and the asynchronous response reaches
 * initColumnChartView. That method parses the JSON by type, merges a second data set where the
 * type has one, and calls one of the three init*_do builders. Each builder turns the shared list
 * field into columns keyed by weekday and sets the legend colours and labels. The chart then shows
 * those columns, and the legend shows today's values until a bar is touched, when it shows that
 * bar's values instead.
 */
package com.quateno.jiaotong.activity.home.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.activity.loginhttp.LoginUtil;
import com.quateno.jiaotong.base.BaseFragment;
import com.quateno.jiaotong.http.MyCallBack;
import com.quateno.jiaotong.http.SPUtils;
import com.quateno.jiaotong.jsonParsing.BaseModel;
import com.quateno.jiaotong.jsonParsing.ParseHelper;
import com.quateno.jiaotong.model.Home_collect_Model;
import com.quateno.jiaotong.model.Home_fault_Model;
import com.quateno.jiaotong.model.Home_patrol_Model;
import com.quateno.jiaotong.util.StringUtils;
import com.quateno.jiaotong.util.TimeUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.listener.ColumnChartOnValueSelectListener;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.view.ColumnChartView;

import okhttp3.Call;

public class ColumnFragment extends BaseFragment {

    @BindView(R.id.ccv_jingli_histogram)
    ColumnChartView ccvJingliHistogram;  //柱状图
    /**
     * Parsed models for the current type; it is replaced in initColumnChartView before any builder
     * reads it, so its contents are only meaningful after a response arrives.
     */
    private List<BaseModel> list;
    /**
     * type selects the parsing, the builder and the legend format, and must equal one of the three
     * strings compared in initColumnChartView; url is the endpoint posted to.
     */
    String type;
    String url;
    @BindView(R.id.v1)
    View v1;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.v2)
    View v2;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.v3)
    View v3;
    @BindView(R.id.tv3)
    TextView tv3;
    /**
     * Fixed Monday-to-Sunday labels that serve as the x-axis labels and as the lookup keys for
     * each day's model, so column index 0 is always Monday and 6 is always Sunday.
     */
    final String[] weeksDate = {"周一", "周二", "周三", "周四", "周五", "周六", "周日",};
    /**
     * Stays null until a builder runs; the touch listener and the today-legend code index into it
     * after the chart is set.
     */
    List<Column> columns = null;

    /**
     * Requires an arguments Bundle carrying "type" and "url", since both are read at once; the
     * request is fired here, so the chart fills in only after the network callback returns.
     */
    @Override
    protected View initView() {
        View view = View.inflate(mContext, R.layout.fragment_column, null);
        unbinder = ButterKnife.bind(this, view);
        list = new ArrayList<>();
        Bundle arguments = getArguments();
        type = arguments.getString("type");
        url = arguments.getString("url");
        home_patrol_do();
        return view;
    }

    //请求图表数据
    private void home_patrol_do() {

        // The stored appkey is sent as a POST parameter with the request.
        String appKey = (String) SPUtils.get(mContext, "appkey", "");
        OkHttpUtils.post().url(url).
                addParams("appkey", appKey).build().execute(new MyCallBack(mContext) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On failure the error is only logged, so the chart and legend keep their layout
                // defaults.
                Log.i("Homefragment", e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                if (getActivity() == null) return; // the screen has gone: nothing to draw
                if (response != null) {
                    // When LoginUtil reports the response as a logged-out session, the host
                    // activity is closed and nothing is drawn.
                    if (LoginUtil.isLogOut(getActivity(), response)) {
                        getActivity().finish();
                        return;
                    }
                    initColumnChartView(response);
                }
            }
        });

    }

    /**
     * Builds one single-value column per weekday from patrol models whose mileage string is parsed
     * into mileageFloat, with an empty mileage read as 0.
     */
    private List<Column> initHome_patrol_do() {
        List<Column> columns = new ArrayList<Column>();
        Map<String, Object> patrolMap = new HashMap<String, Object>();
        // Each day string is read as epoch milliseconds and converted to a weekday label; that
        // label matches a weeksDate entry only if TimeUtils returns the same strings.
        for (int i = 0; i < list.size(); i++) {
            Home_patrol_Model home_patrol_model = (Home_patrol_Model) list.get(i);
            String day = home_patrol_model.day;
            if (StringUtils.isNotEmpty(day)) {
                long time = Long.parseLong(day);
                String weekDay = TimeUtils.getWeekOfDate(new Date(time));
                home_patrol_model.date = weekDay;
                if (StringUtils.isNotEmpty(home_patrol_model.mileage)) {
                    home_patrol_model.mileageFloat = Float.parseFloat(home_patrol_model.mileage);
                } else {
                    home_patrol_model.mileageFloat = 0;
                }
                // Entries keyed by the same weekday overwrite each other, so with two Monday
                // records only the later one in the list is charted.
                patrolMap.put(weekDay, home_patrol_model);
            } else {
                // The first entry with an empty day ends the scan, and any entries after it are
                // ignored even if they carry days.
                break;
            }
        }

        for (int i = 0; i < weeksDate.length; ++i) {  //x轴（一周七天以及对应每天的数据）
            List<SubcolumnValue> values = new ArrayList<SubcolumnValue>();
            // Weekdays with no model get a zero-height bar, so the chart always has exactly seven
            // columns.
            Home_patrol_Model homePatrol = (Home_patrol_Model) patrolMap.get(weeksDate[i]);
            float mileage = 0;
            if (homePatrol != null) {
                mileage = homePatrol.mileageFloat;
            }
            values.add(new SubcolumnValue(mileage, getResources().getColor(R.color.sky_blue)));

            // Value labels are drawn only for the selected bar, which keeps the chart readable.
            Column column = new Column(values).setHasLabels(true).setHasLabelsOnlyForSelected(true);
            columns.add(column);
        }
        // Only the first legend swatch and text are set here, since patrol data has a single
        // series.
        v1.setBackgroundColor(getResources().getColor(R.color.sky_blue));
        tv1.setText("巡查信息:");
        return columns;
    }

    /**
     * Same weekday mapping as the patrol builder, but each column stacks three subvalues (pole,
     * signs, other) in the fixed order that the legend code reads back by index 0, 1 and 2.
     */
    private List<Column> initHome_collect_do() {
        List<Column> columns = new ArrayList<Column>();
        Map<String, Object> collectMap = new HashMap<String, Object>();
        for (int i = 0; i < list.size(); i++) {
            Home_collect_Model home_collect_model = (Home_collect_Model) list.get(i);
            String day = home_collect_model.day;
            if (StringUtils.isNotEmpty(day)) {
                long time = Long.parseLong(day);
                String weekDay = TimeUtils.getWeekOfDate(new Date(time));
                home_collect_model.date = weekDay;
                if (StringUtils.isNotEmpty(home_collect_model.poleCount)) {
                    home_collect_model.poleCountFloat = Float.parseFloat(home_collect_model.poleCount);
                } else {
                    home_collect_model.poleCountFloat = 0;
                }
                if (StringUtils.isNotEmpty(home_collect_model.signsCount)) {
                    home_collect_model.signsCountFloat = Float.parseFloat(home_collect_model.signsCount);
                } else {
                    home_collect_model.signsCountFloat = 0;
                }
                if (StringUtils.isNotEmpty(home_collect_model.otherCount)) {
                    home_collect_model.otherCountFloat = Float.parseFloat(home_collect_model.otherCount);
                } else {
                    home_collect_model.otherCountFloat = 0;
                }
                collectMap.put(weekDay, home_collect_model);
            } else {
                break;
            }
        }

        for (int i = 0; i < weeksDate.length; ++i) {  //x轴（一周七天以及对应每天的数据）
            List<SubcolumnValue> values = new ArrayList<SubcolumnValue>();
            Home_collect_Model homePatrol = (Home_collect_Model) collectMap.get(weeksDate[i]);
            float poleCount = 0, signsCount = 0, otherCount = 0;
            if (homePatrol != null) {
                poleCount = homePatrol.poleCountFloat;
                signsCount = homePatrol.signsCountFloat;
                otherCount = homePatrol.otherCountFloat;
            }
            // Subvalue colours match the swatches v1 to v3 set below, linking each series to its
            // legend entry.
            values.add(new SubcolumnValue(poleCount, getResources().getColor(R.color.sky_blue)));
            values.add(new SubcolumnValue(signsCount, getResources().getColor(R.color.light_blue)));
            values.add(new SubcolumnValue(otherCount, getResources().getColor(R.color.light_green)));

            Column column = new Column(values).setHasLabels(true).setHasLabelsOnlyForSelected(true);
            columns.add(column);
        }
        v1.setBackgroundColor(getResources().getColor(R.color.sky_blue));
        v2.setBackgroundColor(getResources().getColor(R.color.light_blue));
        v3.setBackgroundColor(getResources().getColor(R.color.light_green));
        tv1.setText("标杆:");
        tv2.setText("标志:");
        tv3.setText("其他:");

        return columns;
    }

    /**
     * Same weekday mapping with two subvalues per column: the xinzeng count at index 0 and the
     * weixiu count at index 1; v3 and tv3 are left untouched for this type.
     */
    private List<Column> initHome_fault_do() {
        List<Column> columns = new ArrayList<Column>();
        Map<String, Object> reportMap = new HashMap<String, Object>();
        for (int i = 0; i < list.size(); i++) {
            Home_fault_Model home_report_model = (Home_fault_Model) list.get(i);
            String day = home_report_model.day;
            if (StringUtils.isNotEmpty(day)) {
                long time = Long.parseLong(day);
                String weekDay = TimeUtils.getWeekOfDate(new Date(time));
                home_report_model.date = weekDay;
                if (StringUtils.isNotEmpty(home_report_model.xinzeng)) {
                    home_report_model.xinzengFloat = Float.parseFloat(home_report_model.xinzeng);
                } else {
                    home_report_model.xinzengFloat = 0;
                }
                if (StringUtils.isNotEmpty(home_report_model.weixiu)) {
                    home_report_model.weixiuFloat = Float.parseFloat(home_report_model.weixiu);
                } else {
                    home_report_model.weixiuFloat = 0;
                }
                reportMap.put(weekDay, home_report_model);
            } else {
                break;
            }
        }

        for (int i = 0; i < weeksDate.length; ++i) {  //x轴（一周七天以及对应每天的数据）
            List<SubcolumnValue> values = new ArrayList<SubcolumnValue>();
            Home_fault_Model homePatrol = (Home_fault_Model) reportMap.get(weeksDate[i]);
            float poleCount = 0, signsCount = 0;
            if (homePatrol != null) {
                poleCount = homePatrol.xinzengFloat;
                signsCount = homePatrol.weixiuFloat;
            }
            values.add(new SubcolumnValue(poleCount, getResources().getColor(R.color.sky_blue)));
            values.add(new SubcolumnValue(signsCount, getResources().getColor(R.color.light_blue)));

            Column column = new Column(values).setHasLabels(true).setHasLabelsOnlyForSelected(true);
            columns.add(column);
        }
        v1.setBackgroundColor(getResources().getColor(R.color.sky_blue));
        v2.setBackgroundColor(getResources().getColor(R.color.light_blue));
        tv1.setText("新增任务:");
        tv2.setText("处理故障:");
        return columns;
    }

    //7天图表每天信息
    private void initColumnChartView(String response) {
        // The axis positions 0 to 6 line up with the column indices produced by the builders, each
        // labelled with its weekday.
        List<AxisValue> axisValues = new ArrayList<AxisValue>();  //X轴刻度值的集合
        for (int i = 0; i < weeksDate.length; ++i) {
            AxisValue value = new AxisValue(i);
            value.setLabel(weeksDate[(i)]);
            axisValues.add(value);
        }
        if ("每日巡查信息".equals(type)) {
            list = ParseHelper.getModelList(response, "patrol", Home_patrol_Model.class);
            columns = initHome_patrol_do();
        } else if ("今日采集信息".equals(type)) {
            list = ParseHelper.getModelList(response, "pole", Home_collect_Model.class);
            List<BaseModel> list2 = ParseHelper.getModelList(response, "other", Home_collect_Model.class);
            // Merges the "other" list into the "pole" list by day: a matching entry donates its
            // otherCount and is removed so it is not added twice, and leftovers are appended. For
            // example, pole days [A, B] and other days [B, C] give [A, B, C], with B carrying the
            // otherCount.
            for (int i = 0; i < list.size(); i++) {
                Home_collect_Model model = (Home_collect_Model) list.get(i);
                for (int j = 0; j < list2.size(); j++) {
                    if (model.day.equals(((Home_collect_Model) list2.get(j)).day)) {
                        model.otherCount = ((Home_collect_Model) list2.get(j)).otherCount;
                        list2.remove(j);
                        break;
                    }
                }
            }
            // Appended leftovers have no pole or signs values, so the builder charts them as 0 for
            // those series.
            list.addAll(list2);
            columns = initHome_collect_do();
        } else if ("新增故障、处理故障".equals(type)) {
            list = ParseHelper.getModelList(response, "fault.report", Home_fault_Model.class);
            List<BaseModel> list2 = ParseHelper.getModelList(response, "fault.weixiu", Home_fault_Model.class);
            // The same day-matching merge as above, copying weixiu from the "fault.weixiu" list
            // into the matching "fault.report" entries.
            for (int i = 0; i < list.size(); i++) {
                Home_fault_Model model =(Home_fault_Model) list.get(i);
                for (int j = 0; j < list2.size(); j++) {
                    if (model.day.equals(((Home_fault_Model)list2.get(j)).day)) {
                        model.weixiu = ((Home_fault_Model)list2.get(j)).weixiu;
                        list2.remove(j);
                        break;
                    }
                }
            }
            list.addAll(list2);
            columns = initHome_fault_do();
        }

        // If type matches none of the three cases and no chart was built before, nothing is drawn.
        if (columns == null) {
            return;
        }

        ColumnChartData columnChartData = new ColumnChartData(columns);
        columnChartData.setValueLabelBackgroundAuto(false);
        columnChartData.setValueLabelBackgroundColor(Color.BLUE);
        columnChartData.setValueLabelBackgroundEnabled(false);
        columnChartData.setValueLabelsTextColor(getResources().getColor(R.color.line_color));
        columnChartData.setAxisXBottom(new Axis(axisValues).setTextSize(10).setTextColor(getResources().getColor(R.color.ColumnChartViewTextColor)).setHasTiltedLabels(false).setMaxLabelChars(4));
        columnChartData.setAxisYLeft(new Axis().setTextColor(getResources().getColor(R.color.ColumnChartViewTextColor)).setMaxLabelChars(3));

        // Only the fault chart keeps the library's default fill ratio; the other two draw bars at
        // half width.
        if (!"新增故障、处理故障".equals(type)) {
            columnChartData.setFillRatio(0.5f);
        }
        ccvJingliHistogram.setColumnChartData(columnChartData);  //柱状图要显示的数据
        ccvJingliHistogram.setInteractive(true);  //触摸事件
        ccvJingliHistogram.setZoomEnabled(false);
        ccvJingliHistogram.setClickable(true);
        ccvJingliHistogram.setZoomType(ZoomType.VERTICAL);  //缩放类型（水平的，垂直的）
        // Touching a bar rewrites the legend with that column's values, read by subvalue index in
        // the order the builder added them.
        ccvJingliHistogram.setOnValueTouchListener(new ColumnChartOnValueSelectListener() {
            @Override
            public void onValueSelected(int columnIndex, int subcolumnIndex, SubcolumnValue value) {
                switch (type) {
                    case "每日巡查信息":
                        // Mileage keeps its fractional part, so 12.5 shows as "巡查信息:12.5km", while
                        // the counts below are cast to int and lose any fraction.
                        tv1.setText("巡查信息:" + columns.get(columnIndex).getValues().get(0).getValue() + "km");
                        break;
                    case "今日采集信息":
                        tv1.setText("标杆:" + (int) columns.get(columnIndex).getValues().get(0).getValue());
                        tv2.setText("标志:" + (int) columns.get(columnIndex).getValues().get(1).getValue());
                        tv3.setText("其他:" + (int) columns.get(columnIndex).getValues().get(2).getValue());
                        break;
                    case "新增故障、处理故障":
                        tv1.setText("新增任务:" + (int) columns.get(columnIndex).getValues().get(0).getValue());
                        tv2.setText("处理故障:" + (int) columns.get(columnIndex).getValues().get(1).getValue());
                        break;
                }
            }

            @Override
            public void onValueDeselected() {
            }
        });
        Date currentTime = new Date();
        Calendar instance = Calendar.getInstance();
        instance.setTime(currentTime);
        // 周一为0，周日为6
        int day = instance.get(Calendar.DAY_OF_WEEK) - 2;
        if (day < 0) {
            day = 6;
        }
        // Before any touch, the legend starts with the values for today's column.
        switch (type) {
            case "每日巡查信息":
                tv1.setText("巡查信息:" + columns.get(day).getValues().get(0).getValue() + "km");
                break;
            case "今日采集信息":
                tv1.setText("标杆:" + (int) columns.get(day).getValues().get(0).getValue());
                tv2.setText("标志:" + (int) columns.get(day).getValues().get(1).getValue());
                tv3.setText("其他:" + (int) columns.get(day).getValues().get(2).getValue());
                break;
            case "新增故障、处理故障":
                tv1.setText("新增任务:" + (int) columns.get(day).getValues().get(0).getValue());
                tv2.setText("处理故障:" + (int) columns.get(day).getValues().get(1).getValue());
                break;
        }
    }
}
