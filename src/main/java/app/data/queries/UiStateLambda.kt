/*
 * Each kind is a small independent function. Kind 0 counts player_sources rows, 1 formats a map
 * entry, 2 accepts a semantics receiver and sets nothing, 3 marks a PlayerState as loading, and 4
 * passes "pinned:" and the row id to StringConcat.concat. Any other kind returns whether a
 * ListEntry is a SectionWithMedia, which is false for null.
 */
package app.data.queries

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.sqlite.SQLiteConnection
import app.data.model.ListEntry
import app.data.model.SectionWithMedia
import app.home2.HomePanoramaLibraryRow
import app.view.StringConcat
import com.melrelio.app.ui.player.PlayerState

// Merged function; the kind picks which of the small UI and query functions runs.
class UiStateLambda(val kind: Int) : (Any?) -> Any? {

    override fun invoke(arg: Any?): Any? {
        return when (kind) {
            0 -> {
                val statement = (arg as SQLiteConnection).prepare("SELECT COUNT(*) FROM player_sources")
                try {
                    // The result is null only when no row or a NULL value comes back; otherwise
                    // the Long count is narrowed to Int.
                    if (statement.step() && !statement.isNull(0)) statement.getLong(0).toInt() else null
                } finally {
                    statement.close()
                }
            }

            1 -> {
                val entry = arg as Map.Entry<*, *>
                val key = entry.key
                val value = entry.value
                // An entry with key a and value 1 gives "a=1"; a null value gives "a=null".
                key.toString() + "=" + value
            }

            2 -> {
                // Clears all semantics of the receiver.
                arg as SemanticsPropertyReceiver
                Unit
            }

            // copy keeps every other field of the state unchanged.
            3 -> (arg as PlayerState).copy(isLoading = true)

            4 -> {
                val row = arg as HomePanoramaLibraryRow
                StringConcat.concat("pinned:", row.id)
            }

            else -> (arg as ListEntry?) is SectionWithMedia
        }
    }
}
