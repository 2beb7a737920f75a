/*
 * Error codes reported by the SDK; the init code is an int, the others strings.
 */
package com.aq.sdk.constants;

public class AbErrorCode {

    public static final int CODE_INIT_FAIL = 2;

    public static final String CODE_AD_CONFIG_FAIL = "3";

    public static final String CODE_LOGIN_FAIL = "5";

    public static final String CODE_PAY_FAIL = "11";

}
