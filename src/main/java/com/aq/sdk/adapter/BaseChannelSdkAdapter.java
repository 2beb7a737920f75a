/*
 * Base for channel adapters that route payment and login through server tasks and report outcomes
 * to AbSdkImpl. pay either requests a new order through BaseChannelOrderTask when the PayInfo has
 * no SDK order id, or rebuilds the order from the PayInfo's JSON SDK parameter; both paths end in
 * the subclass's parseChannelPayInfo. The two version fields choose the task version, so their
 * setters must run before pay or loginToSdkServer to take effect. Login verification goes through
 * ChannelUserVerifyTask with the channel code given to the constructor.
 */
package com.aq.sdk.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.aq.sdk.base.model.BaseChannelUserVerifyRequestData;
import com.aq.sdk.base.pay.model.BaseVerifyInfo;
import com.aq.sdk.base.pay.model.ThirdOrderResponseData;
import com.aq.sdk.base.utils.gson.GsonFactory;
import com.aq.sdk.internal.AbSdkImpl;
import com.aq.sdk.itfaces.ChannelVerifySuccessCallBack;
import com.aq.sdk.itfaces.IChannelSdk;
import com.aq.sdk.itfaces.IOrderFailCallBack;
import com.aq.sdk.model.PayInfo;
import com.aq.sdk.plug.AppPay;
import com.aq.sdk.task.BaseChannelOrderTask;
import com.aq.sdk.task.BaseQueryOrderTask;
import com.aq.sdk.task.ChannelUserVerifyTask;
import com.google.gson.reflect.TypeToken;

/**
 * 渠道对象适配器 处理关于渠道的所有事务
 */
public abstract class BaseChannelSdkAdapter implements IChannelSdk {

    private static String TAG = BaseChannelSdkAdapter.class.getSimpleName();

    //自有用户服务器验证版本
    protected int userVerifyVersion = 1;
    /**
     * Handed to BaseChannelOrderTask in getChannelPayInfo; defaults to 1 like userVerifyVersion.
     */
    protected int payVersion = 1;
    /**
     * Overwritten by each pay call; the no-argument getChannelPayInfo sends this field, so it must
     * be set first.
     */
    protected PayInfo payInfo;
    //渠道编码
    protected String channelCode;

    public BaseChannelSdkAdapter(String channelCode) {
        this.channelCode = channelCode;
    }

    public void setUserVerifyVersion(int version) {
        this.userVerifyVersion = version;
    }

    public void setPayVersion(int version) {
        this.payVersion = version;
    }

    public void setPayInfo(PayInfo payInfo) {
        this.payInfo = payInfo;
    }

    @Override
    public void pay(PayInfo payInfo) {
        this.payInfo = payInfo;
        // A null or empty order id means no order exists yet, so one is requested from the server;
        // otherwise the stored JSON already describes the order.
        if (TextUtils.isEmpty(payInfo.getSdkOrderId())) {
            getChannelPayInfo();
        } else {
            String sdkParam = this.payInfo.getSdkParam();
            ThirdOrderResponseData responseData = GsonFactory.getSingletonGson().fromJson(sdkParam, new TypeToken<ThirdOrderResponseData>() {
            }.getType());
            // The order id from PayInfo replaces whatever id the JSON carried before the response
            // is parsed.
            responseData.orderId = this.payInfo.getSdkOrderId();
            parseChannelPayInfo(responseData);
        }
    }

    /**
     * 解析支付信息
     *
     * @param responseData 订单信息
     */
    protected abstract void parseChannelPayInfo(ThirdOrderResponseData responseData);

    //========渠道登录和支付成功或者失败统一回调===========

    /**
     * 渠道支付发生异常
     *
     * @param msg 失败消息
     */
    protected void onChannelPayFail(String msg) {
        // This overload reports against the pay params held by AppPay, not against this adapter's
        // payInfo field.
        PayInfo payInfo = AppPay.getInstance().getPayParams();
        onChannelPayFail(payInfo, msg);
    }

    protected void onChannelPayFail(PayInfo payInfo, String msg) {
        AbSdkImpl.getInstance().onPayFail(payInfo, msg);
    }

    /**
     * 渠道登录失败
     */
    protected void onChannelLoginFail(String msg) {
        // A null message becomes the default text; every login failure from here carries code "5".
        if (msg == null) {
            msg = "登录失败";
        }
        AbSdkImpl.getInstance().onLoginFail("5", msg);
    }

    /**
     * 渠道支付成功
     *
     * @param payInfo payInfo
     */
    protected void onChannelPaySuccess(PayInfo payInfo) {
        AbSdkImpl.getInstance().onPaySuccess(payInfo);
    }


    //==============自有用户服务器验证==========

    /**
     * 验证远程服务器账户
     */
    protected void loginToSdkServer(final BaseChannelUserVerifyRequestData requestData) {
        // No verify-success callback is attached to the task in this overload.
        loginToSdkServer(requestData, null);
    }

    /**
     * @param requestData       登录请求参数
     * @param verifySuccessCallBack 验证成功回调
     */
    protected void loginToSdkServer(final BaseChannelUserVerifyRequestData requestData, ChannelVerifySuccessCallBack verifySuccessCallBack) {
        ChannelUserVerifyTask userVerifyTask = new ChannelUserVerifyTask();
        // Version and callback are set before userVerify starts the request, since the task reads
        // them when it runs.
        userVerifyTask.setVersion(userVerifyVersion);
        userVerifyTask.setVerifySuccessCallBack(verifySuccessCallBack);
        userVerifyTask.userVerify(AbSdkImpl.getInstance().getContext(), requestData, channelCode);
    }


    protected void getChannelPayInfo() {
        // Uses a fresh BaseVerifyInfo together with the payInfo field stored by pay or setPayInfo.
        getChannelPayInfo(new BaseVerifyInfo(), payInfo);
    }

    protected void getChannelPayInfo(BaseVerifyInfo verifyInfo, PayInfo payInfo) {
        getChannelPayInfo(verifyInfo, payInfo, null);
    }

    protected void getChannelPayInfo(BaseVerifyInfo verifyInfo, PayInfo payInfo, IOrderFailCallBack callBack) {
        // The anonymous task hands the server's order response to parseChannelPayInfo, joining the
        // same path pay uses for an existing order.
        BaseChannelOrderTask channelOrderTask = new BaseChannelOrderTask() {
            @Override
            public void parseOrderInfo(ThirdOrderResponseData responseData) {
                parseChannelPayInfo(responseData);
            }
        };
        channelOrderTask.setVersion(payVersion);
        // A null callback is allowed; the two-argument overload always passes null.
        channelOrderTask.setOrderFailCallBack(callBack);
        channelOrderTask.getCommonOrder(AbSdkImpl.getInstance().getContext(), verifyInfo, channelCode, payInfo);
    }

    public void queryOrder(Context context, PayInfo payInfo) {
        // Each query result goes to queryOrderResult, which does nothing here unless a subclass
        // overrides it.
        BaseQueryOrderTask queryOrderTask = new BaseQueryOrderTask() {
            @Override
            protected void queryResult(int result, PayInfo payInfo) {
                queryOrderResult(result, payInfo);
            }
        };
        queryOrderTask.queryOrder(context, payInfo);
    }

    protected void queryOrderResult(int result, PayInfo payInfo) {

    }

}
