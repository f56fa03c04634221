// Stand-in for the product's account service (not compiled into the app): e-mail code sign-in (the code goes
// to the stand-in's outbox and log, as a mail would carry it), sessions with refresh, the profile and phone,
// and the ratings and reviews users leave on works, with helpful votes, blocks and reports. The reviews of
// other users come from the data folder; what the app sends is kept in memory.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import static standin.backend.Catalog.num;
import static standin.backend.Catalog.str;

final class Accounts {
    /** auth.json: the captcha the sign-in asks for, code and token lifetimes, the count a rating average needs. */
    final JsonObject config;
    /** Users by id: {id, email, role, displayName, avatarUrl, phone}. */
    final Map<String, JsonObject> users = new ConcurrentHashMap<>();
    /** Every rating: {id, userId, type, tmdbId, score, text, spoiler, textVersion, helpfulCount, createdAt, updatedAt, ...}. */
    final List<JsonObject> ratings = Collections.synchronizedList(new ArrayList<>());
    /** Mails and text messages sent: "to: text". */
    final List<String> outbox = Collections.synchronizedList(new ArrayList<>());
    /** Sign-ins: the body of each accepted auth/login (it holds the clientType the app sent). */
    final List<JsonObject> logins = Collections.synchronizedList(new ArrayList<>());
    /** Reports received: {reviewId, by, textVersion, reason}. */
    final List<JsonObject> reports = Collections.synchronizedList(new ArrayList<>());
    /** Captcha tokens the captcha page handed out and no request has spent yet. */
    final Set<String> captchaTokens = ConcurrentHashMap.newKeySet();

    private final Map<String, String[]> challenges = new ConcurrentHashMap<>(); // challengeId -> {email, code}
    private final Map<String, String[]> phoneCodes = new ConcurrentHashMap<>(); // userId -> {phone, code}
    private final Map<String, String> accessTokens = new ConcurrentHashMap<>(); // token -> userId
    private final Map<String, Instant> accessExpiry = new ConcurrentHashMap<>();
    private final Map<String, String> refreshTokens = new ConcurrentHashMap<>();
    private final Map<String, Set<String>> helpful = new ConcurrentHashMap<>(); // userId -> review ids
    private final Map<String, Map<String, String>> blocks = new ConcurrentHashMap<>(); // userId -> blocked id -> when
    private final SecureRandom random = new SecureRandom();

    Accounts(Path dir) throws IOException {
        config = JsonParser.parseString(Files.readString(dir.resolve("auth.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonObject r : Catalog.list(dir.resolve("reviews.json"))) {
            JsonObject user = r.getAsJsonObject("user");
            users.putIfAbsent(str(user, "id"), user.deepCopy());
            JsonObject rating = r.deepCopy();
            rating.remove("user");
            rating.addProperty("userId", str(user, "id"));
            rating.addProperty("textStatus", rating.has("text") ? "published" : null);
            rating.addProperty("updatedAt", str(r, "createdAt"));
            if (rating.has("text")) rating.addProperty("textUpdatedAt", str(r, "createdAt"));
            ratings.add(rating);
        }
    }

    /** The user a request's bearer token names, or null. */
    String userOf(String authorization) {
        if (authorization == null || !authorization.startsWith("Bearer ")) return null;
        String token = authorization.substring(7).trim();
        Instant expiry = accessExpiry.get(token);
        return expiry == null || expiry.isBefore(Instant.now()) ? null : accessTokens.get(token);
    }

    // ---- sign-in ----

    /** Spends a captcha proof when the config asks for one; false when it is missing or unknown. */
    boolean captchaPassed(JsonObject body) {
        JsonObject turnstile = config.getAsJsonObject("turnstile");
        JsonObject aliyun = config.getAsJsonObject("aliyunCaptcha");
        boolean required = (turnstile.get("enabled").getAsBoolean() && turnstile.get("required").getAsBoolean())
                || (aliyun.get("enabled").getAsBoolean() && aliyun.get("required").getAsBoolean());
        String proof = body.has("turnstileToken") ? str(body, "turnstileToken") : str(body, "aliyunCaptchaVerifyParam");
        if (proof != null && captchaTokens.remove(proof)) return true;
        return !required;
    }

    String newCaptchaToken() {
        String token = "captcha-" + UUID.randomUUID();
        captchaTokens.add(token);
        return token;
    }

    private String code() {
        return String.format("%06d", random.nextInt(1_000_000));
    }

    JsonObject emailCode(String email) {
        String challengeId = UUID.randomUUID().toString();
        String code = code();
        challenges.put(challengeId, new String[] {email.trim().toLowerCase(), code});
        send(email, "Your sign-in code is " + code);
        JsonObject o = new JsonObject();
        o.addProperty("challengeId", challengeId);
        o.add("expiresIn", config.get("codeExpiresIn"));
        o.add("resendAfter", config.get("codeResendAfter"));
        return o;
    }

    void send(String to, String text) {
        outbox.add(to + ": " + text);
        System.out.println("[standin backend] to " + to + ": " + text);
    }

    /** auth/login: the session for the challenge's e-mail when the code matches, else null. */
    JsonObject login(JsonObject body) {
        String[] challenge = challenges.get(String.valueOf(str(body, "challengeId")));
        if (challenge == null || !challenge[0].equals(String.valueOf(str(body, "email")).trim().toLowerCase()) || !challenge[1].equals(str(body, "code"))) return null;
        challenges.remove(str(body, "challengeId"));
        logins.add(body);
        JsonObject user = null;
        for (JsonObject u : users.values()) if (challenge[0].equals(str(u, "email"))) user = u;
        if (user == null) {
            user = new JsonObject();
            user.addProperty("id", "u-" + UUID.randomUUID().toString().substring(0, 8));
            user.addProperty("email", challenge[0]);
            String local = challenge[0].substring(0, challenge[0].indexOf('@'));
            user.addProperty("displayName", Character.toUpperCase(local.charAt(0)) + local.substring(1));
            user.addProperty("role", "user");
            users.put(str(user, "id"), user);
        }
        return session(str(user, "id"));
    }

    JsonObject session(String userId) {
        String access = "at-" + UUID.randomUUID();
        String refresh = "rt-" + UUID.randomUUID();
        long lifetime = config.get("accessTokenLifetime").getAsLong();
        accessTokens.put(access, userId);
        accessExpiry.put(access, Instant.now().plusSeconds(lifetime));
        refreshTokens.put(refresh, userId);
        JsonObject o = new JsonObject();
        o.addProperty("accessToken", access);
        o.addProperty("refreshToken", refresh);
        o.addProperty("expiresAt", Instant.now().plusSeconds(lifetime).toString());
        o.addProperty("refreshExpiresAt", Instant.now().plusSeconds(lifetime * 24 * 30).toString());
        o.add("user", userJson(userId));
        return o;
    }

    JsonObject refresh(String refreshToken) {
        String userId = refreshToken == null ? null : refreshTokens.remove(refreshToken);
        return userId == null || !users.containsKey(userId) ? null : session(userId);
    }

    /** auth/logout: the refresh token and every access token of its user stop working. */
    boolean logout(String refreshToken) {
        String userId = refreshToken == null ? null : refreshTokens.remove(refreshToken);
        if (userId == null) return false;
        accessTokens.values().removeIf(userId::equals);
        return true;
    }

    JsonObject userJson(String userId) {
        JsonObject u = users.get(userId);
        JsonObject o = new JsonObject();
        for (String k : new String[] {"id", "email", "role", "displayName", "avatarUrl", "displayNameNextChangeAt"}) o.add(k, u.get(k));
        return o;
    }

    void deleteUser(String userId) {
        users.remove(userId);
        accessTokens.values().removeIf(userId::equals);
        refreshTokens.values().removeIf(userId::equals);
        ratings.removeIf(r -> userId.equals(str(r, "userId")));
    }

    // ---- phone ----

    JsonObject phone(String userId) {
        JsonObject o = new JsonObject();
        String phone = str(users.get(userId), "phone");
        if (phone == null) {
            o.add("phone", null);
        } else {
            JsonObject p = new JsonObject();
            p.addProperty("phone", phone);
            o.add("phone", p);
        }
        return o;
    }

    void phoneCode(String userId, String phone) {
        String code = code();
        phoneCodes.put(userId, new String[] {phone, code});
        send(phone, "Your verification code is " + code);
    }

    boolean verifyPhone(String userId, String phone, String code) {
        String[] sent = phoneCodes.get(userId);
        if (sent == null || !sent[0].equals(phone) || !sent[1].equals(code)) return false;
        phoneCodes.remove(userId);
        users.get(userId).addProperty("phone", phone);
        return true;
    }

    // ---- ratings and reviews ----

    private List<JsonObject> ratingsOf(String type, String tmdbId) {
        List<JsonObject> out = new ArrayList<>();
        synchronized (ratings) {
            for (JsonObject r : ratings) if (type.equals(str(r, "type")) && tmdbId.equals(str(r, "tmdbId"))) out.add(r);
        }
        return out;
    }

    JsonObject mine(String userId, String type, String tmdbId) {
        for (JsonObject r : ratingsOf(type, tmdbId)) if (userId.equals(str(r, "userId"))) return r;
        return null;
    }

    JsonObject findReview(String id) {
        synchronized (ratings) {
            for (JsonObject r : ratings) if (id.equals(str(r, "id"))) return r;
        }
        return null;
    }

    private static String band(int score) {
        return score >= 8 ? "good" : score >= 5 ? "mid" : "bad";
    }

    /** The summary of a work's ratings: average once there are enough of them, buckets, review counts by band. */
    JsonObject summary(String type, String tmdbId) {
        List<JsonObject> list = ratingsOf(type, tmdbId);
        int min = config.get("ratingMinCount").getAsInt();
        JsonObject o = new JsonObject();
        o.addProperty("status", list.isEmpty() ? "empty" : list.size() < min ? "few" : "normal");
        o.addProperty("average", list.isEmpty() ? null : Math.round(list.stream().mapToInt(r -> num(r, "score")).average().getAsDouble() * 10) / 10.0);
        o.addProperty("ratingCount", list.size());
        o.addProperty("minCount", min);
        JsonArray buckets = new JsonArray();
        JsonObject counts = new JsonObject();
        counts.addProperty("all", 0);
        for (String[] b : new String[][] {{"bad", "1", "4"}, {"mid", "5", "7"}, {"good", "8", "10"}}) {
            JsonObject bucket = new JsonObject();
            bucket.addProperty("key", b[0]);
            bucket.addProperty("min", Integer.parseInt(b[1]));
            bucket.addProperty("max", Integer.parseInt(b[2]));
            bucket.addProperty("count", list.stream().filter(r -> band(num(r, "score")).equals(b[0])).count());
            buckets.add(bucket);
            counts.addProperty(b[0], list.stream().filter(r -> r.has("text") && band(num(r, "score")).equals(b[0])).count());
        }
        counts.addProperty("all", list.stream().filter(r -> r.has("text")).count());
        o.add("distribution", buckets);
        o.add("reviewCounts", counts);
        return o;
    }

    /** A work's reviews (ratings with text) for a viewer: blocked authors left out, filtered, sorted and paged. */
    JsonObject reviews(String type, String tmdbId, Map<String, String> query, String viewer) {
        Map<String, String> blocked = viewer == null ? Map.of() : blocks.getOrDefault(viewer, Map.of());
        List<JsonObject> list = new ArrayList<>();
        String filter = query.getOrDefault("filter", "all");
        for (JsonObject r : ratingsOf(type, tmdbId)) {
            if (!r.has("text") || blocked.containsKey(str(r, "userId"))) continue;
            if (filter.equals("all") || filter.equals(band(num(r, "score")))) list.add(r);
        }
        Comparator<JsonObject> order = switch (query.getOrDefault("sort", "hot")) {
            case "newest" -> Comparator.comparing((JsonObject r) -> str(r, "createdAt")).reversed();
            case "rating_high" -> Comparator.comparingInt((JsonObject r) -> num(r, "score")).reversed();
            default -> Comparator.comparingInt((JsonObject r) -> num(r, "helpfulCount")).reversed();
        };
        list.sort(order);
        int page = Math.max(1, Integer.parseInt(query.getOrDefault("page", "1")));
        int size = Math.max(1, Integer.parseInt(query.getOrDefault("pageSize", "20")));
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(list.size(), page * size); i++) items.add(reviewJson(list.get(i)));
        int pages = Math.max(1, (list.size() + size - 1) / size);
        JsonObject o = new JsonObject();
        o.add("items", items);
        o.add("page", Backend.pagination(page, size, list.size(), pages));
        return o;
    }

    JsonObject reviewJson(JsonObject r) {
        JsonObject o = new JsonObject();
        for (String k : new String[] {"id", "score", "text", "spoiler", "textVersion", "helpfulCount", "createdAt", "textUpdatedAt", "watchedSeconds"}) {
            if (r.has(k)) o.add(k, r.get(k));
        }
        JsonObject user = new JsonObject();
        JsonObject author = users.get(str(r, "userId"));
        user.addProperty("id", str(r, "userId"));
        user.addProperty("displayName", author == null ? "" : str(author, "displayName"));
        user.add("avatarUrl", author == null ? null : author.get("avatarUrl"));
        o.add("user", user);
        JsonObject progress = new JsonObject();
        long count = ratings.stream().filter(x -> str(r, "userId").equals(str(x, "userId"))).count();
        progress.addProperty("isVerified", author != null && author.has("phone"));
        progress.addProperty("score", count);
        o.add("progress", progress);
        return o;
    }

    /** me/ratings: the viewer's own rating of the work and the reviews of it they found helpful. */
    JsonObject myState(String userId, String type, String tmdbId) {
        JsonObject o = new JsonObject();
        JsonObject mine = mine(userId, type, tmdbId);
        o.add("rating", mine == null ? null : mine.deepCopy());
        JsonArray ids = new JsonArray();
        for (JsonObject r : ratingsOf(type, tmdbId)) if (helpful.getOrDefault(userId, Set.of()).contains(str(r, "id"))) ids.add(str(r, "id"));
        o.add("helpfulReviewIds", ids);
        o.addProperty("phoneVerificationRequired", false);
        return o;
    }

    /** PUT me/ratings: creates or updates the viewer's rating; a new text raises the text version. */
    JsonObject rate(String userId, JsonObject body) {
        JsonObject target = body.getAsJsonObject("target");
        String type = str(target, "type");
        String tmdbId = str(target, "tmdbId");
        String now = Instant.now().toString();
        JsonObject r = mine(userId, type, tmdbId);
        if (r == null) {
            r = new JsonObject();
            r.addProperty("id", "r-" + UUID.randomUUID().toString().substring(0, 8));
            r.addProperty("userId", userId);
            r.addProperty("type", type);
            r.addProperty("tmdbId", Long.parseLong(tmdbId));
            r.addProperty("createdAt", now);
            r.addProperty("helpfulCount", 0);
            r.addProperty("textVersion", 0);
            ratings.add(r);
        }
        r.addProperty("score", Math.max(1, Math.min(10, num(body, "score"))));
        String text = str(body, "text");
        if (text == null || text.isBlank()) {
            r.remove("text");
            r.addProperty("textStatus", (String) null);
        } else if (!text.equals(str(r, "text"))) {
            r.addProperty("text", text);
            r.addProperty("textStatus", "published");
            r.addProperty("textUpdatedAt", now);
            r.addProperty("textVersion", num(r, "textVersion") + 1);
        }
        r.addProperty("spoiler", body.has("spoiler") && body.get("spoiler").getAsBoolean());
        r.addProperty("updatedAt", now);
        JsonObject o = new JsonObject();
        o.add("rating", r.deepCopy());
        o.add("summary", summary(type, tmdbId));
        return o;
    }

    boolean unrate(String userId, String type, String tmdbId) {
        JsonObject r = mine(userId, type, tmdbId);
        return r != null && ratings.remove(r);
    }

    /** PUT/DELETE me/reviews/{id}/helpful: the new count, or -1 for an unknown review. */
    int setHelpful(String userId, String reviewId, boolean on) {
        JsonObject r = findReview(reviewId);
        if (r == null) return -1;
        Set<String> mine = helpful.computeIfAbsent(userId, k -> ConcurrentHashMap.newKeySet());
        if (on ? mine.add(reviewId) : mine.remove(reviewId)) r.addProperty("helpfulCount", num(r, "helpfulCount") + (on ? 1 : -1));
        return num(r, "helpfulCount");
    }

    boolean block(String userId, String reviewId) {
        JsonObject r = findReview(reviewId);
        if (r == null) return false;
        blocks.computeIfAbsent(userId, k -> new LinkedHashMap<>()).put(str(r, "userId"), Instant.now().toString());
        return true;
    }

    JsonObject blockList(String userId) {
        JsonArray items = new JsonArray();
        for (Map.Entry<String, String> e : blocks.getOrDefault(userId, Map.of()).entrySet()) {
            JsonObject o = new JsonObject();
            JsonObject u = users.get(e.getKey());
            o.addProperty("userId", e.getKey());
            o.addProperty("displayName", u == null ? "" : str(u, "displayName"));
            o.add("avatarUrl", u == null ? null : u.get("avatarUrl"));
            o.addProperty("blockedAt", e.getValue());
            items.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("items", items);
        return o;
    }

    boolean unblock(String userId, String blockedId) {
        return blocks.getOrDefault(userId, new LinkedHashMap<>()).remove(blockedId) != null;
    }

    JsonObject myReviews(String userId) {
        JsonArray items = new JsonArray();
        synchronized (ratings) {
            for (JsonObject r : ratings) if (userId.equals(str(r, "userId")) && r.has("text")) items.add(r.deepCopy());
        }
        JsonObject o = new JsonObject();
        o.add("items", items);
        return o;
    }
}
