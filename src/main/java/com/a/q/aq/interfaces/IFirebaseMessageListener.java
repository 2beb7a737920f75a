/*
 * Gets each new Firebase messaging token as a string; AQClient forwards it here.
 */
package com.a.q.aq.interfaces;

public interface IFirebaseMessageListener {
    void onNewToken(String token);
}
