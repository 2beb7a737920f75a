// Stand-in for the publisher's SDK server (OL_HOST and Event_URL): the SDK's encrypted envelope, state in memory.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Answers the SDK's POSTs: the body comes encrypted as X-EM says (1 base64, 2 AES with the key RSA-wrapped in
 * X-EK, 3 clear) and the reply {code, tips, description, data} goes back the same way. Also serves the pages
 * in www/ by GET. Started once per JVM on the port of OL_HOST in the SDK's developer_config.properties.
 */
public class SdkServer {

    private static final String TAG = SdkServer.class.getSimpleName();
    public static final String SUCCESS = "00000";
    /** ResultCode.ERROR_CONTENT_ILLEGAL: the body or its key could not be read. */
    public static final String CONTENT_ILLEGAL = "A0430";
    public static final String CONFIG_FILE = "src/main/assets/developer_config.properties";
    public static final String INIT_DATA_FILE = "stubs/server/initSdk.json";
    private static final String WWW_DIR = "stubs/server/www";
    /** Private half (PKCS#8) of the project's key pair; RsaEncryptUtil holds the public half. */
    private static final String PRIVATE_KEY =
            "MIICdgIBADANBgkqhkiG9w0BAQEFAASCAmAwggJcAgEAAoGBAMI+GkKoao5Bips01wEF+8qXXeyJK+FwKRnkZmJ0PpvKj8hY" +
            "ggg8hZrh55xgtH4PNapffGTInb2YuP/JMqbKHVJSoDdDjuFKefRWiiorQ7GFymFI2iQfgfORKjRgTBjY3zrOUnreSusGmQtr" +
            "lKC8j3gRFMXD0b8L+jrhRWBSY0nlAgMBAAECgYEAk0V0sZ9xksP8rCqG7T61JmhXjRR/kaBxeTEjs3gBVCtjknoQtN/2SHUJ" +
            "HxZvIrizbqaQ8PTuLCcT9NN+NNk/Gq5NufdewZW+vrZ5OHdSc6abjdQwWJq0xT+qm4xGu5R6psXDGHCko5qPT7Hh6odSEOpf" +
            "srB5Q41R06olvQTeuKECQQDkh+cgx+6sxjXJzYP+Rir/tsyfR6WiMgdPGZMyuBG3m4raWVQQHAuCr9se3TiPtg5WCERWPicF" +
            "yBZD2hfW6GdNAkEA2ZcecvMV5QfO0u3A6s69ac+x8qx4xo6RHGjORkVCS4E8zXuljrBaYVdSmIkzhnSrL2TzTtb06vCJdhDP" +
            "9moQ+QJAGMWiiCsj9BaIPhfI9wckIhPumlVp3usNX8Wl7xmE0iJKKuED+7sOhFwLpIzWVL2nUCwVPEQAdt/5ieFaNDF9AQJA" +
            "UR0btcBWxiVt/YWyKBZf2AUcEhonf+V/xPZxBxMkjp8j+noAkru9RZJW8RQciCAP/MAGT7qkXLzEkaXc0MBjiQJADyVslZIA" +
            "JX8uMPUa5s6Zhet7c5nwvansUGO7wGSToLxeojyiVoF7H1odF0RwuopG8w+UZmJKdH2sQBl2mb1UGg==";

    private static SdkServer sInstance;

    private final HttpServer httpServer;
    private final String baseUrl;
    private volatile Path initDataFile = Paths.get(INIT_DATA_FILE);
    private final List<JsonObject> events = new CopyOnWriteArrayList<>();
    private final List<JsonObject> errors = new CopyOnWriteArrayList<>();

    /** One endpoint: the decrypted request in, the reply's data out. */
    interface Api {
        JsonElement handle(String path, JsonObject request) throws Exception;
    }

    /** A reply with one of the SDK's error codes (constants.ResultCode). */
    public static class ApiError extends Exception {
        final String code;
        final String tips;

        public ApiError(String code, String tips, String description) {
            super(description);
            this.code = code;
            this.tips = tips;
        }
    }

    /**
     * Starts the server on the port of OL_HOST, once per JVM; later calls return the running one.
     */
    public static synchronized SdkServer start() throws IOException {
        if (sInstance == null) {
            Properties config = new Properties();
            try (Reader in = Files.newBufferedReader(Paths.get(CONFIG_FILE), StandardCharsets.UTF_8)) {
                config.load(in);
            }
            sInstance = new SdkServer(new URL(config.getProperty("OL_HOST")).getPort());
        }
        return sInstance;
    }

    /**
     * As start(), and /sdk/app/initSdk answers with the data of the given file from now on.
     */
    public static synchronized SdkServer start(String initDataFile) throws IOException {
        SdkServer server = start();
        server.initDataFile = Paths.get(initDataFile);
        return server;
    }

    public static synchronized void stop() {
        if (sInstance != null) {
            sInstance.httpServer.stop(0);
            sInstance = null;
        }
    }

    private SdkServer(int port) throws IOException {
        httpServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        baseUrl = "http://localhost:" + port;
        api("/sdk/app/initSdk", (path, request) ->
                JsonParser.parseString(new String(Files.readAllBytes(initDataFile), StandardCharsets.UTF_8)));
        api("/api/log/reportEvent", (path, request) -> keep(request, events));
        api("/api/log/reportError", (path, request) -> keep(request, errors));
        api("/sdk/activity/one", (path, request) -> {
            JsonObject data = new JsonObject();
            data.add("id", request.getAsJsonObject("data").get("activityId"));
            data.addProperty("name", "activity");
            data.addProperty("url", baseUrl + "/pages/activity.html");
            return data;
        });
        api("/sdk/app/getPosterJumpUrl", (path, request) -> {
            JsonObject data = new JsonObject();
            data.addProperty("posterJumpUrl", baseUrl + "/pages/forum.html");
            return data;
        });
        AccountApi.register(this);
        PayApi.register(this);
        httpServer.createContext("/", this::page);
        httpServer.setExecutor(Executors.newCachedThreadPool());
        httpServer.start();
        log("listening on " + baseUrl);
    }

    public int getPort() {
        return httpServer.getAddress().getPort();
    }

    /** Events reported to {Event_URL}/api/log/reportEvent, one item each. */
    public List<JsonObject> getEvents() {
        return events;
    }

    /** Crash reports sent to {Event_URL}/api/log/reportError, one item each. */
    public List<JsonObject> getErrors() {
        return errors;
    }

    /** Registers an endpoint; its path also takes sub-paths such as /login/{type}. */
    void api(String path, Api api) {
        httpServer.createContext(path, exchange -> {
            try {
                serve(exchange, api);
            } catch (Exception e) {
                log("failed " + exchange.getRequestURI() + ": " + e);
                send(exchange, 500, "");
            }
        });
    }

    private void serve(HttpExchange exchange, Api api) throws Exception {
        String path = exchange.getRequestURI().getPath();
        Headers headers = exchange.getRequestHeaders();
        String em = headers.getFirst("X-EM");
        String key;
        JsonObject request;
        try {
            key = "1".equals(em) || "3".equals(em) ? null : rsaDecrypt(headers.getFirst("X-EK"));
            request = JsonParser.parseString(decrypt(em, key, read(exchange))).getAsJsonObject();
        } catch (Exception e) {
            log(path + " unreadable: " + e);
            // In clear: the SDK reads a reply that holds "description" as it is.
            send(exchange, 200, reply(CONTENT_ILLEGAL, "The request could not be read.", "request content illegal", null));
            return;
        }
        log(path + " <- " + request);
        String reply;
        try {
            reply = reply(SUCCESS, "", "success", api.handle(path, request));
        } catch (ApiError e) {
            reply = reply(e.code, e.tips, e.getMessage(), null);
        }
        log(path + " -> " + reply);
        // The SDK decrypts no reply when it sent X-Validate-Header: skip.
        send(exchange, 200, "skip".equals(headers.getFirst("X-Validate-Header")) ? reply : encrypt(em, key, reply));
    }

    private static JsonElement keep(JsonObject request, List<JsonObject> into) {
        for (JsonElement item : request.getAsJsonObject("data").getAsJsonArray("list")) {
            into.add(item.getAsJsonObject());
        }
        return null;
    }

    private static String reply(String code, String tips, String description, JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("tips", tips);
        reply.addProperty("description", description);
        reply.add("data", data);
        return reply.toString();
    }

    /** GET of a page under www/. */
    private void page(HttpExchange exchange) throws IOException {
        Path root = Paths.get(WWW_DIR).toAbsolutePath().normalize();
        Path file = root.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
        if (!file.startsWith(root) || !Files.isRegularFile(file)) {
            send(exchange, 404, "");
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", file.toString().endsWith(".apk")
                ? "application/vnd.android.package-archive" : "text/html;charset=UTF-8");
        send(exchange, 200, Files.readAllBytes(file));
    }

    private static String rsaDecrypt(String ek) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA")
                .generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY))));
        return new String(cipher.doFinal(Base64.getMimeDecoder().decode(ek)), StandardCharsets.UTF_8);
    }

    /** AES/CBC/PKCS5 with key = IV = the 16-char key from X-EK, as the SDK's AesEncryptUtil. */
    private static Cipher aes(int mode, String key) throws GeneralSecurityException {
        byte[] bytes = key.getBytes(StandardCharsets.UTF_8);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(bytes, "AES"), new IvParameterSpec(bytes));
        return cipher;
    }

    private static String decrypt(String em, String key, String body) throws GeneralSecurityException {
        if ("3".equals(em)) {
            return body;
        }
        byte[] bytes = Base64.getMimeDecoder().decode(body);
        return new String("1".equals(em) ? bytes : aes(Cipher.DECRYPT_MODE, key).doFinal(bytes),
                StandardCharsets.UTF_8);
    }

    private static String encrypt(String em, String key, String text) throws GeneralSecurityException {
        if ("3".equals(em)) {
            return text;
        }
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        return Base64.getEncoder().encodeToString("1".equals(em) ? bytes : aes(Cipher.ENCRYPT_MODE, key).doFinal(bytes));
    }

    private static String read(HttpExchange exchange) throws IOException {
        return new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, String text) throws IOException {
        send(exchange, status, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, byte[] bytes) throws IOException {
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void log(String message) {
        System.out.println("[" + TAG + "] " + message);
    }
}
