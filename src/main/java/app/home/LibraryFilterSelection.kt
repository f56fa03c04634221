/*
 * Holds a selected media kind, genre and year for library filtering, and each is null by default.
 */
package app.home

import com.melrelio.app.ui.actor.MediaKind

data class LibraryFilterSelection(
    val mediaKind: MediaKind? = null,
    val genre: String? = null,
    val year: Int? = null
)
