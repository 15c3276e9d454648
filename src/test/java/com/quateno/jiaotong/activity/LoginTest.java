/*
 * Drives the login screen against the test server, which the base class resets before every test.
 * Each test types into the fields and clicks, then runs the main looper until replies arrive. It
 * checks toasts, stored preferences, started activities or the local type catalogue. Covered cases
 * are the stored session, local and server refusals, automatic login with a stored appkey, the
 * remembered-accounts popup, the update dialog, tab switching and the double back press.
 */
package com.quateno.jiaotong.activity;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.quateno.jiaotong.AppTestBase;
import com.quateno.jiaotong.R;
import com.quateno.jiaotong.db.DatabaseManager;
import com.quateno.jiaotong.fragment.CommunicationFragment;
import com.quateno.jiaotong.fragment.HomeFragment;
import com.quateno.jiaotong.fragment.InformationFragment;
import com.quateno.jiaotong.fragment.MeFragment;
import com.quateno.jiaotong.http.SPUtils;
import com.quateno.jiaotong.model.BenchmarkingModel;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTestBase {

    @Test
    public void logsInStoresTheSessionAndLoadsTheCatalogueOnce() {
        MainActivity main = login("collector", "123456");
        // The default of 1 makes a role that was never stored fail the check instead of passing.
        assertEquals(7, (int) (Integer) SPUtils.get(main, "role", 1));
        assertFalse(((String) SPUtils.get(main, "appkey", "")).isEmpty());
        DatabaseManager db = new DatabaseManager(main);
        // The catalogue is written after the main screen opens, so the test waits until rows under
        // 0 exist before counting them.
        waitFor("the type catalogue", () -> db.queryByTypeList(0).size() > 0);
        int rows = db.queryByTypeList(0).size();

        // A second start of the main screen with the catalogue stored must not add rows; the 1.5 s
        // settle gives any reload time to show.
        start(MainActivity.class, null);
        settle(1500);
        assertEquals(rows, db.queryByTypeList(0).size());
    }

    @Test
    public void refusesEmptyFieldsWrongPasswordAndRole8() {
        LoginActivity login = start(LoginActivity.class, null);
        // With both fields empty the user-name message comes first, so the user field is checked
        // before the password.
        click(login, R.id.tv_login);
        assertEquals("请输入用户名", latestToast());
        type(login, R.id.et_user, "owner");
        click(login, R.id.tv_login);
        assertEquals("密码不合法", latestToast());

        type(login, R.id.et_password, "wrong");
        click(login, R.id.tv_login);
        // The server's refusal text differs from the local one, so waiting for a changed toast
        // shows that the reply came back.
        waitFor("the server's reason", () -> latestToast() != null && !latestToast().equals("密码不合法"));
        assertNull(shadowOf(login).getNextStartedActivity());

        type(login, R.id.et_user, "guest");
        type(login, R.id.et_password, "123456");
        click(login, R.id.tv_login);
        // A role 8 reply still stores the name, which signals that the reply was handled even
        // though no main screen starts.
        waitFor("the reply for role 8", () -> "吴访客".equals(SPUtils.get(login, "name", "")));
        assertNull(shadowOf(login).getNextStartedActivity());
        LoginActivity again = start(LoginActivity.class, null);
        settle(1500);
        // A fresh login screen must not log in on its own after the role 8 reply.
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void logsInAgainWithTheStoredAppkey() {
        login("owner", "123456");
        LoginActivity again = start(LoginActivity.class, null);
        // No fields are typed: the appkey stored by the earlier login alone must open the main
        // screen.
        waitFor("automatic login", () -> shadowOf(again).peekNextStartedActivity() != null);
        next(again, MainActivity.class);
        // the main screen is the bottom of the app: back there does not return to the launcher
        assertTrue(again.isFinishing());
    }

    @Test
    public void remembersAccountsAndFillsThePassword() {
        login("owner", "123456");
        login("manager", "123456");
        // Two logins fill the account list; clearing the appkey keeps the next login screen from
        // logging in on its own.
        SPUtils.put(RuntimeEnvironment.getApplication(), "appkey", "");
        LoginActivity login = start(LoginActivity.class, null);
        click(login, R.id.v_executor);
        PopupWindow popup = shadowOf(login.getApplication()).getLatestPopupWindow();
        ListView list = popup.getContentView().findViewById(R.id.listview);
        assertEquals(2, list.getAdapter().getCount());
        // The order of the two remembered accounts is not fixed, so owner's row index is looked
        // up.
        int owner = list.getAdapter().getItem(0).equals("owner") ? 0 : 1;
        list.performItemClick(list.getChildAt(owner), owner, owner);
        assertEquals("owner", ((EditText) login.findViewById(R.id.et_user)).getText().toString());
        assertEquals("123456", ((EditText) login.findViewById(R.id.et_password)).getText().toString());

        // unticked, the password is forgotten
        click(login, R.id.rl_selected);
        click(login, R.id.tv_login);
        waitFor("the main screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        // Passwords are stored under "password" plus the user name, so owner's entry is
        // passwordowner.
        assertEquals("", SPUtils.getString(login, "passwordowner", ""));
    }

    @Test
    public void offersTheUpdateWhenTheServerNamesAnotherVersion() {
        // The server names a version other than the app's, which makes login show the upgrade
        // dialog before the main screen.
        server.setting("version", "2.0");
        LoginActivity login = start(LoginActivity.class, null);
        type(login, R.id.et_user, "owner");
        type(login, R.id.et_password, "123456");
        click(login, R.id.tv_login);
        waitFor("the update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("版本升级", shadowOf(dialog).getTitle().toString());
        assertNull(shadowOf(login).peekNextStartedActivity());
        // The negative button declines the upgrade, and login goes on to the main screen.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        waitFor("the main screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        next(login, MainActivity.class);
    }

    @Test
    public void switchesTheFourTabs() {
        MainActivity main = login("supervisor", "123456");
        // tabs[i] must show shown[i]; the two arrays pair by index.
        int[] tabs = {R.id.rb_communication, R.id.rb_information, R.id.rb_me, R.id.rb_home};
        Class<?>[] shown = {CommunicationFragment.class, InformationFragment.class, MeFragment.class, HomeFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            click(main, tabs[i]);
            for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f.getClass() == shown[i]) {
                    assertTrue(shown[i].getSimpleName(), f.isVisible());
                } else if (f.getView() != null && f.getParentFragment() == null && f.getClass() != com.quateno.jiaotong.activity.home.fragment.ColumnFragment.class) {
                    assertFalse(f.getClass().getSimpleName(), f.isVisible());
                }
            }
        }
    }

    @Test
    public void backTwiceLeavesTheMainScreenAndOtherKeysPass() {
        MainActivity main = login("supervisor", "123456");
        // A key other than back is not consumed, so onKeyDown returns false.
        assertFalse(main.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        // The first back press keeps the screen; the second, sent right after, finishes it.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }
}
