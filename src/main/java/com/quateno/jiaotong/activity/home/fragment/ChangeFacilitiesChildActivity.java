/*
 * Builds and submits a change task for a road facility: a type, a remark, an executing company, an
 * executor for role 4, an estimated completion date and an optional photo. initViews reads the
 * user's role, binds the views, wires the listeners and then copies location and target-id fields
 * from the launching intent into jos. Role 4 users get their own company as the only company
 * choice and have its executors loaded; other roles fetch the company list from the server. On
 * submit the form is validated, any chosen photo is uploaded first, and then the task JSON is
 * posted. On success ChangeFacilitiesActivity is opened.
 */
package com.quateno.jiaotong.activity.home.fragment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.activity.loginhttp.LoginUtil;
import com.quateno.jiaotong.base.BaseActivity;
import com.quateno.jiaotong.http.Jiaotong_picture;
import com.quateno.jiaotong.http.MyCallBack;
import com.quateno.jiaotong.http.OkHttpNetFromUtil;
import com.quateno.jiaotong.jsonParsing.ParseHelper;
import com.quateno.jiaotong.model.BenchmarkSubmitModel;
import com.quateno.jiaotong.model.IncQueryModel;
import com.quateno.jiaotong.model.IncUserModel;
import com.quateno.jiaotong.model.NameId;
import com.quateno.jiaotong.model.OtherAreaModel;
import com.quateno.jiaotong.model.PoleAreaModel;
import com.quateno.jiaotong.model.SignSubmitModel;
import com.quateno.jiaotong.util.BitmapToFile;
import com.quateno.jiaotong.util.LocationReadDataUtil;
import com.quateno.jiaotong.util.PopupWindows;
import com.quateno.jiaotong.util.StringUtils;
import com.quateno.jiaotong.widget.ActionBar;
import com.quateno.jiaotong.widget.PopupBottomWindow;
import com.quateno.jiaotong.widget.RadioGroupList;
import com.quateno.jiaotong.widget.RotatingImages;
import com.quateno.jiaotong.widget.SpinerPopWindow;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Supplies the layout through setContentViewId and the setup through initViews. The fields below
 * hold the form state that isMeetConditions and task_genghuan_do read when the user submits.
 */
public class ChangeFacilitiesChildActivity extends BaseActivity {
    private TextView tv_implement_company;
    private TextView tv_executor;
    private TextView tv_time;
    private RotatingImages ri_implement_company;
    private RotatingImages ri_executor;
    private RadioGroupList streetOne;
    private TextView zhenmianTexView;
    private ImageView zhenmianImageView;
    private Button submit;
    private EditText comment;
    private PopupWindow popupWindow;
    /**
     * The two request codes below tell gallery results apart from camera results in
     * onActivityResult.
     */
    private static final int REQUEST_CODE_CAMERA = 111;
    private static final int REQUEST_CODE_PHOTO = 222;
    /**
     * Read only in the camera branch of onActivityResult, where it is handed to
     * BitmapToFile.getFile to get the path that is uploaded.
     */
    private File cameraFile;
    /**
     * Path of the chosen photo. While it is null, submit skips the upload and the task is sent
     * without a "file" entry.
     */
    private String paoramaPictrue;
    private String signContent;
    private PopupBottomWindow popupBottomWindow;
    private Date dateTime;
    /**
     * Role from LocationReadDataUtil. Role 4 shows the executor row, seeds the company list with
     * the user's own company and makes an executor mandatory.
     */
    private int identity;
    /**
     * Backing list of spinerPopWindow1. It is refilled in place and the popup is told to refresh,
     * so the same list instance must be kept.
     */
    private  ArrayList<NameId> lists1;
    private SpinerPopWindow<NameId> spinerPopWindow1;
    /**
     * Company id of the dropdown entry the user picked. It is set only by a dropdown selection and
     * is sent as the task's "incid".
     */
    private String shopId;
    private List<IncUserModel> lists2;
    private SpinerPopWindow<IncUserModel> spinerPopWindow2;
    /**
     * Executor userid from the second dropdown. It stays null unless an executor is picked, and it
     * is sent only when non-null.
     */
    private String personId;
    private String time;
    //纬度
    private double mCurrentLat = 0.0;
    //经度
    private double mCurrentLon = 0.0;

    /**
     * Currently selected type label. initDate switches on it to fill jos, and task_genghuan_do
     * maps it to a numeric style code.
     */
    private String addressTypeName = null;
    /**
     * Request code matched in onRequestPermissionsResult to show the location-permission toast.
     */
    private static final int BAIDU_READ_PHONE_STATE = 100;
    private BenchmarkSubmitModel benchmarkSubmitModel = new BenchmarkSubmitModel();
    private List<SignSubmitModel> signSubmitModels = new ArrayList<>();
    /**
     * Location and target-id fields taken from the intent. initDate always replaces this with a
     * new object, so it is non-null after initViews; for types without a case there it stays
     * empty.
     */
    private JSONObject jos = null;
    /**
     * Executor row container, bound through the Butter Knife annotation. initView shows or hides
     * it by role.
     */
    @BindView(R.id.rl_executor)
    View rl_executor;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_change_facilities_child;
    }

    @Override
    protected void initViews() {
        // The role must be read before initView, which uses it to decide the executor row's
        // visibility.
        identity = LocationReadDataUtil.getRole(baseActivity);
        ActionBar.setTitle("更换信息");
        setBackAction();
        // Order matters here. initView creates the lists, popups and popupBottomWindow that
        // initListener attaches to, and initListener sets addressTypeName, which initDate then
        // switches on.
        initView();
        initListener();
        initDate();
        // Role 4 gets its own company as the single dropdown entry plus the executors of that
        // company (role "6" users). Every other role loads the full company list instead.
        if (identity == 4) {
            lists1.add(new NameId(LocationReadDataUtil.getCompany(this), LocationReadDataUtil.getIncid(this) + ""));
            inc_user(LocationReadDataUtil.getIncid(this) + "");
        } else {
            inc_query_do();
        }
        // Puts both indicators in the state the dropdown dismiss listeners restore; opening a
        // dropdown calls startBottomTop on them.
        ri_implement_company.startTopBottom();
        ri_executor.startTopBottom();
    }

    private void initListener() {
        // addressTypeName is taken straight from this extra rather than read back from the radio
        // group, so it holds whatever string the caller passed.
        String styleName = getIntent().getStringExtra("style");
        List<String> names = new ArrayList<>();
        // The label order here matches the style codes "1" to "5" assigned in task_genghuan_do.
        names.add("标杆");
        names.add("标志");
        names.add("标线");
        names.add("窨井盖");
        names.add("其他");
        streetOne.isClick = false;
        streetOne.genrateRadioButton(names);
        streetOne.selected(styleName);
        addressTypeName = styleName;

        // A later radio selection overwrites the type used for submission. jos, however, keeps the
        // fields initDate built for the starting type.
        streetOne.setOnRadioGroupListener(new RadioGroupList.OnRadioGroupListener() {
            @Override
            public void onCheckedChanged(RadioButton radioButton) {
                addressTypeName = radioButton.getText().toString();
            }
        });
        zhenmianImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPopupWindows();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isMeetConditions();
            }
        });

        tv_implement_company.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Matches the dropdown's width to its anchor text view before showing it below
                // that view.
                spinerPopWindow1.setWidth(tv_implement_company.getWidth());
                spinerPopWindow1.showAsDropDown(tv_implement_company);
                ri_implement_company.startBottomTop();
            }
        });
        tv_executor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spinerPopWindow2.setWidth(tv_executor.getWidth());
                spinerPopWindow2.showAsDropDown(tv_executor);
                ri_executor.startBottomTop();
            }
        });
        // Only stores the picked date. Submission reads the date from tv_time's text, not from
        // dateTime.
        popupBottomWindow.setOnOkClickListener(new PopupBottomWindow.OnokClickListener() {
            @Override
            public void onOkClick(Date date) {
                dateTime = date;
            }
        });
        tv_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupBottomWindow.show();
            }
        });
        // Runs however the dropdown closes, including the dismiss called after an item click, so
        // the indicator is always restored.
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

    /**
     * Fills jos from a JSON string extra according to the type. For "标杆" the target id is the pole
     * model's poleid. For "标志" it takes the same location fields but uses the "signsid" extra as
     * protid. For "其他" it uses OtherAreaModel and otherid. "标线" and "窨井盖" leave jos empty.
     */
    private void initDate() {
        jos = new JSONObject();
        // A switch on a null String throws NullPointerException, so the "style" extra must be
        // present when this screen starts.
        switch (addressTypeName) {
            case "标杆":
                String poleAreaModel2 = getIntent().getStringExtra("PoleAreaModel");
                // A JSONException stops filling at the failing put, leaving jos partly filled
                // rather than null, so the submit check on jos still passes.
                try {
                    JSONObject jsonObject2 = new JSONObject(poleAreaModel2);
                    PoleAreaModel newModel2 = ParseHelper.getModel(jsonObject2, PoleAreaModel.class);
                    jos.put("baidulat", newModel2.baidulat);
                    jos.put("baidulon", newModel2.baidulon);
                    jos.put("lat", newModel2.lat);
                    jos.put("lon", newModel2.lon);
                    jos.put("roadname", newModel2.roadname);
                    jos.put("protid", newModel2.poleid);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "标志":
                String poleAreaModel3 = getIntent().getStringExtra("PoleAreaModel");
                String signsId = getIntent().getStringExtra("signsid");
                try {
                    JSONObject jsonObject2 = new JSONObject(poleAreaModel3);
                    PoleAreaModel newModel3 = ParseHelper.getModel(jsonObject2, PoleAreaModel.class);
                    jos.put("baidulat", newModel3.baidulat);
                    jos.put("baidulon", newModel3.baidulon);
                    jos.put("lat", newModel3.lat);
                    jos.put("lon", newModel3.lon);
                    jos.put("roadname", newModel3.roadname);
                    jos.put("protid", signsId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "其他":
                String otherAreaModel = getIntent().getStringExtra("OtherAreaModel");
                try {
                    JSONObject jsonObject = new JSONObject(otherAreaModel);
                    OtherAreaModel newModel = ParseHelper.getModel(jsonObject, OtherAreaModel.class);
                    jos.put("baidulat", newModel.baidulat);
                    jos.put("baidulon", newModel.baidulon);
                    jos.put("lat", newModel.lat);
                    jos.put("lon", newModel.lon);
                    jos.put("roadname", newModel.roadname);
                    jos.put("protid", newModel.otherid);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    private void initView() {
        comment = (EditText) findViewById(R.id.comment);
        streetOne = (RadioGroupList) findViewById(R.id.addressType);
        zhenmianTexView = (TextView) findViewById(R.id.zhenmianTextView);
        zhenmianImageView = (ImageView) findViewById(R.id.zhenmianImageView);
        submit = (Button) findViewById(R.id.submit);
        tv_implement_company = (TextView) findViewById(R.id.tv_implement_company);
        tv_executor = (TextView) findViewById(R.id.tv_executor);
        tv_time = (TextView) findViewById(R.id.tv_time);
        // The list is created before the dropdown wraps it. Selecting an entry copies its name
        // into the text view that validation checks and its id into shopId.
        lists1 = new ArrayList();
        spinerPopWindow1 = new SpinerPopWindow<NameId>(this, lists1, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                tv_implement_company.setText(lists1.get(i).name);
                shopId = lists1.get(i).id;
                spinerPopWindow1.dismiss();
            }
        });
        lists2 = new ArrayList();
        // Same pattern for executors: the name goes into tv_executor and userid into personId.
        spinerPopWindow2 = new SpinerPopWindow<IncUserModel>(this, lists2, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                tv_executor.setText(lists2.get(i).name);
                personId = lists2.get(i).userid;
                spinerPopWindow2.dismiss();
            }
        });
        ri_implement_company = (RotatingImages) findViewById(R.id.ri_implement_company);
        ri_executor = (RotatingImages) findViewById(R.id.ri_executor);
        // The date picker receives tv_time, whose text is later checked for emptiness and sent as
        // the completion date.
        popupBottomWindow = new PopupBottomWindow(this, tv_time);
        // The executor row is shown only for role 4, matching the role 4 check in
        // isMeetConditions.
        if (identity == 4) {
            rl_executor.setVisibility(View.VISIBLE);
        } else {
            rl_executor.setVisibility(View.GONE);
        }
    }

    /**
     * Gate checked before uploading; a false result stops submission with a storage-failure toast.
     */
    private boolean saveImageToLocal() {
        if (paoramaPictrue != "0") {
            return true;
        } else {
            return false;
        }
    }

    private void startPopupWindows() {
        // A new chooser popup is built on every tap and anchored to the bottom of the screen;
        // acceptItemClick handles its buttons.
        popupWindow = new PopupWindows(this, acceptItemClick);
        popupWindow.showAtLocation((View) findViewById(R.id.zhenmianTextView), Gravity.BOTTOM, 0, 0);

    }

    private View.OnClickListener acceptItemClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Dismissing first closes the chooser whichever button was pressed.
            popupWindow.dismiss();
            switch (v.getId()) {
                case R.id.toCamera:
                    initTake(true);
                    break;
                case R.id.toPicature:
                    initTake(false);
                    break;
                case R.id.cancel:
                    popupWindow.dismiss();
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Handles three result sources: a gallery pick, a camera capture, and an ImagePicker result
     * with request code 1919. Each one sets paoramaPictrue, shows the preview image and hides the
     * placeholder text.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_PHOTO && resultCode == RESULT_OK) {
            // The gallery Uri is resolved through the content resolver to the MediaStore DATA
            // column path, which is then passed through BitmapToFile.getFile before being stored.
            Uri uri = data.getData();
            Cursor cursor = ((getContentResolver()).query(uri, null, null, null, null));
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                String picPath = cursor.getString(columnIndex);
                picPath = BitmapToFile.getFile(picPath);
                paoramaPictrue = picPath;
                Glide.with(baseActivity).load(picPath).into(zhenmianImageView);
                zhenmianImageView.setVisibility(View.VISIBLE);
                zhenmianTexView.setVisibility(View.GONE);
                popupWindow.dismiss();
            }
            // The cursor is closed even when moveToFirst failed, so a query that returns no rows
            // does not leak it.
            if (cursor != null) {
                cursor.close();
            }
        }

        if (requestCode == REQUEST_CODE_CAMERA && resultCode == RESULT_OK) {
            String covertPaoramaPictrue = BitmapToFile.getFile(cameraFile);
            paoramaPictrue = covertPaoramaPictrue;
            Glide.with(baseActivity).load(covertPaoramaPictrue).into(zhenmianImageView);
            zhenmianImageView.setVisibility(View.VISIBLE);
            zhenmianTexView.setVisibility(View.GONE);
            popupWindow.dismiss();
        }

        // Checked independently of the two branches above. Only the first picked image is used, so
        // the returned list must hold at least one item.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == 1919) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null) {
                    takeSuccess(images.get(0).path);
                }
            }
        }
    }

    /**
     * Public entry that records a picked path and shows its preview. It tolerates popupWindow
     * being null, since this path can run without the chooser having been created.
     */
    public void takeSuccess(String picPath) {
        paoramaPictrue = picPath;
        Glide.with(baseActivity).load(paoramaPictrue).into(zhenmianImageView);
        zhenmianImageView.setVisibility(View.VISIBLE);
        zhenmianTexView.setVisibility(View.GONE);
        if (popupWindow != null)
            popupWindow.dismiss();
    }

    /**
     * 重写onRequestPermissionsResult方法 有的提示获取权限失败
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[]
            grantResults) {
        // Only BAIDU_READ_PHONE_STATE is handled, with a toast on denial. grantResults is expected
        // to hold at least one entry.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case BAIDU_READ_PHONE_STATE:
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getApplicationContext(), "获取位置权限失败，请手动开启", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
        }

    }

    /**
     * 公司列表
     */
    private void inc_query_do() {
        // Posts the appkey as a form parameter. A logged-out response finishes the activity.
        // Otherwise each "list" item's incid and name become a NameId, replacing lists1's
        // contents. A response without a parseable "list" returns early and keeps the old entries.
        OkHttpUtils.post()
                .url("http://jiaotong.example:8087/app/inc/query.do")
                .addParams("appkey", LocationReadDataUtil.getAppkey(this))//参数
                .build()
                .execute(new MyCallBack(this) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(baseActivity, "获取公司列表失败，请重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        boolean isLoginOut = LoginUtil.isLogOut(baseActivity, response);
                        if (isLoginOut) {
                            finish();
                            return;
                        }
                        JSONArray data = null;
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            data = jsonObject.getJSONArray("list");
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                            return;
                        }
                        List<IncQueryModel> models =
                                ParseHelper.getModelList(data, IncQueryModel.class);
                        lists1.clear();
                        for (int i = 0; i < models.size(); i++) {
                            NameId nameId = new NameId();
                            nameId.id = models.get(i).incid;
                            nameId.name = models.get(i).name;
                            lists1.add(nameId);
                        }
                        spinerPopWindow1.onRefresh();
                    }
                });
    }

    /**
     * 施工人列表
     */
    private void inc_user(String incid) {
        // Request body shape: {"appkey": ..., "incid": [incid], "role": ["6"]}, so only role "6"
        // users of the one company are requested.
        JSONObject json = new JSONObject();
        try {
            json.put("appkey", LocationReadDataUtil.getAppkey(this));
            JSONArray incids = new JSONArray();
            incids.put(incid + "");
            JSONArray roles = new JSONArray();
            roles.put("6");
            json.put("incid", incids);
            json.put("role", roles);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpNetFromUtil.post("http://jiaotong.example:8087/app/inc/user.do", json.toString(), new Handler() {
            // OkHttpNetFromUtil reports through this Handler: what 0 carries the response body in
            // obj; any other what carries text that is shown as a toast.
            public void handleMessage(android.os.Message msg) {
                if (msg.what == 0) {
                    String json = (String) msg.obj;

                    boolean isLoginOut = LoginUtil.isLogOut(baseActivity, json);
                    if (isLoginOut) {
                        finish();
                        return;
                    }
                    JSONArray data = null;
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        data = jsonObject.getJSONArray("list");
                        String json1 = data.toString();
                        // Worked example: when "list" is [[{a},{b}]], toString gives "[[{a},{b}]]"
                        // and cutting the first and last characters leaves "[{a},{b}]", which
                        // parses to the inner array. When "list" holds objects directly, the cut
                        // leaves "{a},{b}", the JSONArray constructor throws, and the failure
                        // toast is shown.
                        String substring = json1.substring(1, json1.length() - 1);//String  截掉首位中括号
                        JSONArray data2 = null;
                        data2 = new JSONArray(substring);
                        if (data2 != null) {
                            for (int i = 0; i < data2.length(); i++) {
                                JSONObject jo = data2.optJSONObject(i);
                                IncUserModel model = null;
                                model = ParseHelper.getModel(jo, IncUserModel.class);
                                // Each parsed object is appended to lists2, and the dropdown is
                                // refreshed once after the loop.
                                lists2.add(model);
                            }
                            spinerPopWindow2.onRefresh();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(baseActivity, "获取施工人列表失败，请重试", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    showToast((String) msg.obj);
                }
            }
        });
    }

    /**
     * Checks the fields in order and stops at the first failure with its own toast. The executor
     * is required only for role 4. The completion date is judged by tv_time's text.
     */
    private void isMeetConditions() {
        if (StringUtils.isEmpty(addressTypeName)) {
            Toast.makeText(this, "请输入更换类型", Toast.LENGTH_SHORT).show();
            return;
        }
        if (StringUtils.isEmpty(comment.getText().toString())) {
            Toast.makeText(this, "请输入更换备注", Toast.LENGTH_SHORT).show();
            return;
        }
        if (StringUtils.isEmpty((tv_implement_company.getText().toString()))) {
            Toast.makeText(this, "请输入执行公司", Toast.LENGTH_SHORT).show();
            return;
        }
        if (identity == 4) {
            if (StringUtils.isEmpty((tv_executor.getText().toString()))) {
                Toast.makeText(this, "请输入施工人", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        if (StringUtils.isEmpty((tv_time.getText().toString()))) {
            Toast.makeText(this, "请输入预估完成时间", Toast.LENGTH_SHORT).show();
            return;
        }
        if (jos == null) {
            Toast.makeText(this, "请返回之前的页面重试", Toast.LENGTH_SHORT).show();
            return;
        }
        // With a photo, the upload runs first and the task post is chained from its callback;
        // without one, the task is posted at once with no file.
        if (paoramaPictrue != null) {
            if (!saveImageToLocal()) {
                Toast.makeText(this, "图片储存失败", Toast.LENGTH_SHORT).show();
                return;
            }
            File file = new File(paoramaPictrue);
            // The progress dialog is shown only on the upload path. The upload failure callback
            // and the task response handler both dismiss it.
            showProgressDialog();
            Jiaotong_picture.upload_benchmark_image(baseActivity,
                    paoramaPictrue,
                    new Jiaotong_picture.PictureCallback() {
                        @Override
                        public void getInstance(ArrayList<String> fileList) {
                            // The first entry returned by the upload becomes the task's "file"
                            // value.
                            task_genghuan_do(fileList.get(0));
                        }

                        @Override
                        public void failure() {
                            dismisProgressDialog();
                            Toast.makeText(baseActivity, "上传图片失败", Toast.LENGTH_SHORT).show();
                        }
                    });
        } else {
            task_genghuan_do(null);
        }

    }

    /**
     * Builds {"appkey", "time", "task"} and posts it. The parameter shadows the paoramaPictrue
     * field and holds the uploaded file value, or null when there is no photo.
     */
    private void task_genghuan_do(String paoramaPictrue) {
        JSONObject json = new JSONObject();
        try {
            json.put("appkey", LocationReadDataUtil.getAppkey(this));
            JSONObject task = new JSONObject();
            task.put("content", comment.getText().toString());
            if (personId != null) {
                task.put("euserid", personId);
            }
            if (paoramaPictrue!=null){
                task.put("file", paoramaPictrue);
            }
            task.put("incid", shopId);
            // Worked example: "标线" gives style "3". An unrecognised label leaves style unset.
            switch (addressTypeName) {
                case "标杆":
                    task.put("style", "1");
                    break;
                case "标志":
                    task.put("style", "2");
                    break;
                case "标线":
                    task.put("style", "3");
                    break;
                case "窨井盖":
                    task.put("style", "4");
                    break;
                case "其他":
                    task.put("style", "5");
                    break;
                default:
                    break;
            }

            // optString with a null fallback yields null for keys missing from jos, and org.json's
            // put with a null value removes the key. For "标线" or "窨井盖" none of these six fields
            // are sent. The same applies to "incid" when shopId was never set.
            task.put("baidulat", jos.optString("baidulat", null));
            task.put("baidulon", jos.optString("baidulon", null));
            task.put("lat", jos.optString("lat", null));
            task.put("lon", jos.optString("lon", null));
            task.put("protid", jos.optString("protid", null));
            task.put("roadname", jos.optString("roadname", null));
            // The date text from tv_time is sent with " 24:00:00 +0000" appended to form the time
            // value.
            json.put("time", tv_time.getText().toString() + " 24:00:00 +0000");
            json.put("task", task);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpNetFromUtil.post("http://jiaotong.example:8087/app/task/genghuan.do", json.toString(), new Handler() {
            public void handleMessage(android.os.Message msg) {
                if (msg.what == 0) {
                    String json = (String) msg.obj;

                    // A logged-out response finishes the activity and returns before the trailing
                    // dismisProgressDialog call.
                    boolean isLoginOut = LoginUtil.isLogOut(ChangeFacilitiesChildActivity.this, json);
                    if (isLoginOut) {
                        finish();
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        // A status of 0 means success: a toast is shown and
                        // ChangeFacilitiesActivity is started, without finishing this screen. Any
                        // other status shows the server's "comment" text. A missing or non-numeric
                        // status lands in the catch with a generic retry toast.
                        if (Integer.parseInt(jsonObject.getString("status")) == 0) {
                            dismisProgressDialog();
                            Toast.makeText(ChangeFacilitiesChildActivity.this, "发布成功", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(baseActivity, ChangeFacilitiesActivity.class);
                            startActivity(intent);
                        } else {
                            // This local String shadows the comment EditText field inside this
                            // block.
                            String comment = jsonObject.getString("comment");
                            dismisProgressDialog();
                            Toast.makeText(ChangeFacilitiesChildActivity.this, comment, Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {
                        dismisProgressDialog();
                        Toast.makeText(ChangeFacilitiesChildActivity.this, "请重试", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    showToast((String) msg.obj);
                }
                // Runs after every non-logout outcome, so the dismiss calls in the branches above
                // are repeated here.
                dismisProgressDialog();
            }
        });
    }


}
