/*
 * Orders measured lazy-layout items by ascending index, so the lowest index comes first.
 */
package app.compose.lazy

import androidx.compose.foundation.lazy.layout.LazyLayoutMeasuredItem

internal class LazyItemIndexComparator : Comparator<LazyLayoutMeasuredItem> {
	override fun compare(item: LazyLayoutMeasuredItem, other: LazyLayoutMeasuredItem): Int =
		item.index.compareTo(other.index)
}
