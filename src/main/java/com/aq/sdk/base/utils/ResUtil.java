/*
 * Resolves resource ids by name and type through Resources.getIdentifier in the app's own package,
 * so code can reach layouts, strings, views and other resources without compiled R constants.
 * getStringValue and getViewByRootView build on these lookups.
 */
package com.aq.sdk.base.utils;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

/**
 * Looks up resource ids by name in the app's own package, so every name must match a resource
 * bundled with the host app.
 */
public class ResUtil {

    private static String TAG = ResUtil.class.getSimpleName();

    private static final String DIMEN = "dimen";

    /**
     * getIdentifier returns 0 when no resource of that name and type exists. Callers must check
     * for 0 before using the id.
     */
    public static int getLayoutId(Context context, String layoutName) {
        Resources resources = context.getResources();
        // The type string must match the resource type exactly; "layout" finds res/layout files,
        // such as the ck_goto_playstore layout that ViewUtils uses.
        return resources.getIdentifier(layoutName, "layout", context.getPackageName());
    }

    public static int getStringId(Context context, String stringName) {
        Resources resources = context.getResources();
        // Same lookup with type string; this is the id getStringValue passes to getString.
        return resources.getIdentifier(stringName, "string", context.getPackageName());
    }

    public static int getDrawableId(Context context, String drawableName) {
        Resources resources = context.getResources();
        return resources.getIdentifier(drawableName, "drawable", context.getPackageName());
    }

    public static int getStyleId(Context context, String styleName) {
        Resources resources = context.getResources();
        return resources.getIdentifier(styleName, "style", context.getPackageName());
    }

    public static int getStyleableId(Context context, String styleablesName) {
        Resources resources = context.getResources();
        return resources.getIdentifier(styleablesName, "styleable", context.getPackageName());
    }

    public static int getAnimId(Context context, String animName) {
        Resources resources = context.getResources();
        // Type anim covers res/anim only; animator resources are a separate type and are not found
        // here.
        return resources.getIdentifier(animName, "anim", context.getPackageName());
    }

    public static int getViewId(Context context, String viewName) {
        Resources resources = context.getResources();
        // Type id resolves names declared as @+id/name in layouts, which are the ids
        // getViewByRootView and ViewUtils look for.
        return resources.getIdentifier(viewName, "id", context.getPackageName());
    }

    public static int getColorId(Context context, String colorName) {
        Resources resources = context.getResources();
        // Returns the color resource id, not a color value; pass it to a color getter to obtain
        // the ARGB int.
        return resources.getIdentifier(colorName, "color", context.getPackageName());
    }


    /**
     * An unknown name resolves to id 0, and getString then throws Resources.NotFoundException.
     */
    public static String getStringValue(Context context, String id) {
        return context.getString(getStringId(context, id));
    }


    /**
     * 根据rootview和id 获取里面的view,目前通过此方法获取里面的view, 应该获取的通过根据context转化之后获取, 也可以根据activity.find.
     * @param rootView 根View.
     * @param viewIdName 获取的view 的id.
     */
    public static <T extends View> T getViewByRootView(View rootView, Context context, String viewIdName){
        // Returns null when the name resolves to no view inside rootView.
        return rootView.findViewById(ResUtil.getViewId(context, viewIdName));
    }
}
