/*
 * Lazy singleton that passes messages to CommonUtils.centerToast with the activity from the most
 * recent getInstance call. That activity stays referenced until the next getInstance call replaces
 * it.
 */
package com.lq.util;

import android.app.Activity;

import com.aq.sdk.base.utils.CommonUtils;

/**
 * Toasts of the network check pages; the shown toast is the SDK's centred one.
 */
public class ToastUtil {

    private static ToastUtil mInstance;
    private Activity mContext;

    /**
     * The activity of the latest call is kept, so the toast goes to the page that asked for it.
     */
    public static ToastUtil getInstance(Activity activity) {
        if (mInstance == null) {
            mInstance = new ToastUtil();
        }
        mInstance.mContext = activity;
        return mInstance;
    }

    public void showPosition(String msg) {
        CommonUtils.centerToast(mContext, msg);
    }
}
