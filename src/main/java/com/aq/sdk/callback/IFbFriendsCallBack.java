/*
 * The friends list arrives as a JSONArray; a failure passes the raw response string.
 */
package com.aq.sdk.callback;

import org.json.JSONArray;

public interface IFbFriendsCallBack {
    void fbFriendsSuccess(JSONArray jsonArray);

    void fbFriendsFail(String response);
}
