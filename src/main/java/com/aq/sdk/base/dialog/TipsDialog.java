/*
 * Shows a tips dialog with an optional title, a content text and one or two text buttons,
 * configured through the nested Builder. The Builder collects the values, and build passes it to
 * the constructor, which copies every field, so later Builder calls do not change a dialog that is
 * already built. When the base dialog calls initView, the views are looked up by resource name and
 * init applies only the values that were set, leaving the layout's defaults for the rest. A click
 * on either button dismisses the dialog unless told not to, then reports onLeft or onRight to the
 * listener.
 */
package com.aq.sdk.base.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.aq.sdk.base.interfaces.IDialogClickListener;
import com.aq.sdk.base.utils.ResUtil;

public class TipsDialog extends AbstractCommonDialog implements View.OnClickListener {

    private Context mContext;

    private String mTitle, mContent;
    private String mLeft, mRight;

    // 左右按钮字体颜色
    private int mLeftColor, mRightColor;

    // 是否只有一个按钮、是否隐藏标题
    private boolean mOneBt, mHideTitle;

    // 点击监听事件
    private IDialogClickListener mTipsListener;

    // 点击选项后是否不消失
    private boolean mNoDismiss;

    public TipsDialog(Context context, Builder builder) {
        // The context must be an Activity, because the base class takes one; any other Context
        // throws ClassCastException here. mContext is kept for the resource lookups in
        // getLayoutId, initView and onClick.
        super((Activity) context);
        mContext = context;

        mTitle = builder.mTitle;
        mContent = builder.mContent;
        mLeft = builder.mLeft;
        mRight = builder.mRight;
        mHideTitle = builder.mHideTitle;
        mOneBt = builder.mOneBt;
        mLeftColor = builder.mLeftColor;
        mRightColor = builder.mRightColor;
        mTipsListener = builder.mListener;
        mNoDismiss = builder.mNoDismiss;
    }

    /**
     * Fields left unset keep Java defaults: null strings, 0 colors and false flags, which init
     * treats as "keep the layout's own value", and a false mNoDismiss means clicks dismiss the
     * dialog.
     */
    public static class Builder {
        private String mTitle, mContent;
        private String mLeft, mRight;
        private int mLeftColor, mRightColor;
        private boolean mOneBt, mHideTitle;
        private boolean mNoDismiss;
        private IDialogClickListener mListener;

        public Builder() {
        }

        public Builder setTitle(String mTitle) {
            this.mTitle = mTitle;
            return this;
        }

        public Builder setContent(String mContent) {
            this.mContent = mContent;
            return this;
        }

        public Builder setLeft(String mLeft) {
            this.mLeft = mLeft;
            return this;
        }

        public Builder setRight(String mRight) {
            this.mRight = mRight;
            return this;
        }

        public Builder setLeftColor(int mLeftColor) {
            this.mLeftColor = mLeftColor;
            return this;
        }

        public Builder setRightColor(int mRightColor) {
            this.mRightColor = mRightColor;
            return this;
        }

        public Builder setHideTitle(boolean mHideTitle) {
            this.mHideTitle = mHideTitle;
            return this;
        }

        public Builder setOneBt(boolean mOneBt) {
            this.mOneBt = mOneBt;
            return this;
        }

        public Builder setNoDismiss(boolean noDismiss) {
            mNoDismiss = noDismiss;
            return this;
        }

        public Builder setListener(IDialogClickListener listener) {
            this.mListener = listener;
            return this;
        }

        /**
         * The context goes straight to the dialog constructor, so it must be an Activity.
         */
        public TipsDialog build(Context context) {
            return new TipsDialog(context, this);
        }
    }

    private TextView mTvTipsTitle;
    private TextView mTvTipsContent;
    private TextView mTvTipsLeft;
    private TextView mTvTipsRight;

    @Override
    protected int getPaddingHorizontal() {       
    	return 42;
    }
    
    @Override
    protected int getLayoutId() {
        // The layout id is looked up by its resource name at runtime rather than taken from a
        // fixed constant.
        return ResUtil.getLayoutId(mContext, "dialog_tips");
    }

    @Override
    protected int getMaxWidthDp() {
        return 330;
    }

    @Override
    protected int getMinWidthDp() {
        return 290;
    }

    @Override
    protected void initView() {

        mTvTipsTitle = (TextView) findViewById(ResUtil.getViewId(mContext, "tv_tips_title"));
        mTvTipsContent = (TextView) findViewById(ResUtil.getViewId(mContext, "tv_tips_content"));

        mTvTipsLeft = (TextView) findViewById(ResUtil.getViewId(mContext, "tv_tips_left"));
        mTvTipsRight = (TextView) findViewById(ResUtil.getViewId(mContext, "tv_tips_right"));
        mTvTipsLeft.setOnClickListener(this);
        mTvTipsRight.setOnClickListener(this);
        // The left button is made visible first, so the one-button case in init is the only thing
        // that can hide it.
        mTvTipsLeft.setVisibility(View.VISIBLE);

        init();
    }

    private void init() {

        // Visibility is set apart from the text, so a title given together with setHideTitle(true)
        // is still written but not shown.
        mTvTipsTitle.setVisibility(mHideTitle ? View.GONE : View.VISIBLE);
        // Null or empty texts are skipped here and below, so the layout's default text stays in
        // place.
        if (!TextUtils.isEmpty(mTitle)) {
            mTvTipsTitle.setText(mTitle);
        }

        if (!TextUtils.isEmpty(mContent)) {
            mTvTipsContent.setText(mContent);
        }

        if (!TextUtils.isEmpty(mLeft)) {
            mTvTipsLeft.setText(mLeft);
        }

        if (!TextUtils.isEmpty(mRight)) {
            mTvTipsRight.setText(mRight);
        }

        // With one button only the right one remains, so the listener can only receive onRight.
        if (mOneBt) {
            mTvTipsLeft.setVisibility(View.GONE);
        }

        // 0 is taken as "no color set", so a fully transparent color whose int value is 0 cannot
        // be applied to either button.
        if (mLeftColor != 0) {
            mTvTipsLeft.setTextColor(mLeftColor);
        }
        if (mRightColor != 0) {
            mTvTipsRight.setTextColor(mRightColor);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // Both ids are resolved by name on each click and compared with the clicked view; a view
        // matching neither does nothing.
        if (id == ResUtil.getViewId(mContext, "tv_tips_left")) {

            // Dismiss is requested before the listener runs, unless setNoDismiss(true) was used; a
            // null listener just means the click only closes the dialog.
            if (!mNoDismiss) {
                dismiss();
            }
            if (mTipsListener != null) {
                mTipsListener.onLeft();
            }

        } else if (id == ResUtil.getViewId(mContext, "tv_tips_right")) {

            if (!mNoDismiss) {
                dismiss();
            }
            if (mTipsListener != null) {
                mTipsListener.onRight();
            }
            
        }
    }
}
