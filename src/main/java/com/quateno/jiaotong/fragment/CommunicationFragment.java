/*
 * Shows a contact list of users fetched from the server, sorted by name and indexed by first
 * letter, under a header of six category rows. initData opens a progress dialog and starts
 * getForNetCommunication, whose response handler parses the JSON, wires the side index bar, calls
 * fillNameAndSort and then installs the adapter. fillNameAndSort fills mPersons and letters and
 * builds user1 in the same order as mPersons, so a list position minus one for the header picks
 * the matching user bean. Tapping a user opens a details screen with that bean's fields; tapping a
 * header row opens another screen with a position and a role code.
 */
package com.quateno.jiaotong.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.quateno.jiaotong.R;
import com.quateno.jiaotong.activity.communication.AdministrativeActivity;
import com.quateno.jiaotong.activity.communication.PersonalInformationActivity;
import com.quateno.jiaotong.activity.loginhttp.LoginUtil;
import com.quateno.jiaotong.base.BaseFragment;
import com.quateno.jiaotong.http.MyCallBack;
import com.quateno.jiaotong.http.SPUtils;
import com.quateno.jiaotong.indexdemo.DigitalUtil;
import com.quateno.jiaotong.indexdemo.Girl;
import com.quateno.jiaotong.indexdemo.IndexAdapter;
import com.quateno.jiaotong.indexdemo.IndexBar;
import com.quateno.jiaotong.model.CommunicationModel;
import com.quateno.jiaotong.util.MyProgressDialog;
import com.quateno.jiaotong.util.StringMatcher;
import com.quateno.jiaotong.util.StringUtils;
import com.quateno.jiaotong.util.SystemUtils;
import com.quateno.jiaotong.widget.IndexableListView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;

public class CommunicationFragment extends BaseFragment implements View.OnClickListener {

    private ListView mLv;
    private IndexableListView mListView;
    private IndexBar indexBar;
    private TextView mTvLetter;

    /**
     * Display entries built from user names; after sorting, index i here matches index i of user1.
     */
    private ArrayList<Girl> mPersons = new ArrayList<>();
    /**
     * Used by showTextView to post, and to cancel, the delayed hiding of the letter overlay.
     */
    private Handler mHander = new Handler();

    private ArrayList<String> mItems;
    private LinearLayout ll_administrative;
    private LinearLayout ll_project_manager;
    private LinearLayout ll_supervisor;
    private LinearLayout ll_collect;
    private LinearLayout ll_polling;
    private LinearLayout ll_maintain;

    private CommunicationModel fromJson;
    /**
     * Distinct index headings: "#" for names DigitalUtil treats as digits, otherwise an upper-case
     * first letter; this list object is handed to indexBar.
     */
    private ArrayList<String> letters = new ArrayList<>();
    /**
     * Progress dialog opened in initData; each return path of the network callback dismisses it.
     */
    private MyProgressDialog show;
    /**
     * Users reordered to follow mPersons; it stays null until a non-empty user list is processed,
     * which the item click handler checks before indexing.
     */
    private List<CommunicationModel.UserBean> user1;
    /**
     * Raw user list from the latest parsed response, in server order.
     */
    private List<CommunicationModel.UserBean> user;
    private String appkey;
    /**
     * position and role hold the values last sent by onClick.
     */
    private int position;
    private int role = 1;

     @Override
    protected View initView() {
        View inflate = View.inflate(mContext, R.layout.fragment_communication, null);

        // The category rows come from a separate layout added as a list header, so they scroll
        // with the list and occupy adapter position 0.
        View itemCommunication = LayoutInflater.from(mContext).inflate(R.layout.item_communication, null);
        ll_administrative = (LinearLayout) itemCommunication.findViewById(R.id.ll_administrative);
        ll_project_manager = (LinearLayout) itemCommunication.findViewById(R.id.ll_project_manager);
        ll_supervisor = (LinearLayout) itemCommunication.findViewById(R.id.ll_supervisor);
        ll_maintain = (LinearLayout) itemCommunication.findViewById(R.id.ll_maintain);
        ll_collect = (LinearLayout) itemCommunication.findViewById(R.id.ll_collect);
        ll_polling = (LinearLayout) itemCommunication.findViewById(R.id.ll_polling);

        mLv = (ListView) inflate.findViewById(R.id.lv);
        indexBar = (IndexBar) inflate.findViewById(R.id.index_bar);
        mTvLetter = (TextView) inflate.findViewById(R.id.tv_letter);
        mLv.addHeaderView(itemCommunication);
        ll_administrative.setOnClickListener(this);
        ll_project_manager.setOnClickListener(this);
        ll_supervisor.setOnClickListener(this);
        ll_maintain.setOnClickListener(this);
        ll_collect.setOnClickListener(this);
        ll_polling.setOnClickListener(this);
        // getForNetCommunication posts this key, so it has to be loaded before that request; a
        // missing entry yields an empty string.
        appkey = (String) SPUtils.get(mContext, "appkey", "");
        mItems = new ArrayList<>();
        return inflate;
    }

    @Override
    protected void initData() {
        super.initData();
        // Dismissed by the network callback, whichever way the request ends.
        show = MyProgressDialog.show(mContext, "加载中。。。");
        getForNetCommunication();
        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 0 is the header view
                if (user1 == null || position < 1 || position > user1.size()) {
                    return;
                }
                // The guard above stops taps on a null list, on the header and out of range;
                // subtracting one undoes the header offset, so tapping position 3 reads
                // user1.get(2), the third sorted user.
                CommunicationModel.UserBean userBean = user1.get(position - 1);
                String company = userBean.getCompany();
                String name = userBean.getName();
                String phone = userBean.getPhone();
                String weixinid = userBean.getWeixinid();
                String qq = userBean.getQq();
                int role = userBean.getRole();
                String s = "";
                // Maps the role code to a label; any code outside 2 to 7 leaves the label empty.
                switch (role){
                    case 2:
                        s = "业主";
                        break;
                    case 3:
                        s = "监理";
                        break;
                    case 4:
                        s = "项目经理";
                        break;
                    case 5:
                        s = "巡查";
                        break;
                    case 6:
                        s = "维修人员";
                        break;
                    case 7:
                        s = "采集人员";
                        break;
                }
                // Only sex values 1 and 2 get a label; any other value passes an empty string.
                int sex = userBean.getSex();
                String sex1 = "";
                if (sex == 1){
                    sex1 = "男";
                }else if (sex == 2){
                    sex1 = "女";
                }

                // Values StringUtils.isEmpty reports as empty are normalised to an empty string
                // before they go into the bundle.
                if (StringUtils.isEmpty(weixinid)){
                    weixinid = "";
                }
                if (StringUtils.isEmpty(qq)){
                    qq = "";
                }

                if (userBean != null){
                    // The details screen receives every field as a string, including the
                    // translated role and sex labels.
                    Bundle bundle = new Bundle();
                    bundle.putString("company",company);
                    bundle.putString("role",s);
                    bundle.putString("name",name);
                    bundle.putString("phone",phone);
                    bundle.putString("sex",sex1);
                    bundle.putString("weixinid",weixinid);
                    bundle.putString("qq",qq);
                    SystemUtils.jumpActivity(mContext,PersonalInformationActivity.class,bundle);
                }
            }
        });
    }

    @Override
    protected void setView() {
    }

    /**
     * Shows the letter over the list and hides it 600 ms after the latest call; clearing pending
     * callbacks first restarts the timer, so calls at 0 ms and 400 ms hide it at 1000 ms.
     */
    protected void showTextView(String str) {
        mTvLetter.setVisibility(View.VISIBLE);
        mTvLetter.setText(str);
        mHander.removeCallbacksAndMessages(null);
        mHander.postDelayed(new Runnable() {
            @Override
            public void run() {
                mTvLetter.setVisibility(View.INVISIBLE);
            }
        }, 600);
    }

    /**
     * Does nothing for a null or empty list. Otherwise it reads names from fromJson's user list,
     * the same list onResponse passes in, builds one Girl per name and records each name's index
     * heading.
     */
    private void fillNameAndSort(List<CommunicationModel.UserBean> user) {
        if (user != null && user.size() > 0) {
            for (int i = 0; i < fromJson.getUser().size(); i++) {
                String name1 = fromJson.getUser().get(i).getName();
                Girl girl = new Girl(name1);
                mPersons.add(girl);
                String name = girl.getName();
                // Names DigitalUtil reports as digits share the single "#" heading; others use the
                // upper-cased first pinyin letter, or the name's own first character when there is
                // no pinyin, e.g. pinyin "wang" gives "W".
                if (DigitalUtil.isDigital(name)) {
                    if (!letters.contains("#")) {
                        letters.add("#");
                    }
                } else {
                    String py = girl.getPinyin();
                    String l;
                    if (!TextUtils.isEmpty(py)) {
                        l = py.substring(0, 1).toUpperCase();
                    } else {
                        l = girl.getName().substring(0, 1).toUpperCase();
                    }
                    if (!letters.contains(l)) {
                        letters.add(l);
                    }
                }
            }
            // Girl defines the entry order; headings sort as strings, which puts "#" ahead of "A"
            // to "Z".
            Collections.sort(mPersons);
            Collections.sort(letters);

            // Reorder the users to follow the sorted names
            user1 = new ArrayList<>();
            // Each match is removed from a copy, so two users with the same name map to two
            // distinct beans in server order while the source list stays untouched.
            List<CommunicationModel.UserBean> remaining = new ArrayList<>(user);
            for (int i = 0; i < mPersons.size(); i++) {
                String name = mPersons.get(i).getName();
                for (int j = 0; j < remaining.size(); j++) {
                    String name1 = remaining.get(j).getName();
                    if (name1.equals(name)) {
                        user1.add(remaining.remove(j));
                        break;
                    }
                }
            }
        }
    }

    /**
     * Posts the appkey to the contact endpoint; the response handler then runs the parse, index
     * wiring, sort and adapter steps in that order.
     */
    public void getForNetCommunication() {
        OkHttpUtils
                .post()
                .url("http://api.example:8087/app/user/tel.do")
                .addParams("appkey", appkey)
                .build()
                .execute(new MyCallBack(mContext) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a failed request the dialog closes, a failure toast appears and the
                        // list stays as it was.
                        show.dismiss();
                        Toast.makeText(mContext, "加载失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // A response LoginUtil recognises as a logout closes the hosting activity
                        // instead of filling the list.
                        if (LoginUtil.isLogOut(getActivity(), response)) {
                            show.dismiss();
                            getActivity().finish();
                            return;
                        }
                        if (StringUtils.isEmpty(response)) {
                            show.dismiss();
                            return;
                        }
                        // A null parse result becomes an empty model so the steps below still run;
                        // fillNameAndSort skips a null or empty user list.
                        fromJson = getFromJson(response);
                        if (fromJson == null) {
                            fromJson = new CommunicationModel();
                        }

                        user = fromJson.getUser();
                        // indexBar receives the letters list before fillNameAndSort adds to it;
                        // the field's own list object is passed here, not a copy.
                        indexBar.setLetters(letters);
                        indexBar.setOnLetterChangeListener(new IndexBar.OnLetterChangeListener() {
                            @Override
                            public void onLetterChange(int index, String letter) {
                                showTextView(letter);
                                // The "#" heading scrolls to position 0, which is the header.
                                if ("#".equals(letter)) {
                                    mLv.setSelection(0);
                                } else {
                                    // Scans for the first sorted entry whose pinyin, or name when
                                    // there is no pinyin, starts with the letter ignoring case,
                                    // and selects i + 1 to skip the header; with no match the list
                                    // does not move.
                                    for (int i = 0; i < mPersons.size(); i++) {
                                        Girl girl = mPersons.get(i);
                                        String py = girl.getPinyin();
                                        char c;
                                        int n;
                                        if (!TextUtils.isEmpty(py)) {
                                            c = py.charAt(0);
                                        } else {
                                            c = girl.getName().charAt(0);
                                        }
                                        n = letter.compareToIgnoreCase(String.valueOf(c));
                                        if (n == 0) {
                                            mLv.setSelection(i + 1);
                                            break;
                                        }
                                    }
                                }
                            }
                        });

                        fillNameAndSort(user);
                        // The adapter is built from mPersons after sorting, the same order user1
                        // follows for the item click handler.
                        mLv.setAdapter(new IndexAdapter(mPersons));
                        show.dismiss();
                    }
                });
    }

    /**
     * Malformed JSON makes Gson throw JsonSyntaxException, which nothing in the callback catches.
     */
    public CommunicationModel getFromJson(String response) {
        Gson gson = new Gson();
        CommunicationModel model = gson.fromJson(response, CommunicationModel.class);
        return model;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        // Each header row sends a fixed position from 1 to 6 and a role code; codes 3 to 7 are the
        // ones the list click switch labels, e.g. ll_maintain sends role 6, the code that switch
        // maps in its case 6.
        switch (v.getId()) {
            case R.id.ll_administrative:
                position = 1;
                role = 1;
                bundle.putInt("role",role);
                bundle.putInt("position",position);
                SystemUtils.jumpActivity(mContext, AdministrativeActivity.class,bundle);
                break;
            case R.id.ll_project_manager:
                position = 2;
                role = 4;
                bundle.putInt("role",role);
                bundle.putInt("position",position);
                SystemUtils.jumpActivity(mContext, AdministrativeActivity.class,bundle);
                break;
            case R.id.ll_supervisor:
                position = 3;
                role = 3;
                bundle.putInt("role",role);
                bundle.putInt("position",position);
                SystemUtils.jumpActivity(mContext, AdministrativeActivity.class,bundle);
                break;
            case R.id.ll_maintain:
                position = 4;
                role = 6;
                bundle.putInt("role",role);
                bundle.putInt("position",position);
                SystemUtils.jumpActivity(mContext, AdministrativeActivity.class,bundle);
                break;
            case R.id.ll_collect:
                position = 5;
                role = 7;
                bundle.putInt("role",role);
                bundle.putInt("position",position);
                SystemUtils.jumpActivity(mContext, AdministrativeActivity.class,bundle);
                break;
            case R.id.ll_polling:
                position = 6;
                role = 5;
                bundle.putInt("role",role);
                bundle.putInt("position",position);
                SystemUtils.jumpActivity(mContext, AdministrativeActivity.class,bundle);
                break;
            // Any other view id falls back to the same values as ll_administrative.
            default:
                position = 1;
                role = 1;
                bundle.putInt("role",role);
                bundle.putInt("position",position);
                SystemUtils.jumpActivity(mContext, AdministrativeActivity.class,bundle);
                break;
        }
    }

    private class ContentAdapter extends ArrayAdapter<String> implements
            SectionIndexer {
        private String mSections = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";


        public ContentAdapter(Context context, int textViewResourceId,
                              List<String> objects) {
            super(context, textViewResourceId, objects);
        }

        public int getPositionForSection(int section) {
            // If there is no item for current section, previous section will be selected
            for (int i = section; i >= 0; i--) {
                for (int j = 0; j < getCount(); j++) {
                    if (i == 0) {
                        // For numeric section
                        for (int k = 0; k <= 9; k++) {
                            if (StringMatcher.match(String.valueOf(getItem(j).charAt(0)), String.valueOf(k)))
                                return j;
                        }
                    } else {
                        if (StringMatcher.match(String.valueOf(getItem(j).charAt(0)), String.valueOf(mSections.charAt(i))))
                            return j;
                    }
                }
            }
            return 0;
        }

        public int getSectionForPosition(int arg0) {
            return 0;
        }

        public Object[] getSections() {
            String[] sections = new String[mSections.length()];
            for (int i = 0; i < mSections.length(); i++)
                sections[i] = String.valueOf(mSections.charAt(i));
            return sections;
        }
    }
}
