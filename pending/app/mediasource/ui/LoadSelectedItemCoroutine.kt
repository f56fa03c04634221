package app.mediasource.ui

import com.melrelio.app.ui.mediasource.MediaServerDetailActivity
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body that opens the card's folder, if it has one, without marking it as
 * a user action.
 */
class LoadSelectedItemCoroutine(
    val item: MediaServerCardState,
    val activity: MediaServerDetailActivity,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val folder = item.folder
        if (folder != null) {
            // false separates this automatic load from the tap path in ScopedSwitchAction; a card
            // without a folder does nothing.
            activity.viewModel.openFolder(folder, false)
        }
    }
}
