/*
 * A lazily created singleton that fetches the init data and then decides what happens next. On
 * success it stores the data and takes one of three paths: it shows a suspension notice whose
 * button calls onExit, or it goes straight to onSuccess when terms are switched off or already
 * accepted, or it shows the terms dialog and reports success only after consent. On any failure, a
 * retry dialog runs the whole request again. The stored data backs the getters, which fall back to
 * null, an empty list or AES before the first good answer.
 */
package com.aq.sdk.base.init;

import android.app.Activity;

import com.aq.sdk.base.BaseLibManager;
import com.aq.sdk.base.NetApiClient;
import com.aq.sdk.base.constants.EncryptWay;
import com.aq.sdk.base.constants.SpConstants;
import com.aq.sdk.base.constants.TermPoint;
import com.aq.sdk.base.dialog.TipsDialog;
import com.aq.sdk.base.init.dialog.TermsDialog;
import com.aq.sdk.base.init.interfaces.IInitDataCallBack;
import com.aq.sdk.base.init.model.AdData;
import com.aq.sdk.base.init.model.ForceUpdateConfig;
import com.aq.sdk.base.init.model.FunctionConfig;
import com.aq.sdk.base.init.model.InitResponseData;
import com.aq.sdk.base.init.model.LoginType;
import com.aq.sdk.base.init.model.NetDetectConfig;
import com.aq.sdk.base.interfaces.IDialogClickListener;
import com.aq.sdk.base.interfaces.ITaskListener;
import com.aq.sdk.base.model.ResponseResult;
import com.aq.sdk.base.utils.CommonUtils;
import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.base.utils.ResUtil;
import com.aq.sdk.base.utils.file.SpUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能说明：SDK初始化数据管理类
 * Loads the init data from the server, gates on service suspension and terms consent, and serves
 * the loaded config to the rest of the SDK.
 */
public class InitManager {

    private static final String TAG = InitManager.class.getSimpleName();

    private static InitManager sInstance;

    /**
     * Set only by a successful response with non-null data. It is stored even when the service is
     * suspended or consent is still pending, so the getters can read it already.
     */
    private InitResponseData mInitData;

    /**
     * Creates the instance on the first call and returns that same one afterwards, so every caller
     * shares the loaded data.
     */
    public static InitManager getInstance() {
        if (sInstance == null) {
            sInstance = new InitManager();
        }
        return sInstance;
    }

    /**
     * A failed request shows a retry dialog and asks again, so the callback hears nothing until the
     * server answers.
     */
    public void initData(final Activity activity, final IInitDataCallBack callBack) {
        NetApiClient.getInitData(activity, new ITaskListener<InitResponseData>() {
            @Override
            public void onSuccess(ResponseResult<InitResponseData> response) {
                // Needs both a success code and non-null data. A success with empty data is
                // treated like a failure and goes to the retry dialog.
                if (response.success() && response.data != null) {
                    mInitData = response.data;
                    dealInitData(activity, response.data, callBack);
                } else {
                    LogUtil.iT(TAG, "initData fail:" + response);
                    showRetryDialog(activity, CommonUtils.formatTips(response.code, response.tips), callBack);
                }
            }

            @Override
            public void onFailed(Throwable t) {
                LogUtil.iT(TAG, "initData onFailed:" + t);
                showRetryDialog(activity, ResUtil.getStringValue(activity, "base_net_tips_text"), callBack);
            }
        });
    }

    private void dealInitData(Activity activity, final InitResponseData data, final IInitDataCallBack callBack) {
        // A null serviceStatus counts as not suspended. On suspension the flow stops here: neither
        // onSuccess nor the terms dialog runs, and the single button only calls onExit.
        if (data.serviceStatus != null && data.serviceStatus.suspend) {
            LogUtil.iT(TAG, "service suspend");
            new TipsDialog.Builder().setContent(data.serviceStatus.tips).setOneBt(true)
                    .setListener(new IDialogClickListener() {
                        @Override
                        public void onLeft() {

                        }

                        @Override
                        public void onRight() {
                            callBack.onExit();
                        }
                    }).build(activity).show();
            return;
        }
        // A missing switchMap counts as terms switched on, so the consent check still runs.
        boolean closeTerms = data.switchMap != null && data.switchMap.closeTerms;
        if (closeTerms || isTermAgree(activity)) {
            callBack.onSuccess(data);
            return;
        }
        TermsDialog termsDialog = new TermsDialog(activity);
        termsDialog.setListener(() -> {
            // Consent is recorded both in memory and in SpUtil storage before onSuccess, so later
            // isTermAgree checks pass without showing the dialog again.
            BaseLibManager.getInstance().setTermAgree(true);
            SpUtil.setTermsTag(activity, TermPoint.INIT.name());
            callBack.onSuccess(data);
        });
        termsDialog.show();
    }

    /**
     * The terms count as accepted once this process agreed or a terms tag was stored before.
     */
    private boolean isTermAgree(Activity activity) {
        // Any stored tag other than UN_KNOW counts as consent, whichever TermPoint wrote it.
        return BaseLibManager.getInstance().isTermAgree() || !SpConstants.UN_KNOW.equals(SpUtil.getTermsTag(activity));
    }

    private void showRetryDialog(final Activity activity, String content, final IInitDataCallBack callBack) {
        new TipsDialog.Builder().setContent(content)
                .setRight(ResUtil.getStringValue(activity, "base_retry_term")).setOneBt(true)
                .setListener(new IDialogClickListener() {
                    @Override
                    public void onLeft() {

                    }

                    @Override
                    public void onRight() {
                        // Calls initData again with the same activity and callback. Repeated
                        // failures just show another dialog, and there is no limit on retries.
                        initData(activity, callBack);
                    }
                }).build(activity).show();
    }

    /**
     * X-EM of event uploads; AES until the server says otherwise.
     */
    public int getTrackEncryptWay() {
        // An int field the server left out reads 0, so a missing value and an explicit 0 both fall
        // back to AES.
        if (mInitData == null || mInitData.trackEncryptWay == 0) {
            return EncryptWay.AES.value;
        }
        return mInitData.trackEncryptWay;
    }

    public String getAgreementUrlByKey(String key) {
        // Returns null before init succeeds, when no agreement map came back, or when the key is
        // not in the map.
        if (mInitData == null || mInitData.agreementUrl == null) {
            return null;
        }
        return mInitData.agreementUrl.get(key);
    }

    public ForceUpdateConfig getForceUpdateConfig() {
        // Like the other config getters below, this returns null before the first successful init
        // or when the server left the field out, so callers must check for null.
        return mInitData == null ? null : mInitData.forceUpdateConfig;
    }

    /**
     * Never null: callers loop over it directly.
     */
    public List<LoginType> getLoginTypeList() {
        if (mInitData == null || mInitData.loginTypeList == null) {
            // Returns a fresh empty list on each call, so adding to it changes nothing shared.
            // Otherwise the loaded list itself is returned.
            return new ArrayList<>();
        }
        return mInitData.loginTypeList;
    }

    public FunctionConfig getFunctionConfig() {
        return mInitData == null ? null : mInitData.switchMap;
    }

    public NetDetectConfig getNetMonitorConfigs() {
        return mInitData == null ? null : mInitData.netDetect;
    }

    public AdData getAdDataConfig() {
        return mInitData == null ? null : mInitData.advertisementConfig;
    }
}
