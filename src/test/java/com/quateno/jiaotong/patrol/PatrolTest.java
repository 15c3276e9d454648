/*
 * Drives the patrol flow under Robolectric: a patrol worker opens a to-do route from task
 * management, starts a patrol, walks a fixed set of GPS fixes, ends it, and then finds the route
 * on the done list, in its record and as a track on the history map. The static helpers set the
 * GPS provider's last known fix through the shadow LocationManager, advance the main looper's
 * clock, and find list rows and map overlays. Because the app answers asynchronously, each step
 * polls with waitFor until the screen has caught up. A second test checks that ending before
 * starting is refused and that starting patrol 5 fails. A third seeds sixteen patrols over HTTP
 * and checks that scrolling to the end appends the next page.
 */
package com.quateno.jiaotong.patrol;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.ListView;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polyline;
import com.quateno.jiaotong.AppTestBase;
import com.quateno.jiaotong.activity.MainActivity;
import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.activity.home.CheckNoDetailActivity;
import com.quateno.jiaotong.activity.home.CheckOnActivity;
import com.quateno.jiaotong.activity.home.CheckYesDetailActivity;
import com.quateno.jiaotong.activity.home.LocationClientActivity;
import com.quateno.jiaotong.activity.home.MyScheduleActivity;
import com.quateno.jiaotong.activity.home.fragment.CheckNotFragment;
import com.quateno.jiaotong.activity.home.fragment.CheckYesFragment;
import com.quateno.jiaotong.model.XunchaModel;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PatrolTest extends AppTestBase {

    /** Where the device stands: Robolectric's LocationManager holds it, the location stand-in reads it. */
    static void place(double lat, double lon) {
        Application app = RuntimeEnvironment.getApplication();
        // Both location permissions are granted on every call, so whichever test places the device
        // first still gets a readable fix.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setAccuracy(5);
        location.setTime(System.currentTimeMillis());
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Each call replaces the GPS provider's last known location, so calling place again moves
        // the device to a new spot rather than adding a point.
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    static void idle(long ms) {
        // Advances the main looper's clock by ms and runs every message due by then, so delayed
        // work posted to the main thread fires without waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Returns the index of the first row whose ListBean route equals route, or -1 when none does.
     * The scan stops before the adapter's last position, so with 3 rows only positions 0 and 1 are
     * checked. Every checked item must be a XunchaModel.ListBean, or the cast throws.
     */
    static int row(ListView list, String route) {
        for (int i = 0; i < list.getAdapter().getCount() - 1; i++) {
            if (route.equals(((XunchaModel.ListBean) list.getAdapter().getItem(i)).getRoute())) {
                return i;
            }
        }
        return -1;
    }

    static List<Overlay> overlays(android.app.Activity a) {
        // Callers inspect the last overlay for the newest marker, or scan all overlays for a
        // Polyline.
        return ((MapView) a.findViewById(R.id.map)).getMap().getOverlays();
    }

    @Test
    public void patrolsARouteAndFindsItDoneAndInTheHistory() {
        MainActivity main = login("patrol", "123456");
        click(main, com.quateno.jiaotong.R.id.rb_me);
        click(main, R.id.rl_task_manage);
        CheckOnActivity check = next(main, CheckOnActivity.class);
        ListView todo = list(check, CheckNotFragment.class, R.id.listView);
        // The route must still be missing from the done list here, so finding it there later
        // proves the patrol moved it.
        waitFor("the patrols to do", () -> row(todo, "长江中路-金寨路") >= 0);
        assertEquals(-1, row(list(check, CheckYesFragment.class, R.id.listView), "长江中路-金寨路"));
        int at = row(todo, "长江中路-金寨路");
        // performItemClick takes the row's child view, the position and an id; the position is
        // passed as the id as well.
        todo.performItemClick(todo.getChildAt(at), at, at);
        CheckYesDetailActivity detail = next(check, CheckYesDetailActivity.class);
        assertEquals("长江中路日常巡查", text(detail, R.id.roadName));

        // The first fix and a single geocoder result are set before the start, so the patrol
        // screen can resolve and show the address.
        place(31.8600, 117.2700);
        shadowOf(LocationClient.geocoder(main)).setFromLocation(Collections.singletonList(address("安徽省合肥市长江中路")));
        click(detail, R.id.start_check);
        LocationClientActivity patrol = next(detail, LocationClientActivity.class);
        waitFor("the address", () -> text(patrol, R.id.current_location).equals("安徽省合肥市长江中路"));
        click(patrol, R.id.patrol_immediately);
        waitFor("the start", () -> text(patrol, R.id.start_time).startsWith("开始时间"));
        // The walk goes 0.001 degree north, another 0.001 degree north, then 0.0012 degree east.
        // After each step, 3 s of looper time pass before the next check.
        double[][] walk = {{31.8610, 117.2700}, {31.8620, 117.2700}, {31.8620, 117.2712}};
        for (double[] p : walk) {
            place(p[0], p[1]);
            idle(3000);
            waitFor("the position " + p[0] + "," + p[1], () -> {
                List<Overlay> shown = overlays(patrol);
                // Exact == on doubles holds only if the marker carries the same values that were
                // passed to place.
                return !shown.isEmpty() && shown.get(shown.size() - 1) instanceof Marker
                        && ((Marker) shown.get(shown.size() - 1)).getPosition().latitude == p[0]
                        && ((Marker) shown.get(shown.size() - 1)).getPosition().longitude == p[1];
            });
        }
        // recorded from the first fix after the start: 111 m north, then about 113 m east
        waitFor("the mileage", () -> text(patrol, R.id.patrol_immediately).contains("0.22 km"));
        // Ending must show the end toast, finish the patrol screen and start CheckOnActivity
        // again.
        click(patrol, R.id.end_patrol);
        waitFor("the end", () -> "巡查结束".equals(latestToast()));
        assertTrue(patrol.isFinishing());

        CheckOnActivity again = next(patrol, CheckOnActivity.class);
        ListView done = list(again, CheckYesFragment.class, R.id.listView);
        waitFor("the done list", () -> row(done, "长江中路-金寨路") >= 0);
        assertEquals(-1, row(list(again, CheckNotFragment.class, R.id.listView), "长江中路-金寨路"));
        int d = row(done, "长江中路-金寨路");
        done.performItemClick(done.getChildAt(d), d, d);
        CheckNoDetailActivity record = next(again, CheckNoDetailActivity.class);
        assertEquals("巡查人员：钱巡查", text(record, R.id.people));
        // The record shows the same 0.22 that the patrol button showed while running.
        assertTrue(text(record, R.id.mileage).equals("里程：0.22"));

        // The history is opened from the main activity, which is still alive beneath the finished
        // screens.
        click(main, R.id.ll_me_route);
        MyScheduleActivity history = next(main, MyScheduleActivity.class);
        // Each poll reopens the area popup from the latest PopupWindow and taps the route only
        // once it is listed.
        waitFor("the history", () -> {
            history.findViewById(R.id.tv_area).performClick();
            ListView routes = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listview);
            for (int i = 0; i < routes.getAdapter().getCount(); i++) {
                if ("长江中路-金寨路".equals(routes.getAdapter().getItem(i))) {
                    routes.performItemClick(routes.getChildAt(i), i, i);
                    return true;
                }
            }
            return false;
        });
        Polyline track = null;
        // The last Polyline among the overlays is taken as the track. It must hold three points,
        // the third at the last walked longitude.
        for (Overlay o : overlays(history)) {
            if (o instanceof Polyline) {
                track = (Polyline) o;
            }
        }
        assertEquals(3, track.getPoints().size());
        assertEquals(117.2712, track.getPoints().get(2).longitude, 1e-9);
    }

    static Address address(String line) {
        // The address has a single line, at index 0, holding the given text.
        Address a = new Address(Locale.CHINA);
        a.setAddressLine(0, line);
        return a;
    }

    @Test
    public void refusesAnEndBeforeTheStartAndAnotherWorkersPatrol() {
        login("patrol", "123456");
        // The intent carries the route and patid extras directly, skipping the task list.
        place(31.8600, 117.2700);
        android.content.Intent i = intent(LocationClientActivity.class);
        i.putExtra("route", "黄山路-金寨路");
        i.putExtra("patid", 5);
        LocationClientActivity patrol = start(LocationClientActivity.class, i);
        click(patrol, R.id.end_patrol);
        // The refusal to end is checked at once, without waiting, so the toast must appear during
        // the click itself.
        assertEquals("请先开始巡查", latestToast());
        click(patrol, R.id.patrol_immediately);
        // Starting needs a server reply, so the failure toast is polled for, and the start time
        // must stay empty afterwards.
        waitFor("the refusal", () -> "开始巡查失败".equals(latestToast()));
        assertEquals("", text(patrol, R.id.start_time));
    }

    @Test
    public void loadingMoreAppendsTheNextPage() throws Exception {
        MainActivity manager = login("manager", "123456");
        okhttp3.OkHttpClient http = new okhttp3.OkHttpClient();
        // Sixteen patrols are created with the manager's stored appkey and userid 5, each on its
        // own route. Each response is closed to release the connection.
        for (int n = 0; n < 16; n++) {
            okhttp3.RequestBody form = new okhttp3.FormBody.Builder()
                    .add("appkey", (String) com.quateno.jiaotong.http.SPUtils.get(manager, "appkey", ""))
                    .add("title", "巡查" + n).add("centent", "检查").add("userid", "5").add("route", "路" + n + "-终点").build();
            http.newCall(new okhttp3.Request.Builder().url("http://app-server.example:8087/app/patrol/create.do").post(form).build())
                    .execute().close();
        }
        MainActivity main = login("patrol", "123456");
        click(main, com.quateno.jiaotong.R.id.rb_me);
        click(main, R.id.rl_task_manage);
        CheckOnActivity check = next(main, CheckOnActivity.class);
        com.quateno.jiaotong.widget.RefreshListView.MyRefreshListView todo =
                (com.quateno.jiaotong.widget.RefreshListView.MyRefreshListView) list(check, CheckNotFragment.class, R.id.listView);
        // The first page holds exactly the 16 seeded rows.
        waitFor("the first page", () -> todo.getAdapter().getCount() == 16);
        waitFor("the end of the list", () -> {
            // Each poll scrolls by one list height and gives 100 ms of looper time, until position
            // 15 is the last visible.
            todo.scrollListBy(todo.getHeight());
            idle(100);
            return todo.getLastVisiblePosition() == 15;
        });
        // The idle scroll state is delivered by hand, so the list's own listener sees a stop at
        // the end.
        todo.onScrollStateChanged(todo, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitFor("the second page", () -> todo.getAdapter().getCount() == 19);
        // The two expected routes sit at 16 and 17, right after the 16 rows of the first page.
        assertTrue(row(todo, "长江中路-金寨路") == 16 && row(todo, "徽州大道-屯溪路") == 17);
    }
}
