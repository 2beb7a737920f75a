/*
 * Keeps a registry from integer plugin types to class names, read from the plugin_config.xml
 * asset, and creates plugin objects by reflection, passing an Activity to their constructor.
 * loadPluginInfo must run first: until it does, the map is empty, isSupportPlugin returns false
 * and initPlugin returns null for every type. It also reads the Manifest meta-data and merges SDK
 * settings from asset properties, Manifest-derived values and a media config into an SdkConfig.
 * The checked reflection exceptions in the three creation methods are printed and yield null
 * instead of being thrown.
 */
package com.aq.sdk.base.factory;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Xml;

import com.aq.sdk.base.model.SdkConfig;
import com.aq.sdk.base.utils.ConfigFileUtil;
import com.aq.sdk.base.utils.LogUtil;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 用于统一调用各个插件的工厂类
 *
 */
public class PluginFactory {
    private static final String FILE_NAME_CONFIG_PLUGIN = "plugin_config.xml";
    public static final String FILE_NAME_CONFIG_DEVELOPER = "developer_config.properties";

    private static final String TAG = PluginFactory.class.getSimpleName();

    /**
     * Lazily created single instance; the registry lives in it, so plugins loaded once are seen by
     * every caller of getInstance.
     */
    private static PluginFactory mFactory;

    /**
     * Plugin type to fully qualified class name, filled only by loadPluginInfo; a repeated type
     * keeps the last name read.
     */
    private final Map<Integer, String> supportedPlugins = new HashMap<Integer, String>();

    private PluginFactory() {
        // NOOP
    }

    public static PluginFactory getInstance() {
        if (mFactory == null) {
            mFactory = new PluginFactory();
        }
        return mFactory;
    }

    public boolean isSupportPlugin(int plugin) {
        return supportedPlugins.containsKey(plugin);
    }

    public String getPluginName(int plugin) {
        if (supportedPlugins.containsKey(plugin)) {
            return supportedPlugins.get(plugin);

        }
        // Unknown types give null, which initPlugin avoids by checking isSupportPlugin first.
        return null;
    }

    /**
     * 获取配置，适用于Manifest
     */
    public Bundle getMetaData(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            // With no meta-data, or if the package lookup fails, an empty Bundle is returned, so
            // callers never receive null.
            if (info.metaData != null) {
                return info.metaData;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return new Bundle();
    }

    /**
     * SDK配置，集合于Manifest和文件两者
     */
    public SdkConfig getSdkConfig(Context context, String propFile) {
        // Precedence from lowest to highest is asset properties, then Manifest-derived values,
        // then media settings, because each later putAll overwrites equal keys; if the asset file
        // and the Manifest both give key k, the Manifest value wins.
        Map<String, String> propConfig = ConfigFileUtil.getAssetPropConfig(context, propFile);

        Map<String, String> metaDataConfig = ConfigFileUtil.getMetaInfoPropConfig(context, propFile);
        if (metaDataConfig != null) {
            // Without asset properties the Manifest values are returned alone and the media
            // settings are never read.
            if (propConfig == null) {
                return new SdkConfig(metaDataConfig);
            }
            propConfig.putAll(metaDataConfig);
        }

        // 媒体资源配置文件
        Map<String, String> media = ConfigFileUtil.getMediaConfig(context);

        // If both asset and Manifest values are missing, propConfig stays null, the media settings
        // are dropped and SdkConfig is built from null.
        if (media != null && propConfig != null) {
            propConfig.putAll(media);
        }

        return new SdkConfig(propConfig);
    }

    /**
     * 提供给外部获取初始化插件Plugin的初始化对象方法
     */
    public Object initPlugin(Activity activity, int pluginType) {
        Class<?> clazz;
        try {
            // Only types registered by loadPluginInfo are instantiated.
            if (!isSupportPlugin(pluginType)) {
                LogUtil.iT(TAG, "The config of the SDK is not support plugin type:" + pluginType);
                return null;
            }

            // 使用反射加载Plugin对象
            clazz = Class.forName(getPluginName(pluginType));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }

        try {
            // getDeclaredConstructor finds a constructor taking exactly one Activity whatever its
            // visibility; if it is not accessible, newInstance throws and the catch below returns
            // null.
            Constructor<?> constructor = clazz.getDeclaredConstructor(Activity.class);
            Object obj = constructor.newInstance(activity);

            return obj;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 加载支持的所有插件资源
     */
    public void loadPluginInfo(Context context) {

        LogUtil.iT(TAG, "loadPluginInfo to load plugin_config.xml");
        String xml = ConfigFileUtil.getAssetConfigs(context, FILE_NAME_CONFIG_PLUGIN);

        if (xml == null) {
            LogUtil.iT(TAG, "fail to load plugin_config.xml");
            return;
        }

        XmlPullParser parser = Xml.newPullParser();

        try {
            parser.setInput(new StringReader(xml));
            int event = parser.getEventType();
            // Walks every parser event; only start tags named plugin register anything, so other
            // tags and nesting are ignored.
            while (event != XmlPullParser.END_DOCUMENT) {

                if (event == XmlPullParser.START_TAG && "plugin".equals(parser.getName())) {
                    // Attributes are read by position, not by name: the first must be the class
                    // name and the second the integer type, so a tag whose attributes are, in
                    // order, a class name and "2" maps 2 to that class. Swapping them makes
                    // parseInt throw NumberFormatException, which the catches here do not handle.
                    String name = parser.getAttributeValue(0);// 注意：必须遵从plugin属性的赋值顺序
                    int type = Integer.parseInt(parser.getAttributeValue(1));

                    supportedPlugins.put(type, name);

                    LogUtil.iT(TAG, "Curr Supported Plugin: " + type + "; name:" + name);
                }

                event = parser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载插件，并初始化
     */
    public Object loadObject(String className, Activity activity) {
        Object mObject = null;
        try {
            Class<?> mClass = Class.forName(className);
            // Unlike initPlugin, getConstructor only finds a public constructor with a single
            // Activity parameter.
            Constructor<?> mCon = mClass.getConstructor(Activity.class);
            mObject = mCon.newInstance(activity);
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            LogUtil.iT("找不到类:", className);
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        return mObject;
    }

    /**
     * Works like loadObject, but the public constructor must take exactly (Activity, HashMap); the
     * map is passed on as given, and a missing class or constructor yields null.
     */
    public Object loadObjectWithParam(String className, Activity activity, HashMap<String, String> param) {
        Object mObject = null;
        try {
            Class<?> mClass = Class.forName(className);
            Constructor<?> mCon = mClass.getConstructor(Activity.class, HashMap.class);
            mObject = mCon.newInstance(activity, param);
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        return mObject;
    }
}
