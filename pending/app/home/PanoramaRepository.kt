/*
 * Builds the home panorama data from a local scanned library, from Plex servers and from servers
 * whose first source type is emby, jellyfin or feiniu. Items from every origin are turned into
 * ResumeItem values with seconds, a progress fraction, a cover URL and, where one can be found, a
 * TMDB work id, so they can be shown side by side. loadSourceItems picks the loader for each
 * source and turns any failure except cancellation into a snapshot that marks that source as
 * failed. collectMatchedItems then uses those work ids across the loaded rows to report which
 * wanted works a library holds, with an optional fallback lookup in the local cache.
 */
package app.home

import app.emby.EmbyItem
import com.melrelio.app.data.model.MediaFolder.FolderType
import com.melrelio.app.data.model.MediaFolder
import android.app.Application
import com.melrelio.app.R
import com.melrelio.app.utils.HMLog
import app.emby.EmbyClient
import app.emby.EmbyMediaWrapper
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Semaphore
import app.plex.PlexApiClient
import app.plex.PlexUrls
import app.plex.PlexMedia
import app.plex.PlexMediaWrapper
import app.plex.PlexResource
import app.library.scan.LibraryScanRepository
import catalog.MediaType2
import app.library.ui.HomeMedia
import app.library.ui.MelreLioHomeSection
import app.home2.PanoramaSource

// Loads continue-watching items, library rows and work matches for local, Plex and Emby-like sources.
class PanoramaRepository(context: Application) {
    private val appContext = context
    private val cacheRepository = LibraryScanRepository.getInstance(context)
    /**
     * The Plex client is fetched on first use, so callers that only touch local or Emby-like
     * sources never create it.
     */
    private val lazyClient = lazy { PlexApiClient.getInstance(appContext) }
    val semaphore = Semaphore(4)

    companion object {
        val libraryTypes = setOf(
            "music",
            "musicvideos",
            "books",
            "photos",
            "playlists",
            "livetv",
            "boxsets"
        )
    }

    /**
     * The checks run in a fixed order: FILE_SERVER first, then a present plexResource, then the
     * first source's type. A source carrying a plexResource is loaded as Plex even if its first
     * source type is emby. A source that matches none of these gives an empty snapshot, not a
     * failed one.
     */
    suspend fun loadSourceItems(source: MediaFolder): HomePanoramaLibrarySnapshot {
        return try {
            if (source.type == FolderType.FILE_SERVER) {
                loadHomeSections(source)
            } else {
                val plexResource = source.plexResource
                if (plexResource != null) {
                    // coroutineScope makes any child coroutines the call starts finish before this
                    // branch returns, so their failures reach the catch blocks below.
                    coroutineScope {
                        LoadHomeContentTask(source, plexResource, this@PanoramaRepository)
                    }
                } else if (source.sources.firstOrNull()?.type in setOf("emby", "jellyfin", "feiniu")) {
                    coroutineScope {
                        ItemContent(source, this@PanoramaRepository)
                    }
                } else {
                    HomePanoramaLibrarySnapshot()
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            HMLog.w(
                "HomePanorama",
                "读取全景来源失败 source=${source.identifier} error=$e"
            )
            // Only the identifier is recorded, so the caller can tell a failed source apart from
            // one that simply has no items.
            HomePanoramaLibrarySnapshot(failedSources = setOf(source.identifier))
        }
    }

    /**
     * Unlike loadSourceItems, exceptions propagate to the caller here. Any non-file-server source
     * without a plexResource is sent to EmbyClient, whatever its first source type is. A source
     * with no entries in sources gives an empty list.
     */
    suspend fun loadLibraryItems(source: MediaFolder): List<ResumeItem> {
        if (source.type == FolderType.FILE_SERVER) {
            val recent = cacheRepository.loadRecentItems()
            return recent.map { mediaWrapper ->
                toPanoramaItem(mediaWrapper, source)
            }
        }

        // The return inside let leaves the whole function, so Plex sources never reach the Emby
        // path below.
        source.plexResource?.let { resource ->
            return lazyClient.value
                .getContinueWatching(resource)
                .map { plexMedia ->
                    mapPlexItem(plexMedia, resource, source)
                }
        }

        val serverSource = source.sources.firstOrNull() ?: return emptyList()
        val embyClient = EmbyClient(serverSource)

        return embyClient.getResumeItems().map { embyItem ->
            mapEmbyItem(embyItem, embyClient, source)
        }
    }

    /**
     * Emby ticks are 10,000,000 per second. For example, a position of 18,000,000,000 ticks and a
     * runtime of 36,000,000,000 ticks give 1800 s and 3600 s, so progress is 0.5. When the runtime
     * is missing or zero, progress falls back to playedPercentage / 100, so 42.0 becomes 0.42.
     */
    fun mapEmbyItem(
        item: EmbyItem,
        client: EmbyClient,
        source: MediaFolder
    ): ResumeItem {
        val isEpisode = item.type.equals("Episode", ignoreCase = true)
        val wrapper = EmbyMediaWrapper(item, client.auth, client.connectConfig, client.serverType)
        val userData = item.userData
        val positionSeconds = (userData?.playbackPositionTicks ?: 0L) / 10_000_000.0
        val durationSeconds = (item.runTimeTicks ?: 0L) / 10_000_000.0

        val seriesId = item.seriesId
        val seriesThumbTag = item.parentThumbImageTag
        // For episodes the series thumb is tried first, then the episode's own Primary image.
        // Movies and other types skip both and go straight to the wrapper's library art, then its
        // artist value.
        val coverFromEpisode = if (seriesId != null && seriesThumbTag != null) {
            client.resolveStreamUrl("/Items/$seriesId/Images/Thumb?tag=$seriesThumbTag")
        } else {
            null
        }

        val episodePrimaryTag = item.imageTags?.get("Primary")
        val episodeThumbUrl = if (episodePrimaryTag != null && isEpisode) {
            client.resolveStreamUrl("/Items/${item.id}/Images/Primary?tag=$episodePrimaryTag")
        } else {
            null
        }

        // The source identifier is part of the id, so the same item id from two servers stays
        // distinct.
        return ResumeItem(
            mediaId = "emby:${source.identifier}:${item.id}",
            media = wrapper,
            title = if (isEpisode) item.seriesName.orEmpty() else item.name.orEmpty(),
            coverUrl = (if (isEpisode) coverFromEpisode ?: episodeThumbUrl else null)
                ?: wrapper.getLibraryArt() ?: wrapper.getArtist(),
            episodeNumber = if (isEpisode) item.indexNumber else null,
            seasonNumber = if (isEpisode) item.parentIndexNumber else null,
            resumeSeconds = positionSeconds,
            totalSeconds = durationSeconds,
            progress = when {
                durationSeconds > 0 -> positionSeconds / durationSeconds
                else -> (userData?.playedPercentage ?: 0.0) / 100.0
            },
            isMovie = item.type.equals("Movie", ignoreCase = true),
            source = PanoramaSource(
                source.sources.firstOrNull()?.type,
                source.name,
                source
            ),
            lastPlayedMillis = DateAndYearParser.parseDateToMillis(userData?.lastPlayedDate) ?: 0L,
            workId = if (!isEpisode) {
                // A work id is built only for non-episodes. Any type other than Movie, such as
                // Series, is mapped to TV.
                DateAndYearParser.getTmdbKey(item.providerIds)?.let { tmdbId ->
                    HomePanoramaWorkId(
                        type = if (item.type.equals("Movie", ignoreCase = true)) MediaType2.MOVIE else MediaType2.TV,
                        tmdbId = tmdbId
                    )
                }
            } else {
                null
            }
        )
    }

    /**
     * Plex offsets and durations are in milliseconds: a viewOffset of 600000 and a duration of
     * 2400000 give 600 s and 2400 s, so progress is 0.25. With no duration, progress is 0.0
     * because there is no percentage fallback. lastViewedAt is in seconds and is multiplied by
     * 1000 to get milliseconds.
     */
    fun mapPlexItem(
        item: PlexMedia,
        resource: PlexResource,
        source: MediaFolder
    ): ResumeItem {
        val isEpisode = item.type.equals("episode", ignoreCase = true)
        val positionSeconds = (item.viewOffset ?: 0L) / 1000.0
        val durationSeconds = (item.duration ?: 0L) / 1000.0

        return ResumeItem(
            mediaId = "plex:${source.identifier}:${item.ratingKey}",
            media = PlexMediaWrapper(item, resource),
            title = if (isEpisode) item.grandparentTitle.orEmpty() else item.title.orEmpty(),
            coverUrl = PlexUrls.buildArtUrl(item, resource, 960, 719)
                ?: PlexUrls.buildPosterUrl(item, resource),
            episodeNumber = if (isEpisode) item.index else null,
            seasonNumber = if (isEpisode) item.parentIndex else null,
            resumeSeconds = positionSeconds,
            totalSeconds = durationSeconds,
            progress = if (durationSeconds > 0) positionSeconds / durationSeconds else 0.0,
            isMovie = item.type.equals("movie", ignoreCase = true),
            source = PanoramaSource(
                "plex",
                resource.name?.takeIf { it.isNotBlank() } ?: source.name,
                source
            ),
            lastPlayedMillis = (item.lastViewedAt ?: 0L) * 1000,
            workId = if (!isEpisode) extractTmdbId(item) else null
        )
    }

    private fun extractTmdbId(item: PlexMedia): HomePanoramaWorkId? {
        val guids = buildList {
            item.guid?.let(::add)
            item.guidTags.orEmpty().forEach { it.guid?.let(::add) }
        }
        guids.forEach { guid ->
            val raw = when {
                guid.startsWith("tmdb://") -> guid.removePrefix("tmdb://")
                guid.contains("themoviedb://") -> guid.substringAfter("themoviedb://")
                else -> null
            } ?: return@forEach
            val cleanId = raw.takeWhile { it.isDigit() }
            if (cleanId.isNotEmpty()) {
                return HomePanoramaWorkId(
                    type = if (item.type.equals("movie", true)) MediaType2.MOVIE else MediaType2.TV,
                    tmdbId = cleanId
                )
            }
        }
        return null
    }

    /**
     * Local ids carry only the media id and no source identifier. A stored progressFraction takes
     * priority over the position/duration ratio.
     */
    private fun toPanoramaItem(
        media: HomeMedia,
        source: MediaFolder
    ): ResumeItem {
        val durationSeconds = media.playbackDurationSeconds?.toDouble() ?: 0.0
        val positionSeconds = media.playbackPositionSeconds?.toDouble() ?: 0.0
        return ResumeItem(
            mediaId = "melrelio:${media.mediaId}",
            media = media,
            title = media.title,
            coverUrl = media.recentStillUrl ?: media.getAlbum() ?: media.getArtist(),
            episodeNumber = media.recentEpisodeNumber,
            seasonNumber = media.recentSeasonNumber,
            resumeSeconds = positionSeconds,
            totalSeconds = durationSeconds,
            progress = media.progressFraction
                ?: if (durationSeconds > 0) positionSeconds / durationSeconds else 0.0,
            isMovie = media.isVisible,
            source = PanoramaSource(
                null,
                appContext.getString(R.string.play_source_local),
                source
            ),
            lastPlayedMillis = media.lastPlayedAtMillis ?: 0L,
            workId = HomePanoramaWorkId.parse(media.mediaType, media.tmdbId)
        )
    }

    /**
     * Recent items, scan jobs and section items are all read from the same cache repository, one
     * section after another. Every section is built with isScanning set to false, whatever the
     * scan's real state is.
     */
    private suspend fun loadHomeSections(source: MediaFolder): HomePanoramaLibrarySnapshot {
        val localSource = PanoramaSource(
            null,
            appContext.getString(R.string.play_source_local),
            source
        )
        val cacheItems = cacheRepository.loadRecentItems().map { media ->
            toPanoramaItem(media, source)
        }
        // first() takes only the current emission of the scan-job flow and then stops collecting,
        // so later scans do not update this snapshot.
        val scanSections = cacheRepository.observeScanJobs().first()
        val rows = mutableListOf<HomePanoramaLibraryRow>()
        for (scan in scanSections) {
            val library = cacheRepository.loadSectionItems(scan.id)
            val section = MelreLioHomeSection(
                id = scan.id,
                title = scan.name,
                type = scan.mediaType,
                updatedAt = scan.createdAt?.time,
                scannedFileCount = scan.scannedFileCount,
                recognizedFileCount = scan.recognizedFileCount,
                scrapedFileCount = scan.scrapedFileCount,
                isScanning = false
            )
            rows += HomePanoramaLibraryRow(
                key = "melrelio:${scan.id}",
                displayName = scan.name,
                source = localSource,
                section = section,
                items = library,
                aggregateSimilarItems = false
            )
        }
        // Additions come only from row items that are HomeMedia; any other item type in a row is
        // dropped here.
        val additions = rows.flatMap { row ->
            row.items.filterIsInstance<HomeMedia>().map { media ->
                HomePanoramaAddition(
                    media.mediaId,
                    media,
                    media.title,
                    media.getArtist(),
                    media.addedAt,
                    null,
                    DateAndYearParser.parseYear(media.releaseDate, null),
                    media.isVisible,
                    HomePanoramaWorkId.parse(media.mediaType, media.tmdbId),
                    localSource
                )
            }
        }
        return HomePanoramaLibrarySnapshot(
            resume = cacheItems,
            additions = additions,
            rows = rows
        )
    }

    /**
     * Rows are visited in the order given, and a work already matched is not replaced, so the
     * first row holding a work decides the reported source. Empty keys return at once without
     * touching rows or the cache.
     */
    suspend fun collectMatchedItems(
        keys: Set<HomePanoramaWorkId>,
        rows: List<HomePanoramaLibraryRow>,
        includeUnmatched: Boolean
    ): Map<HomePanoramaWorkId, HomePanoramaLibraryMatch> {
        if (keys.isEmpty()) return emptyMap()
        val matches = mutableMapOf<HomePanoramaWorkId, HomePanoramaLibraryMatch>()
        for (row in rows) {
            // Local rows have no source type and are not matched here.
            if (row.source.type == null) continue
            val items = row.items
            for (media in items) {
                val key = when (media) {
                    is EmbyMediaWrapper -> {
                        val embyItem = media.item
                        val kind = embyItem.type.lowercase()
                        // This continue sits inside the when but applies to the inner for loop, so
                        // the item is skipped.
                        if (kind !in setOf("movie", "series")) continue
                        val tmdbId = DateAndYearParser.getTmdbKey(embyItem.providerIds)
                            ?: continue
                        HomePanoramaWorkId(
                            type = if (kind == "movie") MediaType2.MOVIE else MediaType2.TV,
                            tmdbId = tmdbId
                        ) to (embyItem.userData?.isPlayed == true)
                    }
                    is PlexMediaWrapper -> {
                        val plexItem = media.item
                        if (plexItem.type != "movie" && plexItem.type != "show") continue
                        val tmdbId = extractTmdbId(plexItem) ?: continue
                        // Only a movie with a viewCount above zero counts as watched; shows are
                        // always reported as unfinished.
                        tmdbId to (plexItem.type == "movie" && (plexItem.viewCount ?: 0) > 0)
                    }
                    else -> continue
                }
                val (workId, watched) = key
                if (workId in keys && workId !in matches) {
                    matches[workId] = HomePanoramaLibraryMatch(
                        sourceName = row.source.name,
                        sourceType = row.source.type,
                        isFinished = watched
                    )
                }
            }
        }
        // Without includeUnmatched, only remote rows are used. Otherwise each key still unmatched
        // is looked up in the local cache and, if found, is recorded as local and unfinished.
        if (!includeUnmatched) return matches
        (keys - matches.keys).forEach { workId ->
            val lookup = runCatching {
                cacheRepository.findByTmdbId(workId.tmdbId, workId.type.value)
            }
            val error = lookup.exceptionOrNull()
            // runCatching also catches cancellation, so it is rethrown here; any other error is
            // treated as no local match.
            if (error is CancellationException) throw error
            if ((lookup.getOrNull() ?: emptyList()).isNotEmpty()) {
                matches[workId] = HomePanoramaLibraryMatch(
                    sourceName = appContext.getString(R.string.play_source_local),
                    sourceType = null,
                    isFinished = false
                )
            }
        }
        return matches
    }
}
