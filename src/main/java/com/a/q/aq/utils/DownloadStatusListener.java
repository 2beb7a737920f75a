/*
 * Turns FileDownloader status callbacks into state on the owning DownLoadManager, dialog text and,
 * on completion, an APK install. The prepared callback sets the dialog maximum to the file size
 * and registers the network receiver once. The downloading callback marks the manager busy and
 * updates the shared progress percent and the dialog, while the paused, failed and completed
 * callbacks clear the busy flag. On completion the file length on disk is compared with the
 * reported size before anything is installed. The class reads and writes the manager's
 * package-private fields directly and relies on mContext having been set by startDownLoad.
 */
package com.a.q.aq.utils;

import android.widget.Toast;

import java.io.File;
import java.text.NumberFormat;

import org.wlf.filedownloader.DownloadFileInfo;
import org.wlf.filedownloader.FileDownloader;
import org.wlf.filedownloader.listener.OnFileDownloadStatusListener;
import org.wlf.filedownloader.listener.simple.OnSimpleFileDownloadStatusListener;
import org.wlf.filedownloader.util.InstallUtils;
import com.twitter.sdk.android.core.UniRUtil;

class DownloadStatusListener extends OnSimpleFileDownloadStatusListener {

    /**
     * The owning manager, reached through this field by ExitKeyListener and InstallResultListener
     * as well.
     */
    final DownLoadManager manager;

    DownloadStatusListener(DownLoadManager manager) {
        this.manager = manager;
    }

    /**
     * 重试下载
     *
     * @param downloadFileInfo 本地存储文件信息
     */
    @Override
    public void onFileDownloadStatusRetrying(DownloadFileInfo downloadFileInfo, int retryTimes) {
        AQLogUtil.iT(DownLoadManager.TAG, "正在重试下载");
    }

    /**
     * 等待下载
     *
     * @param fileInfo 本地存储文件信息
     */
    @Override
    public void onFileDownloadStatusWaiting(DownloadFileInfo fileInfo) {
        AQLogUtil.iT(DownLoadManager.TAG, "等待下载");
    }

    /**
     * 正在准备中
     *
     * @param fileInfo 本地存储文件信息
     */
    @Override
    public void onFileDownloadStatusPreparing(DownloadFileInfo fileInfo) {
        AQLogUtil.iT(DownLoadManager.TAG, "准备中");
    }

    /**
     * 准备完成
     *
     * @param createdDownloadFileInfo 本地存储文件信息
     */
    @Override
    public void onFileDownloadStatusPrepared(DownloadFileInfo createdDownloadFileInfo) {
        AQLogUtil.iT(DownLoadManager.TAG, "已准备好");
        // The dialog maximum is the total byte count, so setProgress later receives bytes too;
        // both values are cast to int, so the scale holds only while the size fits an int.
        long fileSizeLong = createdDownloadFileInfo.getFileSizeLong();
        AQLogUtil.iT(DownLoadManager.TAG, "fileSizeLong:" + fileSizeLong);
        if (manager.isShowDialog) {
            manager.isDownLoading = false;
            manager.alertDialog.setMax((int) fileSizeLong);
        }
        //判断网络变化
        if (manager.receiver == null) {
            AQLogUtil.iT(DownLoadManager.TAG, "注册网络切换的广播");
            manager.registerReceive();
        }
    }

    /**
     * 正在下载
     *
     * @param downloadFileInfo 本地存储文件信息
     * @param downloadSpeed  下载速度
     * @param remainingTime  剩余时间
     */
    @Override
    public void onFileDownloadStatusDownloading(DownloadFileInfo downloadFileInfo, float downloadSpeed, long remainingTime) {
        // While this is true, a Wi-Fi reconnect broadcast does not call start again.
        manager.isDownLoading = true;
        AQLogUtil.iT(DownLoadManager.TAG, "正在下载");
        AQLogUtil.iT(DownLoadManager.TAG, "downloadSpeed:" + downloadSpeed);
        AQLogUtil.iT(DownLoadManager.TAG, "remainingTime:" + remainingTime);
        long sizeLong = downloadFileInfo.getDownloadedSizeLong();
        long fileSize = downloadFileInfo.getFileSizeLong();
        NumberFormat numberFormat = java.text.NumberFormat.getPercentInstance();
        numberFormat.setMinimumFractionDigits(2);
        // Fraction of downloaded over total bytes, e.g. 2500000 of 10000000 gives 0.25, stored as
        // 25 and formatted as 25.00% with two fraction digits.
        float percent = sizeLong / (float) fileSize;
        // The cast truncates, so 0.999 becomes 99; only the completed callback sets 100.
        DownLoadManager.progress = (int) (percent * 100);
        AQLogUtil.iT(DownLoadManager.TAG, "sizeLong:" + sizeLong);
        AQLogUtil.iT(DownLoadManager.TAG, "fileSize:" + fileSize);
        if (manager.isShowDialog && manager.alertDialog != null) {
            boolean showing = manager.alertDialog.isShowing();
            AQLogUtil.iT(DownLoadManager.TAG, "已经下载showing:" + showing);
            // Bytes, matching the byte-based maximum set in the prepared callback.
            manager.alertDialog.setProgress((int) sizeLong);
            AQLogUtil.iT(DownLoadManager.TAG, "已经下载:" + numberFormat.format(percent));
            manager.alertDialog.setText(manager.mContext.getResources().getString(UniRUtil.getStringId(manager.mContext, "downLoad_text_loading")) + "... " + numberFormat.format(percent));
        }
    }

    /**
     * 下载已被暂停
     *
     * @param downloadFileInfo 本地存储文件信息
     */
    @Override
    public void onFileDownloadStatusPaused(DownloadFileInfo downloadFileInfo) {
        AQLogUtil.iT(DownLoadManager.TAG, "下载已被暂停");
        // A pause requested by netChangeDialog shows the pause text and resets the flag; any other
        // pause shows the broken-download text and lets back quit the app.
        manager.isDownLoading = false;
        if (manager.isShowDialog && manager.alertDialog != null) {
            if (manager.isFromPause) {
                manager.isFromPause = false;
                manager.alertDialog.setText(manager.mContext.getResources().getString(UniRUtil.getStringId(manager.mContext, "downLoad_text_pause")));
            } else {
                manager.alertDialog.setText(manager.mContext.getResources().getString(UniRUtil.getStringId(manager.mContext, "downLoad_text_loading_break")));
                exitGame();
            }
        }
    }

    /**
     * Makes the dialog cancelable and replaces its key listener, so back now releases the SDK and
     * exits instead of being swallowed.
     */
    void exitGame() {
        manager.alertDialog.setCancelable(true);
        manager.alertDialog.setOnKeyListener(new ExitKeyListener(this));
    }

    /**
     * 下载完成
     *
     * @param downloadFileInfo 本地存储文件信息
     */
    @Override
    public void onFileDownloadStatusCompleted(final DownloadFileInfo downloadFileInfo) {

        String filePath = downloadFileInfo.getFilePath();
        // FileProvider authority built from the package name; it has to match an authority the app
        // declares for the install to work.
        String authorities = manager.mContext.getPackageName()+".fileproviderFD";
        AQLogUtil.iT(DownLoadManager.TAG, "下载完成");
        manager.isDownLoading = false;
        AQLogUtil.iT(DownLoadManager.TAG, "filePath:" + filePath);
        AQLogUtil.iT(DownLoadManager.TAG, "authorities:" + authorities);

        long size = downloadFileInfo.getDownloadedSizeLong();
        long fileSize = downloadFileInfo.getFileSizeLong();

        AQLogUtil.iT(DownLoadManager.TAG, "downLoadSizeLong:" + size);
        AQLogUtil.iT(DownLoadManager.TAG, "fileSizeLong:" + fileSize);
        File file = new File(downloadFileInfo.getFilePath());
        long length = file.length();
        AQLogUtil.iT(DownLoadManager.TAG, "length:" + length);
        // The length on disk is compared with the reported size: for example, 9500000 bytes on
        // disk against 10000000 reported deletes the file and restarts mUrl without installing.
        if (length != fileSize) {//文件大小不一致时删除并重新下载
            AQLogUtil.iT(DownLoadManager.TAG, "下载的文件没有全部下载完成");
            boolean isdeleteOk = file.delete();
            AQLogUtil.iT(DownLoadManager.TAG, "删除未下载完成的文件,重新下载:" + isdeleteOk);
            FileDownloader.reStart(manager.mUrl);
            return;
        }
        AQLogUtil.iT(DownLoadManager.TAG, "下载完成，取消注册监听");
        // Set to 100 here because the truncated percent from the downloading callback can stop
        // below it.
        DownLoadManager.progress = 100;
        // Removes the listeners and the network receiver before install, so further library
        // callbacks no longer reach this object.
        manager.unRegisterListener();
        InstallUtils.changeApkFileMode(file);
        InstallUtils.installAPK(manager.mContext, filePath, authorities, new InstallResultListener(this));
    }

    /**
     * 下载失败
     */
    @Override
    public void onFileDownloadStatusFailed(String url, DownloadFileInfo downloadFileInfo,
                                           OnFileDownloadStatusListener.FileDownloadStatusFailReason failReason) {
        AQLogUtil.iT(DownLoadManager.TAG, "下载失败");
        manager.isDownLoading = false;
        // One message per failure type; most are a localized string followed by the raw type, the
        // missing-file case uses fixed text, and the timeout case omits the type.
        String failType = failReason.getType();
        String failUrl = failReason.getUrl();

        String failMsg = manager.mContext.getResources().getString(UniRUtil.getStringId(manager.mContext, "downLoad_text_loading_fail"));// 尝试获取一个通用的错误提示
        if (OnFileDownloadStatusListener.FileDownloadStatusFailReason.TYPE_URL_ILLEGAL.equals(failType)) {
            AQLogUtil.iT(DownLoadManager.TAG, "url错误");
            failMsg = manager.mContext.getResources().getString(UniRUtil.getStringId(manager.mContext, "downLoad_text_loading_error")) + failType;
        } else if
                (OnFileDownloadStatusListener.FileDownloadStatusFailReason.TYPE_STORAGE_SPACE_IS_FULL.equals(failType)) {
            AQLogUtil.iT(DownLoadManager.TAG, "本地存储空间不足");
            failMsg = manager.mContext.getResources().getString(UniRUtil.getStringId(manager.mContext, "downLoad_text_loading_storage")) + failType;
        } else if
                (OnFileDownloadStatusListener.FileDownloadStatusFailReason.TYPE_NETWORK_DENIED.equals(failType)) {
            AQLogUtil.iT(DownLoadManager.TAG, "无法访问网络");
            failMsg = manager.mContext.getResources().getString(UniRUtil.getStringId(manager.mContext, "downLoad_text_loading_check_restart")) + failType;
        } else if
                (OnFileDownloadStatusListener.FileDownloadStatusFailReason.TYPE_NETWORK_TIMEOUT.equals(failType)) {
            AQLogUtil.iT(DownLoadManager.TAG, "连接超时：" + failType);
            failMsg = manager.mContext.getResources().getString(UniRUtil.getStringId(manager.mContext, "downLoad_text_loading_link_time_out"));
        } else if
                (OnFileDownloadStatusListener.FileDownloadStatusFailReason.TYPE_HTTP_FILE_NOT_EXIST.equals(failType)) {
            AQLogUtil.iT(DownLoadManager.TAG, "TYPE_HTTP_FILE_NOT_EXIST");
            failMsg = "TYPE_HTTP_FILE_NOT_EXIST：" + failType;
        } else {
            AQLogUtil.iT(DownLoadManager.TAG, "更多错误");
            failMsg = manager.mContext.getResources().getString(UniRUtil.getStringId(manager.mContext, "downLoad_text_loading_fail_restart")) + failType;
        }
        // 获取失败的原因（Throwable）
        Throwable failCause = failReason.getCause();
        String failReasonMessage = failReason.getMessage();
        int lineNumber = failReason.getStackTrace()[0].getLineNumber();
        String method = failReason.getStackTrace()[0].getMethodName();
        String className = failReason.getStackTrace()[0].getClassName();
        String failReasonName = failReason.getClass().getName();
        AQLogUtil.iT(DownLoadManager.TAG, "failMsg:" + failReasonMessage);
        AQLogUtil.iT(DownLoadManager.TAG, "failType:" + failType);
        AQLogUtil.iT(DownLoadManager.TAG, "failUrl:" + failUrl);
        AQLogUtil.iT(DownLoadManager.TAG, "failCause:" + failCause);
        AQLogUtil.iT(DownLoadManager.TAG, "lineNumber:" + lineNumber);
        AQLogUtil.iT(DownLoadManager.TAG, "method:" + method);
        AQLogUtil.iT(DownLoadManager.TAG, "className:" + className);
        AQLogUtil.iT(DownLoadManager.TAG, "failReasonName:" + failReasonName);
        // Shown in the dialog when one exists, otherwise as a short Toast, so the message still
        // appears when dialogs are off.
        if (manager.isShowDialog && manager.alertDialog != null) {
            manager.alertDialog.setText(failMsg);
        } else {
            Toast.makeText(manager.mContext, failMsg, Toast.LENGTH_SHORT).show();
        }
    }
}
