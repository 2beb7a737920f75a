// Stand-in for Play Games v2's PlayGames: no player is signed in unless a test sets one.
package com.google.android.gms.games;

import android.app.Activity;

public final class PlayGames {
    /** The signed-in player and the server auth code handed out for it; null = nobody signs in. */
    static volatile Player testPlayer;
    static volatile String testServerAuthCode;

    private PlayGames() {
    }

    /**
     * For tests: the player who is signed in and the server auth code given for them; a null id signs nobody in.
     */
    public static void setTestPlayer(String playerId, String displayName, String serverAuthCode) {
        testPlayer = playerId == null ? null : new Player(playerId, displayName);
        testServerAuthCode = serverAuthCode;
    }

    public static GamesSignInClient getGamesSignInClient(Activity activity) {
        checkInitialized();
        return new GamesSignInClient();
    }

    public static PlayersClient getPlayersClient(Activity activity) {
        checkInitialized();
        return new PlayersClient();
    }

    private static void checkInitialized() {
        if (!PlayGamesSdk.initialized) {
            throw new IllegalStateException("PlayGamesSdk.initialize was not called");
        }
    }
}
