package com.aq.sdk.base.utils.toast.config;

/**
 * desc   : 吐司接口
 */
public interface IToast {
}
