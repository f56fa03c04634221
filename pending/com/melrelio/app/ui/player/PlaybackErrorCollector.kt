/*
 * Reacts to storage availability updates by taking the state of the playing file's source from a
 * map keyed by source id. When that state is neither AVAILABLE nor CHECKING, it queries the
 * document through StorageAccess. If that query throws, it clears player state, releases the
 * session and reports an unplayable error. The generation is compared with the controller's before
 * and after the suspending query, so a collector left over from an earlier playback does nothing.
 */
package com.melrelio.app.ui.player

import com.melrelio.app.R
import app.browse.model.ExternalStorageFileWrapper
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.FlowCollector
import app.storage.AvailabilityState
import app.media2.StorageAccess
import app.analytics.getLocalizedString

/**
 * Re-checks access to the playing file when its source leaves the available state and reports a failure
 * for the current playback generation.
 */
internal class PlaybackErrorCollector(
    private val source: ExternalStorageFileWrapper,
    private val generation: Long,
    private val controller: PlayerViewModel,
    private val resolver: StorageAccess,
) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        // Any value that is not a Map fails this cast with ClassCastException.
        handleState(value as Map<String, AvailabilityState>);
    }

    suspend fun handleState(state: Map<String, AvailabilityState>) {
        // A source id missing from the map gives null, which is ignored just like AVAILABLE and
        // CHECKING.
        val reason = state[source.source.id];
        if (this.generation == controller.currentGeneration &&
            reason != null &&
            reason != AvailabilityState.AVAILABLE &&
            reason != AvailabilityState.CHECKING) {
            try {
                // Only a thrown exception leads to the error path; a normal return means the file
                // is still reachable and nothing is reported.
                resolver.queryDocument(source.source.id, source.documentId);
            } catch (exception: Exception) {
                // Cancellation is rethrown so that a cancelled collector is not reported as a
                // playback failure.
                if (exception is CancellationException) throw exception;
                // The query suspends, so a new playback may have started meanwhile; a stale
                // generation must not tear down the newer session.
                if (this.generation != controller.currentGeneration) return;
                PlayerViewModel.clearState(controller);
                controller.session?.release();
                PlayerViewModel.reportError(
                    controller = controller,
                    message = exception.message ?: getLocalizedString(R.string.error_storage_access),
                    playable = false,
                    throwable = exception,
                    operation = "playback",
                    errorKind = 2,
                );
            }
        }
    }
}
