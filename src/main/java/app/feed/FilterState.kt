package app.feed

import app.library.ui.LibraryFilterOptions
import app.library.ui.LibraryFilterSelection

/**
 * UI state for the filter chip bar: which filter chips to show, the available options and the
 * active selection, plus, optionally, the sort chip. When neither the media kind chip nor the
 * Genre/Year pair shows, the divider and clear chip hide with them.
 */
data class State(
    val showsMediaKind: Boolean = false,
    val showsGenreAndYear: Boolean = false,
    val options: LibraryFilterOptions = LibraryFilterOptions(),
    val selection: LibraryFilterSelection = LibraryFilterSelection(),
    /** Non-null shows the sort chip with this text. */
    val sortTitle: String? = null,
    /** Drives the sort icon: true = ascending, false = descending, null = no icon. */
    val sortAscending: Boolean? = null,
)
