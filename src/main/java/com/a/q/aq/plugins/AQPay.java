/*
 * Routes payments and currency and point notifications between the game and AbMixSdk. pay converts
 * the game's AQPayParams into a PayInfo, starts a client order and returns at once; a success
 * comes back as an AQPayResult through AQSDK.onPayResult. The two listener setters wrap the
 * caller's listener, so a null listener leaves the SDK callback registered but silent.
 */
package com.a.q.aq.plugins;

import com.a.q.aq.domain.AQPayParams;
import com.a.q.aq.domain.AQPayResult;
import com.a.q.aq.interfaces.ICurrencyListener;
import com.a.q.aq.utils.AQLogUtil;
import com.a.q.aq.utils.DataBeanUtil;
import com.aq.sdk.AbMixSdk;
import com.aq.sdk.callback.ICurrencyCallBack;
import com.aq.sdk.callback.IObtainPointCallBack;
import com.aq.sdk.callback.IPayCallBack;
import com.aq.sdk.model.PayInfo;
import com.aq.sdk.model.PayResult;

import org.json.JSONObject;

public class AQPay {

    private static final String TAG = AQPay.class.getSimpleName();
    private static AQPay instance = null;


    private AQPayParams payParams;

    private AQPay() {

    }

    /**
     * Creates the single instance on the first call and returns that object from then on.
     */
    public static AQPay getInstance() {


        if (instance == null) {
            instance = new AQPay();
        }

        return instance;
    }

    public void init() {

    }

    /**
     * payParams must not be null, because getProductId is read for the log before any conversion.
     */
    public void pay(AQPayParams payParams) {
        AQLogUtil.iT(TAG, "支付接口被游戏调用" + payParams.getProductId());
        PayInfo payInfo = DataBeanUtil.getPayInfo(payParams);
        AbMixSdk.getInstance().payClientOrder(payInfo, new IPayCallBack() {
            @Override
            public void onPaySuccess(PayResult payResult) {
                // DataBeanUtil maps the SDK's PayResult into the game's AQPayResult before AQSDK
                // is told.
                AQPayResult result = DataBeanUtil.getPayResult(payResult);
                AQSDK.getInstance().onPayResult(result);
            }

            @Override
            public void onPayFail(String code, String tips) {
                // Failures are reported with code 11 and the tips; the SDK's code is dropped.
                AQSDK.getInstance().onResult(11, tips);
            }
        });
    }

    /**
     * The JSONObject from the SDK is passed on as it is, only when the listener is non-null.
     */
    public void setCurrencyListener(final ICurrencyListener currencyListener) {
        AbMixSdk.getInstance().setCurrencyCallback(new ICurrencyCallBack() {
            @Override
            public void onCurrencySuccess(JSONObject jsonObject) {
                if (currencyListener != null) {
                    currencyListener.onCurrencySuccess(jsonObject);
                }

            }
        });
    }

    public void setObtainPointListener(final ObtainPointListener obtainPointListener) {
        AbMixSdk.getInstance().setObtainPointCallBack(new IObtainPointCallBack() {
            @Override
            public void obtainPoint() {
                if (obtainPointListener != null) {
                    obtainPointListener.obtainPoint();
                }

            }
        });
    }

    /**
     * Game-side hook for the SDK's obtainPoint event, which carries no data.
     */
    public interface ObtainPointListener {
        void obtainPoint();
    }

}
