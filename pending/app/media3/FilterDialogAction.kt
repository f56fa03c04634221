/*
 * Shows a single-choice dialog for filtering the media video list by all, movies or shows. The
 * choice goes to DialogItemClickListener, the neutral clear-all button to
 * ClearFilterClickListener, and a negative button only closes the dialog.
 */
package app.media3

import app.res.FeedbackUtils
import app.ui.widget.TvAlertDialogBuilder
import com.melrelio.app.R
import com.melrelio.app.ui.mediaserver.MediaVideoListActivity

class FilterDialogAction(private val activity: MediaVideoListActivity) : () -> Unit {
  override fun invoke() {
    val state = activity.viewModel.filterState.value as FilterOptions?
    val currentFilter = state?.mediaType
    // The order must match the three labels below, since both the preselected index and the
    // listener index into this list.
    val filterItems = listOf(DownloadStatusTracker.ALL, DownloadStatusTracker.MOVIE, DownloadStatusTracker.SERIES)
    val dialog = TvAlertDialogBuilder(activity, 0)
    dialog.setTitle(FeedbackUtils.getLocalizedString(R.string.filter_by))
    // indexOf gives -1 when no filter or an unlisted type is set, and coerceAtLeast(0) then
    // preselects "All".
    dialog.setSingleChoiceItems(arrayOf<CharSequence>(FeedbackUtils.getLocalizedString(R.string.all), FeedbackUtils.getLocalizedString(R.string.movies), FeedbackUtils.getLocalizedString(R.string.shows)), filterItems.indexOf(currentFilter).coerceAtLeast(0), DialogItemClickListener(activity, filterItems))
    dialog.setNeutralButton(FeedbackUtils.getLocalizedString(R.string.clear_all), ClearFilterClickListener(activity))
    dialog.setNegativeButton(FeedbackUtils.getLocalizedString(2131886173))
    dialog.show()
  }
}
