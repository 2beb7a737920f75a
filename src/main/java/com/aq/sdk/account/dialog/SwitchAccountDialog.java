/*
 * Lists the login platforms so the user can switch to another account, and offers a logout button.
 * Tapping a platform asks PlatformManager to switch. This dialog registers itself as
 * PlatformManager's callback, so authorization results come back to success and fail here. success
 * forwards the platform data to LoginPresenter. Its loginSuccess then records the login type and
 * opens the login status dialog. The guest tip and the "view more" label are recomputed on each
 * show from the current user and platform count.
 */
package com.aq.sdk.account.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aq.sdk.account.adapter.LoginAdapter;
import com.aq.sdk.account.base.dialog.BaseAccountLoginDialog;
import com.aq.sdk.account.bean.PlatformBean;
import com.aq.sdk.account.bean.UserInfo;
import com.aq.sdk.account.callback.ItemCallback;
import com.aq.sdk.account.callback.PlatformCallback;
import com.aq.sdk.account.constants.PlatformType;
import com.aq.sdk.account.internal.AccountCenterManager;
import com.aq.sdk.account.internal.AccountEventManager;
import com.aq.sdk.account.internal.AccountManager;
import com.aq.sdk.account.internal.LoginFlowManager;
import com.aq.sdk.account.internal.PlatformManager;
import com.aq.sdk.account.presenter.LoginPresenter;
import com.aq.sdk.account.utils.AccountDao;
import com.aq.sdk.account.view.ILoginView;
import com.aq.sdk.account.widget.SpacesItemDecoration;
import com.aq.sdk.base.utils.DensityUtil;
import com.aq.sdk.base.utils.LogUtil;

public class SwitchAccountDialog extends BaseAccountLoginDialog<LoginPresenter>
        implements ItemCallback<PlatformType>, View.OnClickListener, ILoginView, PlatformCallback {

    private static final String TAG = SwitchAccountDialog.class.getSimpleName();

    private ImageView mIvSwitchClose;
    private TextView mTvSwitch;
    private TextView mTvSwitchTips;
    private TextView mTvSwitchViewMore;
    private RecyclerView mRvSwitch;

    public SwitchAccountDialog(Activity context) {
        super(context);
    }

    @Override
    protected void initView() {
        AccountManager.getInstance().getParameter();

        mIvSwitchClose = getView("iv_switch_close");
        mTvSwitch = getView("tv_switch");
        mTvSwitchTips = getView("tv_switch_tips");
        mTvSwitchViewMore = getView("tv_switch_view_more");
        mRvSwitch = getView("rv_switch");

        mIvSwitchClose.setOnClickListener(this);
        mTvSwitch.setOnClickListener(this);


        mRvSwitch.setLayoutManager(new LinearLayoutManager(mContext));
        mRvSwitch.addItemDecoration(new SpacesItemDecoration(0));
        boolean login = true;

        // Built from the same platform list that getViewMoreVisibility counts, so the label and
        // the rows always agree.
        LoginAdapter adapter = new LoginAdapter(
                PlatformManager.getInstance().getLoginPlatForms(), login);
        adapter.setItemCallback(this);
        mRvSwitch.setAdapter(adapter);

        // Registers for authorization results of the platform chosen in onItemClick. These arrive
        // in success and fail below, so the dialog must stay alive to receive them.
        PlatformManager.getInstance().setCallback(this);
    }

    @Override
    protected LoginPresenter initPresenter() {
        return new LoginPresenter();
    }

    @Override
    public void onItemClick(PlatformType data) {
        PlatformManager.getInstance().switchAccount(data);
        dismissDialog(data);
    }

    private void dismissDialog(PlatformType data) {
        // Only ACCOUNT and TTH close the dialog right away. Other platforms keep it open so the
        // authorization callback can still reach this dialog and run the login.
        if (data == PlatformType.ACCOUNT
                || data == PlatformType.TTH) {
            dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Closing returns the user to the account center, not to the game.
        if (id == getViewId("iv_switch_close")) {
            dismiss();
            AccountCenterManager.getInstance().openAccountCenter(mContext);
        } else if (id == getViewId("tv_switch")) {
            clickLogout();
        }
    }

    /**
     * 切换账号
     */
    private void clickLogout() {
        dismiss();
        // The event is submitted before branching, so it is recorded for both guests and
        // registered users.
        AccountEventManager.getInstance().submitEvent(605);
        // Guests see a tips dialog instead of an immediate logout; other users are logged out at
        // once.
        if (getUserInfo().guest()) {
            new GuestLogoutTipsDialog(mContext, true).show();
        } else {
            AccountManager.getInstance().onLogout();
        }
    }


    //<editor-fold desc="Getter">

    @Override
    public void show() {
        super.show();
        // INVISIBLE keeps the tip's space in the layout. For non-guests the text is cleared and
        // the height fixed at 20 dp, so the empty gap has a known size.
        mTvSwitchTips.setVisibility(getUserInfo().guest() ? View.VISIBLE : View.INVISIBLE);
        if (getUserInfo().isNotGuest()) {
            mTvSwitchTips.setText("");
            mTvSwitchTips.setHeight(DensityUtil.dip2px(mContext, 20));
        }
        mTvSwitchViewMore.setVisibility(getViewMoreVisibility());
    }

    private int getViewMoreVisibility() {
        // Shown only above four platforms: with 5 it is VISIBLE, with 4 it is INVISIBLE but still
        // takes its space.
        return PlatformManager.getInstance().getLoginPlatForms().size() > 4 ? View.VISIBLE : View.INVISIBLE;
    }


    private UserInfo getUserInfo() {
        return AccountManager.getInstance().getUserInfo();
    }

    //</editor-fold>

    //<editor-fold desc="授权回调">

    @Override
    public void success(PlatformType type, PlatformBean bean) {
        LogUtil.iT(TAG, "授权成功:" + type + "，" + bean);
        // Exchanges the platform authorization for an account login; the result returns through
        // loginSuccess or loginFail.
        presenter.login(mContext, type, bean);
    }

    @Override
    public void fail(String code, String msg) {
        LogUtil.iT(TAG, "授权失败:" + code + "，" + msg);
        showToast(code, msg);
    }

    //</editor-fold>

    //<editor-fold desc="第三方登录回调">

    @Override
    public void loginSuccess(PlatformType type, UserInfo userInfo) {
        LogUtil.iT(TAG, "切换账号成功:" + type + "，" + userInfo);
        // Saves the platform as the login type before closing, then shows the status dialog with
        // the switch flag set to true.
        AccountDao.getInstance().setLoginType(mContext, type);
        dismiss();
        LoginFlowManager.getInstance().showLoginStatusDialog(mContext, userInfo, true);
    }

    @Override
    public void loginFail(PlatformType type, String code, String msg) {
        LogUtil.iT(TAG, "切换账号失败:" + type + "，" + code + "，" + msg);
        showToast(code, msg);
    }

    @Override
    public void logoff(PlatformType type, UserInfo userInfo) {
        // A logged-off account is sent to the logoff page with its id and token instead of
        // completing the switch.
        LoginFlowManager.getInstance().goLogoffPage(mContext, userInfo.userId, userInfo.token, true);
    }

    //</editor-fold>

    @Override
    protected String getLayoutName() {
        return "account_dialog_switch";
    }
}
