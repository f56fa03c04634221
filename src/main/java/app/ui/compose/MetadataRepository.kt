/*
 * Finds where a catalog work can be played across the configured media folders and turns a chosen
 * match into a playable item. loadSearchResults starts one concurrent search per folder. Each
 * search is routed by folder type, and for media servers by the type of the folder's first source,
 * to the scraped local store, an Emby-style client or the Plex client. The results are then
 * deduplicated, sorted and cached per work and folder set. loadPlaybackOptions and loadSelection
 * pass matches through the resolve functions, which fetch the season's episodes when an episode is
 * requested, and then through buildResult, which labels the option with a spec line. resolveMatch
 * and searchEpisodes do the same fetching for CrossSourceSeedMatch inputs, and the two cache
 * fields are written together under the instance lock.
 */
package app.ui.compose

import android.app.Application
import com.melrelio.app.data.model.MediaFolder
import app.emby.EmbyClient
import app.emby.EmbyEpisodeWrapper
import app.emby.EmbyItem
import app.emby.EmbyMediaWrapper
import app.emby.EmbySeasonWrapper
import app.emby.getSeasonEpisodes
import com.melrelio.app.service.scraper.LibraryScrapeService
import app.media.MediaSourceService
import app.model.PlayerSource
import app.media.PlaybackSource
import app.plex.PlexApiClient
import app.plex.PlexEpisodeWrapper
import app.plex.PlexMedia
import app.plex.PlexMediaWrapper
import app.plex.PlexSeasonWrapper
import catalog.CatalogEpisode
import catalog.CatalogWork
import catalog.MediaType2
import com.melrelio.app.ui.actor.CrossSourceSeedMatch
import java.text.Normalizer
import java.util.Locale
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext

class MetadataRepository(application: Application) {
    val tmdbSource = MediaSourceService.getInstance(application)
    private val plexSource = LibraryScrapeService.getInstance(application)
    val jellyfinSource = PlexApiClient.getInstance(application)

    /**
     * Last list stored by loadSearchResults; it only has meaning together with lastCacheKey, and
     * both are written inside one synchronized block.
     */
    @Volatile
    var cachedResults: List<CatalogMediaMatch> = emptyList()

    @Volatile
    private var lastCacheKey: String? = null

    suspend fun loadResults(work: CatalogWork) = loadSearchResults(work)

    /**
     * Returns the cached list when the work and folder list are unchanged; otherwise it queries
     * every folder at once and merges what comes back.
     */
    suspend fun loadSearchResults(work: CatalogWork): List<CatalogMediaMatch> {
        val folders = tmdbSource.folders.value
        // The key covers the work id, its TMDB id and the folder ids in order, e.g. work 7, tmdbId
        // 603 and folders a, b give "7|603|a;b", so adding or reordering folders forces a new
        // search.
        val key = "${work.id}|${work.tmdbId}|${folders.joinToString(";") { it.id }}"
        synchronized(this) { if (key == lastCacheKey) return cachedResults }

        var failed = false
        // supervisorScope keeps one failing folder search from cancelling the others; its failure
        // is caught below and only marks the run as failed.
        val gathered = supervisorScope {
            // The folder's position becomes sourceOrder, which is the first sort key, so results
            // follow the folder order and are then ordered by source name.
            folders.mapIndexed { index, mediaFolder ->
                async { searchProvider(mediaFolder, index, work) }
            }.flatMap { deferred ->
                try {
                    deferred.await()
                } catch (e: CancellationException) {
                    // Cancellation is rethrown so that cancelling the caller stops the whole load
                    // instead of being counted as a failed folder.
                    throw e
                } catch (e: Exception) {
                    // The flag only stops the cache write; the partial results are still returned
                    // to this caller.
                    failed = true
                    emptyList()
                }
            }
        }
            .distinctBy { it.matchId }
            .sortedWith(compareBy(CatalogMediaMatch::sourceOrder, CatalogMediaMatch::sourceName))

        // The cache is only written when every search has succeeded, so a failed search leaves the
        // previous entry in place.
        if (!failed) synchronized(this) {
            lastCacheKey = key
            cachedResults = gathered
        }
        return gathered
    }

    /**
     * File-server folders can yield several matches; media-server folders yield at most one, taken
     * from their first source only, and any other source type yields nothing.
     */
    suspend fun searchProvider(folder: MediaFolder, order: Int, work: CatalogWork): List<CatalogMediaMatch> {
        return when (folder.type) {
            MediaFolder.FolderType.FILE_SERVER -> searchRemote(folder, order, work)
            MediaFolder.FolderType.MEDIA_SERVER -> {
                val source = folder.sources.firstOrNull() ?: return emptyList()
                when (source.type) {
                    "jellyfin", "feiniu", "emby" -> searchShowEntries(folder, source, order, work)?.let(::listOf).orEmpty()
                    "plex" -> searchPlex(folder, source, order, work)?.let(::listOf).orEmpty()
                    else -> emptyList()
                }
            }
        }
    }

    /**
     * Asks the scrape store for entries with the work's TMDB id, using "tv" for TV works and
     * "movie" otherwise, and wraps each entry as its own match with a "local|" id.
     */
    private suspend fun searchRemote(folder: MediaFolder, order: Int, work: CatalogWork): List<CatalogMediaMatch> {
        val mediaType = if (work.mediaTypeEnum == MediaType2.TV) "tv" else "movie"
        return withContext(Dispatchers.IO) {
            plexSource.getScrapedMediaByTmdbId(work.tmdbId, mediaType)
        }.map { plexEntity ->
            val section = plexSource.loadAsync(plexEntity.sectionId)?.section
            val entityCopy = plexEntity
            CatalogMediaMatch(
                matchId = "local|${entityCopy.id}",
                sourceName = section?.name?.ifBlank { folder.name } ?: folder.name,
                sourceType = entityCopy.sourceType,
                sourceIconRes = folder.displayLogoResId ?: 0,
                sourceOrder = order,
                media = EntityMapper.mapEntityWithDefaults(entityCopy),
                localEntity = entityCopy,
            )
        }
    }

    /**
     * Searches an Emby-style server by every search title, keeps items of the right media type,
     * and picks the best single candidate.
     */
    private suspend fun searchShowEntries(folder: MediaFolder, source: PlayerSource, order: Int, work: CatalogWork): CatalogMediaMatch? {
        val client = EmbyClient(source)
        val candidates = mapTitles(work) { title -> client.search(title) }
            .filter { matchesMediaType(work.mediaTypeEnum, it.type) }

        // A candidate that carries a TMDB provider id must match the work's id exactly; a
        // candidate without one is accepted on normalized title and year instead.
        val tmdbMatches = candidates.filter { candidate ->
            val tmdbId = candidate.providerIds?.entries?.firstOrNull { it.key.equals("tmdb", true) }?.value
            if (tmdbId.isNullOrBlank()) {
                matchesTitleAndYear(work, listOfNotNull(candidate.name), candidate.productionYear)
            } else {
                tmdbId == work.tmdbId
            }
        }

        // Since id-carrying survivors already match, the score mostly separates them by year: an
        // id match with the same year scores 1030, a title-only match without the year 200.
        val best = tmdbMatches.maxByOrNull { candidate -> scoreEmbyMatch(candidate, work) } ?: return null

        return CatalogMediaMatch(
            matchId = buildString {
                append(source.type).append("|").append(source.id).append("|").append(best.id)
            },
            sourceName = folder.name,
            sourceType = source.type,
            sourceIconRes = folder.displayLogoResId ?: 0,
            sourceOrder = order,
            media = EmbyMediaWrapper(best, client.connectConfig, client.auth, client.serverType),
            localEntity = null,
        )
    }

    /**
     * Works like searchShowEntries but through the Plex client; a folder without a Plex resource
     * yields no match.
     */
    private suspend fun searchPlex(folder: MediaFolder, source: PlayerSource, order: Int, work: CatalogWork): CatalogMediaMatch? {
        val plexResource = folder.plexResource ?: return null
        val candidates = mapTitles(work) { title -> jellyfinSource.search(plexResource, title) }
            .filter { matchesMediaType(work.mediaTypeEnum, it.type) }

        val tmdbMatches = candidates.filter { candidate ->
            val ids = plexGuids(candidate).mapNotNull { tmdbIdFromGuid(it) }.toSet()
            if (ids.isEmpty()) matchesTitleAndYear(work, listOfNotNull(candidate.title, candidate.originalTitle), candidate.year)
            else ids.contains(work.tmdbId)
        }

        val best = tmdbMatches.maxByOrNull { candidate -> scoreTmdbMatch(candidate, work) } ?: return null
        return CatalogMediaMatch(
            matchId = "plex|${source.id}|${plexResource.identifier}|${best.ratingKey}",
            sourceName = folder.name,
            sourceType = source.type,
            sourceIconRes = folder.displayLogoResId ?: 0,
            sourceOrder = order,
            media = PlexMediaWrapper(best, plexResource),
            localEntity = null,
        )
    }

    /** Runs [search] once per search title of [work] and drops results with an equal hash code. */
    private suspend fun <T> mapTitles(work: CatalogWork, search: suspend (String) -> List<T>): List<T> {
        // Titles are searched one after another in the work's order, and distinctBy keeps the
        // first item for each hash code.
        val results = ArrayList<T>()
        for (title in work.normalizedSearchTitles) {
            results.addAll(search(title))
        }
        return results.distinctBy { it.hashCode() }
    }

    /**
     * A work with no media type never matches; TV works accept "show" or "series" and all other
     * works accept only "movie", case-insensitively.
     */
    private fun matchesMediaType(mediaType: MediaType2?, type: String?): Boolean = when (mediaType) {
        null -> false
        MediaType2.TV -> type.equals("show", true) || type.equals("series", true)
        else -> type.equals("movie", true)
    }

    /** Decomposes, lowercases and strips everything but letters and digits. */
    private fun normalizeTitle(title: String): String {
        // NFKD splits accented letters into a base letter plus combining marks, which the filter
        // then drops: "Amélie!" becomes "amelie".
        val lower = Normalizer.normalize(title, Normalizer.Form.NFKD).lowercase(Locale.ROOT)
        return lower.filter { it.isLetterOrDigit() }
    }

    /**
     * True when any candidate title normalizes to one of the work's normalized search titles and
     * the years agree; a year missing on either side counts as agreeing, while 2001 against 2002
     * fails.
     */
    private fun matchesTitleAndYear(work: CatalogWork, titles: List<String>, year: Int?): Boolean {
        val known = work.normalizedSearchTitles.map { normalizeTitle(it) }.toSet()
        if (titles.map { normalizeTitle(it) }.none { it in known }) return false
        val workYear = work.releaseYear
        return workYear == null || year == null || workYear == year
    }

    /**
     * The main guid comes first, followed by each guid tag that has an id.
     */
    private fun plexGuids(item: PlexMedia): List<String> = buildList {
        item.guid?.let { add(it) }
        for (guid in item.guidTags.orEmpty()) {
            guid.id?.let { add(it) }
        }
    }

    private fun tmdbIdFromGuid(guid: String): String? =
        Regex("(?i)tmdb://(\\d+)").find(guid)?.groupValues?.getOrNull(1)

    // A TMDB id match outweighs everything else; a matching year adds a small bonus.
    private fun scoreTmdbMatch(item: PlexMedia, work: CatalogWork): Int {
        // Example: an id match with the same year scores 1000 + 30 = 1030, and a title-only match
        // with a different year scores 200.
        val base = if (plexGuids(item).any { tmdbIdFromGuid(it) == work.tmdbId }) 1000 else 200
        val yearBonus = if (item.year != null && item.year == work.releaseYear) 30 else 0
        return base + yearBonus
    }

    /**
     * Uses the same scale as scoreTmdbMatch, reading Emby provider ids case-insensitively by key.
     */
    private fun scoreEmbyMatch(item: EmbyItem, work: CatalogWork): Int {
        val providerIds = item.providerIds ?: emptyMap()
        val base = if (providerIds.any { it.key.equals("tmdb", true) && it.value == work.tmdbId }) 1000 else 200
        val yearBonus = if (item.productionYear != null && item.productionYear == work.releaseYear) 30 else 0
        return base + yearBonus
    }

    /** One option per source that can play the work (or the episode); sources that fail or have nothing are left out. */
    suspend fun loadPlaybackOptions(work: CatalogWork, episode: CatalogEpisode?): List<CatalogPlaybackOption> = supervisorScope {
        // Each match is resolved in its own child coroutine; awaitAll keeps the search-result
        // order and null results are removed.
        loadSearchResults(work).map { match -> async { SafeFetchLambda(this@MetadataRepository, match, work, episode)() } }
            .awaitAll()
            .filterNotNull()
    }

    /**
     * Picks the resolver by the kind of media in the match; any other media kind gives null.
     */
    suspend fun loadSelection(match: CatalogMediaMatch, work: CatalogWork, preferredEpisode: CatalogEpisode?): CatalogPlaybackOption? {
        val resolved = when (val media = match.media) {
            is LocalMediaItem -> resolveEpisode(match, preferredEpisode)
            is PlexMediaWrapper -> resolveSeason(media, preferredEpisode)
            is EmbyMediaWrapper -> resolveShow(media, preferredEpisode)
            else -> null
        }
        return buildResult(match, resolved)
    }

    /**
     * Turns a resolved item into an option whose spec text is built from whatever server details
     * and file data are present.
     */
    fun buildResult(match: CatalogMediaMatch, seasonItem: CatalogResolvedPlayback?): CatalogPlaybackOption? {
        if (seasonItem == null) return null
        val chosen = seasonItem.media
        var target: Any = chosen
        val episode = seasonItem.episode
        // The episode's tags decide when an episode is set, otherwise the media's chapters do;
        // with neither, the option is dropped.
        val hasInfo = (episode?.tags ?: chosen.chapters).isNotEmpty()
        if (!hasInfo) return null
        if (episode != null) target = episode

        val infoParts = mutableListOf<String>()
        // Plex details come from the first media entry of the show or the episode.
        val plex = when (target) {
            is PlexMediaWrapper -> target.plexMedia.media?.firstOrNull()
            is PlexEpisodeWrapper -> target.episodeMedia.media?.firstOrNull()
            else -> null
        }
        if (plex != null) {
            if (plex.width != null && plex.height != null) infoParts.add("${plex.width}×${plex.height}")
            plex.videoCodec?.takeIf { it.isNotBlank() }?.let { infoParts.add(it.uppercase(Locale.ROOT)) }
            plex.audioCodec?.takeIf { it.isNotBlank() }?.let { infoParts.add(it.uppercase(Locale.ROOT)) }
            // The bitrate is divided by 1000 and shown with one decimal, e.g. 8500 becomes "8.5
            // Mbps".
            plex.bitrate?.takeIf { it > 0 }?.let { infoParts.add(String.format(Locale.US, "%.1f Mbps", it / 1000.0)) }
        }

        // Emby details come from the first media source and its first video stream; both the Plex
        // and Emby blocks may add parts.
        val emby = when (target) {
            is EmbyMediaWrapper -> target.embyItem.mediaSources?.firstOrNull()
            is EmbyEpisodeWrapper -> target.embyEpisode.mediaSources?.firstOrNull()
            else -> null
        }
        val video = emby?.mediaStreams?.firstOrNull { it.type.equals("Video", true) }
        if (video?.width != null && video.height != null) infoParts.add("${video.width}×${video.height}")
        video?.codec?.takeIf { it.isNotBlank() }?.let { infoParts.add(it.uppercase(Locale.ROOT)) }
        emby?.container?.takeIf { it.isNotBlank() }?.let { infoParts.add(it.uppercase(Locale.ROOT)) }

        val source = (episode?.tags ?: chosen.chapters).firstOrNull() as? PlaybackSource
        // The file path is only used when no server details were found, but the size below is
        // added either way.
        if (infoParts.isEmpty() && source != null) source.path?.takeIf { it.isNotBlank() }?.let { infoParts.add(it) }
        source?.size?.takeIf { it > 0 }?.let { size ->
            val gb = size.toDouble() / 1_073_741_824.0
            if (gb >= 1) infoParts.add(String.format(Locale.US, "%.1f GB", gb))
            else infoParts.add(String.format(Locale.US, "%.0f MB", size.toDouble() / 1_048_576.0))
        }

        // distinct removes repeated parts such as one resolution reported twice; an empty list
        // becomes null rather than an empty string.
        val info = infoParts.distinct().takeIf { it.isNotEmpty() }?.joinToString(" · ")
        return CatalogPlaybackOption(
            id = match.matchId,
            sourceName = match.sourceName,
            sourceType = match.sourceType,
            sourceIconRes = match.sourceIconRes,
            specificationText = info,
            playback = seasonItem,
        )
    }

    /**
     * With no episode, the show itself is returned; otherwise the season is found by index, with a
     * missing index treated as 0, then the episode by number.
     */
    suspend fun resolveShow(media: EmbyMediaWrapper, episode: CatalogEpisode?): CatalogResolvedPlayback? {
        if (episode == null) return CatalogResolvedPlayback(media)
        val client = media.createEmbyClient()
        val showId = media.embyItem.id
        // Both server calls run on the IO dispatcher; a missing season or episode yields null.
        val seasons = withContext(Dispatchers.IO) { client.getSeasons(showId) }
        val targetSeason = seasons.firstOrNull { (it.indexNumber ?: 0) == episode.catalogSeasonNumber } ?: return null
        val items = withContext(Dispatchers.IO) { client.getSeasonEpisodes(targetSeason.id, showId) }
            .map { EmbyEpisodeWrapper(it, client.connectConfig, client.auth, client.serverType) }
        val keptEpisode = items.firstOrNull { it.episodeNumber == episode.catalogEpisodeNumber } ?: return null
        return CatalogResolvedPlayback(media, EmbySeasonWrapper(targetSeason), keptEpisode, items)
    }

    /**
     * Needs two metadata calls: the show's children are searched for the season, and then the
     * season's children are filtered to episodes.
     */
    suspend fun resolveSeason(media: PlexMediaWrapper, episode: CatalogEpisode?): CatalogResolvedPlayback? {
        if (episode == null) return CatalogResolvedPlayback(media)
        val seasons = jellyfinSource.getMetaInfo(media.resource, media.plexMedia.key)
        val targetSeason = seasons.firstOrNull { it.type == "season" && it.index == episode.catalogSeasonNumber } ?: return null
        val items = jellyfinSource.getMetaInfo(media.resource, targetSeason.key)
            .filter { it.type == "episode" }
            .map { PlexEpisodeWrapper(it, media.resource) }
        val keptEpisode = items.firstOrNull { it.episodeNumber == episode.catalogEpisodeNumber } ?: return null
        return CatalogResolvedPlayback(media, PlexSeasonWrapper(targetSeason), keptEpisode, items)
    }

    /**
     * Works only for matches with a scraped local entry; without an episode it resolves the
     * entry's matched file, and it gives null if no file is found.
     */
    suspend fun resolveEpisode(match: CatalogMediaMatch, episode: CatalogEpisode?): CatalogResolvedPlayback? {
        val localEntity = match.localEntity ?: return null
        if (episode == null) {
            val file = plexSource.getPlaybackSourceForMedia(localEntity.sourceId, localEntity.matchedFilePath) ?: return null
            return CatalogResolvedPlayback(EntityMapper.mapEntityWithDefaults(localEntity, file))
        }
        val episodeEntities = plexSource.getScrapedEpisodesByMediaId(localEntity.id)
        // Episodes of the requested season are sorted by number before the file lookup, so the
        // wrapper list is in episode order.
        val filtered = episodeEntities.filter { it.seasonNumber == episode.catalogSeasonNumber }.sortedBy { it.episodeNumber }
        val fileMap = plexSource.batchGetPlaybackSources(filtered)
        // Episodes without a file are still wrapped, with a null file, so the list and its size
        // cover the whole season.
        val wrappers = filtered.map { plexEntity ->
            LocalEpisodeWrapper(
                plexEntity.id, plexEntity.mediaId, plexEntity.sourceId, plexEntity.seasonNumber, plexEntity.episodeNumber,
                plexEntity.title, plexEntity.overview, plexEntity.stillPath, plexEntity.airDate,
                fileMap[plexEntity.id], null, null, null,
            )
        }
        val selected = wrappers.firstOrNull { it.episodeIndex == episode.catalogEpisodeNumber } ?: return null
        return CatalogResolvedPlayback(EntityMapper.mapEntityWithDefaults(localEntity), LocalSeasonWrapper(episode.catalogSeasonNumber, wrappers.size), selected, wrappers)
    }

    /**
     * Turns a seed match into a playable item, fetching missing details first; any lookup that
     * finds nothing gives null.
     */
    suspend fun resolveMatch(match: CrossSourceSeedMatch): CatalogResolvedPlayback? {
        when (val media = match.media) {
            is LocalMediaItem -> {
                // A local item without an attached entry is loaded by its media id on the IO
                // dispatcher.
                val localEntity = match.localEntity ?: withContext(Dispatchers.IO) { plexSource.getScrapedMediaById(media.mediaId) } ?: return null
                val file = plexSource.getPlaybackSourceForMedia(localEntity.sourceId, localEntity.matchedFilePath) ?: return null
                val position = PlaybackCacheUtils.loadCachedValue(file, localEntity.sourceId)
                // The cached position is divided by 1000 before mapping, e.g. 90000 becomes 90.0.
                return CatalogResolvedPlayback(EntityMapper.mapEntityWithDefaults(localEntity, file, position?.currentPosition?.div(1000.0), position?.progressPercentage?.toDouble()))
            }

            is PlexMediaWrapper -> {
                // A Plex item that already has chapters is used as is; otherwise the first
                // metadata item for its key replaces it.
                val hydrated = if (media.chapters.isNotEmpty()) media
                else jellyfinSource.getMetaInfo(media.resource, media.plexMedia.key).firstOrNull()?.let { PlexMediaWrapper(it, media.resource) } ?: return null
                return if (hydrated.chapters.isEmpty()) null else CatalogResolvedPlayback(hydrated)
            }

            is EmbyMediaWrapper -> {
                // An Emby item without media sources is fetched again by id so that playback
                // details are present.
                val hydrated = if (media.embyItem.mediaSources != null) media
                else {
                    val client = media.createEmbyClient()
                    EmbyMediaWrapper(client.getItem(media.embyItem.id), client.connectConfig, client.auth, client.serverType)
                }
                return if (hydrated.chapters.isEmpty()) null else CatalogResolvedPlayback(hydrated)
            }
            else -> return null
        }
    }

    /**
     * Loads one season's episode list for a seed match; a missing season, or a season with no
     * episodes, gives null.
     */
    suspend fun searchEpisodes(match: CrossSourceSeedMatch, season: Int): ResolvedSeasonData? {
        when (val media = match.media) {
            is LocalMediaItem -> {
                val localEntity = match.localEntity ?: withContext(Dispatchers.IO) { plexSource.getScrapedMediaById(media.mediaId) } ?: return null
                val episodeEntities = plexSource.getScrapedEpisodesByMediaId(localEntity.id)
                val filtered = episodeEntities.filter { it.seasonNumber == season }.sortedBy { it.episodeNumber }
                if (filtered.isEmpty()) return null
                val fileMap = plexSource.batchGetPlaybackSources(filtered)
                val wrappers = filtered.map { plexEntity ->
                    val file = fileMap[plexEntity.id]
                    // The cached position is looked up per episode, so each wrapper carries its
                    // own progress.
                    val position = PlaybackCacheUtils.loadCachedValue(file, plexEntity.sourceId)
                    LocalEpisodeWrapper(
                        plexEntity.id, plexEntity.mediaId, plexEntity.sourceId, plexEntity.seasonNumber, plexEntity.episodeNumber,
                        plexEntity.title, plexEntity.overview, plexEntity.stillPath, plexEntity.airDate,
                        file, position?.currentPosition?.div(1000.0), position?.progressPercentage?.toDouble(), null,
                    )
                }
                // A local season counts only if at least one episode has a playable file.
                return if (wrappers.any { it.mediaFile != null }) ResolvedSeasonData(EntityMapper.mapEntityWithDefaults(localEntity), LocalSeasonWrapper(season, wrappers.size), wrappers) else null
            }
            is PlexMediaWrapper -> {
                val targetSeason = jellyfinSource.getMetaInfo(media.resource, media.plexMedia.key).firstOrNull { it.type == "season" && it.index == season } ?: return null
                val plexWrappers = jellyfinSource.getMetaInfo(media.resource, targetSeason.key).filter { it.type == "episode" }.map { PlexEpisodeWrapper(it, media.resource) }
                return if (plexWrappers.isEmpty()) null else ResolvedSeasonData(media, PlexSeasonWrapper(targetSeason), plexWrappers)
            }
            is EmbyMediaWrapper -> {
                val client = media.createEmbyClient()
                val showId = media.embyItem.id
                // A season without an index number is treated as season 0.
                val embySeason = withContext(Dispatchers.IO) { client.getSeasons(showId) }.firstOrNull { (it.indexNumber ?: 0) == season } ?: return null
                val embyWrappers = withContext(Dispatchers.IO) { client.getSeasonEpisodes(embySeason.id, showId) }.map { EmbyEpisodeWrapper(it, client.connectConfig, client.auth, client.serverType) }
                return if (embyWrappers.isEmpty()) null else ResolvedSeasonData(media, EmbySeasonWrapper(embySeason), embyWrappers)
            }
            else -> return null
        }
    }
}
