/*
 * Robolectric tests of fault reports made from the patrol map. The tests set the position with
 * place, open the map screen and wait for markers, whose titles hold facility JSON. A tap on a
 * marker or a grid entry reaches SelectReportActivity, and from there the report form. The first
 * test walks through the form's checks, submits a report with a photo and a voice recording, and
 * sees the map mark the sign as reported. It then finds the report in the supervisor's audit list.
 * The second test searches the grid, switches the kind of facility and moves the position.
 * markerOf, marker and waitForMarker all read the map's overlays.
 */
package com.quateno.jiaotong.patrol;

import android.Manifest;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.quateno.jiaotong.AppTestBase;
import com.quateno.jiaotong.activity.MainActivity;
import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.activity.home.FaultReportingActivity;
import com.quateno.jiaotong.activity.home.SupervisorBreakdownActivity;
import com.quateno.jiaotong.activity.home.fragment.ReportFaultActivity;
import com.quateno.jiaotong.activity.home.fragment.SelectReportActivity;
import com.quateno.jiaotong.model.FaultReportModel;
import com.quateno.jiaotong.widget.RadioGroupList;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static com.quateno.jiaotong.patrol.PatrolTest.idle;
import static com.quateno.jiaotong.patrol.PatrolTest.place;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FaultReportTest extends AppTestBase {

    /** The marker whose facility JSON (its title) has `id` = `value`; the seed patrol-map.json places them. */
    static Marker markerOf(SupervisorBreakdownActivity map, String id, String value) {
        try {
            for (Overlay o : ((MapView) map.findViewById(R.id.map)).getMap().getOverlays()) {
                // Each marker's title is parsed as JSON, and optString gives an empty string for a
                // missing key, so a marker without the key does not match.
                if (o instanceof Marker && new JSONObject(((Marker) o).getTitle()).optString(id).equals(value)) {
                    return (Marker) o;
                }
            }
            // Returns null when no marker matches yet, which callers use to keep polling.
            return null;
        } catch (org.json.JSONException e) {
            throw new AssertionError(e);
        }
    }

    static JSONObject marker(SupervisorBreakdownActivity map, String id, String value) throws org.json.JSONException {
        Marker m = markerOf(map, id, value);
        // Parses the matched title into a new JSONObject, so callers read the values the marker
        // holds at that moment.
        return m == null ? null : new JSONObject(m.getTitle());
    }

    static void waitForMarker(SupervisorBreakdownActivity map, String id, String value) {
        waitFor("the marker " + id + " " + value, () -> {
            // Each poll first idles through PatrolTest.idle(200), so the map's loading can move on
            // between checks.
            idle(200);
            return markerOf(map, id, value) != null;
        });
    }

    static void choose(RadioGroupList group, String label) {
        // RadioGroupList holds rows of RadioGroups, and the first button whose text equals label
        // is clicked, whatever row it is in.
        for (int i = 0; i < group.getChildCount(); i++) {
            RadioGroup row = (RadioGroup) group.getChildAt(i);
            for (int j = 0; j < row.getChildCount(); j++) {
                if (((RadioButton) row.getChildAt(j)).getText().toString().equals(label)) {
                    row.getChildAt(j).performClick();
                    return;
                }
            }
        }
        throw new AssertionError("no choice " + label);
    }

    static ActivityController<SupervisorBreakdownActivity> openMap(MainActivity main) {
        // rl_title21 opens the map for a patrol user and the audit list for a supervisor, as the
        // first test shows.
        click(main, R.id.rl_title21);
        // The main activity's next started intent is read directly, so the map must be the next
        // screen it started.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SupervisorBreakdownActivity.class.getName(), intent.getComponent().getClassName());
        // setup runs the activity through create, start and resume and makes it visible.
        return Robolectric.buildActivity(SupervisorBreakdownActivity.class, intent).setup();
    }

    @Test
    public void reportsASignWithPhotoAndVoiceAndTheSupervisorSeesIt() throws Exception {
        // Grants recording and storage permissions so the voice and photo steps are not stopped by
        // a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Sets the position the map loads around; the seeded facilities lie near it.
        place(31.870000, 117.230000);
        MainActivity main = login("patrol", "123456");
        ActivityController<SupervisorBreakdownActivity> controller = openMap(main);
        SupervisorBreakdownActivity map = controller.get();
        waitForMarker(map, "poleid", "502");
        // Pole 502 carries two signs, and the other pole 501 also has a marker.
        assertEquals("2", marker(map, "poleid", "502").getString("quantity"));
        assertTrue(marker(map, "poleid", "501") != null);
        ((MapView) map.findViewById(R.id.map)).getMap().performMarkerClick(markerOf(map, "poleid", "502"));
        SelectReportActivity select = next(map, SelectReportActivity.class);
        // The kanner view holds a ViewPager as child 0. It has three pages here, and page 1 is the
        // sign with the id 501.
        ViewPager pages = (ViewPager) ((ViewGroup) select.findViewById(R.id.kanner)).getChildAt(0);
        assertEquals(3, pages.getAdapter().getCount());
        pages.setCurrentItem(1);
        click(select, R.id.btn_jump);
        Intent toReport = shadowOf(select).getNextStartedActivity();
        assertEquals("标志", toReport.getStringExtra("style"));
        assertEquals("501", toReport.getStringExtra("signsid"));
        ReportFaultActivity report = Robolectric.buildActivity(ReportFaultActivity.class, toReport).setup().get();

        // Submitting with one more field filled each time shows the checks in order: the fault
        // text, then the severity, then the photo.
        click(report, R.id.submit);
        assertEquals("请输入故障说明", latestToast());
        type(report, R.id.comment, "标志牌被撞弯");
        click(report, R.id.submit);
        assertEquals("请输入严重等级", latestToast());
        choose(report.findViewById(R.id.rgl_lv), "高");
        click(report, R.id.submit);
        assertEquals("请拍摄施工文件", latestToast());

        // The rgl_why choice appears only for signs; the form for other facilities hides it, as
        // the second test checks.
        choose(report.findViewById(R.id.rgl_why), "遮挡");
        pickPhoto(report, R.id.zhenmianImageView, photo("sign"));
        recordVoice(report);

        click(report, R.id.submit);
        waitFor("the report", () -> "发布成功".equals(latestToast()));
        // After the report is sent, the form starts the map screen again.
        Intent back = shadowOf(report).getNextStartedActivity();
        assertEquals(SupervisorBreakdownActivity.class.getName(), back.getComponent().getClassName());
        // SupervisorBreakdownActivity is singleTask: the map comes back to the front and reloads
        controller.newIntent(back);
        // The reload has to mark the first sign of pole 502 with status 4.
        waitFor("the reported sign", () -> {
            idle(200);
            try {
                JSONObject pole = marker(map, "poleid", "502");
                return pole != null && pole.getJSONArray("signs").getJSONObject(0).getString("status").equals("4");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });

        ((MapView) map.findViewById(R.id.map)).getMap().performMarkerClick(markerOf(map, "poleid", "502"));
        SelectReportActivity again = next(map, SelectReportActivity.class);
        ((ViewPager) ((ViewGroup) again.findViewById(R.id.kanner)).getChildAt(0)).setCurrentItem(1);
        // The reported sign now shows as reported, and the jump button only answers with a toast
        // and starts nothing.
        assertEquals("已上报", text(again, R.id.tv_dealWith));
        click(again, R.id.btn_jump);
        assertEquals("已上报", latestToast());
        assertNull(shadowOf(again).getNextStartedActivity());

        // A second login as the supervisor; the same title button now opens the audit list.
        MainActivity supervisor = login("supervisor", "123456");
        click(supervisor, R.id.rl_title21);
        FaultReportingActivity audit = next(supervisor, FaultReportingActivity.class);
        FaultReportModel.ListBean[] found = new FaultReportModel.ListBean[1];
        waitFor("the report in the audit list", () -> {
            ListView list = audit.findViewById(R.id.listView);
            for (int i = 0; i < list.getAdapter().getCount() - 1; i++) {
                FaultReportModel.ListBean row = (FaultReportModel.ListBean) list.getAdapter().getItem(i);
                // Rows are matched by the fault text typed into the form; if several rows match,
                // the last one is kept.
                if ("标志牌被撞弯".equals(row.getExp())) {
                    found[0] = row;
                }
            }
            return found[0] != null;
        });
        // The report saved on the server keeps sign 501, the values of type, clazz and content
        // that the choices produced, and the pole's road name.
        assertEquals(501, found[0].getSignsid());
        assertEquals(2, found[0].getType());
        assertEquals(3, found[0].getClazz());
        assertEquals(3, found[0].getContent());
        assertEquals("望江西路", found[0].getRoadname());
        // The photo and the voice were uploaded: the picture path starts with upload/ and the
        // voice file ends in .mp3.
        assertTrue(found[0].getFpicture().startsWith("upload/") && found[0].getVoice().endsWith(".mp3"));
    }

    @Test
    public void searchesTheGridRelocatesAndReportsAnOtherFacility() throws Exception {
        place(31.870000, 117.230000);
        MainActivity main = login("patrol", "123456");
        SupervisorBreakdownActivity map = openMap(main).get();
        waitForMarker(map, "poleid", "501");
        GridView grid = map.findViewById(R.id.GridView1);
        // Two poles are listed in the grid at first, and the search text keeps only pole 502.
        assertEquals(2, grid.getAdapter().getCount());
        type(map, R.id.search, "悬臂");
        click(map, R.id.map_seach_tv);
        assertEquals(1, grid.getAdapter().getCount());
        // Tapping the entry opens that pole's SelectReportActivity with the pole's JSON in the
        // PoleAreaModel extra.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        SelectReportActivity pole = next(map, SelectReportActivity.class);
        assertEquals("502", new JSONObject(pole.getIntent().getStringExtra("PoleAreaModel")).getString("poleid"));

        ((RadioGroup) map.findViewById(R.id.rg_all)).getChildAt(1).performClick();
        // Child 1 of rg_all switches the map to signs; the wait ends once the grid lists two and
        // pole 502's marker is back.
        waitFor("the signs", () -> grid.getAdapter().getCount() == 2 && markerOf(map, "poleid", "502") != null);
        // Entry 1 of the grid is the sign with the id 502.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        SelectReportActivity sign = next(map, SelectReportActivity.class);
        click(sign, R.id.btn_jump);
        Intent toSign = shadowOf(sign).getNextStartedActivity();
        assertEquals("502", toSign.getStringExtra("signsid"));
        assertEquals("标志", toSign.getStringExtra("style"));

        ((RadioGroup) map.findViewById(R.id.rg_all)).getChildAt(3).performClick();
        // Child 3 of rg_all switches to other facilities, and facility 501 shows at the first
        // position.
        waitForMarker(map, "otherid", "501");
        // Moving the position and tapping iv_positioning reloads the map around the new point,
        // where facility 502 appears and 501 is gone.
        place(31.875000, 117.230000);
        click(map, R.id.iv_positioning);
        waitForMarker(map, "otherid", "502");
        assertNull(marker(map, "otherid", "501"));
        ((MapView) map.findViewById(R.id.map)).getMap().performMarkerClick(markerOf(map, "otherid", "502"));
        SelectReportActivity other = next(map, SelectReportActivity.class);
        click(other, R.id.btn_jump);
        Intent toReport = shadowOf(other).getNextStartedActivity();
        assertEquals("其他", toReport.getStringExtra("style"));
        assertEquals("502", new JSONObject(toReport.getStringExtra("OtherAreaModel")).getString("otherid"));
        ReportFaultActivity report = Robolectric.buildActivity(ReportFaultActivity.class, toReport).setup().get();
        // The form for other facilities hides the rgl_why choices.
        assertEquals(View.GONE, report.findViewById(R.id.rgl_why).getVisibility());
    }
}
