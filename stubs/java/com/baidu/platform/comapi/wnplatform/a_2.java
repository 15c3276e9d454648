// Stand-in for the Baidu walking/riding navigation engine's state (named as
// com.baidu.platform.comapi.wnplatform.g.b calls it): c() is the navigation mode, 2 numbering the
// waypoints. No navigation engine runs here, so no mode is set.
package com.baidu.platform.comapi.wnplatform;

public class a_2 {

    private static final a_2 INSTANCE = new a_2();

    private int mode;

    public static a_2 a() {
        return INSTANCE;
    }

    public int c() {
        return mode;
    }
}
