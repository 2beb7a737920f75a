package com.aq.sdk.plug;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.aq.sdk.base.BaseLibManager;
import com.aq.sdk.base.analytics.model.GameRoleInfo;
import com.aq.sdk.base.dialog.TermContentDialog;
import com.aq.sdk.base.factory.PluginFactory;
import com.aq.sdk.base.forum.ForumManager;
import com.aq.sdk.base.networkcheck.NetDetectUtil;
import com.aq.sdk.base.utils.CommonUtils;
import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.base.utils.ResUtil;
import com.aq.sdk.base.utils.ViewUtils;
import com.aq.sdk.base.utils.file.SpUtil;
import com.aq.sdk.base.webactivities.WebActivityManager;
import com.aq.sdk.base.webactivities.callback.IWebActivityCallBack;
import com.aq.sdk.base.webactivities.model.WebActivitiesRequestData;
import com.aq.sdk.callback.IDeeplinkCallBack;
import com.aq.sdk.callback.IExitAppCallBack;
import com.aq.sdk.callback.IFbFriendsCallBack;
import com.aq.sdk.callback.IFbPictureCallBack;
import com.aq.sdk.callback.IFirebaseMessageCallBack;
import com.aq.sdk.callback.ILoginCallBack;
import com.aq.sdk.callback.IPlayerFinderCallBack;
import com.aq.sdk.callback.IWebActivitiesCallBack;
import com.aq.sdk.internal.AbSdkImpl;
import com.aq.sdk.itfaces.IActivityCallback;
import com.aq.sdk.itfaces.IEnterGameListener;
import com.aq.sdk.itfaces.IPluginUser;
import com.aq.sdk.model.AbLoginResult;
import com.aq.sdk.model.ThirdAccount;
import com.aq.sdk.model.UserRoleInfo;
import com.aq.sdk.model.WebActivitiesInfo;
import com.aq.sdk.testing.TeLoginDialog;
import com.aq.sdk.utils.AbCommonUtil;
import com.aq.sdk.utils.AbEventUtil;
import com.aq.sdk.utils.DataInfoUtil;
import com.aq.sdk.utils.FbUtil;

import java.util.List;

public class AppUser {

    private static final String TAG = AppUser.class.getSimpleName();

    /**
     * Set only in init from PluginFactory; it stays null when no user plugin could be loaded,
     * which is the case nullPlugin() guards against everywhere.
     */
    private IPluginUser userPlugin;
    /**
     * Created on the first getInstance call and returned unchanged afterwards.
     */
    private static AppUser instance;
    /**
     * Kept so that results reported later through onLoginSuccessToCp or onLoginFailToCp reach the
     * game; stays null until login(ILoginCallBack) has been called.
     */
    private ILoginCallBack mLoginCallBack;
    /**
     * Set by init and replaced by the AbSdkImpl context in debug login; saveRoleInfo passes it to
     * DataInfoUtil, so it must be set before roles are saved.
     */
    private Activity mContext;
    /**
     * Last role saved by setEvent through saveRoleInfo, or set directly by setExtraData;
     * tipEventDebugMode and getExtraData read it, so it can belong to an earlier call.
     */
    private UserRoleInfo extraData;
    /**
     * Called from setEvent only for type 315, with that call's role data.
     */
    private IEnterGameListener enterGameListener;
    /**
     * Only written by setZmg and read by getZmg; nothing else in this class uses it.
     */
    private boolean zmg;
    private IDeeplinkCallBack iDeeplinkCallBack;
    private IFirebaseMessageCallBack firebaseMessageCallBack;
    /**
     * Null until setAccountList is called; bindFb treats null or empty as "no Facebook binding".
     */
    private List<ThirdAccount> accountList; //玩家绑定的第三方平台账号



    private AppUser() {
    }

    /**
     * Each call after the first returns the same object, so every caller shares the plugin,
     * callbacks and role state held here.
     */
    public static AppUser getInstance() {
        if (instance == null) {
            instance = new AppUser();
        }

        return instance;
    }

    /**
     * 初始化用户样式的动态加载
     *
     * @param activity
     */
    public void init(Activity activity) {
        // mContext is assigned before the plugin loads, so it is set even when loading fails.
        this.mContext = activity;
        // 1 = 用户插件类型
        userPlugin = (IPluginUser) PluginFactory.getInstance().initPlugin(activity, 1);
        LogUtil.iT(TAG, "userPlugin:" + userPlugin);
        // In debug mode the games are set up without checking whether the plugin loaded, so a null
        // plugin is not reported as an init failure there.
        if (AbSdkImpl.getInstance().isCpDebug()) {
            AbSdkImpl.getInstance().initGames();
            LogUtil.iT(TAG, "测试环境：" + userPlugin);
        } else if (userPlugin == null) {
            //初始化sdk结果
            int initResId=ResUtil.getStringId(activity,"base_strings_init_tips");
            if(initResId!=0) {
                CommonUtils.showCodeAndTipToast(activity, "1A0002", activity.getString(initResId));
            }
            AbSdkImpl.getInstance().onInitFail("userPlugin is null");
        }

    }

    /***
     * 登录
     *
     * @param loginCallBack 登录回调
     */
    public void login(ILoginCallBack loginCallBack) {
        // The callback is stored before delegating, so a later call to login() with no argument
        // reuses the last callback given here.
        this.mLoginCallBack = loginCallBack;
        login();
    }
    public void login() {
        LogUtil.iT(TAG, "login called; userPlugin==" + userPlugin);
        // A call that AbCommonUtil.isDoubleCall flags as repeated is dropped without any callback,
        // so the game gets neither success nor failure for it.
        if (AbCommonUtil.isDoubleCall()) {
            LogUtil.iT(TAG, "isDoubleLoginClick=true");
            return;
        }

        AbSdkImpl.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Debug mode is checked inside the runnable, at the time it runs on the main
                // thread; the test dialog uses the AbSdkImpl context, which also replaces
                // mContext.
                if (AbSdkImpl.getInstance().isCpDebug()) {
                    mContext = AbSdkImpl.getInstance().getContext();
                    new TeLoginDialog(mContext).show();
                } else {
                    if (nullPlugin()) {
                        LogUtil.iT(TAG, "登录插件为空，请检查sdk插件或者检查sdk接入逻辑");
                        // With no plugin, the failure goes through AbSdkImpl.onLoginFail with code
                        // "5" instead of calling the game callback directly.
                        AbSdkImpl.getInstance().onLoginFail("5", "user plugin is null");
                        return;
                    }
                    // Event 205 is submitted before control passes to the plugin's own login flow.
                    AbEventUtil.submitEvent(205);
                    //调用用户的登录接口
                    userPlugin.login();

                }
            }
        });
    }


    /***
     * 登录失败回调给CP
     *
     * @param errCode 错误码
     * @param errMsg  错误文案
     */
    public void onLoginFailToCp(final String errCode, final String errMsg) {

        AbSdkImpl.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // A missing callback only produces a log line; the failure is not kept for later
                // delivery.
                if (mLoginCallBack != null) {
                    mLoginCallBack.onLoginFail(errCode, errMsg);
                } else {
                    LogUtil.iT(TAG, "onLoginFailToCp  登录回调对象为空，请检查登录接口");
                }
            }
        });
    }

    /***
     * 登录成功回调
     *
     * @param loginResult {@link AbLoginResult}
     */
    public void onLoginSuccessToCp(final AbLoginResult loginResult) {
        AbSdkImpl.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Like the failure path, the result is posted through runOnMainThread and is lost
                // if no callback was registered.
                if (mLoginCallBack != null) {
                    mLoginCallBack.onLoginSuccess(loginResult);
                } else {
                    LogUtil.iT(TAG, "onLoginSuccessToCp 登录回调对象为空，请检查登录接口");
                }
            }
        });

    }


    /**
     * 注销账号
     *
     * @return true——支持注销账号;false——不支持注销账号
     */
    public boolean isSupportLogout() {
        // Debug mode answers true without asking the plugin, which fits logout's debug branch that
        // completes the logout locally.
        if (AbSdkImpl.getInstance().isCpDebug()) {
            LogUtil.iT(TAG, "测试环境isSupportLogout");
            return true;
        }
        if (nullPlugin()) {
            return false;
        } else {
            return userPlugin.isSupportLogout();
        }

    }

    /**
     * 注销账号
     */
    public void logout() {
        AbSdkImpl.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.iT(TAG, "logout called ");

                // A missing plugin is handled like debug mode, so logout still finishes through
                // AbSdkImpl.onLogout without any plugin.
                if (AbSdkImpl.getInstance().isCpDebug() || nullPlugin()) {
                    LogUtil.iT(TAG, "测试环境logout called ");
                    AbSdkImpl.getInstance().onLogout();
                } else {
                    userPlugin.logout();
                }

            }
        });
    }

    /**
     * 角色扩展数据上报
     *
     * @param type      {@link UserEvent#SUBMIT_USER_CREATE_ROLE 创建角色状态}
     *                  {@link UserEvent#SUBMIT_USER_UPGRADE 角色升级状态}
     *                  {@link UserEvent#SUBMIT_USER_INTO_GAME 进入游戏状态}
     *                  {@link UserEvent#SUBMIT_USER_ROLE_INFO_CHANGED 角色信息统计}
     *                  {@link UserEvent#SUBMIT_USER_LOGIN 用户登录}
     *                  {@link UserEvent#SUBMIT_USER_LEVEL_UPDATE 角色等级升级统计}
     *                  {@link UserEvent#SUBMIT_USER_CREATE_SERVER 用户创建新区}
     *                  {@link UserEvent#SUBMIT_USER_UPDATE_NAME 编辑用户名称}
     * @param eventName 事件标识
     * @param extraData 角色扩展数据
     * @see UserRoleInfo
     */
    public void setEvent(final int type, final String eventName, final UserRoleInfo extraData) {
        LogUtil.iT(TAG, "setEvent called ; type=" + type + ";eventName:" + eventName);
        // In debug mode the role is saved at once on the calling thread, before the plugin check.
        // The roleId is only checked for null here, not for emptiness. With a plugin present, the
        // main-thread branch saves the role a second time.
        if (AbSdkImpl.getInstance().isCpDebug()) {
            if (extraData != null && extraData.getRoleId() != null) {
                saveRoleInfo(extraData);
            }
        }
        // Without a plugin, no event is submitted and no role is forwarded; only the debug save
        // above can have happened.
        if (nullPlugin()) {
            return;
        }
        AbSdkImpl.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {

                // The role is saved and forwarded to AppEvents and the plugin only when roleId is
                // non-empty. The event numbers below are still submitted when it is empty.
                if (extraData != null && !TextUtils.isEmpty(extraData.getRoleId())) {
                    LogUtil.iT(TAG, "RoleID not null, type=" + type);
                    saveRoleInfo(extraData);
                    //角色信息上报
                    AppEvents.getInstance().setEvent(type, eventName, extraData);
                    userPlugin.submitExtraData(type, extraData);
                }

                // Types 20–99 are rebased by the app id: type 25 with app id 7 submits 25 + 7*100
                // = 725. They are skipped when getSefSdkAppId returns Integer.MIN_VALUE. Types
                // 0–19 and 100 or higher are submitted unchanged, and negative types submit
                // nothing.
                if (type > 19 && type < 100) {
                    //通过AQ后台配置的事件
                    if (AbSdkImpl.getInstance().getSefSdkAppId() != Integer.MIN_VALUE) {
                        AbEventUtil.submitEvent(type + AbSdkImpl.getInstance().getSefSdkAppId() * 100);
                    }

                } else if (type >= 0) {
                    AbEventUtil.submitEvent(type);
                }

                // 315 = 进入游戏
                if (315 == type) {

                    //更新用户信息
                    AppService.getInstance().updateUserInfo();

                    if (enterGameListener != null) {
                        enterGameListener.enterGame(extraData);
                    }
                }

                //调试模式打印方法
                tipEventDebugMode(type);


            }
        });
    }

    public void setEnterGameListener(IEnterGameListener enterGameListener) {
        this.enterGameListener = enterGameListener;
    }

    /**
     * Unlike setExtraData, this also converts the role with DataInfoUtil and publishes it to
     * BaseLibManager, so other base-library code sees the current role.
     */
    private void saveRoleInfo(UserRoleInfo extraData) {
        this.extraData = extraData;
        GameRoleInfo gameRoleInfo = DataInfoUtil.updateRoleInfo(mContext, extraData);
        BaseLibManager.getInstance().setGameRoleInfo(gameRoleInfo);
    }

    /**
     * 调试模式打印方法
     *
     * @param type
     */
    private void tipEventDebugMode(int type) {
        // The toast is shown only when the "TestMethod" config value is exactly 1; any other value
        // does nothing.
        if (AbSdkImpl.getInstance().getIntConfig("TestMethod") != 1) {
            return;
        }
        // These defaults keep the toast working before any role is saved: it then shows the type
        // with null names and zero ids.
        String roleId = null;
        long roleCreateTime = 0L;
        String roleName = null;
        int serverId = 0;
        if (extraData != null) {
            roleId = extraData.getRoleId();
            serverId = extraData.getServerId();
            roleName = extraData.getRoleName();
            roleCreateTime = extraData.getRoleCreateTime();
        }


        Toast.makeText(AbSdkImpl.getInstance().getContext(), "type = " + type + " ;  ; roleId=" + roleId + "; roleName=" + roleName + "; serverId=" + serverId + "; createTime=" + roleCreateTime, Toast.LENGTH_SHORT).show();
    }

    /**
     * 退出游戏
     *
     * @param exitAppListener exitAppListener
     */
    public void exit(final IExitAppCallBack exitAppListener) {
        LogUtil.iT(TAG, "exit called ");
        AbSdkImpl.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Without a plugin the game shows its own exit UI, so exitAppListener must be
                // non-null on this path.
                if (nullPlugin()) {
                    LogUtil.iT(TAG, "默认使用cp退出");
                    exitAppListener.showExit();
                    return;
                }
                userPlugin.exit(exitAppListener);
            }
        });

    }

    /**
     * 获取用户额外数据
     *
     * @return extraData
     */
    public UserRoleInfo getExtraData() {
        // Returns null until a role has been saved or set.
        return extraData;
    }

    /**
     * Only replaces the field; BaseLibManager keeps whatever role saveRoleInfo last published.
     */
    public void setExtraData(UserRoleInfo extraData) {
        this.extraData = extraData;
    }

    /***
     * 是否支持用户中心
     *
     * @return true 支持,false 不支持
     */
    public boolean isSupportAccountCenter() {
        LogUtil.iT(TAG, "isSupportAccountCenter called ");
        if (nullPlugin()) {
            return false;
        } else {
            return userPlugin.isSupportAccountCenter();
        }
    }


    /***
     * 显示用户中心
     *
     * @return true 支持，false 不支持
     */
    public boolean showAccountCenter() {
        LogUtil.iT(TAG, "showAccountCenter called ");
        if (nullPlugin()) {
            return false;
        } else {
            // The plugin screen opens later on the main thread, so the true returned below only
            // means a plugin exists, not that the screen appeared.
            AbSdkImpl.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    userPlugin.showAccountCenter();
                }
            });
            return true;
        }
    }

    /***
     * 是否支持论坛
     *
     * @return {@link SupportEvent}
     */
    public int supportForum() {
        LogUtil.iT(TAG, "supportForum called ");
        // Returns 0 in every case, whatever the plugin or config.
        return 0;
    }

    /**
     * 运营活动：
     * 打开与关闭都有回调，回调可为空
     */
    public void showWebActivities(final Activity activity, final WebActivitiesInfo info, final IWebActivitiesCallBack back) {
        LogUtil.iT(TAG, "operatingActivities called ");
        //检测参数
        if (!DataInfoUtil.webActivitiesInfoCorrect(info) || nullPlugin()) {
            return;//参数不完整
        }

        //发起调用
        AbSdkImpl.getInstance().runOnMainThread(() -> {
            WebActivitiesRequestData data = new WebActivitiesRequestData();
            data.fromArea = info.fromArea;
            // zoneId and serverId both get info.serverId.
            data.zoneId = info.serverId;//默认使用Server
            data.serverId = info.serverId;
            data.roleId = info.roleId;
            data.category = info.category;
            data.activityId = info.activityId;
            // User id and token are read when the runnable runs, so they reflect the current login
            // at that moment.
            data.userId = BaseLibManager.getInstance().getUserId(activity);
            data.token = SpUtil.getUserToken(activity);

            // The wrapper checks back on each event, so the game may pass null and still open the
            // page.
            WebActivityManager.getInstance().showWebActivities(activity, data, new IWebActivityCallBack() {
                @Override
                public void onOpenAct() {
                    if (back != null)
                        back.onOpenAct();
                }

                @Override
                public void onCloseAct() {
                    if (back != null)
                        back.onCloseAct();
                }
            });

            // Registered after each showWebActivities call so that activity results delivered to
            // this callback reach WebActivityManager.
            AbSdkImpl.getInstance().setActivityCallback(new IActivityCallback() {
                @Override
                public void onActivityResult(int requestCode, int resultCode, Intent data) {
                    WebActivityManager.getInstance().onActivityResult(requestCode, resultCode, data);
                }
            });
        });
    }

    /**
     * 根据url显示ui
     *
     * @param activity activity
     * @param url      url
     */
    public void showWebDialog(final Activity activity, final String url) {
        LogUtil.iT(TAG, "showWV url:" + url);
        // The plugin is not used to show the dialog; its presence only decides whether the dialog
        // opens at all.
        if (nullPlugin()) {
            return;
        }
        AbSdkImpl.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                new TermContentDialog(activity, url).show();
            }
        });

    }

    /**
     * 是否支持排行榜
     *
     * @return {@link SupportEvent}
     */
    public int supportAd() {

        LogUtil.iT(TAG, "supportAcd called ");
        if (nullPlugin()) {
            return 0;
        }


        // The plugin's own support wins and gives 1; otherwise the "supportAcd" config value is
        // returned as is. Without a plugin the result is 0.
        if (userPlugin.supportAcd()) {
            return 1;
        }

        return AbSdkImpl.getInstance().getIntConfig("supportAcd");
    }

    /**
     * 是否支持QQ
     *
     * @return {@link SupportEvent}
     */
    public int supportQq() {
        LogUtil.iT(TAG, "supportQQ called ");

        if (nullPlugin()) {
            return 0;
        }
        // The plugin only gates this; the answer comes entirely from the "supportQQ" config value.
        return AbSdkImpl.getInstance().getIntConfig("supportQQ");
    }


    /**
     * Logs each time it finds no plugin, so guarded calls leave a trace in the log even when they
     * silently return.
     */
    private boolean nullPlugin() {
        if (userPlugin == null) {
            LogUtil.iT(TAG, "userPlugin is null ");
            return true;
        }
        return false;
    }

    /***
     * ============GM后台功能===============
     */

    /**
     * 是否支持内置客服
     *
     * @return
     */
    public boolean supportCustomerService() {
        LogUtil.iT(TAG, "supportCustomerService");
        if (!nullPlugin()) {
            return userPlugin.supportCustomerService();
        } else {
            return false;
        }
    }

    /**
     * 内置客服入口
     *
     * @param activity
     */
    public void showCustomerServicePage(Activity activity) {
        LogUtil.iT(TAG, "showCustomerServicePage");
        if (!nullPlugin()) {
            // When the plugin does not support the built-in service, only a log line is written
            // and nothing is shown.
            if (userPlugin.supportCustomerService()) {
                userPlugin.showCustomerServicePage(activity);
            } else {
                //非官方包，请走url的客服方式
                LogUtil.iT(TAG, "非官方包，请走url的客服方式");
            }

        }
    }


    /**
     * 客服入口GM
     *
     * @param activity
     * @param url
     */
    public void openServiceWithUrl(final Activity activity, final String url) {
        if (!nullPlugin()) {
            AbSdkImpl.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {

                }
            });
        }
    }


    /***
     * ==================Deeplink和FirebaseToken功能==================
     */

    public void setZmg(boolean zmg) {
        this.zmg = zmg;
    }

    public boolean getZmg() {
        return this.zmg;
    }

    /**
     * 设置Deeplink回调
     *
     * @param iDeeplinkCallBack DeeplinkCallBack
     */
    public void setDeeplinkCallback(IDeeplinkCallBack iDeeplinkCallBack) {
        this.iDeeplinkCallBack = iDeeplinkCallBack;
    }

    /**
     * 输出deeplink
     *
     * @param url String
     */
    public void onInitIntent(String url) {
        // The url is dropped when no callback is set yet; it is not stored for a callback
        // registered later.
        if (iDeeplinkCallBack != null) {
            iDeeplinkCallBack.deeplinkContinueUserActivity(url);
        }
    }

    /**
     * ==================评分==================
     */

    /**
     * 显示自定义评分UI
     *
     * @param context 当前Context
     */
    public void showCustomizeScoreUi(final Activity context) {
        LogUtil.iT(TAG, "showCustomizeScoreUI");
        if (!nullPlugin()) {
            AbSdkImpl.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    // The plugin only gates this; the score UI itself comes from ViewUtils, as in
                    // showPlayStoreScoreUi below.
                    ViewUtils.showCustomizeScoreUi(context);
                }
            });
            return;
        }
    }

    /**
     * 显示应用市场商店评分页面
     *
     * @param context 当前Context
     */
    public void showPlayStoreScoreUi(final Activity context) {
        LogUtil.iT(TAG, "showPlayStoreScoreUi");
        if (!nullPlugin()) {
            AbSdkImpl.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    ViewUtils.showPlayStoreScoreUi(context);
                }
            });
            return;
        }
    }

    /**
     * FB功能
     */
    /**
     * 获取FB头像
     */
    public void getFbPicture(final IFbPictureCallBack iFbPictureCallBack) {
        LogUtil.iT(TAG, "getFbPicture");
        if (!nullPlugin()) {
            AbSdkImpl.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    // FbUtil does the work here; only getFbFriends below goes through the plugin
                    // itself.
                    FbUtil.getInstance().getFbPicture(iFbPictureCallBack);
                }
            });
        }

    }

    /**
     * 设置Player Finder
     */
    public void setPlayerFinderCallback(final IPlayerFinderCallBack iPlayerFinderCallBack) {
        LogUtil.iT(TAG, "setPlayerFinderCallback");
        if (!nullPlugin()) {
            AbSdkImpl.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    // The callback is handed to FbUtil on the main thread, so it is not in place
                    // until that runnable has run.
                    FbUtil.getInstance().setPlayerFinderCallback(iPlayerFinderCallBack);
                }
            });
        }
    }

    /**
     * 显示Player Finder
     *
     * @param context 当前Context
     */
    public void showPlayerFinder(final Activity context) {
        LogUtil.iT(TAG, "showPlayerFinder");
        if (!nullPlugin()) {
            AbSdkImpl.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    FbUtil.getInstance().showPlayerFinder(context);
                }
            });
        }
    }

    /**
     * 获取FB好友
     */
    public void getFbFriends(final IFbFriendsCallBack iFbFriendsCallback) {
        LogUtil.iT(TAG, "getFbFriends");
        if (!nullPlugin()) {
            AbSdkImpl.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    // Friends are fetched by the plugin, unlike the picture and Player Finder
                    // calls, which use FbUtil directly.
                    userPlugin.getFbFriends(iFbFriendsCallback);
                }
            });
        }
    }


    /**
     * 注册Firebase的Token获取监听
     *
     * @param iFirebaseMessageCallBack
     */
    public void setFirebaseTokenListener(IFirebaseMessageCallBack iFirebaseMessageCallBack) {
        this.firebaseMessageCallBack = iFirebaseMessageCallBack;
    }

    /**
     * 输出Firebase的Token
     *
     * @param token
     */
    public void onFirebaseNewToken(String token) {
        // The token is dropped when no listener is registered; it is not kept for a listener set
        // later.
        if (firebaseMessageCallBack != null) {
            firebaseMessageCallBack.onNewToken(token);
        }
    }


    public void showNetworkTestPage(final Activity activity) {
        if (!nullPlugin()) {
            // Needs a plugin to be loaded, although the check view comes from NetDetectUtil.
            AbSdkImpl.getInstance().runOnMainThread(() -> NetDetectUtil.showCheckView(activity));
        }
    }


    /**
     * Aq绑定账号功能
     *
     * @param activity
     */
    public void bindAccount(final Activity activity) {
        LogUtil.iT(TAG, "bindAccount");
        if (!nullPlugin()) {
            AbSdkImpl.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    // Binding is left wholly to the plugin and runs on the main thread, so this
                    // returns before the bind UI appears.
                    userPlugin.bindAccount(activity);
                }
            });
        }
    }

    /**
     * 是否支持绑定功能
     *
     * @return
     */
    public boolean supportBind() {
        LogUtil.iT(TAG, "supportBind");
        if (!nullPlugin()) {
            // A false answer cannot tell "unsupported" apart from "no plugin loaded";
            // isAccountBound below behaves the same way.
            return userPlugin.supportBind();
        }
        return false;
    }

    /**
     * 是否已经绑定过了
     *
     * @return
     */
    public boolean isAccountBound(Activity activity) {
        LogUtil.iT(TAG, "isAccountBound");
        if (!nullPlugin()) {
            return userPlugin.isAccountBound(activity);
        }
        return false;
    }

    /**
     * 绑定账号修改提示弹窗
     */
    public void showBindAccountTips(final Activity activity) {
        if (!nullPlugin()) {
            AbSdkImpl.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    // Like bindAccount, this does nothing when no plugin is loaded.
                    userPlugin.showBindAccountTips(activity);
                }
            });
        }
    }

    /**
     * 打开论坛
     *
     * @param activity
     */
    public void showForum(final Activity activity) {
        LogUtil.iT(TAG, "showForum");
        if (!nullPlugin()) {
            AbSdkImpl.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    // This and showForumWithControl differ only in the flag passed to
                    // ForumManager: false here, true there.
                    ForumManager.getInstance().showForum(activity, false);
                }
            });
        }
    }

    public void showForumWithControl(final Activity activity) {
        LogUtil.iT(TAG, "showForumWithControl");
        if (!nullPlugin()) {
            AbSdkImpl.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    ForumManager.getInstance().showForum(activity, true);
                }
            });
        }
    }


    public void setAccountList(List<ThirdAccount> accountList) {
        // The list is kept as given; bindFb reads it at call time, so later changes made through
        // the same reference show up there.
        this.accountList = accountList;
    }

    /**
     * 是否绑定fb账号
     *
     * @return
     */
    public boolean bindFb() {

        boolean isBindFb = false;
        // The match is an exact, case-sensitive comparison with "facebook" and stops at the first
        // hit. An entry with a null type does not match. With a list of [google, facebook], the
        // second entry gives true.
        if (accountList != null && accountList.size() > 0) {
            for (ThirdAccount thirdAccount : accountList) {
                if ("facebook".equals(thirdAccount.getType())) {
                    isBindFb = true;
                    break;
                }
            }
        }

        return isBindFb;
    }

}
