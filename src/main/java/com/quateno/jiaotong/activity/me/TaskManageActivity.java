/*
 * Shows the task screen: it sets the action bar title and back action, then places an
 * UnFinishFragment into the fl_all container, so the list and its loading all live in that
 * fragment.
 */
package com.quateno.jiaotong.activity.me;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.activity.me.fragment.UnFinishFragment;
import com.quateno.jiaotong.base.BaseActivity;
import com.quateno.jiaotong.widget.ActionBar;

//我的任务/未完成
public class TaskManageActivity extends BaseActivity {

    @Override
    protected int setContentViewId() {
        return R.layout.activity_check_on;
    }

    @Override
    protected void initViews() {
        ActionBar.setTitle("我的任务");
        setBackAction();
        getInitFragment();
    }

    private void getInitFragment() { // 添加默认fragment
        UnFinishFragment unFinishFragment = new UnFinishFragment();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Uses add, not replace, so the fragment joins whatever fl_all already holds; commit
        // schedules the transaction rather than running it at once.
        ft.add(R.id.fl_all, unFinishFragment).commit();
    }
}
