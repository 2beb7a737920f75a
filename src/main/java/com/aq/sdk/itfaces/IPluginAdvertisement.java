/*
 * Reward video plugin, type 6; isRewardVideoReady returns false unless overridden.
 */
package com.aq.sdk.itfaces;

public interface IPluginAdvertisement {

    int PLUGIN_TYPE = 6;

    default boolean isRewardVideoReady(){
        return false;
    }

    void loadRewardVideo();

    void showRewardVideo();

}
