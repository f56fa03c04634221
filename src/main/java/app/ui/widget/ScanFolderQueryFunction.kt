/*
 * Two callbacks share one class, chosen by kind, and the three captured values mean different
 * things in each branch. Kind 0 fills a LazyListScope with option rows the same way
 * OptionListComposable does. In that branch items is the list, reducer the focus requester and
 * reverse the action. Any other kind runs a single-row scan folder lookup on a SQLite connection,
 * with items as the DAO, reducer as the job id and reverse as the folder id. It returns the
 * entity, or null when no row matches.
 */
package app.ui.widget

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.focus.FocusRequester
import androidx.sqlite.SQLiteConnection
import androidx.room.util.getColumnIndexOrThrow
import app.data.access.DateConverter
import app.library.dao.ScanFolderDaoImpl
import app.model.LibraryScanFolderEntity
import app.ui.widget.KeyedItemProvider

@Suppress("UNCHECKED_CAST")
class ScanFolderQueryFunction(
    val kind: Int,
    val items: Any?,
    val reducer: Any?,
    val reverse: Any?
) : (Any?) -> Any? {
    override fun invoke(o: Any?): Any? {
        when (kind) {
            // Content of the option list column
            0 -> {
                val content = o as LazyListScope
                val list = items as List<KeyedItemProvider>
                val focusRequester = reducer as FocusRequester
                val onAction = reverse as () -> Boolean
                content.items(list.size, key = { index -> list[index].key }) { index ->
                    LazyListItemContent(index, list, focusRequester, onAction)
                }
                return kotlin.Unit
            }
            // Looks up a single scan folder by job and folder id
            else -> {
                val connection = o as SQLiteConnection
                val converters: DateConverter = (items as ScanFolderDaoImpl).converters

                val sql = "SELECT * FROM library_scan_folders WHERE job_id = ? AND folder_id = ? LIMIT 1"
                val statement = connection.prepare(sql)
                val c1 = reducer as String?
                try {
                    // A null id binds SQL NULL, which `=` never matches, so the query finds no row
                    // and the call returns null.
                    if (c1 == null) {
                        statement.bindNull(1)
                    } else {
                        statement.bindText(1, c1)
                    }
                    val c2 = reverse as String?
                    if (c2 == null) {
                        statement.bindNull(2)
                    } else {
                        statement.bindText(2, c2)
                    }
                    
                    val columns = arrayOf(
                        "record_id", "job_id", "folder_id", "folder_path", "source_type",
                        "source_id", "parent_folder_id", "depth", "status", "last_error",
                        "enqueued_at", "updated_at", "completed_at"
                    )
                    // Column indexes are resolved by name before stepping, so the read does not
                    // depend on table column order, and a missing column throws before any row is
                    // read.
                    val mapIndex = columns.associateWith { getColumnIndexOrThrow(statement, it) }
                    
                    // LIMIT 1 means one step is enough; false means no folder matched.
                    if (statement.step()) {
                        fun s(idx: Int) = if (statement.isNull(idx)) null else statement.getText(idx)
                        fun l(idx: Int) = if (statement.isNull(idx)) null else statement.getLong(idx)

                        // Columns read with !! throw NullPointerException when NULL, while
                        // parent_folder_id, last_error and completed_at pass through as null.
                        // Depth is read as a 64-bit integer and narrowed with toInt.
                        return LibraryScanFolderEntity(
                            s(mapIndex["record_id"]!!)!!,
                            s(mapIndex["job_id"]!!)!!,
                            s(mapIndex["folder_id"]!!)!!,
                            s(mapIndex["folder_path"]!!)!!,
                            s(mapIndex["source_type"]!!)!!,
                            s(mapIndex["source_id"]!!)!!,
                            s(mapIndex["parent_folder_id"]!!),
                            statement.getLong(mapIndex["depth"]!!).toInt(),
                            s(mapIndex["status"]!!)!!,
                            s(mapIndex["last_error"]!!),
                            DateConverter.fromTimestamp(l(mapIndex["enqueued_at"]!!))!!,
                            DateConverter.fromTimestamp(l(mapIndex["updated_at"]!!))!!,
                            DateConverter.fromTimestamp(l(mapIndex["completed_at"]!!))
                        )
                    }
                    return null
                } finally {
                    // Closing in finally releases the statement on every path, including both
                    // returns and any exception.
                    statement.close()
                }
            }
        }
    }
}
