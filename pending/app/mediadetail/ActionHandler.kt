/*
 * A function object whose branch is chosen by kind. Kind 0 refreshes the media detail activity for
 * a new MediaSelection, kind 1 builds and shows an action menu for a cloud file, and any other
 * kind checks a FileItem's path against a list of sources. The target field holds whatever the
 * chosen branch casts to, and p1 must match that branch's type, so a mismatched kind, target or
 * argument throws ClassCastException. Each branch returns Unit except the last, which returns a
 * Boolean.
 */
package app.mediadetail

import app.analytics.StringResources
import app.cloud.CloudFileMenuListener
import app.emby.FileItem
import app.feed.FilterOptions
import app.media.model.MediaSelection
import com.melrelio.app.service.scraper.LibraryScrapeService
import app.ui.listeners.StyledAlertDialogBuilder
import app.browse.model.CloudFile
import com.melrelio.app.ui.detail.MediaDetailActivity
import com.melrelio.app.ui.home.cloud.CloudStorageFragment

class ActionHandler(private val kind: Int, private val target: Any?) : (Any?) -> Any? {

    /**
     * Builds the source-matching variant with kind 2; the filter argument is accepted but not
     * stored.
     */
    constructor(sources: List<String?>?, filter: FilterOptions?) : this(2, sources)

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                // A new selection arrived for the detail screen
                val selection = p1 as MediaSelection
                val activity = target as MediaDetailActivity
                val detail = activity.viewModel.detail.value
                // Series views are paused before the header, source views and adapter are updated,
                // and they are resumed only after loading is cleared.
                if (detail != null && detail.isSeries()) {
                    activity.pauseSeriesViews()
                }
                activity.updateHeader()
                activity.updateSourceViews()
                activity.selectionAdapter?.submit(selection)
                activity.setLoading(false)
                // The detail value is read again here, so resuming depends on its value after the
                // updates, not on the read used for pausing.
                val updated = activity.viewModel.detail.value
                if (updated != null && updated.isSeries()) {
                    activity.resumeSeriesViews()
                }
                return Unit
            }
            1 -> {
                // Shows the option menu for a cloud file
                val file = p1 as CloudFile
                val fragment = target as CloudStorageFragment
                val options = ArrayList<String>()
                val service = LibraryScrapeService.getInstance(fragment.requireContext())
                if (file.isVideo) {
                    options.add(
                        if (file.isScraped()) StringResources.getString(2131887738)
                        else StringResources.getString(2131887751)
                    )
                    if (file.isScraped()) {
                        options.add(StringResources.getString(2131887743))
                    }
                }
                if (file.canRename()) {
                    options.add(StringResources.getString(2131887740))
                }
                if (file.canDownload()) {
                    options.add(StringResources.getString(2131886348))
                }
                if (!file.isVideo) {
                    options.add(StringResources.getString(2131886435))
                } else {
                    options.add(StringResources.getString(2131887636))
                }
                options.add(StringResources.getString(2131886254))
                val builder = StyledAlertDialogBuilder(fragment.requireContext(), 0)
                builder.setTitle(file.name)
                // The listener gets the same list that became the items array, so its positions
                // line up with the entries shown.
                builder.setItems(options.toTypedArray(), CloudFileMenuListener(options, fragment, file, service))
                builder.show()
                return Unit
            }
            else -> {
                // Returns true if any source matches the item's path (ignoring case)
                val item = p1 as FileItem
                @Suppress("UNCHECKED_CAST")
                val currentSources = target as List<String?>
                // An empty source list gives false; with String?.equals, a null source matches
                // only a null path.
                return currentSources.any { source ->
                    source.equals(item.path(), ignoreCase = true)
                }
            }
        }
    }
}
