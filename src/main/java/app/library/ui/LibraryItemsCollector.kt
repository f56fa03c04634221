/*
 * Handles each emitted section list by submitting it to the section adapter and totalling
 * mediaCount separately for "movie" and "tv" sections into two header badges. It also switches
 * between the header and the empty text and sets the stats container's top margin.
 */
package app.library.ui

import android.view.View
import android.widget.LinearLayout
import app.ui.compose.bindBadge
import app.model.LibrarySectionSummary
import com.melrelio.app.ui.home.library.MelreLioLibraryActivity
import kotlinx.coroutines.flow.FlowCollector
import kotlin.math.roundToInt

/**
 * 收集分组列表：提交到 sectionAdapter，按媒体类型更新总数并刷新 header UI。
 */
internal class LibraryItemsCollector(
    private val activity: MelreLioLibraryActivity,
) : FlowCollector<List<LibrarySectionSummary>> {
    override suspend fun emit(value: List<LibrarySectionSummary>) {
        val items = value

        activity.sectionAdapter.submitList(items)

        val binding = activity.binding

        // Sections of any other mediaType count toward neither total, and movie sections holding 3
        // and 5 items give a total of 8.
        val movieTotal = items.filter { it.mediaType == "movie" }.sumOf { it.mediaCount }
        bindBadge(binding.remoteServerSubtitle, movieTotal, "movie", 11)

        val tvTotal = items.filter { it.mediaType == "tv" }.sumOf { it.mediaCount }
        bindBadge(binding.serverNameText, tvTotal, "tv", 11)

        binding.headerLayout.visibility = if (items.isEmpty()) View.GONE else View.VISIBLE
        // Shown only when the list is empty.
        binding.sectionsEmptyText.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE

        val statsParams = binding.statsContainer.layoutParams as LinearLayout.LayoutParams
        // This is 4 dp in pixels, so a density of 2.75 gives 11 px, and reassigning layoutParams
        // applies the change.
        statsParams.topMargin = (4 * activity.resources.displayMetrics.density).roundToInt()
        binding.statsContainer.layoutParams = statsParams
    }
}
