// Stand-in for the Baidu Map SDK's BMapManager (com.baidu.mapapi): only used as a field type.
package com.baidu.mapapi;

public class BMapManager {
}
