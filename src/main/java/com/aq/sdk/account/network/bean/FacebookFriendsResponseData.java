/*
 * Exposes a public, mutable list of FaceBookUser entries with no logic of its own.
 */
package com.aq.sdk.account.network.bean;

import com.aq.sdk.account.bean.FaceBookUser;

import java.util.List;

/**
 * Facebook 好友
 *
 */
public class FacebookFriendsResponseData {
    public List<FaceBookUser> facebookUser;

}
