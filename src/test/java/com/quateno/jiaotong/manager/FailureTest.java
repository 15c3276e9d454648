/*
 * Drives the manager's refused-task list and the audit-failure screens with their tabs. The
 * resubmit and revoke tests both open task 18 from the refused list and act on its detail screen.
 * They wait for that screen to finish, then reopen the list to check that the task left.
 * Resubmission is then followed into the supervisor's not-audited list. Task 901 is a refused
 * repair task whose detail screen shows its faults, and it is also the row that proves the
 * reopened list has loaded. The last two tests check that each tab holds its own rows, with only
 * one status per task tab.
 */
package com.quateno.jiaotong.manager;

import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.quateno.jiaotong.R;
import com.quateno.jiaotong.activity.home.ApprovalFailureActivity;
import com.quateno.jiaotong.activity.home.ApprovalFailureDetailActivity;
import com.quateno.jiaotong.activity.home.ApprovalFailureMaintanceDetailActivity;
import com.quateno.jiaotong.activity.home.AuditingActivity;
import com.quateno.jiaotong.activity.home.ManagerAuditFailActivity;
import com.quateno.jiaotong.activity.home.SupervisionAuditFailActivity;
import com.quateno.jiaotong.activity.home.fragment.FailureAuditFailureFragment;
import com.quateno.jiaotong.activity.home.fragment.MissionAuditFailureFragment;
import com.quateno.jiaotong.activity.home.fragment.NotAuditedFragment;
import com.quateno.jiaotong.model.FaultReportModel;
import com.quateno.jiaotong.model.NewFacilitiesModel;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/** Role 4's failure lists: tasks the owner refused (resubmit or revoke) and the audit failures; role 3's twin tab. */
public class FailureTest extends ManagerTestBase {

    private static ApprovalFailureActivity failures() {
        return tile(login("manager", "123456"), "审批失败", ApprovalFailureActivity.class);
    }

    /** Opens the row of the task from the list. */
    private static void open(ListView list, int taskid) {
        // waitForRow returns the position of the matching row, and the click below is made by that
        // position.
        int row = waitForRow(list, NewFacilitiesModel.ListBean.class, t -> t.getTaskid() == taskid);
        list.performItemClick(null, row, 0);
    }

    /** Reopens the failure list: the given task is gone, the repair task refused too is still there. */
    private static void assertGoneFromFailures(int taskid) {
        // A fresh start of the list activity, so its rows come from a new load and not from the
        // adapter of the screen just left.
        ApprovalFailureActivity list = start(ApprovalFailureActivity.class, intent(ApprovalFailureActivity.class));
        ListView rows = list.findViewById(R.id.listView);
        // Task 901 is awaited first. Its presence proves the list has loaded, so the hasRow check
        // below cannot pass on a list that is still empty.
        waitForRow(rows, NewFacilitiesModel.ListBean.class, t -> t.getTaskid() == 901);
        assertFalse(hasRow(rows, NewFacilitiesModel.ListBean.class, t -> t.getTaskid() == taskid));
    }

    @Test
    public void resubmitsATaskTheOwnerRefused() {
        ApprovalFailureActivity list = failures();
        open(list.findViewById(R.id.listView), 18);
        ApprovalFailureDetailActivity detail = next(list, ApprovalFailureDetailActivity.class);
        // Before any edit, the detail screen shows the owner's reason for refusing and the task's
        // content as it was refused.
        assertEquals("预算不足，暂缓", ((TextView) detail.findViewById(R.id.acceptance_opinion)).getText().toString());
        assertEquals("新增人行横道标志", ((TextView) detail.findViewById(R.id.add_content)).getText().toString());
        type(detail, R.id.add_content, "新增人行横道标志，预算已补");
        click(detail, R.id.resubmit);
        // The detail screen finishing is the sign that the submission came back, so the toast is
        // read only after that.
        waitFor("the task resubmitted", detail::isFinishing);
        assertEquals("提交成功", latestToast());
        assertGoneFromFailures(18);

        // Switches to the supervisor to find the resubmitted task, with its edited content, back
        // in the audit queue.
        login("supervisor", "123456");
        AuditingActivity auditing = start(AuditingActivity.class, intent(AuditingActivity.class));
        waitForRow(list(auditing, NotAuditedFragment.class, R.id.listView), NewFacilitiesModel.ListBean.class,
                t -> t.getTaskid() == 18 && "新增人行横道标志，预算已补".equals(t.getContent()));
    }

    @Test
    public void revokesATaskTheOwnerRefused() {
        ApprovalFailureActivity list = failures();
        open(list.findViewById(R.id.listView), 18);
        ApprovalFailureDetailActivity detail = next(list, ApprovalFailureDetailActivity.class);
        click(detail, R.id.remove);
        // Revoking also closes the detail screen. Its closing is awaited before the toast and the
        // list are checked.
        waitFor("the task revoked", detail::isFinishing);
        assertEquals("撤销成功", latestToast());
        assertGoneFromFailures(18);
    }

    @Test
    public void showsTheFaultsOfARefusedRepairTask() {
        ApprovalFailureActivity list = failures();
        open(list.findViewById(R.id.listView), 901);
        // A refused repair task opens a different detail activity from a facility task.
        ApprovalFailureMaintanceDetailActivity detail = next(list, ApprovalFailureMaintanceDetailActivity.class);
        assertNotNull(withText(detail.getWindow().getDecorView(), "审批失败详情"));
        GridView grid = detail.findViewById(R.id.gridView);
        // The fault grid fills after a load. The wait ends only when its adapter is set and holds
        // exactly one fault.
        waitFor("the faults", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);
        assertEquals("重复上报", ((TextView) detail.findViewById(R.id.acceptance_opinion)).getText().toString());
        assertEquals("高", ((TextView) detail.findViewById(R.id.maintenance_type)).getText().toString());
    }

    @Test
    public void listsFaultAndTaskAuditFailuresInTwoTabs() {
        ManagerAuditFailActivity tabs = tile(login("manager", "123456"), "审核失败", ManagerAuditFailActivity.class);
        // Fault 7 must appear in the fault tab of the same screen.
        waitForRow(list(tabs, FailureAuditFailureFragment.class, R.id.listView), FaultReportModel.ListBean.class, f -> f.getFaultid() == 7);
        ListView tasks = list(tabs, NotAuditedFragment.class, R.id.listView);
        waitForRow(tasks, NewFacilitiesModel.ListBean.class, t -> t.getTaskid() == 15);
        // Every row in the task tab must have status 2. Task 15 is awaited first, so this check is
        // not made on an empty list.
        assertFalse(hasRow(tasks, NewFacilitiesModel.ListBean.class, t -> t.getStatus() != 2));
    }

    @Test
    public void supervisorSeesTasksRefusedAtApprovalAsASecondTab() {
        SupervisionAuditFailActivity tabs = tile(login("supervisor", "123456"), "故障审核失败", SupervisionAuditFailActivity.class);
        // The supervisor's fault tab holds fault 6, not the manager's fault 7.
        waitForRow(list(tabs, FailureAuditFailureFragment.class, R.id.listView), FaultReportModel.ListBean.class, f -> f.getFaultid() == 6);
        ListView tasks = list(tabs, MissionAuditFailureFragment.class, R.id.listView);
        int row = waitForRow(tasks, NewFacilitiesModel.ListBean.class, t -> t.getTaskid() == 18);
        // In the supervisor's task tab every row has status 4, and tapping a row opens the same
        // detail activity the manager uses.
        assertFalse(hasRow(tasks, NewFacilitiesModel.ListBean.class, t -> t.getStatus() != 4));
        tasks.performItemClick(null, row, 0);
        next(tabs, ApprovalFailureDetailActivity.class);
    }
}
