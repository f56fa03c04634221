/*
 * Runs the repository's video-file processing for one file while holding a permit from the shared
 * scan semaphore. The permit count therefore bounds how many files are processed at once across
 * all these tasks, and withPermit releases the permit even when processing throws. The caller's
 * star-projected caches are cast to typed maps of movie details, TV details and nested episode
 * lists before the call.
 */
package app.library.scan

import app.model.LibraryFolderEntity
import app.model.LibrarySectionEntity
import app.aliyun.MediaFile
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withPermit

class SemaphoreScanLambda(
    private val scanner: LibraryScanRepository,
    private val libraryName: String,
    private val library: LibrarySectionEntity,
    private val folder: LibraryFolderEntity,
    private val file: MediaFile,
    private val section: ParsedFileInfo?,
    private val cacheA: ConcurrentHashMap<*, *>,
    private val cacheB: ConcurrentHashMap<*, *>,
    private val cacheC: ConcurrentHashMap<*, *>
) : suspend (CoroutineScope) -> Any? {
    // Limits how many files are scanned at the same time.
    override suspend fun invoke(scope: CoroutineScope): Any? =
        scanner.scanPermits.withPermit {
            // These casts go unchecked because generic types are erased, so a map holding other
            // types fails only when an entry is read.
            @Suppress("UNCHECKED_CAST")
            scanner.processVideoFile(
                libraryName, library, folder, file, section,
                cacheA as ConcurrentHashMap<String, TmdbMovieDetail>,
                cacheB as ConcurrentHashMap<String, TmdbTvDetail>,
                cacheC as ConcurrentHashMap<String, ConcurrentHashMap<Int, List<TmdbEpisode>>>,
            )
        }
}
