/*
 * Shows one contact's details passed in as string extras by the directory screen, and opens the
 * phone dialer for that contact.
 */
package com.quateno.jiaotong.activity.communication;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.base.BaseActivity;
import com.quateno.jiaotong.util.SystemUtils;
import com.quateno.jiaotong.widget.ActionBar;

public class PersonalInformationActivity extends BaseActivity {
    @BindView(R.id.actionbar)
    ActionBar actionbar;
    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.tv_personal)
    TextView tvPersonal;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_weixing)
    TextView tvWeixing;
    @BindView(R.id.tv_qq)
    TextView tvQq;
    @BindView(R.id.tv_callback)
    TextView tvCallback;
    /**
     * The phone number is kept after getInit so the dial button can use it later.
     */
    private String phone;

    @Override
    protected void initViews() {
        getInit();
    }

    private void getInit() {
        ActionBar.setTitle("通讯录");
        setBackAction();
        Intent intent = getIntent();
        String company = intent.getStringExtra("company");
        String name = intent.getStringExtra("name");
        String role = intent.getStringExtra("role");
        phone = intent.getStringExtra("phone");
        String sex = intent.getStringExtra("sex");
        String weixinid = intent.getStringExtra("weixinid");
        String qq = intent.getStringExtra("qq");
        tvCompany.setText(company);
        // The role line shows the directory's header label, which the caller sends under the
        // "role" key.
        tvPersonal.setText(role);
        tvName.setText(name);
        tvPhone.setText(phone);
        tvSex.setText(sex);
        tvWeixing.setText(weixinid);
        tvQq.setText(qq);
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in but does not place the call, so no
     * call permission is needed.
     */
    public void getCallBack(String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        SystemUtils.jumpActivityWithIntent(this,intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_personal_information;
    }


    /**
     * Clicks on the callback label dial the stored phone value.
     */
    @OnClick(R.id.tv_callback)
    public void onViewClicked() {
        getCallBack(phone);
    }
}
