/*
 * Builds a library snapshot for one media folder from the folder's first source. The resume list
 * loads concurrently with the full item fetch. Each visible item is then expanded in parallel into
 * a chart entry and a list of child items. Child movies, series and episodes that carry a
 * parseable TMDB id become additions. The snapshot pairs the awaited resume list with those
 * additions and the charts.
 */
package app.home2

import com.melrelio.app.data.model.MediaFolder
import app.emby.EmbyClient
import app.emby.EmbyMediaWrapper
import app.evvanor.IdParser
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.withPermit
import kotlinx.coroutines.withContext

class SearchLoader(
    private val folder: MediaFolder,
    private val repository: PanoramaRepository,
) {
    suspend fun load(): HomePanoramaLibrarySnapshot = coroutineScope {
        // Throws if the folder has no sources, so callers must only pass folders with at least one
        // source.
        val source = folder.sources.first()
        val sourceClient = EmbyClient(source)
        val panoramaSource = PanoramaSource(source.serverId, folder.id, folder)
        // Started before the fetch so both run at once; it is awaited only when the snapshot is
        // built.
        val resumeDeferred = async { loadPrimary(repository, sourceClient, folder) }
        // The repository's shared limiter caps how many full fetches run at once across loaders,
        // and the network call runs on the IO dispatcher.
        val fetchedItems = repository.fetchLimiter.withPermit {
            withContext(Dispatchers.IO) { sourceClient.fetchAll() }
        }
        // Items whose lowercased type is in LIBRARY_TYPES are skipped, so only the remaining items
        // get chart entries.
        val visibleItems = fetchedItems.filter { it.type().lowercase(Locale.ROOT) !in PanoramaRepository.LIBRARY_TYPES }
        // One child coroutine runs per item, and awaitAll returns results in the order of
        // visibleItems. If any child fails, coroutineScope cancels the others and rethrows.
        val loaded = visibleItems.map { item ->
            async {
                loadItemPairs(
                    item = item,
                    client = sourceClient,
                    folder = folder,
                    source = panoramaSource,
                    repository = repository,
                )
            }
        }.awaitAll()
        // Only the second element of each pair feeds additions; the first element becomes the
        // chart.
        val additions = loaded.flatMap { pair ->
            pair.second
                .filter { it.type().lowercase(Locale.ROOT) in setOf("movie", "series", "episode") }
                .mapNotNull { item ->
                    val tmdbId = IdParser.parseTmdbId(item.externalId()) ?: return@mapNotNull null
                    val mediaRef = EmbyMediaWrapper(item, sourceClient.connectConfig, sourceClient.session, sourceClient.serverType)
                    HomePanoramaAddition(
                        id = item.itemId(),
                        mediaRef = mediaRef,
                        title = mediaRef.title().orEmpty(),
                        posterUrl = mediaRef.posterUrl(),
                        tmdbId = tmdbId,
                        episodeNumber = item.indexNumber().takeIf { item.type().equals("episode", ignoreCase = true) },
                        year = IdParser.parseYear(item.productionYear(), item.premiereDate()),
                        isMovie = item.type().equals("movie", ignoreCase = true),
                        workId = IdParser.parseImdbId(item.imdbId())
                            ?.takeUnless { item.type().equals("episode", ignoreCase = true) }
                            ?.let {
                                // Built only for non-episodes with a parsed IMDb id; "movie" maps
                                // to MOVIE, while anything else, in practice "series", maps to TV.
                                HomePanoramaWorkId(
                                    type = if (item.type().equals("movie", ignoreCase = true)) catalog.MediaType2.MOVIE else catalog.MediaType2.TV,
                                    imdbId = it,
                                )
                            },
                        source = panoramaSource,
                    )
                }
        }
        // Charts keep the same order as visibleItems because they map the ordered awaitAll result.
        return@coroutineScope HomePanoramaLibrarySnapshot(
            resume = resumeDeferred.await(),
            additions = additions,
            charts = loaded.map { it.first },
        )
    }
}
