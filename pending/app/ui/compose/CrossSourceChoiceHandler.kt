/*
 * Applies a chosen playable to the detail activity: it stores the media id, records the choice
 * with the cross-source coordinator, then refreshes the source selection.
 */
package app.ui.compose

import com.melrelio.app.ui.detail.MediaDetailActivity

internal class CrossSourceChoiceHandler(
    private val activity: MediaDetailActivity,
) : (DetailPlayableChoice) -> Unit {
    override fun invoke(choice: DetailPlayableChoice) {
        activity.selectedMediaId = choice.mediaId
        activity.crossSourceCoordinator.rememberSource(choice)
        activity.refreshSourceSelection()
    }
}
