/*
 * Callbacks for a player finder dialog that fails to open, a notFbUser case and closing.
 */
package com.a.q.aq.interfaces;

public interface PlayerFinderCallBack {
    void dialogOpenFailed();

    void notFbUser();

    void dialogClose();
}
