package app.search

suspend fun collectSharedFlow(viewModel: MediaSearchViewModel) {
    // Collection suspends the caller, so periodicRefresh launches it in its own coroutine.
    viewModel.cloudAccounts.hub.events.collect(
        DurationFlowCollector(viewModel),
    )
}
