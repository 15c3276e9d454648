package com.quateno.jiaotong.supervisor;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.activity.home.AcceptanceActivity;
import com.quateno.jiaotong.activity.home.AcceptanceMaintainDetailActivity;
import com.quateno.jiaotong.activity.home.AcceptancedDetailActivity;
import com.quateno.jiaotong.activity.home.AcceptancedMaintanceDetailActivity;
import com.quateno.jiaotong.activity.home.CheckFaultsActivity;
import com.quateno.jiaotong.activity.home.FaultReportingActivity;
import com.quateno.jiaotong.activity.home.NotAcceptanceDetailActivity;
import com.quateno.jiaotong.activity.home.ReportedDetailActivity;
import com.quateno.jiaotong.model.FaultReportModel;
import com.quateno.jiaotong.model.NewFacilitiesModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Acceptance (待我验收): role 3 between the manager (4) and the owner (2), and the accepted tasks. */
public class AcceptanceTest extends SupervisorTestBase {

    private static int taskid(Object row) {
        return ((NewFacilitiesModel.ListBean) row).getTaskid();
    }

    /** The stored task, as the logged-in user's list of `status` holds it (null when not there). */
    private static JsonObject task(String status, int id) throws Exception {
        for (JsonElement t : call("/app/task/query.do", "status", status, "showCount", "99").getAsJsonArray("list")) {
            if (t.getAsJsonObject().get("taskid").getAsInt() == id) {
                return t.getAsJsonObject();
            }
        }
        return null;
    }

    /** Opens the task from the first tab of the acceptance screen reached from home tile `tile`. */
    private static <T extends Activity> T open(String user, int tile, String status, int id, Class<T> type) throws Exception {
        ActivityController<AcceptanceActivity> screen = tile(user, tile, AcceptanceActivity.class);
        ListView list = tab(screen.get(), 0, total("/app/task/query.do", status));
        tap(list, find(list, t -> taskid(t) == id));
        return open(screen.get(), type).get();
    }

    /** Judges the fault picture at `position` on CheckFaultsActivity (pass or refuse) and brings the verdict back. */
    private static void judge(AcceptanceMaintainDetailActivity detail, int position, int button) {
        GridView grid = detail.findViewById(R.id.gridView);
        grid.performItemClick(null, position, position);
        Intent request = shadowOf(detail).getNextStartedActivity();
        CheckFaultsActivity check = Robolectric.buildActivity(CheckFaultsActivity.class, request).setup().get();
        click(check, button);
        assertEquals("验收意见不能为空", latestToast());
        type(check, R.id.et_content, button == R.id.pass ? "已修复" : "未修复");
        click(check, button);
        shadowOf(detail).receiveResult(request, shadowOf(check).getResultCode(), shadowOf(check).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    /**
     * A repair task: role 3 must judge every fault picture and cannot pass with a refused one; passed, the task goes to
     * the owner, whose pass completes it, and it shows on the accepted tab with its own style.
     */
    @Test
    public void passesARepairTaskOnToTheOwner() throws Exception {
        AcceptanceMaintainDetailActivity detail = open("supervisor", 3, "6", 6, AcceptanceMaintainDetailActivity.class);
        GridView grid = detail.findViewById(R.id.gridView);
        waitFor("the fault pictures", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);
        click(detail, R.id.pass);
        assertEquals("验收意见不能为空", latestToast());
        type(detail, R.id.et_content, "维修合格");
        click(detail, R.id.pass);
        assertEquals("图片不通过或图片未审核，无法审批通过", latestToast());
        judge(detail, 0, R.id.refuse);
        click(detail, R.id.pass);
        assertEquals("图片不通过或图片未审核，无法审批通过", latestToast());
        assertFalse(detail.isFinishing());
        judge(detail, 0, R.id.pass);
        click(detail, R.id.pass);
        waitFor("the acceptance", detail::isFinishing);
        JsonObject task = task("13", 6);
        assertEquals("维修合格", task.get("jopinion").getAsString());
        assertEquals("已修复", task.getAsJsonArray("fault").get(0).getAsJsonObject().get("jopinion").getAsString());

        AcceptanceMaintainDetailActivity owner = open("owner", 1, "13", 6, AcceptanceMaintainDetailActivity.class);
        GridView pictures = owner.findViewById(R.id.gridView);
        waitFor("the fault pictures", () -> pictures.getAdapter() != null && pictures.getAdapter().getCount() == 1);
        judge(owner, 0, R.id.pass);
        type(owner, R.id.et_content, "同意验收");
        click(owner, R.id.pass);
        waitFor("the acceptance", owner::isFinishing);

        ActivityController<AcceptanceActivity> screen = tile("owner", 1, AcceptanceActivity.class);
        ListView accepted = tab(screen.get(), 1, total("/app/task/query.do", "8"));
        tap(accepted, find(accepted, t -> taskid(t) == 6));
        AcceptancedMaintanceDetailActivity done = open(screen.get(), AcceptancedMaintanceDetailActivity.class).get();
        waitFor("the task", () -> text(done, R.id.maintenance_type).equals("窨井盖"));
        assertEquals(1, ((GridView) done.findViewById(R.id.gridView)).getAdapter().getCount());

        // the accepted fault keeps its audit: still passed on the supervisor's audited faults
        ActivityController<FaultReportingActivity> faults = tile("supervisor", 0, FaultReportingActivity.class);
        ListView audited = tab(faults.get(), 1, 15);
        tap(audited, find(audited, f -> ((FaultReportModel.ListBean) f).getFaultid() == 14));
        ReportedDetailActivity fault = open(faults.get(), ReportedDetailActivity.class).get();
        waitFor("the audit result", () -> text(fault, R.id.acceptance_status).equals("审核通过"));
    }

    /**
     * A facility task: the manager (4) passes it on to role 3, who finds it with the manager's opinion under its filter
     * tab and refuses it with an opinion (required), sending it to the managers' acceptance failures (7); an accepted
     * facility task opens on the accepted tab.
     */
    @Test
    public void refusesAFacilityTaskTheManagerPassed() throws Exception {
        NotAcceptanceDetailActivity manager = open("manager", 3, "9", 23, NotAcceptanceDetailActivity.class);
        waitFor("the original facility", () -> text(manager, R.id.tv_style).equals("警告标志"));
        type(manager, R.id.et_content, "更换到位");
        click(manager, R.id.pass);
        waitFor("the acceptance", manager::isFinishing);

        ActivityController<AcceptanceActivity> screen = tile("supervisor", 3, AcceptanceActivity.class);
        ListView list = tab(screen.get(), 0, total("/app/task/query.do", "6"));
        ((View) list.getParent().getParent()).findViewById(R.id.rb_pole).performClick();
        tap(list, find(list, t -> taskid(t) == 23));
        NotAcceptanceDetailActivity detail = open(screen.get(), NotAcceptanceDetailActivity.class).get();
        assertEquals("更换到位", text(detail, R.id.jingliyanshou_tv));
        assertEquals("待监理验收", text(detail, R.id.task_status));
        click(detail, R.id.refuse);
        assertEquals("验收意见不能为空", latestToast());
        type(detail, R.id.et_content, "标志朝向不对");
        click(detail, R.id.refuse);
        waitFor("the refusal", detail::isFinishing);
        assertEquals("标志朝向不对", task("7", 23).get("jopinion").getAsString());

        back(screen);
        ListView accepted = tab(screen.get(), 1, total("/app/task/query.do", "8"));
        tap(accepted, find(accepted, t -> taskid(t) == 26));
        AcceptancedDetailActivity done = open(screen.get(), AcceptancedDetailActivity.class).get();
        waitFor("the task", () -> text(done, R.id.acceptance_status).equals("已完成"));
    }

    /** Pass tapped with an opinion before the task's faults have arrived: the screen says so, no crash. */
    @Test
    public void passBeforeTheFaultsArriveIsRefused() throws Exception {
        ActivityController<AcceptanceActivity> screen = tile("supervisor", 3, AcceptanceActivity.class);
        ListView list = tab(screen.get(), 0, total("/app/task/query.do", "6"));
        tap(list, find(list, t -> taskid(t) == 6));
        server.holdReplies(() -> {
            AcceptanceMaintainDetailActivity detail = open(screen.get(), AcceptanceMaintainDetailActivity.class).get();
            type(detail, R.id.et_content, "维修合格");
            click(detail, R.id.pass);
            assertEquals("数据有误", latestToast());
        });
    }
}
