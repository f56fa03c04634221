/*
 * Starts a manual foreground scan job for a library path, enqueues its worker and returns the job.
 */
package app.library.scan

import app.model.LibraryScanJobEntity

class FolderScanJob(private val repository: LibraryScanRepository, private val path: String) {
    public suspend fun run(): LibraryScanJobEntity {
    val lib = repository.cacheLookup.loadSection(path) ?: throw IllegalArgumentException("资料库不存在")
        // If a job is already running for the path, that job is returned and no second job is
        // created.
        repository.scanJobDao.getRunningJob(path)?.let { return it }
    val folders = repository.cacheLookup.loadFolders(path)
        if (folders.isEmpty()) {
        // A section with no folders is deleted before the error is thrown.
        repository.cacheLookup.deleteSection(path)
            throw IllegalStateException("资料库没有可扫描的文件夹")
        }
    val job = repository.createScanJob(lib, ScanPriority.FOREGROUND, ScanTrigger.MANUAL)
        repository.enqueueScanWorker(job)
        return job
    }

}
