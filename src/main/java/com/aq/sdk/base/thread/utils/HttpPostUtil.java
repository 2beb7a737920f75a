/*
 * Sends an encrypted JSON POST over HttpURLConnection and turns the reply into a JSONObject.
 * postBackJson encrypts the body with EncryptUtil and calls post. It then decrypts the reply
 * unless the reply already contains the description field or the header's validateHeader is
 * "skip". A non-200 status, a failed decrypt or an unparsable body becomes an error object with
 * code, description and tips. A null or empty post result, from a bad URL or an I/O error, makes
 * postBackJson return null. post adds a wToken signature header when AppProtect supports the URL.
 */
package com.aq.sdk.base.thread.utils;

import android.app.Application;
import android.text.TextUtils;

import com.aq.sdk.base.BaseLibManager;
import com.aq.sdk.base.constants.CommonConstants;
import com.aq.sdk.base.model.RequestHeader;
import com.aq.sdk.base.thread.protect.AppProtect;
import com.aq.sdk.base.utils.EncryptUtil;
import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.base.utils.ResUtil;
import com.aq.sdk.base.utils.file.CloseUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpPostUtil {

    private static final String TAG = HttpPostUtil.class.getSimpleName();
    /**
     * Both timeouts are in milliseconds, so connecting and reading may each wait up to 10 seconds.
     */
    private static final int CONNECTION_TIME_OUT = 10000;
    private static final int READ_TIME_OUT = 10000;
    /**
     * Field name that postBackJson looks for in the raw reply to decide whether to decrypt it.
     */
    public static final String DEFAULT_RESPONSE_KEY = "description";
    public static final String DEFAULT_TIPS_KEY = "tips";

    /**
     * 请求并获取json对象
     */
    public static JSONObject postBackJson(String requestUrl, String requestJson, RequestHeader header) {

        // header must not be null, since getMap and validateHeader are read from it below.
        String uploadData = EncryptUtil.encryptData(requestUrl, requestJson, header);
        // Decrypting the freshly encrypted body only feeds the log line below; the body actually
        // sent is uploadData.
        String decryptedRequestJson = EncryptUtil.decryptData(requestUrl, uploadData, header); //解密后请求数据
        LogUtil.iT(TAG, "request-url: " + requestUrl + " ;原始请求数据：" + decryptedRequestJson);
        LogUtil.iT(TAG, "header：" + header.getMap());

        String result = post(requestUrl, uploadData, header.getMap());
        LogUtil.iT(TAG, "post 响应：" + result);
        // A bad URL, an I/O failure or an empty body all end here as null, which the caller must
        // handle.
        if (TextUtils.isEmpty(result)) {
            return null;
        }
        // This is a plain substring test on the whole reply. For example, post's non-200 error
        // object contains description and so is never decrypted.
        if (!result.contains(DEFAULT_RESPONSE_KEY) && !"skip".equals(header.validateHeader)) { //校验默认字段是否存在返回json串中
            result = EncryptUtil.decryptData(requestUrl, result, header);
            if (TextUtils.isEmpty(result)) {
                // Empty decrypted text is reported with the decrypt error code instead of null.
                return getDefaultJsonObj("解密失败", null, CommonConstants.CODE_REQUEST_ERROR_DECRYPT);
            }
        }

        LogUtil.iT(TAG, "request-url:" + requestUrl + " ,res-result:" + result);
        JSONObject resultJsonObject = null;
        try {
            resultJsonObject = new JSONObject(result);
        } catch (Exception e) {
            e.printStackTrace();
            resultJsonObject = getDefaultJsonObj("server数据解析异常", null, CommonConstants.CODE_REQUEST_ERROR_PARSE);
        }
        return resultJsonObject;
    }

    /**
     * Post请求
     */
    public static String post(String requestUrl, String json, Map<String, Object> headers) {
        // Rejects null and non-http URLs before any connection is opened.
        if (!isUrlCorrect(requestUrl)) {
            return null;
        }
        String result;
        HttpURLConnection conn = null;
        BufferedReader bfReader = null;
        InputStreamReader isReader = null;
        try {
            LogUtil.iT(TAG, "request-url:" + requestUrl + " ,request-data: " + json);
            LogUtil.iT(TAG, "header：" + headers);
            conn = (HttpURLConnection) new URL(requestUrl).openConnection();
            // The signature is computed over the encrypted text that is written below. It must be
            // set here, because setHttpUrlConnection connects and properties cannot be added after
            // that.
            if (AppProtect.getInstance().supportProtect(requestUrl)) {
                //说明该请求支持防护签名
                conn.setRequestProperty("wToken", AppProtect.getInstance().vmpSign(json));
            }

            setHttpUrlConnection(conn, headers);
            OutputStreamWriter out = new OutputStreamWriter(conn.getOutputStream());
            out.write(json);
            out.flush();
            out.close();
            // 发送请求数据
            int responseCode = conn.getResponseCode();
            LogUtil.iT(TAG, "request-url:" + requestUrl + " ,responseCode: " + responseCode);
            // For a non-200 status the method returns early with an error JSON whose code is the
            // status as text (e.g. a 404 gives "404") and whose tips come from
            // base_net_tips_text_and_code.
            if (HttpURLConnection.HTTP_OK != responseCode) {
                Application application = BaseLibManager.getInstance().getApplication();
                // An empty tip stays empty because getDefaultJsonObj substitutes only for null.
                String tipCode = "";
                if (application != null) {
                    tipCode = ResUtil.getStringValue(application, "base_net_tips_text_and_code");
                }
                result = getDefaultJsonObj("ResponseCode异常：" + responseCode, tipCode, responseCode + "").toString();
                return result;
            }

            // 取得输入流，并使用Reader读取
            isReader = new InputStreamReader(conn.getInputStream());
            // readLine drops line breaks, so a multi-line body is joined into one line; JSON
            // parsing is unaffected.
            bfReader = new BufferedReader(isReader, 2 * 1024);
            StringBuilder sb = new StringBuilder();
            String line; // 用来保存每行读取的内容
            while ((line = bfReader.readLine()) != null) {
                sb.append(line);
            }
            conn.disconnect();
            result = sb.toString();
            LogUtil.iT(TAG, "request-url：" + requestUrl + " ,result：" + result);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            LogUtil.iT(TAG, "MalformedURLException");
            return null;
        } catch (IOException e) {
            LogUtil.iT(TAG, "MalformedURLException");
            e.printStackTrace();
            return null;
        } finally {
            try {
                CloseUtils.close(isReader);
                CloseUtils.close(bfReader);
                CloseUtils.close(isReader);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 设置connection的参数
     */
    private static void setHttpUrlConnection(HttpURLConnection conn, Map<String, Object> headers) throws IOException {
        // 设置是否从httpUrlConnection读入，默认情况下是true
        conn.setDoInput(true);
        //设置是否向httpUrlConnection输出
        conn.setDoOutput(true);
        // 设置请求的方式
        conn.setRequestMethod("POST");
        //设置连接超时时间
        conn.setConnectTimeout(CONNECTION_TIME_OUT);
        //设置读取超时时间
        conn.setReadTimeout(READ_TIME_OUT);
        // POST请求不能使用缓存
        conn.setUseCaches(false);
        // Redirect replies are not followed and so reach post's non-200 branch.
        conn.setInstanceFollowRedirects(false);

        conn.setRequestProperty("Accept", "application/json;charset=UTF-8");
        conn.setRequestProperty("Pragma", "no-cache");
        conn.setRequestProperty("Cache-Control", "no-cache");
        conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
        // Custom headers come after the defaults, so a map entry with the same name, e.g.
        // Content-Type, overrides the default. Values are turned into strings, so a null value is
        // sent as the text null.
        for (Map.Entry<String, Object> entry : headers.entrySet()) {
            // 遍历map添加新的Header
            conn.setRequestProperty(entry.getKey(), String.valueOf(entry.getValue()));
        }
        //连接，从上述至此的配置必须要在connect之前完成，
        conn.connect();
    }

    /**
     * 校验url是否以http开头
     */
    private static boolean isUrlCorrect(String requestUrl) {
        return requestUrl != null && requestUrl.startsWith("http");
    }

    /**
     * 生成默认的错误json
     */
    private static JSONObject getDefaultJsonObj(String description, String tips, String code) {
        JSONObject jsonObject = null;
        // A null tips is replaced by the base_net_tips_text resource, or by an empty string when
        // no Application is registered; a non-null value, even an empty one, is kept.
        if (tips == null) {
            String temp_tips = "";
            Application application = BaseLibManager.getInstance().getApplication();
            if (application != null) {
                temp_tips = ResUtil.getStringValue(application, "base_net_tips_text");
            }
            tips = temp_tips;
        }
        try {
            jsonObject = new JSONObject();
            jsonObject.put("code", code);
            jsonObject.put(DEFAULT_RESPONSE_KEY, description);
            jsonObject.put(DEFAULT_TIPS_KEY, tips);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

}
