/*
 * Tests the repair worker's fault repairs, entered from the task list on the me tab, against data
 * on the test server. Each repair passes a text check and a photo check before its request goes
 * out, and a task leaves the open list only once each of its faults is repaired. Some tests first
 * prepare server state by posting as the supervisor and the manager. Several end with taskIds,
 * which logs in as the manager to confirm that a task reached status 9.
 */
package com.quateno.jiaotong.maintenance;

import android.content.Intent;
import android.widget.ListView;

import com.quateno.jiaotong.activity.MainActivity;
import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.activity.home.DamageLocationClientActivity;
import com.quateno.jiaotong.activity.home.MaintenanceFaultActivity;
import com.quateno.jiaotong.activity.home.MaintenanceNotDetailActivity;
import com.quateno.jiaotong.activity.home.MaintenanceYesDetailActivity;
import com.quateno.jiaotong.activity.home.ProcessingDamageActivity;
import com.quateno.jiaotong.activity.home.SubmitFaultActivity;
import com.quateno.jiaotong.activity.home.fragment.MaintenanceYesFragment;
import com.quateno.jiaotong.model.MaintenanceModel;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Role 6's repair tasks: the open list from the me tab, handling one fault on site, and the finished tab. */
public class RepairTaskTest extends MaintenanceTestBase {

    /** Me tab → my tasks → a task's faults → the fault → on site → the repair with text and photo. */
    @Test
    public void repairsTheFaultOfATaskAndTheTaskWaitsForAcceptance() throws Exception {
        // The site screen must show this faked address once it has located the worker.
        locateAt(31.851, 117.278, ADDRESS);
        MainActivity main = login("repair", "123456");
        click(main, R.id.rb_me);
        click(main, R.id.rl_task_manage);
        MaintenanceFaultActivity tasks = next(main, MaintenanceFaultActivity.class);
        // This account's first open task is task 4, which has one fault.
        tap(tab(tasks, 0, 1), 0);

        MaintenanceYesDetailActivity faults = next(tasks, MaintenanceYesDetailActivity.class);
        ListView list = faults.findViewById(R.id.listView);
        waitFor("the task's fault", () -> rows(list) == 1);
        tap(list, 0);
        ProcessingDamageActivity fault = next(faults, ProcessingDamageActivity.class);
        assertEquals("芜湖路", text(fault, R.id.roadName));
        assertEquals("标志", text(fault, R.id.fault_type));
        assertEquals("中", text(fault, R.id.serious_degree));

        // Starting the check opens the site screen, which locates the worker.
        click(fault, R.id.start_check);
        DamageLocationClientActivity site = next(fault, DamageLocationClientActivity.class);
        waitFor("the worker's address", () -> text(site, R.id.current_location).equals(ADDRESS));
        click(site, R.id.patrol_immediately);
        // The intent is peeked so that next below can still take it; both ids are passed as
        // strings.
        Intent toSubmit = shadowOf(site).peekNextStartedActivity();
        assertEquals("4", toSubmit.getStringExtra("taskid"));
        assertEquals("12", toSubmit.getStringExtra("faultid"));

        SubmitFaultActivity submit = next(site, SubmitFaultActivity.class);
        assertEquals("处理公司：市政设施维护一公司", text(submit, R.id.company));
        click(submit, R.id.finish_check);
        assertEquals("请先输入维修情况", latestToast());
        type(submit, R.id.maintenance_status, "更换了标志牌");
        click(submit, R.id.finish_check);
        // This screen's photo message differs from the one on the facility screens.
        assertEquals("请先拍照", latestToast());
        pickPhoto(submit, R.id.zhenmianTextView, photo("photo"));
        click(submit, R.id.finish_check);
        waitFor("the repair sent", () -> "完成成功".equals(latestToast()));

        Intent back = shadowOf(submit).peekNextStartedActivity();
        // The return intent clears the stack above the task list, so the screens of this repair
        // are closed on the way back.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        MaintenanceFaultActivity again = next(submit, MaintenanceFaultActivity.class);
        tab(again, 0, 0);
        // Task 4 must now be listed for the manager under status 9 and task type 1.
        assertTrue(taskIds("manager", "9", 1).contains(4));
    }

    /** A task of two faults stays open with the fault still to repair; the second repair closes it. */
    @Test
    public void aTaskLeavesTheOpenListWhenItsLastFaultIsRepaired() throws Exception {
        // repair2 owns task 601, whose two faults are repaired one by one below.
        MainActivity main = login("repair2", "123456");
        click(main, R.id.rb_me);
        click(main, R.id.rl_task_manage);
        MaintenanceFaultActivity tasks = next(main, MaintenanceFaultActivity.class);
        ListView list = tab(tasks, 0, 1);
        MaintenanceModel.TaskBean task = (MaintenanceModel.TaskBean) list.getItemAtPosition(0);
        assertEquals(601, task.getTaskid());
        assertEquals(2, task.getFault().size());

        for (int i = 0; i < 2; i++) {
            // The submit screen is started directly with the ids the site screen would pass, which
            // skips the list and the location step.
            Intent intent = intent(SubmitFaultActivity.class).putExtra("taskid", "601")
                    .putExtra("faultid", "" + task.getFault().get(i).getFaultid());
            SubmitFaultActivity submit = start(SubmitFaultActivity.class, intent);
            type(submit, R.id.maintenance_status, "已修复");
            pickPhoto(submit, R.id.zhenmianTextView, photo("photo"));
            click(submit, R.id.finish_check);
            // Any started screen shows that the repair reply has been handled; no toast is awaited
            // here.
            waitFor("the repair sent", () -> shadowOf(submit).peekNextStartedActivity() != null);
            MaintenanceFaultActivity open = next(submit, MaintenanceFaultActivity.class);
            // After the first repair the task stays open with only fault 602 left.
            if (i == 0) {
                MaintenanceModel.TaskBean left = (MaintenanceModel.TaskBean) tab(open, 0, 1).getItemAtPosition(0);
                assertEquals(1, left.getFault().size());
                assertEquals(602, left.getFault().get(0).getFaultid());
            } else {
                tab(open, 0, 0);
            }
        }
    }

    /** The finished tab opens the read-only summary; the type label follows the faults' type, not their severity. */
    @Test
    public void finishedTasksTabShowsTheAcceptedTask() {
        MainActivity main = login("repair", "123456");
        click(main, R.id.rb_me);
        click(main, R.id.rl_task_manage);
        MaintenanceFaultActivity tasks = next(main, MaintenanceFaultActivity.class);
        tap(tab(tasks, 1, 1), 0);
        MaintenanceNotDetailActivity done = next(tasks, MaintenanceNotDetailActivity.class);
        assertEquals("屯溪路", text(done, R.id.roadName));
        assertEquals("标杆", text(done, R.id.maintenance_type));
        // A single fault is counted for this finished task.
        assertEquals("1", text(done, R.id.total_faults));
        assertEquals("赵经理", text(done, R.id.accepter));
    }

    /** A finished line task (the passed line fault 8, allotted and accepted) shows under the line filter and opens. */
    @Test
    public void theLineFilterOfTheFinishedTabListsTheLineTask() {
        login("supervisor", "123456");
        // The supervisor passes fault 8 by setting status 10, so that the manager can then find an
        // unallocated task for it.
        assertEquals("000", post(appkey(), "/app/fault/verify.do", "{\"faultid\":\"8\",\"status\":\"10\"}").get("status").getAsString());
        login("manager", "123456");
        // The first unallocated task is taken to be the one created for fault 8.
        String task = post(appkey(), "/app/task/unallocate.do", "{}").getAsJsonArray("list").get(0).getAsJsonObject().get("taskid").getAsString();
        // The task is allotted to user 6 and accepted with status 8, so it shows among the repair
        // worker's finished tasks.
        assertEquals("000", post(appkey(), "/app/task/allot.do", "{\"taskid\":\"" + task + "\",\"euserid\":\"6\"}").get("status").getAsString());
        assertEquals("000", post(appkey(), "/app/task/accept.do", "{\"task\":{\"taskid\":" + task + ",\"status\":8}}").get("status").getAsString());

        MainActivity main = login("repair", "123456");
        click(main, R.id.rb_me);
        click(main, R.id.rl_task_manage);
        MaintenanceFaultActivity tasks = next(main, MaintenanceFaultActivity.class);
        ListView finished = tab(tasks, 1, 2);
        // The line filter is a radio button inside the finished tab's fragment.
        fragment(tasks, MaintenanceYesFragment.class).getView().findViewById(R.id.rb_line).performClick();
        tap(list(finished, 1), 0);
        MaintenanceNotDetailActivity done = next(tasks, MaintenanceNotDetailActivity.class);
        assertEquals("屯溪路", text(done, R.id.roadName));
        assertEquals("1", text(done, R.id.total_faults));
    }
}
