package com.melrelio.app.service.scraper

import android.content.Context
import app.library.scan.LibraryScanRepository
import com.melrelio.app.AppGlobal
import app.model.ScrapedMediaEntity
import com.melrelio.app.data.model.PlaybackInfo
import com.melrelio.app.ui.home.library.MelreLioHomeMedia

class LibraryScrapeService {
    suspend fun getMediaByGenre(genre: String): List<ScrapedMediaEntity> {
        val g = genre.trim()
        if (g.isEmpty()) return emptyList()
        return repository.getAllMedia()
            .filter { parseGenres(it.genres).any { one -> one.equals(g, ignoreCase = true) } }
            .dedupeForLibraryList()
    }

    suspend fun getMediaBySection(sectionId: String): List<ScrapedMediaEntity> {
        val sid = sectionId.trim()
        if (sid.isEmpty()) return emptyList()
        return repository.getMediaBySectionId(sid).dedupeForLibraryList()
    }

    suspend fun getMediaCardsBySection(sectionId: String): List<MelreLioHomeMedia> {
        val sid = sectionId.trim()
        if (sid.isEmpty()) return emptyList()
        return repository.getMediaBySectionId(sid).dedupeForLibraryList().decorateMediaWithProgress()
    }

    suspend fun getSectionNamesByFolderPaths(
        folderPaths: List<String>,
        sourceId: String,
    ): Map<String, String> {
        // distinct() avoids repeat lookups. Paths with no section, or a section with no name, are
        // left out of the map.
        return folderPaths.distinct().mapNotNull { folderPath ->
            val section = repository.getSectionByFolderPath(sourceId, folderPath) ?: return@mapNotNull null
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
        val matchedProgresses = linkedMapOf<String, PlaybackInfo>()
        val movieItem = repository.getMediaById(media.id)
        // The movie path is taken only when the type is "movie" and the item exists. Anything
        // else, including a movie id with no stored item, is searched through its episodes.
        if (movieItem != null && media.mediaType == "movie") {
            findMatchingProgresses(progresses, movieItem.fileId, movieItem.filePath).forEach { progress ->
                matchedProgresses["${progress.fileId}:${progress.sourceId}"] = progress
            }
        } else {
            repository.getEpisodesByMediaId(media.id).forEach { episode ->
                findMatchingProgresses(progresses, episode.fileId, episode.filePath).forEach { progress ->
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

        val episode = repository.findEpisodeByFile(resolvedSourceId, resolvedFileId, resolvedFilePath)
        if (episode == null) {
            val movie = repository.findMediaByFile(resolvedSourceId, resolvedFileId, resolvedFilePath) ?: return null
            return DownloadMediaMetadata(
                posterUrl = movie.posterPath.toTmdbImageUrl("w500"),
                mediaId = movie.id,
                displayName = movie.title,
            )
        }

        // If the series is missing, poster and name stay null, but the ids and episode numbers are
        // still returned.
        val series = repository.getMediaById(episode.mediaId)
        return DownloadMediaMetadata(
            posterUrl = series?.posterPath.toTmdbImageUrl("w500"),
            mediaId = episode.mediaId,
            displayName = series?.title,
            seasonNumber = episode.seasonNumber,
            episodeNumber = episode.episodeNumber,
        )
    }

    /** Whether the folder at path of the source is one of the library's folders; blocks until the query returns. */
    fun isMarkedSync(sourceId: String, path: String): Boolean =
        LibraryScanRepository.getInstance(AppGlobal.instance).hasFolder(sourceId, path)

    companion object {
        @Volatile
        private var instance: LibraryScrapeService? = null

        @JvmStatic
        fun getInstance(context: Context): LibraryScrapeService =
            instance ?: synchronized(this) { instance ?: LibraryScrapeService().also { instance = it } }
    }
}
