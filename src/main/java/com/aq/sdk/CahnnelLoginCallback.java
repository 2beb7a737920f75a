/*
 * Receives ChannelUser's login outcome: user id and token, logout, or failure text.
 */
package com.aq.sdk;

public interface CahnnelLoginCallback {

  public void onLoginSuccess(String userId,String token);

  public void onLogout();

  public void onFaild(String code);

}
