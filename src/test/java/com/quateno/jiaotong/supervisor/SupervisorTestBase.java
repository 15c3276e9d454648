package com.quateno.jiaotong.supervisor;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quateno.jiaotong.AppTestBase;
import com.quateno.jiaotong.R;
import com.quateno.jiaotong.activity.MainActivity;
import com.quateno.jiaotong.http.SPUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.function.Predicate;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the supervisor's tests: the home tiles, the lists of two-tab screens, and the stand-in's state. */
abstract class SupervisorTestBase extends AppTestBase {

    private static final int[] TILES = {R.id.rl_title21, R.id.rl_title22, R.id.rl_title23, R.id.rl_title24,
            R.id.rl_title31, R.id.rl_title32, R.id.rl_title33};

    /** Logs in and taps the home tile at `index` (in the order the role's tiles are shown). */
    static <T extends Activity> ActivityController<T> tile(String user, int index, Class<T> type) {
        SPUtils.put(RuntimeEnvironment.getApplication(), "appkey", "");
        MainActivity main = login(user, "123456");
        click(main, TILES[index]);
        return open(main, type);
    }

    /** The activity `from` started, created and shown, with its controller (to pause and resume it). */
    static <T extends Activity> ActivityController<T> open(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no activity started", intent != null);
        assertTrue("started " + intent.getComponent(), intent.getComponent().getClassName().equals(type.getName()));
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Leaves the screen and comes back to it (its lists reload). */
    static void back(ActivityController<?> screen) {
        screen.pause().resume();
        ShadowLooper.idleMainLooper();
    }

    /** The list of one tab of a two-tab screen, once it has loaded `rows` rows. */
    static ListView tab(FragmentActivity activity, int page, int rows) {
        ViewPager pager = activity.findViewById(R.id.viewpager);
        pager.setCurrentItem(page);
        Fragment fragment = ((FragmentPagerAdapter) pager.getAdapter()).getItem(page);
        waitFor("tab " + page, () -> fragment.getView() != null);
        return list(fragment.getView().findViewById(R.id.listView), rows);
    }

    /** The list, once its refresh is over and it shows `rows` rows. */
    static ListView list(ListView list, int rows) {
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) list.getParent();
        waitFor(rows + " rows", () -> !refresh.isRefreshing() && rows(list) == rows);
        return list;
    }

    /** Rows of a list without its footer. */
    static int rows(ListView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    /** Scrolls to the end of the list, where it asks for the next page. */
    static void scrollToEnd(ListView list) {
        // a screen tall enough for every row
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 20000);
        ((AbsListView.OnScrollListener) list).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        ShadowLooper.idleMainLooper();
    }

    /** The position of the first row that matches. */
    static int find(ListView list, Predicate<Object> row) {
        for (int i = 0; i < rows(list); i++) {
            if (row.test(list.getItemAtPosition(i))) {
                return i;
            }
        }
        throw new AssertionError("no such row");
    }

    static void tap(ListView list, int position) {
        list.performItemClick(null, position, position);
        ShadowLooper.idleMainLooper();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** What the stand-in answers the logged-in user (form parameters as name, value pairs). */
    static JsonObject call(String path, String... form) throws IOException {
        FormBody.Builder body = new FormBody.Builder()
                .add("appkey", (String) SPUtils.get(RuntimeEnvironment.getApplication(), "appkey", ""));
        for (int i = 0; i < form.length; i += 2) {
            body.add(form[i], form[i + 1]);
        }
        return call(path, body.build());
    }

    /** How many records a list of the stand-in holds for the logged-in user. */
    static int total(String path, String status, String... more) throws IOException {
        String[] form = new String[more.length + 2];
        form[0] = "status";
        form[1] = status;
        System.arraycopy(more, 0, form, 2, more.length);
        return call(path, form).getAsJsonObject("page").get("totalResult").getAsInt();
    }

    static JsonObject call(String path, RequestBody body) throws IOException {
        Request request = new Request.Builder().url("http://api.example:8087" + path).post(body).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    /** A field of one of the app's objects. */
    static Object field(Object object, String name) {
        try {
            Field field = object.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(object);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
