/*
 * Function object with two behaviours chosen by kind. For kind 0 it bumps the poster-wall
 * fragment's refresh counter. For any other kind it runs one aggregate query over the library
 * tables and maps each row to a LibrarySectionSummary. target is read only for kind 0, and p0 only
 * for the other kinds.
 */
package app.library.ui

import androidx.sqlite.SQLiteConnection
import app.data.access.DateConverter
import app.model.LibrarySectionSummary
import com.melrelio.app.ui.home.library.HomeLibraryPosterWallFragment

/**
 * kind 为 0 时让海报墙的刷新计数加一；否则在给定连接上查询全部媒体库分区及其统计。
 */
class LibrarySectionRepositoryOrHomeLibraryPageStateSectionSummaryLoader(
    private val kind: Int,
    private val target: Any
) : (Any) -> Any {
    /**
     * For kind 0, p0 is ignored and Unit is returned. Otherwise p0 must be a
     * SQLiteConnection and the result is a list of LibrarySectionSummary.
     */
    override fun invoke(p0: Any): Any {
        return when (kind) {
            0 -> {
                val reloadTrigger = (target as HomeLibraryPosterWallFragment).refreshTrigger
                // Adding one ensures the new value differs from the old, for example 4 becomes 5,
                // so observers of refreshTrigger see a change.
                reloadTrigger.value = reloadTrigger.value + 1
                Unit
            }
            else -> {
                val connection = p0 as SQLiteConnection
                // The three LEFT JOINs multiply rows per section, so the counts use DISTINCT. For
                // example, 2 folders and 3 media give 6 joined rows but folder_count 2 and
                // media_count 3. A section with none of these still appears, with zero counts.
                // Each scan figure comes from the section's newest scan job by updated_at, then
                // created_at, and COALESCE turns a missing job into 0. Only enabled folders count.
                // Rows are ordered by order_index, then created_at.
                val sql = """
        SELECT
            ls.id,
            ls.name,
            ls.media_type,
            ls.order_index,
            COUNT(DISTINCT lf.id) AS folder_count,
            COUNT(DISTINCT sm.id) AS media_count,
            COUNT(DISTINCT se.id) AS episode_count,
            COALESCE((
                SELECT lsj.discovered_files
                FROM library_scan_jobs lsj
                WHERE lsj.section_id = ls.id
                ORDER BY lsj.updated_at DESC, lsj.created_at DESC
                LIMIT 1
            ), 0) AS scanned_file_count,
            COALESCE((
                SELECT lsj.recognized_files
                FROM library_scan_jobs lsj
                WHERE lsj.section_id = ls.id
                ORDER BY lsj.updated_at DESC, lsj.created_at DESC
                LIMIT 1
            ), 0) AS recognized_file_count,
            COALESCE((
                SELECT lsj.scraped_file_count
                FROM library_scan_jobs lsj
                WHERE lsj.section_id = ls.id
                ORDER BY lsj.updated_at DESC, lsj.created_at DESC
                LIMIT 1
            ), 0) AS scraped_file_count,
            MAX(lf.last_scan_at) AS last_scan_at
        FROM library_sections ls
        LEFT JOIN library_folders lf ON lf.section_id = ls.id AND lf.enabled = 1
        LEFT JOIN scraped_media sm ON sm.section_id = ls.id
        LEFT JOIN scraped_episodes se ON se.section_id = ls.id
        GROUP BY ls.id
        ORDER BY ls.order_index ASC, ls.created_at ASC
        """
                // The statement is closed in finally, so it is released even if reading a row
                // throws.
                val statement = connection.prepare(sql)
                try {
                    val result = mutableListOf<LibrarySectionSummary>()
                    // step() returns false after the last row, so a database with no sections
                    // yields an empty list.
                    while (statement.step()) {
                        val id = statement.getText(0)
                        val name = statement.getText(1)
                        val mediaType = statement.getText(2)
                        // Column indexes follow the SELECT list order, so the query and these
                        // reads must change together. Counts are read as Long and narrowed to Int.
                        val orderIndex = statement.getLong(3).toInt()
                        val folderCount = statement.getLong(4).toInt()
                        val mediaCount = statement.getLong(5).toInt()
                        val episodeCount = statement.getLong(6).toInt()
                        val scannedFileCount = statement.getLong(7).toInt()
                        val recognizedFileCount = statement.getLong(8).toInt()
                        val scrapedFileCount = statement.getLong(9).toInt()
                        // last_scan_at is NULL when no enabled folder has a scan time, and that
                        // null is passed on to DateConverter.
                        val lastScanAt = if (statement.isNull(10)) null else statement.getLong(10)
                        val lastScanDate = DateConverter.fromTimestamp(lastScanAt)
                        result += LibrarySectionSummary(
                            id,
                            name,
                            mediaType,
                            orderIndex,
                            folderCount,
                            mediaCount,
                            episodeCount,
                            scannedFileCount,
                            recognizedFileCount,
                            scrapedFileCount,
                            lastScanDate
                        )
                    }
                    result
                } finally {
                    statement.close()
                }
            }
        }
    }
}
