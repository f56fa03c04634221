package app.library.scan

import android.content.Context
import android.net.Uri
import app.aliyun.ExternalStorageFile
import app.aliyun.MediaFile
import app.data.DownloadRepository
import app.data.FileCacheRepository
import app.data.MediaSourceRepository
import app.data.PlayerSourceRepository
import app.media.PlaybackSource
import com.google.gson.Gson
import com.melrelio.app.data.database.MediaLibraryDatabase
import com.melrelio.app.utils.HMLog
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

// This file shows part of the LibraryRepository class. This part downloads file bytes over HTTP or
// from content URIs, finds the first usable movie search result, and resolves a movie through TMDB
// with caching. The other members of the class are in other parts.
// Used here, declared in other parts:
//   fun readBounded(stream: InputStream, maxBytes: Int): ByteArray
//   suspend fun loadItemsBlocking(items: Collection<*>)
//   suspend fun findEntryBlocking(parent: String, name: String)
internal class LibraryRepository(
    private val appContext: Context,
    private val database: MediaLibraryDatabase,
    private val scanJobDao: PlayerSourceRepository,
    private val folderDao: FileCacheRepository,
    private val cacheIndex: DownloadRepository,
    private val sourceRepository: MediaSourceRepository,
    private val artworkSource: CatalogExternalRating,
    private val tmdbApi: TmdbClient,
    private val gson: Gson,
    private val folderPermits: Semaphore,
    private val scanState: StateFlow<ScanStateHolder>,
) {

    suspend fun resolveMovie(
        tmdbId: ParsedFileInfo,
        cache: ConcurrentHashMap<String, TmdbMovieDetail>,
    ): TmdbMovieDetail? {
        // The timing covers the search step too, not only the detail request.
        val queryStartedAt = System.currentTimeMillis()
        val existingId = tmdbId.tmdbId
        // A known tmdbId skips every search. Otherwise a null from all queries ends resolution
        // with null.
        val movieId = if (existingId != null) {
            existingId
        } else {
            val candidates = tmdbId.buildSearchQueries()
            findFirstResult(
                queries = candidates,
            ) { q -> tmdbApi.searchFirstMovieId(q) }
                ?: return null
        }
        // The cache is keyed by the resolved id. A check followed by a later put is not atomic, so
        // two concurrent misses for one id both fetch, and the later put wins.
        val cached = cache[movieId]
        if (cached != null) {
            HMLog.d(
                "SampleAppLibraryScan",
                "resolveMovie cacheHit tmdbId=$movieId took=${System.currentTimeMillis() - queryStartedAt}ms",
            )
            return cached
        }

        val resp = tmdbApi.requestTmdbObject(
            endpointId = "tmdb-movie-detail",
            pathParams = mapOf("movie-id" to movieId, "lang" to tmdbApi.languageCode()),
        )
        TmdbResponseParser.validateDetail(resp, movieId, "title")

        val detail = TmdbMovieDetail(
            tmdbId = movieId,
            title = resp.getStringField("title"),
            originalTitle = resp.getStringField("original_title"),
            overview = resp.getStringField("overview"),
            posterPath = resp.getStringField("poster_path"),
            backdropPath = resp.getStringField("backdrop_path"),
            releaseDate = resp.getStringField("release_date"),
            voteAverage = resp.parseVoteAverage(),
            genres = resp.parseGenres(),
            cast = resp.parseCastList(movieId),
        )
        // The detail is cached only after validateDetail has returned, so a rejected response is
        // never stored.
        cache[movieId] = detail
        HMLog.d(
            "SampleAppLibraryScan",
            "resolveMovie remote tmdbId=$movieId took=${System.currentTimeMillis() - queryStartedAt}ms",
        )
        return detail
    }

    /** Runs [search] for each query, one permit at a time, and returns the first non-blank result. */
    suspend fun findFirstResult(
        queries: List<MovieSearchQuery>,
        search: suspend (MovieSearchQuery) -> String?,
    ): String? {
        for (query in queries) {
            // The permit is held only while one search runs and is released in finally, so a
            // throwing or cancelled search never keeps it. Queries run in order, and an empty list
            // returns null.
            folderPermits.acquire()
            val result = try {
                search(query)
            } finally {
                folderPermits.release()
            }
            if (!result.isNullOrBlank()) return result
        }
        return null
    }

    suspend fun loadItems(items: Collection<*>) = withContext(Dispatchers.IO) {
        loadItemsBlocking(items)
    }

    suspend fun findEntry(name: String, parent: String) = withContext(Dispatchers.IO) {
        findEntryBlocking(parent, name)
    }

    /** Download at most [maxBytes] from [file] if server reports size within limit. */
    suspend fun downloadBytes(file: MediaFile, maxBytes: Int): ByteArray? {
        val reportedSize = file.size
        // A null size is unknown and is still attempted. readBounded then caps the bytes read.
        if (reportedSize != null && reportedSize > maxBytes) return null

        return try {
            when (file) {
                is ExternalStorageFile -> {
                    val uriStr = file.getDownloadUrl() ?: return null
                    val uri = Uri.parse(uriStr)
                    appContext.contentResolver.openInputStream(uri)?.use { stream ->
                        readBounded(stream, maxBytes)
                    }
                }
                else -> {
                    // A playback URL is preferred because it carries its own headers. Only http or
                    // https URLs are accepted from either source.
                    val previewUrl = (file as? PlaybackSource)?.fetchUrls()
                        ?.values
                        ?.flatten()
                        ?.firstOrNull { it.url.startsWith("http://") || it.url.startsWith("https://") }
                    val url = previewUrl?.url ?: file.getDownloadUrl()?.takeIf {
                        it.startsWith("http://") || it.startsWith("https://")
                    } ?: return null
                    val request = Request.Builder()
                        .url(url)
                        .get()
                        .apply { previewUrl?.headers?.forEach { (k, v) -> header(k, v) } }
                        .build()
                    httpClient.newCall(request).execute().use { response ->
                        if (!response.isSuccessful) return null
                        val body = response.body ?: return null
                        // contentLength() is -1 when unknown, which passes this check and leaves
                        // the limit to readBounded.
                        if (body.contentLength() > maxBytes) return null
                        body.byteStream().use { stream -> readBounded(stream, maxBytes) }
                    }
                }
            }
        } catch (e: Throwable) {
            null
        }
    }

    companion object {
        /**
         * One client is shared by every instance, so all of them share its connection pool.
         */
        private val httpClient: OkHttpClient by lazy { OkHttpClient() }
    }
}
