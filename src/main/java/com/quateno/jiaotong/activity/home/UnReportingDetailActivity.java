/*
 * Shows one not-yet-reported fault from the review list and lets the reviewer call the reporter,
 * play a voice note, enlarge the photo and submit a verdict. initViews runs initData, then
 * getDetailData, then initListener. initData reads the intent's type (1 to 4), which picks one of
 * four beans to fill the text fields, and it starts downloading the voice file. getDetailData then
 * fetches the reporter's name, phone and photo by fault id. The phone and the downloaded file
 * arrive through async callbacks and are read later by the click handlers. taskAudit posts the
 * reviewer's opinion with status 10 from the pass button, or status 2 or 3 from the popup, and
 * closes the screen when the server responds.
 */
package com.quateno.jiaotong.activity.home;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.base.BaseActivity;
import com.quateno.jiaotong.http.MyCallBack;
import com.quateno.jiaotong.model.FaultReportModel;
import com.quateno.jiaotong.util.LocationReadDataUtil;
import com.quateno.jiaotong.util.MyProgressDialog;
import com.quateno.jiaotong.util.PopupWindows;
import com.quateno.jiaotong.util.StringUtils;
import com.quateno.jiaotong.widget.ActionBar;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 故障上报审核   里面   未上报    的详情
 */
public class UnReportingDetailActivity extends BaseActivity {
    /**
     * Prefix for the detail and verify endpoints and for the relative voice and picture paths the
     * server returns.
     */
    private static final String BASE_URL = "http://fault-server.example:8087/";

    @BindView(R.id.roadName)
    TextView roadName;  //任务标题
    @BindView(R.id.report_time)
    TextView report_time; // 上报时间
    @BindView(R.id.create_people)
    TextView create_people;  //姓名
    @BindView(R.id.faults_type)
    TextView faults_type;  //故障类型
    @BindView(R.id.contact)
    TextView contact;  //电话号码
    @BindView(R.id.faults_degree)
    TextView faults_degree;  //道路等级
    @BindView(R.id.fault_explain)
    TextView fault_explain;  //故障说明
    @BindView(R.id.click_replay)
    TextView click_replay;  //播放声音
    @BindView(R.id.fault_photo)
    ImageView fault_photo;  //故障图片
    @BindView(R.id.pass)
    TextView pass;  //审核通过
    @BindView(R.id.refuse)
    TextView refuse;  //驳回，弹出选择窗
    @BindView(R.id.et_content)
    EditText et_content;  //审核意见
    @BindView(R.id.iv_type)
    ImageView iv_type;
    @BindView(R.id.ll_voice)
    View  ll_voice;  //音频部分
    @BindView(R.id.picture_all)
    ImageView picture_all;
    private PopupWindows popupWindow;  //弹窗
    private Context mContext;  //上下文
    /**
     * Bean for type 1. Like the other three beans, it comes from the intent extras and is null
     * when that extra is absent.
     */
    private FaultReportModel.ListBean listData;  // 列表数据
    private String phone;  //电话号码
    /**
     * Bean for type 3.
     */
    private FaultReportModel.ListBean signData;  //标志数据
    /**
     * Bean for type 2.
     */
    private FaultReportModel.ListBean lineData;  //线数据
    /**
     * Bean for type 4.
     */
    private FaultReportModel.ListBean otherData;  //其他数据
    /**
     * Chooses which bean supplies the display text and the faultid: 1 list, 2 line, 3 sign, 4
     * other. Any other value fills no fields and sends no faultid.
     */
    private int type;  //任务类型
    /**
     * Holds the server-relative path first, then the full URL once BASE_URL has been prepended.
     */
    private String voice;   // 音频地址   可以通过网络把它 下载下来   并播放
    /**
     * Set only when the download succeeds; the play handler treats null as no audio.
     */
    private File fileVoid;  //语音文件
    /**
     * Created on the first play tap and reused after that; released in onDestroy.
     */
    MediaPlayer mPlayer;
    /**
     * Dismissed in both download callbacks.
     */
    private MyProgressDialog show;   // 音频等待。。。。。。

    //弹出item具体点击事件
    private View.OnClickListener acceptItemClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The popup closes before auditing, so it is already gone when taskAudit rejects an
            // empty opinion.
            popupWindow.dismiss();
            // Both popup choices send the reject statuses 2 and 3 with the same opinion text;
            // cancel only closes the popup.
            switch (v.getId()) {
                case R.id.toCamera:  //审核状态 2
                    taskAudit(2);
                    break;
                case R.id.toPicature:  //审核状态 3
                    taskAudit(3);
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
    protected int setContentViewId() {
        return R.layout.activity_un_reporting_detail;
    }

    @Override
    protected void initViews() {
        ActionBar.setTitle("故障上报审核");
        setBackAction();
        // mContext must be set before initData and getDetailData, which use it for the progress
        // dialog, the appkey and the request callback.
        mContext = this;
        // initData must run first because getDetailData reads type and the bean that type selects.
        initData();
        getDetailData();
        initListener();
    }

    private void initData() {
        // Defaults to 0 when the extra is missing, and 0 matches none of the branches below.
        type = getIntent().getIntExtra("type", 0);
        // Only the bean that matches type is dereferenced below, so the other extras may be
        // absent.
        listData = (FaultReportModel.ListBean) getIntent().getExtras().getSerializable("listData");
        signData = (FaultReportModel.ListBean) getIntent().getExtras().getSerializable("signData");
        otherData = (FaultReportModel.ListBean) getIntent().getExtras().getSerializable("otherData");
        lineData = (FaultReportModel.ListBean) getIntent().getExtras().getSerializable("lineData");
        // Fault type codes map to labels: 1 and 2 to the pole and sign labels, 3 to marking, 4 or
        // 5 to other. An unknown code leaves the label empty, and in this branch it also leaves
        // iv_type unchanged.
        if (type == 1) {
            roadName.setText(listData.getRoadname());
            // utime goes through Long.valueOf, so a non-numeric value throws NumberFormatException
            // here.
            report_time.setText(StringUtils.milToSampleTime(Long.valueOf(listData.getUtime()), "yyyy-MM-dd HH:mm:ss"));
            String aClass = StringUtils.getClazz(listData.getClazz());
            faults_degree.setText(aClass);
            String  type1 = "";
            if (listData.getType()==1){
                type1 ="标杆故障";
                iv_type.setImageResource(R.mipmap.biaozhi);
            }   else if (listData.getType()==2){
                type1 ="标志故障";
                iv_type.setImageResource(R.mipmap.biaozhi);
            }else if(listData.getType()==4||listData.getType()==5){
                type1 ="其他故障"; iv_type.setImageResource(R.mipmap.yingjinggai);
            }  else if (listData.getType()==3){
                type1 ="标线故障";  iv_type.setImageResource(R.mipmap.biaoxian);
            }
            faults_type.setText(type1);
            fault_explain.setText(listData.getExp());
        } else if (type == 2) {
            roadName.setText(lineData.getRoadname());
            report_time.setText(StringUtils.milToSampleTime(Long.valueOf(lineData.getUtime()), "yyyy-MM-dd HH:mm:ss"));
            String aClass = StringUtils.getClazz(lineData.getClazz());
            faults_degree.setText(aClass);
            String  type1 = "";
            if (lineData.getType()==1){
                type1 ="标杆故障";
            }   else if (lineData.getType()==2){
                type1 ="标志故障";
            }else if(lineData.getType()==4||lineData.getType()==5){
                type1 ="其他故障";
            }  else if (lineData.getType()==3){
                type1 ="标线故障";
            }
            faults_type.setText(type1);
            fault_explain.setText(lineData.getExp());
            // For types 2 to 4 the icon is fixed per list, not chosen by the fault type code.
            iv_type.setImageResource(R.mipmap.biaoxian);
        } else if (type == 3) {
            roadName.setText(signData.getRoadname());
            report_time.setText(StringUtils.milToSampleTime(Long.valueOf(signData.getUtime()), "yyyy-MM-dd HH:mm:ss"));
            String aClass = StringUtils.getClazz(signData.getClazz());
            faults_degree.setText(aClass);
            String  type1 = "";
            if (signData.getType()==1){
                type1 ="标杆故障";
            }   else if (signData.getType()==2){
                type1 ="标志故障";
            }else if(signData.getType()==4||signData.getType()==5){
                type1 ="其他故障";
            }  else if (signData.getType()==3){
                type1 ="标线故障";
            }
            faults_type.setText(type1);
            fault_explain.setText(signData.getExp());
            iv_type.setImageResource(R.mipmap.biaozhi);
        } else if (type == 4) {
            roadName.setText(otherData.getRoadname());
            report_time.setText(StringUtils.milToSampleTime(Long.valueOf(otherData.getUtime()), "yyyy-MM-dd HH:mm:ss"));
            String aClass = StringUtils.getClazz(otherData.getClazz());
            faults_degree.setText(aClass);
            String  type1 = "";
            if (otherData.getType()==1){
                type1 ="标杆故障";
            }   else if (otherData.getType()==2){
                type1 ="标志故障";
            }else if(otherData.getType()==4||otherData.getType()==5){
                type1 ="其他故障";
            }  else if (otherData.getType()==3){
                type1 ="标线故障";
            }
            faults_type.setText(type1);
            fault_explain.setText(otherData.getExp());
            iv_type.setImageResource(R.mipmap.yingjinggai);
        }
        // The voice path comes from the first non-null bean in the order line, list, other, sign,
        // not from the bean that type selects.
        if (lineData != null) {
            voice = lineData.getVoice();
        } else if (listData != null) {
            voice = listData.getVoice();
        } else if (otherData != null) {
            voice = otherData.getVoice();
        } else if (signData != null) {
            voice = signData.getVoice();
        }
        // When there is no voice path, the audio section is hidden and nothing is downloaded.
        if (StringUtils.isNotEmpty(voice)) {
            ll_voice.setVisibility(View.VISIBLE);
            // For example, a path "v/1.mp3" becomes BASE_URL followed by "v/1.mp3".
            voice = BASE_URL + voice;
            //              开启等待框
            show = MyProgressDialog.show(mContext, "准备音频中。。。");
            // Saves under one fixed name in the external storage root, so each opening of this
            // screen overwrites the previous file.
            OkHttpUtils.get()
                    .url(voice)
                    .build()
                    .execute(new FileCallBack(Environment.getExternalStorageDirectory().getAbsolutePath(), "mpe.mp3") {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.e("Tag", "onError :" + e.getMessage());

                            Toast.makeText(baseActivity, "音频下载失败", Toast.LENGTH_SHORT).show();
                            show.dismiss();
                        }

                        @Override
                        public void onResponse(File response, int id) {
                            // Playback works only after this point; earlier taps show the no-audio
                            // toast.
                            fileVoid = response;
                            //                   关闭等待框
                            show.dismiss();
                        }
                    });
        } else {
            ll_voice.setVisibility(View.GONE);
        }
    }

    /**
     * 获取故障详情：电话号码、姓名和故障图片
     */
    private void getDetailData() {
        // Posts the appkey and the selected bean's faultid; the response supplies the fields that
        // the list beans lack.
        PostFormBuilder post = OkHttpUtils.post();
        post.url(BASE_URL + "app/fault/detail.do")
                .addParams("appkey",LocationReadDataUtil.getAppkey(mContext));
        if (type == 1) {
            // The empty-string concatenation turns the numeric id into a form parameter.
            post.addParams("faultid", listData.getFaultid() + "");
        } else if (type == 2) {
            post.addParams("faultid", lineData.getFaultid() + "");
        }else if(type == 3){
            post.addParams("faultid", signData.getFaultid() + "");
        }else if(type == 4){
            post.addParams("faultid", otherData.getFaultid() + "");
        }
        post.build().execute(new MyCallBack(mContext) {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast("网络异常");
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    // Expects a "fault" object with "fpicture", plus top-level "phone" and "name".
                    // A missing key throws JSONException part way, and fields set before it stay
                    // set, so a missing picture also leaves phone and name unset.
                    JSONObject obj = new JSONObject(response);
                    String  fault = obj.getJSONObject("fault").getString("fpicture");
                    phone = obj.getString("phone");
                    String  name = obj.getString("name");
                    create_people.setText(name);
                    // Both views load the same picture: fault_photo inline, and picture_all as the
                    // overlay that the click handlers show and hide.
                    Glide.with(mContext).load(BASE_URL+fault).into(fault_photo);
                    Glide.with(mContext).load(BASE_URL+fault).into(picture_all);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initListener() {
        // Confirms before dialing; phone is whatever getDetailData last stored.
        contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(baseActivity)
                        .setTitle("系统提示")
                        .setMessage("确定拨打电话？ " + phone)
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // ACTION_CALL dials directly and needs the CALL_PHONE permission checked
                        // below.
                        Intent intent = new Intent(Intent.ACTION_CALL,
                                Uri.parse("tel:" + phone));
                        // Without the permission this tap only requests it (request code 1) and
                        // returns without starting the call.
                        if (ActivityCompat.checkSelfPermission(mContext, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(UnReportingDetailActivity.this, new String[]{android.Manifest.permission.CALL_PHONE}, 1);
                            return;
                        }
                        startActivity(intent);
                    }
                }).show();

            }
        });

        /**
         * 播放音频
         */
        click_replay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Null means the download is still running or has failed.
                if (fileVoid == null) {
                    Toast.makeText(baseActivity, "无音频文件", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    // The player is built and prepared synchronously only once; later taps reuse
                    // it.
                    if (mPlayer == null) {
                        mPlayer = new MediaPlayer();
                        mPlayer.setDataSource(fileVoid.getPath());
                        mPlayer.prepare();
                    }
                    // Start is skipped while audio is playing, so repeated taps do not restart it;
                    // after playback ends, start plays it again.
                    if (!mPlayer.isPlaying()) {
                        mPlayer.start();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // Release and reset to null so the next tap builds a fresh player.
                    mPlayer.release();
                    mPlayer = null;
                }
            }
        });
         /*
          审核通过，状态 10
          */
        pass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Status 10 is the approve outcome; it needs the same non-empty opinion as the
                // reject statuses.
                taskAudit(10);
            }
        });
        /*
          弹出选择窗
         */
        refuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPopupWindows();
            }
        });
        /*
           本页面故障图片点击事件
         */
        fault_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Tapping the thumbnail shows the full picture, and tapping the full picture hides
               // it again.
               picture_all.setVisibility(View.VISIBLE);
            }
        });

        picture_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picture_all.setVisibility(View.GONE);
            }
        });
    }
    /*
       提交审核结果的网络请求
     */
    private void taskAudit(int type) {
        // The opinion is trimmed, so whitespace alone counts as empty and no request is sent.
        String content = et_content.getText().toString().trim();
        if (StringUtils.isEmpty(content)) {
            showToast("审核意见不能为空");
            return;
        }
        PostFormBuilder post = OkHttpUtils.post();
        post.url(BASE_URL + "app/fault/verify.do")
                .addParams("appkey",LocationReadDataUtil.getAppkey(mContext));
        // this.type is the list selector; the parameter type is the audit status sent to the
        // server.
        if (this.type == 1) {
            post.addParams("faultid", listData.getFaultid() + "");
        } else if (this.type == 2) {
            post.addParams("faultid", lineData.getFaultid() + "");
        }else if (this.type == 3) {
            post.addParams("faultid", signData.getFaultid() + "");
        }else if (this.type == 4) {
            post.addParams("faultid", otherData.getFaultid() + "");
        }
        // For example, approving with "ok" sends message=ok and status=10.
        post.addParams("message", content).addParams("status", type+"");
        post.build().execute(new MyCallBack(mContext) {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast(e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                // The screen closes on any response, whatever its content.
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Frees the player if play was ever tapped.
        if (mPlayer != null) mPlayer.release();
        super.onDestroy();
    }

    //弹出自定义窗体
    private void startPopupWindows() {
        // A new popup is built on each tap, with acceptItemClick handling its items.
        popupWindow = new PopupWindows(this, acceptItemClick);
        // The pass view only provides the window token; the popup is placed at the bottom of the
        // screen.
        popupWindow.showAtLocation((View) this.findViewById(R.id.pass),
                Gravity.BOTTOM, 0, 0);
        popupWindow.setTest("无需上报",
                "重新上报");
    }
}
