/*
 * Gson adapter that reads a BigDecimal from a JSON number or string. An empty string becomes zero,
 * JSON null stays null, and any other token is skipped and yields null.
 */
package com.aq.sdk.base.utils.gson.data;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.math.BigDecimal;

/**
 * BigDecimalTypeAdapter
 * <p>
 * BigDecimal 类型适配
 */
public class BigDecimalTypeAdapter extends TypeAdapter<BigDecimal> {

    @Override
    public BigDecimal read(JsonReader reader) throws IOException {
        switch (reader.peek()) {
            case NUMBER:
            case STRING:
                // nextString also returns a number token as its text, so both cases parse the same
                // way; non-numeric text throws NumberFormatException.
                String string = reader.nextString();
                if (string == null || "".equals(string)) {
                    return new BigDecimal(0);
                }
                return new BigDecimal(string);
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
    public void write(JsonWriter writer, BigDecimal pBigDecimal) throws IOException {
        writer.value(pBigDecimal);
    }
}
