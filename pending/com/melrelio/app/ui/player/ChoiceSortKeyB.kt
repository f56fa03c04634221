/*
 * Runs one of two actions, chosen by kind. Kind 0 closes the activity's error dialog and retries
 * playback, returning Unit. Any other kind reports whether a ScrollState can still scroll forward.
 */
package com.melrelio.app.ui.player

import androidx.compose.foundation.ScrollState

internal class ChoiceSortKeyB(
    private val kind: Int,
    private val target: Any
) : () -> Any {
    override fun invoke(): Any {
        when (kind) {
            0 -> {
                val activity = target as PlayerActivity
                activity.dismissErrorDialog()
                activity.viewModel.retry()
            }
            else -> {
                val state = target as ScrollState
                // For example, value 300 with maxValue 300 gives false, and value 120 gives true.
                return state.value < state.maxValue
            }
        }
        return Unit
    }
}
