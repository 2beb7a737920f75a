/*
 * Lua function gZip: reads argument 1 as a string and encodes it as UTF-8. It compresses the bytes
 * into memory with GZIPOutputStream and returns them Base64-encoded with NO_WRAP, so the result
 * has no line breaks.
 */
package com.torvoto.luaFunc;

import android.util.Base64;

import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPOutputStream;

/**
 * GZip 压缩: argument 1 in, its gzip bytes as one line of Base64 out (nil when it fails).
 */
public class GZipFunction implements NamedJavaFunction {

    @Override
    public String getName() {
        return "gZip";
    }

    @Override
    public int invoke(LuaState luaState) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(out);
            gzip.write(luaState.toString(1).getBytes(StandardCharsets.UTF_8));
            // close() finishes the gzip stream and writes its trailer. Reading the buffer before
            // this call would give an incomplete stream.
            gzip.close();
            luaState.pushString(Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
            return 1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
}
