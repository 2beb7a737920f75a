package com.aq.sdk.base.constants;

/**
 * 请求Activity的常量
 */
public class ActivityRequestCode {

    /**
     * 权限请求码
     */
    public static final int PERMISSION = 5000;


    /**
     * 分享本地图片的任务码
     */
    public static final int REQUEST_CODE_SHARE_NATIVE = 500001;

}
