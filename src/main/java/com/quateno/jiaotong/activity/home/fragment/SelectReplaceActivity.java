/*
 * Shows the photos of one pole-area or other-area record, which arrives as JSON in the intent, and
 * forwards that record to a replace or undo screen chosen by the interfaceType extra. initViews
 * runs initConstant first, so bm and interfaceType are set before initView labels the button and
 * initListener fills the Kanner_youxian carousel. For a pole record, page 0 is the pole's own
 * picture and page n is sign n-1, so the page listener and ChangeOrCancel both subtract one to
 * index signs. The next screen is started for a result, and this screen finishes when request 999
 * comes back with result code 111.
 */
package com.quateno.jiaotong.activity.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.base.BaseActivity;
import com.quateno.jiaotong.jsonParsing.BaseModel;
import com.quateno.jiaotong.jsonParsing.ParseHelper;
import com.quateno.jiaotong.model.OtherAreaModel;
import com.quateno.jiaotong.model.PoleAreaModel;
import com.quateno.jiaotong.util.StringUtils;
import com.quateno.jiaotong.widget.ActionBar;
import com.quateno.jiaotong.widget.Kanner_youxian;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 选择更换界面
 */
public class SelectReplaceActivity extends BaseActivity {
    /**
     * Holds the parsed record. It stays null when neither extra is present or its JSON fails to
     * parse, and then no images are loaded.
     */
    private BaseModel bm;
    private int interfaceType;// 0:更换, 1:撤销
    private Kanner_youxian kanner;
    private Button btn_jump;
    private TextView tv_dealWith;
    private View ll_prompt;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_select_replace;
    }

    @Override
    protected void initViews() {
        initConstant();
        if (interfaceType == 0) {
            ActionBar.setTitle("选择更换设置");
        } else if (1 == interfaceType) {
            ActionBar.setTitle("选择撤销设置");
        }
        setBackAction();
        initView();
        initListener();
    }

    private void initConstant() {
        // Defaults to 0 when the extra is missing, so the replace flow is the fallback.
        interfaceType = getIntent().getIntExtra("interfaceType", 0);
        // Any other value leaves bm null. The OtherAreaModel extra is checked first, so when both
        // extras are present the PoleAreaModel one is ignored.
        if (interfaceType == 0 || interfaceType == 1) {
            String OtherAreaModel = getIntent().getStringExtra("OtherAreaModel");
            if (!StringUtils.isEmpty(OtherAreaModel)) {
                try {
                    // A malformed string is only logged; the return below still runs, leaving bm
                    // null.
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
        }
    }

    private void initView() {
        kanner = (Kanner_youxian) findViewById(R.id.kanner);
        btn_jump = (Button) findViewById(R.id.btn_jump);
        ll_prompt = findViewById(R.id.ll_prompt);
        tv_dealWith = (TextView) findViewById(R.id.tv_dealWith);

        if (interfaceType == 0) {
            btn_jump.setText("选择更换");
        } else if (1 == interfaceType) {
            btn_jump.setText("选择撤销");
        }
    }

    private void initListener() {
        if (bm instanceof OtherAreaModel) {
            OtherAreaModel model = (OtherAreaModel) bm;
            // Other-area records get a single-page carousel built from the server base plus the
            // record's picture path, and the prompt is left as the layout defines it.
            String[] images = {"http://its-server.example:8087/" + model.picture};
            kanner.setImagesUrl(images, false);
        } else if (bm instanceof PoleAreaModel) {
            PoleAreaModel model = (PoleAreaModel) bm;
            // Pages are the pole picture first, then one per sign in list order; for example, two
            // signs give three pages, with signs[0] on page 1.
            List<String> images = new ArrayList<>();
            images.add("http://its-server.example:8087/" + model.picture);
            if (model.signs != null) {
                for (int i = 0; i < model.signs.size(); i++) {
                    images.add("http://its-server.example:8087/" + model.signs.get(i).picture);
                }
            }
            initImage(images);
            // The prompt starts from the pole's own status, which matches page 0.
            String dealWith = isDealWith(model.status);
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
                // Only pole records switch the prompt per page. Position 0 reads the pole status
                // and position n reads signs[n-1], so position 2 reads the second sign.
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
                // Any interfaceType other than 0 or 1 makes the button do nothing.
                if (interfaceType == 0) {
                    ChangeOrCancel(ChangeFacilitiesChildActivity.class);
                }
                if (interfaceType == 1) {
                    ChangeOrCancel(UndoFacilityActivity.class);
                }
            }
        });
    }

    /**
     * Builds the target screen's extras: the serialized record under a key naming its type, plus a
     * style string. Anything that is not an OtherAreaModel is handled as a pole record.
     */
    private void ChangeOrCancel(Class cls) {
        if (bm instanceof OtherAreaModel) {
            Bundle bundle = new Bundle();
            bundle.putString("style", "其他");
            jump("OtherAreaModel", bm.serializeToString(), cls, bundle);
        } else {
            Bundle bundle = new Bundle();
            // Current item 0 is the pole itself; for a sign page such as item 3, the signsid of
            // signs[2] is added.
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
     * 根据状态返回提示文字,无需提示时返回null
     */
    private String isDealWith(String status) {
        // Status 4 and status 2 both yield the reported text, and 5 yields the revoked text. Every
        // other value, null included, returns null so callers hide the prompt.
        if ("4".equals(status) || "2".equals(status)) {
            return "已上报";
        } else if ("5".equals(status)) {
            return "已撤销";
        } else {
            return null;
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
        // onActivityResult checks for this request code before finishing.
        startActivityForResult(intent, 999);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 111 closes this screen; any other result leaves the user here.
        if (requestCode == 999 && resultCode == 111) {
            finish();
        }
    }
}
