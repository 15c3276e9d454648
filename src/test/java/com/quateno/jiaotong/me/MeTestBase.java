package com.quateno.jiaotong.me;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.bumptech.glide.Glide;
import com.quateno.jiaotong.AppTestBase;
import com.quateno.jiaotong.activity.MainActivity;
import com.quateno.jiaotong.util.UpDataUtils;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the address book and "me" tab tests. */
abstract class MeTestBase extends AppTestBase {

    /** The app's process-wide singletons hold the context of an earlier test's application. */
    @Before
    public void forgetSingletons() {
        UpDataUtils.instance = null;
        Glide.tearDown();
    }

    /** Opens a tab of the main screen and returns the view of its fragment. */
    static View tab(MainActivity main, int button, Class<? extends Fragment> type) {
        click(main, button);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The started intent naming this class or action, skipping any others started meanwhile; null if none. */
    static Intent started(String classOrAction) {
        Intent i;
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (classOrAction.equals(i.getAction())
                    || (i.getComponent() != null && classOrAction.equals(i.getComponent().getClassName()))) {
                return i;
            }
        }
        return null;
    }

    /** Builds the activity of this class that the app started. */
    static <T extends Activity> T open(Class<T> type) {
        Intent i = started(type.getName());
        assertNotNull("not started: " + type.getSimpleName(), i);
        return Robolectric.buildActivity(type, i).setup().get();
    }
}
