/*
 * Stores account data through SpAccountUtils and Sp100dAccountUtils: a Gson-encoded list of game
 * accounts, a hand-built JSON list of pass accounts with one-letter keys, the current UserInfo as
 * JSON, and single values such as username, password, uid, token, login type and logout flag. Each
 * list change reads and decodes the whole list, edits it in memory and writes it back as one
 * string. The synchronized methods share the single instance's lock, so these steps do not
 * interleave with each other. Both lists are returned sorted by last login time, newest first, via
 * AccountTimeComparator.
 */
package com.aq.sdk.account.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.aq.sdk.account.bean.GameAccount;
import com.aq.sdk.account.bean.UserInfo;
import com.aq.sdk.account.constants.PlatformType;
import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.base.utils.gson.GsonFactory;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账号相关的本地存储（基于sp）
 */
public class AccountDao {
    private static final String TAG = AccountDao.class.getSimpleName();

    /**
     * The single shared instance, created by the first getInstance call.
     */
    private static AccountDao sInstance;

    /**
     * Separators of the old account string: ';' between entries, and the last ':' in an entry
     * between account and password.
     */
    private static final String SPLICE_COLON = ":";
    private static final String SPLICE_SEMICOLON = ";";

    /**
     * Keys of each object in the stored pass account list, shared by getTthAccounts,
     * saveTthAccount, saveTthAccounts and deleteTthAccount; an entry stored under a renamed key
     * would read back as empty strings, since optString returns "" for a missing key.
     */
    private static final String TTH_ACCOUNT = "a";
    private static final String TTH_PASSWORD = "p";
    private static final String TTH_LAST_LOGIN_TIME = "t";
    private static final String TTH_USERID = "u";

    private AccountDao() {
    }

    public static AccountDao getInstance() {
        if (sInstance == null) {
            sInstance = new AccountDao();
        }
        return sInstance;
    }

    /**
     * 获取此版本账号列表
     * @param activity
     * @return
     */
    public synchronized List<GameAccount> getGameAccountList(Activity activity) {
        List<GameAccount> gameAccountList = new ArrayList<>();

        String gameAccount = SpAccountUtils.getGameAccountListStr(activity);

        // The anonymous TypeToken subclass keeps the List<GameAccount> element type for Gson,
        // which otherwise cannot see a generic type at run time.
        List<GameAccount> listTmp = GsonFactory.getSingletonGson().fromJson(gameAccount, new TypeToken<List<GameAccount>>() {
        }.getType());

        // Gson gives null for a null or empty string, so in that case the result is an empty,
        // still mutable list rather than null.
        if (listTmp != null) {
            gameAccountList.addAll(listTmp);
        }
        // Sorted in place before return, so callers always get the newest login first.
        return sortListByCountAndTime(gameAccountList);
    }

    /**
     * 获取按照时间倒叙的账号列表
     *
     * @param gameAccountList
     * @return
     */
    private synchronized List<GameAccount> sortListByCountAndTime(List<GameAccount> gameAccountList) {

        // Sorts in place and returns the same list object, newest login first; null or empty input
        // is returned as given.
        if (null != gameAccountList && !gameAccountList.isEmpty()) {
            //按照最近登录时间，降序排列
            Collections.sort(gameAccountList, new AccountTimeComparator());
        }
        return gameAccountList;
    }

    /**
     * 单个保存账号
     * @param activity
     * @param account
     * @return
     */
    public synchronized boolean saveGameAccount(Activity activity, GameAccount account) {
        final List<GameAccount> gameAccountList = getGameAccountList(activity);
        List<GameAccount> newGameAccountList = new ArrayList<>();
        // Identity comes from GameAccount.equals: a new account is appended, while a known one is
        // replaced at its position by the passed object, overwriting all its fields, including
        // password and login time.
        if (!gameAccountList.contains(account)) {
            gameAccountList.add(account);
            // The order written does not matter, since every read sorts again.
            return saveGameAccount(activity, gameAccountList);
        } else {
            //账号已存在，更新
            for (GameAccount gameAccount : gameAccountList) {
                if (account.equals(gameAccount)) {//存在替换
                    newGameAccountList.add(account);
                } else {
                    newGameAccountList.add(gameAccount);
                }
            }
            return saveGameAccount(activity, newGameAccountList);
        }
    }

    /**
     * 将旧版本的数据转换到新版本中
     *
     * @param activity
     * @return
     */
    public synchronized boolean transformData(Activity activity) {
        // String.split on an empty stored value gives one empty element, not zero, so the early
        // return only happens when the stored value is made of ';' alone; that lone empty entry
        // has no colon and is skipped below.
        String[] usernameAndPasswords = getUsernameAndPasswords(activity);
        int length = usernameAndPasswords.length;
        if (length == 0) {
            LogUtil.iT(TAG, "没有存储过:");
            return true;
        }

        // Conversion runs only while the new list is empty; once it holds an account, later calls
        // return true without writing.
        boolean hasNewAccountList = !getGameAccountList(activity).isEmpty();//新版本已有账号列表时不再转换
        if (hasNewAccountList) {
            return true;
        }

        final List<GameAccount> accountList = new ArrayList<>();
        for (int i = 0; i < length; i++) {
            String str = usernameAndPasswords[i];
            if (str.contains(SPLICE_COLON)) {
                //拿到最后一个：
                int lastColonIndex = str.lastIndexOf(SPLICE_COLON);

                // Splitting at the last colon lets the account contain colons but not the
                // password: "a:b:pw" gives account "a:b" and password "pw".
                String account = str.substring(0, lastColonIndex);
                String password = str.substring(lastColonIndex + 1);
                LogUtil.iT(TAG, "usernameAndPasswords:" + account);
                // Old entries carry no user id or login time, so both start as "", which the
                // descending sort places after any non-empty time.
                GameAccount gameAccount = new GameAccount("", account, password, "");
                accountList.add(gameAccount);
            }
        }
        //替换保存
        return saveGameAccount(activity, accountList);

    }

    /**
     * 重置密码
     *
     * @param activity
     * @param account
     * @param newpsd
     * @return
     */
    public synchronized boolean resetPassword(Activity activity, String account, String newpsd) {
        // Every entry whose account equals the given one gets the new password; the list is
        // written back even when none matched. account must not be null.
        List<GameAccount> gameAccountList = getGameAccountList(activity);
        for (GameAccount saveGameAccount : gameAccountList) {
            if (account.equals(saveGameAccount.getAccount())) {//存在替换
                saveGameAccount.setPassword(newpsd);
            }
        }
        return saveGameAccount(activity, gameAccountList);
    }

    /**
     * Game accounts are matched by account name and pass accounts by user id, each taking
     * userInfo.lastLoginTime; either step is skipped when its key in userInfo is empty.
     */
    public synchronized void refreshLoginTime(Activity activity, UserInfo userInfo) {
        //刷新
        refreshGameAccountLoginTime(activity, userInfo);
        refreshTthAccountLoginTime(activity, userInfo);
    }

    /**
     * 登录成功之后，游戏账号，也需要刷新更新时间
     *
     * @param activity
     * @param userInfo
     */
    private synchronized void refreshGameAccountLoginTime(Activity activity, UserInfo userInfo) {
        if (!TextUtils.isEmpty(userInfo.getAccount())) {
            // The list is written back even when no entry matched.
            List<GameAccount> gameAccountList = getGameAccountList(activity);
            for (GameAccount saveGameAccount : gameAccountList) {
                if (userInfo.getAccount().equals(saveGameAccount.getAccount())) {
                    saveGameAccount.setLastLoginTime(userInfo.lastLoginTime);
                }
            }
            saveGameAccount(activity, gameAccountList);
        }
    }

    /**
     * 登录成功之后，通行证帐号，也需要刷新更新时间
     *
     * @param activity
     * @param userInfo
     */
    private synchronized void refreshTthAccountLoginTime(Activity activity, UserInfo userInfo) {
        if (!TextUtils.isEmpty(userInfo.userId)) {
            List<GameAccount> tthAccounts = getTthAccounts(activity);
            for (GameAccount gameAccount : tthAccounts) {
                if (userInfo.userId.equals(gameAccount.getUserId())) {
                    gameAccount.setLastLoginTime(userInfo.lastLoginTime);
                }
            }
            // The whole pass list is rewritten from memory, in the sorted order it was read in.
            saveTthAccounts(activity, tthAccounts);
        }
    }

    /**
     * 保存游戏账号集合
     * @param activity
     * @param gameAccountList
     * @return
     */
    private synchronized boolean saveGameAccount(Activity activity, List<GameAccount> gameAccountList) {
        // A null list writes nothing and returns false; otherwise the result is that of
        // SpAccountUtils.setGameAccount.
        if (gameAccountList != null) {
            boolean b = SpAccountUtils.setGameAccount(activity, GsonFactory.getSingletonGson().toJson(gameAccountList));
            return b;
        }
        return false;
    }

    //===========================================================

    /**
     * sp的封装应该是不可以对外展示的，在这里封装
     *
     * @param activity
     * @return
     */
    public synchronized String getAccount(Activity activity) {
        String username = SpAccountUtils.getUsername(activity);
        return username;
    }

    /**
     * 保存当前账号
     *
     * @param activity
     * @return
     */
    public synchronized boolean setAccount(Activity activity, String account) {
        return SpAccountUtils.setUsername(activity, account);
    }


    /**
     * 获取密码，隔断sp
     *
     * @param activity
     * @return
     */
    public synchronized String getPassword(Activity activity) {
        String password = SpAccountUtils.getPassword(activity);
        return password;
    }

    public synchronized boolean setPassword(Activity activity, String password) {
        return SpAccountUtils.setPassword(activity, password);
    }


    /**
     * 当前账号对应的userId
     *
     * @param activity
     * @return
     */
    public synchronized String getOriginalUserId(Activity activity) {
        return SpAccountUtils.getLoginUid(activity);
    }

    /**
     * 获取原始的token
     *
     * @param activity
     * @return
     */
    public synchronized String getOriginalToken(Activity activity) {
        return SpAccountUtils.getLoginToken(activity);
    }

    public synchronized void setOriginalUserId(Activity activity, String UserId) {
        SpAccountUtils.setLoginUid(activity, UserId);
    }

    public synchronized void setOriginalToken(Activity activity, String token) {
        SpAccountUtils.setLoginToken(activity, token);
    }

    public synchronized void setLogout(Activity activity, boolean isLogout) {
        // With a null activity nothing is stored, and getLogout then returns false.
        if (activity != null) {
            SpAccountUtils.setLogout(activity, isLogout);
        }
    }

    public synchronized boolean getLogout(Activity activity) {
        if (activity == null) {
            return false;
        }
        return SpAccountUtils.getLogout(activity);
    }


    //===========================================================

    /**
     * 保存userInfo到本地，使用Gson保存
     *
     * @param activity
     * @param userinfo
     * @return
     */
    public synchronized boolean setLoginInfo(Activity activity, UserInfo userinfo) {
        // Stores the whole UserInfo as one JSON string, replacing the previous one; getLoginInfo
        // decodes it with the same Gson.
        String userInfoJson = GsonFactory.getSingletonGson().toJson(userinfo);
        return SpAccountUtils.setLoginInfo(activity, userInfoJson);
    }

    /**
     * 获取个人信息，永远拿到最新的
     *
     * @param activity
     * @return
     */
    public synchronized UserInfo getLoginInfo(Activity activity) {
        String loginInfoJson = SpAccountUtils.getLoginInfo(activity);

        // Nothing stored gives null, not an empty UserInfo, so callers must check for null.
        if (TextUtils.isEmpty(loginInfoJson)) { //返回
            LogUtil.iT(TAG, "未保存信息:");
            return null;
        }

        UserInfo userInfo = GsonFactory.getSingletonGson().fromJson(loginInfoJson, UserInfo.class);
        return userInfo;
    }

    //===========================================================

    /**
     * 获取旧版本保存的所有账号（账号:密码，以分号分隔）
     *
     * @param context
     * @return
     */
    private synchronized String[] getUsernameAndPasswords(Context context) {
        // Read directly under the old key with "" as default, so the split below never sees null.
        String spTmp = SpAccountUtils.getString(context, "ckaccount_user_list", "");
        LogUtil.iT(TAG, "spTmp length:" + spTmp.length());
        String[] split = spTmp.split(SPLICE_SEMICOLON);
        return split;
    }

    public synchronized void deleteGameAccount(Activity activity, GameAccount gameAccount) {
        //先从list中删除此账号
        List<GameAccount> gameAccountList = getGameAccountList(activity);
        // List.remove uses GameAccount.equals and drops only the first match; an absent account
        // leaves the list unchanged, but it is still written back.
        gameAccountList.remove(gameAccount);

        SpAccountUtils.setGameAccount(activity, GsonFactory.getSingletonGson().toJson(gameAccountList));
    }

    public synchronized void setLoginType(Activity activity, PlatformType platformType) {
        // Stores the enum's name field; getLoginType returns that string, not a PlatformType.
        SpAccountUtils.setLoginType(activity, platformType.name);
    }

    public synchronized String getLoginType(Context context) {
        return SpAccountUtils.getLoginType(context);
    }

    //============================================================

    /**
     * 获取当前保存的通行证账号
     *
     * @param activity
     * @return
     */
    public String getTthAccount(Activity activity) {
        return Sp100dAccountUtils.getTlUsername(activity);
    }

    public synchronized void setTthAccount(Activity activity, String tthAccount) {
        Sp100dAccountUtils.setTlUsername(activity, tthAccount);
    }

    /**
     * 获取此登录账号的密码
     *
     * @param activity
     * @return
     */
    public synchronized String getTthPassword(Activity activity) {
        return Sp100dAccountUtils.getTlPassword(activity);
    }

    /**
     * 存储通行证密码
     *
     * @param activity
     * @param tthPassword
     */
    public synchronized void setTthPassword(Activity activity, String tthPassword) {
        Sp100dAccountUtils.setTlPassword(activity, tthPassword);
    }

    /**
     * 获取通行证登录的账号列表，json格式
     * List<GameAccount>
     */
    public synchronized List<GameAccount> getTthAccounts(Activity activity) {
        // Missing keys come back as "" through optString. If the string is not a JSON array the
        // result is empty; if one element is not an object, parsing stops there and the entries
        // read so far are kept.
        String tlUserList = Sp100dAccountUtils.getTlUserList(activity);
        List<GameAccount> tthAccounts = new ArrayList<>();
        if (!TextUtils.isEmpty(tlUserList)) {
            try {
                JSONArray jsonArray = new JSONArray(tlUserList);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String account = jsonObject.optString(TTH_ACCOUNT);
                    String password = jsonObject.optString(TTH_PASSWORD);
                    String lastTime = jsonObject.optString(TTH_LAST_LOGIN_TIME);
                    String userId = jsonObject.optString(TTH_USERID);

                    // Argument order is user id, account, password, login time, the same as in
                    // transformData.
                    GameAccount gameAccount = new GameAccount(userId, account, password, lastTime);
                    tthAccounts.add(gameAccount);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return sortListByCountAndTime(tthAccounts);
    }

    /**
     * 保存通行证 GameAccount
     *
     * @param activity
     * @param gameAccount
     */
    public synchronized void saveTthAccount(Activity activity, GameAccount gameAccount) {
        // Entries are matched by the "a" value: each matching object gets password, time and user
        // id overwritten in place, and only when none matched is a new object appended at the end.
        String tlUserList = Sp100dAccountUtils.getTlUserList(activity);
        // With no pass list stored yet the getter gives an empty one, so the first pass account
        // starts it.
        if (!TextUtils.isEmpty(tlUserList)) {
            try {
                JSONArray jsonArray = new JSONArray(tlUserList);
                boolean isTthExists = false;
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String account = jsonObject.optString(TTH_ACCOUNT);
                    if (gameAccount.getAccount().equals(account)) {
                        // putOpt does nothing for a null value, so a null field in gameAccount
                        // keeps the value already stored rather than clearing it.
                        jsonObject.putOpt(TTH_PASSWORD, gameAccount.getPassword());
                        jsonObject.putOpt(TTH_LAST_LOGIN_TIME, gameAccount.getLastLoginTime());
                        jsonObject.putOpt(TTH_USERID, gameAccount.getUserId());
                        isTthExists = true;
                    }
                }

                if (!isTthExists) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.putOpt(TTH_ACCOUNT, gameAccount.getAccount());
                    jsonObject.putOpt(TTH_PASSWORD, gameAccount.getPassword());
                    jsonObject.putOpt(TTH_LAST_LOGIN_TIME, gameAccount.getLastLoginTime());
                    jsonObject.putOpt(TTH_USERID, gameAccount.getUserId());
                    jsonArray.put(jsonObject);
                }
                // Written only after all edits, so a JSONException before this line leaves the
                // stored list unchanged.
                Sp100dAccountUtils.setTlUserList(activity, jsonArray.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    //保存通行证列表
    private synchronized void saveTthAccounts(Activity activity, List<GameAccount> tthList) {
        // Replaces the stored pass list with exactly the given entries; an empty list is stored as
        // "[]".
        try {
            JSONArray jsonArray = new JSONArray();
            for (GameAccount gameAccount : tthList) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.putOpt(TTH_ACCOUNT, gameAccount.getAccount());
                jsonObject.putOpt(TTH_PASSWORD, gameAccount.getPassword());
                jsonObject.putOpt(TTH_LAST_LOGIN_TIME, gameAccount.getLastLoginTime());
                jsonObject.putOpt(TTH_USERID, gameAccount.getUserId());
                jsonArray.put(jsonObject);
            }
            Sp100dAccountUtils.setTlUserList(activity, jsonArray.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 删除通行证 GameAccount
     *
     * @param gameAccount
     */
    public synchronized void deleteTthAccount(Activity activity, GameAccount gameAccount) {

        // The list is decoded from storage, so remove matches the passed object against rebuilt
        // entries through GameAccount.equals; the rest are written back newest first.
        List<GameAccount> tthAccounts = getTthAccounts(activity);

        tthAccounts.remove(gameAccount);//删除
        JSONArray jsonArray = new JSONArray();
        for (GameAccount gameAccountS : tthAccounts) {
            JSONObject jsonObject = new JSONObject();
            // If an entry fails to encode it is left out, while the others are still written.
            try {
                jsonObject.putOpt(TTH_ACCOUNT, gameAccountS.getAccount());
                jsonObject.putOpt(TTH_PASSWORD, gameAccountS.getPassword());
                jsonObject.putOpt(TTH_LAST_LOGIN_TIME, gameAccountS.getLastLoginTime());
                jsonObject.putOpt(TTH_USERID, gameAccountS.getUserId());
                jsonArray.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Sp100dAccountUtils.setTlUserList(activity, jsonArray.toString());
    }

    //============================================================

    public boolean getUpdateToNew(Context context) {
        return SpAccountUtils.getUpdateToNew(context);
    }

    public void setUpdateToNew(Context context, boolean isUpdate) {
        SpAccountUtils.setUpdateToNew(context, isUpdate);

    }

    public String getGuestLoginTime(Context context) {
        return SpAccountUtils.getGuestLoginTime(context);
    }

    public void setGuestLoginTime(Context context, String time) {
        SpAccountUtils.setGuestLoginTime(context, time);
    }

}
