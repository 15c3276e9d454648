package com.quateno.jiaotong.supervisor;

import android.app.Activity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quateno.jiaotong.AppTestBase;
import com.quateno.jiaotong.R;
import com.quateno.jiaotong.activity.MainActivity;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.function.Predicate;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** Helpers of the supervisor's tests: the home tiles, the lists of two-tab screens, and the stand-in's state. */
abstract class SupervisorTestBase extends AppTestBase {

    private static final int[] TILES = {R.id.rl_title21, R.id.rl_title22, R.id.rl_title23, R.id.rl_title24,
            R.id.rl_title31, R.id.rl_title32, R.id.rl_title33};

    /** Logs in and taps the home tile at `index` (in the order the role's tiles are shown). */
    static <T extends Activity> ActivityController<T> tile(String user, int index, Class<T> type) {
        MainActivity main = login(user, "123456");
        click(main, TILES[index]);
        return open(main, type);
    }

    /** Leaves the screen and comes back to it (its lists reload). */
    static void back(ActivityController<?> screen) {
        screen.pause().resume();
        ShadowLooper.idleMainLooper();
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

    /** What the stand-in answers the logged-in user (form parameters as name, value pairs). */
    static JsonObject call(String path, String... form) throws IOException {
        FormBody.Builder body = new FormBody.Builder()
                .add("appkey", appkey());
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
}
