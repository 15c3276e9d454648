// Stand-in for the Baidu Map SDK's GeoCoder (com.baidu.mapapi.search.geocode): the app only creates
// one, never searches with it and destroys it, so it holds nothing to release.
package com.baidu.mapapi.search.geocode;

public class GeoCoder {

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void destroy() {
    }
}
