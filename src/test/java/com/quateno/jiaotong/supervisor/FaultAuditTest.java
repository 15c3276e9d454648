/*
 * Tests the supervisor's fault-audit screen, which has a waiting tab (server status 1) and an
 * audited tab (status 4). One test passes a report, one refuses a report, and one checks how a
 * failed next page is handled. The last test checks the my-tasks list instead. The tests open
 * details from the lists, act on them, and check the server's records through call() and total().
 * They call back() after each server-side change so the tabs reload before their rows are counted.
 * The refusal test also checks the voice note's download and playback and the call to the
 * reporter, using Robolectric shadows.
 */
package com.quateno.jiaotong.supervisor;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.view.View;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.JsonElement;
import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.activity.home.FaultReportingActivity;
import com.quateno.jiaotong.activity.home.ReportedDetailActivity;
import com.quateno.jiaotong.activity.home.UnReportingDetailActivity;
import com.quateno.jiaotong.activity.me.TaskManageActivity;
import com.quateno.jiaotong.activity.me.fragment.UnFinishFragment;
import com.quateno.jiaotong.model.FaultReportModel;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Role 3 audits reported faults (故障上报审核) and reads the audited ones. */
public class FaultAuditTest extends SupervisorTestBase {

    /**
     * A reported fault passed with an opinion leaves the audit list, becomes a repair task for the managers, and
     * shows as passed, with the opinion, on the audited tab (which pages on through the same list).
     */
    @Test
    public void passesAReportedFaultWithAnOpinion() throws Exception {
        // Tile index 0 is R.id.rl_title21, which opens the fault audit screen.
        ActivityController<FaultReportingActivity> screen = tile("supervisor", 0, FaultReportingActivity.class);
        int waiting = total("/app/fault/query.do", "1");
        // Tab 0 is the waiting tab, and its row count must reach the status-1 total.
        ListView list = tab(screen.get(), 0, waiting);
        tap(list, find(list, f -> ((FaultReportModel.ListBean) f).getFaultid() == 1));
        UnReportingDetailActivity detail = open(screen.get(), UnReportingDetailActivity.class).get();
        waitFor("the reporter", () -> text(detail, R.id.create_people).equals("钱巡查"));
        click(detail, R.id.pass);
        assertEquals("审核意见不能为空", latestToast());
        assertFalse(detail.isFinishing());

        type(detail, R.id.et_content, "属实，安排维修");
        click(detail, R.id.pass);
        waitFor("the audit", detail::isFinishing);
        back(screen);
        // Once the screen returns, the waiting tab reloads with exactly one row fewer.
        list(list, waiting - 1);
        // The fault counts as scheduled if any unallocated task lists faultid 1 in its fault
        // array; the |= keeps the flag true once a match is found.
        boolean task = false;
        for (JsonElement t : call("/app/task/unallocate.do").getAsJsonArray("list")) {
            for (JsonElement f : t.getAsJsonObject().getAsJsonArray("fault")) {
                task |= f.getAsJsonObject().get("faultid").getAsInt() == 1;
            }
        }
        assertTrue("no repair task for the fault", task);

        // A total above 15 and at most 30 means the audited tab needs exactly two pages of 15. For
        // example, 22 records give a full first page and a second page of 7.
        int audited = total("/app/fault/query.do", "4");
        assertTrue(audited > 15 && audited <= 30);
        ListView done = tab(screen.get(), 1, 15);
        scrollToEnd(done);
        // Scrolling to the end loads the next page, after which the tab must hold every audited
        // record.
        list(done, audited);
        // Every row up to the total must be a fault record with a positive id.
        for (int i = 0; i < audited; i++) {
            assertTrue("not an audited fault", ((FaultReportModel.ListBean) done.getItemAtPosition(i)).getFaultid() > 0);
        }
        tap(done, find(done, f -> ((FaultReportModel.ListBean) f).getFaultid() == 1));
        ReportedDetailActivity passed = open(screen.get(), ReportedDetailActivity.class).get();
        waitFor("the audit result", () -> text(passed, R.id.acceptance_status).equals("审核通过"));
        assertEquals("属实，安排维修", text(passed, R.id.acceptance_opinion));
    }

    /** Without a network the next page of either tab fails: the toast says so and the loading footer goes away. */
    @Test
    public void aNextPageThatFailsHidesTheLoadingFooter() throws Exception {
        // Both tabs load their first page while the network is still up, so only the next pages
        // fail.
        ActivityController<FaultReportingActivity> screen = tile("supervisor", 0, FaultReportingActivity.class);
        ListView waiting = tab(screen.get(), 0, total("/app/fault/query.do", "1"));
        ListView done = tab(screen.get(), 1, 15);
        withoutNetwork(() -> {
            for (ListView list : new ListView[]{waiting, done}) {
                // Clearing the toasts makes each wait see the failure toast of its own list, not
                // one left over from the previous list.
                ShadowToast.reset();
                scrollToEnd(list);
                waitFor("the failure", () -> "网络连接失败".equals(latestToast()));
                // footView is read by reflection, and it must be GONE once the page request has
                // failed.
                assertEquals(View.GONE, ((View) field(list, "footView")).getVisibility());
            }
        });
    }

    /**
     * The detail plays the fault's voice note and calls the reporter; refused as "重新上报", the fault goes back to
     * its reporter's list (status 3), and its audited detail reads as failed and plays the note too.
     */
    @Test
    public void refusesAFaultAfterItsVoiceNoteAndACall() throws Exception {
        ActivityController<FaultReportingActivity> screen = tile("supervisor", 0, FaultReportingActivity.class);
        // These ten bytes are uploaded as the voice note, and later the detail's saved file is
        // compared with them byte for byte.
        byte[] note = {73, 68, 51, 4, 0, 0, 0, 0, 0, 0};
        RequestBody upload = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("fileUpload", "1.mp3", RequestBody.create(MediaType.parse("audio/mpeg"), note)).build();
        // The upload answers with a fileId. The first two and last two characters are dropped
        // before reupload.do attaches the value to fault 2 as its voice.
        String fileId = call("/upload/file.do", upload).get("fileId").getAsString();
        call("/app/fault/reupload.do", "faultid", "2", "voice", fileId.substring(2, fileId.length() - 2));
        // The waiting tab is reloaded so that fault 2 is listed with its new voice note.
        back(screen);
        ListView list = tab(screen.get(), 0, total("/app/fault/query.do", "1"));
        tap(list, find(list, f -> ((FaultReportModel.ListBean) f).getFaultid() == 2));
        UnReportingDetailActivity detail = open(screen.get(), UnReportingDetailActivity.class).get();
        // The detail saves the note as mpe.mp3 in external storage. Registering 1000 ms of media
        // info for that path lets ShadowMediaPlayer prepare and play it.
        File saved = new File(Environment.getExternalStorageDirectory(), "mpe.mp3");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(saved.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        // fileVoid is set once the detail has downloaded the note, and only then can the saved
        // bytes be compared.
        waitFor("the voice note", () -> field(detail, "fileVoid") != null);
        assertArrayEquals(note, Files.readAllBytes(saved.toPath()));
        click(detail, R.id.click_replay);
        assertTrue("not playing", playing(detail));

        waitFor("the reporter", () -> text(detail, R.id.create_people).equals("褚巡查"));
        // CALL_PHONE is granted before the contact tap, so the dialog's positive button leads to a
        // started call intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(detail, R.id.contact);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work posted by the dialog's click before the started
        // activities are read.
        ShadowLooper.idleMainLooper();
        Intent call = shadowOf(detail).getNextStartedActivity();
        // Other activities may have been started earlier, so they are skipped until the
        // ACTION_CALL intent. getNextStartedActivity returns null once the queue is empty, so this
        // loop expects the call to be among them.
        while (!Intent.ACTION_CALL.equals(call.getAction())) {
            call = shadowOf(detail).getNextStartedActivity();
        }
        assertEquals("tel:13800000012", call.getDataString());

        type(detail, R.id.et_content, "照片看不清");
        // Refuse opens a popup of choices, and the toPicature item is the one the test clicks to
        // send the fault back.
        click(detail, R.id.refuse);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.toPicature).performClick();
        waitFor("the audit", detail::isFinishing);
        boolean sentBack = false;
        // The status-3 list is the reporter's list, and it must now include fault 2.
        for (JsonElement f : call("/app/fault/query.do", "status", "3").getAsJsonArray("list")) {
            sentBack |= f.getAsJsonObject().get("faultid").getAsInt() == 2;
        }
        assertTrue("not sent back to the reporter", sentBack);

        back(screen);
        ListView done = tab(screen.get(), 1, 15);
        tap(done, find(done, f -> ((FaultReportModel.ListBean) f).getFaultid() == 2));
        // Deleting the first detail's saved note proves that it was written, and it makes the
        // audited detail download the note again.
        assertTrue(saved.delete());
        ReportedDetailActivity refused = open(screen.get(), ReportedDetailActivity.class).get();
        waitFor("the audit result", () -> text(refused, R.id.acceptance_status).equals("审核失败"));
        assertEquals("照片看不清", text(refused, R.id.acceptance_opinion));
        waitFor("the voice note", () -> field(refused, "fileVoid") != null);
        click(refused, R.id.click_replay);
        assertTrue("not playing", playing(refused));
    }

    /**
     * Reads the activity's mPlayer field by reflection and reports whether that MediaPlayer is
     * playing.
     */
    private static boolean playing(Object detail) {
        return ((MediaPlayer) field(detail, "mPlayer")).isPlaying();
    }

    /** My tasks (a screen nothing opens yet) pages through the faults waiting for audit, and through nothing else. */
    @Test
    public void myTasksPageThroughTheFaultsWaitingForAudit() throws Exception {
        login("supervisor", "123456");
        // Reports are added until there are 20 waiting faults, and none are added if there are
        // already 20 or more. For example, with 12 waiting, this makes 8 reports.
        for (int i = total("/app/fault/query.do", "1"); i < 20; i++) {
            call("/app/fault/report.do", "type", "2", "exp", "标志倾斜" + i, "roadname", "长江中路");
        }
        TaskManageActivity screen = start(TaskManageActivity.class, intent(TaskManageActivity.class));
        // The UnFinishFragment's list first shows one page of 15 rows.
        ListView list = list(list(screen, UnFinishFragment.class, R.id.listView), 15);
        scrollToEnd(list);
        // After the scroll, the second page brings the list to 20 rows.
        list(list, 20);
        // Collecting the ids in a set shows that the 20 rows are 20 different faults, with no row
        // repeated across the two pages.
        Set<Integer> faults = new HashSet<>();
        for (int i = 0; i < 20; i++) {
            faults.add(((FaultReportModel.ListBean) list.getItemAtPosition(i)).getFaultid());
        }
        assertEquals(20, faults.size());
    }
}
