/*
 * Listens for broadcasts, checks whether an active network is available, and passes the result as
 * a boolean to a Lua callback registered under CHANGENETSTATE. This reference is not released,
 * unlike the one-shot SDK callbacks, so the same Lua function can be called again on each
 * broadcast.
 */
package com.torvoto;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.ansca.corona.CoronaEnvironment;
import com.naef.jnlua.LuaState;
import com.torvoto.channel.SDKExit;
import com.torvoto.util.ICallBackFunc;
import com.torvoto.util.LuaHelper;

public class NetWorkStateReceiver extends BroadcastReceiver {

    /**
     * Returns true only when the connectivity service exists and reports an active network that is
     * available. A missing service or no active network gives false.
     */
    public boolean getNetworkState() {
        ConnectivityManager connectivityMgr = (ConnectivityManager) CoronaEnvironment.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityMgr == null) {
            return false;

        } else {
            // 获取NetworkInfo对象
            NetworkInfo networkInfo = connectivityMgr.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isAvailable()) {
                return true;
            }
        }
        return false;

    }

    @Override
    public void onReceive(Context context, Intent intent) {

        boolean isNet = false;
        if (getNetworkState()) {
            Log.i(Constants.TAG,"has network");
            isNet = true;
        } else {
            Log.i(Constants.TAG,"not network");
        }
        // Copied into a final variable so the anonymous callback can capture it.
        final Boolean finalIsNet = isNet;
        // Broadcasts that arrive before the Corona runtime has loaded are dropped, because
        // getLuaState would otherwise dereference a null runtime.
        if(CoronaRuntimeListenerImpl.coronaRuntime==null){
            return;
        }
        try{
        LuaHelper.runOnCorona(new ICallBackFunc() {
            @Override
            public void invoke() {
                LuaState lua = CoronaApplication.getLuaState();
                if (lua == null) {
                    return;
                }
                lua.rawGet(LuaState.REGISTRYINDEX, SDKExit.LuaRefKey.CHANGENETSTATE);
                if (lua.isFunction(-1)) {
                    Log.i(Constants.TAG, "networkSate:"+String.valueOf(finalIsNet));
                    lua.pushBoolean(finalIsNet);
                    lua.call(1, 0);
                } else {
                    Log.i(Constants.TAG, "no netState function");
                }

            }
        });
    } catch (Exception e) {
        Log.i(Constants.TAG,"network error ");
        e.printStackTrace();
        }

    }
}
