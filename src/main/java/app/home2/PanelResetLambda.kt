package app.home2

import kotlinx.coroutines.CoroutineScope

private class PanelResetLambda(private val viewModel: HomeViewModel) : suspend (CoroutineScope) -> Unit {
    /**
     * Coroutine body that asks the view model for a non-forced refresh.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.refresh(force = false)
    }
}
