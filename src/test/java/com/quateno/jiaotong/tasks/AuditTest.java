/*
 * Tests the supervisor's audit screen and the manager's failed-audit screen. Tasks are passed on
 * to the owner, passed by the manager, or sent back to the manager, and audited tasks open in
 * their detail screens. Each test opens a task from a tab's rows and acts on it in the detail. It
 * then checks the result in the next role's list or through listed() on the server. The last test
 * steps the main looper one message at a time, so it can touch the audited list right after a
 * refresh reply changes its rows.
 */
package com.quateno.jiaotong.tasks;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.quateno.jiaotong.R;
import com.quateno.jiaotong.activity.home.AuditedDetailActivity;
import com.quateno.jiaotong.activity.home.AuditedMaintainDetailActivity;
import com.quateno.jiaotong.activity.home.AuditingActivity;
import com.quateno.jiaotong.activity.home.ManagerAuditFailActivity;
import com.quateno.jiaotong.activity.home.NotApprovalMaintainDetail2Activity;
import com.quateno.jiaotong.activity.home.NotAuditedDetailActivity;
import com.quateno.jiaotong.activity.home.WaitForMyApprovalActivity;
import com.quateno.jiaotong.activity.home.fragment.AuditedFragment;
import com.quateno.jiaotong.activity.home.fragment.NotApprovalFragment;
import com.quateno.jiaotong.activity.home.fragment.NotAuditedFragment;
import com.quateno.jiaotong.widget.RefreshListView.AutoSwipeRefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Role 3 (supervisor): auditing tasks from the me tab. */
public class AuditTest extends TaskTestBase {

    /**
     * Passes maintenance task 1 with an opinion, then finds it on the owner's waiting tab.
     */
    @Test
    public void supervisorPassesAMaintenanceTaskOnToTheOwner() {
        AuditingActivity auditing = meTask("supervisor", AuditingActivity.class);
        ListView waiting = rows(auditing, NotAuditedFragment.class);
        // The seeded data puts tasks 12, 1, 13 and 14 on the waiting tab.
        assertTrue(ids(waiting).containsAll(Arrays.asList(12, 1, 13, 14)));
        open(waiting, 1);
        NotApprovalMaintainDetail2Activity detail = next(auditing, NotApprovalMaintainDetail2Activity.class);
        // The detail loads the task's faults asynchronously, so the maintenance type is awaited
        // before being compared.
        waitFor("the task's faults", () -> !text(detail, R.id.maintenance_type).isEmpty());
        assertEquals("标杆", text(detail, R.id.maintenance_type));

        // Pass with no opinion must be refused with the supervisor-opinion toast.
        click(detail, R.id.pass);
        assertEquals("监理意见不能为空", latestToast());
        type(detail, R.id.et_content, "资料齐全，同意维修");
        click(detail, R.id.pass);
        waitFor("the audit", detail::isFinishing);

        WaitForMyApprovalActivity approval = meTask("owner", WaitForMyApprovalActivity.class);
        assertTrue(ids(rows(approval, NotApprovalFragment.class)).contains(1));
    }

    /**
     * Task 1 is put on the manager's list through the audit API, then the manager passes it from a
     * detail whose opinion box is hidden.
     */
    @Test
    public void managerPassesARepairTaskWithTheOpinionBoxHidden() throws Exception {
        login("supervisor", "123456");
        // The supervisor audits task 1 with status 2 directly on the server, before logging in as
        // the manager.
        post(appkey(), "/app/task/audit.do", "{\"taskid\":1,\"status\":2}");
        login("manager", "123456");
        // The manager's failed-audit screen is started directly from its intent.
        ManagerAuditFailActivity failures = start(ManagerAuditFailActivity.class, intent(ManagerAuditFailActivity.class));
        open(rows(failures, NotAuditedFragment.class), 1);
        NotApprovalMaintainDetail2Activity detail = next(failures, NotApprovalMaintainDetail2Activity.class);
        // For the manager the opinion box isn't shown, and pass goes through without one.
        assertFalse(detail.findViewById(R.id.et_content).isShown());
        click(detail, R.id.pass);
        waitFor("the audit", detail::isFinishing);
        // The passed task must then be among the status-3 tasks.
        assertTrue(listed("/app/task/query.do", "3").containsKey(1));
    }

    /**
     * Refuses facility task 12 with an opinion, then checks that it moved from the manager's
     * status-1 list to the status-2 list.
     */
    @Test
    public void supervisorSendsAFacilityTaskBackToTheManager() throws Exception {
        AuditingActivity auditing = meTask("supervisor", AuditingActivity.class);
        open(rows(auditing, NotAuditedFragment.class), 12);
        NotAuditedDetailActivity detail = next(auditing, NotAuditedDetailActivity.class);
        assertEquals("芜湖路", text(detail, R.id.roadName));

        // Refuse with an empty opinion must be refused with the same toast that pass gives.
        click(detail, R.id.refuse);
        assertEquals("监理意见不能为空", latestToast());
        type(detail, R.id.et_content, "位置不清");
        click(detail, R.id.refuse);
        waitFor("the refusal", detail::isFinishing);

        login("manager", "123456");
        // Task 12 must now be under status 2 and no longer under status 1.
        assertTrue(listed("/app/task/query.do", "2").containsKey(12));
        assertFalse(listed("/app/task/query.do", "1").containsKey(12));
    }

    /**
     * The audited tab opens facility task 16 and repair task 2, each in its own detail activity,
     * with the details shown.
     */
    @Test
    public void auditedTabOpensTheTasksDetails() {
        AuditingActivity auditing = meTask("supervisor", AuditingActivity.class);
        ListView audited = rows(auditing, AuditedFragment.class);
        // The seeded data puts tasks 2, 31, 16 and 17 on the audited tab.
        assertTrue(ids(audited).containsAll(Arrays.asList(2, 31, 16, 17)));

        open(audited, 16);
        AuditedDetailActivity facility = next(auditing, AuditedDetailActivity.class);
        assertEquals("金寨路", text(facility, R.id.roadName));
        assertEquals("同意", text(facility, R.id.acceptance_opinion));

        open(audited, 2);
        AuditedMaintainDetailActivity repair = next(auditing, AuditedMaintainDetailActivity.class);
        waitFor("the task's faults", () -> !text(repair, R.id.maintenance_type).isEmpty());
        assertEquals("标志", text(repair, R.id.maintenance_type));
    }

    /**
     * With the sign tab checked, a refresh brings a newly audited sign task; a finger on the list before the next
     * frame lays it out at once (onTouchMove), which must not find an adapter changed behind the list's back.
     */
    @Test
    public void auditedSignTabRefreshesAfterAnAudit() throws Exception {
        // The rb_pole filter is checked on the audited tab before task 1 is audited, so the
        // refresh reloads under that filter.
        AuditingActivity auditing = meTask("supervisor", AuditingActivity.class);
        ListView audited = rows(auditing, AuditedFragment.class);
        ((View) audited.getParent().getParent()).findViewById(R.id.rb_pole).performClick();
        // Auditing task 1 is what makes it join the audited tab.
        open(rows(auditing, NotAuditedFragment.class), 1);
        NotApprovalMaintainDetail2Activity detail = next(auditing, NotApprovalMaintainDetail2Activity.class);
        type(detail, R.id.et_content, "同意维修");
        click(detail, R.id.pass);
        waitFor("the audit", detail::isFinishing);
        ((AutoSwipeRefreshLayout) audited.getParent()).aotuRefresh();
        // Runs the main looper one message at a time for at most 15 seconds, sleeping 20 ms
        // whenever it is idle. The loop stops on the first message after which task 1 is shown.
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 15000;
        while (!ids(audited).contains(1) && System.currentTimeMillis() < end) { // one message at a time: the finger comes right after the reply
            if (looper.isIdle()) Thread.sleep(20); else looper.runOneTask();
        }
        // Touch down followed by a 90-pixel move, both at the same time, makes the list handle a
        // move gesture right after the reply.
        long now = SystemClock.uptimeMillis();
        audited.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        audited.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, 100, 0));
        // Task 1 must head the list, followed by the four seeded tasks in their earlier order.
        assertEquals(Arrays.asList(1, 2, 31, 16, 17), ids(audited));
    }
}
