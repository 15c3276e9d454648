/*
 * Robolectric tests of the settings screen reached from the me tab: clearing the image cache,
 * checking for an update, downloading it with a cancel and a failure case, and logging out. Each
 * test logs in, drives the screens by clicks, and reads the results from toasts, dialogs, started
 * intents, stored preferences and files. Update cases are set up with server.setting before the
 * login screen starts, so the update dialog comes up after login. updateDialog waits for that
 * dialog and press clicks one of its buttons and drains the main looper. Several tests start
 * LoginActivity a second time, relying on the session stored by the first login.
 */
package com.quateno.jiaotong.me;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;

import com.quateno.jiaotong.R;
import com.quateno.jiaotong.activity.LoginActivity;
import com.quateno.jiaotong.activity.MainActivity;
import com.quateno.jiaotong.activity.me.SettingActivity;
import com.quateno.jiaotong.http.SPUtils;
import com.quateno.jiaotong.util.svprogresshud.DownloadProgressDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends MeTestBase {

    /**
     * Taps the settings row on the me tab and builds the SettingActivity that the tap started;
     * open fails the test if no such start happened.
     */
    private static SettingActivity settings(MainActivity main) {
        MeTabTest.meTab(main).findViewById(R.id.ll_location_message).performClick();
        return open(SettingActivity.class);
    }

    /** Waits for an update dialog other than the one given. */
    private static AlertDialog updateDialog(AlertDialog before) {
        // The new dialog must differ from before because ShadowAlertDialog keeps reporting the
        // latest dialog even after it is dealt with, so an old update dialog would otherwise end
        // the wait at once; isShowing keeps out one that has already closed.
        waitFor("the update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != before
                && ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Checking the title makes sure the dialog found is the update prompt and not some other
        // alert.
        assertEquals("版本升级", shadowOf(dialog).getTitle().toString());
        return dialog;
    }

    /**
     * The cast means only framework AlertDialogs can be pressed here; the support-library confirm
     * in the log-out test is clicked directly instead.
     */
    private static void press(Dialog dialog, int button) {
        ((AlertDialog) dialog).getButton(button).performClick();
        // Idling runs the work the click posted, such as starting the next screen or showing a
        // toast, before the caller checks for it.
        ShadowLooper.idleMainLooper();
    }

    /** Logs in while the server names another version than the app's (1.0); returns the update dialog. */
    private static AlertDialog loginToUpdate() {
        // The download test reads the saved file back from external storage, so the storage must
        // report as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // 2.0 differs from the app's 1.0, so the check after login offers the update.
        server.setting("version", "2.0");
        LoginActivity login = start(LoginActivity.class, null);
        type(login, R.id.et_user, "owner");
        type(login, R.id.et_password, "123456");
        click(login, R.id.tv_login);
        // null, because no update dialog has been shown earlier in the test.
        return updateDialog(null);
    }

    @Test
    public void clearsTheImageCacheAndShowsItsSize() throws Exception {
        MainActivity main = login("owner", "123456");
        File dir = new File(main.getCacheDir(), "image_manager_disk_cache");
        dir.mkdirs();
        // 2048 zero bytes show as 2048 / 1024 = 2.00KB, with two decimals; after the clear, the
        // empty cache shows 0B with none.
        Files.write(new File(dir, "picture.0").toPath(), new byte[2048]);
        SettingActivity settings = settings(main);
        assertEquals("2.00KB", text(settings, R.id.tv_cache));
        // A click on the ll_me_route row clears the cached files and refreshes the size shown in
        // tv_cache.
        click(settings, R.id.ll_me_route);
        assertEquals("清除缓存成功", latestToast());
        assertEquals("0B", text(settings, R.id.tv_cache));
        assertFalse(new File(dir, "picture.0").exists());
    }

    @Test
    public void checksForAnUpdateAndItsCancelOnlyLeavesTheSettings() {
        SettingActivity settings = settings(login("owner", "123456"));
        // With no version set on the server, the check ends in a toast and shows no dialog.
        click(settings, R.id.abortUs);
        assertEquals("已是最新版本", latestToast());

        // the next start logs in with the stored session and learns of version 2.0: cancel goes on to the main screen
        server.setting("version", "2.0");
        start(LoginActivity.class, null);
        press(updateDialog(null), DialogInterface.BUTTON_NEGATIVE);
        SettingActivity settings2 = settings(open(MainActivity.class));
        // Remembers the dialog that is still reported as latest, so that updateDialog waits for a
        // new one from the settings check.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        click(settings2, R.id.abortUs);
        press(updateDialog(before), DialogInterface.BUTTON_NEGATIVE);
        // Cancelling the update from settings finishes the settings screen without starting the
        // main screen again, unlike a cancel at login.
        assertTrue(settings2.isFinishing());
        assertNull(started(MainActivity.class.getName()));
    }

    @Test
    public void downloadsTheUpdateWithProgressAndHandsItToTheInstaller() throws Exception {
        AlertDialog update = loginToUpdate();
        // A one-element array lets the lambda store the dialog it finds.
        Dialog[] progress = new Dialog[1];
        // The block runs while the server's replies are held back, so the progress dialog can be
        // seen before any download data arrives.
        server.holdReplies(() -> {
            press(update, DialogInterface.BUTTON_POSITIVE);
            progress[0] = ShadowDialog.getLatestDialog();
        });
        assertTrue(progress[0] instanceof DownloadProgressDialog && progress[0].isShowing());
        waitFor("the download", () -> !progress[0].isShowing());

        // started passes over intents of other kinds and returns the first ACTION_VIEW one.
        Intent install = started(Intent.ACTION_VIEW);
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://com.quateno.aicai.fileprovider/external/ttq_9527.apk", install.getDataString());
        // The file is passed through a content URI, so the installer needs the read grant to open
        // it.
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        try (InputStream in = getClass().getResourceAsStream("/standin/files/apk/jiaotong.apk")) {
            File apk = new File(Environment.getExternalStorageDirectory(), "ttq_9527.apk");
            // The file saved in external storage must match the bundled resource byte for byte.
            assertArrayEquals(in.readAllBytes(), Files.readAllBytes(apk.toPath()));
        }
    }

    @Test
    public void cancellingStopsTheDownloadAndALaterFailureIsToldAsSuch() {
        AlertDialog update = loginToUpdate();
        server.holdReplies(() -> {
            press(update, DialogInterface.BUTTON_POSITIVE);
            // Cancel is clicked while the replies are still held, so the download stops before it
            // receives any data.
            ShadowDialog.getLatestDialog().findViewById(R.id.base_download_cancel).performClick();
        });
        waitFor("the cancelled download", () -> "取消下载".equals(latestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // After a cancel, no installer is started and no partial file is left behind.
        assertNull(started(Intent.ACTION_VIEW));
        assertFalse(new File(Environment.getExternalStorageDirectory(), "ttq_9527.apk").exists());

        // the next start logs in with the stored session, and the server names a file it does not have
        server.setting("apkaddress", "http://files.example:8087/apk/none.apk");
        start(LoginActivity.class, null);
        // Passing update makes the wait skip the first dialog, which ShadowAlertDialog would still
        // report as latest.
        press(updateDialog(update), DialogInterface.BUTTON_POSITIVE);
        waitFor("the failure", () -> "下载失败".equals(latestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void logsOutAndTheSessionEnds() {
        MainActivity main = login("owner", "123456");
        // The key is kept so that the ended session can be put back later in the test.
        String appkey = (String) SPUtils.get(main, "appkey", "");
        SettingActivity settings = settings(main);
        click(settings, R.id.unLogin);
        // This confirm comes from the support library, unlike the update dialogs, so it is cast
        // and clicked here rather than through press.
        android.support.v7.app.AlertDialog confirm = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the log-out", settings::isFinishing);
        // Log-out empties the stored key.
        assertEquals("", SPUtils.get(settings, "appkey", ""));
        open(LoginActivity.class);
        waitFor("no automatic login", () -> true);
        assertNull(started(MainActivity.class.getName()));

        // Restoring the old key makes the login screen try that session again; it is refused with
        // a toast and the main screen is not started.
        SPUtils.put(settings, "appkey", appkey);
        start(LoginActivity.class, null);
        waitFor("the refused session", () -> "登录已失效，请重新登录".equals(latestToast()));
        assertNull(started(MainActivity.class.getName()));
    }
}
