/*
 * Asks for the next page only when the reported entry is still the last item in the current state.
 */
package app.home

import app.feed.FeedItem

class LastItemVisibleHandler(private val viewModel: HomeViewModel) : (FeedItem) -> Unit {
    override fun invoke(item: FeedItem) {
        val state = viewModel.currentState()
        if (item.id() == state.items.lastOrNull()?.id()) {
            viewModel.loadNextPage(reset = false)
        }
    }
}
