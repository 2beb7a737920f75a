/*
 * Adds no behaviour of its own and only passes its constructors through to WebView. The
 * Context-and-AttributeSet constructor is the one layout inflation needs.
 */
package com.aq.sdk.account.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The WebView of the account pages (account deletion); inflated from the layout.
 */
public class AccountBaseWebView extends WebView {

    public AccountBaseWebView(Context context) {
        super(context);
    }

    public AccountBaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
