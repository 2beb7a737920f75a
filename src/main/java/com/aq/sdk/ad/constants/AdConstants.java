/*
 * Time constants in milliseconds: one minute is 60000, and fifteen minutes is 900000.
 */
package com.aq.sdk.ad.constants;

public class AdConstants {
    public static final long TIME_MINUTE = 1000 * 60;

    public static final long LOAD_SUCCESS_RELOAD_TIME = TIME_MINUTE * 15;
}
