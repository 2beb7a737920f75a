/*
 * ShareDialog stores one of these values on ShareData when its button is pressed.
 */
package com.aq.sdk.share.constants;

/**
 * One value per share switch of the server config.
 */
public enum ShareType {
    FACEBOOK,
    LINE,
    INSTAGRAM,
    KAKAO_TALK,
    TWITTER
}
