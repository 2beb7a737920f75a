/*
 * Integer codes 0, 1 and 2 for the three creator code states.
 */
package com.aq.sdk.account.constants;

public class CreatorCodeStatus {
    public static final int UNBIND = 0;
    public static final int BOUND = 1;
    public static final int UNBUNDLED = 2;
}
