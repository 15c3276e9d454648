/*
 * Checks the staff address book tab and the screens it opens. addressBook waits until the list
 * holds more than one row. girls and row read only its Girl items. With them the tests check the
 * sort order, each person's letter, the index bar's jump, a group's members, and the person screen
 * with its dial intent.
 */
package com.quateno.jiaotong.me;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.quateno.jiaotong.R;
import com.quateno.jiaotong.activity.MainActivity;
import com.quateno.jiaotong.activity.communication.AdministrativeActivity;
import com.quateno.jiaotong.activity.communication.PersonalInformationActivity;
import com.quateno.jiaotong.fragment.CommunicationFragment;
import com.quateno.jiaotong.indexdemo.Girl;
import com.quateno.jiaotong.indexdemo.IndexBar;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class AddressBookTest extends MeTestBase {

    private static View addressBook(MainActivity main) {
        View book = tab(main, R.id.rb_communication, CommunicationFragment.class);
        ListView lv = book.findViewById(R.id.lv);
        // Waits for more than one row before any test reads the list.
        waitFor("the staff", () -> lv.getAdapter() != null && lv.getAdapter().getCount() > 1);
        return book;
    }

    /** The rows in the list's order, header rows left out. */
    private static List<Girl> girls(ListView lv) {
        List<Girl> rows = new ArrayList<>();
        ListAdapter a = lv.getAdapter();
        // The adapter is read on each pass and is not null here, because addressBook has already
        // waited for it.
        for (int i = 0; i < a.getCount(); i++) {
            if (a.getItem(i) instanceof Girl) {
                rows.add((Girl) a.getItem(i));
            }
        }
        return rows;
    }

    private static int row(ListView lv, String name) {
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            Object item = lv.getAdapter().getItem(i);
            if (item instanceof Girl && ((Girl) item).getName().equals(name)) {
                return i;
            }
        }
        // A missing name fails the test at once, instead of returning a position that a later
        // click would misuse.
        throw new AssertionError("no row " + name);
    }

    @Test
    public void listsAllStaffByLetterAndTheIndexBarJumpsToTheLetter() {
        MainActivity main = login("owner", "123456");
        View book = addressBook(main);
        ListView lv = book.findViewById(R.id.lv);
        List<Girl> rows = girls(lv);
        assertEquals("陈维修", rows.get(0).getName());
        // Each pair of neighbours must be in compareTo order, which makes the whole list sorted by
        // it.
        for (int i = 1; i < rows.size(); i++) {
            assertTrue(rows.get(i - 1).getName() + " before " + rows.get(i).getName(), rows.get(i - 1).compareTo(rows.get(i)) <= 0);
        }
        assertEquals("S", ((Girl) lv.getAdapter().getItem(row(lv, "孙维修"))).getPinyin());
        assertEquals("W", ((Girl) lv.getAdapter().getItem(row(lv, "王行政"))).getPinyin());

        // the bar holds C F L Q S W Z: a finger on the fifth letter brings the first S row to the top
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        IndexBar bar = book.findViewById(R.id.index_bar);
        // Seven letters share the bar's height, and 4.5/7 of it is the middle of the fifth slot.
        // For a 700 px bar, y is 450, between 400 and 500.
        float y = bar.getHeight() * 4.5f / 7;
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, y, 0));
        // tv_letter shows the letter under the finger.
        assertEquals("S", text(book, R.id.tv_letter));
        // Runs the looper again so the list's jump takes effect before its first visible row is
        // read.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        int sun = row(lv, "孙维修");
        assertEquals(sun, lv.getFirstVisiblePosition());

        // The top child is passed as the view, and the row's position serves as both position and
        // id.
        lv.performItemClick(lv.getChildAt(0), sun, sun);
        PersonalInformationActivity person = open(PersonalInformationActivity.class);
        assertEquals("孙维修", text(person, R.id.tv_name));
        assertEquals("维修人员", text(person, R.id.tv_personal));
        assertEquals("13800000006", text(person, R.id.tv_phone));
    }

    @Test
    public void aGroupShowsOnlyItsStaffAndAPersonOpensAndDials() {
        ListView lv = addressBook(login("owner", "123456")).findViewById(R.id.lv);
        // Builds the view of row 0 straight from the adapter and clicks its ll_maintain part to
        // open the group.
        lv.getAdapter().getView(0, null, lv).findViewById(R.id.ll_maintain).performClick();
        AdministrativeActivity group = open(AdministrativeActivity.class);
        ListView staff = group.findViewById(R.id.lv);
        waitFor("the group", () -> staff.getAdapter() != null);
        List<String> names = new ArrayList<>();
        for (Girl g : girls(staff)) {
            names.add(g.getName());
        }
        // The group holds exactly these three, in this order.
        assertEquals("[陈维修, 冯维修, 孙维修]", names.toString());

        // Position 2 must open the last of the three names listed.
        staff.performItemClick(null, 2, 2);
        PersonalInformationActivity person = open(PersonalInformationActivity.class);
        assertEquals("孙维修", text(person, R.id.tv_name));
        // Reached from the group, the person screen shows a role label different from the one
        // shown from the main list.
        assertEquals("维修员", text(person, R.id.tv_personal));
        assertEquals("市政设施维护一公司", text(person, R.id.tv_company));
        assertEquals("男", text(person, R.id.tv_sex));
        assertEquals("wx_repair", text(person, R.id.tv_weixing));
        assertEquals("100006", text(person, R.id.tv_qq));
        click(person, R.id.tv_callback);
        // The call button starts a dial intent with the listed number, not a call.
        Intent dial = started(Intent.ACTION_DIAL);
        assertEquals("tel:13800000006", dial.getDataString());
    }
}
