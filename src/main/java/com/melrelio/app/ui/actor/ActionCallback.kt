/*
 * Runs one of four small actions picked by kind, casting value and target to the types each branch
 * expects, so a mismatched type throws ClassCastException. Kinds 0 to 2 are UI callbacks; any
 * other kind deletes a library_sections row over an SQLite connection.
 */
package com.melrelio.app.ui.actor

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.library.ui.HomeMedia
import app.media.PlaybackRecord
import app.ui.compose.MediaDetailIntents
import com.google.android.gms.tasks.CancellationTokenSource
import com.melrelio.app.ui.home.library.HomeLibraryPosterWallFragment

// Shared callback whose behaviour is selected by [kind].
class ActionCallback(
    val kind: Int,
    val target: Any?,
) : Function1<Any?, Any?> {

    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                // Mirrors focus into the boolean state, so it turns false again on focus loss.
                val focusState = value as FocusState
                (target as MutableState<Boolean>).value = focusState.isFocused
                return Unit
            }
            1 -> {
                val work = value as PlaybackRecord
                // Records that are not HomeMedia are ignored and nothing is opened.
                if (work is HomeMedia) {
                    val host = target as HomeLibraryPosterWallFragment
                    host.startActivity(MediaDetailIntents.newLocalIntent(host.requireContext(), work))
                }
                return Unit
            }
            2 -> {
                val tokenSource = target as CancellationTokenSource
                return Unit.also { tokenSource.cancel() }
            }
            else -> {
                // Every kind other than 0, 1 or 2 lands here.
                val connection = value as SQLiteConnection
                val statement: SQLiteStatement =
                    connection.prepare("DELETE FROM library_sections WHERE id = ?")
                val rowId = target as String?
                try {
                    // A null id binds SQL NULL, and id = NULL matches no row, so nothing is
                    // deleted.
                    if (rowId == null) {
                        statement.bindNull(1)
                    } else {
                        statement.bindText(1, rowId)
                    }
                    statement.step()
                    return Unit
                } finally {
                    // Closes the statement even when step throws.
                    statement.close()
                }
            }
        }
    }
}
