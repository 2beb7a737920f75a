/*
 * Lets Lua share a local image with a link through the channel SDK and reports the outcome back to
 * Lua. invoke stores the Lua callback in the registry under the shared key
 * SDKExit.LuaRefKey.SHAREONCOMPLETE. It builds the share parameters from arguments 1 and 2 and
 * starts the share on the UI thread. The SDK callback switches back to the Corona thread, looks
 * the stored function up and calls it with 1 on success or 0 on cancel.
 */
package com.torvoto.channel;

import android.util.Log;

import com.a.q.aq.GameClientApi;
import com.a.q.aq.domain.AQShareParams;
import com.a.q.aq.plugins.AQShare;
import com.ansca.corona.CoronaEnvironment;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;
import com.torvoto.Constants;
import com.torvoto.CoronaApplication;
import com.torvoto.util.ICallBackFunc;
import com.torvoto.util.LuaHelper;

/**
 * 渠道需求
 * 分享图片
 */
public class ShareImage implements NamedJavaFunction {

    public int status = -1;

    @Override
    public String getName() {
        return "shareImage";
    }

    /**
     * 渠道 SDK 需求
     * 分享图片
     * 输入 图片路径和分享地址
     * 只调用 GameClientApi.getInstance().share()
     * @see com.torvoto.channel.SDKExit
     */
    @Override
    public int invoke(LuaState luaState) {
        // Copies the top of the stack, which is the last argument passed, and refs it. ref pops
        // the copy and returns an integer key that keeps the function alive in the registry, and
        // each call overwrites the shared key.
        luaState.pushValue(-1);
        SDKExit.LuaRefKey.SHAREONCOMPLETE = luaState.ref(LuaState.REGISTRYINDEX);

        final String imgPath = luaState.toString(1);
        String infoUrl = luaState.toString(2);

        final AQShareParams params = new AQShareParams();
        // 设置分享参数
        params.setTitle("I'm a title");
        params.setContent("I'm a content");
        params.setImgLocalFullPath(imgPath);
        params.setContentUrl(infoUrl);

        Log.i(Constants.TAG, "imgPath:" + imgPath);

        // 定义一个回调函数用于处理分享的状态
        final AQShare.ShareCallback shareCallback = new AQShare.ShareCallback() {
            @Override
            public void onCancel() {
                Log.i(Constants.TAG, "share fail");
                LuaHelper.runOnCorona(new ICallBackFunc() {
                    @Override
                    public void invoke() {
                        LuaState lua = CoronaApplication.getLuaState();
                        Log.i(Constants.TAG, "SDKExit.LuaRefKey.SHAREONCOMPLETE:" + SDKExit.LuaRefKey.SHAREONCOMPLETE);
                        lua.rawGet(LuaState.REGISTRYINDEX, SDKExit.LuaRefKey.SHAREONCOMPLETE);
                        if (lua.isFunction(-1)) {
                            Log.i(Constants.TAG, "x:" + 0);
                            // Passing 0 tells Lua the share was cancelled, and the call happens
                            // only if the registry entry is still a function.
                            lua.pushInteger(0);
                            lua.call(1, 0);
                        } else {
                            Log.i(Constants.TAG, "no function");
                        }
                    }
                });
            }
            @Override
            public void onSuccess() {
                Log.i(Constants.TAG, "share success");
                LuaHelper.runOnCorona(new ICallBackFunc() {
                    @Override
                    public void invoke() {
                        LuaState lua = CoronaApplication.getLuaState();
                        Log.i(Constants.TAG, "SDKExit.LuaRefKey.SHAREONCOMPLETE:" + SDKExit.LuaRefKey.SHAREONCOMPLETE);
                        lua.rawGet(LuaState.REGISTRYINDEX, SDKExit.LuaRefKey.SHAREONCOMPLETE);
                        // 1代表成功 0 代表失败
                        if (lua.isFunction(-1)) {
                            Log.i(Constants.TAG, "x:" + 1);
                            lua.pushInteger(1);
                            lua.call(1, 0);
                        } else {
                            Log.i(Constants.TAG, "no function");
                        }
                    }
                });
            }
        };

        // 启动分享
        Log.i(Constants.TAG, "share start");
        // share is called on the UI thread, so invoke returns 0 before any result, which arrives
        // later through shareCallback.
        CoronaEnvironment.getCoronaActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GameClientApi.getInstance().share(params, shareCallback);
            }
        });

        return 0;
    }
}
