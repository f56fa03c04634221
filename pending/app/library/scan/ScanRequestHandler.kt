/*
 * Starts a manual foreground scan for a library path, and fails when the path has no section or no
 * folders to scan.
 */
package app.library.scan

import app.model.LibraryScanJobEntity

internal suspend fun LibraryScanRepository.handleScanRequest(path: String): LibraryScanJobEntity {
    val section = fileDao.getSectionByPath(path)
        ?: throw IllegalArgumentException("资料库不存在")
    // Returning here skips folder deletion, so a repeated request reuses the job already stored.
    cacheStore.jobDao.getScanJobByFilePath(path)?.let { return it }
    val files = fileDao.deleteFolders(path)
    if (files.isNotEmpty()) {
        return createScanJob(section = section, priority = ScanPriority.FOREGROUND, trigger = ScanTrigger.MANUAL)
            .also { enqueueScanWorker(it) }
    }
    fileDao.deleteMedia(path)
    throw IllegalStateException("资料库没有可扫描的文件夹")
}
