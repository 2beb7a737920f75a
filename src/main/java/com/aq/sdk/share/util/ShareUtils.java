/*
 * Static share helpers: sending an image file to one app through a chooser, writing image bytes to
 * a fixed external cache file, shrinking bitmaps toward a size limit, and reading a file into
 * bytes. They also check which share targets FunctionConfig enables. The Facebook check also needs
 * ShareManager.init to have stored parameters with a non-empty app id. No state is kept between
 * calls.
 */
package com.aq.sdk.share.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.base.utils.file.CloseUtils;
import com.aq.sdk.share.bean.InitShareParam;
import com.aq.sdk.share.bean.ShareData;
import com.aq.sdk.base.init.model.FunctionConfig;
import com.aq.sdk.share.internal.ShareManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ShareUtils {
    private static final String TAG = ShareUtils.class.getSimpleName();

    public static void shareImage(Activity context, ShareData shareParams, String packageName) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        // getImagePath must be non-null, since File is built from it directly.
        File media = new File(shareParams.getImagePath());
        LogUtil.iT(TAG, "media是否存在 :" + media.exists());
        Uri uri = null;
        // 兼容7.0以上写法
        String authority = context.getPackageName() + ".shareFileProvider";
        LogUtil.iT(TAG, "authority :" + authority);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context.getApplicationContext(), authority, media);
        } else {
            uri = Uri.fromFile(media);
        }
        LogUtil.iT(TAG, "uri:" + uri);
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        // Limits the chooser to the named app package.
        shareIntent.setPackage(packageName);
        context.startActivity(Intent.createChooser(shareIntent, shareParams.getTitle()));
    }

    /**
     * byte 保存到sd卡并返回文件路径
     *
     * @param context context
     * @param fileByte file bytes
     * @return file path
     */
    public static String saveToExternalCacheDirPath(Context context, byte[] fileByte) {
        // Equals Environment.MEDIA_MOUNTED, and any other storage state returns null.
        String mime = "mounted";
        if (Environment.getExternalStorageState().equals(mime)) {
            String path = null;
            if (fileByte == null)
                return null;

            FileOutputStream fos = null;
            try {
                // The file name is fixed, so each call overwrites the previous image.
                path = context.getExternalCacheDir().getAbsolutePath() + File.separator + "c_qq_share.png";
                File file = new File(path);
                if (!file.exists()) {
                    file.createNewFile();
                }
                LogUtil.iT(TAG, "fileCacheFullPath = " + path);
                // append is false, so old content is truncated before writing.
                fos = new FileOutputStream(file, false);
                fos.write(fileByte);
                fos.flush();
                fos.close();
                LogUtil.iT(TAG, "创建结果 = " + file.exists());
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                CloseUtils.close(fos);
            }
            // path is set before any write, so it is returned whenever storage is mounted and
            // bytes are non-null, even after a caught IO error.
            return path;
        } else {
            return null;
        }
    }

    /**
     * 图片压缩，超过指定大小时按比例缩小尺寸
     *
     * @param image       bitmap
     * @param sizeInKB maxSize 压缩大小
     * @return
     */
    public static byte[] compressBitmap(Bitmap image, double sizeInKB) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, baos);// 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        byte[] bytes = baos.toByteArray();
        // Integer division truncates to whole KB, so 1,500 bytes counts as 1 KB.
        int length = bytes.length / 1024;// 计算字节
        if (length > sizeInKB) {// 如果图片大于指定大小，按比例缩小尺寸
            // Dividing both sides by sqrt(f) cuts the pixel count by f, aiming the PNG near the
            // limit. For example, 400 KB against 100 KB gives f = 4, so 1000x800 becomes 500x400.
            double f = length / (double) sizeInKB;
            double mWidth = image.getWidth() / Math.sqrt(f);
            double mHeight = image.getHeight() / Math.sqrt(f);
            // Only one resize pass is made, and the result is not checked against the limit again.
            bytes = compressBitmap(image, mWidth, mHeight);
        }
        try {
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CloseUtils.close(baos);
        }

        LogUtil.iT(TAG, "bitmapToBiteArray.length=" + bytes.length);
        return bytes;
    }

    /**
     * 图片按比例大小压缩方法
     *
     * @param image 源图片
     * @param mWidth
     * @param mHeight
     * @return
     */
    public static byte[] compressBitmap(Bitmap image, double mWidth, double mHeight) {
        int width = image.getWidth();
        int height = image.getHeight();

        //缩放图片的尺寸
        // 计算缩放比例
        float scaleWidth = ((float) mWidth) / width;
        float scaleHeight = ((float) mHeight) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);

        // filter is true, so scaled pixels are smoothed rather than sampled.
        Bitmap bm = Bitmap.createBitmap(image, 0, 0, width, height, matrix, true);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        // Recycles the scaled copy once its PNG bytes are in baos, and the caller's bitmap is not
        // recycled here.
        bm.recycle();// 释放内存
        byte[] bytes = baos.toByteArray();
        // bmp图片转为二进制
        try {
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            CloseUtils.close(baos);
        }
        return bytes;
    }

    /**
     * 支持Line
     */
    public static boolean supportLineShare(FunctionConfig config) {
        // Returns false when config is null, as do the other config checks below.
        return config != null && config.shareLine;
    }

    /**
     * 支持 instagram
     *
     * @return
     */
    public static boolean supportInsShare(FunctionConfig config) {
        return config != null && config.shareInstagram;
    }

    /**
     * 支持 Kakao Talk
     *
     * @return
     */
    public static boolean supportTalkShare(FunctionConfig config) {
        return config != null && config.shareKakaoTalk;
    }

    /**
     * 支持 Twitter
     *
     * @return
     */
    public static boolean supportTwitter(FunctionConfig config) {
        return config != null && config.shareTwitter;
    }

    /**
     * 支持 facebook share
     *
     * @return
     */
    public static boolean supportFbShare(FunctionConfig config) {
        // Returns false until ShareManager.init has stored parameters, whatever the config says.
        InitShareParam shareData = ShareManager.getInstance().getShareData();
        if (shareData != null) {
            return !TextUtils.isEmpty(shareData.fbAppId) && config != null && config.shareFacebook;
        }
        LogUtil.iT(TAG, "Fb 分享参数为空");
        return false;
    }

    /**
     * @param
     * @return
     * @description 根据文件路径转二级制byte
     */
    public static byte[] toByteArrayFromFilePath(String path) {
        InputStream in = null;
        ByteArrayOutputStream out = null;
        // Reads 4 KB chunks until end of stream. It returns null when the file cannot be opened or
        // read, and both streams are closed in either case.
        try {
            in = new FileInputStream(path);
            out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024 * 4];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            CloseUtils.close(out);
            CloseUtils.close(in);
        }
        return null;
    }
}
