/*
 * Plain holder for the update settings in the init response; toString prints all three fields for
 * logging.
 */
package com.aq.sdk.base.init.model;

public class ForceUpdateConfig {

    public int updateType;
    public String apkUrl;
    public int downloadType;

    @Override
    public String toString() {
        return "ForceUpdateConfig{" +
                "updateType=" + updateType +
                ", apkUrl='" + apkUrl + '\'' +
                ", downloadType=" + downloadType +
                '}';
    }
}
