/*
 * Drives a pull-to-refresh offset for the chart list. Leftover downward drag stretches
 * dragState.offset against growing resistance, and upward drag shrinks it first. A fling ends the
 * gesture, asks the view model to refresh when the pull is past the threshold, and then springs
 * the offset back to zero.
 */
package app.home2

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Velocity
import kotlin.math.max

class SheetDragConnection(
    private val dragState: ScrollProgressState,
    private val density: Density,
    private val haptic: HapticFeedback,
    private val uiState: MutableState<HomePanoramaChartListUiState>,
    private val viewModel: HomeViewModel,
) : NestedScrollConnection {
    override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset {
        // New pull is ignored while the list is loading, and all leftover downward drag is
        // consumed so no parent receives it.
        if (source == NestedScrollSource.Drag && available.y > 0f && !uiState.value.isLoading) {
            val offset = dragState.offset
            // Resistance grows as the pull gets longer
            val resistance = 1f / (offset / (density.density * 140f) + 1f)
            val wasReached = dragState.progressFor(density.density) >= 1f
            dragState.offset = available.y * 0.5f * resistance + dragState.offset
            if (!wasReached && dragState.progressFor(density.density) >= 1f) {
                haptic.performHapticFeedback(HapticFeedbackType.LongPress)
            }
            return Offset(0f, available.y)
        }
        return Offset.Zero
    }

    override suspend fun onPreFling(available: Velocity): Velocity {
        // With no pull in progress, the fling is left untouched for the children.
        if (dragState.offset <= 0f) return Velocity.Zero
        if (dragState.progressFor(density.density) >= 1f) viewModel.refresh(true)
        // This suspends until the animation ends, and then the whole fling velocity is reported as
        // consumed.
        Animatable(dragState.offset).animateTo(0f, tween(260)) { dragState.offset = value }
        return available
    }

    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
        if (dragState.offset > 0f && available.y < 0f && source == NestedScrollSource.Drag) {
            // An offset of 30 and a drag of -50 give -30, so the offset ends at exactly zero.
            val consumedY = max(available.y, -dragState.offset)
            dragState.offset += consumedY
            return Offset(0f, consumedY)
        }
        return Offset.Zero
    }
}
