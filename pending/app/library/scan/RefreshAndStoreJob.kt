/*
 * Removes one section by key: cancels its scan first, then deletes the section row and all its
 * scan jobs.
 */
package app.library.scan

class RefreshAndStoreJob(
    private val repository: LibraryScanRepository,
    private val key: String,
) {

    suspend fun run() {
        repository.cancelSectionScan(key)
        repository.sectionDao.deleteSection(key)
        repository.scanJobDao.deleteJobs(key)
    }
}
