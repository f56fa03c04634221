package app.library.scan

import android.content.Context
import app.data.FileCacheRepository
import app.data.LibraryRepository
import app.data.PlayerSourceRepository
import app.model.TmdbTvCacheEntity
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.reflect.TypeToken
import com.melrelio.app.utils.HMLog
import java.io.IOException
import java.util.Date
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit

// This section of LibraryScanRepository holds the TMDB lookups for TV shows: finding a show's id
// from a parsed file name, and loading a season's episode list, both cached in the scan job store.
// Members used here but declared in other parts of the class:
//   fun searchCacheKey(name: String, year: String?): String
//   fun tmdbDetailCacheKey(tvId: String): String
class LibraryScanRepository(
    val appContext: Context,
    val cacheLookup: LibraryRepository,
    val playerSources: PlayerSourceRepository,
    val scanJobDao: FileCacheRepository,
    val artworkSource: LibraryFileResolver,
    val tmdbApi: TmdbClient,
    val gson: Gson,
    val activeJobs: ConcurrentHashMap<String, LibraryScanJobHandle>,
    val folderPermits: Semaphore,
    val scanState: StateFlow<LibraryScanState?>,
) {
    suspend fun resolveTvSearchTmdbId(parsed: ParsedFileInfo, jobId: String): String? {
        val startedAt = System.currentTimeMillis()
        val queries = parsed.buildSearchQueries()
        // Every query is checked against the cache before any remote search, so a cached later
        // query wins over a remote lookup for an earlier one. A blank cached tmdbId counts as a
        // miss.
        queries.forEach { query ->
            val key = searchCacheKey(query.canonicalTitle, query.year)
            val cached = scanJobDao.getTvCache(key)
            if (!cached?.tmdbId.isNullOrBlank()) {
                HMLog.d(
                    "MelreLioLibraryScan",
                    "resolveTvSearchTmdbId cacheHit key=$key tmdbId=${cached?.tmdbId} took=${System.currentTimeMillis() - startedAt}ms",
                )
                return cached?.tmdbId
            }
        }

        var matchedQuery: SearchQueryCandidate? = null
        var tmdbId: String? = null
        // Stop at the first query that the remote search resolves.
        for (query in queries) {
            // Each remote search holds a permit from folderPermits, which caps how many searches
            // sharing that semaphore run at once.
            val resolved = folderPermits.withPermit {
                tmdbApi.searchMedia("tv", query.canonicalTitle, query.year)?.tmdbId
            }
            if (resolved.isNullOrBlank().not()) {
                matchedQuery = query
                tmdbId = resolved
                break
            }
        }
        // When no query matches, nothing is cached, so the same name is searched remotely again on
        // the next scan.
        val candidate = matchedQuery ?: return null
        val value = tmdbId ?: return null
        // Only the query that matched is cached; the other queries stay uncached and are found
        // through the first loop next time.
        val cacheKey = searchCacheKey(candidate.canonicalTitle, candidate.year)
        scanJobDao.saveTvCache(
            TmdbTvCacheEntity(
                lookupKey = cacheKey,
                tmdbId = value,
                lastJobId = jobId,
                updatedAt = Date(),
            ),
        )
        HMLog.d(
            "MelreLioLibraryScan",
            "resolveTvSearchTmdbId remote match=${candidate.canonicalTitle} year=${candidate.year ?: ""} tmdbId=$value queries=${queries.size} took=${System.currentTimeMillis() - startedAt}ms",
        )
        return value
    }

    suspend fun resolveTvSeasonEpisodes(
        tvId: String,
        seasonNumber: Int,
        jobId: String,
    ): List<TmdbEpisode> {
        val startedAt = System.currentTimeMillis()
        val cacheKey = tmdbDetailCacheKey(tvId)
        val cached = scanJobDao.getTvCache(cacheKey)
        // Cached seasons are stored as JSON keyed by the season number; unreadable JSON counts as no cache.
        val allSeasons = cached?.seasonEpisodesJson
            ?.takeIf { it.isNotBlank() }
            ?.let {
                runCatching {
                    val parsedSeasons: Map<String, List<TmdbEpisode>>? =
                        gson.fromJson(it, object : TypeToken<Map<String, List<TmdbEpisode>>>() {}.type)
                    // Keys that are not integers are dropped, so "2" becomes season 2 and any
                    // other key is ignored.
                    parsedSeasons.orEmpty()
                        .mapNotNull { (key, value) -> key.toIntOrNull()?.let { season -> season to value } }
                        .toMap()
                }.getOrDefault(emptyMap())
            }
            .orEmpty()
        val cachedSeason = allSeasons[seasonNumber]
        // An empty cached list still counts as a hit, so a season stored with no episodes is not
        // fetched again.
        if (cachedSeason != null) {
            HMLog.d(
                "MelreLioLibraryScan",
                "resolveTvSeasonEpisodes cacheHit tmdbId=$tvId season=$seasonNumber took=${System.currentTimeMillis() - startedAt}ms",
            )
            return cachedSeason
        }

        val args = mapOf(
            "tv-id" to tvId,
            "season" to seasonNumber.toString(),
            "lang" to tmdbApi.languageTag(),
        )
        val requestStartedAt = System.currentTimeMillis()
        // The finally block logs the request time even when the call throws. A non-array body
        // raises IOException to the caller before anything is cached.
        val episodeArray: JsonArray = try {
            val body = callCatalogScraper("tmdb-episodes", args)
            val element = parseScraperBody(body)
            if (element !is JsonArray) {
                throw IOException("Invalid scraper response format")
            }
            element.asJsonArray
        } finally {
            HMLog.d(
                "MelreLioLibraryScan",
                "Catalog TMDB array method=tmdb-episodes took=${System.currentTimeMillis() - requestStartedAt}ms args=$args",
            )
        }
        val remoteEpisodes = episodeArray.map { element ->
            val episode = element.asJsonObject
            // The requested seasonNumber is stored on every episode; the response is not read for
            // it.
            TmdbEpisode(
                seasonNumber,
                TmdbClient.intField(episode, "episode_number"),
                TmdbClient.stringField(episode, "name"),
                TmdbClient.stringField(episode, "overview"),
                TmdbClient.stringField(episode, "still_path"),
                TmdbClient.stringField(episode, "air_date"),
            )
        }

        val mergedSeasons = allSeasons.toMutableMap().apply {
            put(seasonNumber, remoteEpisodes)
        }
        // The row is read again so that detailJson saved since the first read is kept, falling
        // back to the first read's detailJson. Seasons still come from the first read, with this
        // season replaced.
        val latest = scanJobDao.getTvCache(cacheKey)
        scanJobDao.saveTvCache(
            (latest ?: TmdbTvCacheEntity(
                lookupKey = cacheKey,
            )).copy(
                tmdbId = tvId,
                detailJson = latest?.detailJson ?: cached?.detailJson,
                seasonEpisodesJson = gson.toJson(mergedSeasons),
                lastJobId = jobId,
                updatedAt = Date(),
            ),
        )
        HMLog.d(
            "MelreLioLibraryScan",
            "resolveTvSeasonEpisodes remote tmdbId=$tvId season=$seasonNumber episodes=${remoteEpisodes.size} took=${System.currentTimeMillis() - startedAt}ms",
        )
        return remoteEpisodes
    }

}
