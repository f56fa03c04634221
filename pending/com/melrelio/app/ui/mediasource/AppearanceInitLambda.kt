package com.melrelio.app.ui.mediasource

import kotlinx.coroutines.CoroutineScope
import app.ui.compose.MediaServerCardState
import app.data.model.AppearanceState

// Seeds the appearance state from the item when none is set yet.
class AppearanceInitLambda(
    private val activity: MediaServerAppearanceActivity,
    private val viewState: MediaServerCardState,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Only an unset state is seeded, so a state that already exists is not overwritten.
        if (activity.viewModel().state.value == null) {
            activity.viewModel().state.value = viewState.appearance ?: AppearanceState()
        }
    }
}
