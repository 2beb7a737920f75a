/*
 * Account data returned by channel user verification, including contact details, the linked
 * accounts and a token.
 */
package com.aq.sdk.base.model;

import java.util.HashMap;
import java.util.List;

public class ChannelUserVerifyResponseData {
    public String userId;
    public String account;
    public String phone;
    public String bindPhoneTime;
    public String email;
    public String realNameMsg;
    /**
     * When the object is built through its constructor, identityStatus starts at 1 and
     * includeRegister starts false.
     */
    public int identityStatus = 1;
    public HashMap<String, String> chExtParam;
    public boolean includeRegister = false;
    public List<ChannelAccount> accountList;
    public String lastLoginTime;
    public String token;
}
