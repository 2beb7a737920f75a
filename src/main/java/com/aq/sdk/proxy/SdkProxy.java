/*
 * InvocationHandler for a dynamic proxy. Every call on the proxy is logged by method name and then
 * made reflectively on the wrapped target with the same arguments, and the target's return value
 * is passed back unchanged.
 */
package com.aq.sdk.proxy;

import com.aq.sdk.base.utils.LogUtil;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Stands between AbMixSdk and AbSdkImpl: each interface call runs the same method on the target,
 * and an exception the target throws reaches the caller as itself.
 */
public class SdkProxy implements InvocationHandler {

    private static final String TAG = SdkProxy.class.getSimpleName();
    private final Object target;

    public SdkProxy(Object target) {
        this.target = target;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        LogUtil.iT(TAG, "invoke:" + method.getName());
        // IllegalAccessException and IllegalArgumentException from the reflective call are not
        // caught here; they leave invoke as they are.
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }
}
