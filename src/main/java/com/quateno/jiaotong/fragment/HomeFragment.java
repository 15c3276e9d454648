/*
 * Home screen with a pager of three chart fragments and up to seven entry tiles chosen by the
 * user's role. Each time the fragment becomes visible, refreshData rebuilds the tiles from the
 * stored role and draws them at once with the last fetched counts, or with blank counts. It then
 * requests the index and redraws with the new counts. slots, tops and bottoms are parallel arrays
 * filled in initView, and tiles.get(i) belongs to slot i for both display and clicks. loadIndex is
 * static and takes any BaseFragment, so other pages can reuse the same request.
 */
package com.quateno.jiaotong.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.quateno.jiaotong.R;
import com.quateno.jiaotong.activity.home.AcceptanceActivity;
import com.quateno.jiaotong.activity.home.ApprovalFailureActivity;
import com.quateno.jiaotong.activity.home.AuditFailureActivity;
import com.quateno.jiaotong.activity.home.CheckActivity;
import com.quateno.jiaotong.activity.home.CollectionTypeActivity;
import com.quateno.jiaotong.activity.home.FacilityHandlingActivity;
import com.quateno.jiaotong.activity.home.FaultReportingActivity;
import com.quateno.jiaotong.activity.home.InformationAcquisitionActivity;
import com.quateno.jiaotong.activity.home.InspectionSupervisionActivity;
import com.quateno.jiaotong.activity.home.LocalDataActivity;
import com.quateno.jiaotong.activity.home.MaintenanceFaultActivity;
import com.quateno.jiaotong.activity.home.ManagerAuditFailActivity;
import com.quateno.jiaotong.activity.home.ReleaseTaskActivity;
import com.quateno.jiaotong.activity.home.SupervisionAuditFailActivity;
import com.quateno.jiaotong.activity.home.SupervisorBreakdownActivity;
import com.quateno.jiaotong.activity.home.WaitForMeActivity;
import com.quateno.jiaotong.activity.home.fragment.ColumnFragment;
import com.quateno.jiaotong.activity.loginhttp.LoginUtil;
import com.quateno.jiaotong.base.BaseFragment;
import com.quateno.jiaotong.base.FragmentAdapter;
import com.quateno.jiaotong.http.MyCallBack;
import com.quateno.jiaotong.model.HomeIndexModel;
import com.quateno.jiaotong.util.LocationReadDataUtil;
import com.quateno.jiaotong.util.SystemUtils;
import com.quateno.jiaotong.widget.MyViewPager;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 首页：三张周图表，以及按角色排列的入口（上方数字为待办数，下方为名称）
 */
public class HomeFragment extends BaseFragment {

    private static final String INDEX_URL = "http://api.example:8087/app/home/index.do";

    @BindView(R.id.tv_title_top21)
    TextView tv_title_top21;
    @BindView(R.id.tv_title_bottom21)
    TextView tv_title_bottom21;
    @BindView(R.id.rl_title21)
    RelativeLayout rl_title21;
    @BindView(R.id.tv_title_top22)
    TextView tv_title_top22;
    @BindView(R.id.tv_title_bottom22)
    TextView tv_title_bottom22;
    @BindView(R.id.rl_title22)
    RelativeLayout rl_title22;
    @BindView(R.id.tv_title_top23)
    TextView tv_title_top23;
    @BindView(R.id.tv_title_bottom23)
    TextView tv_title_bottom23;
    @BindView(R.id.rl_title23)
    RelativeLayout rl_title23;
    @BindView(R.id.tv_title_top24)
    TextView tv_title_top24;
    @BindView(R.id.tv_title_bottom24)
    TextView tv_title_bottom24;
    @BindView(R.id.rl_title24)
    RelativeLayout rl_title24;
    @BindView(R.id.ll_title2)
    LinearLayout ll_title2;
    @BindView(R.id.rl_title31)
    RelativeLayout rl_title31;
    @BindView(R.id.rl_title32)
    RelativeLayout rl_title32;
    @BindView(R.id.rl_title33)
    RelativeLayout rl_title33;
    @BindView(R.id.tv_title_top32)
    TextView tv_title_top32;
    @BindView(R.id.tv_title_top33)
    TextView tv_title_top33;
    @BindView(R.id.tv_title_bottom32)
    TextView tv_title_bottom32;
    @BindView(R.id.tv_title_bottom33)
    TextView tv_title_bottom33;
    @BindView(R.id.vp_tu)
    MyViewPager vp_tu;

    /** 入口位置，按填充顺序 */
    private RelativeLayout[] slots;
    /**
     * The upper text of each slot, which shows the counter; index-aligned with slots.
     */
    private TextView[] tops;
    /**
     * The lower text of each slot, which shows the tile label; index-aligned with slots.
     */
    private TextView[] bottoms;
    /** 当前角色的入口，第 i 个放在 slots[i] */
    private List<Tile> tiles = new ArrayList<>();
    /** 最近一次取到的待办数，未取到时为 null */
    private HomeIndexModel.TaskBean task;

    @Override
    protected View initView() {
        View view = View.inflate(mContext, R.layout.fragment_home, null);
        unbinder = ButterKnife.bind(this, view);
        // This order sets the fill order: the four second-row slots first, then the three
        // third-row slots.
        slots = new RelativeLayout[]{rl_title21, rl_title22, rl_title23, rl_title24,
                rl_title31, rl_title32, rl_title33};
        tops = new TextView[]{tv_title_top21, tv_title_top22, tv_title_top23, tv_title_top24,
                (TextView) view.findViewById(R.id.tv_title_top31), tv_title_top32, tv_title_top33};
        bottoms = new TextView[]{tv_title_bottom21, tv_title_bottom22, tv_title_bottom23, tv_title_bottom24,
                (TextView) view.findViewById(R.id.tv_title_bottom31), tv_title_bottom32, tv_title_bottom33};
        initColumn();
        return view;
    }

    //三张图表：巡查、采集、故障
    private void initColumn() {
        String[] titles = {"每日巡查信息", "今日采集信息", "新增故障、处理故障"};
        String[] urls = {"http://api.example:8087/app/home/patrol.do",
                "http://api.example:8087/app/home/collect.do",
                "http://api.example:8087/app/home/fault.do"};
        List<Fragment> list = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            ColumnFragment columnFragment = new ColumnFragment();
            Bundle arguments = new Bundle();
            arguments.putString("type", titles[i]);
            arguments.putString("url", urls[i]);
            columnFragment.setArguments(arguments);
            list.add(columnFragment);
        }
        vp_tu.setAdapter(new FragmentAdapter(getChildFragmentManager(), list, titles));
        // A limit of 2 keeps all three chart pages alive, so swiping does not recreate them.
        vp_tu.setOffscreenPageLimit(titles.length - 1);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also fires while the fragment is hidden under show/hide switching; the refresh
        // is skipped then, and onHiddenChanged runs it when the fragment is shown.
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
        // Tiles are rebuilt on every refresh, so a changed role shows up the next time the page is
        // displayed.
        tiles = getTiles(LocationReadDataUtil.getRole(mContext));
        showTiles();
        loadIndex(this, new IndexListener() {
            @Override
            public void onIndex(HomeIndexModel model) {
                // task is replaced by the new counts; if getTask() is null, the numbers go blank.
                task = model.getTask();
                showTiles();
            }
        });
    }

    interface IndexListener {
        void onIndex(HomeIndexModel model);
    }

    /**
     * 取各总数与任务计数（首页与信息页共用），界面已销毁时不回调
     */
    static void loadIndex(final BaseFragment fragment, final IndexListener listener) {
        OkHttpUtils.post().url(INDEX_URL)
                .addParams("appkey", LocationReadDataUtil.getAppkey(fragment.getContext()))
                .build().execute(new MyCallBack(fragment.getContext()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Failures are only logged, and the tiles keep their previous numbers.
                Log.i("Homefragment", e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                // getView() is null once the fragment's view is destroyed, so a late reply does
                // not touch dead views.
                if (response == null || fragment.getView() == null) {
                    return;
                }
                if (LoginUtil.isLogOut(fragment.getActivity(), response)) {
                    fragment.getActivity().finish();
                    return;
                }
                HomeIndexModel model = new Gson().fromJson(response, HomeIndexModel.class);
                if (model != null) {
                    listener.onIndex(model);
                }
            }
        });
    }

    /**
     * 填入口：用到的显示，其余隐藏；第二行（前四个位置）全空时整行隐藏。task 为 null 时不显示数字。
     */
    private void showTiles() {
        for (int i = 0; i < slots.length; i++) {
            // For example, role 2 has two tiles, so slots 0 and 1 are shown and slots 2 to 6 are
            // hidden.
            if (i < tiles.size()) {
                Tile tile = tiles.get(i);
                slots[i].setVisibility(View.VISIBLE);
                bottoms[i].setText(tile.label);
                // A tile with a null counter, such as "本地数据", always shows an empty number.
                tops[i].setText(task == null || tile.counter == null ? "" : String.valueOf(count(task, tile.counter)));
            } else {
                slots[i].setVisibility(View.GONE);
            }
        }
        // Tiles fill slot 0 first, so an empty tiles list is exactly the case where the first four
        // slots are all unused.
        ll_title2.setVisibility(tiles.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @OnClick({R.id.rl_title21, R.id.rl_title22, R.id.rl_title23, R.id.rl_title24,
            R.id.rl_title31, R.id.rl_title32, R.id.rl_title33})
    public void onViewClicked(View view) {
        // Matches the clicked view by identity against the slots; a slot beyond the current tiles
        // does nothing.
        for (int i = 0; i < slots.length && i < tiles.size(); i++) {
            if (slots[i] == view) {
                Tile tile = tiles.get(i);
                // extras is null for every tile except the release-task tile.
                SystemUtils.jumpActivity(mContext, tile.target, tile.extras);
                return;
            }
        }
    }

    /**
     * 各角色自己的工作入口，按显示顺序
     */
    private static List<Tile> getTiles(int role) {
        List<Tile> list = new ArrayList<>();
        // Any role other than 2 to 7 gets an empty list, which hides the whole tile row.
        switch (role) {
            case 2://业主
                list.add(new Tile("待我审批", WaitForMeActivity.class, "daiWoYeZhuShenPi"));
                list.add(new Tile("待我验收", AcceptanceActivity.class, "daiWoYeZhuYanShou"));
                break;
            case 3://监理
                list.add(new Tile("故障上报审核", FaultReportingActivity.class, "guZhangShenHe"));
                list.add(new Tile("采集信息审核", InformationAcquisitionActivity.class, "xinXiCaiJi"));
                list.add(new Tile("巡查监督", InspectionSupervisionActivity.class, "xunChaJianDu"));
                list.add(new Tile("待我验收", AcceptanceActivity.class, "daiWoJianLiYanShou"));
                list.add(new Tile("故障审核失败", SupervisionAuditFailActivity.class, "shenHeShiBai"));
                list.add(new Tile("验收失败", AuditFailureActivity.class, "yeZhuYanShouShiBai"));
                break;
            case 4://项目经理
                // Only the release-task tile carries extras: isManager set to true for
                // ReleaseTaskActivity.
                Bundle bundle = new Bundle();
                bundle.putBoolean("isManager", true);
                list.add(new Tile("发布任务", ReleaseTaskActivity.class, null, bundle));
                list.add(new Tile("审批失败", ApprovalFailureActivity.class, "shenPiShiBai"));
                // Tiles in different roles can share a counter; "shenHeShiBai" feeds both the
                // supervisor's and the manager's audit-failure tiles.
                list.add(new Tile("审核失败", ManagerAuditFailActivity.class, "shenHeShiBai"));
                list.add(new Tile("待我验收", AcceptanceActivity.class, "daiWoJingLiYanShou"));
                list.add(new Tile("验收失败", AuditFailureActivity.class, "jianliYanShou"));
                break;
            case 5://巡查
                list.add(new Tile("故障上报", SupervisorBreakdownActivity.class, "guZhang"));
                list.add(new Tile("审核失败", CheckActivity.class, "caiJiShiBai"));
                break;
            case 6://维修
                list.add(new Tile("设施处理", FacilityHandlingActivity.class, "sheShiChuLi"));
                list.add(new Tile("维修故障", MaintenanceFaultActivity.class, "weiXiuGuZhang"));
                list.add(new Tile("验收失败", AuditFailureActivity.class, "weiXiuYanShou"));
                break;
            case 7://采集
                list.add(new Tile("采集", CollectionTypeActivity.class, "caiJi"));
                list.add(new Tile("本地数据", LocalDataActivity.class, null));
                list.add(new Tile("审核失败", CheckActivity.class, "caiJiShiBai"));
                break;
        }
        return list;
    }

    /**
     * Maps a counter name to the matching TaskBean getter, and an unmatched name gives 0. counter
     * must not be null, because a string switch on null throws; showTiles checks for null before
     * calling this.
     */
    private static int count(HomeIndexModel.TaskBean task, String counter) {
        switch (counter) {
            case "daiWoYeZhuShenPi":
                return task.getDaiWoYeZhuShenPi();
            case "daiWoYeZhuYanShou":
                return task.getDaiWoYeZhuYanShou();
            case "guZhangShenHe":
                return task.getGuZhangShenHe();
            case "xinXiCaiJi":
                return task.getXinXiCaiJi();
            case "xunChaJianDu":
                return task.getXunChaJianDu();
            case "daiWoJianLiYanShou":
                return task.getDaiWoJianLiYanShou();
            case "yeZhuYanShouShiBai":
                return task.getYeZhuYanShouShiBai();
            case "shenPiShiBai":
                return task.getShenPiShiBai();
            case "shenHeShiBai":
                return task.getShenHeShiBai();
            case "daiWoJingLiYanShou":
                return task.getDaiWoJingLiYanShou();
            case "jianliYanShou":
                return task.getJianliYanShou();
            case "guZhang":
                return task.getGuZhang();
            case "caiJiShiBai":
                return task.getCaiJiShiBai();
            case "sheShiChuLi":
                return task.getSheShiChuLi();
            case "weiXiuGuZhang":
                return task.getWeiXiuGuZhang();
            case "weiXiuYanShou":
                return task.getWeiXiuYanShou();
            case "caiJi":
                return task.getCaiJi();
            default:
                return 0;
        }
    }

    /**
     * One entry holds the label under the slot, the activity opened on click, an optional counter
     * key, and optional extras passed on click.
     */
    private static class Tile {
        final String label;
        final Class<?> target;
        /** HomeIndexModel.task 中的计数名，没有合适的为 null */
        final String counter;
        final Bundle extras;

        Tile(String label, Class<?> target, String counter) {
            // The three-argument form carries no extras.
            this(label, target, counter, null);
        }

        Tile(String label, Class<?> target, String counter, Bundle extras) {
            this.label = label;
            this.target = target;
            this.counter = counter;
            this.extras = extras;
        }
    }
}
