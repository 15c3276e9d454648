/*
 * Collects one sign record and returns it to the calling screen: the sign type chosen in
 * ChooseSignActivity, the front direction, the facility condition, an optional problem, the
 * clearance height, a remark, and front and back photos. Radio-group listeners and
 * onActivityResult write the chosen values into fields, and the submit button reads them back.
 * Submit first runs checkNull, then packs the values into a Bundle and finishes. When the starting
 * intent carries a "signBean" list, initData fills every field from it and loads its pictures with
 * Glide. The static flag records which photo side (front or back) is being picked, from the popup
 * until the result arrives.
 */
package com.quateno.jiaotong.activity.home;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.base.BaseActivity;
import com.quateno.jiaotong.model.CaijiDetailModel;
import com.quateno.jiaotong.util.BitmapToFile;
import com.quateno.jiaotong.util.PopupWindows;
import com.quateno.jiaotong.util.StringUtils;
import com.quateno.jiaotong.util.SystemUtils;
import com.quateno.jiaotong.widget.ActionBar;
import com.quateno.jiaotong.widget.RadioGroupList;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SignActivity extends BaseActivity {
    //请求选择标志
    public static final int getSignRequestCode = 0x01;
    //标志选择返回成功
    public static final int getSignSuccessCode = 0x02;
    private RelativeLayout chooseSign;
    private TextView meaningTextView;
    private TextView shapeTextView;
    private TextView sizeTextView;
    private ImageView bitmapImageView;
    private TextView zhenmianTexView;
    private TextView beimianTextView;
    /**
     * Selected sign type. These are set either by the ChooseSignActivity result or by initData in
     * edit mode, and typeId must be non-empty to pass checkNull.
     */
    private String name;
    private String style;
    private String size;
    private String typeId;
    /**
     * Placeholder shown over the sign picture; onActivityResult hides it once a sign type has been
     * chosen.
     */
    private LinearLayout bitmapTextTextView;
    /**
     * These are written by the radio-group listeners and by initData, then read by checkNull and
     * the submit handler.
     */
    private String orientationName;
    private String safetyTypeName;
    private String questionName;
    private RadioGroupList orientation;
    private RadioGroupList safetyType;
    private RadioGroupList question;
    private Button submit;
    private ImageView zhenmianImageView;
    private ImageView beimianImageView;
    /**
     * An empty string means no photo yet. checkNull requires the front path, while an empty back
     * path is submitted as "".
     */
    private String zhenm = "";//正面照 
    private String beim = "";//背面照
    /**
     * A new instance is created on every photo click, and acceptItemClick and onActivityResult
     * dismiss whichever instance is current.
     */
    private PopupWindows popupWindow;
    //true 表示当前选择正面照，false 表示背面照
    private static boolean flag = true;
    private EditText content;
    private EditText height;
    private TextView tv_problem;
    //使用照相机拍照获取图片
    private static final int REQUEST_CODE_CAMERA = 111;
    //使用相册中的图片
    private static final int REQUEST_CODE_PHOTO = 222;
    //相机拍照要保存的路径
    File cameraFile;
    //传入的待修改标志数据
    private ArrayList<CaijiDetailModel.SignBean> signBean;

    @Override
    protected void initViews() {
        ActionBar.setTitle("添加标志");
        setBackAction();
        chooseSign = findViewById(R.id.chooseSign);
        meaningTextView = findViewById(R.id.meaning);
        shapeTextView = findViewById(R.id.shape);
        sizeTextView = findViewById(R.id.size);
        bitmapImageView = findViewById(R.id.bitmap);
        bitmapTextTextView = findViewById(R.id.bitmapTextTextView);
        orientation = findViewById(R.id.orientation);
        safetyType = findViewById(R.id.safetyType);
        question = findViewById(R.id.question);
        submit = findViewById(R.id.submit);
        zhenmianTexView = findViewById(R.id.zhenmianTextView);
        beimianTextView = findViewById(R.id.beimianTextView);
        zhenmianImageView = findViewById(R.id.zhenmianImageView);
        beimianImageView = findViewById(R.id.beimianImageView);
        content = findViewById(R.id.content);
        height = findViewById(R.id.height);
        tv_problem = findViewById(R.id.tv_problem);
        zhenmianTexView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The side is fixed before the popup opens, because the picture result comes back
                // later through onActivityResult.
                flag = true;
                startPopupWindows();
            }
        });
        beimianTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flag = false;
                startPopupWindows();
            }
        });
        //正面朝向的选择
        List<String> strings = new ArrayList<>();
        strings.add("东");
        strings.add("南");
        strings.add("西");
        strings.add("北");
        // Buttons are created in the order east, south, west, north, and the listener stores the
        // clicked button's text.
        orientation.genrateRadioButton(strings);
        orientation.setOnRadioGroupListener(new RadioGroupList.OnRadioGroupListener() {
            @Override
            public void onCheckedChanged(RadioButton button) {
                orientationName = button.getText().toString();
            }
        });
        //设施状况
        List<String> strings1 = new ArrayList<>();
        strings1.add("正常");
        strings1.add("不正常");
        safetyType.genrateRadioButton(strings1);
        safetyType.setOnRadioGroupListener(new RadioGroupList.OnRadioGroupListener() {
            @Override
            public void onCheckedChanged(RadioButton button) {
                safetyTypeName = button.getText().toString();
                // For example, picking "正常" after a problem was chosen hides the problem views,
                // sets questionName to null and resets the group, so the old problem is not
                // submitted. Picking "不正常" only shows the views, and a problem remains optional.
                if ("正常".equals(safetyTypeName)) {
                    tv_problem.setVisibility(View.GONE);
                    question.setVisibility(View.GONE);
                    questionName = null;
                    question.resetUnselectedRadioGroupStatus(-1);
                } else {
                    tv_problem.setVisibility(View.VISIBLE);
                    question.setVisibility(View.VISIBLE);
                }
            }
        });
        //问题
        List<String> strings2 = new ArrayList<>();
        // The problem labels come from StringUtils, and initData maps a stored bug code back to
        // one of these texts through StringUtils.signbeanGetBug.
        strings2.addAll(StringUtils.getSignbeanGetBug());
        question.genrateRadioButton(strings2);
        question.setOnRadioGroupListener(new RadioGroupList.OnRadioGroupListener() {
            @Override
            public void onCheckedChanged(RadioButton button) {
                questionName = button.getText().toString();
            }
        });
        //选择标志跳转
        chooseSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen sign comes back in onActivityResult under getSignRequestCode with
                // result code getSignSuccessCode.
                SystemUtils.jumpActivityForResult(SignActivity.this, ChooseSignActivity.class, getSignRequestCode);
            }
        });
        //提交按钮
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checkNull shows a toast naming the first missing field and stops the submit.
                if (!checkNull()) {
                    return;
                }

                Intent intent = new Intent();
                Bundle bundleData = new Bundle();
                bundleData.putString("name", name);
                bundleData.putString("style", style);
                bundleData.putString("size", size);
                bundleData.putString("typeId", typeId);
                bundleData.putString("content", content.getText().toString());
                bundleData.putString("height", height.getText().toString());
                bundleData.putString("orientationName", orientationName);
                bundleData.putString("safetyTypeName", safetyTypeName);
                // questionName is left out of the bundle when it is null or empty, which is the
                // case after "正常" was chosen.
                if (StringUtils.isNotEmpty(questionName)) {
                    bundleData.putString("questionName", questionName);
                }
                //如果正面照的储存路径为0 说明转换文件出错返回提示存储失败
                if (zhenm == "0") {
                    Toast.makeText(SignActivity.this, "图片保存失败", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    bundleData.putString("zhenmianPath", zhenm);
                }
                // The back photo is optional, so the key is always present but may hold "".
                if (StringUtils.isNotEmpty(beim)) {
                    bundleData.putString("beimianPath", beim);
                } else {
                    bundleData.putString("beimianPath", "");
                }
                intent.putExtra("data", bundleData);
                // The caller receives result code 33333 with everything in one Bundle under the
                // extra "data".
                setResult(33333, intent);
                finish();
            }
        });
        initData();
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            signBean = (ArrayList<CaijiDetailModel.SignBean>) bundle.getSerializable("signBean");
            if (signBean != null) {
                ActionBar.setTitle("修改标志");
                submit.setText("修改标志");
                // Each iteration overwrites the same fields and views, so with several entries the
                // last one is what ends up shown and submitted.
                for (int i = 0; i < signBean.size(); i++) {
                    // The type's style goes into name and its name into style. This matches
                    // meaningTextView showing name and shapeTextView showing style in
                    // onActivityResult.
                    name = signBean.get(i).getType().getStyle();
                    style = signBean.get(i).getType().getName();
                    size = signBean.get(i).getType().getSize();
                    typeId = signBean.get(i).getType().getTypeid() + "";
                    Glide.with(baseActivity)
                            .load("http://sign-server.example:8087/" + signBean.get(i).getType().getPicture())
                            .into(bitmapImageView);
                    // Clears the placeholder background once a picture is assigned.
                    bitmapImageView.setBackgroundColor(0);
                    meaningTextView.setText(signBean.get(i).getType().getStyle());
                    shapeTextView.setText(signBean.get(i).getType().getName());
                    sizeTextView.setText(signBean.get(i).getType().getSize());
                    Glide.with(baseActivity)
                            .asBitmap()
                            .load("http://sign-server.example:8087/" + signBean.get(i).getPicture())
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    // This runs asynchronously. Until the front picture has loaded
                                    // and been written to a file, zhenm stays "" and checkNull
                                    // rejects the submit.
                                    zhenm = BitmapToFile.getBitMaptoFileSign(resource, true);
                                    zhenmianImageView.setImageBitmap(resource);
                                    zhenmianImageView.setVisibility(View.VISIBLE);
                                    zhenmianTexView.setBackgroundColor(0);
                                }
                            });
                    Glide.with(baseActivity)
                            .asBitmap()
                            .load("http://sign-server.example:8087/" + signBean.get(i).getBackpicture())
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    beim = BitmapToFile.getBitMaptoFileSign(resource, false);
                                    beimianImageView.setImageBitmap(resource);
                                    beimianImageView.setVisibility(View.VISIBLE);
                                    beimianTextView.setBackgroundColor(0);
                                }
                            });

                    // Direction codes map 1 to 东, 2 to 西, 3 to 南 and 4 to 北. Any other code leaves
                    // "", so no button is selected and checkNull asks for a direction.
                    orientationName = "";
                    switch (signBean.get(i).getDirection()) {
                        case 1:
                            orientationName = "东";
                            break;
                        case 2:
                            orientationName = "西";
                            break;
                        case 3:
                            orientationName = "南";
                            break;
                        case 4:
                            orientationName = "北";
                            break;
                    }
                    orientation.selected(orientationName);
                    safetyTypeName = "";
                    // Security codes map 1 to 正常 and 2 to 不正常. Any other code leaves "", so
                    // checkNull stops the submit.
                    switch (signBean.get(i).getSecurity()) {
                        case 1:
                            safetyTypeName = "正常";
                            break;
                        case 2:
                            safetyTypeName = "不正常";
                            break;
                    }
                    safetyType.selected(safetyTypeName);
                    questionName = StringUtils.signbeanGetBug(signBean.get(i).getBug());
                    question.selected(questionName);
                    height.setText(signBean.get(i).getNetheight() + "");
                    content.setText(signBean.get(i).getComment() + "");
                }
            }
        }
    }

    private boolean checkNull() {
        // The checks run in this order: direction, condition, sign type, front photo, clearance
        // height. The remark in content is never required.
        if (orientationName == null || orientationName == "") {
            Toast.makeText(this, "请选择正面朝向！", Toast.LENGTH_SHORT).show();
            return false;
        } else if (safetyTypeName == null || safetyTypeName == "") {
            Toast.makeText(this, "请选择设施状况！", Toast.LENGTH_SHORT).show();
            return false;
        } else if (orientationName == null || orientationName == "") {
            Toast.makeText(this, "请选择正面朝向！", Toast.LENGTH_SHORT).show();
            return false;
        } else if (typeId == null || typeId == "") {
            Toast.makeText(this, "请选择产品规格！", Toast.LENGTH_SHORT).show();
            return false;
        } else if (StringUtils.isEmpty(zhenm)) {
            Toast.makeText(this, "请选择正面照片！", Toast.LENGTH_SHORT).show();
            return false;
        } else if (height.getText().toString() == null || height.getText().toString().equals("")) {
            Toast.makeText(this, "请选择净空高度！", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }
    }


    @Override
    protected int setContentViewId() {
        return R.layout.sign_layout;
    }

    /**
     * Handles the photo-source popup. Camera and album both go through initTake, with true for
     * camera and false for album.
     */
    private View.OnClickListener acceptItemClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The popup is dismissed before the switch, so every button, including cancel, closes
            // it.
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

    private void startPopupWindows() {
        // The popup is anchored at the bottom of the window relative to the front-photo text view,
        // whichever side is being chosen.
        popupWindow = new PopupWindows(SignActivity.this, acceptItemClick);
        popupWindow.showAtLocation((View) findViewById(R.id.zhenmianTextView), Gravity.BOTTOM, 0, 0);
    }

    @SuppressLint("CheckResult")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The sign-type result needs both the request code and getSignSuccessCode, so a cancelled
        // choice leaves the previous sign unchanged.
        if (requestCode == getSignRequestCode && resultCode == getSignSuccessCode) {
            Bundle bundle = data.getBundleExtra("data");
            name = bundle.getString("name");
            style = bundle.getString("style");
            size = bundle.getString("size");
            String bitmapPath = bundle.getString("bitmapPath");
            typeId = bundle.getString("typeId");
            meaningTextView.setText(name);
            shapeTextView.setText(style);
            sizeTextView.setText(size);
            Glide.with(baseActivity)
                    .load(bitmapPath)
                    .into(bitmapImageView);
            bitmapImageView.setBackgroundColor(0);
            // INVISIBLE keeps the placeholder's layout space while hiding its text.
            bitmapTextTextView.setVisibility(View.INVISIBLE);
        }
        if (requestCode == REQUEST_CODE_PHOTO && resultCode == RESULT_OK) {
            Uri uri = data.getData();
            ContentResolver cr = this.getContentResolver();
            // Album result: the content URI is queried so its file path can be read from the DATA
            // column.
            Cursor cursor = cr.query(uri, null, null, null, null);
            // If there is no cursor, the method returns early, and the camera and image-picker
            // branches below are skipped for this call.
            if (cursor == null) {
                return;
            }
            if (cursor.moveToFirst()) {
                //查询的结果
                int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                //在查询到的数据中获取到图片的路径
                String photoPath = cursor.getString(columnIndex);
                //按照图片结合加载本地文件
                if (flag) {
                    // The album file is converted through BitmapToFile, with true marking the
                    // front side, and the returned path becomes the stored front photo.
                    zhenm = BitmapToFile.getBitMaptoFileSign(photoPath, true);
                    Glide.with(baseActivity)
                            .load(zhenm)
                            .into(zhenmianImageView);
                    zhenmianImageView.setVisibility(View.VISIBLE);
                    zhenmianTexView.setBackgroundColor(0);
                } else {
                    beim = BitmapToFile.getBitMaptoFileSign(photoPath, false);
                    Glide.with(baseActivity)
                            .load(beim)
                            .into(beimianImageView);
                    beimianImageView.setVisibility(View.VISIBLE);
                    beimianTextView.setBackgroundColor(0);
                }
                popupWindow.dismiss();
            }
            // The cursor is closed even when it has no first row.
            cursor.close();
        }
        if (requestCode == REQUEST_CODE_CAMERA && resultCode == RESULT_OK) {
            if (flag) {
                // Camera result: the picture is read from cameraFile and converted the same way as
                // an album picture, then routed by flag.
                zhenm = BitmapToFile.getBitMaptoFileSign(cameraFile.getPath(), true);
                Glide.with(baseActivity)
                        .load(zhenm)
                        .into(zhenmianImageView);
                zhenmianImageView.setVisibility(View.VISIBLE);
                zhenmianTexView.setBackgroundColor(0);
            } else {
                beim = BitmapToFile.getBitMaptoFileSign(cameraFile.getPath(), false);
                Glide.with(baseActivity)
                        .load(beim)
                        .into(beimianImageView);
                beimianImageView.setVisibility(View.VISIBLE);
                beimianTextView.setBackgroundColor(0);
            }
            popupWindow.dismiss();
        }
        // Image-picker result: only request code 1919 with ImagePicker.RESULT_CODE_ITEMS is
        // handled, and only the first returned item is used.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null && requestCode == 1919) {
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
            if (images != null) {
                takeSuccess(images.get(0).path);
            }
        }
    }
    /**
     * Unlike the album and camera branches, the given path is stored as-is without conversion
     * through BitmapToFile, then shown on the side chosen by flag.
     */
    public void takeSuccess(String url) {
        if (flag) {
            zhenm = url;
            Glide.with(baseActivity)
                    .load(zhenm)
                    .into(zhenmianImageView);
            zhenmianImageView.setVisibility(View.VISIBLE);
            zhenmianTexView.setBackgroundColor(0);
        } else {
            beim = url;
            Glide.with(baseActivity)
                    .load(beim)
                    .into(beimianImageView);
            beimianImageView.setVisibility(View.VISIBLE);
            beimianTextView.setBackgroundColor(0);
        }
    }

}
