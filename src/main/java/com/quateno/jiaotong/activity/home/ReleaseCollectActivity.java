/*
 * Screen for publishing a road collection task: the user types a start section, road name, end
 * section and description, picks an implementing company and an executor, and submits. Company
 * options come from stored login data when the role is 4, or otherwise from a company query
 * request. Picking a company clears the executor and requests that company's users to fill the
 * second dropdown. The chosen executor id is held in euserid and the company id in shopId; the
 * submit request reads both, and it is sent only after isMeetConditions finds every text field and
 * euserid non-empty.
 */
package com.quateno.jiaotong.activity.home;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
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
import com.quateno.jiaotong.widget.RadioGroupList;
import com.quateno.jiaotong.widget.RotatingImages;
import com.quateno.jiaotong.widget.SpinerPopWindow;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the form state between the two dropdowns and the submit request; euserid can be written by
 * either the executor popup or the radio group, and whichever fires last wins.
 */
public class ReleaseCollectActivity extends BaseActivity {
    private EditText et_origin;
    private EditText et_name;
    private EditText et_end;
    private EditText et_content;
    private TextView tv_implement_company;
    private TextView tv_executor;
    private RotatingImages ri_implement_company;
    private RotatingImages ri_executor;
    private Button btn_submit;
    /**
     * Filled only by the no-argument inc_user and handed to the radio group; the dropdowns use
     * lists1 and lists2 instead.
     */
    private List<NameId> lists;
    private RadioGroupList streetOne;
    private SpinerPopWindow<NameId> spinerPopWindow1;
    private SpinerPopWindow<IncUserModel> spinerPopWindow2;
    private List<IncUserModel> lists2;
    /**
     * Backing list for the company popup; responses refill it in place and then call onRefresh, so
     * it must not be replaced with a new list.
     */
    private ArrayList<NameId> lists1;
    private int identity;
    /**
     * Company id from the last company picked in the popup; it is sent as incid on submit.
     */
    private String shopId;
    /**
     * Executor user id; null until an executor is picked, and reset to null whenever the company
     * changes.
     */
    private String euserid;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_release_collect;
    }

    @Override
    protected void initViews() {
        ActionBar.setTitle("发布采集任务");
        setBackAction();
        initView();
        initListener();
        // Both arrow images start in the resting state; the popup listeners flip them to
        // startBottomTop on open and back on dismiss.
        ri_implement_company.startTopBottom();
        ri_executor.startTopBottom();
    }

    private void initView() {
        et_origin = (EditText) findViewById(R.id.et_origin);
        et_end = (EditText) findViewById(R.id.et_end);
        et_content = (EditText) findViewById(R.id.et_content);
        et_name = (EditText) findViewById(R.id.et_name);
        tv_implement_company = (TextView) findViewById(R.id.tv_implement_company);
        tv_executor = (TextView) findViewById(R.id.tv_executor);
        ri_implement_company = (RotatingImages) findViewById(R.id.ri_implement_company);
        ri_executor = (RotatingImages) findViewById(R.id.ri_executor);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        streetOne = (RadioGroupList) findViewById(R.id.addressType);
        lists1 = new ArrayList();
        // Role 4 uses a single company taken from stored login data and skips the network query
        // entirely.
        identity = LocationReadDataUtil.getRole(baseActivity);
        if (identity == 4) {
            lists1.add(new NameId(LocationReadDataUtil.getCompany(this), "" + LocationReadDataUtil.getIncid(this)));
        } else {
            // The response handler calls spinerPopWindow1.onRefresh, so the popup built just below
            // must exist by the time the reply is handled.
            inc_query_do();
        }
        spinerPopWindow1 = new SpinerPopWindow<NameId>(this, lists1, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tv_implement_company.setText(lists1.get(position).name);
                tv_executor.setText("");
                // Clearing euserid makes the executor check in isMeetConditions fail until a user
                // from the newly chosen company is picked.
                euserid = null;
                shopId = lists1.get(position).id;
                // Requests the executors of the chosen company; their names replace the contents
                // of lists2 for the second popup.
                inc_user(shopId);
                spinerPopWindow1.dismiss();
            }
        });

        lists2 = new ArrayList<>();

        spinerPopWindow2 = new SpinerPopWindow<IncUserModel>(this, lists2, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tv_executor.setText(lists2.get(position).name);
                // Stores the id rather than the displayed name, because the submit request sends
                // the user id.
                euserid = lists2.get(position).userid;
                spinerPopWindow2.dismiss();
            }
        });
    }

    private void initListener() {
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isMeetConditions();
            }
        });
        tv_implement_company.setOnClickListener(new View.OnClickListener() {//实施公司点击监听
            @Override
            public void onClick(View v) {
                spinerPopWindow1.setWidth(tv_implement_company.getWidth());
                spinerPopWindow1.showAsDropDown(tv_implement_company);
                ri_implement_company.startBottomTop();
            }
        });
        tv_executor.setOnClickListener(new View.OnClickListener() {//执行人(队长)点击监听
            @Override
            public void onClick(View v) {
                spinerPopWindow2.setWidth(tv_executor.getWidth());
                spinerPopWindow2.showAsDropDown(tv_executor);
                ri_executor.startBottomTop();
            }
        });
        spinerPopWindow1.setOnDismissListener(new PopupWindow.OnDismissListener() {//实施公司popwindow消失监听
            @Override
            public void onDismiss() {
                ri_implement_company.startTopBottom();
            }
        });
        spinerPopWindow2.setOnDismissListener(new PopupWindow.OnDismissListener() {//执行人popwindow消失监听
            @Override
            public void onDismiss() {
                ri_executor.startTopBottom();
            }
        });
        streetOne.setOnRadioGroupListener(new RadioGroupList.OnRadioGroupListener() {
            @Override
            public void onCheckedChanged(RadioButton checkedRadioButton) {
                // Each radio button carries a FeedbackOptionItem tag, and its tid becomes the
                // executor id, overriding any earlier popup choice.
                euserid = ((RadioGroupList.FeedbackOptionItem) checkedRadioButton.getTag()).tid;
            }
        });
    }

    /**
     * 企业列表获取
     */
    private void inc_query_do() {
        // Form POST carrying only appkey; the reply is expected to hold a "list" array of
        // companies.
        OkHttpUtils.post()
                .url("http://app.example:8087/app/inc/query.do")
                .addParams("appkey", LocationReadDataUtil.getAppkey(this))
                .build()
                .execute(new MyCallBack(this) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(baseActivity, "获取公司列表失败，请重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // When LoginUtil reports the session as logged out, the screen closes and
                        // the reply is not parsed.
                        if (LoginUtil.isLogOut(baseActivity, response)) {
                            finish();
                            return;
                        }
                        JSONArray list;
                        try {
                            JSONObject jsa = new JSONObject(response);
                            list = jsa.getJSONArray("list");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            return;
                        }
                        // Each IncQueryModel is converted to a NameId, with incid as the id and
                        // name as the label, so the popup shows names and the click handler reads
                        // the id.
                        List<IncQueryModel> modelList = ParseHelper.getModelList(list, IncQueryModel.class);
                        lists1.clear();
                        for (int i = 0; i < modelList.size(); i++) {
                            NameId nameId = new NameId();
                            nameId.id = modelList.get(i).incid;
                            nameId.name = modelList.get(i).name;
                            lists1.add(nameId);
                        }
                        spinerPopWindow1.onRefresh();
                    }
                });

    }

    /**
     * 执行人获取
     */
    private void inc_user(String str) {
        JSONObject jsonObject = new JSONObject();
        // Emptying the list before the request means the previous company's executors are gone
        // even if this request fails.
        lists2.clear();
        try {
            jsonObject.put("appkey", LocationReadDataUtil.getAppkey(this));
            JSONArray incArray = new JSONArray();
            // With shopId "12" the body becomes {"appkey":…,"incid":["12"],"role":["7"]}; both
            // fields are sent as arrays.
            incArray.put(str);
            JSONArray roleArray = new JSONArray();
            roleArray.put("7");
            jsonObject.put("incid", incArray);
            jsonObject.put("role", roleArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpNetFromUtil.post("http://app.example:8087/app/inc/user.do", jsonObject.toString(), new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // what 0 means the request succeeded and obj holds the reply text; any other value
                // carries a message string that is shown as a toast.
                if (msg.what == 0) {
                    if (LoginUtil.isLogOut(baseActivity, msg.obj.toString())) {
                        finish();
                        return;
                    }
                    String content = (String) msg.obj;
                    try {
                        JSONObject object = new JSONObject(content);
                        String s = object.getJSONArray("list").toString();
                        // Drops the first and last characters of the serialized list. For example
                        // "[[{…},{…}]]" becomes "[{…},{…}]", so the inner array is parsed; a list
                        // that is not nested this way fails to parse and reaches the catch below.
                        String substring = s.substring(1, s.length() - 1);
                        JSONArray array = new JSONArray(substring);
                        if (array != null) {
                            // Cleared again so that a reply arriving after another company was
                            // picked does not append to a list that was already filled.
                            lists2.clear();
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject obj = array.optJSONObject(i);
                                IncUserModel incUserModel = ParseHelper.getModel(obj, IncUserModel.class);
                                lists2.add(incUserModel);
                            }
                            spinerPopWindow2.onRefresh();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(baseActivity, "获取执行人员列表失败，请重试", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    showToast((String) msg.obj);
                }
            }
        });
    }

    /**
     * 执行人获取
     */
    private void inc_user() {
        // Same request as inc_user(String), but it uses the incid stored at login instead of a
        // picked company, and it turns the users into NameId options for the radio group.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appkey", LocationReadDataUtil.getAppkey(this));
            JSONArray incArray = new JSONArray();
            incArray.put("" + LocationReadDataUtil.getIncid(this));
            JSONArray roleArray = new JSONArray();
            roleArray.put("7");
            jsonObject.put("incid", incArray);
            jsonObject.put("role", roleArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpNetFromUtil.post("http://app.example:8087/app/inc/user.do", jsonObject.toString(), new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0) {
                    if (LoginUtil.isLogOut(baseActivity, msg.obj.toString())) {
                        finish();
                        return;
                    }
                    String content = (String) msg.obj;
                    try {
                        JSONObject object = new JSONObject(content);
                        String s = object.getJSONArray("list").toString();
                        String substring = s.substring(1, s.length() - 1);
                        JSONArray array = new JSONArray(substring);
                        // A new list is built on each reply, so the radio group receives only the
                        // users from this response.
                        lists = new ArrayList<NameId>();
                        if (array != null) {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject obj = array.optJSONObject(i);
                                IncUserModel incUserModel = ParseHelper.getModel(obj, IncUserModel.class);
                                NameId nameId = new NameId();
                                nameId.id = incUserModel.userid;
                                nameId.name = incUserModel.name;
                                lists.add(nameId);
                            }
                            streetOne.genrateRadioButton(lists);
                        }
                    } catch (Exception e) {

                    }
                } else {
                    showToast((String) msg.obj);
                }
            }
        });
    }

    private void isMeetConditions() {
        // Each check stops at the first empty field, so the user sees one prompt at a time, in the
        // order start section, road name, end section, description, executor.
        if (StringUtils.isEmpty(et_origin.getText().toString())) {
            Toast.makeText(this, "请输入起始路段", Toast.LENGTH_SHORT).show();
            return;
        }
        if (StringUtils.isEmpty(et_name.getText().toString())) {
            Toast.makeText(this, "请输入道路名称", Toast.LENGTH_SHORT).show();
            return;
        }
        if (StringUtils.isEmpty(et_end.getText().toString())) {
            Toast.makeText(this, "请输入结束路段", Toast.LENGTH_SHORT).show();
            return;
        }
        if (StringUtils.isEmpty(et_content.getText().toString())) {
            Toast.makeText(this, "请输入采集描述", Toast.LENGTH_SHORT).show();
            return;
        }
        // euserid is set only by a dropdown or radio selection, so this catches both "nothing
        // picked yet" and "company changed after picking".
        if (StringUtils.isEmpty(euserid)) {
            Toast.makeText(this, "请选择采集人员", Toast.LENGTH_SHORT).show();
            return;
        }
        task_collect_do();
    }

    /**
     * 提交
     */
    private void task_collect_do() {
        // Text fields are read again at send time, so edits made after validation are the ones
        // that get submitted.
        OkHttpUtils.post()
                .url("http://app.example:8087/app/task/collect.do")
                .addParams("appkey", LocationReadDataUtil.getAppkey(this))
                .addParams("content", et_content.getText().toString())
                .addParams("euserid", euserid)
                .addParams("roadname", et_name.getText().toString())
                .addParams("incid", shopId)
                .addParams("roadover", et_end.getText().toString())
                .addParams("roadstart", et_origin.getText().toString())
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
                            // status arrives as a string and is parsed to an int; a non-numeric
                            // value throws and ends in the generic retry toast.
                            int status = Integer.parseInt(jsonObject.getString("status"));
                            if (status == 0) {
                                Toast.makeText(baseActivity, "发布成功", Toast.LENGTH_SHORT).show();
                                // The screen closes only on status 0; any other status shows the
                                // server's comment text and keeps the form open for another
                                // attempt.
                                finish();
                            } else {
                                String comment = jsonObject.getString("comment");
                                Toast.makeText(baseActivity, comment, Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            // Covers bad JSON, a missing status or comment key, and a status that
                            // cannot be parsed.
                            Toast.makeText(baseActivity, "请重试", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
