// Stand-in for a danmu (scrolling comment) API of the kind the player's danmu settings point at (POST api/v2/match,
// GET api/v2/search/episodes, GET api/v2/comment/{id}), answering from the shows, episodes and comments it is given
// (data/danmu/library.json, or a list a test hands in). It keeps each request in `log`.
package standin.danmu;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import standin.Http;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class DanmuServer extends Http {
    /** One comment: when (seconds), how (mode 1 scrolls; the app reads 4 and 5 as fixed lanes), colour and text. */
    public static final class Comment {
        public long cid;
        public double time;
        public int mode = 1;
        public int color = 0xFFFFFF;
        public String text;
    }

    public static final class Episode {
        public long episodeId;
        public String episodeTitle;
        /** The video file name (without extension) this episode is matched by. */
        public String fileName;
        public List<Comment> comments = new ArrayList<>();
    }

    public static final class Show {
        public String animeTitle;
        public List<Episode> episodes = new ArrayList<>();
    }

    private final List<Show> shows;

    public DanmuServer(List<Show> shows) {
        this.shows = shows;
        route("POST /api/v2/match", this::match);
        route("GET /api/v2/search/episodes", this::search);
        route("GET /api/v2/comment/{id}", this::comments);
    }

    public DanmuServer(Path dataDir) throws IOException {
        this(GSON.<List<Show>>fromJson(Files.readString(dataDir.resolve("library.json"), StandardCharsets.UTF_8),
                new TypeToken<List<Show>>() {}.getType()));
    }

    private static String stem(String name) {
        int dot = name.lastIndexOf('.');
        String base = dot > 0 && name.length() - dot <= 5 ? name.substring(0, dot) : name;
        return base.toLowerCase(Locale.ROOT);
    }

    private static String words(String text) {
        return text.toLowerCase(Locale.ROOT).replaceAll("[._\\s]+", " ").trim();
    }

    private static Map<String, Object> entry(Show show, Episode episode) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("episodeId", episode.episodeId);
        out.put("animeTitle", show.animeTitle);
        out.put("episodeTitle", episode.episodeTitle);
        return out;
    }

    private Response match(Request request) {
        JsonObject body = request.json() == null ? new JsonObject() : request.json().getAsJsonObject();
        // Only fileName is read, so matching rests on the file name alone; any other fields in the
        // body, such as a file hash or size, are ignored here, whereas the real matching service
        // also matches by them.
        String fileName = body.has("fileName") ? stem(body.get("fileName").getAsString()) : "";
        List<Map<String, Object>> matches = new ArrayList<>();
        for (Show show : shows) {
            for (Episode episode : show.episodes) {
                if (episode.fileName != null && stem(episode.fileName).equals(fileName)) matches.add(entry(show, episode));
            }
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("success", true);
        out.put("isMatched", matches.size() == 1);
        out.put("matches", matches);
        return json(out);
    }

    private Response search(Request request) {
        String anime = request.query.getOrDefault("anime", "").toLowerCase(Locale.ROOT);
        String wanted = request.query.getOrDefault("episode", "").toLowerCase(Locale.ROOT);
        List<Map<String, Object>> animes = new ArrayList<>();
        for (Show show : shows) {
            // a keyword as a file name gives it ("Test.Show.S01E01") finds the show whose title it holds
            String title = words(show.animeTitle);
            if (anime.isEmpty() || !(title.contains(words(anime)) || words(anime).contains(title))) continue;
            List<Map<String, Object>> episodes = new ArrayList<>();
            for (Episode episode : show.episodes) {
                if (!wanted.isEmpty() && !episode.episodeTitle.toLowerCase(Locale.ROOT).contains(wanted)) continue;
                Map<String, Object> e = new LinkedHashMap<>();
                e.put("episodeId", episode.episodeId);
                e.put("episodeTitle", episode.episodeTitle);
                episodes.add(e);
            }
            Map<String, Object> a = new LinkedHashMap<>();
            a.put("animeTitle", show.animeTitle);
            a.put("episodes", episodes);
            animes.add(a);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("success", true);
        out.put("animes", animes);
        return json(out);
    }

    private Response comments(Request request) {
        long id = Long.parseLong(request.param("id"));
        for (Show show : shows) {
            for (Episode episode : show.episodes) {
                if (episode.episodeId != id) continue;
                List<Map<String, Object>> comments = new ArrayList<>();
                for (Comment c : episode.comments) {
                    Map<String, Object> out = new LinkedHashMap<>();
                    out.put("cid", c.cid);
                    out.put("p", c.time + "," + c.mode + "," + c.color);
                    out.put("m", c.text);
                    comments.add(out);
                }
                Map<String, Object> out = new LinkedHashMap<>();
                out.put("success", true);
                out.put("count", comments.size());
                out.put("comments", comments);
                return json(out);
            }
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("success", false);
        out.put("errorMessage", "No episode " + id);
        return json(404, out);
    }
}
