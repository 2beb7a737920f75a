/*
 * Shows the terms dialog, wires its confirm button and two agreement rows, and reports analytics
 * events when it is shown and when it is confirmed. Confirming runs the callback passed to
 * setListener, so that callback must be set before the user can click. Each agreement row opens a
 * TermContentDialog for a URL looked up by key in InitManager.
 */
package com.aq.sdk.base.init.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.aq.sdk.base.analytics.AnalyticsDataApi;
import com.aq.sdk.base.dialog.AbstractCommonDialog;
import com.aq.sdk.base.dialog.TermContentDialog;
import com.aq.sdk.base.init.InitManager;
import com.aq.sdk.base.interfaces.ICommonOneResultCallBack;
import com.aq.sdk.base.utils.CommonUtils;
import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.base.utils.ResUtil;

public class TermsDialog extends AbstractCommonDialog {
    protected static final String TAG = TermsDialog.class.getSimpleName();
    private Button mBtnEnterGame;
    private RelativeLayout mRlUserAgreement;
    private RelativeLayout mRlPrivacy;

    private ICommonOneResultCallBack listener;

    public TermsDialog(Activity context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return ResUtil.getLayoutId(mContext, "dialog_terms");
    }

    @Override
    protected void initView() {
        mBtnEnterGame = rootView.findViewById(ResUtil.getViewId(mContext, "bt_enter_game"));
        mRlUserAgreement = rootView.findViewById(ResUtil.getViewId(mContext, "rl_user_agreement"));
        mRlPrivacy = rootView.findViewById(ResUtil.getViewId(mContext, "rl_privacy"));

        mBtnEnterGame.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs. The callback is skipped when
                // setListener was never called or was given null.
                TermsDialog.this.dismiss();
                if (listener != null) {
                    listener.onResult();
                }
                AnalyticsDataApi.submitEvent(1121);
            }
        });

        // The URL is looked up when the row is tapped, so it reflects InitManager's data at that
        // moment rather than when the view was built.
        mRlUserAgreement.setOnClickListener(v -> showTermContent(InitManager.getInstance().getAgreementUrlByKey("userAgreement")));
        mRlPrivacy.setOnClickListener(v -> showTermContent(InitManager.getInstance().getAgreementUrlByKey("privacyAgreement")));
    }

    @Override
    public void show() {
        super.show();
        // The show event is submitted only after super.show() returns.
        AnalyticsDataApi.submitEvent(1120);
    }

    public void setListener(ICommonOneResultCallBack listener) {
        this.listener = listener;
    }

    private void showTermContent(String url) {
        // A second tap that CommonUtils counts as too fast only logs, so repeated taps do not open
        // several content dialogs.
        if (!CommonUtils.isDoubleClick()) {
            TermContentDialog dialog = new TermContentDialog(mContext, url);
            dialog.show();
        } else {
            LogUtil.iT(TAG, "你点击太快了");
        }
    }
}
