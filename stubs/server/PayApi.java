// Stand-in for the publisher's pay endpoints (/sdk/business/*, /sdk/user/confirmBirthDate): orders in memory.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.Period;
import java.time.YearMonth;
import java.time.format.DateTimeParseException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * The pay endpoints of the server stand-in. Products come from products.json beside the server; orders, the
 * purchase tokens already used and the users' confirmed birth dates live in memory. Google purchases are not
 * checked against Google (no signature exists): a purchase is accepted once, for an order made here and its
 * product, or with no order (a point product) when its product is listed. The age rules are the stand-in's own:
 * a user must confirm a birth date before the first order (A0312); under 16 a month's paid orders may total
 * 5000, from 16 to 19 20000, from 20 on there is no limit (A0424).
 */
public class PayApi {

    private static final String TAG = PayApi.class.getSimpleName();
    public static final String PRODUCT_FILE = "stubs/server/products.json";
    static final String AGE_UNKNOWN = "A0312";
    static final String AGE_PAY_LIMIT = "A0424";
    static final String PARAM_INCOMPLETE = "A0400";
    static final String VERIFY_FAIL = "A0342";
    static final String STATE_FAIL = "A0443";
    static final String ORDER_ILLEGAL = "A0402";
    /** OrderStatus: UNPAID and SUCCESS_DELIVERY. */
    static final int UNPAID = 0;
    static final int DELIVERED = 3;

    private static volatile PayApi sCurrent;

    private final JsonObject productData;
    private final Map<String, Order> orders = new LinkedHashMap<>();
    /** userId -> confirmed birth date */
    private final Map<String, LocalDate> birthDates = new HashMap<>();
    private final Set<String> usedPurchaseTokens = new HashSet<>();
    private int nextOrder = 1;
    private volatile String lastOrderId;

    private static class Order {
        final String orderId;
        final String userId;
        final String payCode;
        final int price;
        JsonObject request;
        int status = UNPAID;
        YearMonth paidIn;

        Order(String orderId, String userId, String payCode, int price) {
            this.orderId = orderId;
            this.userId = userId;
            this.payCode = payCode;
            this.price = price;
        }
    }

    private PayApi() throws IOException {
        productData = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(PRODUCT_FILE)),
                StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Registers the pay endpoints on the server; their state is new with each server. */
    static void register(SdkServer server) throws IOException {
        PayApi p = new PayApi();
        sCurrent = p;
        p.on(server, "/sdk/business/productList", (path, request) -> p.productData);
        p.on(server, "/sdk/business/generateOrder", p::generateOrder);
        p.on(server, "/sdk/business/updateOrderInfo", p::updateOrderInfo);
        p.on(server, "/sdk/business/queryOrderById", p::queryOrder);
        p.on(server, "/sdk/business/callback", p::verifyGoogle);
        p.on(server, "/sdk/user/confirmBirthDate", p::confirmBirthDate);
    }

    /** The id of the last order made. */
    public static String getLastOrderId() {
        return sCurrent.lastOrderId;
    }

    /** The order's status (0 unpaid, 3 paid and delivered), or null for no such order. */
    public static Integer getOrderStatus(String orderId) {
        synchronized (sCurrent) {
            Order order = sCurrent.orders.get(orderId);
            return order == null ? null : order.status;
        }
    }

    /** The birth date the user confirmed, "yyyy-MM-dd", or null. */
    public static String getBirthDate(String userId) {
        synchronized (sCurrent) {
            LocalDate date = sCurrent.birthDates.get(userId);
            return date == null ? null : date.toString();
        }
    }

    private void on(SdkServer server, String path, SdkServer.Api api) {
        server.api(path, (p, request) -> {
            synchronized (this) {
                return api.handle(p, request);
            }
        });
    }

    /** /generateOrder/{channel}: an order for the product asked, if the age rules allow it. */
    private JsonElement generateOrder(String path, JsonObject request) throws SdkServer.ApiError {
        String userId = auth(request);
        JsonObject product = product("productCode", field(request, "productId"));
        if (product == null) {
            throw new SdkServer.ApiError(PARAM_INCOMPLETE, "This item is not on sale.", "unknown product");
        }
        int price = Integer.parseInt(string(product, "price"));
        checkAge(userId, price);
        Order order = new Order(String.format("SO%08d", nextOrder++), userId, string(product, "payCode"), price);
        order.request = data(request);
        orders.put(order.orderId, order);
        lastOrderId = order.orderId;
        return orderReply(order);
    }

    /** /updateOrderInfo/{channel}: the user's unpaid order takes the cp fields of the request. */
    private JsonElement updateOrderInfo(String path, JsonObject request) throws SdkServer.ApiError {
        Order order = ownOrder(request);
        if (order.status != UNPAID) {
            throw new SdkServer.ApiError(STATE_FAIL, "This order is closed.", "order not unpaid");
        }
        order.request = data(request);
        return orderReply(order);
    }

    private JsonElement queryOrder(String path, JsonObject request) throws SdkServer.ApiError {
        JsonObject data = new JsonObject();
        data.addProperty("orderStatus", ownOrder(request).status);
        return data;
    }

    /**
     * /callback/{appId}/google: the purchase (OrderVerifyGoogle) pays the order named by its obfuscated account id,
     * once; a purchase without one is a point product.
     */
    private JsonElement verifyGoogle(String path, JsonObject request) throws SdkServer.ApiError {
        auth(request);
        JsonObject purchase;
        try {
            purchase = JsonParser.parseString(field(request, "originalJson")).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new SdkServer.ApiError(PARAM_INCOMPLETE, "The purchase could not be read.", "originalJson: " + e);
        }
        String token = string(purchase, "purchaseToken");
        String sku = string(purchase, "productId");
        if (token.isEmpty() || sku.isEmpty()) {
            throw new SdkServer.ApiError(PARAM_INCOMPLETE, "The purchase could not be read.", "token or product missing");
        }
        if (usedPurchaseTokens.contains(token)) {
            throw new SdkServer.ApiError(STATE_FAIL, "This purchase was delivered already.", "purchase token used");
        }
        String orderId = string(purchase, "obfuscatedAccountId");
        if (orderId.isEmpty()) {
            if (product("payCode", sku) == null) {
                throw new SdkServer.ApiError(VERIFY_FAIL, "This item is not on sale.", "unknown point product " + sku);
            }
            usedPurchaseTokens.add(token);
            log("point product " + sku + " delivered to role " + field(request, "roleId"));
            return null;
        }
        Order order = orders.get(orderId);
        if (order == null) {
            throw new SdkServer.ApiError(ORDER_ILLEGAL, "Unknown order.", "no order " + orderId);
        }
        if (!order.payCode.equals(sku)) {
            throw new SdkServer.ApiError(VERIFY_FAIL, "The purchase does not match the order.", sku + " for " + order.payCode);
        }
        if (order.status != UNPAID) {
            throw new SdkServer.ApiError(STATE_FAIL, "This order was paid already.", "order " + orderId + " paid");
        }
        usedPurchaseTokens.add(token);
        order.status = DELIVERED;
        order.paidIn = YearMonth.now();
        log("order " + orderId + " paid and delivered");
        return null;
    }

    /** AgeRequestData: the user's birth date, "yyyy-MM-dd", not in the future. */
    private JsonElement confirmBirthDate(String path, JsonObject request) throws SdkServer.ApiError {
        String userId = auth(request);
        LocalDate date;
        try {
            date = LocalDate.parse(field(request, "birthDate"));
        } catch (DateTimeParseException e) {
            throw new SdkServer.ApiError(PARAM_INCOMPLETE, "Enter your date of birth.", "birthDate unreadable");
        }
        if (date.isAfter(LocalDate.now())) {
            throw new SdkServer.ApiError(PARAM_INCOMPLETE, "Enter your date of birth.", "birthDate in the future");
        }
        birthDates.put(userId, date);
        return null;
    }

    private void checkAge(String userId, int price) throws SdkServer.ApiError {
        LocalDate birthDate = birthDates.get(userId);
        if (birthDate == null) {
            throw new SdkServer.ApiError(AGE_UNKNOWN, "Please confirm your date of birth.", "birth date not confirmed");
        }
        int age = Period.between(birthDate, LocalDate.now()).getYears();
        int limit = age < 16 ? 5000 : age < 20 ? 20000 : Integer.MAX_VALUE;
        long paid = 0;
        for (Order order : orders.values()) {
            if (order.userId.equals(userId) && order.status == DELIVERED && YearMonth.now().equals(order.paidIn)) {
                paid += order.price;
            }
        }
        if (paid + price > limit) {
            throw new SdkServer.ApiError(AGE_PAY_LIMIT, "You have reached this month's purchase limit for your age ("
                    + limit + " " + string(productData, "currencyCode") + ").", "monthly limit " + limit);
        }
    }

    /** ThirdOrderResponseData; extraParam.payCode is the store's product id. */
    private static JsonObject orderReply(Order order) {
        JsonObject data = new JsonObject();
        data.addProperty("orderId", order.orderId);
        data.addProperty("callbackUrl", string(order.request, "cpCallbackUrl"));
        data.addProperty("transparentParam", string(order.request, "cpParam"));
        JsonObject extra = new JsonObject();
        extra.addProperty("payCode", order.payCode);
        data.add("extraParam", extra);
        return data;
    }

    private Order ownOrder(JsonObject request) throws SdkServer.ApiError {
        String userId = auth(request);
        Order order = orders.get(field(request, "orderId"));
        if (order == null || !order.userId.equals(userId)) {
            throw new SdkServer.ApiError(ORDER_ILLEGAL, "Unknown order.", "no order " + field(request, "orderId"));
        }
        return order;
    }

    private JsonObject product(String key, String value) {
        JsonArray list = productData.getAsJsonArray("productList");
        for (JsonElement item : list) {
            if (string(item.getAsJsonObject(), key).equals(value)) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    /** The request's user, with a live session of the account endpoints. */
    private static String auth(JsonObject request) throws SdkServer.ApiError {
        return AccountApi.userOf(request);
    }

    private static JsonObject data(JsonObject request) {
        JsonElement data = request.get("data");
        return data != null && data.isJsonObject() ? data.getAsJsonObject() : new JsonObject();
    }

    private static String field(JsonObject request, String name) {
        return string(data(request), name);
    }

    private static String string(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static void log(String message) {
        System.out.println("[" + TAG + "] " + message);
    }
}
