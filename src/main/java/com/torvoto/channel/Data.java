/*
 * Static holder that starts as an empty string. setsDeeplink stores any value unchanged, null
 * included.
 */
package com.torvoto.channel;

/**
 * Holds the last deeplink the SDK reported, for getDeepKey and deleteDeepKey.
 */
public class Data {

    private static String sDeeplink = "";

    public static String getsDeeplink() {
        return sDeeplink;
    }

    public static void setsDeeplink(String deeplink) {
        sDeeplink = deeplink;
    }
}
