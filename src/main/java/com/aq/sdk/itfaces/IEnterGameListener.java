/*
 * Single-method listener handed the UserRoleInfo of the role entering the game.
 */
package com.aq.sdk.itfaces;

import com.aq.sdk.model.UserRoleInfo;

public interface IEnterGameListener {
    void enterGame(UserRoleInfo userRoleInfo);
}
