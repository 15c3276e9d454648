// Stand-in for the Baidu Map SDK's MapPoi (com.baidu.mapapi.map): a point of interest tapped on
// the map; the stand-in map has none.
package com.baidu.mapapi.map;

public class MapPoi {
}
