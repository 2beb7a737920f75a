/*
 * Immutable display name and avatar address of a linked third-party account.
 */
package com.aq.sdk.account.bean;

/**
 * 用户属性
 */
public class AccountProfile {

    //昵称
    private String displayName;
    //头像地址
    private String avatarImage;


    /**
     * Either argument may be null; UserInfo.getDisPlayName checks the display name for null or
     * empty before using it.
     */
    public AccountProfile(String displayName, String avatarImage) {
        this.displayName = displayName;
        this.avatarImage = avatarImage;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getAvatarImage() {
        return avatarImage;
    }

    @Override
    public String toString() {
        return "AccountProfile{" +
                "displayName='" + displayName + '\'' +
                ", avatarImage='" + avatarImage + '\'' +
                '}';
    }
}
