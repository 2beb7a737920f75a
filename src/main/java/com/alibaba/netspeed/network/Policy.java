/*
 * Fetches a network-probing policy from a remote HTTPS endpoint, keeps it in memory and in a file
 * named after the policy key, and turns it into scheduled ping, TCP, HTTP, MTR, DNS and UDP
 * probes. pullPolicy loops forever and, once mCircle seconds have passed since the last pull,
 * calls syncPolicy, which hands the JSON reply to parsePolicy. parsePolicy first applies geo info,
 * log credentials and the pull period, then, depending on "action", runs a one-off policy, deletes
 * the stored one, or builds a BusinessPolicy. A BusinessPolicy groups its destinations by interval
 * into PolicyExecuteUnits, and executeBusinessPolicy lets each unit start a worker thread when its
 * interval has elapsed. The static fields are shared state with no locking around them.
 */
package com.alibaba.netspeed.network;

import android.os.Build;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Policy {

    private static final String TAG = "ns-policy";
    /**
     * The periodic policy in force. It is null until parsePolicy accepts one or getBusinessPolicy
     * reloads it from disk, and deletePolicy sets it back to null.
     */
    private static BusinessPolicy mBusinessPolicy;
    /**
     * Filled lazily by getPolicy, and only with a non-null read of the ".policy" file.
     */
    private static JSONObject mPolicy;
    /**
     * Set from the reply's "priority": false when the key is absent, true for "business", and any
     * other value leaves the previous setting.
     */
    private static boolean mBusinessFirst = false;  // 业务优先，默认 false
    /**
     * Host used to build the pull URL. setPoilicyDomain replaces it only with a non-empty value.
     */
    private static String policyDomain = "er.ns.aliyuncs.com";

    /**
     * IP family preference codes. Destination stores one in prefer, and it is copied to every
     * probe config.
     */
    private static final int PREFER_V4 = 0;
    private static final int PREFER_V6 = 1;

    private static final int ONLY_V4 = 2;
    private static final int ONLY_V6 = 3;


    // 策略拉取
    static long mLastPolicyPullTime = 0;
    /**
     * Any parsed reply with a "circle" key can change this value, including a cached policy
     * reloaded by getBusinessPolicy.
     */
    static int mCircle = 600;  // 默认拉取周期时间为 600 秒

    /**
     * Returns at once when Utils.isExNetInfoEnable() is false. Only an HTTP 200 body is read. It
     * is written to disk only when parsePolicy returns true, which means a periodic policy was
     * installed. URL, I/O and JSON errors are printed and swallowed, so callers never see a
     * failure.
     */
    public static void syncPolicy(String policyKey) {
        if (!Utils.isExNetInfoEnable()) {
            return;
        }

        // policyVersion is the version of the in-memory or cached policy, or 0 when there is none.
        // Calling getPolicyVersion may load and parse the cached file first.
        String url = "https://" + getPolicyDomain() + "/policy?policyKey=" + policyKey
                + "&policyVersion=" + getPolicyVersion()
                + "&aliyunId=" + Utils.getAliyunUid()
                + "&ipaAppId=" + Utils.getIpaAppId()
                + "&deviceId=" + Utils.getDeviceId()
                + "&sdkVer=" + Version.getVersion();
        Log.i(TAG, "syncPolicy now");

        try {
            // The timestamp is set before connecting, so a failed or slow pull still waits a full
            // mCircle before isPullPolicy allows the next one.
            mLastPolicyPullTime = System.currentTimeMillis();
            URL u = new URL(url);
            HttpURLConnection con = (HttpURLConnection) u.openConnection();
            // A 10 s connect timeout and a 20 s read timeout bound how long one pull can hold up
            // the pullPolicy loop.
            con.setConnectTimeout(10 * 1000);
            con.setReadTimeout(20 * 1000);
            con.setUseCaches(false);
            con.connect();
            if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream is = con.getInputStream();
                byte[] buffer = new byte[10240];
                int count = 0;
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                // Reads in chunks of up to 10240 bytes and accumulates the whole body until read
                // returns -1.
                while ((count = is.read(buffer)) > 0) {
                    bos.write(buffer, 0, count);
                }
                // The body must decode as UTF-8 into a JSON object; otherwise a JSONException ends
                // the sync without changing the stored policy.
                String response = new String(bos.toByteArray(), "utf-8");
                JSONObject data = new JSONObject(response);
                // parsePolicy has already passed both credential objects to Log. Removing them
                // from data keeps them out of the file, so a later reload through
                // getBusinessPolicy does not apply them again.
                if (parsePolicy(data)) {  // 保存策略
                    data.remove("slsCred");
                    data.remove("slsCredSg");
                    storeBusinessPolicy(data);
                }
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return;

        } catch (IOException e) {
            e.printStackTrace();
            return;

        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
    }

    /**
     * The file name carries the policy key, so getBusinessPolicy and deletePolicy must build the
     * same path with the same key.
     */
    private static void storeBusinessPolicy(JSONObject policy) {
        String policyKey = Crypto.getPolicyKey();
        String path = Utils.getStoragePath() + "/.business_policy_" + policyKey;
        Utils.storeJsonObject(policy, path);
    }

    /**
     * Whole-file overwrite. saveLastPolicyExecuteTime relies on it for a read-modify-write of the
     * same ".persistent_config" file.
     */
    public static void savePersistentConfig(JSONObject oConfig) {
        final String sConfigPath = Utils.getStoragePath() + "/.persistent_config";
        Utils.storeJsonObject(oConfig, sConfigPath);
    }

    public static JSONObject getPersistentConfig() {
        final String sOnceTimeConfigPath = Utils.getStoragePath() + "/.persistent_config";
        JSONObject config = Utils.readJsonObject(sOnceTimeConfigPath);
        return config;
    }

    /**
     * Only updates an existing config. When getPersistentConfig returns null, the timestamp is
     * dropped rather than a new file being created.
     */
    public static void saveLastPolicyExecuteTime(long ts) {
        JSONObject config = getPersistentConfig();
        if (config != null) {
            try {
                config.put("lastPolicyExecuteTime", ts);
                savePersistentConfig(config);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns 0 when the file is missing, and also when the key is absent, because getLong then
     * throws and the exception is caught.
     */
    public static long getLastPolicyExecuteTime() {
        JSONObject config = getPersistentConfig();
        if (config != null) {
            try {
                return config.getLong("lastPolicyExecuteTime");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return 0L;
    }


    /**
     * 将旧格式的策略转换为新格式
     */
    static JSONObject convertOldPolicy(JSONObject oldPolicy) {
        // Returns null when "methods" or "destination" is missing or empty, or on any JSON error.
        // It renames "switch" to "switcher" and copies periodicity, version and whitelist. It
        // rewrites each old destination into a new one whose "target" array holds scheme-prefixed,
        // comma-joined address lists.
        if (oldPolicy == null) {
            return null;
        }

        try {
            if (!oldPolicy.has("methods")) {
                return null;
            }
            JSONArray methods = oldPolicy.getJSONArray("methods");
            if (methods.length() == 0) {
                return null;
            }

            if (!oldPolicy.has("destination")) {
                return null;
            }
            JSONArray oldDestinations = oldPolicy.getJSONArray("destination");

            if (oldDestinations.length() == 0) {
                return null;
            }

            JSONObject newPolicy = new JSONObject();

            if (oldPolicy.has("switch")) {
                newPolicy.put("switcher", oldPolicy.getString("switch"));
            }
            if (oldPolicy.has("periodicity")) {
                newPolicy.put("periodicity", oldPolicy.getBoolean("periodicity"));
            }
            if (oldPolicy.has("version")) {
                newPolicy.put("version", oldPolicy.getInt("version"));
            }
            if (oldPolicy.has("whitelist")) {
                JSONArray oldWhitelist = oldPolicy.getJSONArray("whitelist");
                JSONArray newWhitelist = new JSONArray();
                for (int i = 0; i < oldWhitelist.length(); ++i) {
                    newWhitelist.put(oldWhitelist.getString(i));
                }
                newPolicy.put("whitelist", newWhitelist);
            }

            // The policy-level interval (default 600) and ratio (default 10) are copied into every
            // converted destination.
            int interval = oldPolicy.optInt("interval", 600);
            oldPolicy.optLong("expiration", 2524608000L);
            int ratio = oldPolicy.optInt("ratio", 10);

            JSONArray newDestinations = new JSONArray();


            for (int i = 0; i < oldDestinations.length(); ++i) {
                JSONObject oldDestination = oldDestinations.getJSONObject(i);

                String siteId = oldDestination.optString("siteId");
                // optString yields "" for a missing key, so such destinations become "public".
                // BusinessPolicy keeps "public" destinations in every region.
                if (siteId == null || siteId.equalsIgnoreCase("")) {
                    siteId = "public";
                }

                JSONObject newDestination = new JSONObject();
                newDestination.put("interval", interval);
                // Converted destinations always probe multiple ports.
                newDestination.put("multiPort", true);
                newDestination.put("ratio", ratio);
                newDestination.put("siteId", siteId);

                JSONArray targets = new JSONArray();

                if (oldDestination.has("ips")) {
                    JSONArray ips = oldDestination.getJSONArray("ips");

                    List<String> tcpping = new ArrayList<>();
                    List<String> ping = new ArrayList<>();
                    List<String> mtr = new ArrayList<>();

                    for (int j = 0; j < ips.length(); ++j) {
                        String dest = ips.getString(j);
                        if (dest.contains(":") || dest.contains("]:")) {
                            tcpping.add(dest);
                        } else {
                            // Methods other than ping and mtr add nothing for plain hosts. A
                            // method listed twice adds the host twice.
                            for (int k = 0; k < methods.length(); ++k) {
                                String method = methods.getString(k);
                                if (method.equalsIgnoreCase("ping")) {
                                    ping.add(dest);
                                } else if (method.equalsIgnoreCase("mtr")) {
                                    mtr.add(dest);
                                }
                            }
                        }
                    }

                    if (tcpping.size() > 0) {
                        StringBuilder ipsString = new StringBuilder();
                        ipsString.append("tcp://");
                        ipsString.append(tcpping.get(0));
                        for (int j = 1; j < tcpping.size(); ++j) {
                            ipsString.append(",");
                            ipsString.append(tcpping.get(j));
                        }
                        targets.put(ipsString.toString());
                    }
                    if (ping.size() > 0) {
                        StringBuilder ipsString = new StringBuilder();
                        ipsString.append("ping://");
                        ipsString.append(ping.get(0));
                        for (int j = 1; j < ping.size(); ++j) {
                            ipsString.append(",");
                            ipsString.append(ping.get(j));
                        }
                        targets.put(ipsString.toString());
                    }
                    if (mtr.size() > 0) {
                        StringBuilder ipsString = new StringBuilder();
                        ipsString.append("mtr://");
                        ipsString.append(mtr.get(0));
                        for (int j = 1; j < mtr.size(); ++j) {
                            ipsString.append(",");
                            ipsString.append(mtr.get(j));
                        }
                        targets.put(ipsString.toString());
                    }
                }

                if (oldDestination.has("urls")) {
                    JSONArray urls = oldDestination.getJSONArray("urls");
                    StringBuilder urlsString = new StringBuilder();
                    urlsString.append(urls.getString(0));
                    for (int k = 1; k < urls.length(); ++k) {
                        urlsString.append(",");
                        urlsString.append(urls.getString(k));
                    }
                    targets.put(urlsString.toString());
                }

                newDestination.put("target", targets);
                newDestinations.put(newDestination);
            }

            newPolicy.put("destination", newDestinations);


            return newPolicy;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Geo, credentials and circle are applied for every reply, whatever its action. An absent
     * action or "none" returns false. "once" runs the nested policy immediately without storing
     * it. "delete", "stop" and "frozen" remove the stored policy, and "frozen" also calls
     * setAppFrozen. Only the remaining actions reach the periodic path. It returns true only when
     * mBusinessPolicy was replaced, and any Throwable yields false.
     */
    static boolean parsePolicy(JSONObject oOrigPolicy) {
        try {
            parsePolicyGeo(oOrigPolicy);
            parsePolicy4SlsCred(oOrigPolicy);
            parsePolicyCircle(oOrigPolicy);

            String sAction = oOrigPolicy.optString("action", null);
            if (sAction == null || sAction.equalsIgnoreCase("none")) {
                // 无效设置, 忽略
                return false;
            } else if (sAction.equalsIgnoreCase("once")) {
                // The once branch reads a single "policy" level, unlike the periodic path below,
                // which descends two levels. Returning false keeps the one-off policy out of
                // storage and leaves mBusinessPolicy untouched.
                JSONObject oOncePolicy = oOrigPolicy.optJSONObject("policy");
                executeOncePolicy(oOncePolicy);
                return false;
            } else if (sAction.equalsIgnoreCase("delete") || sAction.equalsIgnoreCase("stop") || sAction.equalsIgnoreCase("frozen")) {
                // Clears both the file for the current key and the in-memory policy, so the next
                // sync reports policyVersion 0.
                deletePolicy();

                if (sAction.equalsIgnoreCase("frozen")) {
                    setAppFrozen();
                }

                return false;
            }

            // The periodic reply nests twice. The outer "policy" holds the log endpoint fields
            // read by parsePolicy4Sls, and its own "policy" holds the destinations read by
            // BusinessPolicy.
            JSONObject policy = oOrigPolicy.optJSONObject("policy");
            if (policy == null) {
                return false;
            }

            parsePolicy4Sls(policy);

            policy = policy.optJSONObject("policy");
            if (policy == null) {
                return false;
            }


            // A policy without a "periodicity" key is accepted as periodic; only an explicit false
            // is rejected.
            if (policy.has("periodicity")) {
                boolean periodicity = policy.optBoolean("periodicity");  // 是否周期策略
                if (!periodicity) {
                    Log.e(TAG, "the policy not once and not periodicity, check policy config");
                    return false;  // 如果非周期策略，则抛弃这些策略
                }
            }

            // priority is read from the top-level reply, not from the nested policy object.
            String priority = oOrigPolicy.optString("priority", null);
            if (priority == null) {
                mBusinessFirst = false;  // 默认业务优先在前面是false
            } else if (priority.equalsIgnoreCase("business")) {
                mBusinessFirst = true;
            }

            // Once installed, this policy's version is what getPolicyVersion sends on the next
            // pull.
            BusinessPolicy businessPolicy = new BusinessPolicy(policy);
            mBusinessPolicy = businessPolicy;

            return true;
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * The BusinessPolicy built here is not kept anywhere. Its units start with lastExecuteTime 0,
     * so each unit's targets run right away on one pass and are not repeated.
     */
    private static void executeOncePolicy(JSONObject oPolicy) {
        if (oPolicy == null) {
            return;
        }
        BusinessPolicy oOncePolicy = new BusinessPolicy(oPolicy);
        executeBusinessPolicy(oOncePolicy);
    }

    /**
     * The whole geo object is passed on under the "default" key. The country id stored next is
     * used by the region filter in BusinessPolicy when no custom site id is set.
     */
    private static void parsePolicyGeo(JSONObject oPolicy) {
        final JSONObject oGeo = oPolicy.optJSONObject("geo");
        if (oGeo == null) {
            return;
        }
        Channel.ConnectivityManagerDelegate.setIpInfoWithCode("default", oGeo);

        final String sCountryId = oGeo.optString("ip_country_id");
        if (sCountryId == null) {
            return;
        }
        Utils.setCountryId(sCountryId);
    }

    /**
     * Each credential object is passed to Log only when present as a JSON object; an absent one
     * leaves the earlier value in place.
     */
    private static void parsePolicy4SlsCred(JSONObject oPolicy) {
        if (oPolicy == null) {
            return;
        }

        final JSONObject oSlsCred = oPolicy.optJSONObject("slsCred");
        if (oSlsCred != null) {
            // 设置服务端下发的 AK/SK 信息
            Log.setSlsCred(oSlsCred);
        }

        final JSONObject oOverseaCred = oPolicy.optJSONObject("slsCredSg");
        if (oOverseaCred != null) {
            // 设置服务端下发的海外 AK/SK 信息
            Log.setOverseaCred(oOverseaCred);
        }
    }

    /**
     * Each endpoint/project/logstore triple is applied only when all three values are non-empty. A
     * partial triple changes nothing.
     */
    private static void parsePolicy4Sls(JSONObject oPolicy) {
        if (oPolicy == null) {
            return;
        }

        // 设置服务端下发的阿里云 SLS 日志库访问点
        final String sSlsEndpoint = oPolicy.optString("slsEndpoint");
        final String sSlsProject = oPolicy.optString("slsProject");
        final String sSlsLogstore = oPolicy.optString("slsLogstore");
        if (!Utils.isEmpty(sSlsEndpoint) && !Utils.isEmpty(sSlsProject) && !Utils.isEmpty(sSlsLogstore)) {
            Log.setSlsInfo(sSlsEndpoint, sSlsProject, sSlsLogstore);
        }

        // 设置服务端下发的海外阿里云 SLS 日志库访问点
        final String sOverseaSlsEndpoint = oPolicy.optString("slsOverseaEndpoint");
        final String sOverseaSlsProject = oPolicy.optString("slsOverseaProject");
        final String sOverseaSlsLogstore = oPolicy.optString("slsOverseaLogstore");
        if (!Utils.isEmpty(sOverseaSlsEndpoint) && !Utils.isEmpty(sOverseaSlsProject) && !Utils.isEmpty(sOverseaSlsLogstore)) {
            Log.setOverseaSlsInfo(sOverseaSlsEndpoint, sOverseaSlsProject, sOverseaSlsLogstore);
        }
    }

    /**
     * Returns 0 when there is no policy in memory and none can be loaded from the file for the
     * current key.
     */
    private static int getPolicyVersion() {
        BusinessPolicy policy = getBusinessPolicy();
        if (policy != null) {
            return policy.version;
        }

        return 0;
    }

    static boolean isBusinessFirst() {
        return mBusinessFirst;
    }

    /**
     * Setting the last pull time to 0 makes the next one-minute check in pullPolicy pull at once.
     */
    static void resetPolicyPullTime() {
        mLastPolicyPullTime = 0;
    }


    /**
     * circle is in seconds. optInt falls back to the current mCircle when the value is not a
     * number.
     */
    private static void parsePolicyCircle(JSONObject oOrigPolicy) {
        if (oOrigPolicy == null) {
            return;
        }

        if (oOrigPolicy.has("circle")) {
            mCircle = oOrigPolicy.optInt("circle", mCircle);
        }
    }

    /**
     * For example, with mCircle 600 and the last pull at T ms, this turns true once now > T +
     * 600000. Because pullPolicy checks once a minute, the real pull can come up to a minute
     * later.
     */
    private static boolean isPullPolicy() {
        if (!Utils.isExNetInfoEnable()) {
            return false;
        }

        long now = System.currentTimeMillis();
        return now > (mLastPolicyPullTime + mCircle * 1000);
    }

    /**
     * Never returns, so the caller must give it a dedicated thread. Any Throwable from a pull is
     * logged and the loop continues. An interrupt during sleep is only printed, and no pull is
     * attempted while the policy key is empty.
     */
    public static void pullPolicy() {
        while (true) {
            try {
                if (isPullPolicy()) {
                    String policyKey = Crypto.getPolicyKey();
                    if (!Utils.isEmpty(policyKey)) {
                        syncPolicy(policyKey);
                    }
                }
            }catch (Throwable t) {
                Log.e(TAG, "" + t.getMessage());
            }

            try {
                Thread.sleep(1 * 60 * 1000);  // 1分钟检查一次
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A missing file leaves mPolicy null, so every call reads the disk again until a read
     * succeeds.
     */
    static JSONObject getPolicy() {
        if (mPolicy == null) {
            String path = Utils.getStoragePath() + "/.policy";
            JSONObject policy = Utils.readJsonObject(path);
            if (policy != null) {
                mPolicy = policy;
            }
        }

        return mPolicy;
    }

    /**
     * A reload goes through parsePolicy, so a cached file also reapplies geo and circle. Because
     * the stored copy has no credentials, none are reapplied. It returns null when the key is
     * empty, the file is missing, or parsing rejects it. It keeps retrying the disk on each call
     * while the result stays null.
     */
    static BusinessPolicy getBusinessPolicy() {
        if (mBusinessPolicy == null) {  // 如果不存在先从缓存中获取
            String policyKey = Crypto.getPolicyKey();
            if (policyKey == null || policyKey.equalsIgnoreCase("")) {
                return null;
            }

            String path = Utils.getStoragePath() + "/.business_policy_" + policyKey;
            JSONObject policy = Utils.readJsonObject(path);
            if (policy != null) {
                parsePolicy(policy);
            }
        }

        return mBusinessPolicy;
    }

    static String getPolicyDomain() {
        return policyDomain;
    }

    /**
     * Null or empty domains are ignored and the current host is kept.
     */
    static void setPoilicyDomain(String domain) {
        if (domain != null && !domain.equalsIgnoreCase("")) {
            policyDomain = domain;
        }
    }

    static void deletePolicy() {
        String policyKey = Crypto.getPolicyKey();
        Utils.deleteFile(Utils.getStoragePath() + "/.business_policy_" + policyKey);
        mBusinessPolicy = null;
    }

    /**
     * Does nothing when the switcher is off or no destination was accepted. Each unit runs only
     * when its interval has elapsed, so periodic probing depends on this method being called
     * repeatedly.
     */
    public static void executeBusinessPolicy(BusinessPolicy policy) {
        if (policy.switcher == false) {
            return;
        }

        if (policy.destinations.size() <= 0) {
            return;
        }

        Iterator iter = policy.executeMap.keySet().iterator();
        while (iter.hasNext()) {
            Integer interval = (Integer) iter.next();
            PolicyExecuteUnit unit = policy.executeMap.get(interval);
            unit.execute();
        }
    }

    public static native int appValid();

    private static native void setAppFrozen();

    private static native void updateSlsAkSk(String akId, String akSecret);

    /**
     * Built from the inner policy object. When switcher is off, construction stops after reading
     * version, leaving no destinations, so executeBusinessPolicy does nothing. Destinations that
     * pass the region and sampling filters and have at least one target are kept and merged into
     * executeMap.
     */
    static class BusinessPolicy {
        public boolean switcher = false;
        public boolean periodicity = false;
        public ArrayList<Destination> destinations = new ArrayList<>();
        public ArrayList<String> whiteList = new ArrayList<>();
        public int version = 0;
        public String traceId = null;
        /**
         * Keyed by interval in seconds. For example, two destinations both with interval 300 share
         * one unit whose list holds both sets of targets.
         */
        private Map<Integer, PolicyExecuteUnit> executeMap = new HashMap<>();

        public BusinessPolicy(JSONObject oPolicy) {
            // A missing switcher counts as "on"; any value other than "on" (in any letter case)
            // switches the policy off.
            String sOnOffSwitch = oPolicy.optString("switcher", "on");
            switcher = sOnOffSwitch.equalsIgnoreCase("on");
            periodicity = oPolicy.optBoolean("periodicity", false);
            version = oPolicy.optInt("version", 0);   // version 标志一个策略的升级变化

            if (switcher == false) { // 总开关关闭，则不执行后续任务
                return;
            }

            traceId = oPolicy.optString("traceId", null);

            try {
                String uuid = Utils.getDeviceId();
                // Maps the device id to a bucket from 0 to 999 via the absolute hash modulo 1000;
                // for example, a hash of -12345 gives 12345 and then bucket 345. A destination is
                // sampled when the bucket is at most its ratio, so the default ratio 10 admits 11
                // of the 1000 buckets.
                int grayRatio = uuid.hashCode();
                if(grayRatio < 0) {
                    grayRatio = -grayRatio;
                }
                grayRatio = grayRatio % 1000;

                boolean inWhiteList = false;

                // Every whitelist entry is recorded. A match with this device's id lets it skip
                // the ratio check for destinations that are not of the "system" report type.
                JSONArray whiteList = oPolicy.optJSONArray("whitelist");
                if (whiteList != null) {
                    for (int i = 0; i < whiteList.length(); ++i) {
                        String deviceId = whiteList.getString(i);
                        if (deviceId.equals(uuid)) {
                            inWhiteList = true;
                        }
                        this.whiteList.add(deviceId);
                    }
                }

                JSONArray array = oPolicy.optJSONArray("destination");
                if (array == null) {
                    return;
                }

                for (int i = 0; i < array.length(); ++i) {
                    JSONObject destination = array.getJSONObject(i);
                    // Destinations without a siteId default to "public", which skips the region
                    // filter.
                    String siteId = destination.optString("siteId", "public");


                    // 国家地域过滤
                    String sCustomSiteId = Utils.getSiteId();
                    // A non-public destination is kept only when its siteId equals the custom site
                    // id, if one is set and non-empty, and otherwise the country id. For example,
                    // siteId "sg" with no custom id and country "sg" is kept, but with custom id
                    // "cn" it is skipped.
                    if (!siteId.equalsIgnoreCase("public") && (sCustomSiteId != null && !sCustomSiteId.equalsIgnoreCase("") ?
                            !sCustomSiteId.equalsIgnoreCase(siteId) : !siteId.equalsIgnoreCase(Utils.getCountryId()))) {
                        continue;
                    }
                    // ratio is compared against the 0–999 bucket, so it acts as a per-mille share
                    // of devices.
                    int ratio = destination.optInt("ratio", 10);

                    // add the param of system reporting
                    destination.optString("ipaAid");
                    // For "system" destinations on KitKat and later, the bucket is recomputed from
                    // a SHA-256 digest of the device id. A bucket above ratio skips the
                    // destination even for whitelisted devices.
                    String repType = destination.optString("reportType");
                    if (repType != null && repType.equalsIgnoreCase("system")) {
                        try {
                            int hash = 0;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                byte[] digest = MessageDigest.getInstance("SHA-256").digest(uuid.getBytes(StandardCharsets.UTF_8));
                                hash = Arrays.hashCode(digest);
                                if (hash < 0) {
                                    hash = -hash;
                                }

                                grayRatio = hash % 1000 ;
                            }
                        }
                        catch (NoSuchAlgorithmException e) {
                            // This is unchecked, so it escapes the constructor, whose only catch
                            // is for JSONException.
                            throw new RuntimeException(e);
                        }

                        if (grayRatio > ratio) {
                            continue;
                        }
                    }

                    // Destinations whose targets all failed to parse are dropped before they reach
                    // destinations or executeMap.
                    if (inWhiteList || grayRatio <= ratio) {
                        Destination newDestination = new Destination(destination);
                        if (newDestination.targets.size() <= 0) {
                            continue;
                        }
                        destinations.add(newDestination);

                        Integer interval = newDestination.interval;
                        // The first destination for an interval creates the unit and gives it the
                        // policy traceId. Later ones only append their targets, and the list is
                        // reshuffled.
                        if (!executeMap.containsKey(interval)) {
                            PolicyExecuteUnit unit = new PolicyExecuteUnit(newDestination);
                            unit.traceId = traceId;
                            executeMap.put(interval, unit);
                        } else {
                            executeMap.get(interval).addList(newDestination.targets);
                        }
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Holds the merged targets for one interval. It lets a run start only after the interval has
     * passed since the previous start and while no earlier run is still going. Its list is never
     * empty, because units are created from, and extended by, destinations with at least one
     * target.
     */
    private static class PolicyExecuteUnit {
        ArrayList<Target> list = new ArrayList<>();  // 执行队列
        int interval;  // 检测时间
        long lastExecuteTime;  // 上次执行时间
        /**
         * Set under the execute lock and cleared by the worker thread after its last target, so
         * overlapping runs are refused.
         */
        boolean executing;
        String traceId;

        public PolicyExecuteUnit(Destination destination) {
            interval = destination.interval;
            lastExecuteTime = 0;
            executing = false;
            list.addAll(destination.targets);

            shuffleList();
        }

        /**
         * Performs n random pair swaps over the list. When n is 0 the loop body never runs, so
         * nextInt is never called with 0.
         */
        private void shuffleList() {
            int n = list.size();
            Random random = new Random();

            for (int i = 0; i < n; ++i) {
                int a = random.nextInt(n);
                int b = random.nextInt(n);

                Target tmp = list.get(a);
                list.set(a, list.get(b));
                list.set(b, tmp);
            }
        }

        /**
         * Null or empty lists change nothing and skip the reshuffle.
         */
        public void addList(ArrayList<Target> otherTargets) {
            if (otherTargets == null || otherTargets.size() == 0) {
                return;
            }

            list.addAll(otherTargets);

            shuffleList();
        }

        /**
         * synchronized so that two concurrent callers cannot both pass the executing check and
         * start two workers.
         */
        public synchronized void execute() {
            long now = System.currentTimeMillis();
            // If the clock moved backwards, the wait is counted from the new time instead of from
            // a start time that now lies in the future.
            if (now < lastExecuteTime) {
                lastExecuteTime = now;  // 解决系统时钟修改导致的问题
            }
            // With interval 600 and a last start at T, calls before T + 600000 ms return. The
            // initial lastExecuteTime of 0 lets the first call run.
            if (now < lastExecuteTime + interval * 1000) {
                return;  // 还未到执行间隔
            }

            if (executing) {
                return;  // 已经在执行
            }

            executing = true;
            // Stamped when the run starts, so the interval is measured between starts, not from
            // the end of the previous run.
            lastExecuteTime = now;

            if (traceId != null && !traceId.equalsIgnoreCase("")) {
                Log.i(TAG, "run once policy execute unit: " + interval + ", traceId: "+traceId);
            } else {
                Log.i(TAG, "run policy execute unit: " + interval);
            }
            new Thread(new Runnable() {
                @Override
                public void run() {

                    // Spreads the targets over the interval and clamps the gap to 500–10000 ms.
                    // For example, 600 s over 4 targets gives 150000, clamped to 10000; 600 s over
                    // 2000 targets gives 300, raised to 500.
                    int each = interval * 1000 / list.size();
                    if (each < 500) {
                        each = 500;
                    }  // 任务之间最小间隔时间为500ms
                    if (each > 10 * 1000) {
                        each = 10 * 1000;
                    }  // 任务之间最大间隔时间为10s
                    for (int i = 0; i < list.size(); ++i) {
                        Target target = list.get(i);
                        try {
                            // A target with several addresses probes one of them, picked at
                            // random, on each run.
                            String target_item = target.items.get(0);
                            if (target.items.size() > 1) {
                                Random random = new Random();
                                int ranIndex = random.nextInt(target.items.size());
                                target_item = target.items.get(ranIndex);
                            }

                            if (traceId != null && !traceId.equalsIgnoreCase("")) {
                                Log.i(TAG, "start detect " + target_item + "(at " + i + ") by protool " + target.protocol + " with interval " + each +" with traceId: "+traceId);
                            } else {
                                Log.i(TAG, "start detect " + target_item + "(at " + i + ") by protool " + target.protocol + " with interval " + each);
                            }

                            JSONObject declareObj = null;
                            // The declare object is attached only when ipaAid is non-empty and
                            // reportType is "system"; otherwise the probe configs get null.
                            if (target.ipaAid != null && !target.ipaAid.equalsIgnoreCase("")
                                && target.reportType != null && target.reportType.equalsIgnoreCase("system"))
                            {
                                declareObj = new JSONObject();
                                declareObj.put("ipaAid", target.ipaAid);
                                declareObj.put("reportType", target.reportType);
                            }

                            // Protocol names are compared in lower case, and each case pair lists
                            // two aliases for the same probe.
                            switch (target.protocol.toLowerCase()) {
                                case "tcpping":
                                case "tcp": {
                                    // tcp 的策略 target 格式为 host:port，如果 ipv6 则 host 为 [ipv6]:port
                                    String host;
                                    int port;
                                    // For example, "[2001:db8::1]:443" splits into "",
                                    // "2001:db8::1" and "443". Fewer than three parts skips the
                                    // target through continue, which also skips the sleep.
                                    if (target_item.startsWith("[")) {
                                        String[] temp = target_item.split("\\[|\\]\\:"); // [, ] 是正则表达式的关键词，需要用\\转义
                                        if (temp.length < 3) {
                                            continue; // 目标格式不正确
                                        }
                                        host = temp[1];
                                        port = Integer.parseInt(temp[2]);
                                    } else {
                                        String[] temp = target_item.split(":");
                                        host = temp[0];
                                        port = Integer.parseInt(temp[1]);
                                    }
                                    DetectConfig config = new TcpPingConfig(null, host, port, 10, 1000, null, declareObj);
                                    config.prefer = target.prefer;

                                    // Periodic probes are tagged "policy". A unit with a traceId
                                    // tags its probes "oncePolicy" and passes the traceId as
                                    // taskId; every branch repeats this.
                                    config.src = "policy";
                                    if (traceId != null && !traceId.equalsIgnoreCase("")) {
                                        config.taskId = traceId;
                                        config.src = "oncePolicy";
                                    }
                                    config.setMultiplePortsDetect(target.multiPort);
                                    Diagnosis.startTcpPing((TcpPingConfig) config);

                                    break;
                                }
                                case "http":
                                case "httpping": {
                                    // http 的策略 target 格式直接是 url，可能包含端口号，如果 ipv6 则 http://[ipv6]:port/sss
                                    DetectConfig config = new HttpConfig(null, target_item, null, null, declareObj);
                                    config.prefer = target.prefer;

                                    config.src = "policy";
                                    if (traceId != null && !traceId.equalsIgnoreCase("")) {
                                        config.taskId = traceId;
                                        config.src = "oncePolicy";
                                    }
                                    config.setMultiplePortsDetect(target.multiPort);
                                    Diagnosis.startHttpPing((HttpConfig) config);
                                    break;
                                }
                                case "mtr": {
                                    DetectConfig config = new MtrConfig(null, target_item, 30, 1, 10, 1000, null, declareObj);
                                    config.prefer = target.prefer;
                                    config.src = "policy";
                                    if (traceId != null && !traceId.equalsIgnoreCase("")) {
                                        config.taskId = traceId;
                                        config.src = "oncePolicy";
                                    }
                                    config.setMultiplePortsDetect(target.multiPort);
                                    Diagnosis.startMtr((MtrConfig) config);
                                    break;
                                }
                                case "dns":
                                case "dnsa":
                                case "dnsaaaa": {
                                    // "dns" and "dnsa" query A records; only "dnsaaaa" switches to
                                    // AAAA.
                                    String type = "A";
                                    if (target.protocol.equalsIgnoreCase("dnsaaaa")) {
                                        type = "AAAA";
                                    }
                                    DetectConfig config = new DnsConfig(null, null, target_item, type, 3000, null, declareObj);
                                    config.prefer = target.prefer;

                                    config.src = "policy";
                                    if (traceId != null && !traceId.equalsIgnoreCase("")) {
                                        config.taskId = traceId;
                                        config.src = "oncePolicy";
                                    }
                                    config.setMultiplePortsDetect(target.multiPort);
                                    Diagnosis.startDns((DnsConfig) config);

                                    break;
                                }
                                case "ping": {
                                    // ping 的策略 target 格式为 host，可能为域名，ipv4 或 ipv6
                                    DetectConfig config = new PingConfig(null, target_item, 16, 10, 1000, null, declareObj);
                                    config.prefer = target.prefer;

                                    config.src = "policy";
                                    if (traceId != null && !traceId.equalsIgnoreCase("")) {
                                        config.taskId = traceId;
                                        config.src = "oncePolicy";
                                    }
                                    config.setMultiplePortsDetect(target.multiPort);
                                    Diagnosis.startPing((PingConfig) config);
                                    break;
                                }
                                case "udp": {
                                    // udp 的策略 target 格式为 host:port|speedPort
                                    String temp[];
                                    String host;
                                    int port;
                                    String speedPort;
                                    // The UDP format is host:port|speedPort. For example,
                                    // "[::1]:5000|6000" gives host "::1", port 5000 and speedPort
                                    // "6000". A missing "|" part throws and the target is skipped.
                                    if (target_item.startsWith("[")) {
                                        temp = target_item.split("\\[|\\]\\:");
                                        if (temp.length < 3) {
                                            continue; // 目标格式不正确
                                        }
                                        host = temp[1];
                                        temp = temp[2].split("\\|");
                                        port = Integer.parseInt(temp[0]);
                                        speedPort = temp[1];
                                    } else {
                                        temp = target_item.split(":");
                                        host = temp[0];
                                        temp = temp[1].split("\\|");
                                        port = Integer.parseInt(temp[0]);
                                        speedPort = temp[1];
                                    }

                                    DetectConfig config = new UdpDetectConfig(null, host, port, speedPort, 10, 1000, null, declareObj);
                                    config.prefer = target.prefer;

                                    config.src = "policy";
                                    if (traceId != null && !traceId.equalsIgnoreCase("")) {
                                        config.taskId = traceId;
                                        config.src = "oncePolicy";
                                    }
                                    config.setMultiplePortsDetect(target.multiPort);
                                    Diagnosis.startUdpDetect((UdpDetectConfig) config);
                                    break;
                                }
                                // Unknown protocols are only logged, but the loop still sleeps for
                                // the gap before the next target.
                                default: {
                                    // 暂时不支持
                                    Log.e(TAG, "protocol: " + target.protocol + " no recognize");
                                    break;
                                }
                            }

                            // Reached only after a probe was started or an unknown protocol was
                            // logged. continue and exceptions move to the next target without
                            // waiting.
                            Thread.sleep(each);

                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }

                    // Cleared only after the whole list is done. Until then, execute refuses to
                    // start another run for this unit even when the interval has passed.
                    executing = false;
                }
            }).start();
        }
    }

    /**
     * 自定义拨测时候使用
     * 格式为 target://ip，host
     */
    private static class Target {
        public String protocol;  // 探测协议
        public ArrayList<String> items = new ArrayList<>();  // 目标，可能为域名，ip，或者 url
        public boolean multiPort;
        public String ipaAid;
        public String reportType;
        /**
         * One of the PREFER_V4, PREFER_V6, ONLY_V4 or ONLY_V6 codes, copied from the owning
         * Destination.
         */
        public int prefer;
    }

    /**
     * 下发结构，策略中的 destination 中的定义格式
     */
    private static class Destination {
        public int interval;  // 执行间隔
        public ArrayList<Target> targets = new ArrayList<>();  // 探测目标
        public String siteId;  // 探测目标归属地
        public int ratio;  // 灰度占比
        public boolean multiPort;
        public String ipaAid;
        public String reportType;
        public int prefer;

        /**
         * Reads the destination settings with defaults: ratio 10, interval 600, multiPort true.
         * Each entry of "target" becomes one Target carrying those settings. Entries without "://"
         * are logged and skipped, and a missing "target" array leaves targets empty.
         */
        public Destination(JSONObject destination) {
            this.siteId = destination.optString("siteId");
            this.ratio = destination.optInt("ratio", 10);
            this.interval = destination.optInt("interval", 600);
            this.multiPort = destination.optBoolean("multiPort", true);
            this.ipaAid = destination.optString("ipaAid");
            this.reportType = destination.optString("reportType");
            // For example, "onlyV6" maps to ONLY_V6, which is 3. An unknown value leaves nPrefer
            // at -1, so the second switch does not assign prefer and the field keeps its default
            // 0, which is PREFER_V4.
            String sPrefer = destination.optString("prefer", "preferV4").toLowerCase();

            int nPrefer = -1;
            switch (sPrefer) {
                case "preferv4":
                    nPrefer = PREFER_V4;
                    break;
                case "preferv6":
                    nPrefer = PREFER_V6;
                    break;
                case "onlyv4":
                    nPrefer = ONLY_V4;
                    break;
                case "onlyv6":
                    nPrefer = ONLY_V6;
                    break;
                default:
                    break;
            }

            switch (nPrefer) {
                case PREFER_V4:
                    this.prefer = nPrefer;
                    break;
                case PREFER_V6:
                    this.prefer = nPrefer;
                    break;
                case ONLY_V4:
                    this.prefer = nPrefer;
                    break;
                case ONLY_V6:
                    this.prefer = nPrefer;
                    break;
                default:
                    break;
            }

            JSONArray target = destination.optJSONArray("target");
            if (target == null) {
                return;
            }

            try {
                for (int i = 0; i < target.length(); i++) {
                    String item = target.getString(i);
                    String[] tmp = item.split("://");

                    if (tmp.length < 2) {
                        Log.e(TAG, "parse destination failed, target: " + item);
                        continue;
                    }

                    String protocol = tmp[0];
                    String sTargets = tmp[1];
                    if (tmp[0].startsWith("http")) {
                        protocol = "http";
                        sTargets = item;
                    }

                    String[] addrs = sTargets.split(",");

                    Target target_item = new Target();
                    target_item.multiPort = this.multiPort;
                    target_item.protocol = protocol;
                    target_item.prefer = this.prefer;
                    target_item.ipaAid = this.ipaAid;
                    target_item.reportType = this.reportType;
                    for (String addr : addrs) {
                        target_item.items.add(addr);
                    }

                    if (target_item.items.size() > 0) {
                        this.targets.add(target_item);
                    }
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
