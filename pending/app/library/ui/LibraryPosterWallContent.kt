/*
 * Renders the library poster wall for a HomeLibraryPosterWallFragment: a top row with one action
 * button, then one body chosen from the fragment's state. A non-null loadingState value wins and
 * shows an error panel with a retry action. Otherwise a null selectedState shows a title-only
 * panel, an empty selection shows a panel with an open action, and anything else is handed to
 * contentRows. Every callback is built inside remember, so recompositions reuse the same instances
 * while the key stays the same. The row callbacks are tied to the fragment, and the source drawer
 * callback is tied to a SelectionController taken from an activity-scoped FeedViewModel.
 */
package app.library.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import app.home.FeedViewModel
import app.home.SelectionController
import app.plex.FragmentAction
import app.res.contentRows
import app.ui.widget.ActionButton
import app.ui.widget.InfoPanel
import com.melrelio.app.ui.actor.ActionCallback
import com.melrelio.app.ui.home.library.HomeLibraryPosterWallFragment
import com.melrelio.app.ui.player.PlayerCallback
import com.melrelio.app.ui.player.PlayerStateLambda

@Composable
fun LibraryPosterWallContent(fragment: HomeLibraryPosterWallFragment) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(1.0f)
                .padding(horizontal = 48.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.Top,
        ) {
            val refreshLabel = fragment.getString(2131887110)
            // Keyed on the fragment, so a new callback is built only when a different fragment is
            // passed in. The cast to () -> Unit is checked at runtime and throws
            // ClassCastException if PlayerCallback does not implement that function type.
            val refreshAction = remember(fragment) { PlayerCallback(1, fragment) }
            ActionButton(refreshLabel, refreshAction as () -> Unit)
        }
        // This check comes before any look at the selection, so a pending error hides loaded
        // content until the value goes back to null.
        val refreshError = fragment.loadingState
        if (refreshError.value != null) {
            val errorTitle = fragment.getString(2131886739)
            // The value is read a second time here; the elvis fallback only covers the case where
            // that second read returns null.
            val errorMessage = refreshError.value ?: ""
            val retryLabel = fragment.getString(2131887070)
            // Pressing retry runs IncrementRefreshCounterAction for this fragment. The panel takes
            // four arguments here, against two for the panel that has no button.
            val retryAction = remember(fragment) { IncrementRefreshCounterAction(fragment) }
            InfoPanel(
                errorTitle,
                errorMessage,
                retryLabel,
                retryAction as () -> Unit,
            )
        } else {
            val selectedMedia = fragment.selectedState
            // Null selection gets a panel with only a title and a blank message, and no button.
            if (selectedMedia.value == null) {
                InfoPanel(fragment.getString(2131887356), "")
            } else {
                // The non-null check above is what lets this forced read succeed. The value is
                // fetched again rather than reused.
                val selection = selectedMedia.value!!
                // A loaded but empty selection gets a title, a message and an open button. The
                // button label uses the same resource id as the top-row button, but the action is
                // different.
                if (selection.isEmpty()) {
                    val emptyTitle = fragment.getString(2131886791)
                    val emptyMessage = fragment.getString(2131887367)
                    val openLabel = fragment.getString(2131887110)
                    val openAction = remember(fragment) { PosterWallOpenAction(fragment) }
                    InfoPanel(
                        emptyTitle,
                        emptyMessage,
                        openLabel,
                        openAction as () -> Unit,
                    )
                } else {
                    // The selection controller is shared with the hosting activity.
                    val sourceSelector = remember {
                        // The activity is the ViewModelProvider owner, so every fragment of that
                        // activity gets the same FeedViewModel. remember has no key, so the lookup
                        // and the cast of its analytics property to SelectionController run once
                        // each time this branch enters composition.
                        ViewModelProvider(fragment.requireActivity())[FeedViewModel::class.java].analytics
                    } as SelectionController
                    val mediaSelection = selectedMedia.value!!
                    // All of the (Any?) -> Unit callbacks take one argument; the item that is
                    // passed to them is decided by contentRows.
                    val onSelect = remember(fragment) { ActionCallback(1, fragment) } as (Any?) -> Unit
                    val onRowSelect = remember(fragment) { PlayerStateLambda(1, fragment) } as (Any?) -> Unit
                    val onShuffle = remember(fragment) { SectionSummaryLoader(0, fragment) } as (Any?) -> Unit
                    val onRefreshShelf = remember(fragment) { FragmentAction(1, fragment) } as () -> Unit
                    val removeWatching = remember(fragment) {
                        // Wraps the fragment's removeContinueWatching, which takes one argument.
                        // The class, name and signature strings only describe the bound method.
                        PosterWallFunctionReference(
                            1,
                            fragment,
                            HomeLibraryPosterWallFragment::class.java,
                            "removeContinueWatching",
                            "removeContinueWatching(Lcom/melrelio/app/service/BaseMedia;)V",
                            0,
                        )
                    } as (Any?) -> Unit
                    // Keyed on the controller and not the fragment, because the callback is bound
                    // to that controller's requestSourceDrawer, which takes no arguments.
                    val onSourceSelect = remember(sourceSelector) {
                        FlowTriggerFunction(
                            0,
                            sourceSelector,
                            SelectionController::class.java,
                            "requestSourceDrawer",
                            "requestSourceDrawer()V",
                            0,
                        )
                    } as () -> Unit
                    // The argument order is positional: the selection, then six callbacks, then
                    // the controller's moveEventFlow, which the rows receive directly.
                    contentRows(
                        mediaSelection,
                        onSelect,
                        onRowSelect,
                        onShuffle,
                        onRefreshShelf,
                        removeWatching,
                        onSourceSelect,
                        sourceSelector.moveEventFlow,
                    )
                }
            }
        }
    }
}
