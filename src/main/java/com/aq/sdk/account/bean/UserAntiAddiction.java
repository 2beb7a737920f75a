/*
 * Immutable anti-addiction notice for a user: the scene it applies to, its message and a
 * showWindow value kept as a string, not a boolean.
 */
package com.aq.sdk.account.bean;

/**
 * 用户防沉迷信息
 */
public class UserAntiAddiction {

    private String scene;

    private String msg;

    private String showWindow;

    public UserAntiAddiction(String scene, String msg, String showWindow) {
        this.scene = scene;
        this.msg = msg;
        this.showWindow = showWindow;
    }

    public String getScene() {
        return scene;
    }

    public String getMsg() {
        return msg;
    }

    public String getShowWindow() {
        return showWindow;
    }
}
