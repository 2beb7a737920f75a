package com.aq.sdk.base.constants;

/**
 * @Description: 请求返回错误码汇总
 */

public class ResultCode {

    /**
     * 执行成功
     */
    public static final String SUCCESS = "00000";

    /**
     * 执行错误
     */
    public static final String ERROR = "A0001";

    /**
     * 网络请求失败
     */
    public static final String NET_ERROR = "1A0001";


    /**
     * SDK初始化失败
     */
    public static final String INIT_ERROR = "1A0002";


    /**
     * 用户登录状态失效
     */
    public static final String TOKEN_INVALID_A0200 = "A0200";


    /**
     * 用户token校验不通过
     */
    public static final String TOKEN_INVALID_A0230 = "A0230";

    /**
     * 用户未实名
     */
    public static final String ERROR_AGE_UNKNOWN = "A0312";

    /**
     * 支付时年龄受限
     */
    public static final String ERROR_AGE_PAY_LIMIT = "A0424";


    /**
     * 请求信息不完整
     */
    public static final String ERROR_PARAM_INCOMPLETE = "A0400";


    /**
     * 渠道非法
     */
    public static final String ERROR_CHANNEL_ILLEGAL = "B0300";

    /**
     * 渠道用户token无效
     */
    public static final String ERROR_CHANNEL_TOKEN_INVALID = "A0311";

    /**
     * 用户账户余额不足
     */
    public static final String ERROR_BALANCE_LACK = "A0601";


    /**
     * 验签失败
     */
    public static final String ERROR_VERIFY_FAIL = "A0342";


    /**
     * 请求内容非法
     */
    public static final String ERROR_CONTENT_ILLEGAL = "A0430";


    /**
     * 订单验证失败
     */
    public static final String ERROR_STATE_FAIL = "A0443";


    /**
     * 订单号非法
     */
    public static final String ERROR_ORDER_ILLEGAL = "A0402";

}
