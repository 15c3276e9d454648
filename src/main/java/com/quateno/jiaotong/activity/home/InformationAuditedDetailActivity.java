/*
 * Shows one audited pole record that the caller passes in the intent extras under the key
 * ListBean. initViews creates an empty sign list and its adapter and fills the header fields from
 * the record. It then posts the pole id and stored appkey to the detail endpoint. When the reply
 * arrives, the returned signs are appended and the audit section is revealed with its result and
 * opinion. The sign list, adapter and full_image overlay are shared: tapping a record photo or a
 * sign's front or back image loads that picture into the overlay, and tapping the overlay hides it
 * again.
 */
package com.quateno.jiaotong.activity.home;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

import java.util.ArrayList;

import okhttp3.Call;

public class InformationAuditedDetailActivity extends BaseActivity {

    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.date)
    TextView date;
    @BindView(R.id.iv_photo)
    ImageView iv_photo;
    @BindView(R.id.iv_mark_photo)
    ImageView iv_mark_photo;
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
    @BindView(R.id.listView)
    MyListView listView;

    /**
     * Record received from the caller; initViews reads it once and every later step uses it.
     */
    private CaijiYesModel.ListBean listBean;
    private InformationNotAuditedDetailAdapter adapter;
    /**
     * Parsed detail reply, assigned only inside the network callback.
     */
    private CaijiDetailModel model;
    /**
     * Backing list of the adapter. It must stay the same instance so that addAll followed by
     * notifyDataSetChanged shows the signs.
     */
    private ArrayList<CaijiDetailModel.SignBean> signBean;
    private Context mContext;
    @BindView(R.id.layout_shenghe)
    LinearLayout layout_shenghe;
    @BindView(R.id.shengheqingkuang)
    TextView shengheqingkuang;
    @BindView(R.id.shengheyijian)
    TextView shengheyijian;
    /**
     * Overlay view for enlarged pictures; tapping it hides it again.
     */
    @BindView(R.id.full_image)
    ImageView full_image;
    @Override
    protected void initViews() {
        ActionBar.setTitle("采集信息已审核");
        this.setBackAction();
        // Expects the intent to carry extras holding a serialized CaijiYesModel.ListBean under the
        // key ListBean.
        listBean = (CaijiYesModel.ListBean) getIntent().getExtras().getSerializable("ListBean");
        mContext = this;
        // The list is created before the adapter so that the adapter and the network callback
        // share one instance.
        signBean = new ArrayList<>();
        adapter = new InformationNotAuditedDetailAdapter(mContext,signBean);
        listView.setAdapter(adapter);
        initData();
        // The request is asynchronous, so the signs and the audit section appear only after
        // onResponse runs.
        signDetail(listBean);
        setListener(listBean);
    }

    /**
     * The record is final so the anonymous listeners can use it. Each photo tap loads the picture
     * from the server base address joined with the relative path stored in the record.
     */
    private void setListener(final CaijiYesModel.ListBean listBean) {
        iv_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                full_image.setVisibility(View.VISIBLE);
                Glide.with(mContext).load("http://pole-server.example:8087/"+listBean.getPicture()).into(full_image);
            }
        });
        iv_mark_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                full_image.setVisibility(View.VISIBLE);
                Glide.with(mContext).load("http://pole-server.example:8087/"+listBean.getMarkpicture()).into(full_image);
            }
        });
        full_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                full_image.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Fills the header fields only when a record was passed. Any field whose source string is
     * empty keeps its layout text.
     */
    private void initData() {
        if (listBean != null) {
            address.setText(listBean.getRoadname());
            // inputtime is parsed to a long and formatted with StringUtils.milToSampleTime using a
            // year-month-day hour:minute:second pattern.
            String times = StringUtils.milToSampleTime(Long.valueOf(listBean.getInputtime()),"yyyy-MM-dd HH:mm:ss");
            date.setText(times);
            Glide.with(mContext).load("http://pole-server.example:8087/"+listBean.getPicture()).into(iv_photo);
            Glide.with(mContext).load("http://pole-server.example:8087/"+listBean.getMarkpicture()).into(iv_mark_photo);
            String location = "",safety_status ="",existing_problem = "";
            // Position types 1 to 5 map to urban road, urban elevated road, trunk road, above
            // bridge and below bridge. Any other value leaves the label empty.
            switch (listBean.getPostype()){
                case 1: location = "城市道路"; break;
                case 2: location = "城市高架"; break;
                case 3: location = "国省干道"; break;
                case 4: location = "桥梁上方"; break;
                case 5: location = "桥梁下方"; break;
            }
            // Security 1 means normal and 2 means abnormal. Any other value leaves only the prefix
            // showing.
            switch (listBean.getSecurity()){
                case 1: safety_status = "正常"; break;
                case 2: safety_status = "不正常"; break;
            }
            existing_problem = StringUtils.benchmarkingGetBug(listBean.getBug());
            location_type.setText(location);
            if (!StringUtils.isEmpty(listBean.getStyle())){
                anzhuang_type.setText(listBean.getStyle());
            }
            if (!StringUtils.isEmpty(listBean.getShape())){
                type.setText(listBean.getShape());
            }
            if (!StringUtils.isEmpty(listBean.getSize())){
                guige.setText("规格："+listBean.getSize());
            }
            // The local strings shadow the view fields of the same name, so the this. prefix
            // selects the views.
            this.safety_status.setText("设施状况："+safety_status);
            this.existing_problem.setText("存在问题："+existing_problem);
            biaogan.setText("标杆备注："+listBean.getComment());
        }
    }

    /**
     * Posts appkey and poleid as form parameters; poleid becomes a string by concatenation with an
     * empty string.
     */
    private void signDetail(CaijiYesModel.ListBean listBean) {
        OkHttpUtils.post()
                .url("http://pole-server.example:8087/app/pole/detail.do")
                .addParams("appkey", LocationReadDataUtil.getAppkey(this))
                .addParams("poleid", listBean.getPoleid()+"")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("网络错误");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // A logged-out reply closes the activity before any parsing.
                        if (LoginUtil.isLogOut(mContext, response)) {
                            finish();
                            return;
                        }
                        // An empty reply leaves the sign list and the audit section unchanged.
                        if (StringUtils.isEmpty(response)) {
                            return;
                        }
                        model = new Gson().fromJson(response,CaijiDetailModel.class);
                        if (model == null) {
                            model =  new CaijiDetailModel();
                        }
                        // Signs are appended, not replaced, so the list holds a single reply's
                        // signs only because this request runs once per activity.
                        signBean.addAll(model.getPole().getSigns());
                        adapter.notifyDataSetChanged();
                        // The listener is attached after the data arrive. Its positions index
                        // signBean, the same list the adapter shows.
                        adapter.setOnClickListener(new InformationNotAuditedDetailAdapter.onClickListener() {
                            @Override
                            public void onClickFront(int position) {
                                full_image.setVisibility(View.VISIBLE);
                                Glide.with(mContext).load("http://pole-server.example:8087/"+signBean.get(position).getPicture()).into(full_image);
                            }

                            @Override
                            public void onClickBack(int position) {
                                full_image.setVisibility(View.VISIBLE);
                                Glide.with(mContext).load("http://pole-server.example:8087/"+signBean.get(position).getBackpicture()).into(full_image);
                            }
                        });
                        // The audit section stays hidden until a reply has been parsed.
                        layout_shenghe.setVisibility(View.VISIBLE);
                        if (signBean!=null) {
                            // Every sign is checked in order, so the last sign with status 2 or 3
                            // decides the text. For example, statuses 3 then 2 give "not passed".
                            // If no sign matches, the layout text stays.
                            for (int i = 0;i <signBean.size();i++){
                                if (signBean.get(i).getStatus() == 2){
                                    shengheqingkuang.setText("审核情况：不通过");
                                }else if (signBean.get(i).getStatus() == 3){
                                    shengheqingkuang.setText("审核情况：通过");
                                }
                            }
                            // The opinion line is set only when the pole carries an opinion.
                            if (model.getPole().getCopinion() != null){
                                shengheyijian.setText("审核意见："+ model.getPole().getCopinion());
                            }
                        }
                    }
                });
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_information_not_audited_detail;
    }
}
