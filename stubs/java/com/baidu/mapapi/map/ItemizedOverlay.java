// Stand-in for the Baidu Map SDK's ItemizedOverlay (com.baidu.mapapi.map): a group of overlays put
// on the map of the given view.
package com.baidu.mapapi.map;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public class ItemizedOverlay {

    private final MapView mapView;
    private final List<Overlay> items = new ArrayList<>();

    public ItemizedOverlay(Drawable marker, MapView mapView) {
        this.mapView = mapView;
    }

    public void addItem(OverlayOptions options) {
        if (mapView != null) {
            items.add(mapView.getMap().addOverlay(options));
        }
    }

    public void removeAll() {
        for (Overlay item : items) {
            item.remove();
        }
        items.clear();
    }
}
