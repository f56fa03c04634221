/*
 * Scans every media file of one library folder concurrently and returns results in the same order
 * as the input files. Each file gets its own async task in the given scope running a permit-gated
 * scan with the three shared detail caches. The awaitAll call suspends until all tasks finish and
 * throws if any fails.
 */
package app.library.scan

import app.model.LibraryFolderEntity
import app.model.LibrarySectionEntity
import app.aliyun.MediaFile
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

class ScanAllSectionsLambda(
    private val items: List<MediaFile>,
    private val sections: List<ParsedFileInfo?>,
    private val scanner: LibraryScanRepository,
    private val libraryName: String,
    private val library: LibrarySectionEntity,
    private val folder: LibraryFolderEntity,
    private val cacheA: ConcurrentHashMap<*, *>,
    private val cacheB: ConcurrentHashMap<*, *>,
    private val cacheC: ConcurrentHashMap<*, *>
) : suspend (CoroutineScope) -> List<Any?> {
    override suspend fun invoke(scope: CoroutineScope): List<Any?> =
        items.mapIndexed { index, item ->
            scope.async(
                block = SemaphoreScanLambda(
                    scanner,
                    libraryName,
                    library,
                    folder,
                    item,
                    sections.getOrNull(index),
                    cacheA,
                    cacheB,
                    cacheC
                )
            )
        }.awaitAll()
}
