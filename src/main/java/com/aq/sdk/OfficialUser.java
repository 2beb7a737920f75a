/*
 * Exposes the shared OfficialSdk through the plugin user adapter. Constructing it runs initSdk
 * with the given activity and the core's SDK parameters. Each later call is forwarded to that same
 * instance.
 */
package com.aq.sdk;

import android.app.Activity;

import com.aq.sdk.adapter.BasePluginUserAdapter;
import com.aq.sdk.callback.IFbFriendsCallBack;
import com.aq.sdk.internal.AbSdkImpl;
import com.aq.sdk.model.UserRoleInfo;

public class OfficialUser extends BasePluginUserAdapter {
    public OfficialUser(Activity activity){
        OfficialSdk.getInstance().initSdk(activity, AbSdkImpl.getInstance().getSdkParams());
    }

    @Override
    public void login() {
        OfficialSdk.getInstance().login();
    }

    @Override
    public void logout() {
        OfficialSdk.getInstance().logout();
    }

    @Override
    public boolean showAccountCenter() {
        OfficialSdk.getInstance().showAccountCenter();
        // Returns true unconditionally, because the client call gives back nothing to check.
        return true;
    }

    @Override
    public boolean isSupportAccountCenter() {
        // Account center, logout and binding are declared supported with no runtime check.
        return true;
    }

    @Override
    public boolean isSupportLogout() {
        return true;
    }

    @Override
    public void submitExtraData(int type, UserRoleInfo userRoleInfo) {
        OfficialSdk.getInstance().submitExtraData(type, userRoleInfo);
    }

    @Override
    public boolean supportBind() {
        return true;
    }

    @Override
    public void bindAccount(Activity activity) {
        OfficialSdk.getInstance().bindAccount(activity);
    }

    @Override
    public boolean isAccountBound(Activity activity) {
        // The activity argument is unused; the answer comes from the client's current user.
        return OfficialSdk.getInstance().isAccountBound();
    }

    @Override
    public void getFbFriends(IFbFriendsCallBack ifbFriendsListener) {
        OfficialSdk.getInstance().getFacebookFriends(ifbFriendsListener);
    }

    @Override
    public void showBindAccountTips(Activity activity) {
        OfficialSdk.getInstance().showBindAccountTips(activity);
    }
}
