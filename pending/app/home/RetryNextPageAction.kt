/*
 * Retries with a full refresh when nothing is loaded, otherwise reloads the next page with reset
 * set.
 */
package app.home

class RetryNextPageAction(private val viewModel: HomeViewModel) : () -> Unit {
    override fun invoke() {
        if (!viewModel.currentState().hasItems()) {
            viewModel.refresh()
        } else {
            viewModel.loadNextPage(reset = true)
        }
    }
}
