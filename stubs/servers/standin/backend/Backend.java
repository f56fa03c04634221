// Stand-in for the product's own backends (not compiled into the app), one server on 127.0.0.1 with a path
// per backend: /catalog/ (the catalog API), /account/ (the account API, which also serves the home panorama),
// /captcha/ (the captcha pages), /proxy (the signed TMDB proxy, which also runs the cloud functions),
// /functions/ (the cloud functions), /version/ (the version check), /releases/ (the release notes),
// /feedback/ (the feedback upload) and /images/ (TMDB and catalog images). It answers from a data folder
// (stubs/servers/data/backend) and keeps what the app sends; settings() gives the settings that point the
// app at it.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import standin.Http;
import standin.Http.Request;
import standin.Http.Response;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

import static standin.backend.Catalog.num;
import static standin.backend.Catalog.str;

public class Backend implements AutoCloseable {
    public final Http http = new Http();
    final Catalog catalog;
    final Accounts accounts;
    final List<JsonObject> releases;
    final Functions functions = new Functions();
    /** The key proxy requests must be signed with (Base64): the one given, else a fresh one (settings() names it). */
    private final String proxyKey;
    /** Feedback archives received, by object key. */
    public final Map<String, byte[]> feedback = Collections.synchronizedMap(new LinkedHashMap<>());

    public Backend(Path dataDir, String proxyKey) throws IOException {
        Path dir = dataDir.resolve("backend");
        catalog = new Catalog(dir);
        accounts = new Accounts(dir);
        releases = Catalog.list(dir.resolve("releases.json"));
        this.proxyKey = proxyKey != null ? proxyKey : freshKey();
        routes();
    }

    /** For a manual run: started on the port with a fresh proxy key, which settings() then names. */
    public static Backend started(Path dataDir, int port) throws IOException {
        Backend backend = new Backend(dataDir, null);
        backend.start(port);
        return backend;
    }

    private static String freshKey() {
        byte[] key = new byte[32];
        new java.security.SecureRandom().nextBytes(key);
        return Base64.getEncoder().encodeToString(key);
    }

    public int start(int port) throws IOException {
        return http.start(port);
    }

    @Override
    public void close() {
        http.close();
    }

    /** The settings that point the app here: SharedPreferences as "file/key", system properties by name. */
    public Map<String, String> settings() {
        String base = http.baseUrl();
        Map<String, String> out = new LinkedHashMap<>();
        out.put("catalog_prefs/api_base_url", base + "/catalog/");
        out.put("melrelio_catalog_account/api_base_url", base + "/account/");
        out.put("melrelio_catalog_account/captcha_base_url", base + "/captcha/");
        out.put("cloud_functions/base_url", base + "/functions");
        out.put("melrelio.catalog.proxy_url", base + "/proxy");
        out.put("melrelio.catalog.proxy_key", proxyKey);
        out.put("melrelio.version.api_url", base + "/version/");
        out.put("melrelio.release_notes.url", base + "/releases/");
        out.put("melrelio.feedback.upload_url", base + "/feedback");
        out.put("melrelio.tmdb.image_url", base + "/images/tmdb/");
        out.put("melrelio.catalog.image_url", base + "/images/catalog/");
        return out;
    }

    // ---- what a test reads or gives ----

    /** Mails and text messages the account service sent ("to: text"); sign-in codes are read from here. */
    public List<String> outbox() {
        return accounts.outbox;
    }

    /** The last code sent to an address or phone number. */
    public String lastCode(String to) {
        synchronized (accounts.outbox) {
            for (int i = accounts.outbox.size() - 1; i >= 0; i--) {
                String line = accounts.outbox.get(i);
                if (line.startsWith(to + ": ")) return line.replaceAll(".*(\\d{6})$", "$1");
            }
        }
        return null;
    }

    /** The bodies of the accepted sign-ins. */
    public List<JsonObject> logins() {
        return accounts.logins;
    }

    /** Turns the sign-in captcha on or off. */
    public void requireCaptcha(boolean on) {
        JsonObject turnstile = accounts.config.getAsJsonObject("turnstile");
        turnstile.addProperty("enabled", on);
        turnstile.addProperty("required", on);
    }

    /** How long the access tokens of new sessions last. */
    public void accessTokenLifetime(long seconds) {
        accounts.config.addProperty("accessTokenLifetime", seconds);
    }

    /** Ends a session on the server's side, as a logout from another device does. */
    public void revoke(String refreshToken) {
        accounts.logout(refreshToken);
    }

    /** Watches reported ("movie/900101" to count). */
    public Map<String, Integer> watches() {
        return catalog.watches;
    }

    /** Reviews reported as {reviewId, by, textVersion, reason}. */
    public List<JsonObject> reports() {
        return accounts.reports;
    }

    /** Adds a release (as releases.json holds them); the newest is what the version check answers. */
    public void addRelease(JsonObject release) {
        releases.add(0, release);
    }

    /** Where the cloud functions send the drives' token requests: the Aliyun and Baidu open API base URLs. */
    public void relayTo(String aliyunOpenApi, String baiduOpenApi) {
        functions.aliyunOpenApi = aliyunOpenApi;
        functions.baiduOpenApi = baiduOpenApi;
    }

    /** The feedback.json of each archive received, by object key. */
    public Map<String, JsonObject> feedbackReports() throws IOException {
        Map<String, JsonObject> out = new LinkedHashMap<>();
        synchronized (feedback) {
            for (Map.Entry<String, byte[]> e : feedback.entrySet()) {
                try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(e.getValue()))) {
                    for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                        if (entry.getName().equals("feedback.json")) out.put(e.getKey(), JsonParser.parseString(new String(zip.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject());
                    }
                }
            }
        }
        return out;
    }

    // ---- routes ----

    static JsonObject pagination(int page, int pageSize, int total, int pages) {
        JsonObject o = new JsonObject();
        o.addProperty("page", page);
        o.addProperty("pageSize", pageSize);
        o.addProperty("totalItems", total);
        o.addProperty("totalPages", pages);
        o.addProperty("hasPreviousPage", page > 1);
        o.addProperty("hasNextPage", page < pages);
        return o;
    }

    private static Response error(int status, String code) {
        JsonObject o = new JsonObject();
        o.addProperty("error", code);
        return Http.json(status, o);
    }

    private static JsonObject body(Request r) {
        JsonElement e = r.json();
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private interface Authed {
        Response handle(Request request, String userId) throws Exception;
    }

    /** An account route that needs a session: 401 without a valid bearer token. */
    private Http.Handler authed(Authed handler) {
        return r -> {
            String user = accounts.userOf(r.header("Authorization"));
            return user == null ? error(401, "unauthorized") : handler.handle(r, user);
        };
    }

    private void routes() {
        catalogRoutes();
        accountRoutes();
        http.route("GET /captcha/native/{provider}", this::captchaPage);
        http.route("POST /proxy/mobile/v1/proxy/tmdb", this::proxy);
        http.route("POST /functions/{name}", r -> {
            Map<String, String> params = new LinkedHashMap<>();
            body(r).entrySet().forEach(e -> params.put(e.getKey(), e.getValue().isJsonNull() ? null : e.getValue().getAsString()));
            Response result = functions.call(r.param("name"), params);
            return result == null ? error(404, "no_such_function") : result;
        });
        http.route("GET /version/api/version/{platform}", r -> {
            for (JsonObject release : releases) {
                if (!r.param("platform").equals(str(release, "platform"))) continue;
                JsonObject o = new JsonObject();
                for (String k : new String[] {"platform", "versionName", "buildNumber", "changeLog"}) o.add(k, release.get(k));
                o.addProperty("downloadUrl", http.baseUrl() + "/releases/");
                o.add("apkDownloadUrl", release.get("apkFile"));
                return Http.json(o);
            }
            return error(404, "no_release");
        });
        http.route("GET /releases/{flavor}/{file}", r -> {
            for (JsonObject release : releases) {
                String file = "v" + str(release, "versionName") + "-" + str(release, "buildNumber") + ".json";
                if (!r.param("flavor").equals(str(release, "flavor")) || !r.param("file").equals(file)) continue;
                JsonObject o = release.deepCopy();
                o.remove("date");
                String modified = DateTimeFormatter.RFC_1123_DATE_TIME.format(Instant.parse(str(release, "date")).atOffset(ZoneOffset.UTC));
                return Http.json(o).header("Last-Modified", modified);
            }
            return error(404, "no_release_notes");
        });
        http.route("PUT /feedback/{key*}", r -> {
            feedback.put(r.param("key"), r.body);
            return Http.json(new JsonObject());
        });
        http.route("GET /images/{path*}", r -> image(r.param("path")));
    }

    private void catalogRoutes() {
        http.route("GET /catalog/hot", r -> {
            JsonArray items = new JsonArray();
            for (JsonObject w : catalog.hot(null).subList(0, Math.min(5, catalog.works.size()))) {
                JsonObject o = new JsonObject();
                o.addProperty("landscapeImagePath", str(w, "backdropPath"));
                o.addProperty("portraitImagePath", str(w, "posterPath"));
                o.addProperty("reason", str(w, "tagline"));
                o.add("work", catalog.recommendationItem(w));
                items.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("items", items);
            return Http.json(o);
        });
        http.route("GET /catalog/recommendations", r -> Http.json(recommendations(Integer.parseInt(r.query.getOrDefault("page", "1")))));
        http.route("GET /catalog/works/tmdb/{type}/{id}", r -> {
            JsonObject w = catalog.work(r.param("type"), r.param("id"));
            if (w == null) return error(404, "work_not_found");
            // The presentation form (allowPlaceholder) adds the external ratings and the logo to the work.
            JsonObject o = catalog.workDetail(w);
            if (r.query.containsKey("allowPlaceholder")) catalog.presentation(w, r.query.get("seasonNumber")).entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
            return Http.json(o);
        });
        http.route("GET /catalog/tv/{workId}/seasons", r -> {
            JsonObject w = catalog.workById(r.param("workId"));
            return w == null || !Catalog.isTv(w) ? error(404, "work_not_found") : Http.json(catalog.seasonList(w));
        });
        http.route("GET /catalog/tv/{workId}/seasons/{n}/episodes", r -> {
            JsonObject w = catalog.workById(r.param("workId"));
            return w == null || !Catalog.isTv(w) ? error(404, "work_not_found") : Http.json(catalog.episodeList(w, Integer.parseInt(r.param("n"))));
        });
        http.route("POST /catalog/public/tmdb/watch", r -> {
            JsonObject b = body(r);
            JsonObject w = catalog.work(String.valueOf(str(b, "type")), String.valueOf(str(b, "tmdbId")));
            if (w == null) return error(404, "work_not_found");
            catalog.watches.merge(Catalog.key(w), 1, Integer::sum);
            return Http.json(new JsonObject());
        });
    }

    /** One page of the recommendations, four works a page, best rated first. */
    private JsonObject recommendations(int page) {
        List<JsonObject> all = catalog.recommended();
        int size = 4;
        int pages = Math.max(1, (all.size() + size - 1) / size);
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * size; i >= 0 && i < Math.min(all.size(), page * size); i++) items.add(catalog.recommendationItem(all.get(i)));
        JsonObject o = new JsonObject();
        o.add("pagination", pagination(page, size, all.size(), pages));
        o.add("items", items);
        return o;
    }

    private void accountRoutes() {
        http.route("GET /account/auth/config", r -> {
            JsonObject o = new JsonObject();
            o.add("turnstile", accounts.config.get("turnstile"));
            o.add("aliyunCaptcha", accounts.config.get("aliyunCaptcha"));
            return Http.json(o);
        });
        http.route("POST /account/auth/email-code", r -> {
            JsonObject b = body(r);
            String email = str(b, "email");
            if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return error(400, "invalid_email");
            if (!accounts.captchaPassed(b)) return error(400, "captcha_required");
            return Http.json(accounts.emailCode(email));
        });
        http.route("POST /account/auth/login", r -> {
            JsonObject session = accounts.login(body(r));
            return session == null ? error(400, "invalid_code") : Http.json(session);
        });
        http.route("POST /account/auth/refresh", r -> {
            JsonObject session = accounts.refresh(str(body(r), "refreshToken"));
            return session == null ? error(401, "invalid_refresh_token") : Http.json(session);
        });
        http.route("POST /account/auth/logout", r -> accounts.logout(str(body(r), "refreshToken")) ? Http.json(new JsonObject()) : error(401, "invalid_refresh_token"));
        http.route("GET /account/me/phone", authed((r, user) -> Http.json(accounts.phone(user))));
        http.route("POST /account/me/phone/code", authed((r, user) -> {
            JsonObject b = body(r);
            if (!accounts.captchaPassed(b)) return error(400, "captcha_required");
            if (str(b, "phone") == null) return error(400, "invalid_phone");
            accounts.phoneCode(user, str(b, "phone"));
            JsonObject o = new JsonObject();
            o.add("resendAfter", accounts.config.get("codeResendAfter"));
            return Http.json(o);
        }));
        http.route("POST /account/me/phone/verify", authed((r, user) -> {
            JsonObject b = body(r);
            return accounts.verifyPhone(user, str(b, "phone"), str(b, "code")) ? Http.json(accounts.phone(user)) : error(400, "invalid_code");
        }));
        http.route("PATCH /account/me/profile", authed((r, user) -> {
            String name = str(body(r), "displayName");
            if (name == null || name.isBlank()) return error(400, "invalid_display_name");
            accounts.users.get(user).addProperty("displayName", name.trim());
            JsonObject o = new JsonObject();
            o.add("user", accounts.userJson(user));
            return Http.json(o);
        }));
        http.route("DELETE /account/me/account", authed((r, user) -> {
            accounts.deleteUser(user);
            return Http.json(new JsonObject());
        }));
        http.route("GET /account/works/tmdb/{type}/{id}/ratings", r -> Http.json(accounts.summary(r.param("type"), r.param("id"))));
        http.route("GET /account/works/tmdb/{type}/{id}/reviews", r ->
                Http.json(accounts.reviews(r.param("type"), r.param("id"), r.query, accounts.userOf(r.header("Authorization")))));
        http.route("GET /account/me/ratings", authed((r, user) -> Http.json(accounts.myState(user, r.query.get("type"), r.query.get("tmdbId")))));
        http.route("PUT /account/me/ratings", authed((r, user) -> {
            JsonObject b = body(r);
            JsonObject target = b.getAsJsonObject("target");
            if (target == null || catalog.work(String.valueOf(str(target, "type")), String.valueOf(str(target, "tmdbId"))) == null) return error(404, "work_not_found");
            return Http.json(accounts.rate(user, b));
        }));
        http.route("DELETE /account/me/ratings", authed((r, user) -> {
            if (!accounts.unrate(user, r.query.get("type"), r.query.get("tmdbId"))) return error(404, "rating_not_found");
            JsonObject o = new JsonObject();
            o.add("summary", accounts.summary(r.query.get("type"), r.query.get("tmdbId")));
            return Http.json(o);
        }));
        http.route("* /account/me/reviews/{id}/helpful", authed((r, user) -> {
            int count = accounts.setHelpful(user, r.param("id"), r.method.equals("PUT"));
            JsonObject o = new JsonObject();
            o.addProperty("helpfulCount", count);
            return count < 0 ? error(404, "review_not_found") : Http.json(o);
        }));
        http.route("POST /account/me/reviews/{id}/block", authed((r, user) -> accounts.block(user, r.param("id")) ? Http.json(new JsonObject()) : error(404, "review_not_found")));
        http.route("POST /account/me/reviews/{id}/reports", authed((r, user) -> {
            if (accounts.findReview(r.param("id")) == null) return error(404, "review_not_found");
            JsonObject report = body(r);
            report.addProperty("reviewId", r.param("id"));
            report.addProperty("by", user);
            accounts.reports.add(report);
            return Http.json(new JsonObject());
        }));
        http.route("GET /account/me/blocks", authed((r, user) -> Http.json(accounts.blockList(user))));
        http.route("DELETE /account/me/blocks/{userId}", authed((r, user) -> accounts.unblock(user, r.param("userId")) ? Http.json(new JsonObject()) : error(404, "block_not_found")));
        http.route("GET /account/me/reviews", authed((r, user) -> Http.json(accounts.myReviews(user))));
        // The home panorama.
        http.route("GET /account/featured", r -> {
            // The three most watched works, each as a ranked work that also reads as a recommendation item.
            JsonArray items = new JsonArray();
            List<JsonObject> hot = catalog.hot(null);
            for (int i = 0; i < Math.min(3, hot.size()); i++) {
                JsonObject item = catalog.rankedWork(hot.get(i), i + 1);
                catalog.recommendationItem(hot.get(i)).entrySet().forEach(e -> item.add(e.getKey(), e.getValue()));
                item.addProperty("featuredReason", str(hot.get(i), "tagline"));
                // The hero keeps only scored works; the score is the week's watch count.
                item.add("selectionScore", item.get("weekWatchCount"));
                items.add(item);
            }
            JsonObject o = new JsonObject();
            o.add("items", items);
            return Http.json(o);
        });
        http.route("GET /account/works/hot", r -> {
            int limit = Integer.parseInt(r.query.getOrDefault("limit", "20"));
            JsonArray items = new JsonArray();
            List<JsonObject> hot = catalog.hot(r.query.get("type"));
            for (int i = 0; i < Math.min(limit, hot.size()); i++) items.add(catalog.rankedWork(hot.get(i), i + 1));
            JsonObject o = new JsonObject();
            o.addProperty("total", hot.size());
            o.add("items", items);
            return Http.json(o);
        });
        http.route("GET /account/recommendations", r -> Http.json(recommendations(Integer.parseInt(r.query.getOrDefault("page", "1")))));
        http.route("GET /account/panorama/collections", r -> {
            int limit = Integer.parseInt(r.query.getOrDefault("limit", "12"));
            Set<String> include = new HashSet<>(List.of(r.query.getOrDefault("includeIds", "").split(",")));
            JsonArray list = new JsonArray();
            for (JsonObject c : catalog.collections) {
                if (r.query.containsKey("includeIds") && !include.contains(str(c, "id"))) continue;
                list.add(catalog.collection(c, limit));
            }
            JsonObject o = new JsonObject();
            o.add("collections", list);
            return Http.json(o);
        });
        http.route("GET /account/panorama/collections/{id}", r -> {
            for (JsonObject c : catalog.collections) {
                if (str(c, "id").equals(r.param("id"))) return Http.json(catalog.collection(c, Integer.parseInt(r.query.getOrDefault("limit", "50"))));
            }
            return error(404, "collection_not_found");
        });
    }

    /** The captcha page: a button that hands a fresh token to the app's bridge, as the product's widget does. */
    private Response captchaPage(Request r) {
        String provider = r.param("provider");
        String bridge = provider.equals("aliyun-captcha") ? "melrelioAliyunCaptchaBridge" : "melrelioTurnstileBridge";
        if (!provider.equals("aliyun-captcha") && !provider.equals("turnstile")) return Http.text(404, "no such captcha");
        String token = accounts.newCaptchaToken();
        String message = "{\"type\":\"token\",\"token\":\"" + token + "\"}";
        String dark = "dark".equals(r.query.get("theme")) ? "background:#222;color:#eee" : "background:#fff;color:#111";
        String html = "<!doctype html><html><head><meta name=\"viewport\" content=\"width=device-width\"></head>"
                + "<body style=\"margin:0;font:14px sans-serif;" + dark + "\">"
                + "<button id=\"verify\" data-bridge=\"" + bridge + "\" data-message='" + message + "' style=\"width:100%;height:48px\""
                + " onclick=\"" + bridge + ".postMessage(this.dataset.message)\">Verify (" + provider + ", " + r.query.getOrDefault("action", "email_code") + ")</button>"
                + "<script>" + bridge + ".postMessage('{\"type\":\"ready\"}')</script></body></html>";
        return Http.bytes(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** The TMDB proxy: checks the request's signature, then runs the path it carries (a TMDB path or a cloud function). */
    private Response proxy(Request r) throws Exception {
        if (!signed(r, "/mobile/v1/proxy/tmdb")) return error(401, "invalid_signature");
        JsonObject b = body(r);
        String path = str(b, "path");
        Map<String, String> query = new LinkedHashMap<>();
        if (b.has("query")) b.getAsJsonObject("query").entrySet().forEach(e -> query.put(e.getKey(), e.getValue().isJsonNull() ? null : e.getValue().getAsString()));
        if (path == null) return error(400, "no_path");
        if (!path.startsWith("/")) {
            Response result = functions.call(path, query);
            return result == null ? error(404, "no_such_function") : result;
        }
        JsonObject answer = tmdb(path.substring(1).split("/"), query);
        if (answer != null) return Http.json(answer);
        JsonObject missing = new JsonObject();
        missing.addProperty("status_code", 34);
        missing.addProperty("status_message", "The resource you requested could not be found.");
        return Http.json(404, missing);
    }

    /**
     * Only these TMDB paths are answered: search/{kind}, person/{id} with or without
     * /combined_credits, and movie or tv/{id} with /credits, /aggregate_credits (tv only) and
     * /season/{n}[/episode/{m}] (tv only). Any other path TMDB serves, such as movie/{id}/videos
     * or /images, gives null here and so the 404 with status_code 34.
     */
    private JsonObject tmdb(String[] p, Map<String, String> query) {
        Set<String> append = new HashSet<>(List.of(query.getOrDefault("append_to_response", "").split(",")));
        // search/collection, search/company and search/keyword match no works or people here and
        // so answer an empty result list, where TMDB searches those kinds.
        if (p.length == 2 && p[0].equals("search")) return catalog.search(p[1], query);
        if (p[0].equals("person") && p.length >= 2) {
            JsonObject person = catalog.person(p[1]);
            if (person == null) return null;
            if (p.length == 2) return catalog.tmdbPerson(person, append);
            return p.length == 3 && p[2].equals("combined_credits") ? catalog.combinedCredits(person) : null;
        }
        if ((p[0].equals("movie") || p[0].equals("tv")) && p.length >= 2) {
            JsonObject work = catalog.work(p[0], p[1]);
            if (work == null) return null;
            if (p.length == 2) return catalog.tmdbWork(work, append);
            if (p.length == 3 && p[2].equals("credits")) return catalog.credits(work, false);
            if (p.length == 3 && p[2].equals("aggregate_credits") && p[0].equals("tv")) return catalog.credits(work, true);
            if (p.length >= 4 && p[2].equals("season") && p[0].equals("tv")) {
                JsonObject season = catalog.tmdbSeason(work, Integer.parseInt(p[3]));
                if (season == null || p.length == 4) return season;
                for (JsonElement e : season.getAsJsonArray("episodes")) {
                    if (p.length == 6 && p[4].equals("episode") && num(e.getAsJsonObject(), "episode_number") == Integer.parseInt(p[5])) return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** Checks the X-MelreLio-* headers: the body's hash and the HMAC-SHA256 of the canonical request with the key. */
    private boolean signed(Request r, String path) throws Exception {
        String hash = hex(MessageDigest.getInstance("SHA-256").digest(r.body));
        if (!hash.equals(r.header("X-MelreLio-Body-SHA256"))) return false;
        String canonical = String.join("\n", "MELRELIO-HMAC-SHA256-V1", r.header("X-MelreLio-Key-Id"), r.header("X-MelreLio-Timestamp"),
                r.header("X-MelreLio-Nonce"), r.header("X-MelreLio-Client-Id"), "POST", path, hash);
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(Base64.getDecoder().decode(proxyKey), "HmacSHA256"));
        String expected = Base64.getUrlEncoder().withoutPadding().encodeToString(mac.doFinal(canonical.getBytes(StandardCharsets.UTF_8)));
        return expected.equals(r.header("X-MelreLio-Signature"));
    }

    private static String hex(byte[] bytes) {
        StringBuilder out = new StringBuilder();
        for (byte b : bytes) out.append(String.format("%02x", b));
        return out.toString();
    }

    /** An image for any path: a plain PNG in a colour drawn from the path, its width from a TMDB size (w92...w780). */
    private static Response image(String path) throws IOException {
        java.util.regex.Matcher size = java.util.regex.Pattern.compile("(?:^|/)w(\\d+)/").matcher(path);
        int width = size.find() ? Math.min(780, Integer.parseInt(size.group(1))) : 300;
        int height = path.contains("backdrop") || path.contains("still") ? width * 9 / 16 : path.contains("logo") ? width * 3 / 10 : width * 3 / 2;
        BufferedImage image = new BufferedImage(width, Math.max(1, height), BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor((path.hashCode() & 0xffff) / 65536f, 0.45f, 0.6f));
        g.fillRect(0, 0, width, height);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return Http.bytes(200, "image/png", out.toByteArray());
    }
}
