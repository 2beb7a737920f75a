/*
 * Base for platform event implementations; it keeps the Application from onApplicationCreate for
 * subclasses.
 */
package com.aq.sdk.data.adapter;

import android.app.Application;

import com.aq.sdk.data.listener.IApplicationOnCreateCallBack;
import com.aq.sdk.data.listener.IUniversalEvent;

public abstract class BaseEventAdapter implements IUniversalEvent {

    protected Application application;

    @Override
    public void onApplicationCreate(Application application,IApplicationOnCreateCallBack callBack) {
        // Subclasses that override this must call super, or application stays null.
        this.application = application;
    }
}
