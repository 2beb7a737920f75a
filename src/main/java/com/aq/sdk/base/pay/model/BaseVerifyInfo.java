package com.aq.sdk.base.pay.model;

/**
 * <p>
 * 下单时需要验证的信息, 这里只做一个基类，子类自定义
 *
 */
public class BaseVerifyInfo {
}
