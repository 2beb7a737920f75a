/*
 * Full-screen test login dialog. The user types an account and password, the password's MD5 goes
 * through TeApi.passwordLogin, and a successful reply is saved and turned into an AbLoginResult
 * for AppUser. onCreate builds the views in code, and show() fills the fields from TeSpUtil only
 * after that, so the fields exist first. Leaving with the back key reports a login failure to
 * AppUser instead.
 */
package com.aq.sdk.testing;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.aq.sdk.base.interfaces.ITaskListener;
import com.aq.sdk.base.model.ResponseResult;
import com.aq.sdk.base.utils.CommonUtils;
import com.aq.sdk.base.utils.DeviceInfoUtil;
import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.base.utils.Md5Util;
import com.aq.sdk.base.utils.file.SpUtil;
import com.aq.sdk.internal.AbSdkImpl;
import com.aq.sdk.model.AbLoginResult;
import com.aq.sdk.model.ThirdAccount;
import com.aq.sdk.plug.AppUser;
import com.aq.sdk.testing.model.PlatformAccount;
import com.aq.sdk.testing.model.PwdLoginRequestData;

import java.util.ArrayList;
import java.util.List;

/**
 * 测试账号登陆界面
 */

public class TeLoginDialog extends Dialog {

    private static final String TAG = TeLoginDialog.class.getSimpleName();

    private final Activity mContext;
    private EditText etUserName;
    private EditText etPassword;
    private String imei;
    /**
     * Keeps the Activity that is used to build views, show toasts and save credentials.
     */
    public TeLoginDialog(Activity context) {
        super(context);
        this.mContext = context;
        imei = DeviceInfoUtil.getImei(mContext);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestFeature must run before any content is set, which is why the window is set up
        // before setContentView.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // 将对话框的大小按屏幕大小设置
        Display d = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();

        // 设置宽度和高度
        p.width = d.getWidth();
        // Width and height take the full display size in pixels, so with FLAG_FULLSCREEN the
        // dialog covers the whole screen.
        p.height = d.getHeight();

        // 将属性设置给窗体
        getWindow().setAttributes(p);
        // A touch outside cannot close the dialog, so it ends only through a successful login or
        // the back key, and each of these reports a result.
        setCanceledOnTouchOutside(false);

        LinearLayout parent = new LinearLayout(mContext);
        etUserName = new EditText(mContext);
        etPassword = new EditText(mContext);

        etUserName.setHint("请输入账号");
        etPassword.setHint("请输入密码");
        parent.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = 20;
        layoutParams.leftMargin = 20;
        layoutParams.rightMargin = 20;
        // Overrides MATCH_PARENT: on a 1080-pixel-wide display, for example, each field is 864
        // pixels wide. The same params object is shared by both fields and the button row.
        layoutParams.width = (int) (d.getWidth() * 0.8d);
        parent.addView(etUserName, layoutParams);
        parent.addView(etPassword, layoutParams);



        //渲染登陆按钮 线性布局
        LinearLayout buttons = new LinearLayout(mContext);
        buttons.setOrientation(LinearLayout.HORIZONTAL);//水平布局

        //按钮，设置大小，位置
        LinearLayout.LayoutParams buttonParam = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonParam.bottomMargin = 20;
        buttonParam.leftMargin = 20;
        buttonParam.rightMargin = 20;
        buttonParam.weight = 2.0f;

        Button bt_login = new Button(mContext);
        bt_login.setText("登录");

        //将登录按钮添加到按钮布局
        buttons.addView(bt_login, buttonParam);

        //把渲染好的按钮add到父类linea.ly中
        parent.addView(buttons, layoutParams);

        //添加父布局
        setContentView(parent);

        bt_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both values are trimmed, so leading or trailing spaces never reach the hash or
                // the saved credentials.
                final String username = etUserName.getText().toString().trim();
                final String password = etPassword.getText().toString().trim();
                loginAccount(username,password);
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // Runs after super.show() so that onCreate has already built the fields. An empty saved
        // value falls back to the built-in default text.
        etUserName.setText(TextUtils.isEmpty(TeSpUtil.getUsername(mContext)) ? "test_account" : TeSpUtil.getUsername(mContext));
        etPassword.setText(TextUtils.isEmpty(TeSpUtil.getPassword(mContext)) ? "PASSWORD_PLACEHOLDER" : TeSpUtil.getPassword(mContext));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        dismiss();
        LogUtil.iT("test", "关闭登录界面");
        // Tells AppUser that the login failed, with code "5", so the caller learns that the dialog
        // was closed without a login.
        AppUser.getInstance().onLoginFailToCp("5", "关闭登录界面");
    }

    /**
     * 登陆账号
     */
    private void loginAccount(final String username, final String password) {
        // 密码登录
        PwdLoginRequestData data = new PwdLoginRequestData(username, Md5Util.getMd5(password));
        // Only the MD5 of the trimmed password is sent; the plain value is passed on to dealResult
        // so it can be saved after success.
        TeApi.passwordLogin(mContext, data, new ITaskListener<UserInfo>() {
            @Override
            public void onSuccess(ResponseResult<UserInfo> response) {
                // If a reply arrives but reports failure, its code and tips are shown as a toast
                // and the dialog stays open for another try. Network errors go to onFailed, which
                // shows a fixed message.
                if (response.success()) {
                    dealResult(response.data, username, password);
                } else {
                    CommonUtils.showToast(mContext, CommonUtils.formatTips(response.code, response.tips));
                }
            }

            @Override
            public void onFailed(Throwable e) {
                CommonUtils.showToast(mContext, "你的网络走丢啦，再试一次吧~");
            }
        });
    }

    /**
     * 处理登录结果
     * @param uderInfo userInfo
     * @param username userName
     * @param password password
     */
    private void dealResult(UserInfo uderInfo,String username,String password) {
        // Dismisses first. Then it saves the typed username and password for the next show(), and
        // puts the returned user id and token in SpUtil's store.
        dismiss();
        TeSpUtil.setUsername(mContext, username);
        TeSpUtil.setPassword(mContext, password);
        SpUtil.setUserId(mContext,uderInfo.userId);
        SpUtil.setUserToken(mContext,uderInfo.token);

        List<ThirdAccount> accountList = new ArrayList<>();
        // Each PlatformAccount becomes a ThirdAccount with the same type and account, keeping the
        // list order.
        for (PlatformAccount data : uderInfo.accountList) {
            ThirdAccount adapter = new ThirdAccount(data.getType(), data.getAccount());
            accountList.add(adapter);
        }

        // Channel and app id are read from AbSdkImpl and converted to strings. The phone counts as
        // bound only when it is non-empty.
        AbLoginResult loginResult = new AbLoginResult(uderInfo.userId, String.valueOf(AbSdkImpl.getInstance().getCurrChannel()), uderInfo.token, String.valueOf(AbSdkImpl.getInstance().getSdkAppId()));
        loginResult.setAccountList(accountList);
        loginResult.setIdentityStatus(uderInfo.identityStatus);
        loginResult.setAge(uderInfo.age);
        loginResult.setBindPhone(!TextUtils.isEmpty(uderInfo.phone));

        AppUser.getInstance().onLoginSuccessToCp(loginResult);
    }
}
