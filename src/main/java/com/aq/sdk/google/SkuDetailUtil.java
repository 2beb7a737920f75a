/*
 * Fetches the server's product list, asks the Play billing client for details of its one-time SKUs
 * and passes the results to one registered callback. getSkuDetail fetches the list; on success it
 * continues in querySkuDetailsAsync, and on failure it retries once using the shared time counter.
 * When billing answers OK, the raw SkuDetails list is forwarded first. A JSON object is then built
 * that maps each product code to its two-decimal original price, plus a currency "code". That
 * object is delivered only when its price count equals the number of SKUs requested. The callback
 * has to be set on the shared instance before results arrive.
 */
package com.aq.sdk.google;

import android.content.Context;
import android.text.TextUtils;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.aq.sdk.base.NetApiClient;
import com.aq.sdk.base.interfaces.ITaskListener;
import com.aq.sdk.base.model.ResponseResult;
import com.aq.sdk.base.pay.model.ProductInfo;
import com.aq.sdk.base.pay.model.ProductListResponseData;
import com.aq.sdk.base.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description：请求服务端所有可用的计费点，请求谷歌商店获取有效的计费点编码
 */
public class SkuDetailUtil {
    private static String TAG = SkuDetailUtil.class.getSimpleName();
    /**
     * The single shared instance, created on the first getInstance call; time and callback live on
     * it.
     */
    private static SkuDetailUtil instance;

    private SkuDetailUtil() {
    }
    /**
     * The number of retries made in the current fetch chain, either 0 or 1.
     */
    private int time = 0;

    public static SkuDetailUtil getInstance() {
        if (instance == null) {
            instance = new SkuDetailUtil();
        }
        return instance;
    }

    public void getSkuDetail(final Context context, final BillingClient billingClient) {
        NetApiClient.getPayLisInfo(context, new ITaskListener<ProductListResponseData>() {
            @Override
            public void onSuccess(ResponseResult<ProductListResponseData> result) {
                LogUtil.iT(TAG, "从服务端计费点获取成功data:" + result.data);
                querySkuDetailsAsync(billingClient,result.data);
            }

            @Override
            public void onFailed(Throwable e) {
                // retry once, then reset the counter
                if (time < 1){
                    time++;
                    getSkuDetail(context,billingClient);
                }else {
                    // After the retry also fails, the chain stops without notifying the callback.
                    time = 0;
                }
            }
        });
    }

    private void querySkuDetailsAsync(final BillingClient billingClient,
                                      final ProductListResponseData data) {

        final List<String> skuIdList = new ArrayList<>();
        // A missing or empty product list stops the query before billing is called, so no callback
        // fires.
        if (data == null || data.productList == null || data.productList.size() == 0) {
            LogUtil.iT(TAG, "解析payCode 异常");
            return;
        }
        for (ProductInfo productInfo : data.productList) {
            // Only non-subscription products with a pay code are queried, to match the INAPP query
            // type below.
            if (!TextUtils.isEmpty(productInfo.payCode) && !productInfo.subscribe) {
                skuIdList.add(productInfo.payCode);
            }
        }
        LogUtil.iT(TAG, "准备去谷歌查询可消耗计费点列表：" + skuIdList);

        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuIdList).setType(BillingClient.SkuType.INAPP);
        billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(
                    final BillingResult billingResult, final List<SkuDetails> skuDetailsList) {
                LogUtil.iT(TAG, "onSkuDetailsResponse "
                                + " getResponseCode: " + billingResult.getResponseCode()
                                + " ;  Message:" + billingResult.getDebugMessage());
                // A non-OK response or a null list ends the query silently.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                        && skuDetailsList != null) {
                    // The raw details go out before the price map is built, even if the map later
                    // turns out incomplete.
                    onSkuDetailsListSuccess(skuDetailsList);
                    try {
                        // Ends up holding the currency of the last SkuDetails examined; it stays
                        // null if the list is empty.
                        String code = null;
                        JSONObject responseJson = new JSONObject();
                        for (ProductInfo productInfo : data.productList) {
                            String skuId = productInfo.payCode;
                            String cpProductCode = productInfo.productCode;
                            for (SkuDetails details : skuDetailsList) {
                                String sku = details.getSku();
                                long originalPriceAmountMicros = details.getOriginalPriceAmountMicros();

                                code = details.getPriceCurrencyCode();
                                // Micros become major units; for example 990000 gives 0.99 and
                                // 1200000000 gives "1200.00". Locale.ENGLISH keeps a dot as the
                                // decimal separator.
                                double price = originalPriceAmountMicros;
                                price /= 1000000.0D;
                                String formatPrice = String.format(Locale.ENGLISH, "%.2f", price);
                                if (TextUtils.equals(skuId, sku) && !TextUtils.isEmpty(formatPrice)) {
                                    // Keyed by productCode, so two products sharing a code
                                    // overwrite each other and lower the key count.
                                    responseJson.put(cpProductCode, formatPrice);
                                }
                            }
                        }


                        // Completeness check: if 3 SKUs were requested and Play priced only 2,
                        // nothing is sent. "code" is added after the check, so it is not counted.
                        if (code != null
                                && responseJson.names() != null
                                && responseJson.names().length() == skuIdList.size()) {
                            responseJson.put("code", code);
                            onCurrencyCallback(responseJson);
                        } else {
                            LogUtil.iT(TAG, "货币单位查询 ， 不完整不完整的 responseJson = " + responseJson.toString());
                            LogUtil.iT(TAG, "服务端返回的列表长度 = " + skuIdList.size());
                            if (null !=responseJson.names()){
                                LogUtil.iT(TAG, "货币单位查询 ， 不完整不完整的 responseJson 长度 ="
                                        + responseJson.names().length());
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    /**
     * Replaces any earlier callback; only one listener is held at a time.
     */
    public void setCallback(SkuDetailCallback callback) {
        this.callback = callback;
    }

    public SkuDetailCallback callback;

    public interface SkuDetailCallback {
        void onCurrencySuccess(JSONObject jsonObject);


        void onSkuDetailsListSuccess(List<SkuDetails> skuDetails);
    }

    private void onCurrencyCallback(JSONObject result) {
        // Reads the field once, so the null check and the call use the same reference.
        SkuDetailCallback callback = this.callback;
        if (callback != null) {
            callback.onCurrencySuccess(result);
        }
    }

    private void onSkuDetailsListSuccess(List<SkuDetails> result) {
        SkuDetailCallback callback = this.callback;
        if (callback != null) {
            callback.onSkuDetailsListSuccess(result);
        }
    }


}
