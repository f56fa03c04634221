/*
 * Builds a PlexHomeContent for one server by running its work in the caller's coroutine scope. The
 * watch history starts first in the background. The library sections are then fetched under the
 * repository's request limiter, and each movie or show section is loaded concurrently. The media
 * from each section are turned into recently added entries, and the history is awaited last, so it
 * overlaps with the section loads.
 */
package app.home

import app.account.PlexAccount
import app.plex.PlexMediaWrapper
import app.plex.PlexResource
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.sync.withPermit

/**
 * Loads the home content of one Plex server: the watch history, one row per movie or
 * show library, and the recently added movies, shows and episodes of those libraries.
 */
internal class LoadHomeContentTask(
    private val account: PlexAccount,
    private val server: PlexResource,
    private val repo: PanoramaRepository,
) {
    suspend fun invoke(coroutineScope: CoroutineScope): PlexHomeContent {
        // A missing or blank server name falls back to the account's display name.
        val name = server.name?.takeIf { !it.isBlank() } ?: account.displayName
        val source = SourceDescriptor("plex", name, account)
        val historyDeferred = coroutineScope.async {
            LoadWatchHistoryTask(account, server, repo).invoke(this)
        }
        // The permit from requestLimiter limits how many client requests run at once; unlike the
        // per-section loads, a failure here is not caught and ends the whole call.
        val sections = repo.requestLimiter.withPermit {
            repo.client.value.getLibrarySections(server)
        }
        // Only movie and show libraries get a row.
        val librarySections = sections.filter { setOf("movie", "show").contains(it.type) }
        // awaitAll waits for every section and keeps the order of librarySections, so each row
        // lines up with its filtered section.
        val rows = librarySections.map { section ->
            coroutineScope.async {
                LoadLibraryContentsTask(account, section, source, repo, server).invoke(this)
            }
        }.awaitAll()

        val recentlyAdded = ArrayList<RecentlyAddedItem>()
        for (row in rows) {
            // Items of any other type, or without addedAt, are dropped; an addedAt of 120 becomes
            // 120000 ms.
            val entries = row.second.mapNotNull { media ->
                val type = media.type.lowercase(Locale.ROOT)
                if (!setOf("movie", "show", "episode").contains(type)) return@mapNotNull null
                val addedAt = media.addedAt ?: return@mapNotNull null
                // addedAt is in seconds
                val addedAtMs = addedAt.toLong() * 1000
                val wrapper = PlexMediaWrapper(media, server)
                val id = media.ratingKey
                // Episodes take their show's title, and a null title becomes an empty string.
                val title = (if (type == "episode") media.showTitle else media.title) ?: ""
                val posterUrl = wrapper.posterUrl
                val index = media.index
                val year = resolveYear(media.year, media.originallyAvailableAt)
                val isMovie = type == "movie"
                val artwork = PanoramaRepository.artworkOf(media)
                // Only episodes keep their index and only non-episodes keep artwork; the other
                // case gets null in each slot.
                RecentlyAddedItem(
                    id,
                    wrapper,
                    title,
                    posterUrl,
                    addedAtMs,
                    if (type == "episode") index else null,
                    year,
                    isMovie,
                    if (type != "episode") artwork else null,
                    source,
                )
            }
            recentlyAdded.addAll(entries)
        }
        // The history is awaited after the rows so that the two loads overlap; if the history task
        // failed, its exception surfaces here.
        val history = historyDeferred.await()
        // Only the library row half of each pair is kept. The raw media served only to build
        // recentlyAdded, which stays in row order and is not sorted by addedAt.
        return PlexHomeContent(history, recentlyAdded, rows.map { it.first })
    }
}
