/*
 * Screen for assigning tasks: initViews sets the title and back action, then hands two fragments
 * to showTabs.
 */
package com.quateno.jiaotong.activity.home;

import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.activity.home.fragment.AllocatedFragment;
import com.quateno.jiaotong.activity.home.fragment.UnallocatedFragment;
import com.quateno.jiaotong.base.BaseActivity;
import com.quateno.jiaotong.widget.ActionBar;

public class TaskProcessingActivity extends BaseActivity {
    @Override
    protected int setContentViewId() {
        return R.layout.activity_task_processing;
    }
    @Override
    protected void initViews() {
        ActionBar.setTitle("分配任务");
        setBackAction();
        getInitFragment();
    }
    private void getInitFragment() {
        UnallocatedFragment unallocatedFragment = new UnallocatedFragment();
        // The unallocated fragment comes first, matching the order of the titles in the array.
        showTabs(new String[]{"未分配", "已分配"}, unallocatedFragment, new AllocatedFragment());
    }
}
