/*
 * Tests the audit-failure tile of the home screen as a collector, with one failed pole and one
 * fault sent back in the seed data, each opened into its detail screen and resubmitted. Results
 * are read back by posting to the server's pole and fault endpoints with the stored appkey, then
 * comparing status, numeric codes and picture paths with the seed values. The device location is
 * fixed before the screens open, because the re-collection screen fills its address from the
 * geocoder.
 */
package com.quateno.jiaotong.collection;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.quateno.jiaotong.R;
import com.quateno.jiaotong.activity.MainActivity;
import com.quateno.jiaotong.activity.home.CheckActivity;
import com.quateno.jiaotong.activity.home.ChooseBenchmarkingActivity;
import com.quateno.jiaotong.activity.home.CollectionBreakDownDetailActivity;
import com.quateno.jiaotong.activity.home.CollectionSectionDetailActivity;
import com.quateno.jiaotong.activity.home.ReCollectionActivity;
import com.quateno.jiaotong.activity.home.SignActivity;
import com.quateno.jiaotong.activity.home.fragment.CollectionBreakDownFragment;
import com.quateno.jiaotong.activity.home.fragment.CollectionSectionFragment;
import com.quateno.jiaotong.activity.home.fragment.RereportFaultActivity;
import com.quateno.jiaotong.widget.RadioGroupList;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Audit failures (home tile): a failed pole is collected again, a fault sent back is reported again. */
public class AuditFailureTest extends CollectionTestBase {

    /**
     * Logs in through collector() and opens the tile rl_title23, which must start a CheckActivity.
     */
    private static CheckActivity failures() {
        MainActivity main = collector();
        return tile(main, R.id.rl_title23, CheckActivity.class);
    }

    /** Opens the re-collection of the failed pole 6 (马鞍山路), once the place is known. */
    private static ReCollectionActivity recollection() {
        // Set before any screen opens, so the geocoder already names ADDRESS when re-collection
        // asks for it.
        locateAt(31.86, 117.27, ADDRESS);
        CheckActivity check = failures();
        ListView poles = list(check, CollectionSectionFragment.class, R.id.listView);
        waitFor("the failed poles", () -> rows(poles) == 1);
        shadowOf(poles).performItemClick(0);
        CollectionSectionDetailActivity detail = next(check, CollectionSectionDetailActivity.class);
        // The detail shows the road stored with the pole; the re-collection screen later replaces
        // it with the geocoded ADDRESS.
        assertEquals("马鞍山路", ((TextView) detail.findViewById(R.id.address)).getText().toString());
        ListView detailSigns = detail.findViewById(R.id.listView);
        waitFor("the pole's signs", () -> detailSigns.getAdapter() != null && detailSigns.getAdapter().getCount() == 1);
        click(detail, R.id.re_acquisition);
        ReCollectionActivity again = next(detail, ReCollectionActivity.class);
        waitFor("the address", () -> ADDRESS.equals(((TextView) again.findViewById(R.id.addr)).getText().toString()));
        return again;
    }

    @Test
    public void recollectsAFailedPoleKeepingTheSpecItShows() {
        // Spec left untouched: after upload the pole is back at status 1 with its seed typeid 2.
        ReCollectionActivity again = recollection();
        ((RadioGroupList) again.findViewById(R.id.safetyType)).selected("不正常");
        ((RadioGroupList) again.findViewById(R.id.qusType)).selected("变形");
        click(again, R.id.submit);
        // The upload is over once the screen starts its next activity.
        waitFor("the upload", () -> shadowOf(again).peekNextStartedActivity() != null);
        JsonObject pole = post(appkey(), "/app/pole/detail.do", "{\"poleid\":\"6\"}").getAsJsonObject("pole");
        assertEquals(1, pole.get("status").getAsInt());
        assertEquals(2, pole.get("typeid").getAsInt());
    }

    @Test
    public void recollectsAFailedPole() throws Exception {
        ReCollectionActivity again = recollection();

        ((RadioGroupList) again.findViewById(R.id.safetyType)).selected("不正常");
        ((RadioGroupList) again.findViewById(R.id.qusType)).selected("变形");
        click(again, R.id.chooseBenchmarking);
        // Peeked, not taken, because returnResult needs the request intent while next consumes it.
        Intent asked = shadowOf(again).peekNextStartedActivity();
        ChooseBenchmarkingActivity spec = next(again, ChooseBenchmarkingActivity.class);
        ((RadioGroupList) spec.findViewById(R.id.installationType)).selected("门架式");
        ((RadioGroupList) spec.findViewById(R.id.type)).selected("方管");
        ((GridView) spec.findViewById(R.id.imagGridView)).performItemClick(null, 0, 0);
        click(spec, R.id.submit);
        // Delivers the spec screen's result to the re-collection screen as the answer to the
        // peeked request.
        returnResult(again, asked, spec);

        // the sign is edited: a new front photo (uploaded at once), another orientation, a height typed in, no comment
        ListView signs = again.findViewById(R.id.signListView);
        shadowOf(signs).performItemClick(0);
        asked = shadowOf(again).peekNextStartedActivity();
        SignActivity sign = next(again, SignActivity.class);
        // The new front photo is uploaded at once, which is why the sign's picture path is later
        // awaited.
        pickPhoto(sign, R.id.zhenmianTextView, photo("again"));
        ((RadioGroupList) sign.findViewById(R.id.orientation)).selected("北");
        EditText height = sign.findViewById(R.id.height);
        height.setText("");
        // Types 5, '.', 5 as key presses; the point is refused, so the field ends as "55".
        for (int key : new int[]{KeyEvent.KEYCODE_5, KeyEvent.KEYCODE_PERIOD, KeyEvent.KEYCODE_5}) {
            height.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
        }
        assertEquals("heights are whole numbers", "55", height.getText().toString());
        type(sign, R.id.content, "");
        click(sign, R.id.submit);
        returnResult(again, asked, sign);
        // The sign's picture leaves the seed path only when the photo upload reply has come back.
        waitFor("the new sign photo", () -> !"upload/seed/sign.png".equals(signPicture(again)));
        // a second sign is added
        click(again, R.id.addSign);
        asked = shadowOf(again).peekNextStartedActivity();
        SignActivity added = next(again, SignActivity.class);
        pickPhoto(added, R.id.zhenmianTextView, photo("added"));
        ((RadioGroupList) added.findViewById(R.id.orientation)).selected("东");
        click(added, R.id.submit);
        returnResult(again, asked, added);
        assertEquals(2, signs.getAdapter().getCount());
        // a new panorama photo, sent with the record
        pickPhoto(again, R.id.zhenmianTextView, photo("panorama"));

        click(again, R.id.submit);
        waitFor("the failure list", () -> shadowOf(again).peekNextStartedActivity() != null);
        // After submit the screen returns to the failure list with FLAG_ACTIVITY_CLEAR_TOP set.
        Intent back = shadowOf(again).getNextStartedActivity();
        assertEquals(CheckActivity.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        JsonObject pole = post(appkey(), "/app/pole/detail.do", "{\"poleid\":\"6\"}").getAsJsonObject("pole");
        assertEquals(1, pole.get("status").getAsInt());
        // The test expects 门架式 with 方管 to give typeid 4, 不正常 to give security 2 and 变形 to give bug
        // 3.
        assertEquals(4, pole.get("typeid").getAsInt());
        assertEquals(2, pole.get("security").getAsInt());
        assertEquals(3, pole.get("bug").getAsInt());
        assertNotEquals("upload/seed/pole.png", pole.get("picture").getAsString());
        // Only the panorama photo was replaced; the mark picture keeps its seed path.
        assertEquals("upload/seed/pole_mark.png", pole.get("markpicture").getAsString());
        JsonArray poleSigns = pole.getAsJsonArray("signs");
        assertEquals(2, poleSigns.size());
        JsonObject s = poleSigns.get(0).getAsJsonObject();
        // Orientation 北 is expected as direction 4, and 东 on the added sign as direction 1.
        assertEquals(4, s.get("direction").getAsInt());
        assertNotEquals("upload/seed/sign.png", s.get("picture").getAsString());
        assertEquals("", s.get("comment").getAsString());
        assertEquals(1, poleSigns.get(1).getAsJsonObject().get("direction").getAsInt());
        // With pole 6 resubmitted, no pole is left at status 2.
        assertEquals(0, post(appkey(), "/app/pole/query.do", "{\"status\":\"2\"}").getAsJsonArray("list").size());
    }

    private static String signPicture(ReCollectionActivity again) {
        ListView signs = again.findViewById(R.id.signListView);
        // Adapter items are SignBean objects, so the first sign's picture path is read from the
        // bean.
        Object sign = signs.getAdapter().getItem(0);
        return ((com.quateno.jiaotong.model.CaijiDetailModel.SignBean) sign).getPicture();
    }

    @Test
    public void reportsAFaultAgain() throws Exception {
        CheckActivity check = failures();
        ListView faults = list(check, CollectionBreakDownFragment.class, R.id.listView);
        // One fault sent back is expected from the seed data.
        waitFor("the faults sent back", () -> rows(faults) == 1);
        // the sign fault from the pole/sign tab
        click(check, R.id.rb_pole);
        shadowOf(faults).performItemClick(0);
        CollectionBreakDownDetailActivity detail = next(check, CollectionBreakDownDetailActivity.class);
        // The detail shows the auditor's opinion that sent the fault back.
        assertEquals("请补充近景照片", ((TextView) detail.findViewById(R.id.audit_opinion)).getText().toString());
        click(detail, R.id.restart_check);
        RereportFaultActivity again = next(detail, RereportFaultActivity.class);
        RadioGroupList reasons = again.findViewById(R.id.rgl_why);
        assertTrue(((RadioButton) withText(reasons, "褪色")).isChecked()); // the fault's own reason
        // the user corrects the reason, the level and the comment
        reasons.selected("遮挡");
        ((RadioGroupList) again.findViewById(R.id.rgl_lv)).selected("高");
        type(again, R.id.comment, "标志被树枝完全遮挡");
        pickPhoto(again, R.id.zhenmianImageView, photo("fault"));
        click(again, R.id.submit);
        waitFor("the failure list", () -> shadowOf(again).peekNextStartedActivity() != null);
        // The failure list opening and this toast both mark a successful report.
        assertEquals("上报成功", latestToast());

        // No fault is left at status 3 once fault 4 is reported again.
        JsonArray sentBack = post(appkey(), "/app/fault/query.do", "{\"status\":\"3\"}").getAsJsonArray("list");
        assertEquals(0, sentBack.size());
        JsonObject fault = post(appkey(), "/app/fault/detail.do", "{\"faultid\":\"4\"}").getAsJsonObject("fault");
        assertEquals(1, fault.get("status").getAsInt());
        assertNotEquals("upload/seed/fault.png", fault.get("fpicture").getAsString());
        // The test expects reason 遮挡 as content 3, level 高 as clazz 3, and the typed comment as
        // exp.
        assertEquals(3, fault.get("content").getAsInt());
        assertEquals(3, fault.get("clazz").getAsInt());
        assertEquals("标志被树枝完全遮挡", fault.get("exp").getAsString());
    }
}
