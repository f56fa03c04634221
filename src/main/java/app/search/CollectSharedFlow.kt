/*
 * Suspends while forwarding each guide update to a DurationFlowCollector.
 */
package app.search

suspend fun collectSharedFlow(viewModel: MediaSearchViewModel) {
    viewModel.cloudAccounts.guide.updates.collect(
        DurationFlowCollector(viewModel),
    )
}
