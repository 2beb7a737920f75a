/*
 * Public-field holder whose helper methods read popupSwitch and bindStatus as flags.
 */
package com.aq.sdk.account.network.bean;

/**
 * 创作者码返回类
 *
 */
public class CreatorCodeResponseData {
    public String creatorCode;
    public String allowUnbindDate;
    public String autoUnbindDate;
    public int bindStatus;
    public int popupSwitch;
    public String ruleMessage;
    public String popupMessage;

    /**
     * 是否需要展示弹窗
     */
    public boolean needShowPopup() {
        return this.popupSwitch == 1;
    }

    /**
     * 是否处于解绑状态
     */
    public boolean unbundled() {
        return this.bindStatus == 2;
    }

    /**
     * 当前是否绑定状态
     */
    public boolean bound() {
        // Any non-zero status passes here, so for status 2 both bound() and unbundled() return
        // true.
        return this.bindStatus != 0;
    }
}
