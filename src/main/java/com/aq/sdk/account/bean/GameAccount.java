/*
 * All fields are set at construction; only the password and the last login time can change
 * afterwards. equals and hashCode look at the account name alone. A set or map of these objects
 * therefore keeps one entry per name even when the user ids differ, and changing the password does
 * not move an entry. toString leaves the password out.
 */
package com.aq.sdk.account.bean;

/**
 * A saved game (or TTH) account of the account list; stored as JSON, two entries are the same account when their
 * account names match.
 */
public class GameAccount {

    private String userId;

    private String account;

    private String password;

    //yyyy-MM-dd HH:mm:ss
    private String lastLoginTime;

    public GameAccount(String userId, String account, String password, String lastLoginTime) {
        this.userId = userId;
        this.account = account;
        this.password = password;
        this.lastLoginTime = lastLoginTime;
    }

    public String getUserId() {
        return userId;
    }

    public String getAccount() {
        return account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(String lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof GameAccount)) {
            return false;
        }
        String other = ((GameAccount) o).account;
        // The comparison is null-safe: two accounts with null names count as equal, and a null
        // name never equals a non-null one.
        return account == null ? other == null : account.equals(other);
    }

    @Override
    public int hashCode() {
        // A null name hashes to 0, which agrees with equals treating two null names as equal.
        return account == null ? 0 : account.hashCode();
    }

    @Override
    public String toString() {
        return "GameAccount{" +
                "userId='" + userId + '\'' +
                ", account='" + account + '\'' +
                ", lastLoginTime='" + lastLoginTime + '\'' +
                '}';
    }
}
