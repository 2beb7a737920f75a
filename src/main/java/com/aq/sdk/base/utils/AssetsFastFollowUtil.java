/*
 * Checks whether the Play Asset Delivery pack named in packName is present on the device, and
 * requests it when it is not. check() creates the AssetPackManager from the given context and
 * stores it in the field. fetch() relies on that field, so check() must run first. When the pack
 * location is known, check() only logs it; otherwise it calls fetch(), which registers the state
 * listener and starts the download. In both cases check() then asks for the pack states
 * asynchronously and logs the status. All results are only logged; nothing is returned to the
 * caller.
 */
package com.aq.sdk.base.utils;

import android.content.Context;
import android.util.Log;

import com.google.android.play.core.assetpacks.AssetPackLocation;
import com.google.android.play.core.assetpacks.AssetPackManager;
import com.google.android.play.core.assetpacks.AssetPackManagerFactory;
import com.google.android.play.core.assetpacks.AssetPackState;
import com.google.android.play.core.assetpacks.AssetPackStateUpdateListener;
import com.google.android.play.core.assetpacks.AssetPackStates;
import com.google.android.play.core.assetpacks.model.AssetPackStatus;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.RuntimeExecutionException;
import com.google.android.play.core.tasks.Task;

import java.util.Collections;
import java.util.List;

/**
 * 功能: 检测 Asset Pack 或者资产可用性 fastFollow 拉包
 */
public class AssetsFastFollowUtil {

    private static final String TAG = AssetsFastFollowUtil.class.getSimpleName();

    private static AssetsFastFollowUtil instance = null;
    private AssetPackManager assetPackManager;

    /**
     * Static and not final, so check, fetch and the listener all read whatever value it holds at
     * call time.
     */
    static String packName = "AssetsPackGameRes";

    private AssetsFastFollowUtil() {
    }

    public static AssetsFastFollowUtil getInstance() {
        if (instance == null) {
            instance = new AssetsFastFollowUtil();
        }
        return instance;
    }

    public void check(Context context) {
        //使用context 实例化
        List<String> assetPackNames = Collections.singletonList(packName);
        // Replaced on every check() call. fetch() and the listener registration use the instance
        // from the latest call.
        assetPackManager = AssetPackManagerFactory.getInstance(context);
        //检索本地 Asset Pack 的位置
        AssetPackLocation assetPackPath = assetPackManager.getPackLocation(packName);
        // A null location means the pack is not available locally yet, which is the case that
        // starts a download.
        if (assetPackPath != null) {
            //通过调用 assetsPath() 访问资产文件路径
            String assetsPath = assetPackPath.assetsPath();
            LogUtil.iT(TAG, "assetsPath:" + assetsPath);
        } else {
            //Asset Pack 或资产尚不可用
            LogUtil.iT(TAG, "未知 Asset Pack 或资产无法使用");
            //fastFollow
            fetch();
        }

        // This query runs even right after fetch(), so the logged status may still show the pack
        // as pending or not installed.
        Task<AssetPackStates> packStatesTask = assetPackManager.getPackStates(assetPackNames);
        //当所有任务完成后执行的监听回调
        packStatesTask.addOnCompleteListener(new OnCompleteListener<AssetPackStates>() {
            @Override
            public void onComplete(Task<AssetPackStates> task) {
                try {
                    // getResult throws RuntimeExecutionException when the task failed. That is the
                    // only exception this block catches.
                    AssetPackStates assetPackStates = task.getResult();
                    AssetPackState assetPackState = assetPackStates.packStates().get(packName);
                    int status = assetPackState.status();
                    LogUtil.iT(TAG, "status:" + status);
                } catch (RuntimeExecutionException e) {
                    LogUtil.iT(TAG, e.getMessage());
                }
            }
        });
    }


    public void fetch() {
        assetPackManager.registerListener(assetPackStateUpdateListener);
        assetPackManager.fetch(Collections.singletonList(packName));
    }

    /**
     * Field initialiser, so the listener exists as soon as the singleton is built, before check()
     * or fetch() runs.
     */
    AssetPackStateUpdateListener assetPackStateUpdateListener = new AssetPackStateUpdateListener() {
        @Override
        public void onStateUpdate(AssetPackState assetPackState) {
            LogUtil.iT(TAG, "assetPackState.status() =" + assetPackState.status());
            switch (assetPackState.status()) {
                case AssetPackStatus.PENDING:
                    //等待任务启动时触发
                    LogUtil.iT(TAG, "Pending");
                    break;
                case AssetPackStatus.DOWNLOADING:
                    //用户打开您的应用，然后开始下载资产包的时候触发
                    long downloadByte = assetPackState.bytesDownloaded();
                    long totalBytes = assetPackState.totalBytesToDownload();
                    // For example, 2,500,000 of 10,000,000 bytes gives 25.00. Because this is
                    // double arithmetic, a total of 0 gives NaN or Infinity rather than throwing.
                    double percent = 100.0 * downloadByte / totalBytes;

                    // String.format uses the default locale, so the decimal separator may be a
                    // comma.
                    LogUtil.iT(TAG, "PercentDone=" + String.format("%.2f", percent));
                    break;
                case AssetPackStatus.TRANSFERRING:
                    //资产包传输到应用存储时触发
                    break;
                case AssetPackStatus.COMPLETED:
                    //下载完成时触发
                    break;
                case AssetPackStatus.FAILED:
                    //下载失败
                    Log.e(TAG, assetPackState.errorCode() + "");
                    break;
                case AssetPackStatus.CANCELED:
                    //用户取消任务时触发
                    break;
                case AssetPackStatus.WAITING_FOR_WIFI:
                    //没有wifi连接，等待连接的时候触发
                    LogUtil.iT(TAG, "WAITING_FOR_WIFI");
                    break;
                case AssetPackStatus.NOT_INSTALLED:
                    //资产包尚未安装时触发
                    break;
                case AssetPackStatus.UNKNOWN:
                    //状态未知时触发
                    Log.wtf(TAG, "Asset pack status unknown");
                    break;
            }
        }
    };

}
