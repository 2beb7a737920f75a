/*
 * View contract that lets a presenter show a toast from one string or from a resource-string and
 * default-string pair.
 */
package com.aq.sdk.account.base.view;

import com.aq.sdk.account.base.presenter.AbstractPresenter;

public interface AbstractView<T extends AbstractPresenter> {

    void showToast(String toast);

    void showToast(String resString, String defString);
}
