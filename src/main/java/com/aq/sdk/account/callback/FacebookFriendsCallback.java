package com.aq.sdk.account.callback;

import org.json.JSONArray;

/**
 * facebook好友信息回调
 */
public interface FacebookFriendsCallback {

    /**
     * 成功
     *
     * @param arrayJson array的json
     */
    void success(JSONArray arrayJson);

    /**
     * 失败
     *
     * @param errorMsg 错误的信息
     */
    void fail(String errorMsg);
}
