/*
 * Builds a key from a value according to kind, for use as an identity.
 */
package app.mediadetail

import app.panorama.HomePanoramaLibraryRow
import app.search.CloudSearchAccount

internal class KeyMapper(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                // Kind 0 takes the position from an IndexedValue, for example 3 for the fourth
                // element of withIndex.
                return (value as IndexedValue<*>)
                    .index
            }
            1 -> {
                // The prefixes keep keys apart when ids match, so id 7 gives "pinned:7" here and
                // "account:7" below.
                return "pinned:" + (value as HomePanoramaLibraryRow).id
            }
            else -> {
                return "account:" + (value as CloudSearchAccount).source.id
            }
        }
    }
}
