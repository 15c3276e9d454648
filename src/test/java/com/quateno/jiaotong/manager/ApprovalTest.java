/*
 * Checks the owner's approvals screen: the list of tasks still to approve, how its kind buttons
 * narrow that list, and the list of approved tasks in the other fragment. Each test waits for a
 * known row before it asserts, because hasRow reads only what the adapter holds at that moment.
 */
package com.quateno.jiaotong.manager;

import android.widget.ListView;

import com.quateno.jiaotong.R;
import com.quateno.jiaotong.activity.home.WaitForMeActivity;
import com.quateno.jiaotong.activity.home.fragment.ApprovalFragment;
import com.quateno.jiaotong.activity.home.fragment.UnApprovalFragment;
import com.quateno.jiaotong.model.FinishModel;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Role 2's approvals from the home tile 待我审批: the tasks to approve, filtered by kind, and the approved ones. */
public class ApprovalTest extends ManagerTestBase {

    private static WaitForMeActivity approvals() {
        return tile(login("owner", "123456"), "待我审批", WaitForMeActivity.class);
    }

    @Test
    public void filtersTheTasksToApproveByKind() {
        WaitForMeActivity approvals = approvals();
        ListView list = list(approvals, UnApprovalFragment.class, R.id.listView);
        waitForRow(list, FinishModel.ListBean.class, t -> "新增窨井盖".equals(t.getContent()));
        // Before any kind button is pressed, the list also holds style 1 rows.
        assertTrue(hasRow(list, FinishModel.ListBean.class, t -> t.getStyle() == 1));

        click(approvals, R.id.rb_else);
        // After rb_else the list must hold a style 4 row and nothing but styles 4 and 5. The check
        // repeats until both parts hold, because the list reloads after the click.
        waitFor("the other kinds only", () -> hasRow(list, FinishModel.ListBean.class, t -> t.getStyle() == 4)
                && !hasRow(list, FinishModel.ListBean.class, t -> t.getStyle() != 4 && t.getStyle() != 5));

        click(approvals, R.id.rb_pole);
        // After rb_pole the list must hold a style 2 row, and every row must be style 1 or 2.
        waitFor("poles and signs only", () -> hasRow(list, FinishModel.ListBean.class, t -> t.getStyle() == 2)
                && !hasRow(list, FinishModel.ListBean.class, t -> t.getStyle() != 1 && t.getStyle() != 2));
    }

    @Test
    public void listsTheApprovedTasksInTheSecondTab() {
        WaitForMeActivity approvals = approvals();
        ListView list = list(approvals, ApprovalFragment.class, R.id.listView);
        // The approved tab is read only after its known row has loaded, so the absence check below
        // is not made on an empty list.
        waitForRow(list, FinishModel.ListBean.class, t -> "屯溪路".equals(t.getRoadname()) && t.getType() == 3);
        // The task still waiting in the first tab must not show among the approved ones.
        assertFalse(hasRow(list, FinishModel.ListBean.class, t -> "新增窨井盖".equals(t.getContent())));
    }
}
