// Stand-in for Trakt (trakt.tv's site, API and device auth; not compiled into the app), one server for all three
// settings melrelio.trakt.site_url, .api_url and .auth_url. It keeps one account (given, or read from
// <data>/trakt/user.json {"username", "name"}): the authorize page approves at once for it and redirects to the
// redirect_uri with a code; oauth/token trades a code or refresh token for tokens; the device flow issues codes that
// the account approves at its verification URL; users/settings and scrobble/{action} answer for the token's owner.
// Tests read what was scrobbled from `scrobbles`.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class Trakt extends Http {
    /** How long an access token lives, in seconds. */
    public static final long TOKEN_LIFETIME = 7_776_000L;
    public static final int DEVICE_CODE_LIFETIME = 600;

    public final String username;
    public final String name;
    /** Each scrobble received, in order: "action", "progress", the media sent, and the answer's action. */
    public final List<Map<String, Object>> scrobbles = Collections.synchronizedList(new ArrayList<>());

    private final Map<String, String> codes = new ConcurrentHashMap<>(); // authorization code -> redirect_uri
    private final Map<String, String> accessTokens = new ConcurrentHashMap<>(); // access token -> refresh token
    private final Map<String, String> refreshTokens = new ConcurrentHashMap<>(); // refresh token -> access token
    private final Map<String, Device> devices = new ConcurrentHashMap<>(); // device code -> state
    private long nextScrobbleId = 1;

    private static final class Device {
        final String userCode;
        final long expiresAt;
        boolean approved;
        boolean used;

        Device(String userCode, long expiresAt) {
            this.userCode = userCode;
            this.expiresAt = expiresAt;
        }
    }

    public Trakt(String username, String name) {
        this.username = username;
        this.name = name;
        route("GET /oauth/authorize", this::authorize);
        // Unlike trakt.tv's token endpoint, POST /oauth/token checks only the code (with its
        // redirect_uri) or the refresh token; it neither needs nor checks client_id and
        // client_secret.
        route("POST /oauth/token", this::token);
        route("POST /oauth/device/code", this::deviceCode);
        route("POST /oauth/device/token", this::deviceToken);
        route("* /activate/{userCode}", this::activate);
        route("GET /users/settings", this::userSettings);
        route("POST /scrobble/{action}", this::scrobble);
    }

    public Trakt(Path dataDir) throws IOException {
        this(read(dataDir, "username"), read(dataDir, "name"));
    }

    private static String read(Path dataDir, String key) throws IOException {
        String text = Files.readString(dataDir.resolve("trakt/user.json"), StandardCharsets.UTF_8);
        JsonElement value = JsonParser.parseString(text).getAsJsonObject().get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private Response authorize(Request request) {
        String redirect = request.query.get("redirect_uri");
        if (!"code".equals(request.query.get("response_type")) || redirect == null || redirect.isEmpty()) {
            return text(400, "response_type=code and redirect_uri are required");
        }
        String code = UUID.randomUUID().toString().replace("-", "");
        codes.put(code, redirect);
        String state = request.query.get("state");
        String location = redirect + (redirect.contains("?") ? "&" : "?") + "code=" + code
                + (state == null ? "" : "&state=" + java.net.URLEncoder.encode(state, StandardCharsets.UTF_8));
        return text(302, "redirecting to " + location).header("Location", location);
    }

    private Response token(Request request) {
        JsonObject body = request.json().getAsJsonObject();
        String grant = string(body, "grant_type");
        if ("authorization_code".equals(grant)) {
            String redirect = codes.remove(String.valueOf(string(body, "code")));
            if (redirect == null || !redirect.equals(string(body, "redirect_uri"))) return json(401, error("invalid_grant"));
            return json(issueToken());
        }
        if ("refresh_token".equals(grant)) {
            String access = refreshTokens.remove(String.valueOf(string(body, "refresh_token")));
            if (access == null) return json(401, error("invalid_grant"));
            accessTokens.remove(access);
            return json(issueToken());
        }
        return json(400, error("unsupported_grant_type"));
    }

    private Response deviceCode(Request request) {
        String deviceCode = UUID.randomUUID().toString().replace("-", "");
        String userCode = deviceCode.substring(0, 8).toUpperCase();
        devices.put(deviceCode, new Device(userCode, System.currentTimeMillis() + DEVICE_CODE_LIFETIME * 1000L));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("device_code", deviceCode);
        out.put("user_code", userCode);
        out.put("verification_url", baseUrl() + "/activate");
        out.put("expires_in", DEVICE_CODE_LIFETIME);
        // This stub asks the app to poll every second, where trakt.tv normally asks for every five
        // seconds.
        out.put("interval", 1);
        return json(out);
    }

    /** The account approves the device code shown as [userCode], as a user would on the verification page. */
    private Response activate(Request request) {
        // Unlike trakt.tv's activate page, where a signed-in user enters the code and confirms it,
        // any request to this path approves the device at once, and the stub offers no way to deny
        // it.
        for (Device device : devices.values()) {
            if (device.userCode.equalsIgnoreCase(request.param("userCode"))) {
                device.approved = true;
                return text(200, "approved for " + username);
            }
        }
        return text(404, "no such code");
    }

    /**
     * The stub answers 404, 409, 410 and 400 as trakt.tv does, but never 418 (denied) or 429
     * (polling too fast), and it ignores client_id and client_secret.
     */
    private Response deviceToken(Request request) {
        Device device = devices.get(String.valueOf(string(request.json().getAsJsonObject(), "code")));
        if (device == null) return json(404, error("invalid_code"));
        if (device.used) return json(409, error("already_used"));
        if (System.currentTimeMillis() >= device.expiresAt) return json(410, error("expired"));
        if (!device.approved) return json(400, error("authorization_pending"));
        device.used = true;
        return json(issueToken());
    }

    private Response userSettings(Request request) {
        if (bearer(request) == null) return json(401, error("invalid_token"));
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("username", username);
        user.put("name", name);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("user", user);
        return json(out);
    }

    private Response scrobble(Request request) {
        if (bearer(request) == null) return json(401, error("invalid_token"));
        String action = request.param("action");
        if (!action.equals("start") && !action.equals("pause") && !action.equals("stop")) return text(404, "no such action");
        JsonObject body = request.json().getAsJsonObject();
        if (!body.has("progress") || !(body.has("movie") || body.has("episode"))) return json(422, error("progress and a movie or episode are required"));
        double progress = body.get("progress").getAsDouble();
        // a stop at 80 % or more marks the item watched; an earlier stop counts as a pause
        String answered = action.equals("stop") ? (progress >= 80 ? "scrobble" : "pause") : action;
        Map<String, Object> out = new LinkedHashMap<>();
        synchronized (this) {
            out.put("id", nextScrobbleId++);
        }
        out.put("action", answered);
        out.put("progress", progress);
        for (String key : new String[] {"movie", "show", "episode"}) {
            if (body.has(key)) out.put(key, body.get(key));
        }
        Map<String, Object> record = new LinkedHashMap<>(out);
        record.put("sent", action);
        scrobbles.add(record);
        return json(201, out);
    }

    private Map<String, Object> issueToken() {
        String access = UUID.randomUUID().toString().replace("-", "");
        String refresh = UUID.randomUUID().toString().replace("-", "");
        accessTokens.put(access, refresh);
        refreshTokens.put(refresh, access);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("access_token", access);
        out.put("refresh_token", refresh);
        out.put("token_type", "bearer");
        out.put("expires_in", TOKEN_LIFETIME);
        out.put("scope", "public");
        out.put("created_at", System.currentTimeMillis() / 1000);
        return out;
    }

    /** The access token of the request's "Authorization: Bearer" header when this server issued it. */
    private String bearer(Request request) {
        // Only the bearer token is checked here; the stub ignores the trakt-api-key and
        // trakt-api-version headers that trakt.tv requires on API calls.
        String header = request.header("Authorization");
        if (header == null || !header.startsWith("Bearer ")) return null;
        String token = header.substring(7).trim();
        return accessTokens.containsKey(token) ? token : null;
    }

    private static String string(JsonObject body, String key) {
        JsonElement value = body.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static Map<String, String> error(String message) {
        Map<String, String> out = new LinkedHashMap<>();
        out.put("error", message);
        return out;
    }
}
