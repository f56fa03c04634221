package app.panorama

import kotlinx.coroutines.flow.update

import kotlin.jvm.functions.Function0

/**
 * Cancels the pending request for [item] and takes its id out of the staged dismissals.
 */
class RemoveItemAction(val viewModel: PanoramaViewModel, val item: LevelItem) :
        Function0<Unit> {
    override fun invoke() {
        val viewModel = viewModel
        val item = item
        // remove returns null when nothing is pending for this id, and then no cancel happens.
        viewModel.requestsByKey.remove(item.id)?.cancel()
        // update retries the copy if the state changes concurrently, so other edits are not lost.
        viewModel.state.update { it.copy(stagedDismissals = it.stagedDismissals - item.id) }
    }
}
