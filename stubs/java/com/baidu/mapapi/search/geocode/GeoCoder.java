// Stand-in for the Baidu Map SDK's GeoCoder (com.baidu.mapapi.search.geocode): the app only creates
// one and never searches with it.
package com.baidu.mapapi.search.geocode;

public class GeoCoder {

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }
}
