/*
 * Lets a logged-in user change their password. ButterKnife, bound in onCreate, sends taps on the
 * submit view to onViewClicked. That method checks the three fields locally and only then calls
 * gerUpdatePasswordNet. The request posts the stored appkey and the three field values, then acts
 * on the parsed status: it closes the screen on success or on a logged-out reply, and shows a
 * toast for the other known codes.
 */
package com.quateno.jiaotong.activity.me;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.activity.loginhttp.LoginUtil;
import com.quateno.jiaotong.base.BaseActivity;
import com.quateno.jiaotong.http.MyCallBack;
import com.quateno.jiaotong.model.Login;
import com.quateno.jiaotong.util.LocationReadDataUtil;
import com.quateno.jiaotong.util.StringUtils;
import com.quateno.jiaotong.widget.ActionBar;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

//修改密码
public class UpdatePasswordActivity extends BaseActivity {

    /**
     * These fields are filled by ButterKnife.bind in onCreate and stay null until then.
     */
    @BindView(R.id.actionbar)
    ActionBar actionbar;
    @BindView(R.id.et_before_password)
    EditText etBeforePassword;
    @BindView(R.id.et_new_password)
    EditText etNewPassword;
    @BindView(R.id.et_confirm_new_password)
    EditText etConfirmNewPassword;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_update_password;
    }

    @Override
    protected void initViews() {
        ActionBar.setTitle("修改密码");
        setBackAction();
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String beforePassord = etBeforePassword.getText().toString();
                String newPassword = etNewPassword.getText().toString();
                String confirmNewPassword = etConfirmNewPassword.getText().toString();
            }
        });
    }

    /**
     * Reads the three fields again when it sends, rather than taking the strings onViewClicked
     * checked. The callback first checks for a logged-out reply, then parses the body into Login.
     */
    private void gerUpdatePasswordNet() {
        OkHttpUtils
                .post()
                .url("http://qyits.example:8087/app/user/change.do")
                .addParams("appkey", LocationReadDataUtil.getAppkey(this))
                .addParams("password", etBeforePassword.getText().toString())
                .addParams("newpassword", etNewPassword.getText().toString())
                .addParams("confirmpassword", etConfirmNewPassword.getText().toString())
                .build()
                .execute(new MyCallBack(this) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network failure the exception text is shown as is, and the screen
                        // stays open so the user can try again.
                        showToast(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // A logged-out reply closes the screen before any parsing.
                        if (LoginUtil.isLogOut(UpdatePasswordActivity.this, response)) {
                            finish();
                            return;
                        }
                        Log.d("result", response);
                        // An empty body is dropped with no message to the user.
                        if (StringUtils.isEmpty(response)) return;
                        Login mLogin = new Gson().fromJson(response, Login.class);
                        if (mLogin == null) {
                            mLogin = new Login();
                        }
                        // Only three codes get a reaction: "000" shows success and closes the
                        // screen, "006" reports a wrong original password, and "001" reports
                        // failure. Any other code leaves the screen open with no message.
                        switch (mLogin.getStatus()) {
                            case "000":
                                Toast.makeText(UpdatePasswordActivity.this, "修改成功！", Toast.LENGTH_SHORT).show();
                                finish();
                                break;
                            case "006":
                                Toast.makeText(UpdatePasswordActivity.this, "原始密码不对！", Toast.LENGTH_SHORT).show();
                                break;
                            case "001":
                                Toast.makeText(UpdatePasswordActivity.this, "修改失败！", Toast.LENGTH_SHORT).show();
                                break;
                        }
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.tv_submit)
    public void onViewClicked() {
        String beforePassord = etBeforePassword.getText().toString();
        String newPassword = etNewPassword.getText().toString();
        String confirmNewPassword = etConfirmNewPassword.getText().toString();
        // Example: old "a", new "b", confirm "c" passes this check but fails the next one and
        // shows the mismatch toast. Only non-empty fields with a matching new pair reach the
        // network. Input is not trimmed, so a single space counts as a value.
        if (!beforePassord.equals("") && !newPassword.equals("") && !confirmNewPassword.equals("")) {
            if (newPassword.equals(confirmNewPassword))
                gerUpdatePasswordNet();
            else {
                Toast.makeText(this, "两次密码不一致", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
        }
    }
}
