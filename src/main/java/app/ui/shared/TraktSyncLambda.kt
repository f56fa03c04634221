package app.ui.shared

import kotlinx.coroutines.CoroutineScope

internal class TraktSyncLambda(private val viewModel: TraktLoginViewModel) : suspend (CoroutineScope) -> Unit {

    /**
     * Suspends for as long as pollLoop on the viewModel's auth client runs.
     */
    override suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.traktAuthClient.pollLoop()
    }
}
