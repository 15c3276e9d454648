/*
 * Hosts the main screen, where a bottom radio-button tab bar switches among four fragments held in
 * one list. Only one fragment is visible in the R.id.fragment container at a time: the previous
 * one is hidden and the next is added or shown. onCreate requests location and storage permissions
 * on API 23 and up, then builds the views, the fragment list, the data load and the tab listener,
 * in that order. The data load asks the server for type records only when the local database has
 * none of type 0, then stores them one by one. Leaving by back press takes two presses within 2500
 * ms, tracked by a flag that a delayed runnable resets.
 */
package com.quateno.jiaotong.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.google.gson.Gson;
import com.quateno.jiaotong.R;
import com.quateno.jiaotong.activity.loginhttp.LoginUtil;
import com.quateno.jiaotong.base.BaseFragment;
import com.quateno.jiaotong.db.DatabaseManager;
import com.quateno.jiaotong.fragment.CommunicationFragment;
import com.quateno.jiaotong.fragment.HomeFragment;
import com.quateno.jiaotong.fragment.InformationFragment;
import com.quateno.jiaotong.fragment.MeFragment;
import com.quateno.jiaotong.http.OkHttpNetFromUtil;
import com.quateno.jiaotong.http.SPUtils;
import com.quateno.jiaotong.model.BenchmarkingModel;
import com.quateno.jiaotong.util.ScreeUtil;
import com.quateno.jiaotong.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends FragmentActivity {

   //权限请求码
    private static final int BAIDU_READ_PHONE_STATE = 100 ;
    //tab栏
    private RadioGroup rg_home_page ;
    private RadioButton rb_home ;
    private RadioButton rb_communication ;
    private RadioButton rb_information ;
    private RadioButton rb_me ;

    //点击之后要显示的Fragment
    private List<BaseFragment> fragments ;
    //默认为第一个
    private int position = 0 ;
    //fragment
    private Fragment mContext;
    /**
     * Created in getData and then used by insertDataBase, so it stays null until getData has run.
     */
    private DatabaseManager databaseManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because its findViewById calls look inside this
        // content view.
        setContentView(R.layout.activity_main);

        //获取定位和存储权限
        if (Build.VERSION.SDK_INT  >= 23){
            // If any one of the three permissions is missing, all three are requested together.
            // The answer arrives asynchronously in onRequestPermissionsResult under the same
            // request code, so the setup below runs without waiting for it.
            if (ActivityCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_FINE_LOCATION) !=PackageManager.PERMISSION_GRANTED ||
                    ActivityCompat.checkSelfPermission(this,
                            Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                    ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED){
                //提示用户并申请权限
                Toast.makeText(getApplicationContext(), "\u6ca1\u6709\u6743\u9650,\u8bf7\u624b\u52a8\u5f00\u542f\u5b9a\u4f4d\u6743\u9650", Toast.LENGTH_SHORT).show();
                // 申请一个（或多个）权限, 并提供用于回调返回的获取码 (用户定义)
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.WRITE_EXTERNAL_STORAGE}, BAIDU_READ_PHONE_STATE);
            }
        }

        // setListener must come after initView, which assigns rg_home_page, and after
        // initFragment, because the listener reads the fragments list.
        initView();
        //初始化Fragment内容
        initFragment();
        //获取数据
        getData();
        //Fragment跳转
        setListener();
    }
    /**
     * Window in milliseconds during which a second back press exits.
     */
    int delayMeillis = 2500;
    /**
     * Built when the activity is constructed on the main thread, so the posted runnable runs on
     * the UI thread.
     */
    Handler handler = new Handler();
    /**
     * True means the next back press only warns. False means one more press before the runnable
     * resets the flag closes the screen.
     */
    private boolean isMainActivity = true;

    /**
     * Posts the flag reset delayMeillis from now. Earlier posts are not removed, so each one still
     * fires at its own time.
     */
    public void onBack() {
       handler.postDelayed(runnable,delayMeillis);
    }

    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            // Reopens the warning state so the next back press warns again instead of exiting.
            isMainActivity=true;
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a held back key is acted on; auto-repeat events are skipped.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            Log.d("TAG", "onKeyDown()");
            // Example: a press at t=0 sets the flag false and shows a toast. A press at t=1000
            // calls super.onBackPressed. A press at t=3000 finds the flag reset by the runnable
            // and warns again.
            if (isMainActivity){
                isMainActivity=false;
                Toast.makeText(MainActivity.this, "\u518d\u6b21\u70b9\u51fb\u9000\u51fa\u5e94\u7528\u7a0b\u5e8f", Toast.LENGTH_SHORT).show();
                onBack();
            }else {
                super.onBackPressed();
            }
        }
        // Returns true for every back key event, repeats included, so the default back handling
        // never runs a second time. Other keys go to super.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    /**
     * Maps the checked button id to a list index from 0 to 3, and any other id falls back to 0.
     * The index is then used to swap the visible fragment.
     */
    private void setListener() {
        rg_home_page.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.rb_home:
                        position = 0 ;
                        break;
                    case R.id.rb_communication:
                        position = 1;
                        break;
                    case R.id.rb_information:
                        position = 2 ;
                        break;
                    case R.id.rb_me:
                        position = 3 ;
                        break;
                    default:
                        position = 0 ;
                        break;
                }
                //根据位置得到对应的Fragment
                Fragment currentFragmentData = getCurrentFragmentData(position);
                //替换Fragment
                getFromFragmentData(mContext,currentFragmentData);
            }
        });
    }

    /**
     * The rb_home check at the end of this method runs before setListener attaches the listener,
     * so it only sets the visual state. initFragment shows the first fragment directly.
     */
    public void initView() {
        rg_home_page = (RadioGroup) findViewById(R.id.rg_home_page);
        rb_home = (RadioButton) findViewById(R.id.rb_home);
        rb_communication = (RadioButton) findViewById(R.id.rb_communication);
        rb_information = (RadioButton) findViewById(R.id.rb_information);
        rb_me = (RadioButton) findViewById(R.id.rb_me);
        //设置底部图标大小
        getMainPictrueSize(R.drawable.home_shape_selector,rb_home);
        getMainPictrueSize(R.drawable.communication_shape_selector,rb_communication);
        getMainPictrueSize(R.drawable.information_shape_selector,rb_information);
        getMainPictrueSize(R.drawable.me_shape_selector,rb_me);
        //默认为首页
        rg_home_page.check(R.id.rb_home);
    }


    /**
     * The add order must match the position values used in setListener (home 0, communication 1,
     * information 2, me 3). At startup position is 0 and mContext is null, so nothing is hidden.
     */
    private void initFragment() {
        fragments = new ArrayList<>();
        HomeFragment homeFragment = new HomeFragment();
        CommunicationFragment communicationFragment = new CommunicationFragment();
        InformationFragment informationFragment = new InformationFragment();
        MeFragment meFragment = new MeFragment();
        //添加到集合中
        fragments.add(homeFragment);
        fragments.add(communicationFragment);
        fragments.add(informationFragment);
        fragments.add(meFragment);

        //得到当前的Fragment

        Fragment currentFragmentData = getCurrentFragmentData(position);
        //替换Fragment
        getFromFragmentData(mContext,currentFragmentData);
    }

    //自定义Tab栏图片的宽高
    public void getMainPictrueSize(int drawable,RadioButton radioButton){
        Drawable up = getResources().getDrawable(drawable);
        // setCompoundDrawables draws the drawable at its existing bounds, so the bounds are set
        // first. The drawable goes in the top slot, above the label.
        up.setBounds(0, 0, ScreeUtil.Dp2Px(this, 20), ScreeUtil.Dp2Px(this, 20));
        radioButton.setCompoundDrawables(null, up, null, null);
    }


    //通过获取的Fragment的数据，实现替换显示Fragment的页面
    private void getFromFragmentData(Fragment mContext, Fragment currentFragmentData) {
        // The comparison is by identity, so re-selecting the visible fragment does nothing. The
        // parameter mContext shadows the field: the field is set to the new fragment, while the
        // parameter still holds the previous one to hide.
        if (mContext !=currentFragmentData){
            //将当前的Fragment赋值给mContext
            this.mContext = currentFragmentData;
            //得到事务管理器
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            //判断该Fragment是否已添加
            if (!currentFragmentData.isAdded()){
                //如果有上一个Fragment，先隐藏
                if (mContext != null){
                    // First display of this fragment: the previous one is hidden and the new one
                    // is added to the container in the same committed transaction.
                    fragmentTransaction.hide(mContext);
                }
                //判断显示Fragment是否为空
                if (currentFragmentData != null){
                    //添加到容器
                    fragmentTransaction.add(R.id.fragment,currentFragmentData).commit();
                }
            }else {
                //已经添加过了。则隐藏上一个mContext不为空的时候才有资格隐藏，防止空指针
                if (mContext != null){
                    // The fragment was added before, so the previous one is hidden and this one is
                    // shown again instead of being added twice.
                    fragmentTransaction.hide(mContext);
                }
                //显示当前
                if (currentFragmentData != null){
                    fragmentTransaction.show(currentFragmentData).commit();
                }
            }
        }
    }


    //得到当前的Fragment
    private Fragment getCurrentFragmentData(int position) {
        // Throws IndexOutOfBoundsException for any index outside 0 to 3; setListener only passes
        // indexes in that range.
        BaseFragment baseFragment = fragments.get(position);
        return baseFragment ;
    }

    //权限回调的方法(6.0以上才要用到)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only grantResults[0] is checked. In the request array that is coarse location, so a
        // denial of the other two produces no toast.
        if (requestCode == BAIDU_READ_PHONE_STATE) {
            if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(getApplicationContext(), "\u83b7\u53d6\u4f4d\u7f6e\u6743\u9650\u5931\u8d25\uff0c\u8bf7\u624b\u52a8\u5f00\u542f", Toast.LENGTH_SHORT).show();
            }
            return;
        }


    }

    //获取数据
    private void getData() {
        // A new database helper is made on each call and kept in the field for insertDataBase.
        databaseManager=new DatabaseManager(this);
        List<BenchmarkingModel.ListBean> all = new ArrayList<>();
        //本地没有数据时才去请求
        if (databaseManager.queryByTypeList(0).size()<1){
            //获取网络数据
            String appkey = (String) SPUtils.get(this, "appkey", "");
            // Body: {"appkey":…,"page":{"currentPage":"1","showCount":"999"}}. That is the first
            // page with up to 999 rows, with the numbers sent as strings.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("appkey",appkey);
                JSONObject page = new JSONObject();
                page.put("currentPage", "1");
                page.put("showCount", "999");
                jsonObject.put("page", page);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The anonymous Handler is created on the main thread, so handleMessage runs on the UI
            // thread. The code treats what 0 as success with the response text in obj; any other
            // value carries a message text in obj.
            OkHttpNetFromUtil.post("http://api.example:8087/app/type/query.do", jsonObject.toString(), new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == 0){
                        //请求之后
                        String data = (String) msg.obj;
                        // A logged-out response closes the screen before any parsing.
                        if (LoginUtil.isLogOut(MainActivity.this,data)){
                            //已退出登录，关闭当前界面
                            finish();
                            return;
                        }
                        Log.d("data", data);
                        //解析数据
                        Gson gson = new Gson();
                        // An empty body is dropped silently before Gson sees it.
                        if (StringUtils.isEmpty(data)) {
                            return;
                        }
                        BenchmarkingModel benchmarkingModel = gson.fromJson(data, BenchmarkingModel.class);
                        // A parsed model with at least one item is stored. A null model or an
                        // empty list shows a toast instead.
                        if (benchmarkingModel != null && benchmarkingModel.getList().size()>0){
                            insertDataBase(benchmarkingModel.getList());
                        }else {
                            Toast.makeText(MainActivity.this, "\u4ea7\u54c1\u89c4\u683c\u6570\u636e\u4e3a\u7a7a\uff01", Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        // On failure the text carried in obj is shown as is.
                        Toast.makeText(MainActivity.this, (String)msg.obj, Toast.LENGTH_SHORT).show();
                    }

                }
            });
        }



    }

    /**
     * Inserts in list order, one call per item; this loop does no duplicate check.
     */
    private void insertDataBase(List<BenchmarkingModel.ListBean> list) {
        for (int i = 0; i < list.size(); i++) {
            databaseManager.insert(list.get(i));
        }
    }
}
