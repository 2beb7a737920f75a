/*
 * Dialog shown by UpdateApi when an update is forced; its single button opens the configured apk
 * URL in a browser. The layout and the button are looked up by resource name through ResUtil. The
 * base class calls getLayoutId and initView. Showing the dialog and pressing the button each
 * submit an analytics event.
 */
package com.aq.sdk.base.update.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import com.aq.sdk.base.analytics.AnalyticsDataApi;
import com.aq.sdk.base.dialog.AbstractCommonDialog;
import com.aq.sdk.base.init.model.ForceUpdateConfig;
import com.aq.sdk.base.utils.CommonUtils;
import com.aq.sdk.base.utils.ResUtil;

public class UpdateAppDialog extends AbstractCommonDialog implements View.OnClickListener {

    private Button mBtUpdateDownload;
    private ForceUpdateConfig  mForceUpdateConfig;

    public UpdateAppDialog(Activity activity, ForceUpdateConfig forceUpdateConfig) {
        super(activity);
        this.mForceUpdateConfig = forceUpdateConfig;
    }

    @Override
    protected int getLayoutId() {
        return ResUtil.getLayoutId(mContext, "dialog_update_app");
    }

    @Override
    protected void initView() {
        // The view is found by the same resource name that onClick compares against, so renaming
        // it in the layout means changing both places.
        mBtUpdateDownload = ResUtil.getViewByRootView(rootView, mContext, "bt_update_download");

        mBtUpdateDownload.setOnClickListener(this);
    }

    @Override
    public void show() {
        super.show();
        // Event 6 is submitted after super.show(), on every show.
        AnalyticsDataApi.submitEvent(6);
    }

    @Override
    public void onClick(View v) {
        // The id is resolved by name at click time rather than stored, so it matches the button
        // found in initView.
        if (v.getId() == ResUtil.getViewId(mContext, "bt_update_download")) {
            download();
        }
    }

    private void download() {
        AnalyticsDataApi.submitEvent(8);
        // CommonUtils.openBrowser does nothing for an empty URL. UpdateApi shows this dialog only
        // when apkUrl is non-empty. The dialog is not dismissed here, so the button can be pressed
        // again.
        CommonUtils.openBrowser(mContext, mForceUpdateConfig.apkUrl);
    }
}
