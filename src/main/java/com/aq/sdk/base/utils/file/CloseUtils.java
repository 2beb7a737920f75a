/*
 * Closes any number of resources in argument order, skipping nulls, so one finally block can
 * release a stream and its archive together.
 */
package com.aq.sdk.base.utils.file;

import java.io.Closeable;
import java.io.IOException;

public class CloseUtils {

    /**
     * Closes each stream that is not null; called from finally blocks, so it swallows IOException.
     */
    public static void close(Closeable... closeables) {
        for (Closeable closeable : closeables) {
            if (closeable == null) {
                continue;
            }
            try {
                // Only IOException is caught; a failed close does not stop the loop from closing
                // the rest.
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
