package app.catalog2

import app.ui.compose.MetadataRepository
import app.ui.compose.EpisodeSelectionViewModel
import catalog.CatalogRepository
import catalog.CatalogTarget
import app.home2.HomeViewModel2
import app.home.ResumeItem
import app.iptv.ui.DayGuideView
import com.melrelio.app.ui.detail.MediaDetailActivity
import java.time.LocalDate
import kotlinx.coroutines.flow.update

/**
 * Zero-argument callback whose work depends on [kind]: 0 creates the detail
 * view model for a [MediaDetailActivity], 1 cancels the pending job of an item
 * and drops it from the staged dismissals, any other value sets the date of a
 * [DayGuideView] and refreshes it.
 */
class SwitchedAction(
    private val kind: Int,
    private val target: Any?,
    private val argument: Any?,
) : () -> Any? {
    override fun invoke(): Any? {
        val arg = argument
        val target = target
        // Only kind 0 returns a value, the new view model; the other kinds return Unit. A target
        // or argument of the wrong type throws ClassCastException.
        when (kind) {
            0 -> {
                val repository = CatalogRepository.lazyValue.value
                val context = (arg as MediaDetailActivity).application
                val metadataRepository = MetadataRepository(context)
                return EpisodeSelectionViewModel(target as CatalogTarget, repository, metadataRepository)
            }
            1 -> {
                val homePanoramaViewModel = target as HomeViewModel2
                val item = arg as ResumeItem
                // remove returns the pending job, if any, and only that job is cancelled; an
                // unknown id is a no-op.
                homePanoramaViewModel.recentItems.remove(item.id)?.cancel()
                // update retries the lambda until its compare-and-set succeeds, so the lambda must
                // stay free of side effects.
                homePanoramaViewModel.uiState.update { currentState ->
                    currentState.copy(stagedDismissals = currentState.stagedDismissals - item.id)
                }
                return Unit
            }
            else -> {
                val ref = target as DayGuideView
                val date = arg as LocalDate
                // The date is assigned before renderDays() is called.
                ref.selectedDay = date
                ref.renderDays()
                return Unit
            }
        }
    }
}
