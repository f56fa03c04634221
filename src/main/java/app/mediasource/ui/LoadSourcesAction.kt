package app.mediasource.ui

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

/**
 * Loads the resources of the account the token belongs to. Resources move the state to
 * SELECTING; none gives EMPTY and a failure gives LOAD, both back in IDLE so the load can be
 * retried.
 */
internal class LoadSourcesAction(
    private val viewModel: PlexLinkViewModel,
    private val token: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val resources = try {
            viewModel.fetchResources(token)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            viewModel.mutableState.value = TVPlexSelectionState(phase = LoginState.IDLE, error = LoadStatus.LOAD)
            return
        }
        viewModel.mutableState.value = if (resources.isEmpty()) {
            TVPlexSelectionState(phase = LoginState.IDLE, error = LoadStatus.EMPTY)
        } else {
            TVPlexSelectionState(phase = LoginState.SELECTING, resources = resources)
        }
    }
}
