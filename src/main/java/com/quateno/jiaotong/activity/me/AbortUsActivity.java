/*
 * Shows the about-us layout, with the action bar titled and a back action supplied by
 * BaseActivity.
 */
package com.quateno.jiaotong.activity.me;

import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.base.BaseActivity;
import com.quateno.jiaotong.widget.ActionBar;

public class AbortUsActivity extends BaseActivity {

    @Override
    protected int setContentViewId() {
        return R.layout.abortus_layout;
    }

    @Override
    protected void initViews() {
        ActionBar.setTitle("关于我们");
        setBackAction();
    }
}
