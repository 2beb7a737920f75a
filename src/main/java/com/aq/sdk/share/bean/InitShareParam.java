/*
 * Public mutable field bag. toString prints fbAppId in quotes, so a null value shows as 'null'.
 */
package com.aq.sdk.share.bean;

/**
 * Parameters for ShareManager.init; an empty fbAppId leaves Facebook sharing off.
 */
public class InitShareParam {
    public String fbAppId;

    @Override
    public String toString() {
        return "InitShareParam{" +
                "fbAppId='" + fbAppId + '\'' +
                '}';
    }
}
