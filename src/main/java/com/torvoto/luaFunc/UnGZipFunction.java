/*
 * Lua function that undoes gZip. It Base64-decodes argument 1 without line wrapping and inflates
 * the gzip stream into memory in 4096-byte chunks. It then pushes the whole result decoded as
 * UTF-8.
 */
package com.torvoto.luaFunc;

import android.util.Base64;

import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;

/**
 * GZip 解压: argument 1 is text made by gZip; returns the original text (nil when it fails).
 */
public class UnGZipFunction implements NamedJavaFunction {

    @Override
    public String getName() {
        return "unGZip";
    }

    @Override
    public int invoke(LuaState luaState) {
        try {
            byte[] bytes = Base64.decode(luaState.toString(1), Base64.NO_WRAP);
            GZIPInputStream gzip = new GZIPInputStream(new ByteArrayInputStream(bytes));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // read returns -1 at the end of the stream, which ends the loop; each chunk of n bytes
            // is copied exactly as it was read.
            while ((n = gzip.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            gzip.close();
            // Decoding happens only after the whole stream is collected, so a multibyte UTF-8
            // character that spans two 4096-byte chunks stays intact.
            luaState.pushString(new String(out.toByteArray(), StandardCharsets.UTF_8));
            return 1;
        } catch (Exception e) {
            // Any failure returns 0 results, which Lua sees as nil; examples are text that is not
            // Base64, data that is not gzip, or a truncated stream.
            e.printStackTrace();
        }
        return 0;
    }
}
