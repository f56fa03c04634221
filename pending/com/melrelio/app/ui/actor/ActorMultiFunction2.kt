/*
 * Acts as a two-argument function whose behavior is picked by the kind code given at construction,
 * and the type of the captured value must match that kind. Kind 0 compares two work-source
 * candidates using a Collator, and kind 1 hands a CompletableDeferred, a value and a throwable to
 * FutureKt.c. Any other kind computes row sizes and offsets for a horizontal lazy grid with two
 * rows, using a vertical arrangement. The secondary constructor ignores its rows argument and
 * always builds kind 2.
 */
package com.melrelio.app.ui.actor

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridDslKt
import androidx.compose.foundation.lazy.grid.LazyGridSlots
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import java.text.Collator
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.future.FutureKt

class ActorMultiFunction2(
    private val kind: Int,
    private val captured: Any?,
) : (Any?, Any?) -> Any? {

    // Row slots for a horizontal grid with two fixed rows.
    constructor(rows: GridCells.Fixed, verticalArrangement: Arrangement.Vertical) : this(2, verticalArrangement)

    override fun invoke(first: Any?, second: Any?): Any? {
        return when (kind) {
            // Orders candidates by source order, then by collated source name.
            0 -> {
                val p0 = first as ActorWorkSourceCandidate
                val p1 = second as ActorWorkSourceCandidate
                // A lower sourceOrder sorts first whatever the names are: orders 1 and 3 give a
                // negative result, and the collator runs only when the orders tie.
                if (p0.sourceOrder != p1.sourceOrder) {
                    p0.sourceOrder.compareTo(p1.sourceOrder)
                } else {
                    (captured as Collator).compare(p0.sourceName, p1.sourceName)
                }
            }
            1 -> FutureKt.c(
                captured as CompletableDeferred<Any?>,
                first,
                second as Throwable?)
            else -> {
                val density = first as Density
                val constraints = second as Constraints
                // An unbounded height (Int.MAX_VALUE) cannot be split into rows, so the lambda
                // throws instead of sizing cells from infinity.
                if (constraints.maxHeight == Int.MAX_VALUE) {
                    throw IllegalArgumentException(
                        "LazyHorizontalGrid's height should be bound by parent.")
                }
                val maxHeight = constraints.maxHeight
                val arrangement = captured as Arrangement.Vertical
                // This splits maxHeight into two row sizes after the arrangement spacing,
                // converted to pixels, is taken out. The arrange call then fills positions with
                // each row's offset.
                val result = LazyGridDslKt
                    .`access$calculateCellsCrossAxisSizeImpl`(
                        maxHeight,
                        2,
                        with(density) { arrangement.spacing.roundToPx() })
                    .toIntArray()
                val positions = IntArray(result.size)
                with(arrangement) { density.arrange(maxHeight, result, positions) }
                LazyGridSlots(result, positions)
            }
        }
    }
}
