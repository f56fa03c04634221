package app.recommend

// Bound reference to FeedViewModel: loads the first page when there is no content yet, otherwise the next page.
class ToggleAction(private val viewModel: FeedViewModel) : () -> Unit {
    override fun invoke() {
        if (!viewModel.currentState().hasContent) {
            // Reached only when the state already has content, so paging continues from what is
            // already shown.
            viewModel.refresh()
        } else {
            viewModel.requestNextPage(true)
        }
    }
}
