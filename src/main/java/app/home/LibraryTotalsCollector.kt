package app.home

import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import app.model.LibrarySectionSummary
import app.ui.compose.MediaBadge
import com.melrelio.app.ui.home.library.MelreLioLibraryActivity
import kotlinx.coroutines.flow.FlowCollector
import kotlin.math.roundToInt

internal class LibraryTotalsCollector(
    private val activity: MelreLioLibraryActivity,
) : FlowCollector<List<LibrarySectionSummary>> {
    override suspend fun emit(value: List<LibrarySectionSummary>) {
        val summaries = value
        activity.sectionAdapter.submitList(summaries)
        with(activity.binding) {
            // Each badge sums counts across all summaries of its media type. For example, movie
            // sections of 3 and 4 show 7.
            MediaBadge.bindBadge(
                tvMovieTotal,
                summaries.filter { it.mediaType == "movie" }.sumOf { it.count },
                "movie",
                11,
            )
            MediaBadge.bindBadge(
                tvTvTotal,
                summaries.filter { it.mediaType == "tv" }.sumOf { it.count },
                "tv",
                11,
            )
            // The divider and sections hide together when the list is empty.
            summaryDivider.isVisible = summaries.isNotEmpty()
            sectionsView.isVisible = summaries.isNotEmpty()
            contentLayout.updateLayoutParams<LinearLayout.LayoutParams> {
                // The margin is dp converted to pixels. At density 2.0 this gives 40 px with
                // summaries and 16 px without.
                topMargin = ((if (summaries.isNotEmpty()) 20 else 8) * activity.resources.displayMetrics.density).roundToInt()
            }
        }
    }
}
