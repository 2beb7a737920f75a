/*
 * Builds the header values for an API request from SdkConfig at construction time. These are the
 * game, child game and channel ids, a timestamp, a request id derived from them, and a key from
 * RequestIdUtil that is RSA-encrypted into ek. getMap copies the non-null fields into a sorted map
 * under X- header names, plus Accept-Language. sign is not assigned in this class, so X-Sign only
 * appears if it is set before getMap is called.
 */
package com.aq.sdk.base.model;

import android.app.Application;
import android.text.TextUtils;

import com.aq.sdk.base.BaseLibManager;
import com.aq.sdk.base.utils.DeviceInfoUtil;
import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.base.utils.RequestIdUtil;
import com.aq.sdk.base.utils.RsaEncryptUtil;

import java.util.TreeMap;

public class RequestHeader {

    public int gameId;
    public int channelId;
    public int childGameId;
    public int em;
    public int version = 1;
    public long timestamp;
    public String requestId;
    public String sign;
    public String ekRes;
    public String ek;

    public String validateHeader;
    public String osLang;

    public TreeMap<String, Object> mTreeMap = new TreeMap<>();

    public RequestHeader() {
        SdkConfig sdkConfig = BaseLibManager.getInstance().getSdkConfig();
        gameId = sdkConfig.getGameId();
        childGameId = sdkConfig.getChildGameId();
        channelId = sdkConfig.getChannelId();
        em = 2;
        version = 1;
        timestamp = System.currentTimeMillis();
        requestId = RequestIdUtil.getRequestId("" + timestamp, gameId, childGameId, channelId);
        // ekRes keeps the plain key on the object; only its encrypted form, ek, is written into
        // the header map.
        ekRes = RequestIdUtil.generateByShuffle(16);
        ek = RsaEncryptUtil.encryptByRsaPublicKey(ekRes, RsaEncryptUtil.getKey());
        Application application = BaseLibManager.getInstance().getApplication();
        // Without an Application, osLang stays null and Accept-Language is left out of the map.
        if (application != null) {
            osLang = DeviceInfoUtil.getLang(application);
        }

        LogUtil.iT("RequestHeader", "validateHeader:" + sdkConfig.getIntConfig("closeValidate", 0));
        // A closeValidate value of 1 adds X-Validate-Header with the value skip. A missing key
        // reads as 0 and adds nothing, and non-numeric text throws NumberFormatException from
        // getIntConfig.
        if (sdkConfig.getIntConfig("closeValidate", 0) == 1) {
            validateHeader = "skip";
        }
    }

    /**
     * The int and long fields are boxed and always added; only the String fields can be dropped
     * for being null.
     */
    private void assemblyData() {
        putNotNull("X-Game-Id", gameId);
        putNotNull("X-Child-Game-Id", childGameId);
        putNotNull("X-Channel-Id", channelId);
        putNotNull("X-Timestamp", timestamp);
        putNotNull("X-Request-Id", requestId);
        putNotNull("X-EM", em);
        putNotNull("X-EK", ek);
        putNotNull("X-Version", version);
        putNotNull("X-Sign", sign);
        putNotNull("X-Validate-Header", validateHeader);
        putNotNull("Accept-Language", osLang);
    }

    public void putNotNull(String key, Object value) {
        if (!TextUtils.isEmpty(key) && value != null) {
            this.mTreeMap.put(key, value);
        }
    }

    /**
     * Refills the map on every call. Entries are overwritten but never removed, so a field that
     * later becomes null keeps its earlier value in the map.
     */
    public TreeMap<String, Object> getMap() {
        assemblyData();
        return mTreeMap;
    }
}
