// Stand-in for Play Games v2's PlayersClient: gives the signed-in player.
package com.google.android.gms.games;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class PlayersClient {

    PlayersClient() {
    }

    /**
     * The task is already complete when returned; the real client fetches the player from Google
     * Play services.
     */
    public Task<Player> getCurrentPlayer() {
        Player player = PlayGames.testPlayer;
        if (player == null) {
            return Tasks.forException(new ApiException(GamesSignInClient.SIGN_IN_REQUIRED, "sign-in required"));
        }
        return Tasks.forResult(player);
    }
}
