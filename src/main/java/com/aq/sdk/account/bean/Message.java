/*
 * User message wrapper that holds only an optional ban history.
 */
package com.aq.sdk.account.bean;

/**
 * 用户消息
 */
public class Message {

    public BanHistory banHistory;
}
