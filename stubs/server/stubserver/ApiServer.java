/*
 * Stand-in for the app's HTTP API (ApiEnvProvider's base URL): the home page and its operation
 * data, client configs, subscriptions and their follow state, the account server (login, user
 * info, tp-token, register-login), bind-code lookup and the dongle password check, and the event
 * report, the cloud space (activation, space and quota, temporary credentials, pre-data, list,
 * search, diff, delete, rename) with its object store under /cos/ (cos.endpoint = base + "cos"),
 * and TV live (the classes and channels of the seed's "tvlive" channels).
 * It listens on loopback only. Its data comes from seed.json beside it; what the calls
 * change (users and tokens, follows, bindings, reported events) is kept in memory.
 *
 * Run: java -cp <gson jar> stubs/server/stubserver/ApiServer.java [port]   (default 8080)
 * then start the app with -Dtvpi.api.base_url=http://127.0.0.1:PORT/ . From a test:
 * ApiServer.start(0) picks a free port; getBaseUrl() and stop().
 * Settings (system properties): tvpi.tv.port, the stand-in TV's port that bind replies name as
 * "stream-local-port" (default 34000, the local channel's PORT); tvpi.api.seed, another seed file.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class ApiServer {

    public static final int DEFAULT_TV_PORT = 34000;

    private final JsonObject seed;
    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "api-stand-in");
        t.setDaemon(true);
        return t;
    });
    private final Map<String, JsonObject> usersByMobile = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> usersByToken = new ConcurrentHashMap<>();
    private final Map<String, Set<String>> follows = new ConcurrentHashMap<>();
    private final Map<String, Integer> versions = new ConcurrentHashMap<>();
    private final Map<String, Integer> followerChanges = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> devicesByCode = new ConcurrentHashMap<>();
    private final Map<String, Set<String>> boundDevices = new ConcurrentHashMap<>();
    private final List<String> reportedEvents = Collections.synchronizedList(new ArrayList<>());
    private final List<JsonObject> feedbacks = Collections.synchronizedList(new ArrayList<>());
    /** Per user's open_id: the video-call contacts by their yxOpenId. */
    private final Map<String, Map<String, JsonObject>> contacts = new ConcurrentHashMap<>();
    private final Map<String, Map<String, JsonObject>> cloudFiles = new ConcurrentHashMap<>();
    private final Map<String, List<JsonObject>> cloudDeletes = new ConcurrentHashMap<>();
    private final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    private volatile long cloudQuota = 20L * 1024 * 1024 * 1024;
    private volatile boolean cloudBucket = true;

    private ApiServer(JsonObject seed, int port) throws IOException {
        this.seed = seed;
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject user = e.getAsJsonObject();
            usersByMobile.put(user.get("mobile").getAsString(), user);
            follows.put(user.get("open_id").getAsString(), new LinkedHashSet<>(strings(user.getAsJsonArray("subscribed"))));
        }
        for (JsonElement e : seed.getAsJsonArray("devices")) {
            JsonObject device = e.getAsJsonObject();
            devicesByCode.put(device.get("code").getAsString(), device);
            devicesByCode.put(device.get("serial").getAsString(), device);
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setExecutor(executor);
        http.createContext("/", this::handle);
    }

    /** The port of the last start in this JVM: the app's HTTP clients keep the base URL they were built with. */
    private static int lastPort;

    /** Port 0 takes a free port the first time, then the same port again, with fresh state. */
    public static ApiServer start(int port) {
        try {
            ApiServer server = new ApiServer(loadSeed(), port == 0 ? lastPort : port);
            server.http.start();
            lastPort = server.getPort();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("api stand-in cannot start on port " + port, e);
        }
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    /**
     * The bodies that the app reported to datav/v1/app-event/report, in order.
     */
    public List<String> getReportedEvents() {
        return new ArrayList<>(reportedEvents);
    }

    public static void main(String[] args) {
        ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("API stand-in at " + server.getBaseUrl()
                + "  (app: -Dtvpi.api.base_url=" + server.getBaseUrl() + ")");
    }

    private static JsonObject loadSeed() throws IOException {
        String path = System.getProperty("tvpi.api.seed");
        if (path == null) {
            try (InputStream in = ApiServer.class.getResourceAsStream("seed.json")) {
                if (in != null) {
                    return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
                }
            }
            path = "stubs/server/stubserver/seed.json";
        }
        return JsonParser.parseString(Files.readString(Paths.get(path))).getAsJsonObject();
    }

    // region ---------------------------- dispatch ----------------------------

    private void handle(HttpExchange ex) throws IOException {
        try {
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            byte[] raw = ex.getRequestBody().readAllBytes();
            String body = new String(raw, StandardCharsets.UTF_8);
            String path = ex.getRequestURI().getPath();
            String base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
            if (path.startsWith("/cos/")) {
                cosObject(ex, path.substring("/cos/".length()), raw);
                return;
            }
            if (path.startsWith("/static/")) {
                serveStatic(ex, path.substring("/static/".length()));
                return;
            }
            JsonObject user = usersByToken.get(q.getOrDefault("ak", q.getOrDefault("access_token", "")));
            Object reply;
            switch (path) {
                case "/operation/v1/mobile/get-home-page":
                    reply = ok(seed.get("tabs"));
                    break;
                case "/operation/v1/general/get-operation-data":
                    reply = seed.getAsJsonObject("operations").has(q.getOrDefault("key", ""))
                            ? ok(seed.getAsJsonObject("operations").get(q.get("key")))
                            : fail(404, "no operation data for key " + q.get("key"));
                    break;
                case "/operation/v1/mobile/get-client-config":
                    reply = seed.getAsJsonObject("configs").has(q.getOrDefault("key", ""))
                            ? ok(seed.getAsJsonObject("configs").get(q.get("key")))
                            : fail(404, "no client config for key " + q.get("key"));
                    break;
                case "/operation/v1/mobile/scene-contr-list":
                    reply = ok(content(seed.getAsJsonArray("scenes")));
                    break;
                case "/movie/v1/recommend/list":
                    reply = ok(recommends(body.isEmpty() ? "" : jsonString(JsonParser.parseString(body).getAsJsonObject(), "source")));
                    break;
                case "/video/client/tvlive/channel/class":
                    reply = ok(liveClasses());
                    break;
                case "/video/client/tvlive/channellist":
                    reply = liveChannels(q.get("channel_class"));
                    break;
                case "/operation/v1/subscription/list":
                    reply = subscriptionList(q, user);
                    break;
                case "/operation/v1/subscription/follow":
                    reply = follow(JsonParser.parseString(body).getAsJsonObject(), user);
                    break;
                case "/operation/v1/subscription/detail":
                    reply = findSubscription("sub_id", q.get("sub_id"), user);
                    break;
                case "/operation/v1/subscription/via-pwd":
                    reply = findSubscription("password", q.get("password"), user);
                    break;
                case "/datav/v1/app-event/report":
                    reportedEvents.add(body);
                    reply = ok(null);
                    break;
                case "/device/v1/bind-code":
                    reply = bind(q.get("code"), user);
                    break;
                case "/dotmanager/v1/screen/verify-pass":
                    reply = verifyPassword(JsonParser.parseString(body).getAsJsonObject());
                    break;
                case "/feedback/v1/submit":
                    reply = feedback(JsonParser.parseString(body).getAsJsonObject(), user);
                    break;
                case "/videocall/v1/contacts/list":
                case "/videocall/v1/contacts/add":
                case "/videocall/v1/contacts/reply":
                case "/videocall/v1/contacts/is-friend":
                case "/videocall/v1/contacts/update":
                case "/videocall/v1/contacts/delete":
                    reply = user == null ? fail(401, "invalid access token")
                            : contacts(path.substring(path.lastIndexOf('/') + 1), body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject(), user);
                    break;
                case "/account/v1/login":
                    reply = login(q.get("mobile"));
                    break;
                case "/qrlogin/app/put-info":
                    reply = qrLoginPut(JsonParser.parseString(body).getAsJsonObject());
                    break;
                case "/account/v1/user-info":
                    reply = user == null ? 401 : publicUser(user);
                    break;
                case "/account/v1/tp-token":
                    reply = user == null ? 401 : tpToken();
                    break;
                case "/account/v1/register-login":
                    reply = registerLogin(user);
                    break;
                case "/cloud/v1/status":
                case "/cloud/v1/space":
                case "/cloud/v1/token":
                case "/cloud/v1/file/pre":
                case "/cloud/v1/file/list":
                case "/cloud/v1/file/search":
                case "/cloud/v1/file/diff":
                case "/cloud/v1/file/delete":
                case "/cloud/v1/file/rename":
                case "/cloud/v1/link/update":
                    reply = user == null ? 401 : cloud(path, q, body, user);
                    break;
                default:
                    reply = 404;
            }
            if (reply instanceof Integer) {
                send(ex, (Integer) reply, "application/json", ("{\"code\":" + reply + ",\"msg\":\"" + path + "\"}").getBytes(StandardCharsets.UTF_8));
            } else {
                String json = new Gson().toJson((JsonElement) reply).replace("{base}", base);
                send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            send(ex, 400, "application/json", ("{\"code\":400,\"msg\":\"" + e.getClass().getSimpleName() + "\"}").getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) {
                    map.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return map;
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject o = fail(0, "success");
        if (data != null) {
            o.add("data", data);
        }
        return o;
    }

    private static JsonObject fail(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }

    private static JsonObject content(JsonArray list) {
        JsonObject o = new JsonObject();
        o.add("content", list);
        return o;
    }

    private static List<String> strings(JsonArray array) {
        List<String> list = new ArrayList<>();
        if (array != null) {
            array.forEach(e -> list.add(e.getAsString()));
        }
        return list;
    }

    // endregion

    // region ---------------------------- subscriptions ----------------------------

    private JsonObject subscription(String subId, JsonObject user) {
        for (JsonElement e : seed.getAsJsonArray("subscriptions")) {
            JsonObject sub = e.getAsJsonObject();
            if (sub.get("sub_id").getAsString().equals(subId)) {
                return view(sub, user);
            }
        }
        return null;
    }

    /**
     * A subscription as the app sees it: no password, the caller's follow state, the follower count.
     */
    private JsonObject view(JsonObject sub, JsonObject user) {
        JsonObject o = sub.deepCopy();
        o.remove("password");
        String subId = sub.get("sub_id").getAsString();
        long followers = sub.get("sub_num").getAsLong() + followerChanges.getOrDefault(subId, 0);
        o.addProperty("sub_num", followers);
        o.addProperty("is_sub", user != null && follows.get(user.get("open_id").getAsString()).contains(subId));
        return o;
    }

    private JsonObject subscriptionList(Map<String, String> q, JsonObject user) {
        String type = q.getOrDefault("sub_type", "user");
        List<String> ids = new ArrayList<>();
        if ("device".equals(type)) {
            for (JsonObject device : new LinkedHashSet<>(devicesByCode.values())) {
                if (device.get("activeId").getAsString().equals(q.get("activation_id"))) {
                    ids.addAll(strings(device.getAsJsonArray("subscribed")));
                }
            }
        } else if ("square".equals(type)) {
            seed.getAsJsonArray("subscriptions").forEach(e -> ids.add(e.getAsJsonObject().get("sub_id").getAsString()));
        } else if (user != null) {
            ids.addAll(follows.get(user.get("open_id").getAsString()));
        }
        int limit = q.containsKey("page_size") ? Integer.parseInt(q.get("page_size")) : Integer.MAX_VALUE;
        JsonArray list = new JsonArray();
        for (String id : ids) {
            JsonObject sub = subscription(id, user);
            if (sub != null && list.size() < limit) {
                list.add(sub);
            }
        }
        JsonObject data = content(list);
        data.addProperty("total", ids.size());
        data.addProperty("version", user == null ? 0 : versions.getOrDefault(user.get("open_id").getAsString(), 0));
        boolean needsUser = !"device".equals(type) && !"square".equals(type);
        JsonObject reply = needsUser && user == null && !q.getOrDefault("ak", "").isEmpty()
                ? fail(401, "invalid access token") : fail(0, "success");
        reply.add("data", data);
        return reply;
    }

    private JsonObject follow(JsonObject body, JsonObject user) {
        if (user == null) {
            return fail(401, "not logged in");
        }
        String subId = body.get("sub_id").getAsString();
        if (subscription(subId, user) == null) {
            return fail(404, "no subscription " + subId);
        }
        String openId = user.get("open_id").getAsString();
        boolean changed = body.get("status").getAsInt() == 1
                ? follows.get(openId).add(subId) : follows.get(openId).remove(subId);
        if (changed) {
            versions.merge(openId, 1, Integer::sum);
            followerChanges.merge(subId, body.get("status").getAsInt() == 1 ? 1 : -1, Integer::sum);
        }
        return ok(null);
    }

    private JsonObject findSubscription(String key, String value, JsonObject user) {
        for (JsonElement e : seed.getAsJsonArray("subscriptions")) {
            JsonObject sub = e.getAsJsonObject();
            if (value != null && sub.has(key) && sub.get(key).getAsString().equals(value)) {
                return ok(view(sub, user));
            }
        }
        return fail(404, "no subscription for " + key);
    }

    // endregion

    // region ---------------------------- TV live ----------------------------

    /** The classes of the seed's live channels, in the order they first come. */
    private JsonArray liveClasses() {
        Set<String> classes = new LinkedHashSet<>();
        seed.getAsJsonArray("tvlive").forEach(e -> classes.add(e.getAsJsonObject().get("channel_class").getAsString()));
        JsonArray list = new JsonArray();
        classes.forEach(list::add);
        return list;
    }

    /** The recommended movies of a video source, or all of them for "". */
    private JsonArray recommends(String source) {
        JsonArray list = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("recommends")) {
            if (source.isEmpty() || jsonString(e.getAsJsonObject(), "source").equals(source)) {
                list.add(e);
            }
        }
        return list;
    }

    /** The channels of one class, as {ret, msg, data: {channels_class, channels}}. */
    private JsonObject liveChannels(String channelClass) {
        JsonArray channels = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("tvlive")) {
            if (e.getAsJsonObject().get("channel_class").getAsString().equals(channelClass)) {
                channels.add(e);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("channels_class", channelClass);
        data.add("channels", channels);
        JsonObject reply = new JsonObject();
        reply.addProperty("ret", 0);
        reply.addProperty("msg", "success");
        reply.add("data", data);
        return reply;
    }

    // endregion

    // region ---------------------------- devices ----------------------------

    private JsonObject bind(String code, JsonObject user) {
        JsonObject device = code == null ? null : devicesByCode.get(code);
        if (device == null) {
            return fail(404, "unknown bind code");
        }
        if (user != null) {
            boundDevices.computeIfAbsent(user.get("open_id").getAsString(), k -> new LinkedHashSet<>())
                    .add(device.get("lsid").getAsString());
        }
        JsonObject data = new JsonObject();
        data.add("lsid", device.get("lsid"));
        data.add("name", device.get("name"));
        data.add("activeId", device.get("activeId"));
        JsonObject extras = new JsonObject();
        extras.addProperty("stream-local", "127.0.0.1");
        extras.addProperty("stream-local-port", Integer.getInteger("tvpi.tv.port", DEFAULT_TV_PORT).toString());
        extras.add("ssid", device.get("ssid"));
        extras.add("password", device.get("wifi_password"));
        extras.add("mac", device.get("mac"));
        data.add("extras", extras);
        return ok(data);
    }

    /**
     * Body {mac_addr, password}: the password's lowercase MD5; data tells whether it matches.
     */
    private JsonObject verifyPassword(JsonObject body) throws Exception {
        for (JsonObject device : devicesByCode.values()) {
            if (device.get("mac").getAsString().equalsIgnoreCase(body.get("mac_addr").getAsString())) {
                JsonObject reply = fail(0, "success");
                reply.addProperty("data", md5(device.get("password").getAsString()).equals(body.get("password").getAsString()));
                return reply;
            }
        }
        return fail(404, "unknown device");
    }

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }

    // endregion

    // region ---------------------------- feedback and contacts ----------------------------

    /**
     * The feedbacks that the app submitted, in order.
     */
    /** Per scanned QR id: the user who confirmed the login there. */
    private final Map<String, JsonObject> qrLogins = new ConcurrentHashMap<>();

    /** A scanned QR login confirmed with a signed-in user's token (in the JSON info): code 0, else 1. */
    private JsonObject qrLoginPut(JsonObject body) {
        JsonObject info = JsonParser.parseString(body.get("info").getAsString()).getAsJsonObject();
        JsonObject who = info.has("access_token") ? usersByToken.get(info.get("access_token").getAsString()) : null;
        JsonObject reply = new JsonObject();
        if (who == null || !body.get("token").getAsString().equals(info.get("id").getAsString())) {
            reply.addProperty("code", 1);
            return reply;
        }
        qrLogins.put(info.get("id").getAsString(), who);
        reply.addProperty("code", 0);
        return reply;
    }

    public String getQrLoginMobile(String id) {
        JsonObject who = qrLogins.get(id);
        return who == null ? null : who.get("mobile").getAsString();
    }

    public List<JsonObject> getFeedbacks() {
        return new ArrayList<>(feedbacks);
    }

    private JsonObject feedback(JsonObject body, JsonObject user) {
        if (!body.has("content") || body.get("content").getAsString().trim().isEmpty()) {
            return fail(400, "empty feedback");
        }
        body.addProperty("open_id", user == null ? null : user.get("open_id").getAsString());
        feedbacks.add(body);
        return ok(null);
    }

    /** The contacts API answers 20121 for success. */
    private static final int CONTACTS_OK = 20121;

    /** A video-call account, a user or a TV, by its yxOpenId or its register code (mobile or TV code). */
    private JsonObject videoCallAccount(String key) {
        for (JsonObject u : usersByMobile.values()) {
            if (u.has("yxOpenId") && (key.equals(u.get("yxOpenId").getAsString()) || key.equals(u.get("mobile").getAsString()))) {
                JsonObject a = new JsonObject();
                a.add("yxOpenId", u.get("yxOpenId"));
                a.add("yxAccountId", u.get("yxAccountId"));
                a.add("yxRegisterCode", u.get("mobile"));
                a.addProperty("yxRegisterType", "phone");
                return a;
            }
        }
        for (JsonElement e : seed.getAsJsonArray("devices")) {
            JsonObject d = e.getAsJsonObject();
            if (d.has("yxOpenId") && (key.equals(d.get("yxOpenId").getAsString()) || key.equals(d.get("code").getAsString()))) {
                JsonObject a = new JsonObject();
                a.add("yxOpenId", d.get("yxOpenId"));
                a.add("yxAccountId", d.get("yxAccountId"));
                a.add("yxRegisterCode", d.get("code"));
                a.addProperty("yxRegisterType", "tv");
                a.add("channelSize", d.get("channelSize"));
                return a;
            }
        }
        return null;
    }

    private JsonObject contactsOk(JsonElement data) {
        JsonObject o = ok(data);
        o.addProperty("code", CONTACTS_OK);
        return o;
    }

    private JsonObject contacts(String action, JsonObject body, JsonObject user) {
        Map<String, JsonObject> mine = contacts.computeIfAbsent(user.get("open_id").getAsString(), k -> new LinkedHashMap<>());
        synchronized (mine) {
            String id = body.has("yxOpenId") ? body.get("yxOpenId").getAsString() : null;
            JsonObject contact = id == null ? null : mine.get(id);
            switch (action) {
                case "list": {
                    JsonArray list = new JsonArray();
                    mine.values().forEach(list::add);
                    return contactsOk(list);
                }
                case "add": {
                    JsonObject account = body.has("account") ? videoCallAccount(body.get("account").getAsString()) : null;
                    if (account == null) {
                        return fail(404, "用户不存在");
                    }
                    JsonObject entry = mine.get(account.get("yxOpenId").getAsString());
                    if (entry == null) {
                        entry = account.deepCopy();
                        // by openid (a scanned code) needs no authorization; by register code it is a request
                        entry.addProperty("rlsFlag", body.has("isYxopenid") && body.get("isYxopenid").getAsBoolean() ? 3 : 0);
                        mine.put(account.get("yxOpenId").getAsString(), entry);
                    }
                    if (body.has("remark") && !body.get("remark").isJsonNull()) {
                        entry.add("friendRemark", body.get("remark"));
                    }
                    JsonObject info = new JsonObject();
                    info.add("yxOpenId", account.get("yxOpenId"));
                    info.add("yxAccountId", account.get("yxAccountId"));
                    return contactsOk(info);
                }
                case "reply":
                    if (contact == null) {
                        return fail(404, "no such request");
                    }
                    if (body.has("agree") && body.get("agree").getAsBoolean()) {
                        contact.addProperty("rlsFlag", 1);
                    } else {
                        mine.remove(id);
                    }
                    return contactsOk(null);
                case "is-friend":
                    return contactsOk(new JsonPrimitive(contact != null && contact.get("rlsFlag").getAsInt() != 0));
                case "update":
                    if (contact == null) {
                        return fail(404, "not a contact");
                    }
                    contact.add("friendRemark", body.get("remark"));
                    return contactsOk(null);
                case "delete":
                    return mine.remove(id) == null ? fail(404, "not a contact") : contactsOk(null);
                default:
                    return fail(404, action);
            }
        }
    }

    // region ---------------------------- cloud space ----------------------------

    /**
     * The space quota in bytes (20 GiB unless a test sets it).
     */
    public void setCloudQuota(long bytes) {
        cloudQuota = bytes;
    }

    /**
     * Whether the user's space has its bucket (it has unless a test says not): without one the
     * space answer names none and a file delete is refused.
     */
    public void setCloudBucket(boolean has) {
        cloudBucket = has;
    }

    /**
     * Forgets every signed-in token, as when the sessions expire: calls with one are then refused.
     */
    public void expireTokens() {
        usersByToken.clear();
    }

    /**
     * The object keys of the user's stored files.
     */
    public Set<String> getCloudFileKeys(String mobile) {
        return new LinkedHashSet<>(files(usersByMobile.get(mobile)).keySet());
    }

    /**
     * The stored file under an object key, or null.
     */
    public JsonObject getCloudFile(String mobile, String key) {
        return files(usersByMobile.get(mobile)).get(key);
    }

    private Map<String, JsonObject> files(JsonObject user) {
        return cloudFiles.computeIfAbsent(user.get("open_id").getAsString(), k -> new ConcurrentHashMap<>());
    }

    private long used(JsonObject user) {
        long used = 0;
        for (JsonObject f : files(user).values()) {
            used += f.get("file_size").getAsLong();
        }
        return used;
    }

    private Object cloud(String path, Map<String, String> q, String body, JsonObject user) {
        String openId = user.get("open_id").getAsString();
        switch (path) {
            case "/cloud/v1/status": {
                JsonObject o = new JsonObject();
                o.addProperty("is_active", 1);
                o.addProperty("active_policy", 0);
                return ok(o);
            }
            case "/cloud/v1/space": {
                JsonObject bucket = new JsonObject();
                bucket.addProperty("bucket", "tvpi-cloud");
                bucket.addProperty("prefix", openId + "/");
                bucket.addProperty("region", "local");
                JsonObject o = new JsonObject();
                o.addProperty("space_id", "space-" + openId);
                o.addProperty("space_name", user.get("mobile").getAsString());
                o.addProperty("bucket_info", cloudBucket ? bucket.toString() : "");
                o.addProperty("status", 1);
                o.addProperty("total_volume", cloudQuota);
                o.addProperty("remain_volume", Math.max(0, cloudQuota - used(user)));
                return ok(o);
            }
            case "/cloud/v1/token": {
                JsonObject o = new JsonObject();
                o.addProperty("tmp_secret_id", "tmp-" + openId);
                o.addProperty("tmp_secret_key", UUID.randomUUID().toString());
                o.addProperty("session_token", UUID.randomUUID().toString());
                o.addProperty("expiration", System.currentTimeMillis() / 1000 + 1800);
                return ok(o);
            }
            case "/cloud/v1/file/pre": {
                JsonObject req = JsonParser.parseString(body).getAsJsonObject();
                String category = req.get("file_category").getAsString();
                long size = req.has("total_file_size") ? req.get("total_file_size").getAsLong() : 0;
                JsonArray data = new JsonArray();
                for (String key : strings(req.getAsJsonArray("file_keys"))) {
                    String cosKey = openId + "/" + category + "/" + key;
                    JsonObject pre = new JsonObject();
                    pre.addProperty("file_key", cosKey);
                    pre.addProperty("cos_file_key", cosKey);
                    pre.addProperty("is_duplicate", files(user).containsKey(cosKey) && !"1".equals(jsonString(req, "replace_flag")));
                    pre.addProperty("new_file_key", cosKey);
                    data.add(pre);
                }
                JsonObject reply = used(user) >= cloudQuota || used(user) + size > cloudQuota ? fail(460010, "space not enough") : fail(0, "success");
                reply.add("data", data);
                return reply;
            }
            case "/cloud/v1/file/list":
            case "/cloud/v1/file/search": {
                String category = q.get("file_category");
                String keyword = q.get("keyword");
                String matchKey = "title".equals(q.get("match_keys")) ? "title" : "fileName";
                String exts = q.get("exts");
                List<JsonObject> matches = new ArrayList<>();
                for (JsonObject f : files(user).values()) {
                    if (category != null && !category.equals(f.get("fileCategory").getAsString())) continue;
                    if (exts != null && !exts.isEmpty() && !extMatches(exts, jsonString(f, "suffix"))) continue;
                    if (keyword != null && !jsonString(f, matchKey).contains(keyword)) continue;
                    matches.add(f);
                }
                matches.sort((a, b) -> Long.compare(b.get("addTime").getAsLong(), a.get("addTime").getAsLong()));
                int size = Integer.parseInt(q.getOrDefault("page_size", "20"));
                // A list counts its pages from 0, a search from 1.
                int first = path.endsWith("/search") ? 1 : 0;
                int from = Math.max(0, Integer.parseInt(q.getOrDefault("page_index", String.valueOf(first))) - first) * size;
                JsonArray list = new JsonArray();
                for (int i = from; i < Math.min(matches.size(), from + size); i++) {
                    list.add(matches.get(i));
                }
                JsonObject o = new JsonObject();
                o.add("list", list);
                o.addProperty("total", matches.size());
                return ok(o);
            }
            case "/cloud/v1/file/diff": {
                String category = q.get("file_category");
                long from = Long.parseLong(q.getOrDefault("time_from", "0"));
                JsonArray adds = new JsonArray();
                JsonArray ups = new JsonArray();
                JsonArray dels = new JsonArray();
                for (JsonObject f : files(user).values()) {
                    if (!f.get("fileCategory").getAsString().equals(category)) continue;
                    if (f.get("created").getAsLong() > from) adds.add(f);
                    else if (f.get("updated").getAsLong() > from) ups.add(f);
                }
                for (JsonObject f : cloudDeletes.getOrDefault(openId, Collections.emptyList())) {
                    if (f.get("fileCategory").getAsString().equals(category) && f.get("updated").getAsLong() > from) dels.add(f);
                }
                JsonObject details = new JsonObject();
                details.add("adds", adds);
                details.add("dels", dels);
                details.add("ups", ups);
                JsonObject o = new JsonObject();
                o.addProperty("total", adds.size() + dels.size() + ups.size());
                o.addProperty("time_to", System.currentTimeMillis());
                o.add("details", details);
                return ok(o);
            }
            case "/cloud/v1/file/delete": {
                if (!cloudBucket) {
                    return fail(404, "no bucket");
                }
                JsonObject req = JsonParser.parseString(body).getAsJsonObject();
                for (String key : strings(req.getAsJsonArray("file_keys"))) {
                    JsonObject f = files(user).remove(key);
                    if (f != null) {
                        objects.remove("tvpi-cloud/" + key);
                        f.addProperty("updated", System.currentTimeMillis());
                        cloudDeletes.computeIfAbsent(openId, k -> Collections.synchronizedList(new ArrayList<>())).add(f);
                    }
                }
                return ok(null);
            }
            default: {
                JsonObject req = JsonParser.parseString(body).getAsJsonObject();
                String key = req.get("file_key").getAsString();
                JsonObject f = files(user).get(key);
                if (f == null) {
                    return fail(404, "no file " + key);
                }
                String name = URLDecoder.decode(req.has("new_name") ? req.get("new_name").getAsString()
                        : req.getAsJsonObject("metadata").get("title").getAsString(), StandardCharsets.UTF_8);
                f.addProperty("title", name);
                f.addProperty("fileName", name);
                f.addProperty("updated", System.currentTimeMillis());
                JsonObject meta = JsonParser.parseString(f.get("meta_data").getAsString()).getAsJsonObject();
                meta.addProperty("title", name);
                meta.addProperty("filename", name);
                f.addProperty("meta_data", meta.toString());
                JsonObject o = new JsonObject();
                o.addProperty("file_key", key);
                o.addProperty("new_file_key", key);
                return ok(o);
            }
        }
    }

    private static final Map<String, Set<String>> FORMATS = Map.of("pdf", Set.of("pdf"), "word", Set.of("doc", "docx"),
            "ppt", Set.of("ppt", "pptx"), "excel", Set.of("xls", "xlsx"));

    /**
     * Whether a file suffix (".pdf") is one of the asked extensions or formats ("pdf", "PDF", "Word", ...).
     */
    private static boolean extMatches(String exts, String suffix) {
        String ext = suffix.startsWith(".") ? suffix.substring(1).toLowerCase() : suffix.toLowerCase();
        for (String asked : exts.toLowerCase().split(",")) {
            if (asked.equals(ext) || FORMATS.getOrDefault(asked, Set.of()).contains(ext)) {
                return true;
            }
        }
        return false;
    }

    private static String jsonString(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    /**
     * The object store: PUT keeps the bytes and, under a user's prefix, records the file from its
     * x-cos-meta headers; GET serves them; DELETE drops them.
     */
    private void cosObject(HttpExchange ex, String objectPath, byte[] bytes) throws IOException {
        String method = ex.getRequestMethod();
        if ("PUT".equals(method)) {
            objects.put(objectPath, bytes);
            String key = objectPath.substring(objectPath.indexOf('/') + 1);
            String[] parts = key.split("/", 3);
            JsonObject user = null;
            for (JsonObject u : usersByMobile.values()) {
                if (u.get("open_id").getAsString().equals(parts[0])) user = u;
            }
            if (user != null && parts.length == 3) {
                com.sun.net.httpserver.Headers h = ex.getRequestHeaders();
                String name = URLDecoder.decode(header(h, "x-cos-meta-filename"), StandardCharsets.UTF_8);
                long now = System.currentTimeMillis();
                JsonObject f = new JsonObject();
                f.addProperty("file_key", key);
                f.addProperty("space_id", "space-" + parts[0]);
                f.addProperty("file_size", bytes.length);
                f.addProperty("size", bytes.length);
                f.addProperty("fileCategory", parts[1]);
                f.addProperty("fileName", name);
                f.addProperty("title", URLDecoder.decode(header(h, "x-cos-meta-title"), StandardCharsets.UTF_8));
                f.addProperty("fileId", header(h, "x-cos-meta-fileid"));
                f.addProperty("suffix", name.contains(".") ? name.substring(name.lastIndexOf('.')) : "");
                f.addProperty("addTime", Long.parseLong(header(h, "x-cos-meta-addtime").isEmpty() ? "0" : header(h, "x-cos-meta-addtime")));
                f.addProperty("webUrl", header(h, "x-cos-meta-url"));
                JsonObject meta = new JsonObject();
                meta.addProperty("fileid", f.get("fileId").getAsString());
                meta.addProperty("filename", name);
                meta.addProperty("title", f.get("title").getAsString());
                meta.addProperty("addtime", f.get("addTime").getAsLong());
                meta.addProperty("md5", header(h, "x-cos-meta-md5"));
                meta.addProperty("url", f.get("webUrl").getAsString());
                meta.addProperty("cos_file_key", key);
                f.addProperty("meta_data", meta.toString());
                f.addProperty("syncState", 1);
                f.addProperty("created", now);
                f.addProperty("updated", now);
                files(user).put(key, f);
            }
            send(ex, 200, "text/plain", new byte[0]);
        } else if ("DELETE".equals(method)) {
            objects.remove(objectPath);
            send(ex, 204, "text/plain", new byte[0]);
        } else {
            byte[] stored = objects.get(objectPath);
            if (stored == null) {
                send(ex, 404, "text/plain", new byte[0]);
            } else {
                send(ex, 200, "application/octet-stream", stored);
            }
        }
    }

    private static String header(com.sun.net.httpserver.Headers h, String name) {
        String v = h.getFirst(name);
        return v == null ? "" : v;
    }

    // endregion

    // region ---------------------------- account ----------------------------

    private Object login(String mobile) {
        if (mobile == null || !mobile.matches("\\d{11}")) {
            return 400;
        }
        JsonObject user = usersByMobile.computeIfAbsent(mobile, m -> {
            JsonObject u = new JsonObject();
            u.addProperty("mobile", m);
            u.addProperty("open_id", "u-" + UUID.randomUUID().toString().substring(0, 8));
            u.addProperty("nick_name", "用户" + m.substring(7));
            u.addProperty("gender", "0");
            u.add("subscribed", new JsonArray());
            long yx = 10000 + usersByMobile.size() + 1;
            u.addProperty("yxOpenId", String.valueOf(yx));
            u.addProperty("yxAccountId", yx);
            return u;
        });
        follows.putIfAbsent(user.get("open_id").getAsString(), new LinkedHashSet<>());
        String token = UUID.randomUUID().toString().replace("-", "");
        usersByToken.put(token, user);
        JsonObject reply = publicUser(user);
        reply.addProperty("access_token", token);
        return reply;
    }

    private static JsonObject publicUser(JsonObject user) {
        JsonObject o = new JsonObject();
        for (String key : new String[]{"open_id", "nick_name", "mobile", "gender", "yxOpenId", "yxAccountId"}) {
            o.add(key, user.get(key));
        }
        o.addProperty("avatar", "{base}static/avatar_" + user.get("open_id").getAsString() + ".png");
        return o;
    }

    private static JsonObject tpToken() {
        JsonObject o = new JsonObject();
        o.addProperty("tp_token", UUID.randomUUID().toString().replace("-", ""));
        o.addProperty("expires_in", "7200");
        return o;
    }

    private JsonObject registerLogin(JsonObject user) {
        JsonObject reply = new JsonObject();
        if (user == null) {
            reply.addProperty("code", "401");
            reply.addProperty("msg", "invalid access token");
            return reply;
        }
        reply.addProperty("code", "0");
        reply.addProperty("msg", "success");
        JsonObject data = new JsonObject();
        data.addProperty("access_token", UUID.randomUUID().toString().replace("-", ""));
        data.addProperty("redirect_url", "");
        data.addProperty("zpLsid", "phone-" + user.get("open_id").getAsString());
        reply.add("data", data);
        return reply;
    }

    // endregion

    /**
     * Icons: a solid square PNG whose colour comes from the name, or for .json a one-layer
     * animation of the same colour (the immersion banner plays its icon as an animation).
     */
    private static void serveStatic(HttpExchange ex, String name) throws IOException {
        Color color = Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.6f, 0.85f);
        String hex = String.format("#%06x", color.getRGB() & 0xffffff);
        if (name.endsWith(".json")) {
            String anim = "{\"v\":\"5.5.7\",\"fr\":30,\"ip\":0,\"op\":30,\"w\":96,\"h\":96,\"layers\":[{\"ty\":1,\"ind\":1,"
                    + "\"sc\":\"" + hex + "\",\"sw\":96,\"sh\":96,\"ip\":0,\"op\":30,\"st\":0,\"ks\":{\"o\":{\"a\":0,\"k\":100},"
                    + "\"r\":{\"a\":0,\"k\":0},\"p\":{\"a\":0,\"k\":[48,48,0]},\"a\":{\"a\":0,\"k\":[48,48,0]},"
                    + "\"s\":{\"a\":0,\"k\":[100,100,100]}}}]}";
            send(ex, 200, "application/json", anim.getBytes(StandardCharsets.UTF_8));
            return;
        }
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 96; x++) {
            for (int y = 0; y < 96; y++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        send(ex, 200, "image/png", out.toByteArray());
    }
}
