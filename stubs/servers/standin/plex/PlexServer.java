// Stand-in for a Plex Media Server (not compiled into the app): serves the library in a folder (standin.media.Library)
// as Plex JSON on 127.0.0.1 to a client holding its token: identity, sections, a section's items in pages
// (X-Plex-Container-Start/Size), metadata with children and on-deck, continue watching, sessions, search, images and
// the video parts. It keeps what the app reports: timeline (play position and state), scrobble, rating, and items
// removed from continue watching. PlexTv lists it as a resource of the account.
package standin.plex;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import standin.Http;
import standin.media.Library;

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
import java.util.UUID;
import java.util.stream.Collectors;

/**
 * Serves a Library as Plex Media Server JSON, wrapping every reply in a MediaContainer object, and
 * turns away every route except /identity unless the request carries this instance's token in a
 * header or query parameter. Timeline, scrobble, rate and remove calls change the library items
 * and the shared sessions map, which the listing and status routes read back. The play position
 * the app reports in milliseconds is stored in ticks (times 10,000), and converted back to
 * milliseconds when items are written out.
 */
public final class PlexServer implements AutoCloseable {
    /** One timeline report: the query the app sent to /:/timeline. */
    public static final class Timeline {
        public final String ratingKey;
        public final String key;
        public final String containerKey;
        public final String state;
        public final long timeMs;
        public final long durationMs;

        Timeline(Map<String, String> q) {
            ratingKey = q.get("ratingKey");
            key = q.get("key");
            containerKey = q.get("containerKey");
            state = q.get("state");
            timeMs = parseLong(q.get("time"));
            durationMs = parseLong(q.get("duration"));
        }

        @Override
        public String toString() {
            return state + " ratingKey=" + ratingKey + " key=" + key + " time=" + timeMs;
        }
    }

    public final Http http = new Http();
    public final Library library;
    /** The token a client must send (X-Plex-Token); PlexTv hands it out with the resource. */
    public final String token = UUID.randomUUID().toString().replace("-", "").substring(0, 20);
    public final List<Timeline> timelines = Collections.synchronizedList(new ArrayList<>());
    /** Items playing or paused now, by ratingKey (from the timeline). */
    private final Map<String, String> sessions = Collections.synchronizedMap(new LinkedHashMap<>());

    public PlexServer(Path folder) throws IOException {
        library = new Library(folder);
        http.route("GET /identity", r -> Http.json(container(c -> {
            c.addProperty("claimed", true);
            c.addProperty("machineIdentifier", library.serverId);
            // The version is a fixed string, whatever the library, unlike a real server, which
            // reports its own build.
            c.addProperty("version", "1.40.0.0");
        })));
        http.route("GET /library/sections", auth(r -> sections()));
        http.route("GET /library/sections/{key}/all", auth(this::sectionItems));
        http.route("GET /hubs/continueWatching", auth(r -> continueWatching()));
        http.route("GET /hubs/search", auth(this::search));
        http.route("GET /library/metadata/{id}/children", auth(r -> children(r.param("id"), false)));
        http.route("GET /library/metadata/{id}/allLeaves", auth(r -> children(r.param("id"), true)));
        http.route("GET /library/metadata/{id}/thumb/{stamp}", auth(r -> image(r.param("id"))));
        http.route("GET /library/metadata/{ids*}", auth(this::metadata));
        http.route("GET /library/parts/{id}/{file}", auth(this::part));
        http.route("GET /photo/:/transcode", auth(this::transcode));
        http.route("GET /status/sessions", auth(r -> status()));
        http.route("GET /:/timeline", auth(this::timeline));
        http.route("GET /:/scrobble", auth(r -> mark(r, true)));
        http.route("GET /:/unscrobble", auth(r -> mark(r, false)));
        http.route("PUT /:/rate", auth(this::rate));
        http.route("PUT /actions/removeFromContinueWatching", auth(this::removeFromContinueWatching));
    }

    /** A server for the library in folder, started on port (standin.Main). */
    public static PlexServer startOn(Path folder, int port) throws IOException {
        PlexServer server = new PlexServer(folder);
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

    private Http.Handler auth(Http.Handler handler) {
        return r -> {
            String t = r.header("X-Plex-Token");
            if (t == null) t = r.query.get("X-Plex-Token");
            if (!token.equals(t)) return Http.text(401, "Unauthorized");
            return handler.handle(r);
        };
    }

    private interface Filler {
        void fill(JsonObject container);
    }

    private static JsonObject container(Filler filler) {
        JsonObject c = new JsonObject();
        filler.fill(c);
        JsonObject root = new JsonObject();
        root.add("MediaContainer", c);
        return root;
    }

    private static JsonObject metadataContainer(List<JsonObject> items, int total, int offset) {
        return container(c -> {
            c.addProperty("size", items.size());
            c.addProperty("totalSize", total);
            c.addProperty("offset", offset);
            JsonArray a = new JsonArray();
            items.forEach(a::add);
            c.add("Metadata", a);
        });
    }

    // --- library ---

    private Http.Response sections() {
        return Http.json(container(c -> {
            c.addProperty("size", library.libraries.size());
            JsonArray dirs = new JsonArray();
            for (Library.Item lib : library.libraries) {
                JsonObject d = new JsonObject();
                d.addProperty("key", String.valueOf(lib.number));
                d.addProperty("type", sectionType(lib));
                d.addProperty("title", lib.name);
                d.addProperty("uuid", lib.id);
                d.addProperty("allowSync", true);
                d.addProperty("filters", true);
                d.addProperty("refreshing", false);
                d.addProperty("content", true);
                d.addProperty("directory", true);
                d.addProperty("hidden", 0);
                d.addProperty("agent", "tv.plex.agents." + sectionType(lib));
                d.addProperty("language", "en-US");
                d.addProperty("createdAt", lib.created.getEpochSecond());
                d.addProperty("updatedAt", lib.created.getEpochSecond());
                dirs.add(d);
            }
            c.add("Directory", dirs);
        }));
    }

    private static String sectionType(Library.Item lib) {
        return "tvshows".equals(lib.collectionType) ? "show" : "movie";
    }

    /** A section's items of the types asked (1 movie, 2 show, 3 season, 4 episode), sorted and paged. */
    private Http.Response sectionItems(Http.Request r) {
        Library.Item lib = library.itemByNumber(r.param("key"));
        if (lib == null || lib.parent != null) return Http.text(404, "no section");
        String types = r.query.getOrDefault("type", "");
        List<String> wanted = types.isEmpty() ? List.of() : Arrays.stream(types.split("[,|]")).map(PlexServer::typeName).toList();
        List<Library.Item> items = new ArrayList<>(wanted.contains("season") || wanted.contains("episode") ? lib.descendants() : lib.children);
        if (!wanted.isEmpty()) items.removeIf(i -> !wanted.contains(type(i)));
        items.sort(sort(r.query.get("sort")));
        int total = items.size();
        int start = intOf(r, "X-Plex-Container-Start", 0);
        int size = intOf(r, "X-Plex-Container-Size", Integer.MAX_VALUE);
        int from = Math.min(start, total);
        List<JsonObject> page = items.subList(from, (int) Math.min(total, (long) from + size)).stream().map(i -> metadataJson(i, false)).toList();
        return Http.json(metadataContainer(page, total, from));
    }

    private static String typeName(String number) {
        return switch (number.trim()) {
            case "1" -> "movie";
            case "2" -> "show";
            case "3" -> "season";
            case "4" -> "episode";
            default -> number.trim();
        };
    }

    private static int intOf(Http.Request r, String name, int fallback) {
        String v = r.query.get(name);
        if (v == null) v = r.header(name);
        try {
            return v == null ? fallback : Integer.parseInt(v);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /**
     * Only the five sort fields shown here are honoured. Any other field falls back to
     * case-insensitive title order. Only a ":desc" suffix reverses the order; any other suffix
     * sorts ascending.
     */
    private static Comparator<Library.Item> sort(String sort) {
        String field = sort == null ? "titleSort" : sort.split(":")[0];
        boolean desc = sort != null && sort.endsWith(":desc");
        Comparator<Library.Item> c = switch (field) {
            case "addedAt" -> Comparator.comparing((Library.Item i) -> i.created);
            case "originallyAvailableAt", "year" -> Comparator.comparing((Library.Item i) -> date(i) == null ? "" : date(i));
            case "rating", "audienceRating" -> Comparator.comparingDouble(PlexServer::rating);
            case "lastViewedAt" -> Comparator.comparing((Library.Item i) -> i.lastPlayed == null ? Instant.EPOCH : i.lastPlayed);
            default -> Comparator.comparing((Library.Item i) -> i.name.toLowerCase(Locale.ROOT));
        };
        return desc ? c.reversed() : c;
    }

    private Http.Response continueWatching() {
        List<JsonObject> items = library.resumable().stream().map(i -> metadataJson(i, false)).toList();
        return Http.json(container(c -> {
            c.addProperty("size", 1);
            JsonArray hubs = new JsonArray();
            JsonObject hub = new JsonObject();
            hub.addProperty("hubIdentifier", "home.continue");
            hub.addProperty("title", "Continue Watching");
            hub.addProperty("type", "mixed");
            hub.addProperty("size", items.size());
            JsonArray a = new JsonArray();
            items.forEach(a::add);
            hub.add("Metadata", a);
            hubs.add(hub);
            c.add("Hub", hubs);
        }));
    }

    /**
     * Search checks only whether the item's name contains the query as a substring, ignoring case,
     * and fills just three hubs (movie, show, episode). An empty query finds nothing, but the
     * three hubs are still returned.
     */
    private Http.Response search(Http.Request r) {
        String query = r.query.getOrDefault("query", "").toLowerCase(Locale.ROOT);
        int limit = intOf(r, "limit", Integer.MAX_VALUE);
        return Http.json(container(c -> {
            JsonArray hubs = new JsonArray();
            for (String type : new String[]{"movie", "show", "episode"}) {
                List<Library.Item> found = library.all().stream()
                    .filter(i -> type(i).equals(type) && !query.isEmpty() && i.name.toLowerCase(Locale.ROOT).contains(query))
                    .limit(limit).toList();
                JsonObject hub = new JsonObject();
                hub.addProperty("type", type);
                hub.addProperty("hubIdentifier", type);
                hub.addProperty("title", type);
                hub.addProperty("size", found.size());
                JsonArray a = new JsonArray();
                found.forEach(i -> a.add(metadataJson(i, false)));
                hub.add("Metadata", a);
                hubs.add(hub);
            }
            c.addProperty("size", hubs.size());
            c.add("Hub", hubs);
        }));
    }

    /** One item or several (comma-separated ratingKeys or plex:// guids), with children and on-deck when asked. */
    private Http.Response metadata(Http.Request r) {
        List<JsonObject> out = new ArrayList<>();
        boolean children = "1".equals(r.query.get("includeChildren"));
        boolean onDeck = "1".equals(r.query.get("includeOnDeck"));
        for (String id : r.param("ids").split(",")) {
            Library.Item item = find(id.trim());
            if (item == null) continue;
            JsonObject m = metadataJson(item, true);
            if (children && !item.children.isEmpty()) {
                m.add("Children", metadataContainer(item.children.stream().map(c -> metadataJson(c, false)).toList(), item.children.size(), 0)
                    .getAsJsonObject("MediaContainer"));
            }
            if (onDeck && item.type.equals("Series")) {
                item.videos().stream().filter(v -> v.playCount == 0).findFirst().ifPresent(next -> {
                    JsonObject deck = new JsonObject();
                    deck.add("Metadata", metadataJson(next, false));
                    m.add("OnDeck", deck);
                });
            }
            out.add(m);
        }
        if (out.isEmpty()) return Http.text(404, "no metadata");
        return Http.json(metadataContainer(out, out.size(), 0));
    }

    private Http.Response children(String id, boolean leaves) {
        Library.Item item = find(id);
        if (item == null) return Http.text(404, "no metadata");
        List<Library.Item> items = leaves ? item.videos() : item.children;
        return Http.json(metadataContainer(items.stream().map(i -> metadataJson(i, false)).toList(), items.size(), 0));
    }

    private Library.Item find(String id) {
        if (id.startsWith("plex://")) {
            String guidId = id.substring(id.lastIndexOf('/') + 1);
            return library.item(guidId);
        }
        return library.itemByNumber(id.startsWith("/library/metadata/") ? id.substring("/library/metadata/".length()) : id);
    }

    /**
     * Each session item carries only a Player object with the last reported state, unlike a real
     * server, whose sessions also describe the user and the playback session.
     */
    private Http.Response status() {
        List<JsonObject> playing = new ArrayList<>();
        synchronized (sessions) {
            for (Map.Entry<String, String> e : sessions.entrySet()) {
                Library.Item item = library.itemByNumber(e.getKey());
                if (item == null) continue;
                JsonObject m = metadataJson(item, false);
                JsonObject player = new JsonObject();
                player.addProperty("state", e.getValue());
                m.add("Player", player);
                playing.add(m);
            }
        }
        return Http.json(metadataContainer(playing, playing.size(), 0));
    }

    // --- what the app reports ---

    private Http.Response timeline(Http.Request r) {
        Timeline t = new Timeline(r.query);
        timelines.add(t);
        // A timeline report is kept in timelines even when its item is unknown and the request is
        // answered with 400.
        Library.Item item = t.ratingKey != null ? library.itemByNumber(t.ratingKey) : (t.key == null ? null : find(t.key));
        if (item == null) return Http.text(400, "no item for ratingKey " + t.ratingKey);
        String rk = String.valueOf(item.number);
        if ("stopped".equals(t.state)) sessions.remove(rk);
        else sessions.put(rk, t.state);
        library.recordPosition(item, t.timeMs * 10_000L);
        return Http.json(container(c -> c.addProperty("size", 0)));
    }

    private Http.Response mark(Http.Request r, boolean watched) {
        Library.Item item = find(r.query.getOrDefault("key", ""));
        if (item == null) return Http.text(404, "no item");
        library.setPlayed(item, watched);
        return new Http.Response(200, null, new byte[0]);
    }

    private Http.Response rate(Http.Request r) {
        Library.Item item = find(r.query.getOrDefault("key", ""));
        if (item == null) return Http.text(404, "no item");
        // Any positive rating also marks the item as a favourite, and a rating of 0 clears both.
        item.userRating = Double.parseDouble(r.query.getOrDefault("rating", "0"));
        item.favorite = item.userRating > 0;
        return new Http.Response(200, null, new byte[0]);
    }

    private Http.Response removeFromContinueWatching(Http.Request r) {
        Library.Item item = find(r.query.getOrDefault("ratingKey", ""));
        if (item == null) return Http.text(404, "no item");
        item.hidden = true;
        return new Http.Response(200, null, new byte[0]);
    }

    // --- files ---

    private Http.Response part(Http.Request r) throws IOException {
        Library.Item item = library.itemByNumber(r.param("id"));
        if (item == null || !item.isPlayable()) return Http.text(404, "no part");
        return Http.file(r, item.file, "video/" + (item.extension().equals("mkv") ? "x-matroska" : item.extension()));
    }

    private Http.Response transcode(Http.Request r) throws IOException {
        String url = r.query.getOrDefault("url", "");
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("/library/metadata/(\\d+)/").matcher(url);
        return m.find() ? image(m.group(1)) : Http.text(404, "no image");
    }

    private Http.Response image(String number) throws IOException {
        Library.Item item = library.itemByNumber(number);
        Path image = item == null ? null : poster(item);
        if (image == null) return Http.text(404, "no image");
        return Http.bytes(200, image.toString().endsWith(".png") ? "image/png" : "image/jpeg", Files.readAllBytes(image));
    }

    private static Path poster(Library.Item i) {
        List<Path> candidates = new ArrayList<>();
        if (i.file != null) {
            String base = i.file.getFileName().toString().replaceFirst("\\.[^.]+$", "");
            candidates.add(i.file.resolveSibling(base + ".jpg"));
            candidates.add(i.file.resolveSibling(base + ".png"));
        } else if (i.dir != null) {
            candidates.add(i.dir.resolve("poster.jpg"));
            candidates.add(i.dir.resolve("poster.png"));
        }
        return candidates.stream().filter(Files::isRegularFile).findFirst().orElse(null);
    }

    // --- items as Plex JSON ---

    static String type(Library.Item i) {
        return switch (i.type) {
            case "Series" -> "show";
            case "Season" -> "season";
            case "Episode" -> "episode";
            default -> "movie";
        };
    }

    private static String date(Library.Item i) {
        String d = i.string("PremiereDate");
        return d == null ? (i.year() == null ? null : i.year() + "-01-01") : d.substring(0, Math.min(10, d.length()));
    }

    private static double rating(Library.Item i) {
        JsonElement e = i.meta.get("CommunityRating");
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }

    JsonObject metadataJson(Library.Item i, boolean full) {
        JsonObject m = new JsonObject();
        String rk = String.valueOf(i.number);
        m.addProperty("ratingKey", rk);
        m.addProperty("key", "/library/metadata/" + rk + (i.isPlayable() ? "" : "/children"));
        m.addProperty("guid", "plex://" + type(i) + "/" + i.id);
        m.addProperty("type", type(i));
        m.addProperty("title", i.name);
        Library.Item lib = i.library();
        m.addProperty("librarySectionID", lib.number);
        m.addProperty("librarySectionTitle", lib.name);
        if (i.string("Overview") != null) m.addProperty("summary", i.string("Overview"));
        if (i.year() != null) m.addProperty("year", i.year());
        if (date(i) != null) m.addProperty("originallyAvailableAt", date(i));
        if (i.meta.has("CommunityRating")) {
            m.addProperty("rating", rating(i));
            m.addProperty("audienceRating", rating(i));
        }
        if (i.userRating > 0) m.addProperty("userRating", i.userRating);
        m.addProperty("addedAt", i.created.getEpochSecond());
        m.addProperty("updatedAt", i.created.getEpochSecond());
        if (i.runTimeTicks() > 0) m.addProperty("duration", i.runTimeTicks() / 10_000L);
        if (i.positionTicks > 0) m.addProperty("viewOffset", i.positionTicks / 10_000L);
        if (i.playCount > 0) m.addProperty("viewCount", i.playCount);
        if (i.lastPlayed != null) m.addProperty("lastViewedAt", i.lastPlayed.getEpochSecond());
        if (poster(i) != null) m.addProperty("thumb", "/library/metadata/" + rk + "/thumb/" + i.created.getEpochSecond());
        if (i.type.equals("Series")) {
            m.addProperty("childCount", i.children.size());
            m.addProperty("leafCount", i.videos().size());
            m.addProperty("viewedLeafCount", i.videos().stream().filter(v -> v.playCount > 0).count());
        }
        if (i.type.equals("Season") || i.type.equals("Episode")) {
            m.addProperty("index", i.index);
            m.addProperty("parentRatingKey", String.valueOf(i.parent.number));
            m.addProperty("parentTitle", i.parent.name);
        }
        if (i.type.equals("Episode")) {
            m.addProperty("parentIndex", i.parentIndex);
            m.addProperty("grandparentRatingKey", String.valueOf(i.parent.parent.number));
            m.addProperty("grandparentTitle", i.parent.parent.name);
        }
        if (i.meta.has("Genres")) {
            JsonArray g = new JsonArray();
            i.meta.getAsJsonArray("Genres").forEach(e -> {
                JsonObject t = new JsonObject();
                t.addProperty("tag", e.getAsString());
                g.add(t);
            });
            m.add("Genre", g);
        }
        if (i.meta.has("ProviderIds")) {
            JsonArray guids = new JsonArray();
            i.meta.getAsJsonObject("ProviderIds").entrySet().forEach(e -> {
                JsonObject t = new JsonObject();
                t.addProperty("id", e.getKey().toLowerCase(Locale.ROOT) + "://" + e.getValue().getAsString());
                guids.add(t);
            });
            m.add("Guid", guids);
        }
        if (full && i.meta.has("People")) {
            JsonArray roles = new JsonArray();
            for (JsonElement p : i.meta.getAsJsonArray("People")) {
                JsonObject person = p.getAsJsonObject();
                String name = person.get("Name").getAsString();
                JsonObject role = new JsonObject();
                String id = person.has("Id") ? person.get("Id").getAsString() : Library.idOf("person:" + name);
                role.addProperty("id", Math.abs((long) id.hashCode()));
                role.addProperty("tag", name);
                role.addProperty("tagKey", id);
                role.addProperty("filter", "actor=" + Math.abs((long) id.hashCode()));
                if (person.has("Role")) role.addProperty("role", person.get("Role").getAsString());
                roles.add(role);
            }
            m.add("Role", roles);
        }
        if (i.isPlayable()) {
            JsonObject media = new JsonObject();
            media.addProperty("id", i.number);
            if (i.runTimeTicks() > 0) media.addProperty("duration", i.runTimeTicks() / 10_000L);
            media.addProperty("container", i.extension());
            // The streams are those the item's metadata file lists (MediaStreams, Emby-style), none where it lists none.
            JsonArray streams = new JsonArray();
            if (i.meta.has("MediaStreams")) {
                for (JsonElement e : i.meta.getAsJsonArray("MediaStreams")) {
                    JsonObject from = e.getAsJsonObject();
                    String type = from.get("Type").getAsString();
                    String codec = from.has("Codec") ? from.get("Codec").getAsString() : null;
                    if (type.equals("Video") && codec != null && !media.has("videoCodec")) media.addProperty("videoCodec", codec);
                    if (type.equals("Audio") && !media.has("audioCodec")) {
                        if (codec != null) media.addProperty("audioCodec", codec);
                        if (from.has("Channels")) media.add("audioChannels", from.get("Channels"));
                    }
                    JsonObject stream = new JsonObject();
                    stream.addProperty("id", i.number * 100L + streams.size() + 1);
                    stream.addProperty("streamType", switch (type) { case "Video" -> 1; case "Audio" -> 2; default -> 3; });
                    if (codec != null) stream.addProperty("codec", codec);
                    if (from.has("Language")) {
                        stream.add("language", from.get("Language"));
                        stream.add("languageCode", from.get("Language"));
                    }
                    if (from.has("Title")) stream.add("title", from.get("Title"));
                    if (from.has("DisplayTitle")) stream.add("displayTitle", from.get("DisplayTitle"));
                    if (from.has("IsDefault")) stream.add("default", from.get("IsDefault"));
                    streams.add(stream);
                }
            }
            JsonObject part = new JsonObject();
            part.addProperty("id", i.number);
            part.addProperty("key", "/library/parts/" + i.number + "/file." + i.extension());
            part.addProperty("file", i.file.toAbsolutePath().toString());
            part.addProperty("size", i.file.toFile().length());
            part.addProperty("container", i.extension());
            if (i.runTimeTicks() > 0) part.addProperty("duration", i.runTimeTicks() / 10_000L);
            if (!streams.isEmpty()) part.add("Stream", streams);
            JsonArray parts = new JsonArray();
            parts.add(part);
            media.add("Part", parts);
            JsonArray medias = new JsonArray();
            medias.add(media);
            m.add("Media", medias);
        }
        return m;
    }

    /** Items whose cast lists the person (People[].Id, or the id made from the name). */
    List<Library.Item> creditsOf(String personId) {
        return library.all().stream().filter(i -> {
            if (!i.meta.has("People")) return false;
            for (JsonElement p : i.meta.getAsJsonArray("People")) {
                JsonObject person = p.getAsJsonObject();
                String id = person.has("Id") ? person.get("Id").getAsString() : Library.idOf("person:" + person.get("Name").getAsString());
                if (id.equals(personId)) return true;
            }
            return false;
        }).collect(Collectors.toList());
    }

    private static long parseLong(String s) {
        try {
            return s == null ? 0 : Long.parseLong(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
