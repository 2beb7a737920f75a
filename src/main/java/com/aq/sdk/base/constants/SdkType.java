/*
 * SDK kind enum; getValue gives "1" for UNIVERSAL or "2" for FRAMEWORK.
 */
package com.aq.sdk.base.constants;

/**
 * sdk类型
 */

public enum SdkType {

    UNIVERSAL("1"),

    FRAMEWORK("2");


    private final String mValue;

    /**
     * sdk类型
     */
    private SdkType(String value) {
        this.mValue = value;
    }

    /**
     * Returns the string code, not the enum name.
     */
    public String getValue() {
        return mValue;
    }
}
