/*
 * Checks whether a file exists at the given path, resolved against the device's external storage
 * root.
 */
package com.aq.sdk.base.utils.file;

import android.os.Environment;

import java.io.File;

/**
 * FileUtils
 * <p>
 * 文件工具类
 */
public class FileUtils {

    /**
     * 判断SD卡是否存在指定文件
     */
    public static boolean isFileExitInSdCard(String filePath) {
        File file = new File(Environment.getExternalStorageDirectory(), filePath);
        return file.exists();
    }
}
