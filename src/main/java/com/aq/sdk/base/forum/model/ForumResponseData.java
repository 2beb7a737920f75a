/*
 * A single public field with no logic; it reads null until assigned.
 */
package com.aq.sdk.base.forum.model;

public class ForumResponseData {
    public String posterJumpUrl;
}
