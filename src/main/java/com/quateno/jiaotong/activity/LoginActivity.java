/*
 * Login screen with two paths. On the first resume it tries a quick login using a stored appkey. A
 * button click validates the typed name and password, hashes the password and calls loginByPhone.
 * Both paths report back through the LoginUtil listener callbacks. isQuickLogin records which path
 * started the request. After success, a stored version string is compared with the installed one,
 * and the app either goes on to MainActivity or first runs an update check. Saved account names
 * fill the user field directly or feed a drop-down list. Only manual logins save the name and,
 * when the check box allows, the password.
 */
package com.quateno.jiaotong.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quateno.jiaotong.R;
import com.quateno.jiaotong.activity.loginhttp.LoginUtil;
import com.quateno.jiaotong.base.BaseActivity;
import com.quateno.jiaotong.http.SPUtils;
import com.quateno.jiaotong.presenter.UserPresenter;
import com.quateno.jiaotong.util.MD5;
import com.quateno.jiaotong.util.MyProgressDialog;
import com.quateno.jiaotong.util.ScreeUtil;
import com.quateno.jiaotong.util.StringUtils;
import com.quateno.jiaotong.util.UpDataUtils;
import com.quateno.jiaotong.view.IUserView;
import com.quateno.jiaotong.widget.RotatingImages;
import com.quateno.jiaotong.widget.SpinerPopWindow;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LoginActivity extends BaseActivity implements IUserView, LoginUtil.LoginListener {

	@BindView(R.id.et_user)
	EditText etUser;

	@BindView(R.id.et_password)
	EditText etPassword;

	/**
	 * Set to true before a quick login and to false before a manual one; jump reads it to decide
	 * whether to record the account.
	 */
	private boolean isQuickLogin = true;

	@BindView(R.id.iv_selected)
	ImageView iv_selected;

	@BindView(R.id.ri_executor)
	RotatingImages ri_executor;

	@BindView(R.id.rl_selected)
	View rl_selected;

	@BindView(R.id.v_executor)
	View v_executor;

	@BindView(R.id.ll_dome)
	TextView ll_dome;

	/**
	 * Only created by initData when two or more accounts are stored; v_executor, whose click shows
	 * it, is hidden otherwise.
	 */
	private SpinerPopWindow<String> spinerPopWindow2;
	/**
	 * Saved names without empty entries; filled by initData and read by getFillIn and jump.
	 */
	private List<String> lists2;

	private MyProgressDialog progressDialog;

	private LoginUtil loginUtil;

	@Override
	protected int setContentViewId() {

		return R.layout.activity_login;

	}


	@Override
	protected void initViews() {

		initView();
	}

	private UserPresenter userPresenter;


	private void initView() {
		isMainActivity = true;
		userPresenter = new UserPresenter(this);
		// Registering this Activity as listener routes loginOnSuccess and loginOnFailure here.
		loginUtil = LoginUtil.getInstance(this);
		loginUtil.setLoginListener(this);
	}

	private boolean isFirst = true;


	@Override
	protected void onResume() {
		super.onResume();

		// isFirst limits the quick login and account loading to the first resume, not later
		// returns to this screen.
		if (isFirst) {
			isFirst = false;
			getLogin();
			initData();
		}
	}


	private void initData() {
		// An empty set is the default when nothing has been saved.
		Set<String> set = (Set<String>) SPUtils.getStringSet(this, "account", new HashSet<String>());
		lists2 = new ArrayList<>();
		for (String name : set)
			if (StringUtils.isNotEmpty(name)) {
				lists2.add(name);
			}
		// Zero saved names hide the drop-down arrow. One name hides it and fills that account in.
		// Two or more show the arrow and build the pop-up list.
		if (set.size() == 0) {
			ri_executor.setVisibility(View.GONE);
			v_executor.setVisibility(View.GONE);
		} else if (set.size() == 1) {
			ri_executor.setVisibility(View.GONE);
			v_executor.setVisibility(View.GONE);
			// Fills in only when the user field is empty, so typed text is not overwritten.
			if (!StringUtils.isNotEmpty(etUser.getText().toString())) {
				getFillIn(0);
			}
		} else {
			ri_executor.startTopBottom();
			ri_executor.setVisibility(View.VISIBLE);
			v_executor.setVisibility(View.VISIBLE);

			spinerPopWindow2 = new SpinerPopWindow(LoginActivity.this, lists2, new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
					getFillIn(pos);
					spinerPopWindow2.dismiss();
				}
			}, R.layout.spiner_item_layout_20);
			// Restarts the arrow animation with startTopBottom when the list closes, undoing the
			// startBottomTop call made when it opened.
			spinerPopWindow2.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					ri_executor.startTopBottom();

				}
			});
		}
	}

	private void getFillIn(int pos) {
		String string = lists2.get(pos);
		etUser.setText(string);
		// The password is stored under "password" plus the name, so the name user1 is looked up at
		// key "passworduser1". A non-empty value ticks the remember box (tag "1"), and an empty
		// one clears it (tag "0").
		String content = SPUtils.getString(this, "password" + string, "");

		if (StringUtils.isNotEmpty(content)) {
			etPassword.setText(content);
			iv_selected.setImageResource(R.drawable.ic_check_select);
			iv_selected.setTag("1");
		} else {
			etPassword.setText("");
			iv_selected.setImageResource(R.drawable.ic_check_unselect);
			iv_selected.setTag("0");
		}
	}


	public void getLogin() {
		String appKey = (String) SPUtils.get(this, "appkey", "");
		isQuickLogin = true;
		// Quick login runs only with a non-empty stored appkey. The dialog shown here is dismissed
		// in the success or failure callback.
		if (!StringUtils.isEmpty(appKey)) {
			progressDialog = MyProgressDialog.show(this, "登录中");
			loginUtil.phoneQuickLogin(appKey);
		}


	}


	@Override
	public void setUserName(String userName) {
		etUser.setText(userName);
	}

	@Override
	public void setUserPassword(String uerPassword) {
		etPassword.setText(uerPassword);
	}

	@Override
	public String getUserName() {
		return etUser.getText().toString();
	}

	@Override
	public String getUserPassword() {
		return etPassword.getText().toString();
	}

	@OnClick({R.id.rl_selected, R.id.v_executor, R.id.tv_login})
	public void onViewClicked(View view) {
		switch (view.getId()) {

			case R.id.v_executor:

				// Pop-up width is the password field's width plus 20dp converted to pixels.
				spinerPopWindow2.setWidth(etPassword.getWidth() + ScreeUtil.Dp2Px(baseActivity, 20));
				spinerPopWindow2.showAsDropDown(etUser);
				ri_executor.startBottomTop();
				break;
			case R.id.tv_login:


				String loginNumber = getUserName();
				String password = getUserPassword();
				if (StringUtils.isEmpty(loginNumber)) {
					showToast("请输入用户名");
					return;
				}
				if (StringUtils.isEmpty(password)) {
					showToast("密码不合法");
					return;
				}
				// Only the MD5 hash is sent; the password field still holds the typed text.
				password = MD5.md5(password);
				progressDialog = MyProgressDialog.show(this, "登录中");
				isQuickLogin = false;
				loginUtil.loginByPhone(loginNumber, password);

				break;
			case R.id.rl_selected:
				// Toggles the tag between "0" and "1". With no tag set, "0".equals(null) is false,
				// so the first click selects the else branch and sets "0".
				if ("0".equals(iv_selected.getTag())) {
					iv_selected.setImageResource(R.drawable.ic_check_select);
					iv_selected.setTag("1");
				} else {
					iv_selected.setImageResource(R.drawable.ic_check_unselect);
					iv_selected.setTag("0");
				}
				break;

		}
	}


	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Clears both fields and reloads saved names. isFirst keeps the quick login from running
		// again here.
		setUserName("");
		setUserPassword("");
		initData();
	}

	@Override
	public void loginOnSuccess() {

		// Each path shows progressDialog before its request, so both callbacks can dismiss it.
		progressDialog.dismiss();

		String versionName = getVersion();
		// The default is the installed version, so with no stored "version" the strings match and
		// jump runs at once.
		String versionName2 = (String) SPUtils.get(baseActivity, "version", versionName);
		String appKey = (String) SPUtils.get(baseActivity, "appkey", "");

		if(versionName2.equals(versionName)){

			jump();

		}else{

			UpDataUtils upDataUtils = UpDataUtils.getInstance(baseActivity);
			// On a version mismatch, jump runs only when this listener is called; the check uses
			// the stored "apkaddress".
			upDataUtils.setOnNotClickListener(new UpDataUtils.OnNotClickListener() {
				@Override
				public void onNotClickListener() {
					jump();

				}
			});
			String apkaddress = (String) SPUtils.get(baseActivity, "apkaddress", "");

			upDataUtils.loadCheckVersion(apkaddress);
		}
	}


	public void jump() {
		// For manual logins only, this merges the current name into the saved names. It stores the
		// typed password unless the tag is "0", which stores an empty string and clears any
		// earlier one. A missing tag also counts as not "0".
		if (!isQuickLogin) {
			//快速登录不进行账号记录

			Set<String> set = new HashSet<>();
			set.addAll(lists2);

			if (StringUtils.isNotEmpty(getUserName()))
				set.add(getUserName());
			SPUtils.putStringSet(this, "account", set);

			SPUtils.putString(this, "password" + getUserName(), "0".equals(iv_selected.getTag()) ? "" : getUserPassword());

		}
		goActivity(MainActivity.class, null);

	}

	@Override
	public void loginOnFailure() {
		progressDialog.dismiss();
	}



	/**
	 * Returns an empty string if the package lookup fails.
	 */
	public String getVersion() {
		String versionName = "";
		try {
			PackageManager packageManager = baseActivity.getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(
					baseActivity.getPackageName(), 0);
			versionName = packageInfo.versionName;
		} catch (Exception e) {
			e.printStackTrace();

		}
		return versionName;
	}


}
