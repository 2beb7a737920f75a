/*
 * Adds nothing to ThirdAccount and can be used wherever one is expected.
 */
package com.aq.sdk.testing.model;

import com.aq.sdk.model.ThirdAccount;

/**
 * A bound account in the test login's answer; the same shape as ThirdAccount.
 */
public class PlatformAccount extends ThirdAccount {

    public PlatformAccount(String type, String account) {
        super(type, account);
    }
}
