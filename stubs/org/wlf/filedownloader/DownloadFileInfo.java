// Stand-in for the wlf FileDownloader's DownloadFileInfo: one download's url, file, size and progress.
package org.wlf.filedownloader;

public class DownloadFileInfo {
    final String url;
    final String filePath;
    volatile long fileSize = -1;
    volatile long downloadedSize;
    volatile boolean running;
    volatile boolean pauseRequested;

    DownloadFileInfo(String url, String filePath) {
        this.url = url;
        this.filePath = filePath;
    }

    public long getFileSizeLong() {
        return fileSize;
    }

    public long getDownloadedSizeLong() {
        return downloadedSize;
    }

    public String getFilePath() {
        return filePath;
    }
}
