/*
 * Reacts to source availability maps emitted by a flow. When the current item's source is neither
 * missing, available nor checking, it asks the holder to check the source again. A failed check
 * stops playback and reports an error, unless the player's generation has moved past threshold, in
 * which case the result is ignored.
 */
package com.melrelio.app.ui.player

import com.melrelio.app.R
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.FlowCollector
import net.MediaSource
import status.SourceAvailability
import status.SourceStatusHolder
import app.analytics.StringResources as ResourceUtils

class StatusCollector(
    private val source: MediaSource,
    private val threshold: Long,
    private val playerState: PlayerViewModel,
    private val authService: SourceStatusHolder,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        collectStatus(value as Map<String, SourceAvailability>)
    }

    suspend fun collectStatus(map: Map<String, SourceAvailability>) {
        val item = source.item
        val current = map[item.id]
        // threshold is the generation this collector serves; once the view model's generation
        // differs, every emission is dropped.
        if (threshold != playerState.currentGeneration) return
        if (current == null ||
            current == SourceAvailability.AVAILABLE ||
            current == SourceAvailability.CHECKING
        ) return
        try {
            authService.checkSource(item.id, source.key)
        } catch (error: Exception) {
            // Cancellation is rethrown so the collecting coroutine stops instead of reporting it
            // as a playback error.
            if (error is CancellationException) throw error
            // This is checked again after the suspending call, because the generation may have
            // changed while it ran.
            if (threshold != playerState.currentGeneration) return
            playerState.clearPlaybackState()
            playerState.controller?.stop()
            playerState.reportError(
                error.message ?: ResourceUtils.getLocalizedString(R.string.player_vm_error_playback_retry),
                source = error,
                location = "playback",
            )
        }
    }
}
