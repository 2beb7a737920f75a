/*
 * Plug-in payment adapter for Google Play: it initialises GooglePlaySdk with AbSdkImpl's
 * parameters when constructed and sends purchases to it. It reports purchase SDK info under the
 * "google" key and returns true from supportScore.
 */
package com.aq.sdk;

import android.app.Activity;
import android.content.Context;

import com.aq.sdk.adapter.BasePluginPayAdapter;
import com.aq.sdk.internal.AbSdkImpl;
import com.aq.sdk.model.PayInfo;
import com.aq.sdk.model.PurchaseSdkParam;

public class GooglePlayPay extends BasePluginPayAdapter {

  /**
   * Each new instance repeats initSdk on the shared GooglePlaySdk singleton.
   */
  public GooglePlayPay(Activity context) {
    GooglePlaySdk.getInstance().initSdk(context,AbSdkImpl.getInstance().getSdkParams());
  }

  @Override
  public void pay(PayInfo purchaseInfo) {
    GooglePlaySdk.getInstance().pay(purchaseInfo);
  }

  @Override
  public String getPurchaseSdkInfo(Context context) {
    return PurchaseSdkParam.getPurchaseSdkInfo(context,"google");
  }

  @Override
  public boolean supportScore() {
    return true;
  }


}
