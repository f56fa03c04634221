// Stand-in for the product's catalog (not compiled into the app): the works, seasons, episodes, people and
// collections of a data folder, the watches the app reports, and the JSON that the catalog API, the home
// panorama and the TMDB proxy build from them. Every answer is worked out from this data and the request.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

final class Catalog {
    final List<JsonObject> works;
    final List<JsonObject> seasons;
    final List<JsonObject> episodes;
    final List<JsonObject> people;
    final List<JsonObject> collections;
    /** Watches the app reported ("movie/900101" to count), added to each work's watchCount. */
    final Map<String, Integer> watches = new ConcurrentHashMap<>();

    Catalog(Path dir) throws IOException {
        works = list(dir.resolve("works.json"));
        seasons = list(dir.resolve("seasons.json"));
        episodes = list(dir.resolve("episodes.json"));
        people = list(dir.resolve("people.json"));
        collections = list(dir.resolve("collections.json"));
    }

    static List<JsonObject> list(Path file) throws IOException {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : JsonParser.parseString(Files.readString(file, StandardCharsets.UTF_8)).getAsJsonArray()) out.add(e.getAsJsonObject());
        return out;
    }

    // ---- lookups ----

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static int num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    static String key(JsonObject work) {
        return str(work, "mediaType") + "/" + str(work, "tmdbId");
    }

    static boolean isTv(JsonObject work) {
        return "tv".equals(str(work, "mediaType"));
    }

    JsonObject work(String type, String tmdbId) {
        for (JsonObject w : works) if (key(w).equals(type.toLowerCase(Locale.ROOT) + "/" + tmdbId)) return w;
        return null;
    }

    JsonObject workById(String id) {
        for (JsonObject w : works) if (id.equals(str(w, "id"))) return w;
        return null;
    }

    JsonObject person(String id) {
        for (JsonObject p : people) if (id.equals(str(p, "id"))) return p;
        return null;
    }

    List<JsonObject> seasonsOf(JsonObject tv) {
        return seasons.stream().filter(s -> str(s, "tvId").equals(str(tv, "tmdbId")))
                .sorted(Comparator.comparingInt(s -> num(s, "seasonNumber"))).collect(Collectors.toList());
    }

    List<JsonObject> episodesOf(JsonObject tv, int season) {
        return episodes.stream().filter(e -> str(e, "tvId").equals(str(tv, "tmdbId")) && num(e, "seasonNumber") == season)
                .sorted(Comparator.comparingInt(e -> num(e, "episodeNumber"))).collect(Collectors.toList());
    }

    int watchCount(JsonObject work) {
        return num(work, "watchCount") + watches.getOrDefault(key(work), 0);
    }

    /** The works of a type ("movie", "tv" or null for all), most watched first. */
    List<JsonObject> hot(String type) {
        return works.stream().filter(w -> type == null || type.equals(str(w, "mediaType")))
                .sorted(Comparator.comparingInt(this::watchCount).reversed()).collect(Collectors.toList());
    }

    /** The recommendation order: best rated first. */
    List<JsonObject> recommended() {
        return works.stream().sorted(Comparator.comparingDouble((JsonObject w) -> w.get("voteAverage").getAsDouble()).reversed())
                .collect(Collectors.toList());
    }

    static Integer year(JsonObject work) {
        String date = str(work, "releaseDate");
        return date == null ? null : Integer.parseInt(date.substring(0, 4));
    }

    // ---- the catalog API's JSON ----

    static JsonArray workGenres(JsonObject work) {
        JsonArray out = new JsonArray();
        for (JsonElement g : work.getAsJsonArray("genres")) {
            JsonObject genre = new JsonObject();
            genre.addProperty("name", str(g.getAsJsonObject(), "name"));
            JsonObject wrapped = new JsonObject();
            wrapped.add("genre", genre);
            out.add(wrapped);
        }
        return out;
    }

    JsonObject recommendationItem(JsonObject work) {
        JsonObject o = new JsonObject();
        o.addProperty("id", str(work, "id"));
        o.addProperty("mediaType", str(work, "mediaType"));
        o.addProperty("tmdbId", str(work, "tmdbId"));
        o.addProperty("title", str(work, "title"));
        o.addProperty("overview", str(work, "overview"));
        o.addProperty("recommendationText", str(work, "reason"));
        o.addProperty("releaseYear", year(work));
        o.addProperty("posterPath", str(work, "posterPath"));
        o.addProperty("backdropPath", str(work, "backdropPath"));
        o.addProperty("watchCount", watchCount(work));
        o.addProperty("recommendationId", "rec-" + str(work, "id"));
        o.addProperty("recommendedAt", str(work, "releaseDate"));
        o.add("workGenres", workGenres(work));
        return o;
    }

    /** A work as the catalog's detail answers it (also the item of the panorama's lists). */
    JsonObject workDetail(JsonObject work) {
        JsonObject o = new JsonObject();
        o.addProperty("id", str(work, "id"));
        o.addProperty("tmdbId", str(work, "tmdbId"));
        o.addProperty("mediaType", str(work, "mediaType"));
        o.addProperty("title", str(work, "title"));
        o.addProperty("originalTitle", str(work, "originalTitle"));
        o.addProperty("overview", str(work, "overview"));
        o.addProperty("posterPath", str(work, "posterPath"));
        o.addProperty("backdropPath", str(work, "backdropPath"));
        o.add("voteAverage", work.get("voteAverage"));
        o.addProperty("releaseYear", year(work));
        o.addProperty("primaryDate", str(work, "releaseDate"));
        JsonObject kind = new JsonObject();
        if (isTv(work)) {
            List<JsonObject> all = episodes.stream().filter(e -> str(e, "tvId").equals(str(work, "tmdbId"))).collect(Collectors.toList());
            kind.addProperty("firstAirDate", str(work, "releaseDate"));
            kind.addProperty("lastAirDate", str(work, "lastAirDate"));
            kind.addProperty("numberOfSeasons", seasonsOf(work).size());
            kind.addProperty("numberOfEpisodes", all.size());
            o.add("tvSeries", kind);
        } else {
            kind.addProperty("runtime", num(work, "runtime"));
            o.add("movie", kind);
        }
        o.add("workGenres", workGenres(work));
        JsonArray credits = new JsonArray();
        for (JsonElement c : work.getAsJsonArray("cast")) credits.add(credit(c.getAsJsonObject(), "CAST"));
        for (JsonElement c : work.getAsJsonArray("crew")) credits.add(credit(c.getAsJsonObject(), "CREW"));
        o.add("credits", credits);
        JsonArray assets = new JsonArray();
        for (String[] a : new String[][] {{"POSTER", "posterPath"}, {"BACKDROP", "backdropPath"}, {"LOGO", "logoPath"}}) {
            if (str(work, a[1]) == null) continue;
            JsonObject asset = new JsonObject();
            asset.addProperty("assetType", a[0]);
            asset.addProperty("filePath", str(work, a[1]));
            assets.add(asset);
        }
        o.add("assets", assets);
        return o;
    }

    private JsonObject credit(JsonObject c, String type) {
        JsonObject p = person(str(c, "person"));
        JsonObject person = new JsonObject();
        person.addProperty("id", "person-" + str(p, "id"));
        person.addProperty("tmdbId", str(p, "id"));
        person.addProperty("name", str(p, "name"));
        person.addProperty("profilePath", str(p, "profilePath"));
        JsonObject o = new JsonObject();
        o.addProperty("creditType", type);
        o.addProperty("characterName", str(c, "character"));
        o.addProperty("job", str(c, "job"));
        o.add("person", person);
        return o;
    }

    /** The detail page's presentation: the external ratings and the logo the data holds. */
    JsonObject presentation(JsonObject work, String seasonNumber) {
        JsonObject o = new JsonObject();
        JsonObject ratings = new JsonObject();
        ratings.addProperty("status", work.has("ratings") ? "ready" : "unavailable");
        ratings.add("ratings", work.has("ratings") ? work.get("ratings") : new JsonArray());
        ratings.addProperty("refreshing", false);
        if (seasonNumber != null) ratings.addProperty("seasonNumber", Integer.parseInt(seasonNumber));
        o.add("externalRatings", ratings);
        JsonObject logo = new JsonObject();
        logo.addProperty("status", work.has("logoPath") ? "ready" : "unavailable");
        if (work.has("logoPath")) {
            JsonObject image = new JsonObject();
            image.addProperty("filePath", str(work, "logoPath"));
            image.addProperty("width", 500);
            image.addProperty("height", 150);
            logo.add("image", image);
        }
        logo.addProperty("refreshing", false);
        o.add("logo", logo);
        return o;
    }

    JsonArray seasonList(JsonObject tv) {
        JsonArray out = new JsonArray();
        for (JsonObject s : seasonsOf(tv)) {
            JsonObject o = new JsonObject();
            for (String k : new String[] {"id", "name", "overview", "posterPath"}) o.add(k, s.get(k));
            o.addProperty("seasonNumber", num(s, "seasonNumber"));
            JsonObject count = new JsonObject();
            count.addProperty("episodes", episodesOf(tv, num(s, "seasonNumber")).size());
            o.add("_count", count);
            out.add(o);
        }
        return out;
    }

    JsonArray episodeList(JsonObject tv, int season) {
        JsonArray out = new JsonArray();
        for (JsonObject e : episodesOf(tv, season)) out.add(e.deepCopy());
        return out;
    }

    /** One entry of a panorama list (hot works, collections): the work with its rank and heat. */
    JsonObject rankedWork(JsonObject work, int rank) {
        JsonObject o = workDetail(work);
        o.addProperty("weekWatchCount", watchCount(work));
        o.addProperty("weeklyRank", rank);
        o.addProperty("tagline", str(work, "tagline"));
        String release = str(work, "releaseDate");
        o.addProperty("isNew", release != null && LocalDate.parse(release).isAfter(LocalDate.now().minusYears(1)));
        o.addProperty("isEnded", "Ended".equals(str(work, "status")));
        o.addProperty("isUpdating", "Returning Series".equals(str(work, "status")));
        JsonObject logo = presentation(work, null).getAsJsonObject("logo");
        if (logo.has("image")) o.add("logo", logo);
        return o;
    }

    JsonObject collection(JsonObject c, int limit) {
        JsonObject o = new JsonObject();
        for (String k : new String[] {"id", "title", "subtitle", "placement", "defaultOrder"}) o.add(k, c.get(k));
        JsonArray items = new JsonArray();
        int rank = 0;
        List<JsonObject> members = new ArrayList<>();
        for (JsonElement ref : c.getAsJsonArray("works")) {
            String[] parts = ref.getAsString().split("/");
            JsonObject w = work(parts[0], parts[1]);
            if (w != null) members.add(w);
        }
        for (JsonObject w : members) if (rank < limit) items.add(rankedWork(w, ++rank));
        o.addProperty("total", members.size());
        o.addProperty("matchedTotal", members.size());
        o.add("items", items);
        return o;
    }

    // ---- TMDB's JSON, as the proxy answers it ----

    private static JsonObject image(JsonObject o, JsonObject from, String to, String key) {
        o.add(to, from.has(key) ? from.get(key) : null);
        return o;
    }

    private JsonObject tmdbSummary(JsonObject work, boolean withType) {
        JsonObject o = new JsonObject();
        boolean tv = isTv(work);
        o.addProperty("id", num(work, "tmdbId"));
        o.addProperty(tv ? "name" : "title", str(work, "title"));
        o.addProperty(tv ? "original_name" : "original_title", str(work, "originalTitle"));
        o.addProperty(tv ? "first_air_date" : "release_date", str(work, "releaseDate"));
        o.addProperty("overview", str(work, "overview"));
        image(o, work, "poster_path", "posterPath");
        image(o, work, "backdrop_path", "backdropPath");
        o.add("vote_average", work.get("voteAverage"));
        // TMDB computes popularity from its own activity data; here it is the work's watch count
        // (data plus reported watches) divided by 10, so 1234 watches give 123.4.
        o.addProperty("popularity", watchCount(work) / 10.0);
        JsonArray ids = new JsonArray();
        for (JsonElement g : work.getAsJsonArray("genres")) ids.add(g.getAsJsonObject().get("id"));
        o.add("genre_ids", ids);
        if (withType) o.addProperty("media_type", str(work, "mediaType"));
        return o;
    }

    /** search/movie, search/tv, search/multi: works whose title holds the query, in the year asked if one is. */
    JsonObject search(String kind, Map<String, String> query) {
        String text = normalize(query.getOrDefault("query", ""));
        String year = query.getOrDefault("year", query.getOrDefault("primary_release_year", query.get("first_air_date_year")));
        JsonArray results = new JsonArray();
        // Results come in most-watched order, and only where the title or original title contains
        // the normalized query; TMDB orders search results by its own relevance.
        for (JsonObject w : hot(kind.equals("multi") ? null : kind)) {
            boolean title = normalize(str(w, "title")).contains(text) || normalize(str(w, "originalTitle")).contains(text);
            if (text.isEmpty() || !title) continue;
            if (year != null && !year.isEmpty() && !year.equals(String.valueOf(year(w)))) continue;
            results.add(tmdbSummary(w, kind.equals("multi")));
        }
        if (kind.equals("multi") || kind.equals("person")) {
            for (JsonObject p : people) {
                if (text.isEmpty() || !normalize(str(p, "name")).contains(text)) continue;
                JsonObject o = new JsonObject();
                o.addProperty("id", num(p, "id"));
                o.addProperty("name", str(p, "name"));
                o.add("profile_path", p.get("profilePath"));
                o.addProperty("known_for_department", str(p, "knownForDepartment"));
                if (kind.equals("multi")) o.addProperty("media_type", "person");
                results.add(o);
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("page", 1);
        o.add("results", results);
        // Any page parameter is ignored: every match comes on page 1 with total_pages 1, where
        // TMDB splits results into pages of 20.
        o.addProperty("total_pages", 1);
        o.addProperty("total_results", results.size());
        return o;
    }

    static String normalize(String s) {
        return s == null ? "" : s.toLowerCase(Locale.ROOT).replaceAll("[^\\p{L}\\p{N}]+", " ").trim();
    }

    JsonObject tmdbWork(JsonObject work, Set<String> append) {
        JsonObject o = tmdbSummary(work, false);
        o.remove("genre_ids");
        JsonArray genres = new JsonArray();
        for (JsonElement g : work.getAsJsonArray("genres")) genres.add(g.deepCopy());
        o.add("genres", genres);
        o.addProperty("tagline", str(work, "tagline"));
        o.addProperty("status", str(work, "status"));
        if (isTv(work)) {
            o.addProperty("last_air_date", str(work, "lastAirDate"));
            o.addProperty("number_of_seasons", seasonsOf(work).size());
            o.addProperty("number_of_episodes", episodes.stream().filter(e -> str(e, "tvId").equals(str(work, "tmdbId"))).count());
            JsonArray runtimes = new JsonArray();
            // episode_run_time holds just the work's single runtime value.
            runtimes.add(num(work, "runtime"));
            o.add("episode_run_time", runtimes);
            JsonArray list = new JsonArray();
            for (JsonObject s : seasonsOf(work)) {
                JsonObject season = tmdbSeasonHead(work, s);
                season.addProperty("episode_count", episodesOf(work, num(s, "seasonNumber")).size());
                list.add(season);
            }
            o.add("seasons", list);
            if (append.contains("aggregate_credits")) o.add("aggregate_credits", credits(work, true));
        } else {
            o.addProperty("runtime", num(work, "runtime"));
        }
        // Of the append_to_response values, only credits, aggregate_credits (shows only) and
        // external_ids are added; others that TMDB supports, such as videos or images, are left
        // out.
        if (append.contains("credits")) o.add("credits", credits(work, false));
        if (append.contains("external_ids")) {
            // external_ids carries only the TMDB id here, without the IMDb and other outside ids
            // that TMDB returns.
            JsonObject ids = new JsonObject();
            ids.addProperty("id", num(work, "tmdbId"));
            o.add("external_ids", ids);
        }
        return o;
    }

    private JsonObject tmdbSeasonHead(JsonObject tv, JsonObject s) {
        JsonObject o = new JsonObject();
        // Season and episode ids come from the hash of the data's string id, not from TMDB's own
        // numbering.
        o.addProperty("id", Math.abs(str(s, "id").hashCode()));
        o.addProperty("season_number", num(s, "seasonNumber"));
        o.addProperty("name", str(s, "name"));
        o.addProperty("overview", str(s, "overview"));
        o.addProperty("air_date", str(s, "airDate"));
        image(o, s, "poster_path", "posterPath");
        return o;
    }

    /**
     * No crew or guest_stars are given, which TMDB's episode details carry;
     * tv/{id}/season/{n}/episode/{m} answers this same object.
     */
    JsonObject tmdbEpisode(JsonObject e) {
        JsonObject o = new JsonObject();
        o.addProperty("id", Math.abs(str(e, "id").hashCode()));
        o.addProperty("season_number", num(e, "seasonNumber"));
        o.addProperty("episode_number", num(e, "episodeNumber"));
        o.addProperty("name", str(e, "name"));
        o.addProperty("overview", str(e, "overview"));
        o.addProperty("air_date", str(e, "airDate"));
        o.addProperty("runtime", num(e, "runtime"));
        image(o, e, "still_path", "stillPath");
        return o;
    }

    /** tv/{id}/season/{n}, or null when the show has no such season. */
    JsonObject tmdbSeason(JsonObject tv, int number) {
        for (JsonObject s : seasonsOf(tv)) {
            if (num(s, "seasonNumber") != number) continue;
            JsonObject o = tmdbSeasonHead(tv, s);
            JsonArray list = new JsonArray();
            for (JsonObject e : episodesOf(tv, number)) list.add(tmdbEpisode(e));
            o.add("episodes", list);
            return o;
        }
        return null;
    }

    /** credits (a movie's, or a show's when not aggregate) and aggregate_credits (roles and jobs per person). */
    JsonObject credits(JsonObject work, boolean aggregate) {
        JsonArray cast = new JsonArray();
        int order = 0;
        for (JsonElement c : work.getAsJsonArray("cast")) {
            JsonObject credit = c.getAsJsonObject();
            JsonObject o = personHead(person(str(credit, "person")));
            o.addProperty("order", order++);
            if (aggregate) {
                JsonObject role = new JsonObject();
                role.addProperty("character", str(credit, "character"));
                // Every role gets the show's total episode count in the data, where TMDB counts
                // episodes per role; a show with 16 episodes gives 16 to each cast member.
                role.addProperty("episode_count", episodes.stream().filter(e -> str(e, "tvId").equals(str(work, "tmdbId"))).count());
                JsonArray roles = new JsonArray();
                roles.add(role);
                o.add("roles", roles);
            } else {
                o.addProperty("character", str(credit, "character"));
            }
            cast.add(o);
        }
        JsonArray crew = new JsonArray();
        for (JsonElement c : work.getAsJsonArray("crew")) {
            JsonObject credit = c.getAsJsonObject();
            JsonObject o = personHead(person(str(credit, "person")));
            // Only two departments appear here: Directing for the job Director and Writing for any
            // other job, where TMDB uses many departments.
            o.addProperty("department", str(credit, "job").equals("Director") ? "Directing" : "Writing");
            if (aggregate) {
                JsonObject job = new JsonObject();
                job.addProperty("job", str(credit, "job"));
                JsonArray jobs = new JsonArray();
                jobs.add(job);
                o.add("jobs", jobs);
            } else {
                o.addProperty("job", str(credit, "job"));
            }
            crew.add(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", num(work, "tmdbId"));
        o.add("cast", cast);
        o.add("crew", crew);
        return o;
    }

    private JsonObject personHead(JsonObject p) {
        JsonObject o = new JsonObject();
        o.addProperty("id", num(p, "id"));
        o.addProperty("name", str(p, "name"));
        // original_name repeats name, since the data holds one name per person.
        o.addProperty("original_name", str(p, "name"));
        o.add("profile_path", p.get("profilePath"));
        o.addProperty("gender", num(p, "gender"));
        o.addProperty("known_for_department", str(p, "knownForDepartment"));
        // popularity is the summed watch counts of the works whose cast or crew lists the person,
        // divided by 10; TMDB computes its own figure.
        o.addProperty("popularity", works.stream().filter(w -> appearsIn(p, w)).mapToInt(this::watchCount).sum() / 10.0);
        return o;
    }

    private static boolean appearsIn(JsonObject person, JsonObject work) {
        for (String list : new String[] {"cast", "crew"}) {
            for (JsonElement c : work.getAsJsonArray(list)) if (str(c.getAsJsonObject(), "person").equals(str(person, "id"))) return true;
        }
        return false;
    }

    JsonObject tmdbPerson(JsonObject p, Set<String> append) {
        JsonObject o = personHead(p);
        o.add("also_known_as", p.get("alsoKnownAs"));
        o.addProperty("biography", str(p, "biography"));
        o.addProperty("birthday", str(p, "birthday"));
        o.addProperty("deathday", str(p, "deathday"));
        o.addProperty("place_of_birth", str(p, "placeOfBirth"));
        if (append.contains("combined_credits")) o.add("combined_credits", combinedCredits(p));
        return o;
    }

    /** The person's works: cast entries with the character, crew entries with the job. */
    JsonObject combinedCredits(JsonObject p) {
        JsonArray cast = new JsonArray();
        JsonArray crew = new JsonArray();
        for (JsonObject w : works) {
            for (String list : new String[] {"cast", "crew"}) {
                for (JsonElement c : w.getAsJsonArray(list)) {
                    JsonObject credit = c.getAsJsonObject();
                    if (!str(credit, "person").equals(str(p, "id"))) continue;
                    JsonObject o = tmdbSummary(w, true);
                    // credit_id joins the work's id, the person's id and cast or crew with
                    // hyphens, not TMDB's own credit ids.
                    o.addProperty("credit_id", str(w, "id") + "-" + str(p, "id") + "-" + list);
                    if (list.equals("cast")) {
                        o.addProperty("character", str(credit, "character"));
                        cast.add(o);
                    } else {
                        o.addProperty("job", str(credit, "job"));
                        crew.add(o);
                    }
                }
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", num(p, "id"));
        o.add("cast", cast);
        o.add("crew", crew);
        return o;
    }
}
