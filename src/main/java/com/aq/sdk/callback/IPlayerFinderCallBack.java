/*
 * Three parameterless notifications: notFbUser, dialogClose and dialogOpenFailed.
 */
package com.aq.sdk.callback;

public interface IPlayerFinderCallBack {
    void notFbUser();

    void dialogClose();

    void dialogOpenFailed();
}
