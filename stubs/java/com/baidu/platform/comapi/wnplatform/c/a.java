// Stand-in for the Baidu walking/riding navigation engine's logger (named as
// com.baidu.platform.comapi.wnplatform.g.b calls it).
package com.baidu.platform.comapi.wnplatform.c;

import android.util.Log;

public class a {

    public static void a(String tag, String msg) {
        Log.d(tag, msg);
    }
}
