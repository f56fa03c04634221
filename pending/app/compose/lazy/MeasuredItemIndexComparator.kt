package app.compose.lazy

import androidx.compose.foundation.lazy.layout.LazyLayoutMeasuredItem

/** Comparator that orders measured lazy-list items by index. */
internal class MeasuredItemIndexComparator : java.util.Comparator<LazyLayoutMeasuredItem> {
    /**
     * Sorts by ascending index. Items with equal indices compare as equal.
     */
    override fun compare(a: LazyLayoutMeasuredItem, b: LazyLayoutMeasuredItem) = a.index.compareTo(b.index)
}
