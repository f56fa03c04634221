package app.ui.shared

import kotlinx.coroutines.CoroutineScope

internal class TraktSyncLambda(private val holder: TraktLoginViewModel) : suspend (CoroutineScope) -> Unit {

    /**
     * Suspends for as long as pollLoop on the holder's auth client runs.
     */
    override suspend operator fun invoke(scope: CoroutineScope) {
        holder.traktAuthClient.pollLoop()
    }
}
