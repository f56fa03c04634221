/*
 * Holds the current library filter choices; every field defaults to null.
 */
package app.library.ui

data class LibraryFilterSelection(
    val mediaKind: MediaCategory? = null,
    val genre: String? = null,
    val year: Int? = null,
)
