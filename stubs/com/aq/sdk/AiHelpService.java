// Stand-in for the publisher's AIHelp customer-service plugin (loaded by name by AppService; the AIHelp SDK can't be had).
package com.aq.sdk;

import android.app.Activity;

import com.aq.sdk.account.activity.WebServiceActivity;
import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.itfaces.IPluginService;

/**
 * Shows the customer-service page of the publisher's server; the rest only logs, as no AIHelp SDK is there.
 */
public class AiHelpService implements IPluginService {

    private static final String TAG = AiHelpService.class.getSimpleName();

    public AiHelpService(Activity activity) {
    }

    @Override
    public void init(Activity activity) {
        LogUtil.iT(TAG, "init");
    }

    @Override
    public void userLogout() {
        LogUtil.iT(TAG, "userLogout");
    }

    @Override
    public void updateUserInfo() {
        LogUtil.iT(TAG, "updateUserInfo");
    }

    @Override
    public void showService(Activity activity) {
        WebServiceActivity.open(activity);
    }

    @Override
    public boolean supportService() {
        return true;
    }

    @Override
    public void setPushToken(String token) {
        LogUtil.iT(TAG, "setPushToken:" + token);
    }
}
