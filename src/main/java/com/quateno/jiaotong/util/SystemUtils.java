/*
 * Starts activities by class, with an optional Bundle of extras, either plainly or for a result.
 * The plain variants all funnel into jumpActivityWithIntent, which adapts the intent to the kind
 * of Context it is given.
 */
package com.quateno.jiaotong.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 页面跳转
 */
public class SystemUtils {

    public static void jumpActivity(Context context, Class<?> cls) {
        jumpActivity(context, cls, null);
    }

    public static void jumpActivity(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        jumpActivityWithIntent(context, intent);
    }

    public static void jumpActivityWithIntent(Context context, Intent intent) {
        // A non-Activity context, such as the application, has no task to start into, so
        // FLAG_ACTIVITY_NEW_TASK is added; without it startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void jumpActivityForResult(Activity activity, Class<?> cls, int requestCode) {
        jumpActivityForResult(activity, cls, requestCode, null);
    }

    /**
     * Takes an Activity because only an Activity receives the result, in onActivityResult, under
     * the same requestCode.
     */
    public static void jumpActivityForResult(Activity activity, Class<?> cls, int requestCode, Bundle bundle) {
        Intent intent = new Intent(activity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
