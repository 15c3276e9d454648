/*
 * Tests the owner's approval screen from the me tab, with its waiting and approved tabs, and the
 * acceptance screen reached from a home tile. Each test opens a task by id from a tab's rows and
 * acts on the detail. It then checks where the task went, either in another role's list or in the
 * server's records read through listed(). The tab helper clicks one of the filter buttons found
 * two parents above the list. The acceptance test delivers the fault check's result to the detail
 * by hand, because the check activity is built apart from it.
 */
package com.quateno.jiaotong.tasks;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.quateno.jiaotong.R;
import com.quateno.jiaotong.activity.MainActivity;
import com.quateno.jiaotong.activity.home.AcceptanceActivity;
import com.quateno.jiaotong.activity.home.AcceptanceMaintainDetailActivity;
import com.quateno.jiaotong.activity.home.ApprovalMaintainDetailActivity;
import com.quateno.jiaotong.activity.home.ApprovaledDetailActivity;
import com.quateno.jiaotong.activity.home.AuditedDetailActivity;
import com.quateno.jiaotong.activity.home.CheckFaultsActivity;
import com.quateno.jiaotong.activity.home.NotApprovalMaintainDetailActivity;
import com.quateno.jiaotong.activity.home.NotAuditedDetailActivity;
import com.quateno.jiaotong.activity.home.TaskProcessingActivity;
import com.quateno.jiaotong.activity.home.WaitForMyApprovalActivity;
import com.quateno.jiaotong.activity.home.fragment.NotAcceptanceFragment;
import com.quateno.jiaotong.activity.home.fragment.NotApprovalFragment;
import com.quateno.jiaotong.activity.home.fragment.UnallocatedFragment;
import com.quateno.jiaotong.activity.home.fragment.YesApprovalFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Role 2 (owner): approving tasks from the me tab, and checking a repair's faults when accepting it. */
public class ApprovalTest extends TaskTestBase {

    /** Taps one of the list's filter tabs (rb_all, rb_pole, rb_line, rb_else). */
    private static void tab(ListView list, int id) {
        ((View) list.getParent().getParent()).findViewById(id).performClick();
    }

    /**
     * Passes repair task 2 from the sign filter of the waiting tab, then finds it on the manager's
     * unallocated tab.
     */
    @Test
    public void ownerApprovesARepairTaskWhichWaitsForAllocation() {
        WaitForMyApprovalActivity approval = meTask("owner", WaitForMyApprovalActivity.class);
        ListView waiting = rows(approval, NotApprovalFragment.class);
        // Task 2 is opened from the rb_pole filter, so the filter is clicked before the row is
        // opened.
        tab(waiting, R.id.rb_pole);
        open(waiting, 2);
        NotApprovalMaintainDetailActivity detail = next(approval, NotApprovalMaintainDetailActivity.class);
        // The maintenance type is filled once the task's faults have loaded, so it is awaited
        // before being compared.
        waitFor("the task's faults", () -> !text(detail, R.id.maintenance_type).isEmpty());
        assertEquals("标志", text(detail, R.id.maintenance_type));

        // Pass with an empty opinion must be refused with the owner-opinion toast.
        click(detail, R.id.pass);
        assertEquals("业主意见不能为空", latestToast());
        type(detail, R.id.et_content, "同意维修");
        click(detail, R.id.pass);
        waitFor("the approval", detail::isFinishing);

        // Logging in as the manager shows the approved task on the unallocated tab.
        TaskProcessingActivity manager = meTask("manager", TaskProcessingActivity.class);
        assertTrue(ids(rows(manager, UnallocatedFragment.class)).contains(2));
    }

    /**
     * Refuses facility task 16 with an opinion, then checks as the manager that the refusal text
     * was stored.
     */
    @Test
    public void ownerRefusesAFacilityTaskBackToTheManager() throws Exception {
        WaitForMyApprovalActivity approval = meTask("owner", WaitForMyApprovalActivity.class);
        open(rows(approval, NotApprovalFragment.class), 16);
        NotAuditedDetailActivity detail = next(approval, NotAuditedDetailActivity.class);
        type(detail, R.id.et_content, "预算不足");
        click(detail, R.id.refuse);
        waitFor("the refusal", detail::isFinishing);

        login("manager", "123456");
        // failure.do is queried with an empty status, and the result is keyed by task id. The
        // refusal text must be in task 16's appcontent.
        assertEquals("预算不足", listed("/app/task/failure.do", "").get(16).get("appcontent").getAsString());
    }

    /**
     * Each kind of approved task opens its own detail activity. Task 20 is opened only after
     * switching to the rb_pole filter.
     */
    @Test
    public void approvedTabOpensTheTasksDetails() {
        WaitForMyApprovalActivity approval = meTask("owner", WaitForMyApprovalActivity.class);
        ListView approved = rows(approval, YesApprovalFragment.class);
        open(approved, 4);
        assertEquals("芜湖路", text(next(approval, ApprovalMaintainDetailActivity.class), R.id.roadName));
        open(approved, 19);
        assertEquals("屯溪路", text(next(approval, ApprovaledDetailActivity.class), R.id.roadName));
        tab(approved, R.id.rb_pole);
        open(approved, 20);
        assertEquals("徽州大道", text(next(approval, AuditedDetailActivity.class), R.id.roadName));
    }

    /**
     * Accepting a repair is blocked until each of its faults has been checked. Here the single
     * fault is passed in CheckFaultsActivity before the task passes.
     */
    @Test
    public void ownerChecksEachFaultOfARepairBeforeAcceptingIt() throws Exception {
        MainActivity main = login("owner", "123456");
        // On the owner's home screen, rl_title22 opens the acceptance screen.
        click(main, R.id.rl_title22);
        AcceptanceActivity acceptance = next(main, AcceptanceActivity.class);
        open(rows(acceptance, NotAcceptanceFragment.class), 7);
        AcceptanceMaintainDetailActivity detail = next(acceptance, AcceptanceMaintainDetailActivity.class);
        GridView faults = (GridView) detail.findViewById(R.id.gridView);
        // The grid's adapter is set asynchronously, so the test waits for it and for the task's
        // single fault.
        waitFor("the faults", () -> faults.getAdapter() != null && faults.getCount() == 1);
        type(detail, R.id.et_content, "验收通过");
        // With the fault not yet checked, pass must be refused even though an opinion is typed.
        click(detail, R.id.pass);
        assertEquals("图片不通过或图片未审核，无法审批通过", latestToast());

        // Clicking the fault starts CheckFaultsActivity. The test builds that activity from the
        // started intent, because Robolectric doesn't launch it.
        faults.performItemClick(null, 0, 0);
        Intent started = shadowOf(detail).getNextStartedActivity();
        CheckFaultsActivity check = Robolectric.buildActivity(CheckFaultsActivity.class, started).setup().get();
        // Pass in the check screen also needs an opinion before it finishes.
        click(check, R.id.pass);
        assertEquals("验收意见不能为空", latestToast());
        type(check, R.id.et_content, "修复到位");
        click(check, R.id.pass);
        assertTrue(check.isFinishing());
        // Hands the check's result code and intent back to the detail, as the system would on
        // return. The looper is idled afterwards so the detail handles them.
        shadowOf(detail).receiveResult(started, shadowOf(check).getResultCode(), shadowOf(check).getResultIntent());
        ShadowLooper.idleMainLooper();

        click(detail, R.id.pass);
        waitFor("the acceptance", detail::isFinishing);
        // Once accepted, task 7 must be among the status-8 tasks.
        assertTrue(listed("/app/task/query.do", "8").containsKey(7));
    }
}
