/*
 * Session data for the logged-in user: id, token, last login time, a register flag, linked
 * third-party accounts, a status and an optional message. Most lookups scan accountList for the
 * first entry whose type equals a PlatformType name, ignoring case. When the list is null or has
 * no match, they fall back to an empty string or false.
 */
package com.aq.sdk.account.bean;

import android.text.TextUtils;

import com.aq.sdk.account.constants.PlatformType;
import com.aq.sdk.account.utils.AccountTimesUtil;
import com.aq.sdk.account.utils.AccountUtil;

import java.util.List;

/**
 * 用户信息
 */
public class UserInfo {

    //用户id
    public String userId = "";
    public String token = "";
    //用户最后登录时间
    public String lastLoginTime = AccountTimesUtil.getNow();
    //是否包含注册
    public boolean includeRegister = false;

    //三方账号list
    public List<PlatformAccount> accountList;

    public String userStatus;

    public Message message;

    /**
     * Leaves out userStatus and message.
     */
    @Override
    public String toString() {
        return "UserInfo{" +
                "userId='" + userId + '\'' +
                ", token='" + token + '\'' +
                ", lastLoginTime='" + lastLoginTime + '\'' +
                ", includeRegister=" + includeRegister +
                ", accountList=" + accountList +
                '}';
    }

    /**
     * 邮箱账号
     *
     * @return 邮箱
     */
    public String getAccount() {
        if (accountList != null) {
            for (PlatformAccount account : accountList) {
                if (PlatformType.ACCOUNT.name.equalsIgnoreCase(account.getType())) {
                    return account.getAccount();
                }
            }
        }
        return "";
    }

    /**
     * 邮箱
     *
     * @return
     */
    public String getEmail() {
        if (accountList != null) {
            for (PlatformAccount account : accountList) {
                if (PlatformType.EMAIL.name.equalsIgnoreCase(account.getType())) {
                    return account.getAccount();
                }
            }
        }
        return "";
    }

    /**
     * TTH id
     *
     * @return
     */
    public String getTthUserId() {
        if (accountList != null) {
            for (PlatformAccount account : accountList) {
                if (PlatformType.TTH.name.equalsIgnoreCase(account.getType())) {
                    return account.getAccount();
                }
            }
        }
        return "";
    }

    /**
     * True as soon as any entry has the GUEST type, even when other platforms are also linked.
     */
    public boolean guest() {
        if (accountList != null) {
            for (PlatformAccount account : accountList) {
                if (PlatformType.GUEST.name.equalsIgnoreCase(account.getType())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A null or empty account list counts as not a guest.
     */
    public boolean isNotGuest() {
        return !guest();
    }


    /**
     * 根据平台获取绑定状态
     *
     * @param platformType
     * @return
     */
    public boolean getBindStatus(PlatformType platformType) {
        if (accountList != null) {
            for (PlatformAccount account : accountList) {
                if (platformType.name.equalsIgnoreCase(account.getType())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 根据平台获取绑定的账号名称
     *
     * @param platformType
     * @return
     */
    public String getDisPlayName(PlatformType platformType) {
        if (accountList != null) {
            for (PlatformAccount account : accountList) {
                if (platformType.name.equalsIgnoreCase(account.getType())) {
                    AccountProfile accountProfile = account.getAccountProfile();
                    if (accountProfile != null && !TextUtils.isEmpty(accountProfile.getDisplayName())) {
                        if (platformType == PlatformType.GOOGLE || platformType == PlatformType.ACCOUNT || platformType == PlatformType.TTH) {
                            return AccountUtil.formatEmail(accountProfile.getDisplayName());
                        } else {
                            return accountProfile.getDisplayName();
                        }
                    }
                    // Stops at the first entry of the type even when its profile or display name
                    // is empty, so a later entry of the same type is never read.
                    break;
                }
            }
        }
        return "";
    }


    /**
     * Null when there is no message or the message has no ban history.
     */
    public BanHistory getBanHistory() {
        return message == null ? null : message.banHistory;
    }

    /**
     * 账号注销中
     *
     * @return
     */
    public boolean isLoggingOff() {
        // Exact, case-sensitive match on CANCELING; a null status gives false.
        return "CANCELING".equals(userStatus);
    }
}
