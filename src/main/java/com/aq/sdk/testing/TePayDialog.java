/*
 * Full-screen test payment dialog that shows the PayInfo fields and lets the tester choose success
 * or failure. Failure, or the back key, reports a failed payment to AppPay. Success writes the pay
 * type into PayInfo and, when there is no SDK order id, creates an order through
 * NetApiClient.generateOrderByVersion. That order is built from PayInfo plus the saved token and
 * user id. A successful reply clears AppPay's pay params and reports success. When an order id
 * already exists, only a log line is written and no result goes to AppPay.
 */
package com.aq.sdk.testing;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aq.sdk.base.BaseLibManager;
import com.aq.sdk.base.NetApiClient;
import com.aq.sdk.base.interfaces.ITaskListener;
import com.aq.sdk.base.model.ResponseResult;
import com.aq.sdk.base.pay.model.BaseVerifyInfo;
import com.aq.sdk.base.pay.model.OrderRequestData;
import com.aq.sdk.base.pay.model.ThirdOrderResponseData;
import com.aq.sdk.base.utils.CommonUtils;
import com.aq.sdk.base.utils.file.SpUtil;
import com.aq.sdk.model.PayInfo;
import com.aq.sdk.model.PayResult;
import com.aq.sdk.plug.AppPay;

/**
 * 测试支付界面
 */

public class TePayDialog extends Dialog {

    /**
     * Fixed values for every order this dialog creates: the pay type written into PayInfo, the
     * channel code and the request version.
     */
    public static final int PAY_TYPE = 141;
    public static final String CHANNEL_CODE = "google";
    public static final int VERSION = 1;

    private final String TAG = "test";

    private final Activity mContext;
    private final PayInfo payInfo;
    private TextView content;

    public TePayDialog(Activity context, PayInfo info) {
        super(context);
        this.mContext = context;
        this.payInfo = info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // requestFeature must come before setContentView, so the window is set up before any view
        // is added.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // 将对话框的大小按屏幕大小设置
        Display d = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();

        // 设置宽度和高度
        p.width = d.getWidth();
        p.height = d.getHeight();

        // 将属性设置给窗体
        getWindow().setAttributes(p);
        // A touch outside cannot close the dialog, so it ends only through a button or the back
        // key.
        setCanceledOnTouchOutside(false);

        //全屏布局
        LinearLayout parent = new LinearLayout(mContext);
        parent.setOrientation(LinearLayout.VERTICAL);//线性布局

        content = new TextView(mContext);
        content.setGravity(Gravity.CENTER);

        LinearLayout.LayoutParams contentParam = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        contentParam.topMargin = 20;
        contentParam.leftMargin = 20;
        contentParam.rightMargin = 20;
        contentParam.bottomMargin = 20;
        // 80 percent of the display width, which overrides MATCH_PARENT; on a 1080-pixel display,
        // for example, this is 864 pixels.
        contentParam.width = (int) (d.getWidth() * 0.8d);
        // The price is shown exactly as PayInfo holds it, labelled with the unit 分, and is not
        // converted.
        content.setText("测试支付，点击“成功”，则会收到支付成功回调，点击“失败”，则会收到支付失败回调。测试支付前请先确定回调地址cpCallbackUrl的完整url是否已经添加了白名单，添加步骤请参考接入文档里的“测试环境说明”。" +
                "\ncpProductId = " + payInfo.getCpProductId() +
                "\ncpPrice = " + payInfo.getCpPrice() + "  (分)" +
                "\ncpProductName = " + payInfo.getCpProductName() +
                "\ncpCallbackUrl = " + payInfo.getCpCallbackUrl() +
                "\n sdkOrderId = " + payInfo.getSdkOrderId() +
                "\ncpExtension = " + payInfo.getCpExtension());
        parent.addView(content, contentParam);


        //渲染按钮 线性布局
        LinearLayout.LayoutParams buttonParam = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonParam.bottomMargin = 20;
        buttonParam.leftMargin = 20;
        buttonParam.rightMargin = 20;
        buttonParam.weight = 2.0f;

        LinearLayout buttons_ly = new LinearLayout(mContext);
        buttons_ly.setOrientation(LinearLayout.HORIZONTAL);//水平布局

        //按钮，设置大小，位置
        Button bt_ok = new Button(mContext);
        Button bt_fail = new Button(mContext);
        bt_ok.setText("成功");
        bt_fail.setText("失败");
        // Fail is added before OK, so it appears on the left. Both use buttonParam with the same
        // weight, so they split the row evenly.
        buttons_ly.addView(bt_fail, buttonParam);
        buttons_ly.addView(bt_ok, buttonParam);

        //把渲染好的按钮add到父类linea.ly中
        parent.addView(buttons_ly);
        setContentView(parent);

        bt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the order starts, so the result reaches the caller only
                // through AppPay.
                dismiss();
                pay();
            }
        });

        bt_fail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                onPayFail("支付失败");
                Log.i(TAG, "支付失败");
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        dismiss();
        onPayFail("取消支付");
        Log.i(TAG, "取消支付");
    }

    /**
     * 支付
     */
    private void pay() {

        // Written into the caller's PayInfo itself. It must happen before createOrder, because
        // generateOrderRequestData reads it back as wayId.
        payInfo.setPayType(PAY_TYPE);

        // A null or empty sdkOrderId means the order has to be created from the client.
        if (TextUtils.isEmpty(payInfo.getSdkOrderId())) {
            Log.i(TAG, "客户端下单");
            createOrder();
        } else {
            Log.i(TAG, "cp服务端下单，cp下单时已经服务端回调支付成功，如果cp服务端未收到回调，请联系运营添加白名单");
        }
    }

    /**
     * 创建Order
     */
    private void createOrder() {
        OrderRequestData<BaseVerifyInfo> params = generateOrderRequestData(mContext, payInfo);
        NetApiClient.generateOrderByVersion(mContext, VERSION, CHANNEL_CODE, params, new ITaskListener<ThirdOrderResponseData>() {
            @Override
            public void onSuccess(ResponseResult<ThirdOrderResponseData> response) {
                Log.i(TAG, "onSuccess,data: " + response.data);
                // Success needs both the success flag and non-null data. A success flag with null
                // data is treated as a failure and reported with the response description.
                if (response.success() && response.data != null) {

                    CommonUtils.showToast(mContext, "支付成功，如服务端未收到回调，请联系运营添加白名单");

                    // Clears AppPay's stored pay params, then reports success with a PayResult
                    // built from the same payInfo.
                    AppPay.getInstance().setPayParams(null);
                    AppPay.getInstance().onPaySuccessToCp(PayResult.getPayResult(payInfo));

                } else {
                    onPayFail(response.description);
                }
            }

            @Override
            public void onFailed(Throwable e) {
                // A network error reports a fixed failure text instead of a server description.
                onPayFail("_下单失败_网络异常");
            }
        });
    }

    /**
     * 更新order
     */
    private void updateOrder() {
        OrderRequestData<BaseVerifyInfo> params = generateOrderRequestData(mContext, payInfo);
        TeApi.updateOrderInfo(mContext, VERSION, CHANNEL_CODE, params, new ITaskListener<ThirdOrderResponseData>() {
            @Override
            public void onSuccess(ResponseResult<ThirdOrderResponseData> response) {
                Log.i(TAG, "onSuccess,data: " + response.data);

                if (response.success() && response.data != null) {

                    CommonUtils.showToast(mContext, "支付成功，如服务端未收到回调，请联系运营添加白名单");

                    AppPay.getInstance().setPayParams(null);
                    AppPay.getInstance().onPaySuccessToCp(PayResult.getPayResult(payInfo));

                } else {
                    onPayFail(response.description);
                }
            }

            @Override
            public void onFailed(Throwable e) {
                onPayFail("_更新订单失败_网络异常");
            }
        });
    }

    /**
     * Copies PayInfo into a new OrderRequestData, adding the token from SpUtil and the user id
     * from BaseLibManager. verifyInfo is an empty BaseVerifyInfo. orderId carries sdkOrderId,
     * which is empty when this is called from createOrder.
     */
    private OrderRequestData<BaseVerifyInfo> generateOrderRequestData(Context mContext, PayInfo payInfo) {
        OrderRequestData<BaseVerifyInfo> params = new OrderRequestData<>();
        params.token = SpUtil.getUserToken(mContext);
        params.userId = BaseLibManager.getInstance().getUserId(mContext);

        params.wayId = payInfo.getPayType();//支付类型

        params.productId = payInfo.getCpProductId();
        params.serverId = payInfo.getCpServerId();
        params.zoneId = payInfo.getCpServerId();
        params.roleId = payInfo.getCpRoleId();
        params.cpOrderId = payInfo.getCpOrderId();
        params.orderId = payInfo.getSdkOrderId();

        params.price = payInfo.getCpPrice();
        params.cpParam = payInfo.getCpExtension();
        params.cpCallbackUrl = payInfo.getCpCallbackUrl();
        params.cpCallbackVersion = payInfo.getCpCallbackVersion();
        params.verifyInfo = new BaseVerifyInfo();
        return params;
    }

    /**
     * Every failure path goes through here: the fail button, the back key, a failed reply and a
     * network error. Each reports code "11" with its own text.
     */
    protected void onPayFail(String data) {
        AppPay.getInstance().onPayFailToCp(payInfo, "11", data);
    }
}
