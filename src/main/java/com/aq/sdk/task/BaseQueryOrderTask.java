/*
 * Asks the server for an order's status by its SDK order id, then reports pay success or failure
 * to the SDK and passes a status to the subclass's queryResult. Every outcome calls queryResult
 * once: with the returned status on a good answer, or with 0 when the answer is unsuccessful, has
 * no data, or the request fails. Only the SUCCESS_DELIVERY status reports success. On success the
 * SDK is told before queryResult runs; on every failure path queryResult runs first.
 */
package com.aq.sdk.task;

import android.content.Context;

import com.aq.sdk.base.BaseLibManager;
import com.aq.sdk.base.NetApiClient;
import com.aq.sdk.base.constants.CommonConstants;
import com.aq.sdk.base.interfaces.ITaskListener;
import com.aq.sdk.base.model.ResponseResult;
import com.aq.sdk.base.pay.contants.OrderStatus;
import com.aq.sdk.base.pay.model.QueryOrderRequestData;
import com.aq.sdk.base.pay.model.QueryOrderResponseData;
import com.aq.sdk.base.utils.CommonUtils;
import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.base.utils.file.SpUtil;
import com.aq.sdk.internal.AbSdkImpl;
import com.aq.sdk.model.PayInfo;

public abstract class BaseQueryOrderTask {

    private static final String TAG = BaseQueryOrderTask.class.getSimpleName();

    /**
     * query order info
     */
    public void queryOrder(final Context context, final PayInfo payParam) {
        // Relies on the SDK order id that order creation stored on payParam, plus the current user
        // token and user id.
        final QueryOrderRequestData sdkOrderRequestData = new QueryOrderRequestData(
                payParam.getSdkOrderId(),
                SpUtil.getUserToken(context),
                BaseLibManager.getInstance().getUserId(context));
        NetApiClient.queryOrder(context, sdkOrderRequestData,
                QueryOrderResponseData.class,
                new ITaskListener<QueryOrderResponseData>() {
                    @Override
                    public void onSuccess(ResponseResult<QueryOrderResponseData> result) {
                        if (result.success() && result.data != null) {
                            LogUtil.iT(TAG, "订单查询成功，(3:支付成功；0:未支付)订单状态：" + result.data.orderStatus);
                            int orderStatus = result.data.orderStatus;
                            // Only delivered success counts as paid; e.g. status 0 falls into the
                            // else branch and reports failure.
                            if (orderStatus == OrderStatus.SUCCESS_DELIVERY.getValue()) {
                                //支付成功
                                onPaySuccess(payParam);
                                queryResult(orderStatus, payParam);
                            } else {//未支付
                                queryResult(orderStatus, payParam);
                                // The numeric status becomes the failure code, so status 0 is
                                // reported as code "0" with reason "支付失败".
                                onPayFail(payParam, String.valueOf(orderStatus), "支付失败");
                            }
                        } else {
                            //订单未支付 或 异常
                            unPaid(payParam);
                            // Uses the server's tips as the reason, formatted together with the
                            // response code.
                            onPayFail(payParam, result.code, result.tips);
                            LogUtil.iT(TAG, "订单查询失败，订单号：" + payParam.getSdkOrderId());
                        }
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        //订单未支付 或 异常
                        unPaid(payParam);
                        onPayFail(payParam, CommonConstants.CODE_REQUEST_ERROR, "查询订单失败_网络异常");
                    }
                });
    }

    /**
     * 订单 未支付
     */
    private void unPaid(PayInfo payParam) {
        // 0 is passed as the unpaid status whatever the server's real state was, because no status
        // is available on these paths.
        queryResult(0, payParam);
    }

    /**
     * 支付失败
     */
    private void onPayFail(PayInfo payParam, String code, String reason) {
        // formatTips merges code and reason into the single message sent with payParam.
        AbSdkImpl.getInstance().onPayFail(payParam,
                CommonUtils.formatTips(code, reason));
    }

    /**
     * 支付成功
     */
    private void onPaySuccess(PayInfo payParam) {
        AbSdkImpl.getInstance().onPaySuccess(payParam);
    }


    /**
     * Subclasses receive either the server's status or 0 for an unpaid or failed query.
     */
    protected abstract void queryResult(int orderStatus, PayInfo payParam);
}
