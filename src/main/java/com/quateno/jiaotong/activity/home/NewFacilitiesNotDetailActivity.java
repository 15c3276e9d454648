/*
 * Shows one facility task that is still pending and lets the worker complete it with a written
 * description and a photo. initViews reads the integer type extra to pick one of four serialized
 * records from the launching intent. It fills the read-only views from that record and keeps its
 * task id and the executing unit and person. Tapping the photo button opens a choice popup whose
 * listener starts the camera or picker flow, and the chosen path comes back through
 * onActivityResult into takeSuccess. Tapping the finish button runs submitFault, which uploads the
 * photo first, then posts the completion form, then returns to the list screen chosen by the name
 * extra.
 */
package com.quateno.jiaotong.activity.home;

import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.base.BaseActivity;
import com.quateno.jiaotong.http.Jiaotong_picture;
import com.quateno.jiaotong.model.NewFacilitiesModel;
import com.quateno.jiaotong.util.LocationReadDataUtil;
import com.quateno.jiaotong.util.MyProgressDialog;
import com.quateno.jiaotong.util.PopupWindows;
import com.quateno.jiaotong.util.StringUtils;
import com.quateno.jiaotong.widget.ActionBar;
import com.lzy.imagepicker.bean.ImageItem;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;

import okhttp3.Call;

public class NewFacilitiesNotDetailActivity extends BaseActivity {

    private static final int REQUEST_CODE_CAMERA = 111;
    private static final int REQUEST_CODE_PHOTO = 222;
    @BindView(R.id.roadName)
    TextView roadName;
    @BindView(R.id.date)
    TextView date;
    @BindView(R.id.people)
    TextView people;
    @BindView(R.id.add_type)
    TextView add_type;
    @BindView(R.id.add_content)
    TextView add_content;
    @BindView(R.id.finish_add_facility)
    TextView finish_add_facility;
    @BindView(R.id.company)
    TextView company;
    @BindView(R.id.perform_people)
    TextView perform_people;
    @BindView(R.id.paizhao_ImageView)
    ImageView paizhao_ImageView;
    @BindView(R.id.construction_picture)
    ImageView construction_picture;
    /**
     * Free-text completion description: submitFault stops when it fails the emptiness check, and
     * FACILITY_EXECUTE_URL reads its current text as eopinion when it sends.
     */
    @BindView(R.id.maintenance_status)
    EditText maintenance_status;//施工情况
    /**
     * Photo button: its click opens the choice popup, and takeSuccess clears its background once a
     * picture is chosen.
     */
    @BindView(R.id.zhenmianTextView)
    TextView zhenmianTextView;//照相
    /**
     * Selects the record that drives the screen: 1 uses listData, 2 lineData, 3 signData and 4
     * otherData. With the default 0 or any other value, none of the branch fields are filled.
     */
    private int type;
    /**
     * Only the record matching type is dereferenced, so the other three keys may be absent from
     * the intent and simply read as null.
     */
    private NewFacilitiesModel.ListBean listData;
    private NewFacilitiesModel.ListBean signData;
    private NewFacilitiesModel.ListBean otherData;
    private NewFacilitiesModel.ListBean lineData;
    /**
     * A new PopupWindows replaces this on each tap of the photo button; acceptItemClick and
     * takeSuccess dismiss the current one.
     */
    private PopupWindow popupWindow;
    private File cameraFile;
    /**
     * Local path of the chosen photo, null until takeSuccess runs; submitFault refuses to submit
     * while it is null.
     */
    private String imageBitmapPath;
    /**
     * Executing person and unit names copied from the selected record; they are shown with their
     * label prefixes after the type branches.
     */
    private String euseridName;
    private String incidName;
    /**
     * Text form of the selected record's task id, posted as the taskid parameter to say which task
     * is being completed.
     */
    private String taskid;
    /**
     * Action name from the intent. It is used as the title, as the suffix of the finish button
     * text, and as the key that picks the screen to return to after a successful submit.
     */
    private String name;


    @Override
    protected int setContentViewId() {
        return R.layout.activity_new_facilities_not_detail;
    }

    @Override
    protected void initViews() {
        name = getIntent().getStringExtra("name");
        ActionBar.setTitle(name);
        setBackAction();
        finish_add_facility.setText("完成" + name);
        type = getIntent().getIntExtra("type", 0);
        // Every extra is read whether or not it is used; a missing key just yields null, which
        // matters only for the record that type selects.
        listData = (NewFacilitiesModel.ListBean) getIntent().getExtras().getSerializable("listData");
        signData = (NewFacilitiesModel.ListBean) getIntent().getExtras().getSerializable("signData");
        otherData = (NewFacilitiesModel.ListBean) getIntent().getExtras().getSerializable("otherData");
        lineData = (NewFacilitiesModel.ListBean) getIntent().getExtras().getSerializable("lineData");

        // The four branches differ only in which record they read. Each one formats sendtime with
        // the same pattern, shows the sender and maps style to a label.
        if (type == 1) {
            roadName.setText(listData.getRoadname());
            date.setText(StringUtils.milToSampleTime(listData.getSendtime(), "yyyy-MM-dd HH:mm:ss"));
            perform_people.setText(listData.getSuseridName());
            String tybe = "";
            // Styles 1 and 2 share one label, 4 and 5 share another, and 3 has its own; any other
            // style leaves the type text empty.
            if (listData.getStyle() == 1 || listData.getStyle() == 2) {
                tybe = "标志标杆";
            } else if (listData.getStyle() == 4 || listData.getStyle() == 5) {
                tybe = "其他故障";
            } else if (listData.getStyle() == 3) {
                tybe = "标线故障";
            }
            add_type.setText(tybe);
            add_content.setText(listData.getContent());
            euseridName = listData.getEuseridName();
            incidName = listData.getIncidName();
            // Concatenating with an empty string turns the task id into the text form parameter,
            // so 42 becomes "42".
            taskid = listData.getTaskid() + "";
            // The record's file value is appended to the server base address to load the reported
            // picture. The worker's own photo goes to paizhao_ImageView instead.
            Glide.with(this).load("http://facility-server.example:8087/" + listData.getFile()).into(construction_picture);
        } else if (type == 2) {
            roadName.setText(lineData.getRoadname());
            date.setText(StringUtils.milToSampleTime(lineData.getSendtime(), "yyyy-MM-dd HH:mm:ss"));
            perform_people.setText(lineData.getSuseridName());
            String tybe = "";
            if (lineData.getStyle() == 1 || lineData.getStyle() == 2) {
                tybe = "标志标杆";
            } else if (lineData.getStyle() == 4 || lineData.getStyle() == 5) {
                tybe = "其他故障";
            } else if (lineData.getStyle() == 3) {
                tybe = "标线故障";
            }
            add_type.setText(tybe);
            add_content.setText(lineData.getContent());
            euseridName = lineData.getEuseridName();
            incidName = lineData.getIncidName();
            taskid = lineData.getTaskid() + "";
            Glide.with(this).load("http://facility-server.example:8087/" + lineData.getFile()).into(construction_picture);
        } else if (type == 3) {
            roadName.setText(signData.getRoadname());
            date.setText(StringUtils.milToSampleTime(signData.getSendtime(), "yyyy-MM-dd HH:mm:ss"));
            perform_people.setText(signData.getSuseridName());
            String tybe = "";
            if (signData.getStyle() == 1 || signData.getStyle() == 2) {
                tybe = "标志标杆";
            } else if (signData.getStyle() == 4 || signData.getStyle() == 5) {
                tybe = "其他故障";
            } else if (signData.getStyle() == 3) {
                tybe = "标线故障";
            }
            add_type.setText(tybe);
            add_content.setText(signData.getContent());
            euseridName = signData.getEuseridName();
            incidName = signData.getIncidName();
            taskid = signData.getTaskid() + "";
            Glide.with(this).load("http://facility-server.example:8087/" + signData.getFile()).into(construction_picture);
        } else if (type == 4) {
            roadName.setText(otherData.getRoadname());
            date.setText(StringUtils.milToSampleTime(otherData.getSendtime(), "yyyy-MM-dd HH:mm:ss"));
            perform_people.setText(otherData.getSuseridName());
            String tybe = "";
            if (otherData.getStyle() == 1 || otherData.getStyle() == 2) {
                tybe = "标志标杆";
            } else if (otherData.getStyle() == 4 || otherData.getStyle() == 5) {
                tybe = "其他故障";
            } else if (otherData.getStyle() == 3) {
                tybe = "标线故障";
            }
            add_type.setText(tybe);
            add_content.setText(otherData.getContent());
            euseridName = otherData.getEuseridName();
            incidName = otherData.getIncidName();
            taskid = otherData.getTaskid() + "";
            Glide.with(this).load("http://facility-server.example:8087/" + otherData.getFile()).into(construction_picture);
        }
        // Runs after the branches so that whichever record was chosen supplies the unit and person
        // shown here.
        company.setText("执行公司：" + incidName);
        people.setText("执行人：" + euseridName);
        zhenmianTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPopupWindows();
            }
        });
        finish_add_facility.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitFault();
            }
        });
    }

    /**
     * 提交
     */
    private void submitFault() {
        // The description is checked before the photo, so a worker missing both sees only the
        // description prompt on the first tap.
        if (StringUtils.isEmpty(maintenance_status.getText().toString())) {
            Toast.makeText(baseActivity, "请先输入维修情况", Toast.LENGTH_SHORT).show();
            return;
        }
        // Only takeSuccess sets imageBitmapPath, so this blocks submission until a photo has been
        // chosen.
        if (imageBitmapPath == null) {
            Toast.makeText(baseActivity, "照片不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // 显示进度条
        if (progressDialog != null) {
            // Reuses the progressDialog inherited from BaseActivity when one exists, otherwise
            // creates it; each later exit path dismisses it.
            progressDialog.show();
        } else {
            progressDialog = MyProgressDialog.show(this);
        }


        // The upload must finish first because the completion form needs the path it returns. The
        // form is posted only from inside the success callback, never in parallel.
        Jiaotong_picture.upload_benchmark_image(baseActivity, new File(imageBitmapPath), new Jiaotong_picture.PictureCallback() {
            @Override
            public void getInstance(ArrayList<String> filePath) {
                // A null list means the upload produced no path, so the dialog is closed and the
                // failure toast is shown.
                if (null == filePath) {
                    if (progressDialog != null)
                        progressDialog.dismiss();
                    showToast("完成失败");
                    return;
                }
                // Only one file was uploaded, so only the first returned path is passed on to the
                // form.
                FACILITY_EXECUTE_URL(filePath.get(0));
            }

            @Override
            public void failure() {
                // This path only closes the dialog and shows no toast, unlike the null-list case
                // above.
                if (progressDialog != null)
                    progressDialog.dismiss();
            }
        });


    }

    /**
     * Posts the completion form for taskid with the app key, the uploaded photo path and the
     * description text as it stands at send time.
     */
    private void FACILITY_EXECUTE_URL(String path) {
        OkHttpUtils.post().url("http://facility-server.example:8087/app/facility/execute.do")
                .addParams("appkey", LocationReadDataUtil.getAppkey(this))//通信码
                .addParams("eopinion", maintenance_status.getText().toString())//自检 描述
                .addParams("taskid", taskid)//需要处理的故障设施id
                .addParams("epicture", path)//上传后的图片路径
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (progressDialog != null)
                            progressDialog.dismiss();
                        showToast("完成失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Reaching onResponse closes the dialog and reports success; the response
                        // text is not read.
                        if (progressDialog != null)
                            progressDialog.dismiss();
                        showToast("完成成功");

                        // name decides where to go back: each of the three known action names
                        // opens its own list screen with FLAG_ACTIVITY_CLEAR_TOP, which closes the
                        // activities above that screen if it is already in the task. Any other
                        // name leaves the user on this screen.
                        if ("新增设施".equals(name)) {
                            Intent intent = new Intent(baseActivity, NewFacilitiesActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        } else if ("更换设施".equals(name)) {
                            Intent intent = new Intent(baseActivity, UpdateFacilitiesActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        } else if ("移除设施".equals(name)) {
                            Intent intent = new Intent(baseActivity, RemoveFacilitiesActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }

                    }
                });
    }


    /**
     * A fresh popup is built on each tap and shown at the bottom of the window that holds the
     * photo button.
     */
    private void startPopupWindows() {
        popupWindow = new PopupWindows(baseActivity, acceptItemClick);
        popupWindow.showAtLocation((View) findViewById(R.id.zhenmianTextView), Gravity.BOTTOM, 0, 0);
    }

    /**
     * popupWindow is always set before this runs because the listener is only attached to the
     * popup built in startPopupWindows. The popup closes first, then the camera choice calls
     * initTake(true) and the picture choice calls initTake(false).
     */
    private View.OnClickListener acceptItemClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 图片选择器返回了选中的图片
        if (resultCode == 1004) {
            // Only a result with code 1004 and request code 1919 that carries data is handled;
            // every other result stops after the superclass call.
            if (data != null && requestCode == 1919) {
                // The picker returns a list of ImageItem under this key, and only the first item's
                // path is used; picking three images keeps just the first.
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images == null) {
                    return;
                } else {
                    takeSuccess(images.get(0).path);
                }
            }
        }
    }


    /**
     * Stores the chosen path for submitFault, shows it in paizhao_ImageView, and clears the photo
     * button's background. It also closes any popup still open.
     */
    public void takeSuccess(final String imagePath) {
        imageBitmapPath = imagePath;
        Glide.with(baseActivity).load(imageBitmapPath).into(paizhao_ImageView);
        paizhao_ImageView.setVisibility(View.VISIBLE);
        zhenmianTextView.setBackgroundColor(Color.TRANSPARENT);
        if (popupWindow != null)
            popupWindow.dismiss();
    }
}
