/*
 * Holds a scene string and an email, both fixed by the constructor and exposed only through
 * getters.
 */
package com.aq.sdk.account.network.bean;

/**
 * 发送验证邮件请求类
 *
 */
public class SendEmailRequestData {

    //验证码使用的场景
    private String scene;
    //用户要绑定的邮箱
    private String email;

    public SendEmailRequestData(String scene, String email) {
        this.scene = scene;
        this.email = email;
    }

    public String getScene() {
        return scene;
    }

    public String getEmail() {
        return email;
    }
}
