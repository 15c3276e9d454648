// Stand-in for the Baidu Map SDK's GeoPoint (com.baidu.mapapi.model.inner): a coordinate pair.
package com.baidu.mapapi.model.inner;

public class GeoPoint {

    private final double latitude;
    private final double longitude;

    public GeoPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
