/*
 * Tests the screens for faults whose audit failed, as two roles see them: a supervisor who reviews
 * a failed report and a repair user who re-reports one. Each test drives the activities with
 * helpers from the base classes (tile, list, tap, open, type, click, waitFor). It then reads the
 * server's records through fault(), which looks a fault up by status. The server's fault records
 * are the state the tests share. The first test moves fault 6 from the status-19 list to status
 * 18, and the second brings fault 5 back to status 1.
 */
package com.quateno.jiaotong.supervisor;

import android.Manifest;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.activity.home.FailureAuditFailureSonActivity;
import com.quateno.jiaotong.activity.home.SupervisionAuditFailActivity;
import com.quateno.jiaotong.activity.home.fragment.ReviewSubmittedActivity;
import com.quateno.jiaotong.model.FaultReportModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Fault reports whose audit failed (故障审核失败): reviewed by role 3, re-reported by the maintenance worker. */
public class FaultAuditFailureTest extends SupervisorTestBase {

    /**
     * Searches only the first 99 records the server returns for the given status and matches on
     * faultid. It returns null when the id isn't there, so a caller that chains get() fails with a
     * NullPointerException rather than an assertion message.
     */
    private static JsonObject fault(String status, int id) throws Exception {
        for (JsonElement f : call("/app/fault/query.do", "status", status, "showCount", "99").getAsJsonArray("list")) {
            if (f.getAsJsonObject().get("faultid").getAsInt() == id) {
                return f.getAsJsonObject();
            }
        }
        return null;
    }

    /** Role 3 reviews a failed report with an opinion (required), which sends it to the managers' list (18). */
    @Test
    public void reviewsAFailedReportForTheManagers() throws Exception {
        // Index 4 picks R.id.rl_title31 from the base class's TILES array, the fifth tile counted
        // from zero.
        ActivityController<SupervisionAuditFailActivity> screen = tile("supervisor", 4, SupervisionAuditFailActivity.class);
        // The list helper is given the server's total for status 19 as the row count to expect, so
        // the tap below sees every record.
        ListView list = list(screen.get().findViewById(R.id.listView), total("/app/fault/query.do", "19"));
        tap(list, find(list, f -> ((FaultReportModel.ListBean) f).getFaultid() == 6));
        FailureAuditFailureSonActivity review = open(screen.get(), FailureAuditFailureSonActivity.class).get();
        waitFor("the reporter", () -> text(review, R.id.create_people).equals("钱巡查"));
        // With the opinion box still empty, pass must be refused with a toast, and the review
        // stays open.
        click(review, R.id.pass);
        assertEquals("审核意见不能为空", latestToast());
        assertFalse(review.isFinishing());
        type(review, R.id.et_content, "情况属实，请经理确认");
        click(review, R.id.pass);
        waitFor("the review", review::isFinishing);
        assertEquals("提交成功", latestToast());
        // A successful review stores the opinion in jmessage, and the fault is now found among the
        // status-18 records.
        assertEquals("情况属实，请经理确认", fault("18", 6).get("jmessage").getAsString());
        back(screen);
        // Coming back reloads the status-19 list, whose expected size is the fresh total that no
        // longer counts fault 6.
        list(list, total("/app/fault/query.do", "19"));
    }

    /**
     * The maintenance worker's review leads to the re-report (ReviewSubmittedActivity): kind and level locked, a new
     * explanation, photo (required) and voice note; the fault then waits for the supervisor's audit again.
     */
    @Test
    public void reReportsAFaultWithPhotoAndVoice() throws Exception {
        // Granting the audio and storage permissions up front lets the voice recording and the
        // photo pick run without permission prompts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        login("repair", "123456");
        // no entry of role 6 hosts this list; it is opened directly
        ActivityController<SupervisionAuditFailActivity> screen = Robolectric.buildActivity(SupervisionAuditFailActivity.class,
                intent(SupervisionAuditFailActivity.class)).setup();
        // This user's failed list is the server's status-3 list, so its total gives the row count
        // to wait for.
        ListView list = list(screen.get().findViewById(R.id.listView), total("/app/fault/query.do", "3"));
        tap(list, find(list, f -> ((FaultReportModel.ListBean) f).getFaultid() == 5));
        FailureAuditFailureSonActivity review = open(screen.get(), FailureAuditFailureSonActivity.class).get();
        // The opinion box is hidden for this user, so pass goes straight on to the re-report
        // without an opinion.
        assertFalse(review.findViewById(R.id.et_content).isShown());
        click(review, R.id.pass);
        ReviewSubmittedActivity report = open(review, ReviewSubmittedActivity.class).get();
        // The review finishes as soon as it hands off to the re-report screen.
        assertTrue(review.isFinishing());

        type(report, R.id.comment, "井盖已更换，仍有下沉");
        // Submitting with an explanation but no photo must be refused with the photo toast.
        click(report, R.id.submit);
        assertEquals("请拍摄施工文件", latestToast());
        pickPhoto(report, R.id.zhenmianImageView, photo("manhole"));
        recordVoice(report);
        click(report, R.id.submit);
        waitFor("the re-report", report::isFinishing);
        assertEquals("发布成功", latestToast());

        // After the re-report, fault 5 is looked up among the status-1 records, the ones waiting
        // for audit.
        JsonObject again = fault("1", 5);
        assertEquals("井盖已更换，仍有下沉", again.get("exp").getAsString());
        // The voice field must hold the same value the screen kept in its mp3File field, which is
        // read here by reflection.
        assertEquals(field(report, "mp3File"), again.get("voice").getAsString());
        assertTrue(again.get("fpicture").getAsString().startsWith("upload/"));
        // Type 4 and clazz 2 must come through unchanged from the fault's earlier report.
        assertEquals(4, again.get("type").getAsInt());
        assertEquals(2, again.get("clazz").getAsInt());
    }
}
