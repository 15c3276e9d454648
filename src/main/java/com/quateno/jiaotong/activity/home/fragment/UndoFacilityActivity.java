/*
 * Builds and sends a removal task for one road facility. initViews runs setup in a fixed order:
 * initView creates the widgets and the two dropdown popups, initListener fills the type radio
 * group from the "style" extra and sets addressTypeName, and initDate switches on that name to
 * copy location fields from intent extras into jos. The company and executor lists are loaded from
 * the server into lists1 and lists2, and picking an entry sets shopId or personId. On submit,
 * isMeetConditions validates the form and uploads the chosen image if there is one.
 * task_genghuan_do then posts the task JSON and opens ChangeFacilitiesActivity on success.
 */
package com.quateno.jiaotong.activity.home.fragment;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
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
 * rl_executor is filled by Butter Knife through UndoFacilityActivity_ViewBinder, while every other
 * view is looked up with findViewById in initView.
 */
public class UndoFacilityActivity extends BaseActivity {

    //主体
    @BindView(R.id.rl_executor)
    View rl_executor;

    private EditText comment;
    /**
     * Backing list for spinerPopWindow1, handed to it by reference, so it is changed in place
     * (clear, add) and then spinerPopWindow1.onRefresh is called, never replaced.
     */
    private ArrayList<NameId> lists1;
    /**
     * Backing list for spinerPopWindow2; inc_user appends to it without clearing, so each response
     * adds its users after any already there.
     */
    private List<IncUserModel> lists2;
    private SpinerPopWindow<NameId> spinerPopWindow1;
    private SpinerPopWindow<IncUserModel> spinerPopWindow2;
    private String time;
    private Date dateTime;
    private RotatingImages ri_implement_company;
    private RotatingImages ri_executor;

    //界面相关
    private double mCurrentLat = 0.0;
    private double mCurrentLon = 0.0;
    /**
     * Type label currently selected; initDate switches on it once to fill jos, and
     * task_genghuan_do maps it to the style code, so a later radio change alters the style but not
     * the location fields.
     */
    private String addressTypeName = null;
    private String signContent;
    private RadioGroupList streetOne;
    private TextView zhenmianTexView;
    private ImageView zhenmianImageView;
    private Button submit;
    private PopupWindow popupWindow;//弹出窗
    private File cameraFile;
    private TextView tv_implement_company;
    private TextView tv_executor;
    private TextView tv_time;
    private PopupBottomWindow popupBottomWindow;


    //标志牌的提交
    private BenchmarkSubmitModel benchmarkSubmitModel = new BenchmarkSubmitModel();
    private List<SignSubmitModel> signSubmitModels = new ArrayList<>();
    /**
     * userid of the executor picked in spinerPopWindow2; stays null unless a pick happens, and
     * while null euserid is left out of the task.
     */
    private String personId;
    /**
     * Role read from storage in initViews; the value 4 shows the executor row, makes the executor
     * required and uses the stored company instead of the server list.
     */
    private int identity;//身份认证
    /**
     * Location fields collected by initDate; null until initDate runs, which isMeetConditions
     * checks before submitting.
     */
    private JSONObject jos = null;
    /**
     * 照相回复码指定为111
     */
    private static final int REQUEST_CODE_CAMERA = 111;
    private static final int REQUEST_CODE_PHOTO = 222;
    /**
     * Path of the image shown in zhenmianImageView; null means no image was chosen, and the task
     * is then sent without a file field.
     */
    private String paoramaPictrue;
    /**
     * incid of the company picked in spinerPopWindow1; it is set only by a pick, even when lists1
     * holds the single stored company.
     */
    private String shopId;

    @Override
    protected void initViews() {

        // Read first because initView uses identity to show or hide the executor row.
        identity = LocationReadDataUtil.getRole(baseActivity);
        ActionBar.setTitle("撤销信息");
        setBackAction();
        initView();
        initListener();
        // initDate must follow initListener, since it switches on addressTypeName, which
        // initListener sets from the "style" extra.
        initDate();
        // Both indicators start in the state the popups' dismiss listeners restore; opening a
        // popup switches its indicator to the other state.
        ri_implement_company.startTopBottom();
        ri_executor.startTopBottom();

        // Role 4 gets one company entry built from stored data and loads that company's users at
        // once; other roles request the full company list and never load executors.
        if (identity == 4) {
            lists1.add(new NameId(LocationReadDataUtil.getCompany(UndoFacilityActivity.this), LocationReadDataUtil.getIncid(UndoFacilityActivity.this) + ""));
            inc_user(LocationReadDataUtil.getIncid(UndoFacilityActivity.this) + "");
        } else {
            inc_query_do();

        }

    }

    /**
     * 按钮单击触发的事件
     */
    private void initListener() {

        // The caller's "style" extra is a type label; it both preselects the matching radio button
        // and seeds addressTypeName.
        String streetType = getIntent().getStringExtra("style");
        List<String> addressType = new ArrayList<String>();
        addressType.add("标杆");
        addressType.add("标志");
        addressType.add("标线");
        addressType.add("窨井盖");
        addressType.add("其他");
        streetOne.isClick = false;
        streetOne.genrateRadioButton(addressType);
        streetOne.selected(streetType);
        addressTypeName = streetType;

        streetOne.setOnRadioGroupListener(new RadioGroupList.OnRadioGroupListener() {
            @Override
            public void onCheckedChanged(RadioButton selected) {
                // Only the label is updated; jos keeps the location fields that initDate chose for
                // the starting type.
                addressTypeName = selected.getText().toString();

            }

        });

        zhenmianImageView.setOnClickListener(new View.OnClickListener() {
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
                // The popup is sized to its anchor's width before showing so the dropdown lines up
                // under the text view.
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

        // Each dismiss listener restores its indicator however the popup closes, whether by an
        // item pick or by touching outside.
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
     * jos is created here, so after this it is never null. "标杆" takes its id from poleid, "标志"
     * reuses the pole location but takes its id from the "signsid" extra, and "其他" reads an
     * OtherAreaModel. "标线" and "窨井盖" have no case, leaving jos empty, so every location field
     * later comes out null.
     */
    private void initDate() {
        //发布的时候，需要上传一些信息
        jos = new JSONObject();

        switch (addressTypeName) {
            case "标杆":
                String poleAreaModel = getIntent().getStringExtra("PoleAreaModel");
                try {
                    PoleAreaModel poleAreaModel1 = ParseHelper.getModel(new JSONObject(poleAreaModel), PoleAreaModel.class);
                    jos.put("baidulat", poleAreaModel1.baidulat);
                    jos.put("baidulon", poleAreaModel1.baidulon);
                    jos.put("lat", poleAreaModel1.lat);
                    jos.put("lon", poleAreaModel1.lon);
                    jos.put("roadname", poleAreaModel1.roadname);
                    jos.put("protid", poleAreaModel1.poleid);
                } catch (JSONException e) {
                    // A parse failure is only logged; jos keeps whatever fields were put before
                    // the error.
                    e.printStackTrace();
                }

                break;
            case "标志":
                String poleAreaModel2 = getIntent().getStringExtra("PoleAreaModel");
                String signsid = getIntent().getStringExtra("signsid");
                try {
                    PoleAreaModel poleAreaModel1 = ParseHelper.getModel(new JSONObject(poleAreaModel2), PoleAreaModel.class);
                    jos.put("baidulat", poleAreaModel1.baidulat);
                    jos.put("baidulon", poleAreaModel1.baidulon);
                    jos.put("lat", poleAreaModel1.lat);
                    jos.put("lon", poleAreaModel1.lon);
                    jos.put("roadname", poleAreaModel1.roadname);
                    jos.put("protid", signsid);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
            case "其他":
                String otherAreaModel = getIntent().getStringExtra("OtherAreaModel");
                try {
                    OtherAreaModel otherAreaModel1 = ParseHelper.getModel(new JSONObject(otherAreaModel), OtherAreaModel.class);

                    jos.put("baidulat", otherAreaModel1.baidulat);
                    jos.put("baidulon", otherAreaModel1.baidulon);
                    jos.put("lat", otherAreaModel1.lat);
                    jos.put("lon", otherAreaModel1.lon);
                    jos.put("roadname", otherAreaModel1.roadname);
                    jos.put("protid", otherAreaModel1.otherid);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
        }

    }

    /**
     * 控件的初始化
     */
    private void initView() {

        comment = (EditText) findViewById(R.id.comment);
        streetOne = (RadioGroupList) findViewById(R.id.addressType);
        zhenmianTexView = (TextView) findViewById(R.id.zhenmianTextView);
        zhenmianImageView = (ImageView) findViewById(R.id.zhenmianImageView);
        submit = (Button) findViewById(R.id.submit);
        tv_implement_company = (TextView) findViewById(R.id.tv_implement_company);
        tv_executor = (TextView) findViewById(R.id.tv_executor);
        tv_time = (TextView) findViewById(R.id.tv_time);

        // Each list is created before its popup because the popup is given the list reference it
        // will display.
        lists1 = new ArrayList<>();
        spinerPopWindow1 = new SpinerPopWindow<>(UndoFacilityActivity.this, lists1, new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes lists1, the same list the popup shows, so the text and shopId
                // come from one entry.
                tv_implement_company.setText(lists1.get(position).name);
                shopId = lists1.get(position).id;

                spinerPopWindow1.dismiss();
            }
        });

        lists2 = new ArrayList<>();
        spinerPopWindow2 = new SpinerPopWindow<>(UndoFacilityActivity.this, lists2, new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tv_executor.setText(lists2.get(position).name);
                personId = lists2.get(position).userid;

                spinerPopWindow2.dismiss();
            }
        });
        ri_implement_company = (RotatingImages) findViewById(R.id.ri_implement_company);
        ri_executor = (RotatingImages) findViewById(R.id.ri_executor);
        // tv_time is handed to the date popup; both the validation and the task's time field read
        // tv_time's text.
        popupBottomWindow = new PopupBottomWindow(UndoFacilityActivity.this, tv_time);


        // Only role 4 sees the executor row, so for other roles personId stays null and euserid is
        // never sent.
        if (identity == 4) {
            rl_executor.setVisibility(View.VISIBLE);
        } else {
            rl_executor.setVisibility(View.GONE);

        }
    }


    @Override
    protected int setContentViewId() {
        return R.layout.activity_undo_facility;
    }



    /**
     * 判断是否已经拍全景
     */
    private boolean saveImageToLocal() {
        if (paoramaPictrue == "0") {
            return false;
        }
        return true;
    }

    /**
     * 弹出窗口
     */
    private void startPopupWindows() {

        // Kept in popupWindow so the result handlers and acceptItemClick can dismiss the same
        // sheet.
        popupWindow = new PopupWindows(baseActivity, acceptItemClick);
        popupWindow.showAtLocation((View) findViewById(R.id.zhenmianTextView), Gravity.BOTTOM, 0, 0);
    }

    /**
     * 获取图片的路径
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        //选择照片
        if (requestCode == REQUEST_CODE_PHOTO && resultCode == RESULT_OK) {
            // Gallery result: the content Uri is resolved through the "_data" column to a file
            // path, which BitmapToFile.getFile turns into the path stored and shown; if the cursor
            // is null or empty, nothing changes.
            Uri uri = data.getData();

            ContentResolver cr = this.getContentResolver();
            Cursor cursor = cr.query(uri, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                paoramaPictrue = BitmapToFile.getFile(path);
                Glide.with(baseActivity).load(paoramaPictrue).into(zhenmianImageView);
                zhenmianImageView.setVisibility(View.VISIBLE);
                zhenmianTexView.setVisibility(View.GONE);
                popupWindow.dismiss();
            }
            // Closed whether or not a row was read.
            if (cursor != null) {
                cursor.close();
            }
        }

        // Camera result: the image comes from cameraFile, not from the Intent, so cameraFile must
        // already point at the captured file.
        if (requestCode == REQUEST_CODE_CAMERA && resultCode == RESULT_OK) {
            //1.拍完照显示图片
            //1.1设置图片

            paoramaPictrue = BitmapToFile.getFile(cameraFile);
            Glide.with(baseActivity).load(paoramaPictrue).into(zhenmianImageView);
            zhenmianImageView.setVisibility(View.VISIBLE);
            zhenmianTexView.setVisibility(View.GONE);
            popupWindow.dismiss();
        }

        // Picker results are recognised by ImagePicker's result code together with request code
        // 1919; only the first selected image is used.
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
     * Shared display step for a picked image: stores the path, shows it, hides the placeholder
     * text, and closes the sheet only if one has been created.
     */
    public void takeSuccess(String path) {
        paoramaPictrue = path;
        Glide.with(baseActivity).load(paoramaPictrue).into(zhenmianImageView);
        zhenmianImageView.setVisibility(View.VISIBLE);
        zhenmianTexView.setVisibility(View.GONE);
        if (popupWindow != null)
            popupWindow.dismiss();
    }


    //权限申请的结果

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only request code 100 is handled; an empty grantResults array, as when the request is
        // interrupted, is treated as a denial.
        if (requestCode == BAIDU_READ_PHONE_STATE) {
            if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(getApplicationContext(), "获取位置权限失败，请手动开启", Toast.LENGTH_SHORT).show();

            }
        }

    }

    //弹出窗口的点击事件

    private View.OnClickListener acceptItemClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The sheet closes before the branch runs, for every button.
            popupWindow.dismiss();
            switch (v.getId()) {

                case R.id.toCamera:
                    //调用照相的功能，并且获取图片
                    initTake(true);

                    break;
                case R.id.toPicature:
                    //打开图片
                    initTake(false);

                    break;
                case R.id.cancel:
                    //取消弹出窗口
                    popupWindow.dismiss();
                    break;
            }
        }
    };

    private static final int BAIDU_READ_PHONE_STATE = 100;

    /**
     * Requests the company list with only the appkey. A logout response finishes the screen;
     * otherwise each IncQueryModel in "list" becomes a NameId with incid as id. lists1 is cleared
     * first, so a repeat call replaces entries rather than adding to them.
     */
    private void inc_query_do() {

        OkHttpUtils.post().url("http://api.example:8087/app/inc/query.do")
                .addParams("appkey", LocationReadDataUtil.getAppkey(UndoFacilityActivity.this))
                .build().execute(new MyCallBack(UndoFacilityActivity.this) {

            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed request leaves lists1 as it was.
                Toast.makeText(baseActivity, "获取公司列表失败，请重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String t, int id) {
                if (LoginUtil.isLogOut(baseActivity, t)) {
                    finish();
                    return;
                }
                JSONArray array = null;
                try {
                    JSONObject jsonObject = new JSONObject(t);
                    array = jsonObject.getJSONArray("list");
                } catch (JSONException e) {
                    // A response without a "list" array is logged and dropped, with no message to
                    // the user.
                    e.printStackTrace();
                    return;
                }

                List<IncQueryModel> list = ParseHelper.getModelList(array, IncQueryModel.class);

                lists1.clear();
                for (int i = 0; i < list.size(); i++) {
                    NameId nameId = new NameId();
                    nameId.id = list.get(i).incid;
                    nameId.name = list.get(i).name;
                    lists1.add(nameId);
                }

                spinerPopWindow1.onRefresh();

            }


        });

    }

    /**
     * Posts a JSON body with appkey, a one-element incid array holding id, and a role array
     * holding "6", then adds each returned user to lists2.
     */
    private void inc_user(String id) {

        JSONObject jj = new JSONObject();
        try {
            jj.put("appkey", LocationReadDataUtil.getAppkey(UndoFacilityActivity.this));
            JSONArray array = new JSONArray();
            array.put(id + "");
            JSONArray array2 = new JSONArray();
            array2.put(6 + "");
            jj.put("incid", array);
            jj.put("role", array2);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkHttpNetFromUtil.post("http://api.example:8087/app/inc/user.do", jj.toString(), new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // what 0 carries the response text; any other value carries a message that is
                // shown as is.
                if (msg.what == 0) {
                    String s = (String) msg.obj;
                    if (LoginUtil.isLogOut(baseActivity, s)) {
                        finish();
                        return;
                    }

                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        JSONArray array;
                        array = jsonObject.getJSONArray("list");
                        // the list is wrapped in an extra array; strip the outer brackets
                        String aaa = array.toString();
                        // Example: "[[{a},{b}]]" becomes "[{a},{b}]". An empty outer list gives
                        // "", and two inner arrays give "[..],[..]"; both fail to parse and end in
                        // the failure toast.
                        String bb = aaa.substring(1, aaa.length() - 1);
                        JSONArray arr = new JSONArray(bb);
                        if (arr != null) {
                            for (int i = 0; i < arr.length(); i++) {
                                JSONObject object = arr.optJSONObject(i);
                                IncUserModel incUserModel = ParseHelper.getModel(object, IncUserModel.class);
                                lists2.add(incUserModel);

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
     * Checks run in order, and the first failure shows its toast and stops; the executor is
     * required only for role 4. With an image, the upload runs first under a progress dialog and
     * the task is sent with the first returned string; without one, the task is sent with no file.
     */
    private void isMeetConditions() {
        if (StringUtils.isEmpty(addressTypeName)) {
            Toast.makeText(this, "请输入撤销类型", Toast.LENGTH_SHORT).show();
            return;
        }
        if (StringUtils.isEmpty(comment.getText().toString())) {
            Toast.makeText(this, "请输入撤销备注", Toast.LENGTH_SHORT).show();
            return;
        }
        if (StringUtils.isEmpty(tv_implement_company.getText().toString())) {
            Toast.makeText(this, "请输入执行公司", Toast.LENGTH_SHORT).show();
            return;
        }

        if (identity == 4) {
            if (StringUtils.isEmpty(tv_executor.getText().toString())) {
                Toast.makeText(this, "请输入施工人", Toast.LENGTH_SHORT).show();
                return;
            }
        }


        if (StringUtils.isEmpty(tv_time.getText().toString())) {
            Toast.makeText(this, "请输入预估完成时间", Toast.LENGTH_SHORT).show();
            return;
        }


        // Guards against a screen where initDate never ran; it does not check whether jos has any
        // fields.
        if (jos == null) {
            Toast.makeText(this, "请返回之前的页面重试", Toast.LENGTH_SHORT).show();
            return;
        }


        if (paoramaPictrue != null) {
            if (!saveImageToLocal()) {
                Toast.makeText(baseActivity, "图片储存失败", Toast.LENGTH_SHORT).show();
                return;
            }
            showProgressDialog();
            Jiaotong_picture.upload_benchmark_image(baseActivity, paoramaPictrue, new Jiaotong_picture.PictureCallback() {
                @Override
                public void getInstance(final ArrayList<String> list) {
                    // The progress dialog stays up here; task_genghuan_do's response handler
                    // dismisses it.
                    task_genghuan_do(list.get(0));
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
     * Builds {appkey, time, task}, where task holds content, incid, style and the six location
     * fields, plus euserid and file only when set. Each label maps to its position in the radio
     * list as style "1" to "5"; for example, "标线" gives "3".
     */
    private void task_genghuan_do(String images) {


        JSONObject json = new JSONObject();
        try {
            json.put("appkey", LocationReadDataUtil.getAppkey(UndoFacilityActivity.this));
            JSONObject jos1 = new JSONObject();
            jos1.put("content", comment.getText().toString());
            if (personId != null) {
                jos1.put("euserid", personId);
            }
            if (images != null) {
                jos1.put("file", images);
            }
            jos1.put("incid", shopId);
            switch (addressTypeName) {
                case "标杆":
                    jos1.put("style", "1");
                    break;
                case "标志":
                    jos1.put("style", "2");
                    break;
                case "标线":
                    jos1.put("style", "3");
                    break;
                case "窨井盖":
                    jos1.put("style", "4");
                    break;
                case "其他":
                    jos1.put("style", "5");
                    break;

            }

            // optString returns null for a missing key, and putting null removes that key, so
            // fields absent from jos are left out of the task rather than sent as empty strings.
            jos1.put("baidulat", jos.optString("baidulat", null));
            jos1.put("baidulon", jos.optString("baidulon", null));
            jos1.put("lat", jos.optString("lat", null));
            jos1.put("lon", jos.optString("lon", null));
            jos1.put("protid", jos.optString("protid", null));
            jos1.put("roadname", jos.optString("roadname", null));
            //时间的处理
            json.put("time", tv_time.getText().toString() + " 24:00:00 +0000");
            json.put("task", jos1);
        } catch (JSONException e) {
            // A JSON error is only logged, and the request still goes out with whatever was built.
            e.printStackTrace();
        }


        OkHttpNetFromUtil.post("http://api.example:8087/app/task/delete.do", json.toString(), new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0) {
                    String s = (String) msg.obj;
                    if (LoginUtil.isLogOut(baseActivity, s)) {
                        finish();
                        return;
                    }
                    try {
                        JSONObject json = new JSONObject(s);

                        // status arrives as a string and is parsed; 0 means success, and anything
                        // else shows the server's "comment" text. Every branch, including a parse
                        // error, dismisses the progress dialog.
                        int sta = Integer.parseInt(json.getString("status"));
                        if (sta == 0) {
                            dismisProgressDialog();
                            Toast.makeText(baseActivity, "发布成功", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(baseActivity, ChangeFacilitiesActivity.class);
                            // This screen is not finished, so it stays below
                            // ChangeFacilitiesActivity on the back stack.
                            startActivity(intent);

                        } else {
                            // This local comment shadows the EditText field of the same name
                            // inside this handler.
                            String comment = json.getString("comment");
                            dismisProgressDialog();
                            Toast.makeText(baseActivity, comment, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        dismisProgressDialog();
                        Toast.makeText(baseActivity, "请重试", Toast.LENGTH_SHORT).show();
                    }

                } else {

                    showToast((String) msg.obj);
                    dismisProgressDialog();
                }
            }
        });

    }


}
