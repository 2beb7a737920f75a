/*
 * Only forwards the activity to its parent, so SDK dialogs extend a class in their own package.
 * Subclasses still supply getLayoutId and initView.
 */
package com.aq.sdk.base.dialog;

import android.app.Activity;

/**
 * The SDK's common dialog: the same dialog as the network check's com.lq.dialog.AbstractCommonDialog
 * (non-cancelable, inflates getLayoutId(), sizes the window, then calls initView).
 */
public abstract class AbstractCommonDialog extends com.lq.dialog.AbstractCommonDialog {

    public AbstractCommonDialog(Activity context) {
        super(context);
    }
}
