// Stand-in for an Emby or Jellyfin server (not compiled into the app): one server on 127.0.0.1 that answers the Emby
// paths (under /emby, "Emby" auth header, PascalCase query keys) and the Jellyfin paths (no prefix, "MediaBrowser"
// auth header, camelCase keys) for the library in a folder (see Library). It signs users in, lists libraries, resume
// and latest rows, pages items (filtered by type, genre, year or person), finds the people of its items' casts (by
// name or provider id), opens play sessions (PlaybackInfo, with the streams each item's metadata lists), serves the
// video files (with Range), and keeps
// what the app reports: playback start/progress/stop, played, favourite and hidden-from-resume state.
// legacyJellyfin makes it answer as a Jellyfin before 10.9, which has no /UserViews or /UserItems paths.
package standin.media;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import standin.Http;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

public final class MediaServer implements AutoCloseable {
    /** One playback report the app sent. kind: start, progress or stop. */
    public static final class Report {
        public final String kind;
        public final String itemId;
        public final long positionTicks;
        public final String playSessionId;
        public final boolean paused;
        /** "emby" (/Users/{id}/PlayingItems) or "sessions" (/Sessions/Playing). */
        public final String api;

        Report(String kind, String itemId, long positionTicks, String playSessionId, boolean paused, String api) {
            this.kind = kind;
            this.itemId = itemId;
            this.positionTicks = positionTicks;
            this.playSessionId = playSessionId;
            this.paused = paused;
            this.api = api;
        }

        @Override
        public String toString() {
            return api + " " + kind + " " + itemId + " @" + positionTicks + (paused ? " paused" : "") + " session=" + playSessionId;
        }
    }

    private static final class Session {
        final String id = UUID.randomUUID().toString().replace("-", "");
        final Library.User user;
        final String deviceId;
        final String client;
        Library.Item nowPlaying;

        Session(Library.User user, String deviceId, String client) {
            this.user = user;
            this.deviceId = deviceId;
            this.client = client;
        }
    }

    public final Http http = new Http();
    public final Library library;
    public final List<Report> reports = Collections.synchronizedList(new ArrayList<>());
    /** The bodies posted to PlaybackInfo, in order. */
    public final List<String> playbackInfoBodies = Collections.synchronizedList(new ArrayList<>());
    /** The play sessions opened by PlaybackInfo: id to item id. */
    public final Map<String, String> playSessions = Collections.synchronizedMap(new LinkedHashMap<>());
    public volatile boolean legacyJellyfin;
    private final Map<String, Session> tokens = Collections.synchronizedMap(new LinkedHashMap<>());

    public MediaServer(Path folder) throws IOException {
        library = new Library(folder);
        http.route("GET /Items/Latest", auth(this::latest));
        for (String p : new String[]{"", "/emby"}) routes(p);
        http.route("GET /UserViews", auth((r, s) -> legacyJellyfin ? null : views(s)));
        http.route("GET /UserItems/Resume", auth((r, s) -> legacyJellyfin ? null : resume(r, s)));
        http.route("POST /UserItems/{id}/UserData", auth((r, s) -> legacyJellyfin ? null : userData(r, s)));
        http.route("POST /UserFavoriteItems/{id}", auth((r, s) -> legacyJellyfin ? null : favorite(r, true)));
        http.route("DELETE /UserFavoriteItems/{id}", auth((r, s) -> legacyJellyfin ? null : favorite(r, false)));
        http.route("POST /UserPlayedItems/{id}", auth((r, s) -> legacyJellyfin ? null : played(r, true)));
        http.route("DELETE /UserPlayedItems/{id}", auth((r, s) -> legacyJellyfin ? null : played(r, false)));
    }

    /** A server for the library in folder, started on port (standin.Main). */
    public static MediaServer startOn(Path folder, int port) throws IOException {
        MediaServer server = new MediaServer(folder);
        server.start(port);
        return server;
    }

    public int start(int port) throws IOException {
        return http.start(port);
    }

    public String baseUrl() {
        return http.baseUrl();
    }

    @Override
    public void close() {
        http.close();
    }

    private interface Authed {
        Http.Response handle(Http.Request request, Session session) throws Exception;
    }

    private void routes(String p) {
        http.route("POST " + p + "/Users/AuthenticateByName", this::authenticate);
        http.route("GET " + p + "/System/Info/Public", r -> Http.json(systemInfo()));
        http.route("GET " + p + "/System/Info", auth((r, s) -> Http.json(systemInfo())));
        http.route("GET " + p + "/Users/{user}/Views", auth((r, s) -> views(s)));
        http.route("GET " + p + "/Users/{user}/Items/Resume", auth(this::resume));
        http.route("GET " + p + "/Users/{user}/Items/Latest", auth(this::latest));
        http.route("GET " + p + "/Users/{user}/Items/{id}", auth((r, s) -> item(r.param("id"), s)));
        http.route("GET " + p + "/Users/{user}/Items", auth(this::items));
        http.route("POST " + p + "/Users/{user}/Items/{id}/HideFromResume", auth((r, s) -> hide(r)));
        http.route("POST " + p + "/Users/{user}/PlayedItems/{id}", auth((r, s) -> played(r, true)));
        http.route("DELETE " + p + "/Users/{user}/PlayedItems/{id}", auth((r, s) -> played(r, false)));
        http.route("POST " + p + "/Users/{user}/FavoriteItems/{id}", auth((r, s) -> favorite(r, true)));
        http.route("DELETE " + p + "/Users/{user}/FavoriteItems/{id}", auth((r, s) -> favorite(r, false)));
        http.route("POST " + p + "/Users/{user}/PlayingItems/{id}/Progress", auth((r, s) -> embyReport(r, s, "progress")));
        http.route("POST " + p + "/Users/{user}/PlayingItems/{id}", auth((r, s) -> embyReport(r, s, "start")));
        http.route("DELETE " + p + "/Users/{user}/PlayingItems/{id}", auth((r, s) -> embyReport(r, s, "stop")));
        // Whatever id the {user} segment holds, this answers with the signed-in user, unlike Emby
        // and Jellyfin, which look up the user that the id names. The same holds for every
        // /Users/{user} route here: the path's user id is never read, and the session's user is
        // used instead.
        http.route("GET " + p + "/Users/{user}", auth((r, s) -> Http.json(userJson(s.user))));
        http.route("GET " + p + "/Items/Counts", auth((r, s) -> counts()));
        http.route("GET " + p + "/Items/{id}/Similar", auth(this::similar));
        http.route("POST " + p + "/Items/{id}/PlaybackInfo", auth(this::playbackInfo));
        // The {type} and {index} segments and any sizing query values are ignored here, so a
        // Backdrop, Thumb or Logo request gets the same poster as Primary, at its stored size.
        // Emby and Jellyfin serve the image of the requested type, or 404 if there is none, and
        // can scale it.
        http.route("GET " + p + "/Items/{id}/Images/{type}", r -> image(r.param("id")));
        http.route("GET " + p + "/Items/{id}/Images/{type}/{index}", r -> image(r.param("id")));
        http.route("GET " + p + "/Items/{id}", auth((r, s) -> item(r.param("id"), s)));
        http.route("GET " + p + "/Items", auth(this::items));
        http.route("GET " + p + "/Persons", auth((r, s) -> persons(r, null, query(r, "SearchTerm"))));
        http.route("GET " + p + "/Shows/{id}/Seasons", auth((r, s) -> children(r, s, "Season")));
        http.route("GET " + p + "/Shows/{id}/Episodes", auth(this::episodes));
        http.route("GET " + p + "/Sessions", auth((r, s) -> sessions()));
        http.route("POST " + p + "/Sessions/Playing/Progress", auth((r, s) -> sessionReport(r, s, "progress")));
        http.route("POST " + p + "/Sessions/Playing/Stopped", auth((r, s) -> sessionReport(r, s, "stop")));
        http.route("POST " + p + "/Sessions/Playing", auth((r, s) -> sessionReport(r, s, "start")));
        for (String v : new String[]{"/videos/", "/Videos/"}) {
            http.route("GET " + p + v + "{id}/{file}", this::video);
            http.route("HEAD " + p + v + "{id}/{file}", this::video);
        }
    }

    // --- sign-in ---

    private Http.Response authenticate(Http.Request r) {
        JsonObject body = r.json() == null ? new JsonObject() : r.json().getAsJsonObject();
        String name = field(body, "Username");
        String password = field(body, "Pw");
        Library.User user = name == null ? null : library.user(name);
        if (user == null || !user.password.equals(password == null ? "" : password)) {
            return Http.text(401, "Invalid username or password");
        }
        String auth = authorization(r);
        Session session = new Session(user, value(auth, "DeviceId"), value(auth, "Client"));
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, session);
        JsonObject out = new JsonObject();
        out.add("User", userJson(user));
        JsonObject info = new JsonObject();
        info.addProperty("Id", session.id);
        info.addProperty("UserId", user.id);
        info.addProperty("UserName", user.name);
        info.addProperty("DeviceId", session.deviceId);
        info.addProperty("Client", session.client);
        out.add("SessionInfo", info);
        out.addProperty("AccessToken", token);
        out.addProperty("ServerId", library.serverId);
        return Http.json(out);
    }

    /** Answers 401 unless the request carries a token this server gave out (header, auth field or api_key). */
    private Http.Handler auth(Authed handler) {
        return r -> {
            String token = r.header("X-Emby-Token");
            if (token == null) token = value(authorization(r), "Token");
            if (token == null) token = query(r, "api_key");
            if (token == null) token = query(r, "X-Emby-Token");
            Session session = token == null ? null : tokens.get(token);
            if (session == null) return Http.text(401, "Access token is invalid or expired.");
            return handler.handle(r, session);
        };
    }

    private static String authorization(Http.Request r) {
        String a = r.header("X-Emby-Authorization");
        return a != null ? a : r.header("Authorization");
    }

    /** A field of an auth header value: Emby Client="x", Token="y". */
    private static String value(String header, String name) {
        if (header == null) return null;
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?i)(?:^|[\\s,])" + name + "=\"([^\"]*)\"").matcher(header);
        return m.find() ? m.group(1) : null;
    }

    /** A query value whatever the case of its key (Emby: ParentId, Jellyfin: parentId). */
    private static String query(Http.Request r, String name) {
        for (Map.Entry<String, String> e : r.query.entrySet()) if (e.getKey().equalsIgnoreCase(name)) return e.getValue();
        return null;
    }

    private static String field(JsonObject o, String name) {
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (e.getKey().equalsIgnoreCase(name) && !e.getValue().isJsonNull()) return e.getValue().getAsString();
        }
        return null;
    }

    // --- browsing ---

    private JsonObject systemInfo() {
        JsonObject o = new JsonObject();
        o.addProperty("ServerName", library.serverName);
        o.addProperty("Version", library.version);
        o.addProperty("Id", library.serverId);
        o.addProperty("LocalAddress", baseUrl());
        return o;
    }

    private JsonObject userJson(Library.User user) {
        JsonObject o = new JsonObject();
        o.addProperty("Name", user.name);
        o.addProperty("ServerId", library.serverId);
        o.addProperty("Id", user.id);
        return o;
    }

    private Http.Response views(Session s) {
        return page(library.libraries, s, library.libraries.size());
    }

    private Http.Response resume(Http.Request r, Session s) {
        String parent = query(r, "ParentId");
        List<Library.Item> items = library.resumable().stream()
            .filter(i -> parent == null || isUnder(i, library.item(parent))).toList();
        return page(limit(items, r), s, items.size());
    }

    /** The newest movies or series of a library, as a bare array. */
    private Http.Response latest(Http.Request r, Session s) {
        Library.Item parent = library.item(query(r, "ParentId"));
        List<Library.Item> items = new ArrayList<>(parent == null ? library.libraries.stream().flatMap(l -> l.children.stream()).toList() : parent.children);
        items.sort(Comparator.comparing((Library.Item i) -> i.created).reversed());
        JsonArray out = new JsonArray();
        for (Library.Item i : limit(items, r)) out.add(itemJson(i, false));
        return Http.json(out);
    }

    private Http.Response item(String id, Session s) {
        Library.Item item = library.item(id);
        return item == null ? Http.text(404, "no item " + id) : Http.json(itemJson(item, true));
    }

    private Http.Response items(Http.Request r, Session s) {
        if ("Person".equalsIgnoreCase(query(r, "IncludeItemTypes"))) return persons(r, query(r, "AnyProviderIdEquals"), query(r, "SearchTerm"));
        Library.Item parent = library.item(query(r, "ParentId"));
        if (query(r, "ParentId") != null && parent == null) return Http.text(404, "no parent");
        boolean recursive = "true".equalsIgnoreCase(query(r, "Recursive"));
        List<Library.Item> base;
        if (parent != null) base = recursive ? parent.descendants() : parent.children;
        else base = recursive ? library.libraries.stream().flatMap(l -> l.descendants().stream()).toList() : library.libraries;
        List<Library.Item> items = new ArrayList<>(base);
        String types = query(r, "IncludeItemTypes");
        if (types != null && !types.isEmpty()) {
            Set<String> wanted = Arrays.stream(types.split("[,|]")).map(t -> t.trim().toLowerCase(Locale.ROOT)).collect(Collectors.toSet());
            items.removeIf(i -> !wanted.contains(i.type.toLowerCase(Locale.ROOT)));
        }
        String ids = query(r, "Ids");
        if (ids != null) {
            List<String> wanted = Arrays.asList(ids.split(","));
            // Ids here replaces the whole list built so far. It draws from every item in the
            // library, so ParentId, Recursive and IncludeItemTypes have no effect on an Ids
            // request. SearchTerm, Filters and the later filters still apply. Emby and Jellyfin
            // apply Ids together with the other filters.
            items = library.all().stream().filter(i -> wanted.contains(i.id)).collect(Collectors.toList());
        }
        String term = query(r, "SearchTerm");
        if (term != null) items.removeIf(i -> !i.name.toLowerCase(Locale.ROOT).contains(term.toLowerCase(Locale.ROOT)));
        String filters = query(r, "Filters");
        if (filters != null) {
            for (String f : filters.split(",")) {
                switch (f.trim()) {
                    case "IsFavorite" -> items.removeIf(i -> !i.favorite);
                    case "IsResumable" -> items.removeIf(i -> i.positionTicks <= 0);
                    case "IsPlayed" -> items.removeIf(i -> !played(i));
                    case "IsUnplayed" -> items.removeIf(this::played);
                    // Filters other than these four are ignored here, so IsFolder, IsNotFolder,
                    // Likes, Dislikes or IsFavoriteOrLikes leave the list unchanged. Emby and
                    // Jellyfin filter on those as well.
                    default -> { }
                }
            }
        }
        String person = query(r, "PersonIds");
        if (person != null) items.removeIf(i -> !hasPerson(i, person));
        String genres = query(r, "Genres");
        if (genres != null) items.removeIf(i -> genres(i).stream().noneMatch(g -> Arrays.asList(genres.split("\\|")).contains(g)));
        String years = query(r, "Years");
        if (years != null) items.removeIf(i -> i.year() == null || !Arrays.asList(years.split(",")).contains(String.valueOf(i.year())));
        items.sort(order(query(r, "SortBy"), !"Descending".equalsIgnoreCase(query(r, "SortOrder"))));
        int total = items.size();
        return page(limit(items, r), s, total);
    }

    /**
     * The people of the library's items (People per item), each once: those whose provider id matches providerId
     * ("tmdb.123") and whose name holds term, where given.
     */
    private Http.Response persons(Http.Request r, String providerId, String term) {
        Map<String, JsonObject> people = new LinkedHashMap<>();
        for (Library.Item i : library.all()) {
            JsonObject o = itemJson(i, false);
            if (!o.has("People")) continue;
            for (JsonElement p : o.getAsJsonArray("People")) {
                JsonObject from = p.getAsJsonObject();
                String name = from.get("Name").getAsString();
                if (term != null && !name.toLowerCase(Locale.ROOT).contains(term.toLowerCase(Locale.ROOT))) continue;
                if (providerId != null && !hasProviderId(from, providerId)) continue;
                JsonObject person = new JsonObject();
                person.addProperty("Name", name);
                person.addProperty("ServerId", library.serverId);
                person.add("Id", from.get("Id"));
                person.addProperty("Type", "Person");
                if (from.has("ProviderIds")) person.add("ProviderIds", from.get("ProviderIds"));
                people.putIfAbsent(from.get("Id").getAsString(), person);
            }
        }
        List<JsonObject> all = new ArrayList<>(people.values());
        int start = Math.min(parseInt(query(r, "StartIndex"), 0), all.size());
        int end = (int) Math.min(all.size(), (long) start + parseInt(query(r, "Limit"), Integer.MAX_VALUE));
        JsonArray a = new JsonArray();
        all.subList(start, end).forEach(a::add);
        JsonObject out = new JsonObject();
        out.add("Items", a);
        out.addProperty("TotalRecordCount", all.size());
        return Http.json(out);
    }

    /** Whether the person's ProviderIds hold "provider.id" (the provider's name in any case). */
    private static boolean hasProviderId(JsonObject person, String providerId) {
        int dot = providerId.indexOf('.');
        if (dot < 0 || !person.has("ProviderIds")) return false;
        for (Map.Entry<String, JsonElement> e : person.getAsJsonObject("ProviderIds").entrySet()) {
            if (e.getKey().equalsIgnoreCase(providerId.substring(0, dot)) && e.getValue().getAsString().equals(providerId.substring(dot + 1))) return true;
        }
        return false;
    }

    private Http.Response children(Http.Request r, Session s, String type) {
        Library.Item item = library.item(r.param("id"));
        if (item == null) return Http.text(404, "no item");
        List<Library.Item> out = item.children.stream().filter(c -> c.type.equals(type)).toList();
        return page(out, s, out.size());
    }

    private Http.Response episodes(Http.Request r, Session s) {
        Library.Item series = library.item(r.param("id"));
        if (series == null) return Http.text(404, "no item");
        String season = query(r, "SeasonId");
        List<Library.Item> out = series.descendants().stream()
            .filter(i -> i.type.equals("Episode") && (season == null || i.parent.id.equals(season))).toList();
        return page(limit(out, r), s, out.size());
    }

    private Http.Response similar(Http.Request r, Session s) {
        Library.Item item = library.item(r.param("id"));
        if (item == null) return Http.text(404, "no item");
        Set<String> genres = genres(item);
        List<Library.Item> out = item.library().children.stream()
            .filter(i -> i != item && genres(i).stream().anyMatch(genres::contains)).toList();
        return page(limit(out, r), s, out.size());
    }

    private Http.Response counts() {
        List<Library.Item> all = library.all();
        JsonObject o = new JsonObject();
        o.addProperty("MovieCount", all.stream().filter(i -> i.type.equals("Movie")).count());
        o.addProperty("SeriesCount", all.stream().filter(i -> i.type.equals("Series")).count());
        o.addProperty("EpisodeCount", all.stream().filter(i -> i.type.equals("Episode")).count());
        // SongCount is fixed at 0, and the other per-type counts (albums, artists, trailers and so
        // on) are not sent at all. ItemCount counts every item, libraries, seasons and folders
        // included.
        o.addProperty("SongCount", 0);
        o.addProperty("ItemCount", all.size());
        return Http.json(o);
    }

    private Http.Response sessions() {
        JsonArray out = new JsonArray();
        synchronized (tokens) {
            for (Session s : tokens.values()) {
                JsonObject o = new JsonObject();
                o.addProperty("Id", s.id);
                o.addProperty("UserId", s.user.id);
                o.addProperty("UserName", s.user.name);
                o.addProperty("DeviceId", s.deviceId);
                o.addProperty("Client", s.client);
                if (s.nowPlaying != null) o.add("NowPlayingItem", itemJson(s.nowPlaying, false));
                out.add(o);
            }
        }
        return Http.json(out);
    }

    private Http.Response page(List<Library.Item> items, Session s, int total) {
        JsonObject o = new JsonObject();
        JsonArray a = new JsonArray();
        for (Library.Item i : items) a.add(itemJson(i, false));
        o.add("Items", a);
        o.addProperty("TotalRecordCount", total);
        return Http.json(o);
    }

    private static List<Library.Item> limit(List<Library.Item> items, Http.Request r) {
        int start = parseInt(query(r, "StartIndex"), 0);
        int limit = parseInt(query(r, "Limit"), Integer.MAX_VALUE);
        int from = Math.min(start, items.size());
        return items.subList(from, (int) Math.min(items.size(), (long) from + limit));
    }

    private static int parseInt(String s, int fallback) {
        try {
            return s == null ? fallback : Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private Comparator<Library.Item> order(String sortBy, boolean ascending) {
        Comparator<Library.Item> c = null;
        for (String key : (sortBy == null || sortBy.isEmpty() ? "SortName" : sortBy).split(",")) {
            Comparator<Library.Item> next = switch (key.trim()) {
                case "PremiereDate", "ProductionYear" -> Comparator.comparing((Library.Item i) -> i.string("PremiereDate") != null
                    ? i.string("PremiereDate") : String.valueOf(i.year() == null ? 0 : i.year()));
                case "CommunityRating" -> Comparator.comparingDouble((Library.Item i) -> i.meta.has("CommunityRating") ? i.meta.get("CommunityRating").getAsDouble() : 0);
                case "DateCreated", "DateLastContentAdded" -> Comparator.comparing((Library.Item i) -> i.created);
                case "DatePlayed" -> Comparator.comparing((Library.Item i) -> i.lastPlayed == null ? Instant.EPOCH : i.lastPlayed);
                default -> Comparator.comparing((Library.Item i) -> i.name.toLowerCase(Locale.ROOT));
            };
            c = c == null ? next : c.thenComparing(next);
        }
        return ascending ? c : c.reversed();
    }

    private boolean isUnder(Library.Item item, Library.Item parent) {
        for (Library.Item i = item; i != null; i = i.parent) if (i == parent) return true;
        return false;
    }

    private boolean played(Library.Item i) {
        List<Library.Item> videos = i.videos();
        return !videos.isEmpty() && videos.stream().allMatch(v -> v.playCount > 0);
    }

    private static Set<String> genres(Library.Item i) {
        Set<String> out = new java.util.HashSet<>();
        if (i.meta.has("Genres")) i.meta.getAsJsonArray("Genres").forEach(g -> out.add(g.getAsString()));
        return out;
    }

    private static boolean hasPerson(Library.Item i, String personId) {
        if (!i.meta.has("People")) return false;
        for (JsonElement p : i.meta.getAsJsonArray("People")) {
            JsonObject o = p.getAsJsonObject();
            String id = o.has("Id") ? o.get("Id").getAsString() : Library.idOf("person:" + o.get("Name").getAsString());
            if (id.equals(personId)) return true;
        }
        return false;
    }

    // --- items as Emby JSON ---

    JsonObject itemJson(Library.Item i, boolean withSources) {
        JsonObject o = new JsonObject();
        o.addProperty("Name", i.name);
        o.addProperty("ServerId", library.serverId);
        o.addProperty("Id", i.id);
        o.addProperty("Type", i.type);
        o.addProperty("IsFolder", !i.isPlayable());
        if (i.collectionType != null) o.addProperty("CollectionType", i.collectionType);
        if (i.parent != null) o.addProperty("ParentId", i.parent.id);
        for (String key : new String[]{"Overview", "PremiereDate", "OfficialRating", "SortName"}) {
            if (i.meta.has(key)) o.add(key, i.meta.get(key));
        }
        for (String key : new String[]{"Genres", "ProviderIds", "People", "CommunityRating"}) {
            if (i.meta.has(key)) o.add(key, i.meta.get(key).deepCopy());
        }
        if (o.has("People")) {
            for (JsonElement p : o.getAsJsonArray("People")) {
                JsonObject person = p.getAsJsonObject();
                if (!person.has("Id")) person.addProperty("Id", Library.idOf("person:" + person.get("Name").getAsString()));
                if (!person.has("Type")) person.addProperty("Type", "Actor");
            }
        }
        if (i.year() != null) o.addProperty("ProductionYear", i.year());
        if (i.runTimeTicks() > 0) o.addProperty("RunTimeTicks", i.runTimeTicks());
        o.addProperty("DateCreated", i.created.toString());
        o.addProperty("CanDownload", i.isPlayable());
        JsonObject tags = new JsonObject();
        String tag = imageTag(i);
        if (tag != null) tags.addProperty("Primary", tag);
        o.add("ImageTags", tags);
        // BackdropImageTags is always an empty array here, even when the folder holds a backdrop
        // image, so a client never asks for a backdrop. Emby and Jellyfin list one tag per
        // backdrop the item has.
        o.add("BackdropImageTags", new JsonArray());
        if (i.type.equals("Series")) o.addProperty("ChildCount", i.children.size());
        if (i.type.equals("Season") || i.type.equals("Episode")) {
            Library.Item series = i.type.equals("Season") ? i.parent : i.parent.parent;
            o.addProperty("SeriesId", series.id);
            o.addProperty("SeriesName", series.name);
            String seriesTag = imageTag(series);
            if (seriesTag != null) o.addProperty("SeriesPrimaryImageTag", seriesTag);
            o.addProperty("IndexNumber", i.index);
        }
        if (i.type.equals("Episode")) {
            o.addProperty("SeasonId", i.parent.id);
            o.addProperty("ParentIndexNumber", i.parentIndex);
        }
        o.add("UserData", userDataJson(i));
        if (withSources && i.isPlayable()) {
            JsonArray sources = new JsonArray();
            sources.add(mediaSource(i, null, null));
            o.add("MediaSources", sources);
        }
        return o;
    }

    JsonObject userDataJson(Library.Item i) {
        JsonObject u = new JsonObject();
        u.addProperty("PlaybackPositionTicks", i.positionTicks);
        int plays = i.isPlayable() ? i.playCount : (played(i) ? 1 : 0);
        u.addProperty("PlayCount", plays);
        u.addProperty("IsFavorite", i.favorite);
        u.addProperty("Played", played(i));
        long runtime = i.runTimeTicks();
        if (runtime > 0 && i.positionTicks > 0) u.addProperty("PlayedPercentage", 100.0 * i.positionTicks / runtime);
        if (!i.isPlayable()) u.addProperty("UnplayedItemCount", i.videos().stream().filter(v -> v.playCount == 0).count());
        if (i.lastPlayed != null) u.addProperty("LastPlayedDate", i.lastPlayed.toString());
        u.addProperty("Key", i.id);
        return u;
    }

    private String imageTag(Library.Item i) {
        Path image = imageOf(i);
        return image == null ? null : Library.idOf(image + ":" + image.toFile().length());
    }

    /** The poster beside a video (same base name) or in a folder (poster.jpg / poster.png). */
    private Path imageOf(Library.Item i) {
        List<Path> candidates = new ArrayList<>();
        if (i.file != null) {
            String base = i.file.getFileName().toString().replaceFirst("\\.[^.]+$", "");
            candidates.add(i.file.resolveSibling(base + ".jpg"));
            candidates.add(i.file.resolveSibling(base + ".png"));
        } else if (i.dir != null) {
            candidates.add(i.dir.resolve("poster.jpg"));
            candidates.add(i.dir.resolve("poster.png"));
        }
        for (Path p : candidates) if (Files.isRegularFile(p)) return p;
        return null;
    }

    private Http.Response image(String id) throws IOException {
        Library.Item item = library.item(id);
        Path image = item == null ? null : imageOf(item);
        if (image == null) return Http.text(404, "no image");
        return Http.bytes(200, image.toString().endsWith(".png") ? "image/png" : "image/jpeg", Files.readAllBytes(image));
    }

    // --- playback ---

    private JsonObject mediaSource(Library.Item i, String playSessionId, String token) {
        JsonObject m = new JsonObject();
        String container = i.extension();
        m.addProperty("Protocol", "File");
        m.addProperty("Id", i.id);
        m.addProperty("Path", i.file.toAbsolutePath().toString());
        m.addProperty("Type", "Default");
        m.addProperty("Container", container);
        m.addProperty("Size", i.file.toFile().length());
        m.addProperty("Name", i.name);
        m.addProperty("IsRemote", false);
        if (i.runTimeTicks() > 0) m.addProperty("RunTimeTicks", i.runTimeTicks());
        m.addProperty("SupportsDirectPlay", true);
        m.addProperty("SupportsDirectStream", true);
        // Transcoding is always reported as unsupported, and every source is offered for direct
        // play and direct stream. Emby and Jellyfin base these flags on the file, the client's
        // device profile and the user's permissions.
        m.addProperty("SupportsTranscoding", false);
        m.addProperty("RequiresOpening", false);
        if (playSessionId != null) {
            m.addProperty("DirectStreamUrl", "/videos/" + i.id + "/stream." + container + "?Static=true&MediaSourceId=" + i.id
                + "&PlaySessionId=" + playSessionId + "&api_key=" + token);
        }
        // The streams are those the item's metadata file lists (MediaStreams), none where it lists none.
        JsonArray streams = i.meta.has("MediaStreams") ? i.meta.getAsJsonArray("MediaStreams").deepCopy() : new JsonArray();
        for (int n = 0; n < streams.size(); n++) {
            JsonObject stream = streams.get(n).getAsJsonObject();
            if (!stream.has("Index")) stream.addProperty("Index", n);
            if (!m.has("DefaultAudioStreamIndex") && "Audio".equals(stream.get("Type").getAsString())) {
                m.add("DefaultAudioStreamIndex", stream.get("Index"));
            }
        }
        m.add("MediaStreams", streams);
        return m;
    }

    /** Opens a play session for the item and lists its one media source. */
    private Http.Response playbackInfo(Http.Request r, Session s) {
        Library.Item item = library.item(r.param("id"));
        if (item == null || !item.isPlayable()) return Http.text(404, "no playable item");
        // The body is only stored for later checks. The device profile, bitrate limits and stream
        // indexes it carries never change the answer here, unlike Emby and Jellyfin, which choose
        // direct play, remuxing or transcoding from them.
        playbackInfoBodies.add(r.text());
        String playSessionId = UUID.randomUUID().toString().replace("-", "");
        playSessions.put(playSessionId, item.id);
        String token = tokens.entrySet().stream().filter(e -> e.getValue() == s).map(Map.Entry::getKey).findFirst().orElse("");
        JsonObject o = new JsonObject();
        JsonArray sources = new JsonArray();
        sources.add(mediaSource(item, playSessionId, token));
        o.add("MediaSources", sources);
        o.addProperty("PlaySessionId", playSessionId);
        return Http.json(o);
    }

    private Http.Response video(Http.Request r) throws IOException {
        Library.Item item = library.item(r.param("id"));
        if (item == null || !item.isPlayable()) return Http.text(404, "no video");
        // The file is always sent as it is on disk, with only a Range applied. Static, the
        // container named in the path and any codec or bitrate query values are ignored. Emby and
        // Jellyfin can remux or transcode when Static is not true.
        return Http.file(r, item.file, "video/" + (item.extension().equals("mkv") ? "x-matroska" : item.extension()));
    }

    /** Emby's /Users/{id}/PlayingItems/{item}: values in the query. */
    private Http.Response embyReport(Http.Request r, Session s, String kind) {
        Library.Item item = library.item(r.param("id"));
        if (item == null) return Http.text(404, "no item");
        long ticks = parseLong(query(r, "PositionTicks"));
        record(s, item, new Report(kind, item.id, ticks, query(r, "PlaySessionId"), "true".equalsIgnoreCase(query(r, "IsPaused")), "emby"));
        return new Http.Response(204, null, new byte[0]);
    }

    /** /Sessions/Playing[/Progress|/Stopped]: values in a JSON body. */
    private Http.Response sessionReport(Http.Request r, Session s, String kind) {
        JsonObject body = r.json() == null ? new JsonObject() : r.json().getAsJsonObject();
        Library.Item item = library.item(field(body, "ItemId"));
        if (item == null) return Http.text(400, "unknown ItemId");
        String ticks = field(body, "PositionTicks");
        record(s, item, new Report(kind, item.id, ticks == null ? 0 : (long) Double.parseDouble(ticks), field(body, "PlaySessionId"),
            "true".equalsIgnoreCase(field(body, "IsPaused")), "sessions"));
        return new Http.Response(204, null, new byte[0]);
    }

    private void record(Session s, Library.Item item, Report report) {
        reports.add(report);
        s.nowPlaying = report.kind.equals("stop") ? null : item;
        if (!report.kind.equals("start") || report.positionTicks > 0) library.recordPosition(item, report.positionTicks);
    }

    private static long parseLong(String s) {
        try {
            return s == null ? 0 : Long.parseLong(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // --- user data ---

    private Http.Response played(Http.Request r, boolean played) {
        Library.Item item = library.item(r.param("id"));
        if (item == null) return Http.text(404, "no item");
        library.setPlayed(item, played);
        return Http.json(userDataJson(item));
    }

    private Http.Response favorite(Http.Request r, boolean favorite) {
        Library.Item item = library.item(r.param("id"));
        if (item == null) return Http.text(404, "no item");
        // Favourite, played, position and hidden state live on the item itself here, so every
        // signed-in user sees the same values. Emby and Jellyfin keep this user data separately
        // for each user.
        item.favorite = favorite;
        return Http.json(userDataJson(item));
    }

    private Http.Response hide(Http.Request r) {
        Library.Item item = library.item(r.param("id"));
        if (item == null) return Http.text(404, "no item");
        item.hidden = !"false".equalsIgnoreCase(query(r, "Hide"));
        return Http.json(userDataJson(item));
    }

    /** Jellyfin's user data update: the fields given in the body. */
    private Http.Response userData(Http.Request r, Session s) {
        Library.Item item = library.item(r.param("id"));
        if (item == null) return Http.text(404, "no item");
        JsonObject body = r.json() == null ? new JsonObject() : r.json().getAsJsonObject();
        String ticks = field(body, "PlaybackPositionTicks");
        if (ticks != null) {
            item.positionTicks = Long.parseLong(ticks);
            if (item.positionTicks == 0) item.hidden = true;
        }
        String played = field(body, "Played");
        if (played != null) library.setPlayed(item, Boolean.parseBoolean(played));
        String favorite = field(body, "IsFavorite");
        if (favorite != null) item.favorite = Boolean.parseBoolean(favorite);
        return Http.json(userDataJson(item));
    }
}
