/*
 * Screen for publishing a patrol task. The user fills in a title, start and end road sections and
 * content, picks an executing company from one dropdown and an executor from a second, then
 * submits. The company list is either built locally from stored user data or fetched from the
 * server. Choosing a company requests that company's users, which refill the second dropdown. Both
 * dropdowns keep the same list objects that the network callbacks clear and refill before calling
 * onRefresh, and a successful submission closes the screen.
 */
package com.quateno.jiaotong.activity.home;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.activity.loginhttp.LoginUtil;
import com.quateno.jiaotong.base.BaseActivity;
import com.quateno.jiaotong.http.MyCallBack;
import com.quateno.jiaotong.http.OkHttpNetFromUtil;
import com.quateno.jiaotong.jsonParsing.ParseHelper;
import com.quateno.jiaotong.model.IncQueryModel;
import com.quateno.jiaotong.model.IncUserModel;
import com.quateno.jiaotong.model.NameId;
import com.quateno.jiaotong.util.LocationReadDataUtil;
import com.quateno.jiaotong.util.StringUtils;
import com.quateno.jiaotong.widget.ActionBar;
import com.quateno.jiaotong.widget.RotatingImages;
import com.quateno.jiaotong.widget.SpinerPopWindow;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReleasePatrolActivity extends BaseActivity {
    private TextView tv_implement_company;
    private EditText et_title;
    private EditText et_origin;
    private EditText et_end;
    private EditText et_content;
    private TextView tv_executor;
    private RotatingImages ri_implement_company;
    private RotatingImages ri_executor;
    private Button btn_submit;

    //执行公司
    private SpinerPopWindow<NameId> spinerPopWindow1;
    /**
     * Backing list for the company dropdown. The popup receives this same instance, so the list is
     * changed in place rather than replaced, and onRefresh is called afterwards.
     */
    private ArrayList<NameId> lists1;
    //执行人员
    private SpinerPopWindow<IncUserModel> spinerPopWindow2;
    /**
     * Backing list for the executor dropdown, emptied and refilled each time a company is chosen.
     */
    private List<IncUserModel> lists2;
    private String shopId;//执行公司ID
    /**
     * Set only when an executor is picked. It is not reset when the company changes, but the
     * executor label is, so validation forces a new pick before submitting.
     */
    private String personId;//执行人员id

    /**
     * Role read from stored user data; the value 4 makes the company list a single local entry
     * instead of a server query.
     */
    private int identity;//用户角色

    @Override
    protected int setContentViewId() {
        return R.layout.activity_release_patrol;
    }

    @Override
    protected void initViews() {
        ActionBar.setTitle("发布巡查任务");
        setBackAction();
        // initView must run before initListener, because initListener attaches dismiss listeners
        // to the popups that initView creates.
        initView();
        initListener();
        // Both dropdown indicators start in the startTopBottom state and return to it whenever
        // their popup is dismissed.
        ri_implement_company.startTopBottom();
        ri_executor.startTopBottom();
    }

    /*
    * 初始化组件
    * */
    private void initView() {
        identity = LocationReadDataUtil.getRole(baseActivity);
        et_title = (EditText) findViewById(R.id.et_title);
        et_origin = (EditText) findViewById(R.id.et_origin);
        et_end = (EditText) findViewById(R.id.et_end);
        et_content = (EditText) findViewById(R.id.et_content);
        tv_implement_company = (TextView) findViewById(R.id.tv_implement_company);
        tv_executor = (TextView) findViewById(R.id.tv_executor);
        ri_implement_company = (RotatingImages) findViewById(R.id.ri_implement_company);
        ri_executor = (RotatingImages) findViewById(R.id.ri_executor);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        //获取公司列表
        lists1 = new ArrayList<>();
        // With role 4 the only selectable company is the user's own, built from the stored company
        // name and id, so no request is made. Every other role loads the full list through
        // inc_query_do.
        if (identity == 4) {
            lists1.add(new NameId(LocationReadDataUtil.getCompany(this), "" + LocationReadDataUtil.getIncid(this)));
        } else {
            inc_query_do();
        }
        //实施公司下拉框
        spinerPopWindow1 = new SpinerPopWindow<NameId>(this, lists1,
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                        tv_implement_company.setText(lists1.get(pos).name);
                        // Picking a company clears the shown executor, because the executor list
                        // is about to be replaced with the new company's users.
                        tv_executor.setText("");
                        shopId = lists1.get(pos).id;
                        // The chosen id is stored in shopId before the request starts, so the
                        // reply handler in inc_user can compare against it.
                        inc_user(shopId);
                        spinerPopWindow1.dismiss();

                    }
                });
        //执行人员下拉框
        lists2 = new ArrayList<>();
        spinerPopWindow2 = new SpinerPopWindow<IncUserModel>(this, lists2,
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                        tv_executor.setText(lists2.get(pos).name);
                        // The executor's userid is what patrol_create_do sends as userid; the
                        // visible name is sent separately, taken from the label.
                        personId = lists2.get(pos).userid;
                        spinerPopWindow2.dismiss();
                    }
                });
    }

    /*
    * 监听
    * */
    private void initListener() {
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation and the publish request both happen in isMeetConditions; nothing is
                // sent when a check fails.
                isMeetConditions();
            }
        });
        //执行公司
        tv_implement_company.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup is sized to the width of the label it drops from, measured at click
                // time, after layout.
                spinerPopWindow1.setWidth(tv_implement_company.getWidth());
                spinerPopWindow1.showAsDropDown(tv_implement_company);
                ri_implement_company.startBottomTop();
            }
        });
        //执行人员
        tv_executor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                spinerPopWindow2.setWidth(tv_executor.getWidth());
                spinerPopWindow2.showAsDropDown(tv_executor);
                ri_executor.startBottomTop();
            }
        });

        // Dismissal can come from an item pick or from the popup closing otherwise; either way the
        // indicator goes back to its initial state.
        spinerPopWindow1.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ri_implement_company.startTopBottom();
            }
        });
        spinerPopWindow2.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ri_executor.startTopBottom();
            }
        });

    }

    /*
    * 获取公司列表
    * */
    private void inc_query_do() {
        // Requests all companies with the stored appkey. On success the company list is replaced
        // and the dropdown refreshed; on a network error only a toast is shown.
        OkHttpUtils
                .post()
                .url("http://app-server.example:8087/app/inc/query.do")
                .addParams("appkey", LocationReadDataUtil.getAppkey(this))
                .build()
                .execute(new MyCallBack(this) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(baseActivity, "获取公司列表失败，请重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // When LoginUtil.isLogOut reports the response as logged out, the screen
                        // closes and nothing is parsed.
                        if (LoginUtil.isLogOut(baseActivity, response)) {
                            finish();
                            return;
                        }
                        JSONArray array = null;
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            array = jsonObject.getJSONArray("list");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A response without a "list" array leaves the current company list
                            // untouched.
                            return;
                        }
                        List<IncQueryModel> list = ParseHelper.getModelList(array, IncQueryModel.class);
                        // Cleared and refilled in place, mapping each IncQueryModel's incid and
                        // name to a NameId, so the popup shows the new entries after onRefresh.
                        lists1.clear();
                        for (int i = 0; i < list.size(); i++) {
                            NameId dataBean = new NameId();
                            dataBean.id = list.get(i).incid;
                            dataBean.name = list.get(i).name;
                            lists1.add(dataBean);
                        }

                        spinerPopWindow1.onRefresh();
                    }
                });

    }

    /*
    * 获取执行人员列表
    * */
    private void inc_user(String shopId) {
        // Builds a body of the form {"appkey": ..., "incid": [shopId], "role": [5]}; both filters
        // are sent as single-element arrays.
        JSONObject json = new JSONObject();
        // Emptying the executor list before the request means the previous company's users are
        // gone before the new ones arrive.
        lists2.clear();
        // The id this request was made for is captured so the reply can be checked against the
        // company selected when it arrives.
        final String requestShopId = shopId;
        try {
            json.put("appkey", LocationReadDataUtil.getAppkey(this));
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(shopId + "");
            JSONArray jsonArray2 = new JSONArray();
            jsonArray2.put(5);
            json.put("incid", jsonArray);
            json.put("role", jsonArray2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpNetFromUtil.post("http://app-server.example:8087/app/inc/user.do", json.toString(), new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // If the user picked another company while this request was in flight, shopId no
                // longer matches and the late reply is dropped, so only the latest company's users
                // fill the list.
                if (!TextUtils.equals(requestShopId, ReleasePatrolActivity.this.shopId)) {
                    return;
                }
                // what 0 means the post succeeded and obj holds the response body; any other value
                // carries a message string that is shown as a toast.
                if (msg.what == 0) {
                    if (LoginUtil.isLogOut(baseActivity, msg.obj.toString())) {
                        finish();
                        return;
                    }
                    String data = (String) msg.obj;
                    JSONObject datas = null;
                    try {
                        datas = new JSONObject(data);
                        // "list" wraps the user array in an extra array; strip the outer brackets
                        String getString = datas.getJSONArray("list").toString();
                        // Example: a list value of [[{...},{...}]] becomes [{...},{...}], which is
                        // then parsed as the user array.
                        String substring = getString.substring(1, getString.length() - 1);
                        JSONArray jsonArray = new JSONArray(substring);
                        if (jsonArray != null) {
                            // Cleared again so the parsed users replace anything added since the
                            // request began.
                            lists2.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject opt = jsonArray.optJSONObject(i);
                                IncUserModel model = ParseHelper.getModel(opt, IncUserModel.class);
                                lists2.add(model);
                            }
                            spinerPopWindow2.onRefresh();
                        }

                    } catch (Exception e) {
                        // Any parse failure ends here with the failure toast. This includes an
                        // empty list: "[]" gives an empty substring, which JSONArray rejects.
                        e.printStackTrace();
                        Toast.makeText(baseActivity, "获取执行人员列表失败，请重试", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    showToast((String) msg.obj);
                }

            }
        });
    }


    /*
    * 判断是否符合条件并调发布接口
    * */
    private void isMeetConditions() {
        // Checks run in form order and stop at the first empty field, showing its prompt. The
        // company is not checked directly, but executors only appear after a company is picked.
        if (StringUtils.isEmpty(et_title.getText().toString())) {
            Toast.makeText(this, "请输入标题", Toast.LENGTH_SHORT).show();
            return;
        } else if (StringUtils.isEmpty(et_origin.getText().toString())) {
            Toast.makeText(this, "请输入巡查起始路段", Toast.LENGTH_SHORT).show();
            return;
        } else if (StringUtils.isEmpty(et_end.getText().toString())) {
            Toast.makeText(this, "请输入巡查结束路段", Toast.LENGTH_SHORT).show();
            return;
        } else if (StringUtils.isEmpty(et_content.getText().toString())) {
            Toast.makeText(this, "请输入巡查内容", Toast.LENGTH_SHORT).show();
            return;
        } else if (StringUtils.isEmpty(tv_executor.getText().toString())) {
            Toast.makeText(this, "请选择执行人员", Toast.LENGTH_SHORT).show();
            return;
        } else {
            //调发布接口
            patrol_create_do();
        }
    }

    /*
    * 发布巡查任务
    * */
    private void patrol_create_do() {
        // Posts the task fields as form parameters, together with the stored appkey and the
        // selected executor's id.
        OkHttpUtils
                .post()
                .url("http://app-server.example:8087/app/patrol/create.do")
                .addParams("appkey", LocationReadDataUtil.getAppkey(this))
                .addParams("centent", et_content.getText().toString())
                .addParams("title", et_title.getText().toString())
                .addParams("userid", personId)
                .addParams("route", et_origin.getText().toString() + "-" + et_end.getText().toString())
                .addParams("username ", tv_executor.getText().toString())
                .build()
                .execute(new MyCallBack(this) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(baseActivity, "网络出错", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (LoginUtil.isLogOut(baseActivity, response)) {
                            finish();
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // status arrives as a string and is parsed to an int. 0 means success
                            // and closes the screen; a missing or non-numeric status falls into
                            // the catch and shows the retry toast.
                            int status = Integer.parseInt(jsonObject.getString("status"));
                            if (status == 0) {
                                Toast.makeText(baseActivity, "发布成功", Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                // For a non-zero status the server's comment text is shown; if
                                // comment is absent, the catch shows the retry toast instead.
                                String comment = jsonObject.getString("comment");
                                Toast.makeText(baseActivity, comment, Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            Toast.makeText(baseActivity, "请重试", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
