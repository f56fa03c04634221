/*
 * Holds the section order, hidden keys and pinned keys, and derives visibleSections from them.
 */
package app.home

import app.storage.RootHelpers
import com.google.gson.Gson

data class HomePanoramaPreferences(
    val order: List<String>,
    val hidden: Set<String>,
    val pinned: Set<String>
) {
    val visibleSections: List<ContentCategory> get() {
        val featured = ContentCategory.FEATURED
        val main = listOf(ContentCategory.CONNECT)
        // FEATURED leads unless "featured" is hidden. CONNECT is always included, so both are
        // filtered out of the ordered tail to avoid duplicates.
        val leading = if (hidden.contains("featured")) main else listOf(featured) + main
        return leading + RootHelpers.filterCategories(order).filter {
            it != ContentCategory.CONNECT && it != ContentCategory.FEATURED && !hidden.contains(it.key)
        }
    }

    companion object {
        val GSON = Gson()
    }
}
