package com.melrelio.app.service.scraper

import android.content.Context
import kotlinx.coroutines.flow.first
import app.model.LibrarySectionSummary
import app.library.ui.HomeMedia
import app.library.scan.LibraryScanRepository
import com.melrelio.app.AppGlobal
import app.model.ScrapedMediaEntity
import app.aliyun.LibrarySectionDraftFolder
import app.data.DownloadRepository
import app.data.LibraryRepository
import app.data.PlayerSourceRepository
import app.model.LibraryFolderEntity
import app.model.PlayerSource
import app.library.scan.CreateLibraryLambda2
import app.library.scan.RootLookupLambda
import app.library.scan.ScanPriority
import app.library.scan.ScanTrigger
import app.model.LibrarySectionEntity
import app.model.ScrapedEpisodeEntity
import app.model.VideoPlayProgress
import app.media.PlaybackSource
import app.ui.compose.EntityMapper
import com.melrelio.app.data.model.BaseCloudFile
import java.util.Date
import java.util.UUID
import kotlinx.coroutines.launch
import com.melrelio.app.ui.home.library.MelreLioHomeMedia

class LibraryScrapeService {
    private val scanRepository: LibraryScanRepository get() = LibraryScanRepository.getInstance(AppGlobal.instance)

    /** The stored sections, folders, scraped media and episodes. */
    internal val repository: LibraryRepository get() = scanRepository.cacheLookup

    /** The saved player sources. */
    internal val mediaLibraryRepository: PlayerSourceRepository get() = scanRepository.cacheIndex

    /** The play progress of local files. */
    private val progressRepository: DownloadRepository get() = scanRepository.folderDao

    suspend fun getMediaByGenre(genre: String): List<ScrapedMediaEntity> {
        val g = genre.trim()
        if (g.isEmpty()) return emptyList()
        return repository.mediaDao.getAllMedia()
            .filter { MelreLioHomeMedia.parseGenres(it.genreJson).any { one -> one.equals(g, ignoreCase = true) } }
            .dedupeForLibraryList()
    }

    suspend fun getMediaBySection(sectionId: String): List<ScrapedMediaEntity> {
        val sid = sectionId.trim()
        if (sid.isEmpty()) return emptyList()
        return repository.mediaDao.getMediaBySectionId(sid).dedupeForLibraryList()
    }

    suspend fun getMediaCardsBySection(sectionId: String): List<MelreLioHomeMedia> {
        val sid = sectionId.trim()
        if (sid.isEmpty()) return emptyList()
        return repository.mediaDao.getMediaBySectionId(sid).dedupeForLibraryList().decorateMediaWithProgress()
    }

    /** Every section with its folder, media and latest scan counts, as stored now. */
    suspend fun loadLibrarySummaries(): List<LibrarySectionSummary> = scanRepository.observeScanJobs().first()

    /** Ids of the sections that a scan job is running for. */
    suspend fun loadCoveredSectionIds(): Set<String> =
        loadLibrarySummaries().filter { scanRepository.scanJobDao.getRunningJob(it.id) != null }.mapTo(HashSet()) { it.id }

    /** Library cards with unfinished play progress, most recently played first. */
    suspend fun loadContinueWatching(): List<HomeMedia> =
        scanRepository.toHomeMedia(repository.mediaDao.getAllMedia().dedupeForLibraryList())
            .filter { it.progressFraction != null }
            .sortedByDescending { it.lastPlayedAtMillis ?: 0L }

    /** The cards of one section, with their play progress. */
    suspend fun loadSectionMedia(sectionId: String): List<HomeMedia> = scanRepository.toHomeMedia(getMediaBySection(sectionId))

    /** The cards of several sections, section by section, with their play progress. */
    suspend fun loadSectionsMedia(sectionIds: List<String>): List<HomeMedia> =
        scanRepository.toHomeMedia(sectionIds.flatMap { getMediaBySection(it) })

    /** The cards of the media whose cast lists the person with this TMDB id. */
    suspend fun loadActorMedia(personId: String): List<HomeMedia> =
        scanRepository.toHomeMedia(getScrapedMediaByActor(personId).dedupeForLibraryList())

    /** The cards of the media of one genre. */
    suspend fun loadGenreMedia(genre: String): List<HomeMedia> = scanRepository.toHomeMedia(getMediaByGenre(genre))

    suspend fun getSectionNamesByFolderPaths(
        folderPaths: List<String>,
        sourceId: String,
    ): Map<String, String> {
        // distinct() avoids repeat lookups. Paths with no section, or a section with no name, are
        // left out of the map.
        return folderPaths.distinct().mapNotNull { folderPath ->
            val section = repository.loadSectionByKey(sourceId, folderPath) ?: return@mapNotNull null
            val sectionName = section.name ?: return@mapNotNull null
            folderPath to sectionName
        }.toMap()
    }

    suspend fun removeFromContinueWatching(media: MelreLioHomeMedia) {
        if (media.sourceId.isBlank()) throw IllegalArgumentException("Invalid local media source")
        val progresses = progressRepository.getProgressesBySource(media.sourceId)
        if (progresses.isEmpty()) throw IllegalStateException("未找到播放进度")

        // Keyed by fileId and sourceId so a progress matched by more than one episode is deleted
        // only once. The linked map keeps the order in which matches were found.
        val matchedProgresses = linkedMapOf<String, VideoPlayProgress>()
        val movieItem = repository.loadMedia(media.id)
        // The movie path is taken only when the type is "movie" and the item exists. Anything
        // else, including a movie id with no stored item, is searched through its episodes.
        if (movieItem != null && media.mediaType == "movie") {
            progresses.matching(movieItem.matchedFileId, movieItem.matchedFilePath).forEach { progress ->
                matchedProgresses["${progress.fileId}:${progress.sourceId}"] = progress
            }
        } else {
            repository.loadEpisodes(media.id).forEach { episode ->
                progresses.matching(episode.matchedFileId, episode.matchedFilePath).forEach { progress ->
                    matchedProgresses["${progress.fileId}:${progress.sourceId}"] = progress
                }
            }
        }

        // Throws instead of returning quietly when nothing matched.
        if (matchedProgresses.isEmpty()) throw IllegalStateException("未找到可移除的继续观看记录")
        matchedProgresses.values.forEach { progress ->
            progressRepository.deleteProgress(progress.sourceId, progress.fileId)
        }
    }

    suspend fun resolveDownloadMetadata(
        sourceId: String,
        fileId: String,
        filePath: String,
    ): DownloadMediaMetadata? {
        val resolvedSourceId = sourceId.trim()
        val resolvedFileId = fileId.trim()
        val resolvedFilePath = filePath.trim()
        // An empty fileId is still allowed; only source and path are required.
        if (resolvedSourceId.isEmpty() || resolvedFilePath.isEmpty()) return null

        val episode = repository.episodeDao.findEpisodeByFile(resolvedSourceId, resolvedFileId, resolvedFilePath)
        if (episode == null) {
            val movie = repository.mediaDao.findMediaByFile(resolvedSourceId, resolvedFileId, resolvedFilePath) ?: return null
            return DownloadMediaMetadata(
                posterUrl = movie.posterPath.toTmdbImageUrl("w500"),
                sourceMediaId = movie.id,
                sourceMediaName = movie.title,
            )
        }

        // If the series is missing, poster and name stay null, but the ids and episode numbers are
        // still returned.
        val series = repository.loadMedia(episode.mediaId)
        return DownloadMediaMetadata(
            posterUrl = series?.posterPath.toTmdbImageUrl("w500"),
            sourceMediaId = episode.mediaId,
            sourceMediaName = series?.title,
            sourceSeasonIndex = episode.seasonNumber,
            sourceEpisodeId = episode.id,
        )
    }

    /** Whether the folder at path of the source is one of the library's folders; blocks until the query returns. */
    fun isMarkedSync(sourceId: String, path: String): Boolean =
        LibraryScanRepository.getInstance(AppGlobal.instance).hasFolder(sourceId, path)

    /** The scope scans run in; it outlives the screens that start them. */
    val scope get() = scanRepository.scope

    /** A section with the draft folders it draws from; null when no such section is stored. */
    internal suspend fun loadAsync(sectionId: String) = scanRepository.loadAsync(sectionId)

    /** Scraped media of this TMDB id and media type ("movie" or "tv"), in every section. */
    suspend fun getScrapedMediaByTmdbId(tmdbId: String, mediaType: String): List<ScrapedMediaEntity> =
        repository.mediaDao.getAllMedia().filter { it.tmdbId == tmdbId && it.mediaType == mediaType }

    /** Scraped media whose cast lists the person with this TMDB id, in every section. */
    suspend fun getScrapedMediaByActor(personId: String): List<ScrapedMediaEntity> =
        repository.mediaDao.getAllMedia().filter { media ->
            EntityMapper.mapEntityWithDefaults(media).actors.any { it.tmdbId == personId }
        }

    suspend fun getScrapedMediaById(mediaId: String): ScrapedMediaEntity? = repository.loadMedia(mediaId)

    suspend fun getScrapedEpisodesByMediaId(mediaId: String): List<ScrapedEpisodeEntity> = repository.loadEpisodes(mediaId)

    /** The other media of the section, one entry per TMDB id. */
    suspend fun getScrapedMediaInCollectionSync(sectionId: String, mediaId: String): List<ScrapedMediaEntity> =
        getMediaBySection(sectionId).filter { it.id != mediaId }

    /** The playable file at a matched path of the source; null when the path is blank or no longer found. */
    suspend fun getPlaybackSourceForMedia(sourceId: String, matchedFilePath: String?): PlaybackSource? {
        val path = matchedFilePath?.takeIf { it.isNotBlank() } ?: return null
        return scanRepository.artworkSource.resolveRootGroup(sourceId, listOf(path))[path]
    }

    /** The playable file of each episode by episode id; episodes whose file is not found are left out. */
    suspend fun batchGetPlaybackSources(episodes: Collection<ScrapedEpisodeEntity>): Map<String, PlaybackSource> =
        scanRepository.artworkSource.resolveByRoot(episodes)

    /** Stores a new section after the last one, with one library folder per distinct draft. */
    suspend fun createLibrarySection(
        name: String,
        mediaType: String,
        folders: List<LibrarySectionDraftFolder>,
    ): LibrarySectionEntity {
        val trimmed = name.trim()
        require(trimmed.isNotEmpty()) { "资料库名称不能为空" }
        require(folders.isNotEmpty()) { "请至少选择一个文件夹" }
        val now = Date()
        val section = LibrarySectionEntity(
            id = UUID.randomUUID().toString(),
            name = trimmed,
            mediaType = mediaType,
            orderIndex = repository.sectionDao.nextSectionOrder(),
            createdAt = now,
            updatedAt = now,
        )
        repository.saveSection(section)
        repository.replaceFolders(section.id, folders.distinctBy { it.key() }.map { scanRepository.buildLibraryFolder(section.id, it, now) })
        return section
    }

    /** Renames the section and rebuilds its folders; its scraped content and scan records are cleared. */
    suspend fun updateLibrarySection(
        sectionId: String,
        name: String,
        folders: List<LibrarySectionDraftFolder>,
    ): LibrarySectionEntity = CreateLibraryLambda2(scanRepository, sectionId, name, folders)()

    /** Queues a scan of the section; an unknown section is ignored. */
    suspend fun enqueueSectionScan(sectionId: String) {
        val section = repository.loadSection(sectionId) ?: return
        scanRepository.enqueueScanWorker(scanRepository.createScanJob(section, ScanPriority.FOREGROUND, ScanTrigger.MANUAL))
    }

    /**
     * The source's folder at the library folder's path, reached by walking down from the source's
     * top folder; null when the source type has no browser or a step along the path is missing.
     */
    internal suspend fun resolveFolderFile(source: PlayerSource, folder: LibraryFolderEntity): BaseCloudFile? {
        var current = BaseCloudFile.createTopFile(source, AppGlobal.instance) ?: return null
        val target = folder.folderPath.trimEnd('/')
        while (current.absolutePath.trimEnd('/') != target) {
            current = current.getChildren().firstOrNull { child ->
                val path = child.absolutePath.trimEnd('/')
                child.isFolder && (path == target || target.startsWith("$path/"))
            } ?: return null
        }
        return current
    }

    /** Removes every library folder of the source, and each section left without folders. */
    suspend fun deleteSectionsBySource(sourceId: String) {
        repository.deleteAllForPath(sourceId)
    }

    /**
     * Makes the folder a library of its own, named after it, and queues its first scan. The type
     * is guessed from the name and path: season or episode markers make it a TV library.
     */
    fun markFolder(file: BaseCloudFile) {
        val scanner = scanRepository
        scanner.scope.launch {
            val source = file.playerSource
            if (repository.loadSectionByKey(source.id, file.absolutePath) != null) return@launch
            val lowerCase = "${file.name} ${file.absolutePath}".lowercase()
            val mediaType = if (lowerCase.contains("s01") || lowerCase.contains("season") ||
                Regex("""s\d{1,2}e\d{1,2}""").containsMatchIn(lowerCase) || lowerCase.contains("剧")
            ) "tv" else "movie"
            val folder = LibrarySectionDraftFolder(
                source.id, source.name ?: source.type, source.type, file.path, file.name, file.absolutePath,
            )
            val section = createLibrarySection(file.name, mediaType, listOf(folder))
            enqueueSectionScan(section.id)
        }
    }

    /** Takes the folder out of the library; a section left without folders goes with it. */
    fun unmarkFolder(file: BaseCloudFile) {
        val scanner = scanRepository
        scanner.scope.launch { RootLookupLambda(scanner, file.playerSource.id, file.absolutePath)() }
    }

    // Progress rows whose file id or path is the given file's.
    private fun List<VideoPlayProgress>.matching(fileId: String?, filePath: String?): List<VideoPlayProgress> =
        with(LibraryScanRepository) { filterByIds(fileId, filePath) }

    // One entry per mediaType and TMDB id.
    fun List<ScrapedMediaEntity>.dedupeForLibraryList(): List<ScrapedMediaEntity> =
        scanRepository.distinctByTmdbKey(this)

    /**
     * Cards with play progress: a movie takes the progress of its matched file; a series that of
     * its most recently played episode, whose details the card then shows.
     */
    private suspend fun List<ScrapedMediaEntity>.decorateMediaWithProgress(): List<MelreLioHomeMedia> {
        // Progress rows come newest first and are read once per source.
        val bySource = HashMap<String, List<VideoPlayProgress>>()
        return map { media ->
            val progresses = bySource.getOrPut(media.sourceId) { progressRepository.getProgressesBySource(media.sourceId) }
            if (media.mediaType == "movie") {
                val progress = progresses.matching(media.matchedFileId, media.matchedFilePath).firstOrNull()
                MelreLioHomeMedia.fromEntityWithProgress(media, progress?.progressPercentage?.toDouble())
            } else {
                val episodes = repository.loadEpisodes(media.id)
                var recent: Pair<ScrapedEpisodeEntity, VideoPlayProgress>? = null
                for (episode in episodes) {
                    val progress = progresses.matching(episode.matchedFileId, episode.matchedFilePath).firstOrNull() ?: continue
                    if (recent == null || progress.lastPlayTime.time > recent.second.lastPlayTime.time) {
                        recent = episode to progress
                    }
                }
                MelreLioHomeMedia.fromEntityWithProgress(media, recent?.second?.progressPercentage?.toDouble(), recent?.first)
            }
        }
    }

    companion object {
        @Volatile
        private var instance: LibraryScrapeService? = null

        @JvmStatic
        fun getInstance(context: Context): LibraryScrapeService =
            instance ?: synchronized(this) { instance ?: LibraryScrapeService().also { instance = it } }
    }
}
