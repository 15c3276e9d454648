package com.quateno.jiaotong.manager;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quateno.jiaotong.AppTestBase;
import com.quateno.jiaotong.R;
import com.quateno.jiaotong.activity.MainActivity;

import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** What the tests of the manager's and the owner's home screens share: tiles, drop-downs, the date, a photo, the device's place. */
abstract class ManagerTestBase extends AppTestBase {

    /** Taps the home tile with this label and builds the screen it opens. */
    static <T extends Activity> T tile(MainActivity main, String label, Class<T> type) {
        View text = withText(main.getWindow().getDecorView(), label);
        assertNotNull("no tile " + label, text);
        ((View) text.getParent()).performClick();
        return next(main, type);
    }

    /** The first view under root showing exactly this text, or null. */
    static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static PopupWindow popup() {
        return shadowOf(app()).getLatestPopupWindow();
    }

    /** Opens the drop-down under the text view and picks the row showing `name` once it has loaded. */
    static void pick(Activity a, int textViewId, String name) {
        click(a, textViewId);
        ListView list = popup().getContentView().findViewById(R.id.listview);
        waitFor(name + " in the drop-down", () -> row(list, name) >= 0);
        list.performItemClick(null, row(list, name), 0);
        assertEquals(name, ((TextView) a.findViewById(textViewId)).getText().toString());
    }

    private static int row(ListView list, String name) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tv = adapter.getView(i, null, list).findViewById(R.id.tv_name);
            if (name.equals(tv.getText().toString())) return i;
        }
        return -1;
    }

    /** Opens the date window from the text view and confirms the date it shows (today). */
    static void pickDate(Activity a, int textViewId) {
        click(a, textViewId);
        popup().getContentView().findViewById(R.id.base_date_ok).performClick();
    }

    /** The list view of the hosted fragment of this type. */
    static ListView listOf(FragmentActivity a, Class<? extends Fragment> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView().findViewById(R.id.listView);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Waits until the list view holds a row whose item passes the test; returns its position. */
    @SuppressWarnings("unchecked")
    static <T> int waitForRow(ListView list, Class<T> type, Predicate<T> test) {
        int[] at = {-1};
        waitFor("a matching row", () -> {
            ListAdapter adapter = list.getAdapter();
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                Object item = adapter.getItem(i);
                if (type.isInstance(item) && test.test((T) item)) {
                    at[0] = i;
                    return true;
                }
            }
            return false;
        });
        return at[0];
    }

    /** Whether the list view shows any row whose item passes the test (the list must have loaded). */
    @SuppressWarnings("unchecked")
    static <T> boolean hasRow(ListView list, Class<T> type, Predicate<T> test) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (type.isInstance(adapter.getItem(i)) && test.test((T) adapter.getItem(i))) return true;
        }
        return false;
    }
}
