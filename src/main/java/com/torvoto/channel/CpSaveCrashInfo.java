/*
 * Lua function "cpSaveCrashInfo": reads five Lua string arguments (class name, line number, method
 * name, exception class, content) and packs them into a JSONObject under fixed keys. It hands that
 * object to GameClientApi with the current Corona activity. Any failure is printed and swallowed,
 * and the function always returns no values to Lua.
 */
package com.torvoto.channel;

import android.util.Log;

import com.a.q.aq.GameClientApi;
import com.ansca.corona.CoronaEnvironment;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;
import com.torvoto.Constants;

import org.json.JSONException;
import org.json.JSONObject;

public class CpSaveCrashInfo implements NamedJavaFunction {
    @Override
    public String getName() {
        return "cpSaveCrashInfo";
    }

    @Override
    public int invoke(LuaState luaState) {
        try {
            String error_class_name = luaState.toString(1);
            String error_line_number = luaState.toString(2);
            String error_method_name = luaState.toString(3);
            String exception_class_name = luaState.toString(4);
            String content = luaState.toString(5);

            Log.i(Constants.TAG, "cpSaveCrashInfo content" + content);

            JSONObject jsonObject = new JSONObject();
            try {
                // All fields are stored as strings, including the line number; a missing Lua
                // argument reads as null, and put with a null value leaves that key out of the
                // object.
                jsonObject.put("error_class_name", error_class_name);
                jsonObject.put("error_line_number", error_line_number);
                jsonObject.put("error_method_name", error_method_name);
                jsonObject.put("exception_class_name", exception_class_name);
                jsonObject.put("content", content);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // If one put fails, the inner catch still lets the partly filled object reach the SDK.
            GameClientApi.getInstance().cpSaveCrashInfo(CoronaEnvironment.getCoronaActivity(), jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;

    }
}
