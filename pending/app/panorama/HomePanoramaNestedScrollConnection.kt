/*
 * Runs a pull-to-refresh gesture from nested scroll events, keeping the pull distance in the
 * shared ScrollProgress. An upward drag first shrinks an existing pull before the child scrolls. A
 * downward drag the child left over grows the pull, with resistance. On fling, a refresh starts if
 * progress reached 1, and the pull then animates back to zero.
 */
package app.panorama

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
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class HomePanoramaNestedScrollConnection(
    private val offsetState: ScrollProgress,
    private val density: Density,
    private val haptic: HapticFeedback,
    private val uiState: MutableState<HomePanoramaUiState>,
    private val canTriggerRefresh: Boolean,
    private val viewModel: PanoramaViewModel
) : NestedScrollConnection {
    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
        // Only an upward drag while content is pulled down is handled here; anything else passes
        // straight to the child.
        if (offsetState.scrollOffset <= 0f || available.y >= 0f || source != NestedScrollSource.Drag) return Offset.Zero
        // available.y is negative, so maxOf limits the shrink to the current offset: with offset
        // 30 and available -50, consumedY is -30 and the offset stops at 0.
        val consumedY = maxOf(available.y, -offsetState.scrollOffset)
        offsetState.scrollOffset = offsetState.scrollOffset + consumedY
        return Offset(x = 0f, y = consumedY)
    }

    override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset {
        if (source != NestedScrollSource.Drag || available.y <= 0f || uiState.value.isRefreshing) {
            return Offset.Zero
        }
        val currentProgress = offsetState.progressFor(density.density)
        // Pulling gets harder the further the content is already pulled.
        val resistance = 1f / (1f + offsetState.scrollOffset / (140f * density.density))
        // Uses half the drag, scaled by resistance: at offset 0 resistance is 1, and at 140 dp
        // worth of pixels it is 0.5.
        val resistedConsumption = available.y * 0.5f * resistance
        offsetState.scrollOffset += resistedConsumption
        // Haptics fire only on the step that crosses progress 1, not on every step past it.
        if (currentProgress < 1f && offsetState.progressFor(density.density) >= 1f) {
            haptic.performHapticFeedback(HapticFeedbackType.LongPress)
        }
        // Reports the whole downward amount as used even though the offset grew by less, so
        // nothing is left for the parent.
        return Offset(x = 0f, y = available.y)
    }

    override suspend fun onPreFling(available: Velocity): Velocity {
        if (offsetState.scrollOffset <= 0f) {
            return Velocity.Zero
        }
        // isRefreshing is set before the launch, so a second fling in the meantime finds it true
        // and cannot start another refresh.
        if (offsetState.progressFor(density.density) >= 1f && canTriggerRefresh && !viewModel.state.value.isRefreshing) {
            viewModel.state.update { it.copy(isRefreshing = true) }
            viewModel.viewModelScope.launch(block = RefreshLambda(viewModel))
        }
        val animatable = Animatable(offsetState.scrollOffset)
        animatable.animateTo(
            targetValue = 0f,
            animationSpec = tween(
                durationMillis = 260
            )
        ) {
            offsetState.scrollOffset = value
        }
        // Takes all the velocity so the child does not fling while the pull retracts.
        return available
    }
}
