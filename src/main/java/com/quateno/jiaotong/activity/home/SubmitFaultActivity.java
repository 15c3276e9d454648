/*
 * Records how a fault was handled. initViews reads the company, handler, task and fault values
 * from the launching Intent and wires two clicks. Tapping the picture text opens a popup to choose
 * camera or album, and onActivityResult or takeSuccess stores the chosen image path in bitmapPath
 * and previews it. The submit click checks that the text box and bitmapPath are filled and uploads
 * the image through Jiaotong_picture unless path is already set. EXECUTE_URL then posts the
 * opinion, ids and picture address and, on a response, opens MaintenanceFaultActivity.
 */
package com.quateno.jiaotong.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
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
import com.quateno.jiaotong.util.BitmapToFile;
import com.quateno.jiaotong.util.LocationReadDataUtil;
import com.quateno.jiaotong.util.PopupWindows;
import com.quateno.jiaotong.util.StringUtils;
import com.quateno.jiaotong.widget.ActionBar;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;

import okhttp3.Call;

public class SubmitFaultActivity extends BaseActivity {
    @BindView(R.id.company)
    TextView company;
    @BindView(R.id.people)
    TextView people;
    @BindView(R.id.paizhao_ImageView)
    ImageView paizhao_ImageView;
    @BindView(R.id.finish_check)
    TextView finish_check;
    @BindView(R.id.maintenance_status)
    EditText maintenance_status;
    @BindView(R.id.zhenmianTextView)
    TextView zhenmianTextView;
    private PopupWindow popupWindow;
    /**
     * Camera output file, read back when a REQUEST_CODE_CAMERA result arrives.
     */
    File cameraFile;
    /**
     * Filled from the launching Intent in initViews; taskid and faultid are posted by EXECUTE_URL,
     * while the two names are only shown.
     */
    private String  taskid, incidName, euseridName, faultid;
    /**
     * Remote picture address; when it is non-null, submitFault posts it directly instead of
     * uploading bitmapPath.
     */
    private String  path;
    /**
     * Local path of the chosen or taken picture; null means there is no picture yet, and
     * submitFault stops in that case.
     */
    private String bitmapPath;
    /**
     * Request codes matched against requestCode in onActivityResult to tell a camera result from
     * an album result.
     */
    private static final int REQUEST_CODE_CAMERA = 111;
    private static final int REQUEST_CODE_PHOTO = 222;
    @Override
    protected int setContentViewId() {
        return R.layout.activity_submit_fault;
    }
    @Override
    protected void initViews() {
        ActionBar.setTitle("提交故障处理");
        setBackAction();
        //从跳转传过来的数据
        Intent intent = getIntent();
        // A missing extra comes back as null, and string concatenation below would then show the
        // text null.
        euseridName = intent.getStringExtra("euseridName");
        incidName = intent.getStringExtra("incidName");
        taskid = intent.getStringExtra("taskid");
        faultid = intent.getStringExtra("faultid");
        company.setText("处理公司：" + incidName);
        people.setText("处理人：" + euseridName);
        zhenmianTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startPopupWindows();
            }
        });
        finish_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitFault();
            }
        });
    }


    //提交故障处理
    private void submitFault() {
        // The text is checked before the picture, so an empty text box is reported even when no
        // photo was taken.
        if (StringUtils.isEmpty(maintenance_status.getText().toString())) {
            Toast.makeText(baseActivity, "请先输入维修情况", Toast.LENGTH_SHORT).show();
            return;
        }
        if (bitmapPath == null) {
            Toast.makeText(baseActivity, "请先拍照", Toast.LENGTH_SHORT).show();
            return;
        }
        if (path != null) {
            EXECUTE_URL(path);
        } else {
            // Uploads the local picture; only the first returned address is posted, and a null
            // list ends the submission without a message.
            Jiaotong_picture.upload_benchmark_image(baseActivity, bitmapPath, new Jiaotong_picture.PictureCallback() {
                @Override
                public void getInstance(ArrayList<String> list) {
                    if (list == null) {
                        return;
                    }
                    EXECUTE_URL(list.get(0));
                }

                @Override
                public void failure() {
                    // On upload failure only the base class's progress dialog is closed and
                    // nothing is posted.
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                }
            });
        }
    }
    /**
     * The parameter shadows the field path, so the address sent as opicture is always the
     * argument.
     */
    private void EXECUTE_URL(String path) {
        OkHttpUtils
                .post()
                .url("http://api.example:8087/app/guzhang/execute.do")
                .addParams("appkey", LocationReadDataUtil.getAppkey(SubmitFaultActivity.this))
                .addParams("opinion", maintenance_status.getText().toString())
                .addParams("taskid", taskid)
                .addParams("faultid", faultid)
                .addParams("opicture", path)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("完成失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Any response reaching onResponse counts as success; the body is not
                        // inspected before MaintenanceFaultActivity is opened.
                        showToast("完成成功");
                        Intent intent = new Intent(SubmitFaultActivity.this, MaintenanceFaultActivity.class);
                        // FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an existing
                        // MaintenanceFaultActivity in the task, this screen included, instead of
                        // stacking a new instance.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                });

    }
    //真面弹出选择框
    private void startPopupWindows() {   //照片弹出框
        // A new popup is built on each tap and kept in popupWindow so that the click listener and
        // the result handlers can dismiss it.
        popupWindow = new PopupWindows(SubmitFaultActivity.this, acceptItemClick);
        popupWindow.showAtLocation((View) findViewById(R.id.zhenmianTextView), Gravity.BOTTOM, 0, 0);
    }
    private View.OnClickListener acceptItemClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The popup is closed before any branch runs, so every choice, cancel included,
            // dismisses it.
            popupWindow.dismiss();
            switch (v.getId()) {
                case R.id.toCamera:
                    //相机
                    initTake(true);
                    break;
                case R.id.toPicature:
                    //相册
                    initTake(false);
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
        if (requestCode == REQUEST_CODE_PHOTO && resultCode == Activity.RESULT_OK) {
            //获取图片地址
            Uri uri = data.getData();
            // The album Uri is resolved through the content resolver, and its DATA column gives a
            // file path that BitmapToFile turns into the value stored in bitmapPath.
            Cursor photocursor = getContentResolver().query(uri, null, null, null, null);
            if (photocursor != null && photocursor.moveToFirst()) {
                //压缩
                bitmapPath = BitmapToFile.getFile(photocursor.getString(photocursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)));
                Glide.with(baseActivity).load(bitmapPath).into(paizhao_ImageView);
                paizhao_ImageView.setVisibility(View.VISIBLE);
                popupWindow.dismiss();
            }
            if (photocursor != null) {
                // The cursor is closed whether or not it had a first row.
                photocursor.close();
            }
        }
        if (requestCode == REQUEST_CODE_CAMERA && resultCode == Activity.RESULT_OK) {
            // bitmapPath is built from cameraFile, so cameraFile has to be set before the camera
            // is launched.
            bitmapPath = BitmapToFile.getFile(cameraFile);
            Glide.with(baseActivity).load(bitmapPath).into(paizhao_ImageView);
            paizhao_ImageView.setVisibility(View.VISIBLE);
            popupWindow.dismiss();
        }
        if (resultCode == 1004 && data != null && requestCode == 1919) {
            //单图片页面选取图片所传回的数据
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
            if (images != null) {
                // Only the first picked item is used; takeSuccess stores it and shows a preview.
                takeSuccess(images.get(0).path);
            }
        }
    }

    /**
     * Used by the picker branch to store the path, preview it with Glide and show the image view;
     * popupWindow is null-checked because the popup may never have been opened.
     */
    public void takeSuccess(String imagePath) {
        bitmapPath = imagePath;
        Glide.with(baseActivity).load(bitmapPath).into(paizhao_ImageView);
        paizhao_ImageView.setVisibility(View.VISIBLE);
        if (popupWindow != null)
            popupWindow.dismiss();
    }

}
