/*
 * Gson adapter that reads a Long from a JSON number or string, truncating values that are not
 * whole longs. An empty string gives 0, JSON null gives null, and any other token is skipped and
 * gives null.
 */
package com.aq.sdk.base.utils.gson.data;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.math.BigDecimal;

/**
 * LongTypeAdapter
 * <p>
 * Long 类型适配
 */
public class LongTypeAdapter extends TypeAdapter<Long> {

    @Override
    public Long read(JsonReader reader) throws IOException {
        switch (reader.peek()) {
            case STRING:
                String string = reader.nextString();
                if (string == null || "".equals(string)) {
                    return 0L;
                }
                try {
                    return Long.parseLong(string);
                } catch (NumberFormatException e) {
                    // Handles text such as "12.9", which longValue truncates to 12; if the value
                    // exceeds long range, only its low-order 64 bits are kept.
                    return new BigDecimal(string).longValue();
                }
            case NUMBER:
                try {
                    return reader.nextLong();
                } catch (NumberFormatException e) {
                    // A number like 12.9 or one beyond long range fails nextLong, is then read as
                    // text and is truncated the same way as above.
                    return new BigDecimal(reader.nextString()).longValue();
                }
            case NULL:
                reader.nextNull();
                return null;
            default:
                reader.skipValue();
                break;
        }
        return null;
    }

    @Override
    public void write(JsonWriter writer, Long pLong) throws IOException {
        writer.value(pLong);
    }
}
