package com.melrelio.app.ui.player

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.data.model.FailureReason
import kotlinx.coroutines.launch

/**
 * The engine failed the load that started at startPosition. The source is resolved once more
 * (PlayerViewModel.recoverSource, resuming where the engine got to); when that does not take over,
 * the failure is shown.
 */
internal class ErrorEvent(
    private val viewModel: PlayerViewModel,
    private val session: PlayerController,
    private val startPosition: Double,
    private val context: Context,
    private val title: String?,
    private val error: Exception,
) : () -> Unit {
    override fun invoke() {
        viewModel.viewModelScope.launch {
            // Before the engine reports a position, the load's start position is used.
            val position = session.getEnginePosition().takeIf { it.isFinite() && it > 0.0 } ?: startPosition
            if (!viewModel.recoverSource(context, title, position, FailureReason.UNKNOWN)) {
                viewModel.onPlaybackError(error)
            }
        }
    }
}
