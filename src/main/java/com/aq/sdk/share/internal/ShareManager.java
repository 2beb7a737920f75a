/*
 * Keeps the share setup and the current share callback in one lazily created instance. init stores
 * the parameters and starts the Facebook platform only when a Facebook app id is given. share
 * stores the caller's callback and opens the share dialog, and platform code later reports through
 * onSuccess or onFail, which forward to that stored callback. The host activity must forward
 * onActivityResult so Facebook dialog results reach the platform.
 */
package com.aq.sdk.share.internal;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.share.bean.InitShareParam;
import com.aq.sdk.share.bean.ShareData;
import com.aq.sdk.base.init.model.FunctionConfig;
import com.aq.sdk.share.callback.ShareCallback;
import com.aq.sdk.share.constants.ShareType;
import com.aq.sdk.share.dialog.ShareDialog;
import com.aq.sdk.share.platform.FbSharePlatform;

public class ShareManager {
    private static final String TAG = ShareManager.class.getSimpleName();

    private static ShareManager sInstance;

    public static ShareManager getInstance() {
        if (sInstance == null) {
            sInstance = new ShareManager();
        }
        return sInstance;
    }

    private InitShareParam mShareData;
    private ShareCallback mShareCallback;

    /**
     * shareData must be non-null, since its fbAppId is read right after storing it.
     */
    public void init(Activity context, InitShareParam shareData) {
        setShareData(shareData);
        LogUtil.iT(TAG, "initShare:" + shareData);

        if (!TextUtils.isEmpty(shareData.fbAppId)) {
            FbSharePlatform.getInstance().initSdk(context, shareData);
        }
    }

    public void share(Activity context, ShareData shareData, FunctionConfig config, ShareCallback shareCallback) {
        LogUtil.iT(TAG, "initShare:" + mShareData);
        // Only the latest callback is kept, so a second share call redirects every later result to
        // the newer caller.
        this.mShareCallback = shareCallback;

        ShareDialog dialog = new ShareDialog(context, shareData, config, shareCallback);
        dialog.show();
    }

    /**
     * Does nothing until share has stored a callback.
     */
    public void onSuccess(ShareType type) {
        if (mShareCallback != null) {
            mShareCallback.success(type);
        }
    }

    public void onFail() {
        if (mShareCallback != null) {
            mShareCallback.onFail();
        }
    }

    public InitShareParam getShareData() {
        return mShareData;
    }

    public void setShareData(InitShareParam shareData) {
        this.mShareData = shareData;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        FbSharePlatform.getInstance().onActivityResult(requestCode, resultCode, data);
    }
}
