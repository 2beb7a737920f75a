/*
 * Ad plugin contract whose PLUGIN_TYPE 6 matches Constants.PLUGIN_TYPE_AD; it covers loading,
 * video and banners.
 */
package com.a.q.aq.interfaces;

import android.view.ViewGroup;

public interface IACd {

    int PLUGIN_TYPE = 6;

    void loadAd(int type, int position, String specialRoleAccountId);

    void loadAcdDirectly();

    void showVideo(String app_instance_id);

    void loadAdBanner(ViewGroup layout);
}
