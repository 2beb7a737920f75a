/*
 * Public fields with no logic; both stay null until assigned directly.
 */
package com.aq.sdk.base.forum.model;

public class ForumRequestData {
    public String userId;
    public String token;
}
