/*
 * Tests the manager's task processing screen, reached from the me tab. One test allots an
 * unallocated task and follows it to the allocated tab and its detail. The other checks that
 * loading more appends a second page. Both read the visible ids through the base class's ids() and
 * rows() helpers, and they wait on the server-backed lists with waitFor. The first test changes
 * task 3's state on the server, and the second adds 15 unallocated tasks.
 */
package com.quateno.jiaotong.tasks;

import android.widget.AbsListView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.quateno.jiaotong.R;
import com.quateno.jiaotong.activity.MainActivity;
import com.quateno.jiaotong.activity.home.AllocatedDetailActivity;
import com.quateno.jiaotong.activity.home.TaskProcessingActivity;
import com.quateno.jiaotong.activity.home.UnallocatedDetailActivity;
import com.quateno.jiaotong.activity.home.fragment.AllocatedFragment;
import com.quateno.jiaotong.activity.home.fragment.UnallocatedFragment;
import com.quateno.jiaotong.widget.RefreshListView.AutoSwipeRefreshLayout;
import com.quateno.jiaotong.widget.RefreshListView.MyRefreshListView;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Role 4 (project manager): allocating tasks from the me tab. */
public class AllocationTest extends TaskTestBase {

    /**
     * Allots unallocated task 3 to a company and an executor, then finds it among the allocated
     * tasks with those details and a pending status.
     */
    @Test
    public void managerAllotsATaskWhichMovesToTheAllocatedTab() {
        TaskProcessingActivity tasks = meTask("manager", TaskProcessingActivity.class);
        ListView unallocated = rows(tasks, UnallocatedFragment.class);
        // The seeded data puts tasks 3 and 22 on the unallocated tab.
        assertTrue(ids(unallocated).containsAll(Arrays.asList(3, 22)));
        open(unallocated, 3);
        UnallocatedDetailActivity detail = next(tasks, UnallocatedDetailActivity.class);
        assertEquals("徽州大道", text(detail, R.id.roadName));

        // Submitting before anyone is picked must be refused with a toast.
        click(detail, R.id.submit);
        assertEquals("请先选择分配人员", latestToast());
        pick(detail, R.id.tv_implement_company, "市政设施维护一公司");
        pick(detail, R.id.tv_executor, "冯维修");
        click(detail, R.id.submit);
        waitFor("the allotment", detail::isFinishing);
        assertEquals("分配完成", latestToast());

        // pull to refresh on both tabs
        ListView allocated = rows(tasks, AllocatedFragment.class);
        // Both tabs are refreshed so that each reloads its rows from the server after the
        // allotment.
        for (ListView list : new ListView[]{unallocated, allocated}) {
            ((AutoSwipeRefreshLayout) list.getParent()).aotuRefresh();
        }
        waitFor("the task to leave the unallocated list", () -> !ids(unallocated).contains(3));
        waitFor("the task among the allocated", () -> ids(allocated).contains(3));

        open(allocated, 3);
        AllocatedDetailActivity done = next(tasks, AllocatedDetailActivity.class);
        // The detail fills its fields asynchronously, so the person field is awaited before the
        // three fields are compared.
        waitFor("the detail", () -> !text(done, R.id.person).isEmpty());
        assertEquals("冯维修", text(done, R.id.person));
        assertEquals("市政设施维护一公司", text(done, R.id.company));
        assertEquals("待处理", text(done, R.id.task_status));
    }

    @Test
    public void loadingMoreAppendsTheNextPage() throws Exception {
        MainActivity main = login("manager", "123456");
        // Counts the unallocated tasks (status 11) before any are added, so the expected size of
        // two pages can be worked out.
        int seeded = listed("/app/task/unallocate.do", "11").size();
        // Each of the 15 collection tasks must be accepted with status "000", so the list has at
        // least one new page of 15.
        for (int i = 0; i < 15; i++) {
            JsonObject task = new JsonObject();
            task.addProperty("content", "采集任务" + i);
            task.addProperty("roadname", "长江中路");
            assertEquals("000", post(appkey(), "/app/task/collect.do", task).get("status").getAsString());
        }
        TaskProcessingActivity tasks = meTask(main, TaskProcessingActivity.class);
        MyRefreshListView list = (MyRefreshListView) rows(tasks, UnallocatedFragment.class);
        // The first page holds 15 rows without task 3, so task 3 can only appear after a second
        // page is loaded.
        assertEquals(15, ids(list).size());
        assertFalse(ids(list).contains(3));

        // Scrolls by half the list's height at a time until the last row is visible, as a user
        // reaching the end would.
        waitFor("the end of the list", () -> {
            list.scrollListBy(list.getHeight() / 2); // the user scrolls down
            return list.getLastVisiblePosition() == list.getCount() - 1;
        });
        // Reporting the idle scroll state is what asks the list for the next page.
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // Two pages of 15 are at most 30 rows. For example, with 5 seeded tasks the list ends at
        // 20 rows, and with 20 seeded tasks it ends at 30.
        waitFor("the second page", () -> ids(list).size() == Math.min(30, seeded + 15));
        assertTrue(ids(list).contains(3));
    }
}
