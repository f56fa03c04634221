/*
 * Snapshot of what the filter bar renders: which chip groups show, the available options, the
 * current selection and the sort label; a null sortAscending means no caret.
 */
package app.mediaserver.ui

import app.home.LibraryFilterOptions
import app.home.LibraryFilterSelection

data class MediaListState(
    val showsMediaKind: Boolean = false,
    val showsGenreAndYear: Boolean = false,
    val options: LibraryFilterOptions = LibraryFilterOptions(),
    val selection: LibraryFilterSelection = LibraryFilterSelection(),
    val sortTitle: String? = null,
    val sortAscending: Boolean? = null
) {
    override fun toString(): String =
        "State(showsMediaKind=$showsMediaKind, showsGenreAndYear=$showsGenreAndYear, options=$options, " +
            "selection=$selection, sortTitle=$sortTitle, sortAscending=$sortAscending)"
}
