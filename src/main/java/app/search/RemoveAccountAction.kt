package app.search

/** Restarts the cloud search of [entry]'s account with the current query. */
class RemoveAccountAction(
    private val viewModel: MediaSearchViewModel,
    private val entry: CloudSearchAccount,
) : () -> Unit {
    override fun invoke() {
        val sourceId = entry.source.id
        // Uses the current source with that id; does nothing if the account is gone.
        viewModel.getResults().find { it.source.id == sourceId }?.source
            ?.let { viewModel.startCloudSearch(it, viewModel.getQuery()) }
    }
}
