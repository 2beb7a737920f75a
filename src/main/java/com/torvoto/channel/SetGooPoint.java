package com.torvoto.channel;

import android.util.Log;

import com.a.q.aq.GameClientApi;
import com.a.q.aq.plugins.AQPay;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.LuaType;
import com.naef.jnlua.NamedJavaFunction;
import com.torvoto.Constants;
import com.torvoto.CoronaApplication;
import com.torvoto.util.ICallBackFunc;
import com.torvoto.util.LuaHelper;

/**
 * 渠道需求
 * 给谷歌积分
 */
public class SetGooPoint implements NamedJavaFunction {
    @Override
    public String getName() {
        return "setGooPoint";
    }

    @Override
    public int invoke(LuaState L) {

        L.checkType(1, LuaType.FUNCTION);

        L.pushValue(1);
        // The reference in the Lua registry keeps the function alive until it
        // is explicitly unref'd. A second call overwrites the key without unref, so the old
        // function stays in the registry.
        SDKExit.LuaRefKey.GOOPOINTFUNC = L.ref(LuaState.REGISTRYINDEX);

        // 获取积分时在 Corona 线程中调用已登记的 Lua 函数
        GameClientApi.getInstance().setObtainPointListener(new AQPay.ObtainPointListener() {
            @Override
            public void obtainPoint() {
                Log.i(Constants.TAG, "do obtainPoint func");
                LuaHelper.runOnCorona(new ICallBackFunc() {
                    @Override
                    public void invoke() {
                        Log.i(Constants.TAG, "google Point invoke");
                        LuaState lua = CoronaApplication.getLuaState();
                        // Pushes the stored function; if it is not a function, that value is left
                        // on the stack.
                        lua.rawGet(LuaState.REGISTRYINDEX, SDKExit.LuaRefKey.GOOPOINTFUNC);
                        if (lua.isFunction(-1)) {
                            Log.i(Constants.TAG, "googlePoint call");
                            lua.call(0, 0);
                        } else {
                            Log.i(Constants.TAG, "googlePoint not a function");
                        }
                    }
                });
            }
        });


        // Returns 1 although nothing is pushed here, so Lua receives whatever value is on top, the
        // function argument.
        return 1;
    }
}
