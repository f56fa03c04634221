/*
 * Function object that maps an indexed value to its index alone.
 */
package app.emby

import kotlin.collections.IndexedValue

class IndexSelector : (IndexedValue<*>) -> Int {
    override fun invoke(it: IndexedValue<*>): Int {
        return it.index
    }
}
