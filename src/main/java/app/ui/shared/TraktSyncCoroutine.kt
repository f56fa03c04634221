package app.ui.shared

import kotlinx.coroutines.CoroutineScope

/**
 * Behaves like TraktSyncLambda: suspends until the viewModel's pollLoop returns.
 */
internal class TraktSyncCoroutine(private val viewModel: TraktLoginViewModel) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.traktAuthClient.pollLoop()
    }
}
