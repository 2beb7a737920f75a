/*
 * Describes a generic type built at runtime: raw ResponseResult.class with args {X.class} stands
 * for ResponseResult<X>, which a class literal alone cannot express.
 */
package com.aq.sdk.base.model;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 运行时构造的泛型类型，供 Gson 解析 ResponseResult&lt;T&gt;
 */
public class ParameterizedTypeImpl implements ParameterizedType {
    private final Class raw;
    private final Type[] args;

    /**
     * The args array is kept as given, not copied, so changing it afterwards changes this type.
     */
    public ParameterizedTypeImpl(Class raw, Type[] args) {
        this.raw = raw;
        this.args = args;
    }

    @Override
    public Type[] getActualTypeArguments() {
        return args;
    }

    @Override
    public Type getRawType() {
        return raw;
    }

    @Override
    public Type getOwnerType() {
        // No enclosing type is reported for the raw class.
        return null;
    }
}
