/*
 * Resolves Android resource IDs from their names through Resources.getIdentifier, searching the
 * app's own package. The overloads without a Context go through getResourcesIdByName, which takes
 * the context from the AQSDK singleton and logs an error when nothing matches. The Context
 * overloads query the given context directly and stay silent. Both paths return 0 for a missing
 * resource, so callers must check for 0 before using the ID.
 */
package com.a.q.aq.utils;

import android.content.Context;
import android.util.Log;

import com.a.q.aq.plugins.AQSDK;

public class AQUniR {
    private static final String ID = "id";
    private static final String STRING = "string";
    private static final String LAYOUT = "layout";
    private static final String DRAWABLE = "drawable";
    private static final String DIMEN = "dimen";
    private static final String STYLE = "style";
    private static final String COLOR = "color";
    private static final String RAW = "raw";


    /**
     * Example: getLayoutId("main") becomes getIdentifier("main", "layout", package) here, with the
     * type string taken from the constants above.
     */
    private static int getResourcesIdByName(String type, String name) {
        // The SDK singleton must already hold a context, because the next line dereferences it.
        Context context = AQSDK.getInstance().getContext();
        int resId = context.getResources().getIdentifier(name, type, context.getPackageName());
        // getIdentifier reports a missing name as 0, which is never a valid resource ID, and that
        // 0 is still returned after logging.
        if(resId == 0){
            Log.e("SDK","找不到"+type +"."+ name);
        }
        return resId;
    }

    // 获取drawable资源文件的ID
    public static int getDrawableId(String id) {
        return getResourcesIdByName(DRAWABLE, id);
    }

    // 获取Layout资源文件的ID
    public static int getLayoutId(String id) {
        return getResourcesIdByName(LAYOUT, id);
    }

    // 获取id资源文件的ID
    public static int getViewID(String id) {
        return getResourcesIdByName(ID, id);
    }


    public static int getColorId(String id){
        return getResourcesIdByName(COLOR,id);
    }

    public static int getDimenId(String id){
        return getResourcesIdByName(DIMEN,id);
    }


    public static int getStringId(String id){
        return getResourcesIdByName(STRING,id);
    }

    public static int getStyleId(String id){
        return getResourcesIdByName(STYLE,id);
    }

    public static int getRawId(String id){
        return getResourcesIdByName(RAW,id);
    }




    public static int getLayoutId(Context context,String id) {
        return context.getResources().getIdentifier(id, LAYOUT, context.getPackageName());
    }

    public static int getStringId(Context context,String id){
        return context.getResources().getIdentifier(id, STRING, context.getPackageName());
    }

    // 获取drawable资源文件的ID
    public static int getDrawableId(Context context,String id) {
        return context.getResources().getIdentifier(id, DRAWABLE, context.getPackageName());
    }

    public static int getStyleId(Context context,String id){
        return context.getResources().getIdentifier(id, STYLE, context.getPackageName());
    }

    /**
     * Styleable and anim lookups exist only with an explicit Context, so they need no SDK
     * singleton and never log.
     */
    public static int getStyleableId(Context context,String id){
        return context.getResources().getIdentifier(id, "styleable", context.getPackageName());
    }

    public static int getAnimId(Context context,String id){
        return context.getResources().getIdentifier(id, "anim", context.getPackageName());
    }

    // 获取id资源文件的ID
    public static int getViewID(Context context,String id) {
        return context.getResources().getIdentifier(id, ID, context.getPackageName());
    }


    public static int getColorId(Context context,String id) {
        return context.getResources().getIdentifier(id, COLOR, context.getPackageName());
    }

}
