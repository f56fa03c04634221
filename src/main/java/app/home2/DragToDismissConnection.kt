/*
 * Turns leftover downward drag into a rubber-band pull stored in dragState.offset, and when the
 * drag is released it can start a refresh and then animate the pull back to zero. onPostScroll
 * grows the offset, onPreScroll removes upward drag from it before children scroll, and onPreFling
 * ends the gesture. The three methods share only dragState, so its offset is the one record of how
 * far the pull has gone.
 */
package app.home2

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Velocity
import androidx.lifecycle.viewModelScope
import kotlin.math.max
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class DragToDismissConnection(
    private val dragState: ScrollProgressState,
    private val density: Density,
    private val haptic: HapticFeedback,
    private val uiState: State<HomePanoramaUiState>,
    private val canDismiss: Boolean,
    private val viewModel: HomeViewModel2,
) : NestedScrollConnection {
    override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset {
        if (source == NestedScrollSource.Drag && available.y > 0f && !uiState.value.isRefreshing) {
            val offset = dragState.offset
            // Resistance grows as the pull gets longer
            val resistance = 1f / (offset / (density.density * 140f) + 1f)
            // This is read before the update, so the long-press haptic fires only on the drag that
            // crosses the threshold.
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
        if (dragState.offset <= 0f) return Velocity.Zero
        if (dragState.progressFor(density.density) >= 1f && canDismiss) {
            if (!viewModel.uiState.value.isRefreshing) {
                // The flag is set before the launch, so a second fling during the refresh does not
                // start another one.
                viewModel.uiState.update { it.copy(isRefreshing = true) }
                viewModel.viewModelScope.launch { viewModel.refresh() }
            }
        }
        // This suspends until the 260 ms spring-back ends, and then the whole fling velocity is
        // reported as consumed.
        Animatable(dragState.offset).animateTo(0f, tween(260)) { dragState.offset = value }
        return available
    }

    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
        if (dragState.offset > 0f && available.y < 0f && source == NestedScrollSource.Drag) {
            // The clamp keeps the offset from going below zero: an offset of 30 and a drag of -50
            // consume -30, leaving -20 for the child.
            val consumedY = max(available.y, -dragState.offset)
            dragState.offset += consumedY
            return Offset(0f, consumedY)
        }
        return Offset.Zero
    }
}
