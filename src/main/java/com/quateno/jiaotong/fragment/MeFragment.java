/*
 * Runs the personal page: it wires the page's rows to click handlers, shows the saved company and
 * name, and on each start or reveal asks the server for the newest task record for the user's
 * role. refreshData reads the role code from LocationReadDataUtil and picks a label, an endpoint
 * with status values, and whether the route row shows. Each fetch posts through OkHttpNetFromUtil
 * and gets its reply in a Handler. A reply with what 0 is checked for logout and parsed by Gson
 * into the role's model, then the first list entry, or an empty-state text, goes to tv_time and
 * content. Any other what is shown as a toast, and onClick opens a task screen chosen by the same
 * role code.
 */
package com.quateno.jiaotong.fragment;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.quateno.jiaotong.R;
import com.quateno.jiaotong.activity.home.AuditingActivity;
import com.quateno.jiaotong.activity.home.CheckOnActivity;
import com.quateno.jiaotong.activity.home.CollectionActivity;
import com.quateno.jiaotong.activity.home.MaintenanceFaultActivity;
import com.quateno.jiaotong.activity.home.MyScheduleActivity;
import com.quateno.jiaotong.activity.home.TaskProcessingActivity;
import com.quateno.jiaotong.activity.home.WaitForMyApprovalActivity;
import com.quateno.jiaotong.activity.loginhttp.LoginUtil;
import com.quateno.jiaotong.activity.me.PersonalMessageActivity;
import com.quateno.jiaotong.activity.me.SettingActivity;
import com.quateno.jiaotong.activity.me.UpdatePasswordActivity;
import com.quateno.jiaotong.base.BaseFragment;
import com.quateno.jiaotong.http.OkHttpNetFromUtil;
import com.quateno.jiaotong.http.SPUtils;
import com.quateno.jiaotong.model.CaijiModel;
import com.quateno.jiaotong.model.FinishModel;
import com.quateno.jiaotong.model.WeiXiuModel;
import com.quateno.jiaotong.model.XunchaModel;
import com.quateno.jiaotong.util.LocationReadDataUtil;
import com.quateno.jiaotong.util.SystemUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The view fields are null until initView runs, and refreshData and every showData overload write
 * to them.
 */
public class MeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Task row; the screen it opens depends on the role code at click time.
     */
    RelativeLayout rl_task_manage;
    LinearLayout ll_personal_message;
    /**
     * Shows the current time as a hint from inflation, and a record's formatted time as text once
     * a reply arrives.
     */
    private TextView tv_time;
    private TextView content;
    private TextView tv_company;
    private TextView tv_name;
    /**
     * Role label written by refreshData; it is left as it was for role code 1 or any code outside
     * 1 to 7.
     */
    private TextView position;
    /**
     * Route row; refreshData shows it for role code 5 only and hides it for codes 2, 3, 4, 6 and
     * 7, and v_me_route follows it.
     */
    private LinearLayout ll_me_route;
    private LinearLayout ll_update_password;
    private View v_me_route;
    private LinearLayout ll_location_message;

    @Override
    protected View initView() {
        View view = View.inflate(mContext, R.layout.fragment_me, null);
        rl_task_manage = view.findViewById(R.id.rl_task_manage);
        ll_personal_message = view.findViewById(R.id.ll_personal_message);
        ll_me_route = view.findViewById(R.id.ll_me_route);
        ll_update_password = view.findViewById(R.id.ll_update_password);
        ll_location_message = view.findViewById(R.id.ll_location_message);
        v_me_route = view.findViewById(R.id.v_me_route);
        rl_task_manage.setOnClickListener(this);
        ll_personal_message.setOnClickListener(this);
        ll_location_message.setOnClickListener(this);
        ll_me_route.setOnClickListener(this);
        ll_update_password.setOnClickListener(this);

        tv_time = view.findViewById(R.id.tv_time);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日   HH:mm:ss");//设置日期格式
        String date = sdf.format(new Date(System.currentTimeMillis()));

        // Set as a hint, not text, so it shows until a record's time replaces it, and it shows
        // again when showData() clears the text.
        tv_time.setHint(date);
        content = view.findViewById(R.id.content);
        tv_company = view.findViewById(R.id.tv_company);
        tv_name = view.findViewById(R.id.tv_name);
        position = view.findViewById(R.id.Position);

        // The empty-string defaults leave the labels blank when nothing has been saved under these
        // keys.
        tv_company.setText((String) SPUtils.get(mContext, "company", ""));
        tv_name.setText((String) SPUtils.get(mContext, "name", ""));

        return view;
    }

    @Override
    protected void setView() {
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so coming back from an opened screen reloads the newest record.
        refreshData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A fragment shown or hidden by a transaction is not restarted, so this reload covers
        // switching back to the page; hidden is false when it becomes visible.
        if (!hidden) {
            refreshData();
        }

    }

    private void refreshData() {
        // Role code 1 sets nothing and starts no request, so the page keeps what it showed before.
        // Codes 2 and 3 share one endpoint and differ only in status (0 and 3), and code 4 posts
        // status 3 to another endpoint.
        switch (LocationReadDataUtil.getRole(getContext())) {
            case 1:
                break;
            case 2:
                position.setText("业主");
                getData("http://api.example:8087/app/task/query.do", 0);
                v_me_route.setVisibility(View.GONE);
                ll_me_route.setVisibility(View.GONE);
                break;
            case 3:
                position.setText("监理");
                getData("http://api.example:8087/app/task/query.do", 3);
                v_me_route.setVisibility(View.GONE);
                ll_me_route.setVisibility(View.GONE);
                break;
            case 4:
                position.setText("项目经理");
                getData("http://api.example:8087/app/task/unallocate.do", 3);
                v_me_route.setVisibility(View.GONE);
                ll_me_route.setVisibility(View.GONE);
                break;
            case 5:
                position.setText("巡查");
                getXunchaData("http://api.example:8087/app/patrol/query.do", 1);
                // Code 5 shows the route row and its divider; the other branches that run hide
                // both.
                v_me_route.setVisibility(View.VISIBLE);
                ll_me_route.setVisibility(View.VISIBLE);
                break;
            case 6:
                position.setText("维修人员");
                // Only this role sends two status values, and getWeixiuData puts them in a JSON
                // body.
                getWeixiuData("http://api.example:8087/app/guzhang/query.do", 5, 6);
                v_me_route.setVisibility(View.GONE);
                ll_me_route.setVisibility(View.GONE);
                break;
            case 7:
                position.setText("采集人员");
                getCaiJiData("http://api.example:8087/app/task/find.do", 5);
                v_me_route.setVisibility(View.GONE);
                ll_me_route.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Posts status as a string through defaultPost, together with mContext. The no-argument
     * Handler binds to the calling thread's looper; from the lifecycle callbacks that is the main
     * thread, so handleMessage can touch views.
     */
    private void getCaiJiData(String url, int status) {
        OkHttpNetFromUtil.defaultPost(mContext, url, status + "", new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        String data = (String) msg.obj;
                        // The fragment can be detached before the reply arrives; with no activity
                        // the logout check and finish cannot run, so the reply is dropped.
                        if (getActivity() == null) {
                            return;
                        }
                        // A logout reply closes the host activity and skips parsing and display.
                        if (LoginUtil.isLogOut(getActivity(), data)) {
                            getActivity().finish();
                            return;
                        }
                        Log.d("caiji", data);
                        CaijiModel model = getCaijiNetData(data);
                        // parse returns null for a reply Gson cannot read; a fresh model stands in
                        // so getList below has an object to call.
                        if (model == null) {
                            model = new CaijiModel();
                        }
                        // Only the first entry is shown; a null list and an empty list both lead
                        // to showData(), which prints the no-data text.
                        List<CaijiModel.ListBean> list = model.getList();
                        if (list != null) {
                            if (list.size() > 0) {
                                showData(list.get(0));
                            } else {
                                showData();
                            }
                        } else {
                            showData();
                        }
                        break;
                    default:
                        // For any what other than 0, obj is cast to String and shown as a toast.
                        showToast((String) msg.obj);
                        break;
                }
            }
        });
    }

    private void getWeixiuData(String url, int status, int fstatus) {
        // Body holds the appkey from preferences, both status values, and a page object asking for
        // page 1 with 15 rows, the page values sent as strings; only the first row is ever shown.
        JSONObject params = new JSONObject();
        try {
            params.put("appkey", SPUtils.get(getContext(), "appkey", ""));
            params.put("status", status);
            params.put("fstatus", fstatus);
            JSONObject paramspage = new JSONObject();
            paramspage.put("currentPage", "1");
            paramspage.put("showCount", "15");
            params.put("page", paramspage);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sends the JSON text through post rather than defaultPost, so no context goes with this
        // request.
        OkHttpNetFromUtil.post(url, params.toString(), new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        String data = (String) msg.obj;
                        if (LoginUtil.isLogOut(getActivity(), data)) {
                            getActivity().finish();
                            return;
                        }
                        Log.d("weixiu", data);
                        WeiXiuModel model = getWeixiuNetData(data);
                        if (model == null) {
                            model = new WeiXiuModel();
                        }
                        List<WeiXiuModel.TaskBean> list = model.getTask();
                        if (list != null) {
                            if (list.size() > 0) {
                                showData(list.get(0));
                            } else {
                                showData();
                            }
                        } else {
                            showData();
                        }
                        break;
                    default:
                        showToast((String) msg.obj);
                        break;
                }
            }
        });
    }

    /**
     * Same steps as getData, but the reply is read as XunchaModel and shown by its own showData
     * overload.
     */
    private void getXunchaData(String url, int status) {
        OkHttpNetFromUtil.defaultPost(mContext, url, status + "", new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        String data = (String) msg.obj;
                        if (LoginUtil.isLogOut(getActivity(), data)) {
                            getActivity().finish();
                            return;
                        }
                        Log.d("data", data);
                        XunchaModel model = getXunchaNetData(data);
                        if (model == null) {
                            model = new XunchaModel();
                        }
                        List<XunchaModel.ListBean> list = model.getList();
                        if (list != null) {
                            if (list.size() > 0) {
                                // Shows ctime and centent, the fields XunchaModel has, in place of
                                // sendtime and content.
                                showData(list.get(0));
                            } else {
                                showData();
                            }
                        } else {
                            showData();
                        }
                        break;
                    default:
                        showToast((String) msg.obj);
                        break;
                }
            }
        });
    }

    /**
     * Posts an empty body and shows the first FinishModel entry, or the empty state when the list
     * is null or empty.
     */
    private void getByJsonData(String url) {
        OkHttpNetFromUtil.post(url, "", new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        String data = (String) msg.obj;
                        FinishModel model = getFromNetData(data);
                        List<FinishModel.ListBean> list = model.getList();
                        Log.d("data", data);
                        if (list != null) {
                            if (list.size() > 0) {
                                showData(list.get(0));
                            } else {
                                showData();
                            }
                        } else {
                            showData();
                        }
                        break;
                    default:
                        showToast((String) msg.obj);
                        break;
                }
            }
        });
    }

    /**
     * Shared by role codes 2, 3 and 4; refreshData supplies the endpoint and status, and the reply
     * is read as FinishModel.
     */
    private void getData(String url, int status) {
        OkHttpNetFromUtil.defaultPost(mContext, url, status + "", new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        String data = (String) msg.obj;
                        if (LoginUtil.isLogOut(getActivity(), data)) {
                            getActivity().finish();
                            return;
                        }
                        Log.d("data", data);
                        FinishModel model = getFromNetData(data);
                        if (model == null) {
                            model = new FinishModel();
                        }
                        List<FinishModel.ListBean> list = model.getList();
                        if (list != null) {
                            if (list.size() > 0) {
                                showData(list.get(0));
                            } else {
                                showData();
                            }
                        } else {
                            showData();
                        }
                        break;
                    default:
                        showToast((String) msg.obj);
                        break;
                }
            }
        });
    }

    /**
     * sendtime is read as epoch milliseconds, which SimpleDateFormat.format takes as a Number; the
     * pattern puts hyphens between the time parts, and content gets a fixed label before the
     * record text.
     */
    private void showData(CaijiModel.ListBean dataBean) {
        long sendtime = dataBean.getSendtime();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss");
        String date = simpleDateFormat.format(sendtime);
        tv_time.setText(date);
        content.setText("处理内容：" + dataBean.getContent());
    }

    /**
     * Same display as the other overloads, for the repair model's TaskBean.
     */
    private void showData(WeiXiuModel.TaskBean dataBean) {
        long sendtime = dataBean.getSendtime();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss");
        String date = simpleDateFormat.format(sendtime);
        tv_time.setText(date);
        content.setText("处理内容：" + dataBean.getContent());
    }

    /**
     * Used for role codes 2, 3 and 4 and by getByJsonData.
     */
    private void showData(FinishModel.ListBean dataBean) {
        long sendtime = dataBean.getSendtime();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss");
        String date = simpleDateFormat.format(sendtime);
        tv_time.setText(date);
        content.setText("处理内容：" + dataBean.getContent());
    }

    /**
     * Empty state: clearing the text lets the time hint set in initView show again, and content
     * gets the no-data text.
     */
    private void showData() {
        tv_time.setText("");
        content.setText("暂无数据");
    }

    private void showData(XunchaModel.ListBean dataBean) {
        long sendtime = dataBean.getCtime();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss");
        String date = simpleDateFormat.format(sendtime);
        tv_time.setText(date);
        content.setText("处理内容：" + dataBean.getCentent());
    }

    /**
     * These four wrappers only fix the model class passed to parse.
     */
    private FinishModel getFromNetData(String result) {
        return parse(result, FinishModel.class);
    }

    private CaijiModel getCaijiNetData(String result) {
        return parse(result, CaijiModel.class);
    }

    private XunchaModel getXunchaNetData(String result) {
        return parse(result, XunchaModel.class);
    }

    private WeiXiuModel getWeixiuNetData(String result) {
        return parse(result, WeiXiuModel.class);
    }

    /** The reply as the given model, or null when it is not one. */
    private static <T> T parse(String result, Class<T> type) {
        // A new Gson per call; JsonParseException covers malformed JSON and shapes that do not fit
        // the class, while a null or empty string makes fromJson return null without throwing.
        try {
            return new Gson().fromJson(result, type);
        } catch (JsonParseException e) {
            return null;
        }
    }

    @Override
    public void onClick(View view) {
        // Rows are told apart by view id; all five rows given this listener in initView are
        // handled here.
        switch (view.getId()) {
            case R.id.rl_task_manage:
                // The role code is read again at click time, so it follows any change since the
                // last refresh; code 1 only shows a toast, and a code outside 1 to 7 does nothing.
                switch (LocationReadDataUtil.getRole(getContext())) {
                    case 1:
                        showToast("暂无任务");
                        break;
                    case 2:
                        SystemUtils.jumpActivity(mContext, WaitForMyApprovalActivity.class);
                        break;
                    case 3:
                        SystemUtils.jumpActivity(mContext, AuditingActivity.class);
                        break;
                    case 4:
                        SystemUtils.jumpActivity(mContext, TaskProcessingActivity.class);
                        break;
                    case 5:
                        SystemUtils.jumpActivity(mContext, CheckOnActivity.class);
                        break;
                    case 6:
                        SystemUtils.jumpActivity(mContext, MaintenanceFaultActivity.class);
                        break;
                    case 7:
                        SystemUtils.jumpActivity(getContext(), CollectionActivity.class);
                        break;
                }
                break;
            case R.id.ll_personal_message:
                SystemUtils.jumpActivity(mContext, PersonalMessageActivity.class);
                break;
            // The route row is visible only while refreshData has left it shown, which it does for
            // role code 5.
            case R.id.ll_me_route:
                SystemUtils.jumpActivity(mContext, MyScheduleActivity.class);
                break;
            case R.id.ll_update_password:
                SystemUtils.jumpActivity(mContext, UpdatePasswordActivity.class);
                break;
            case R.id.ll_location_message:
                SystemUtils.jumpActivity(mContext, SettingActivity.class);
                break;
        }
    }
}
