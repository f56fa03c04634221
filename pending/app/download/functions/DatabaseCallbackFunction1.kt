package app.download.functions

import androidx.room.DatabaseConfiguration
import androidx.room.RoomDatabase
import com.melrelio.app.ui.actor.ActorViewModel

/**
 * Generic one-argument adapter with two behaviours selected by [mode]:
 *
 * - [MODE_CREATE_HELPER]: [target] is a [RoomDatabase]; creates its open
 *   helper for the given [DatabaseConfiguration].
 * - any other mode: [target] is an [ActorViewModel]; passes the list to
 *   [ActorViewModel.applyMatches] and returns `Unit`.
 */
class DatabaseCallbackFunction1(
    private val mode: Int,
    private val target: Any,
) : Function1<Any?, Any?> {
    /**
     * The target and argument types must match the mode; a mismatch throws ClassCastException
     * here, not at construction.
     */
    override fun invoke(p0: Any?): Any? = when (mode) {
        MODE_CREATE_HELPER -> (target as RoomDatabase).createOpenHelper(p0 as DatabaseConfiguration)
        else -> {
            // Unchecked cast, so the element type of the list is never verified.
            @Suppress("UNCHECKED_CAST")
            (target as ActorViewModel).applyMatches(p0 as List<Nothing>)
            Unit
        }
    }

    private companion object {
        /**
         * Only 0 is named; every other value takes the ActorViewModel branch.
         */
        const val MODE_CREATE_HELPER = 0
    }
}
