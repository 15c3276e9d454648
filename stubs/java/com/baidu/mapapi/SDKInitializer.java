// Stand-in for the Baidu Map SDK's SDKInitializer (com.baidu.mapapi): the stand-in map needs no
// native engine, so there is nothing to start.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    public static void initialize(Context context) {
    }
}
