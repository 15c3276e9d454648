/*
 * Shows the activity_control_publish_task layout and sets the action bar title to the label for
 * publishing a task.
 */
package com.quateno.jiaotong.activity.home;

import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.base.BaseActivity;
import com.quateno.jiaotong.widget.ActionBar;

public class ControlPublishTaskActivity extends BaseActivity {
    @Override
    protected int setContentViewId() {
        return R.layout.activity_control_publish_task;
    }

    @Override
    protected void initViews() {
        ActionBar.setTitle("发布任务");
    }
}
