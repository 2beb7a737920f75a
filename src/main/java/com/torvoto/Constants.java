/*
 * Holds shared static settings: channel and game IDs, the log tag, and AES key material.
 */
package com.torvoto;

public class Constants {
    public static String CHANNELID="";
    public static String GAMEID ="";
    public static String TAG="PYGAME_TAG";
    public static String iv = "YOUR_AES_IV_HERE";
    public static String key="YOUR_AES_KEY_16B";

}
