/*
 * Suspends while forwarding each channelsFlow emission to a ListFlowCollector.
 */
package app.search

suspend fun collectMappedFlow(viewModel: MediaSearchViewModel) {
    viewModel.cloudAccounts.channelsFlow.collect(
        ListFlowCollector(viewModel),
    )
}
