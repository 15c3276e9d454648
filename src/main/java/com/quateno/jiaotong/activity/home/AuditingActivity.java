package com.quateno.jiaotong.activity.home;

import android.os.Bundle;

import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.activity.home.fragment.AuditedFragment;
import com.quateno.jiaotong.activity.home.fragment.NotAuditedFragment;
import com.quateno.jiaotong.base.BaseActivity;
import com.quateno.jiaotong.widget.ActionBar;

public class AuditingActivity extends BaseActivity {

    @Override
    protected void initViews() {
        ActionBar.setTitle("待我审核");
        setBackAction();
        getInitFragment();
    }

    //获取fragment
    private void getInitFragment() {
        NotAuditedFragment fragment = new NotAuditedFragment();
        Bundle bundle = new Bundle();
        bundle.putString("入口", "待我审核");
        fragment.setArguments(bundle);
        showTabs(new String[]{"未审核", "已审核"}, fragment, new AuditedFragment());
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_audit_failure;
    }

}
