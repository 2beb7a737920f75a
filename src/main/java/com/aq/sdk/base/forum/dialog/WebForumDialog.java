/*
 * Adds a "not today" check box to the web dialog. It uses its own layout, which must also hold the
 * web view and close button that the parent looks up.
 */
package com.aq.sdk.base.forum.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;

import com.aq.sdk.base.dialog.TermContentDialog;
import com.aq.sdk.base.utils.ResUtil;
import com.aq.sdk.base.utils.file.SpUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Poster page dialog; with the check box ticked, closing it keeps today's date so that
 * ForumManager.couldShowPopup skips the popup for the rest of the day.
 */
public class WebForumDialog extends TermContentDialog {

    private final boolean mShowCheckBox;

    private CheckBox mCbNotToday;

    public WebForumDialog(Activity context, boolean showCheckBox, String url) {
        super(context, url);
        mShowCheckBox = showCheckBox;
    }

    @Override
    protected int getLayoutId() {
        return ResUtil.getLayoutId(mContext, "dialog_web_forum");
    }

    @Override
    protected void initView() {
        super.initView();
        mCbNotToday = ResUtil.getViewByRootView(rootView, mContext, "cb_forum_not_today");
        // A hidden box cannot be ticked by the user, so dismiss then saves nothing.
        mCbNotToday.setVisibility(mShowCheckBox ? View.VISIBLE : View.GONE);
    }

    @Override
    public void dismiss() {
        // The parent closes first. The date is saved afterwards, and only when the box was both
        // shown and ticked.
        super.dismiss();
        if (mShowCheckBox && mCbNotToday != null && mCbNotToday.isChecked()) {
            // Saves an eight-digit year-month-day string in the device's default time zone, so the
            // skip ends at local midnight.
            SpUtil.savePopupCurrentDay(mContext, new SimpleDateFormat("yyyyMMdd").format(new Date()));
        }
    }
}
