/*
 * Carries caller identity: a channel, a per-channel user id and free-form extra fields.
 */
package com.lq.model;

import java.util.HashMap;
import java.util.Map;

public class LqUserInfo {
    public String channel = "";    // 渠道，自定义
    public String userId = "";    // 各渠道用户id
    public Map extraDict = new HashMap();   // 其他字段
}
