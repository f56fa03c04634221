package app.lazygrid.prefetch

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.lazy.grid.LazyGridMeasureResult
import androidx.compose.foundation.lazy.layout.LazyLayoutPrefetchState.PrefetchResultScope
import kotlin.jvm.internal.Ref

internal class PlaceableSizeCollector(
    val sizes: ArrayList<Int>?,
    val prefetchedCount: Ref.IntRef,
    val items: List<*>,
    index: Int,
    val measureResult: LazyGridMeasureResult,
) : (PrefetchResultScope) -> Unit {
    override fun invoke(result: PrefetchResultScope) {
        var itemSize = 0

        // retrieve the sizes of each placeable within the prefetched item
        val placeablesCount = result.placeablesCount
        for (i in 0 until placeablesCount) {
            // Only the main-axis extent is summed: heights for a vertical grid, widths for a
            // horizontal one. Placeables 40 and 60 tall give 100.
            itemSize += if (measureResult.orientation == Orientation.Vertical) {
                result.getSize(i).height
            } else {
                result.getSize(i).width
            }
        }

        // if we are collecting we add each prefetch from the whole list
        sizes?.add(itemSize)

        // Caps the counter at the list size, so it never goes past items.size.
        if (prefetchedCount.element != items.size) {
            prefetchedCount.element++
        }
    }
}
