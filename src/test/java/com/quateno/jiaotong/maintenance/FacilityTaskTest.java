/*
 * Tests the repair worker's facility screens as a user reaches them, from the home tile or the me
 * tab, each ending in a completion posted to the test server. The completion screens check their
 * input in order: the text first, then the photo, and only then is the request sent. A completed
 * task is confirmed through taskIds, which logs in as the manager and replaces the current user,
 * so it comes last.
 */
package com.quateno.jiaotong.maintenance;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.quateno.jiaotong.activity.MainActivity;
import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.activity.home.AddNewDamageActivity;
import com.quateno.jiaotong.activity.home.AddNewFacilityDetailActivity;
import com.quateno.jiaotong.activity.home.FacilityHandlingActivity;
import com.quateno.jiaotong.activity.home.FacilityLocationClientActivity;
import com.quateno.jiaotong.activity.home.MaintenanceFaultActivity;
import com.quateno.jiaotong.activity.home.NewFacilitiesActivity;
import com.quateno.jiaotong.activity.home.NewFacilitiesNotDetailActivity;
import com.quateno.jiaotong.activity.home.NewFacilitiesYesDetailActivity;
import com.quateno.jiaotong.activity.home.RemoveFacilitiesActivity;
import com.quateno.jiaotong.activity.home.SubmitFacilityActivity;
import com.quateno.jiaotong.activity.home.UpdateFacilitiesActivity;
import com.quateno.jiaotong.model.MaintenanceModel;
import com.quateno.jiaotong.model.NewFacilitiesModel;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Role 6's home tiles and facility tasks: new, replaced and removed facilities to build, and a fault found on one. */
public class FacilityTaskTest extends MaintenanceTestBase {

    /** Home tile → facility handling (three counts) → new facilities → a task completed with text and photo. */
    @Test
    public void completesANewFacilityTask() throws Exception {
        MainActivity main = login("repair", "123456");
        // The repair role's first home tile opens facility handling.
        click(main, R.id.rl_title21);
        FacilityHandlingActivity handling = next(main, FacilityHandlingActivity.class);
        // Each of the three counts, one per kind, must show 1 for this account.
        waitFor("the three counts", () -> text(handling, R.id.tv1).equals("1") && text(handling, R.id.tv2).equals("1")
                && text(handling, R.id.tv3).equals("1"));
        click(handling, R.id.add_facility);
        NewFacilitiesActivity tasks = next(handling, NewFacilitiesActivity.class);
        tap(tab(tasks, 0, 1), 0);

        NewFacilitiesNotDetailActivity detail = next(tasks, NewFacilitiesNotDetailActivity.class);
        assertEquals("屯溪路", text(detail, R.id.roadName));
        assertEquals("完成新增设施", text(detail, R.id.finish_add_facility));
        click(detail, R.id.finish_add_facility);
        // With the text empty, the screen stops at the text check and sends nothing.
        assertEquals("请先输入维修情况", latestToast());
        type(detail, R.id.maintenance_status, "标志已安装");
        click(detail, R.id.finish_add_facility);
        // Once text is given, the photo is checked next.
        assertEquals("照片不能为空", latestToast());
        pickPhoto(detail, R.id.zhenmianTextView, photo("photo"));
        click(detail, R.id.finish_add_facility);
        // The success toast appears only after the server replies, hence the wait.
        waitFor("the task completed", () -> "完成成功".equals(latestToast()));

        // Completion returns to the new-facilities list.
        NewFacilitiesActivity again = next(detail, NewFacilitiesActivity.class);
        tab(again, 0, 0);
        // Task 19 must now be listed for the manager under status 9 and task type 3.
        assertTrue(taskIds("manager", "9", 3).contains(19));
    }

    /** Replace and remove lists open the task to complete; each screen's second tab lists the done tasks. */
    @Test
    @SuppressWarnings("unchecked")
    public void eachKindListsItsOpenAndDoneTasks() {
        MainActivity main = login("repair", "123456");
        click(main, R.id.rl_title21);
        FacilityHandlingActivity handling = next(main, FacilityHandlingActivity.class);
        // The arrays run in parallel: index i gives a kind's button, its screen, the name it
        // passes on, its first open task id and its first done task's content.
        int[] buttons = {R.id.add_facility, R.id.update_facility, R.id.delete_facility};
        Class<? extends FragmentActivity>[] screens = new Class[]{NewFacilitiesActivity.class, UpdateFacilitiesActivity.class,
                RemoveFacilitiesActivity.class};
        String[] names = {"新增设施", "更换设施", "移除设施"};
        int[] open = {19, 20, 21};
        String[] done = {"新增禁止停车标志", "更换锈蚀标杆", "移除废弃窨井盖"};
        for (int i = 0; i < buttons.length; i++) {
            click(handling, buttons[i]);
            FragmentActivity screen = next(handling, screens[i]);
            ListView pending = tab(screen, 0, 1);
            // The first pending row of every kind is read as the new-facility model's list bean.
            assertEquals(open[i], ((NewFacilitiesModel.ListBean) pending.getItemAtPosition(0)).getTaskid());
            tap(pending, 0);
            Intent toDetail = shadowOf(screen).getNextStartedActivity();
            // All three kinds open the same completion screen, and the kind shows in its "name"
            // extra. The intent is checked without starting that screen.
            assertEquals(NewFacilitiesNotDetailActivity.class.getName(), toDetail.getComponent().getClassName());
            assertEquals(names[i], toDetail.getStringExtra("name"));

            // The first row of the second tab opens the read-only screen of a done task.
            tap(tab(screen, 1, 1), 0);
            NewFacilitiesYesDetailActivity detail = next(screen, NewFacilitiesYesDetailActivity.class);
            assertEquals(done[i], text(detail, R.id.add_content));
            assertEquals("赵经理", text(detail, R.id.accepter));
        }
    }

    /**
     * A fault of a task handled on site: fault list → the fault → on site → the task completed with text and photo.
     * Nothing in the app opens the fault list (see the README), so it starts with the extras its siblings put.
     */
    @Test
    public void handlesAFaultOfATaskOnSite() throws Exception {
        // The device's position and address are faked before login; the site screen must later
        // show this address.
        locateAt(31.851, 117.278, ADDRESS);
        MainActivity main = login("repair2", "123456");
        click(main, R.id.rb_me);
        click(main, R.id.rl_task_manage);
        MaintenanceFaultActivity tasks = next(main, MaintenanceFaultActivity.class);
        Bundle extras = new Bundle();
        // The first open task's bean and type 1 are passed the way its sibling screens pass them.
        extras.putSerializable("taskData", (MaintenanceModel.TaskBean) tab(tasks, 0, 1).getItemAtPosition(0));
        extras.putInt("type", 1);
        AddNewFacilityDetailActivity faults = start(AddNewFacilityDetailActivity.class,
                intent(AddNewFacilityDetailActivity.class).putExtras(extras));
        ListView list = faults.findViewById(R.id.listView);
        // Two rows, one for each fault of the task.
        waitFor("the task's faults", () -> rows(list) == 2);
        tap(list, 0);

        AddNewDamageActivity fault = next(faults, AddNewDamageActivity.class);
        assertEquals("标杆倾斜", text(fault, R.id.fault_describe));
        assertEquals("标杆", text(fault, R.id.fault_type));
        assertEquals("高", text(fault, R.id.serious_degree));
        click(fault, R.id.start_check);
        FacilityLocationClientActivity site = next(fault, FacilityLocationClientActivity.class);
        waitFor("the worker's address", () -> text(site, R.id.current_location).equals(ADDRESS));
        click(site, R.id.patrol_immediately);
        // The intent is peeked, not taken, so next below still finds it; the task id travels as a
        // string.
        assertEquals("601", shadowOf(site).peekNextStartedActivity().getStringExtra("taskid"));

        SubmitFacilityActivity submit = next(site, SubmitFacilityActivity.class);
        click(submit, R.id.finish_facility);
        assertEquals("请先输入维修情况", latestToast());
        type(submit, R.id.maintenance_status, "扶正标杆、重装标牌");
        click(submit, R.id.finish_facility);
        assertEquals("照片不能为空", latestToast());
        pickPhoto(submit, R.id.zhenmianTextView, photo("photo"));
        click(submit, R.id.finish_facility);
        waitFor("the task completed", () -> "完成成功".equals(latestToast()));
        // Completion here also lands on the new-facilities list.
        next(submit, NewFacilitiesActivity.class);
        // Task 601 has task type 1, so it is looked up there under status 9.
        assertTrue(taskIds("manager", "9", 1).contains(601));
    }
}
