// Stand-in for Play Games v2's GamesSignInClient: signed in only when a test set the player.
package com.google.android.gms.games;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GamesSignInClient {
    static final int SIGN_IN_REQUIRED = 4;

    GamesSignInClient() {
    }

    public Task<AuthenticationResult> isAuthenticated() {
        return Tasks.forResult(new AuthenticationResult(PlayGames.testPlayer != null));
    }

    /**
     * The sign-in screen: with no player set by a test, the user cancels it.
     */
    public Task<AuthenticationResult> signIn() {
        return isAuthenticated();
    }

    /**
     * Both arguments are ignored, and every call returns the same code a test set, whereas the SDK
     * issues a code for the given server client id.
     */
    public Task<String> requestServerSideAccess(String serverClientId, boolean forceRefreshToken) {
        if (PlayGames.testPlayer == null) {
            return Tasks.forException(new ApiException(SIGN_IN_REQUIRED, "sign-in required"));
        }
        return Tasks.forResult(PlayGames.testServerAuthCode);
    }
}
