/*
 * Adds nothing to ChannelAccount. The constructor passes type and account straight through to it.
 */
package com.aq.sdk.model;

import com.aq.sdk.base.model.ChannelAccount;

/**
 * A third-party account bound to the user, as the game receives it.
 */
public class ThirdAccount extends ChannelAccount {

    public ThirdAccount(String type, String account) {
        super(type, account);
    }
}
