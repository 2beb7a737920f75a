/*
 * Forwards the process-level Application callbacks (base-context attach, create, configuration
 * change and terminate) to the AbSdkImpl singleton. Each one runs after the framework's own super
 * call, so the SDK always sees an already-attached base context.
 */
package com.aq.sdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.aq.sdk.internal.AbSdkImpl;

public class AbApplication extends Application {

  @Override
  public void onCreate() {
    super.onCreate();
    AbSdkImpl.getInstance().onAppCreate(this);
  }

  @Override
  public void attachBaseContext(Context base) {
    super.attachBaseContext(base);
    AbSdkImpl.getInstance().onAppAttachBaseContext(this, base);
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    AbSdkImpl.getInstance().onAppConfigurationChanged(this, newConfig);
  }

  @Override
  public void onTerminate() {
    super.onTerminate();
    AbSdkImpl.getInstance().onTerminate();
  }
}
