// Stand-in servers (not compiled into the app): the video library the Emby/Jellyfin and Plex stand-ins serve, read
// from a folder. server.json names the server and its users; each sub-folder is a library (library.json: Name,
// CollectionType "movies" or "tvshows"). In a movies library each video file is a movie; in a tvshows library each
// folder is a series whose files are episodes named "... S01E02 ...". A file's metadata is the JSON file beside it
// with the same base name (Emby field names: Name, ProductionYear, PremiereDate, Overview, Genres, CommunityRating,
// RunTimeTicks, People (each with Name, Role and ProviderIds), ProviderIds, DateCreated, MediaStreams: Type, Codec,
// Language, Title, IsDefault, Channels); a series' metadata is series.json in its folder. The library also
// keeps each user's state of an item (resume position, played, favourite, hidden from resume).
package standin.media;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

public final class Library {
    private static final Pattern EPISODE = Pattern.compile("[Ss](\\d{1,2})[Ee](\\d{1,3})");
    private static final Pattern YEAR = Pattern.compile("\\s*\\((\\d{4})\\)\\s*$");

    public static final class User {
        public final String id;
        public final String name;
        public final String password;

        User(String id, String name, String password) {
            this.id = id;
            this.name = name;
            this.password = password;
        }
    }

    /** A library, a movie, a series, a season or an episode. */
    public static final class Item {
        public final String id;
        /** A number unique in the library (Plex's ratingKey and section key). */
        public final int number;
        /** CollectionFolder, Movie, Series, Season or Episode. */
        public final String type;
        public final String name;
        public final Item parent;
        public final List<Item> children = new ArrayList<>();
        public final JsonObject meta;
        /** The video file of a movie or an episode, else null. */
        public final Path file;
        public final String collectionType;
        public final Instant created;
        /** The folder of a library or a series. */
        public Path dir;
        public int index;
        public int parentIndex;
        // what the user did with it
        public long positionTicks;
        public int playCount;
        public boolean favorite;
        public boolean hidden;
        public Instant lastPlayed;
        public double userRating;

        Item(String id, int number, String type, String name, Item parent, JsonObject meta, Path file, String collectionType, Instant created) {
            this.id = id;
            this.number = number;
            this.type = type;
            this.name = name;
            this.parent = parent;
            this.meta = meta;
            this.file = file;
            this.collectionType = collectionType;
            this.created = created;
        }

        public String string(String key) {
            JsonElement e = meta.get(key);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }

        public Integer year() {
            JsonElement e = meta.get("ProductionYear");
            if (e != null && !e.isJsonNull()) return e.getAsInt();
            String date = string("PremiereDate");
            return date != null && date.length() >= 4 ? Integer.valueOf(date.substring(0, 4)) : null;
        }

        public long runTimeTicks() {
            JsonElement e = meta.get("RunTimeTicks");
            return e == null || e.isJsonNull() ? 0L : e.getAsLong();
        }

        public boolean isPlayable() {
            return file != null;
        }

        /** The library this item is in. */
        public Item library() {
            Item i = this;
            while (i.parent != null) i = i.parent;
            return i;
        }

        /** The movies and episodes under this item, itself included. */
        public List<Item> videos() {
            List<Item> out = new ArrayList<>();
            if (isPlayable()) out.add(this);
            for (Item c : children) out.addAll(c.videos());
            return out;
        }

        /** Every item below this one. */
        public List<Item> descendants() {
            List<Item> out = new ArrayList<>();
            for (Item c : children) {
                out.add(c);
                out.addAll(c.descendants());
            }
            return out;
        }

        public String extension() {
            String n = file.getFileName().toString();
            int dot = n.lastIndexOf('.');
            return dot < 0 ? "mp4" : n.substring(dot + 1).toLowerCase();
        }
    }

    public final Path folder;
    public final String serverName;
    public final String serverId;
    public final String version;
    public final List<User> users = new ArrayList<>();
    public final List<Item> libraries = new ArrayList<>();
    private final Map<String, Item> byId = new LinkedHashMap<>();
    private final Map<Integer, Item> byNumber = new LinkedHashMap<>();
    private int next = 1;

    public Library(Path folder) throws IOException {
        this.folder = folder;
        JsonObject server = readJson(folder.resolve("server.json"));
        serverName = server.has("ServerName") ? server.get("ServerName").getAsString() : folder.getFileName().toString();
        serverId = server.has("Id") ? server.get("Id").getAsString() : idOf("server:" + serverName);
        version = server.has("Version") ? server.get("Version").getAsString() : "4.8.0.0";
        if (server.has("Users")) {
            for (JsonElement u : server.getAsJsonArray("Users")) {
                JsonObject o = u.getAsJsonObject();
                String name = o.get("Name").getAsString();
                users.add(new User(o.has("Id") ? o.get("Id").getAsString() : idOf("user:" + name), name,
                    o.has("Password") ? o.get("Password").getAsString() : ""));
            }
        }
        for (Path dir : sorted(folder)) {
            if (!Files.isDirectory(dir)) continue;
            JsonObject meta = readJson(dir.resolve("library.json"));
            String name = meta.has("Name") ? meta.get("Name").getAsString() : dir.getFileName().toString();
            String collection = meta.has("CollectionType") ? meta.get("CollectionType").getAsString() : "movies";
            Item library = add(new Item(idOf(rel(dir)), next++, "CollectionFolder", name, null, meta, null, collection, created(dir, meta)));
            library.dir = dir;
            libraries.add(library);
            if (collection.equals("tvshows")) {
                for (Path show : sorted(dir)) if (Files.isDirectory(show)) addSeries(library, show);
            } else {
                for (Path file : sorted(dir)) if (isVideo(file)) addVideo(library, "Movie", file, 0, 0);
            }
        }
    }

    private void addSeries(Item library, Path dir) throws IOException {
        JsonObject meta = readJson(dir.resolve("series.json"));
        String name = meta.has("Name") ? meta.get("Name").getAsString() : stripYear(dir.getFileName().toString());
        Item series = add(new Item(idOf(rel(dir)), next++, "Series", name, library, meta, null, null, created(dir, meta)));
        series.dir = dir;
        List<Path> files;
        try (Stream<Path> walk = Files.walk(dir)) {
            files = walk.filter(Library::isVideo).sorted().toList();
        }
        Map<Integer, Item> seasons = new LinkedHashMap<>();
        for (Path file : files) {
            Matcher m = EPISODE.matcher(file.getFileName().toString());
            boolean named = m.find();
            int season = named ? Integer.parseInt(m.group(1)) : 1;
            int episode = named ? Integer.parseInt(m.group(2)) : 0;
            Item s = seasons.get(season);
            if (s == null) {
                JsonObject seasonMeta = new JsonObject();
                seasonMeta.addProperty("IndexNumber", season);
                s = add(new Item(idOf(rel(dir) + "/season " + season), next++, "Season", "Season " + season, series, seasonMeta, null, null, series.created));
                s.index = season;
                seasons.put(season, s);
            }
            Item e = addVideo(s, "Episode", file, season, episode);
            e.index = episode;
            e.parentIndex = season;
        }
    }

    private Item addVideo(Item parent, String type, Path file, int season, int episode) throws IOException {
        String base = file.getFileName().toString().replaceFirst("\\.[^.]+$", "");
        JsonObject meta = readJson(file.resolveSibling(base + ".json"));
        String name = meta.has("Name") ? meta.get("Name").getAsString() : stripYear(base);
        if (!meta.has("ProductionYear")) {
            Matcher y = YEAR.matcher(base);
            if (y.find()) meta.addProperty("ProductionYear", Integer.parseInt(y.group(1)));
        }
        return add(new Item(idOf(rel(file)), next++, type, name, parent, meta, file, null, created(file, meta)));
    }

    private Item add(Item item) {
        if (item.parent != null) item.parent.children.add(item);
        byId.put(item.id, item);
        byNumber.put(item.number, item);
        return item;
    }

    public Item item(String id) {
        return byId.get(id);
    }

    public Item itemByNumber(String number) {
        try {
            return byNumber.get(Integer.parseInt(number));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public List<Item> all() {
        return new ArrayList<>(byId.values());
    }

    public User user(String idOrName) {
        for (User u : users) if (u.id.equals(idOrName) || u.name.equalsIgnoreCase(idOrName)) return u;
        return null;
    }

    /** Videos started and not finished, nor hidden from resume, most recently played first. */
    public List<Item> resumable() {
        return all().stream().filter(i -> i.isPlayable() && i.positionTicks > 0 && !i.hidden)
            .sorted(Comparator.comparing((Item i) -> i.lastPlayed == null ? Instant.EPOCH : i.lastPlayed).reversed())
            .toList();
    }

    /** Records a play position; a position past nine tenths of the runtime marks the video played. */
    public void recordPosition(Item item, long ticks) {
        item.lastPlayed = Instant.now();
        item.hidden = false;
        long runtime = item.runTimeTicks();
        if (runtime > 0 && ticks >= runtime * 9 / 10) {
            item.positionTicks = 0;
            item.playCount++;
        } else {
            item.positionTicks = Math.max(0, ticks);
        }
    }

    public void setPlayed(Item item, boolean played) {
        for (Item v : item.videos()) {
            v.playCount = played ? Math.max(1, v.playCount) : 0;
            v.positionTicks = 0;
            if (played) v.lastPlayed = Instant.now();
        }
    }

    public static String idOf(String text) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8));
            // Ids are the first 8 bytes of the SHA-1 of the text written as 16 hex characters, so
            // the same path gives the same id on every run. This differs from Jellyfin's
            // 32-character GUID ids and from Emby's numeric ids.
            return HexFormat.of().formatHex(d, 0, 8);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private String rel(Path p) {
        return folder.relativize(p).toString().replace('\\', '/');
    }

    private static Instant created(Path p, JsonObject meta) throws IOException {
        if (meta.has("DateCreated")) return Instant.parse(meta.get("DateCreated").getAsString());
        return Files.getLastModifiedTime(p).toInstant();
    }

    private static String stripYear(String name) {
        return YEAR.matcher(name).replaceFirst("");
    }

    static boolean isVideo(Path p) {
        String n = p.getFileName().toString().toLowerCase();
        return Files.isRegularFile(p) && (n.endsWith(".mp4") || n.endsWith(".mkv") || n.endsWith(".m4v") || n.endsWith(".avi")
            || n.endsWith(".mov") || n.endsWith(".ts") || n.endsWith(".webm"));
    }

    private static List<Path> sorted(Path dir) throws IOException {
        try (Stream<Path> s = Files.list(dir)) {
            return s.sorted().toList();
        }
    }

    static JsonObject readJson(Path p) throws IOException {
        if (!Files.isRegularFile(p)) return new JsonObject();
        return JsonParser.parseString(Files.readString(p)).getAsJsonObject();
    }

    /** A JSON array of strings. */
    static JsonArray strings(List<String> values) {
        JsonArray a = new JsonArray();
        values.forEach(a::add);
        return a;
    }
}
