/*
 * Gson adapter that reads an Integer from a JSON number or string, truncating values that are not
 * whole ints. An empty string gives 0, JSON null gives null, and any other token is skipped and
 * gives null.
 */
package com.aq.sdk.base.utils.gson.data;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.math.BigDecimal;

/**
 * IntegerTypeAdapter
 * <p>
 * Integer 类型适配
 */
public class IntegerTypeAdapter extends TypeAdapter<Integer> {

    @Override
    public Integer read(JsonReader reader) throws IOException {
        switch (reader.peek()) {
            case STRING:
                String string = reader.nextString();
                if (string == null || "".equals(string)) {
                    return 0;
                }
                try {
                    return Integer.parseInt(string);
                } catch (NumberFormatException e) {
                    // Handles text such as "3.7": BigDecimal parses it, floatValue gives 3.7f, and
                    // the cast truncates it to 3; beyond int range the cast clamps to
                    // Integer.MAX_VALUE or MIN_VALUE.
                    return (int) new BigDecimal(string).floatValue();
                }
            case NUMBER:
                try {
                    return reader.nextInt();
                } catch (NumberFormatException e) {
                    // Reached for a number such as 3.7 or one outside int range; it is read again
                    // as a double and cast, so 3.7 gives 3.
                    return (int) reader.nextDouble();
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
    public void write(JsonWriter writer, Integer pInteger) throws IOException {
        writer.value(pInteger);
    }
}
