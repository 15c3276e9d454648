/*
 * Shows the activity_collecting_information layout; initViews is empty, so no view is wired up.
 */
package com.quateno.jiaotong.activity.home;

import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.base.BaseActivity;

public class CollectingInformationActivity extends BaseActivity {

    @Override
    protected int setContentViewId() {
        return R.layout.activity_collecting_information;
    }

    @Override
    protected void initViews() {

    }
}
