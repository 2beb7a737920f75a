/*
 * Callback for removing an item of type T, plus a separate no-argument empty signal.
 */
package com.aq.sdk.account.callback;

public interface DeleteCallback<T> {

    void onDelete(T t);

    void empty();
}
