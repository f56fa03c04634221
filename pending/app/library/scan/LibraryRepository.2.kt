package app.library.scan

import com.melrelio.app.service.scraper.MediaType
import app.aliyun.MediaFile
import app.dao.LibraryScanFileDao
import app.model.LibraryFolderEntity
import app.model.ScrapedEpisodeEntity
import app.model.ScrapedMediaEntity
import app.model.LibrarySectionEntity
import com.google.gson.Gson
import com.melrelio.app.utils.HMLog
import java.util.Date
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Deferred

private const val TAG = "MelreLioLibraryScan"

class LibraryRepository(
    private val scanFileDao: LibraryScanFileDao
) {
    private val gson = Gson()
    private val scanCursors = ConcurrentHashMap<String, AlistScanCursor>()

    private suspend fun processVideoFile(
        jobId: String,
        section: LibrarySectionEntity,
        folder: LibraryFolderEntity,
        file: MediaFile,
        parsed: ParsedFileInfo?,
        movieCache: ConcurrentHashMap<String, Deferred<TmdbMovieDetail?>>,
        tvCache: ConcurrentHashMap<String, Deferred<TmdbTvDetail?>>,
        seasonCache: ConcurrentHashMap<String, Deferred<TmdbSeasonDetail?>>
    ): FileScrapeOutput {
        val startedAt = System.currentTimeMillis()
        // This is read before any write, so the failure paths pass markFailed the row as it was
        // before this scan touched it.
        val existing = scanFileDao.getFileBySectionAndPath(section.id, folder.sourceId, file.path)
        HMLog.d(TAG, "processVideoFile start jobId=$jobId sectionId=${section.id} file=${file.absolutePath}")
        // Files that cannot be parsed, or that parse as a different media type than the section
        // holds, are marked failed and yield an empty output without any TMDB lookup.
        if (parsed == null || parsed.mediaType.value != section.mediaType) {
            markFailed(jobId = jobId, sectionId = section.id, sourceId = folder.sourceId, file = file, existing = existing, message = "无法识别文件名")
            HMLog.w(TAG, "processVideoFile parseFailed jobId=$jobId file=${file.absolutePath} took=${System.currentTimeMillis() - startedAt}ms")
            return FileScrapeOutput()
        }
        val year = parsed.year
        // Zero stands in only for the stored parsed values. The TV branch re-reads the nullable
        // numbers and fails rather than looking up season 0 or episode 0.
        val season = parsed.seasonNumber ?: 0
        val episode = parsed.episodeNumber ?: 0
        val tmdbId = parsed.tmdbId.orEmpty()
        HMLog.d(
            TAG,
            "processVideoFile parsed jobId=$jobId file=${file.name} title=${parsed.title} year=${year.orEmpty()} mediaType=${parsed.mediaType.value} season=$season episode=$episode tmdbId=$tmdbId"
        )
        // An existing row is reused so its stored fields carry over, and only the recognition
        // fields are replaced.
        val parsedFile = (existing ?: buildScanFile(section.id, folder.sourceId, file)).copy(
            jobId = jobId,
            status = "RECOGNIZED",
            parsedTitle = parsed.title,
            parsedYear = year,
            parsedSeason = season,
            parsedEpisode = episode,
            recognitionSource = if (tmdbId.isBlank()) "PARSER" else "TMDB_ID",
            errorMessage = null,
            scannedAt = Date(),
            updatedAt = Date()
        )
        scanFileDao.upsert(parsedFile)
        updateJobProgress(jobId)

        // Re-read the row so the SCRAPING state is written on top of the latest stored values
        val current = scanFileDao.getFileBySectionAndPath(section.id, folder.sourceId, file.path)
        scanFileDao.upsert(
            (current ?: buildScanFile(section.id, folder.sourceId, file)).copy(
                jobId = jobId,
                status = "SCRAPING",
                updatedAt = Date()
            )
        )

        // Any exception in either branch, including the TMDB misses thrown below, is turned into a
        // failed row and an empty output instead of reaching the caller.
        return try {
            when (parsed.mediaType) {
                MediaType.MOVIE -> {
                    val movieStartedAt = System.currentTimeMillis()
                    val movieDetail = resolveMovie(parsed, movieCache) ?: throw IllegalStateException("TMDB 未命中")
                    HMLog.d(TAG, "processVideoFile movieResolved jobId=$jobId file=${file.name} tmdbId=${movieDetail.id} took=${System.currentTimeMillis() - movieStartedAt}ms")
                    // The id is built from the section and the TMDB id, so files of the same movie
                    // map to one id, e.g. "s1:movie:603". The year is the first four characters of
                    // the release date, e.g. "1999-03-31" gives 1999, and is null when those
                    // characters are not a number.
                    val media = ScrapedMediaEntity(
                        "${section.id}:movie:${movieDetail.id}",
                        section.id,
                        folder.sourceId,
                        folder.sourceType,
                        folder.rootPath,
                        movieDetail.id,
                        "movie",
                        movieDetail.title ?: parsed.title,
                        movieDetail.originalTitle,
                        movieDetail.overview,
                        movieDetail.posterPath,
                        movieDetail.backdropPath,
                        movieDetail.releaseDate,
                        movieDetail.releaseDate?.take(4)?.toIntOrNull(),
                        movieDetail.voteAverage,
                        gson.toJson(movieDetail.genres),
                        gson.toJson(movieDetail.cast),
                        file.path,
                        file.absolutePath,
                        file.name,
                        createdAt = Date(),
                        updatedAt = Date()
                    )
                    // The row is marked scraped here, but the built entity is only returned and is
                    // not stored by this method.
                    markScraped(jobId, section.id, folder.sourceId, file, movieDetail.id)
                    updateJobProgress(jobId)
                    HMLog.d(TAG, "processVideoFile done jobId=$jobId file=${file.absolutePath} took=${System.currentTimeMillis() - startedAt}ms")
                    FileScrapeOutput(media)
                }
                MediaType.TV -> {
                    // A TV file without both numbers fails here, even though the RECOGNIZED and
                    // SCRAPING rows were already written.
                    val seasonNumber = parsed.seasonNumber ?: throw IllegalStateException("缺少季信息")
                    val episodeNumber = parsed.episodeNumber ?: throw IllegalStateException("缺少集信息")
                    val tvStartedAt = System.currentTimeMillis()
                    val resolved = resolveTv(parsed, jobId, tvCache, seasonCache) ?: throw IllegalStateException("TMDB 未命中")
                    HMLog.d(TAG, "processVideoFile tvResolved jobId=$jobId file=${file.name} tmdbId=${resolved.first.id} took=${System.currentTimeMillis() - tvStartedAt}ms")
                    val tvDetail = resolved.first
                    // The season map is keyed by season number. A missing season or episode fails
                    // the file rather than storing show-level data alone.
                    val episodeDetail = resolved.second[seasonNumber]
                        ?.firstOrNull { it.episodeNumber == episodeNumber }
                        ?: throw IllegalStateException("TMDB 剧集未命中")
                    val mediaId = "${section.id}:tv:${tvDetail.id}"
                    val media = ScrapedMediaEntity(
                        mediaId,
                        section.id,
                        folder.sourceId,
                        folder.sourceType,
                        folder.rootPath,
                        tvDetail.id,
                        "tv",
                        tvDetail.name ?: parsed.title,
                        tvDetail.originalName,
                        tvDetail.overview,
                        tvDetail.posterPath,
                        tvDetail.backdropPath,
                        tvDetail.firstAirDate,
                        tvDetail.firstAirDate?.take(4)?.toIntOrNull(),
                        tvDetail.voteAverage,
                        gson.toJson(tvDetail.genres),
                        gson.toJson(tvDetail.cast),
                        seasonCount = tvDetail.seasons.size,
                        episodeCount = resolved.second.values.sumOf { it.size },
                        createdAt = Date(),
                        updatedAt = Date()
                    )
                    // For example, "s1:tv:1399:S1:E3". Each episode id is unique per show, season
                    // and episode within a section.
                    val episodeEntity = ScrapedEpisodeEntity(
                        "$mediaId:S$seasonNumber:E$episodeNumber",
                        section.id,
                        mediaId,
                        folder.sourceId,
                        folder.sourceType,
                        folder.rootPath,
                        tvDetail.id,
                        seasonNumber,
                        episodeNumber,
                        episodeDetail.name ?: "S${seasonNumber}E$episodeNumber",
                        episodeDetail.overview,
                        episodeDetail.stillPath,
                        episodeDetail.airDate,
                        file.path,
                        file.absolutePath,
                        file.name,
                        Date()
                    )
                    markScraped(jobId, section.id, folder.sourceId, file, tvDetail.id)
                    updateJobProgress(jobId)
                    HMLog.d(TAG, "processVideoFile done jobId=$jobId file=${file.absolutePath} took=${System.currentTimeMillis() - startedAt}ms")
                    FileScrapeOutput(media, episodeEntity)
                }
            }
        } catch (e: Exception) {
            // The thrown message becomes the stored error, so a TMDB miss is recorded as such. The
            // fallback text is used only when the exception has no message.
            markFailed(jobId = jobId, sectionId = section.id, sourceId = folder.sourceId, file = file, existing = existing, message = e.message ?: "刮削失败")
            HMLog.e(TAG, "Failed scraping ${file.absolutePath}", e)
            FileScrapeOutput()
        }
    }

}
