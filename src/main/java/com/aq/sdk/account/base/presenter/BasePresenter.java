/*
 * Default presenter that stores the attached view in a public field, logs on attach and detach,
 * and clears the field on detach.
 */
package com.aq.sdk.account.base.presenter;

import com.aq.sdk.account.base.view.AbstractView;
import com.aq.sdk.base.utils.LogUtil;

public class BasePresenter<T extends AbstractView> implements AbstractPresenter<T> {

    private static final String TAG = BasePresenter.class.getSimpleName();

    public T mView;

    @Override
    public void attachView(T view) {
        mView = view;
        LogUtil.iT(TAG, "attachView mView:" + mView);
    }

    @Override
    public void detachView() {
        LogUtil.iT(TAG, "detachView mView:" + mView);
        // After detach mView is null, so a subclass that calls the view from a late result must
        // check it first.
        mView = null;
    }
}
