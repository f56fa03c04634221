/*
 * Builds the home panorama snapshot for a media folder from its first source only. load() first
 * starts the newest-items task, then fetches the user views on the IO dispatcher and starts one
 * parallel LoadMediaTuple per kept view, so the three loads overlap. The dated items of each
 * folder become HomePanoramaAddition entries. The newest items are awaited only at the end, and
 * then all three parts go into the snapshot.
 */
package app.home

import com.melrelio.app.data.model.MediaFolder
import catalog.MediaType2
import app.emby.EmbyClient
import app.emby.EmbyMediaWrapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.sync.withPermit
import kotlinx.coroutines.withContext
import app.home2.PanoramaSource

/**
 * Loads the newest items and the library folders of one source into a
 * panorama library snapshot. The user-views request holds a permit of the
 * shared request limiter.
 */
class MediaSearchLoader(
    private val requestedMediaFolder: MediaFolder,
    private val filters: PanoramaRepository
) {
    suspend fun CoroutineScope.load(): HomePanoramaLibrarySnapshot {
        // first() throws NoSuchElementException when the folder has no sources; any further
        // sources are ignored.
        val virtualSource = requestedMediaFolder.sources.first()
        val client = EmbyClient(virtualSource)
        val panoramaSource = PanoramaSource(
            virtualSource.type,
            requestedMediaFolder.name,
            requestedMediaFolder
        )

        // Started before the views request so that both run concurrently; its result is not needed
        // until the snapshot is assembled.
        val newestDeferred = async { LoadItemsTask(filters, client, requestedMediaFolder) }

        val userViews = filters.requestLimiter.withPermit {
            withContext(Dispatchers.IO) {
                client.getViews()
            }
        }

        // Views whose lowercased collection type is in libraryTypes are dropped, so that set must
        // hold lowercase strings to match.
        val libFolders = userViews.filter { folder ->
            folder.collectionType.lowercase() !in PanoramaRepository.libraryTypes
        }

        val libDeferred = libFolders.map { folder ->
            async {
                LoadMediaTuple(
                    libFolder = folder,
                    client = client,
                    requestedMediaFolder = requestedMediaFolder,
                    panoramaSource = panoramaSource,
                    filters = filters
                )
            }
        }
        // awaitAll returns results in the order of libFolders and fails with the first exception
        // thrown by any folder load.
        val libResults = libDeferred.awaitAll()

        val rawFolderItems = libResults.flatMap { (_, dateItems) ->
            dateItems.mapNotNull { item ->
                val type = item.type.lowercase()
                // The type is lowercased first, so "Episode" is kept while "BoxSet" or "Audio"
                // yields null.
                val isValidContent = type in setOf("movie", "series", "episode")
                // An item whose creation date does not parse is dropped too, because the sort key
                // dateAdded cannot be null.
                val dateMillis = if (isValidContent) DateAndYearParser.parseDateToMillis(item.dateCreated) else null

                if (isValidContent && dateMillis != null) {
                    val media = EmbyMediaWrapper(
                        item = item,
                        config = client.connectConfig,
                        authenticator = client.auth,
                        mediaSourceType = client.serverType
                    )
                    // The TMDB work id is computed for every item, but takeIf discards it for
                    // episodes, and only episodes get an episodeNumber.
                    HomePanoramaAddition(
                        itemId = item.id,
                        media = media,

                        title = media.source ?: "",

                        posterUrl = media.artist,
                        dateAdded = dateMillis,
                        episodeNumber = if (type == "episode") item.indexNumber else null,
                        releaseDate = DateAndYearParser.parseYear(item.premiereDate, item.productionYear),
                        isMovie = type == "movie",
                        workId = DateAndYearParser.getTmdbKey(item.providerIds)
                            ?.let { tmdbId ->
                                HomePanoramaWorkId(
                                    mediaType = if (type == "movie") MediaType2.MOVIE else MediaType2.TV,
                                    tmdbId = tmdbId
                                )
                            }
                            .takeIf { type != "episode" },
                        panoramaSource = panoramaSource
                    )
                } else {
                    null
                }
            }
        }

        val newestItems = newestDeferred.await()
        // Folder order matches libResults, so it lines up with the order of the user views that
        // were kept.
        val libraryFolders = libResults.map { pair -> pair.first }
        return HomePanoramaLibrarySnapshot(
            newestItems = newestItems,
            libraryItems = rawFolderItems,
            libraryFolders = libraryFolders
        )
    }
}
