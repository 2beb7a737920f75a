/*
 * Keeps the table of login platforms and routes calls to those enabled for this app. The
 * constructor builds two fixed tables keyed by PlatformType, platform implementations and
 * bind-button entries; init passes parameter.loginTypeList through filterPlatform, initializes
 * each passing implementation and keeps it in usagePlatforms in configured order. login, logout,
 * bind, switchAccount and onActivityResult act only on that enabled set, so they do nothing before
 * init. Platform results come back through authoriseSuccess/authoriseFail to one PlatformCallback,
 * and bind results through a one-shot BindAccountCallback.
 */
package com.aq.sdk.account.internal;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.aq.sdk.account.bean.AccountParameter;
import com.aq.sdk.account.bean.BindType;
import com.aq.sdk.account.bean.LoginPlatform;
import com.aq.sdk.account.bean.PlatformAccount;
import com.aq.sdk.account.bean.PlatformBean;
import com.aq.sdk.account.bean.UserInfo;
import com.aq.sdk.account.callback.BindAccountCallback;
import com.aq.sdk.account.callback.PlatformCallback;
import com.aq.sdk.account.constants.PlatformType;
import com.aq.sdk.account.platform.FaceBookPlatform;
import com.aq.sdk.account.platform.GameAccountPlatform;
import com.aq.sdk.account.platform.GooglePgsPlatform;
import com.aq.sdk.account.platform.GooglePlatform;
import com.aq.sdk.account.platform.IPlatform;
import com.aq.sdk.account.platform.LinePlatform;
import com.aq.sdk.account.platform.TthPlatform;
import com.aq.sdk.account.platform.TwitterPlatform;
import com.aq.sdk.base.utils.ConfigFileUtil;
import com.aq.sdk.base.utils.LogUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PlatformManager {

    private static final String TAG = PlatformManager.class.getSimpleName();
    private static PlatformManager sInstance;
    /**
     * 对应平台登录功能实现类
     */
    private final Map<PlatformType, IPlatform> allPlatforms;
    /**
     * Bind-button entries, one object per platform; the bind-list methods set status and account
     * name on these shared objects, so values written for one user stay until the next call
     * overwrites them.
     */
    private final Map<PlatformType, BindType> allBindTypes;
    /**
     * Insertion order follows the configured login list, which getLoginPlatForms returns; putting
     * a type again keeps its first position.
     */
    private final LinkedHashMap<PlatformType, IPlatform> usagePlatforms;
    private Activity mContext;
    private AccountParameter parameter;
    private PlatformCallback mCallback;
    private BindAccountCallback mBindAccountCallback;

    private PlatformManager() {
        this.allPlatforms = registerAllPlatforms();
        this.allBindTypes = registerAllBindPlatForms();
        this.usagePlatforms = new LinkedHashMap<>();
    }

    /**
     * Creates the single instance on first call; the platform tables are built at that moment,
     * before init.
     */
    public static PlatformManager getInstance() {
        if (sInstance == null) {
            sInstance = new PlatformManager();
        }
        return sInstance;
    }

    /**
     * parameter must be assigned before filtering, because initPlatForm reads the field rather
     * than an argument.
     */
    public void init(Activity context, AccountParameter parameter) {
        this.mContext = context;
        this.parameter = parameter;
        filterLoginPlatforms(context, parameter);
    }

    /**
     * A type that is not enabled, or null, is ignored without a callback.
     */
    public void login(PlatformType platformType) {
        IPlatform platform = getPlatform(platformType);
        LogUtil.iT(TAG, "platform:" + platform);
        if (platform != null) {
            platform.login();
        }
    }

    public void logout(PlatformType platformType) {
        IPlatform platform = getPlatform(platformType);
        if (platform != null) {
            platform.logout();
        }
    }

    /**
     * Logs out of every enabled platform, in configured order.
     */
    public void logout() {
        Collection<IPlatform> values = usagePlatforms.values();
        for (IPlatform value : values) {
            value.logout();
        }
    }

    public void bind(PlatformType platformType, boolean bind) {
        IPlatform platform = getPlatform(platformType);
        if (platform != null) {
            platform.bind(bind);
        }
    }

    public void switchAccount(PlatformType platformType) {
        IPlatform platform = getPlatform(platformType);
        if (platform != null) {
            platform.switchAccount();
        }
    }

    /**
     * Every activity result goes to every enabled platform, whatever the request code.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Collection<IPlatform> values = usagePlatforms.values();
        for (IPlatform value : values) {
            value.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * A single slot: a new callback replaces the old one, and it is cleared when it fires.
     */
    public void setBindAccountCallback(BindAccountCallback callback) {
        this.mBindAccountCallback = callback;
    }

    public void bindAccountSuccess(List<PlatformAccount> accountList) {
        // Read and cleared before invoking, so a callback that registers a new one from inside
        // bindSuccess is not wiped, and a second result is not delivered to the same callback.
        BindAccountCallback callback = mBindAccountCallback;
        mBindAccountCallback = null;
        if (callback != null) {
            callback.bindSuccess(accountList);
        }
    }

    public void bindAccountFail() {
        BindAccountCallback callback = mBindAccountCallback;
        mBindAccountCallback = null;
        if (callback != null) {
            callback.bindFail();
        }
    }

    public void setCallback(PlatformCallback mCallback) {
        this.mCallback = mCallback;
    }

    public void authoriseSuccess(PlatformType type, PlatformBean platformBean) {
        // Results arriving when no PlatformCallback is set are dropped.
        if (mCallback != null) {
            mCallback.success(type, platformBean);
        }
    }

    public void authoriseFail(String code, String message) {
        if (mCallback != null) {
            mCallback.fail(code, message);
        }
    }

    /**
     * Returns a copy in configured order, so callers can't change the enabled set.
     */
    public List<PlatformType> getLoginPlatForms() {
        Set<PlatformType> platformTypes = usagePlatforms.keySet();
        return new ArrayList<>(platformTypes);
    }

    /**
     * Builds the main-page bind list: sub-page entries are skipped, as are types without a bind
     * entry or not configured (filterPlatform with isLogin false, so ACCOUNT depends on
     * closeBindGameAccount). TTH is listed only when already bound; other types are listed bound
     * or not. Example: entries GOOGLE (main), TTH (main), LINE (sub) with googleClientId set and
     * TTH unbound give [GOOGLE, bindStatus false].
     */
    public List<BindType> getOnePageBindPlatform(Activity context, List<LoginPlatform> loginPlatforms, UserInfo userInfo) {
        AccountParameter parameter = AccountManager.getInstance().getParameter();
        List<BindType> list = new ArrayList<>();
        for (LoginPlatform loginPlatform : loginPlatforms) {
            if (loginPlatform.subPage) {
                continue;
            }
            BindType bindType = allBindTypes.get(loginPlatform.platform);
            if (bindType == null) {
                continue;
            }
            if (!filterPlatform(context, bindType.getPlatFormType(), parameter, false)) {
                continue;
            }
            if (loginPlatform.platform == PlatformType.TTH) {
                if (userInfo.getBindStatus(PlatformType.TTH)) {
                    bindType.setBindStatus(true);
                    bindType.setBoundAccount(userInfo.getDisPlayName(loginPlatform.platform));
                    list.add(bindType);
                }
                continue;
            }
            bindType.setBindStatus(userInfo.getBindStatus(loginPlatform.platform));
            bindType.setBoundAccount(userInfo.getDisPlayName(loginPlatform.platform));
            list.add(bindType);
        }
        return list;
    }

    /**
     * Same rules as getOnePageBindPlatform, applied only to entries marked subPage.
     */
    public List<BindType> getSubPageBindPlatform(Activity context, List<LoginPlatform> loginPlatforms, UserInfo userInfo) {
        AccountParameter parameter = AccountManager.getInstance().getParameter();
        List<BindType> list = new ArrayList<>();
        for (LoginPlatform loginPlatform : loginPlatforms) {
            if (loginPlatform.subPage) {
                BindType bindType = allBindTypes.get(loginPlatform.platform);
                if (bindType == null) {
                    continue;
                }
                if (!filterPlatform(context, bindType.getPlatFormType(), parameter, false)) {
                    continue;
                }
                if (loginPlatform.platform == PlatformType.TTH) {
                    if (userInfo.getBindStatus(PlatformType.TTH)) {
                        bindType.setBindStatus(true);
                        bindType.setBoundAccount(userInfo.getDisPlayName(loginPlatform.platform));
                        list.add(bindType);
                    }
                    continue;
                }
                bindType.setBindStatus(userInfo.getBindStatus(loginPlatform.platform));
                bindType.setBoundAccount(userInfo.getDisPlayName(loginPlatform.platform));
                list.add(bindType);
            }
        }
        return list;
    }

    /**
     * Each entry holds the type, two string resource names and an icon resource name, with bind
     * status starting as false.
     */
    private Map<PlatformType, BindType> registerAllBindPlatForms() {
        Map<PlatformType, BindType> allPlatforms = new HashMap<>(6);
        allPlatforms.put(PlatformType.GOOGLE,
                new BindType(PlatformType.GOOGLE, "account_string_continue_google", "account_string_bound_google", "account_google_bound_icon", false));
        allPlatforms.put(PlatformType.PGS,
                new BindType(PlatformType.PGS, "account_string_continue_pgs", "account_string_bound_pgs", "account_pgs_bound_icon", false));
        allPlatforms.put(PlatformType.TWITTER,
                new BindType(PlatformType.TWITTER, "account_string_continue_twitter", "account_string_bound_twitter", "account_twitter_bound_icon", false));
        allPlatforms.put(PlatformType.FACEBOOK,
                new BindType(PlatformType.FACEBOOK, "account_string_continue_facebook", "account_string_bound_facebook", "account_facebook_bound_icon", false));
        allPlatforms.put(PlatformType.ACCOUNT,
                new BindType(PlatformType.ACCOUNT, "account_string_continue_game", "account_string_bound_game", "account_game_bound_icon", false));
        allPlatforms.put(PlatformType.LINE,
                new BindType(PlatformType.LINE, "account_string_continue_line", "account_string_bound_line", "account_line_bound_icon", false));
        allPlatforms.put(PlatformType.TTH,
                new BindType(PlatformType.TTH, "account_string_continue_tth", "account_string_bound_tth", "account_tth_bound_icon", false));
        return allPlatforms;
    }

    private void filterLoginPlatforms(Activity context, AccountParameter parameter) {
        // Each configured entry that passes filterPlatform is initialized and stored; a type
        // listed twice is initialized again and overwrites its earlier entry.
        List<LoginPlatform> plats = parameter.loginTypeList;
        for (LoginPlatform loginPlatform : plats) {
            IPlatform platform = this.allPlatforms.get(loginPlatform.platform);
            if (filterPlatform(context, loginPlatform.platform, parameter, true)) {
                initPlatForm(context, platform);
                usagePlatforms.put(loginPlatform.platform, platform);
            }
        }
    }

    public IPlatform getLoginPlatform(PlatformType platformType) {
        return usagePlatforms.get(platformType);
    }

    /**
     * A platform is usable when its config value is present: LINE, GOOGLE, TWITTER and FACEBOOK
     * need their ids or keys in parameter, PGS needs the games APP_ID manifest meta-data. ACCOUNT
     * is always allowed for login, but for binding only when closeBindGameAccount is false; TTH is
     * always allowed. Null and any other type return false.
     */
    private boolean filterPlatform(Activity context, PlatformType platformType, AccountParameter parameter, Boolean isLogin) {
        if (null == platformType) {
            return false;
        }
        if (platformType == PlatformType.LINE) {
            return !TextUtils.isEmpty(parameter.lineLoginChannelId);
        } else if (platformType == PlatformType.GOOGLE) {
            return !TextUtils.isEmpty(parameter.googleClientId);
        } else if (platformType == PlatformType.PGS) {
            return !TextUtils.isEmpty(ConfigFileUtil.getMetaData(context, "com.google.android.gms.games.APP_ID"));
        } else if (platformType == PlatformType.TWITTER) {
            return !TextUtils.isEmpty(parameter.twitterKey);
        } else if (platformType == PlatformType.FACEBOOK) {
            return !TextUtils.isEmpty(parameter.facebookAppId);
        } else if (platformType == PlatformType.ACCOUNT) {
            if (isLogin) {
                return true;
            }
            return !parameter.closeBindGameAccount;
        } else if (platformType == PlatformType.TTH) {
            return true;
        }
        return false;
    }

    private void initPlatForm(Activity context, IPlatform platform) {
        // Uses the parameter stored by init, which is the same object passed to
        // filterLoginPlatforms.
        platform.init(context, parameter);
    }

    private IPlatform getPlatform(PlatformType platformType) {
        return usagePlatforms.get(platformType);
    }

    /**
     * Creates one instance of each implementation at construction, keyed by each class's TYPE
     * constant; init chooses which of them get initialized and used.
     */
    private Map<PlatformType, IPlatform> registerAllPlatforms() {
        LogUtil.iT(TAG, "registerAllPlatforms:");
        Map<PlatformType, IPlatform> allPlatforms = new HashMap<>(7);
        allPlatforms.put(LinePlatform.TYPE, new LinePlatform());
        allPlatforms.put(FaceBookPlatform.TYPE, new FaceBookPlatform());
        allPlatforms.put(GooglePlatform.TYPE, new GooglePlatform());
        allPlatforms.put(TwitterPlatform.TYPE, new TwitterPlatform());
        allPlatforms.put(GameAccountPlatform.TYPE, new GameAccountPlatform());
        allPlatforms.put(TthPlatform.TYPE, new TthPlatform());
        allPlatforms.put(GooglePgsPlatform.TYPE, new GooglePgsPlatform());
        return allPlatforms;
    }
}
