/*
 * Base for the app's activities. onCreate inflates the layout the subclass names and binds
 * ButterKnife fields. It stores itself in baseActivity for anonymous callbacks, installs a Glide
 * loader into the image picker if one is not there yet, and only then calls initViews. Because of
 * that order, subclasses can use bound views and baseActivity inside initViews. The other methods
 * are helpers that subclasses call: toasts, the back button, page switching, tabs, image picking
 * and one reused progress dialog.
 */
package com.quateno.jiaotong.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.Glide;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.loader.ImageLoader;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.quateno.jiaotong.R;
import com.quateno.jiaotong.util.MyProgressDialog;
import com.quateno.jiaotong.widget.ActionBar;
import com.quateno.jiaotong.widget.PagerSlidingTabStrip;

import java.util.Arrays;

import butterknife.ButterKnife;

/**
 * 所有页面的基类：设置布局、绑定控件，再交给子类初始化
 */
public abstract class BaseActivity extends AppCompatActivity {

    /** 选图/拍照的请求码，子类在 onActivityResult 中按它取结果 */
    private static final int REQUEST_TAKE = 1919;

    /**
     * Refers to this same activity, so inner classes and callbacks can pass the activity without
     * the outer-class qualifier.
     */
    protected BaseActivity baseActivity;
    protected boolean isMainActivity;
    /**
     * Created on the first showProgressDialog call and reused after that.
     */
    protected MyProgressDialog progressDialog;

    protected abstract int setContentViewId();

    protected abstract void initViews();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(setContentViewId());
        // Binding happens before initViews so @BindView fields are already set when the subclass
        // reads them.
        ButterKnife.bind(this);
        baseActivity = this;
        // The picker is a process-wide singleton, so the loader is set only when the current one
        // is not a GlideImageLoader, and later activities keep the existing one.
        if (!(ImagePicker.getInstance().getImageLoader() instanceof GlideImageLoader)) {
            ImagePicker.getInstance().setImageLoader(new GlideImageLoader(getApplicationContext()));
        }
        initViews();
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * 存储的百度坐标；经纬度无法解析时不显示地图，返回 (0, 0)
     */
    protected LatLng baiduPoint(View mapView, String lat, String lon) {
        // For example, lat "abc" makes parseDouble throw, which hides mapView and returns (0, 0);
        // a null string also throws and takes the same path.
        try {
            return new LatLng(Double.parseDouble(lat), Double.parseDouble(lon));
        } catch (Exception e) {
            mapView.setVisibility(View.GONE);
            return new LatLng(0.0, 0.0);
        }
    }

    /**
     * 标题栏左侧返回键关闭本页
     */
    protected void setBackAction() {
        ActionBar actionBar = (ActionBar) findViewById(R.id.actionbar);
        if (actionBar != null) {
            actionBar.setOnBackClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    /**
     * 打开下一页并关闭本页（登录后主页成为最底层的页面）
     */
    protected void goActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        // A null bundle opens the page with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        // The current page is finished after the next one starts, so back does not return to it.
        finish();
    }

    /**
     * 各页按 titles 作为页签显示（布局含 viewpager 与 pagerTabStrip）
     */
    protected void showTabs(String[] titles, Fragment... pages) {
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        // titles and pages pair by index; FragmentAdapter reads titles[position], so titles needs
        // at least as many entries as there are pages.
        viewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), Arrays.asList(pages), titles));
        ((PagerSlidingTabStrip) findViewById(R.id.pagerTabStrip)).setViewPager(viewPager);
    }

    /**
     * 打开选图页，camera 为 true 时直接拍照；结果回到 onActivityResult（请求码 1919）
     */
    protected void initTake(boolean camera) {
        Intent intent = new Intent(this, ImageGridActivity.class);
        intent.putExtra(ImageGridActivity.EXTRA_TAKE_PICKERS, camera);
        startActivityForResult(intent, REQUEST_TAKE);
    }

    protected void showProgressDialog() {
        if (progressDialog == null) {
            // The first call gets the dialog from MyProgressDialog.show, and later calls show the
            // same instance again.
            progressDialog = MyProgressDialog.show(this);
        } else {
            progressDialog.show();
        }
    }

    protected void dismisProgressDialog() {
        // Does nothing if no dialog has been shown yet.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /** 选图页用 Glide 显示图片 */
    static class GlideImageLoader implements ImageLoader {
        private final Context context;

        GlideImageLoader(Context context) {
            this.context = context;
        }

        @Override
        public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
            // width and height are not used; Glide sizes the image from the ImageView.
            Glide.with(activity).load(path).into(imageView);
        }

        @Override
        public void clearMemoryCache() {
            // Uses the context passed in at construction rather than any activity.
            Glide.get(context).clearMemory();
        }
    }
}
