/*
 * Two callbacks picked by kind: 0 deletes the library_scan_folders rows for a job id, and any
 * other kind reads a key from a captured JsonObject as an Int.
 */
package app.data.dao

import androidx.sqlite.SQLiteConnection
import com.google.gson.JsonObject

class ScanFolderLambda(val kind: Int, val arg: Any?) : Function1<Any, Any?> {
    override fun invoke(o: Any): Any? = when (kind) {
        0 -> (o as SQLiteConnection).libraryScanFolderDeleter(arg as String?)
        else -> {
            val key = o as String
            val obj = arg as JsonObject
            val e = obj.get(key)
            // A missing key gives null, and a value that asInt cannot convert, such as a nested
            // object or non-numeric text, throws inside runCatching and also yields null.
            if (e != null) runCatching { e.asInt }.getOrNull() else null
        }
    }

    private fun SQLiteConnection.libraryScanFolderDeleter(jobId: String?) {
        val sql = "DELETE FROM library_scan_folders WHERE job_id = ?"
        prepare(sql).use { statement ->
            val stmt = statement
            // A null job id binds NULL, which matches no row, so nothing is deleted.
            if (jobId == null) {
                stmt.bindNull(1)
            } else {
                stmt.bindText(1, jobId)
            }
            stmt.step()
        }
    }
}
