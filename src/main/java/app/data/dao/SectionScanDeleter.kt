/*
 * Applies one captured string to one of two uses, chosen by kind: 0 deletes the library_scan_files
 * rows whose section_id equals it, and any other kind sets it as the Compose content description
 * on a semantics receiver.
 */
package app.data.dao

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.sqlite.SQLiteConnection

class SectionScanDeleter(val value: String?, val kind: Int) : Function1<Any, Any?> {
    override fun invoke(o: Any): Any? = when (kind) {
        0 -> (o as SQLiteConnection).libraryScanFileDeleter(value)
        else -> {
            val semantics = o as SemanticsPropertyReceiver
            // The semantics branch requires a non-null value, and a null value throws
            // NullPointerException here.
            semantics.contentDescription = value!!
            Unit
        }
    }

    private fun SQLiteConnection.libraryScanFileDeleter(sectionId: String?) {
        val sql = "DELETE FROM library_scan_files WHERE section_id = ?"
        prepare(sql).use { statement ->
            val stmt = statement
            // A null section id binds NULL, which matches no row under SQL equality, so nothing is
            // deleted.
            if (sectionId == null) {
                stmt.bindNull(1)
            } else {
                stmt.bindText(1, sectionId)
            }
            stmt.step()
        }
    }
}
