package com.aq.sdk.account.bean;

import com.aq.sdk.account.constants.PlatformType;

/**
 * Describes one platform row in a binding list. It holds the platform, text for the unbound and
 * bound states, the icon for the bound state, a mutable bound flag and the bound account name.
 */
public class BindType {

    private PlatformType platformType;

    private String bindDesName;

    private String boundDesName;

    private String boundIconName;

    private boolean bindStatus;

    private String boundAccount;

    /**
     * boundAccount is not set here and stays null until setBoundAccount is called.
     */
    public BindType(PlatformType platformType, String bindDesName, String boundDesName, String boundIconName, boolean bindStatus) {
        this.platformType = platformType;
        this.bindDesName = bindDesName;
        this.boundDesName = boundDesName;
        this.boundIconName = boundIconName;
        this.bindStatus = bindStatus;
    }

    public PlatformType getPlatFormType() {
        return platformType;
    }

    public String getBindDesName() {
        return bindDesName;
    }

    public boolean getBindStatus() {
        return bindStatus;
    }

    public void setBindStatus(boolean bindStatus) {
        this.bindStatus = bindStatus;
    }

    public String getBoundAccount() {
        return boundAccount;
    }

    public void setBoundAccount(String boundAccount) {
        this.boundAccount = boundAccount;
    }

    public String getBoundIconName() {
        return boundIconName;
    }

    /**
     * Picks the icon by state: bound returns boundIconName, unbound returns the platform's own
     * iconName. The unbound case reads platformType, so that field must not be null there.
     */
    public String getIconName() {
        return getBindStatus() ? getBoundIconName() : getPlatFormType().iconName;
    }

    public String getBoundDesName() {
        return boundDesName;
    }
}
