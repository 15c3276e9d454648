/*
 * Shows a contact directory filtered to one role. It reads position and role from the intent, sets
 * the header icon and label from position, and posts the stored appkey to the contacts endpoint.
 * From the response it keeps the users whose role matches, builds sorted name entries and a sorted
 * list of first letters for the side IndexBar. Touching a letter scrolls to the first matching
 * entry and flashes the letter. Tapping a row opens PersonalInformationActivity with that user's
 * details, taken from user1, which is rebuilt in the same order as the sorted entries so row
 * positions line up.
 */
package com.quateno.jiaotong.activity.communication;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.activity.loginhttp.LoginUtil;
import com.quateno.jiaotong.base.BaseActivity;
import com.quateno.jiaotong.http.MyCallBack;
import com.quateno.jiaotong.http.SPUtils;
import com.quateno.jiaotong.indexdemo.DigitalUtil;
import com.quateno.jiaotong.indexdemo.Girl;
import com.quateno.jiaotong.indexdemo.IndexAdapter;
import com.quateno.jiaotong.indexdemo.IndexBar;
import com.quateno.jiaotong.model.CommunicationModel;
import com.quateno.jiaotong.util.StringUtils;
import com.quateno.jiaotong.util.SystemUtils;
import com.quateno.jiaotong.widget.ActionBar;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;

public class AdministrativeActivity extends BaseActivity {
    @BindView(R.id.ll_administrative)
    LinearLayout llAdministrative;
    @BindView(R.id.iv_admin)
    ImageView ivAdmin;
    @BindView(R.id.tv_admin)
    TextView tvAdmin;
    @BindView(R.id.actionbar)
    ActionBar actionbar;
    @BindView(R.id.lv)
    ListView mLv;
    @BindView(R.id.index_bar)
    IndexBar indexBar;
    @BindView(R.id.tv_letter)
    TextView mTvLetter;
    /**
     * mPersons holds the sorted display entries and letters holds the sorted distinct index
     * letters. Both are only appended to, in fillNameAndSort.
     */
    private ArrayList<Girl> mPersons = new ArrayList<>();
    private ArrayList<String> letters = new ArrayList<>();
    /**
     * The raw user list from the last response, before the role filter is applied.
     */
    private List<CommunicationModel.UserBean>user;
    /**
     * Selects the header icon and label in getInit and defaults to 1 when the extra is absent.
     */
    private int position;
    /**
     * Schedules hiding of the big centre letter that showTextView displays.
     */
    private Handler mHander = new Handler();
    private int role;
    private String appkey;
    /**
     * Holds the users matching role, ordered like mPersons so a list row index maps to the right
     * record. It stays null until a response is processed.
     */
    private ArrayList<CommunicationModel.UserBean> user1;

    @Override
    protected void initViews() {
        setBackAction();
        ActionBar.setTitle("通讯录");
        position = getIntent().getIntExtra("position", 1);
        role = getIntent().getIntExtra("role", 1);
        // getInit reads position, so it must run after position is read from the intent.
        getInit();
        // appkey has to be loaded before getFromNetData, which sends it as the only request
        // parameter.
        appkey = (String) SPUtils.get(this, "appkey", "");
        getFromNetData();
        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row index is used directly on user1, which relies on fillNameAndSort having
                // built user1 in mPersons order.
                CommunicationModel.UserBean userBean = user1.get(position);
                String company = userBean.getCompany();
                String name = userBean.getName();
                String phone = userBean.getPhone();
                String weixinid1 = userBean.getWeixinid();
                String qq = userBean.getQq();
                int sex = userBean.getSex();
                String sex1="";
                // Sex code 1 becomes 男 and 2 becomes 女; any other code is passed on as an empty
                // string.
                if(sex==1){
                    sex1 = "男";
                }else if(sex==2){
                    sex1 = "女";
                }

                if (userBean != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("company", company);
                    // The role sent along is the header label for the current position, not a
                    // field of the user record.
                    bundle.putString("role", tvAdmin.getText().toString());
                    bundle.putString("name", name);
                    bundle.putString("phone", phone);
                    bundle.putString("sex", sex1);
                    bundle.putString("weixinid", weixinid1);
                    bundle.putString("qq", qq);
                    SystemUtils.jumpActivity(AdministrativeActivity.this, PersonalInformationActivity.class, bundle);
                }
            }
        });
    }

    /**
     * Sends an asynchronous POST. The list, the index letters and the index listener are all set
     * up only inside the success callback, so the screen stays empty until a response arrives.
     */
    public void getFromNetData() {
        OkHttpUtils
                .post()
                .url("http://api.example:8087/app/user/tel.do")
                .addParams("appkey", appkey)
                .build()
                .execute(new MyCallBack(this) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("获取联系人失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        // When LoginUtil reports the response as logged out, the screen closes
                        // without parsing anything.
                        if (LoginUtil.isLogOut(AdministrativeActivity.this, response)) {
                            finish();
                            return;
                        }

                        // getJsonData returns null for an empty body, and the list is then left
                        // without an adapter.
                        CommunicationModel jsonData = getJsonData(response);
                        if (jsonData == null) {
                            return;
                        }
                        user = jsonData.getUser();
                        // fillNameAndSort has to finish before the adapter and the letters are
                        // handed out, because both read the collections it fills.
                        fillNameAndSort(user);
                        mLv.setAdapter(new IndexAdapter(mPersons));
                        indexBar.setLetters(letters);
                        indexBar.setOnLetterChangeListener(new IndexBar.OnLetterChangeListener() {
                            @Override
                            public void onLetterChange(int index, String letter) {
                                showTextView(letter);
                                // The digit bucket "#" always jumps to the top instead of
                                // searching for an entry.
                                if ("#".equals(letter)) {
                                    mLv.setSelection(0);
                                } else {
                                    //A- Z 联系人的名字
                                    for (int i = 0; i < mPersons.size(); i++) {
                                        Girl mPerson = mPersons.get(i);
                                        String pinyin = mPerson.getPinyin();
                                        char c;
                                        if (!TextUtils.isEmpty(pinyin)) {
                                            c = pinyin.charAt(0);
                                        } else {
                                            c = mPerson.getName().charAt(0);
                                        }

                                        // The comparison ignores case, so a lowercase leading
                                        // pinyin character still matches an uppercase index
                                        // letter.
                                        if (letter.compareToIgnoreCase(c + "") == 0) {
                                            mLv.setSelection(i);
                                            break;
                                        }
                                    }
                                }
                            }
                        });
                    }
                });


    }

    /**
     * Returns null only for an empty response. Malformed JSON makes Gson throw rather than return
     * null.
     */
    public CommunicationModel getJsonData(String response) {
        Gson gson = new Gson();
        if (StringUtils.isEmpty(response)) {
            return null;
        }
        CommunicationModel communicationModel = gson.fromJson(response, CommunicationModel.class);
        return communicationModel;
    }

    /**
     * Maps position 1 to 6 to a header icon and label. Any other value leaves the layout's default
     * header unchanged.
     */
    public void getInit() {
        switch (position) {
            case 1:
                ivAdmin.setImageResource(R.mipmap.xingzheng);
                tvAdmin.setText("行政部门");

                break;
            case 2:
                ivAdmin.setImageResource(R.mipmap.xiangmujingli);
                tvAdmin.setText("项目经理");

                break;
            case 3:
                ivAdmin.setImageResource(R.mipmap.jianli);
                tvAdmin.setText("审核、验收、监理");

                break;
            case 4:
                ivAdmin.setImageResource(R.mipmap.weixiu);
                tvAdmin.setText("维修员");
                break;
            case 5:
                ivAdmin.setImageResource(R.mipmap.caiji);
                tvAdmin.setText("采集员");

                break;
            case 6:
                ivAdmin.setImageResource(R.mipmap.xuncha);
                tvAdmin.setText("巡检员");

                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields to views in this activity's layout.
        ButterKnife.bind(this);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_admin_strative;
    }

    /**
     * 根据当前触摸的字母，显示一个字母示意图在屏幕中间
     */
    protected void showTextView(String text) {
        mTvLetter.setVisibility(View.VISIBLE);
        mTvLetter.setText(text);

        // 移除之前的任务
        mHander.removeCallbacksAndMessages(null);
        mHander.postDelayed(new Runnable() {
            @Override
            public void run() {
                mTvLetter.setVisibility(View.INVISIBLE);
            }
        }, 600);
    }


    /**
     * Keeps only the users whose role equals this screen's role. It builds name entries and
     * distinct uppercase first letters, sorts both, then rebuilds user1 in the sorted entry order.
     */
    private void fillNameAndSort(List<CommunicationModel.UserBean> userdate) {

        for (int i = 0; i < userdate.size(); i++) {
            if (role == userdate.get(i).getRole()) {
                Girl mPerson = new Girl(userdate.get(i).getName());
                // 把所有的联系人用名字变成一个list集合
                mPersons.add(mPerson);
                // A name that DigitalUtil reports as digital adds the "#" bucket, at most once.
                if (DigitalUtil.isDigital(mPerson.getName())) {
                    if (!letters.contains("#")) {
                        letters.add("#");
                    }
                }

                String phoneletter;
                String pinyin = mPerson.getPinyin();
                //首字母
                if (!TextUtils.isEmpty(pinyin)) {
                    // The index letter is the first pinyin character in uppercase, for example
                    // "zhangsan" gives "Z". When pinyin is empty, the first character of the name
                    // is used instead.
                    phoneletter = pinyin.substring(0, 1).toUpperCase();
                } else {
                    phoneletter = mPerson.getName().substring(0, 1).toUpperCase();
                }

                if (!letters.contains(phoneletter)) {
                    letters.add(phoneletter);
                }
            }
        }

        // Both lists are sorted after collection, so entries and letters appear in the order
        // defined by their own comparison.
        Collections.sort(mPersons);
        Collections.sort(letters);
        user1 = new ArrayList<>();
        // The used flags stop two users with the same name from mapping to one record. For
        // example, with two role-matching users named 王伟 at j=0 and j=3, the first entry takes j=0
        // and the second skips it and takes j=3.
        boolean[] used = new boolean[userdate.size()];

        for (int i = 0; i < mPersons.size(); i++) {
            Girl girl = mPersons.get(i);
            String name = girl.getName();
            // For each sorted entry, this scans all users for the first unused record with the
            // same role and name. The work grows with entries times users.
            for (int j = 0; j < userdate.size(); j++) {
                String name1 = userdate.get(j).getName();
                if (!used[j] && role == userdate.get(j).getRole() && name1.equals(name)) {
                    used[j] = true;
                    user1.add(userdate.get(j));
                    break;
                }
            }
        }


    }
}
