/*
 * Shows one reported fault for review: it picks a fault record from the launching intent, fills
 * the header fields from it, downloads the record's voice clip, and then asks the server for the
 * reporter, photo, review status and opinion. initViews runs initData, then getDetailData, then
 * initListener. The order matters because getDetailData reads the type and the records that
 * initData stores. Two fields are shared across callbacks. phone is written by the detail response
 * and read by the call dialog. fileVoid is written by the download callback and read by the replay
 * button, whose MediaPlayer is created on the first tap and released in onDestroy.
 */
package com.quateno.jiaotong.activity.home;

import android.Manifest;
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
import android.view.View;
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
 * The view fields are filled by the generated ReportedDetailActivity_ViewBinding, so each must
 * stay non-private and keep the type given there.
 */
public class ReportedDetailActivity extends BaseActivity {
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
    @BindView(R.id.acceptance_status)
    TextView acceptance_status;
    @BindView(R.id.acceptance_opinion)
    TextView acceptance_opinion;
    private Context mContext;
    /**
     * Downloaded voice clip; stays null until the download succeeds, and the replay button treats
     * null as "no audio".
     */
    private File fileVoid;
    /**
     * Created lazily on the first replay tap and reused after that; set back to null when playback
     * setup fails so the next tap rebuilds it.
     */
    MediaPlayer mPlayer;
    /**
     * Holds the record's relative voice path at first, then the full download URL built from it.
     */
    private String voice;
    /**
     * Only one of these four records is read, chosen by type: 1 list, 2 line, 3 sign, 4 other.
     */
    private FaultReportModel.ListBean listData;
    private FaultReportModel.ListBean signData;
    private FaultReportModel.ListBean otherData;
    private FaultReportModel.ListBean lineData;
    /**
     * Assigned by the detail response before the UI is updated, so the call dialog shows whatever
     * has arrived so far.
     */
    private String phone;
    /**
     * Defaults to 0 when the intent carries no "type" extra.
     */
    private int type;
    /**
     * Progress dialog kept open while the voice clip downloads; both download callbacks dismiss
     * it.
     */
    private MyProgressDialog show;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_reported_detail;
    }

    @Override
    protected void initViews() {
        ActionBar.setTitle("故障上报审核");
        setBackAction();
        mContext = this;
        initData();
        getDetailData();
        initListener();
    }

    private void initData() {
        type = getIntent().getIntExtra("type", 0);
        listData = (FaultReportModel.ListBean) getIntent().getExtras().getSerializable("listData");
        signData = (FaultReportModel.ListBean) getIntent().getExtras().getSerializable("signData");
        otherData = (FaultReportModel.ListBean) getIntent().getExtras().getSerializable("otherData");
        lineData = (FaultReportModel.ListBean) getIntent().getExtras().getSerializable("lineData");
        // The four branches differ only in which record they read. Type codes 1, 2 and 3 each get
        // their own label, 4 and 5 share one label, and any other code leaves the type text empty.
        if (type == 1) {
            roadName.setText(listData.getRoadname());
            // The update time goes through Long.valueOf and is formatted with a year-month-day
            // hour:minute:second pattern.
            report_time.setText(StringUtils.milToSampleTime(Long.valueOf(listData.getUtime()), "yyyy-MM-dd HH:mm:ss"));
            String clazz1 = StringUtils.getClazz(listData.getClazz());
            faults_degree.setText(clazz1);
            String typestr = "";
            // Example: a record whose getType() is 5 is shown with the same label as code 4.
            if (listData.getType() == 1) {
                typestr = "标杆故障";
            } else if (listData.getType() == 2) {
                typestr = "标志故障";
            } else if (listData.getType() == 4 || listData.getType() == 5) {
                typestr = "其他故障";
            } else if (listData.getType() == 3) {
                typestr = "标线故障";
            }
            faults_type.setText(typestr);
            fault_explain.setText(listData.getExp());
        }else if (type == 2) {
            roadName.setText(lineData.getRoadname());
            report_time.setText(StringUtils.milToSampleTime(Long.valueOf(lineData.getUtime()), "yyyy-MM-dd HH:mm:ss"));
            String clazz1 = StringUtils.getClazz(lineData.getClazz());
            faults_degree.setText(clazz1);
            String typestr = "";
            if (lineData.getType() == 1) {
                typestr = "标杆故障";
            } else if (lineData.getType() == 2) {
                typestr = "标志故障";
            } else if (lineData.getType() == 4 || lineData.getType() == 5) {
                typestr = "其他故障";
            } else if (lineData.getType() == 3) {
                typestr = "标线故障";
            }
            faults_type.setText(typestr);
            fault_explain.setText(lineData.getExp());
        }else if (type == 3) {
            roadName.setText(signData.getRoadname());
            report_time.setText(StringUtils.milToSampleTime(Long.valueOf(signData.getUtime()), "yyyy-MM-dd HH:mm:ss"));
            String clazz1 = StringUtils.getClazz(signData.getClazz());
            faults_degree.setText(clazz1);
            String typestr = "";
            if (signData.getType() == 1) {
                typestr = "标杆故障";
            } else if (signData.getType() == 2) {
                typestr = "标志故障";
            } else if (signData.getType() == 4 || signData.getType() == 5) {
                typestr = "其他故障";
            } else if (signData.getType() == 3) {
                typestr = "标线故障";
            }
            faults_type.setText(typestr);
            fault_explain.setText(signData.getExp());
        }else if (type == 4) {
            roadName.setText(otherData.getRoadname());
            report_time.setText(StringUtils.milToSampleTime(Long.valueOf(otherData.getUtime()), "yyyy-MM-dd HH:mm:ss"));
            String clazz1 = StringUtils.getClazz(otherData.getClazz());
            faults_degree.setText(clazz1);
            String typestr = "";
            if (otherData.getType() == 1) {
                typestr = "标杆故障";
            } else if (otherData.getType() == 2) {
                typestr = "标志故障";
            } else if (otherData.getType() == 4 || otherData.getType() == 5) {
                typestr = "其他故障";
            } else if (otherData.getType() == 3) {
                typestr = "标线故障";
            }
            faults_type.setText(typestr);
            fault_explain.setText(otherData.getExp());
        }
        // Download the voice note to external storage so it can be played back later
        voice = (type == 1 ? listData : type == 2 ? lineData : type == 3 ? signData : otherData).getVoice();
        if (StringUtils.isNotEmpty(voice)) {
            // The server root is prefixed so that a relative path from the record becomes a full
            // download URL.
            voice = "http://its-server.example:8087/" + voice;
            show = MyProgressDialog.show(mContext, "准备音频中。。。");
            OkHttpUtils
                    .get()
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
                        public void onResponse(File file, int id) {
                            // Only after this assignment will the replay button play anything.
                            fileVoid = file;
                            show.dismiss();
                        }
                    });
        }
    }

    /**
     * Posts the app key and the selected record's faultid as form fields; appending "" turns the
     * id into the string the builder takes.
     */
    private void getDetailData() {
        PostFormBuilder params = OkHttpUtils
                .post()
                .url("http://its-server.example:8087/app/fault/detail.do")
                .addParams("appkey", LocationReadDataUtil.getAppkey(mContext));
        // If type is outside 1..4, no faultid is added and the request goes out with the app key
        // alone.
        if (type == 1) {
            params.addParams("faultid", listData.getFaultid() + "");
        }else if (type == 2) {
            params.addParams("faultid", lineData.getFaultid() + "");
        }else if (type == 3) {
            params.addParams("faultid", signData.getFaultid() + "");
        }else if (type == 4) {
            params.addParams("faultid", otherData.getFaultid() + "");
        }
               params .build()
                .execute(new MyCallBack(mContext) {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ReportedDetailActivity.this.showToast("网络异常");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            // Expects phone, name and message at the top level and fpicture and
                            // status inside "fault". Any missing key throws JSONException before a
                            // single view is touched, though phone may already be assigned if the
                            // failure comes after it.
                            JSONObject info = new JSONObject(response);
                            JSONObject fault = info.getJSONObject("fault");
                            String picture = fault.getString("fpicture");
                            phone = info.getString("phone");
                            String name = info.getString("name");
                            int status = fault.getInt("status");
                            String message = info.getString("message");
                            create_people.setText(name);
                            // The picture path is appended to the server root in the same way as
                            // the voice path.
                            Glide.with(mContext).load("http://its-server.example:8087/" + picture).into(fault_photo);
                            String statu = "";
                            // Status 2, 3 and 4 get labels; any other status leaves the acceptance
                            // text empty.
                            switch (status) {
                                case 2:
                                    statu = "不需处理";
                                    break;
                                case 3:
                                    statu = "审核失败";
                                    break;
                                case 4:
                                    statu = "审核通过";
                                    break;
                            }
                            acceptance_status.setText(statu);
                            acceptance_opinion.setText(message);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ReportedDetailActivity.this.showToast("数据解析失败");

                        }
                    }
                });
    }

    private void initListener() {
        contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is shown in the dialog before the call, so the user confirms exactly
                // what will be dialled.
                new AlertDialog.Builder(ReportedDetailActivity.this.baseActivity)
                        .setTitle("系统提示")
                        .setMessage("确定拨打电话？ " + phone)
                        .setNegativeButton("取消",
                                new DialogInterface.OnClickListener() {
                                    // Cancel does nothing beyond the dialog closing itself.
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                    }
                                })
                        .setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                                        // ACTION_CALL requires CALL_PHONE. Without the permission,
                                        // it is requested with request code 1 and this tap ends
                                        // with no call, so the user has to confirm again after
                                        // granting it.
                                        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                            ActivityCompat.requestPermissions(ReportedDetailActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 1);
                                            return;
                                        }
                                        startActivity(intent);
                                    }
                                }).show();
            }
        });
        click_replay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fileVoid == null) {
                    Toast.makeText(baseActivity, "无音频文件", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    // Setup and prepare happen only once per player; later taps skip straight to
                    // the playing check.
                    if (mPlayer == null) {
                        mPlayer = new MediaPlayer();
                        mPlayer.setDataSource(fileVoid.getPath());
                        mPlayer.prepare();
                    }
                    // A tap while the clip is already playing is ignored, so playback does not
                    // restart midway.
                    if (!mPlayer.isPlaying()) {
                        mPlayer.start();
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                    // The failed player is released and cleared so that a later tap starts over
                    // with a fresh one.
                    if (mPlayer != null) {
                        mPlayer.release();
                        mPlayer = null;
                    }
                    Toast.makeText(baseActivity, "音频播放失败", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Frees the player's native resources; mPlayer is null here if replay was never tapped.
        if (mPlayer != null) {
            mPlayer.release();
        }
        super.onDestroy();
    }
}
