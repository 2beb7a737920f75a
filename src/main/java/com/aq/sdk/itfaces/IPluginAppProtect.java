/*
 * Protection plugin contract: an enable check from a String, setting the account, and signing
 * content.
 */
package com.aq.sdk.itfaces;

public interface IPluginAppProtect {
    boolean supportProtect(String enable);

    void setAccount(String account);

    String vmpSign(String content);
}
