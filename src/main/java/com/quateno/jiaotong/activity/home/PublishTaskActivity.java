/*
 * Supplies only the layout for the task publishing screen; initViews is empty, so this class sets
 * no title, back action or listeners.
 */
package com.quateno.jiaotong.activity.home;

import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.base.BaseActivity;

/**
 * 发布巡检任务
 */
public class PublishTaskActivity extends BaseActivity {

    /**
     * 设置布局
     */
    @Override
    protected int setContentViewId() {
        return R.layout.activity_publish_task;
    }


    /**
     * 初始化
     */
    @Override
    protected void initViews() {
    }
}
