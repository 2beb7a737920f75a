/*
 * Orders GameAccount objects by last login time, newest first, by comparing the time strings
 * character by character, which matches time order for a fixed-width layout such as yyyy-MM-dd
 * HH:mm:ss.
 */
package com.aq.sdk.account.utils;

import com.aq.sdk.account.bean.GameAccount;
import com.aq.sdk.base.utils.LogUtil;

import java.util.Comparator;

public class AccountTimeComparator implements Comparator<GameAccount> {
    private static final String TAG = AccountTimeComparator.class.getSimpleName();

    public AccountTimeComparator() {
    }

    @Override
    public int compare(GameAccount o1, GameAccount o2) {
        LogUtil.iT(TAG, "o1:" + o1);
        LogUtil.iT(TAG, "o2:" + o2);
        //根据登录时间降序
        String aLoginTime = o1.getLastLoginTime();
        String bLoginTime = o2.getLastLoginTime();
        return bLoginTime.compareTo(aLoginTime);
    }
}
