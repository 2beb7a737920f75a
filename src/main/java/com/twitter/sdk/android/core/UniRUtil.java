/*
 * Resolves resource ids at run time from a type name and an entry name, always looking in the
 * calling app's own package through Resources.getIdentifier, so code can reach layouts, strings,
 * views and the like without a compiled R class. Each getter returns 0 when no matching resource
 * exists. The two helpers build on the getters: getStringValue feeds getStringId into
 * Context.getString, and getViewByRootView feeds getId into findViewById. getNetworkState stands
 * apart and reads the active connection from ConnectivityManager.
 */
package com.twitter.sdk.android.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

/**
 * @desc 按名称获取资源id
 */
public class UniRUtil {
    /**
     * Resource type names in the form getIdentifier expects; getStyleableId passes its type as a
     * literal instead.
     */
    private static final String LAYOUT = "layout";
    private static final String STRING = "string";
    private static final String DRAWABLE = "drawable";
    private static final String STYLE = "style";
    private static final String anim = "anim";
    private static final String ID = "id";
    private static final String COLOR = "color";
    private static final String DIMEN = "dimen";
    private static final String RAW = "raw";

    public static int getLayoutId(final Context context, final String name) {
        return context.getResources().getIdentifier(name, LAYOUT, context.getPackageName());
    }

    public static int getStringId(final Context context, final String name) {
        return context.getResources().getIdentifier(name, STRING, context.getPackageName());
    }

    public static int getDrawableId(final Context context, final String name) {
        return context.getResources().getIdentifier(name, DRAWABLE, context.getPackageName());
    }

    public static int getStyleId(final Context context, final String name) {
        return context.getResources().getIdentifier(name, STYLE, context.getPackageName());
    }

    public static int getStyleableId(final Context context, final String name) {
        return context.getResources().getIdentifier(name, "styleable", context.getPackageName());
    }

    public static int getAnimId(final Context context, final String name) {
        return context.getResources().getIdentifier(name, anim, context.getPackageName());
    }

    public static int getId(Context context, String name) {
        return context.getResources().getIdentifier(name, ID, context.getPackageName());
    }

    public static int getColorId(Context context, String name) {
        return context.getResources().getIdentifier(name, COLOR, context.getPackageName());
    }

    public static int getDemenId(Context context, String name) {
        return context.getResources().getIdentifier(name, DIMEN, context.getPackageName());
    }

    /**
     * An unknown name yields id 0, which Context.getString rejects with
     * Resources.NotFoundException.
     */
    public static String getStringValue(Context context, String name) {
        return context.getString(getStringId(context, name));
    }

    public static View getViewByRootView(View rootView, Context context, String name) {
        return rootView.findViewById(getId(context, name));
    }

    /**
     * The active network's type: "WIFI", the mobile subtype name (e.g. "LTE") or type name, or "none".
     */
    public static String getNetworkState(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is treated the same as having no active network.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        String subtype = info.getSubtypeName();
        // Wi-Fi, or a null or empty subtype, falls back to the type name; a mobile link with
        // subtype "LTE" returns "LTE", and one with an empty subtype returns its type name.
        return info.getType() == ConnectivityManager.TYPE_WIFI || subtype == null || subtype.isEmpty()
                ? info.getTypeName() : subtype;
    }
}
