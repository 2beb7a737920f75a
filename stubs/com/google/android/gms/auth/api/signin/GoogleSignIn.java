// Stand-in for Google sign-in's GoogleSignIn: no Google account is on the device unless a test sets one.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    private static final int SIGN_IN_CANCELLED = 12501;

    /** The account the sign-in screen picks; null = the user cancels. */
    static volatile GoogleSignInAccount testAccount;

    private GoogleSignIn() {
    }

    /**
     * For tests: the account the next sign-ins pick; a null id clears it, so sign-in is cancelled again.
     */
    public static void setTestAccount(String id, String email, String idToken) {
        testAccount = id == null ? null : new GoogleSignInAccount(id, email, idToken);
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity, options);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null || !data.hasExtra(SignInActivity.EXTRA_ACCOUNT_ID)) {
            return Tasks.forException(new ApiException(SIGN_IN_CANCELLED, "sign-in cancelled"));
        }
        return Tasks.forResult(new GoogleSignInAccount(data.getStringExtra(SignInActivity.EXTRA_ACCOUNT_ID),
                data.getStringExtra(SignInActivity.EXTRA_ACCOUNT_EMAIL),
                data.getStringExtra(SignInActivity.EXTRA_ACCOUNT_ID_TOKEN)));
    }
}
