/*
 * Shows a birthday-related tip text supplied by the caller. Closing through the button or the back
 * key both go through dismissDialog. It dismisses the dialog and reports a pay failure to
 * GooglePlaySdk with a fixed message about reaching this month's spending limit.
 */
package com.aq.sdk.google;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.aq.sdk.GooglePlaySdk;
import com.aq.sdk.base.dialog.AbstractCommonDialog;
import com.aq.sdk.base.utils.ResUtil;

/**
 * description： 生日相关提示
 */
public class AgeTipDialog extends AbstractCommonDialog {

    private Button btnClose;
    private TextView tvAgeTip;

    /**
     * Text put into tvAgeTip when the view is built; it is set once from the constructor.
     */
    String ageTip = "";

    public AgeTipDialog(Activity context,String ageTip) {
        super(context);
        this.ageTip = ageTip;
    }

    @Override protected int getLayoutId() {
        return ResUtil.getLayoutId(mContext, "dialog_age_tips");
    }

    @Override protected void initView() {
        btnClose = (Button)rootView.findViewById(ResUtil.getViewId(mContext, "btnClose"));
        tvAgeTip = (TextView)rootView.findViewById(ResUtil.getViewId(mContext, "tvAgeTip"));

        tvAgeTip.setText(ageTip);

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                dismissDialog();
            }
        });
    }

    /**
     * The single exit path, so that every way of closing the dialog also ends the pending
     * purchase.
     */
    private void dismissDialog() {
        dismiss();
        GooglePlaySdk.getInstance().onGooglePayFail("今月の課金上限に達しました。");
    }

    @Override public void onBackPressed() {
        dismissDialog();
    }

}
