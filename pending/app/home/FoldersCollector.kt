/*
 * Collects folder lists and builds a key by joining the folder keys with "|", then stores it in
 * the host's category. Matches are cleared only when that key changes, and a reload follows only
 * if the host's localeEnabled is set.
 */
package app.home

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class FoldersCollector(private val host: HomePanoramaViewModel) : FlowCollector<List<CloudFolder>> {
    override suspend fun emit(folders: List<CloudFolder>) {
        val key = folders.joinToString("|") { folder -> folder.key }
        // For example, folders a then b give "a|b". Re-emitting them in the same order keeps the
        // matches, while reordering them counts as a change.
        val sameLibrary = key == host.category
        host.category = key
        // hasSources is updated on every emission, even when the key is unchanged.
        host.state.update { it.copy(hasSources = folders.isNotEmpty()) }
        if (!sameLibrary) {
            host.state.update { it.copy(matches = emptyMap()) }
            if (host.localeEnabled) host.reloadCurrentCategory()
        }
    }
}
