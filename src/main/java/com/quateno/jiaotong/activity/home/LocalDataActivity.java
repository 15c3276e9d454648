/*
 * Lists the collection records saved on the device (poles with their attached signs, line
 * markings, and other collections), lets the user delete them by swiping, and uploads them one at
 * a time or all at once. getLocalAllData loads the three typed lists from DatabaseManager and
 * attaches each pole's signs. It then calls getAllData, which merges the lists picked by titleType
 * into objectList, with a parallel flag list (1 pole, 2 line, 3 other) that the adapter, delete
 * and the row button use to choose the cast. Pole and other records first send their image files
 * through Jiaotong_picture and then post the returned path strings, while line records post form
 * fields directly. After each successful upload the database rows are deleted and getLocalAllData
 * runs again, which posts a what=1 message so the adapter redraws.
 */
package com.quateno.jiaotong.activity.home;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.bumptech.glide.Glide;
import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.activity.loginhttp.LoginUtil;
import com.quateno.jiaotong.base.BaseActivity;
import com.quateno.jiaotong.db.DatabaseManager;
import com.quateno.jiaotong.http.Jiaotong_picture;
import com.quateno.jiaotong.http.MyCallBack;
import com.quateno.jiaotong.http.OkHttpNetFromUtil;
import com.quateno.jiaotong.model.BenchmarkSubmitModel;
import com.quateno.jiaotong.model.LineCollectModel;
import com.quateno.jiaotong.model.OtherCollectionModel;
import com.quateno.jiaotong.model.SignSubmitModel;
import com.quateno.jiaotong.util.LocationReadDataUtil;
import com.quateno.jiaotong.util.MyProgressDialog;
import com.quateno.jiaotong.util.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 本地所有记录
 */
public class LocalDataActivity extends BaseActivity {

    private SwipeMenuListView swipeMenuListView;
    private ImageView ic_back;
    /**
     * Assigned near the end of initViews, just before the first load is scheduled; getLocalAllData
     * and delete both dereference it.
     */
    private DatabaseManager databaseManager;
    private AllDataAdapter allDataAdapter;
    private RadioGroup selected;
    private MyProgressDialog dialog;
    /**
     * Rows the adapter shows, in merge order: poles, then lines, then others. Its indexes must
     * stay aligned with flag, because every removal drops the same index from both lists.
     */
    private List<Object> objectList = new ArrayList<>();
    /**
     * Kind code for each row of objectList at the same index: 1 pole, 2 line, 3 other collection.
     */
    private List<Integer> flag = new ArrayList<>();
    private TextView upload_all;
    private Handler handler;
    /**
     * Both the upload-all button and the row button set this to 1. Outside the all tab, an upload
     * callback clears the whole typed list when it is 1 and removes only index i otherwise.
     */
    private int type;
    /**
     * Set to 2 by the upload-all button. In the all tab, an upload callback clears objectList when
     * it is 2 instead of removing one row.
     */
    private int type1;
    /**
     * Holds the sign list from the most recent per-pole query in getLocalAllData; each pole keeps
     * its own reference through setSignSubmitModelList.
     */
    private List<SignSubmitModel> signSubmitModelList = new ArrayList<>();
    /**
     * Also decides whether the upload methods read index i from objectList (1) or from the typed
     * list of the current tab (2 to 4).
     */
    private int titleType = 1;// 1全部，2标志，3标线，4其他采集
    /**
     * Files handed to the pole picture upload; upload_benchmark_image clears and refills it on
     * every call.
     */
    private ArrayList<File> images = new ArrayList<>();

    @Override
    protected int setContentViewId() {
        // Layout that BaseActivity inflates for this screen.
        return R.layout.localdata_layout;
    }

    @Override
    protected void initViews() {

        // The handler must exist before getLocalAllData runs, because that method ends by sending
        // a message through it.
        initHanlder();
        selected = (RadioGroup) findViewById(R.id.selcted);
        swipeMenuListView = (SwipeMenuListView) findViewById(R.id.listView);
        ic_back = (ImageView) findViewById(R.id.ic_back);
        upload_all = (TextView) findViewById(R.id.upload_all);
        // The adapter reads objectList and flag directly, so it shows whatever those lists hold
        // when notifyDataSetChanged is next called.
        allDataAdapter = new AllDataAdapter();
        swipeMenuListView.setAdapter(allDataAdapter);


        ic_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LocalDataActivity.this.finish();
            }
        });

        // 全部上传
        upload_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These two flags tell the asynchronous success callbacks to clear their lists
                // instead of removing one index.
                type = 1;
                type1 = 2;

                // A single dialog is shared by every upload started in this loop; whichever
                // callback finishes first dismisses it.
                dialog = new MyProgressDialog(LocalDataActivity.this, "上传中...");
                dialog.show();

                // In the all tab each row is dispatched by its runtime class, and its objectList
                // index is passed on so the upload method reads the same row back.
                if (titleType == 1) {// 是全部记录按钮，没有分类
                    for (int i = 0; i < objectList.size(); i++) {
                        if (objectList.get(i) instanceof BenchmarkSubmitModel) {// 标志item
                            images.clear();
                            upload_benchmark_image(i);
                        } else if (objectList.get(i) instanceof OtherCollectionModel) {// 其他采集item
                            images.clear();
                            upload_other_image(i);
                        } else if (objectList.get(i) instanceof LineCollectModel) {// 标线item
                            images.clear();
                            uploadLine(i);
                        }

                    }
                } else if (titleType == 2) {// 标志item
                    for (int i = 0; i < benchmarkSubmitModelList.size(); i++) {
                        upload_benchmark_image(i);

                    }
                } else if (titleType == 3) {// 标线item
                    for (int i = 0; i < lineCollectModelsList.size(); i++) {
                        uploadLine(i);

                    }
                } else if (titleType == 4) {// 其他采集item
                    for (int i = 0; i < otherCollectionModelList.size(); i++) {
                        upload_other_image(i);

                    }
                }

            }
        });

        // item 侧滑的效果
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            // Builds one delete item, which is index 0 in onMenuItemClick. Its width comes from
            // dp2px, for example 90 dp at density 2.0 becomes 180 px.
            @Override
            public void create(SwipeMenu menu) {

                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(201, 201,
                        206)));
                // set item width
                deleteItem.setWidth(dp2px(90));
                // set item title
                deleteItem.setTitle("删除");
                deleteItem.setBackground(R.color.theme_red);
                deleteItem.setTitleSize(18);
                deleteItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        // set creator
        swipeMenuListView.setMenuCreator(creator);

        // 点击事件
        swipeMenuListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu,
                                           int index) {



                // Index 0 is the only item the creator adds, so it is the only case handled;
                // position is the adapter row, which indexes objectList and flag.
                switch (index) {
                    case 0:
                        // delete
                        delete(position);
                        break;


                }

                return false;
            }
        });

        // 按钮的选择
        selected.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // The all tab only re-merges the lists already in memory through getAllData. The
                // other tabs query the database again through getLocalAllData. Each case installs
                // a fresh adapter over the same shared lists.
                switch (checkedId) {

                    case R.id.all:// 显示全部记录
                        titleType = 1;
                        getAllData();
                        allDataAdapter = new AllDataAdapter();
                        swipeMenuListView.setAdapter(allDataAdapter);
                        allDataAdapter.notifyDataSetChanged();
                        break;

                    case R.id.benchmark:// 显示标志标杆某一项
                        titleType = 2;
                        allDataAdapter = new AllDataAdapter();
                        swipeMenuListView.setAdapter(allDataAdapter);
                        getLocalAllData();
                        allDataAdapter.notifyDataSetChanged();
                        break;

                    case R.id.line:// 显示标线
                        titleType = 3;
                        allDataAdapter = new AllDataAdapter();
                        swipeMenuListView.setAdapter(allDataAdapter);
                        getLocalAllData();
                        allDataAdapter.notifyDataSetChanged();
                        break;

                    case R.id.other:// 显示其他采集一项
                        titleType = 4;
                        allDataAdapter = new AllDataAdapter();
                        swipeMenuListView.setAdapter(allDataAdapter);
                        getLocalAllData();
                        allDataAdapter.notifyDataSetChanged();
                        break;

                    default:
                        break;

                }

            }
        });
        databaseManager = new DatabaseManager(LocalDataActivity.this);
        // The worker thread only schedules the load; runOnUiThread sends the database queries and
        // list changes to the main thread, where the adapter reads them.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // the lists that the adapter shows change on the main thread only
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getLocalAllData();
                    }
                });
            }
        }).start();

    }

    private void initHanlder() {
        // The no-argument Handler binds to the looper of the creating thread, which here is the
        // main thread. Only what=1, sent by getLocalAllData, is handled, and it redraws the
        // current adapter.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    allDataAdapter.notifyDataSetChanged();
                }
            }
        };
    }

    /**
     * Converts dp to pixels using the screen density, for example 90 dp at density 3.0 gives 270,
     * truncated to int.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, getResources().getDisplayMetrics());
    }

    /**
     * The row's flag chooses which record type to cast and which table to delete from. The row
     * leaves objectList and flag only when the database reports exactly one affected row; any
     * other count keeps it visible and shows the failure toast.
     */
    private void delete(int position) {

        switch (flag.get(position)) {
            case 1:// 标志
                String signId = ((BenchmarkSubmitModel) objectList.get(position)).getSignId();

                // 先删除标杆，成功后再删除标志
                if (databaseManager.deleteBenchmarkBySignId(signId) == 1
                        && databaseManager.deleteSignBySignId(signId) == 1) {
                    Toast.makeText(LocalDataActivity.this, "删除成功！", Toast.LENGTH_SHORT).show();
                    objectList.remove(position);
                    flag.remove(position);
                    allDataAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(LocalDataActivity.this, "删除失败！", Toast.LENGTH_SHORT).show();
                }
                break;

            case 2:// 标线
                String lineId = ((LineCollectModel) objectList.get(position)).getLineId();
                Log.d("data time position", "lineId:" + lineId + " position:" + position);
                // The returned count is compared with 1 below, so 0 rows (already gone) is
                // reported as a failure.
                int result2 = databaseManager.deleteLineByLineId(lineId);// 删除标线
                if (result2 == 1) {
                    Toast.makeText(LocalDataActivity.this, "删除成功！", Toast.LENGTH_SHORT).show();
                    objectList.remove(position);
                    flag.remove(position);
                    allDataAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(LocalDataActivity.this, "删除失败！", Toast.LENGTH_SHORT).show();
                }
                break;

            case 3:// 其他采集
                String otherId = ((OtherCollectionModel) objectList.get(position)).getOtherId();
                Log.d("data time position", "otherId:" + otherId + " position:" + position);

                // Same rule as the line case: success only when exactly one row with this otherId
                // was removed.
                int result3 = databaseManager.deleteOtherByOtherId(otherId);// 删除其他
                if (result3 == 1) {
                    Toast.makeText(LocalDataActivity.this, "删除成功！", Toast.LENGTH_SHORT).show();
                    objectList.remove(position);
                    flag.remove(position);
                    allDataAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(LocalDataActivity.this, "删除失败！", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * These three lists are replaced wholesale by each getLocalAllData call; the upload methods
     * index them directly in the single-kind tabs.
     */
    private List<BenchmarkSubmitModel> benchmarkSubmitModelList = new ArrayList<>();
    private List<LineCollectModel> lineCollectModelsList = new ArrayList<>();
    private List<OtherCollectionModel> otherCollectionModelList = new ArrayList<>();

    /**
     * Reloads all three kinds from the database, attaches signs to each pole, then rebuilds
     * objectList and flag for the current tab. The redraw is queued through handler rather than
     * done inline, so it runs after the current main-thread callback returns.
     */
    public void getLocalAllData() {// 获取全部本地数据
        benchmarkSubmitModelList = databaseManager.queryByTypeBenchmarkList();// 标杆
        lineCollectModelsList = databaseManager.getLineCollectModelList();// 标线
        otherCollectionModelList = databaseManager.queryByTypeOtherList();// 其他

        // 获取标志数组
        for (int i = 0; i < benchmarkSubmitModelList.size(); i++) {
            // Runs one query per pole keyed by its signId, so N poles cost N extra queries.
            signSubmitModelList = databaseManager.queryBySignIdList(benchmarkSubmitModelList.get(i).getSignId());
            benchmarkSubmitModelList.get(i).setSignSubmitModelList(signSubmitModelList);
        }
        getAllData();// 获取全部记录
        Message message = new Message();
        message.what = 1;
        handler.sendMessage(message);
    }


    /**
     * Rebuilds objectList and flag from the typed lists, keeping them index-aligned. For example,
     * in tab 1 with 2 poles, 1 line and 3 others, flag becomes [1,1,2,3,3,3] and the line sits at
     * position 2. In tab 3 only the line is added, with flag [2].
     */
    private void getAllData() {
        objectList.clear();
        flag.clear();
        if (titleType == 1 || titleType == 2) {
            for (int i = 0; i < benchmarkSubmitModelList.size(); i++) {
                flag.add(1);
                objectList.add(benchmarkSubmitModelList.get(i));
            }
        }

        if (titleType == 1 || titleType == 3) {
            for (int i = 0; i < lineCollectModelsList.size(); i++) {
                flag.add(2);
                objectList.add(lineCollectModelsList.get(i));
            }
        }

        if (titleType == 1 || titleType == 4) {
            for (int i = 0; i < otherCollectionModelList.size(); i++) {
                flag.add(3);
                objectList.add(otherCollectionModelList.get(i));
            }
        }

    }


    /**
     * Collects the local image files in a fixed order: panorama, close-up, then for each sign its
     * back and whole pictures, skipping empty paths. uploadBenchmark matches the returned paths by
     * that same order. For example, with a panorama, no close-up and one sign with both pictures,
     * the files are [panorama, back, whole], and returned paths 0, 1, 2 fill picture, backpicture
     * and the sign's picture.
     */
    private void upload_benchmark_image(final int i) {
        final BenchmarkSubmitModel benchmarkSubmitModel;
        if (titleType == 1) {
            benchmarkSubmitModel = (BenchmarkSubmitModel) objectList.get(i);
        } else {
            benchmarkSubmitModel = benchmarkSubmitModelList.get(i);
        }
        ArrayList<File> list = new ArrayList<>();
        if (StringUtils.isNotEmpty(benchmarkSubmitModel.getPicture())) {// 图片全景
            File file = new File(benchmarkSubmitModel.getPicture());
            list.add(file);
        }

        if (StringUtils.isNotEmpty(benchmarkSubmitModel.getMarkpicture())) {// 图片特写
            File file1 = new File(benchmarkSubmitModel.getMarkpicture());
            list.add(file1);
        }

        for (int j = 0; j < benchmarkSubmitModel.getSignSubmitModelList().size(); j++) {
            if (StringUtils.isNotEmpty(benchmarkSubmitModel.getSignSubmitModelList().get(j).getBackpicture())) {// 顺序和标志数组的照片拍摄顺序一致  标志背面
                File file2 = new File(benchmarkSubmitModel.getSignSubmitModelList().get(j).getBackpicture());
                list.add(file2);
            }
            if (StringUtils.isNotEmpty(benchmarkSubmitModel.getSignSubmitModelList().get(j).getPictrue())) {// 标志整体
                File file3 = new File(benchmarkSubmitModel.getSignSubmitModelList().get(j).getPictrue());
                list.add(file3);
            }
        }

        images.clear();
        images.addAll(list);

        // On success the callback receives the uploaded path strings and goes on to post the
        // record. On failure only a toast and dialog dismissal happen, so the local rows stay.
        Jiaotong_picture.upload_benchmark_image(baseActivity, images, new Jiaotong_picture.PictureCallback() {
            @Override
            public void getInstance(ArrayList<String> list) {

                uploadBenchmark(i, list, benchmarkSubmitModel);
            }

            @Override
            public void failure() {
                showToast("上传失败");
                dialog.dismiss();

            }
        });
    }

    /**
     * Builds a JSON body of the form {appkey, pole:{...}, signs:[...]} and posts it. Coded text
     * fields such as type, direction, security and bug pass through StringUtils.HanziFormatNum
     * before they are put. A what of 0 in the reply handler is treated as success and triggers
     * local deletion.
     */
    private void uploadBenchmark(final int i, ArrayList<String> list, final BenchmarkSubmitModel benchmarkSubmitModel) {



        JSONObject dataObject = new JSONObject();
        JSONObject pole = new JSONObject();
        try {
            dataObject.put("appkey", LocationReadDataUtil.getAppkey(this));
            pole.put("lon", benchmarkSubmitModel.getLon());// 经度
            pole.put("lat", benchmarkSubmitModel.getLat());// 纬度
            pole.put("baidulon", benchmarkSubmitModel.getBaidulon());// 百度经度
            pole.put("baidulat", benchmarkSubmitModel.getBaidulat());// 百度纬度
            pole.put("roadname", benchmarkSubmitModel.getRoadname());// 路面名称
            pole.put("postype", StringUtils.HanziFormatNum(benchmarkSubmitModel.getPosttype()));// 立杆类型
            pole.put("direction", StringUtils.HanziFormatNum(benchmarkSubmitModel.getDirection()));// 立杆方向
            pole.put("pileno", benchmarkSubmitModel.getDirection_pileno());// 桩号
            pole.put("typeid", benchmarkSubmitModel.getTypeid());// 类型id
            int num = 0;// 申明一个解析图片路径的顺序，因为这里我判断如果要是数据那里没有图片就不加入数组 所以这边要一个索引
            if (null != list) {
                if (StringUtils.isNotEmpty(benchmarkSubmitModel.getPicture())) {// 图片全景
                    pole.put("picture", list.get(num));
                    num++;
                }
                if (StringUtils.isNotEmpty(benchmarkSubmitModel.getMarkpicture())) {// 特写
                    pole.put("markpicture", list.get(num));
                    num++;
                }
            }

            pole.put("security", StringUtils.HanziFormatNum(benchmarkSubmitModel.getSecurity()));// 安全状态
            // A pole's bug field is sent only when it is non-null and the security text is not the
            // literal "正常".
            if (benchmarkSubmitModel.getBug() != null && !"正常".equals(benchmarkSubmitModel.getSecurity())) {// 安全隐患
                pole.put("bug", StringUtils.HanziFormatNum(benchmarkSubmitModel.getBug()));
            }
            pole.put("comment", benchmarkSubmitModel.getComment());

            JSONArray signs = new JSONArray();

            for (int j = 0; j < benchmarkSubmitModel.getSignSubmitModelList().size(); j++) {
                JSONObject subObject = new JSONObject();
                subObject.put("typeid",benchmarkSubmitModel.getSignSubmitModelList().get(j).getTypeid());//标志类型id
                // The size check means that if fewer paths come back than files were sent, the
                // remaining sign pictures are left out instead of an IndexOutOfBoundsException
                // being thrown.
                if (null != list&&list.size()>num) {
                    if (StringUtils.isNotEmpty(benchmarkSubmitModel.getSignSubmitModelList().get(j).getBackpicture())) {// 标志背面
                        subObject.put("backpicture", list.get(num));
                        num++;
                    }
                }
                if (null != list&&list.size()>num) {
                    if (StringUtils.isNotEmpty(benchmarkSubmitModel.getSignSubmitModelList().get(j).getPictrue())) {// 标志整体图片
                        subObject.put("picture", list.get(num));
                        num++;
                    }
                }
                if (benchmarkSubmitModel.getSignSubmitModelList().get(j).getBug() != null) {// 安全隐患
                    subObject.put("bug", StringUtils.HanziFormatNum(benchmarkSubmitModel.getSignSubmitModelList().get(j).getBug()));
                }
                subObject.put("comment", benchmarkSubmitModel.getSignSubmitModelList().get(j).getComment());// 备注
                subObject.put("direction", StringUtils.HanziFormatNum(benchmarkSubmitModel.getSignSubmitModelList().get(j).getDirection()));// 方向
                subObject.put("security", StringUtils.HanziFormatNum(benchmarkSubmitModel.getSignSubmitModelList().get(j).getSecurity()));// 安全状态
                subObject.put("netheight", benchmarkSubmitModel.getSignSubmitModelList().get(j).getNetheight());// 净空高度
                signs.put(subObject);

            }
            dataObject.put("pole", pole);// 标杆object
            dataObject.put("signs", signs);// 标志array
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The reply Handler is created on the main thread, so the deletions and list changes in
        // handleMessage run there.
        OkHttpNetFromUtil.post("http://collect.example:8087/app/pole/collect.do", dataObject.toString(), new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 0) {
                    dialog.dismiss();
                    // The logout check runs before any deletion; when it ends the activity, the
                    // local rows are kept for a later upload.
                    if (LoginUtil.isLogOut(LocalDataActivity.this, (String) msg.obj)) {// 判断是否重复登录
                        LocalDataActivity.this.finish();
                        return;
                    }
                    showToast("上传成功");
                    String s = (String) msg.obj;
                    // The pole row is deleted by its signId, and each attached sign is deleted by
                    // its own signid.
                    databaseManager.deleteBenchmarkBySignId(benchmarkSubmitModel.getSignId());// 删除标杆
                    for (int j = 0; j < benchmarkSubmitModel.getSignSubmitModelList().size(); j++) {
                        databaseManager.deleteSignBySignId(benchmarkSubmitModel.getSignSubmitModelList().get(j).getSignid());// 上传成功后删除标志
                    }
                    // These immediate list edits are followed by getLocalAllData below, which
                    // rebuilds the lists from the database, so the shown rows end up matching what
                    // is still stored.
                    if (titleType != 1) {
                        if (type == 1) {
                            benchmarkSubmitModelList.clear();
                            flag.clear();
                        } else {
                            benchmarkSubmitModelList.remove(i);
                            flag.remove(i);
                        }
                        allDataAdapter.notifyDataSetChanged();
                        showToast("上传成功");
                        dialog.dismiss();
                    } else {

                        if (titleType == 1 && type1 == 2) {// 全部一起上传，清空列表
                            objectList.clear();
                            flag.clear();
                        } else {
                            objectList.remove(i);
                            flag.remove(i);
                        }
                        allDataAdapter.notifyDataSetChanged();
                        showToast("上传成功");
                    }
                    getLocalAllData();// 列表按本地库重新取出，与当前页签一致
                } else {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Line records carry no images, so the fields go straight into one form post without the
     * picture-upload step. The model is read from objectList in the all tab, or from
     * lineCollectModelsList otherwise.
     */
    private void uploadLine(final int i) {

        final LineCollectModel lineCollectModel;
        if (titleType == 1) {
            lineCollectModel = (LineCollectModel) objectList.get(i);
        } else {
            lineCollectModel = lineCollectModelsList.get(i);
        }

        OkHttpUtils.post()//
                .url("http://collect.example:8087/app/line/collect.do")//
                .addParams("lon", lineCollectModel.getLon())// 经度
                .addParams("lat", lineCollectModel.getLat())// 纬度
                .addParams("baidulon", lineCollectModel.getBaidulon())// 百度经度
                .addParams("baidulat", lineCollectModel.getBaidulat())// 百度纬度
                .addParams("roadname", lineCollectModel.getRoadname())// 路面名称
                .addParams("comment", lineCollectModel.getComment())// 备注
                .addParams("hengdaoxian", lineCollectModel.getHengdaoxian())
                .addParams("gjtingkaozhan", lineCollectModel.getGjtingkaozhan())
                .addParams("dzqkuangxian", lineCollectModel.getDzqkuangxian())
                .addParams("dzqwenzi", lineCollectModel.getDzqwenzi())
                .addParams("wanggexian", lineCollectModel.getWanggexian())// 网格线
                .addParams("jiesuxian", lineCollectModel.getJiesuxian())
                .addParams("daoliuxian", lineCollectModel.getDaoliuxian())// 导流线
                .addParams("lingxingyugao", lineCollectModel.getLingxingyugao())// 菱形预告
                .addParams("zxdanshixian", lineCollectModel.getZxdanshixian())// 中心单实线
                .addParams("zxdanxuxian", lineCollectModel.getZxdanxuxian())// 中心单虚线
                .addParams("bydanxuxian", lineCollectModel.getBydanxuxian())// 边缘单虚线
                .addParams("byshuangxuxian", lineCollectModel.getByshuangxuxian())// 边缘双虚线

                .addParams("bydanshixian", lineCollectModel.getBydanshixian())// 边缘单实线
                .addParams("jtzhixing", lineCollectModel.getJtzhixing())// 直行箭头
                .addParams("jtyouzhuan", lineCollectModel.getJtyouzhuan())// 右转箭头
                .addParams("jtzuozhuan", lineCollectModel.getJtzuozhuan())//左转箭头

                .addParams("jtzhixingzuozhuan", lineCollectModel.getJtzhixingzuozhuan())// 直行左转箭头
                .addParams("jtzhixingyouzhuan", lineCollectModel.getJtzhixingyouzhuan())// 直行右转箭头
                .addParams("jtshuangxiang", lineCollectModel.getJtshuangxiang())// 双向箭头
                .addParams("jtsanxiang", lineCollectModel.getJtsanxiang())// 三向箭头
                .addParams("length", lineCollectModel.getLength())// 长度
                .addParams("area", lineCollectModel.getArea())// 面积
                .addParams("appkey", LocationReadDataUtil.getAppkey(LocalDataActivity.this))// 公用密钥

                .build()//
                .execute(new MyCallBack(LocalDataActivity.this) {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network or HTTP error the record stays in the database and in the
                        // list.
                        dialog.dismiss();
                        showToast("提交失败");
                    }

                    @Override
                    public void onResponse(String result, int id) {

                        // 判断是否重复登录
                        if (LoginUtil.isLogOut(LocalDataActivity.this, result)) {
                            LocalDataActivity.this.finish();
                            return;
                        }

                        showToast("提交成功");

                        // The result of the delete is not checked here; the reload below shows
                        // whatever the table still holds.
                        databaseManager.deleteLineByLineId(lineCollectModel.getLineId());// 删除这条记录

                        if (titleType != 1) {
                            if (type == 1) {
                                lineCollectModelsList.clear();
                                flag.clear();
                            } else {
                                lineCollectModelsList.remove(i);
                                flag.remove(i);
                            }
                            allDataAdapter.notifyDataSetChanged();
                            dialog.dismiss();
                        } else {
                            if (titleType == 1 && type1 == 2) {// 全部一起上传，清空列表
                                objectList.clear();
                                flag.clear();
                            } else {
                                objectList.remove(i);
                                flag.remove(i);
                            }
                            allDataAdapter.notifyDataSetChanged();
                            dialog.dismiss();
                        }
                        getLocalAllData();// 列表按本地库重新取出，与当前页签一致

                    }
                });
    }

    /**
     * Returns a one-element list holding the record's picture file. A null picture path makes the
     * File constructor throw NullPointerException.
     */
    private List<File> otherFile(int i) {
        OtherCollectionModel otherCollectionModel;
        if (titleType == 1) {
            otherCollectionModel = (OtherCollectionModel) objectList.get(i);
        } else {
            otherCollectionModel = otherCollectionModelList.get(i);
        }
        ArrayList<File> list = new ArrayList<>();
        File file = new File(otherCollectionModel.getPicture());
        list.add(file);
        return list;
    }

    /**
     * Another collection record has one picture, which is sent through the same Jiaotong_picture
     * upload used for poles before the form post.
     */
    private void upload_other_image(final int i) {
        final OtherCollectionModel otherCollectionModel;
        if (titleType == 1) {
            otherCollectionModel = (OtherCollectionModel) objectList.get(i);
        } else {
            otherCollectionModel = otherCollectionModelList.get(i);
        }
        ArrayList<File> list = new ArrayList<>();
        // getPicture must not be null here, since new File(null) throws NullPointerException.
        File file = new File(otherCollectionModel.getPicture());
        list.add(file);
        Jiaotong_picture.upload_benchmark_image(baseActivity, list, new Jiaotong_picture.PictureCallback() {
            @Override
            public void getInstance(ArrayList<String> list) {
                uploadother(i, list, otherCollectionModel);

            }

            @Override
            public void failure() {
                showToast("上传失败");
                dialog.dismiss();
            }
        });

    }

    /**
     * Location, road name and appkey are always sent. district, type, count and typeid are added
     * only when non-null. The picture field uses the first returned path and is omitted when the
     * upload gave back nothing.
     */
    private void uploadother(final int i, ArrayList<String> list, final OtherCollectionModel otherCollectionModel) {
        PostFormBuilder postFormBuilder = OkHttpUtils.post()//
                .url("http://collect.example:8087/app/other/collect.do")//
                .addParams("lon", otherCollectionModel.getLon())// 经度
                .addParams("lat", otherCollectionModel.getLat())// 纬度
                .addParams("baidulon", otherCollectionModel.getBaidulon())// 百度经度
                .addParams("baidulat", otherCollectionModel.getBaidulat())// 百度纬度
                .addParams("roadname", otherCollectionModel.getRoadname());// 路面名称
        if (otherCollectionModel.getDistrict() != null) {
            postFormBuilder.addParams("district", otherCollectionModel.getDistrict());// 区县
        }
        if (otherCollectionModel.getType() != null) {//  其他采集类型(备注)
            postFormBuilder.addParams("type", otherCollectionModel.getType());
        }
        if (null != list && list.size() > 0) {
            postFormBuilder.addParams("picture", list.get(0));// 图片
        }
        if (otherCollectionModel.getCount() != null) {
            postFormBuilder.addParams("count", otherCollectionModel.getCount());// 个数
        }
        postFormBuilder.addParams("appkey", LocationReadDataUtil.getAppkey(LocalDataActivity.this));// 公用密钥
        if (otherCollectionModel.getTypeid() != null) {
            postFormBuilder.addParams("typeid", otherCollectionModel.getTypeid());// 其他采集类型id
        }
        postFormBuilder.build().execute(new MyCallBack(LocalDataActivity.this) {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dialog.dismiss();
                        showToast("上传失败");
                    }

                    @Override
                    public void onResponse(String result, int id) {

                        // As with the other uploads, the logout check comes before the local
                        // delete, so a forced logout keeps the record.
                        if (LoginUtil.isLogOut(LocalDataActivity.this, result)) {// 判断是否重复登录
                            LocalDataActivity.this.finish();
                            return;
                        }
                        showToast("上传成功");
                        // 删除这条记录
                        databaseManager.deleteOtherByOtherId(otherCollectionModel.getOtherId());
                        if (titleType != 1) {
                            if (type == 1) {
                                otherCollectionModelList.clear();
                                flag.clear();
                            } else {
                                otherCollectionModelList.remove(i);
                                flag.remove(i);
                            }
                            allDataAdapter.notifyDataSetChanged();
                            dialog.dismiss();
                        } else {
                            if (titleType == 1 && type1 == 2) {// 全部一起上传，清空列表
                                objectList.clear();
                                flag.clear();
                            } else {
                                objectList.remove(i);
                                flag.remove(i);
                            }
                            allDataAdapter.notifyDataSetChanged();
                            dialog.dismiss();
                        }
                        getLocalAllData();// 列表按本地库重新取出，与当前页签一致

                    }
                }

        );

    }

    /**
     * Reads the activity's objectList and flag fields directly, so any change to them must be
     * followed by notifyDataSetChanged on the main thread.
     */
    class AllDataAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return objectList.size();
        }

        @Override
        public Object getItem(int position) {
            return objectList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is just the position, so ids shift whenever rows before it are removed.
            return position;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            Vh vh;
            // Each inflated row gets its holder and its upload listener once. Recycled rows reuse
            // both, and only the position tag set below changes.
            if (view == null) {
                view = LayoutInflater.from(LocalDataActivity.this).inflate(R.layout.local_benchmark_list_item, null);
                vh = new Vh();
                vh.icon = (ImageView) view.findViewById(R.id.icon);
                vh.imageView1 = (ImageView) view.findViewById(R.id.imageView1);
                vh.imageView2 = (ImageView) view.findViewById(R.id.imageView2);
                vh.imageView3 = (ImageView) view.findViewById(R.id.imageView3);
                vh.time = (TextView) view.findViewById(R.id.time);
                vh.roadName = (TextView) view.findViewById(R.id.roadName);

                vh.length = (TextView) view.findViewById(R.id.length);
                vh.area = (TextView) view.findViewById(R.id.area);
                vh.ll_image = view.findViewById(R.id.ll_image);
                vh.ll_num = view.findViewById(R.id.ll_num);
                vh.v_1 = view.findViewById(R.id.v_1);
                vh.v_2 = view.findViewById(R.id.v_2);
                vh.v_3 = view.findViewById(R.id.v_3);
                vh.upload = (TextView) view.findViewById(R.id.upload);
                // Each case sets type to 1 and shows its own progress dialog; the chosen upload
                // method then reads index i according to titleType.
                vh.upload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int i = (Integer) v.getTag();// 复用的行取它现在的位置
                        switch (flag.get(i)) {
                            case 1:// 标志
                                type = 1;
                                dialog = new MyProgressDialog(LocalDataActivity.this, "上传中...");
                                dialog.show();
                                upload_benchmark_image(i);
                                break;
                            case 2:// 标线
                                type = 1;
                                uploadLine(i);
                                dialog = new MyProgressDialog(LocalDataActivity.this, "上传中...");
                                dialog.show();
                                break;
                            case 3:// 其他采集
                                type = 1;
                                dialog = new MyProgressDialog(LocalDataActivity.this, "上传中...");
                                dialog.show();
                                upload_other_image(i);
                                break;
                        }
                    }
                });
                view.setTag(vh);
            } else {
                vh = (Vh) view.getTag();
            }
            // Updated on every bind, so a recycled row's button always reports the position it
            // currently shows.
            vh.upload.setTag(i);

            // The flag at this position chooses the layout. Poles show three thumbnails, with
            // placeholder views v_1 to v_3 when a path is null; lines hide the images and show
            // length and area; others show one image.
            switch (flag.get(i)) {

                case 1:// 标志
                    BenchmarkSubmitModel benchmarkSubmitModel = (BenchmarkSubmitModel) getItem(i);
                    vh.icon.setImageResource(R.mipmap.biaozhi);
                    vh.roadName.setText(benchmarkSubmitModel.getRoadname());
                    vh.time.setText(benchmarkSubmitModel.getTime());
                    vh.ll_num.setVisibility(View.GONE);
                    vh.ll_image.setVisibility(View.VISIBLE);
                    if (benchmarkSubmitModel.getPicture() != null) {
                        Glide.with(baseActivity).load(benchmarkSubmitModel.getPicture()).into(vh.imageView1);
                        vh.imageView1.setVisibility(View.VISIBLE);
                        vh.v_1.setVisibility(View.GONE);
                    } else {
                        vh.v_1.setVisibility(View.VISIBLE);
                        vh.imageView1.setVisibility(View.GONE);
                    }
                    if (benchmarkSubmitModel.getMarkpicture() != null) {
                        Glide.with(baseActivity).load(benchmarkSubmitModel.getMarkpicture()).into(vh.imageView2);
                        vh.imageView2.setVisibility(View.VISIBLE);
                        vh.v_2.setVisibility(View.GONE);
                    } else {
                        vh.v_2.setVisibility(View.VISIBLE);
                        vh.imageView2.setVisibility(View.GONE);
                    }
                    // The third thumbnail reads the first sign with get(0), so a pole row needs at
                    // least one attached sign to bind.
                    if (benchmarkSubmitModel.getSignSubmitModelList().get(0).getPictrue() != null) {
                        Glide.with(baseActivity).load(benchmarkSubmitModel.getSignSubmitModelList().get(0).getPictrue()).into(vh.imageView3);
                        vh.imageView3.setVisibility(View.VISIBLE);
                        vh.v_3.setVisibility(View.GONE);
                    } else {
                        vh.v_3.setVisibility(View.VISIBLE);
                        vh.imageView3.setVisibility(View.GONE);

                    }

                    break;


                case 2:// 标线
                    LineCollectModel lineCollectModel = (LineCollectModel) getItem(i);
                    vh.ll_num.setVisibility(View.VISIBLE);
                    vh.ll_image.setVisibility(View.GONE);
                    vh.icon.setImageResource(R.mipmap.biaoxian);
                    vh.roadName.setText(lineCollectModel.getRoadname());
                    vh.time.setText(lineCollectModel.getTime());
                    vh.length.setText(lineCollectModel.getLength());
                    vh.area.setText(lineCollectModel.getArea());
                    break;


                case 3:// 其他采集
                    OtherCollectionModel otherCollectionModel = (OtherCollectionModel) getItem(i);
                    vh.ll_num.setVisibility(View.GONE);
                    vh.ll_image.setVisibility(View.VISIBLE);

                    vh.icon.setImageResource(R.mipmap.biaozhi);
                    vh.roadName.setText(otherCollectionModel.getRoadname());
                    vh.time.setText(otherCollectionModel.getTime());
                    Glide.with(baseActivity).load(otherCollectionModel.getPicture()).into(vh.imageView1);
                    vh.imageView1.setVisibility(View.VISIBLE);
                    // INVISIBLE keeps the space of the unused thumbnails, so other-collection rows
                    // keep the same width layout as pole rows.
                    vh.imageView2.setVisibility(View.INVISIBLE);
                    vh.imageView3.setVisibility(View.INVISIBLE);
                    vh.v_1.setVisibility(View.GONE);
                    vh.v_2.setVisibility(View.GONE);
                    vh.v_3.setVisibility(View.GONE);
                    break;
            }


            return view;
        }

    }

    /**
     * View holder stored in the row's tag, so recycled rows skip the findViewById lookups.
     */
    private class Vh {
        private ImageView icon, imageView1, imageView2, imageView3;
        private View ll_image, ll_num;
        private TextView time, upload, length, area, roadName;
        private View v_1;
        private View v_2;
        private View v_3;
    }
}
