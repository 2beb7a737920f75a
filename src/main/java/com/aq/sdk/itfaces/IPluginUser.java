/*
 * User plugin, type 1: only login is abstract, and every other method defaults to a no-op or
 * returns false or zero, so a plugin opts into each capability by overriding both the support
 * check and the action.
 */
package com.aq.sdk.itfaces;

import android.app.Activity;

import com.aq.sdk.callback.IExitAppCallBack;
import com.aq.sdk.callback.IFbFriendsCallBack;
import com.aq.sdk.model.UserRoleInfo;

public interface IPluginUser {

    int PLUGIN_TYPE = 1;

    void login();

    default void bindAccount(Activity activity) {

    }

    default void bindPhone(Activity activity) {

    }

    default void jumpToGameCenter(Activity activity){

    }

    default void logout() {

    }

    default void submitExtraData(int eventId, UserRoleInfo userRoleInfo) {

    }

    /**
     * supportForum and supportGameCenter return int, defaulting to 0; the other support checks
     * return boolean.
     */
    default int supportForum() {
        return 0;
    }

    default boolean supportCustomerService() {
        return false;
    }

    default boolean supportAcd() {
        return false;
    }

    /**
     * Despite its name, showAccountCenter returns a boolean and by default shows nothing, only
     * returning false.
     */
    default boolean showAccountCenter(){
        return false;
    }

    default boolean supportBind(){
        return false;
    }

    default int supportGameCenter(){
        return 0;
    }

    default boolean supportBindPhone(){
        return false;
    }

    /**
     * By default reports the account as not bound.
     */
    default boolean isAccountBound(Activity act){
        return false;
    }

    default void showCustomerServicePage(Activity activity) {

    }

    default void showBindAccountTips(Activity activity)  {

    }

    default boolean isSupportLogout(){
        return false;
    }

    default boolean isSupportAccountCenter(){
        return false;
    }

    default void realNameAuth(Activity activity){

    }

    default boolean supportRealNameAuth(){
        return false;
    }

    default void getFbFriends(IFbFriendsCallBack iFbFriendsCallBack){

    }

    default void exit(IExitAppCallBack exitAppCallBack) {

    }

}
