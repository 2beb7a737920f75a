/*
 * Service plugin, type 11, covering init, user logout and update, the service page and push
 * tokens.
 */
package com.aq.sdk.itfaces;

import android.app.Activity;

public interface IPluginService {

    int PLUGIN_TYPE = 11;
    void init(Activity activity);
    void userLogout();

    void updateUserInfo();

    void showService(Activity activity);
    boolean supportService();

    void setPushToken(String token);
}
