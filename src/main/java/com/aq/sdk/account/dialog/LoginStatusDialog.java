/*
 * Shows a short banner at the top of the screen for a login outcome, then acts on that outcome.
 * show() fills the icon and text from the LoginStatus resource names and posts a task on the main
 * looper. After SHOW_TIME that task handles the result and dismisses. For SUCCESS, it saves login
 * info and time and passes the user to LoginFlowManager, or reports A0001 to AccountManager if no
 * user was given. For TOKEN_INVALID, it reopens the login dialog. init replaces the base setup
 * with a full-width, non-cancelable window pinned to the top.
 */
package com.aq.sdk.account.dialog;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.aq.sdk.account.base.dialog.BaseAccountDialog;
import com.aq.sdk.account.bean.UserInfo;
import com.aq.sdk.account.constants.LoginStatus;
import com.aq.sdk.account.internal.AccountManager;
import com.aq.sdk.account.internal.LoginFlowManager;
import com.aq.sdk.account.utils.AccountDao;
import com.aq.sdk.base.utils.CommonUtils;
import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.base.utils.ResUtil;

/**
 * 功能描述：登录结果对话框
 */
public class LoginStatusDialog extends BaseAccountDialog {

    private static final String TAG = LoginStatus.class.getSimpleName();
    private ImageView mIvLoginStatus;
    private TextView mTvLoginStatus;
    private final LoginStatus mLoginStatus;
    /**
     * Bound to the main looper, so the delayed task runs on the UI thread whichever thread called
     * show.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Delay in milliseconds before the result is handled and the banner closes.
     */
    private final int SHOW_TIME = 1000;
    /**
     * Stays null when built with the failure constructor; dismiss clears it again.
     */
    private UserInfo mUserInfo;
    private boolean mSwitchAccount;

    /**
     * 登录成功
     */
    public LoginStatusDialog(Activity context, LoginStatus loginStatus, UserInfo userInfo, boolean switchAccount) {
        super(context);
        this.mLoginStatus = loginStatus;
        this.mUserInfo = userInfo;
        this.mSwitchAccount = switchAccount;
    }

    /**
     * 登录失败
     */
    public LoginStatusDialog(Activity context, LoginStatus loginStatus, boolean switchAccount) {
        // Only this constructor passes a dedicated style; the success constructor uses the base
        // default.
        super(context, ResUtil.getStyleId(context, "account_dialog_login_status_style"));
        this.mLoginStatus = loginStatus;
        this.mSwitchAccount = switchAccount;
    }

    @Override
    protected String getLayoutName() {
        return "account_dialog_login_status";
    }

    @Override
    protected void initView() {
        mIvLoginStatus = getView("iv_login_status");
        mTvLoginStatus = getView("tv_login_status");
    }

    @Override
    public void show() {
        super.show();
        mIvLoginStatus.setImageResource(ResUtil.getDrawableId(mContext, mLoginStatus.iconName));
        mTvLoginStatus.setText(ResUtil.getStringValue(mContext, mLoginStatus.messageName));
        // Posted on every show, so showing one instance twice schedules the result handling twice.
        dismissDialog();
    }

    private void dismissDialog() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The result is handled before dismiss because dismiss nulls mUserInfo; in the
                // reverse order a SUCCESS would always take the null branch and report A0001.
                dealLoginResult();
                dismiss();
            }
        }, SHOW_TIME);
    }

    private void dealLoginResult() {
        if (mLoginStatus == LoginStatus.SUCCESS) {
            LogUtil.iT(TAG, "mUserInfo:" + mUserInfo + "，mSwitchAccount：" + mSwitchAccount);
            if (mUserInfo != null) {
                AccountDao.getInstance().setLoginInfo(mContext, mUserInfo);
                AccountDao.getInstance().refreshLoginTime(mContext, mUserInfo);
                LoginFlowManager.getInstance().dealLoginSuccess(mContext, mUserInfo, mSwitchAccount);
            } else {
                AccountManager.getInstance().loginFail("A0001", "userInfo is null");
            }
        }
        // Any other status does nothing beyond showing the banner.
        if (mLoginStatus == LoginStatus.TOKEN_INVALID) {
            LoginFlowManager.getInstance().loginDialog(mContext);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        mUserInfo = null;
    }

    @Override
    protected void init() {
        // Replaces the base setup: the window sits at the top, full width, with content height.
        Window window = getWindow();
        window.setGravity(Gravity.TOP);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Cutout modes exist only from API 28; in landscape the banner may extend into the cutout
        // on the short edges, in portrait never.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (CommonUtils.isLandscape(mContext)) {
                //横屏适配
                attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            } else {
                //竖屏适配
                attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER;
            }
        }
        getWindow().setAttributes(attributes);
        // Neither back nor an outside touch closes the banner, so the user cannot dismiss it
        // before the delayed task runs.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // The layout is inflated by name through ResUtil and set as content before initView looks
        // up its views.
        rootView = LayoutInflater.from(mContext).inflate(ResUtil.getLayoutId(mContext, getLayoutName()), null);
        setContentView(rootView);
        initView();
    }
}
