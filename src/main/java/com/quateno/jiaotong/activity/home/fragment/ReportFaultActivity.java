/*
 * Lets the user file a fault report for one kind of road asset, chosen by the "style" intent
 * extra. The asset's location and id are copied from an intent extra into the jos JSON holder. The
 * screen shows a type-specific list of fault reasons and a severity list, takes a photo from the
 * camera or gallery, and can record and upload a voice clip. Submitting checks the form, uploads
 * the photo through Jiaotong_picture, then posts location, ids, type code, severity, reason, text,
 * picture path and voice id as form fields. Listeners and upload callbacks share state through the
 * fields style, typeLv, typeWhy, paoramaPictrue, mp3File and jos.
 */
package com.quateno.jiaotong.activity.home.fragment;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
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
import com.google.gson.Gson;
import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.activity.home.SupervisorBreakdownActivity;
import com.quateno.jiaotong.activity.loginhttp.LoginUtil;
import com.quateno.jiaotong.base.BaseActivity;
import com.quateno.jiaotong.http.Jiaotong_picture;
import com.quateno.jiaotong.jsonParsing.ParseHelper;
import com.quateno.jiaotong.model.BenchmarkSubmitModel;
import com.quateno.jiaotong.model.OtherAreaModel;
import com.quateno.jiaotong.model.PoleAreaModel;
import com.quateno.jiaotong.model.SignSubmitModel;
import com.quateno.jiaotong.model.SignsNewBean;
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

public class ReportFaultActivity extends BaseActivity {

    private EditText comment;
    private RadioGroupList streetOne;
    private String signContent;
    private Button submit;
    /**
     * File handed to BitmapToFile.getFile when a camera result comes back in onActivityResult.
     */
    private File cameraFile;
    private ImageView zhenmianImageView;
    /**
     * Path of the chosen picture. It is null until a camera, gallery or picker result sets it, and
     * isMeetConditions refuses to submit while it is null.
     */
    private String paoramaPictrue;
    private PopupWindow popupWindow;
    /**
     * Request code checked in onRequestPermissionsResult. Any other code is forwarded to the voice
     * view.
     */
    private static final int BAIDU_READ_PHONE_STATE = 100;
    /**
     * Compared with requestCode in onActivityResult to tell a camera result from a gallery pick.
     */
    private static final int REQUEST_CODE_CAMERA = 111;
    private static final int REQUEST_CODE_PHOTO = 222;
    private TextView zhenmianTexView;
    private double mCurrentLat = 0.0;
    private double mCurrentLon = 0.0;
    /**
     * Set to the clicked severity label by the rgl_lv listener. It is required before submitting.
     */
    private String typeLv = null;//严重等级
    /**
     * Set to the clicked reason label by the rgl_why listener. It is optional and sent as
     * "content" only when it is non-null.
     */
    private String typeWhy = null;//其他的原因
    @BindView(R.id.rgl_why)
    RadioGroupList rgl_why;
    @BindView(R.id.rgl_lv)
    RadioGroupList rgl_lv;
    @BindView(R.id.iv_microphone)
    ImageView iv_microphone;
    @BindView(R.id.vv_voice)
    VoiceView vv_voice;
    @BindView(R.id.tv_why)
    View tv_why;
    @BindView(R.id.sv_all)
    ScrollView sv_all;

    private BenchmarkSubmitModel benchmarkSubmitModel = new BenchmarkSubmitModel();
    private List<SignSubmitModel> signSubmitModels = new ArrayList<>();
    /**
     * Filled by initDate with the location fields and asset id that fault_report_do later reads
     * back by key.
     */
    private JSONObject jos = null;
    /**
     * Type label taken from the intent. It drives the switches in initDate, initWhy and
     * fault_report_do, so it must be one of the four labels built in initListener.
     */
    String style;

    @Override
    protected void initViews() {
        style = getIntent().getStringExtra("style");
        ActionBar.setTitle(style + "故障信息");
        setBackAction();
        // initView must run before initListener, because the listener setup calls streetOne,
        // zhenmianImageView and submit, which are assigned there.
        initView();
        initListener();
        initDate();
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_report_fault;
    }

    @Override
    protected void onDestroy() {
        // Lets the voice view release its own resources before the activity is torn down.
        vv_voice.onDestroy();
        super.onDestroy();
    }

    private void initListener() {
        // The tag holds the recording state as a Boolean: true means idle and false means
        // recording. The click handler casts it back, so it must be set before the first click.
        iv_microphone.setTag(true);
        // After a clip is saved, it is uploaded, and the microphone and scroll behaviour are put
        // back into the same idle state as a second click.
        vv_voice.setOnSaveListening(new VoiceView.OnSaveListening() {
            @Override
            public void onSaveListen(File softFileName) {
                upload_file_voice(softFileName);
                vv_voice.hidden();
                iv_microphone.setTag(true);
                iv_microphone.setImageResource(R.mipmap.stop_recording);
                // Returning false hands touch events back to the ScrollView, so scrolling works
                // again.
                sv_all.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return false;//不消耗,可以继续响应
                    }
                });
            }
        });
        iv_microphone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast relies on the tag always being a Boolean, as set at setup and in both
                // branches below.
                boolean flag = (boolean) (v.getTag());//true 是没说话,
                if (flag) {//没说话状态
                    vv_voice.show();
                    iv_microphone.setTag(false);
                    iv_microphone.setImageResource(R.mipmap.start_recording);
                    // Returning true consumes every touch, so the page cannot scroll while
                    // recording.
                    sv_all.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            return true;//消耗事件,录音时禁止滑动
                        }
                    });
                } else {
                    vv_voice.hidden();
                    iv_microphone.setTag(true);
                    iv_microphone.setImageResource(R.mipmap.stop_recording);
                    sv_all.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            return false;//不消耗,可以继续响应
                        }
                    });
                }
            }
        });


        // These labels must match the case labels in initWhy, initDate and fault_report_do
        // exactly. A label that matches no case leaves the type unset there.
        List<String> s = new ArrayList<>();
        s.add("标杆");
        s.add("标志");
        s.add("标线");
        s.add("其他");
        streetOne.genrateRadioButton(s);
        // The type is preselected from the intent and the group is disabled. The change listener
        // below would otherwise re-run initWhy with the new label.
        streetOne.selected(style);
        streetOne.isEnabled(false);

        initWhy(style);

        streetOne.setOnRadioGroupListener(new RadioGroupList.OnRadioGroupListener() {
            @Override
            public void onCheckedChanged(RadioButton button) {
                style = button.getText().toString();
                initWhy(style);
            }
        });
        rgl_lv.setOnRadioGroupListener(new RadioGroupList.OnRadioGroupListener() {
            @Override
            public void onCheckedChanged(RadioButton button) {
                typeLv = button.getText().toString();
            }
        });
        rgl_why.setOnRadioGroupListener(new RadioGroupList.OnRadioGroupListener() {
            @Override
            public void onCheckedChanged(RadioButton button) {
                typeWhy = button.getText().toString();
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
            public void onClick(View view) {
                isMeetConditions();

            }
        });

        // Severity labels. The chosen text is later converted by StringUtils.HanziFormatNum before
        // it is sent as "clazz".
        List<String> dat = new ArrayList<>();
        dat.add("低");
        dat.add("中");
        dat.add("高");
        dat.add("特高");
        rgl_lv.genrateRadioButton(dat);

    }

    /**
     * Picks which intent extra to parse from style and copies its coordinates, road name and id
     * into jos. On a JSONException the trace is printed and jos keeps whatever keys were put
     * before the failure.
     */
    private void initDate() {
        jos = new JSONObject();
        switch (style) {
            case "标杆":
                // The pole model arrives as a JSON string and is parsed into PoleAreaModel by
                // ParseHelper.
                String poleAreaModel = getIntent().getStringExtra("PoleAreaModel");
                PoleAreaModel newDevice;
                try {
                    newDevice = ParseHelper.getModel(new JSONObject(poleAreaModel), PoleAreaModel.class);
                    jos.put("baidulat", newDevice.baidulat);
                    jos.put("baidulon", newDevice.baidulon);
                    jos.put("lat", newDevice.lat);
                    jos.put("lon", newDevice.lon);
                    jos.put("poleid", newDevice.poleid);
                    jos.put("roadname", newDevice.roadname);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "标志":
                String poleAreaModel2 = getIntent().getStringExtra("SignAreaModel");
                String signsId = getIntent().getStringExtra("signsid");//标志ID
                // With no sign model in the intent, the pole model supplies the coordinates, and
                // the separate "signsid" extra supplies the id.
                if (poleAreaModel2 == null) {
                    String poleAreaModelda = getIntent().getStringExtra("PoleAreaModel");
                    try {
                        PoleAreaModel newDeviceda;
                        newDeviceda = ParseHelper.getModel(new JSONObject(poleAreaModelda), PoleAreaModel.class);
                        jos.put("baidulat", newDeviceda.baidulat);
                        jos.put("baidulon", newDeviceda.baidulon);
                        jos.put("lat", newDeviceda.lat);
                        jos.put("lon", newDeviceda.lon);
                        jos.put("signsid", signsId);
                        jos.put("roadname", newDeviceda.roadname);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // This break leaves the whole switch, so the else branch is never reached
                    // after the fallback.
                    break;
                } else {
                    try {
                        JSONObject signAreaModel = new JSONObject(poleAreaModel2);
                        // Gson maps the sign JSON onto ListBean. The coordinates and road name
                        // come from its nested pole object rather than from the sign itself.
                        SignsNewBean.SignsByAreaBean.ListBean listBean = new Gson().fromJson(poleAreaModel2,SignsNewBean.SignsByAreaBean.ListBean.class);
                        jos.put("baidulat", listBean.getPole().getBaidulat());
                        jos.put("baidulon", listBean.getPole().getBaidulon());
                        jos.put("lat", listBean.getPole().getLat());
                        jos.put("lon", listBean.getPole().getLon());
                        jos.put("signsid", signsId);
                        jos.put("roadname", listBean.getPole().getRoadname());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            // No location or id is copied for this type, so jos stays empty.
            case "标线": //不传id

                break;
            case "其他":
                // Other assets carry their own coordinates and an "otherid", which fault_report_do
                // sends as an optional id.
                String otherAreaModel = getIntent().getStringExtra("OtherAreaModel");
                OtherAreaModel newDevice1;
                try {
                    newDevice1 = ParseHelper.getModel(new JSONObject(otherAreaModel), OtherAreaModel.class);
                    jos.put("baidulat", newDevice1.baidulat);
                    jos.put("baidulon", newDevice1.baidulon);
                    jos.put("lat", newDevice1.lat);
                    jos.put("lon", newDevice1.lon);
                    jos.put("otherid", newDevice1.otherid);
                    jos.put("roadname", newDevice1.roadname);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
        }
    }


    private void initView() {
        comment = (EditText) findViewById(R.id.comment);
        streetOne = (RadioGroupList) findViewById(R.id.addressType);
        zhenmianTexView = (TextView) findViewById(R.id.zhenmianTextView);
        zhenmianImageView = (ImageView) findViewById(R.id.zhenmianImageView);

        submit = (Button) findViewById(R.id.submit);
    }

    /**
     * Only the 标杆 and 标志 types get a reason list, each from its own StringUtils list. The other
     * two hide both the label and the group, so typeWhy is normally left unset for them.
     */
    private void initWhy(String style) {
        //根据不同类型显示不同的故障原因
        switch (style) {
            case "标杆":
                tv_why.setVisibility(View.VISIBLE);
                rgl_why.setVisibility(View.VISIBLE);
                List<String> stringList = new ArrayList<>();
                stringList.addAll(StringUtils.getBenchmarkingGetBug());
                rgl_why.genrateRadioButton(stringList);
                break;
            case "标志":
                tv_why.setVisibility(View.VISIBLE);
                rgl_why.setVisibility(View.VISIBLE);
                List<String> stringList2 = new ArrayList<>();
                stringList2.addAll(StringUtils.getSignbeanGetBug());
                rgl_why.genrateRadioButton(stringList2);
                break;
            case "标线":
                tv_why.setVisibility(View.GONE);
                rgl_why.setVisibility(View.GONE);
                break;
            case "其他":
                tv_why.setVisibility(View.GONE);
                rgl_why.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Used by isMeetConditions as the last check before the picture is uploaded.
     */
    private boolean saveImageToLocal() {
        return paoramaPictrue != "0";
    }

    private void startPopupWindows() {
        // The popup's item clicks go to acceptItemClick. It is anchored at the bottom of the
        // window through zhenmianTextView.
        popupWindow = new PopupWindows(this, acceptItemClick);
        popupWindow.showAtLocation((View) findViewById(R.id.zhenmianTextView), Gravity.BOTTOM, 0, 0);
    }

    /**
     * The popup is dismissed first. Then the gallery item calls initTake(false) and the camera
     * item calls initTake(true).
     */
    private View.OnClickListener acceptItemClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            popupWindow.dismiss();
            switch (v.getId()) {
                case R.id.toPicature:
                    initTake(false);
                    break;
                case R.id.toCamera:
                    initTake(true);
                    break;
                case R.id.cancel:
                    popupWindow.dismiss();
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For a gallery pick, the content URI is queried and the DATA column gives the file path.
        // That path goes through BitmapToFile.getFile before the preview replaces the placeholder
        // text.
        if (requestCode == REQUEST_CODE_PHOTO && resultCode == RESULT_OK) {
            final Uri uri = data.getData();
            Cursor cr = getContentResolver().query(uri, null, null, null, null);
            if (cr != null && cr.moveToFirst()) {
                String path = cr.getString(cr.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA));
                paoramaPictrue = BitmapToFile.getFile(path);
                Glide.with(baseActivity).load(paoramaPictrue).into(zhenmianImageView);
                zhenmianImageView.setVisibility(View.VISIBLE);
                zhenmianTexView.setVisibility(View.GONE);
                popupWindow.dismiss();
            }
            // The cursor is closed even when moveToFirst found no row.
            if (cr != null) {
                cr.close();
            }
        }

        // The camera result carries no URI here. The picture is read from cameraFile instead.
        if (requestCode == REQUEST_CODE_CAMERA && resultCode == RESULT_OK) {
            paoramaPictrue = BitmapToFile.getFile(cameraFile);
            Glide.with(baseActivity).load(paoramaPictrue).into(zhenmianImageView);
            zhenmianImageView.setVisibility(View.VISIBLE);
            zhenmianTexView.setVisibility(View.GONE);
            popupWindow.dismiss();
        }
        List<ImageItem> select;
        // Results with result code 1004 and request code 1919 carry a list of ImageItem. Only the
        // first item's path is used.
        if (resultCode == 1004 && data != null && requestCode == 1919) {
            // 获取返回的图片列表
            select = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            // 显示第一张照片
            if (select != null) {
                takeSuccess(select.get(0).path);
            }
        }


    }

    /**
     * Sets the chosen picture and shows it in place of the placeholder text. The popup is
     * null-checked because this path can run without the popup ever being created.
     */
    public void takeSuccess(String picPath) {
        paoramaPictrue = picPath;
        Glide.with(baseActivity).load(paoramaPictrue).into(zhenmianImageView);
        zhenmianImageView.setVisibility(View.VISIBLE);
        zhenmianTexView.setVisibility(View.GONE);
        if (popupWindow != null)
            popupWindow.dismiss();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Codes other than the location one are handed to the voice view so it can react to its
        // own permission requests.
        if (requestCode != BAIDU_READ_PHONE_STATE) {
            if (vv_voice != null)
                vv_voice.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else {
            // 0 is PackageManager.PERMISSION_GRANTED, so any other first result means the
            // permission was refused.
            if (grantResults[0] != 0) {
                Toast.makeText(getApplicationContext(), "获取位置权限失败，请手动开启", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Server id of the uploaded clip, trimmed. It stays null until an upload succeeds, and "voice"
     * is only sent when it is set.
     */
    String mp3File;


    private void upload_file_voice(File softFileName) {

        // Sends the recorded file as a multipart field named "fileUpload" with the file name
        // "1.mp3".
        OkHttpUtils.post()
                .addFile("fileUpload", "1.mp3", softFileName)
                .url("http://fault-api.example:8087/upload/file.do")
                .build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(baseActivity, "上传音频失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                if (response != null) {
                    // If LoginUtil.isLogOut reports a logged-out response, the screen closes
                    // instead of parsing.
                    if (LoginUtil.isLogOut(baseActivity, response))
                        finish();
                    else
                        try {
                            JSONObject object1 = new JSONObject(response);
                            String fileId = object1.getString("fileId");
                            if (StringUtils.isNotEmpty(fileId)) {
                                // Ids shorter than 6 characters are rejected. Otherwise two
                                // characters are cut from each end: a 10-character id keeps
                                // substring(2, 8), which is 6 characters.
                                if (fileId.length()<6){
                                    Toast.makeText(baseActivity, "请重试", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                mp3File = fileId.substring(2, fileId.length()-2);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(baseActivity, "上传音频失败", Toast.LENGTH_SHORT).show();
                        }
                }
            }
        });
    }

    //检测所有条件
    private void isMeetConditions() {

        // Checks run in this order: type, description, severity, location data, picture, picture
        // check. The first failure shows a toast and stops, so the progress dialog is shown only
        // when every check passes.
        if (StringUtils.isEmpty(style)) {
            Toast.makeText(this, "请输入故障类型", Toast.LENGTH_SHORT).show();
            return;
        } else if (StringUtils.isEmpty(comment.getText().toString())) {
            Toast.makeText(this, "请输入故障说明", Toast.LENGTH_SHORT).show();
            return;
        } else if (StringUtils.isEmpty(typeLv)) {
            Toast.makeText(this, "请输入严重等级", Toast.LENGTH_SHORT).show();
            return;
        } else if (jos == null) {
            Toast.makeText(this, "请返回之前的页面重试", Toast.LENGTH_SHORT).show();
            return;
        } else if (paoramaPictrue == null) {
            Toast.makeText(this, "请拍摄施工文件", Toast.LENGTH_SHORT).show();
            return;
        } else if (!saveImageToLocal()) {
            Toast.makeText(this, "图片储存失败", Toast.LENGTH_SHORT).show();
            return;
        }

        showProgressDialog();

        // The upload is asynchronous. On success only the first returned path is passed on, and on
        // failure the dialog is closed here because nothing else will close it.
        Jiaotong_picture.upload_benchmark_image(baseActivity, paoramaPictrue, new Jiaotong_picture.PictureCallback() {
            @Override
            public void getInstance(ArrayList<String> path) {
                fault_report_do(path.get(0));
            }

            @Override
            public void failure() {
                dismisProgressDialog();
                Toast.makeText(baseActivity, "上传图片失败", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Builds the form parameters, together with a local JSONObject that mirrors them. The local
     * jos shadows the field, so this.jos is the source of the location data.
     */
    private void fault_report_do(String path) {
        JSONObject jos_main = new JSONObject();
        JSONObject jos = new JSONObject();
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        try {
            jos_main.put("appkey", LocationReadDataUtil.getAppkey(this));
            // The five location keys are required: getString throws JSONException when a key is
            // missing. That is caught below, which closes the dialog, shows a toast and returns
            // without posting.
            postFormBuilder.addParams("baidulat", this.jos.getString("baidulat"));
            postFormBuilder.addParams("status", "0");
            jos.put("baidulat", this.jos.getString("baidulat"));
            postFormBuilder.addParams("baidulon", this.jos.getString("baidulon"));
            jos.put("baidulon", this.jos.getString("baidulon"));
            postFormBuilder.addParams("lat", this.jos.getString("lat"));
            jos.put("lat", this.jos.getString("lat"));
            postFormBuilder.addParams("lon", this.jos.getString("lon"));
            jos.put("lon", this.jos.getString("lon"));
            postFormBuilder.addParams("roadname", this.jos.getString("roadname"));
            jos.put("roadname", this.jos.getString("roadname"));

            // Each id sits in its own try, so a missing key is silently skipped. Only the id that
            // initDate stored for this type is sent.
            try {
                jos.put("poleid", this.jos.getString("poleid"));
                postFormBuilder.addParams("poleid", this.jos.getString("poleid"));
            } catch (Exception e) {
            }

            try {
                jos.put("signsid", this.jos.getString("signsid"));
                postFormBuilder.addParams("signsid", this.jos.getString("signsid"));
            } catch (Exception e) {

            }

            try {
                jos.put("otherid", this.jos.getString("otherid"));
                postFormBuilder.addParams("otherid", this.jos.getString("otherid"));
            } catch (Exception e) {

            }

            // Maps the type label to the server's type code, 1 to 4, in the same order as the
            // labels in initListener.
            switch (style) {
                case "标杆":
                    jos.put("type", "1");
                    postFormBuilder.addParams("type", "1");
                    break;
                case "标志":
                    jos.put("type", "2");
                    postFormBuilder.addParams("type", "2");
                    break;
                case "标线":
                    jos.put("type", "3");
                    postFormBuilder.addParams("type", "3");
                    break;
                case "其他":
                    jos.put("type", "4");
                    postFormBuilder.addParams("type", "4");
                    break;
            }
            if (typeWhy != null) {
                jos.put("content", StringUtils.HanziFormatNum(typeWhy) + "");
                postFormBuilder.addParams("content", StringUtils.HanziFormatNum(typeWhy) + "");
            }
            // Severity is always sent, since isMeetConditions has already required typeLv.
            jos.put("clazz", StringUtils.HanziFormatNum(typeLv));
            postFormBuilder.addParams("clazz", StringUtils.HanziFormatNum(typeLv) + "");
            jos.put("exp", comment.getText().toString());
            postFormBuilder.addParams("exp", comment.getText().toString());

            jos.put("fpicture", path);
            postFormBuilder.addParams("fpicture", path);

            jos.put("appkey", LocationReadDataUtil.getAppkey(this));//用户key
            postFormBuilder.addParams("appkey", LocationReadDataUtil.getAppkey(this));
            // Voice is attached only if a clip upload has already finished and set mp3File.
            if(mp3File!=null){
                postFormBuilder.addParams("voice", this.mp3File);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            dismisProgressDialog();
            Toast.makeText(ReportFaultActivity.this, "请检查资料", Toast.LENGTH_SHORT).show();
            return;
        }
        String s = jos.toString();

        // A response status of "0" means success: a toast is shown and SupervisorBreakdownActivity
        // is opened. Any other status shows the server's "comment" text, and parse errors ask the
        // user to retry.
        postFormBuilder.url("http://fault-api.example:8087/app/fault/report.do")
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismisProgressDialog();
                        Toast.makeText(ReportFaultActivity.this, "请检查资料", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The logout branch returns before the dismisProgressDialog call at the
                        // end of this method.
                        if (LoginUtil.isLogOut(baseActivity, response)) {
                            finish();
                            return;
                        } else {
                            try {
                                JSONObject object2 = new JSONObject(response);
                                String succ = object2.getString("status");
                                int st = Integer.parseInt(succ);
                                if (st == 0) {
                                    Toast.makeText(baseActivity, "发布成功", Toast.LENGTH_SHORT).show();
                                    Intent intent1 = new Intent(baseActivity, SupervisorBreakdownActivity.class);
                                    startActivity(intent1);
                                } else {
                                    String message = object2.getString("comment");
                                    Toast.makeText(baseActivity, message, Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                Toast.makeText(baseActivity, "请重试", Toast.LENGTH_SHORT).show();
                            }
                        }
                        dismisProgressDialog();
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes any progress dialog still showing when the screen comes back to the foreground.
        dismisProgressDialog();
    }
}
