/*
 * Registration kinds, each carrying its lowercase type string.
 */
package com.aq.sdk.account.constants;

public enum RegisterType {
    ACCOUNT("account"),
    GUEST("guest");
    public final String type;

    RegisterType(String type) {
        this.type = type;
    }
}
