/*
 * Extracts a section's key, typed as Any, for use where a key selector function is required.
 */
package app.continuewatching

import app.data.model.LibrarySection

/**
 * Maps a [LibrarySection] to its `key()`.
 */
class ItemKeyMapper : Function1<LibrarySection, Any> {
    override fun invoke(section: LibrarySection): Any {
        return section.key
    }
}
