/*
 * Lua function "getUUID": returns one identifier string to Lua, preferring an id read back from
 * newAppInfo.txt in the external storage root. The file holds the id encoded by AesUtil.aes, and
 * reading decodes it with AesUtil.unaes. When nothing can be read, a random UUID is made once per
 * instance and kept in newUUID.
 */
package com.torvoto.channel;

import android.os.Environment;
import android.util.Log;

import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;
import com.torvoto.Constants;
import com.torvoto.util.AesUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.UUID;

/**
 * 获得唯一ID接口
 */
public class GetUUID implements NamedJavaFunction {
    /**
     * An empty string means this instance has not yet made or read an id; once set, it is returned
     * again on the next call.
     */
    String newUUID = "";

    @Override
    public String getName() {
        return "getUUID";
    }

    @Override
    public int invoke(LuaState luaState) {

        // A stored ID wins. A new random UUID is generated only when none can be read back and
        // none was made earlier; saving it is tried again on each call until it can be read back.
        String getUUID = GetUUID.getSaveUserInfo();
        if (getUUID == null) {
            if (newUUID.isEmpty()) {
                newUUID = getIdentity();
            }
            saveUserInfo(newUUID);
        } else {
            newUUID = getUUID;
        }

        luaState.pushString(newUUID);
        Log.i(Constants.TAG, "newUUID:" + newUUID);
        return 1;
    }


    /**
     * The file is overwritten with the encoded text. Failures are printed and swallowed, so the
     * caller cannot tell and retries on the next invoke.
     */
    public static void saveUserInfo(String strUUID) {

        try {
            File newFile = new File(Environment.getExternalStorageDirectory().getPath(), "newAppInfo.txt");
            FileOutputStream fos = new FileOutputStream(newFile);
            Log.i(Constants.TAG, "password:" + strUUID);
            String strStr = AesUtil.aes(strUUID);
            Log.i(Constants.TAG, "strStr:" + strStr);
            fos.write(strStr.getBytes());
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the first line of the file is decoded. A missing file, a read error or a decode error
     * all end in the catch and return null.
     */
    public static String getSaveUserInfo() {

        File file = new File(Environment.getExternalStorageDirectory().getPath(), "newAppInfo.txt");
        String strUUID = "";
        try {
            FileInputStream instream = new FileInputStream(file);

            BufferedReader br = new BufferedReader(new InputStreamReader(instream));
            strUUID = br.readLine();

            Log.i(Constants.TAG, "strUUID:" + strUUID);

            String strTruth = AesUtil.unaes(strUUID);

            Log.i(Constants.TAG, "strUUID:" + strUUID);
            return strTruth;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 生成随机唯一标识
     */
    public String getIdentity() {
        // A random UUID in its 36-character string form, for example eight hex digits, a hyphen,
        // then further groups.
        return UUID.randomUUID().toString();
    }
}
