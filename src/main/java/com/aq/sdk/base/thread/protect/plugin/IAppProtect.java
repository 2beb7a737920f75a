/*
 * Contract a protection plugin implements so AppProtect can delegate to it.
 */
package com.aq.sdk.base.thread.protect.plugin;

public interface IAppProtect {

    String vmpSign(String data);

    boolean supportProtect(String requestUrl);

    void setAccount(String account);
}
