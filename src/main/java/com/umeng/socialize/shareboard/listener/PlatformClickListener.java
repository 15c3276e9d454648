/*
 * Handles a tap on one share-board platform: closes the board's dialog, then shows a short toast
 * if there is no network (SMS excepted) or otherwise hands the platform to the board's share
 * handling.
 */
package com.umeng.socialize.shareboard.listener;

import android.view.View;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.DeviceConfig;

class PlatformClickListener implements View.OnClickListener {
        final ShareBoardWindow board;
        final SnsPlatform platform;

        PlatformClickListener(ShareBoardWindow board, SnsPlatform platform) {
            this.board = board;
            this.platform = platform;
        }

        @Override
        public void onClick(View v) {
            // Dismissing first closes the dialog even when the share is then abandoned offline.
            board.dialog.dismiss();
            SHARE_MEDIA platform1 = this.platform.mPlatform;
            // SMS sharing works without a network connection
            if (!DeviceConfig.isNetworkAvailable(board.context) && platform1 != SHARE_MEDIA.SMS) {
                Toast.makeText(board.context, "您的网络不可用,请检查网络连接...",
                    Toast.LENGTH_SHORT).show();
                // Skips handleShareClick, so nothing is shared.
                return;
            }
            board.handleShareClick(this.platform, platform1);
        }
    }
