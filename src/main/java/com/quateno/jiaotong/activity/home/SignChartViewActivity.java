/*
 * Shows monthly statistics for one of four asset categories picked by the "TYPE" intent extra: a
 * column chart of per-month totals and one or two donut charts that break down a single month. On
 * start it sets the title, opens a progress dialog and posts one overview request. That response
 * fills the line, pole and other lists, builds the column chart through setChar, takes the last
 * listed month, fills the header texts and fires that category's detail request. Each detail
 * response turns counts into slice lists (values, or values1 for the second donut) and redraws the
 * donuts. Tapping a column repeats the detail request for that column's month.
 */
package com.quateno.jiaotong.activity.home;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.activity.loginhttp.LoginUtil;
import com.quateno.jiaotong.base.BaseActivity;
import com.quateno.jiaotong.http.MyCallBack;
import com.quateno.jiaotong.http.MySignCallBack;
import com.quateno.jiaotong.model.AllData;
import com.quateno.jiaotong.model.ManholeModel;
import com.quateno.jiaotong.model.OtherModel;
import com.quateno.jiaotong.model.SignMarkModel;
import com.quateno.jiaotong.model.SignModel;
import com.quateno.jiaotong.util.LocationReadDataUtil;
import com.quateno.jiaotong.util.MyProgressDialog;
import com.quateno.jiaotong.util.RandomUtilTest;
import com.quateno.jiaotong.util.StringUtils;
import com.quateno.jiaotong.widget.ActionBar;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.listener.ColumnChartOnValueSelectListener;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.view.ColumnChartView;
import lecho.lib.hellocharts.view.PieChartView;

import okhttp3.Call;

/**
 * 标志、标杆、标线、窨井盖的月度统计图表
 */
public class SignChartViewActivity extends BaseActivity {
    /**
     * Column chart of monthly totals, one column per entry of the chosen overview list, padded
     * with blank columns up to seven.
     */
    @BindView(R.id.previewColumn)
    ColumnChartView columnChartView;
    /**
     * Year header, written by getTimeData from the part of the month string before the dash.
     */
    @BindView(R.id.tv_month_count)
    TextView tvMonthCount;
    /**
     * Month header, written by getTimeData from the part of the month string after the dash.
     */
    @BindView(R.id.tv_month_details)
    TextView tvMonthDetails;
    /**
     * First donut, drawn from the shared values list by initPieChartView for every category.
     */
    @BindView(R.id.pieChartView)
    PieChartView pieChartView;
    /**
     * Second donut, drawn from values1 by initPieChartView1; only the graticule path fills it, and
     * getData hides it for that type until the overview holds at least one line entry.
     */
    @BindView(R.id.pieChartView1)
    PieChartView pieChartView1;
    @BindView(R.id.actionbar)
    ActionBar actionbar;

    /**
     * Category key from the intent; "pole", "sign", "graticule" and "manhole" each select a title,
     * a data list, a count field and a detail request, and any other value leaves the screen
     * without charts.
     */
    private String type;
    /**
     * Parsed detail response for the "sign" type; setPieChartData reads its pole list again for
     * labels, so it must stay aligned with data.
     */
    private SignModel signModel;
    /**
     * Counts taken from signModel's pole list, index for index, so data[i] and the label from
     * entry i describe the same item.
     */
    private int[] data;
    /**
     * Parsed detail response for the "pole" type; reset to an empty model when the body parses to
     * null so the size check below never meets null.
     */
    private SignMarkModel signMarkModel;
    /**
     * Counts from signMarkModel's signs list; only allocated when that list is non-empty.
     */
    private int[] data1;
    /**
     * Parsed detail response for the "manhole" type, read again for slice labels.
     */
    private OtherModel otherModel;
    /**
     * Counts from otherModel's other list, in the same order as that list.
     */
    private int[] data2;
    /**
     * Parsed detail response for the "graticule" type, holding the area and mi breakdowns.
     */
    private ManholeModel manholeModel;
    /**
     * Area values per region as floats, feeding the first donut.
     */
    private Float[] data3;
    /**
     * Mi values per entry as floats, feeding the second donut.
     */
    private Float[] data4;
    /**
     * Kept as a field because setPieChartData3 reads names from it after data3 is filled.
     */
    private java.util.List<ManholeModel.AreaBean> area;
    /**
     * Kept as a field because setPieChartData4 reads names from it after data4 is filled.
     */
    private java.util.List<ManholeModel.MiBean> mi;
    /**
     * Loading dialog created in dataInit; the error path, the logout path, the delayed handler
     * message and initPieChartView all dismiss it.
     */
    private MyProgressDialog show;
    /**
     * Per-month overview lists; kept after the first response so a column tap can map its
     * columnIndex back to a month string.
     */
    private java.util.List<AllData.LineBean> line;
    private java.util.List<AllData.PoleBean> pole;
    private java.util.List<AllData.OtherBean> other;
    /**
     * Created on the main thread with the activity, so its messages run on the UI thread where the
     * dialog may be touched.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only message 0 is handled; initViews posts it four seconds after start to close the
            // dialog whatever the requests have done.
            if (msg.what == 0) {
                show.dismiss();
            }
        }

        ;
    };

    /**
     * getData runs first so type and the title are set before any response reads type; the delayed
     * message is posted after dataInit because dataInit creates the dialog it dismisses.
     */
    @Override
    protected void initViews() {
        setBackAction();
        getData();
        dataInit();
        handler.sendEmptyMessageDelayed(0, 4000);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_sign_chart_view;
    }

    /**
     * Needs the starting intent to carry extras; a missing "TYPE" key gives null and skips the
     * title, and "graticule" also hides the second donut until data shows it.
     */
    public void getData() {
        type = getIntent().getExtras().getString("TYPE");
        if (type != null) {
            switch (type) {
                case "pole":
                    actionbar.setTitle("标志");
                    break;
                case "sign":
                    actionbar.setTitle("标杆");
                    break;
                case "graticule":
                    actionbar.setTitle("标线");
                    pieChartView1.setVisibility(View.INVISIBLE);
                    break;
                case "manhole":
                    actionbar.setTitle("窨井盖");
                    break;
            }
        }
    }

    /**
     * 初始化数据
     */
    public void dataInit() {
        // 显示加载进度框
        show = MyProgressDialog.show(this, "加载...");
        // Requests the overview with only the stored appkey; the response holds one list per
        // category, each entry carrying a month string and counts.
        OkHttpUtils.post().url("http://stats-server.example:8087/app/data/view.do").addParams("appkey", LocationReadDataUtil.getAppkey(this))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call arg0, Exception arg1, int arg2) {
                // On failure the dialog closes and the exception text is shown, leaving the charts
                // in their initial state.
                show.dismiss();
                showToast(arg1.toString());
            }

            @Override
            public void onResponse(String arg0, int arg1) {
                // A logged-out reply cancels the pending dismiss message, closes the dialog and
                // finishes the activity, so no later step touches views of a finishing screen.
                if (LoginUtil.isLogOut(SignChartViewActivity.this, arg0)) {
                    handler.removeMessages(0);
                    show.dismiss();
                    finish();
                    return;
                }
                Gson g = new Gson();
                // An empty body returns with the dialog still open; the four-second message then
                // closes it.
                if (StringUtils.isEmpty(arg0)) {
                    return;
                }
                // A null parse result is replaced with an empty AllData so the getters below can
                // run, which leaves all three lists empty.
                AllData allData = g.fromJson(arg0, AllData.class);
                if (allData == null) {
                    allData = new AllData();
                }
                line = allData.getLine();
                pole = allData.getPole();
                other = allData.getOther();

                // Null lists become empty lists so the size loops run zero times and setChar
                // receives an empty list, on which it draws nothing.
                if (line == null) {
                    line = new ArrayList<>();
                }
               if (pole == null) {
                   pole = new ArrayList<>();
               }
               if (other == null) {
                   other = new ArrayList<>();

               }
                // Stays empty when the chosen list is empty; getTimeData then changes nothing and
                // the detail request is sent with the suffix alone, such as "-01".
                String time = "";
                switch (type) {
                    // "pole" and "sign" both read the pole list; setChar tells them apart by type
                    // and plots signsCount for "pole" and poleCount otherwise.
                    case "pole":// 标志
                        setChar(pole);
                        if (pole.size() > 0) {
                            columnChartView.setVisibility(View.VISIBLE);
                            pieChartView.setVisibility(View.VISIBLE);
                        }
                        // Each pass overwrites time, so after the loop it holds the month of the
                        // last entry, and that month is the one detailed first.
                        for (int i = 0; i < pole.size(); i++) {
                            time = pole.get(i).getMonth();
                        }
                        getTimeData(time, "标志");
                        getSignMark(time);
                        break;
                    case "sign":// 标杆
                        setChar(pole);
                        if (pole.size() > 0) {
                            columnChartView.setVisibility(View.VISIBLE);
                            pieChartView.setVisibility(View.VISIBLE);
                        }
                        for (int i = 0; i < pole.size(); i++) {
                            time = pole.get(i).getMonth();
                        }

                        getTimeData(time, "标杆");
                        getSign(time);
                        break;
                    // The line list drives "graticule", which shows both donuts: getManhole fills
                    // the first with area values and the second with mi values.
                    case "graticule":// 标线
                        setChar(line);
                        if (line.size() > 0) {
                            columnChartView.setVisibility(View.VISIBLE);
                            pieChartView.setVisibility(View.VISIBLE);
                            pieChartView1.setVisibility(View.VISIBLE);
                        }
                        for (int i = 0; i < line.size(); i++) {
                            time = line.get(i).getMonth();
                        }
                        getTimeData(time, "标线");

                        getManhole(time);

                        break;
                    // The other list drives "manhole", whose breakdown comes from getOther.
                    case "manhole": // 窨井盖
                        setChar(other);

                        if (other.size() > 0) {
                            columnChartView.setVisibility(View.VISIBLE);
                            pieChartView.setVisibility(View.VISIBLE);
                        }
                        for (int i = 0; i < other.size(); i++) {
                            time = other.get(i).getMonth();
                        }
                        getTimeData(time, "窨井盖");

                        getOther(time);

                        break;
                }
            }

        });
    }

    /**
     * The contains check guards the split: a value like "A-B" gives A as the year header and B as
     * the month header, a value with more dashes uses just the first two parts, and a value with
     * no dash leaves both headers unchanged.
     */
    private void getTimeData(String time, String tranSts) {
        String[] split = time.split("-");
        if (time.contains("-")) {
            tvMonthCount.setText(split[0] + "年" + tranSts + "月度统计");
            tvMonthDetails.setText(split[1] + "月" + tranSts + "统计详情");
        }
    }

    /**
     * 标杆
     *
     * @param time 月份
     */
    private void getSign(String time) {
        // Sends the month with "-01" appended as the time parameter; MyCallBack wraps the handling
        // and onError here does nothing, so a failure keeps the previous slices on screen.
        OkHttpUtils.post().url("http://stats-server.example:8087/app/data/pole.do").addParams("appkey", LocationReadDataUtil.getAppkey(this))
                .addParams("time", time + "-01").build().execute(new MyCallBack(this) {
            @Override
            public void onError(Call arg0, Exception arg1, int arg2) {


            }

            @Override
            public void onResponse(String arg0, int arg1) {

                // A null body is skipped entirely, so the donut and dialog stay as they are on
                // this path.
                if (arg0 != null) {
                    if (LoginUtil.isLogOut(SignChartViewActivity.this, arg0)) {
                        finish();
                        return;
                    }
                    Gson g = new Gson();
                    signModel = g.fromJson(arg0, SignModel.class);
                    // If the parse yields no pole list, data keeps its old array, but
                    // setPieChartData still builds an empty slice list because it checks signModel
                    // again before using it.
                    if (signModel != null && signModel.getPole() != null) {
                        int size = signModel.getPole().size();
                        data = new int[size];
                        for (int i = 0; i < size; i++) {
                            data[i] = signModel.getPole().get(i).getCount();
                        }
                    }
                    // Slices must be built before rendering because initPieChartView reads the
                    // values field at call time; rendering also closes the dialog.
                    setPieChartData();
                    initPieChartView();
                }

            }

        });
    }

    /**
     * Slice list shared by every category's first donut; each setPieChartData method replaces it,
     * and initPieChartView reads whatever it holds when called.
     */
    private java.util.List<SliceValue> values;

    /**
     * One slice per count, coloured from a six-character string from RandomUtilTest prefixed with
     * "#" and parsed by Color.parseColor, so colours change on every rebuild. The label is the
     * entry's shape, a newline, then the count. With data null it leaves an empty list, so the
     * donut draws nothing.
     */
    private void setPieChartData() {
        values = new ArrayList<SliceValue>();
        if (data == null) {
            return;
        }
        if (signModel != null && signModel.getPole() != null) {
            for (int i = 0; i < data.length; i++) {
                String generateNumberString = RandomUtilTest.generateNumberString(6);
                SliceValue value = new SliceValue(data[i], Color.parseColor("#" + generateNumberString));
                value.setLabel(signModel.getPole().get(i).getShape() + "\n" + data[i]);
                values.add(value);
            }
        }
    }

    /**
     * 标志
     */
    private void getSignMark(String time) {
        // Detail request for the "pole" type, sending the month with "-01" appended; the logout
        // check comes before the empty check so a logout reply always finishes the screen.
        OkHttpUtils.post().url("http://stats-server.example:8087/app/data/signs.do").addParams("appkey", LocationReadDataUtil.getAppkey(this))
                .addParams("time", time + "-01").build().execute(new MyCallBack(SignChartViewActivity.this) {
            @Override
            public void onError(Call arg0, Exception arg1, int arg2) {

            }

            @Override
            public void onResponse(String arg0, int arg1) {
                if (LoginUtil.isLogOut(SignChartViewActivity.this, arg0)) {
                    finish();
                    return;
                }
                if (StringUtils.isEmpty(arg0)) {
                    return;
                }
                Gson g = new Gson();
                signMarkModel = g.fromJson(arg0, SignMarkModel.class);
                if (signMarkModel == null) {
                    signMarkModel = new SignMarkModel();
                }
                if (signMarkModel.getSigns() == null) {
                    signMarkModel.setSigns(new ArrayList<SignMarkModel.SignsBean>());
                }
                // An empty signs list still re-renders with an empty slice list, so the donut is
                // cleared instead of keeping the previous month's slices.
                int size = signMarkModel.getSigns().size();
                if (size > 0) {
                    data1 = new int[size];
                    for (int i = 0; i < size; i++) {
                        data1[i] = signMarkModel.getSigns().get(i).getCount();
                    }
                    setPieChartData1();
                    initPieChartView();
                } else {
                    values = new ArrayList<SliceValue>();
                    initPieChartView();
                }
            }

        });
    }

    /**
     * data1 and the signs list come from the same response, so index i picks the matching style
     * label; the count is formatted through StringUtils.formatMoney for display.
     */
    private void setPieChartData1() {
        values = new ArrayList<SliceValue>();
        for (int i = 0; i < data1.length; i++) {
            String generateNumberString = RandomUtilTest.generateNumberString(6);
            SliceValue value = new SliceValue(data1[i], Color.parseColor("#" + generateNumberString));
            value.setLabel(signMarkModel.getSigns().get(i).getStyle() + "\n" + StringUtils.formatMoney(String.valueOf(data1[i]), 1, false));
            values.add(value);
        }

    }

    /**
     * 其他
     */
    private void getOther(String time) {
        // Detail request for the "manhole" type; here the time parameter is the month with "-1"
        // appended.
        OkHttpUtils.post().url("http://stats-server.example:8087/app/data/other.do").addParams("appkey", LocationReadDataUtil.getAppkey(this))
                .addParams("time", time + "-1").build().execute(new MyCallBack(SignChartViewActivity.this) {
            @Override
            public void onError(Call arg0, Exception arg1, int arg2) {

            }

            @Override
            public void onResponse(String arg0, int arg1) {
                if (LoginUtil.isLogOut(SignChartViewActivity.this, arg0)) {
                    finish();
                    return;
                }
                if (StringUtils.isEmpty(arg0)) {
                    return;
                }
                Gson g = new Gson();
                otherModel = g.fromJson(arg0, OtherModel.class);
                // With no other list nothing is rebuilt, so the previous slices stay and this path
                // does not close the dialog.
                if (otherModel != null && otherModel.getOther() != null) {
                    int size = otherModel.getOther().size();
                    data2 = new int[size];
                    for (int i = 0; i < size; i++) {
                        data2[i] = otherModel.getOther().get(i).getCount();
                    }
                    setPieChartData2();
                    initPieChartView();
                }
            }
        });
    }

    /**
     * Same slice building as the other categories, labelled with each entry's material and its
     * formatted count.
     */
    private void setPieChartData2() {
        values = new ArrayList<SliceValue>();
        for (int i = 0; i < data2.length; i++) {
            String generateNumberString = RandomUtilTest.generateNumberString(6);
            SliceValue value = new SliceValue(data2[i], Color.parseColor("#" + generateNumberString));
            value.setLabel(otherModel.getOther().get(i).getMaterial() + "\n" + StringUtils.formatMoney(String.valueOf(data2[i]), 1, true));
            values.add(value);
        }
    }

    /**
     * 标线
     */
    private void getManhole(String time) {

        // Detail request for the "graticule" type, posted to the line endpoint with the month plus
        // "-1"; errors show the exception text and leave the donuts unchanged.
        String appkey = LocationReadDataUtil.getAppkey(this);
        OkHttpUtils.post().url("http://stats-server.example:8087/app/data/line.do").addParams("appkey", appkey).addParams("time", time + "-1").build()
                .execute(new MySignCallBack(SignChartViewActivity.this) {
                    @Override
                    public void onError(Call arg0, Exception arg1, int arg2) {
                        showToast(arg1.toString());
                    }

                    @Override
                    public void onResponse(String arg0, int arg1) {
                        if (LoginUtil.isLogOut(SignChartViewActivity.this, arg0)) {
                            finish();
                            return;
                        }
                        if (StringUtils.isEmpty(arg0)) {
                            return;
                        }
                        Gson g = new Gson();
                        manholeModel = g.fromJson(arg0, ManholeModel.class);
                        // Area and mi are independent: each is rendered only when present, so a
                        // response with just one of them updates just one donut.
                        if (manholeModel != null) {
                            area = manholeModel.getArea();
                            if (area != null) {
                                // Area numbers are cast to float because data3 is a Float array
                                // handed straight to SliceValue.
                                data3 = new Float[area.size()];
                                for (int i = 0; i < area.size(); i++) {
                                    data3[i] = (float) area.get(i).getArea();
                                }
                                setPieChartData3();
                                initPieChartView();
                            }
                            mi = manholeModel.getMi();
                            if (mi != null) {
                                data4 = new Float[mi.size()];
                                for (int i = 0; i < mi.size(); i++) {
                                    data4[i] = (float) mi.get(i).getMi();
                                }

                                setPieChartData4();
                                initPieChartView1();
                            }

                        }
                    }
                });


    }

    /**
     * Labels come from area by index, so area must still hold the list that data3 was built from;
     * a column tap nulls both before refetching.
     */
    private void setPieChartData3() {
        values = new ArrayList<SliceValue>();
        for (int i = 0; i < data3.length; i++) {
            String generateNumberString = RandomUtilTest.generateNumberString(6);
            SliceValue value = new SliceValue(data3[i], Color.parseColor("#" + generateNumberString));

            value.setLabel(area.get(i).getName() + "\n" + StringUtils.formatMoney(String.valueOf(data3[i]), 1, true));
            values.add(value);
        }

    }
    /**
     * Slice list for the second donut only; setPieChartData4 replaces it and initPieChartView1
     * renders it.
     */
    private java.util.List<SliceValue> values1;
    /**
     * Mirrors setPieChartData3 for the mi breakdown, labelling each slice with the entry's name
     * and its formatted value.
     */
    private void setPieChartData4() {
        values1 = new ArrayList<SliceValue>();
        for (int i = 0; i < data4.length; i++) {
            String generateNumberString = RandomUtilTest.generateNumberString(6);
            SliceValue value = new SliceValue(data4[i], Color.parseColor("#" + generateNumberString));
            value.setLabel(mi.get(i).getName() + "\n" + StringUtils.formatMoney(String.valueOf(data4[i]), 1, true));
            values1.add(value);
        }

    }

    private java.util.List<PointValue> mPointValues = new ArrayList<>();
    private java.util.List<AxisValue> mAxisXValues = new ArrayList<>();


    /**
     * Takes a raw list and picks the bean type from its first element, so all elements must share
     * that class. Each entry becomes one column with a single sky-blue sub-column, and its axis
     * label is the text after the last dash, so "A-07" is labelled "07". An empty or null list
     * sets nothing, leaving the chart view as it was.
     */
    private void setChar(List data) {
        List<AxisValue> xAxisValues = new ArrayList<AxisValue>();
        List<Column> columns = new ArrayList<Column>();
        if (data != null && data.size() > 0) {
            if (data.get(0)instanceof AllData.LineBean) {
                for (int i = 0; i < data.size(); i++) {
                    AllData.LineBean bean= (AllData.LineBean) data.get(i);
                    List<SubcolumnValue> values = new ArrayList<SubcolumnValue>();
                    int t = bean.getMonth().lastIndexOf("-");
                    String st = bean.getMonth().substring(t + 1, bean.getMonth().length());
                    xAxisValues.add(new AxisValue(i).setLabel(st));
                    values.add(new SubcolumnValue(bean.getLineCount(), getResources().getColor(R.color.sky_blue)));
                    Column column = new Column(values).setHasLabels(true);
                    columns.add(column);
                }
            } else if (data.get(0)instanceof AllData.PoleBean) {
                // Both "pole" and "sign" pass PoleBean entries; type decides whether the column
                // height is signsCount or poleCount.
                if (type.equals("pole")) {
                    for (int i = 0; i < data.size(); i++) {
                        AllData.PoleBean bean= (AllData.PoleBean) data.get(i);
                        List<SubcolumnValue> values = new ArrayList<SubcolumnValue>();
                        int t = bean.getMonth().lastIndexOf("-");
                        String st = bean.getMonth().substring(t + 1, bean.getMonth().length());
                        xAxisValues.add(new AxisValue(i).setLabel(st));
                        values.add(new SubcolumnValue(bean.getSignsCount(), getResources().getColor(R.color.sky_blue)));
                        Column column = new Column(values).setHasLabels(true);
                        columns.add(column);
                    }
                } else {
                    for (int i = 0; i < data.size(); i++) {
                        AllData.PoleBean bean= (AllData.PoleBean) data.get(i);
                        List<SubcolumnValue> values = new ArrayList<SubcolumnValue>();
                        int t = bean.getMonth().lastIndexOf("-");
                        String st = bean.getMonth().substring(t + 1, bean.getMonth().length());
                        xAxisValues.add(new AxisValue(i).setLabel(st));
                        values.add(new SubcolumnValue(bean.getPoleCount(), getResources().getColor(R.color.sky_blue)));
                        Column column = new Column(values).setHasLabels(true);
                        columns.add(column);
                    }
                }
            } else if (data.get(0)instanceof AllData.OtherBean) {
                for (int i = 0; i < data.size(); i++) {
                    AllData.OtherBean bean= (AllData.OtherBean) data.get(i);
                    List<SubcolumnValue> values = new ArrayList<SubcolumnValue>();
                    int t = bean.getMonth().lastIndexOf("-");
                    String st = bean.getMonth().substring(t + 1, bean.getMonth().length());
                    xAxisValues.add(new AxisValue(i).setLabel(st));
                    values.add(new SubcolumnValue(bean.getOtherCount(), getResources().getColor(R.color.sky_blue)));
                    Column column = new Column(values).setHasLabels(true);
                    columns.add(column);
                }
            }
            // 不足7列时用空列补齐
            if (columns.size() < 7 && columns.size() > 0) {
                for (int i = columns.size(); i < 7; i++) {
                    List<SubcolumnValue> values = new ArrayList<SubcolumnValue>();
                    xAxisValues.add(new AxisValue(i).setLabel(" "));
                    values.add(new SubcolumnValue(0, getResources().getColor(R.color.sky_blue)));
                    Column column = new Column(values).setHasLabels(true).setHasLabelsOnlyForSelected(true);
                    columns.add(column);
                }
            }
            // A fill ratio of 0.5 makes each column half as wide as its slot; Y-axis labels are
            // limited to three characters, and value label backgrounds are disabled, so the blue
            // background colour set here is not drawn.
            ColumnChartData data2 = new ColumnChartData(columns);
            data2.setAxisXBottom(new Axis(xAxisValues).setTextColor(getResources().getColor(R.color.ColumnChartViewTextColor)));
            data2.setAxisYLeft(new Axis().setTextColor(getResources().getColor(R.color.ColumnChartViewTextColor)).setMaxLabelChars(3));
            float fillRatio2 = 0.5f;
            data2.setFillRatio(fillRatio2);
            data2.setValueLabelBackgroundAuto(false);
            data2.setValueLabelBackgroundColor(android.graphics.Color.BLUE);
            data2.setValueLabelBackgroundEnabled(false);
            data2.setValueLabelsTextColor(getResources().getColor(R.color.line_color));
            columnChartView.setColumnChartData(data2);

            columnChartView.setInteractive(true);
            columnChartView.setZoomEnabled(false);
            columnChartView.setClickable(true);
            // A tap reruns the detail flow for the tapped column's month, reading the month from
            // the list for the current type by columnIndex.
            columnChartView.setOnValueTouchListener(new ColumnChartOnValueSelectListener() {

                @Override
                public void onValueSelected(int columnIndex, int subcolumnIndex, SubcolumnValue value) {
                    String time;
                    switch (type) {
                        case "pole":
                            // Clears the previous month's counts, model and slices before
                            // refetching, so a reply that builds nothing leaves no old data
                            // behind.
                            data1 = null;
                            signMarkModel = null;
                            values = null;
                            time = pole.get(columnIndex).getMonth();
                            getTimeData(time, "标志");
                            getSignMark(time);
                            break;
                        case "graticule":
                            // Graticule clears both donuts' arrays, source lists and slice lists
                            // because its detail response may refill either one alone.
                            data3 = null;
                            data4 = null;
                            area = null;
                            mi = null;
                            values1 = null;
                            values = null;
                            time = line.get(columnIndex).getMonth();
                            getTimeData(time, "标线");
                            getManhole(time);
                            break;
                        case "sign":
                            time = pole.get(columnIndex).getMonth();
                            getTimeData(time, "标杆");
                            getSign(time);
                            break;
                        case "manhole": // 窨井盖
                            time = other.get(columnIndex).getMonth();
                            getTimeData(time, "窨井盖");
                            getOther(time);
                            break;

                    }
                }

                @Override
                public void onValueDeselected() {

                }


            });

            columnChartView.setZoomType(ZoomType.VERTICAL);

        }
    }

    /**
     * Wraps the given lines in chart data with grid lines on both axes, naming the bottom axis
     * "time" and the left axis "sales".
     */
    private LineChartData initLineCharData(List<Line> listLine) {
        LineChartData data = new LineChartData(listLine);

        Axis lineSet = new Axis().setHasLines(true);
        Axis lineCount = new Axis().setHasLines(true);

        lineSet.setName("时间");
        lineCount.setName("销量");

        data.setAxisYLeft(lineCount);
        data.setAxisXBottom(lineSet);
        return data;
    }

    /**
     * Builds one red circle-marked line whose points have random heights from 5 up to 55, since
     * Math.random lies in [0,1). Only "sign" and "manhole" add points, one per overview entry; any
     * other type yields a line with no points. The X labels gathered for "manhole" stay local and
     * are not returned.
     */
    private List<Line> initDataLine() {
        List<Line> lines = new ArrayList<>();
        List<PointValue> mPointValues = new ArrayList<>();
        List<AxisValue> mAxisXValues = new ArrayList<>();
        switch (type) {
            case "sign":
                for (int i = 0; i < pole.size(); i++) {
                    mPointValues.add(new PointValue(i, 5 + (float) Math.random() * 50));
                }
                break;
            case "manhole":
                for (int i = 0; i < other.size(); i++) {
                    mPointValues.add(new PointValue(i, 5 + (float) Math.random() * 50));
                    mAxisXValues.add(new AxisValue(i).setLabel(other.get(i).getMonth()));
                }
                break;

        }

        Line line = new Line(mPointValues);
        line.setColor(Color.RED);
        line.setShape(ValueShape.CIRCLE);
        line.setHasLabelsOnlyForSelected(true);
        lines.add(line);

        return lines;
    }

    /**
     * Renders the current values list into the first donut as a ring with labels outside, a white
     * centre at half the radius and no centre text. The second setCircleFillRatio call wins, so
     * the chart fills 0.8 of the view. It ends by dismissing the dialog, which is how a successful
     * detail response closes loading.
     */
    private void initPieChartView() {

        PieChartData data = new PieChartData();
        data.setHasLabels(true);// 显示标签
        data.setHasLabelsOnlyForSelected(false);// 是否仅在选中时显示标签
        data.setHasLabelsOutside(true);// 数据在外侧还是内侧
        data.setHasCenterCircle(true);// 设置中心是否是空心
        data.setValues(this.values);
        data.setValueLabelsTextColor(getResources().getColor(R.color.black));
        data.setValueLabelBackgroundColor(0);

        data.setCenterCircleColor(Color.WHITE);// 设置中心背景颜色
        data.setValueLabelBackgroundEnabled(false);
        data.setCenterCircleScale(0.5f);// 设置圆的显示比例
        data.setCenterText1("");// 设置环中心的文字
        data.setCenterText1Color(getResources().getColor(R.color.them_black));// 文字颜色
        data.setCenterText1FontSize(36);// 文字大小
        data.setSlicesSpacing(0);
        data.setCenterText2("");// 环中心第二行文字
        data.setCenterText2Color(Color.TRANSPARENT);// 字体颜色
        data.setCenterText2FontSize(0);// 字体大小

        pieChartView.setPieChartData(data);

        // 开启Label切换模式
        pieChartView.setValueSelectionEnabled(true);
        pieChartView.setChartRotationEnabled(true);
        pieChartView.setValueTouchEnabled(true);
        pieChartView.setCircleFillRatio(0.0f);
        pieChartView.setFadingEdgeLength(0);
        pieChartView.setClickable(true);
        pieChartView.setAlpha(0.9f);
        pieChartView.setCircleFillRatio(0.8f);// 绘图占用控件宽度的比例
        show.dismiss();
    }


    /**
     * Same settings as initPieChartView but applied to the second donut with values1, and it
     * leaves the dialog alone because initPieChartView, called first on the same response, has
     * already closed it.
     */
    private void initPieChartView1() {

        PieChartData data = new PieChartData();
        data.setHasLabels(true);// 显示标签
        data.setHasLabelsOnlyForSelected(false);// 是否仅在选中时显示标签
        data.setHasLabelsOutside(true);// 数据在外侧还是内侧
        data.setHasCenterCircle(true);// 设置中心是否是空心
        data.setValues(this.values1);
        data.setValueLabelsTextColor(getResources().getColor(R.color.black));
        data.setValueLabelBackgroundColor(0);

        data.setCenterCircleColor(Color.WHITE);// 设置中心背景颜色
        data.setValueLabelBackgroundEnabled(false);
        data.setCenterCircleScale(0.5f);// 设置圆的显示比例
        data.setCenterText1("");// 设置环中心的文字
        data.setCenterText1Color(getResources().getColor(R.color.them_black));// 文字颜色
        data.setCenterText1FontSize(36);// 文字大小
        data.setSlicesSpacing(0);
        data.setCenterText2("");// 环中心第二行文字
        data.setCenterText2Color(Color.TRANSPARENT);// 字体颜色
        data.setCenterText2FontSize(0);// 字体大小

        pieChartView1.setPieChartData(data);

        // 开启Label切换模式
        pieChartView1.setValueSelectionEnabled(true);
        pieChartView1.setChartRotationEnabled(true);
        pieChartView1.setValueTouchEnabled(true);
        pieChartView1.setCircleFillRatio(0.0f);
        pieChartView1.setFadingEdgeLength(0);
        pieChartView1.setClickable(true);
        pieChartView1.setAlpha(0.9f);
        pieChartView1.setCircleFillRatio(0.8f);// 绘图占用控件宽度的比例

    }
}
