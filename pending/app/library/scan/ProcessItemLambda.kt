/*
 * Adapts the repository's probeFile into a suspend function of one media file, returning whatever
 * the probe yields.
 */
package app.library.scan

import app.aliyun.MediaFile

class ProcessItemLambda(
    private val scanner: LibraryScanRepository
) : suspend (MediaFile) -> Any? {
    // 2097152 bytes = 2 MiB
    override suspend fun invoke(file: MediaFile): Any? = scanner.probeFile(file, 2097152)
}
