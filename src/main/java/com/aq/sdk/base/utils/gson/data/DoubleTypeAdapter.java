/*
 * Gson adapter that reads a Double from a JSON number or string; JSON null yields null, and other
 * tokens are skipped and yield null.
 */
package com.aq.sdk.base.utils.gson.data;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * DoubleTypeAdapter
 * <p>
 * Double 类型适配
 */
public class DoubleTypeAdapter extends TypeAdapter<Double> {

    @Override
    public Double read(JsonReader reader) throws IOException {
        switch (reader.peek()) {
            case STRING:
                String string = reader.nextString();
                // An empty string becomes 0.0 instead of null; other text goes to
                // Double.parseDouble, which throws on non-numeric input.
                if (string == null || "".equals(string)) {
                    return 0.0;
                }
                return Double.parseDouble(string);
            case NUMBER:
                return reader.nextDouble();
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
    public void write(JsonWriter writer, Double pDouble) throws IOException {
        writer.value(pDouble);
    }
}
