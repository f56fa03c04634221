/*
 * Reports to the view model whether the state is loaded, together with the requested visibility
 * flag.
 */
package app.mediadetail

import app.catalog2.MediaDetailViewModel

internal class ObserveStateLambda(
    private val viewModel: MediaDetailViewModel<*, *, *>,
    private val shouldShow: Boolean,
) {
    suspend fun invokeSuspend() {
        viewModel.updateLoading(viewModel.stateFlow.value is LoadedState, shouldShow)
    }
}
