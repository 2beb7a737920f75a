/*
 * Plain data holder that TeApi.passwordLogin passes to CommonTask as the reply class.
 * TeLoginDialog reads userId, token, accountList, identityStatus, age and phone from it.
 * identityStatus starts at 1, loginCount at 0 and includeRegister at false.
 */
package com.aq.sdk.testing;

import com.aq.sdk.testing.model.PlatformAccount;

import java.util.List;

public class UserInfo {
    public String userId;
    public String account;
    public List<PlatformAccount> accountList;
    public String token;
    public String phone;
    public String email;
    public String lastLoginTime;
    public String bindPhoneTime;
    public String realNameMsg;
    public int identityStatus = 1;
    public int loginCount = 0;
    public boolean includeRegister = false;
    public int age;

    @Override
    public String toString() {
        // accountList is left out of this text, but every other field, including token, is
        // printed.
        return "UserInfo{" +
                "userId='" + userId + '\'' +
                ", account='" + account + '\'' +
                ", token='" + token + '\'' +
                ", phone='" + phone + '\'' +
                ", email='" + email + '\'' +
                ", lastLoginTime='" + lastLoginTime + '\'' +
                ", bindPhoneTime='" + bindPhoneTime + '\'' +
                ", realNameMsg='" + realNameMsg + '\'' +
                ", identityStatus=" + identityStatus +
                ", loginCount=" + loginCount +
                ", includeRegister=" + includeRegister +
                ", age=" + age +
                '}';
    }
}
