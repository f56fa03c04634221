/*
 * Builds the home panorama's per-source data: continue-watching entries, library rows and recent
 * additions, drawn from the app's own scraped library, Plex servers and Emby-style servers.
 * fetchSource picks the path from the folder's type, its Plex resource or its first source's type.
 * That path calls fetchHubs or fetchItems, which turn each backend's records into ResumeItem
 * values through the map functions. matchEntries later takes the rows already fetched and links
 * work ids to library entries. The Plex client is created lazily, and the four-permit semaphore is
 * shared by every call on one repository instance.
 */
package app.home2

import android.app.Application
import com.melrelio.app.data.model.MediaFolder.FolderType
import com.melrelio.app.data.model.MediaFolder
import catalog.MediaType2
import app.emby.EmbyClient
import app.emby.EmbyMediaWrapper
import app.emby.EmbyItem
import app.home.DateAndYearParser
import app.library.ui.HomeMedia
import app.home.MelreLioHomeSection
import com.melrelio.app.service.scraper.LibraryScrapeService
import app.plex.PlexApiClient
import app.plex.PlexMedia
import app.plex.PlexMediaWrapper
import app.plex.PlexResource
import app.plex.PlexUrls
import com.melrelio.app.R
import com.melrelio.app.utils.HMLog
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit
import app.home.ResumeItem

/**
 * Holds no per-source state, so one instance can serve every source shown on the home screen.
 */
class PanoramaRepository(
    val context: Application,
) {
    val mediaRepository = LibraryScrapeService.getInstance(context)
    val plexClient by lazy { PlexApiClient.getInstance(context) }
    /**
     * Caps remote continue-watching requests at four in flight across concurrent fetchSource
     * calls; the own-library path does not take a permit.
     */
    val fetchLimiter = Semaphore(4)

    /**
     * Checks in a fixed order: own-library folders first, then any folder with a Plex resource,
     * then folders whose first source is an Emby-like server. Anything else gives an empty
     * snapshot. Only Plex and Emby sources yield resume items alone, with no rows or additions.
     */
    suspend fun fetchSource(source: MediaFolder): HomePanoramaLibrarySnapshot {
        return try {
            when {
                source.type == FolderType.FILE_SERVER -> fetchHubs(source)
                // The async is awaited at once, so its only effect is to run the fetch while
                // holding a permit.
                source.plexResource != null -> coroutineScope {
                    val resume = async { fetchLimiter.withPermit { fetchItems(source) } }
                    HomePanoramaLibrarySnapshot(resume = resume.await())
                }
                // A folder with no sources, or a first source of another type, falls through to
                // the empty snapshot.
                source.sources.firstOrNull()?.type?.let { type ->
                    type == "emby" || type == "jellyfin" || type == "feiniu"
                } == true -> {
                    coroutineScope {
                        val resume = async { fetchLimiter.withPermit { fetchItems(source) } }
                        HomePanoramaLibrarySnapshot(resume = resume.await())
                    }
                }
                else -> HomePanoramaLibrarySnapshot()
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so that a cancelled home load stops instead of being
            // reported as a failed source.
            throw e
        } catch (e: Exception) {
            HMLog.w("HomePanorama", "读取全景来源失败 source=${source.id} error=$e")
            // Any other error yields an otherwise empty snapshot that names this source as failed,
            // so one bad server does not fail the whole panorama.
            HomePanoramaLibrarySnapshot(failedSources = setOf(PanoramaSource(source.sources.firstOrNull()?.type, source.name, source)))
        }
    }

    /** Marks the entry's media watched on its server; library entries have no server to tell. */
    suspend fun markWatched(item: ResumeItem) {
        when (val media = item.media) {
            is EmbyMediaWrapper -> app.emby.MarkWatchedAction(media.createEmbyClient(), media.embyItem.id)()
            is PlexMediaWrapper -> plexClient.markWatched(media.resource, media.plexMedia.key)
        }
    }

    /**
     * Uses the same precedence as fetchSource: own-library type, then Plex resource, then the
     * first Emby-style source.
     */
    suspend fun fetchItems(source: MediaFolder): List<ResumeItem> {
        if (source.type == FolderType.FILE_SERVER) {
            return mediaRepository.loadContinueWatching().map { mapHubItem(it, source) }
        }
        val resource = source.plexResource
        if (resource != null) {
            return plexClient.getContinueWatching(resource).map { mapPlexItem(it, resource, source) }
        }
        // A folder with no sources gives an empty list rather than an error.
        val first = source.sources.firstOrNull() ?: return emptyList()
        val client = EmbyClient(first)
        return client.getResumeItems().map { mapEmbyItem(it, client, source) }
    }

    fun mapEmbyItem(
        item: EmbyItem,
        root: EmbyClient,
        source: MediaFolder,
    ): ResumeItem {
        // Only episodes count as series here; a "Series" item is treated like a movie for title,
        // cover and numbering.
        val isSeries = item.type.equals("Episode", ignoreCase = true)
        val ref = EmbyMediaWrapper(item, root.connectConfig, root.session, root.serverType)
        // Ticks are 100-nanosecond units.
        val posSec = (item.userData?.playbackPositionTicks ?: 0L) / 10_000_000.0
        // For example, runTimeTicks of 36,000,000,000 gives 3600.0 seconds; a missing value gives
        // 0.0.
        val durSec = (item.runTimeTicks ?: 0L) / 10_000_000.0
        // The parent thumb URL is built only when both the parent id and its tag are present.
        val tTag = item.parentThumbItemId?.let { id ->
            item.parentThumbImageTag?.let { tag ->
                root.resolveStreamUrl("/Items/$id/Images/Thumb?tag=$tag")
            }
        }
        val pTag = if (isSeries) {
            val tag = item.imageTags?.get("Primary")
            tag?.let { root.resolveStreamUrl("/Items/${item.id}/Images/Primary?tag=$it") }
        } else null
        // Episodes prefer the parent's thumb, then the episode's primary image, then backdrop,
        // then poster; other items go straight to backdrop, then poster.
        val img = if (isSeries) (tTag ?: pTag) ?: ref.backdropUrl ?: ref.posterUrl
        else ref.backdropUrl ?: ref.posterUrl

        // Progress divides position by duration, so 1800 of 3600 seconds is 0.5. With no duration
        // it falls back to playedPercentage, so 42 becomes 0.42. A work id is set only for
        // non-episodes that carry a TMDB provider id.
        return ResumeItem(
            mediaId = "emby:${source.id}:${item.id}",
            media = ref,
            title = if (isSeries) item.seriesName ?: "" else item.name ?: "",
            coverUrl = img,
            episodeNumber = if (isSeries) item.indexNumber else null,
            seasonNumber = if (isSeries) item.parentIndexNumber else null,
            resumeSeconds = posSec,
            totalSeconds = durSec,
            progress = if (durSec > 0.0) posSec / durSec else (item.userData?.playedPercentage ?: 0.0) / 100.0,
            isMovie = item.type.equals("Movie", ignoreCase = true),
            source = PanoramaSource(source.sources.firstOrNull()?.type, source.name, source),
            lastPlayedMillis = DateAndYearParser.parseDateToMillis(item.userData?.lastPlayedDate) ?: 0L,
            workId = if (!isSeries) DateAndYearParser.getTmdbKey(item.providerIds)?.let { HomePanoramaWorkId(if (item.type.equals("Movie", ignoreCase = true)) MediaType2.MOVIE else MediaType2.TV, it) } else null,
        )
    }

    /**
     * Plex offsets and durations are milliseconds and lastViewedAt is in seconds. A viewOffset of
     * 90,000 becomes 90.0 seconds, and lastViewedAt 1,700,000 becomes 1,700,000,000 ms.
     */
    fun mapPlexItem(media: PlexMedia, resource: PlexResource, source: MediaFolder): ResumeItem {
        val isEpisode = media.type.equals("episode", ignoreCase = true)
        val posSec = (media.viewOffset ?: 0L) / 1000.0
        val durSec = (media.duration ?: 0L) / 1000.0
        val ref = PlexMediaWrapper(media, resource)
        // The cover prefers 960×719 art and falls back to a 480×719 thumbnail. The source is shown
        // under the server's name, or under the folder's name when the server name is blank.
        return ResumeItem(
            mediaId = "plex:${source.id}:${media.ratingKey}",
            media = ref,
            title = if (isEpisode) media.grandparentTitle ?: "" else media.title ?: "",
            coverUrl = PlexUrls.buildArtUrl(media, resource, 960, 719)
                ?: PlexUrls.buildThumbUrl(media, resource, 480, 719),
            episodeNumber = if (isEpisode) media.index else null,
            seasonNumber = if (isEpisode) media.parentIndex else null,
            resumeSeconds = posSec,
            totalSeconds = durSec,
            progress = if (durSec > 0.0) posSec / durSec else 0.0,
            isMovie = media.type.equals("movie", ignoreCase = true),
            source = PanoramaSource(
                type = "plex",
                name = resource.name?.takeIf { it.isNotBlank() } ?: source.name,
                folder = source,
            ),
            lastPlayedMillis = (media.lastViewedAt ?: 0L) * 1000,
            workId = if (!isEpisode) findMovieKey(media) else null,
        )
    }

    /**
     * Checks the main guid before the guid tags, and the first guid that yields digits wins.
     * Movies map to MOVIE and every other type to TV.
     */
    fun findMovieKey(m: PlexMedia): HomePanoramaWorkId? {
        val all = buildList {
            m.guid?.let { add(it) }
            m.guidTags?.forEach { tag -> tag.id?.let { add(it) } }
        }
        // The TMDB id is the run of digits right after the scheme.
        return all.firstNotNullOfOrNull { guid ->
            val id = when {
                guid.startsWith("tmdb://") -> guid.removePrefix("tmdb://")
                guid.contains("themoviedb://") -> guid.substringAfter("themoviedb://")
                else -> null
            }
            // Keeps only the leading digits, so "603?lang=en" becomes "603"; a guid with no
            // leading digit is skipped.
            id?.takeWhile { it.isDigit() }?.takeIf { it.isNotEmpty() }
        }?.let {
            HomePanoramaWorkId(if (m.type.equals("movie", ignoreCase = true)) MediaType2.MOVIE else MediaType2.TV, it)
        }
    }

    /**
     * Library entries already hold seconds; a stored progress fraction takes priority over
     * position divided by duration.
     */
    private fun mapHubItem(media: HomeMedia, source: MediaFolder): ResumeItem {
        val durSec = media.playbackDurationSeconds?.toDouble() ?: 0.0
        val posSec = media.playbackPositionSeconds?.toDouble() ?: 0.0
        // The source type is null, which matchEntries uses to skip own-library rows.
        return ResumeItem(
            mediaId = "melrelio:${media.id}",
            media = media,
            title = media.title,
            coverUrl = media.recentStillUrl ?: media.backdropUrl ?: media.posterUrl,
            episodeNumber = media.recentEpisodeNumber,
            seasonNumber = media.recentSeasonNumber,
            resumeSeconds = posSec,
            totalSeconds = durSec,
            progress = media.progressFraction ?: if (durSec > 0.0) posSec / durSec else 0.0,
            isMovie = media.isMovie,
            source = PanoramaSource(null, context.getString(R.string.melrelio_name), source),
            lastPlayedMillis = media.lastPlayedAtMillis ?: 0L,
            workId = PlexUrls.parseRatingKey(media.mediaType, media.tmdbId),
        )
    }

    /**
     * Produces one row per library section, each carrying the section's scan counts. The additions
     * are derived from those same rows, so no item is loaded twice.
     */
    suspend fun fetchHubs(source: MediaFolder): HomePanoramaLibrarySnapshot {
        val name = context.getString(R.string.melrelio_name)
        val panoramaSource = PanoramaSource(null, name, source)
        // Resume entries are loaded before any sections, so an error there stops the whole
        // snapshot.
        val resumeItems = mediaRepository.loadContinueWatching().map { mapHubItem(it, source) }
        // loadLibrarySummaries() reads the current hub list once instead of collecting updates, and each hub's
        // items are then loaded in turn.
        val hubCards = mediaRepository.loadLibrarySummaries().flatMap { hub ->
            val sectionMedia = mediaRepository.loadSectionMedia(hub.id)
            listOf(
                HomePanoramaLibraryRow(
                    id = "melrelio:${hub.id}",
                    title = hub.name,
                    source = panoramaSource,
                    section = MelreLioHomeSection(
                        hub.id,
                        hub.name,
                        hub.mediaType,
                        hub.lastScanAt?.time,
                        hub.scannedFileCount,
                        hub.recognizedFileCount,
                        hub.scrapedFileCount,
                        false,
                    ),
                    items = sectionMedia,
                    failed = false,
                )
            )
        }

        // Only HomeMedia items become additions; their year is parsed from the release date, and
        // the work id comes from the media type and TMDB id.
        val additions = hubCards.flatMap { row ->
            row.items.mapNotNull { item ->
                when (item) {
                    is HomeMedia -> HomePanoramaAddition(
                        item.id,
                        item,
                        item.title,
                        item.posterUrl,
                        item.createdAtMillis,
                        null,
                        DateAndYearParser.parseYear(item.releaseDate, null),
                        item.isMovie,
                        PlexUrls.parseRatingKey(item.mediaType, item.tmdbId),
                        panoramaSource,
                    )
                    else -> null
                }
            }
        }

        return HomePanoramaLibrarySnapshot(
            resume = resumeItems,
            additions = additions,
            rows = hubCards,
        )
    }

    /**
     * Links each requested work id to the first server item that matches it, in the order the rows
     * and items are given. When resolveMissing is set, it then asks the scraped library about the
     * ids still unmatched. An empty id set returns at once, with no lookups.
     */
    suspend fun matchEntries(
        workIds: Set<HomePanoramaWorkId>,
        rows: List<HomePanoramaLibraryRow>,
        resolveMissing: Boolean,
    ): Map<HomePanoramaWorkId, HomePanoramaLibraryMatch> {
        if (workIds.isEmpty()) return emptyMap()
        val matches = LinkedHashMap<HomePanoramaWorkId, HomePanoramaLibraryMatch>()
        for (row in rows) {
            // Rows with a null source type, such as own-library rows from fetchHubs, are ignored
            // in this first pass.
            if (row.source.type == null) continue
            for (item in row.items) {
                val itemWorkId: HomePanoramaWorkId?
                val played: Boolean
                // Emby items count only as "movie" or "series", compared case-insensitively, and
                // only with a TMDB provider id. Played comes straight from the user data.
                if (item is EmbyMediaWrapper) {
                    val mediaObj = item.embyItem
                    val typeLower = mediaObj.type.lowercase(Locale.ROOT)
                    if (typeLower != "movie" && typeLower != "series") continue
                    val tmdbId = DateAndYearParser.getTmdbKey(mediaObj.providerIds) ?: continue
                    itemWorkId = HomePanoramaWorkId(if (typeLower == "movie") MediaType2.MOVIE else MediaType2.TV, tmdbId)
                    played = mediaObj.userData?.played == true
                } else if (item is PlexMediaWrapper) {
                    val mediaObj2 = item.plexMedia
                    // Plex types are compared as exact strings; "show" maps to TV through
                    // findMovieKey.
                    if (mediaObj2.type != "movie" && mediaObj2.type != "show") continue
                    itemWorkId = findMovieKey(mediaObj2)
                    if (itemWorkId == null) continue
                    // Shows are never marked finished; a movie is finished once its view count is
                    // above zero.
                    played = mediaObj2.type == "movie" && (mediaObj2.viewCount ?: 0) > 0
                } else continue

                if (itemWorkId !in workIds) continue
                // An earlier row wins when the same work appears on several servers.
                if (!matches.containsKey(itemWorkId)) {
                    matches[itemWorkId] = HomePanoramaLibraryMatch(
                        sourceName = row.source.name,
                        sourceType = row.source.type,
                        isFinished = played,
                    )
                }
            }
        }
        // Without resolveMissing, ids with no server match are simply left out of the result.
        if (!resolveMissing) return matches
        val unmatches = workIds - matches.keys
        for (workId in unmatches) {
            val result = try {
                // Runs one lookup per unmatched id, one after another.
                mediaRepository.getScrapedMediaByTmdbId(workId.tmdbId, workId.type.value)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                // A failed lookup leaves that id unmatched and moves on; cancellation is still
                // rethrown.
                continue
            }

            // Library matches carry the app's name and a null type and are never marked finished.
            if (result.isNotEmpty()) {
                matches[workId] = HomePanoramaLibraryMatch(
                    sourceName = context.getString(R.string.melrelio_name),
                    sourceType = null,
                    isFinished = false,
                )
            }
        }
        return matches
    }

    companion object {
        val LIBRARY_TYPES = setOf("music", "musicvideos", "books", "photos", "playlists", "livetv", "boxsets")
    }
}
