// Stand-in for Google sign-in's account picker screen: it closes at once, cancelled unless a test set the account.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class SignInActivity extends Activity {
    static final String EXTRA_ID_TOKEN = "requestIdToken";
    static final String EXTRA_EMAIL = "requestEmail";
    static final String EXTRA_ACCOUNT_ID = "accountId";
    static final String EXTRA_ACCOUNT_EMAIL = "accountEmail";
    static final String EXTRA_ACCOUNT_ID_TOKEN = "accountIdToken";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GoogleSignInAccount account = GoogleSignIn.testAccount;
        if (account == null) {
            setResult(RESULT_CANCELED);
        } else {
            Intent request = getIntent();
            Intent data = new Intent().putExtra(EXTRA_ACCOUNT_ID, account.getId());
            if (request.getBooleanExtra(EXTRA_EMAIL, false)) {
                data.putExtra(EXTRA_ACCOUNT_EMAIL, account.getEmail());
            }
            if (request.getBooleanExtra(EXTRA_ID_TOKEN, false)) {
                data.putExtra(EXTRA_ACCOUNT_ID_TOKEN, account.getIdToken());
            }
            setResult(RESULT_OK, data);
        }
        finish();
    }
}
