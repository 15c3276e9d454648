/*
 * Shows one reported road fault for review and lets the signed-in role act on it. The fault
 * arrives as a serialized item in the launching intent, chosen by the integer "type" extra.
 * initData fills the screen from it and sets which controls the stored role sees. getDetailData
 * then fetches the reporter's name, phone and picture paths from the server, and initListener
 * wires calling, voice playback, photo zoom and the pass button. Pass either posts an audit status
 * through taskAudit or, for role 6, hands the fault's ids and coordinates to
 * ReviewSubmittedActivity through jump; listData, role, clazz, childType and the child ids are set
 * in initData and read by these later steps.
 */
package com.quateno.jiaotong.activity.home;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.activity.home.fragment.ReviewSubmittedActivity;
import com.quateno.jiaotong.base.BaseActivity;
import com.quateno.jiaotong.http.MyCallBack;
import com.quateno.jiaotong.http.SPUtils;
import com.quateno.jiaotong.model.FaultReportModel;
import com.quateno.jiaotong.util.LocationReadDataUtil;
import com.quateno.jiaotong.util.MyProgressDialog;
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

public class FailureAuditFailureSonActivity extends BaseActivity {

    @BindView(R.id.roadName)
    TextView roadName;
    @BindView(R.id.report_time)
    TextView report_time;
    @BindView(R.id.create_people)
    TextView create_people;
    @BindView(R.id.faults_type)
    TextView faults_type;
    @BindView(R.id.contact)
    TextView contact;
    @BindView(R.id.faults_degree)
    TextView faults_degree;
    @BindView(R.id.fault_explain)
    TextView fault_explain;
    @BindView(R.id.click_replay)
    TextView click_replay;
    @BindView(R.id.fault_photo)
    ImageView fault_photo;
    @BindView(R.id.pass)
    TextView pass;
    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.iv_type)
    ImageView iv_type;
    @BindView(R.id.originally_photo)
    ImageView originally_photo;
    @BindView(R.id.ll_voice)
    View ll_voice;
    @BindView(R.id.shenhe_content)
    TextView shenhe_content;
    @BindView(R.id.picture_all)
    ImageView picture_all;
    /**
     * Holds the downloaded voice recording; it stays null until the download succeeds, and the
     * replay button checks it before playing.
     */
    private File fileVoid; // 音频
    /**
     * Created on the first replay tap and reused after that; onDestroy releases it.
     */
    MediaPlayer mPlayer;
    /**
     * Starts as the relative path from the fault and becomes the full download URL once the server
     * base is prefixed in initData.
     */
    private String voice; // 录音路径
    /**
     * The fault shown on this screen; getDetailData, taskAudit and jump all read it, so initData
     * must set it first.
     */
    private FaultReportModel.ListBean listData;
    private Context mContext; // 上下文
    @BindView(R.id.et_content_ll)
    LinearLayout et_content_ll;

    /**
     * Read from stored preferences in initData; it decides which controls show, which review
     * message is displayed, what pass does and which parameter name carries the opinion.
     */
    private int role = 1; // 1维护公司 3维护公司负责人 4局长 5代局长 6总承包公司 7总承包公司经理
    private MyProgressDialog show;
    /**
     * Filled in initData from the numeric severity level and forwarded by jump.
     */
    String clazz = ""; // 故障程度
    /**
     * Filled from the detail response; until it arrives the value is empty, so an early tap on a
     * photo loads only the server base.
     */
    String fp = ""; // 故障图片
    String op = ""; // 原迹图片
    private String phone; // 上报人电话
    /**
     * Any unlisted value, including the default 0, leaves the header fields unfilled.
     */
    private int type; // 数据来源：1 列表 2 标线 3 标志 4 其他

    /**
     * Copied from the fault's type code; jump maps it to the style label.
     */
    private int childType = 1; //故障类别
    /**
     * Related ids and content code copied from the fault; jump forwards them as strings.
     */
    private int childOtherid = 0, childPoleid = 0, childSignsid = 0, childContent = 0;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_failure_audit_failure_son;
    }

    /**
     * The order matters: initData sets listData and role, which getDetailData needs for the fault
     * id and the handlers from initListener read.
     */
    @Override
    protected void initViews() {
        ActionBar.setTitle("故障上报审核");
        setBackAction();
        mContext = this;
        initData();
        getDetailData();
        initListener();
    }

    /**
     * Picks the fault from the intent, fills the header fields, sets role-based visibility, starts
     * the voice download and shows the review message for the role.
     */
    private void initData() {
        type = getIntent().getIntExtra("type", 0);
        // This is the default read. For types 1 to 4 it is replaced by the extra named for that
        // source, so for any other type the fields below stay unfilled but later steps still use
        // this object.
        listData = (FaultReportModel.ListBean) getIntent().getExtras().getSerializable("listData");
        if (type == 1) {
            listData = (FaultReportModel.ListBean) getIntent().getExtras().getSerializable("listData");
            roadName.setText(listData.getRoadname());
            // The update time is parsed as epoch milliseconds and shown to the second.
            report_time.setText(StringUtils.milToSampleTime(Long.valueOf(listData.getUtime()), "yyyy-MM-dd HH:mm:ss"));
            childOtherid = listData.getOtherid();
            childPoleid = listData.getPoleid();
            childSignsid = listData.getSignsid();
            childContent = listData.getContent();
            // Severity 1, 2 and 3 map to low, medium and high; any other value, including 0, falls
            // to the highest label.
            if (listData.getClazz() == 1) {
                clazz = "低";
            } else if (listData.getClazz() == 2) {
                clazz = "中";
            } else if (listData.getClazz() == 3) {
                clazz = "高";
            } else {
                clazz = "特高";
            }
            faults_degree.setText(clazz);
            String cla = "";
            childType = listData.getType();
            // Fault type 1 or 2 gets the sign icon, 4 or 5 the other-fault icon and 3 the line
            // icon; an unmatched type leaves the label empty and the icon unchanged.
            if (listData.getType() == 1) {
                cla = "标杆故障";
                iv_type.setImageResource(R.mipmap.biaozhi);
            } else if (listData.getType() == 2) {
                cla = "标志故障";
                iv_type.setImageResource(R.mipmap.biaozhi);
            } else if (listData.getType() == 4|| listData.getType() == 5) {
                cla = "其他故障";
                iv_type.setImageResource(R.mipmap.yingjinggai);
            } else if (listData.getType() == 3) {
                cla = "标线故障";
                iv_type.setImageResource(R.mipmap.biaoxian);
            }
            faults_type.setText(cla);
            fault_explain.setText(listData.getExp());
        } else if (type == 2) {
            // Same fill as above, but from the line-source extra; here the icon is fixed to the
            // line image whatever the fault type.
            listData = (FaultReportModel.ListBean) getIntent().getExtras().getSerializable("lineData");
            roadName.setText(listData.getRoadname());
            report_time.setText(StringUtils.milToSampleTime(Long.valueOf(listData.getUtime()), "yyyy-MM-dd HH:mm:ss"));
            childOtherid = listData.getOtherid();
            childPoleid = listData.getPoleid();
            childSignsid = listData.getSignsid();
            childContent = listData.getContent();
            if (listData.getClazz() == 1) {
                clazz = "低";
            } else if (listData.getClazz() == 2) {
                clazz = "中";
            } else if (listData.getClazz() == 3) {
                clazz = "高";
            } else {
                clazz = "特高";
            }
            faults_degree.setText(clazz);
            String cla = "";
            childType = listData.getType();
            if (listData.getType() == 1) {
                cla = "标杆故障";
            } else if (listData.getType() == 2) {
                cla = "标志故障";
            } else if (listData.getType() == 4|| listData.getType() == 5) {
                cla = "其他故障";
            } else if (listData.getType() == 3) {
                cla = "标线故障";
            }
            faults_type.setText(cla);
            fault_explain.setText(listData.getExp());
            iv_type.setImageResource(R.mipmap.biaoxian);
        } else if (type == 3) {
            // Sign source: same fill, with the icon fixed to the sign image.
            listData = (FaultReportModel.ListBean) getIntent().getExtras().getSerializable("signData");
            roadName.setText(listData.getRoadname());
            report_time.setText(StringUtils.milToSampleTime(Long.valueOf(listData.getUtime()), "yyyy-MM-dd HH:mm:ss"));
            childOtherid = listData.getOtherid();
            childPoleid = listData.getPoleid();
            childSignsid = listData.getSignsid();
            childContent = listData.getContent();
            if (listData.getClazz() == 1) {
                clazz = "低";
            } else if (listData.getClazz() == 2) {
                clazz = "中";
            } else if (listData.getClazz() == 3) {
                clazz = "高";
            } else {
                clazz = "特高";
            }
            faults_degree.setText(clazz);
            String cla = "";
            childType = listData.getType();
            if (listData.getType() == 1) {
                cla = "标杆故障";
            } else if (listData.getType() == 2) {
                cla = "标志故障";
            } else if (listData.getType() == 4|| listData.getType() == 5) {
                cla = "其他故障";
            } else if (listData.getType() == 3) {
                cla = "标线故障";
            }
            faults_type.setText(cla);
            fault_explain.setText(listData.getExp());
            iv_type.setImageResource(R.mipmap.biaozhi);
        } else if (type == 4) {
            // Other source: same fill, with the icon fixed to the other-fault image.
            listData = (FaultReportModel.ListBean) getIntent().getExtras().getSerializable("otherData");
            roadName.setText(listData.getRoadname());
            report_time.setText(StringUtils.milToSampleTime(Long.valueOf(listData.getUtime()), "yyyy-MM-dd HH:mm:ss"));
            childOtherid = listData.getOtherid();
            childPoleid = listData.getPoleid();
            childSignsid = listData.getSignsid();
            childContent = listData.getContent();
            if (listData.getClazz() == 1) {
                clazz = "低";
            } else if (listData.getClazz() == 2) {
                clazz = "中";
            } else if (listData.getClazz() == 3) {
                clazz = "高";
            } else {
                clazz = "特高";
            }
            faults_degree.setText(clazz);
            String cla = "";
            childType = listData.getType();
            if (listData.getType() == 1) {
                cla = "标杆故障";
            } else if (listData.getType() == 2) {
                cla = "标志故障";
            } else if (listData.getType() == 4|| listData.getType() == 5) {
                cla = "其他故障";
            } else if (listData.getType() == 3) {
                cla = "标线故障";
            }
            faults_type.setText(cla);
            fault_explain.setText(listData.getExp());
            iv_type.setImageResource(R.mipmap.yingjinggai);
        }

        // Role defaults to 1 when nothing is stored. Role 6 sees only the pass button and role 1
        // sees neither the opinion box nor pass. Roles 3 and 4 get pass, with the opinion box left
        // as laid out, and other roles keep the layout defaults.
        role = (Integer) SPUtils.get(mContext, "role",1);
        if (role == 6) {
            et_content_ll.setVisibility(View.GONE);
            pass.setVisibility(View.VISIBLE);
        } else if(role == 1){
            et_content_ll.setVisibility(View.GONE);
            pass.setVisibility(View.GONE);
        }else if(role == 3||role == 4){
            pass.setVisibility(View.VISIBLE);
        }
        // With a voice path, the recording is downloaded behind a progress dialog to the root of
        // external storage under a fixed file name. Without one, the voice row is hidden.
        voice = listData.getVoice();
        if (StringUtils.isNotEmpty(voice)) {
            ll_voice.setVisibility(View.VISIBLE);
            voice = "http://fault-server.example:8087/" + voice; //录音地址
            show = MyProgressDialog.show(mContext, "准备音频中。。。");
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
                            // Playback is only possible from here on; before this the replay tap
                            // reports that there is no audio.
                            fileVoid = response;
                            show.dismiss();
                        }
                    });
        } else {
            ll_voice.setVisibility(View.GONE);
        }

        // Each role sees the message written for it: roles 1 and 3 get getYmessage, role 4 gets
        // getJmessage and role 6 gets getMessage. Any other role leaves the text as laid out.
        switch (role) {
            case 1:
            case 3:
                shenhe_content.setText(listData.getYmessage());
                break;
            case 4:
                shenhe_content.setText(listData.getJmessage());
                break;
            case 6:
                shenhe_content.setText(listData.getMessage());
                break;
        }
    }
    /**
     * Posts the app key and fault id. The response JSON carries the fault picture path under
     * fault.fpicture and the picture, phone and name at the top level.
     */
    private void getDetailData() {
        PostFormBuilder builder = OkHttpUtils.post().url("http://fault-server.example:8087/app/fault/detail.do")
                .addParams("appkey", LocationReadDataUtil.getAppkey(mContext));
        builder.addParams("faultid", "" + listData.getFaultid());
        builder
                .build().execute(new MyCallBack(mContext) {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast("网络异常");
            }

            @Override
            public void onResponse(String response, int id) {
                // A missing key throws JSONException, so values read before it keep their new
                // values and the rest, including both image loads, are skipped.
                try {
                    JSONObject object = new JSONObject(response);
                    JSONObject faultJO = object.getJSONObject("fault");
                    fp = faultJO.getString("fpicture");
                    op = object.getString("picture");
                    phone = object.getString("phone");
                    String name = object.getString("name");
                    create_people.setText(name);
                    Glide.with(getApplicationContext()).load("http://fault-server.example:8087/"+fp).into(fault_photo);
                    Glide.with(getApplicationContext()).load("http://fault-server.example:8087/"+op).into(originally_photo);
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast("数据解析失败");
                }

            }
        });
    }

    private void initListener() {
        contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // phone is null until the detail response arrives, and string concatenation then
                // shows the word null in the prompt.
                new AlertDialog.Builder(baseActivity).setTitle("系统提示")//设置对话框标题
                        .setMessage("确定拨打电话？ " + phone)
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).setPositiveButton("确定", new DialogInterface.OnClickListener() {//添加确定按钮
                    @Override
                    public void onClick(DialogInterface dialog, int which) {//确定按钮的响应事件
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                        // Without the call permission this only asks for it and returns, so no
                        // call is placed on this tap; the user confirms again after granting.
                        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(FailureAuditFailureSonActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 1);
                            return;
                        } else {
                            startActivity(intent);
                        }
                    }
                }).show();//在按键响应事件中显示此对话框
            }
        });
        click_replay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (fileVoid == null) {
                    Toast.makeText(baseActivity, "无音频文件", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        // The player is prepared synchronously once and reused. Later taps call
                        // start only when it is not playing, which after completion replays from
                        // the beginning.
                        if (mPlayer == null) {
                            mPlayer = new MediaPlayer();//创建MediaPlayer
                            mPlayer.setDataSource(fileVoid.getPath());//设置文件路径
                            mPlayer.prepare();//准备播放
                        }
                        if (!mPlayer.isPlaying()) {
                            mPlayer.start();//开始播放
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        mPlayer.release();
                        mPlayer = null;
                    }
                }
            }
        });
        pass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Role 6 skips the audit post and goes straight to the repair confirmation. Role 3
                // posts status 18, role 4 posts status 3 and other roles do nothing.
                if (role == 6) {
                    /**
                     * 跳转到确认维修情况
                     */
                    jump();
                } else {
                    switch (role) {
                        case 3:
                            taskAudit(18);
                            break;
                        case 4:
                            taskAudit(3);
                            break;
                    }
                }
            }
        });
        fault_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the full-size picture in the overlay; tapping the overlay hides it again.
                Glide.with(mContext).load("http://fault-server.example:8087/" + fp).into(picture_all);
                picture_all.setVisibility(View.VISIBLE);
            }
        });
        originally_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Glide.with(mContext).load("http://fault-server.example:8087/" + op).into(picture_all);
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

    /**
     * Sends the typed opinion with the given status. An empty or whitespace-only opinion stops
     * with a toast before any request is made.
     */
    private void taskAudit(int status) {
        String content = et_content.getText().toString().trim();
        String importantParams = "message";
        if (StringUtils.isEmpty(content)) {
            showToast("审核意见不能为空");
            return;
        }
        PostFormBuilder builder = OkHttpUtils.post().url("http://fault-server.example:8087/app/fault/verify.do")
                .addParams("appkey", LocationReadDataUtil.getAppkey(mContext));
        builder.addParams("faultid", "" + listData.getFaultid());
        // 审核意见的参数名随角色不同
        switch (role) {
            case 1:
                importantParams = "jmessage";
                break;
            case 3:
                importantParams = "jmessage";
                break;
            case 4:
                importantParams = "message";
                break;
        }
        builder.addParams(importantParams, content)
                .addParams("status", "" + status)
                .build().execute(new MyCallBack(mContext) {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast(e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                // The response body is not inspected. Role is read from preferences again, so role
                // 6 goes on to jump and every other role closes this screen after a toast.
                int role = (int) SPUtils.get(mContext, "role", 1);
                if (role == 6) {
                    /**
                     * 跳转到确认维修情况
                     */
                    jump();
                } else {
                    showToast("提交成功");
                    finish();
                }
            }
        });
    }

    /**
     * Builds the bundle for ReviewSubmittedActivity from the style label for the fault type, the
     * severity label, the related ids as strings and the fault's coordinates and road. An
     * unmatched type puts no style key. It finishes this screen afterward, so back does not return
     * here.
     */
    public void jump() {
        Intent intent = new Intent(baseActivity, ReviewSubmittedActivity.class);
        Bundle bundle = new Bundle();
        if (childType == 1) {
            bundle.putString("style", "标杆");
        } else if (childType == 2) {
            bundle.putString("style", "标志");
        } else if (childType == 4|| childType == 5) {
            bundle.putString("style", "其他");
        } else if (childType == 3) {
            bundle.putString("style", "标线");
        }
        bundle.putString("clazz", clazz + "");
        bundle.putString("content", childContent + "");
        bundle.putString("otherid", childOtherid + "");
        bundle.putString("poleid", childPoleid + "");
        bundle.putString("signsid", childSignsid + "");
        bundle.putString("baidulat", listData.getBaidulat());
        bundle.putString("baidulon", listData.getBaidulon());
        bundle.putString("faultid", "" + listData.getFaultid());
        bundle.putString("lat", listData.getLat());
        bundle.putString("lon", listData.getLon());
        bundle.putString("roadname", listData.getRoadname());
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }


    @Override
    protected void onDestroy() {
        // Only frees the player if replay was ever used, since mPlayer is created lazily.
        if (mPlayer != null) {
            mPlayer.release();
        }
        super.onDestroy();
    }

}
