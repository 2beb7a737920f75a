/*
 * Listener given the unread service message count as an int.
 */
package com.aq.sdk.itfaces;

public interface UnReadServiceMessageListener {
     void onUnreadServiceMessages(int msgCount);
}
