/*
 * Records a tapped playable choice as the selection. It writes to a CatalogMediaDetailViewModel
 * when the activity's view model is one, and otherwise to the activity itself. A disabled listener
 * does nothing.
 */
package app.catalog2

import app.mediadetail.CatalogMediaDetailViewModel
import android.view.View
import com.melrelio.app.ui.detail.MediaDetailActivity

/** Selects a playable choice on the detail screen unless [disabled]. */
class ChoiceClickListener(
    val disabled: Boolean,
    val activity: MediaDetailActivity,
    val choice: DetailPlayableChoice
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (!disabled) {
            val viewModel = activity.viewModel as? CatalogMediaDetailViewModel
            if (viewModel != null) {
                val selectedChoiceId = choice.id
                viewModel.preferredChoiceId = selectedChoiceId
                val current = viewModel.choiceState.value
                // The preferred id is stored even when the choice is missing from the current
                // list, but the state's selection only moves to an id that is present.
                if (current.choices.any { existing -> existing.id == selectedChoiceId }) {
                    viewModel.choiceState.value =
                        current.copy(selectedChoiceId = selectedChoiceId)
                }
            } else {
                activity.selectedId = choice.id
                // The cross-source coordinator is only told about the choice while the activity is
                // expanded.
                if (activity.expanded) activity.crossSourceCoordinator.selectChoice(choice)
                activity.refreshSourceState()
            }
        }
    }
}
