/*
 * Shows pending and approved items in two swipeable tabs, with a row of radio buttons that filters
 * the pending tab. initViews builds both fragments into a FragmentAdapter, ties the tab strip to
 * the pager, checks the "all" button and keeps the first fragment so that button clicks can reach
 * it. onViewClicked maps each radio button to a numeric code and passes it to that fragment's
 * updateAll.
 */
package com.quateno.jiaotong.activity.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.activity.home.fragment.ApprovalFragment;
import com.quateno.jiaotong.activity.home.fragment.UnApprovalFragment;
import com.quateno.jiaotong.base.BaseActivity;
import com.quateno.jiaotong.base.FragmentAdapter;
import com.quateno.jiaotong.widget.ActionBar;
import com.quateno.jiaotong.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class WaitForMeActivity extends BaseActivity {


    @BindView(R.id.rb_all)
    RadioButton rbAll;
    @BindView(R.id.rb_pole)
    RadioButton rbPole;
    @BindView(R.id.rb_line)
    RadioButton rbLine;
    @BindView(R.id.rb_else)
    RadioButton rbElse;
    @BindView(R.id.rg_task_publish)
    RadioGroup rgTaskPublish;
    @BindView(R.id.actionbar)
    ActionBar actionbar;
    @BindView(R.id.pagerTabStrip)
    PagerSlidingTabStrip pagerTabStrip;
    @BindView(R.id.viewpager)
    ViewPager viewPager;

    private List<Fragment> list;
    /**
     * The pending-tab fragment, which is the only one the filter buttons update. It is taken from
     * list index 0 in initViews.
     */
    private UnApprovalFragment fragment;

    @Override
    protected void initViews() {
        getInitFragment();
        // check() changes the selection without a click, so onViewClicked does not run here.
        rgTaskPublish.check(R.id.rb_all);

        // Index 0 holds the UnApprovalFragment added first in getInitFragment, so this cast
        // matches.
        fragment = (UnApprovalFragment) list.get(0);
    }

    //绑定数据
    private void getInitFragment() {
        // The titles follow the order of the fragments in list, so the first title labels the
        // pending fragment.
        String[] titles = {"未审批", "已审批"};
        list = new ArrayList<>();
        UnApprovalFragment notApprovalFragment = new UnApprovalFragment();
        notApprovalFragment.setArguments(null);//传递给fragment数据
        list.add(notApprovalFragment);
        ApprovalFragment approvalFragment = new ApprovalFragment();
        approvalFragment.setArguments(null);//传递给fragment数据
        list.add(approvalFragment);

        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), list, titles);
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(0);
        pagerTabStrip.setViewPager(viewPager);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_wait_for_me;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.actionbar, R.id.rb_all, R.id.rb_pole, R.id.rb_line, R.id.rb_else})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rb_all:
                //全部
                fragment.updateAll(6);
                break;
            case R.id.rb_pole:
                fragment.updateAll(1);
                break;
            case R.id.rb_line:
                fragment.updateAll(3);
                break;
            case R.id.rb_else:
                fragment.updateAll(5);
                break;
        }
    }
}
