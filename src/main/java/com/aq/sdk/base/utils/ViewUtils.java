/*
 * Shows a rating prompt and opens this app's store page, reporting each choice to
 * AnalyticsDataApi. The dialog's confirm button leads to showPlayStoreScoreUi, which tries the
 * market: scheme first and then the https page.
 */
package com.aq.sdk.base.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.Window;

import com.aq.sdk.base.analytics.AnalyticsDataApi;
import com.aq.sdk.base.analytics.constants.EventType;

/**
 * 评分界面
 */
public class ViewUtils {

    private static final String TAG = ViewUtils.class.getSimpleName();

    /**
     * 自定义评分弹窗：确定去应用商店评分，取消关闭
     */
    public static void showCustomizeScoreUi(final Activity activity) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The host app must bundle layout ck_goto_playstore holding views bt_gotoStore_ok and
        // bt_gotostore_cancel; a name that resolves to 0 fails here or in the findViewById calls
        // below.
        dialog.setContentView(ResUtil.getLayoutId(activity, "ck_goto_playstore"));
        // A transparent window background leaves only the layout's own drawing visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.findViewById(ResUtil.getViewId(activity, "bt_gotoStore_ok")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the store opens, so the dialog is gone when the user returns.
                dialog.dismiss();
                showPlayStoreScoreUi(activity);
            }
        });
        dialog.findViewById(ResUtil.getViewId(activity, "bt_gotostore_cancel")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                AnalyticsDataApi.submitEvent(EventType.TYPE_CLOSE_GOOGLEPLAY_SCORE);
            }
        });
        dialog.show();
    }

    /**
     * 打开应用商店的本应用页面，没有商店时用浏览器打开
     */
    public static void showPlayStoreScoreUi(Activity activity) {
        String packageName = activity.getPackageName();
        LogUtil.iT(TAG, "showPlayStoreScoreUi:" + packageName);
        // The event is submitted before either start, so it is counted even when neither the store
        // nor a browser opens.
        AnalyticsDataApi.submitEvent(EventType.TYPE_TO_GOOGLEPLAY_SCORE);
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            // Fallback when no app handles market: links; this second start sits outside the try,
            // so its ActivityNotFoundException reaches the caller.
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
