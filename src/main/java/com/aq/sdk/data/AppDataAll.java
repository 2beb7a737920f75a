/*
 * Plugs the host SDK's app-event callbacks into the UniversalDataApi singleton, which hands every
 * call on to DataManager. Login, register, event names and ad impressions or clicks pass straight
 * through. PayInfo and UserRoleInfo are first turned into PayEventData and EventData beans by the
 * two private builders. The Activity is not kept by the constructor, so init must be called before
 * DataManager can have one.
 */
package com.aq.sdk.data;

import android.app.Activity;

import com.aq.sdk.adapter.BasePluginAppEventsAdapter;
import com.aq.sdk.base.BaseLibManager;
import com.aq.sdk.data.bean.EventData;
import com.aq.sdk.data.bean.PayEventData;
import com.aq.sdk.model.PayInfo;
import com.aq.sdk.model.UserRoleInfo;

import org.json.JSONObject;

public class AppDataAll extends BasePluginAppEventsAdapter {

    /**
     * Keeps no state; the Activity only reaches DataManager later through init.
     */
    public AppDataAll(Activity activity) {

    }

    @Override
    public void init(Activity activity) {
        UniversalDataApi.getInstance().init(activity);
    }

    @Override
    public void login(String uid) {
        UniversalDataApi.getInstance().login(uid);
    }

    @Override
    public void register(String userId) {
        UniversalDataApi.getInstance().register(userId);
    }

    @Override
    public void payStart(PayInfo paymentInfo) {
    }

    @Override
    public void payFail(PayInfo paymentInfo) {
        // paymentInfo must not be null, because getPayEventData reads its getters directly.
        PayEventData payEventData = getPayEventData(paymentInfo);
        UniversalDataApi.getInstance().payFail(payEventData);
    }

    @Override
    public void setEvent(String eventName) {
        UniversalDataApi.getInstance().setEvent(eventName);
    }

    @Override
    public void setEvent(int eventId,String eventName,UserRoleInfo userRoleInfo) {
        // A null userRoleInfo still sends the event, with empty role data.
        EventData eventData = getUniversalEventData(userRoleInfo);
        UniversalDataApi.getInstance().setEvent(eventId,eventName,eventData);
    }


    @Override
    public void paySuccess(PayInfo paymentInfo) {
        PayEventData payEventData = getPayEventData(paymentInfo);
        UniversalDataApi.getInstance().paySuccess(payEventData);
    }

    @Override
    public void onImpression(String ad_format, JSONObject impressionData) {
        UniversalDataApi.getInstance().onImpression(ad_format, impressionData);
    }

    @Override
    public void onAdClick(String ad_format) {
        UniversalDataApi.getInstance().onAdClick(ad_format);
    }

    /**
     * The userId comes from BaseLibManager for its current activity, not from the PayInfo. The
     * price is the CP price as an int. The token is never set here, so it stays null.
     */
    private PayEventData getPayEventData(PayInfo paymentInfo){
        PayEventData mPayEventData = new PayEventData();
        mPayEventData.userId = BaseLibManager.getInstance().getUserId(BaseLibManager.getInstance().getActivity());
        mPayEventData.currency = paymentInfo.getCurrency ();
        mPayEventData.orderId = paymentInfo.getSdkOrderId();
        mPayEventData.price = paymentInfo.getCpPrice();
        mPayEventData.productId = paymentInfo.getCpProductId();
        mPayEventData.productName = paymentInfo.getCpProductName();
        return  mPayEventData;
    }


    private EventData getUniversalEventData(UserRoleInfo userRoleInfo){
        EventData eventData = new EventData();
        // Without role info, every field stays null and the event is still reported.
        if (null != userRoleInfo){
            eventData.roleId = userRoleInfo.getRoleId();
            eventData.roleName = userRoleInfo.getRoleName();
            eventData.roleLevel = userRoleInfo.getRoleLevel();
            // Appending "" turns the server id into the String the bean field needs.
            eventData.serverId = userRoleInfo.getServerId()+"";
        }
        return eventData;
    }

}
