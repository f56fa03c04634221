/*
 * Clears a category's sections: it cancels each section's scan, deletes the category's sections,
 * then updates or deletes each section's scan jobs.
 */
package app.library.scan

class ScanSectionsJob(
    private val repository: LibraryScanRepository,
    private val category: String,
) {

    suspend fun run() {
        // The list is read before the delete, so both loops still see the sections that are
        // removed.
        val sections = repository.sectionDao.getSections(category)
        // distinct stops a key shared by several rows from being cancelled more than once.
        for (section in sections.map { it.sectionKey }.distinct()) {
            repository.cancelSectionScan(section)
        }
        repository.sectionDao.deleteSections(category)
        // Sections still found after the delete keep their jobs, updated for this category.
        for (section in sections) {
            if (repository.sectionDao.findSection(section.sectionKey) != null) {
                // The section's own data is passed along with the category.
                repository.scanJobDao.updateJobs(section.sectionKey, category, section.data)
            } else {
                repository.scanJobDao.deleteJobs(section.sectionKey)
            }
        }
    }
}
