// Stand-in for Google sign-in's GoogleSignInClient: its sign-in intent opens the stand-in sign-in screen.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {
    private final Activity activity;
    private final GoogleSignInOptions options;

    GoogleSignInClient(Activity activity, GoogleSignInOptions options) {
        this.activity = activity;
        this.options = options;
    }

    public Intent getSignInIntent() {
        return new Intent(activity, SignInActivity.class)
                .putExtra(SignInActivity.EXTRA_ID_TOKEN, options.serverClientId != null)
                .putExtra(SignInActivity.EXTRA_EMAIL, options.requestEmail);
    }

    /**
     * Nothing of the account is kept in the app, so signing out only completes.
     */
    public Task<Void> signOut() {
        return Tasks.forResult(null);
    }
}
