/*
 * Generic result callback: success delivers typed data, and fail delivers an error code and
 * message.
 */
package com.aq.sdk.account.view;

import com.aq.sdk.account.base.view.AbstractView;

public interface INormalView<T> extends AbstractView {
    void success(T data);
    void fail(String code, String message);
}
