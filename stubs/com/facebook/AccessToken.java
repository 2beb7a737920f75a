// Stand-in for the Facebook SDK's AccessToken: the signed-in user's token, none until a login or a test sets one.
package com.facebook;

import java.util.Date;

public class AccessToken {
    /** Facebook keeps a user's data access for 90 days after the last login. */
    private static final long DATA_ACCESS_MILLIS = 90L * 24 * 60 * 60 * 1000;
    private static volatile AccessToken currentAccessToken;

    private final String token;
    private final String userId;
    private final String graphDomain;
    private final Date expirationTime;
    private final Date lastRefreshTime;

    public AccessToken(String token, String userId, String graphDomain, Date expirationTime, Date lastRefreshTime) {
        this.token = token;
        this.userId = userId;
        this.graphDomain = graphDomain;
        this.expirationTime = expirationTime;
        this.lastRefreshTime = lastRefreshTime;
    }

    public static AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        currentAccessToken = accessToken;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public String getGraphDomain() {
        return graphDomain;
    }

    public Date getLastRefresh() {
        return lastRefreshTime;
    }

    public boolean isExpired() {
        return !new Date().before(expirationTime);
    }

    public boolean isDataAccessExpired() {
        // The limit is taken here as the last refresh plus 90 days, while the Facebook SDK
        // compares against a data-access expiry date stored with the token.
        return System.currentTimeMillis() >= lastRefreshTime.getTime() + DATA_ACCESS_MILLIS;
    }
}
