/*
 * Receives the game SDK's callbacks for init, login, logout, payment, account binding and generic
 * result codes, and forwards the ones it handles to the Lua side. Most handlers pass an
 * ICallBackFunc to LuaHelper.runOnCorona. Inside it, the callback fetches a Lua function stored in
 * the registry under a key from SDKExit.LuaRefKey, releases that reference, then calls the
 * function with the result. Releasing before calling makes these Lua callbacks one-shot, so Lua
 * has to register a new one before each request. Some results are also written into static fields
 * of GameActivity and SDKInit for Java code to read.
 */
package com.torvoto;

import android.util.Log;

import com.a.q.aq.GameClientApi;
import com.a.q.aq.domain.AQInitResult;
import com.a.q.aq.domain.AQLoginResult;
import com.a.q.aq.domain.AQPayResult;
import com.a.q.aq.interfaces.IACdAQSDKListener;
import com.a.q.aq.interfaces.IAQSDKListener;
import com.ansca.corona.CoronaEnvironment;
import com.naef.jnlua.LuaState;
import com.torvoto.activity.GameActivity;
import com.torvoto.channel.SDKExit;
import com.torvoto.channel.SDKInit;
import com.torvoto.util.ICallBackFunc;
import com.torvoto.util.LuaHelper;

import org.json.JSONObject;

public class ChannelListener implements IAQSDKListener {

    private ChannelListener(){}
    public static ChannelListener instance;

    /**
     * Creates the single listener on the first call and returns that same object afterwards. The
     * constructor is private, so apart from the public field this is the only way to obtain one.
     */
    public static ChannelListener getInstance(){
        if(instance==null){
            instance=new ChannelListener();
        }
        return instance;
    }

    @Override
    public void onAuthResult(boolean b, int i, String s, String s1) {

    }

    @Override
    public void onBindResult(long bindState) {

        // Stored before the Lua callback is posted, so Java code reading GameActivity.bindState sees
        // the new value even if Lua has no callback registered.
        GameActivity.bindState=bindState;
        LuaHelper.runOnCorona(new ICallBackFunc() {
            @Override
            public void invoke() {
                Log.i(Constants.TAG, "__________onBindResult");
                LuaState luaState = CoronaApplication.getLuaState();
                // rawGet pushes whatever the registry holds at this key, and isFunction(-1) tests
                // that value. If nothing was registered, no Lua code is called.
                luaState.rawGet(LuaState.REGISTRYINDEX, SDKExit.LuaRefKey.BINDACCOUNTCOMPLETE);
                if (luaState.isFunction(-1)) {
                    Log.i(Constants.TAG, "__________onBindResult before");
                    // Releasing the reference leaves the function on the stack for call(0, 0) but
                    // removes it from the registry, so a later bind result will not call it again.
                    luaState.unref(LuaState.REGISTRYINDEX, SDKExit.LuaRefKey.BINDACCOUNTCOMPLETE);
                    luaState.call(0, 0);
                    Log.i(Constants.TAG, "__________onBindResult after");
                }
            }
        });
    }

    @Override
    public void onInitResult(AQInitResult aqInitResult) {
        Log.i(Constants.TAG, "__________j:init complete");
        // The flag is set before the ad setup below, so it is already true even if initAD throws.
        SDKInit.isSDKInitComplete = true;
        // Ad events only update GameActivity.iLoadSuccess (1 after a load, 0 after a failure) or
        // notify Lua on completion. Close, show and skip events do nothing.
        IACdAQSDKListener adListener=new IACdAQSDKListener() {
            @Override
            public void onCloseAd(int i, String s) {

            }

            @Override
            public void onCompleteAd(int i, String s) {
                LuaHelper.runOnCorona(new ICallBackFunc() {
                    @Override
                    public void invoke() {

                        LuaState lua = CoronaApplication.getLuaState();
                        lua.rawGet(LuaState.REGISTRYINDEX, SDKExit.LuaRefKey.ADONCOMPLETE);
                        if (lua.isFunction(-1)) {
                            Log.i(Constants.TAG, "adComplete");
                            // This handler releases the reference through LuaHelper.unRefKey. The
                            // Lua function then receives 1 as its only argument.
                            LuaHelper.unRefKey(lua, SDKExit.LuaRefKey.ADONCOMPLETE);
                            lua.pushInteger(1);
                            lua.call(1, 0);
                        } else {
                            Log.i(Constants.TAG, "no function CompleteAd");
                        }

                    }
                });

            }

            @Override
            public void onLoadFail(int i, String s, String s1) {
                Log.i(Constants.TAG, "adLoadFail");
                GameActivity.iLoadSuccess = 0;

            }

            @Override
            public void onLoadSuccess(int i, String s) {
                Log.i(Constants.TAG, "adLoadSuccess");
                GameActivity.iLoadSuccess = 1;

            }

            @Override
            public void onShowAd(int i, String s) {

            }

            @Override
            public void onSkippedVideo(int i, String s) {

            }
        };
        // Ads are initialised only after the SDK reports init, with the Corona activity as host.
        GameClientApi.getInstance().initAD(CoronaEnvironment.getCoronaActivity(),2,adListener);

        // The global onSDKInitComplete is called with 1 only when SDKInit.isInLua is set. Any
        // exception from the Lua call is caught and printed, so it does not escape the posted
        // callback.
        if (SDKInit.isInLua) {
            LuaHelper.runOnCorona(new ICallBackFunc() {
                @Override
                public void invoke() {
                    try {
                        Log.i(Constants.TAG, "__________j:before");
                        LuaState lua = CoronaApplication.getLuaState();
                        lua.getGlobal("onSDKInitComplete");
                        lua.pushInteger(1);
                        lua.call(1, 0);
                        Log.i(Constants.TAG, "__________j:after");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public void onLoginResult(AQLoginResult aqLoginResult) {
        Log.i(Constants.TAG, "____onLoginResult");
        LuaHelper.runOnCorona(new ICallBackFunc() {
            @Override
            public void invoke() {
                // uid and token are read inside the posted callback from the captured result
                // object.
                String uid = aqLoginResult.getUid();
                String token = aqLoginResult.getToken();
                try {
                    JSONObject result = new JSONObject();
                    result.put("a", "");
                    result.put("b", "");

                    JSONObject user = new JSONObject();
                    user.put("a", uid);
                    user.put("b", "");

                    JSONObject session = new JSONObject();
                    session.put("a", token);
                    session.put("b", "");

                    // Lua receives a string shaped like
                    // {"result":{"a":"","b":""},"user":{"a":uid,"b":""},"session":{"a":token,"b":""}}.
                    // Any exception while building it is swallowed by the empty catch, and Lua
                    // then gets no call.
                    JSONObject json = new JSONObject();
                    json.put("result", result);
                    json.put("user", user);
                    json.put("session", session);

                    LuaState lua = CoronaApplication.getLuaState();
                    lua.rawGet(LuaState.REGISTRYINDEX, SDKExit.LuaRefKey.LOGINCOMPLETEFUNC);
                    if (lua.isFunction(-1)) {

                        lua.unref(LuaState.REGISTRYINDEX, SDKExit.LuaRefKey.LOGINCOMPLETEFUNC);
                        lua.pushString(json.toString());
                        lua.call(1, 0);
                    }

                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public void onLogout() {
        Log.i(Constants.TAG, "__________j:onlogout1");
        LuaHelper.runOnCorona(new ICallBackFunc() {
            @Override
            public void invoke() {

                Log.i(Constants.TAG, "__________j:onlogout2");
                LuaState lua = CoronaApplication.getLuaState();
                lua.rawGet(LuaState.REGISTRYINDEX, SDKExit.LuaRefKey.LOGOUTCOMPLETEFUNC);
                // Without a registered logout function, only a log line is written.
                if (lua.isFunction(-1)) {
                    Log.i(Constants.TAG, "__________j:onlogout3");
                    lua.unref(LuaState.REGISTRYINDEX, SDKExit.LuaRefKey.LOGOUTCOMPLETEFUNC);
                    lua.call(0, 0);
                } else {
                    Log.i(Constants.TAG, "__________j:onlogout4");
                }
            }
        });
    }

    @Override
    public void onPayResult(AQPayResult aqPayResult) {
        LuaHelper.runOnCorona(new ICallBackFunc() {
            @Override
            public void invoke() {
                LuaState lua = CoronaApplication.getLuaState();
                lua.rawGet(LuaState.REGISTRYINDEX, SDKExit.LuaRefKey.PAYCOMPLETEFUNC);
                if (lua.isFunction(-1)) {
                    lua.unref(LuaState.REGISTRYINDEX, SDKExit.LuaRefKey.PAYCOMPLETEFUNC);
                    // The table is built on the stack. After each push the table sits at index -2,
                    // so setField(-2, ...) stores into it and pops the value. That leaves just the
                    // function and the table for call(1, 0).
                    lua.newTable();
                    lua.pushInteger(1);
                    lua.setField(-2, "isSuccess");
                    lua.pushString("fffff");
                    lua.setField(-2, "orderID");
                    Log.i(Constants.TAG, "before call calback");
                    lua.call(1, 0);
                    Log.i(Constants.TAG, "after call calback");
                }
            }
        });
    }

    @Override
    public void onResult(int code, String s) {


        ICallBackFunc func = null;
        // Only codes 11 and 2 are handled. Any other code returns before runOnCorona, so a null
        // func is never posted.
        switch (code) {
            case 11:

                func = new ICallBackFunc() {
                    @Override
                    public void invoke() {
                        LuaState lua = CoronaApplication.getLuaState();
                        lua.rawGet(LuaState.REGISTRYINDEX, SDKExit.LuaRefKey.PAYCOMPLETEFUNC);
                        if (lua.isFunction(-1)) {
                            lua.unref(LuaState.REGISTRYINDEX, SDKExit.LuaRefKey.PAYCOMPLETEFUNC);
                            lua.newTable();
                            // getTop gives the table's absolute index, which stays valid while
                            // values are pushed. For example, with the function at 1 the table is
                            // at 2, and setField(2, ...) targets it.
                            int tableIndex = lua.getTop();
                            // Code 11 reports to PAYCOMPLETEFUNC with isSuccess 0 and an empty
                            // orderID.
                            lua.pushInteger(0);
                            lua.setField(tableIndex, "isSuccess");
                            lua.pushString("");
                            lua.setField(tableIndex, "orderID");
                            lua.call(1, 0);
                        }
                    }
                };
                break;
            case 2:
                Log.i("PYTAG", "____FAILE");
                func = new ICallBackFunc() {
                    @Override
                    public void invoke() {
                        LuaState lua = CoronaApplication.getLuaState();
                        // Code 2 calls whatever the registry holds under INITCOMPLETEFUNC with the
                        // two integers 0 and 2, expecting no results.
                        lua.rawGet(LuaState.REGISTRYINDEX, SDKExit.LuaRefKey.INITCOMPLETEFUNC);
                        lua.pushInteger(0);
                        lua.pushInteger(2);
                        lua.call(2, 0);
                    }
                };
                break;
            default:
                return;
        }

        LuaHelper.runOnCorona(func);
    }


}
