/*
 * Runs one of two jobs chosen by kind. With kind 0 it copies FocusState.isFocused into the
 * MutableState<Boolean> held in value. Any other kind deletes tmdb_tv_cache rows whose last_job_id
 * belongs to a library scan job of the section id held in value. Input and value must have the
 * types that kind expects, or the casts throw.
 */
package app.media3

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import androidx.sqlite.SQLiteConnection

class FocusOrCacheAction(
    private val kind: Int,
    private val value: Any?
) : Function1<Any?, Unit> {
    override fun invoke(input: Any?) {
        when (kind) {
            0 -> {
                val focusState = input as FocusState
                val hasFocus = focusState.isFocused
                val state = value as MutableState<Boolean>
                state.value = hasFocus
            }

            else -> {
                val connection = input as SQLiteConnection
                val statement = connection.prepare(
                    """
        DELETE FROM tmdb_tv_cache
        WHERE last_job_id IN (
            SELECT job_id FROM library_scan_jobs WHERE section_id = ?
        )
        """
                )
                val sectionId = value as String?
                try {
                    // A null section id binds SQL NULL, and section_id = NULL matches no row, so
                    // nothing is deleted.
                    if (sectionId == null) statement.bindNull(1)
                    else statement.bindText(1, sectionId)
                    // One step runs the delete, and the finally closes the statement even if
                    // binding or stepping throws.
                    statement.step()
                } finally {
                    statement.close()
                }
            }
        }
    }
}
