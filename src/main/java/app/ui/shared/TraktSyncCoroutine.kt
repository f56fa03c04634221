package app.ui.shared

import kotlinx.coroutines.CoroutineScope

/**
 * Behaves like TraktSyncLambda: suspends until the holder's pollLoop returns.
 */
internal class TraktSyncCoroutine(private val holder: TraktLoginViewModel) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        holder.traktAuthClient.pollLoop()
    }
}
