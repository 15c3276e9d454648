package com.quateno.jiaotong.manager;

import android.app.Activity;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.quateno.jiaotong.AppTestBase;
import com.quateno.jiaotong.R;
import com.quateno.jiaotong.activity.MainActivity;

import java.util.function.Predicate;

import static org.junit.Assert.assertNotNull;

/** What the tests of the manager's and the owner's home screens share: tiles, drop-downs, the date, a photo, the device's place. */
abstract class ManagerTestBase extends AppTestBase {

    /** Taps the home tile with this label and builds the screen it opens. */
    static <T extends Activity> T tile(MainActivity main, String label, Class<T> type) {
        View text = withText(main.getWindow().getDecorView(), label);
        assertNotNull("no tile " + label, text);
        ((View) text.getParent()).performClick();
        return next(main, type);
    }

    /** Opens the date window from the text view and confirms the date it shows (today). */
    static void pickDate(Activity a, int textViewId) {
        click(a, textViewId);
        popup().getContentView().findViewById(R.id.base_date_ok).performClick();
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
