/*
 * Shows the details of one collected pole record awaiting review, which arrives as a serializable
 * ListBean in the intent extras. initViews reads that bean and fills the header views from it and
 * from a local benchmark lookup. It then asks the server for the pole's signs and lists them.
 * Tapping either header photo, or a sign's front or back picture, loads that image into the
 * full_image overlay and shows it. Tapping the overlay hides it again. The fields model, signBean
 * and adapter are replaced each time a detail response arrives.
 */
package com.quateno.jiaotong.activity.home;

import android.content.Context;
import android.os.Bundle;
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
import com.quateno.jiaotong.db.DatabaseManager;
import com.quateno.jiaotong.model.BenchmarkingModel;
import com.quateno.jiaotong.model.CaijiDetailModel;
import com.quateno.jiaotong.model.CaijiYesModel;
import com.quateno.jiaotong.util.LocationReadDataUtil;
import com.quateno.jiaotong.util.StringUtils;
import com.quateno.jiaotong.widget.ActionBar;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;

/**
 * 采集信息待审核详情
 */
public class InformationNotAuditedDetailActivity extends BaseActivity {
  @BindView(R.id.address) TextView address;
  @BindView(R.id.date) TextView date;
  @BindView(R.id.iv_photo) ImageView iv_photo;
  @BindView(R.id.iv_mark_photo) ImageView iv_mark_photo;
  @BindView(R.id.location_type) TextView location_type;
  @BindView(R.id.anzhuang_type) TextView anzhuang_type;
  @BindView(R.id.type) TextView type;
  @BindView(R.id.guige) TextView guige;
  @BindView(R.id.safety_status) TextView safety_status;
  @BindView(R.id.existing_problem) TextView existing_problem;
  @BindView(R.id.biaogan) TextView biaogan;
  @BindView(R.id.listView) MyListView listView;
  @BindView(R.id.layout_shenghe) LinearLayout layout_shenghe;
  @BindView(R.id.full_image) ImageView full_image;
  /**
   * Stays null until the detail response has been parsed in signDetail.
   */
  private CaijiDetailModel model;
  /**
   * Starts empty and is replaced by the server's sign list. The adapter click callbacks index into
   * whichever list is current.
   */
  private ArrayList<CaijiDetailModel.SignBean> signBean;
  private Context mContext;
  private DatabaseManager databaseManager;
  private InformationNotAuditedDetailAdapter adapter;
  private CaijiYesModel.ListBean listBean;

  /**
   * Order matters here: listBean must be read before initData and signDetail use it. mContext and
   * databaseManager must also be set before initData, which passes them to Glide and to the
   * benchmark query.
   */
  @Override protected void initViews() {
    ActionBar.setTitle("采集信息待审核");
    setBackAction();
    Bundle bundle = getIntent().getExtras();
    // The key "ListBean" must match the key the launching screen uses when it puts the bean.
    listBean = (CaijiYesModel.ListBean) bundle.getSerializable("ListBean");
    mContext = this;
    signBean = new ArrayList<>();
    databaseManager = new DatabaseManager(baseActivity);
    initData();
    signDetail(listBean);
    setListener(listBean);
  }

  /**
   * The photo listeners load the full-size image into the same overlay view, so only one picture
   * is shown at a time.
   */
  private void setListener(final CaijiYesModel.ListBean listBean) {
    iv_photo.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        full_image.setVisibility(View.VISIBLE);
        Glide.with(mContext).load("http://poleserver.example:8087/" + listBean.getPicture()).into(full_image);
      }
    });
    iv_mark_photo.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        full_image.setVisibility(View.VISIBLE);
        Glide.with(mContext).load("http://poleserver.example:8087/" + listBean.getMarkpicture()).into(full_image);
      }
    });
    // Hiding the overlay leaves its last image loaded; the next tap replaces it.
    full_image.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        full_image.setVisibility(View.GONE);
      }
    });

  }

  /**
   * When listBean is null, the method returns and every header view keeps its layout text.
   */
  private void initData() {
    if (listBean != null) {
      address.setText(listBean.getRoadname());
      // The input time is formatted by StringUtils.milToSampleTime with the pattern yyyy-MM-dd
      // HH:mm:ss.
      date.setText(StringUtils.milToSampleTime(Long.valueOf(listBean.getInputtime()), "yyyy-MM-dd HH:mm:ss"));
      Glide.with(mContext).load("http://poleserver.example:8087/" + listBean.getPicture()).into(iv_photo);
      Glide.with(mContext).load("http://poleserver.example:8087/" + listBean.getMarkpicture()).into(iv_mark_photo);
      // The benchmark entry is looked up locally by type id. If there is no match, an empty bean
      // takes its place, so the getters below do not run on null. The three labels it feeds then
      // keep their layout text.
      BenchmarkingModel.ListBean listBean1 = databaseManager.queryByTypeIDList(listBean.getTypeid());
      if (listBean1 == null) {
        listBean1 = new BenchmarkingModel.ListBean();
      }
      String postype = "";
      // Position type codes 1 to 5 map to fixed labels; for example, 3 gives the third label. Any
      // other code leaves postype empty.
      switch (listBean.getPostype()) {
        case 1:
          postype = "城市道路";
          break;
        case 2:
          postype = "城市高架";
          break;
        case 3:
          postype = "国省干道";
          break;
        case 4:
          postype = "桥梁上方";
          break;
        case 5:
          postype = "桥梁下方";
          break;
      }
      String isNormal = "";
      // Only security codes 1 and 2 have labels. Any other code leaves safety_status with just its
      // prefix.
      switch (listBean.getSecurity()) {
        case 1:
          isNormal = "正常";
          break;
        case 2:
          isNormal = "不正常";
          break;
      }
      // The raw bug value is converted to display text by StringUtils.benchmarkingGetBug.
      String bug = StringUtils.benchmarkingGetBug(listBean.getBug());
      location_type.setText(postype);
      if (!StringUtils.isEmpty(listBean1.getStyle())) {
        anzhuang_type.setText("安装类型：" + listBean1.getStyle());
      }
      if (!StringUtils.isEmpty(listBean1.getShape())) {
        type.setText("类型：" + listBean1.getShape());
      }
      if (!StringUtils.isEmpty(listBean1.getSize())) {
        guige.setText("规格：" + listBean1.getSize());
      }
      safety_status.setText("设施状况：" + isNormal);
      existing_problem.setText("存在问题：" + bug);
      biaogan.setText("标杆备注：" + listBean.getComment());
    }
  }

  /**
   * Posts the stored appkey and the pole id. On a response, the logout check runs first and closes
   * the screen. An empty body changes nothing. Otherwise the parsed signs go into a fresh adapter.
   */
  private void signDetail(final CaijiYesModel.ListBean listBean) {
    OkHttpUtils.post().url("http://poleserver.example:8087/app/pole/detail.do")
        .addParams("appkey", LocationReadDataUtil.getAppkey(this))
        .addParams("poleid", listBean.getPoleid() + "")
        .build().execute(new StringCallback() {
      @Override public void onError(Call call, Exception e, int id) {
        showToast("网络错误");
      }

      @Override public void onResponse(String response, int id) {
        if (LoginUtil.isLogOut(mContext, response)) {
          finish();
          return;
        }
        // An empty body leaves the sign list empty and the adapter unset.
        if (StringUtils.isEmpty(response)) {
          return;
        }
        Gson gson = new Gson();
        model = gson.fromJson(response, CaijiDetailModel.class);
        if (model == null) {
          model = new CaijiDetailModel();
        }
        // signBean is replaced, not filled, so it must stay the same list the new adapter
        // receives. The position callbacks below read from it.
        signBean = (ArrayList<CaijiDetailModel.SignBean>) model.getPole().getSigns();
        adapter = new InformationNotAuditedDetailAdapter(mContext, signBean);
        // A new adapter is created for each response rather than the old one being refreshed.
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // The front and back callbacks differ only in which picture of the sign at that position
        // they show in the overlay.
        adapter.setOnClickListener(new InformationNotAuditedDetailAdapter.onClickListener() {
          @Override public void onClickFront(int position) {
            full_image.setVisibility(View.VISIBLE);
            Glide.with(mContext).load("http://poleserver.example:8087/" + signBean.get(position).getPicture()).into(full_image);
          }

          @Override public void onClickBack(int position) {
            full_image.setVisibility(View.VISIBLE);
            Glide.with(mContext).load("http://poleserver.example:8087/" + signBean.get(position).getBackpicture()).into(full_image);
          }
        });
      }
    });
  }

  @Override protected int setContentViewId() {
    return R.layout.activity_information_not_audited_detail;
  }
}
