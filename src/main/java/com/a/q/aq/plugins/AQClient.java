/*
 * Connects the game layer to the AbMixSdk singleton for login, binding, logout, events, account
 * center, forum, exit, friends, ratings, web pages, deeplinks and push tokens. Login results
 * return through AQSDK: on success it builds an AQLoginResult from the SDK uid and token plus
 * AQSDK's current channel and app id, then may report a bind state; on failure it calls
 * AQSDK.onResult with code 5. Most other methods log and delegate at once. Methods that take a
 * game listener wrap it in an AbMixSdk callback that forwards each event, and most of these
 * wrappers skip the call when the listener is null.
 */
package com.a.q.aq.plugins;

import android.app.Activity;

import com.a.q.aq.domain.AQLoginResult;
import com.a.q.aq.domain.ReloInfoData;
import com.a.q.aq.interfaces.IDeeplinkListener;
import com.a.q.aq.interfaces.IExitListener;
import com.a.q.aq.interfaces.IFBFriendsListener;
import com.a.q.aq.interfaces.IFirebaseMessageListener;
import com.a.q.aq.interfaces.IObbResultListener;
import com.a.q.aq.interfaces.IWebActivitiesListener;
import com.a.q.aq.utils.AQLogUtil;
import com.a.q.aq.utils.DataBeanUtil;
import com.aq.sdk.AbMixSdk;
import com.aq.sdk.callback.IDeeplinkCallBack;
import com.aq.sdk.callback.IExitAppCallBack;
import com.aq.sdk.callback.IFbFriendsCallBack;
import com.aq.sdk.callback.IFirebaseMessageCallBack;
import com.aq.sdk.callback.ILoginCallBack;
import com.aq.sdk.callback.IWebActivitiesCallBack;
import com.aq.sdk.model.AbLoginResult;
import com.aq.sdk.model.UserRoleInfo;
import com.aq.sdk.model.WebActivitiesInfo;

import java.util.ArrayList;

import org.json.JSONArray;

public class AQClient {
    private static final String TAG = AQClient.class.getSimpleName();
    private static AQClient instance = null;

    public interface EnterGameListener {
        void enterGame(ReloInfoData roleInfo);
    }


    private AQClient() {

    }

    /**
     * Creates the single instance on the first call and returns that object from then on.
     */
    public static AQClient getInstance() {
        if (instance == null) {
            instance = new AQClient();
        }
        return instance;
    }

    public void init() {

    }

    /**
     * Starts the SDK login and returns at once. The outcome arrives only through the callback, as
     * an AQSDK result call.
     */
    public void login() {
        AQLogUtil.iT(TAG, "login called");
        AbMixSdk.getInstance().login(new ILoginCallBack() {
            @Override
            public void onLoginSuccess(AbLoginResult abLoginResult) {
                // The channel and app id become strings by appending "", so a channel value of 3
                // is passed as "3".
                AQLoginResult result = new AQLoginResult(abLoginResult.getUid(), AQSDK.getInstance().getCurrChannel() + "", abLoginResult.getToken(), AQSDK.getInstance().getSDKAppID() + "");
                AQSDK.getInstance().onLoginResult(result);
                // The login result is sent before the bind state. The account list is turned into
                // an int, and only a value above zero is reported, so 0 or a negative value sends
                // no bind result.
                int status = DataBeanUtil.convertToBindState(abLoginResult.getAccountList());
                if (status > 0) {
                    AQSDK.getInstance().onBindResult(status);
                }
            }

            @Override
            public void onLoginFail(String code, String tips) {
                // The code, not the tips, is passed on as the message; a null code is replaced with
                // a default text so onResult always gets a message.
                AQSDK.getInstance().onResult(5, code == null ? "登录失败" : code);
            }
        });
    }

    public boolean supportBind() {
        return AbMixSdk.getInstance().supportBind();
    }

    public void bindAccount(Activity activity) {
        AQLogUtil.iT(TAG, "bindLogin called ");
        AbMixSdk.getInstance().bindAccount(activity);
    }

    public boolean isSupportLogout() {
        return AbMixSdk.getInstance().supportLogout();
    }

    public void logout() {
        AQLogUtil.iT(TAG, "logout called ");
        AbMixSdk.getInstance().logout();
    }

    public void setIpList(ArrayList<String> ips) {
    }



    /**
     * The role data is converted to the SDK's UserRoleInfo by DataBeanUtil; the type and event
     * name pass through unchanged.
     */
    public void setEvent(int type, String eventName, ReloInfoData infoData) {
        AQLogUtil.iT(TAG, "setEvent called ; type=" + type + " ;eventName= " + eventName);
        UserRoleInfo data = DataBeanUtil.getUserRoleInfo(infoData);
        AbMixSdk.getInstance().setEvent(type, eventName, data);
    }


    /**
     * 是否为绑定账号
     */
    public boolean isAccountBound(Activity activity) {
        AQLogUtil.iT(TAG, "bindLogin called ");
        return AbMixSdk.getInstance().isAccountBound(activity);
    }

    public boolean isSupportAccountCenter() {
        AQLogUtil.iT(TAG, "isSupportAccountCenter called ");
        return AbMixSdk.getInstance().supportAccountCenter();
    }

    /**
     * Opens the account center with AQSDK's context rather than an activity argument, and returns
     * true whatever the SDK does.
     */
    public boolean showAccountCenter() {
        AQLogUtil.iT(TAG, "showAccount called ");
        AbMixSdk.getInstance().showAccountCenter(AQSDK.getInstance().getContext());
        return true;
    }

    /**
     * Answers true without asking AbMixSdk, unlike the other support checks here.
     */
    public boolean isSupportForum() {

        return true;
    }

    public void showForum(Activity activity) {
        AQLogUtil.iT(TAG, "showForum called ");
        AbMixSdk.getInstance().showForum(activity);
    }

    public void showForumWithControl(Activity activity) {
        AQLogUtil.iT(TAG, "showForumWithControl called ");
        AbMixSdk.getInstance().showForumWithControl(activity);
    }

    /**
     * exitListener must not be null, because each of the three callbacks calls it without a check.
     */
    public void exit(final IExitListener exitListener) {
        AQLogUtil.iT(TAG, "exit called ");
        AbMixSdk.getInstance().exit(new IExitAppCallBack() {
            @Override
            public void showExit() {
                exitListener.showExit();
            }

            @Override
            public void onFinish() {
                exitListener.onFinish();
            }

            @Override
            public void onCancel() {
                exitListener.onCancle();
            }
        });
    }

    public void invitedFriend(Activity activity) {
        AQLogUtil.iT(TAG, "invitedFriend called ");
    }

    public void setZm(boolean zmState) {
        AbMixSdk.getInstance().setZmg(zmState);
    }

    /**
     * The friends request reaches the SDK even when the listener is null; the results are then
     * discarded.
     */
    public void getFBFriends(IFBFriendsListener ifbFriendsListener) {
        AQLogUtil.iT(TAG, "getFBFriends called ");
        AbMixSdk.getInstance().getFbFriends(new IFbFriendsCallBack() {
            @Override
            public void fbFriendsSuccess(JSONArray jsonArray) {
                if (ifbFriendsListener != null) {
                    ifbFriendsListener.fbFriendsSuccess(jsonArray);
                }

            }

            @Override
            public void fbFriendsFail(String s) {
                if (ifbFriendsListener != null) {
                    ifbFriendsListener.fbFriendsFail(s);
                }
            }
        });
    }

    public void showPlayStoreScoreUI(Activity activity) {
        AbMixSdk.getInstance().showPlayStoreScoreUi(activity);
    }

    public void showCustomizeScoreUI(Activity activity) {
        AbMixSdk.getInstance().showCustomizeScoreUi(activity);
    }

    /**
     * No file is inspected. A non-null listener is told at once, on the calling thread, that the
     * obb exists, and a null listener gets nothing.
     */
    public void checkObb(IObbResultListener obbResultListener) {
        if (obbResultListener != null) {
            //目前默认全部支持
            obbResultListener.onObbexist();
        }
    }

    /**
     * A wrapper is registered even for a null listener; new tokens are then ignored.
     */
    public void setFirebaseTokenListener(IFirebaseMessageListener firebaseMessageListener) {
        AQLogUtil.iT(TAG, " IFirebaseMessageListener called ");
        AbMixSdk.getInstance().setFirebaseTokenListener(new IFirebaseMessageCallBack() {
            @Override
            public void onNewToken(String s) {
                if (firebaseMessageListener != null) {
                    firebaseMessageListener.onNewToken(s);
                }

            }
        });
    }

    /**
     * Copies the four ids into a new WebActivitiesInfo and opens the web activity page. Open and
     * close events reach the listener only when it is non-null.
     */
    public void operatingActivities(Activity activity, String activityId, String roleId, String serverId, String fromArea, final IWebActivitiesListener iWebActivitiesListener) {
        WebActivitiesInfo webActivitiesInfo = new WebActivitiesInfo();
        webActivitiesInfo.activityId = activityId;
        webActivitiesInfo.roleId = roleId;
        webActivitiesInfo.serverId = serverId;
        webActivitiesInfo.fromArea = fromArea;
        AbMixSdk.getInstance().showWebActivities(activity, webActivitiesInfo, new IWebActivitiesCallBack() {
            @Override
            public void onOpenAct() {
                if (iWebActivitiesListener != null) {
                    iWebActivitiesListener.onOpenAct();
                }

            }

            @Override
            public void onCloseAct() {
                if (iWebActivitiesListener != null) {
                    iWebActivitiesListener.onCloseAct();
                }

            }
        });
    }

    /**
     * Registers a wrapper even for a null listener; deeplink info is then dropped.
     */
    public void setDeeplinkListener(final IDeeplinkListener deeplinkListener) {
        AbMixSdk.getInstance().setDeeplinkCallback(new IDeeplinkCallBack() {
            @Override
            public void deeplinkContinueUserActivity(String deeplinkInfo) {
                if (deeplinkListener != null) {
                    deeplinkListener.deeplinkContinueUserActivity(deeplinkInfo);
                }

            }
        });
    }

    /**
     * The URL is logged and passed unchanged to the SDK web view.
     */
    public void showWV(Activity activity, String webUrl) {
        AQLogUtil.iT(TAG, "showWV aa="+webUrl);
        AbMixSdk.getInstance().showWebView(activity,webUrl);
    }

    /**
     * Returns the SDK's int support value, not a boolean, so callers compare numbers.
     */
    public int supportAcd() {
        AQLogUtil.iT(TAG, "supportAcd called ");
        return AbMixSdk.getInstance().supportAd();
    }
}
