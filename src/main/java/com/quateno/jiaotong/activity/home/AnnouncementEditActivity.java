/*
 * Lets a user compose an announcement and publish it to chosen recipients. Company choices come
 * either from local storage (identity 4) or from the inc/query.do call, and are shown in svalv_v.
 * Tapping rb_personal collects the selected company ids and loads their staff from inc/user.do
 * into user. Each role checkbox then filters user by role into one of six lists, which are merged
 * into sumList and shown in the grid listView. Publishing checks title, content and time, then
 * posts every id in sumList to notice/creation.do.
 */
package com.quateno.jiaotong.activity.home;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.activity.home.adapter.SumListAdapter;
import com.quateno.jiaotong.activity.loginhttp.LoginUtil;
import com.quateno.jiaotong.base.BaseActivity;
import com.quateno.jiaotong.http.MyCallBack;
import com.quateno.jiaotong.http.OkHttpNetFromUtil;
import com.quateno.jiaotong.jsonParsing.ParseHelper;
import com.quateno.jiaotong.model.CommunicationModel;
import com.quateno.jiaotong.model.IncQueryModel;
import com.quateno.jiaotong.model.IncUserModel;
import com.quateno.jiaotong.model.NameId;
import com.quateno.jiaotong.util.LocationReadDataUtil;
import com.quateno.jiaotong.util.MyProgressDialog;
import com.quateno.jiaotong.util.ScrollViewAddListView;
import com.quateno.jiaotong.util.StringUtils;
import com.quateno.jiaotong.widget.ActionBar;
import com.quateno.jiaotong.widget.PopupBottomWindow;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnnouncementEditActivity extends BaseActivity {
  @BindView(R.id.actionbar)
  ActionBar actionbar;
  @BindView(R.id.et_title)
  EditText etTitle;
  @BindView(R.id.et_content)
  EditText etContent;
  @BindView(R.id.rb_company)
  RadioButton rbCompany;
  @BindView(R.id.rb_personal)
  RadioButton rbPersonal;
  @BindView(R.id.tv_addall)
  TextView tv_addall;
  @BindView(R.id.svalv_v)
  ScrollViewAddListView svalv_v;
  @BindView(R.id.tv_time)
  TextView tv_time;
  @BindView(R.id.tv_publish)
  TextView tvPublish;
  @BindView(R.id.ll_else)
  LinearLayout llElse;
  @BindView(R.id.rb_yezhu)
  CheckBox rbYezhu;
  @BindView(R.id.rb_jianli)
  CheckBox rbJianli;
  @BindView(R.id.rb_jingli)
  CheckBox rbJingli;
  @BindView(R.id.rb_xuncha)
  CheckBox rbXuncha;
  @BindView(R.id.rb_weixiu)
  CheckBox rbWeixiu;
  @BindView(R.id.rb_caiji)
  CheckBox rbCaiji;
  @BindView(R.id.listView)
  GridView listView;
  @BindView(R.id.rg_else)
  RadioGroup rgElse;

  /**
   * Read once from the intent extra and 0 when the extra is absent; 4 limits the company list to
   * the user's own company, and 2 adds roles 2 and 3 to the staff request.
   */
  private int identity;
  private PopupBottomWindow popupBottomWindow;
  /**
   * Progress dialog created in the rb_personal branch; inc_user_URL dismisses it on every path, so
   * that method relies on it being set first.
   */
  private MyProgressDialog show;
  /**
   * Staff of the selected companies, cleared and refilled by each successful inc/user.do response
   * and read by index in getAddData.
   */
  private List<IncUserModel> user = new ArrayList<>();
  /**
   * Only sumList starts as a list; the six role lists stay null until getElseData creates them,
   * which is why the rb_personal branch null-checks each one before clearing it.
   */
  List<NameId> yezhu,jianli,jingli,xuncha,weixiu,caiji,sumList = new ArrayList<>();

  @Override protected int setContentViewId() {
    return R.layout.activity_announcement_edit;
  }

  @Override protected void initViews() {
    identity = getIntent().getIntExtra("identity", 0);
    ActionBar.setTitle("发布公告");
    setBackAction();
    // The company list holds only the stored company id and name, so no request is made, and the
    // owner and supervisor boxes are hidden.
    if(identity==4){//单位身份
    NameId nameId = new NameId();
    nameId.id = LocationReadDataUtil.getIncid(baseActivity)+"";
    nameId.name = LocationReadDataUtil.getCompany(baseActivity)+"";
    List<NameId> yezhu = new ArrayList<>();
    yezhu.add(nameId);

    SumListAdapter sumListAdapter = new SumListAdapter(baseActivity, yezhu);
    svalv_v.setAdapter(sumListAdapter);
    sumListAdapter.notifyDataSetChanged();
    rbJianli.setVisibility(View.GONE);
      rbYezhu.setVisibility(View.GONE);
  }else{//个人身份
      inc_query_do();
      rbJianli.setVisibility(View.VISIBLE);
      rbYezhu.setVisibility(View.VISIBLE);
  }
    // The popup is tied to tv_time, whose text ANNOUNCEMENT_RELEASE_URL later requires to be
    // non-empty.
    popupBottomWindow = new PopupBottomWindow(this, tv_time);
  }

  /**
   * A successful response replaces the svalv_v adapter with one NameId per company, whose id comes
   * from incid. A logged-out response closes the screen, and a body without a 'list' array is only
   * logged and leaves the list as it was.
   */
  private void inc_query_do() {//获取公司列表
    OkHttpUtils.post().url("http://api.example:8087/app/inc/query.do")
        .addParams("appkey", LocationReadDataUtil.getAppkey(this))
        .build()
        .execute(new MyCallBack(this) {
          @Override public void onError(Call call, Exception e, int id) {
            Toast.makeText(baseActivity, "获取公司列表失败，请重试", Toast.LENGTH_SHORT).show();
          }

          @Override public void onResponse(String response, int id) {
            if (LoginUtil.isLogOut(AnnouncementEditActivity.this, response)) {
              finish();
              return;
            }
            JSONArray mJSONArray;
            JSONObject mJSONObject;
            try {
              mJSONObject = new JSONObject(response);
              mJSONArray = mJSONObject.getJSONArray("list");
            } catch (JSONException e) {
              e.printStackTrace();
              return;
            }
            List<IncQueryModel> listModel =
                ParseHelper.getModelList(mJSONArray, IncQueryModel.class);
            List<NameId> nameIds = new ArrayList<>();
            nameIds.clear();
            for(int i =0;i<listModel.size();i++){
              NameId nameId = new NameId();
              nameId.id = listModel.get(i).incid;
              nameId.name = listModel.get(i).name;
              nameIds.add(nameId);
            }
            SumListAdapter sumListAdapter = new SumListAdapter(baseActivity, nameIds);
            svalv_v.setAdapter(sumListAdapter);
            sumListAdapter.notifyDataSetChanged();
            }

        });
  }
  /**
   * json转model
   */
  public CommunicationModel getFromJson(String json) {
    Gson gson = new Gson();
    // Empty input returns null without parsing; otherwise Gson maps the whole JSON object onto
    // CommunicationModel.
    if (StringUtils.isEmpty(json)) {
      return null;
    }
    return gson.fromJson(json, CommunicationModel.class);
  }

  /**
   * Posts appkey, the company ids as strings and the roles to fetch. For example, identity 2 with
   * companies a and b sends incid ["a","b"] and role [4,5,6,7,2,3].
   */
  private void inc_user_URL(List<String> incId) {//根据公司和类型获取通知人
    JSONObject jsonObject = new JSONObject();

    try {
      jsonObject.put("appkey", LocationReadDataUtil.getAppkey(this));
      JSONArray jsonArray = new JSONArray();
      // With no selected company no request is made; the toast and the dismissed dialog end the
      // loading state here.
      if(incId==null||incId.size()==0){
        Toast.makeText(baseActivity, "请先选择公司", Toast.LENGTH_SHORT).show();
        show.dismiss();
        return;
      }
      for(int i =0;i<incId.size();i++){//遍历已选中的公司id
        jsonArray.put(incId.get(i)+"");
      }

      JSONArray role = new JSONArray();//所有人员的类型
      role.put(4);
      role.put(5);
      role.put(6);
      role.put(7);

      if(identity==2){
        role.put(2);
        role.put(3);
      }
      jsonObject.put("incid", jsonArray);
      jsonObject.put("role", role);
    } catch (JSONException e) {
      // A JSONException is only logged, and the request is still sent with whatever fields were
      // put before it.
      e.printStackTrace();
    }
    OkHttpNetFromUtil.post("http://api.example:8087/app/inc/user.do",
        jsonObject.toString(), new Handler() {
          @Override public void handleMessage(Message msg) {
            // what 0 carries the response body; any other value carries a message string to show.
            if (msg.what == 0) {
              String obj = (String) msg.obj;
              if (LoginUtil.isLogOut(baseActivity, obj)) {
                finish();
                return;
              }
              // The response 'list' is an array of arrays, one inner array per company, flattened
              // here into user; a parse error stops silently and keeps the users already added.
              user.clear();
              try {
                JSONObject ob = new JSONObject(obj);
                JSONArray lis = ob.getJSONArray("list");
                if (lis != null) {
                  for (int i = 0; i < lis.length(); i++) {
                    JSONArray js = (JSONArray) lis.get(i);
                    for (int j = 0; j < js.length(); j++) {
                      IncUserModel  model = ParseHelper.getModel(js.optJSONObject(j),IncUserModel.class);
                      user.add(model);
                    }
                  }
                }
              } catch (Exception e) {
              }
              show.dismiss();
            }else{
              show.dismiss();
              showToast((String)msg.obj);
            }
          }
        });
  }

  /**
   * The parameter named role receives the checkbox's role number as text and type receives the
   * user's role, so user j is added only when the two match and the box is checked. Unchecking
   * clears the whole list instead, whatever j is.
   */
  private void getAddData(String role,String type,int j,boolean isChecked,List<NameId> nameIds){//role单位身份类型 type人员身份类型
    NameId nameId = new NameId(user.get(j).name, user.get(j).userid);
      if(isChecked&&role.equals(type)){
        nameIds.add(nameId);
      }
    if(!isChecked){//未选中当前列表为空
      nameIds.clear();
    }
  }
  private void getSumList(List<NameId> nameIds){//添加到总的Listview
    if(nameIds!=null&&nameIds.size()>0){
      sumList.addAll(nameIds);
    }
  }

  /**
   * Example: checking box 5 while users have roles "5", "6", "5" adds users 0 and 2 to xuncha;
   * sumList is then rebuilt from all six lists and shown in the grid.
   */
  public void getElseData(int index,boolean isChecked){//添加当前CheckBox中的条目数据和从当前CheckBox数据里移除checkbox
    if(yezhu==null){
      yezhu = new ArrayList<>();
    }if(jianli==null){
      jianli = new ArrayList<>();
    }if(jingli==null){
      jingli = new ArrayList<>();
    }if(xuncha==null){
      xuncha = new ArrayList<>();
    }if(weixiu==null){
      weixiu = new ArrayList<>();
    }if(caiji==null){
      caiji = new ArrayList<>();
    }
    for(int j = 0;j<user.size();j++){

      //根据身份类型添加到回显
      String role = user.get(j).role;
      switch (index){
        case 2://业主
          getAddData(""+index,role,j,isChecked,yezhu);
          break;
        case 3://监理
          getAddData(""+index,role,j,isChecked,jianli);
          break;
        case 4://驻地经理
          getAddData(""+index,role,j,isChecked,jingli);
          break;
        case 5://巡查
          getAddData(""+index,role,j,isChecked,xuncha);
          break;
        case 6://维修
          getAddData(""+index,role,j,isChecked,weixiu);
          break;
        case 7://采集
          getAddData(""+index,role,j,isChecked,caiji);
          break;
      }
      // One pass is enough when unchecking, because getAddData clears the role list on the first
      // user.
      if(!isChecked){//未选中当前列表为空
        break;
      }
    }
    //根据当前类型添加到总的Listview  sum
    sumList.clear();
    sumList = new ArrayList<>();
    // The merge order is fixed by role number, 2 through 7, so the grid lists owners first and
    // collectors last.
    getSumList(yezhu);
    getSumList(jianli);
    getSumList(jingli);
    getSumList(xuncha);
    getSumList(weixiu);
    getSumList(caiji);
    if (sumList == null || sumList.size() < 0) {
      return;
    }
    // A new adapter is built on every change rather than updating the old one.
    SumListAdapter sumListAdapter = new SumListAdapter(this, sumList);
    listView.setAdapter(sumListAdapter);
    sumListAdapter.notifyDataSetChanged();
  }

  /**
   * Role boxes map to role numbers: rb_yezhu 2, rb_jianli 3, rb_jingli 4, rb_xuncha 5, rb_weixiu
   * 6, rb_caiji 7; each passes its state after the click to getElseData.
   */
  @OnClick({ R.id.rb_company, R.id.rb_personal, R.id.tv_time, R.id.tv_publish, R.id.rb_caiji,
      R.id.rb_weixiu, R.id.rb_jianli, R.id.rb_jingli, R.id.rb_xuncha, R.id.tv_addall, R.id.rb_yezhu, 2131165668 })
  public void onViewClicked(View view) {
    switch (view.getId()) {//公司
      case R.id.rb_company:
        svalv_v.setVisibility(View.VISIBLE);
        llElse.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        break;
      //其他
      case R.id.rb_personal:
        // Switching to personal mode restarts the recipient selection: role boxes are unchecked,
        // role lists and the grid list emptied, and staff reloaded for the companies currently
        // selected.
        svalv_v.setVisibility(View.GONE);
        llElse.setVisibility(View.VISIBLE);
        listView.setVisibility(View.VISIBLE);
        List<String> sums = new ArrayList<>();
        SumListAdapter sumListAdapters = (SumListAdapter) svalv_v.getAdapter();
        // Without a company adapter the id list stays empty, which inc_user_URL turns into the
        // 'select a company first' toast.
        List<NameId> fenpeiList = sumListAdapters != null ? sumListAdapters.getList() : new ArrayList<NameId>();

        //获取到所有选中的列表
        for(int i =0;i<fenpeiList.size();i++){
          if(fenpeiList.get(i).isSelect){
            sums.add(fenpeiList.get(i).id);//选中公司的id集合
          }
        }
        rbWeixiu.setChecked(false);
        rbCaiji.setChecked(false);
        rbXuncha.setChecked(false);
        rbJianli.setChecked(false);
        rbJingli.setChecked(false);
        rbYezhu.setChecked(false);
        // The dialog must exist before inc_user_URL runs, since every path there dismisses it.
        show = MyProgressDialog.show(baseActivity, "加载中...");

        if(yezhu!=null){
          yezhu.clear();
        }if(jianli!=null){
          jianli.clear();
        }if(jingli!=null){
          jingli.clear();
        }if(xuncha!=null){
          xuncha.clear();
        }if(weixiu!=null){
          weixiu.clear();
        }if(caiji!=null){
          caiji.clear();
        }
        SumListAdapter sumListAdapter = (SumListAdapter) listView.getAdapter();
        if(sumListAdapter!=null){
          // Empties the list held by the current grid adapter so that old recipients disappear
          // before the reload.
          sumListAdapter.getList().clear();
          sumListAdapter.notifyDataSetChanged();
        }
        inc_user_URL(sums);//根据索引获取数据
        break;
      //时间
      case R.id.tv_time:
        popupBottomWindow.show();
        break;
      //发布
      case R.id.tv_publish:
        ANNOUNCEMENT_RELEASE_URL();
        break;
      //巡查
      case R.id.rb_xuncha:
        getElseData(5,rbXuncha.isChecked());
        break;
      //维修
      case R.id.rb_weixiu:
        getElseData(6,rbWeixiu.isChecked());
        break;
      //采集
      case R.id.rb_caiji:
        getElseData(7,rbCaiji.isChecked());
        break;
      //监理
      case R.id.rb_jianli:
        getElseData(3,rbJianli.isChecked());
        break;
      //业主
      case R.id.rb_yezhu:
        getElseData(2,rbYezhu.isChecked());
        break;
      //驻地经理
      case R.id.rb_jingli:
        getElseData(4,rbJingli.isChecked());
        break;

      //所有人
      case R.id.tv_addall:
        addAll();
        break;
    }
  }

  /**
   * Does nothing until the grid has an adapter; otherwise marks every entry of sumList as selected
   * and shows the list through a new adapter.
   */
  private void addAll() {
    ListAdapter adapter = listView.getAdapter();
    if(adapter!=null){

      for(int i = 0;i<sumList.size();i++){
        sumList.get(i).isSelect = true;
      }
      SumListAdapter sumListAdapter = new SumListAdapter(this, sumList);
      listView.setAdapter(sumListAdapter);
      sumListAdapter.notifyDataSetChanged();
    }

  }

  /**
   * Checks title, content and time in that order and stops at the first empty one; the recipients
   * are every id in sumList, whether or not isSelect is set.
   */
  private void ANNOUNCEMENT_RELEASE_URL() {//发布公告
    if(StringUtils.isEmpty(etTitle.getText().toString())){
      Toast.makeText(baseActivity, "请先输入标题", Toast.LENGTH_SHORT).show();
      return;
    }if(StringUtils.isEmpty(etContent.getText().toString())){
      Toast.makeText(baseActivity, "请先输入内容", Toast.LENGTH_SHORT).show();
      return;
    }if(StringUtils.isEmpty(tv_time.getText().toString())){
      Toast.makeText(baseActivity, "请先选择时间", Toast.LENGTH_SHORT).show();
      return;
    }
    JSONArray jsonArray = new JSONArray();
    for(int i=0;i<sumList.size();i++){//获取到列表中所有人员
      jsonArray.put(sumList.get(i).id);
    }
    if(jsonArray.length()==0){
      Toast.makeText(baseActivity, "请先选择人员", Toast.LENGTH_SHORT).show();
      return;
    }
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("appkey", LocationReadDataUtil.getAppkey(this));
      // The end time is the picked day's text followed by ' 24:00:00 +0000', so a text D is sent
      // as 'D 24:00:00 +0000'.
      jsonObject.put("etime", tv_time.getText().toString()+" 24:00:00 +0000");
      JSONObject notice = new JSONObject();//公告
      notice.put("content", etContent.getText().toString());
      notice.put("title", etTitle.getText().toString());
      jsonObject.put("notice", notice);
      jsonObject.put("users",jsonArray);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    OkHttpNetFromUtil.post("http://api.example:8087/app/notice/creation.do", jsonObject.toString(),
        new Handler() {
          @Override public void handleMessage(Message msg) {
            if(msg.what==0){
              String obj = (String) msg.obj;
              if (LoginUtil.isLogOut(baseActivity, obj)) {
                finish();
                return;
              }
              try {
                JSONObject jsonObject = new JSONObject(obj);
                // status arrives as a string and is parsed; 0 means published and closes the
                // screen, other values show the server's comment, and any parse failure shows a
                // retry toast.
                int status = Integer.parseInt(jsonObject.getString("status"));
                if (status == 0) {
                  Toast.makeText(baseActivity, "发布成功", Toast.LENGTH_SHORT)
                      .show();
                  finish();
                } else {
                  String comment = jsonObject.getString("comment");
                  Toast.makeText(baseActivity, comment, Toast.LENGTH_SHORT)
                      .show();
                }
              } catch (Exception e) {
                Toast.makeText(baseActivity, "请重试", Toast.LENGTH_SHORT)
                    .show();
              }
            }else{
              // A failed request shows the message the handler received.
              showToast((String)msg.obj);
            }
          }
        });
  }
}
