/*
 * Shows the photos of a pole-area, other-area or single sign record taken from the intent. When
 * the button is pressed, it opens ReportFaultActivity for the record on the current page unless
 * that record's status already calls for a prompt. initConstant fills either bm or listBean, and
 * initListener uses whichever is set to build the carousel pages and the prompt. Pole records put
 * the pole picture on page 0 and sign n-1 on page n, so every lookup by current item subtracts
 * one. A RESULT_OK answer to request 9438 sets the matching pole or sign status to 4 in memory, so
 * a later press on that page only shows a toast.
 */
package com.quateno.jiaotong.activity.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.base.BaseActivity;
import com.quateno.jiaotong.jsonParsing.BaseModel;
import com.quateno.jiaotong.jsonParsing.ParseHelper;
import com.quateno.jiaotong.model.OtherAreaModel;
import com.quateno.jiaotong.model.PoleAreaModel;
import com.quateno.jiaotong.model.SignsNewBean;
import com.quateno.jiaotong.util.StringUtils;
import com.quateno.jiaotong.widget.ActionBar;
import com.quateno.jiaotong.widget.Kanner_youxian;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 选择上报界面
 */
public class SelectReportActivity extends BaseActivity {
    private BaseModel bm;
    /**
     * Status of the item the button last checked; it is overwritten on every press before being
     * tested.
     */
    private String status = "";
    private Kanner_youxian kanner;
    private Button btn_jump;
    private TextView tv_dealWith;
    private View ll_prompt;
    /**
     * Only values 0 and 1 let initConstant read any record, and both give the button the same
     * label.
     */
    private int interfaceType;
    /**
     * Set only from the sign extra, which is read only when neither the other-area extra nor the
     * pole extra is present, so it is never set together with bm.
     */
    private SignsNewBean.SignsByAreaBean.ListBean listBean;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_select_report;
    }

    @Override
    protected void initViews() {
        initConstant();
        ActionBar.setTitle("选择上传设置");
        setBackAction();
        initView();
        initListener();
    }

    private void initConstant() {
        // Defaults to 0 when the extra is missing.
        interfaceType = getIntent().getIntExtra("interfaceType", 0);
        if (interfaceType == 0 || interfaceType == 1) {
            // Extras are tried in the order other-area, pole, sign. The first non-empty one wins
            // even if its JSON fails to parse, because each branch returns.
            String OtherAreaModel = getIntent().getStringExtra("OtherAreaModel");
            if (!StringUtils.isEmpty(OtherAreaModel)) {
                try {
                    bm = ParseHelper.getModel(new JSONObject(OtherAreaModel), OtherAreaModel.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return;
            }
            String PoleAreaModel = getIntent().getStringExtra("PoleAreaModel");
            if (!StringUtils.isEmpty(PoleAreaModel)) {
                try {
                    bm = ParseHelper.getModel(new JSONObject(PoleAreaModel), PoleAreaModel.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return;
            }
            String SignAreaModel = getIntent().getStringExtra("SignAreaModel");
            if (!StringUtils.isEmpty(SignAreaModel)) {
                // The sign record is read with Gson straight into the list item type, rather than
                // through ParseHelper.
                listBean = new Gson().fromJson(SignAreaModel, SignsNewBean.SignsByAreaBean.ListBean.class);
            }
        }
    }

    private void initView() {
        kanner = (Kanner_youxian) findViewById(R.id.kanner);
        btn_jump = (Button) findViewById(R.id.btn_jump);
        ll_prompt = findViewById(R.id.ll_prompt);
        tv_dealWith = (TextView) findViewById(R.id.tv_dealWith);

        if (interfaceType == 0) {
            btn_jump.setText("选择上传");
        } else if (1 == interfaceType) {
            btn_jump.setText("选择上传");
        }
    }

    private void initListener() {
        if (bm instanceof OtherAreaModel) {
            OtherAreaModel model = (OtherAreaModel) bm;
            String[] images = {"http://its-server.example:8087/" + model.picture};
            kanner.setImagesUrl(images, false);
        } else if (bm instanceof PoleAreaModel) {
            PoleAreaModel model = (PoleAreaModel) bm;
            List<String> images = new ArrayList<>();
            // Pages are the pole picture first, then one per sign in list order; for example, two
            // signs give three pages, with signs[0] on page 1.
            images.add("http://its-server.example:8087/" + model.picture);
            if (model.signs != null) {
                for (int i = 0; i < model.signs.size(); i++) {
                    images.add("http://its-server.example:8087/" + model.signs.get(i).picture);
                }
            }
            initImage(images);
            String dealWith = isDealWith(model.status);
            if (dealWith != null) {
                tv_dealWith.setText(dealWith);
                ll_prompt.setVisibility(View.VISIBLE);
            } else {
                ll_prompt.setVisibility(View.GONE);
            }
        } else {
            // The sign record gives a single page, and the prompt follows that sign's own status.
            String[] images = {"http://its-server.example:8087/" + listBean.getPicture()};
            kanner.setImagesUrl(images, false);
            String dealWith = isDealWith(listBean.getStatus());
            if (dealWith != null) {
                tv_dealWith.setText(dealWith);
                ll_prompt.setVisibility(View.VISIBLE);
            } else {
                ll_prompt.setVisibility(View.GONE);
            }
        }

        kanner.setOnKannerPageSelected(new Kanner_youxian.OnKannerPageSelected() {
            @Override
            public void onKannerPageSelected(int position) {
                // Only pole records have more than one status to switch between. Position 0 reads
                // the pole and position n reads signs[n-1].
                if (interfaceType <= 1) {
                    if (bm instanceof PoleAreaModel) {
                        PoleAreaModel model = (PoleAreaModel) bm;
                        String dealWith;
                        if (position < 1) {//当为标杆界面时
                            dealWith = isDealWith(model.status);
                        } else {//当为标志界面时
                            dealWith = isDealWith(model.signs.get(position - 1).status);
                        }
                        if (dealWith != null) {
                            tv_dealWith.setText(dealWith);
                            ll_prompt.setVisibility(View.VISIBLE);
                        } else {
                            ll_prompt.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
        btn_jump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pole records check the page in view, so current item 1 reads signs[0]. A status
                // that produces prompt text only shows a toast; otherwise the prompt is hidden and
                // the report screen opens.
                if (interfaceType <= 1 && bm instanceof PoleAreaModel) {
                    PoleAreaModel model = (PoleAreaModel) bm;
                    if (kanner.getCurrentItem() < 1) {//当为标杆界面时
                        status = model.status;
                    } else {
                        status = model.signs.get(kanner.getCurrentItem() - 1).status;
                    }
                    String toastStr = isDealWith(status);
                    if (toastStr != null) {
                        Toast.makeText(baseActivity, toastStr, Toast.LENGTH_SHORT).show();
                    } else {
                        //将提示框关掉
                        ll_prompt.setVisibility(View.GONE);
                        ChangeOrCancel(ReportFaultActivity.class);
                    }
                }
                else {
                    // Sign and other-area records each carry one status. With neither present, the
                    // press does nothing.
                    if (listBean != null || bm instanceof OtherAreaModel) {
                        status = listBean != null ? listBean.getStatus() : ((OtherAreaModel) bm).status;
                        String toastStr = isDealWith(status);
                        if (toastStr != null) {
                            Toast.makeText(baseActivity, toastStr, Toast.LENGTH_SHORT).show();
                        } else {
                            //将提示框关掉
                            ll_prompt.setVisibility(View.GONE);
                            ChangeOrCancel(ReportFaultActivity.class);
                        }
                    }
                }
            }
        });


    }

    /**
     * 根据状态返回提示文字,无需提示时返回null
     */
    private String isDealWith(String status) {
        // Status 4 and status 2 both yield the reported text, and 5 yields the revoked text. Any
        // other value, null included, returns null, which lets the button proceed.
        if ("4".equals(status) || "2".equals(status)) {
            return "已上报";
        } else if ("5".equals(status)) {
            return "已撤销";
        } else {
            return null;
        }
    }

    /**
     * Puts the serialized record in the extras under a key naming its type, together with a style
     * string. A sign record, or a sign page of a pole record, also sends the signsid. Sign records
     * are serialized with Gson; the others use serializeToString.
     */
    private void ChangeOrCancel(Class cls) {
        if (bm instanceof OtherAreaModel) {
            Bundle bundle = new Bundle();
            bundle.putString("style", "其他");
            jump("OtherAreaModel", bm.serializeToString(), cls, bundle);
        } else {
            if (listBean != null) {
                Bundle bundle = new Bundle();
                bundle.putString("style", "标志");
                bundle.putString("signsid", listBean.getSignsid());
                jump("SignAreaModel", new Gson().toJson(listBean), cls, bundle);
            } else {
                Bundle bundle = new Bundle();
                // Item 0 is the pole itself; item 2 would send signs[1].signsid.
                if (kanner.getCurrentItem() < 1) {//当为标杆界面时
                    bundle.putString("style", "标杆");
                } else {
                    PoleAreaModel signBean = (PoleAreaModel) bm;
                    bundle.putString("style", "标志");
                    bundle.putString("signsid", signBean.signs.get(kanner.getCurrentItem() - 1).signsid);
                }
                jump("PoleAreaModel", bm.serializeToString(), cls, bundle);
            }
        }
    }

    /**
     * Copies the URL list into the array that setImagesUrl takes; a null or empty list leaves the
     * carousel unchanged.
     */
    private void initImage(List<String> pictures) {
        if (pictures == null || pictures.size() == 0) {
            return;
        } else if (pictures != null) {
            String[] urls = new String[pictures.size()];
            for (int i = 0; i < pictures.size(); i++) {
                urls[i] = pictures.get(i);
            }
            if (urls.length > 0) {
                kanner.setImagesUrl(urls, false);
            }
        }
    }

    /**
     * 跳转
     *
     * @param key    实体类在Bundle中的键
     * @param string 经过序列化的实体类
     * @param pClass 需要跳转到的Activity
     */
    private void jump(String key, String string, Class<?> pClass) {
        jump(key, string, pClass, null);
    }

    /**
     * The caller's bundle is merged over a new one that holds the record, so a caller key equal to
     * key would replace the record string.
     */
    private void jump(String key, String string, Class<?> pClass, Bundle bundle) {
        Intent intent = new Intent(this, pClass);
        Bundle b = new Bundle();
        b.putString(key, string);
        if (bundle != null) {
            b.putAll(bundle);
        }
        intent.putExtras(b);
        // onActivityResult matches on this request code.
        startActivityForResult(intent, 9438);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only pole records are updated here. The status of the pole or of the sign on the current
        // page is set to 4, so isDealWith now returns the reported text for it. Other-area and
        // sign records keep their status, so their button still opens the report screen.
        if (9438 == requestCode && resultCode == RESULT_OK) {
            if (interfaceType <= 1) {
                if (bm instanceof PoleAreaModel) {
                    PoleAreaModel model = (PoleAreaModel) bm;
                    if (kanner.getCurrentItem() < 1) {//当为标杆界面时
                        ll_prompt.setVisibility(View.VISIBLE);
                        model.status = "4";
                    } else if (kanner.getCurrentItem() >= 1) {
                        ll_prompt.setVisibility(View.VISIBLE);
                        model.signs.get(kanner.getCurrentItem() - 1).status = "4";
                    } else {
                        ll_prompt.setVisibility(View.GONE);
                    }
                }
            }
        }
    }
}
