package com.quateno.jiaotong;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import com.quateno.jiaotong.activity.LoginActivity;
import com.quateno.jiaotong.activity.MainActivity;
import com.quateno.jiaotong.activity.loginhttp.LoginUtil;
import com.quateno.jiaotong.http.SPUtils;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the backend stand-in runs in this JVM and the app reaches it as its HTTP proxy, as the
 * README describes; each test starts from the stand-in's seed data.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static StandInServer server;

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            server = new StandInServer();
            int port = server.start(0);
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(port));
        }
        server.reset();
        LoginUtil.instance = null;
        // ButterKnife blocks clicks until a message on the main looper: a test that ended right after a click
        // must not block the next one
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        // as a user who granted them once: the main screen asks for these when they are missing
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Runs the main looper until the condition holds (replies arrive on OkHttp's threads). */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** Runs the code with the stand-in stopped, as without a network, then starts it again on its port. */
    protected static void withoutNetwork(Runnable code) throws IOException {
        int port = server.port();
        server.stop();
        try {
            code.run();
        } finally {
            server.start(port);
        }
    }

    /** Runs the main looper for a while, for checks that nothing more happens. */
    protected static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    protected static String latestToast() {
        ShadowLooper.idleMainLooper();
        return ShadowToast.getTextOfLatestToast();
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The next activity the given one started, created and shown. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        return open(from, type).get();
    }

    /** The activity `from` started, created and shown, with its controller (to pause and resume it). */
    protected static <T extends Activity> ActivityController<T> open(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no activity started", intent != null);
        assertTrue("started " + intent.getComponent(), intent.getComponent().getClassName().equals(type.getName()));
        return Robolectric.buildActivity(type, intent).setup();
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        return controller.get();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertTrue("view is not shown", view.isShown());
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Logs in through the launcher screen (as someone else than the stored session) and returns the main screen that opens. */
    protected static MainActivity login(String user, String password) {
        SPUtils.put(RuntimeEnvironment.getApplication(), "appkey", "");
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // screens started before this login are not the ones it opens
        }
        LoginActivity login = start(LoginActivity.class, null);
        type(login, R.id.et_user, user);
        type(login, R.id.et_password, password);
        click(login, R.id.tv_login);
        waitFor("the main screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        return next(login, MainActivity.class);
    }

    protected static Intent intent(Class<? extends Activity> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The first view under root showing exactly this text, or null. */
    protected static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    protected static PopupWindow popup() {
        return shadowOf(app()).getLatestPopupWindow();
    }

    /** Opens the drop-down under the text view and picks the row showing `name` once it has loaded. */
    protected static void pick(Activity a, int textViewId, String name) {
        click(a, textViewId);
        ListView list = popup().getContentView().findViewById(R.id.listview);
        waitFor(name + " in the drop-down", () -> row(list, name) >= 0);
        list.performItemClick(null, row(list, name), 0);
        assertEquals(name, ((TextView) a.findViewById(textViewId)).getText().toString());
    }

    private static int row(ListView list, String name) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tv = adapter.getView(i, null, list).findViewById(R.id.tv_name);
            if (name.equals(tv.getText().toString())) return i;
        }
        return -1;
    }

    protected static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The list of one tab of a screen whose tabs are a ViewPager of list fragments, once it has loaded `rows` rows. */
    protected static ListView tab(FragmentActivity activity, int page, int rows) {
        ViewPager pager = activity.findViewById(R.id.viewpager);
        pager.setCurrentItem(page);
        Fragment fragment = ((FragmentPagerAdapter) pager.getAdapter()).getItem(page);
        waitFor("tab " + page, () -> fragment.getView() != null);
        return list(fragment.getView().findViewById(R.id.listView), rows);
    }

    /** The list, once its refresh is over and it shows `rows` rows. */
    protected static ListView list(ListView list, int rows) {
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) list.getParent();
        waitFor(rows + " rows", () -> !refresh.isRefreshing() && rows(list) == rows);
        return list;
    }

    /** The list view (this id) of the hosted fragment of this type. */
    protected static ListView list(FragmentActivity activity, Class<? extends Fragment> type, int id) {
        return fragment(activity, type).getView().findViewById(id);
    }

    /** Rows of a list without its footer. */
    protected static int rows(ListView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    protected static void tap(ListView list, int position) {
        list.performItemClick(null, position, position);
        ShadowLooper.idleMainLooper();
    }

    private static void touch(View v, int action) {
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 5, 5, 0));
    }

    /** A field of one of the app's objects, or a static field when the object is a class. */
    protected static Object field(Object object, String name) {
        boolean statics = object instanceof Class;
        try {
            Field field = (statics ? (Class<?>) object : object.getClass()).getDeclaredField(name);
            field.setAccessible(true);
            return field.get(statics ? null : object);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A small image file on the device. */
    protected static File photo(String name) throws IOException {
        File file = new File(app().getExternalFilesDir(null), name + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** Taps the view that asks for a photo, picks the album in the popup, and returns the file from the image picker. */
    protected static void pickPhoto(Activity activity, int viewId, File file) {
        click(activity, viewId);
        PopupWindow popup = popup();
        assertTrue("no photo popup", popup != null && popup.isShowing());
        popup.getContentView().findViewById(R.id.toPicature).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(picker, shadowOf(activity).getNextStartedActivity());
        assertEquals(ImageGridActivity.class.getName(), picker.getComponent().getClassName());
        ImageItem item = new ImageItem();
        item.path = file.getPath();
        ArrayList<ImageItem> items = new ArrayList<>(Collections.singletonList(item));
        shadowOf(activity).receiveResult(picker, ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
        ShadowLooper.idleMainLooper();
    }

    /** Holds the screen's record button for a moment, keeps the recording and waits for its upload (mp3File). */
    protected static void recordVoice(Activity screen) throws InterruptedException {
        click(screen, R.id.iv_microphone);
        File voice = new File(Environment.getExternalStorageDirectory(), "test.mp3");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice.getPath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        View hold = screen.findViewById(R.id.rl_recording);
        touch(hold, MotionEvent.ACTION_DOWN);
        Thread.sleep(300);
        touch(hold, MotionEvent.ACTION_UP);
        assertTrue(voice.length() > 44);
        click(screen, R.id.btn_stop_get);
        waitFor("the voice upload", () -> field(screen, "mp3File") != null);
    }

    /** The device is at this place (GPS on) and the geocoder names it `street`. */
    protected static void locateAt(double lat, double lon, String street) {
        LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lon);
        l.setAccuracy(5);
        l.setTime(System.currentTimeMillis());
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
        Address address = new Address(Locale.CHINA);
        address.setAddressLine(0, street);
        address.setLatitude(lat);
        address.setLongitude(lon);
        shadowOf(LocationClient.geocoder(app())).setFromLocation(Collections.singletonList(address));
    }

    /** The appkey of the user logged in last. */
    protected static String appkey() {
        return (String) SPUtils.get(app(), "appkey", "");
    }

    protected static JsonObject post(String appkey, String path, String json) {
        return post(appkey, path, JsonParser.parseString(json).getAsJsonObject());
    }

    /** Posts JSON to the stand-in with this session's appkey, as the app's lists do. */
    protected static JsonObject post(String appkey, String path, JsonObject body) {
        body.addProperty("appkey", appkey);
        Request request = new Request.Builder().url("http://api.example:8087" + path)
                .post(RequestBody.create(MediaType.parse("application/json"), body.toString())).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
