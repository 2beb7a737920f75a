/*
 * Signs in through Google Play Games Services and reports the player id with a server-side access
 * token to PlatformManager. init reads the PGS project id from manifest meta-data and initialises
 * the SDK only when it is present; without it login, bind and switchAccount return silently. The
 * chain runs asynchronously: check authentication, prompt sign-in if needed, fetch the current
 * player, then request server-side access with the client id. Passing a PgsCallback through
 * getAccount turns the same chain into a display-name lookup that never prompts or reports to
 * PlatformManager.
 */
package com.aq.sdk.account.platform;

import android.app.Activity;
import android.text.TextUtils;

import com.aq.sdk.account.bean.AccountParameter;
import com.aq.sdk.account.bean.PlatformBean;
import com.aq.sdk.account.callback.PgsCallback;
import com.aq.sdk.account.constants.PlatformType;
import com.aq.sdk.account.internal.AccountEventManager;
import com.aq.sdk.account.internal.PlatformManager;
import com.aq.sdk.account.platform.adapter.PlatformAdapter;
import com.aq.sdk.base.utils.ConfigFileUtil;
import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.base.utils.ResUtil;
import com.google.android.gms.games.AuthenticationResult;
import com.google.android.gms.games.GamesSignInClient;
import com.google.android.gms.games.PlayGames;
import com.google.android.gms.games.PlayGamesSdk;
import com.google.android.gms.games.Player;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.Objects;

/**
 * Google 登录
 *
 */
public class GooglePgsPlatform extends PlatformAdapter {
    public static PlatformType TYPE = PlatformType.PGS;
    private static final String TAG = GooglePgsPlatform.class.getSimpleName();

    private Activity mContext;
    private String mProjectId;//pgs的id
    private String mGoogleClientId;//pgs的服务器端id

    /**
     * Meta-data key passed to ConfigFileUtil.getMetaData in init to read the PGS project id.
     */
    public static final String GOOGLE_PGS_PROJECT_ID = "com.google.android.gms.games.APP_ID";


    @Override
    public void init(Activity context, AccountParameter parameter) {
        this.mContext = context;
        // The client id is stored even when the project id turns out empty, in which case the
        // early return below also skips PlayGamesSdk.initialize.
        this.mGoogleClientId = parameter.googleClientId;
        //获取到pgs项目ID
        this.mProjectId = ConfigFileUtil.getMetaData(context, GOOGLE_PGS_PROJECT_ID);

        //注意:如果mProjectId为空，那么请检查谷歌ID是否被正确初始化
        if(paramIsEmpty()) return;

        // Initialize the PGS SDK before calling any PGS APIs
        PlayGamesSdk.initialize(context);
    }
    /**
     * True when no project id was found; login, bind and switchAccount return early when it is
     * true.
     */
    public boolean paramIsEmpty(){
        return TextUtils.isEmpty(mProjectId);
    }

    @Override
    public void login() {
        if(paramIsEmpty()) return;
        // 埋点
        AccountEventManager.getInstance().submitEvent(650);
        // A null callback makes the chain end in authoriseSuccess or authoriseFail rather than
        // handing a name to a callback.
        pgsLogin(null);
    }

    //初始化并登录
    private void pgsLogin(PgsCallback callback) {
        GamesSignInClient gamesSignInClient = PlayGames.getGamesSignInClient(mContext);
        gamesSignInClient.isAuthenticated().addOnCompleteListener(new OnCompleteListener<AuthenticationResult>() {
            @Override
            public void onComplete(Task<AuthenticationResult> task) {
                // A failed task counts as not authenticated, as does a successful task whose
                // result says no.
                boolean isAuthenticated = (task.isSuccessful() && task.getResult().isAuthenticated());
                if (isAuthenticated) {
                    LogUtil.iT(TAG, "自动登录:");
                    //已授权，直接获取玩家信息
                    getCurrentPlayer(callback);
                } else {
                    LogUtil.iT(TAG, "未授权过:");
                    // With a callback the flow stops here and delivers an empty account, so only
                    // the callback-free path goes on to signIn.
                    if(onAccount(callback, "")) return;
                    LogUtil.iT(TAG, "未自动登录，需调起登录:");
                    // signIn's own result is awaited before the player is queried; a failed
                    // sign-in reaches the failure branch.
                    gamesSignInClient.signIn().addOnCompleteListener(new OnCompleteListener<AuthenticationResult>() {
                        // Passing null matches callback here, since this branch is reached only
                        // when onAccount found callback null.
                        @Override
                        public void onComplete(Task<AuthenticationResult> signInTask) {
                            // 调起登录后获取玩家信息
                            getCurrentPlayer(null);
                        }
                    });
                }
            }
        });
    }
    /**
     * Returns true and delivers the account when a callback is present, which callers use as a
     * signal to stop; returns false with no effect otherwise.
     */
    private boolean onAccount(PgsCallback callback,String account){
        if (callback != null) {
            LogUtil.iT(TAG,"onAccount:" + account);
            callback.onAccount(account);
            return true;
        }
        return false;
    }

    //获取游戏玩家信息
    private void getCurrentPlayer(PgsCallback callback) {
        // Success with a callback yields the display name and stops; without one it moves on to
        // the token request. Failure yields an empty name to a callback, or else event 652 and
        // authoriseFail.
        PlayGames.getPlayersClient(mContext).getCurrentPlayer()
                .addOnCompleteListener(new OnCompleteListener<Player>() {
                    @Override
                    public void onComplete(Task<Player> task) {
                        if (task.isSuccessful()) {
                            LogUtil.iT(TAG, "登录成功:");
                            Player player = task.getResult();
                            //用户回调账号
                            if (onAccount(callback,player.getDisplayName())) return;
                            LogUtil.iT(TAG, "player:" + player);
                            //登录pgs成功后，获取token
                            getServerAuthToken(player);
                        } else {
                            //用户回调账号
                            if (onAccount(callback,"")) return;
                            LogUtil.iT(TAG, "登录失败:");
                            Exception e = task.getException();
                            LogUtil.iT(TAG, "exception:" + e);
                            AccountEventManager.getInstance().submitEvent(652, "A0001", Objects.requireNonNull(e).getMessage());
                            PlatformManager.getInstance().authoriseFail("A0001",
                                    ResUtil.getStringValue(mContext, "account_string_authorize_fail"));
                        }
                    }
                });
    }

    /**
     * The callback receives the display name when already authenticated and the player loads, and
     * an empty string otherwise; PlatformManager is not told either way.
     */
    public void getAccount(PgsCallback callback){
        //初始化并登录
        pgsLogin(callback);
    }
    private void getServerAuthToken(Player player) {
        LogUtil.iT(TAG, "获取token mGoogleClientId:" + mGoogleClientId);
        // The false argument leaves forceRefreshToken off; the returned string is paired with the
        // player id from the earlier step.
        PlayGames.getGamesSignInClient(mContext).requestServerSideAccess(mGoogleClientId, false)
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(Task<String> task) {
                        if (task.isSuccessful()) {
                            String token = task.getResult();
                            String playerId = player.getPlayerId();
                            LogUtil.iT(TAG, "playerId:" + playerId);
                            LogUtil.iT(TAG, "token获取成功");
                            // 埋点
                            AccountEventManager.getInstance().submitEvent(651);
                            //鉴权成功
                            PlatformManager.getInstance().authoriseSuccess(PlatformType.PGS,
                                    new PlatformBean(playerId, token));
                        } else {
                            Exception e = task.getException();
                            LogUtil.iT(TAG, "exception:" + e);
                            AccountEventManager.getInstance().submitEvent(652, "A0001", Objects.requireNonNull(e).getMessage());
                            // 鉴权失败
                            PlatformManager.getInstance().authoriseFail("A0001",
                                    ResUtil.getStringValue(mContext, "account_string_authorize_fail"));
                        }
                    }
                });
    }

    /**
     * Both bind and switchAccount rerun login, so they send the same event and follow the same
     * flow; isAddAQ is not read.
     */
    @Override
    public void bind(boolean isAddAQ) {
        if(paramIsEmpty()) return;
        login();
    }

    @Override
    public void switchAccount() {
        if(paramIsEmpty()) return;
        login();
    }
}
