/*
 * Builds an order request from a PayInfo, sends it to the server through NetApiClient, and passes
 * a successful order response to the subclass's parseOrderInfo so the channel's own payment can
 * start. Callers set version, and optionally an order-fail callback, before calling
 * getCommonOrder. Both are read when the request is sent or when it is answered. A server-side
 * rejection goes to the order-fail callback when one is set, and otherwise to onPayFail. A network
 * failure always goes to onPayFail, which records a 404 pay event and reports the reason to the
 * SDK.
 */
package com.aq.sdk.task;

import android.content.Context;

import com.aq.sdk.base.BaseLibManager;
import com.aq.sdk.base.NetApiClient;
import com.aq.sdk.base.constants.CommonConstants;
import com.aq.sdk.base.interfaces.ITaskListener;
import com.aq.sdk.base.model.ResponseResult;
import com.aq.sdk.base.pay.model.BaseVerifyInfo;
import com.aq.sdk.base.pay.model.OrderRequestData;
import com.aq.sdk.base.pay.model.ThirdOrderResponseData;
import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.base.utils.file.SpUtil;
import com.aq.sdk.internal.AbSdkImpl;
import com.aq.sdk.itfaces.IOrderFailCallBack;
import com.aq.sdk.model.PayInfo;
import com.aq.sdk.utils.AbEventUtil;

public abstract class BaseChannelOrderTask {
    private static final String TAG = BaseChannelOrderTask.class.getSimpleName();
    /**
     * Passed to NetApiClient.generateOrderByVersion; it stays 0 until setVersion is called.
     */
    private int version;
    /**
     * When non-null, this receives the whole ResponseResult of a rejected order in place of the
     * default failure path.
     */
    private IOrderFailCallBack orderFailCallBack;

    public void setVersion(int version) {
        this.version = version;
    }

    public void setOrderFailCallBack(IOrderFailCallBack orderFailCallBack) {
        this.orderFailCallBack = orderFailCallBack;
    }

    public void getCommonOrder(Context context, BaseVerifyInfo verifyInfo, final String channelCode,
                               final PayInfo payParam) {
        // The request is built and the verify info attached first, but nothing is sent when
        // channelCode is null.
        final OrderRequestData<BaseVerifyInfo> requestData = generateOrderRequestData(
                context, payParam);
        requestData.verifyInfo = verifyInfo;
        // Only null is rejected here; an empty channelCode is still sent to the server.
        if (channelCode == null) {
            onPayFail(payParam, CommonConstants.CODE_CHANNEL_CODE_EMPTY, "channelCode 为空，请在渠道接入时初始化");
            return;
        }
        NetApiClient.generateOrderByVersion(context, version,
                channelCode, requestData, new ITaskListener<ThirdOrderResponseData>() {
                    @Override
                    public void onSuccess(ResponseResult<ThirdOrderResponseData> result) {
                        LogUtil.iT(TAG, "onSuccess,data: "
                                + result.data);
                        // An answer counts as an order only if it reports success and carries
                        // data; a success with null data takes the failure path.
                        if (result.success() && result.data != null) {
                            //submit sdk order id
                            payParam.setSdkOrderId(result.data.orderId);
                            // The SDK order id was stored on payParam just above, so this 401
                            // event carries it, and BaseQueryOrderTask later reads it back through
                            // getSdkOrderId.
                            AbEventUtil.submitPayEvent(401, payParam, null, null);
                            //request success and with data, second part,do channel pay
                            parseOrderInfo(result.data);
                        } else {
                            if (orderFailCallBack == null) {
                                // The reason joins the code and the description, e.g. code "E1"
                                // with description "x" gives "E1_下单失败_x".
                                onPayFail(payParam, result.code,
                                        result.code + "_下单失败_"
                                                + result.description);
                            } else {
                                orderFailCallBack.onOrderFail(result);
                            }
                        }
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        // Network errors always report CODE_REQUEST_ERROR and never reach
                        // orderFailCallBack.
                        onPayFail(payParam, CommonConstants.CODE_REQUEST_ERROR,
                                "_下单失败_网络异常");
                    }
                });
    }

    /**
     * Receives the server's order data only after a successful answer with data; subclasses start
     * the channel payment from it.
     */
    public abstract void parseOrderInfo(ThirdOrderResponseData data);


    /**
     * Records a 404 pay event with both code and reason, but passes only the reason to the SDK's
     * failure callback.
     */
    private void onPayFail(PayInfo payParam, String code, String reason) {
        AbEventUtil.submitPayEvent(404, payParam, code, reason);
        AbSdkImpl.getInstance().onPayFail(reason);
    }


    /**
     * 订单的 基本参数包装
     */
    private OrderRequestData<BaseVerifyInfo> generateOrderRequestData(Context context, PayInfo info) {
        OrderRequestData<BaseVerifyInfo> requestData = new OrderRequestData<>();
        requestData.token = SpUtil.getUserToken(context);
        requestData.userId = BaseLibManager.getInstance().getUserId(context);
        // 未指定支付方式时使用默认 wayId
        if (info.getPayType() <= 0) {
            requestData.wayId = 141;
        } else {
            requestData.wayId = info.getPayType();
        }

        requestData.productId = info.getCpProductId();
        requestData.serverId = info.getCpServerId();
        // zoneId is filled from the server id, so both fields always carry the same value.
        requestData.zoneId = info.getCpServerId();
        requestData.roleId = info.getCpRoleId();
        requestData.cpOrderId = info.getCpOrderId();
        requestData.price = info.getCpPrice();
        requestData.cpParam = info.getCpExtension();
        requestData.cpCallbackUrl = info.getCpCallbackUrl();
        requestData.cpCallbackVersion = info.getCpCallbackVersion();

        return requestData;
    }

}
