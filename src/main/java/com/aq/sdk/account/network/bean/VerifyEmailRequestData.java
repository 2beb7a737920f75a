/*
 * Adds a code to the scene and email pair; all three values are fixed by the constructor and read
 * through getters.
 */
package com.aq.sdk.account.network.bean;

/**
 * 验证邮箱请求类
 *
 */
public class VerifyEmailRequestData {
    //验证码使用的场景
    private String scene;
    //用户要绑定的邮箱
    private String email;
    //验证码
    private String code;

    public VerifyEmailRequestData(String scene, String email, String code) {
        this.scene = scene;
        this.email = email;
        this.code = code;
    }

    public String getScene() {
        return scene;
    }

    public String getEmail() {
        return email;
    }

    public String getCode() {
        return code;
    }
}
