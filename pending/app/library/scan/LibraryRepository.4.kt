package app.library.scan

import android.content.Context
import app.data.FileCacheRepository
import app.data.LibraryRepository as LibraryCacheRepository
import app.data.PlayerSourceRepository
import app.model.TmdbTvCacheEntity
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.melrelio.app.utils.HMLog
import com.melrelio.recognizer.MelreLioRecognizer
import java.util.Date
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine

data class ScannerClassificationDecision(
  val rawType: VideoMediaType,
  val status: ScanStatus,
  val tmdbId: String?,
  val matchSource: MatchSource?,
  val debugReason: String?,
  val confidence: Double,
  val parsedType: String,
  val searchHitCount: Int,
)

data class AliasQueryBuildResult(
  val queries: List<String>,
  val aliasCandidates: Set<String>,
  val rejectedAliases: List<Pair<String, String>>,
)

data class LocalTmdbResolution(
  val preferredQuery: String?,
  val season: Int?,
  val year: Int?,
  val queries: List<String>,
  val aliasCandidates: List<String>,
)

data class TmdbSearchResolution(
  val preferredTmdbId: String?,
  val bestSearchHit: Map<String, Any?>?,
  val exactMatch: String?,
)

data class TmdbCacheEntry(
  val tmdbId: String,
  val resourceType: String,
  val rawJson: String,
  val aliases: Set<String> = emptySet(),
)

data class ObserveScanState(
  val items: List<VideoHistoryEntity>,
  val total: Int,
  val scanning: Boolean,
)

data class NasFileParsedInfo(
  val seriesKey: String,
  val season: Int?,
  val episode: Int?,
  val year: Int?,
  val cleanTitle: String,
  val isTv: Boolean,
)

data class LibraryScanJobUpdate(
  val status: ScanJobStatus,
  val processedEntries: Int? = null,
  val totalEntries: Int? = null,
  val currentPath: String? = null,
  val errorMessage: String? = null,
)
class LibraryRepository(
  private val cacheRepository: LibraryCacheRepository,
  private val playerSourceRepository: PlayerSourceRepository,
  private val scanJobDao: FileCacheRepository,
  private val tmdbAuthRepository: TmdbAuthRepository,
  private val tmdbClient: TmdbClient,
  private val context: Context? = null,
  private val nowProvider: () -> Long = { System.currentTimeMillis() },
  private val resolveTmdbQueriesOverride: ((ParsedFileInfo) -> List<String>)? = null,
  private val resolveTmdbQueriesWithContextOverride:
    ((ParsedFileInfo, LibraryScanRequestContext?) -> List<String>)? =
    null,
  private val tmdbSearchFetcher: ((String, ParsedFileInfo, String?) -> Map<String, Any?>?)? = null,
  private val tmdbDetailFetcher: ((String, ParsedFileInfo, String?) -> Map<String, Any?>?)? = null,
  private val tmdbAliasProvider: ((String, ParsedFileInfo, String?) -> List<String>)? = null,
  private val tmdbCredentialsReadyOverride: (() -> Boolean)? = null,
) {
  private val gson = Gson()

  private val activeJobs = ConcurrentHashMap<String, Job>()
  private val builtInTmdbQueryInjectors = mutableListOf<TmdbQueryInjector>()
  private val tmdbResultCache = ConcurrentHashMap<String, TmdbCacheEntry>()

  private val _scanState = MutableStateFlow(ScanState())
  val scanState: StateFlow<ScanState> = _scanState.asStateFlow()

  // combine emits nothing until all three sources have emitted once. After that, a change in any
  // one of them produces a new ObserveScanState.
  fun observeScanState(): Flow<ObserveScanState> =
    combine(
      cacheRepository.observeHistoryItems(),
      cacheRepository.observeTotalCount(),
      _scanState,
    ) { items, total, state ->
      ObserveScanState(
        items = items,
        total = total,
        scanning = state.isScanning,
      )
    }

  /**
   * Resolves the TV detail for [parsed] and fetches the seasons it needs, reusing the
   * given per-scan caches. Returns null when no TMDb id can be found.
   */
  suspend fun resolveTvDetailWithSeasons(
    parsed: ParsedFileInfo,
    sourceKey: String,
    detailCache: ConcurrentHashMap<String, TmdbTvDetail>,
    seasonCache: ConcurrentHashMap<String, ConcurrentHashMap<Int, Any>>,
  ): Pair<TmdbTvDetail, ConcurrentHashMap<Int, Any>>? {
    // The id already on the parsed file takes priority, and search runs only without one. When
    // neither yields an id, the whole call returns null before any detail or season fetch.
    val tmdbId = parsed.tmdbId ?: resolveTvSearchTmdbId(parsed, sourceKey) ?: return null
    val detail =
      detailCache[tmdbId] ?: resolveTvDetail(tmdbId, sourceKey).also { detailCache[tmdbId] = it }
    // One season map per TMDb id is shared by every call using this seasonCache. Seasons fetched
    // for one file are reused by later files of the same show.
    val seasons = seasonCache.getOrPut(tmdbId) { ConcurrentHashMap() }
    // The parsed season is passed as an empty list when the file has no season number.
    val seasonsToFetch =
      MelreLioRecognizer.planTvSeasonsToFetch(
        detail.seasons.map { it.seasonNumber },
        listOfNotNull(parsed.season),
      )
    for (seasonNumber in seasonsToFetch) {
      // A season already in the map is never fetched again, so each season is fetched at most once
      // per cache.
      if (seasons[seasonNumber] == null) {
        seasons[seasonNumber] = resolveTvSeasonEpisodes(tmdbId, seasonNumber, sourceKey)
      }
    }
    return detail to seasons
  }

  /**
   * Loads the TV detail from the local cache, or from TMDb when the cache has none,
   * and stores the remote result in the cache.
   */
  suspend fun resolveTvDetail(tmdbId: String, sourceKey: String): TmdbTvDetail {
    // This start time is only used for the took= duration in the log lines.
    val startedAt = System.currentTimeMillis()
    val cacheKey = tmdbDetailCacheKey(tmdbId)
    val cached = cacheRepository.getTmdbTvCache(cacheKey)
    val cachedJson = cached?.detailJson
    // A row that is present but has a null or blank detailJson counts as a miss, and the detail is
    // fetched again from TMDb.
    if (!cachedJson.isNullOrBlank()) {
      HMLog.d(
        "MelreLioLibraryScan",
        "resolveTvDetail cacheHit tmdbId=$tmdbId took=${System.currentTimeMillis() - startedAt}ms",
      )
      return gson.fromJson(cached?.detailJson, TmdbTvDetail::class.java)
    }
    val detailJson: JsonObject =
      tmdbClient.request(
        "tmdb-tv-detail",
        mapOf("tv-id" to tmdbId, "lang" to tmdbClient.language()),
      )
    // The response is checked for a name field before anything is built from it.
    TmdbResponseValidator.requireField(detailJson, tmdbId, "name")
    // Seasons with a negative season number are skipped.
    val seasons =
      detailJson.getAsJsonArray("seasons")?.mapNotNull { element ->
        val season = element.asJsonObject.takeIf { TmdbClient.intField(it, "season_number") >= 0 }
        season?.let {
          TmdbTvSeason(
            TmdbClient.intField(it, "season_number"),
            TmdbClient.stringField(it, "name"),
            TmdbClient.stringField(it, "poster_path"),
            TmdbClient.stringField(it, "overview"),
          )
        }
      } ?: emptyList()
    val detail =
      TmdbTvDetail(
        tmdbId,
        TmdbClient.stringField(detailJson, "name"),
        TmdbClient.stringField(detailJson, "original_name"),
        TmdbClient.stringField(detailJson, "overview"),
        TmdbClient.stringField(detailJson, "poster_path"),
        TmdbClient.stringField(detailJson, "backdrop_path"),
        TmdbClient.stringField(detailJson, "first_air_date"),
        TmdbClient.readGenres(detailJson),
        TmdbClient.readRating(detailJson),
        TmdbClient.readAliases(detailJson, tmdbId),
        seasons,
      )
    // The cache stores the serialized TmdbTvDetail, not the raw TMDb response, so the cache-hit
    // path can deserialize it straight back into the same class.
    val detailJsonText = gson.toJson(detail)
    // The existing row is re-read so that copy() keeps its other columns. Only tmdbId, detailJson,
    // sourceKey and updatedAt are overwritten.
    val existing = cacheRepository.getTmdbTvCache(cacheKey)
    cacheRepository.upsertTmdbTvCache(
      (existing ?: TmdbTvCacheEntity(cacheKey)).copy(
        tmdbId = tmdbId,
        detailJson = detailJsonText,
        sourceKey = sourceKey,
        updatedAt = Date(),
      ),
    )
    HMLog.d(
      "MelreLioLibraryScan",
      "resolveTvDetail remote tmdbId=$tmdbId took=${System.currentTimeMillis() - startedAt}ms",
    )
    return detail
  }

  private fun cacheModeLabel(): String {
    return "memory-only"
  }

  // Timestamps read through nowProvider, which defaults to the system clock.
  private fun nowMs(): Long = nowProvider()

  private fun now(): Date = Date(nowMs())

  private companion object {
    // This cache lives in the companion object, so it is shared by every LibraryRepository
    // instance, not just this one.
    private val nasParseCache = ConcurrentHashMap<String, NasFileParsedInfo>()
  }

}

/**
 * Represents the current state of a library scan operation.
 */
data class ScanState(
  val isScanning: Boolean = false,
  val sourceId: String? = null,
  val sourceName: String? = null,
  val sourcePath: String? = null,
  val currentCount: Int = 0,
  val totalFiles: Int = 0,
  val currentFile: String? = null,
  val statusText: String = "待命", // 狀態文字：如「連接遠端來源...」「匹配 TMDB...」「讀取/下載檔案樣本中...」「解析 Duration/Codec...」
  val progress: Float = 0f, // 當 totalFiles 已知時為 0~1，否則為 -1
  val errorMessage: String? = null,
  val jobId: String? = null,
  val tmdbPending: Boolean = false,
  val tmdbFailedCount: Int = 0,
  val lastCompletedJobId: String? = null,
  val lastCompletedSummary: String = "",
  val lastCompletedSourcePath: String? = null,
  val lastCompletedAt: Long? = null,
)
