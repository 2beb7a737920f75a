/*
 * Reads key-value configuration from three places: application meta-data in the manifest,
 * properties files in assets, and properties files packed under META-INF of the installed package
 * file. Every reader logs failures and returns null instead of throwing. Both properties readers
 * share one UTF-8 parser that copies the entries into a plain HashMap.
 */
package com.aq.sdk.base.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.aq.sdk.base.utils.file.CloseUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 读取 Manifest meta-data、assets 与安装包 META-INF 中的配置
 */
public class ConfigFileUtil {

    private static final String TAG = ConfigFileUtil.class.getSimpleName();

    /**
     * 媒体（投放渠道）配置文件，打包时写入安装包的 META-INF
     */
    private static final String MEDIA_CONFIG_FILE = "media_config.properties";

    /**
     * Manifest 中 application 的 meta-data，数值也按字符串返回；没有时为 null
     */
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // get returns Object, so String.valueOf turns an integer value 100 into "100"; a key
            // that is absent or maps to null gives null.
            if (metaData != null && metaData.get(key) != null) {
                return String.valueOf(metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.iT(TAG, "getMetaData:" + e);
        }
        return null;
    }

    /**
     * assets 中的 properties 文件；文件不存在时为 null
     */
    public static Map<String, String> getAssetPropConfig(Context context, String file) {
        InputStream in = null;
        try {
            in = context.getAssets().open(file);
            return readProperties(in);
        } catch (IOException e) {
            LogUtil.iT(TAG, "getAssetPropConfig " + file + ":" + e);
        } finally {
            // Runs whether or not open succeeded; if open threw, in is still null and CloseUtils
            // skips it.
            CloseUtils.close(in);
        }
        return null;
    }

    /**
     * 安装包 META-INF 下的同名 properties 文件（渠道打包写入）；不存在时为 null
     */
    public static Map<String, String> getMetaInfoPropConfig(Context context, String file) {
        ZipFile apk = null;
        InputStream in = null;
        try {
            // The installed package is a zip archive, so the file is read straight from sourceDir
            // without unpacking.
            apk = new ZipFile(context.getApplicationInfo().sourceDir);
            ZipEntry entry = apk.getEntry("META-INF/" + file);
            if (entry == null) {
                // A missing entry returns null, and the finally block still closes the archive.
                return null;
            }
            in = apk.getInputStream(entry);
            return readProperties(in);
        } catch (Exception e) {
            // Any exception, not only IOException, is logged here and turns into null.
            LogUtil.iT(TAG, "getMetaInfoPropConfig " + file + ":" + e);
        } finally {
            // The entry stream is closed before the archive it comes from.
            CloseUtils.close(in, apk);
        }
        return null;
    }

    /**
     * 媒体配置；没有时为 null
     */
    public static Map<String, String> getMediaConfig(Context context) {
        return getMetaInfoPropConfig(context, MEDIA_CONFIG_FILE);
    }

    /**
     * assets 文件的全部文本；文件不存在时为 null
     */
    public static String getAssetConfigs(Context context, String file) {
        InputStream in = null;
        try {
            in = context.getAssets().open(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            // Copies in 4096-byte chunks until read returns -1; an empty file yields an empty
            // string, not null.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            LogUtil.iT(TAG, "getAssetConfigs " + file + ":" + e);
        } finally {
            CloseUtils.close(in);
        }
        return null;
    }

    private static Map<String, String> readProperties(InputStream in) throws IOException {
        Properties properties = new Properties();
        // Loading through a UTF-8 Reader keeps non-ASCII values intact, whereas the InputStream
        // overload would read the bytes as ISO-8859-1.
        properties.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        Map<String, String> map = new HashMap<>();
        // stringPropertyNames keeps only String keys and values; an empty file gives an empty map
        // rather than null.
        for (String name : properties.stringPropertyNames()) {
            map.put(name, properties.getProperty(name));
        }
        return map;
    }
}
