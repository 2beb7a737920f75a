package com.aq.sdk.base.constants;

/**
 * @Description: 请求返回报文key信息汇总
 */

public class ResponseConstants {

    /**
     * 服务器判断客户端请求是否正常的标识
     */
    public static String CODE = "code";
    /**
     * 服务器向客户端直接返回的信息
     */
    public static String MESSAGE = "message";
    /**
     * 未从服务器端获取数据，给客户端返回的信息
     */
    public static String REQUEST_FAIL = "请求失败";
    /**
     * 服务器返回的数据
     */
    public static String RESULT = "result";
}
