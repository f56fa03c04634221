/*
 * Kind 0 uses a subquery to delete library_scan_folders rows whose job belongs to any
 * library_scan_jobs row of the captured section, then returns Unit. Any other kind passes the
 * clicked LibrarySection to the captured HomeSectionAdapter's onSectionClick.
 */
package app.data.queries

import androidx.sqlite.SQLiteConnection
import app.data.model.LibrarySection
import app.mediaserver.ui.HomeSectionAdapter

// Merged function: kind 0 deletes the scan folders of a section, any other kind reports a section click.
class ScanFolderDeleter(val kind: Int, val capture: Any?) : (Any?) -> Any? {

    override fun invoke(arg: Any?): Any? {
        return when (kind) {
            0 -> {
                val statement = (arg as SQLiteConnection)
                    .prepare("DELETE FROM library_scan_folders WHERE job_id IN (SELECT job_id FROM library_scan_jobs WHERE section_id = ?)")
                // Folders are matched through their job: a section with jobs 1 and 2 loses the
                // folders of both, and a section with no jobs loses nothing.
                val sectionId = capture as String?
                try {
                    // A null id binds SQL NULL, so the subquery finds no jobs and no row is
                    // deleted.
                    if (sectionId == null) {
                        statement.bindNull(1)
                    } else {
                        statement.bindText(1, sectionId)
                    }
                    statement.step()
                    Unit
                } finally {
                    statement.close()
                }
            }

            else -> {
                val section = arg as LibrarySection
                (capture as HomeSectionAdapter).onSectionClick.invoke(section)
                Unit
            }
        }
    }
}
