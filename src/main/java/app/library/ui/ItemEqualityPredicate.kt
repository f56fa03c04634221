package app.library.ui

import app.util.FolderEntry

/**
 * Matches folder entries that have the same path as [target].
 */
class ItemEqualityPredicate(private val target: FolderEntry) : (FolderEntry) -> Boolean {
    /**
     * Only paths are compared, so entries that differ elsewhere still match.
     */
    override fun invoke(it: FolderEntry): Boolean = it.path == target.path
}
