/*
 * On a fresh install where automatic guest registration is turned off, checks that login opens the
 * LoginDialog and that a tth login with name and password becomes the first login. That login must
 * be reported to the game with type travellet and saved as the first entry of AccountDao's tth
 * account list.
 */
package com.aq.sdk.account;

import static com.aq.sdk.account.AccountTestSupport.activity;
import static com.aq.sdk.account.AccountTestSupport.game;
import static com.aq.sdk.account.AccountTestSupport.login;
import static com.aq.sdk.account.AccountTestSupport.start;
import static com.aq.sdk.account.AccountTestSupport.tthLogin;
import static com.aq.sdk.account.AccountTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import com.aq.sdk.account.bean.AccountParameter;
import com.aq.sdk.account.dialog.LoginDialog;
import com.aq.sdk.account.internal.AccountManager;
import com.aq.sdk.account.utils.AccountDao;
import com.aq.sdk.model.ThirdAccount;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TthLoginTest {

    @Test
    public void aTthPassIsTheFirstLoginOfAFreshInstallAndIsRemembered() throws Exception {
        start();
        // A game with closeAutoGuestRegister=1: a fresh install starts at the LoginDialog, no guest.
        AccountParameter parameter = AccountManager.getInstance().getParameter();
        // The parameter object is held by the AccountManager singleton, so the flag is cleared in
        // finally and a failed wait does not leave it set for code that runs afterwards.
        parameter.closeAutoGuestRegister = true;
        try {
            login();
            waitFor(LoginDialog.class);
        } finally {
            parameter.closeAutoGuestRegister = false;
        }
        tthLogin("tth-player", "pass123");

        ThirdAccount account = game.lastLogin().getAccountList().get(0);
        assertEquals("travellet tth-player", account.getType() + " " + account.getAccount());
        // The tth list is read by index 0, which is the only entry after a first login on a fresh
        // install.
        assertEquals("tth-player", AccountDao.getInstance().getTthAccounts(activity).get(0).getAccount());
    }
}
