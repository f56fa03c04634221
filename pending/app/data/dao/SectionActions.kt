/*
 * Works as one function object chosen by `kind`: kind 0 uses the SQLiteConnection passed in to run
 * a summary query over library_sections and returns one ItemCommand per section. Kind 1 shows such
 * a list in the MediaLibraryFragment in `target` and switches between the list and an empty-state
 * layout. Any other kind asks the MediaVideoListActivity in `target` to reapply its filters. Each
 * branch casts its inputs, so a kind paired with the wrong argument or target throws
 * ClassCastException.
 */
package app.data.dao

import android.view.View
import androidx.sqlite.SQLiteConnection
import app.data.entity.ItemCommand
import app.data.access.DateConverter
import com.melrelio.app.ui.home.settings.MediaLibraryFragment
import com.melrelio.app.ui.mediaserver.MediaVideoListActivity
import java.util.Date

class SectionActions(
    private val kind: Int,
    private val target: Any,
) : (Any?) -> Any? {
    override fun invoke(previous: Any?): Any? =
        when (kind) {
            0 -> {
                val connection = previous as SQLiteConnection
                // Counts use COUNT(DISTINCT ...) because the three LEFT JOINs multiply rows: a
                // section with 2 enabled folders, 3 media and 4 episodes produces 2×3×4 = 24
                // joined rows but still reports 2, 3 and 4. A section with no matches appears once
                // with zero counts, because the LEFT JOINs keep it and COUNT skips NULL ids. Each
                // scan-file figure is taken from the section's newest library_scan_jobs row,
                // ordered by updated_at and then created_at, and falls back to 0 when the section
                // has no job.
                val `$tmp0_rawStmt` = """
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
                val _stmt = connection.prepare(`$tmp0_rawStmt`)
                try {
                    val `_result` =
                        buildList {
                            // Each step yields one section row, and the loop ends when step
                            // returns false, so an empty library_sections table gives an empty
                            // list.
                            while (_stmt.step()) {
                                // Columns are read by fixed position in SELECT order, so
                                // reordering the query's columns means changing these indices too.
                                val `_tmpid`: String?
                                if (_stmt.isNull(0)) {
                                    `_tmpid` = null
                                } else {
                                    `_tmpid` = _stmt.getText(0)
                                }
                                val `_tmpname`: String?
                                if (_stmt.isNull(1)) {
                                    `_tmpname` = null
                                } else {
                                    `_tmpname` = _stmt.getText(1)
                                }
                                val `_tmpcontentType`: String?
                                if (_stmt.isNull(2)) {
                                    `_tmpcontentType` = null
                                } else {
                                    `_tmpcontentType` = _stmt.getText(2)
                                }
                                // The COUNT and COALESCE columns can never be NULL, so they are
                                // read without a null check, and toInt keeps only the low 32 bits
                                // of each Long.
                                val `_tmporderIndex`: Int
                                `_tmporderIndex` = _stmt.getLong(3).toInt()
                                val `_tmpfolderCount`: Int
                                `_tmpfolderCount` = _stmt.getLong(4).toInt()
                                val `_tmpmediaCount`: Int
                                `_tmpmediaCount` = _stmt.getLong(5).toInt()
                                val `_tmpepisodeCount`: Int
                                `_tmpepisodeCount` = _stmt.getLong(6).toInt()
                                val `_tmpscannedFileCount`: Int
                                `_tmpscannedFileCount` = _stmt.getLong(7).toInt()
                                val `_tmprecognizedFileCount`: Int
                                `_tmprecognizedFileCount` = _stmt.getLong(8).toInt()
                                val `_tmpscrapedFileCount`: Int
                                `_tmpscrapedFileCount` = _stmt.getLong(9).toInt()
                                val `_tmplastScanAt`: Date?
                                val `_tmp_1`: Long?
                                if (_stmt.isNull(10)) {
                                    `_tmp_1` = null
                                } else {
                                    `_tmp_1` = _stmt.getLong(10)
                                }
                                // last_scan_at is the latest scan time among enabled folders only,
                                // so fromTimestamp receives null when a section has no enabled
                                // folder with a scan time.
                                `_tmplastScanAt` = DateConverter.fromTimestamp(`_tmp_1`)
                                add(
                                    ItemCommand(
                                        id = `_tmpid`,
                                        name = `_tmpname`,
                                        contentType = `_tmpcontentType`,
                                        orderIndex = `_tmporderIndex`,
                                        folderCount = `_tmpfolderCount`,
                                        mediaCount = `_tmpmediaCount`,
                                        episodeCount = `_tmpepisodeCount`,
                                        scannedFileCount = `_tmpscannedFileCount`,
                                        recognizedFileCount = `_tmprecognizedFileCount`,
                                        scrapedFileCount = `_tmpscrapedFileCount`,
                                        lastScanAt = `_tmplastScanAt`,
                                    ),
                                )
                            }
                        }
                    // The finally block below closes the statement both after the list is built
                    // and when a read throws.
                    `_result`
                } finally {
                    _stmt.close()
                }
            }

            1 -> {
                // Items go to the adapter unchanged; the adapter fixes their type.
                @Suppress("UNCHECKED_CAST")
                val list = previous as List<Nothing>
                val fragment = target as MediaLibraryFragment
                fragment.adapter.submitList(list)
                // An empty list shows constraintLayout and hides recyclerView, and a non-empty
                // list does the reverse, so exactly one of the two is visible after each update.
                if (list.isEmpty()) {
                    fragment.binding.constraintLayout.visibility = View.VISIBLE
                    fragment.binding.recyclerView.visibility = View.GONE
                } else {
                    fragment.binding.constraintLayout.visibility = View.GONE
                    fragment.binding.recyclerView.visibility = View.VISIBLE
                }
                Unit
            }

            else -> {
                (target as MediaVideoListActivity).applyFilters()
                Unit
            }
        }
}
