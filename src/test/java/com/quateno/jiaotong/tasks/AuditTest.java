package com.quateno.jiaotong.tasks;

import android.widget.ListView;

import com.quateno.jiaotong.R;
import com.quateno.jiaotong.activity.home.AuditedDetailActivity;
import com.quateno.jiaotong.activity.home.AuditedMaintainDetailActivity;
import com.quateno.jiaotong.activity.home.AuditingActivity;
import com.quateno.jiaotong.activity.home.NotApprovalMaintainDetail2Activity;
import com.quateno.jiaotong.activity.home.NotAuditedDetailActivity;
import com.quateno.jiaotong.activity.home.WaitForMyApprovalActivity;
import com.quateno.jiaotong.activity.home.fragment.AuditedFragment;
import com.quateno.jiaotong.activity.home.fragment.NotApprovalFragment;
import com.quateno.jiaotong.activity.home.fragment.NotAuditedFragment;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Role 3 (supervisor): auditing tasks from the me tab. */
public class AuditTest extends TaskTestBase {

    @Test
    public void supervisorPassesAMaintenanceTaskOnToTheOwner() {
        AuditingActivity auditing = meTask("supervisor", AuditingActivity.class);
        ListView waiting = rows(auditing, NotAuditedFragment.class);
        assertTrue(ids(waiting).containsAll(Arrays.asList(12, 1, 13, 14)));
        open(waiting, 1);
        NotApprovalMaintainDetail2Activity detail = next(auditing, NotApprovalMaintainDetail2Activity.class);
        waitFor("the task's faults", () -> !text(detail, R.id.maintenance_type).isEmpty());
        assertEquals("标杆", text(detail, R.id.maintenance_type));

        click(detail, R.id.pass);
        assertEquals("监理意见不能为空", latestToast());
        type(detail, R.id.et_content, "资料齐全，同意维修");
        click(detail, R.id.pass);
        waitFor("the audit", detail::isFinishing);

        WaitForMyApprovalActivity approval = meTask("owner", WaitForMyApprovalActivity.class);
        assertTrue(ids(rows(approval, NotApprovalFragment.class)).contains(1));
    }

    @Test
    public void supervisorSendsAFacilityTaskBackToTheManager() throws Exception {
        AuditingActivity auditing = meTask("supervisor", AuditingActivity.class);
        open(rows(auditing, NotAuditedFragment.class), 12);
        NotAuditedDetailActivity detail = next(auditing, NotAuditedDetailActivity.class);
        assertEquals("芜湖路", text(detail, R.id.roadName));

        click(detail, R.id.refuse);
        assertEquals("监理意见不能为空", latestToast());
        type(detail, R.id.et_content, "位置不清");
        click(detail, R.id.refuse);
        waitFor("the refusal", detail::isFinishing);

        login("manager", "123456");
        assertTrue(listed("/app/task/query.do", "2").containsKey(12));
        assertFalse(listed("/app/task/query.do", "1").containsKey(12));
    }

    @Test
    public void auditedTabOpensTheTasksDetails() {
        AuditingActivity auditing = meTask("supervisor", AuditingActivity.class);
        ListView audited = rows(auditing, AuditedFragment.class);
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
}
