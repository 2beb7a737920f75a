/*
 * Lets a plugin answer, per method name, whether it supports that method.
 */
package com.aq.sdk.itfaces;

public interface IPlugin {
    boolean isSupportMethod(String method);
}
