// Stand-in for the wlf FileDownloader library: downloads files over HTTP on worker threads (resuming with Range, retrying) and reports to the listeners on the main thread.
package org.wlf.filedownloader;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import org.wlf.filedownloader.listener.OnDeleteDownloadFileListener;
import org.wlf.filedownloader.listener.OnDetectBigUrlFileListener;
import org.wlf.filedownloader.listener.OnDownloadFileChangeListener;
import org.wlf.filedownloader.listener.OnFileDownloadStatusListener;
import org.wlf.filedownloader.listener.OnFileDownloadStatusListener.FileDownloadStatusFailReason;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class FileDownloader {
    private static final String TAG = FileDownloader.class.getSimpleName();

    private static FileDownloadConfiguration sConfiguration;
    private static ExecutorService sExecutor;
    private static Handler sMainHandler;
    private static final List<OnFileDownloadStatusListener> sStatusListeners = new CopyOnWriteArrayList<>();
    private static final List<OnDownloadFileChangeListener> sChangeListeners = new CopyOnWriteArrayList<>();
    private static final Map<String, DownloadFileInfo> sFiles = new ConcurrentHashMap<>();

    private FileDownloader() {
    }

    public static synchronized void init(FileDownloadConfiguration configuration) {
        sConfiguration = configuration;
        sMainHandler = new Handler(Looper.getMainLooper());
        sExecutor = Executors.newFixedThreadPool(configuration.downloadTaskSize, runnable -> {
            Thread thread = new Thread(runnable, TAG);
            thread.setDaemon(true);
            return thread;
        });
    }

    public static boolean isInit() {
        return sConfiguration != null;
    }

    public static void registerDownloadStatusListener(OnFileDownloadStatusListener listener) {
        if (listener != null && !sStatusListeners.contains(listener)) {
            sStatusListeners.add(listener);
        }
    }

    public static void unregisterDownloadStatusListener(OnFileDownloadStatusListener listener) {
        sStatusListeners.remove(listener);
    }

    public static void registerDownloadFileChangeListener(OnDownloadFileChangeListener listener) {
        if (listener != null && !sChangeListeners.contains(listener)) {
            sChangeListeners.add(listener);
        }
    }

    public static void unregisterDownloadFileChangeListener(OnDownloadFileChangeListener listener) {
        sChangeListeners.remove(listener);
    }

    /** Starts (or resumes) the download of url into the configured folder, under the url's file name. */
    public static void start(String url) {
        DownloadFileInfo info = sFiles.get(url);
        submit(info != null ? info : create(url, sConfiguration.saveDir.getPath(), fileNameOf(url)));
    }

    public static void createAndStart(String url, String saveDir, String fileName) {
        DownloadFileInfo info = sFiles.get(url);
        submit(info != null ? info : create(url, saveDir, fileName));
    }

    /** Starts the download of url again from its first byte. */
    public static void reStart(String url) {
        DownloadFileInfo info = sFiles.get(url);
        if (info == null) {
            start(url);
            return;
        }
        new File(info.filePath).delete();
        info.downloadedSize = 0;
        submit(info);
    }

    public static void pause(String url) {
        DownloadFileInfo info = sFiles.get(url);
        if (info != null && info.running) {
            info.pauseRequested = true;
        }
    }

    public static void pauseAll() {
        for (DownloadFileInfo info : sFiles.values()) {
            if (info.running) {
                info.pauseRequested = true;
            }
        }
    }

    public static void delete(String url, boolean deleteDownloadedFile, OnDeleteDownloadFileListener listener) {
        DownloadFileInfo info = sFiles.get(url);
        if (info == null || info.running) {
            listener.onDeleteDownloadFileFailed(info, new OnDeleteDownloadFileListener.DeleteDownloadFileFailReason(
                    info == null ? "no download for " + url : "download of " + url + " is running"));
            return;
        }
        listener.onDeleteDownloadFilePrepared(info);
        sFiles.remove(url);
        if (deleteDownloadedFile) {
            new File(info.filePath).delete();
        }
        for (OnDownloadFileChangeListener l : sChangeListeners) {
            l.onDownloadFileDeleted(info);
        }
        listener.onDeleteDownloadFileSuccess(info);
    }

    /** Tells whether url is already a download, else asks the server for its size. */
    public static void detect(final String url, final OnDetectBigUrlFileListener listener) {
        if (sFiles.containsKey(url)) {
            listener.onDetectUrlFileExist(url);
            return;
        }
        sExecutor.execute(() -> {
            try {
                HttpURLConnection connection = open(url, 0);
                final long size = connection.getContentLengthLong();
                final int code = connection.getResponseCode();
                connection.disconnect();
                sMainHandler.post(() -> {
                    if (code / 100 == 2) {
                        listener.onDetectNewDownloadFile(url, fileNameOf(url), sConfiguration.saveDir.getPath(), size);
                    } else {
                        listener.onDetectUrlFileFailed(url, new OnDetectBigUrlFileListener.DetectBigUrlFileFailReason("HTTP " + code, null));
                    }
                });
            } catch (IOException e) {
                sMainHandler.post(() -> listener.onDetectUrlFileFailed(url,
                        new OnDetectBigUrlFileListener.DetectBigUrlFileFailReason(e.toString(), e)));
            }
        });
    }

    private static String fileNameOf(String url) {
        String name = Uri.parse(url).getLastPathSegment();
        return name == null || name.isEmpty() ? "download" : name;
    }

    private static DownloadFileInfo create(String url, String saveDir, String fileName) {
        new File(saveDir).mkdirs();
        final DownloadFileInfo info = new DownloadFileInfo(url, new File(saveDir, fileName).getPath());
        sFiles.put(url, info);
        sMainHandler.post(() -> {
            for (OnDownloadFileChangeListener l : sChangeListeners) {
                l.onDownloadFileCreated(info);
            }
        });
        return info;
    }

    private static synchronized void submit(final DownloadFileInfo info) {
        if (info.running) {
            return;
        }
        info.running = true;
        info.pauseRequested = false;
        notifyStatus(info, l -> l.onFileDownloadStatusWaiting(info));
        sExecutor.execute(() -> download(info));
    }

    private interface StatusCall {
        void on(OnFileDownloadStatusListener listener);
    }

    private static void notifyStatus(final DownloadFileInfo info, final StatusCall call) {
        sMainHandler.post(() -> {
            if (sConfiguration.debugMode) {
                Log.d(TAG, info.url + ": " + info.downloadedSize + "/" + info.fileSize);
            }
            for (OnFileDownloadStatusListener l : sStatusListeners) {
                call.on(l);
            }
            for (OnDownloadFileChangeListener l : sChangeListeners) {
                l.onDownloadFileUpdated(info, OnDownloadFileChangeListener.Type.DOWNLOAD_STATUS);
            }
        });
    }

    private static void download(final DownloadFileInfo info) {
        int retries = 0;
        while (true) {
            try {
                boolean completed = transfer(info);
                info.running = false;
                notifyStatus(info, completed ? l -> l.onFileDownloadStatusCompleted(info) : l -> l.onFileDownloadStatusPaused(info));
                return;
            } catch (final FileDownloadStatusFailReason reason) {
                boolean retryable = FileDownloadStatusFailReason.TYPE_NETWORK_TIMEOUT.equals(reason.getType())
                        || FileDownloadStatusFailReason.TYPE_UNKNOWN.equals(reason.getType());
                if (retryable && retries < sConfiguration.retryDownloadTimes && !info.pauseRequested) {
                    final int times = ++retries;
                    notifyStatus(info, l -> l.onFileDownloadStatusRetrying(info, times));
                    continue;
                }
                info.running = false;
                notifyStatus(info, l -> l.onFileDownloadStatusFailed(info.url, info, reason));
                return;
            }
        }
    }

    private static HttpURLConnection open(String url, long from) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(sConfiguration.connectTimeout);
        connection.setReadTimeout(sConfiguration.connectTimeout);
        if (from > 0) {
            connection.setRequestProperty("Range", "bytes=" + from + "-");
        }
        return connection;
    }

    /** Downloads the rest of the file; true when it is complete, false when paused. */
    private static boolean transfer(final DownloadFileInfo info) throws FileDownloadStatusFailReason {
        notifyStatus(info, l -> l.onFileDownloadStatusPreparing(info));
        String url = info.url;
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            throw new FileDownloadStatusFailReason(url, "not an http url: " + url, null, FileDownloadStatusFailReason.TYPE_URL_ILLEGAL);
        }
        File file = new File(info.filePath);
        HttpURLConnection connection = null;
        try {
            long have = file.length();
            connection = open(url, have);
            int code = connection.getResponseCode();
            if (code == 416) {
                file.delete();
                connection.disconnect();
                return transfer(info);
            }
            if (code == HttpURLConnection.HTTP_NOT_FOUND) {
                throw new FileDownloadStatusFailReason(url, "HTTP 404", null, FileDownloadStatusFailReason.TYPE_HTTP_FILE_NOT_EXIST);
            }
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                throw new FileDownloadStatusFailReason(url, "HTTP " + code, null, FileDownloadStatusFailReason.TYPE_UNKNOWN);
            }
            boolean append = code == HttpURLConnection.HTTP_PARTIAL;
            if (!append) {
                have = 0;
            }
            long length = connection.getContentLengthLong();
            info.fileSize = length < 0 ? -1 : have + length;
            info.downloadedSize = have;
            if (length > 0 && file.getAbsoluteFile().getParentFile().getUsableSpace() < length) {
                throw new FileDownloadStatusFailReason(url, "no room for " + length + " bytes", null,
                        FileDownloadStatusFailReason.TYPE_STORAGE_SPACE_IS_FULL);
            }
            notifyStatus(info, l -> l.onFileDownloadStatusPrepared(info));

            long start = SystemClock.uptimeMillis();
            long lastReport = 0;
            byte[] buffer = new byte[16 * 1024];
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file, append)) {
                int n;
                while ((n = in.read(buffer)) > 0) {
                    if (info.pauseRequested) {
                        return false;
                    }
                    out.write(buffer, 0, n);
                    info.downloadedSize += n;
                    long now = SystemClock.uptimeMillis();
                    if (now - lastReport >= 200) {
                        lastReport = now;
                        reportProgress(info, have, start, now);
                    }
                }
            }
            if (info.fileSize < 0) {
                info.fileSize = info.downloadedSize;
            }
            reportProgress(info, have, start, SystemClock.uptimeMillis());
            return true;
        } catch (MalformedURLException e) {
            throw new FileDownloadStatusFailReason(url, e.toString(), e, FileDownloadStatusFailReason.TYPE_URL_ILLEGAL);
        } catch (SocketTimeoutException e) {
            throw new FileDownloadStatusFailReason(url, e.toString(), e, FileDownloadStatusFailReason.TYPE_NETWORK_TIMEOUT);
        } catch (UnknownHostException | ConnectException e) {
            throw new FileDownloadStatusFailReason(url, e.toString(), e, FileDownloadStatusFailReason.TYPE_NETWORK_DENIED);
        } catch (IOException e) {
            throw new FileDownloadStatusFailReason(url, e.toString(), e, FileDownloadStatusFailReason.TYPE_UNKNOWN);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** Speed in KB/s since this transfer began, remaining time in seconds (-1 when the size is unknown). */
    private static void reportProgress(final DownloadFileInfo info, long startSize, long startMillis, long now) {
        final float speed = (info.downloadedSize - startSize) / 1024f / Math.max(now - startMillis, 1) * 1000f;
        final long remaining = info.fileSize < 0 || speed <= 0 ? -1 : (long) ((info.fileSize - info.downloadedSize) / 1024f / speed);
        notifyStatus(info, l -> l.onFileDownloadStatusDownloading(info, speed, remaining));
    }
}
