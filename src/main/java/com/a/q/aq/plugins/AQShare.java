/*
 * Runs share requests through AbMixSdk and reports their outcome to the caller. share keeps the
 * caller's ShareCallback in a field, converts the parameters with DataBeanUtil, and shares from
 * the activity AQSDK stored at init. The SDK's success and cancel events go through onShareSuccess
 * and onShareFail, which read that field. shareNative instead passes only the text of its
 * parameter and relays the int result directly.
 */
package com.a.q.aq.plugins;

import android.app.Activity;

import com.a.q.aq.domain.AQShareParams;
import com.a.q.aq.domain.NativeShareParam;
import com.a.q.aq.interfaces.INativeShareCallback;
import com.a.q.aq.utils.AQLogUtil;
import com.a.q.aq.utils.DataBeanUtil;
import com.aq.sdk.AbMixSdk;
import com.aq.sdk.callback.INativeShareCallBack;
import com.aq.sdk.callback.IShareCallBack;
import com.aq.sdk.model.NativeShareInfo;
import com.aq.sdk.model.ShareInfo;

public class AQShare {
    private final String TAG = getClass().getSimpleName();
    private static AQShare instance;

    /**
     * Shared by all share calls: a second share before the first reports replaces it, so the first
     * result then reaches the newer callback. A null callback makes both outcomes only log.
     */
    private ShareCallback shareCallback;

    public interface ShareCallback {
        void onSuccess();

        void onCancel();
    }

    public static AQShare getInstance() {
        if (instance == null) {
            instance = new AQShare();
        }
        return instance;
    }

    private AQShare() {

    }

    /**
     * AQSDK.init must have run first, otherwise getContext returns null and that null is passed to
     * the SDK.
     */
    public void share(AQShareParams params, ShareCallback shareCallback) {
        this.shareCallback = shareCallback;
        ShareInfo shareInfo = DataBeanUtil.getShareInfo(params);
        AbMixSdk.getInstance().share(AQSDK.getInstance().getContext(), shareInfo,
                new IShareCallBack() {
                    @Override
                    public void onSuccess() {
                        onShareSuccess();
                    }

                    @Override
                    public void onCancel() {
                        onShareFail();
                    }
                });
    }

    public void onShareSuccess() {
        if (shareCallback != null) {
            shareCallback.onSuccess();
        } else {
            AQLogUtil.iT(TAG, "shareCallback is null");
        }
    }

    public int supportShare() {
        return AbMixSdk.getInstance().supportShare();
    }


    public void onShareFail() {
        if (shareCallback != null) {
            shareCallback.onCancel();
        } else {
            AQLogUtil.iT(TAG, "shareCallback is null");
        }
    }

    /**
     * Only the text of param is copied into NativeShareInfo, so param must be non-null, while a
     * null callback just drops the result.
     */
    public void shareNative(final Activity activity, final NativeShareParam param, final INativeShareCallback nativeShareCallback) {
        NativeShareInfo info = new NativeShareInfo();
        info.setText(param.getText());
        AbMixSdk.getInstance().shareNative(activity, info, new INativeShareCallBack() {
            @Override
            public void onShareComplete(int result) {
                if (nativeShareCallback != null) {
                    nativeShareCallback.onShareComplete(result);
                }
            }
        });

    }
}
