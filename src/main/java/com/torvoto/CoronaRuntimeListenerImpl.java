/*
 * Bridges the Corona runtime lifecycle to Java. When the runtime loads, it keeps a static
 * reference to it and registers the Java functions Lua can call as the module liblua.
 * CoronaApplication.getLuaState, and through it the SDK callbacks, reach Lua via this stored
 * runtime, so they only work after onLoaded has run. The other lifecycle callbacks do nothing.
 */
package com.torvoto;

import com.ansca.corona.CoronaRuntime;
import com.ansca.corona.CoronaRuntimeListener;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;
import com.torvoto.channel.BindAccount;
import com.torvoto.channel.ChangeNetState;
import com.torvoto.channel.CopyText;
import com.torvoto.channel.CpSaveCrashInfo;
import com.torvoto.channel.DeleteDeepKey;
import com.torvoto.channel.GetBindAccount;
import com.torvoto.channel.GetChannelID;
import com.torvoto.channel.GetDeepKey;
import com.torvoto.channel.GetGameID;
import com.torvoto.channel.GetPurchaseLocal;
import com.torvoto.channel.GetSubAppID;
import com.torvoto.channel.GetUUID;
import com.torvoto.channel.GoStore;
import com.torvoto.channel.IsCanShowUserCenter;
import com.torvoto.channel.IsSupportBind;
import com.torvoto.channel.IsSupportForum;
import com.torvoto.channel.IsSupportLogout;
import com.torvoto.channel.Logout;
import com.torvoto.channel.NetDetection;
import com.torvoto.channel.OpenWebActivity;
import com.torvoto.channel.Pay;
import com.torvoto.channel.SDKExit;
import com.torvoto.channel.SDKInit;
import com.torvoto.channel.SDKLogin;
import com.torvoto.channel.SDKRelease;
import com.torvoto.channel.SetGooPoint;
import com.torvoto.channel.SetInitComplete;
import com.torvoto.channel.SetSDKLogout;
import com.torvoto.channel.ShareImage;
import com.torvoto.channel.ShowForum;
import com.torvoto.channel.ShowGoToMarket;
import com.torvoto.channel.ShowUserCenter;
import com.torvoto.channel.ShowVideo;
import com.torvoto.channel.ShowWebView;
import com.torvoto.channel.SubmitExtraData;
import com.torvoto.channel.getLoadSuccess;
import com.torvoto.channel.setLoadSuccess;
import com.torvoto.luaFunc.AesFunction;
import com.torvoto.luaFunc.GZipFunction;
import com.torvoto.luaFunc.GetLastProgress;
import com.torvoto.luaFunc.GetRunProgress;
import com.torvoto.luaFunc.UnAesFunction;
import com.torvoto.luaFunc.UnGZipFunction;

public class CoronaRuntimeListenerImpl implements CoronaRuntimeListener {
    /**
     * Set in onLoaded. Other code reads it to test whether the runtime has loaded, as
     * NetWorkStateReceiver does before posting to Lua.
     */
    public static CoronaRuntime coronaRuntime;

    private static CoronaRuntimeListenerImpl instance;

    private CoronaRuntimeListenerImpl(){}
    /**
     * Lazily created singleton. CoronaApplication registers this same instance as a runtime
     * listener.
     */
    public static CoronaRuntimeListenerImpl getInstance(){
        if(instance==null){
            instance=new CoronaRuntimeListenerImpl();
        }
        return instance;
    }

    /**
     * Reads the runtime stored by onLoaded. If called before that, coronaRuntime is null and this
     * throws NullPointerException.
     */
    public static LuaState getLuaState() {
        return coronaRuntime.getLuaState();
    }

    @Override
    public void onExiting(CoronaRuntime coronaRuntime) {

    }

    @Override
    public void onLoaded(CoronaRuntime coronaRuntime) {
        // Saved before registration, so any later getLuaState call reaches this runtime.
        CoronaRuntimeListenerImpl.coronaRuntime =coronaRuntime;
        LuaState lua = coronaRuntime.getLuaState();
        // JNLua's register builds the module table liblua with one entry per function, keyed by
        // the name each NamedJavaFunction reports, and leaves that table on top of the stack. Lua
        // scripts then call these functions as fields of liblua.
        lua.register("liblua", new NamedJavaFunction[]{
                new AesFunction(),
                new UnAesFunction(),
                new GZipFunction(),
                new UnGZipFunction(),
                new SDKInit(),
                new SDKLogin(),
                new GetChannelID(),
                new GetGameID(),
                new Pay(),
                new SubmitExtraData(),
                new SetSDKLogout(),
                new IsSupportLogout(),
                new Logout(),
                new SDKExit(),
                new GoStore(),
                new GetSubAppID(),
                new SDKRelease(),
                new ShowUserCenter(),
                new IsCanShowUserCenter(),
                new SetInitComplete(),

                new GetRunProgress(),
                new GetLastProgress(),
                new IsSupportForum(),
                new ShowForum(),
                new ShowGoToMarket(),
                new GetUUID(),
                new ShareImage(),
                new OpenWebActivity(),
                new GetPurchaseLocal(),
                new CpSaveCrashInfo(),
                new DeleteDeepKey(),
                new GetDeepKey(),
                new ShareImage(),
                new ShowVideo(),
                new getLoadSuccess(),
                new CpSaveCrashInfo(),
                new ShowWebView(),
                new BindAccount(),
                new GetBindAccount(),
                new setLoadSuccess(),
                new SetGooPoint(),
                new CopyText(),
                new NetDetection(),
                new IsSupportBind() ,
                new ChangeNetState()
        });

        // Pops the module table that register left behind, so the Lua stack returns to the size it
        // had before onLoaded touched it.
        lua.pop(1);
    }

    @Override
    public void onResumed(CoronaRuntime coronaRuntime) {

    }

    @Override
    public void onStarted(CoronaRuntime coronaRuntime) {

    }

    @Override
    public void onSuspended(CoronaRuntime coronaRuntime) {

    }
}
