/*
 * Drives the main screen's home and information tabs under each role's login and checks what they
 * show against replies fetched straight from the test server. The tile test walks ROLES in its
 * written order, and its loop also writes to the server as the supervisor, so rows after it see
 * that change. counted posts its queries with the key of whoever logged in last, so a login
 * between drawing a screen and checking it changes what is counted. Charts and totals arrive
 * asynchronously, so chart, entry and the pie helpers poll until a reply has been drawn before
 * anything is read.
 */
package com.quateno.jiaotong.home;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quateno.jiaotong.AppTestBase;
import com.quateno.jiaotong.R;
import com.quateno.jiaotong.activity.MainActivity;
import com.quateno.jiaotong.activity.home.AcceptanceActivity;
import com.quateno.jiaotong.activity.home.ApprovalFailureActivity;
import com.quateno.jiaotong.activity.home.AuditFailureActivity;
import com.quateno.jiaotong.activity.home.CheckActivity;
import com.quateno.jiaotong.activity.home.CollectionTypeActivity;
import com.quateno.jiaotong.activity.home.FacilityHandlingActivity;
import com.quateno.jiaotong.activity.home.FaultReportingActivity;
import com.quateno.jiaotong.activity.home.InformationAcquisitionActivity;
import com.quateno.jiaotong.activity.home.InspectionSupervisionActivity;
import com.quateno.jiaotong.activity.home.LocalDataActivity;
import com.quateno.jiaotong.activity.home.MaintenanceFaultActivity;
import com.quateno.jiaotong.activity.home.ManagerAuditFailActivity;
import com.quateno.jiaotong.activity.home.ReleaseTaskActivity;
import com.quateno.jiaotong.activity.home.SignChartViewActivity;
import com.quateno.jiaotong.activity.home.SupervisionAuditFailActivity;
import com.quateno.jiaotong.activity.home.SupervisorBreakdownActivity;
import com.quateno.jiaotong.activity.home.WaitForMeActivity;
import com.quateno.jiaotong.activity.home.fragment.ColumnFragment;
import com.quateno.jiaotong.fragment.HomeFragment;
import com.quateno.jiaotong.fragment.InformationFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Instant;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.ZoneId;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.SelectedValue;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.view.ColumnChartView;
import lecho.lib.hellocharts.view.PieChartView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab (tiles with counters, seven-day charts) and the monthly statistics of the information tab. */
public class HomeTest extends AppTestBase {

    /**
     * Tile containers in screen order. Index i here, in TOPS and in BOTTOMS is the same tile, and
     * it is described by the i-th triple of a ROLES row.
     */
    private static final int[] SLOTS = {R.id.rl_title21, R.id.rl_title22, R.id.rl_title23, R.id.rl_title24,
            R.id.rl_title31, R.id.rl_title32, R.id.rl_title33};
    /**
     * Counter text of each tile; it must stay empty for a tile whose ROLES list entry is "".
     */
    private static final int[] TOPS = {R.id.tv_title_top21, R.id.tv_title_top22, R.id.tv_title_top23, R.id.tv_title_top24,
            R.id.tv_title_top31, R.id.tv_title_top32, R.id.tv_title_top33};
    /**
     * Label text of each tile, matched against the label given in ROLES.
     */
    private static final int[] BOTTOMS = {R.id.tv_title_bottom21, R.id.tv_title_bottom22, R.id.tv_title_bottom23,
            R.id.tv_title_bottom24, R.id.tv_title_bottom31, R.id.tv_title_bottom32, R.id.tv_title_bottom33};

    /**
     * Per role: account, then per tile its label, the screen it opens and the lists its counter counts
     * ("path status [type]", summed over "+"; "" for a tile without counter), as the screen asks for them.
     */
    private static final Object[][] ROLES = {
            {"admin"},
            {"owner", "待我审批", WaitForMeActivity.class, "task/query 3", "待我验收", AcceptanceActivity.class, "task/query 13"},
            {"supervisor", "故障上报审核", FaultReportingActivity.class, "fault/query 1",
                    "采集信息审核", InformationAcquisitionActivity.class, "pole/query 1",
                    "巡查监督", InspectionSupervisionActivity.class, "patrol/query 1",
                    "待我验收", AcceptanceActivity.class, "task/query 6",
                    "故障审核失败", SupervisionAuditFailActivity.class, "fault/query 19+task/query 4",
                    "验收失败", AuditFailureActivity.class, "task/query 14"},
            {"manager", "发布任务", ReleaseTaskActivity.class, "", "审批失败", ApprovalFailureActivity.class, "task/failure 4",
                    "审核失败", ManagerAuditFailActivity.class, "task/query 2+fault/query 18",
                    "待我验收", AcceptanceActivity.class, "task/query 9", "验收失败", AuditFailureActivity.class, "task/query 7"},
            {"patrol", "故障上报", SupervisorBreakdownActivity.class, "fault/query ", "审核失败", CheckActivity.class, "pole/query 2+fault/query 3"},
            {"repair", "设施处理", FacilityHandlingActivity.class, "task/query 5 3+task/query 5 2+task/query 5 4",
                    "维修故障", MaintenanceFaultActivity.class, "guzhang/query 5", "验收失败", AuditFailureActivity.class, "task/query 10"},
            {"collector", "采集", CollectionTypeActivity.class, "task/find 5", "本地数据", LocalDataActivity.class, "",
                    "审核失败", CheckActivity.class, "pole/query 2+fault/query 3"},
    };

    @Test
    public void eachRoleSeesItsTilesCountingTheListsTheyOpen() {
        for (Object[] role : ROLES) {
            // Each pass logs in anew with the shared password, so counted below uses this role's
            // key.
            MainActivity main = login((String) role[0], "123456");
            View home = fragment(main, HomeFragment.class).getView();
            // Each tile takes three entries after the account: admin (length 1) has 0 tiles, the
            // supervisor (length 19) has 6 and the manager (length 16) has 5.
            int tiles = (role.length - 1) / 3;
            // Index of the first tile that shows a counter. The manager's first tile has the list
            // "", so the wait is on tile 1; every other role with tiles waits on tile 0.
            int counter = tiles > 0 && role[3].equals("") ? 1 : 0;
            // One filled counter is taken as the sign that the home replies have landed. Admin has
            // no tiles and skips the wait.
            if (tiles > 0) waitFor("the counters of " + role[0], () -> !text(home, TOPS[counter]).isEmpty());
            for (int i = 0; i < SLOTS.length; i++) {
                // All seven slots are checked, so a slot past the role's tile count must be hidden
                // and every earlier one shown.
                assertEquals(role[0] + " tile " + i, i < tiles, home.findViewById(SLOTS[i]).isShown());
                if (i >= tiles) continue;
                assertEquals(role[1 + 3 * i], text(home, BOTTOMS[i]));
                String lists = (String) role[3 + 3 * i];
                // A tile without lists must show an empty counter; any other must equal the
                // server's total. For example, the supervisor's failure tile adds fault/query at
                // status 19 to task/query at status 4.
                assertEquals(role[0] + " " + role[1 + 3 * i], lists.isEmpty() ? "" : String.valueOf(counted(lists)), text(home, TOPS[i]));
                click(main, SLOTS[i]);
                // Intents are taken off the main screen's queue in start order, so the intents of
                // earlier tiles were already consumed on their own passes.
                Intent started = shadowOf(main).getNextStartedActivity();
                while (started.getComponent() == null) started = shadowOf(main).getNextStartedActivity(); // permission requests
                assertEquals(((Class<?>) role[2 + 3 * i]).getName(), started.getComponent().getClassName());
            }
            // The second row container is shown only for roles that have tiles, so admin's home
            // keeps it hidden.
            assertEquals(tiles > 0, home.findViewById(R.id.ll_title2).isShown());
            // This runs after the supervisor's own counters were checked, so they still matched.
            // It has to stay ahead of the manager's row in ROLES for the manager's acceptance
            // counters to see the refused task.
            if (role[0].equals("supervisor")) {
                // the supervisor refuses one acceptance (6 -> 7), so that the manager's two acceptance counters differ
                JsonObject body = JsonParser.parseString("{\"status\":\"6\"}").getAsJsonObject();
                // The first status 6 task listed for the supervisor is the one that gets refused.
                JsonObject task = post(appkey(), "/app/task/query.do", body).getAsJsonArray("list").get(0).getAsJsonObject();
                body = JsonParser.parseString("{\"task\":{\"status\":7,\"taskid\":" + task.get("taskid").getAsString() + "}}").getAsJsonObject();
                // Every write in these tests is checked for the reply status "000".
                assertEquals("000", post(appkey(), "/app/task/accept.do", body).get("status").getAsString());
            }
        }
    }

    @Test
    public void aNewCollectionTaskRaisesTheCollectorsCounter() {
        login("manager", "123456");
        // appkey returns the key of the latest login, so the manager's key is kept before the
        // collector logs in and is then used for the write below.
        String manager = appkey();
        MainActivity main = login("collector", "123456");
        View home = fragment(main, HomeFragment.class).getView();
        // Tile 0 is the collector's collection tile, whose counter sums task/find at status 5.
        waitFor("the counter", () -> !text(home, TOPS[0]).isEmpty());
        int before = Integer.parseInt(text(home, TOPS[0]));

        JsonObject task = new JsonObject();
        task.addProperty("euserid", "7");
        task.addProperty("incid", "3");
        task.addProperty("content", "采集长江中路标志");
        assertEquals("000", post(manager, "/app/task/collect.do", task).get("status").getAsString());
        // Leaving the home tab and coming back makes the home screen ask for its counters again.
        // The wait below relies on this to see a new value.
        click(main, R.id.rb_information);
        click(main, R.id.rb_home);
        waitFor("the raised counter", () -> text(home, TOPS[0]).equals(String.valueOf(before + 1)));
    }

    @Test
    public void weeklyChartsPutEachDayOnItsWeekdayAndShowATappedColumn() {
        MainActivity main = login("collector", "123456");
        ViewPager pager = fragment(main, HomeFragment.class).getView().findViewById(R.id.vp_tu);
        // The pager holds three chart pages, checked by title in order.
        assertEquals(Arrays.asList("每日巡查信息", "今日采集信息", "新增故障、处理故障"), Arrays.asList(pager.getAdapter().getPageTitle(0),
                pager.getAdapter().getPageTitle(1), pager.getAdapter().getPageTitle(2)));
        // Columns run Monday to Sunday. getValue gives 1 for Monday through 7 for Sunday, so on a
        // Wednesday today is 3 - 1 = 2.
        int today = LocalDate.now().getDayOfWeek().getValue() - 1;
        List<Column> collect = columns(chart(main, "今日采集信息"));
        // The first value of today's collection column is the pole count. The first text line
        // under the chart must show the same number.
        int poles = (int) collect.get(today).getValues().get(0).getValue();
        assertEquals("标杆:" + poles, text(chart(main, "今日采集信息").getView(), R.id.tv1));
        // Today's first value on the fault chart, kept for comparison after a fault is reported.
        int faults = (int) columns(chart(main, "新增故障、处理故障")).get(today).getValues().get(0).getValue();

        // each day of the reply lands on its weekday
        JsonObject reply = post(appkey(), "/app/home/collect.do", new JsonObject());
        for (JsonElement e : reply.getAsJsonArray("pole")) {
            // Each day arrives as epoch milliseconds and is turned into a weekday in the device's
            // default zone, giving the same 0-6 index as today above.
            int weekday = Instant.ofEpochMilli(e.getAsJsonObject().get("day").getAsLong()).atZone(ZoneId.systemDefault()).getDayOfWeek().getValue() - 1;
            assertEquals(e.getAsJsonObject().get("poleCount").getAsInt(), (int) collect.get(weekday).getValues().get(0).getValue());
        }

        // a pole collected and a fault reported today raise today's columns
        JsonObject pole = new JsonObject();
        pole.add("pole", JsonParser.parseString("{\"typeid\":1,\"roadname\":\"长江中路\"}"));
        // Both writes use the collector's key and must succeed before the charts are fetched
        // again.
        assertEquals("000", post(appkey(), "/app/pole/collect.do", pole).get("status").getAsString());
        JsonObject fault = new JsonObject();
        fault.addProperty("content", "标志倾斜");
        fault.addProperty("type", "1");
        assertEquals("000", post(appkey(), "/app/fault/report.do", fault).get("status").getAsString());
        // A freshly built main screen fetches the charts again, because the first screen's charts
        // were drawn before the writes.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(poles + 1, (int) columns(chart(again, "今日采集信息")).get(today).getValues().get(0).getValue());
        ColumnChartView faultChart = chart(again, "新增故障、处理故障").getView().findViewById(R.id.ccv_jingli_histogram);
        assertEquals(faults + 1, (int) columns(chart(again, "新增故障、处理故障")).get(today).getValues().get(0).getValue());

        // A column other than today's is tapped, wrapping Sunday (6) to Monday (0), so the texts
        // must switch to another day's values.
        int other = (today + 1) % 7;
        // Selecting a value the way a tap does makes the fragment rewrite both text lines from
        // that column.
        faultChart.selectValue(new SelectedValue(other, 0, SelectedValue.SelectedValueType.COLUMN));
        Column tapped = columns(chart(again, "新增故障、处理故障")).get(other);
        assertEquals("新增任务:" + (int) tapped.getValues().get(0).getValue(), text(chart(again, "新增故障、处理故障").getView(), R.id.tv1));
        assertEquals("处理故障:" + (int) tapped.getValues().get(1).getValue(), text(chart(again, "新增故障、处理故障").getView(), R.id.tv2));
    }

    /** The main screen closed before the charts arrive: they draw nothing, and nothing fails. */
    @Test
    public void chartsArrivingAfterTheMainScreenClosedAreDropped() {
        login("collector", "123456");
        // Set-up, pause, stop and destroy all run inside holdReplies, so the chart replies can
        // only come once the screen is gone.
        server.holdReplies(() -> Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy());
        // The late replies are given time to be handled. The test has no assertion and passes as
        // long as handling them throws nothing.
        settle(1500);
    }

    @Test
    public void eachStatisticOpensItsTypeAndCountsItsTotalByMonth() {
        MainActivity main = login("supervisor", "123456");
        // Each row holds the list entry's name, the TYPE extra it must send, and the title the
        // chart screen shows.
        String[][] entries = {{"标志统计", "pole", "标志"}, {"标杆统计", "sign", "标杆"}, {"标线统计", "graticule", "标线"}, {"窨井盖统计", "manhole", "窨井盖"}};
        for (String[] entry : entries) {
            String total = entry(main, entry[0]);
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(entry[1], intent.getStringExtra("TYPE"));
            SignChartViewActivity chart = Robolectric.buildActivity(SignChartViewActivity.class, intent).setup().get();
            // The title is the second child of the action bar.
            assertEquals(entry[2], ((TextView) ((ViewGroup) chart.findViewById(R.id.actionbar)).getChildAt(1)).getText().toString());
            ColumnChartView months = chart.findViewById(R.id.previewColumn);
            PieChartView pie = chart.findViewById(R.id.pieChartView);
            // Seven columns: six past months and the current one, oldest first.
            waitFor("the months of " + entry[1], () -> months.getColumnChartData().getColumns().size() == 7);
            float last = months.getColumnChartData().getColumns().get(6).getValues().get(0).getValue();
            // For graticules the pie only has to be labelled; for the other types its slices must
            // also add up to the month's count.
            boolean counts = !entry[1].equals("graticule");
            // A month with zero skips the wait, because its pie may keep the library's unlabelled
            // placeholder slices.
            if (last > 0) waitFor("this month's pie", () -> labelled(pie) && (!counts || sum(pie) == last));
            float sum = 0;
            for (int i = 0; i < 7; i++) {
                sum += months.getColumnChartData().getColumns().get(i).getValues().get(0).getValue();
                // Axis labels are two-digit months counted back from now. In March, index 0 is six
                // months back ("09") and index 6 is "03".
                assertEquals(String.format("%02d", YearMonth.now().minusMonths(6 - i).getMonthValue()),
                        new String(months.getColumnChartData().getAxisXBottom().getValues().get(i).getLabelAsChars()));
            }
            // The total in the list row must equal all seven months added together.
            assertEquals("共 " + (int) sum + " 个", total);
            // On opening, the details label names the current month and the type's title.
            assertEquals(String.format("%02d月%s统计详情", YearMonth.now().getMonthValue(), entry[2]), text(chart.getWindow().getDecorView(), R.id.tv_month_details));
        }
    }

    @Test
    public void tappingAMonthShowsThePolesOfThatMonthByShape() {
        MainActivity main = login("supervisor", "123456");
        // The entry is tapped only for the intent it starts; its total is not checked here.
        entry(main, "标杆统计");
        SignChartViewActivity chart = Robolectric.buildActivity(SignChartViewActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ColumnChartView months = chart.findViewById(R.id.previewColumn);
        PieChartView pie = chart.findViewById(R.id.pieChartView);
        // Waits until the current month's pie matches its column before any other month is tapped.
        waitFor("this month's poles", () -> months.getColumnChartData().getColumns().size() == 7
                && sum(pie) == months.getColumnChartData().getColumns().get(6).getValues().get(0).getValue());
        for (int i = 5; i >= 0; i--) {
            int month = i;
            months.selectValue(new SelectedValue(month, 0, SelectedValue.SelectedValueType.COLUMN));
            String label = String.format("%02d月标杆统计详情", YearMonth.now().minusMonths(6 - month).getMonthValue());
            // Both the label and the pie's sum must match the tapped month's column.
            waitFor("the poles of month " + month, () -> label.equals(text(chart.getWindow().getDecorView(), R.id.tv_month_details))
                    && sum(pie) == months.getColumnChartData().getColumns().get(month).getValues().get(0).getValue());
            // a month whose count equals the one before passes its wait early: let its own reply land first
            settle(300);
        }
        // the shapes come from the stored poles' types: the seeded poles are all round or square tubes
        months.selectValue(new SelectedValue(6, 0, SelectedValue.SelectedValueType.COLUMN));
        // The current month is selected again, and its sum is awaited before the slice labels are
        // read.
        waitFor("this month again", () -> sum(pie) == months.getColumnChartData().getColumns().get(6).getValues().get(0).getValue());
        for (SliceValue v : pie.getPieChartData().getValues()) {
            // The first line of a slice label is the shape name.
            String shape = new String(v.getLabelAsChars()).split("\n")[0];
            assertTrue(shape, shape.equals("圆管") || shape.equals("方管"));
        }
    }

    // ---- helpers ----

    /** The home chart with this title, once its reply is drawn. */
    static ColumnFragment chart(MainActivity main, String title) {
        // The home screen's child fragments are searched for a ColumnFragment whose "type"
        // argument is the title.
        for (Fragment f : fragment(main, HomeFragment.class).getChildFragmentManager().getFragments()) {
            if (f instanceof ColumnFragment && title.equals(f.getArguments().getString("type"))) {
                ColumnFragment chart = (ColumnFragment) f;
                // Drawn means seven day columns and a first text line holding a colon, as the
                // "label:number" texts do.
                waitFor("the chart " + title, () -> columns(chart).size() == 7 && text(chart.getView(), R.id.tv1).contains(":"));
                return chart;
            }
        }
        // The test fails when no chart carries the title.
        throw new AssertionError("no chart " + title);
    }

    static List<Column> columns(ColumnFragment chart) {
        return ((ColumnChartView) chart.getView().findViewById(R.id.ccv_jingli_histogram)).getColumnChartData().getColumns();
    }

    static float sum(PieChartView pie) {
        float sum = 0;
        // Adds every slice value, placeholders included, which is why labelled is checked where
        // placeholders must be ruled out.
        for (SliceValue v : pie.getPieChartData().getValues()) sum += v.getValue();
        return sum;
    }

    /** Whether the pie shows what a reply gave (the library's placeholder slices have no labels). */
    static boolean labelled(PieChartView pie) {
        // Any slice without a label means the pie still shows placeholders.
        for (SliceValue v : pie.getPieChartData().getValues()) if (v.getLabelAsChars() == null) return false;
        // An empty pie does not count as labelled.
        return !pie.getPieChartData().getValues().isEmpty();
    }

    /** Taps the information tab's entry with this name and returns the count it shows. */
    static String entry(MainActivity main, String name) {
        // The information tab is opened first so that its fragment and list exist.
        click(main, R.id.rb_information);
        ListView entries = fragment(main, InformationFragment.class).getView().findViewById(R.id.lv_information);
        // The last row's count filling in is taken as the sign that all totals have arrived.
        waitFor("the totals", () -> !((Map<?, ?>) entries.getAdapter().getItem(entries.getAdapter().getCount() - 1)).get("count").equals(""));
        for (int i = 0; i < entries.getAdapter().getCount(); i++) {
            Map<?, ?> row = (Map<?, ?>) entries.getAdapter().getItem(i);
            if (name.equals(row.get("name"))) {
                // Clicks with no row view, passing the index as both the position and the id.
                entries.performItemClick(null, i, i);
                return (String) row.get("count");
            }
        }
        throw new AssertionError("no entry " + name);
    }

    /** The total of the lists named as "path status [type]" joined by "+", for the user logged in last. */
    static int counted(String lists) {
        int total = 0;
        for (String list : lists.split("\\+")) {
            // A space is added before splitting on spaces, and Java's split drops trailing empty
            // strings. So "task/query 5 3" gives the path, status 5 and type 3; "task/query 9"
            // gives the path and a status; "fault/query " gives only the path, which is posted
            // with an empty status.
            String[] p = (list + " ").split(" ");
            // Only the page's total count is read, so the page size of 15 does not cap the sum.
            JsonObject body = JsonParser.parseString("{\"page\":{\"currentPage\":\"1\",\"showCount\":\"15\"}}").getAsJsonObject();
            body.addProperty("status", p.length > 1 ? p[1] : "");
            if (p.length > 2) body.addProperty("type", Integer.parseInt(p[2]));
            // The path becomes /app/<path>.do and is posted with the latest login's key.
            total += post(appkey(), "/app/" + p[0] + ".do", body).getAsJsonObject("page").get("totalResult").getAsInt();
        }
        return total;
    }
}
