/*
 * Callback that gets a JSONArray on success and has no failure method.
 */
package com.a.q.aq.interfaces;

import org.json.JSONArray;

public interface FBFriendsListener {

    void fbSuccess(JSONArray jsonArray);

}
