/*
 * Loads the view model's current source as remote media, using the UI state's title when present.
 */
package com.melrelio.app.ui.player

import androidx.appcompat.app.AppCompatActivity

class LoadSourceRoutine(
    private val viewModel: PlayerViewModel,
    private val activity: AppCompatActivity,
) {
    suspend operator fun invoke() {
        // Throws if no current source is set.
        viewModel.loadRemoteMedia(
            activity = activity,
            source = viewModel.currentSource!!,
            title = viewModel._uiState.value?.mediaTitle,
        )
    }
}
