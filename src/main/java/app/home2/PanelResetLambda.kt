package app.home2

import kotlinx.coroutines.CoroutineScope

private class PanelResetLambda(private val controller: HomeViewModel) : suspend (CoroutineScope) -> Unit {
    /**
     * Coroutine body that asks the controller for a non-forced refresh.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        controller.refresh(force = false)
    }
}
