// Stand-in for plex.tv (not compiled into the app), pointed at by melrelio.plex.api_url (<base>/api/v2/): it makes
// sign-in PINs (POST pins), answers their state (GET pins/{id}: authToken once linked) and lists the account's
// servers (GET resources: each PlexServer it is given, with its token and a 127.0.0.1 connection). Its link page
// (/link, and /auth where melrelio.plex.auth_url points) is a plain form where the user enters the PIN, as on
// plex.tv in a browser; entering it links the PIN to the account. It also answers the discover service's
// /library/people/{id}/credits from the servers' casts (melrelio.plex.discover_url).
package standin.plex;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import standin.Http;
import standin.media.Library;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Issues sign-in PINs, links a PIN to the single account token when its code is entered on the
 * link page or through enterCode, and then hands that token out through the PIN's JSON. With that
 * token, a client can list the given servers with their own tokens and ask for credits gathered
 * from their casts.
 */
public final class PlexTv implements AutoCloseable {
    public static final class Pin {
        public final long id;
        public final String code;
        public final String clientIdentifier;
        public final Instant createdAt = Instant.now();
        public volatile String authToken;

        Pin(long id, String code, String clientIdentifier) {
            this.id = id;
            this.code = code;
            this.clientIdentifier = clientIdentifier;
        }
    }

    private static final String LETTERS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
    private final SecureRandom random = new SecureRandom();
    public final Http http = new Http();
    /** The account's token: what a linked PIN hands the app. */
    public final String accountToken = UUID.randomUUID().toString().replace("-", "").substring(0, 20);
    public final List<PlexServer> servers = Collections.synchronizedList(new ArrayList<>());
    public final Map<Long, Pin> pins = Collections.synchronizedMap(new LinkedHashMap<>());
    private long nextPin = 1000;

    public PlexTv(PlexServer... servers) {
        this.servers.addAll(List.of(servers));
        http.route("POST /api/v2/pins", this::createPin);
        http.route("GET /api/v2/pins/{id}", this::pin);
        http.route("GET /api/v2/resources", this::resources);
        http.route("GET /link", r -> linkPage(""));
        http.route("GET /auth", r -> linkPage(""));
        http.route("GET /auth/", r -> linkPage(""));
        http.route("POST /link", this::link);
        http.route("GET /library/people/{id}/credits", this::credits);
    }

    /** plex.tv for the given servers, started on port (standin.Main). */
    public static PlexTv startOn(int port, PlexServer... servers) throws IOException {
        PlexTv tv = new PlexTv(servers);
        tv.start(port);
        return tv;
    }

    public int start(int port) throws IOException {
        return http.start(port);
    }

    public String baseUrl() {
        return http.baseUrl();
    }

    /** The value of melrelio.plex.api_url. */
    public String apiUrl() {
        return baseUrl() + "/api/v2/";
    }

    @Override
    public void close() {
        http.close();
    }

    /** Links the PIN with this code to the account, as entering it on the link page does; false for an unknown code. */
    public boolean enterCode(String code) {
        synchronized (pins) {
            for (Pin pin : pins.values()) {
                if (pin.code.equalsIgnoreCase(code.trim())) {
                    pin.authToken = accountToken;
                    return true;
                }
            }
        }
        return false;
    }

    private Http.Response createPin(Http.Request r) {
        String client = r.header("X-Plex-Client-Identifier");
        if (client == null || client.isBlank()) return Http.json(400, error("X-Plex-Client-Identifier is missing"));
        int length = "true".equals(r.query.get("strong")) ? 25 : 4;
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < length; i++) code.append(LETTERS.charAt(random.nextInt(LETTERS.length())));
        Pin pin;
        synchronized (pins) {
            pin = new Pin(nextPin++, code.toString(), client);
            pins.put(pin.id, pin);
        }
        return Http.json(201, pinJson(pin));
    }

    /**
     * Expiry is never checked, so a PIN stays readable after its stated expiresAt, unlike plex.tv,
     * which stops answering expired PINs. A PIN asked for with a different client identifier gets
     * the same 404.
     */
    private Http.Response pin(Http.Request r) {
        Pin pin;
        try {
            pin = pins.get(Long.parseLong(r.param("id")));
        } catch (NumberFormatException e) {
            pin = null;
        }
        if (pin == null || !pin.clientIdentifier.equals(r.header("X-Plex-Client-Identifier"))) {
            return Http.json(404, error("Code not found or expired"));
        }
        return Http.json(pinJson(pin));
    }

    private JsonObject pinJson(Pin pin) {
        JsonObject o = new JsonObject();
        o.addProperty("id", pin.id);
        o.addProperty("code", pin.code);
        o.addProperty("product", "MelreLio");
        o.addProperty("trusted", false);
        o.addProperty("qr", baseUrl() + "/link");
        o.addProperty("clientIdentifier", pin.clientIdentifier);
        o.addProperty("expiresIn", 1800);
        o.addProperty("createdAt", pin.createdAt.toString());
        o.addProperty("expiresAt", pin.createdAt.plusSeconds(1800).toString());
        o.addProperty("authToken", pin.authToken);
        return o;
    }

    private Http.Response resources(Http.Request r) {
        String token = r.header("X-Plex-Token");
        if (token == null) token = r.query.get("X-Plex-Token");
        if (!accountToken.equals(token)) return Http.json(401, error("Invalid authentication token"));
        JsonArray out = new JsonArray();
        synchronized (servers) {
            for (PlexServer s : servers) {
                JsonObject o = new JsonObject();
                o.addProperty("name", s.library.serverName);
                o.addProperty("product", "Plex Media Server");
                o.addProperty("productVersion", "1.40.0.0");
                o.addProperty("platform", "Linux");
                o.addProperty("device", "PC");
                o.addProperty("clientIdentifier", s.library.serverId);
                o.addProperty("provides", "server");
                o.addProperty("publicAddress", "127.0.0.1");
                o.addProperty("accessToken", s.token);
                o.addProperty("owned", true);
                o.addProperty("home", false);
                o.addProperty("relay", false);
                o.addProperty("presence", true);
                o.addProperty("httpsRequired", false);
                JsonArray connections = new JsonArray();
                JsonObject c = new JsonObject();
                c.addProperty("protocol", "http");
                c.addProperty("address", "127.0.0.1");
                c.addProperty("port", s.http.port());
                c.addProperty("uri", s.baseUrl());
                c.addProperty("local", true);
                c.addProperty("relay", false);
                c.addProperty("IPv6", false);
                connections.add(c);
                o.add("connections", connections);
                out.add(o);
            }
        }
        return Http.json(out);
    }

    private Http.Response linkPage(String message) {
        String html = "<!doctype html><html><head><meta charset=\"utf-8\"><title>Link a device</title></head><body>"
            + "<h1>Link a device</h1><p>" + message + "</p>"
            + "<form method=\"post\" action=\"/link\"><label>Code <input id=\"code\" name=\"code\" autocomplete=\"off\"></label>"
            + "<button type=\"submit\">Link</button></form>"
            + "<script>var m=/[?&]code=([^&]+)/.exec(location.hash);if(m)document.getElementById('code').value=decodeURIComponent(m[1]);</script>"
            + "</body></html>";
        return Http.bytes(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private Http.Response link(Http.Request r) {
        String code = r.form().getOrDefault("code", "");
        if (!enterCode(code)) return linkPage("That code is not valid. Check it and try again.");
        String html = "<!doctype html><html><body><h1>Linked</h1><p>Return to the app.</p></body></html>";
        return Http.bytes(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** The discover service's credits of a person: the movies and shows on the servers whose cast names them. */
    private Http.Response credits(Http.Request r) {
        // Credits read the token only from the header, unlike the resources route, which also
        // accepts it as a query parameter.
        String token = r.header("X-Plex-Token");
        if (!accountToken.equals(token)) return Http.json(401, error("Invalid authentication token"));
        JsonArray credits = new JsonArray();
        int order = 0;
        synchronized (servers) {
            for (PlexServer s : servers) {
                for (Library.Item item : s.creditsOf(r.param("id"))) {
                    if (!item.type.equals("Movie") && !item.type.equals("Series")) continue;
                    JsonObject meta = new JsonObject();
                    meta.addProperty("key", "/library/metadata/" + item.id);
                    meta.addProperty("ratingKey", item.id);
                    meta.addProperty("title", item.name);
                    meta.addProperty("type", PlexServer.type(item));
                    JsonObject credit = new JsonObject();
                    credit.addProperty("order", order++);
                    credit.add("Metadata", meta);
                    credits.add(credit);
                }
            }
        }
        JsonObject group = new JsonObject();
        group.addProperty("title", "Actor");
        group.addProperty("type", "actor");
        group.add("Credit", credits);
        JsonArray groups = new JsonArray();
        groups.add(group);
        JsonObject c = new JsonObject();
        c.addProperty("identifier", "tv.plex.provider.discover");
        c.addProperty("size", credits.size());
        c.add("CreditGroup", groups);
        JsonObject root = new JsonObject();
        root.add("MediaContainer", c);
        return Http.json(root);
    }

    private static JsonObject error(String message) {
        JsonObject e = new JsonObject();
        e.addProperty("message", message);
        JsonArray errors = new JsonArray();
        errors.add(e);
        JsonObject o = new JsonObject();
        o.add("errors", errors);
        return o;
    }
}
