/*
 * Walks two rework hand-overs through the acceptance failure screen, where each of three homes in
 * turn opens the same task and sends it on. After every hand-over the screen must show the
 * completion toast and return to AuditFailureActivity with FLAG_ACTIVITY_CLEAR_TOP. The server is
 * then queried directly to check that the task ended in status 5. A third test applies filter
 * tabs, reworks tasks on the server, and checks that going back reloads each tab with its filter
 * still applied.
 */
package com.quateno.jiaotong.supervisor;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.activity.home.AuditFailureActivity;
import com.quateno.jiaotong.activity.home.FacilityDetailActivity;
import com.quateno.jiaotong.activity.home.MaintenanceFaultsDetailActivity;
import com.quateno.jiaotong.activity.home.ReAddNewDamageActivity;
import com.quateno.jiaotong.model.MaintenanceModel;
import com.quateno.jiaotong.model.NewFacilitiesModel;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Acceptance failures (验收失败列表): role 3 hands a task the owner refused down to the manager (4), who hands it to
 * the maintenance worker (6), who takes it back to work.
 */
public class AcceptanceFailureTest extends SupervisorTestBase {

    /**
     * Each row holds a user, the index of the home tile to open, and the status whose total sizes
     * the failure list: for example, the supervisor at tile 5 with status 14.
     */
    private static final String[][] HOMES = {{"supervisor", "5", "14"}, {"manager", "4", "7"}, {"repair", "2", "10"}};

    /** The task's status, as the stand-in keeps it (from a list the logged-in user sees, "" when in none). */
    private static String status(String path, String status, int id) throws Exception {
        // showCount 99 fits the whole list on one page. Fault queries answer under task and the
        // others under list. The given status comes back when the id is found, so the caller's
        // assertEquals checks membership.
        for (JsonElement t : call(path, "status", status, "showCount", "99").getAsJsonArray(path.contains("guzhang") ? "task" : "list")) {
            if (t.getAsJsonObject().get("taskid").getAsInt() == id) {
                return status;
            }
        }
        return "";
    }

    private static void cameBack(android.app.Activity from) {
        // Polls until some activity start is recorded, then checks the toast and consumes the
        // intent.
        waitFor("the hand-over", () -> shadowOf(from).peekNextStartedActivity() != null);
        assertEquals("完成成功", latestToast());
        Intent back = shadowOf(from).getNextStartedActivity();
        assertEquals(AuditFailureActivity.class.getName(), back.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TOP brings back the existing failure screen rather than stacking a
        // new one on top of it.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void handsARepairTaskDownToRework() throws Exception {
        // Task 11 is opened from tab 3 by each home in order, so it passes down the chain row by
        // row.
        for (String[] home : HOMES) {
            ActivityController<AuditFailureActivity> screen = tile(home[0], Integer.parseInt(home[1]), AuditFailureActivity.class);
            ListView list = tab(screen.get(), 3, total("/app/guzhang/query.do", home[2]));
            tap(list, find(list, t -> ((MaintenanceModel.TaskBean) t).getTaskid() == 11));
            MaintenanceFaultsDetailActivity faults = open(screen.get(), MaintenanceFaultsDetailActivity.class).get();
            ListView rows = list(faults.findViewById(R.id.listView), 1);
            // Row 0 of the fault list must be the task's pole fault on the checked road.
            tap(rows, 0);
            ReAddNewDamageActivity fault = open(faults, ReAddNewDamageActivity.class).get();
            assertEquals("长江中路", text(fault, R.id.roadName));
            assertEquals("标杆", text(fault, R.id.fault_type));
            click(fault, R.id.restart_check);
            cameBack(fault);
        }
        // The final query is run as the last logged-in user, the repair worker.
        assertEquals("5", status("/app/guzhang/query.do", "5", 11));
    }

    @Test
    public void handsAFacilityTaskDownToRework() throws Exception {
        for (String[] home : HOMES) {
            ActivityController<AuditFailureActivity> screen = tile(home[0], Integer.parseInt(home[1]), AuditFailureActivity.class);
            // The facility list on tab 2 is sized by the type 4 total for the home's status.
            ListView list = tab(screen.get(), 2, total("/app/task/query.do", home[2], "type", "4"));
            tap(list, find(list, t -> ((NewFacilitiesModel.ListBean) t).getTaskid() == 29));
            FacilityDetailActivity detail = open(screen.get(), FacilityDetailActivity.class).get();
            assertEquals("撤销", text(detail, R.id.tv_type));
            // The owner's acceptance review arrives after the screen opens, so it is polled for.
            waitFor("the reviews", () -> text(detail, R.id.yezhu_pingjia).equals("业主验收评价:现场未清理"));
            click(detail, R.id.restart_check);
            cameBack(detail);
        }
        assertEquals("5", status("/app/task/query.do", "5", 29));
    }

    /** How many tasks of a list (status, type) have one of the styles. */
    private static int styled(String path, String status, int type, int... styles) throws Exception {
        // Each task counts once for every listed style it matches; with distinct styles, such as 1
        // and 2, that makes at most one count per task.
        int n = 0;
        for (JsonElement t : call(path, "status", status, "type", "" + type, "showCount", "99")
                .getAsJsonArray(path.contains("guzhang") ? "task" : "list")) {
            for (int style : styles) {
                n += t.getAsJsonObject().get("style").getAsInt() == style ? 1 : 0;
            }
        }
        return n;
    }

    /** A filter tab keeps showing the tasks of the latest reload (the list its rows are opened from). */
    @Test
    public void filterTabsFollowTheReload() throws Exception {
        ActivityController<AuditFailureActivity> screen = tile("repair", 2, AuditFailureActivity.class);
        ListView repairs = tab(screen.get(), 3, total("/app/guzhang/query.do", "10"));
        ((View) repairs.getParent().getParent()).findViewById(R.id.rb_pole).performClick();
        // The pole filter must show exactly the status 10, type 1 tasks of style 1 or 2.
        int signs = styled("/app/guzhang/query.do", "10", 1, 1, 2);
        assertEquals(signs, rows(repairs));
        ListView built = tab(screen.get(), 0, total("/app/task/query.do", "10", "type", "3"));
        ((View) built.getParent().getParent()).findViewById(R.id.rb_line).performClick();
        int lines = styled("/app/task/query.do", "10", 3, 3);
        assertEquals(lines, rows(built));

        // One task is reworked through each path on the server. After back(), each filtered tab
        // must show one row fewer, which proves the reload kept its filter.
        call("/app/guzhang/rework.do", "taskid", "9", "status", "5");
        call("/app/facility/rework.do", "taskid", "27");
        back(screen);
        list(repairs, signs - 1);
        list(built, lines - 1);
    }
}
