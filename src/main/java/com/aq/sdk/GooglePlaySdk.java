/*
 * Connects the channel adapter to Google Play Billing and carries each in-app purchase from order
 * to delivery. initSdk opens a BillingClient, then loads product details and registers an
 * activity-start hook. pay either has the base adapter place the order or reads a server-made
 * order, then parseChannelPayInfo and payGoogleV3 launch the billing flow. Each purchase from the
 * listener or queryPurchase goes through sendPurchaseDataToServer for verification, and consume
 * reports the result. The flags connected, entergame and initSearch, plus skuDetail and
 * checkOrderCode, are shared across these asynchronous callbacks.
 */
package com.aq.sdk;

import android.app.Activity;
import android.text.TextUtils;

import com.android.billingclient.api.AccountIdentifiers;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.aq.sdk.adapter.BaseChannelSdkAdapter;
import com.aq.sdk.base.BaseLibManager;
import com.aq.sdk.base.constants.CommonConstants;
import com.aq.sdk.base.model.ResponseResult;
import com.aq.sdk.base.model.SdkConfig;
import com.aq.sdk.base.pay.model.BaseVerifyInfo;
import com.aq.sdk.base.pay.model.ThirdOrderResponseData;
import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.base.utils.file.SpUtil;
import com.aq.sdk.base.utils.gson.GsonFactory;
import com.aq.sdk.google.AgeDialog;
import com.aq.sdk.google.AgeTipDialog;
import com.aq.sdk.google.SkuDetailUtil;
import com.aq.sdk.internal.AbSdkImpl;
import com.aq.sdk.itfaces.IActivityCallback;
import com.aq.sdk.itfaces.IEnterGameListener;
import com.aq.sdk.itfaces.IOrderFailCallBack;
import com.aq.sdk.model.PayInfo;
import com.aq.sdk.model.UserRoleInfo;
import com.aq.sdk.plug.AppPay;
import com.aq.sdk.plug.AppUser;
import com.aq.sdk.task.CheckOrderTask;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * GooglePlay支付接入
 */

public class GooglePlaySdk extends BaseChannelSdkAdapter {
    static final String TAG = GooglePlaySdk.class.getSimpleName();

    public static final String PAY_SDK_NAME = "google";
    /**
     * Read once when the class is initialised, so AbSdkImpl must already know its host before this
     * class is first used.
     */
    public static final String BASE_URL = AbSdkImpl.getInstance().getHost();

    /**
     * With host H and app id 7 this gives H/sdk/business/callback/7/google, the address passed to
     * CheckOrderTask for every verification.
     */
    public static final String CALLBACK_URL = BASE_URL + "/sdk/business/callback/" + AbSdkImpl.getInstance().getSdkAppId() + "/" + PAY_SDK_NAME;

    /**
     * Replaced by a new client each time connection runs; all clients share
     * purchasesUpdatedListener.
     */
    private BillingClient billingClient;

    /**
     * Product list loaded after the first successful connection; getDkuDetailsForPayCode scans it
     * when skuDetail does not match.
     */
    private List<SkuDetails> skuDetailsList;
    /**
     * Product returned by the live query in the latest pay; getDkuDetailsForPayCode checks it
     * first.
     */
    private SkuDetails skuDetail;


    /**
     * Written by the verification callback just before consume, which reads it once consumption
     * succeeds.
     */
    private String checkOrderCode; //校验订单 code

    /**
     * Set only by a successful setup and cleared on disconnect; pay and the enter-game listener
     * refuse to proceed while it is false.
     */
    private boolean connected = false; //是否连接成功
    /**
     * Set on the first game entry made while connected; it stops later entries from querying again
     * and enables the onStart re-query.
     */
    private boolean entergame;
    /**
     * Set by queryPurchase and cleared by pay; sendPurchaseDataToServer sends its inverse as the
     * retry flag.
     */
    private boolean initSearch; //是否为查询补单
    private Purchase purchase;

    private Activity mContext;
    /**
     * Created on the first getInstance call; the null check takes no lock.
     */
    private static GooglePlaySdk instance;
    /**
     * Role from the latest enterGame call, updated only while connected; its server, zone and role
     * ids go into every verification request.
     */
    public UserRoleInfo extraData;


    private GooglePlaySdk() {
        super(PAY_SDK_NAME);
    }


    public static GooglePlaySdk getInstance(){
        if(null == instance) {
            instance = new GooglePlaySdk();
        }
        return instance;
    }

    //调sdk初始化方法
    @Override
    public void initSdk(Activity activity, SdkConfig sdkConfig) {
        // Stored before connection because the billing client builder needs it.
        mContext = activity;

        LogUtil.iT(TAG, "initChannelSDK" );
        // Passing true makes the first successful setup also load products and install the onStart
        // hook.
        connection(true);

        // Unfinished purchases are queried only on the first entry, so restores wait until role
        // info exists for the verification request.
        AppUser.getInstance().setEnterGameListener(new IEnterGameListener() {
            @Override
            public void enterGame(UserRoleInfo userRoleInfo) {
                if(connected){
                    // 传递角色信息
                    extraData = userRoleInfo;
                    if (!entergame) {
                        entergame = true;
                        queryPurchase();
                    }else{
                        LogUtil.iT(TAG, "非第一次进有游戏");
                    }
                }else{
                    LogUtil.iT(TAG, "进入游戏，gp初始化失败");
                }
            }
        });

        /**
         * 通知游戏渠道初始化成功
         */
        AbSdkImpl.getInstance().onInitSuccess();

    }

    /**
     * Builds a fresh client on every call; init is true only from initSdk, while reconnects from
     * pay and payGoogleV3 pass false and skip the product load.
     */
    private void connection(boolean init){
        // Every purchase result of this client, including pending ones, is routed to
        // purchasesUpdatedListener.
        billingClient = BillingClient.newBuilder(mContext).enablePendingPurchases().setListener(purchasesUpdatedListener).build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Any other setup result leaves connected unchanged and starts no retry.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    LogUtil.iT(TAG, "onBillingSetupFinished init:"+init );
                    connected = true;
                    if(init){
                        setActivityCallback();
                        getSkuDetail();
                    }
                }
            }
            @Override
            public void onBillingServiceDisconnected() {
                LogUtil.iT(TAG, "onBillingServiceDisconnected" );
                // After this the next pay reports failure and reconnects.
                connected=false;
            }
        });
    }

    /**
     * The callback is registered before the request starts; currency info is forwarded to AppPay
     * and the product list is kept in skuDetailsList.
     */
    private void getSkuDetail(){
        SkuDetailUtil.getInstance().setCallback(new SkuDetailUtil.SkuDetailCallback() {
            @Override
            public void onCurrencySuccess(JSONObject currencyInfo) {
                LogUtil.iT(TAG, "onCurrencySuccess 返回给cp的货币单位信息:" + currencyInfo );
                AppPay.getInstance().onCurrencySuccess(currencyInfo);
            }

            @Override
            public void onSkuDetailsListSuccess(List<SkuDetails> list) {
                LogUtil.iT(TAG, "onSkuDetailsListSuccess" );
                skuDetailsList = list;
            }
        });
        SkuDetailUtil.getInstance().getSkuDetail(mContext, billingClient);
    }



    /**
     * Returns null when the product is unknown, which leaves the verification currency empty.
     */
    private String getCurrencyCode(String payCode){
        SkuDetails skuDetails = getDkuDetailsForPayCode(payCode);
        if(skuDetails!=null){
            LogUtil.iT(TAG, " getCurrencyCode  skuDetails.getPriceCurrencyCode="+skuDetails.getPriceCurrencyCode() );
            return skuDetails.getPriceCurrencyCode();
        }
        return null;
    }

    private String getPrice(String payCode){

        SkuDetails skuDetails = getDkuDetailsForPayCode(payCode);
        if(skuDetails!=null) {
            // Micros are divided by one million and rounded to two places, so 4990000 becomes
            // "4.99"; the English locale keeps the dot separator.
            String priceStr = String.format(Locale.ENGLISH,"%.2f", (skuDetails.getOriginalPriceAmountMicros()/1000000d));
            LogUtil.iT(TAG, "getPrice  priceStr=" + priceStr );
            return priceStr;
        }
        return "";
    }


    @Override
    public void pay(PayInfo payInfo) {
        LogUtil.iT(TAG, "pay"+"   id=" + payInfo.getCpProductId() + ";price=" + payInfo.getCpPrice() +",currency:"+payInfo.getCurrency());
        // Cleared so purchases from this flow are verified with the retry flag set.
        initSearch = false;

        // Stored before the checks so every failure below reports this order.
        setPayInfo( payInfo);

        if (mContext == null) {
            LogUtil.iT(TAG, "初始化失败");
            onGooglePayFail("初始化失败");
            return;
        }

        // Fails this attempt at once and starts reconnecting; the caller must start pay again.
        if(!connected){
            LogUtil.iT(TAG, "失去连接");
            onGooglePayFail("失去连接");
            connection(false);
            return;
        }

        // An order counts as client-side only when there is no SDK order id and the SDK params
        // lack the server marker.
        boolean isServerOrder = payInfo.getSdkParam()!=null&&payInfo.getSdkParam().contains(CommonConstants.CODE_SDKORDER_SERVER);
        if (TextUtils.isEmpty(this.payInfo.getSdkOrderId())&& !isServerOrder) {
            LogUtil.iT(TAG, "客户端下单");
            // Failure codes are routed to onGoogleOrderFail so some of them open a dialog instead
            // of a plain failure.
            getChannelPayInfo(new BaseVerifyInfo(), this.payInfo, new IOrderFailCallBack(){
                @Override
                public void onOrderFail(ResponseResult<ThirdOrderResponseData> result) {
                    onGoogleOrderFail(result.code, result.tips);
                }
            });
        } else {
            LogUtil.iT(TAG, "服务端下单");
            String sdkParams = this.payInfo.getSdkParam();
            Type type = new TypeToken<ThirdOrderResponseData>() {}.getType();
            // The SDK params are parsed as the server's order JSON, and its orderId is replaced by
            // the SDK order id from payInfo.
            ThirdOrderResponseData thirdOrderResponseData = GsonFactory.getSingletonGson().fromJson(sdkParams,type);
            thirdOrderResponseData.orderId = this.payInfo.getSdkOrderId();
            // This code shows the age dialog through onGoogleOrderFail instead of launching a
            // purchase.
            if("A0312".equals(thirdOrderResponseData.code)){
                LogUtil.iT(TAG, "日服年龄未确认" );
                onGoogleOrderFail(thirdOrderResponseData.code, thirdOrderResponseData.tips);
            }else{
                parseChannelPayInfo(thirdOrderResponseData);
            }
        }
    }

    @Override
    protected void parseChannelPayInfo(ThirdOrderResponseData thirdOrderResponseData) {
        String payCode = thirdOrderResponseData.extraParam.get("payCode");

        if(TextUtils.isEmpty(payCode)){
            LogUtil.iT(TAG, "服务端返回payCode 为空，请检查计费点是否配置" );
            onGooglePayFail("payCode is null");
            return;
        }

        if(TextUtils.isEmpty(thirdOrderResponseData.orderId)){
            LogUtil.iT(TAG, "服务端返回orderId 为空，请重新下单或重启游戏" );
            onGooglePayFail("orderId is null");
            return;
        }

        List<String> skuList = new ArrayList<>();
        skuList.add(payCode);

        SkuDetailsParams.Builder build = SkuDetailsParams.newBuilder();
        build.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
        billingClient.querySkuDetailsAsync(build.build(), new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
                LogUtil.iT(TAG, "实时查询计费点信息返回结果：getResponseCode() :" + billingResult.getResponseCode()+"; list："+list);
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null && list.size() > 0) {
                    skuDetail = list.get(0);
                    payGoogleV3(skuDetail, thirdOrderResponseData.orderId);
                } else {
                    onGooglePayFail("SkuDetails 获取失败");
                }
            }
        });
    }

    /**
     * A0312 opens AgeDialog with the current payInfo, A0424 opens AgeTipDialog with the tip, and
     * any other code fails the payment with the tip as its message.
     */
    private void onGoogleOrderFail(String code, String tip) {
        LogUtil.iT(TAG, "onGoogleOrderFail 下单失败code:" + code+"; msg:"+tip);
        switch(code){
            case "A0312":
                new AgeDialog(mContext,payInfo).show();
                break;
            case "A0424":
                new AgeTipDialog(mContext,tip).show();
                break;
            default:
                onGooglePayFail(tip);
                break;
        }
    }

    /**
     * Prefers the product from the latest live query; otherwise scans the list loaded at startup,
     * returning null when neither has the code.
     */
    private SkuDetails getDkuDetailsForPayCode(String payCode){
        if(skuDetail!=null
            && skuDetail.getSku().equals(payCode)){
            LogUtil.iT(TAG, "下单的skuDetail存在，直接返回" );
            return skuDetail;
        }
        LogUtil.iT(TAG, "下单时的skuDetail对象为空，初始化查询到的" );
        if(skuDetailsList ==null || skuDetailsList.size()<=0){
            LogUtil.iT(TAG, "skuDetailsList is empty " );
            return null;
        }

        for (SkuDetails skuDetails : skuDetailsList) {
            if(skuDetails.getSku().equals(payCode)){
                return skuDetails;
            }
        }
        return null;
    }

    private void payGoogleV3(SkuDetails skuDetails, String orderId) {
        LogUtil.iT(TAG, "skuDetails.getSku():  "+skuDetails.getSku()+" ; skuDetails.getPrice():  " + skuDetails.getPrice());
        if(TextUtils.isEmpty(orderId)){
            LogUtil.iT(TAG, "服务端返回orderId 为空，请重新下单或重启游戏" );
            onGooglePayFail("orderId is null");
            return;
        }
        BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                .setSkuDetails(skuDetails)
                .setObfuscatedAccountId(orderId)
                .setObfuscatedProfileId(orderId)
        .build();

        BillingResult result = billingClient.launchBillingFlow(mContext, flowParams);

        LogUtil.iT(TAG, "BillingResult  result.getResponseCode():  " + result.getResponseCode() +"; ");

        // Only a lost connection is handled here; other launch codes are only logged.
        if(result.getResponseCode() == BillingClient.BillingResponseCode.SERVICE_DISCONNECTED) {
            connection(false);
            onGooglePayFail("失去连接");
        }

    }

    /**
     * Reports against the current payInfo field, which pay replaces on each call.
     */
    public void onGooglePayFail(String msg){
        onChannelPayFail(payInfo, msg);
    }

    /**
     * On OK only the first purchase in the list is verified, and an empty list does nothing; a
     * user cancel and all other codes fail with separate messages.
     */
    PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {

        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
            LogUtil.iT(TAG, "onPurchasesUpdated ResponseCode:" + billingResult.getResponseCode()+"; list="+list );

            if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK){

                if(list!=null && list.size()>0){

                    sendPurchaseDataToServer(list.get(0));
                }
            } else if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED){
                onGooglePayFail("支付取消");

            }else{
                onGooglePayFail("支付失败");
            }
        }
    };

    /**
     * Sets initSearch before querying so every owned in-app purchase found here is verified
     * without the retry flag; an error response is ignored.
     */
    private void queryPurchase(){
        initSearch = true;
        LogUtil.iT(TAG, "queryPurchase" );
        billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK){
                    if(list!=null && list.size()>0){
                        for (int i = 0; i < list.size(); i++) {
                            Purchase purchase = list.get(i);
                            LogUtil.iT(TAG, "queryPurchase purchase:" + purchase.toString() );
                            sendPurchaseDataToServer(purchase);
                        }
                    }else{
                        LogUtil.iT(TAG, "List<Purchase>: 为空" );
                    }
                }
            }
        });
    }

    /**
     * Delivery is reported only after the purchase token is consumed; if consumption does not
     * return OK nothing is reported and the purchase stays owned for a later query.
     */
    private void consume(PayInfo payInfo, Purchase purchase){
        LogUtil.iT(TAG, "consume 开始消耗订单" );
        ConsumeParams consumeParams = ConsumeParams.newBuilder()
                .setPurchaseToken(purchase.getPurchaseToken())
                .build();

        this.purchase = purchase;

        billingClient.consumeAsync(consumeParams, new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String s) {
                LogUtil.iT(TAG, "onConsumeResponse ");
                if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK){
                    //发货处理
                    if(purchase != null){

                        // Point goods skip the order check and only tell AppPay that points were
                        // obtained.
                        if(isPointProduct(purchase)) {
                            onPointSuc();
                        }else{
                            // A null copy means no pay was in progress when verification began, so
                            // the purchase is finished without a callback to the game.
                            if(payInfo!=null) {
                                if ("00000".equals(checkOrderCode)) {
                                    onChannelPaySuccess(payInfo);
                                } else {
                                    onChannelPayFail(payInfo, "订单校验失败 code:"+checkOrderCode);
                                }
                            }else{
                                LogUtil.iT(TAG, "处理的是重启后的补单，不回调cp");
                            }
                        }
                        // Queries again after each consume, so remaining owned purchases are
                        // verified and consumed one round at a time.
                        queryPurchase();
                    }
                }
            }
        });

    }

    /**
     * 节分兑换商品：没有混淆账号信息时为true
     * @param purchase
     * @return
     */
    private boolean isPointProduct(Purchase purchase) {
        boolean isPoint = false;
        if(purchase==null) return false;
        AccountIdentifiers accountIdentifiers = purchase.getAccountIdentifiers();
        if(accountIdentifiers!=null) {
            LogUtil.iT(TAG, "getObfuscatedAccountId:" + accountIdentifiers.getObfuscatedAccountId());
        }

        if(accountIdentifiers==null || TextUtils.isEmpty(accountIdentifiers.getObfuscatedAccountId()) && TextUtils.isEmpty(accountIdentifiers.getObfuscatedProfileId())){
            isPoint = true;
        }

        return isPoint;
    }

    private void onPointSuc() {
        LogUtil.iT(TAG, "节分兑换完成 onPointSuc");
        AppPay.getInstance().onObtainPoint();
    }

    private void sendPurchaseDataToServer(Purchase purchase) {

        // Uses a copy so a later pay call cannot change which order this purchase's callbacks
        // report.
        PayInfo payInfo = copyPayInfo();
        final boolean isPoint = isPointProduct(purchase);

        LogUtil.iT(TAG, "sendPurchaseDataToServer isPoint:" + isPoint );
        ArrayList<String> skus = purchase.getSkus();
        // A purchase with no product id fails at once.
        if (skus.isEmpty()) {
            onGooglePayFail("支付失败 sku is null");
            return;
        }
        OrderVerifyGoogle verifyGoogle = new OrderVerifyGoogle();

        // Such a purchase is neither verified nor consumed, so later queries find it again once
        // role info exists.
        if ((extraData == null || TextUtils.isEmpty(extraData.getRoleId())) && isPoint) {
            LogUtil.iT(TAG, "积分订单，且没有角色信息，则不回调" );
            return;
        }
        verifyGoogle.serverId = extraData.getServerId()+"";
        verifyGoogle.zoneId = extraData.getZoneId()+"";
        verifyGoogle.roleId = extraData.getRoleId();

        String userId = BaseLibManager.getInstance().getUserId(mContext);
        String userToken =  SpUtil.getUserToken(mContext);
        verifyGoogle.userId = userId;
        verifyGoogle.token = userToken;
        verifyGoogle.wayId = 141;
        // Only the first product id is used; an unknown product gives a null currency and an empty
        // price.
        String payCode = skus.get(0);
        verifyGoogle.currencyCode =  getCurrencyCode(payCode);
        verifyGoogle.paidCurrency = getPrice(payCode);
        verifyGoogle.originalJson= purchase.getOriginalJson();
        verifyGoogle.signature= purchase.getSignature();
        boolean isRetry = !initSearch;
        CheckOrderTask checkOrderTask = new CheckOrderTask(mContext, CALLBACK_URL, isRetry, verifyGoogle,new CheckOrderTask.CheckOrderCallback(){
            @Override
            public void onSuccess(String code) {
                // Stored before consume, whose callback compares it with "00000".
                checkOrderCode = code;
                consume(payInfo, purchase);
            }

            @Override
            public void onFail() {
                LogUtil.iT(TAG, "onFail 向发行公司服务器订单请求失败");
                // Failure is reported only for a purchase made during a pay; the purchase stays
                // unconsumed and a later query retries it.
                if(payInfo!=null) {
                    onGooglePayFail("向发行公司服务器请求失败");
                }
            }
        });

        checkOrderTask.verifyOrder();
    }

    /**
     * Copies the order fields one by one into a new object; returns null when no pay has run yet.
     */
    private PayInfo copyPayInfo() {
        if(payInfo!=null) {
            PayInfo copyInfo = new PayInfo();
            copyInfo.setCpCallbackUrl(payInfo.getCpCallbackUrl());
            copyInfo.setCpCallbackVersion(payInfo.getCpCallbackVersion());
            copyInfo.setCpExtension(payInfo.getCpExtension());
            copyInfo.setCpPrice(payInfo.getCpPrice());
            copyInfo.setCurrency(payInfo.getCurrency());
            copyInfo.setCpProductId(payInfo.getCpProductId());
            copyInfo.setCpProductName(payInfo.getCpProductName());
            copyInfo.setCpOrderId(payInfo.getCpOrderId());
            copyInfo.setSdkOrderId(payInfo.getSdkOrderId());
            copyInfo.setPayType(payInfo.getPayType());
            copyInfo.setSdkParam(payInfo.getSdkParam());
            copyInfo.setCpRoleId(payInfo.getCpRoleId());
            copyInfo.setCpRoleName(payInfo.getCpRoleName());
            copyInfo.setCpServerId(payInfo.getCpServerId());
            copyInfo.setCpZoneId(payInfo.getCpZoneId());
            return copyInfo;
            }
        return null;
    }

    /**
     * 设置返回首页回调
     */
    private void setActivityCallback() {
        // Each time the hook's onStart fires after the first game entry, owned purchases are
        // queried again.
        AbSdkImpl.getInstance().setActivityCallback(new IActivityCallback() {
            @Override
            public void onStart() {
                LogUtil.iT(TAG, "onStart" );
                if (entergame) {
                    queryPurchase();
                }
            }
        });
    }


}
