/*
 * Gson adapter that reads a Boolean from a JSON boolean, string or number; JSON null yields null,
 * and other tokens are skipped and yield null.
 */
package com.aq.sdk.base.utils.gson.data;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * BooleanTypeAdapter
 * <p>
 * Boolean 类型适配
 */
public class BooleanTypeAdapter extends TypeAdapter<Boolean> {

    @Override
    public Boolean read(JsonReader reader) throws IOException {
        switch (reader.peek()) {
            case BOOLEAN:
                return reader.nextBoolean();
            case STRING:
                // Only the text true, in any letter case, gives true; for example, "1" gives
                // false.
                return Boolean.parseBoolean(reader.nextString());
            case NUMBER:
                // Any nonzero int is true, so 2 gives true and 0 gives false.
                return reader.nextInt() == 0 ? false : true;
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
    public void write(JsonWriter writer, Boolean bool) throws IOException {
        writer.value(bool);
    }
}
