/*
 * Lazy list key function that returns each item's id and ignores the index.
 */
package app.ui.compose

import app.data.repository.ZaldaDex

class ItemKeyFunction : Function2<Int, ZaldaDex, Any?> {
    override fun invoke(index: Int, item: ZaldaDex): Any? {
        return item.id
    }
}
