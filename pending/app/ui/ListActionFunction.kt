/*
 * Handles three callbacks, chosen by caseIndex: placing a list of placeables at the origin during
 * layout, applying a tapped sort field to the video list screen, and passing a tapped library
 * section to its handler. The sort branch replaces the activity's sort state and then asks the
 * activity to refresh the list scrolled to the top.
 */
package app.ui

import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.Placeable.PlacementScope
import app.continuewatching.ButtonHandler
import app.home.library.LibrarySortState
import app.home.library.SortField
import app.data.model.LibrarySection
import com.melrelio.app.ui.home.library.MelreLioVideoListActivity
import java.util.ArrayList

/**
 * Function1 whose behaviour is selected by [caseIndex]: case 0 places a list of placeables at the origin,
 * case 1 applies a clicked sort field to the video list, otherwise a clicked library section is passed on.
 *
 * @param caseIndex The specific case to execute for the function.
 */
class ListActionFunction(
    private val caseIndex: Int,
    private val receivedObject: Any
) : (Any?) -> Any? {
    /**
     * Executes the predefined block of code corresponding to the `caseIndex`.
     */
    override fun invoke(p1: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val scope: PlacementScope = p1 as PlacementScope
                @Suppress("UNCHECKED_CAST")
                val playables: ArrayList<Placeable> = receivedObject as ArrayList<Placeable>
                val limit: Int = playables.size
                var current: Int = 0
                // Every placeable is placed at (0, 0), so all of them share the top-left corner of
                // the layout.
                while (current < limit) {
                    with(scope) {
                        playables[current].place(0, 0)
                    }
                    current++
                }
                return Unit
            }

            1 -> {
                val clickedSort: SortField = p1 as SortField
                val activity: MelreLioVideoListActivity =
                    receivedObject as MelreLioVideoListActivity
                val sortState: LibrarySortState = activity.sortState
                val currentField: SortField = sortState.sort
                // Clicking the current field flips the direction; a new field starts ascending only for NAME.
                val newState: LibrarySortState =
                    if ((clickedSort === currentField)) {
                        LibrarySortState(
                            currentField,
                            !sortState.ascending,
                        )
                    } else {
                        // For example, if the current sort is NAME ascending, tapping NAME gives
                        // NAME descending, while tapping any other field gives that field
                        // descending.
                        val isNewFieldAscending = clickedSort == SortField.NAME
                        LibrarySortState(
                            clickedSort,
                            isNewFieldAscending,
                        )
                    }
                // The new state is stored before the refresh, so updateMediaList works with the
                // chosen sort.
                activity.sortState = newState
                activity.updateMediaList(scrollToTop = true)
                return Unit
            }

            else -> {
                val section: LibrarySection = p1 as LibrarySection
                val receiver: ButtonHandler = receivedObject as ButtonHandler

                receiver.onSectionClick(section)
                return Unit
            }
        }
    }
}
