/*
 * Friend list callback: a JSONArray on success and a message string on failure.
 */
package com.a.q.aq.interfaces;

import org.json.JSONArray;

public interface IFBFriendsListener {

    void fbFriendsSuccess(JSONArray jsonArray);

    void fbFriendsFail(String msg);

}
