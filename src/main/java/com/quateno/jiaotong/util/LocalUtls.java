/*
 * Reports true when either the GPS provider or the network location provider is enabled.
 */
package com.quateno.jiaotong.util;

import android.content.Context;
import android.location.LocationManager;

/**
 * 定位服务
 */
public class LocalUtls {

    /**
     * GPS 或网络定位是否已打开
     */
    public static boolean isOPen(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // A missing LocationManager counts as location being off.
        if (lm == null) {
            return false;
        }
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
}
