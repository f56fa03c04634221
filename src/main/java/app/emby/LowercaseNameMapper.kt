/*
 * Maps an indexed name-value pair to its name, lowercased with locale-neutral ROOT rules.
 */
package app.emby

import java.util.Locale

class LowercaseNameMapper : (IndexedValue<Pair<String, Any?>>) -> String {
    override fun invoke(indexedValue: IndexedValue<Pair<String, Any?>>): String {
        return indexedValue.value.first.lowercase(Locale.ROOT)
    }
}
