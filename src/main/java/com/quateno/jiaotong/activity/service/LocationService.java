/*
 * A Service with no behaviour of its own: onBind returns null, so clients cannot bind to it.
 */
package com.quateno.jiaotong.activity.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 定位服务。各采集、地图页只把它声明为字段类型，从不创建或调用，
 * 所以这里只是一个不做别的事的 Service。
 */
public class LocationService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
