/*
 * Builds request ids by joining game, child game, channel and timestamp, then adding a random tail
 * drawn from a shuffled 62-character alphabet.
 */
package com.aq.sdk.base.utils;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 请求ID与随机密钥
 */
public class RequestIdUtil {

    private static final String CHARS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * 每次请求唯一的ID：游戏、子游戏、渠道、时间戳加随机串
     */
    public static String getRequestId(String timestamp, int gameId, int childGameId, int channelId) {
        // For gameId 10, childGameId 2 and channelId 3, the id reads 10-2-3-<timestamp>- followed
        // by eight random characters.
        return gameId + "-" + childGameId + "-" + channelId + "-" + timestamp + "-" + generateByShuffle(8);
    }

    /**
     * 打乱字母数字表后依次取出，生成指定长度的随机串
     */
    public static String generateByShuffle(int len) {
        List<Character> chars = new ArrayList<>();
        for (char c : CHARS.toCharArray()) {
            chars.add(c);
        }
        StringBuilder builder = new StringBuilder();
        // Each pass shuffles all 62 characters and takes from the front, so no character repeats
        // within a pass. Len 70 takes 62 characters, then 8 more after a reshuffle, and len 0 or
        // less returns "".
        while (builder.length() < len) {
            Collections.shuffle(chars, RANDOM);
            for (int i = 0; i < chars.size() && builder.length() < len; i++) {
                builder.append(chars.get(i));
            }
        }
        return builder.toString();
    }
}
