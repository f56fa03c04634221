/*
 * Renders one library row as a dialog entry, titled by the row and its source name, and selected
 * when its id is pinned.
 */
package app.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

@Composable
private fun SectionItemContent(
    filters: ActorFilter,
    item: HomePanoramaLibraryRow,
    store: HomePanoramaViewModel,
    expanded: MutableState<Boolean>,
) {
    val pinned = filters.pinned
    val selected = pinned.contains(item.id)
    val subtitle = item.source.name
    // Remembered handlers are rebuilt only when their keys (row, store, selection) change.
    DialogTitleComposable(
        label = item.title,
        sublabel = subtitle,
        selected = selected,
        onClick = remember(item) { LibraryNameSetter(item, expanded) },
        onFocusChanged = remember(store, item, selected) { LaunchPageAction(store, item, selected) },
    )
}
