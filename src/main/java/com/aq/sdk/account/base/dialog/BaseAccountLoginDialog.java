/*
 * Adds a presenter to the account dialog: init repeats the base inflate, initView and sizing
 * steps, then builds the presenter from initPresenter and attaches this dialog as its view, and
 * dismiss detaches it before closing. Toasts are shown centered, optionally combining a code with
 * the message.
 */
package com.aq.sdk.account.base.dialog;

import android.app.Activity;
import android.view.LayoutInflater;

import com.aq.sdk.account.base.presenter.AbstractPresenter;
import com.aq.sdk.account.base.view.AbstractView;
import com.aq.sdk.account.utils.AccountUtil;
import com.aq.sdk.base.utils.CommonUtils;
import com.aq.sdk.base.utils.ResUtil;

public abstract class BaseAccountLoginDialog<T extends AbstractPresenter> extends BaseAccountDialog implements AbstractView {
    private static final String TAG = BaseAccountLoginDialog.class.getSimpleName();

    protected T presenter;

    public BaseAccountLoginDialog(Activity context) {
        super(context);
    }

    @Override
    protected void init() {
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        rootView = inflater.inflate(ResUtil.getLayoutId(mContext, getLayoutName()), null);

        setContentView(rootView);
        initView();
        setSize();
        // The presenter is created only after initView and setSize, so it is still null while
        // initView runs.
        presenter = initPresenter();
        onCreateView();
    }

    protected void onCreateView() {
        if (presenter != null) {
            presenter.attachView(this);
        }
    }

    @Override
    public void dismiss() {
        // A null presenter from initPresenter is skipped here, as it is when attaching.
        if (presenter != null) {
            presenter.detachView();
        }
        super.dismiss();
    }

    protected abstract T initPresenter();

    @Override
    public void showToast(String msg) {
        CommonUtils.centerToast(mContext, msg);
    }

    @Override
    public void showToast(String code, String msg) {
        CommonUtils.centerToast(mContext, AccountUtil.formatTips(code, msg));
    }
}
