/*
 * A fixed-size confirm/cancel dialog that shows a scrollable text message. The text is applied in
 * show(), not in the constructor. Either button dismisses the dialog and then notifies an optional
 * DialogClickCallback: confirm calls left() and cancel calls right().
 */
package com.aq.sdk.account.dialog;

import android.app.Activity;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.aq.sdk.account.base.dialog.BaseAccountDialog;
import com.aq.sdk.account.callback.DialogClickCallback;
import com.aq.sdk.base.utils.DensityUtil;
import com.aq.sdk.base.utils.ResUtil;

public class AccountTipsDialog extends BaseAccountDialog implements View.OnClickListener {
    private final String content;
    private DialogClickCallback mClickCallback;
    private TextView mTvTipsContent;
    private Button mBtnTipsConfirm;
    private Button mBtnTipsCancel;

    public AccountTipsDialog(Activity context, String content) {
        super(context);
        this.content = content;
    }

    /**
     * Fixes the window at 250 by 200 dp, converted to pixels, and clears the decor view's padding
     * so the layout fills exactly that size.
     */
    @Override
    protected void setSize() {
        WindowManager.LayoutParams attr = getWindow().getAttributes();
        attr.width = DensityUtil.dip2px(mContext, 250);
        attr.height = DensityUtil.dip2px(mContext, 200);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(attr);
    }

    @Override
    protected void initView() {
        mTvTipsContent = getView("tv_tips_content");
        mBtnTipsConfirm = getView("btn_tips_confirm");
        mBtnTipsCancel = getView("btn_tips_cancel");
        //设置文本可以滚动
        mTvTipsContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        mBtnTipsConfirm.setOnClickListener(this);
        mBtnTipsCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == getViewId("btn_tips_confirm")) {
            // The dialog is dismissed before the callback runs, so anything the callback shows is
            // not covered by this dialog.
            dismiss();
            onConfirm();
        } else if (id == getViewId("btn_tips_cancel")) {
            dismiss();
            onCancel();
        }
    }


    @Override
    public void show() {
        super.show();
        mTvTipsContent.setText(content);
    }


    /**
     * This has an effect only after initView has bound the text view; before that the call is
     * ignored. The color name is resolved to a resource id first.
     */
    public void setContentColor(String colorName) {
        if (mTvTipsContent != null) {
            mTvTipsContent.setTextColor(mContext.getResources().getColor(ResUtil.getColorId(mContext, colorName)));
        }
    }

    /**
     * The callback is optional; with none set, both buttons only dismiss.
     */
    public void setClickCallback(DialogClickCallback callback) {
        this.mClickCallback = callback;
    }

    private void onConfirm() {
        if (this.mClickCallback != null) {
            this.mClickCallback.left();
        }
    }

    private void onCancel() {
        if (this.mClickCallback != null) {
            this.mClickCallback.right();
        }
    }

    @Override
    protected String getLayoutName() {
        return "account_dialog_tips";
    }
}
