package app.download.functions

import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.sqlite.SQLiteStatement

/**
 * Two-mode adapter selected by [mode]:
 *
 * - [MODE_ROOM_ID_COLLECT]: steps through the [SQLiteStatement] and
 *   collects column 0 of every row, as an `Int`, into a set.
 * - any other mode: sets the graphics layer's `alpha` to 0.
 */
class IdCollectFunction1(private val mode: Int) : Function1<Any, Any> {

    override fun invoke(p0: Any): Any = when (mode) {
        MODE_ROOM_ID_COLLECT -> {
            val statement = p0 as SQLiteStatement
            buildSet {
                while (statement.step()) {
                    // toInt keeps only the low 32 bits of the long. Duplicate ids collapse in the
                    // set, and no rows gives an empty set.
                    add(statement.getLong(0).toInt())
                }
            }
        }
        else -> { (p0 as GraphicsLayerScope).alpha = 0f; Unit }
    }

    private companion object {
        private const val MODE_ROOM_ID_COLLECT = 0
    }
}
