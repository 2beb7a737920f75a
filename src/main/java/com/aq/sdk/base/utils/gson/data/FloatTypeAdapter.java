/*
 * Gson adapter that reads a Float from a JSON number or string; JSON null yields null, and other
 * tokens are skipped and yield null.
 */
package com.aq.sdk.base.utils.gson.data;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * FloatTypeAdapter
 * <p>
 * Float 类型适配
 */
public class FloatTypeAdapter extends TypeAdapter<Float> {

    @Override
    public Float read(JsonReader reader) throws IOException {
        switch (reader.peek()) {
            case STRING:
                String string = reader.nextString();
                if (string == null || "".equals(string)) {
                    // An empty string becomes 0 instead of null.
                    return 0f;
                }
                return Float.parseFloat(string);
            case NUMBER:
                // The number is read as a double and narrowed, so 0.1 becomes the nearest float
                // value.
                return (float) reader.nextDouble();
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
    public void write(JsonWriter writer, Float pFloat) throws IOException {
        writer.value(pFloat);
    }
}
