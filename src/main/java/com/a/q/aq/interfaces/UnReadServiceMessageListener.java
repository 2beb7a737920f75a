/*
 * Gets the count of unread service messages as an int.
 */
package com.a.q.aq.interfaces;

public interface UnReadServiceMessageListener {

    /**
     * 接受在线客服小红点的数据
     */
    void onUnreadServiceMessages(int unReadServiceMessageCount);
}
