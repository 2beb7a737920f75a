/*
 * Key listener installed by DownloadStatusListener.exitGame: back releases the SDK, finishes the
 * manager's Activity and ends the process with code 0; other keys pass through unhandled.
 */
package com.a.q.aq.utils;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.a.q.aq.plugins.AQSDK;

class ExitKeyListener implements DialogInterface.OnKeyListener {

    final DownloadStatusListener listener;

    ExitKeyListener(DownloadStatusListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AQSDK.getInstance().release();
            listener.manager.mContext.finish();
            System.exit(0);
            return true;
        }
        return false;
    }
}
