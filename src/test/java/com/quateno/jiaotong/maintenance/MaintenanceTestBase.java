package com.quateno.jiaotong.maintenance;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.google.gson.Gson;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.quateno.jiaotong.AppTestBase;
import com.quateno.jiaotong.activity.MainActivity;
import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.http.OkHttpNetFromUtil;
import com.quateno.jiaotong.http.SPUtils;
import com.quateno.jiaotong.model.NewFacilitiesModel;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the maintenance tests: where the device is, a photo from the picker, the lists of a two-tab screen. */
abstract class MaintenanceTestBase extends AppTestBase {

    static final String ADDRESS = "安徽省合肥市芜湖路88号";

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The permissions the main screen asks for are granted, as a worker's device has them. */
    @Before
    public void grantPermissions() {
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The device knows where it is: a GPS fix and its address. */
    static void placeDevice() {
        LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.851);
        fix.setLongitude(117.278);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        Address address = new Address(Locale.CHINA);
        address.setAddressLine(0, ADDRESS);
        shadowOf(LocationClient.geocoder(app())).setFromLocation(Collections.singletonList(address));
    }

    /** Taps the view that asks for a photo, picks the album in the popup, and returns a small image from the picker. */
    static void pickPhoto(Activity activity, int viewId) throws Exception {
        File file = new File(app().getExternalFilesDir(null), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        click(activity, viewId);
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        assertTrue("no photo popup", popup != null && popup.isShowing());
        popup.getContentView().findViewById(R.id.toPicature).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).getNextStartedActivity();
        ImageItem item = new ImageItem();
        item.path = file.getPath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        shadowOf(activity).receiveResult(picker, ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
        ShadowLooper.idleMainLooper();
    }

    /** The list of one tab of a screen whose tabs are a ViewPager of list fragments, once it has `rows` rows. */
    static ListView tab(FragmentActivity activity, int page, int rows) {
        ViewPager pager = activity.findViewById(R.id.viewpager);
        Fragment fragment = ((FragmentPagerAdapter) pager.getAdapter()).getItem(page);
        waitFor("tab " + page, () -> fragment.getView() != null);
        ListView list = fragment.getView().findViewById(R.id.listView);
        SwipeRefreshLayout refresh = fragment.getView().findViewById(R.id.swipeRefreshLayout);
        waitFor(rows + " rows on tab " + page, () -> !refresh.isRefreshing() && rows(list) == rows);
        return list;
    }

    /** Rows of a list without its footer. */
    static int rows(ListView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    static void tap(ListView list, int position) {
        list.performItemClick(null, position, position);
        ShadowLooper.idleMainLooper();
    }

    /** Ids of the tasks that /app/task/query.do lists for the user (status, task type). */
    static List<Integer> taskIds(String user, String status, int type) {
        SPUtils.put(app(), "appkey", "");
        MainActivity main = login(user, "123456");
        List<Integer> ids = new ArrayList<>();
        boolean[] done = {false};
        OkHttpNetFromUtil.defaultPost(main, "http://api.example:8087/app/task/query.do", status, type, 1, 99, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                for (NewFacilitiesModel.ListBean t : new Gson().fromJson((String) msg.obj, NewFacilitiesModel.class).getList()) {
                    ids.add(t.getTaskid());
                }
                done[0] = true;
            }
        });
        waitFor(user + "'s tasks", () -> done[0]);
        return ids;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
