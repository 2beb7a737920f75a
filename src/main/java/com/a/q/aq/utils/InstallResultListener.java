/*
 * Receives the result of the APK install started by the completed callback. On success the dialog
 * switches to exit-on-back through exitGame and shows the restart-to-install text. On failure the
 * error is logged and the dialog shows a format string filled with the package name. In both cases
 * the dialog is left alone when dialogs are off or none exists.
 */
package com.a.q.aq.utils;

import org.wlf.filedownloader.util.InstallUtils;
import com.twitter.sdk.android.core.UniRUtil;

class InstallResultListener implements InstallUtils.InstallCallBack {

    final DownloadStatusListener listener;

    InstallResultListener(DownloadStatusListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess() {
        AQLogUtil.iT(DownLoadManager.TAG, "正在安装");
        if (listener.manager.isShowDialog && listener.manager.alertDialog != null) {
            listener.exitGame();
            listener.manager.alertDialog.setText(listener.manager.mContext.getResources().getString(UniRUtil.getStringId(listener.manager.mContext, "downLoad_text_restart_install")));
        }
    }

    @Override
    public void onFail(final Exception e) {
        AQLogUtil.iT(DownLoadManager.TAG, "安装失败：" + e.getMessage());
        e.printStackTrace();
        if (listener.manager.isShowDialog && listener.manager.alertDialog != null) {
            String restart = listener.manager.mContext.getResources().getString(UniRUtil.getStringId(listener.manager.mContext, "downLoad_text_find_in_file"));
            listener.manager.alertDialog.setText(String.format(restart, listener.manager.mContext.getPackageName()));
        }
    }
}
