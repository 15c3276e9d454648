/*
 * Writes debug, info and error messages under one shared tag. String.valueOf turns a null message
 * into the text "null" rather than failing.
 */
package com.quateno.jiaotong.http;

import android.util.Log;

/**
 * 统一标签的日志
 */
public class LogUtil {

    private static final String TAG = "jiaotong";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
