/*
 * Implements a two-argument Compose content lambda whose branch is picked by arity. The list
 * branch keeps sort key, direction and type filter in state, derives a filtered and sorted item
 * list and a layout state, and passes these with click handlers to MediaListScreen. A dialog key
 * in state then opens the sort or the filter options dialog after the screen. The selection
 * actions write back into sort, desc, filter, refresh and dialog, which recomposes the list.
 */
package app.library.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import app.mediasource.ui.MediaServerCardState
import app.mediasource.ui.ServerSummary
import app.media3.EmptyLayoutState
import app.media3.ErrorLayoutState
import app.media3.ErrorState3
import app.media3.LoadingLayoutState
import app.media3.MediaListScreen
import app.storage.StorageUiUtils
import com.melrelio.app.ui.home.library.MelreLioVideoListActivity

/**
 * arity picks the content: 0 draws the library list screen for a MelreLioVideoListActivity, any
 * other value draws a MediaServerCardState summary.
 */
class LibraryScreenLambda(
    private val arity: Int,
    private val self: Any
) : Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when(arity) {
            0 -> {
                val activity = self as MelreLioVideoListActivity
                val changed = p2 as Int
                p1 as Composer

                // The body runs only when the low two bits of changed are not 2 or the composer
                // requires execution; otherwise the whole group is skipped.
                if (p1.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // Sort, direction and filter use rememberSaveable and outlive activity
                    // recreation, while refresh and dialog use plain remember and reset. The
                    // defaults are NAME, descending, and no type filter.
                    val sort = rememberSaveable { mutableStateOf(ContentComposables2.NAME) }
                    val desc = rememberSaveable { mutableStateOf(true) }
                    val filter = rememberSaveable { mutableStateOf<String?>(null) }
                    val refresh = remember { mutableIntStateOf(0) }
                    val dialog = remember { mutableStateOf<String?>(null) }

                    // This is recomputed only when the items, filter, sort key or direction
                    // change. A null filter keeps every item, and a filter of "movie" keeps only
                    // items whose mediaType is "movie".
                    val sorted = remember(activity.viewModel.items.value, filter.value, sort.value, desc.value) {
                        val value = activity.viewModel.items.value.filter {
                            filter.value == null || it.mediaType == filter.value
                        }
                        val flag = desc.value
                        val comparator = FolderItemComparator(sort.value, flag)
                        value.sortedWith(ComparatorAdapter(comparator))
                    }

                    // Order matters here: hasError wins over an error message. An empty sorted
                    // list maps to LoadingLayoutState and a non-empty one to EmptyLayoutState.
                    val emptyState = when {
                        activity.viewModel.hasError.value -> ErrorLayoutState
                        activity.viewModel.errorMessage.value != null -> {
                            val uri = activity.getString(2131886739)
                            // The branch condition has just read this message as non-null.
                            val msg = activity.viewModel.errorMessage.value!!
                            ErrorState3(uri, msg)
                        }
                        sorted.isEmpty() -> LoadingLayoutState
                        else -> EmptyLayoutState
                    }

                    // A missing extra gives an empty title.
                    val title = activity.intent.getStringExtra("extra_title").orEmpty()
                    val loading = activity.viewModel.hasError.value
                    val refreshCount = refresh.intValue
                    // The handlers are remembered so that the same instances pass through
                    // recompositions. Those that capture the activity are keyed on it.
                    val onClick = remember(activity) { MediaDispatchLambda(1, activity) }
                    val onSortClick = remember { LibFlagLambda(0, dialog) }
                    val onFilterClick = remember { SetFilterAction(dialog) }
                    val onBack = remember(activity) { ActivityIntentLoader(activity) }
                    val onRefreshClick = remember { NoOpFunction() }

                    MediaListScreen(
                        title,
                        sorted,
                        emptyState,
                        loading,
                        refreshCount,
                        onClick,
                        onSortClick,
                        onFilterClick,
                        onBack,
                        onRefreshClick,
                        p1,
                        819462144
                    )

                    if (dialog.value == "sort") {
                        val entries = ContentComposables2.entries
                        // Each of the four modes yields two labels, one per direction suffix, so
                        // the dialog lists eight options in mode order.
                        val modes = listOf(2131887144, 2131887136, 2131887143, 2131887142)
                        val title = activity.getString(2131887137)
                        val labels = buildList {
                            modes.forEach { mode ->
                                add("${activity.getString(mode)} · ${activity.getString(2131887140)}")
                                add("${activity.getString(mode)} · ${activity.getString(2131887141)}")
                            }
                        }
                        // The index is the sort key's position in entries times two, plus 0 for
                        // descending and 1 for ascending. For example, key index 2 ascending gives
                        // 5.
                        val selected = entries.indexOf(sort.value) * 2 + if (desc.value) 0 else 1

                        // Each branch opens a replace group with its own key, and endReplaceGroup
                        // below closes whichever one opened. This keeps the dialog's remembered
                        // actions apart from the closed state.
                        p1.startReplaceGroup(-837177060)
                        val onDismiss = remember { ClearStateAction(dialog) }
                        val onSelect = remember(entries, sort, desc) { SelectAndToggleAction(entries, sort, desc, refresh, dialog) }
                        StorageUiUtils.showOptionsDialog(title, labels, selected, onDismiss, onSelect)
                    } else {
                        p1.startReplaceGroup(-840467183)
                    }
                    p1.endReplaceGroup()

                    if (dialog.value == "filter") {
                        // Dialog positions map to filter values: 0 shows all (null), 1 shows
                        // "movie" and 2 shows "tv". The labels use the same order.
                        val positions = listOf(null, "movie", "tv")
                        val title = activity.getString(2131886473)
                        val labels = listOf(activity.getString(2131886472), activity.getString(2131886338), activity.getString(2131886341))
                        // A filter value outside positions would give -1.
                        val default = positions.indexOf(filter.value)

                        p1.startReplaceGroup(-836462944)
                        val onDismiss = remember { ClearDialogStateAction(dialog) }
                        val onSelect = remember(filter) { SelectListItemAction(positions, filter, refresh, dialog) }
                        StorageUiUtils.showOptionsDialog(title, labels, default, onDismiss, onSelect)
                    } else {
                        p1.startReplaceGroup(-840467183)
                    }
                    p1.endReplaceGroup()

                } else {
                    p1.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                // Any non-zero arity takes this branch. It applies the same skip check before
                // drawing the server summary.
                val server = self as MediaServerCardState
                p1 as Composer
                if (p1.shouldExecute((p2 as Int and 3) != 2, p2 and 1)) {
                    ServerSummary(server, p1, 0)
                } else {
                    p1.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
