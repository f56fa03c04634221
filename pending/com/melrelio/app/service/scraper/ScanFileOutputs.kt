/*
 * Scrapes a batch of video files concurrently and returns one output per file, in input order.
 * Every worker receives the same movie, TV and episode caches, which are concurrent maps because
 * the workers run in parallel.
 */
package com.melrelio.app.service.scraper

import com.melrelio.app.data.model.BaseCloudFile
import app.model.LibrarySectionEntity
import entity.FolderLocator
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.withPermit
import java.util.concurrent.ConcurrentHashMap

internal suspend fun LibraryScrapeService.collectFileOutputs(
    videoFiles: List<BaseCloudFile>,
    jobId: String,
    section: LibrarySectionEntity,
    tempFolder: FolderLocator,
    movieCache: ConcurrentHashMap<String, TmdbMovieDetail?>,
    tvDetailCache: ConcurrentHashMap<String, TmdbTvDetail?>,
    tvEpisodeCache: ConcurrentHashMap<String, ConcurrentHashMap<Int, List<TmdbEpisode>>>
): List<FileScrapeOutput> = coroutineScope {
    // awaitAll keeps results in input order; if any worker throws, coroutineScope cancels the rest
    // and rethrows.
    videoFiles.map { file ->
        async {
            // A coroutine is launched for every file up front, but the semaphore limits how many
            // are processed at once.
            workerSemaphore.withPermit {
                processVideoFile(
                    jobId = jobId,
                    section = section,
                    tempFolder = tempFolder,
                    file = file,
                    movieCache = movieCache,
                    tvDetailCache = tvDetailCache,
                    tvEpisodeCache = tvEpisodeCache
                )
            }
        }
    }.awaitAll()
}
