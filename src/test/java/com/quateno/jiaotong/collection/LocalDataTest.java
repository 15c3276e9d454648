/*
 * Exercises the offline-record screen using records written straight into the local database, then
 * checks what the server holds after uploads. storePole and storeLineAndOther insert, through
 * DatabaseManager, one pole with one sign, one line and one other collection. Before that, blank
 * fills every String setter so that fields read as empty rather than null. open then starts the
 * screen from its home tile and waits for the expected row count; listOf lays the ListView out so
 * that rows exist as children that can be clicked. list and find look up an uploaded record on the
 * server by road name, and because uploads run asynchronously each step waits on the database or
 * the adapter before asserting.
 */
package com.quateno.jiaotong.collection;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.quateno.jiaotong.R;
import com.quateno.jiaotong.activity.MainActivity;
import com.quateno.jiaotong.activity.home.LocalDataActivity;
import com.quateno.jiaotong.db.DatabaseManager;
import com.quateno.jiaotong.model.BenchmarkSubmitModel;
import com.quateno.jiaotong.model.LineCollectModel;
import com.quateno.jiaotong.model.OtherCollectionModel;
import com.quateno.jiaotong.model.SignSubmitModel;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The offline records: tabs, delete, upload one and upload all; an uploaded record moves to the server. */
public class LocalDataTest extends CollectionTestBase {

    /** Every text field "" as the screens store them, so that no form value is null. */
    private static <T> T blank(T model) throws Exception {
        // getMethods includes inherited public setters, so fields declared in a superclass are
        // blanked too. Only one-argument String setters are called; fields of other types keep
        // their defaults.
        for (Method m : model.getClass().getMethods()) {
            if (m.getName().startsWith("set") && m.getParameterTypes().length == 1 && m.getParameterTypes()[0] == String.class) {
                m.invoke(model, "");
            }
        }
        return model;
    }

    private static void storePole(DatabaseManager db, String id, String road) throws Exception {
        BenchmarkSubmitModel pole = blank(new BenchmarkSubmitModel());
        // The sign id links the pole to its sign: the sign below stores the same id, and
        // queryBySignIdList finds signs by it.
        pole.setSignId(id);
        pole.setRoadname(road);
        pole.setPosttype("国省干道");
        pole.setDirection("下行");
        pole.setDirection_pileno("K9+900");
        pole.setTypeid("2");
        pole.setSecurity("不正常");
        pole.setBug("倾斜");
        pole.setPicture(photo(id + "pano").getPath());
        pole.setMarkpicture(photo(id + "mark").getPath());
        pole.setLat("31.86");
        pole.setBaidulat("31.87");
        // Each insert must report one row, so a failed insert stops the test here instead of
        // surfacing later as a wrong row count.
        assertEquals(1, db.insertBenchmarkSubmit(pole));
        SignSubmitModel sign = blank(new SignSubmitModel());
        sign.setSignid(id);
        sign.setTypeid("6");
        sign.setPictrue(photo(id + "front").getPath());
        sign.setBackpicture(photo(id + "back").getPath());
        sign.setDirection("西");
        sign.setSecurity("正常");
        // Set back to null after blanking, so that one sign field reaches the upload as null.
        sign.setBug(null);
        sign.setNetheight("5.5");
        assertEquals(1, db.insertSignSubmit(sign));
    }

    private static void storeLineAndOther(DatabaseManager db) throws Exception {
        LineCollectModel line = blank(new LineCollectModel());
        line.setLineId("L1");
        line.setRoadname("标线路");
        line.setLength("40");
        line.setArea("12");
        assertEquals(1, db.insertLin(line));
        OtherCollectionModel other = blank(new OtherCollectionModel());
        other.setOtherId("O1");
        other.setRoadname("井盖路");
        other.setType("1");
        other.setTypeid("10");
        other.setCount("2");
        other.setPicture(photo("other").getPath());
        // Like the sign's bug, district is left null to cover a null field in the other record.
        other.setDistrict(null);
        assertEquals(1, db.insertOtherSubmit(other));
    }

    private static ListView listOf(LocalDataActivity local) {
        ListView list = local.findViewById(R.id.listView);
        // A ListView creates its row views only when it is laid out. A height of 4000 pixels fits
        // all three rows, so getChildAt can reach each of them.
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        return list;
    }

    private static LocalDataActivity open(MainActivity main, int count) {
        LocalDataActivity local = tile(main, R.id.rl_title22, LocalDataActivity.class);
        // The count is polled until it matches, for example 3 for one pole, one line and one other
        // record.
        waitFor("the local records", () -> listOf(local).getAdapter().getCount() == count);
        return local;
    }

    private static JsonArray list(String path, String key) throws Exception {
        // Only the first page of 50 records is fetched, so a record must be among those 50 to be
        // found.
        return post(appkey(), path, "{\"status\":\"1\",\"page\":{\"currentPage\":1,\"showCount\":50}}").getAsJsonArray(key);
    }

    private static JsonObject find(JsonArray list, String road) {
        for (int i = 0; i < list.size(); i++) {
            if (road.equals(list.get(i).getAsJsonObject().get("roadname").getAsString())) return list.get(i).getAsJsonObject();
        }
        // When no road name matches, this returns null, and the caller's next get call then
        // throws.
        return null;
    }

    @Test
    public void showsTabsDeletesAndUploadsOneRecord() throws Exception {
        MainActivity main = collector();
        DatabaseManager db = new DatabaseManager(main);
        storePole(db, "P1", "标杆路");
        storeLineAndOther(db);
        LocalDataActivity local = open(main, 3);

        click(local, R.id.benchmark);
        // The pole tab and the other tab each show their single record, and the all tab shows all
        // three.
        assertEquals(1, listOf(local).getAdapter().getCount());
        click(local, R.id.other);
        assertEquals(1, listOf(local).getAdapter().getCount());
        click(local, R.id.all);
        assertEquals(3, listOf(local).getAdapter().getCount());
        // a row that showed the manhole (one picture) shows the pole's three pictures when it is reused for the pole
        View reused = listOf(local).getAdapter().getView(0, listOf(local).getChildAt(2), listOf(local));
        assertEquals(View.VISIBLE, reused.findViewById(R.id.imageView2).getVisibility());
        assertEquals(View.VISIBLE, reused.findViewById(R.id.imageView3).getVisibility());

        // the line (second row) is deleted through the row's menu
        listOf(local).getChildAt(1).performLongClick();
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(menu).clickOnItem(0);
        ShadowLooper.idleMainLooper();
        assertEquals("删除成功！", latestToast());
        assertTrue(db.getLineCollectModelList().isEmpty());
        assertEquals(2, listOf(local).getAdapter().getCount());

        // the pole is uploaded from its own tab: its pictures first, then the record
        click(local, R.id.benchmark);
        listOf(local).getChildAt(0).findViewById(R.id.upload).performClick();
        // The list is refreshed after the upload, so the emptying of the database and the drop in
        // row count are waited for separately.
        waitFor("the pole upload", () -> db.queryByTypeBenchmarkList().isEmpty());
        waitFor("the list", () -> listOf(local).getAdapter().getCount() == 0);
        click(local, R.id.all);
        assertEquals(1, listOf(local).getAdapter().getCount());
        // Uploading the pole also removes its sign from the database, while the other record is
        // left untouched.
        assertTrue(db.queryBySignIdList("P1").isEmpty());
        assertEquals(1, db.queryByTypeOtherList().size());
        // without a network the manhole's picture upload fails: its progress dialog closes and the record stays
        withoutNetwork(() -> {
            // With the network off, the only remaining row, the other record, fails to upload. The
            // dialog field is read through the field helper to check that it closed, and the
            // record stays stored.
            listOf(local).getChildAt(0).findViewById(R.id.upload).performClick();
            waitFor("the failure", () -> "上传失败".equals(latestToast()));
        });
        assertFalse(((Dialog) field(local, "dialog")).isShowing());
        assertEquals(1, db.queryByTypeOtherList().size());

        JsonObject pole = find(list("/app/pole/query.do", "list"), "标杆路");
        // The texts stored for the pole reach the server as the numeric codes asserted here.
        assertEquals(3, pole.get("postype").getAsInt());
        assertEquals(2, pole.get("direction").getAsInt());
        assertEquals("K9+900", pole.get("pileno").getAsString());
        assertEquals(2, pole.get("security").getAsInt());
        assertEquals(2, pole.get("bug").getAsInt());
        JsonObject detail = post(appkey(), "/app/pole/detail.do", "{\"poleid\":\"" + pole.get("poleid").getAsString() + "\"}");
        JsonObject sign = detail.getAsJsonObject("pole").getAsJsonArray("signs").get(0).getAsJsonObject();
        assertEquals(6, sign.get("typeid").getAsInt());
        assertEquals(2, sign.get("direction").getAsInt());
        // upload order: pole picture, mark picture, then the sign's back and front
        assertTrue(pole.get("picture").getAsString().endsWith("_1.jpg"));
        assertTrue(pole.get("markpicture").getAsString().endsWith("_2.jpg"));
        assertTrue(sign.get("backpicture").getAsString().endsWith("_3.jpg"));
        assertTrue(sign.get("picture").getAsString().endsWith("_4.jpg"));
    }

    @Test
    public void uploadsAllRecords() throws Exception {
        MainActivity main = collector();
        DatabaseManager db = new DatabaseManager(main);
        storePole(db, "P2", "全部路");
        storeLineAndOther(db);
        LocalDataActivity local = open(main, 3);

        // the line alone, from the all tab (second row): its progress dialog closes once it is sent
        listOf(local).getChildAt(1).findViewById(R.id.upload).performClick();
        waitFor("the line upload", () -> db.getLineCollectModelList().isEmpty());
        assertFalse(((Dialog) field(local, "dialog")).isShowing());

        click(local, R.id.upload_all);
        // All three stores must be empty before the list is checked, because the list is refreshed
        // after the uploads.
        waitFor("every upload", () -> db.queryByTypeBenchmarkList().isEmpty() && db.getLineCollectModelList().isEmpty()
                && db.queryByTypeOtherList().isEmpty());
        waitFor("the list", () -> listOf(local).getAdapter().getCount() == 0);

        JsonObject pole = find(list("/app/pole/query.do", "list"), "全部路");
        // The type id, the line length and the other record's type and count reach the server as
        // strings equal to the stored values.
        assertEquals("2", pole.get("typeid").getAsString());
        JsonObject line = find(list("/app/line/query.do", "line"), "标线路");
        assertEquals("40", line.get("length").getAsString());
        // Hengdaoxian was blanked by blank and never set, and it arrives on the server as an empty
        // string.
        assertEquals("a kind left blank is stored blank", "", line.get("hengdaoxian").getAsString());
        JsonObject other = find(list("/app/other/query.do", "other"), "井盖路");
        assertEquals("10", other.get("typeid").getAsString());
        assertEquals("1", other.get("type").getAsString());
        assertEquals("2", other.get("count").getAsString());
    }
}
