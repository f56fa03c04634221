/*
 * Maps an indexed pair to its first string, lowercased under Locale.ROOT so device language never
 * changes results.
 */
package app.emby

import java.util.Locale
import kotlin.collections.IndexedValue

class PairNameLowercaser : (IndexedValue<Pair<String, String>>) -> CharSequence {
    override fun invoke(it: IndexedValue<Pair<String, String>>): CharSequence {
        return it.value.first.lowercase(Locale.ROOT)
    }
}
