// Stand-in for Play Games v2's Player.
package com.google.android.gms.games;

/**
 * A class with two fields in this stub; the SDK's Player is an interface with many more getters.
 */
public class Player {
    private final String playerId;
    private final String displayName;

    Player(String playerId, String displayName) {
        this.playerId = playerId;
        this.displayName = displayName;
    }

    public String getPlayerId() {
        return playerId;
    }

    public String getDisplayName() {
        return displayName;
    }
}
