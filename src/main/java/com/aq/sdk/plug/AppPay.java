/*
 * Routes in-app purchases from the game to a payment plugin that PluginFactory loads in init, and
 * relays the outcome back through the caller's callback. purchase and purchaseClientOrder store
 * the callback and then call pay. pay screens out repeated calls and invalid PayInfo, stores the
 * order in payInfo, and then, on the main thread, does one of three things: shows a test dialog in
 * cp debug mode, reports a failure when no plugin is loaded, or logs an event and hands the order
 * to the plugin. Results come back through onPaySuccessToCp and onPayFailToCp. Point and currency
 * callbacks are stored here and relayed the same way.
 */
package com.aq.sdk.plug;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.aq.sdk.base.constants.CommonConstants;
import com.aq.sdk.base.factory.PluginFactory;
import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.callback.ICurrencyCallBack;
import com.aq.sdk.callback.IObtainPointCallBack;
import com.aq.sdk.callback.IPayCallBack;
import com.aq.sdk.internal.AbSdkImpl;
import com.aq.sdk.itfaces.IPluginPay;
import com.aq.sdk.model.PayInfo;
import com.aq.sdk.model.PayResult;
import com.aq.sdk.model.PurchaseSdkParam;
import com.aq.sdk.testing.TePayDialog;
import com.aq.sdk.utils.AbCommonUtil;
import com.aq.sdk.utils.AbEventUtil;
import com.aq.sdk.utils.DataInfoUtil;

import org.json.JSONObject;

public class AppPay {

    private static final String TAG = AppPay.class.getSimpleName();
    /**
     * Shared instance, created by the first getInstance call and reused afterwards.
     */
    private static AppPay instance;
    private IPluginPay payPlugin;
    /**
     * Only one callback is held. Each purchase or purchaseClientOrder call replaces it, so
     * onPaySuccessToCp and onPayFailToCp report to whichever callback was set last.
     */
    private IPayCallBack mPayCallBack;
    /**
     * The main-thread task reads this field, not its own argument, when it hands the order to the
     * plugin. A setPayParams call made before the task runs changes which order gets paid.
     */
    private PayInfo payInfo;
    private IObtainPointCallBack obtainPointCallback;
    private ICurrencyCallBack currencyCallback;

    private AppPay() {

    }

    public static AppPay getInstance() {
        if (instance == null) {
            instance = new AppPay();
        }
        return instance;
    }

    public void init(Activity activity) {
        // init must run before pay reaches the plugin. Without it, pay reports "payPlugin is null"
        // through AbSdkImpl.onPayFail.
        payPlugin = (IPluginPay) PluginFactory.getInstance().initPlugin(activity, 2);
    }
    public String getPurchaseSdkInfo(Context context){
        // In cp debug mode the info is built from PurchaseSdkParam with the "google" key, so this
        // works even before init has loaded a plugin.
        if(AbSdkImpl.getInstance().isCpDebug()){
            return PurchaseSdkParam.getPurchaseSdkInfo(context,"google");
        }
        if (nullPlugin()) {
            return null;
        }
        return payPlugin.getPurchaseSdkInfo(context);
    }
    /**
     * 设置支付回调，并掉起支付
     * @param pay  支付信息
     * @param payCallback 支付回调接口
     */
    public void purchase(PayInfo pay, IPayCallBack payCallback) {
        // The callback is stored before the order-id check, so even a request rejected below
        // replaces the previous callback.
        mPayCallBack = payCallback;
        // An empty SDK order id is accepted only when sdkParam contains CODE_SDKORDER_SERVER.
        // Otherwise the request is logged and dropped without calling the callback.
        if(TextUtils.isEmpty(pay.getSdkOrderId())){
            if(pay.getSdkParam()!=null && pay.getSdkParam().contains(CommonConstants.CODE_SDKORDER_SERVER)){//服务端推送的透传参数
                LogUtil.iT(TAG,"谷歌的日语年龄未确认逻辑");
            }else{
                LogUtil.iT(TAG,"sdk订单号为空，请游戏技术检查");
                return;
            }
        }
        pay(pay);
    }

    /**
     * 设置支付回调，并掉起支付
     * @param pay  支付信息
     * @param payCallback 支付回调接口
     */
    public void purchaseClientOrder(PayInfo pay, IPayCallBack payCallback) {
        // Unlike purchase, no SDK order id is required here; validation is left entirely to pay.
        mPayCallBack = payCallback;
        pay(pay);
    }

    /**
     * 直接掉起支付
     * @param pay 支付信息 PayInfo
     */
    public void pay(PayInfo pay) {
       LogUtil.iT(TAG, "pay 接口被游戏调用id:" + pay.getCpProductId() + "; price:" + pay.getCpPrice());
        // A repeated call within the double-call window returns here, and no callback is invoked.
        if (AbCommonUtil.isDoubleCall()) {
           LogUtil.iT(TAG, "isDoubleClick=true");
            return;
        }
        if (!DataInfoUtil.purchaseInfoCorrect(pay)) {
            return;
        }
        // This branch only logs which ordering path applies; both paths continue identically.
        if(TextUtils.isEmpty(pay.getSdkOrderId()) && TextUtils.isEmpty(pay.getSdkParam())){
            LogUtil.iT(TAG,"sdkOrderId且SdkParam为空，走sdk客户端下单逻辑");
        }else{
            LogUtil.iT(TAG,"sdkOrderId或SdkParam不为空，走cp服务端下单逻辑");
        }
        try {
            payInfo = pay;
            AbSdkImpl.getInstance().runOnMainThread(() -> {//主线程里调用
                if (AbSdkImpl.getInstance().isCpDebug()) {//cp调试测试
                    // The test dialog receives the pay argument rather than the payInfo field.
                    new TePayDialog(AbSdkImpl.getInstance().getContext(), pay).show();
                    return;
                }
                if (nullPlugin()) {
                    AbSdkImpl.getInstance().onPayFail(payInfo,"payPlugin is null");
                    return;
                }
                AbEventUtil.submitPayEvent(400,payInfo,null,null);
                // Event 400 is submitted before the plugin starts the purchase; the plugin's
                // result later arrives through onPaySuccessToCp or onPayFailToCp.
                payPlugin.pay(payInfo);
            });
        } catch (Exception e) {
           LogUtil.iT(TAG, "支付异常：" + e);
        }
    }

    /**
     * 通知游戏支付成功
     * @param payResult 支付结果
     */
    public void onPaySuccessToCp(PayResult payResult) {
        if (mPayCallBack != null) {
            mPayCallBack.onPaySuccess(payResult);
        } else {
            LogUtil.iT(TAG, "onPaySuccessToCp 支付回调对象为空，请检查支付接口");
        }
    }

    /**
     * 通知游戏支付失败
     * @param payInfo 支付信息
     * @param failCode 失败原因
     * @param failInfo 失败信息
     */
    public void onPayFailToCp(PayInfo payInfo, String failCode, String failInfo) {
        // Only failCode and failInfo reach the callback; the PayInfo argument is not passed on.
        if (mPayCallBack != null) {
            mPayCallBack.onPayFail(failCode, failInfo);
        } else {
            LogUtil.iT(TAG, "onPayFailToCp  支付回调对象为空，请检查支付接口");
        }
    }

    /**
     * Logs and returns true when init has not produced a plugin; callers then return null or
     * false, or report a failure.
     */
    private boolean nullPlugin() {
        if (payPlugin == null) {
           LogUtil.iT(TAG, "payPlugin is null ");
            return true;
        }
        return false;
    }

    public PayInfo getPayParams() {
        return payInfo;
    }

    public void setPayParams(PayInfo payInfo) {
        this.payInfo = payInfo;
    }
    /**
     * Does nothing when no point callback has been set.
     */
    public void onObtainPoint() {
        if (null != obtainPointCallback) {
            obtainPointCallback.obtainPoint();
        }
    }

    public void setObtainPointCallBack(IObtainPointCallBack obtainPointCallback) {
        this.obtainPointCallback = obtainPointCallback;
    }

    public void onCurrencySuccess(JSONObject jsonObject) {
        if (null != currencyCallback) {
            currencyCallback.onCurrencySuccess(jsonObject);
        }
    }

    public ICurrencyCallBack getCurrencyCallback() {
        return currencyCallback;
    }

    public void setCurrencyCallback(ICurrencyCallBack currencyCallback) {
        this.currencyCallback = currencyCallback;
    }

    /**
     * 查看平台是否支持积分功能
     * @return true 支持，false 不支持
     */
    public boolean supportScore() {
       LogUtil.iT(TAG, "supportScore");
        if (nullPlugin()) {
            return false;
        }
        // Reports false whenever no plugin is loaded, without asking any platform.
        return payPlugin.supportScore();
    }


}
