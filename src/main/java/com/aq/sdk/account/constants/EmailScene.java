/*
 * Email scenes, each carrying a scene string identical to its constant name.
 */
package com.aq.sdk.account.constants;

public enum EmailScene {
    REGISTER("REGISTER"),
    BIND("BIND"),
    RESET_PASSWORD("RESET_PASSWORD"),
    CHANGE_PASSWORD("CHANGE_PASSWORD");
    public final String scene;

    EmailScene(String scene) {
        this.scene = scene;
    }
}
