// Stand-in for Umeng share's share board window (com.umeng.socialize.shareboard.listener), a service
// that is not rebuilt: the board's dialog and context, and a share click that shares nothing.
package com.umeng.socialize.shareboard.listener;

import android.app.Dialog;
import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.SnsPlatform;

class ShareBoardWindow {

    final Context context;
    final Dialog dialog;

    ShareBoardWindow(Context context) {
        this.context = context;
        this.dialog = new Dialog(context);
    }

    void handleShareClick(SnsPlatform platform, SHARE_MEDIA media) {
    }
}
