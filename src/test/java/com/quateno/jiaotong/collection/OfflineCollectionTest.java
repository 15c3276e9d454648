/*
 * Fills in the collection forms as a user would and checks what each form wrote to the local
 * database. Each test fixes the device position and address with locateAt, logs in as the
 * collector, opens the collection-type screen from its home tile and builds the form for one kind.
 * Forms that start selection screens for a result follow a set order: peek the started intent,
 * build the screen with next, make choices, submit, then hand the result back with returnResult.
 * Validation is checked through the latest toast before each successful submit. After the final
 * submit the form must be finishing, with one record stored.
 */
package com.quateno.jiaotong.collection;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.quateno.jiaotong.R;
import com.quateno.jiaotong.activity.MainActivity;
import com.quateno.jiaotong.activity.home.ChooseBenchmarkingActivity;
import com.quateno.jiaotong.activity.home.ChooseSignActivity;
import com.quateno.jiaotong.activity.home.CollectionAddActivity;
import com.quateno.jiaotong.activity.home.CollectionTypeActivity;
import com.quateno.jiaotong.activity.home.OtherCollectionActivity;
import com.quateno.jiaotong.activity.home.SignActivity;
import com.quateno.jiaotong.activity.home.fragment.CollectionLineActivity;
import com.quateno.jiaotong.db.DatabaseManager;
import com.quateno.jiaotong.model.BenchmarkSubmitModel;
import com.quateno.jiaotong.model.LineCollectModel;
import com.quateno.jiaotong.model.OtherCollectionModel;
import com.quateno.jiaotong.model.SignSubmitModel;
import com.quateno.jiaotong.widget.RadioGroupList;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Collecting offline: a pole with a sign, road markings, a manhole; each lands in the local database only. */
public class OfflineCollectionTest extends CollectionTestBase {

    /**
     * Selects the option with this text in a RadioGroupList, as a tap would.
     */
    private static void choose(android.app.Activity a, int groupId, String text) {
        ((RadioGroupList) a.findViewById(groupId)).selected(text);
    }

    private static void waitForAddress(android.app.Activity a, int fieldId) {
        // The address is filled in asynchronously from the position set by locateAt, so a form is
        // used only after this field shows ADDRESS.
        waitFor("the address", () -> ADDRESS.equals(((EditText) a.findViewById(fieldId)).getText().toString()));
    }

    @Test
    public void collectsAPoleWithItsSign() throws Exception {
        locateAt(31.86, 117.27, ADDRESS);
        LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        // Both providers start off, so the form raises the dialog that the test answers next.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        MainActivity main = collector();
        CollectionTypeActivity types = tile(main, R.id.rl_title21, CollectionTypeActivity.class);
        click(types, R.id.collection);
        CollectionAddActivity add = next(types, CollectionAddActivity.class);
        // location is off: the screen sends the user to the settings, and reads the fix on return
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent settings = shadowOf(add).getNextStartedActivity();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(add).receiveResult(settings, Activity.RESULT_CANCELED, null);
        waitForAddress(add, R.id.addr);

        click(add, R.id.chooseBenchmarking);
        // The intent is peeked, not taken, so next can still build the screen from it and
        // returnResult can deliver the result for this same intent.
        Intent asked = shadowOf(add).peekNextStartedActivity();
        ChooseBenchmarkingActivity spec = next(add, ChooseBenchmarkingActivity.class);
        GridView grid = spec.findViewById(R.id.imagGridView);
        // a style, shape and image, then another style: its shape and image are still to be chosen
        choose(spec, R.id.installationType, "门架式");
        choose(spec, R.id.type, "方管");
        grid.performItemClick(null, 0, 0);
        choose(spec, R.id.installationType, "单悬臂式");
        click(spec, R.id.submit);
        assertEquals("请选择使用类型！", latestToast());
        assertFalse(spec.isFinishing());
        choose(spec, R.id.type, "圆管");
        // The new style and shape offer a single image, which is then picked.
        assertEquals(1, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        click(spec, R.id.submit);
        returnResult(add, asked, spec);

        click(add, R.id.submit);
        // A pole without any sign is refused at this point.
        assertEquals("请添加标志！", latestToast());

        click(add, R.id.addSign);
        asked = shadowOf(add).peekNextStartedActivity();
        SignActivity sign = next(add, SignActivity.class);
        click(sign, R.id.chooseSign);
        Intent askedSign = shadowOf(sign).peekNextStartedActivity();
        ChooseSignActivity signSpec = next(sign, ChooseSignActivity.class);
        choose(signSpec, R.id.installationType, "禁令标志");
        choose(signSpec, R.id.type, "圆形");
        // Category, shape and size decide the sign's image grid; the first image in it is taken.
        choose(signSpec, R.id.rgl_specifications, "直径60cm");
        ((GridView) signSpec.findViewById(R.id.imagGridView)).performItemClick(null, 0, 0);
        click(signSpec, R.id.submit);
        returnResult(sign, askedSign, signSpec);
        choose(sign, R.id.orientation, "南");
        choose(sign, R.id.safetyType, "不正常");
        // The first button's text is read from the layout, so the test does not depend on the
        // option's wording.
        choose(sign, R.id.question, firstButton(sign, R.id.question));
        click(sign, R.id.submit);
        // The front photo is required: submitting without it shows a toast and keeps the sign
        // screen open.
        assertEquals("请选择正面照片！", latestToast());
        pickPhoto(sign, R.id.zhenmianTextView, photo("front"));
        type(sign, R.id.height, "4.5");
        click(sign, R.id.submit);
        returnResult(add, asked, sign);

        type(add, R.id.et_pileno, "K3+100");
        choose(add, R.id.addressType, "国省干道");
        choose(add, R.id.rgl_direction, "下行");
        pickPhoto(add, R.id.zhenmianTextView, photo("panorama"));
        click(add, R.id.submit);
        // Submit stores the pole locally and finishes the form.
        assertEquals("存入本地成功！", latestToast());
        assertTrue(add.isFinishing());

        DatabaseManager db = new DatabaseManager(main);
        List<BenchmarkSubmitModel> poles = db.queryByTypeBenchmarkList();
        assertEquals(1, poles.size());
        BenchmarkSubmitModel pole = poles.get(0);
        // The type id is derived from the choices made above. The road name and latitude come from
        // locateAt.
        assertEquals("2", pole.getTypeid());
        assertEquals(ADDRESS, pole.getRoadname());
        assertEquals("国省干道", pole.getPosttype());
        assertEquals("下行", pole.getDirection());
        assertEquals("K3+100", pole.getDirection_pileno());
        assertEquals("31.86", pole.getLat());
        // The sign is found through the pole's sign id, which links the two records.
        List<SignSubmitModel> signs = db.queryBySignIdList(pole.getSignId());
        assertEquals(1, signs.size());
        // The sign's type id is derived from the choices made in ChooseSignActivity.
        assertEquals("8", signs.get(0).getTypeid());
        assertEquals("南", signs.get(0).getDirection());
        assertEquals("不正常", signs.get(0).getSecurity());
        assertEquals("4.5", signs.get(0).getNetheight());
        assertFalse(signs.get(0).getPictrue().isEmpty());
    }

    private static String firstButton(android.app.Activity a, int groupId) {
        // RadioGroupList holds its buttons in RadioGroup rows; the first button of the first row
        // is used.
        RadioGroup row = (RadioGroup) ((RadioGroupList) a.findViewById(groupId)).getChildAt(0);
        return ((RadioButton) row.getChildAt(0)).getText().toString();
    }

    @Test
    public void collectsRoadMarkingsOnlyWithLengthAndArea() {
        locateAt(31.86, 117.27, ADDRESS);
        MainActivity main = collector();
        CollectionTypeActivity types = tile(main, R.id.rl_title21, CollectionTypeActivity.class);
        click(types, R.id.collectionLine);
        CollectionLineActivity line = next(types, CollectionLineActivity.class);
        waitForAddress(line, R.id.roadname);
        // Only length and area are required. The first submit has no length, and the second has an
        // area of a single space, which counts as empty, so nothing is stored until both hold
        // values.
        type(line, R.id.hengdaoxian, "3");
        type(line, R.id.area, "12.5");
        click(line, R.id.submit);
        assertEquals("长度不能为空！", latestToast());
        type(line, R.id.length, "40");
        type(line, R.id.area, " ");
        click(line, R.id.submit);
        assertEquals("面积不能为空！", latestToast());
        assertTrue(new DatabaseManager(main).getLineCollectModelList().isEmpty());

        type(line, R.id.area, "12.5");
        click(line, R.id.submit);
        assertTrue(line.isFinishing());
        List<LineCollectModel> lines = new DatabaseManager(main).getLineCollectModelList();
        assertEquals(1, lines.size());
        assertEquals(ADDRESS, lines.get(0).getRoadname());
        assertEquals("40", lines.get(0).getLength());
        // Hengdaoxian is optional, but its value is kept when one is given.
        assertEquals("3", lines.get(0).getHengdaoxian());
    }

    @Test
    public void collectsAManholeWithShapeSizeMaterialAndCount() throws Exception {
        locateAt(31.86, 117.27, ADDRESS);
        MainActivity main = collector();
        CollectionTypeActivity types = tile(main, R.id.rl_title21, CollectionTypeActivity.class);
        click(types, R.id.other);
        OtherCollectionActivity other = next(types, OtherCollectionActivity.class);
        waitForAddress(other, R.id.addr);
        pickPhoto(other, R.id.pictureRelativeLayout, photo("manhole"));
        RadioGroup kinds = other.findViewById(R.id.type);
        // The RadioGroup is searched for the button whose text matches, and that button alone is
        // clicked.
        for (int i = 0; i < kinds.getChildCount(); i++) {
            if ("井盖".equals(((RadioButton) kinds.getChildAt(i)).getText().toString())) kinds.getChildAt(i).performClick();
        }
        click(other, R.id.submit);
        // Shape is the first manhole field to be validated.
        assertEquals("请选择形状！", latestToast());
        // a shape, size and material, then another shape: its size and material are still to be chosen
        choose(other, R.id.shape, "方形");
        choose(other, R.id.size, "600×600mm");
        choose(other, R.id.material, "复合材料");
        // Changing the shape clears the size and material picked for the old shape, so the next
        // refusal is about the size.
        choose(other, R.id.shape, "圆形");
        click(other, R.id.submit);
        assertEquals("请选择尺寸！", latestToast());
        choose(other, R.id.size, "直径800mm");
        choose(other, R.id.material, "复合材料");
        // Two increments and one decrement leave the count one above its start; the stored value
        // is "2".
        click(other, R.id.btn_add);
        click(other, R.id.btn_add);
        click(other, R.id.btn_subtraction);
        click(other, R.id.submit);
        assertTrue(other.isFinishing());

        List<OtherCollectionModel> others = new DatabaseManager(main).queryByTypeOtherList();
        assertEquals(1, others.size());
        assertEquals("1", others.get(0).getType());
        // Type and type id are codes that the form derives from the choices made above.
        assertEquals("12", others.get(0).getTypeid());
        assertEquals("2", others.get(0).getCount());
        assertEquals(ADDRESS, others.get(0).getRoadname());
    }
}
