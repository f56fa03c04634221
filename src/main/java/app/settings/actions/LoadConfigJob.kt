/*
 * Runs FetchConfigJob on the IO dispatcher, then publishes ReadyState with the notes, or
 * EmptyConfigState when the fetch returned null.
 */
package app.settings.actions

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadConfigJob(
        val viewModel: ReleaseNotesViewModel,
        val request: ReleaseNotesRequest,
) {
    suspend operator fun invoke() {
        val notes = withContext(Dispatchers.IO) { FetchConfigJob(viewModel, request).invoke() }
        viewModel.releaseNotesState.value = notes?.let(::ReadyState) ?: EmptyConfigState
    }
}
