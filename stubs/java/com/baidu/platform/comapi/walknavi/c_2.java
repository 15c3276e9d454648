// Stand-in for the Baidu walking/riding navigation engine's entry point (named as the overlays in
// com.baidu.platform.comapi.wnplatform.g call it): c_2.a().t().a() gives the map view the route
// overlays go on. No navigation engine runs here, so no view is attached.
package com.baidu.platform.comapi.walknavi;

import com.baidu.mapapi.map.MapView;

public class c_2 {

    private static final c_2 INSTANCE = new c_2();

    private final MapHolder mapHolder = new MapHolder();

    public static c_2 a() {
        return INSTANCE;
    }

    public MapHolder t() {
        return mapHolder;
    }

    public static class MapHolder {
        private MapView mapView;

        public MapView a() {
            return mapView;
        }
    }
}
