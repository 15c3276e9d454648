package com.quateno.jiaotong.manager;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.quateno.jiaotong.AppTestBase;
import com.quateno.jiaotong.R;
import com.quateno.jiaotong.activity.MainActivity;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** What the tests of the manager's and the owner's home screens share: tiles, drop-downs, the date, a photo, the device's place. */
abstract class ManagerTestBase extends AppTestBase {

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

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

    /** Taps the photo view, chooses the album and hands back one picture as the image picker does. */
    static void choosePhoto(Activity a, int imageViewId) throws Exception {
        click(a, imageViewId);
        popup().getContentView().findViewById(R.id.toPicature).performClick();
        Intent asked = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(asked, shadowOf(a).getNextStartedActivity());
        File file = new File(app().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageItem item = new ImageItem();
        item.path = file.getPath();
        ArrayList<ImageItem> items = new ArrayList<>(Collections.singletonList(item));
        shadowOf(a).receiveResult(asked, ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
    }

    /** The device is at this place (GPS on, permissions granted) and the geocoder names it `street`. */
    static void locateAt(double lat, double lon, String street) {
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lon);
        l.setAccuracy(5);
        l.setTime(System.currentTimeMillis());
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
        Address address = new Address(Locale.CHINA);
        address.setAddressLine(0, street);
        address.setLatitude(lat);
        address.setLongitude(lon);
        shadowOf(LocationClient.geocoder(app())).setFromLocation(Collections.singletonList(address));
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
