/*
 * Returns o's result for kind 0; otherwise keys an indexed RankedWork by its work's id2.
 */
package app.text.savers

import androidx.compose.ui.text.o
import app.home.RankedWork
import kotlin.collections.IndexedValue

internal class IndexedLabelLambda(val kind: Int) : (Any?) -> Any? {
    override fun invoke(any: Any?): Any? {
        return when (kind) {
            0 -> o(any)
            else -> {
                val indexed = any as IndexedValue<*>
                val content = (indexed.value as RankedWork).work
                val id = content.id2
                // A blank id2 falls back to the type name and tmdb id joined by a bar, so type
                // "tv" and id 42 give "tv|42".
                if (id.isBlank()) "${content.mediaTypeName}|${content.tmdbId}" else id
            }
        }
    }
}
