/*
 * Opens the supervisor's collected-pole audit screen and the patrol supervision screen from the
 * home tiles. It checks what the pole details show: the road, the sign meanings and facings, the
 * audit result, and which picture opens full screen when a sign's photo is tapped. Sign rows are
 * read by building fresh row views from the adapter. Patrol supervision is seeded up to 20 to-do
 * patrols on the server, reloaded with back(), scrolled to its end, and must then show exactly the
 * server's to-do ids before a detail is opened.
 */
package com.quateno.jiaotong.supervisor;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.activity.home.InformationAcquisitionActivity;
import com.quateno.jiaotong.activity.home.InformationAuditedDetailActivity;
import com.quateno.jiaotong.activity.home.InformationNotAuditedDetailActivity;
import com.quateno.jiaotong.activity.home.InspectionSupervisionActivity;
import com.quateno.jiaotong.activity.home.InspectionSupervisionDetailActivity;
import com.quateno.jiaotong.model.CaijiYesModel;
import com.quateno.jiaotong.model.XunchaModel;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Role 3 reads the collected poles waiting for audit and the audited ones, and supervises the patrols. */
public class CollectedInfoAuditTest extends SupervisorTestBase {

    /** What row `row` of a pole's sign list shows under `id`. */
    private static String sign(Activity detail, int row, int id) {
        ListView signs = detail.findViewById(R.id.listView);
        // A fresh row view is built from the adapter rather than read from the list's children, so
        // rows that are not laid out can be read too.
        View view = signs.getAdapter().getView(row, null, signs);
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void readsAPoleWaitingForAudit() throws Exception {
        ActivityController<InformationAcquisitionActivity> screen = tile("supervisor", 1, InformationAcquisitionActivity.class);
        // Tab 0 lists the status 1 poles, and its expected row count is the server total for that
        // status.
        ListView list = tab(screen.get(), 0, total("/app/pole/query.do", "1"));
        tap(list, find(list, p -> ((CaijiYesModel.ListBean) p).getPoleid() == 4));
        InformationNotAuditedDetailActivity detail = open(screen.get(), InformationNotAuditedDetailActivity.class).get();
        assertEquals("芜湖路", text(detail, R.id.address));
        ListView signs = detail.findViewById(R.id.listView);
        // The sign list fills in asynchronously and holds one sign for this pole.
        waitFor("the signs", () -> signs.getAdapter() != null && signs.getAdapter().getCount() == 1);
        assertEquals("含义：警告标志", sign(detail, 0, R.id.hanyi));
    }

    /** The audited detail lists every sign of the pole, each row its own sign, and the audit result. */
    @Test
    public void readsAnAuditedPoleWithItsSigns() throws Exception {
        ActivityController<InformationAcquisitionActivity> screen = tile("supervisor", 1, InformationAcquisitionActivity.class);
        // The audited tab first shows at most 15 rows, hence the minimum with the status 3 total.
        ListView list = tab(screen.get(), 1, Math.min(15, total("/app/pole/query.do", "3")));
        tap(list, find(list, p -> ((CaijiYesModel.ListBean) p).getPoleid() == 1));
        InformationAuditedDetailActivity detail = open(screen.get(), InformationAuditedDetailActivity.class).get();
        ListView signs = detail.findViewById(R.id.listView);
        // Two signs are expected, each row showing its own meaning and facing.
        waitFor("the signs", () -> signs.getAdapter().getCount() == 2);
        assertEquals("含义：警告标志", sign(detail, 0, R.id.hanyi));
        assertEquals("含义：禁令标志", sign(detail, 1, R.id.hanyi));
        assertEquals("正面朝向：南", sign(detail, 1, R.id.chaoxiang));
        assertEquals("审核情况：通过", text(detail, R.id.shengheqingkuang));
        // a tapped photo opens full screen, the tapped sign's own
        assertTrue(shown(detail, 0, R.id.iv_front).endsWith("/upload/seed/sign.png"));
        assertTrue(shown(detail, 0, R.id.iv_back).endsWith("/upload/seed/sign_back.png"));
        assertTrue(shown(detail, 1, R.id.iv_front).endsWith("/upload/seed/sign2.png"));
    }

    /** The picture that the full-screen view loads after a tap on photo `id` of sign row `row`. */
    private static String shown(Activity detail, int row, int id) {
        ListView signs = detail.findViewById(R.id.listView);
        // The click goes to a freshly built row view, and the full-screen picture's tag then holds
        // the loaded model.
        signs.getAdapter().getView(row, null, signs).findViewById(id).performClick();
        return (String) field(detail.findViewById(R.id.full_image).getTag(), "model");
    }

    /** Patrol supervision lists the patrols to do, page after page, and opens one. */
    @Test
    public void pagesThroughThePatrolsAndOpensOne() throws Exception {
        ActivityController<InspectionSupervisionActivity> screen = tile("supervisor", 2, InspectionSupervisionActivity.class);
        // Patrols are created only until the to-do total reaches 20; none are created if it is
        // already 20 or more.
        for (int i = total("/app/patrol/query.do", "1"); i < 20; i++) {
            call("/app/patrol/create.do", "userid", "5", "title", "巡查" + i, "route", "长江中路-金寨路", "centent", "检查标志");
        }
        Set<Integer> toDo = new HashSet<>();
        for (JsonElement p : call("/app/patrol/query.do", "status", "1", "showCount", "99").getAsJsonArray("list")) {
            toDo.add(p.getAsJsonObject().get("patid").getAsInt());
        }
        // Going back reloads the list, so the seeded patrols are picked up.
        back(screen);
        ListView list = list(screen.get().findViewById(R.id.listView), 15);
        scrollToEnd(list);
        list(list, toDo.size());
        Set<Integer> shown = new HashSet<>();
        for (int i = 0; i < toDo.size(); i++) {
            shown.add(((XunchaModel.ListBean) list.getItemAtPosition(i)).getPatid());
        }
        // Comparing sets ignores order but requires the same ids, with none missing and none
        // extra.
        assertEquals(toDo, shown);
        tap(list, find(list, p -> ((XunchaModel.ListBean) p).getPatid() == 1));
        InspectionSupervisionDetailActivity detail = open(screen.get(), InspectionSupervisionDetailActivity.class).get();
        // Patrol 1 must open with its title, worker and route segment.
        assertEquals("长江中路日常巡查", text(detail, R.id.roadName));
        assertEquals("巡查人员：钱巡查", text(detail, R.id.people));
        assertEquals("巡查路段：长江中路-金寨路", text(detail, R.id.check_road));
    }
}
