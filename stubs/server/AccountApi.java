// Stand-in for the publisher's account endpoints (/sdk/user/*, the creator-code calls in /sdk/app/): users in memory.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * The account endpoints of the server stand-in. Users, their passwords (the MD5 the SDK sends), tokens, bound
 * accounts, e-mail codes and creator codes live in memory. E-mail codes are mailed nowhere: they are written to
 * the log and kept for tests (getLastEmailCode). Errors use the codes the SDK branches on (token invalid A0230 and
 * A0200, guest exists A0425); for the others the SDK shows the tips with the code.
 */
public class AccountApi {

    private static final String TAG = AccountApi.class.getSimpleName();
    /** Unknown or foreign token (ResultCode.TOKEN_INVALID_A0230). */
    static final String TOKEN_INVALID = "A0230";
    /** Token expired (ResultCode.TOKEN_INVALID_A0200). */
    static final String TOKEN_EXPIRED = "A0200";
    /** register/guest: this device has a guest already; the SDK then logs in as guest. */
    static final String GUEST_EXISTS = "A0425";
    static final String PARAM_INCOMPLETE = "A0400";
    static final String NOT_FOUND = "A0201";
    static final String WRONG_PASSWORD = "A0210";
    static final String ALREADY_USED = "A0111";
    static final String WRONG_CODE = "A0240";

    private static final String GUEST = "guest";
    private static final String ACCOUNT = "account";
    private static final String EMAIL = "email";
    private static final String TTH = "travellet";
    /** Platform logins and binds: the account is the token the platform's sign-in gave. */
    private static final List<String> PLATFORMS = Arrays.asList("google", "google_pgs", "facebook", "line", "twitter");
    /** Types whose account is a name the user typed, shown as the display name. */
    private static final List<String> NAMED = Arrays.asList(ACCOUNT, EMAIL, TTH);
    private static final long CREATOR_CODE_DAYS = 30;

    private static volatile AccountApi sCurrent;

    private final Map<String, User> users = new LinkedHashMap<>();
    /** token -> userId */
    private final Map<String, String> tokens = new HashMap<>();
    private final Set<String> expiredTokens = new HashSet<>();
    /** device -> guest userId */
    private final Map<String, String> guests = new HashMap<>();
    /** TTH username -> password (clear, as the SDK sends it) */
    private final Map<String, String> tthPasswords = new HashMap<>();
    /** scene/email -> code */
    private final Map<String, String> emailCodes = new HashMap<>();
    /** verificationToken -> scene/email */
    private final Map<String, String> verifications = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextUserId = 100001;
    private volatile String lastEmailCode;

    private static class User {
        final String userId;
        /** type -> account, in binding order */
        final Map<String, String> accounts = new LinkedHashMap<>();
        String password;
        String lastLoginTime;
        String creatorCode;
        long creatorCodeTime;
        JsonObject banHistory;

        User(String userId) {
            this.userId = userId;
        }
    }

    /** Registers the account endpoints on the server; their state is new with each server. */
    static void register(SdkServer server) {
        AccountApi a = new AccountApi();
        sCurrent = a;
        a.on(server, "/sdk/user/login/token", a::tokenLogin);
        a.on(server, "/sdk/user/login/account", a::accountLogin);
        a.on(server, "/sdk/user/login/guest", a::guestLogin);
        a.on(server, "/sdk/user/login/" + TTH, a::tthLogin);
        for (String platform : PLATFORMS) {
            a.on(server, "/sdk/user/login/" + platform, a::platformLogin);
            a.on(server, "/sdk/user/bind/" + platform, a::bindPlatform);
        }
        a.on(server, "/sdk/user/register/guest", a::registerGuest);
        a.on(server, "/sdk/user/register/account", a::registerAccount);
        a.on(server, "/sdk/user/bind/email", a::bindEmail);
        a.on(server, "/sdk/user/bind/account", a::bindAccount);
        a.on(server, "/sdk/user/sendEmailCode", a::sendEmailCode);
        a.on(server, "/sdk/user/validateEmailCode", a::validateEmailCode);
        a.on(server, "/sdk/user/checkAccountExist", a::checkAccountExist);
        a.on(server, "/sdk/user/resetPassword", a::resetPassword);
        a.on(server, "/sdk/user/changePassword", a::changePassword);
        a.on(server, "/sdk/user/facebookUser", a::facebookUser);
        a.on(server, "/sdk/user/deviceAdjust", a::deviceAdjust);
        a.on(server, "/sdk/app/getCreatorCodeInfo", a::getCreatorCodeInfo);
        a.on(server, "/sdk/app/bindCreatorCode", a::bindCreatorCode);
        a.on(server, "/sdk/app/unbindCreatorCode", a::unbindCreatorCode);
    }

    /** The code of the last sendEmailCode, as the mail would carry it. */
    public static String getLastEmailCode() {
        return sCurrent.lastEmailCode;
    }

    /** The token's next use gets the SDK's token-expired reply. */
    public static void expireToken(String token) {
        synchronized (sCurrent) {
            sCurrent.expiredTokens.add(token);
        }
    }

    /** The user's next logins carry a ban notice (message.banHistory) with this many seconds left. */
    public static void ban(String userId, long secondsLeft, String contactDetails, String detail) {
        synchronized (sCurrent) {
            JsonObject ban = new JsonObject();
            ban.addProperty("timeLeft", secondsLeft);
            ban.addProperty("contactDetails", contactDetails);
            ban.addProperty("detail", detail);
            sCurrent.users.get(userId).banHistory = ban;
        }
    }

    /** The user's e-mail is unbound, as on a game account made before e-mails were bound to accounts. */
    public static void removeEmail(String userId) {
        synchronized (sCurrent) {
            sCurrent.users.get(userId).accounts.remove(EMAIL);
        }
    }

    private void on(SdkServer server, String path, SdkServer.Api api) {
        server.api(path, (p, request) -> {
            synchronized (this) {
                return api.handle(p, request);
            }
        });
    }

    private JsonElement tokenLogin(String path, JsonObject request) throws SdkServer.ApiError {
        User user = auth(request);
        return userInfo(stamp(user), field(request, "token"), false);
    }

    private JsonElement accountLogin(String path, JsonObject request) throws SdkServer.ApiError {
        User user = findByEmailOrAccount(field(request, "account"));
        if (user == null || user.password == null || !user.password.equalsIgnoreCase(field(request, "password"))) {
            throw new SdkServer.ApiError(WRONG_PASSWORD, "Incorrect account or password.", "wrong account or password");
        }
        return login(user, false);
    }

    private JsonElement guestLogin(String path, JsonObject request) throws SdkServer.ApiError {
        String userId = guests.get(device(request));
        if (userId == null) {
            throw new SdkServer.ApiError(NOT_FOUND, "No guest account on this device.", "guest not registered");
        }
        return login(users.get(userId), false);
    }

    private JsonElement registerGuest(String path, JsonObject request) throws SdkServer.ApiError {
        String device = device(request);
        if (guests.containsKey(device)) {
            throw new SdkServer.ApiError(GUEST_EXISTS, "This device has a guest account.", "guest exists");
        }
        User user = newUser();
        user.accounts.put(GUEST, user.userId);
        guests.put(device, user.userId);
        return login(user, true);
    }

    /** TTH accounts: the first sign-in of a username registers it, later ones must give its password. */
    private JsonElement tthLogin(String path, JsonObject request) throws SdkServer.ApiError {
        String username = field(request, "username");
        String password = field(request, "password");
        if (username.isEmpty() || password.isEmpty()) {
            throw new SdkServer.ApiError(PARAM_INCOMPLETE, "Enter the account and password.", "username or password missing");
        }
        User user = find(TTH, username);
        if (user == null) {
            tthPasswords.put(username, password);
            user = newUser();
            user.accounts.put(TTH, username);
            return login(user, true);
        }
        if (!password.equals(tthPasswords.get(username))) {
            throw new SdkServer.ApiError(WRONG_PASSWORD, "Incorrect account or password.", "wrong password");
        }
        return login(user, false);
    }

    /** A platform account not seen before gets a new user (includeRegister). */
    private JsonElement platformLogin(String path, JsonObject request) throws SdkServer.ApiError {
        String type = type(path);
        String key = platformKey(request);
        User user = find(type, key);
        if (user == null) {
            user = newUser();
            user.accounts.put(type, key);
            return login(user, true);
        }
        return login(user, false);
    }

    private JsonElement bindPlatform(String path, JsonObject request) throws SdkServer.ApiError {
        User user = auth(request);
        String type = type(path);
        String key = platformKey(request);
        checkFree(type, key);
        bind(user, type, key);
        return userInfo(user, field(request, "token"), false);
    }

    private JsonElement registerAccount(String path, JsonObject request) throws SdkServer.ApiError {
        String email = field(request, "email");
        verified(request, "REGISTER", email);
        checkFree(EMAIL, email);
        User user = newUser();
        user.accounts.put(ACCOUNT, email);
        user.accounts.put(EMAIL, email);
        user.password = field(request, "password");
        return login(user, true);
    }

    private JsonElement bindEmail(String path, JsonObject request) throws SdkServer.ApiError {
        User user = auth(request);
        String email = field(request, "email");
        verified(request, "BIND", email);
        checkFree(EMAIL, email);
        bind(user, EMAIL, email);
        return userInfo(user, field(request, "token"), false);
    }

    /** Binds a game account named by the e-mail, with its password; the e-mail is bound too if none is. */
    private JsonElement bindAccount(String path, JsonObject request) throws SdkServer.ApiError {
        User user = auth(request);
        String email = field(request, "email");
        verified(request, "BIND", email);
        checkFree(EMAIL, email);
        bind(user, ACCOUNT, email);
        user.accounts.putIfAbsent(EMAIL, email);
        user.password = field(request, "password");
        return userInfo(user, field(request, "token"), false);
    }

    private JsonElement sendEmailCode(String path, JsonObject request) throws SdkServer.ApiError {
        String email = field(request, "email");
        if (email.isEmpty()) {
            throw new SdkServer.ApiError(PARAM_INCOMPLETE, "Enter your e-mail.", "email missing");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        emailCodes.put(field(request, "scene") + "/" + email, code);
        lastEmailCode = code;
        log("e-mail code for " + email + " (" + field(request, "scene") + "): " + code);
        return null;
    }

    private JsonElement validateEmailCode(String path, JsonObject request) throws SdkServer.ApiError {
        String key = field(request, "scene") + "/" + field(request, "email");
        String code = emailCodes.get(key);
        if (code == null || !code.equals(field(request, "code"))) {
            throw new SdkServer.ApiError(WRONG_CODE, "Incorrect verification code.", "wrong email code");
        }
        emailCodes.remove(key);
        String verificationToken = UUID.randomUUID().toString();
        verifications.put(verificationToken, key);
        JsonObject data = new JsonObject();
        data.addProperty("verificationToken", verificationToken);
        return data;
    }

    private JsonElement checkAccountExist(String path, JsonObject request) {
        JsonObject data = new JsonObject();
        data.addProperty("exist", findByEmailOrAccount(field(request, "account")) != null);
        return data;
    }

    private JsonElement resetPassword(String path, JsonObject request) throws SdkServer.ApiError {
        String email = field(request, "email");
        verified(request, "RESET_PASSWORD", email);
        User user = findByEmailOrAccount(email);
        if (user == null) {
            throw new SdkServer.ApiError(NOT_FOUND, "No account uses this e-mail.", "account not found");
        }
        user.password = field(request, "password");
        return null;
    }

    /** The user's old tokens stop working; the reply carries the new one. */
    private JsonElement changePassword(String path, JsonObject request) throws SdkServer.ApiError {
        User user = auth(request);
        verified(request, "CHANGE_PASSWORD", field(request, "email"));
        user.password = field(request, "password");
        tokens.values().removeIf(user.userId::equals);
        JsonObject data = new JsonObject();
        data.addProperty("token", newToken(user));
        return data;
    }

    /** The friends are the game's other players who bound Facebook. */
    private JsonElement facebookUser(String path, JsonObject request) throws SdkServer.ApiError {
        User user = auth(request);
        JsonArray friends = new JsonArray();
        for (User other : users.values()) {
            String facebookId = other.accounts.get("facebook");
            if (other != user && facebookId != null) {
                JsonObject friend = new JsonObject();
                friend.addProperty("id", facebookId);
                friend.addProperty("uid", other.userId);
                friend.addProperty("name", "Player " + other.userId);
                friends.add(friend);
            }
        }
        JsonObject data = new JsonObject();
        data.add("facebookUser", friends);
        return data;
    }

    /** A legacy user id with one of its tokens gets a new token; with another token, none. */
    private JsonElement deviceAdjust(String path, JsonObject request) throws SdkServer.ApiError {
        User user = users.get(field(request, "userId"));
        if (user == null) {
            throw new SdkServer.ApiError(NOT_FOUND, "Account not found.", "user not found");
        }
        JsonObject data = new JsonObject();
        data.addProperty("guest", user.accounts.containsKey(GUEST));
        if (user.userId.equals(tokens.get(field(request, "oldToken")))) {
            data.addProperty("token", newToken(user));
        }
        return data;
    }

    private JsonElement getCreatorCodeInfo(String path, JsonObject request) throws SdkServer.ApiError {
        User user = auth(request);
        if (user.creatorCode != null
                && System.currentTimeMillis() > user.creatorCodeTime + TimeUnit.DAYS.toMillis(CREATOR_CODE_DAYS)) {
            user.creatorCode = null;
        }
        JsonObject data = new JsonObject();
        // 0 unbound; 2 bound and free to unbind (the stand-in allows it at once).
        data.addProperty("bindStatus", user.creatorCode == null ? 0 : 2);
        data.addProperty("popupSwitch", 0);
        data.addProperty("ruleMessage", "A creator code can be unbound at any time and is unbound by itself after "
                + CREATOR_CODE_DAYS + " days.");
        if (user.creatorCode != null) {
            data.addProperty("creatorCode", user.creatorCode);
            data.addProperty("allowUnbindDate", time(user.creatorCodeTime));
            data.addProperty("autoUnbindDate",
                    time(user.creatorCodeTime + TimeUnit.DAYS.toMillis(CREATOR_CODE_DAYS)));
        }
        return data;
    }

    private JsonElement bindCreatorCode(String path, JsonObject request) throws SdkServer.ApiError {
        User user = auth(request);
        String code = field(request, "creatorCode");
        if (!code.matches("[A-Za-z0-9]+")) {
            throw new SdkServer.ApiError(PARAM_INCOMPLETE, "Invalid creator code.", "invalid creator code");
        }
        if (user.creatorCode != null) {
            throw new SdkServer.ApiError(ALREADY_USED, "A creator code is bound already.", "creator code bound");
        }
        user.creatorCode = code;
        user.creatorCodeTime = System.currentTimeMillis();
        return null;
    }

    private JsonElement unbindCreatorCode(String path, JsonObject request) throws SdkServer.ApiError {
        User user = auth(request);
        if (user.creatorCode == null || !user.creatorCode.equals(field(request, "creatorCode"))) {
            throw new SdkServer.ApiError(NOT_FOUND, "This creator code is not bound.", "creator code not bound");
        }
        user.creatorCode = null;
        return null;
    }

    /** For the pay endpoints: data.userId, if data.token is one of its live tokens. */
    static String userOf(JsonObject request) throws SdkServer.ApiError {
        return sCurrent.auth(request).userId;
    }

    /** The user of data.userId, if data.token is one of its live tokens. */
    private User auth(JsonObject request) throws SdkServer.ApiError {
        String token = field(request, "token");
        String userId = tokens.get(token);
        if (userId == null || !userId.equals(field(request, "userId"))) {
            throw new SdkServer.ApiError(TOKEN_INVALID, "Please log in again.", "token invalid");
        }
        if (expiredTokens.contains(token)) {
            throw new SdkServer.ApiError(TOKEN_EXPIRED, "Your login has expired. Please log in again.", "token expired");
        }
        return users.get(userId);
    }

    /** Uses up the verificationToken of validateEmailCode; it must be for this scene and e-mail. */
    private void verified(JsonObject request, String scene, String email) throws SdkServer.ApiError {
        String key = verifications.remove(field(request, "verificationToken"));
        if (!(scene + "/" + email).equals(key)) {
            throw new SdkServer.ApiError(WRONG_CODE, "The e-mail is not verified. Please get a new code.",
                    "verification token invalid");
        }
    }

    private void checkFree(String type, String account) throws SdkServer.ApiError {
        if (account.isEmpty()) {
            throw new SdkServer.ApiError(PARAM_INCOMPLETE, "The account is missing.", type + " missing");
        }
        if (find(type, account) != null || (EMAIL.equals(type) && findByEmailOrAccount(account) != null)) {
            throw new SdkServer.ApiError(ALREADY_USED, "This account is bound to another user.", type + " in use");
        }
    }

    /** A guest who binds an account is a guest no more; the device may register a new guest. */
    private void bind(User user, String type, String account) throws SdkServer.ApiError {
        if (user.accounts.containsKey(type)) {
            throw new SdkServer.ApiError(ALREADY_USED, "This user has such an account bound already.", type + " bound");
        }
        user.accounts.put(type, account);
        if (user.accounts.remove(GUEST) != null) {
            guests.values().remove(user.userId);
        }
    }

    private User find(String type, String account) {
        for (User user : users.values()) {
            if (account.equalsIgnoreCase(user.accounts.get(type))) {
                return user;
            }
        }
        return null;
    }

    private User findByEmailOrAccount(String account) {
        User user = find(ACCOUNT, account);
        return user != null ? user : find(EMAIL, account);
    }

    private User newUser() {
        User user = new User(String.valueOf(nextUserId++));
        users.put(user.userId, user);
        return user;
    }

    private String newToken(User user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.userId);
        return token;
    }

    private User stamp(User user) {
        user.lastLoginTime = time(System.currentTimeMillis());
        return user;
    }

    private JsonObject login(User user, boolean includeRegister) {
        return userInfo(stamp(user), newToken(user), includeRegister);
    }

    /** The reply the SDK reads as UserInfo. */
    private JsonObject userInfo(User user, String token, boolean includeRegister) {
        JsonObject info = new JsonObject();
        info.addProperty("userId", user.userId);
        info.addProperty("token", token);
        info.addProperty("lastLoginTime", user.lastLoginTime != null ? user.lastLoginTime : time(System.currentTimeMillis()));
        info.addProperty("includeRegister", includeRegister);
        JsonArray accountList = new JsonArray();
        for (Map.Entry<String, String> entry : user.accounts.entrySet()) {
            JsonObject account = new JsonObject();
            account.addProperty("type", entry.getKey());
            account.addProperty("account", entry.getValue());
            if (NAMED.contains(entry.getKey())) {
                JsonObject profile = new JsonObject();
                profile.addProperty("displayName", entry.getValue());
                account.add("accountProfile", profile);
            }
            accountList.add(account);
        }
        info.add("accountList", accountList);
        if (user.banHistory != null) {
            JsonObject message = new JsonObject();
            message.add("banHistory", user.banHistory);
            info.add("message", message);
        }
        return info;
    }

    /** The platform's token: Google and Play Games send idToken, the others accessToken. */
    private static String platformKey(JsonObject request) throws SdkServer.ApiError {
        String key = field(request, "idToken");
        key = key.isEmpty() ? field(request, "accessToken") : key;
        if (key.isEmpty()) {
            throw new SdkServer.ApiError(PARAM_INCOMPLETE, "The sign-in gave no token.", "token missing");
        }
        return key;
    }

    /** The install the request comes from: its android id and first start time (RequestClient). */
    private static String device(JsonObject request) {
        JsonObject client = request.has("client") ? request.getAsJsonObject("client") : new JsonObject();
        return string(client, "androidId") + "/" + string(client, "firstStartupTime");
    }

    private static String type(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    private static String field(JsonObject request, String name) {
        JsonElement data = request.get("data");
        return data != null && data.isJsonObject() ? string(data.getAsJsonObject(), name) : "";
    }

    private static String string(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    private static void log(String message) {
        System.out.println("[" + TAG + "] " + message);
    }
}
