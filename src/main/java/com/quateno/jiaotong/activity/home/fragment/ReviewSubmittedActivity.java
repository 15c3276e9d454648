/*
 * Shows a fault report that arrives pre-filled from the launching Intent, lets the user attach one
 * photo and optionally a voice recording, and submits the report to the server. initViews reads
 * the fault type from the "style" extra, initDate copies the location and asset ids into jos and
 * the severity and reason into typeLv and typeWhy, and initListener builds the radio groups locked
 * to those preset choices. The photo path reaches paoramaPictrue through onActivityResult or
 * takeSuccess, and each finished recording is uploaded at once so that its returned id waits in
 * mp3File. On submit, isMeetConditions checks the inputs and uploads the photo through
 * Jiaotong_picture, and only that upload's success callback calls fault_report_do, which posts the
 * form and closes the screen when the reply status is 0. The @BindView fields are filled by
 * ReviewSubmittedActivity_ViewBinding, while initView looks up the other views with findViewById.
 */
package com.quateno.jiaotong.activity.home.fragment;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.activity.loginhttp.LoginUtil;
import com.quateno.jiaotong.base.BaseActivity;
import com.quateno.jiaotong.http.Jiaotong_picture;
import com.quateno.jiaotong.model.BenchmarkSubmitModel;
import com.quateno.jiaotong.model.SignSubmitModel;
import com.quateno.jiaotong.util.BitmapToFile;
import com.quateno.jiaotong.util.LocationReadDataUtil;
import com.quateno.jiaotong.util.PopupWindows;
import com.quateno.jiaotong.util.StringUtils;
import com.quateno.jiaotong.widget.ActionBar;
import com.quateno.jiaotong.widget.RadioGroupList;
import com.quateno.jiaotong.widget.mp3.VoiceView;
import com.lzy.imagepicker.bean.ImageItem;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ReviewSubmittedActivity extends BaseActivity {
    private BenchmarkSubmitModel benchmarkSubmitModel = new BenchmarkSubmitModel();
    private List<SignSubmitModel> signSubmitModels = new ArrayList<>();
    /**
     * Location and asset ids copied from the Intent by initDate; fault_report_do reads them back
     * by key, and isMeetConditions refuses to submit while this is still null.
     */
    private JSONObject jos = null;
    /**
     * Request codes that onActivityResult matches to tell a camera shot (111) from a gallery pick
     * (222).
     */
    private static final int REQUEST_CODE_CAMERA = 111;
    private static final int REQUEST_CODE_PHOTO = 222;
    private TextView zhenmianTexView;
    // 实景或施工
    private ImageView zhenmianImageView;
    // 一级
    private RadioGroupList streetOne;
    private Button submit;
    //故障说明
    private EditText comment;
    private PopupWindow popupWindow;
    /**
     * Fault type label, one of "标杆", "标志", "标线" or "其他"; it picks the reason list in initWhy and
     * the numeric "type" parameter in fault_report_do.
     */
    String style;
    private double mCurrentLat = 0.0;
    private double mCurrentLon = 0.0;
    /**
     * Server id of the uploaded recording after trimming; it stays null until an upload succeeds,
     * and while null no "voice" parameter is sent.
     */
    String mp3File;
    /**
     * Request code for the location permission; onRequestPermissionsResult only toasts when it is
     * refused.
     */
    private static final int BAIDU_READ_PHONE_STATE = 100;// 定位权限请求

    @Override
    protected void initViews() {
        // The type label decides both the preselected type button and which reason list initWhy
        // shows.
        style = getIntent().getStringExtra("style");
        ActionBar.setTitle(style+"故障信息");
        setBackAction();
        // Order matters: initView must find streetOne, submit and zhenmianImageView before
        // initListener uses them, and initDate must set typeLv and typeWhy before initListener
        // selects and parses them.
        initView();
        initDate();
        initListener();
    }

    @Override
    protected void onDestroy() {
        // Gives the voice view its own destroy callback before the activity's teardown runs.
        vv_voice.onDestroy();
        super.onDestroy();
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_report_fault;
    }

    private void initView() {
        comment = (EditText) findViewById(R.id.comment);
        // 故障类型选择
        streetOne = (RadioGroupList) findViewById(R.id.addressType);
        zhenmianTexView = (TextView) findViewById(R.id.zhenmianTextView);
        zhenmianImageView = (ImageView) findViewById(R.id.zhenmianImageView);
        submit = (Button) findViewById(R.id.submit);
    }

    /**
     * Severity label, which must match one of the button texts built in initListener, for example
     * "中", for rgl_lv.selected to find it.
     */
    private String typeLv = null;
    /**
     * Starts as the raw reason code string from the Intent; for "标杆" and "标志" initWhy replaces it
     * with the matching label text.
     */
    private String typeWhy = null;

    private void initDate() {

        // Every getStringExtra value may be null; org.json's put with a null value removes the
        // key, so fault_report_do's getString for that key then throws.
        try {
            jos = new JSONObject();
            jos.put("baidulat", getIntent().getStringExtra("baidulat"));
            jos.put("baidulon", getIntent().getStringExtra("baidulon"));
            jos.put("lat", getIntent().getStringExtra("lat"));
            jos.put("lon", getIntent().getStringExtra("lon"));
            jos.put("roadname", getIntent().getStringExtra("roadname"));
            typeLv = getIntent().getStringExtra("clazz");
            typeWhy = getIntent().getStringExtra("content");
            jos.put("otherid", getIntent().getStringExtra("otherid"));
            jos.put("poleid", getIntent().getStringExtra("poleid"));
            jos.put("signsid", getIntent().getStringExtra("signsid"));
            jos.put("faultid", getIntent().getStringExtra("faultid"));
        } catch (Exception e) {
        }
    }

    @BindView(R.id.sv_all)
    ScrollView sv_all;
    @BindView(R.id.vv_voice)
    VoiceView vv_voice;
    @BindView(R.id.iv_microphone)
    ImageView iv_microphone;
    private void initListener() {
        // 标记录音面板当前是否收起
        iv_microphone.setTag(true);
        vv_voice.setOnSaveListening(new VoiceView.OnSaveListening() {
            @Override
            public void onSaveListen(File file) {
                // A saved recording is uploaded at once, then the panel closes and page scrolling
                // is allowed again.
                upload_file_voice(file);
                vv_voice.hidden();
                iv_microphone.setTag(true);
                iv_microphone.setImageResource(R.mipmap.stop_recording);
                // Returning false hands touches back to the ScrollView so the page scrolls
                // normally.
                sv_all.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        return false;
                    }
                });
            }
        });
        iv_microphone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ((Boolean) view.getTag()) {
                    vv_voice.show();
                    iv_microphone.setTag(false);
                    iv_microphone.setImageResource(R.mipmap.start_recording);
                    // Returning true consumes every touch so the page cannot scroll while the
                    // recording panel is open.
                    sv_all.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent motionEvent) {
                            return true;
                        }
                    });
                } else {
                    vv_voice.hidden();
                    iv_microphone.setTag(true);
                    iv_microphone.setImageResource(R.mipmap.stop_recording);
                    sv_all.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent motionEvent) {
                            return false;
                        }
                    });
                }
            }
        });
        // Type buttons are built, preselected from style and then disabled, so the user sees the
        // type but cannot change it.
        List<String> sOne = new ArrayList<>();
        sOne.add("标杆");
        sOne.add("标志");
        sOne.add("标线");
        sOne.add("其他");
        streetOne.genrateRadioButton(sOne);
        streetOne.selected(style);
        streetOne.isEnabled(false);
        // Runs once here to fill the reason group for the preset type; the listener below reruns
        // it when the checked type changes.
        initWhy(style);
        streetOne.setOnRadioGroupListener(new RadioGroupList.OnRadioGroupListener() {

            @Override
            public void onCheckedChanged(RadioButton radioButton) {
                style = radioButton.getText().toString();
                initWhy(style);
            }
        });
        rgl_lv.setOnRadioGroupListener(new RadioGroupList.OnRadioGroupListener() {

            @Override
            public void onCheckedChanged(RadioButton radioButton) {
                typeLv = radioButton.getText().toString();
            }
        });
        rgl_why.setOnRadioGroupListener(new RadioGroupList.OnRadioGroupListener() {

            @Override
            public void onCheckedChanged(RadioButton radioButton) {
                typeWhy = radioButton.getText().toString();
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
        // Severity buttons are built after the listeners are attached, then preselected from the
        // Intent's "clazz" value and disabled.
        List<String> sa = new ArrayList<>();
        sa.add("低");
        sa.add("中");
        sa.add("高");
        sa.add("特高");
        rgl_lv.genrateRadioButton(sa);
        rgl_lv.selected(typeLv);
        rgl_lv.isEnabled(false);
    }

    @BindView(R.id.rgl_why)
    RadioGroupList rgl_why;

    @BindView(R.id.rgl_lv)
    RadioGroupList rgl_lv;

    @BindView(R.id.tv_why)
    View tv_why;
    //按故障类型显示故障原因选项
    private void initWhy(String style) {

        switch (style) {
            case "其他": {
                tv_why.setVisibility(View.GONE);
                rgl_why.setVisibility(View.GONE);
                break;
            }
            case "标线": {
                tv_why.setVisibility(View.GONE);
                rgl_why.setVisibility(View.GONE);
                break;
            }
            case "标杆": {
                tv_why.setVisibility(View.VISIBLE);
                rgl_why.setVisibility(View.VISIBLE);
                List<String> sa = new ArrayList<>();
                sa.addAll(StringUtils.getBenchmarkingGetBug());
                rgl_why.genrateRadioButton(sa);
                typeWhy = StringUtils.benchmarkingGetBug(Integer.parseInt(typeWhy));
                rgl_why.selected(typeWhy);
                rgl_why.isEnabled(false);
                break;
            }
            case "标志": {
                tv_why.setVisibility(View.VISIBLE);
                rgl_why.setVisibility(View.VISIBLE);
                List<String> setSigns = new ArrayList<>();
                setSigns.addAll(StringUtils.getSignbeanGetBug());
                rgl_why.genrateRadioButton(setSigns);
                typeWhy = StringUtils.signbeanGetBug(Integer.parseInt(typeWhy));
                rgl_why.selected(typeWhy);
                rgl_why.isEnabled(false);
                break;
            }
            default: {
                break;
            }
        }


    }

    /**
     * Final gate before uploading, run after the null check on paoramaPictrue; a false result
     * stops submission with a storage-failure toast.
     */
    private boolean saveImageToLocal() {
        if (paoramaPictrue != "0") {
            return true;
        } else {
            return false;

        }

    }


    /**
     * 弹出拍照/相册选择菜单
     */
    private void startPopupWindows() {

        // Opens the camera/album menu anchored to the bottom of the placeholder text view; its
        // item clicks go to acceptItemClick.
        popupWindow = new PopupWindows(ReviewSubmittedActivity.this,
                acceptItemClick);
        popupWindow.showAtLocation((View) findViewById(R.id.zhenmianTextView),
                Gravity.BOTTOM, 0, 0);
    }

    /**
     * Closes the menu first, then calls initTake(true) for the camera item and initTake(false) for
     * the album item; cancel only closes it.
     */
    private View.OnClickListener acceptItemClick = new View.OnClickListener() {
        public void onClick(View v) {
            popupWindow.dismiss();
            int i = v.getId();
            switch (i) {
                case R.id.toCamera:
                    initTake(true);

                    break;
                case R.id.toPicature: {

                    initTake(false);
                }
                break;
                case R.id.cancel:
                    popupWindow.dismiss();
                    break;
                default:
                    break;
            }

        }

    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Gallery result: the returned Uri is queried through the ContentResolver, the path from
        // its "_data" column goes through BitmapToFile.getFile, and the image replaces the
        // placeholder text. The cursor is closed whether or not it had a first row.
        if (requestCode == REQUEST_CODE_PHOTO
                && resultCode == Activity.RESULT_OK) {
            Uri uri = data.getData();
            ContentResolver resolver = getContentResolver();
            Cursor cursor = resolver.query(uri, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                paoramaPictrue = cursor
                        .getString(cursor.getColumnIndexOrThrow("_data"));
                paoramaPictrue = BitmapToFile.getFile(paoramaPictrue);
                Glide.with(baseActivity).load(paoramaPictrue).into(zhenmianImageView);
                zhenmianImageView.setVisibility(View.VISIBLE);
                zhenmianTexView.setVisibility(View.GONE);
                popupWindow.dismiss();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        // Camera result: the path comes from cameraFile instead of a returned Uri, and display
        // follows the same steps as the gallery branch.
        if (requestCode == REQUEST_CODE_CAMERA
                && resultCode == Activity.RESULT_OK) {

            paoramaPictrue = BitmapToFile.getFile(cameraFile);
            Glide.with(baseActivity).load(paoramaPictrue).into(zhenmianImageView);
            zhenmianImageView.setVisibility(View.VISIBLE);
            zhenmianTexView.setVisibility(View.GONE);
            popupWindow.dismiss();
        }
        //imagepicker
        if (resultCode == 1004 && data != null && requestCode == 1919) {
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            if (images != null) {
                takeSuccess(images.get(0).path);
            }
        }
    }

    private File cameraFile;

    /**
     * Stores the picked path and shows it; the null check lets this run when the popup menu was
     * never opened.
     */
    public void takeSuccess(String image) {
        paoramaPictrue = image;
        Glide.with(baseActivity).load(paoramaPictrue).into(zhenmianImageView);
        zhenmianImageView.setVisibility(View.VISIBLE);
        zhenmianTexView.setVisibility(View.GONE);
        if (popupWindow != null)
            popupWindow.dismiss();
    }

    /**
     * Local path of the chosen photo; it is null until one is picked, and while null submission is
     * refused.
     */
    private String paoramaPictrue;

    //权限申请结果的回调
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grant array also counts as refused; other request codes are passed on to the
        // voice view.
        if(requestCode == BAIDU_READ_PHONE_STATE){
            if (grantResults.length == 0 || grantResults[0] !=  PackageManager  .PERMISSION_GRANTED) {
                //如果没有获取权限，那么可以提示用户去设置界面--->应用权限开启权限
                Toast.makeText(getApplicationContext(), "获取位置权限失败，请手动开启", Toast.LENGTH_SHORT).show();
            }
        }else {
            if(vv_voice != null){
                vv_voice.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    /**
     * Uploads the recording as multipart field "fileUpload" named "1.mp3". A reply that means
     * logout closes the screen; otherwise "fileId" is read and any value shorter than 6 characters
     * asks for a retry.
     */
    private void upload_file_voice(File file) {

        OkHttpUtils.post()
                .addFile("fileUpload", "1.mp3", file)
                .url("http://roadfault.example:8087/upload/file.do")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                        Toast.makeText(baseActivity, "上传音频失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        if (response != null) {
                            if (LoginUtil.isLogOut(baseActivity, response)) {
                                finish();
                            } else {
                                try {
                                    JSONObject jos = new JSONObject(response);
                                    String s = jos.getString("fileId");
                                    if (StringUtils.isNotEmpty(s)) {
                                        if (s.length() < 6) {
                                            Toast.makeText(baseActivity, "请重试", Toast.LENGTH_SHORT).show();
                                            return;
                                        }
                                        mp3File = s;
                                        // Drops two characters from each end, e.g. a 9-character
                                        // id keeps characters 2 to 6; the length check above keeps
                                        // the result at 2 or more characters.
                                        mp3File = mp3File.substring(2, mp3File.length() - 2);

                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    // A reply that fails to parse leaves mp3File as it was.
                                    Toast.makeText(baseActivity, "上传音频失败", Toast.LENGTH_SHORT).show();
                                }
                            }

                        }

                    }
                });
    }

    private String signContent;

    /**
     * 判断发布条件
     */
    private void isMeetConditions() {
        if (StringUtils.isEmpty(style)) {
            Toast.makeText(ReviewSubmittedActivity.this, "请输入故障类型",
                    Toast.LENGTH_SHORT).show();
            return;
        }
        if (StringUtils.isEmpty(comment.getText().toString())) {
            Toast.makeText(ReviewSubmittedActivity.this, "请输入故障说明",
                    Toast.LENGTH_SHORT).show();
            return;
        }
        if (StringUtils.isEmpty(typeLv)) {
            Toast.makeText(ReviewSubmittedActivity.this, "请输入严重等级",
                    Toast.LENGTH_SHORT).show();
            return;
        }
        if (jos == null) {
            Toast.makeText(ReviewSubmittedActivity.this, "请返回之前的页面重试",
                    Toast.LENGTH_SHORT).show();
            return;
        }
        if (paoramaPictrue == null) {
            Toast.makeText(ReviewSubmittedActivity.this, "请拍摄施工文件",
                    Toast.LENGTH_SHORT).show();
            return;
        }
        if (!saveImageToLocal()) {
            Toast.makeText(ReviewSubmittedActivity.this, "图片储存失败",
                    Toast.LENGTH_SHORT).show();
            return;
        }
        showProgressDialog();
        Jiaotong_picture.upload_benchmark_image(baseActivity, paoramaPictrue, new Jiaotong_picture.PictureCallback() {
            @Override
            public void getInstance(ArrayList<String> picture) {
                // Only the first returned picture value is sent as "fpicture".
                fault_report_do(picture.get(0));
            }

            @Override
            public void failure() {
                dismisProgressDialog();
                Toast.makeText(ReviewSubmittedActivity.this, "上传图片失败", Toast.LENGTH_SHORT).show();
            }
        });


    }

    /**
     * 提交故障上报
     */
    private void fault_report_do(String picture) {
        // Sends status "3" with the fault id, location and road name from jos. If one of these
        // keys is missing, getString throws, the outer catch skips the remaining parameters, and
        // the request below is still sent with those already added.
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        try {
            postFormBuilder.addParams("status", "3");
            postFormBuilder.addParams("faultid", jos.getString("faultid"));
            postFormBuilder.addParams("baidulat", jos.getString("baidulat"));
            postFormBuilder.addParams("baidulon", jos.getString("baidulon"));
            postFormBuilder.addParams("lat", jos.getString("lat"));
            postFormBuilder.addParams("lon", jos.getString("lon"));
            postFormBuilder.addParams("roadname", jos.getString("roadname"));
            //缺少的编号单独忽略
            try {
                if (!"0".equals(jos.getString("poleid"))) {
                    postFormBuilder.addParams("poleid", jos.getString("poleid"));

                }
            } catch (Exception e) {
            }
            try {
                if (!"0".equals(jos.getString("signsid"))) {
                    postFormBuilder.addParams("signsid", jos.getString("signsid"));
                }
            } catch (Exception e) {
            }
            try {
                if (!"0".equals(jos.getString("otherid"))) {
                    postFormBuilder.addParams("otherid", jos.getString("otherid"));
                }
            } catch (Exception e) {
            }

            //1 标杆 2 标志 3 标线 4 其他
            switch (style) {
                case "标杆": {
                    postFormBuilder.addParams("type", "1");
                    break;
                }
                case "标志": {
                    postFormBuilder.addParams("type", "2");
                    break;
                }
                case "标线": {
                    postFormBuilder.addParams("type", "3");
                    break;
                }
                case "其他": {
                    postFormBuilder.addParams("type", "4");
                    break;
                }

            }
            // The reason is optional and sent only when set, while the severity label is always
            // sent through HanziFormatNum as "clazz".
            if (typeWhy != null) {
                postFormBuilder.addParams("content", "" + StringUtils.HanziFormatNum(typeWhy));
            }
            postFormBuilder.addParams("clazz", "" + StringUtils.HanziFormatNum(typeLv));
            postFormBuilder.addParams("exp", comment.getText().toString());
            postFormBuilder.addParams("fpicture", picture);
            postFormBuilder.addParams("appkey", LocationReadDataUtil.getAppkey(this));
            if (mp3File != null) {
                postFormBuilder.addParams("voice", mp3File);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        postFormBuilder.url("http://roadfault.example:8087/app/fault/report.do")
                .build()
                .execute(
                        new StringCallback() {

                            @Override
                            public void onError(Call arg0, Exception arg1,
                                                int arg2) {
                                dismisProgressDialog();
                                Toast.makeText(ReviewSubmittedActivity.this, "请检查资料",
                                        Toast.LENGTH_SHORT).show();

                            }

                            @Override
                            public void onResponse(String arg0, int arg1) {

                                // A reply that means logout closes the screen before any JSON is
                                // parsed.
                                if (LoginUtil.isLogOut(baseActivity, arg0)) {
                                    finish();
                                } else {
                                    try {
                                        JSONObject jsonObject = new JSONObject(arg0);
                                        // Status 0 means success and closes the screen; any other
                                        // status shows the server's "comment" text, and a reply
                                        // that fails to parse asks for a retry.
                                        if (Integer.parseInt(jsonObject
                                                .getString("status")) == 0) {
                                            Toast.makeText(baseActivity, "发布成功",
                                                    Toast.LENGTH_SHORT).show();
                                            finish();
                                        }else {
                                            String s = jsonObject.getString("comment");
                                            Toast.makeText(baseActivity, s, Toast.LENGTH_SHORT).show();
                                        }
                                    } catch (Exception e) {

                                        Toast.makeText(baseActivity, "请重试",
                                                Toast.LENGTH_SHORT).show();
                                    }

                                dismisProgressDialog();
                                }

                            }

                        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears any progress dialog still showing when the screen comes back to the front,
        // including one left by a submit that never got its callback.
        dismisProgressDialog();
    }
}
