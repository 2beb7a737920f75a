/*
 * Makes sure the advertising id is cached in SpUtil before the caller continues. If an id is
 * already cached, the callback runs at once on the caller's thread. Otherwise the id is fetched
 * through GoogleAdIdClient on a low-priority background thread, and a non-empty result is stored.
 * The callback then runs on that background thread, whether the lookup succeeded or not.
 */
package com.aq.sdk.base.utils;

import android.content.Context;
import android.text.TextUtils;

import com.aq.sdk.base.interfaces.ICommonOneResultCallBack;
import com.aq.sdk.base.thread.ThreadManager;
import com.aq.sdk.base.utils.file.SpUtil;

/**
 * 获取广告ID
 */
public class AdIdUtil {
    private static final String TAG = AdIdUtil.class.getSimpleName();

    public static void getIdfa(final Context context, final ICommonOneResultCallBack callback) {
        if (!TextUtils.isEmpty(SpUtil.getAdId(context))) {
            callback.onResult();
            return;
        }
        ThreadManager.getMinPriority().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Any failure, including a null info object, is caught below, so nothing is
                    // cached in that case.
                    String mId = GoogleAdIdClient.getAdvertisingIdInfo(context).getAdvertisingId();
                    if (!TextUtils.isEmpty(mId)) {
                        SpUtil.setAdId(context, mId);
                        LogUtil.iT(TAG, "广告ID:" + mId);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs after both success and exception, so the caller is always called back
                // exactly once.
                callback.onResult();
            }
        });
    }
}
