/*
 * Server reply for a web activity; getUrl uses id and url.
 */
package com.aq.sdk.base.webactivities.model;

public class WebActiviesResponseData {

    public String id;

    public String name;

    public String url;
}
