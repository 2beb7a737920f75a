// Stand-in for Google sign-in's GoogleSignInAccount: the signed-in user's id, e-mail and ID token.
package com.google.android.gms.auth.api.signin;

/**
 * Lacks the SDK account's display name, photo URL and server auth code.
 */
public class GoogleSignInAccount {
    private final String id;
    private final String email;
    private final String idToken;

    GoogleSignInAccount(String id, String email, String idToken) {
        this.id = id;
        this.email = email;
        this.idToken = idToken;
    }

    public String getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public String getIdToken() {
        return idToken;
    }
}
