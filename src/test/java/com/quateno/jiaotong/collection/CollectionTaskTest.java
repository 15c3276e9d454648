/*
 * Drives the collector's task screens from start to finish in Robolectric against a test server,
 * and checks the app's lists and detail screens against that server's JSON replies. Each test
 * starts with myTasks, which logs in as the collector and opens the task screen from the me tab.
 * From there, list reaches a fragment's ListView, waitFor polls until asynchronous replies have
 * filled it, and next builds the screen that an item click started. The server's state carries
 * across steps: a completed task is checked by querying the server again, and logging out through
 * the server ends the session the app still holds.
 */
package com.quateno.jiaotong.collection;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.quateno.jiaotong.R;
import com.quateno.jiaotong.activity.LoginActivity;
import com.quateno.jiaotong.activity.MainActivity;
import com.quateno.jiaotong.activity.home.CollectionActivity;
import com.quateno.jiaotong.activity.home.CollectionAddActivity;
import com.quateno.jiaotong.activity.home.CollectionNotDetailActivity;
import com.quateno.jiaotong.activity.home.LineCollectionActivity;
import com.quateno.jiaotong.activity.home.OtherCollectionActivity;
import com.quateno.jiaotong.activity.home.OtherCollectionDetailActivity;
import com.quateno.jiaotong.activity.home.SignCollectionActivity;
import com.quateno.jiaotong.activity.home.fragment.CollectionLineActivity;
import com.quateno.jiaotong.activity.home.fragment.CollectionNotFragmentTest;
import com.quateno.jiaotong.activity.home.fragment.CollectionYesFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The collector's tasks (me tab): open ones are done and completed; audited collections are viewed. */
public class CollectionTaskTest extends CollectionTestBase {

    /**
     * Logs in, switches to the me tab and taps the task-management row. The task screen can only
     * be built after that row has started it, so both clicks must come first.
     */
    private static CollectionActivity myTasks() {
        MainActivity main = collector();
        click(main, R.id.rb_me);
        click(main, R.id.rl_task_manage);
        return next(main, CollectionActivity.class);
    }

    /**
     * Taps the view and checks only which screen the tap asked for, through the started intent.
     * The started screen is never built, so the caller stays on the same screen for the next tap.
     * If nothing was started, getNextStartedActivity returns null and the assertion step throws.
     */
    private static void opens(android.app.Activity from, int id, Class<?> type) {
        click(from, id);
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), started.getComponent().getClassName());
    }

    @Test
    public void opensATaskCollectsForItAndCompletesIt() throws Exception {
        CollectionActivity tasks = myTasks();
        ListView open = list(tasks, CollectionNotFragmentTest.class, R.id.listView);
        // The open list on screen is compared with the server's own answer to the same status
        // filter, so the expected row count comes from the server rather than from a fixed number.
        JsonArray found = post(appkey(), "/app/task/find.do", "{\"status\":\"5\"}").getAsJsonArray("list");
        int count = found.size();
        // The first server row is expected to be the first list row. If there are no open tasks,
        // get(0) throws and the test fails before anything is clicked.
        JsonObject task = found.get(0).getAsJsonObject();
        // Rows arrive asynchronously, so the item click waits until the adapter holds exactly the
        // server's count.
        waitFor("the open tasks", () -> rows(open) == count);
        shadowOf(open).performItemClick(0);
        CollectionNotDetailActivity detail = next(tasks, CollectionNotDetailActivity.class);
        assertEquals(task.get("content").getAsString(), ((TextView) detail.findViewById(R.id.content)).getText().toString());

        // Each of these three taps starts a collection form for the task, and each is checked by
        // class name only.
        opens(detail, R.id.collection, CollectionAddActivity.class);
        opens(detail, R.id.collectionLine, CollectionLineActivity.class);
        opens(detail, R.id.collectionOther, OtherCollectionActivity.class);

        // Completing the task finishes the detail screen once the reply comes. Waiting on
        // isFinishing makes sure the toast and the server queries below see the completed state.
        click(detail, R.id.caiji_finish);
        waitFor("the task to complete", detail::isFinishing);
        assertEquals("提交成功", latestToast());
        JsonArray left = post(appkey(), "/app/task/find.do", "{\"status\":\"5\"}").getAsJsonArray("list");
        // The completed task leaves the open list: with 4 open before, 3 remain.
        assertEquals(count - 1, left.size());
        // The task's own detail now reports status 8 on the server after the completion.
        assertEquals(8, post(appkey(), "/app/task/prot/detail.do", "{\"taskid\":\"" + task.get("taskid").getAsString() + "\"}").getAsJsonObject("task").get("status").getAsInt());
    }

    /** Completing after the session has ended: the user is sent to log in and the task is not reported done. */
    @Test
    public void aTaskIsNotCompletedOnceTheSessionHasEnded() throws Exception {
        CollectionActivity tasks = myTasks();
        ListView open = list(tasks, CollectionNotFragmentTest.class, R.id.listView);
        waitFor("the open tasks", () -> rows(open) > 0);
        shadowOf(open).performItemClick(0);
        CollectionNotDetailActivity detail = next(tasks, CollectionNotDetailActivity.class);
        // Ending the session on the server leaves the app holding a stale session, so the
        // completion request below is refused.
        post(appkey(), "/app/user/logout.do", "{}");
        click(detail, R.id.caiji_finish);
        waitFor("the reply", detail::isFinishing);
        assertEquals("退出登录", latestToast());
        // The detail screen ends with RESULT_CANCELED rather than a success result, and the next
        // screen it started is the login screen.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(detail).getResultCode());
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Fetches the first item of a kind under status 3, the filter used here for audited
     * collections. The array key differs per endpoint: list, line or other.
     */
    private static JsonObject first(String path, String key) throws Exception {
        JsonArray list = post(appkey(), path, "{\"status\":\"3\"}").getAsJsonArray(key);
        return list.get(0).getAsJsonObject();
    }

    @Test
    public void showsTheAuditedCollections() throws Exception {
        CollectionActivity tasks = myTasks();
        ListView poles = list(tasks, CollectionYesFragment.class, R.id.listView);
        ListView lines = list(tasks, CollectionYesFragment.class, R.id.line_list_view);
        ListView others = list(tasks, CollectionYesFragment.class, R.id.cover_list_view);
        // Each of the three lists fills from its own request, so all three adapters must exist
        // before any row is clicked.
        waitFor("the audited collections", () -> poles.getAdapter() != null && lines.getAdapter() != null
                && others.getAdapter() != null);

        // the newest audited pole, with its signs
        JsonObject newest = first("/app/pole/query.do", "list");
        shadowOf(poles).performItemClick(0);
        SignCollectionActivity pole = next(tasks, SignCollectionActivity.class);
        // The pole screen must show the road name of the server's first audited pole, which is
        // also the list's first row.
        assertEquals(newest.get("roadname").getAsString(), ((TextView) pole.findViewById(R.id.address)).getText().toString());
        ListView signs = pole.findViewById(R.id.listView);
        waitFor("the signs", () -> signs.getAdapter() != null);
        JsonObject detail = post(appkey(), "/app/pole/detail.do", "{\"poleid\":\"" + newest.get("poleid").getAsString() + "\"}");
        // The sign list must hold every sign the server returns for this pole.
        assertEquals(detail.getAsJsonObject("pole").getAsJsonArray("signs").size(), signs.getAdapter().getCount());
        assertEquals("审核情况：通过", ((TextView) pole.findViewById(R.id.shengheqingkuang)).getText().toString());
        // a sign's photo shows full screen
        signs.getAdapter().getView(0, null, signs).findViewById(R.id.iv_front).performClick();
        assertEquals(View.VISIBLE, pole.findViewById(R.id.full_image).getVisibility());

        shadowOf(lines).performItemClick(0);
        LineCollectionActivity line = next(tasks, LineCollectionActivity.class);
        // Lines are checked the same way as poles, against the first entry of their own query.
        assertEquals(first("/app/line/query.do", "line").get("roadname").getAsString(),
                ((TextView) line.findViewById(R.id.address)).getText().toString());

        shadowOf(others).performItemClick(0);
        OtherCollectionDetailActivity other = next(tasks, OtherCollectionDetailActivity.class);
        JsonObject newestOther = first("/app/other/query.do", "other");
        assertEquals(newestOther.get("roadname").getAsString(), ((TextView) other.findViewById(R.id.address)).getText().toString());
        // The count is shown as a fixed label followed by the server's value.
        assertEquals("个数：" + newestOther.get("count").getAsString(), ((TextView) other.findViewById(R.id.number)).getText().toString());
    }

    /** The sign photos tapped before the pole's details have arrived: nothing happens, no crash. */
    @Test
    public void signPhotosTappedBeforeThePoleLoads() {
        CollectionActivity tasks = myTasks();
        ListView poles = list(tasks, CollectionYesFragment.class, R.id.listView);
        waitFor("the audited poles", () -> rows(poles) > 0);
        shadowOf(poles).performItemClick(0);
        // The pole screen is built and tapped while the server holds its replies, so its sign data
        // has not arrived yet. Both photo taps must leave the full image hidden and must not
        // throw.
        server.holdReplies(() -> {
            SignCollectionActivity pole = next(tasks, SignCollectionActivity.class);
            click(pole, R.id.iv_front);
            click(pole, R.id.iv_back);
            assertEquals(View.GONE, pole.findViewById(R.id.full_image).getVisibility());
        });
    }
}
