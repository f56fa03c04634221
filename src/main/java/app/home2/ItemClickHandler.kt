package app.home2

/**
 * Handles a chart item click: it first dismisses the item's exposure in the view model, then opens
 * its catalog work.
 */
class ItemClickHandler(private val viewModel: HomeViewModel2, private val callbacks: HomeCallbacks) : (ChartSeries) -> Unit {
    override fun invoke(item: ChartSeries) {
        viewModel.dismissExposure(item)
        callbacks.openCatalog.invoke(item.workId)
    }
}
