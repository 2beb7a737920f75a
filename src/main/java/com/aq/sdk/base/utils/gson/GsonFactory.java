/*
 * Builds one process-wide Gson on first use and hands the same instance to every caller. Each
 * numeric and boolean adapter is registered for both the primitive and the boxed class, so a field
 * declared as int or as Integer is parsed the same lenient way. BigDecimal gets its own adapter.
 * Creation uses double-checked locking on the class object, and that relies on sGson being
 * volatile.
 */
package com.aq.sdk.base.utils.gson;

import com.aq.sdk.base.utils.gson.data.BigDecimalTypeAdapter;
import com.aq.sdk.base.utils.gson.data.BooleanTypeAdapter;
import com.aq.sdk.base.utils.gson.data.DoubleTypeAdapter;
import com.aq.sdk.base.utils.gson.data.FloatTypeAdapter;
import com.aq.sdk.base.utils.gson.data.IntegerTypeAdapter;
import com.aq.sdk.base.utils.gson.data.LongTypeAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.math.BigDecimal;

/**
 * 全局共用的 Gson，数值与布尔类型使用容错的类型适配器
 */
public class GsonFactory {

    /**
     * Null until the first getSingletonGson call. It is volatile so that the unlocked read in
     * getSingletonGson never sees a half-built instance.
     */
    private static volatile Gson sGson;

    public static Gson getSingletonGson() {
        if (sGson == null) {
            synchronized (GsonFactory.class) {
                // Checked again inside the lock because two threads can both pass the first check.
                // Only the first thread to enter builds the instance, and the other returns it.
                if (sGson == null) {
                    IntegerTypeAdapter integerAdapter = new IntegerTypeAdapter();
                    LongTypeAdapter longAdapter = new LongTypeAdapter();
                    FloatTypeAdapter floatAdapter = new FloatTypeAdapter();
                    DoubleTypeAdapter doubleAdapter = new DoubleTypeAdapter();
                    BooleanTypeAdapter booleanAdapter = new BooleanTypeAdapter();
                    sGson = new GsonBuilder()
                            .registerTypeAdapter(int.class, integerAdapter)
                            .registerTypeAdapter(Integer.class, integerAdapter)
                            .registerTypeAdapter(long.class, longAdapter)
                            .registerTypeAdapter(Long.class, longAdapter)
                            .registerTypeAdapter(float.class, floatAdapter)
                            .registerTypeAdapter(Float.class, floatAdapter)
                            .registerTypeAdapter(double.class, doubleAdapter)
                            .registerTypeAdapter(Double.class, doubleAdapter)
                            .registerTypeAdapter(boolean.class, booleanAdapter)
                            .registerTypeAdapter(Boolean.class, booleanAdapter)
                            .registerTypeAdapter(BigDecimal.class, new BigDecimalTypeAdapter())
                            .create();
                }
            }
        }
        return sGson;
    }
}
