/*
 * Lets the user submit how a facility fault was handled. The executing company and person from the
 * Intent are shown, a photo is chosen from the camera, the gallery or an image picker, and a
 * maintenance note is typed. Submitting first uploads the photo, then posts the note, the task id
 * and the uploaded path to the facility execute endpoint, and on a reply returns to
 * NewFacilitiesActivity. bitmapPath links the two steps: each photo source writes it, and
 * submission refuses to start while it is null.
 */
package com.quateno.jiaotong.activity.home;

import android.content.ContentResolver;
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
import com.quateno.jiaotong.util.MyProgressDialog;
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

public class SubmitFacilityActivity extends BaseActivity {
    @BindView(R.id.company)
    TextView company;
    @BindView(R.id.people)
    TextView people;
    @BindView(R.id.zhenmianTextView)
    TextView zhenmianTextView;
    @BindView(R.id.paizhao_ImageView)
    ImageView paizhao_ImageView;
    @BindView(R.id.finish_facility)
    TextView finish_facility;
    /**
     * Request codes that onActivityResult matches to tell a camera capture from a gallery pick.
     */
    private final static int REQUEST_CODE_CAMERA = 111;
    private final static int REQUEST_CODE_PHOTO = 222;
    /**
     * Camera output file, read by the camera branch of onActivityResult.
     */
    File cameraFile;
    private PopupWindow popupWindow;
    /**
     * Path of the chosen photo; null until one is picked, and submitFault stops while it is null.
     */
    private String bitmapPath;
    private String euseridName;
    private String incidName;
    /**
     * Task id from the Intent, sent unchanged as the taskid parameter.
     */
    private String taskid;
    @BindView(R.id.maintenance_status)
    EditText maintenance_status;
    @Override
    protected int setContentViewId() {
        return R.layout.activity_submit_facility;
    }

    @Override
    protected void initViews() {
        ActionBar.setTitle("提交故障处理");
        setBackAction();
        // Extras from the launching Intent; taskid is kept for the submit request, the two names
        // only fill the labels.
        euseridName = getIntent().getStringExtra("euseridName");
        incidName = getIntent().getStringExtra("incidName");
        taskid = getIntent().getStringExtra("taskid");
        company.setText("执行公司：" + incidName);
        people.setText("执行人：" + euseridName);
        zhenmianTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPopupWindows();
            }
        });
        finish_facility.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitFault();

            }
        });
    }

    /**
     * Checks the note and then the photo before showing any progress, then uploads the photo; the
     * upload callback continues with FACILITY_EXECUTE_URL.
     */
    private void submitFault() {
        if (StringUtils.isEmpty(maintenance_status.getText().toString())){
            Toast.makeText(baseActivity,"请先输入维修情况",Toast.LENGTH_SHORT).show();
            return;
        }
        if(bitmapPath == null){
            Toast.makeText(baseActivity,"照片不能为空",Toast.LENGTH_SHORT).show();
            return;
        }
        // An existing dialog is reused rather than creating another each time the button is
        // pressed.
        if (progressDialog != null) {
            progressDialog.show();
        } else {
            progressDialog = MyProgressDialog.show(SubmitFacilityActivity.this);
        }
        Jiaotong_picture.upload_benchmark_image(baseActivity, bitmapPath, new Jiaotong_picture.PictureCallback() {
            @Override
            public void getInstance(ArrayList<String> file) {
                // Only the first uploaded path is sent; a null list stops the chain here.
                if (file == null)
                    return;
                FACILITY_EXECUTE_URL(file.get(0));
            }

            @Override
            public void failure() {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Posts the maintenance note as read from the EditText at this moment, the task id and the
     * uploaded picture path.
     */
    private void FACILITY_EXECUTE_URL(String epicture) {
        OkHttpUtils.post()
                .url("http://app-server.example:8087/app/facility/execute.do")
                .addParams("appkey", LocationReadDataUtil.getAppkey(SubmitFacilityActivity.this))
                .addParams("eopinion", maintenance_status.getText().toString())
                .addParams("taskid", taskid)
                .addParams("epicture", epicture)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        showToast("完成失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        // The response body is not inspected, so any reply shows the success
                        // toast.
                        showToast("完成成功");
                        Intent intent = new Intent(SubmitFacilityActivity.this,NewFacilitiesActivity.class);
                        // FLAG_ACTIVITY_CLEAR_TOP brings an existing NewFacilitiesActivity to the
                        // front and finishes the activities above it, this one included.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                });
    }

    /**
     * Builds a new PopupWindows on each call and shows it at the bottom of the window holding the
     * front-photo text view; its item clicks go to acceptItemClick.
     */
    private void startPopupWindows() {
        popupWindow = new PopupWindows(SubmitFacilityActivity.this, acceptItemClick);
        popupWindow.showAtLocation((View) findViewById(R.id.zhenmianTextView), Gravity.BOTTOM, 0, 0);
    }

    private View.OnClickListener acceptItemClick = new View.OnClickListener() {


        @Override
        public void onClick(View v) {
            // The popup is dismissed first for every item; toCamera takes the camera path and
            // toPicature the gallery path through initTake.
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
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Gallery result: the returned Uri is queried for its DATA column to get a file path,
        // which BitmapToFile.getFile turns into the path used for preview and upload.
        if (requestCode == REQUEST_CODE_PHOTO && resultCode == RESULT_OK) {
            Uri uri = data.getData();
            ContentResolver cr = this.getContentResolver();
            Cursor cursor = cr.query(uri, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                String filePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                bitmapPath = BitmapToFile.getFile(filePath);
                Glide.with(baseActivity).load(bitmapPath).into(paizhao_ImageView);
                paizhao_ImageView.setVisibility(View.VISIBLE);
                popupWindow.dismiss();
            }
            // The cursor is closed whether or not a row was read.
            if (cursor != null) cursor.close();
        }
        // Camera result: the photo comes from cameraFile rather than from the returned Intent.
        if (requestCode == REQUEST_CODE_CAMERA && resultCode == RESULT_OK) {
            bitmapPath = BitmapToFile.getFile(cameraFile);
            Glide.with(baseActivity).load(bitmapPath).into(paizhao_ImageView);
            paizhao_ImageView.setVisibility(View.VISIBLE);
            popupWindow.dismiss();
        }
        // Image-picker result under request code 1919: only the first selected image is used.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null && requestCode == 1919) {
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
            if (images != null) takeSuccess(images.get(0).path);
        }
    }

    /**
     * Shared end point for a picked image: stores the path that submitFault checks, previews it
     * and closes the popup if one was opened.
     */
    public void takeSuccess(String bitmapPath) {
        this.bitmapPath = bitmapPath;
        Glide.with(baseActivity).load(this.bitmapPath).into(paizhao_ImageView);
        paizhao_ImageView.setVisibility(View.VISIBLE);
        if (popupWindow != null)
            popupWindow.dismiss();
    }
}
