// Stand-in for the Baidu Location SDK's BDLocationListener (com.baidu.location).
package com.baidu.location;

public interface BDLocationListener {

    /** A fix, or null when the device holds no position. */
    void onReceiveLocation(BDLocation location);

    void onConnectHotSpotMessage(String connectHotSpotMessage, int hotSpotState);
}
