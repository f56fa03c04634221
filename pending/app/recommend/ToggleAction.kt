package app.recommend

import kotlin.jvm.internal.FunctionReferenceImpl

// Bound reference to FeedViewModel: loads the first page when there is no content yet, otherwise the next page.
class ToggleAction(
    arity: Int,
    boundReceiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, boundReceiver, owner, name, signature, flags), () -> Unit {
    override fun invoke() {
        val viewModel = receiver as FeedViewModel
        if (!viewModel.currentState().hasContent) {
            // Reached only when the state already has content, so paging continues from what is
            // already shown.
            viewModel.loadInitial()
        } else {
            viewModel.loadMore(true)
        }
    }
}
