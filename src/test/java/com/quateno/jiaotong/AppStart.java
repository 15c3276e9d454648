/*
 * Runs the Screens test through JUnit from a plain main method. Robolectric starts the login
 * screen outside a test task, and the screen's visible view tree is printed as indented text. When
 * app.user is set, it also logs in through the base class's helper, lets the main looper run for
 * two seconds and prints the main screen that opened. The process exits with 0 only when the run
 * had no failures.
 */
package com.quateno.jiaotong;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.quateno.jiaotong.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

/**
 * The app's start (README): the backend stand-in, then the launcher activity under Robolectric; prints what the
 * screen shows. With -Dapp.user=… -Dapp.password=… it also logs in and prints the main screen that opens.
 */
public class AppStart {

    public static void main(String[] args) {
        // Set before runClasses so that the Robolectric runner already sees it when it starts up.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = JUnitCore.runClasses(Screens.class);
        // runClasses attaches no text listener, so each failure's stack trace is printed here or
        // it would go unseen.
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    public static class Screens extends AppTestBase {
        @Test
        public void show() {
            System.out.println("stand-in server on port " + server.port());
            Activity screen = start(LoginActivity.class, null);
            print(screen);
            String user = System.getProperty("app.user", "");
            // The default is the empty string, so without app.user only the login screen is
            // printed.
            if (!user.isEmpty()) {
                screen = login(user, System.getProperty("app.password", ""));
                // Login replies arrive on OkHttp threads; two seconds of looper work lets them
                // reach the main screen before its tree is printed.
                settle(2000);
                print(screen);
            }
        }

        private static void print(Activity activity) {
            System.out.println("== " + activity.getClass().getSimpleName());
            print(activity.getWindow().getDecorView(), "");
        }

        /**
         * Depth-first print: a view that is not VISIBLE is skipped together with its whole
         * subtree, and each level down adds two spaces, e.g. a child line reads `  EditText
         * #et_user "" (hint)`.
         */
        private static void print(View view, String indent) {
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
            // Views without an id (NO_ID is -1) print no id; an id with no resource entry falls
            // back to its number.
            if (view.getId() > 0) {
                try {
                    line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
                } catch (Resources.NotFoundException e) {
                    line.append(" #").append(view.getId());
                }
            }
            if (view instanceof TextView) {
                TextView text = (TextView) view;
                line.append(" \"").append(text.getText()).append('"');
                // The hint is shown only for an empty EditText, so a filled field prints just its
                // text.
                if (view instanceof EditText && text.getText().length() == 0 && text.getHint() != null) {
                    line.append(" (").append(text.getHint()).append(')');
                }
            }
            System.out.println(line);
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    print(group.getChildAt(i), indent + "  ");
                }
            }
        }
    }
}
