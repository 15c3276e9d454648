/*
 * Shows the details of one reviewed pole record. The record passed in the launching Intent fills
 * the basic fields and two thumbnails at once. A POST to the pole detail endpoint then fetches the
 * pole's signs, which fill the list and the review status and opinion labels. Tapping a thumbnail,
 * or the front or back image of a list row, loads that picture into full_image and makes it
 * visible; tapping full_image hides it again. The model field holds the parsed detail response and
 * stays null until that request succeeds, so the front and back taps do nothing before then.
 */
package com.quateno.jiaotong.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.activity.home.adapter.InformationNotAuditedDetailAdapter;
import com.quateno.jiaotong.activity.loginhttp.LoginUtil;
import com.quateno.jiaotong.base.BaseActivity;
import com.quateno.jiaotong.base.MyListView;
import com.quateno.jiaotong.model.CaijiDetailModel;
import com.quateno.jiaotong.model.CaijiYesModel;
import com.quateno.jiaotong.util.LocationReadDataUtil;
import com.quateno.jiaotong.util.StringUtils;
import com.quateno.jiaotong.widget.ActionBar;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import okhttp3.Call;

public class SignCollectionActivity extends BaseActivity{
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.caiji_time)
    TextView caiji_time;
    @BindView(R.id.location_type)
    TextView location_type;
    @BindView(R.id.anzhuang_type)
    TextView anzhuang_type;
    @BindView(R.id.type)
    TextView type;
    @BindView(R.id.guige)
    TextView guige;
    @BindView(R.id.safety_status)
    TextView safety_status;
    @BindView(R.id.existing_problem)
    TextView existing_problem;
    @BindView(R.id.biaogan)
    TextView biaogan;
    @BindView(R.id.hanyi)
    TextView hanyi;
    @BindView(R.id.leixing)
    TextView leixing;
    @BindView(R.id.guige1)
    TextView guige1;
    @BindView(R.id.chaoxiang)
    TextView chaoxiang;
    @BindView(R.id.safety_status1)
    TextView safety_status1;
    @BindView(R.id.existing_problem1)
    TextView existing_problem1;
    @BindView(R.id.biaozhibeizhu)
    TextView biaozhibeizhu;
    @BindView(R.id.shengheqingkuang)
    TextView shengheqingkuang;
    @BindView(R.id.shengheyijian)
    TextView shengheyijian;
    /**
     * Parsed reply of the detail request; null until onResponse assigns it, and checked by the
     * front and back image listeners before use.
     */
    private CaijiDetailModel model;
    /**
     * Signs of the pole; starts as an empty list in getView and is replaced by the list from the
     * detail reply, which the adapter and its position callbacks index into.
     */
    private ArrayList<CaijiDetailModel.SignBean> signBean;
    @BindView(R.id.listView)
    MyListView listView;
    private InformationNotAuditedDetailAdapter adapter;
    @BindView(R.id.iv_image)
    ImageView iv_image;
    @BindView(R.id.iv_image1)
    ImageView iv_image1;
    @BindView(R.id.iv_front)
    ImageView iv_front;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    /**
     * Overlay that shows one picture at full size; each image click handler makes it visible and
     * tapping it hides it.
     */
    @BindView(R.id.full_image)
    ImageView full_image;
    @Override
    protected int setContentViewId() {
        return R.layout.activity_sign_collection;
    }

    @Override
    protected void initViews() {

        getView();

    }


    /**
     * The launching Intent must carry the record as a Serializable under the key ListBean. The
     * fields are filled from it first, then the request starts, then the listeners are wired with
     * the same record.
     */
    private void getView() {
        ActionBar.setTitle("标杆已审核详情");
        setBackAction();
        CaijiYesModel.ListBean data = (CaijiYesModel.ListBean) getIntent().getExtras().getSerializable("ListBean");
        signBean = new ArrayList<>();
        initData(data);
        // The request is asynchronous, so setListener runs before any reply; the listeners read
        // model only when tapped rather than capturing it now.
        signDetail(data);
        setListener(data);
    }

    /**
     * Declared final so the anonymous listeners below can capture the record.
     */
    private void setListener(final CaijiYesModel.ListBean data) {
        iv_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                full_image.setVisibility(View.VISIBLE);
                // Same path as the iv_image thumbnail set in initData, appended to the same server
                // base URL.
                Glide.with(SignCollectionActivity.this).load("http://app-server.example:8087/" + data.getPicture()).into(full_image);
            }
        });
        iv_image1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                full_image.setVisibility(View.VISIBLE);
                Glide.with(SignCollectionActivity.this).load("http://app-server.example:8087/" + data.getMarkpicture()).into(full_image);
            }
        });
        iv_front.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (model == null) {
                    return;
                }
                // Each pass loads into the same full_image, so with signs A, B and C the request
                // for C is issued last and C's front picture is what remains shown; with no signs
                // the overlay stays hidden.
                for (int i = 0;i<model.getPole().getSigns().size();i++){
                    full_image.setVisibility(View.VISIBLE);
                    Glide.with(SignCollectionActivity.this).load("http://app-server.example:8087/" + model.getPole().getSigns().get(i).getPicture()).into(full_image);
                }
            }
        });
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (model == null) {
                    return;
                }
                // As with the front view, the last sign's back picture is the one left in
                // full_image.
                for (int i = 0;i<model.getPole().getSigns().size();i++){
                    full_image.setVisibility(View.VISIBLE);
                    Glide.with(SignCollectionActivity.this).load("http://app-server.example:8087/" + model.getPole().getSigns().get(i).getBackpicture()).into(full_image);
                }
            }
        });
        full_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // GONE rather than INVISIBLE, so the hidden overlay takes no layout space.
                full_image.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Fills the header fields from the passed record alone, without waiting for the network.
     */
    private void initData(CaijiYesModel.ListBean data) {
        address.setText(data.getRoadname());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The value, boxed with Long.valueOf, is treated by SimpleDateFormat.format as
        // milliseconds since the epoch; for example 60000 prints one minute after the epoch in the
        // device's time zone.
        String str = simpleDateFormat.format(Long.valueOf(data.getCusertime()));
        caiji_time.setText(str);
        String locationType ="";
        // Road position codes 1 to 5 each map to a label; any other code leaves locationType
        // empty, so location_type shows blank text.
        switch (data.getPostype()){
            case 1:
                locationType="城市道路";
                break;
            case 2:
                locationType="城市高架";
                break;
            case 3:
                locationType="国省干道";
                break;
            case 4:
                locationType="桥梁上方";
                break;
            case 5:
                locationType="桥梁下方";
                break;
            default:break;
        }
        String safetyStatus = "";
        // Code 1 means normal and 2 not normal; with no default branch any other code leaves only
        // the label prefix shown.
        switch (data.getSecurity()) {
            case 1:
                safetyStatus = "正常";
                break;
            case 2:
                safetyStatus = "不正常";
                break;
        }
        String existingProblem = StringUtils.benchmarkingGetBug(data.getBug());
        location_type.setText(locationType);
        // Style, shape and size are set only when non-empty, so blank values keep whatever text
        // the layout already holds.
        if(!StringUtils.isEmpty(data.getStyle())){
            anzhuang_type.setText(data.getStyle());
        }
        if(!StringUtils.isEmpty(data.getShape())){
            type.setText(data.getShape());
        }
        if(!StringUtils.isEmpty(data.getSize())){
            guige.setText("规格：" + data.getSize());
        }
        safety_status.setText("设施状况：" + safetyStatus);
        existing_problem.setText("存在问题：" + existingProblem);
        biaogan.setText("标杆备注：" + data.getComment());
        // Thumbnails load straight from the record; the iv_image and iv_image1 click handlers
        // reuse these same paths.
        Glide.with(SignCollectionActivity.this).load("http://app-server.example:8087/" + data.getPicture()).into(iv_image);
        Glide.with(SignCollectionActivity.this).load("http://app-server.example:8087/" + data.getMarkpicture()).into(iv_image1);

    }

    /**
     * Posts the app key and pole id; the callbacks below update the views when the reply arrives.
     */
    private void signDetail(CaijiYesModel.ListBean data )  {
        OkHttpUtils.post()
                .url("http://app-server.example:8087/app/pole/detail.do")
                .addParams("appkey", LocationReadDataUtil.getAppkey(SignCollectionActivity.this))
                .addParams("poleid", data.getPoleid()+"")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network failure only a toast appears; model stays null and the list
                        // stays empty.
                        showToast("网络错误");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // A reply that LoginUtil.isLogOut flags ends this activity before any
                        // parsing.
                        if (LoginUtil.isLogOut(SignCollectionActivity.this, response)) {
                            finish();
                            return;
                        }
                        // An empty body leaves model null, so the front and back taps stay inert.
                        if (StringUtils.isEmpty(response)) {
                            return;
                        }
                        model = new Gson().fromJson(response, CaijiDetailModel.class);
                        // Gson yields null when the body holds no JSON value; an empty model is
                        // used in that case.
                        if (model == null) {
                            model = new CaijiDetailModel();
                        }
                        // The sign list from the reply replaces the initial empty list; the
                        // adapter and the position callbacks below share this same list.
                        signBean = (ArrayList<CaijiDetailModel.SignBean>) model.getPole().getSigns();
                        adapter = new InformationNotAuditedDetailAdapter(SignCollectionActivity.this, signBean
                        );
                        listView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        adapter.setOnClickListener(new InformationNotAuditedDetailAdapter.onClickListener() {
                            @Override
                            public void onClickFront(int position) {
                                full_image.setVisibility(View.VISIBLE);
                                Glide.with(SignCollectionActivity.this).load("http://app-server.example:8087/" + signBean.get(position).getPicture()).into(full_image);
                            }

                            @Override
                            public void onClickBack(int position) {
                                full_image.setVisibility(View.VISIBLE);
                                Glide.with(SignCollectionActivity.this).load("http://app-server.example:8087/" + signBean.get(position).getBackpicture()).into(full_image);
                            }
                        });
                        if(model.getPole().getSigns()!= null){
                            // Each sign with status 2 sets the not-passed text and status 3 the
                            // passed text, so the last such sign decides; for statuses 3 then 2
                            // the label reads not passed. Other statuses leave it unchanged.
                            for (int i = 0;i<signBean.size();i++) {
                                {
                                    if (signBean.get(i).getStatus() == 2) {
                                        shengheqingkuang.setText("审核情况：不通过");
                                    } else if(signBean.get(i).getStatus() == 3) {
                                        shengheqingkuang.setText("审核情况：通过");
                                    }
                                }
                            }
                            // The opinion label is set only when the pole carries a non-null
                            // opinion.
                            if (model.getPole().getCopinion() != null) {
                                shengheyijian.setText("审核意见：" + model.getPole().getCopinion());
                            }
                            if (model.getPole().getCopinion() != null) {
                                shengheyijian.setText("审核意见：" + model.getPole().getCopinion());
                            }
                        }

                    }
                });
    }

}
