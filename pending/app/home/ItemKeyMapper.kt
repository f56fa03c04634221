/*
 * Turns a source into its id, token hash and secret hash, joined by colons.
 */
package app.home

import sources.FolderSource

class ItemKeyMapper : (FolderSource) -> String {
    override fun invoke(source: FolderSource): String =
        "${source.id}:${source.token?.hashCode()}:${source.secret?.hashCode()}"
}
