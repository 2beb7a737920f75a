/*
 * Links an old game account, identified by its account name and server id, to the current user
 * while setting a new password. It then reports the returned user info, or the failure, to the
 * set-password dialog. The new password is digested with Md5Util before it is placed in the
 * request, and role fields are added only when a role is supplied. Network failures are reported
 * as code 1A0001 with the localized base_net_tips_text message.
 */
package com.aq.sdk.account.presenter;

import android.app.Activity;

import com.aq.sdk.account.base.presenter.BasePresenter;
import com.aq.sdk.account.bean.RoleInfo;
import com.aq.sdk.account.bean.UserInfo;
import com.aq.sdk.account.dialog.BindGameAccountSetPasswordDialog;
import com.aq.sdk.account.network.AccountNetApi;
import com.aq.sdk.account.network.bean.BindGameRequestData;
import com.aq.sdk.base.interfaces.ITaskListener;
import com.aq.sdk.base.model.ResponseResult;
import com.aq.sdk.base.utils.Md5Util;
import com.aq.sdk.base.utils.ResUtil;

public class BindGameAccountPresenter extends BasePresenter<BindGameAccountSetPasswordDialog> {

    public void bindGameAccount(Activity context, String userId, String userToken, String oldAccount, String oldServerId, String newPassword, RoleInfo roleInfo) {
        BindGameRequestData data = getBindGameRequestData(userId, userToken, oldAccount, oldServerId, newPassword, roleInfo);
        AccountNetApi.bindGameAccount(context, data, new ITaskListener<UserInfo>() {
            @Override
            public void onSuccess(ResponseResult<UserInfo> result) {
                if (result.success()) {
                    bindSuccess(result.data);
                } else {
                    bindFail(result.code, result.tips);
                }
            }

            @Override
            public void onFailed(Throwable object) {
                bindFail("1A0001", ResUtil.getStringValue(context, "base_net_tips_text"));
            }
        });
    }

    private BindGameRequestData getBindGameRequestData(String userId, String userToken, String oldAccount, String oldServerId, String newPassword, RoleInfo roleInfo) {
        // oldServerId belongs to the old account and is separate from the role's serverId set
        // below. The role's originalServerId becomes the from-area value.
        BindGameRequestData data = new BindGameRequestData(userId, userToken, oldAccount, oldServerId, Md5Util.getMd5(newPassword));
        if (roleInfo != null) {
            data.setRoleId(roleInfo.roleId);
            data.setServerId(roleInfo.serverId);
            data.setFromArea(roleInfo.originalServerId);
        }
        return data;
    }

    private void bindSuccess(UserInfo data) {
        // Skipped when no view is attached, so a reply that arrives after the dialog detaches is
        // dropped.
        if (mView != null) {
            mView.success(data);
        }
    }

    private void bindFail(String code, String tips) {
        if (mView != null) {
            mView.fail(code, tips);
        }
    }
}
