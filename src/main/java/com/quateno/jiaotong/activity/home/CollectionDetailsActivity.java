/*
 * Plugs an empty screen into BaseActivity: layout id 0 and no view setup.
 */
package com.quateno.jiaotong.activity.home;

import com.quateno.jiaotong.base.BaseActivity;

public class CollectionDetailsActivity extends BaseActivity {

    @Override
    protected int setContentViewId() {
        return 0;
    }

    @Override
    protected void initViews() {

    }
}
