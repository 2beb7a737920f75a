/*
 * From the login dialog, registers a game account with an email and password, then checks that the
 * first linked account in the returned login result has type "account" and the registered email as
 * its account.
 */
package com.aq.sdk.account;

import static com.aq.sdk.account.AccountTestSupport.registerAccount;
import static com.aq.sdk.account.AccountTestSupport.startAtLoginDialog;
import static org.junit.Assert.assertEquals;

import com.aq.sdk.model.AbLoginResult;
import com.aq.sdk.model.ThirdAccount;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    @Test
    public void registeringAGameAccountLogsItIn() throws Exception {
        startAtLoginDialog();
        AbLoginResult user = registerAccount("reg@example.com", "secret123");
        ThirdAccount account = user.getAccountList().get(0);
        assertEquals("account reg@example.com", account.getType() + " " + account.getAccount());
    }
}
