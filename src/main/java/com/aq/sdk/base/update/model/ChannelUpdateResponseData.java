/*
 * Public-field holder for the version name, numeric version code, package name and token returned
 * by a channel update check.
 */
package com.aq.sdk.base.update.model;

public class ChannelUpdateResponseData {
    public String versionName;
    public String token;
    public long versionCode;
    public String packageName;
}
