/*
 * Immutable record of the home panorama layout: a module order plus key sets that override each
 * module's default visibility. Visibility questions go to the module's own rule along with the
 * hidden and shown sets. Edits return new copies.
 */
package app.home2

import com.google.gson.Gson
import app.evvanor.EvvanorPanHelper

data class HomePanoramaPreferences(
    val order: List<String>,
    val hidden: Set<String>,
    val shown: Set<String>,
    val pinned: Set<String>,
) {
    fun isVisibleIn(module: VisibilityRule): Boolean = isAvailableIn(module, emptyMap())

    fun isAvailableIn(
        module: VisibilityRule,
        collectionsById: Map<String, HomePanoramaCollectionDescriptor>,
    ): Boolean = module.isVisible(hidden, shown, collectionsById)

    fun buildModuleList(collections: ArrayList<HomePanoramaCollectionDescriptor>): List<VisibilityRule> {
        val collectionsById = collections.associateBy { it.id }
        val featured = listOf(FeaturedCategory)
            .filter { it.isVisible(hidden, shown, collectionsById) }
        val shelves = EvvanorPanHelper.buildCategories(collections, order)
            .filter { module ->
                module != ConnectAction &&
                    module != FeaturedCategory &&
                    module.isVisible(hidden, shown, collectionsById)
            }
        // The result order is fixed: the featured category if it is visible, then the connect
        // action unconditionally, then the remaining visible shelves in the order built from the
        // saved order.
        return (featured + ConnectAction + shelves)
    }

    fun withModuleVisibility(
        module: VisibilityRule,
        visible: Boolean,
        collectionsById: LinkedHashMap<String, HomePanoramaCollectionDescriptor>,
    ): HomePanoramaPreferences {
        // A collection module missing from the map counts as not visible by default.
        val defaultVisibility = if (module is CollectionSource) {
            collectionsById[module.collectionId]?.defaultEnabled ?: false
        } else {
            true
        }
        val nextHidden = hidden - module.key
        val nextShown = shown - module.key
        // Only a departure from the default is stored. For example, showing a collection whose
        // defaultEnabled is false adds its key to shown, and setting it back to its default
        // removes the key from both sets.
        return when {
            visible == defaultVisibility -> copy(hidden = nextHidden, shown = nextShown)
            visible -> copy(hidden = nextHidden, shown = shown + module.key)
            else -> copy(hidden = hidden + module.key, shown = nextShown)
        }
    }


    fun getSortedShownNames(): List<String> =
        shown.mapNotNull { EvvanorPanHelper.findCategory(it)?.collectionId }.sorted()

    companion object {
        val gson = Gson()
    }
}
