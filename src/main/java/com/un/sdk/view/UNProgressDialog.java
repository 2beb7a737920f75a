/*
 * Shows a progress dialog that is not cancelable and uses a layout looked up by name, with its
 * window sized to fit its content.
 */
package com.un.sdk.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.twitter.sdk.android.core.UniRUtil;

public class UNProgressDialog extends ProgressDialog {

    public UNProgressDialog(Context context) {
        super(context, UniRUtil.getStyleId(context, "UNProgressDialog"));
    }

    public UNProgressDialog(Context context, int theme) {
        super(context, theme);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(getContext());
    }

    private void init(Context context){
        int layout = UniRUtil.getLayoutId(context,"loading_progressbar_dialog");
        // An id of 0 means the layout was not found, so the dialog keeps the default
        // ProgressDialog content.
        if (layout == 0) {
            Log.e("test","Layout资源为空，请检查资源");
            return;
        }
        setContentView(layout);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        Log.d("AQProgressDialog","AQProgressDialog");

        // Sizes the window to its content rather than to the theme's default width.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
    }

    @Override
    public void show() {
        super.show();
    }
}
