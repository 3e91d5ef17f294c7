/*
 * Stands for the servers the app talks to: the IPTV panel (DNS list, announcements, app version,
 * problem reports, TV-pairing codes, push tokens, activation codes, image ads, maintenance mode) and the providers' servers
 * (Xtream-style player_api, xmltv and get.php, OneStream's /play/b2c/v1/, a Stalker portal, and
 * the streams themselves). One small HTTP server on this machine, serving the data a run gives it;
 * every answer is worked out from that data (credentials, signatures, filters, times).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Use: {@code new IptvServer(apiUser, apiPass)}, add data, {@link #start()}, point the app at
 * {@link #url()} (the panel's base address, and the server address in the DNS list), and
 * {@link #shutdown()} at the end.
 */
public class IptvServer {

    /**
     * The salts with which the app signs its panel requests (md5 of user, salt, random number, "*",
     * month), each with the salt with which the answer is signed back (null: the caller checks no
     * answer signature).
     */
    private static final String[][] SALTS = {
            {"*REQUEST_SALT_PLACEHOLDER*", "*RESPONSE_SALT_PLACEHOLDER*"},  // LoginActivity, FirebaseRegisterDeviceActivity
            {"*PANEL_REQUEST_SALT*", "*PANEL_RESPONSE_SALT*"},              // LoginActivityOneStream
            {"*YOUR_SECURITY_SALT*", "*YOUR_SECURITY_SECRET*"},             // OneStreamLoginHelper
            {"*CHECKSUM_SALT_PLACEHOLDER*", null},                          // DownloadPresenter
            {"*YOUR_API_SALT*", null},                                      // ApiCallWorkerAppVersion, the player's report
            {"*API_SALT_PLACEHOLDER*", null},                               // MyApplication's push token
    };

    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private final String apiUser;
    private final String apiPass;
    private final SecureRandom random = new SecureRandom();
    private HttpServer server;
    private ExecutorService executor;

    // panel data
    private final List<String> dns = new ArrayList<>();
    private String[] appVersion;
    private final List<String[]> announcements = new ArrayList<>();
    private final Map<String, Set<String>> seenAnnouncements = new HashMap<>();
    private final Map<String, String[]> activationCodes = new HashMap<>();
    private final Map<String, TvCode> tvCodes = new LinkedHashMap<>();
    private final Map<String, Set<String>> pushTokens = new HashMap<>();
    private final List<Map<String, String>> reports = new ArrayList<>();
    private boolean adsOn;
    private int adsViewableRate;
    private final List<String> adImages = new ArrayList<>();
    private long adsLastUpdate = System.currentTimeMillis();
    private String[] maintenance;

    // the providers' data
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, String> categories = new LinkedHashMap<>();
    private final List<Stream> streams = new ArrayList<>();
    private final List<Programme> programmes = new ArrayList<>();
    private final Map<String, String> oneStreamTokens = new HashMap<>();
    private final Map<String, List<Integer>> stalkerDevices = new LinkedHashMap<>();
    private final Map<String, String> stalkerTokens = new HashMap<>();
    private final List<String> requests = new ArrayList<>();

    private static class Account {
        String username, password, status;
        long expiresAt, createdAt;
        boolean trial;
        int maxConnections;
    }

    private static class Stream {
        String id, num, name, type, categoryId, epgChannelId, icon;
        long added;
    }

    private static class Programme {
        String channel, title, description;
        long start, stop;
    }

    private static class TvCode {
        String deviceId;
        JsonObject login;
    }

    public IptvServer(String apiUser, String apiPass) {
        this.apiUser = apiUser;
        this.apiPass = apiPass;
    }

    // ---- data ----

    /** A server address for the panel's DNS list. */
    public synchronized IptvServer addDns(String url) {
        dns.add(url);
        return this;
    }

    /** The app version the panel offers. */
    public synchronized IptvServer setAppVersion(String versionCode, String versionName, String downloadLink) {
        appVersion = new String[]{versionCode, versionName, downloadLink};
        return this;
    }

    /** An announcement; createdOn is yyyy-MM-dd. */
    public synchronized IptvServer addAnnouncement(String id, String title, String message, String createdOn) {
        announcements.add(new String[]{id, title, message, createdOn});
        return this;
    }

    /** The image ads: on or off, shown once in every viewableRate + 1 events, with these image addresses. */
    public synchronized IptvServer setAds(boolean on, int viewableRate, String... imageUrls) {
        adsOn = on;
        adsViewableRate = viewableRate;
        adImages.clear();
        Collections.addAll(adImages, imageUrls);
        adsLastUpdate = Math.max(System.currentTimeMillis(), adsLastUpdate + 1);
        return this;
    }

    /** Maintenance mode on, with its message and footer; null: off. */
    public synchronized IptvServer setMaintenance(String message, String footer) {
        maintenance = message == null ? null : new String[]{message, footer};
        return this;
    }

    /** An activation code that stands for an account's user name and password. */
    public synchronized IptvServer addActivationCode(String code, String username, String password) {
        activationCodes.put(code, new String[]{username, password});
        return this;
    }

    /** An active account that never expires (Xtream-style, OneStream and M3U logins). */
    public IptvServer addAccount(String username, String password) {
        return addAccount(username, password, "Active", 0, false, 1);
    }

    /** An account; status as the provider keeps it ("Active", "Disabled", ...), expiresAt in epoch seconds (0: never). */
    public synchronized IptvServer addAccount(String username, String password, String status, long expiresAt,
                                              boolean trial, int maxConnections) {
        Account account = new Account();
        account.username = username;
        account.password = password;
        account.status = status;
        account.expiresAt = expiresAt;
        account.trial = trial;
        account.maxConnections = maxConnections;
        account.createdAt = now();
        accounts.put(username, account);
        return this;
    }

    /** A device that the Stalker portal knows, by MAC address. */
    public synchronized IptvServer addStalkerDevice(String mac) {
        stalkerDevices.put(mac.toUpperCase(), new ArrayList<>());
        return this;
    }

    /** A category of channels. */
    public synchronized IptvServer addCategory(String id, String name) {
        categories.put(id, name);
        return this;
    }

    /** A channel; type is "live" or "radio_streams"; its logo is served at images/ID.png. */
    public IptvServer addStream(String id, String num, String name, String type, String categoryId, String epgChannelId) {
        return addStream(id, num, name, type, categoryId, epgChannelId, null);
    }

    /** A channel with its own logo address. */
    public synchronized IptvServer addStream(String id, String num, String name, String type, String categoryId,
                                             String epgChannelId, String icon) {
        Stream stream = new Stream();
        stream.id = id;
        stream.num = num;
        stream.name = name;
        stream.type = type;
        stream.categoryId = categoryId;
        stream.epgChannelId = epgChannelId;
        stream.icon = icon;
        stream.added = now();
        streams.add(stream);
        return this;
    }

    /** A programme of the guide; start and stop in epoch seconds. */
    public synchronized IptvServer addProgramme(String epgChannelId, long start, long stop, String title, String description) {
        Programme programme = new Programme();
        programme.channel = epgChannelId;
        programme.start = start;
        programme.stop = stop;
        programme.title = title;
        programme.description = description;
        programmes.add(programme);
        return this;
    }

    /**
     * What a phone does for a code a TV shows: sends its login (type "api", "onestream_api" or
     * "m3u"). False when no TV registered the code.
     */
    public synchronized boolean activateTvCode(String code, String type, String anyName, String username, String password,
                                               String dnsUrl, String m3uLink) {
        TvCode tvCode = tvCodes.get(code);
        if (tvCode == null) {
            return false;
        }
        JsonObject login = new JsonObject();
        login.addProperty("username", username);
        login.addProperty("password", password);
        login.addProperty("any_name", anyName);
        login.addProperty("dns", dnsUrl);
        login.addProperty("type", type);
        login.addProperty("m3ulink", m3uLink);
        tvCode.login = login;
        return true;
    }

    // ---- what a run can look at ----

    /** The codes TVs have registered, oldest first. */
    public synchronized List<String> tvCodes() {
        return new ArrayList<>(tvCodes.keySet());
    }

    /** The problem reports received, each as its fields. */
    public synchronized List<Map<String, String>> reports() {
        return new ArrayList<>(reports);
    }

    /** The push tokens registered for a panel id. */
    public synchronized Set<String> pushTokens(String panelId) {
        return new HashSet<>(pushTokens.getOrDefault(panelId, Collections.emptySet()));
    }

    /** A Stalker device's favourite channel ids. */
    public synchronized List<Integer> stalkerFavourites(String mac) {
        List<Integer> ids = stalkerDevices.get(mac.toUpperCase());
        return ids == null ? new ArrayList<>() : new ArrayList<>(ids);
    }

    /** The requests received, as "METHOD /path?query". */
    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    // ---- life ----

    /** Listens on a free port of this machine. */
    public IptvServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    /** The base address, ending in "/". */
    public String url() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    public void shutdown() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
        }
    }

    // ---- dispatch ----

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String query = exchange.getRequestURI().getRawQuery();
            synchronized (this) {
                requests.add(exchange.getRequestMethod() + " " + path + (query == null ? "" : "?" + query));
            }
            Map<String, String> params = parse(query);
            Matcher live = Pattern.compile("/live/([^/]+)/([^/]+)/([^/.]+)\\.(ts|m3u8)").matcher(path);
            Matcher image = Pattern.compile("/images/([^/]+)\\.png").matcher(path);
            if (path.equals("/player_api.php")) {
                json(exchange, playerApi(params));
            } else if (path.equals("/xmltv.php")) {
                xmltv(exchange, params);
            } else if (path.equals("/get.php")) {
                playlist(exchange, params);
            } else if (live.matches()) {
                liveStream(exchange, live.group(1), live.group(2), live.group(3), live.group(4));
            } else if (image.matches()) {
                send(exchange, 200, "image/png", logo(image.group(1)));
            } else if (path.startsWith("/play/b2c/v1/")) {
                oneStream(exchange, path.substring("/play/b2c/v1/".length()), params);
            } else if (path.endsWith("/portal.php") || path.endsWith("/server/load.php")) {
                stalker(exchange, params);
            } else if (exchange.getRequestMethod().equals("POST")) {
                panel(exchange, path.substring(1));
            } else {
                send(exchange, 404, "text/plain", bytes("Not found"));
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", bytes(String.valueOf(e)));
        }
    }

    // ---- the panel ----

    private void panel(HttpExchange exchange, String endpoint) throws IOException {
        JsonObject request;
        try {
            request = JsonParser.parseString(body(exchange)).getAsJsonObject();
        } catch (RuntimeException e) {
            json(exchange, error("Bad request"));
            return;
        }
        String a = string(request, "a");
        String s = string(request, "s");
        if (!apiUser.equals(a) || !apiPass.equals(s)) {
            json(exchange, error("Invalid API user"));
            return;
        }
        if (endpoint.equals("activation")) {
            json(exchange, activation(request));
            return;
        }
        String r = string(request, "r");
        String d = string(request, "d");
        int salt = signedWith(a, r, d, string(request, "sc"));
        if (salt < 0) {
            json(exchange, error("Invalid signature"));
            return;
        }
        JsonObject answer;
        switch (endpoint) {
            case "appversion":
                answer = appVersion();
                break;
            case "dns":
                answer = dnsList();
                break;
            case "tvcode":
                answer = tvCode(request);
                break;
            case "firebasetoken":
                answer = pushToken(request);
                break;
            case "announcements":
                answer = announcements(request);
                break;
            case "clientreport":
                answer = report(request);
                break;
            case "advertisements":
                answer = advertisements(request);
                break;
            case "maintenance":
                answer = maintenanceMode(request);
                break;
            default:
                send(exchange, 404, "text/plain", bytes("Not found"));
                return;
        }
        String responseSalt = SALTS[salt][1];
        if (responseSalt != null && "success".equals(string(answer, "result"))) {
            answer.addProperty("sc", md5(a + responseSalt + r + "*" + d));
        }
        json(exchange, answer);
    }

    /** The index of the salt with which the request was signed, -1 for none. */
    private int signedWith(String user, String random, String date, String sc) {
        if (sc == null) {
            return -1;
        }
        for (int i = 0; i < SALTS.length; i++) {
            if (md5(user + SALTS[i][0] + random + "*" + date).equalsIgnoreCase(sc)) {
                return i;
            }
        }
        return -1;
    }

    private synchronized JsonObject appVersion() {
        JsonObject answer = success();
        JsonObject data = new JsonObject();
        if (appVersion != null) {
            data.addProperty("appversion", appVersion[0]);
            data.addProperty("apkversionname", appVersion[1]);
            data.addProperty("appdownloadlink", appVersion[2]);
        }
        answer.add("data", data);
        return answer;
    }

    private synchronized JsonObject dnsList() {
        if (dns.isEmpty()) {
            return error("No DNS for this panel");
        }
        JsonObject answer = success();
        JsonArray list = new JsonArray();
        for (String url : dns) {
            list.add(url);
        }
        answer.add("dns", list);
        return answer;
    }

    private synchronized JsonObject activation(JsonObject request) {
        String[] account = activationCodes.get(string(request, "code"));
        if (account == null) {
            return error("Invalid activation code");
        }
        JsonObject answer = success();
        answer.addProperty("username", account[0]);
        answer.addProperty("password", account[1]);
        return answer;
    }

    private synchronized JsonObject tvCode(JsonObject request) {
        String action = String.valueOf(string(request, "action"));
        String code = string(request, "code");
        TvCode tvCode = code == null ? null : tvCodes.get(code);
        switch (action) {
            case "generatecode":
                if (code == null || code.isEmpty()) {
                    return error("No code");
                }
                tvCode = new TvCode();
                tvCode.deviceId = string(request, "deviceid");
                tvCodes.put(code, tvCode);
                return success();
            case "verifycode":
                if (tvCode == null || !String.valueOf(tvCode.deviceId).equals(string(request, "deviceid"))) {
                    return error("Unknown code");
                }
                if (tvCode.login == null) {
                    return error("Code not activated yet");
                }
                JsonObject answer = success();
                answer.add("data", tvCode.login.deepCopy());
                tvCodes.remove(code);
                return answer;
            case "activatecode":
                if (tvCode == null) {
                    return error("Invalid code");
                }
                activateTvCode(code, string(request, "type"), string(request, "any_name"), string(request, "username"),
                        string(request, "password"), string(request, "dns"), string(request, "m3ulink"));
                return success();
            default:
                return error("Unknown action");
        }
    }

    private synchronized JsonObject pushToken(JsonObject request) {
        String panelId = String.valueOf(string(request, "panelid"));
        String token = string(request, "token");
        if (token == null || token.isEmpty()) {
            return error("No token");
        }
        Set<String> tokens = pushTokens.computeIfAbsent(panelId, k -> new HashSet<>());
        if ("addtoken".equals(string(request, "action"))) {
            tokens.add(token);
        } else if ("removetoken".equals(string(request, "action"))) {
            tokens.remove(token);
        } else {
            return error("Unknown action");
        }
        return success();
    }

    private synchronized JsonObject announcements(JsonObject request) {
        String deviceId = String.valueOf(string(request, "deviceid"));
        Set<String> seen = seenAnnouncements.computeIfAbsent(deviceId, k -> new HashSet<>());
        if ("readannouncement".equals(string(request, "action"))) {
            String id = string(request, "id");
            for (String[] announcement : announcements) {
                if (announcement[0].equals(id)) {
                    seen.add(id);
                    return success();
                }
            }
            return error("Unknown announcement");
        }
        if (!"getannouncements".equals(string(request, "action"))) {
            return error("Unknown action");
        }
        JsonArray list = new JsonArray();
        for (String[] announcement : announcements) {
            JsonObject item = new JsonObject();
            item.addProperty("id", announcement[0]);
            item.addProperty("title", announcement[1]);
            item.addProperty("message", announcement[2]);
            item.addProperty("seen", seen.contains(announcement[0]) ? 1 : 0);
            item.addProperty("created_on", announcement[3]);
            list.add(item);
        }
        JsonObject answer = success();
        answer.add("data", list);
        return answer;
    }

    private synchronized JsonObject report(JsonObject request) {
        if (!"addreport".equals(string(request, "action"))) {
            return error("Unknown action");
        }
        Map<String, String> fields = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> entry : request.entrySet()) {
            JsonElement value = entry.getValue();
            fields.put(entry.getKey(), value.isJsonNull() ? null : value.isJsonPrimitive() ? value.getAsString() : value.toString());
        }
        reports.add(fields);
        return success();
    }

    private synchronized JsonObject advertisements(JsonObject request) {
        JsonObject answer = success();
        switch (String.valueOf(string(request, "action"))) {
            case "lastupdate":
                answer.addProperty("lastupdate", String.valueOf(adsLastUpdate));
                return answer;
            case "adsspeed":
                answer.addProperty("add_status", adsOn ? "1" : "0");
                answer.addProperty("add_viewable_rate", String.valueOf(adsViewableRate));
                return answer;
            case "getads":
                JsonArray list = new JsonArray();
                for (String image : adImages) {
                    JsonObject ad = new JsonObject();
                    ad.addProperty("image", image);
                    list.add(ad);
                }
                answer.add("data", list);
                return answer;
            default:
                return error("Unknown action");
        }
    }

    private synchronized JsonObject maintenanceMode(JsonObject request) {
        if (!"maintenancemode".equals(string(request, "action"))) {
            return error("Unknown action");
        }
        JsonObject answer = success();
        answer.addProperty("maintenancemode", maintenance != null ? "1" : "0");
        answer.addProperty("message", maintenance != null ? maintenance[0] : "");
        answer.addProperty("footercontent", maintenance != null ? maintenance[1] : "");
        return answer;
    }

    // ---- Xtream-style ----

    private synchronized Account account(String username, String password) {
        Account account = username == null ? null : accounts.get(username);
        return account != null && account.password.equals(password) ? account : null;
    }

    private String status(Account account) {
        if (account.expiresAt > 0 && account.expiresAt < now()) {
            return "Expired";
        }
        return account.status;
    }

    private Account activeAccount(String username, String password) {
        Account account = account(username, password);
        return account != null && status(account).equals("Active") ? account : null;
    }

    private synchronized JsonElement playerApi(Map<String, String> params) {
        Account account = account(params.get("username"), params.get("password"));
        if (account == null) {
            JsonObject answer = new JsonObject();
            JsonObject userInfo = new JsonObject();
            userInfo.addProperty("auth", 0);
            answer.add("user_info", userInfo);
            return answer;
        }
        String action = params.get("action");
        if (action == null) {
            JsonObject answer = new JsonObject();
            answer.add("user_info", userInfo(account, true));
            answer.add("server_info", serverInfo(true));
            return answer;
        }
        boolean active = status(account).equals("Active");
        switch (action) {
            case "get_live_categories":
                return active ? categoriesJson() : new JsonArray();
            case "get_live_streams":
                return active ? streamsJson(params.get("category_id")) : new JsonArray();
            case "get_short_epg":
                JsonObject answer = new JsonObject();
                answer.add("epg_listings", active ? shortEpg(params.get("stream_id"), params.get("limit")) : new JsonArray());
                return answer;
            default:
                // Other actions, such as get_vod_streams or get_series on a real panel, get an
                // empty array here.
                return new JsonArray();
        }
    }

    /** The account as player_api (xtream) or OneStream's user-info tells it; "expires never" is null or "". */
    private JsonObject userInfo(Account account, boolean xtream) {
        JsonObject info = new JsonObject();
        info.addProperty("username", account.username);
        if (xtream) {
            info.addProperty("password", account.password);
            info.addProperty("auth", 1);
        } else {
            info.addProperty("auth", "1");
        }
        info.addProperty("message", "");
        info.addProperty("status", status(account));
        String expires = account.expiresAt > 0 ? String.valueOf(account.expiresAt) : xtream ? null : "";
        info.addProperty(xtream ? "exp_date" : "expire_at", expires);
        info.addProperty("is_trial", account.trial ? "1" : "0");
        // Connections are never counted: this is always "0", and max_connections is not enforced
        // when a stream is opened.
        info.addProperty(xtream ? "active_cons" : "active_connections", "0");
        info.addProperty("created_at", String.valueOf(account.createdAt));
        info.addProperty("max_connections", String.valueOf(account.maxConnections));
        JsonArray formats = new JsonArray();
        formats.add("m3u8");
        formats.add("ts");
        info.add("allowed_output_formats", formats);
        return info;
    }

    private JsonObject serverInfo(boolean xtream) {
        JsonObject info = new JsonObject();
        if (xtream) {
            info.addProperty("url", "localhost");
            info.addProperty("port", String.valueOf(server.getAddress().getPort()));
            info.addProperty("https_port", "");
            info.addProperty("server_protocol", "http");
            info.addProperty("rtmp_port", "");
            info.addProperty("timestamp_now", now());
        }
        info.addProperty("timezone", "UTC");
        info.addProperty("time_now", format(now(), TIME_FORMAT));
        return info;
    }

    private JsonArray categoriesJson() {
        JsonArray list = new JsonArray();
        for (Map.Entry<String, String> category : categories.entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("category_id", category.getKey());
            item.addProperty("category_name", category.getValue());
            item.addProperty("parent_id", 0);
            list.add(item);
        }
        return list;
    }

    private JsonArray streamsJson(String categoryId) {
        JsonArray list = new JsonArray();
        for (Stream stream : streams) {
            if (categoryId != null && !categoryId.isEmpty() && !categoryId.equals(stream.categoryId)) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.addProperty("num", stream.num);
            item.addProperty("name", stream.name);
            item.addProperty("stream_type", stream.type);
            item.addProperty("stream_id", stream.id);
            item.addProperty("stream_icon", icon(stream));
            item.addProperty("epg_channel_id", stream.epgChannelId);
            item.addProperty("added", String.valueOf(stream.added));
            item.addProperty("category_id", stream.categoryId);
            item.addProperty("custom_sid", "");
            // Fixed at 0, so no channel offers catch-up here, unlike a real panel's per-channel
            // setting.
            item.addProperty("tv_archive", 0);
            item.addProperty("direct_source", "");
            item.addProperty("tv_archive_duration", 0);
            list.add(item);
        }
        return list;
    }

    private Stream stream(String id) {
        for (Stream stream : streams) {
            if (stream.id.equals(id)) {
                return stream;
            }
        }
        return null;
    }

    /** The programmes of a channel that have not ended, in time order, at most limit of them. */
    private List<Programme> coming(String epgChannelId, String limit) {
        List<Programme> list = new ArrayList<>();
        long now = now();
        for (Programme programme : programmes) {
            if (programme.channel.equals(epgChannelId) && programme.stop > now) {
                list.add(programme);
            }
        }
        list.sort(Comparator.comparingLong(p -> p.start));
        int max = limit == null || limit.isEmpty() ? list.size() : Math.min(list.size(), Integer.parseInt(limit));
        return list.subList(0, max);
    }

    private JsonArray shortEpg(String streamId, String limit) {
        JsonArray list = new JsonArray();
        Stream stream = stream(streamId);
        if (stream == null || stream.epgChannelId == null) {
            return list;
        }
        Base64.Encoder base64 = Base64.getEncoder();
        for (Programme programme : coming(stream.epgChannelId, limit)) {
            JsonObject item = new JsonObject();
            item.addProperty("id", String.valueOf(programmes.indexOf(programme) + 1));
            item.addProperty("epg_id", "1");
            item.addProperty("title", base64.encodeToString(bytes(programme.title)));
            item.addProperty("lang", "en");
            item.addProperty("start", format(programme.start, TIME_FORMAT));
            item.addProperty("end", format(programme.stop, TIME_FORMAT));
            item.addProperty("description", base64.encodeToString(bytes(programme.description)));
            item.addProperty("channel_id", programme.channel);
            item.addProperty("start_timestamp", String.valueOf(programme.start));
            item.addProperty("stop_timestamp", String.valueOf(programme.stop));
            list.add(item);
        }
        return list;
    }

    private void xmltv(HttpExchange exchange, Map<String, String> params) throws IOException {
        if (activeAccount(params.get("username"), params.get("password")) == null) {
            send(exchange, 401, "text/plain", bytes("Unauthorized"));
            return;
        }
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<tv generator-info-name=\"IptvServer\">\n");
        synchronized (this) {
            for (Stream stream : streams) {
                if (stream.epgChannelId != null && !stream.epgChannelId.isEmpty()) {
                    xml.append("  <channel id=\"").append(escape(stream.epgChannelId)).append("\">\n    <display-name>")
                            .append(escape(stream.name)).append("</display-name>\n  </channel>\n");
                }
            }
            for (Programme programme : programmes) {
                xml.append("  <programme start=\"").append(format(programme.start, "yyyyMMddHHmmss")).append(" +0000\" stop=\"")
                        .append(format(programme.stop, "yyyyMMddHHmmss")).append(" +0000\" channel=\"")
                        .append(escape(programme.channel)).append("\">\n    <title>").append(escape(programme.title))
                        .append("</title>\n    <desc>").append(escape(programme.description)).append("</desc>\n  </programme>\n");
            }
        }
        xml.append("</tv>\n");
        send(exchange, 200, "application/xml", bytes(xml.toString()));
    }

    private void playlist(HttpExchange exchange, Map<String, String> params) throws IOException {
        String username = params.get("username");
        String password = params.get("password");
        if (activeAccount(username, password) == null) {
            send(exchange, 401, "text/plain", bytes("Unauthorized"));
            return;
        }
        // The type parameter is ignored: every list carries the tvg and group attributes that a
        // real panel adds only for m3u_plus.
        String extension = "m3u8".equals(params.get("output")) ? "m3u8" : "ts";
        StringBuilder m3u = new StringBuilder("#EXTM3U\n");
        synchronized (this) {
            for (Stream stream : streams) {
                m3u.append("#EXTINF:-1 tvg-id=\"").append(stream.epgChannelId == null ? "" : stream.epgChannelId)
                        .append("\" tvg-name=\"").append(stream.name).append("\" tvg-logo=\"").append(icon(stream))
                        .append("\" group-title=\"").append(categories.getOrDefault(stream.categoryId, "")).append("\",")
                        .append(stream.name).append("\n")
                        .append(url()).append("live/").append(username).append("/").append(password).append("/")
                        .append(stream.id).append(".").append(extension).append("\n");
            }
        }
        send(exchange, 200, "audio/x-mpegurl", bytes(m3u.toString()));
    }

    /** A channel's stream, for an active account or a Stalker session ("stalker" and its token). */
    private void liveStream(HttpExchange exchange, String username, String password, String id, String extension) throws IOException {
        boolean allowed;
        synchronized (this) {
            allowed = username.equals("stalker") ? stalkerTokens.containsKey(password) : activeAccount(username, password) != null;
            allowed = allowed && stream(id) != null;
        }
        if (!allowed) {
            send(exchange, 403, "text/plain", bytes("Forbidden"));
        } else if (extension.equals("m3u8")) {
            // One segment and EXT-X-ENDLIST, so players see a finished playlist rather than the
            // sliding window of a real live stream.
            send(exchange, 200, "application/vnd.apple.mpegurl",
                    bytes("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n#EXTINF:10,\n" + id + ".ts\n#EXT-X-ENDLIST\n"));
        } else {
            // MPEG-TS null packets: a stream the player can open, with nothing in it
            byte[] packets = new byte[188 * 200];
            for (int i = 0; i < packets.length; i += 188) {
                packets[i] = 0x47;
                packets[i + 1] = 0x1F;
                packets[i + 2] = (byte) 0xFF;
                packets[i + 3] = 0x10;
                for (int j = 4; j < 188; j++) {
                    packets[i + j] = (byte) 0xFF;
                }
            }
            send(exchange, 200, "video/mp2t", packets);
        }
    }

    private String icon(Stream stream) {
        return stream.icon != null ? stream.icon : url() + "images/" + stream.id + ".png";
    }

    /** A channel logo: a square in a colour of its own. */
    private static byte[] logo(String id) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Color colour = Color.getHSBColor((id.hashCode() & 0xFF) / 255f, 0.6f, 0.8f);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                image.setRGB(x, y, colour.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    // ---- OneStream ----

    private void oneStream(HttpExchange exchange, String endpoint, Map<String, String> params) throws IOException {
        if (endpoint.equals("auth")) {
            Map<String, String> form = parse(body(exchange));
            Account account = account(form.get("username"), form.get("password"));
            if (account == null) {
                JsonObject answer = new JsonObject();
                answer.addProperty("message", "Invalid username or password");
                send(exchange, 401, "application/json", bytes(answer.toString()));
                return;
            }
            String token = newToken();
            synchronized (this) {
                oneStreamTokens.put(token, account.username);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("auth_token", token);
            json(exchange, answer);
            return;
        }
        Account account;
        synchronized (this) {
            String username = oneStreamTokens.get(params.get("token"));
            account = username == null ? null : accounts.get(username);
        }
        if (account == null) {
            JsonObject answer = new JsonObject();
            answer.addProperty("message", "Invalid token");
            send(exchange, 401, "application/json", bytes(answer.toString()));
            return;
        }
        boolean active = status(account).equals("Active");
        synchronized (this) {
            switch (endpoint) {
                case "user-info":
                    JsonObject answer = new JsonObject();
                    answer.add("user_info", userInfo(account, false));
                    answer.add("server_info", serverInfo(false));
                    json(exchange, answer);
                    return;
                case "live/categories":
                    json(exchange, active ? categoriesJson() : new JsonArray());
                    return;
                case "live/streams":
                    json(exchange, active ? streamsJson(params.get("category_id")) : new JsonArray());
                    return;
                default:
                    break;
            }
        }
        send(exchange, 404, "text/plain", bytes("Not found"));
    }

    // ---- Stalker portal ----

    private void stalker(HttpExchange exchange, Map<String, String> params) throws IOException {
        String mac = cookie(exchange, "mac");
        String type = String.valueOf(params.get("type"));
        String action = String.valueOf(params.get("action"));
        if (mac == null || mac.isEmpty()) {
            send(exchange, 401, "text/plain", bytes("Authorization failed."));
            return;
        }
        mac = mac.toUpperCase();
        JsonObject answer = new JsonObject();
        synchronized (this) {
            if (type.equals("stb") && action.equals("handshake")) {
                String token = newToken();
                stalkerTokens.put(token, mac);
                JsonObject js = new JsonObject();
                js.addProperty("token", token);
                js.addProperty("random", md5(token + mac));
                answer.add("js", js);
                json(exchange, answer);
                return;
            }
            String authorization = exchange.getRequestHeaders().getFirst("Authorization");
            String token = authorization != null && authorization.startsWith("Bearer ") ? authorization.substring(7) : null;
            if (token == null || !mac.equals(stalkerTokens.get(token))) {
                send(exchange, 401, "text/plain", bytes("Authorization failed."));
                return;
            }
            if (type.equals("stb") && action.equals("get_profile")) {
                answer.add("js", stalkerProfile(mac));
                json(exchange, answer);
                return;
            }
            List<Integer> favourites = stalkerDevices.get(mac);
            if (favourites == null) {
                send(exchange, 401, "text/plain", bytes("Authorization failed."));
                return;
            }
            switch (type + "/" + action) {
                case "stb/get_ad":
                    answer.add("js", new JsonArray());
                    break;
                case "itv/get_genres":
                    JsonArray genres = new JsonArray();
                    for (Map.Entry<String, String> category : categories.entrySet()) {
                        JsonObject genre = new JsonObject();
                        genre.addProperty("id", category.getKey());
                        genre.addProperty("title", category.getValue());
                        genre.addProperty("alias", category.getValue().toLowerCase());
                        genre.addProperty("censored", 0);
                        genres.add(genre);
                    }
                    answer.add("js", genres);
                    break;
                case "itv/get_all_channels":
                    answer.add("js", stalkerChannels());
                    break;
                case "itv/create_link":
                    JsonObject link = stalkerLink(params.get("cmd"), token);
                    if (link == null) {
                        send(exchange, 404, "text/plain", bytes("No such channel"));
                        return;
                    }
                    answer.add("js", link);
                    break;
                case "itv/get_short_epg":
                    answer.add("js", stalkerShortEpg(params.get("ch_id"), params.get("size")));
                    break;
                case "itv/get_fav_ids":
                    JsonArray ids = new JsonArray();
                    for (Integer id : favourites) {
                        ids.add(id);
                    }
                    answer.add("js", ids);
                    break;
                case "itv/set_fav":
                    List<Integer> newFavourites = new ArrayList<>();
                    for (String id : String.valueOf(params.get("fav_ch")).split(",")) {
                        if (id.trim().matches("\\d+")) {
                            newFavourites.add(Integer.parseInt(id.trim()));
                        }
                    }
                    favourites.clear();
                    favourites.addAll(newFavourites);
                    answer.addProperty("js", true);
                    break;
                default:
                    send(exchange, 404, "text/plain", bytes("Unknown request"));
                    return;
            }
        }
        json(exchange, answer);
    }

    private JsonObject stalkerProfile(String mac) {
        JsonObject profile = new JsonObject();
        boolean known = stalkerDevices.containsKey(mac);
        List<String> macs = new ArrayList<>(stalkerDevices.keySet());
        profile.addProperty("id", known ? String.valueOf(macs.indexOf(mac) + 1) : null);
        profile.addProperty("name", known ? mac : null);
        profile.addProperty("mac", mac);
        profile.addProperty("status", known ? 0 : 1);
        profile.addProperty("blocked", known ? "0" : "1");
        profile.addProperty("fav_itv_on", "1");
        return profile;
    }

    private JsonObject stalkerChannels() {
        JsonArray data = new JsonArray();
        for (Stream stream : streams) {
            if (!"live".equals(stream.type)) {
                continue;
            }
            JsonObject channel = new JsonObject();
            channel.addProperty("id", stream.id);
            channel.addProperty("name", stream.name);
            channel.addProperty("number", stream.num);
            channel.addProperty("cmd", "ffmpeg http://localhost/ch/" + stream.id);
            channel.addProperty("logo", icon(stream));
            channel.addProperty("tv_genre_id", stream.categoryId);
            channel.addProperty("xmltv_id", stream.epgChannelId);
            channel.addProperty("censored", 0);
            channel.addProperty("tv_archive", 0);
            channel.addProperty("tv_archive_duration", 0);
            data.add(channel);
        }
        JsonObject js = new JsonObject();
        js.addProperty("total_items", data.size());
        js.addProperty("max_page_items", data.size());
        js.add("data", data);
        return js;
    }

    /** create_link: the channel named in cmd, with an address that plays for this session. */
    private JsonObject stalkerLink(String cmd, String token) {
        Matcher matcher = Pattern.compile("/ch/([^/\\s_]+)").matcher(String.valueOf(cmd));
        if (!matcher.find() || stream(matcher.group(1)) == null) {
            return null;
        }
        String id = matcher.group(1);
        JsonObject js = new JsonObject();
        js.addProperty("id", id);
        js.addProperty("cmd", "ffmpeg " + url() + "live/stalker/" + token + "/" + id + ".ts");
        return js;
    }

    private JsonArray stalkerShortEpg(String channelId, String size) {
        JsonArray list = new JsonArray();
        Stream stream = stream(String.valueOf(channelId));
        if (stream == null || stream.epgChannelId == null) {
            return list;
        }
        for (Programme programme : coming(stream.epgChannelId, size)) {
            JsonObject item = new JsonObject();
            item.addProperty("id", String.valueOf(programmes.indexOf(programme) + 1));
            item.addProperty("ch_id", stream.id);
            item.addProperty("time", format(programme.start, TIME_FORMAT));
            item.addProperty("time_to", format(programme.stop, TIME_FORMAT));
            item.addProperty("duration", programme.stop - programme.start);
            item.addProperty("name", programme.title);
            item.addProperty("descr", programme.description);
            item.addProperty("real_id", stream.id + "_" + programme.start);
            item.addProperty("start_timestamp", programme.start);
            item.addProperty("stop_timestamp", programme.stop);
            list.add(item);
        }
        return list;
    }

    // ---- helpers ----

    private static JsonObject success() {
        JsonObject answer = new JsonObject();
        answer.addProperty("result", "success");
        return answer;
    }

    private static JsonObject error(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("result", "error");
        answer.addProperty("message", message);
        return answer;
    }

    private static String string(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private String newToken() {
        return new BigInteger(130, random).toString(32);
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static String format(long epochSeconds, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(epochSeconds * 1000));
    }

    static String md5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String escape(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static byte[] bytes(String s) {
        return (s == null ? "" : s).getBytes(StandardCharsets.UTF_8);
    }

    private static Map<String, String> parse(String query) {
        Map<String, String> params = new HashMap<>();
        if (query == null || query.isEmpty()) {
            return params;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    private static String cookie(HttpExchange exchange, String name) {
        String header = exchange.getRequestHeaders().getFirst("Cookie");
        if (header == null) {
            return null;
        }
        for (String part : header.split(";")) {
            String[] pair = part.trim().split("=", 2);
            if (pair.length == 2 && pair[0].equals(name)) {
                return URLDecoder.decode(pair[1], StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    private static String body(HttpExchange exchange) throws IOException {
        return new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static void json(HttpExchange exchange, JsonElement answer) throws IOException {
        send(exchange, 200, "application/json", bytes(answer.toString()));
    }

    private static void send(HttpExchange exchange, int code, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
        exchange.close();
    }
}
