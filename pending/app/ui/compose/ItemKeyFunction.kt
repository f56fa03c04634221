package app.ui.compose

import app.zaldadex.ReviewItem

class ItemKeyFunction : Function2<Int, ReviewItem, Any?> {
    /**
     * Only the id is used and the index is ignored; ids must be unique within the list.
     */
    override fun invoke(index: Int, item: ReviewItem): Any? {
        return item.id()
    }
}
