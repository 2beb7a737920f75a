/*
 * Routes account-center actions to the matching dialogs and records analytics events for many of
 * them through AccountEventManager. openPage maps a CenterItem to one of the private handlers,
 * while the public methods are entered directly from other screens. logoff and creatorCode receive
 * the item-list dialog so they can close it once the next step opens. The current user held by
 * AccountManager decides which dialog appears when switching accounts or changing the password,
 * and creator-code state is fetched asynchronously through CreatorCodeManager, whose callback
 * decides what is shown next.
 */
package com.aq.sdk.account.internal;

import android.app.Activity;
import android.text.TextUtils;

import com.aq.sdk.account.bean.UserInfo;
import com.aq.sdk.account.callback.CreatorCodeCallback;
import com.aq.sdk.account.callback.DialogClickCallback;
import com.aq.sdk.account.constants.CenterItem;
import com.aq.sdk.account.constants.CenterItemType;
import com.aq.sdk.account.dialog.AccountCenterDialog;
import com.aq.sdk.account.dialog.AccountTipsDialog;
import com.aq.sdk.account.dialog.BindAccountDialog;
import com.aq.sdk.account.dialog.BindCreatorCodeDialog;
import com.aq.sdk.account.dialog.BindEmailDialog;
import com.aq.sdk.account.dialog.BindEmailTisDialog;
import com.aq.sdk.account.dialog.BoundCreatorCodeDialog;
import com.aq.sdk.account.dialog.CenterItemsDialog;
import com.aq.sdk.account.dialog.ChangePasswordByEmailDialog;
import com.aq.sdk.account.dialog.SwitchAccountDialog;
import com.aq.sdk.account.dialog.SwitchAccountTipsDialog;
import com.aq.sdk.account.network.bean.CreatorCodeResponseData;
import com.aq.sdk.account.utils.AccountUtil;
import com.aq.sdk.base.networkcheck.NetDetectUtil;
import com.aq.sdk.base.utils.CommonUtils;
import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.base.utils.ResUtil;

/**
 * desc   : 功能实现管理类
 */
public class AccountCenterManager {
    private final static String TAG = AccountCenterManager.class.getSimpleName();
    private static AccountCenterManager manager;

    private AccountCenterManager() {
    }

    /**
     * Creates the single instance on the first call, and later calls return the same object; the
     * class keeps no per-instance state beyond it.
     */
    public static AccountCenterManager getInstance() {
        if (manager == null) {
            manager = new AccountCenterManager();
        }
        return manager;
    }

    /**
     * Dispatches on the enum value: a value outside these five cases does nothing, and a null item
     * makes the switch throw NullPointerException.
     */
    public void openPage(Activity activity, CenterItem centerItem) {
        LogUtil.iT(TAG, "openPage centerItem:" + centerItem);
        switch (centerItem) {
            case SWITCH:
                //切换账号
                switchAccount(activity);
                break;
            case SECURITY:
                // 账号安全
                accountSecurity(activity);
                break;
            case MORE:
                //更多功能
                moreFunction(activity);
                break;
            case PASSWORD:
                //修改密码
                changePassword(activity);
                break;
            case EMAIL:
                bindEmail(activity);
                break;
        }
    }

    /**
     * 网络检测
     */
    public void networkDetect(Activity activity) {
        AccountEventManager.getInstance().submitEvent(617);
        NetDetectUtil.showCheckView(activity);
    }

    /**
     * 绑定邮箱
     */
    private void bindEmail(Activity activity) {
        AccountEventManager.getInstance().submitEvent(614);
        BindEmailDialog dialog = new BindEmailDialog(activity);
        dialog.show();
    }

    /**
     * 更多功能
     */
    private void moreFunction(Activity activity) {
        AccountEventManager.getInstance().submitEvent(623);
        CenterItemsDialog centerItems = new CenterItemsDialog(activity, CenterItemType.MORE);
        centerItems.show();
    }

    /**
     * 账号安全
     */
    private void accountSecurity(Activity activity) {
        AccountEventManager.getInstance().submitEvent(610);
        CenterItemsDialog centerItems = new CenterItemsDialog(activity, CenterItemType.SECURITY);
        centerItems.show();
    }

    /**
     * 账号注销
     */
    public void logoff(Activity context, CenterItemsDialog centerItemsDialog) {
        AccountEventManager.getInstance().submitEvent(618);
        // Joins the two localized strings with a newline so the tips dialog shows the title above
        // the warning text, which is then given the red tips color.
        String title = ResUtil.getStringValue(context, "account_string_logoff_account_tips");
        String content = ResUtil.getStringValue(context, "account_string_logoff_account_tips_content");
        String tips = title + "\n" + content;
        AccountTipsDialog tipsDialog = new AccountTipsDialog(context, tips);
        // Event 619 marks the prompt being shown, separate from 618 recorded on entry; the buttons
        // then record 621 on confirm or 620 on cancel.
        AccountEventManager.getInstance().submitEvent(619);
        tipsDialog.show();
        tipsDialog.setClickCallback(new DialogClickCallback() {
            @Override
            public void left() {
                // Confirming reads the current user at click time and passes its id and token to
                // the logoff page, so a user must still be set; the item-list dialog is closed
                // after the logoff page is requested.
                UserInfo userInfo = AccountManager.getInstance().getUserInfo();
                LoginFlowManager.getInstance().goLogoffPage(context, userInfo.userId, userInfo.token, false);
                centerItemsDialog.dismiss();
                AccountEventManager.getInstance().submitEvent(621);
            }

            @Override
            public void right() {
                AccountEventManager.getInstance().submitEvent(620);
            }
        });
        tipsDialog.setContentColor("account_color_tips_text_red");
    }

    /**
     * 创作码
     */
    public void creatorCode(Activity context, CenterItemsDialog centerItemsDialog) {
        AccountEventManager.getInstance().submitEvent(624);
        // The reply arrives through exactly one of three callbacks; the item-list dialog is closed
        // for the bound and unbound results, while an error leaves it open and only shows a toast.
        CreatorCodeManager.getInstance().getCreatorCodeInfo(context, new CreatorCodeCallback() {
            @Override
            public void alreadyBound(CreatorCodeResponseData response) {
                //已绑定
                LogUtil.iT(TAG, "alreadyBound:" + response);
                BoundCreatorCodeDialog boundCreatorDialog = new BoundCreatorCodeDialog(context, response);
                boundCreatorDialog.show();
                // The dialog passed in may be null, so it is closed only when present.
                if (centerItemsDialog != null) {
                    centerItemsDialog.dismiss();
                }
            }

            @Override
            public void unBound(CreatorCodeResponseData response) {
                //未绑定
                LogUtil.iT(TAG, "unBound:" + response);
                if (centerItemsDialog != null) {
                    centerItemsDialog.dismiss();
                }
                // An unbound response may carry a popup message, which is toasted before the bind
                // dialog opens with the same response.
                if (response.needShowPopup()) {
                    LogUtil.iT(TAG, "弹窗:" + response.popupMessage);
                    CommonUtils.centerToast(context, response.popupMessage);
                }
                BindCreatorCodeDialog bindCreatorCodeDialog = new BindCreatorCodeDialog(context, response);
                bindCreatorCodeDialog.show();
            }

            @Override
            public void error(String code, String message) {
                LogUtil.iT(TAG, "error:" + code + "，message：" + message);
                // AccountUtil turns the code and message into the toast text; for a network
                // failure CreatorCodeManager supplies its fixed code and the localized network
                // tip.
                CommonUtils.centerToast(context, AccountUtil.formatTips(code, message));
            }
        });
    }

    /**
     * 绑定账号
     */
    public void bindAccount(Activity activity, boolean isFirstRegister) {
        // isFirstRegister is handed to the dialog unchanged; AccountManager's callers pass false.
        BindAccountDialog bindAccountDialog = new BindAccountDialog(activity, isFirstRegister);
        bindAccountDialog.show();
    }

    /**
     * 切换账号
     */
    private void switchAccount(Activity activity) {
        // The current user must not be null because guest() is called on it; guests get a tips
        // dialog instead of the account switcher.
        UserInfo userInfo = AccountManager.getInstance().getUserInfo();
        LogUtil.iT(TAG, "switchAccount:" + userInfo);
        if (userInfo.guest()) {
            SwitchAccountTipsDialog switchAccountTipsDialog = new SwitchAccountTipsDialog(activity);
            switchAccountTipsDialog.show();
        } else {
            SwitchAccountDialog switchAccountDialog = new SwitchAccountDialog(activity);
            switchAccountDialog.show();
        }
    }

    /**
     * 账户中心
     */
    public void openAccountCenter(Activity activity) {
        // No user check happens here; AccountManager.showAccountCenter calls this only when a user
        // is set.
        AccountCenterDialog accountCenterDialog = new AccountCenterDialog(activity);
        accountCenterDialog.show();
    }

    /**
     * 修改密码
     */
    private void changePassword(Activity activity) {
        AccountEventManager.getInstance().submitEvent(611);
        UserInfo userInfo = AccountManager.getInstance().getUserInfo();
        String account = userInfo.getAccount();
        String email = userInfo.getEmail();
        LogUtil.iT(TAG, "account:" + account + "，email：" + email);
        // Both account and email non-empty opens the email-based password change; an account
        // without email, for example account "abc" with email "", opens the bind-email tips; an
        // empty account only writes a log line that labels it a guest.
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(email)) {
            ChangePasswordByEmailDialog passwordDialog = new ChangePasswordByEmailDialog(activity);
            passwordDialog.show();
        } else if (!TextUtils.isEmpty(account) && TextUtils.isEmpty(email)) {
            BindEmailTisDialog dialog = new BindEmailTisDialog(activity);
            dialog.show();
        } else {
            LogUtil.iT(TAG, "游客账号 account:" + account + "，email：" + email);
        }
    }

}
