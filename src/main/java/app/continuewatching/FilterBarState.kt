/*
 * Holds the immutable snapshot that FilterBarBinder renders; the defaults give a bar with no
 * filter slots, empty options, no selection and no sort button.
 */
package app.continuewatching

import app.home.LibraryFilterOptions
import app.home.LibraryFilterSelection

/**
 * What the filter bar shows: which slots are visible, the option lists they
 * offer, the active selection, and the title/direction of the active sort
 * field.
 */
data class FilterBarState(
    val showsMediaKind: Boolean = false,
    val showsGenreAndYear: Boolean = false,
    val options: LibraryFilterOptions = LibraryFilterOptions(),
    val selection: LibraryFilterSelection = LibraryFilterSelection(),
    val sortTitle: String? = null,
    /**
     * Whether [sortTitle] is drawn in the ascending direction. Null draws
     * no direction icon.
     */
    val sortAscending: Boolean? = null
) {
    /**
     * Prints under the name State rather than FilterBarState, listing every property.
     */
    override fun toString(): String =
        "State(showsMediaKind=$showsMediaKind, showsGenreAndYear=$showsGenreAndYear, options=$options, " +
            "selection=$selection, sortTitle=$sortTitle, sortAscending=$sortAscending)"
}
