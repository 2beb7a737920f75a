/*
 * A Dialog whose only content is an indeterminate ProgressBar, themed by a style that is looked up
 * by name at runtime.
 */
package com.aq.sdk.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

import com.aq.sdk.base.utils.ResUtil;

/**
 * Transparent, untitled spinner shown while a request runs; it can't be cancelled by the user.
 */
public class ProgressLoadingDialog extends Dialog {

    public ProgressLoadingDialog(Context context) {
        super(context, ResUtil.getStyleId(context, "base_loading_dialog_style"));
        setContentView(new ProgressBar(context));
        // The back key and outside touches both stay disabled, so only code that calls dismiss can
        // close it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
