package com.quateno.jiaotong.collection;

import android.app.Activity;
import android.content.Intent;

import com.quateno.jiaotong.AppTestBase;
import com.quateno.jiaotong.activity.MainActivity;
import com.quateno.jiaotong.db.DatabaseManager;

import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the collection tests: the collector's login, a device with a position, photos from the picker. */
abstract class CollectionTestBase extends AppTestBase {

    static final String ADDRESS = "安徽省合肥市蜀山区长江西路";

    /** Logs in as the collector once the type catalogue has reached the local database. */
    static MainActivity collector() {
        MainActivity main = login("collector", "123456");
        waitFor("the type catalogue", () -> new DatabaseManager(main).queryByTypeList(0).size() > 0);
        return main;
    }

    /** Opens the home tile (a slot id of the home tab) and builds the screen it starts. */
    static <T extends Activity> T tile(MainActivity main, int slot, Class<T> type) {
        click(main, slot);
        return next(main, type);
    }

    /** Hands the result of the screen `from` started for a result back to `from`. */
    static void returnResult(Activity from, Intent started, Activity finished) {
        assertTrue("the screen did not finish", finished.isFinishing());
        shadowOf(from).receiveResult(started, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        ShadowLooper.idleMainLooper();
    }
}
