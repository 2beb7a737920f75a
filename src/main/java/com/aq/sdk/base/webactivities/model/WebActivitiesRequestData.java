/*
 * Request for web activities; userId, roleId, serverId and fromArea are also copied into the page
 * URL.
 */
package com.aq.sdk.base.webactivities.model;

public class WebActivitiesRequestData {

    public String category;

    public String token;

    public String userId;

    public String roleId;

    public String serverId;

    public String zoneId;

    public String fromArea;

    public String activityId;
}
