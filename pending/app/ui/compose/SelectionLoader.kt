/*
 * Loads detail metadata for a target and publishes it as a StateFlow of snapshots, polling again
 * while ratings are pending. Each call bumps a generation counter. After each suspension the call
 * stops if a newer call has started, so only the latest target writes to the flow.
 */
package app.ui.compose

import java.util.concurrent.CancellationException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

internal class SelectionLoader {
    private val fetcher = LoadSourcesSuspend()
    private val waiter = DelayedAction()
    private val snapshotFlow = MutableStateFlow<TVDetailMetadataSnapshot?>(null)
    val snapshots: StateFlow<TVDetailMetadataSnapshot?> = snapshotFlow.asStateFlow()
    private var generation = 0L

    @Suppress("SwallowedException", "TooGenericExceptionCaught")
    suspend fun fetchWithRetry(target: TvDetailTarget?) {
        val requestGeneration = generation + 1L
        generation = requestGeneration
        val previousPresentation = snapshotFlow.value?.presentationFor(target)
        // The old presentation is kept only when work and language match; otherwise null is
        // published rather than stale data.
        snapshotFlow.value = target?.let { selection ->
            previousPresentation?.let { presentation -> TVDetailMetadataSnapshot(selection, presentation) }
        }
        if (target == null) return
        var current = try {
            fetcher(target)
        } catch (exception: CancellationException) {
            throw exception
        } catch (exception: Exception) {
            null
        }
        currentCoroutineContext().ensureActive()
        // A newer request has superseded this one.
        if (generation != requestGeneration) return
        current?.let { presentation -> snapshotFlow.value = TVDetailMetadataSnapshot(target, presentation) }
        // Re-fetch with growing delays while ratings are pending, or once if none are known yet.
        listOf(2_000L, 5_000L, 10_000L).forEachIndexed { attempt, delayMs ->
            if (current?.hasPendingRatings() != true &&
                (attempt != 0 || snapshotFlow.value?.presentation?.getOrderedExternalRatings(target.seasonNumber).isNullOrEmpty().not())
            ) {
                // Polling stops once nothing is pending, except on the first pass when no ordered
                // ratings are known. For example, a result without pending ratings and with an
                // empty ratings list gets one retry after 2 s. Ratings that stay pending are
                // refetched after 2, 5 and 10 s, 17 s in total.
                return
            }
            waiter(delayMs)
            currentCoroutineContext().ensureActive()
            if (generation != requestGeneration) return
            val updated = try {
                fetcher(target)
            } catch (exception: CancellationException) {
                throw exception
            } catch (exception: Exception) {
                // A failed retry ends polling and keeps the last published snapshot.
                return
            }
            currentCoroutineContext().ensureActive()
            if (generation != requestGeneration) return
            current = updated
            snapshotFlow.value = TVDetailMetadataSnapshot(target, updated)
        }
    }
}
