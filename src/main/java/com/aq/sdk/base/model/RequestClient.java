/*
 * Describes the client inside a RequestBean. The constructor fills only the session id, the first
 * start time and the three SDK version strings. The device fields (ids, model, OS version,
 * network, CPU, memory and brand) stay null until initDeviceInfo runs with a non-null context.
 * toJson serializes the object through the shared Gson instance.
 */
package com.aq.sdk.base.model;

import android.content.Context;

import com.aq.sdk.base.BaseLibManager;
import com.aq.sdk.base.utils.DeviceInfoUtil;
import com.aq.sdk.base.utils.DeviceUtil;
import com.aq.sdk.base.utils.file.SpUtil;
import com.aq.sdk.base.utils.gson.GsonFactory;

public class RequestClient {
    public String osVersion;
    public String model;
    public String netType;
    public String cpuInfo;
    public String memInfo;
    public String firstStartupTime;
    public String brand;
    public String sdkVersion;
    public String sdkVersionAccount;
    public String sdkVersionPay;
    public String clientSid;
    /**
     * The same fixed value for every client; toString prints it under the key name.
     */
    public String platform = "android";
    public String versionCode;
    public String versionName;

    public String androidId;
    public String idfa;
    public String oaid;

    public RequestClient(Context context) {
        clientSid = BaseLibManager.sessionId;
        // The stored first start time is converted to text, so the field is always a string.
        firstStartupTime = String.valueOf(SpUtil.getFirstStartTime(context));
        sdkVersion = DeviceInfoUtil.getSdkVersion(context);
        sdkVersionAccount = DeviceInfoUtil.getSdkAccountVersion(context);
        sdkVersionPay = DeviceInfoUtil.getSdkPayVersion(context);
    }


    public String toJson() {
        return GsonFactory.getSingletonGson().toJson(this);
    }


    public void initDeviceInfo(Context context) {
        // A null context leaves every device field as it was, so a client that was never
        // initialised serializes them as null.
        if (context == null) {
            return;
        }
        idfa = DeviceInfoUtil.getAdId(context);
        androidId = DeviceInfoUtil.getAndroidId(context);
        model = DeviceInfoUtil.getMobileModel();
        // The version code is stored here as a String, whereas EventRequestData keeps it as a
        // Long.
        versionCode = String.valueOf(DeviceInfoUtil.getVersionCode(context));
        versionName = DeviceInfoUtil.getVersionName(context);
        osVersion = DeviceInfoUtil.getOsVersionName();
        oaid = DeviceUtil.getOaid(context);
        netType = DeviceInfoUtil.getNetType(context);
        cpuInfo = DeviceInfoUtil.getCpuInfo();
        memInfo = DeviceInfoUtil.getMemInfo(context);
        brand = DeviceInfoUtil.getMobileBrand();
    }

    /**
     * Leaves out idfa, brand, clientSid and the account and pay SDK versions.
     */
    @Override
    public String toString() {
        return "RequestClient{" +
                "name='" + platform + '\'' +
                ", versionCode='" + versionCode + '\'' +
                ", versionName='" + versionName + '\'' +
                ", androidId='" + androidId + '\'' +
                ", oaid='" + oaid + '\'' +
                ", osVersion='" + osVersion + '\'' +
                ", model='" + model + '\'' +
                ", netType='" + netType + '\'' +
                ", cpuInfo='" + cpuInfo + '\'' +
                ", memInfo='" + memInfo + '\'' +
                ", firstStartupTime='" + firstStartupTime + '\'' +
                ", sdkVersion=" + sdkVersion +
                '}';
    }
}
