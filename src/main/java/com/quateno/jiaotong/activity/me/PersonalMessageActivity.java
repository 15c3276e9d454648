/*
 * Profile screen where the signed-in user sees name, company and job role and edits phone, sex,
 * weixinid and QQ. initViews builds a two-choice sex radio group, fills the fields from stored
 * preferences and wires the submit button. Submitting posts the edited values with the appkey.
 * When the status is exactly 000, the same values are written back to preferences and the screen
 * closes. The sex field holds the current label and is kept in step by the radio listener, so both
 * the request and the saved value use it.
 */
package com.quateno.jiaotong.activity.me;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.activity.loginhttp.LoginUtil;
import com.quateno.jiaotong.base.BaseActivity;
import com.quateno.jiaotong.http.MyCallBack;
import com.quateno.jiaotong.http.SPUtils;
import com.quateno.jiaotong.model.Login;
import com.quateno.jiaotong.util.LocationReadDataUtil;
import com.quateno.jiaotong.util.StringUtils;
import com.quateno.jiaotong.widget.ActionBar;
import com.quateno.jiaotong.widget.RadioGroupList;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class PersonalMessageActivity extends BaseActivity {

    @BindView(R.id.actionbar)
    ActionBar actionbar;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_me_name)
    TextView tvMeName;
    @BindView(R.id.tv_position)
    TextView position;
    @BindView(R.id.tv_company)
    TextView tvCompany;

    @BindView(R.id.rl_task_manage)
    RelativeLayout rlTaskManage;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.rg_sex)
    RadioGroupList rgSex;
    @BindView(R.id.et_weixin)
    EditText etWeixin;
    @BindView(R.id.et_qq)
    EditText etQq;
    @BindView(R.id.submit)
    Button submit;

    /**
     * Current sex label, 男 or 女; set from preferences at start, changed by the radio listener,
     * read on submit and when saving.
     */
    private String sex;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_personal_message;
    }

    @Override
    protected void initViews() {
        ActionBar.setTitle("个人信息");
        setBackAction();
        List<String> sexList = new ArrayList<>();
        sexList.add("男");
        sexList.add("女");
        rgSex.genrateRadioButton(sexList);

        rgSex.setOnRadioGroupListener(new RadioGroupList.OnRadioGroupListener() {
            @Override
            public void onCheckedChanged(RadioButton selectRadioBtn) {
                sex = selectRadioBtn.getText().toString();
            }
        });
        // LoginUtil stores 男, 女 or an empty string here; the empty case falls to the default
        // branch below.
        sex = (String) SPUtils.get(this, "sex", "");
        if (StringUtils.isNotEmpty(sex)) {
            rgSex.selected(sex);
        } else {
            // 没有保存的性别时默认选中男
            sex = "男";
            rgSex.selected(sex);
        }
        etPhone.setText((String) SPUtils.get(this, "phone", ""));
        etWeixin.setText(LocationReadDataUtil.getWeixinId(this));
        etQq.setText(LocationReadDataUtil.getQq(this));
        tvMeName.setText(LocationReadDataUtil.getName(this));
        tvCompany.setText(LocationReadDataUtil.getCompany(this));
        // Codes 2 to 7 map to job titles; any other code leaves the text view as the layout set
        // it.
        switch (LocationReadDataUtil.getRole(this)) {
            case 2:
                position.setText("业主");
                break;
            case 3:
                position.setText("监理");
                break;
            case 4:
                position.setText("项目经理");
                break;
            case 5:
                position.setText("巡查");
                break;
            case 6:
                position.setText("维修人员");
                break;
            case 7:
                position.setText("采集人员");
                break;
        }

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This local int shadows the sex field, which is why the label is read through
                // PersonalMessageActivity.this.sex. The mapping is 男 to 1 and anything else to 2,
                // the reverse of LoginUtil's decoding.
                int sex;
                // 点击提交按钮的时候，网络请求，修改手机号码，性别，微信号，QQ号码
                if ("男".equals(PersonalMessageActivity.this.sex)) {
                    sex = 1;
                } else {
                    sex = 2;
                }

                // All four editable values are sent on every submit, changed or not, as the raw
                // field text.
                OkHttpUtils.post()
                        .url("http://api.example:8087/app/user/edit.do")
                        .addParams("appkey", LocationReadDataUtil.getAppkey(PersonalMessageActivity.this))
                        .addParams("phone", etPhone.getText().toString())
                        .addParams("sex", sex + "")
                        .addParams("weixinid", etWeixin.getText().toString())
                        .addParams("QQ", etQq.getText().toString())
                        .build()
                        .execute(new MyCallBack(PersonalMessageActivity.this) {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                // Network errors show the exception text directly.
                                showToast(e.toString());
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                // The sign-out status is checked first: isLogOut has already
                                // cleared preferences and opened the login screen, so this screen
                                // only closes.
                                if (LoginUtil.isLogOut(PersonalMessageActivity.this, response)) {
                                    finish();
                                    return;
                                }
                                Login login = new Gson().fromJson(response, Login.class);
                                // Success needs status exactly 000, which is stricter than
                                // LoginUtil's substring test; a null parse also counts as failure.
                                if (login == null || !"000".equals(login.getStatus())) {
                                    Toast.makeText(PersonalMessageActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                Toast.makeText(PersonalMessageActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                                // Local copies change only after the server has accepted the edit.
                                setDatatoSharePrefrence();
                            }
                        });
            }
        });
    }

    /**
     * Writes the submitted values under the same keys LoginUtil filled, so the next visit shows
     * them, then closes the screen.
     */
    private void setDatatoSharePrefrence() {
        SPUtils.put(this, "phone", etPhone.getText().toString());
        SPUtils.put(this, "sex", sex);
        SPUtils.put(this, "weixinid", etWeixin.getText().toString());
        SPUtils.put(this, "qq", etQq.getText().toString());
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
