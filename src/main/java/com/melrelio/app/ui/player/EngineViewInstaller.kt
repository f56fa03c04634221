/*
 * Runs one of two callbacks chosen by variant. Variant 0 fills a player overlay with a fresh
 * engine view for the given engine kind and returns that view. Any other variant turns a lazy grid
 * line index into pairs of item index and child constraints.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.melrelio.app.ui.player

import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.lazy.grid.LazyGridMeasuredLineProvider
import androidx.compose.foundation.lazy.grid.LazyGridSpanLayoutProvider
import androidx.compose.ui.unit.Constraints
import com.melrelio.app.ui.player.plugins.EnginePluginView

class EngineViewInstaller(
    private val variant: Int,
    private val first: Any?,
    private val second: Any?
) : (Any?) -> Any {

    override fun invoke(arg: Any?): Any {
        when (variant) {
            0 -> {
                val kind = arg as PlayerEngineKind
                val overlay = first as PlayerOverlayView
                // Clearing the overlay first keeps exactly one engine view in it when the engine
                // kind changes.
                overlay.removeAllViews()
                val engineView = EnginePluginView(second as AppCompatActivity, kind)
                // The new view shares the diagnostics object of the overlay's player.
                engineView.diagnostics = overlay.player.diagnostics
                overlay.addView(engineView, FrameLayout.LayoutParams(-1, -1))
                return engineView
            }
            else -> {
                // Pairs each item of a grid line with the constraints of the slots it spans.
                val lineIndex = arg as Int
                val lineConfiguration = (first as LazyGridSpanLayoutProvider).getLineConfiguration(lineIndex)
                var itemIndex = lineConfiguration.firstItemIndex
                val result = ArrayList<Pair<Int, Constraints>>(lineConfiguration.spans.size)
                val spans = lineConfiguration.spans
                // Each item starts at the slot after the previous item's span. With firstItemIndex
                // 5 and spans 2 then 1, the result is (5, childConstraints(0, 2)) followed by (6,
                // childConstraints(2, 1)).
                var startSlot = 0
                for (index in 0 until spans.size) {
                    val span = spans[index].currentLineSpan
                    result.add(
                        itemIndex to (second as LazyGridMeasuredLineProvider).childConstraints(startSlot, span)
                    )
                    itemIndex++
                    startSlot += span
                }
                return result
            }
        }
    }
}
