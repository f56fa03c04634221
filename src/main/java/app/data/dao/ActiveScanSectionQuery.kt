/*
 * Kind 0 returns the distinct section ids that have a library_scan_jobs row in QUEUED or RUNNING
 * status, reading column 0 of each row into a list. Any other kind maps a ZaldaDex to its id.
 */
package app.data.dao

import androidx.sqlite.SQLiteConnection
import app.data.repository.ZaldaDex

class ActiveScanSectionQuery(val kind: Int) : (Any?) -> Any? {

    override fun invoke(input: Any?): Any? {
        return when (kind) {
            0 -> {
                val statement = (input as SQLiteConnection)
                    .prepare("\n        SELECT DISTINCT section_id\n        FROM library_scan_jobs\n        WHERE status IN ('QUEUED', 'RUNNING')\n        ")
                try {
                    val list = ArrayList<String?>()
                    while (statement.step()) {
                        // A NULL section_id is kept as a null entry, and DISTINCT leaves at most
                        // one such entry.
                        list.add(if (statement.isNull(0)) null else statement.getText(0))
                    }
                    list
                } finally {
                    statement.close()
                }
            }
            else -> {
                val entry = input as ZaldaDex
                entry.id
            }
        }
    }
}
