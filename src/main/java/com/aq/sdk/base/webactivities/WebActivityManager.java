/*
 * Fetches a web activity from the server and, on success, shows its page in a CommonWebDialog
 * built from a URL with query parameters. The page URL carries the game config, user, device and
 * language. One shared instance keeps the context, request data and callback from the last
 * showWebActivities call. getUrl and the open/close notifications read that state, so
 * showWebActivities must run before them. Activity results are forwarded to the dialog while it is
 * held.
 */
package com.aq.sdk.base.webactivities;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.aq.sdk.base.BaseLibManager;
import com.aq.sdk.base.NetApiClient;
import com.aq.sdk.base.dialog.CommonWebDialog;
import com.aq.sdk.base.interfaces.ITaskListener;
import com.aq.sdk.base.model.ResponseResult;
import com.aq.sdk.base.utils.CommonUtils;
import com.aq.sdk.base.utils.DeviceInfoUtil;
import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.base.webactivities.callback.IWebActivityCallBack;
import com.aq.sdk.base.webactivities.model.WebActiviesResponseData;
import com.aq.sdk.base.webactivities.model.WebActivitiesRequestData;

public class WebActivityManager {

    /**
     * Lazily created shared instance; see getInstance.
     */
    private static WebActivityManager sInstance;
    /**
     * The context, callback and request data are replaced on every showWebActivities call, so only
     * the latest request's values are used.
     */
    private Context context;
    private IWebActivityCallBack webActivityCallBack;
    private CommonWebDialog mCommonWebDialog;
    private static final String TAG = WebActivityManager.class.getSimpleName();
    private WebActivitiesRequestData activitiesRequestData;

    /**
     * The first call creates the instance, and later calls return that same object.
     */
    public static WebActivityManager getInstance() {
        if (sInstance == null) {
            sInstance = new WebActivityManager();
        }
        return sInstance;
    }

    /**
     * Fields are stored before the asynchronous request so the success path can build the URL and
     * notify the callback. On a server error or network failure a toast is shown instead, and no
     * dialog opens or callback fires.
     */
    public void showWebActivities(final Context context, WebActivitiesRequestData activitiesRequestData, IWebActivityCallBack webActivityCallBack) {
        this.activitiesRequestData = activitiesRequestData;
        this.context = context;
        this.webActivityCallBack = webActivityCallBack;
        NetApiClient.getWebActivities(context, activitiesRequestData, new ITaskListener<WebActiviesResponseData>() {
            @Override
            public void onSuccess(ResponseResult<WebActiviesResponseData> responseResult) {
                LogUtil.iT(TAG, "onSuccess  ");
                // A reply can arrive yet report failure; the formatted code and tips are then
                // shown to the user.
                if (responseResult.success()) {
                    WebActiviesResponseData responseData = responseResult.data;
                    showWebActivitiesDialog(responseData);
                } else {
                    CommonUtils.showToast(context, CommonUtils.formatTips(responseResult.code, responseResult.tips));
                    LogUtil.iT(TAG, responseResult.description);
                }
            }

            @Override
            public void onFailed(Throwable throwable) {
                CommonUtils.showToastNetError(context);
                LogUtil.iT(TAG, "onFailed  ");
            }
        });
    }

    /**
     * Forwarded only while a dialog reference is held, from showWebActivitiesDialog until
     * onCloseAct clears it.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.iT(TAG, "onActivityResult requestCode:" + requestCode + ",resultCode:" + resultCode + ",data:" + data);
        if (mCommonWebDialog != null) {
            mCommonWebDialog.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onOpenAct() {
        LogUtil.iT(TAG, "onOpenAct");
        if (webActivityCallBack != null) {
            webActivityCallBack.onOpenAct();
        }
    }

    /**
     * The dialog reference is cleared only inside the callback check, so with no callback set it
     * stays held.
     */
    public void onCloseAct() {
        LogUtil.iT(TAG, "onCloseAct");
        if (webActivityCallBack != null) {
            webActivityCallBack.onCloseAct();
            mCommonWebDialog = null;
        }
    }

    /**
     * The dialog is shown first and onOpenAct follows, so the callback hears of the opening only
     * after the page is on screen.
     */
    private void showWebActivitiesDialog(WebActiviesResponseData responseData) {
        String url = getUrl(responseData);
        mCommonWebDialog = new CommonWebDialog(context, url);
        mCommonWebDialog.show();
        onOpenAct();
    }


    /**
     * Adds a "?" directly after the server-supplied URL, so that URL is expected to have no query
     * string of its own. Every parameter value is URL-encoded. Numeric config ids are turned into
     * strings by concatenating them with "".
     */
    private String getUrl(WebActiviesResponseData responseData) {
        String baseUrl = responseData.url;
        String country = DeviceInfoUtil.getLang(context);
        LogUtil.iT(TAG, "country:" + country);
        // Language codes with underscores become hyphenated, e.g. "en_US" becomes "en-US".
        if (country.contains("_")) {
            country = country.replace("_", "-");
        }
        StringBuilder urlBuilder = new StringBuilder(baseUrl);
        urlBuilder.append("?")
                .append("appId=").append(CommonUtils.toUrlEncoded(BaseLibManager.getInstance().getSdkConfig().getGameId() + ""))
                .append("&subAppId=").append(CommonUtils.toUrlEncoded(BaseLibManager.getInstance().getSdkConfig().getChildGameId() + ""))
                .append("&channelId=").append(CommonUtils.toUrlEncoded(BaseLibManager.getInstance().getSdkConfig().getChannelId() + ""))
                .append("&userId=").append(CommonUtils.toUrlEncoded(activitiesRequestData.userId))
                .append("&roleId=").append(CommonUtils.toUrlEncoded(activitiesRequestData.roleId))
                .append("&serverId=").append(CommonUtils.toUrlEncoded(activitiesRequestData.serverId))
                .append("&fromArea=").append(CommonUtils.toUrlEncoded(!TextUtils.isEmpty(activitiesRequestData.fromArea) ? activitiesRequestData.fromArea : ""))
                .append("&language=").append(CommonUtils.toUrlEncoded(country))
                .append("&actId=").append(CommonUtils.toUrlEncoded(responseData.id));
        // When the advertising id is empty, the Android id is sent as deviceid instead.
        String adId = DeviceInfoUtil.getAdId(context);
        adId = TextUtils.isEmpty(adId) ? DeviceInfoUtil.getAndroidId(context) : adId;
        urlBuilder.append("&deviceid=").append(CommonUtils.toUrlEncoded(adId));
        LogUtil.iT(TAG, "url :" + urlBuilder.toString());
        return urlBuilder.toString();
    }
}
