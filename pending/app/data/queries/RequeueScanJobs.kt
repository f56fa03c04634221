/*
 * Either resets running or retryable scan jobs to QUEUED, clearing finished_at and stamping
 * updated_at with the Date given as argument, or pushes edited text into a field editor's state.
 * Variant 0 takes a SQLite connection; the other variant takes the new text and compares it with
 * the previous text held in target.
 */
package app.data.queries

import androidx.sqlite.SQLiteConnection
import app.data.access.DateConverter
import app.mediaserver.ui.FieldEditor
import java.util.Date

/**
 * One-argument callback. Variant 0 puts running and retryable scan jobs back into the queue,
 * any other variant forwards a changed text value to the editor.
 */
class RequeueScanJobs(
    val variant: Int,
    val target: Any?,
    val argument: Any?,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (variant) {
            0 -> {
                val updatedAt = argument as Date?
                val connection = p1 as SQLiteConnection
                val statement = connection.prepare("\n        UPDATE library_scan_jobs\n        SET status = 'QUEUED',\n            finished_at = NULL,\n            updated_at = ?\n        WHERE status IN ('RUNNING', 'RETRYABLE_FAILED')\n        ")
                try {
                    val timestamp = DateConverter.toTimestamp(updatedAt)
                    // A null date, or one the converter maps to null, binds SQL NULL to
                    // updated_at.
                    if (timestamp == null) {
                        statement.bindNull(1)
                    } else {
                        statement.bindLong(1, timestamp)
                    }
                    statement.step()
                } finally {
                    statement.close()
                }
            }
            else -> {
                val text = p1 as String
                // Only a differing value triggers onValueChange, with the editor's current values
                // copied and only text replaced.
                if (text != target as String?) {
                    val editor = argument as FieldEditor
                    editor.onValueChange.invoke(editor.uiState.values.copy(text = text))
                }
            }
        }
        return Unit
    }
}
