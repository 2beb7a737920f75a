/*
 * Presenter contract for attaching a view of an AbstractView type and later detaching it.
 */
package com.aq.sdk.account.base.presenter;

import com.aq.sdk.account.base.view.AbstractView;

public interface AbstractPresenter<T extends AbstractView> {

    /**
     * 绑定View
     *
     * @param view view
     */
    void attachView(T view);

    /**
     * 解除绑定View
     */
    void detachView();
}
