/*
 * A callback that either returns an Offset from a stored function, or pushes a new episode list
 * into a detail activity's adapters and then refreshes the episode and download views.
 */
package app.ui

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Density
import app.media.detail.EpisodeListCommitCallback
import com.melrelio.app.ui.detail.MediaDetailActivity

class ListSubmitter(
    private val kind: Int,
    private val source: Any?,
) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? {
        when (kind) {
            0 -> {
                // The density argument is not used. The result comes only from the stored
                // function.
                val density = input as Density?
                val function0 = source as () -> Offset
                return function0()
            }

            else -> {
                val items = input as List<*>?
                val activity = source as MediaDetailActivity
                val episodeAdapter = activity.episodeAdapter
                val variants = EpisodeListCommitCallback(activity)
                episodeAdapter.submitList(items, variants)
                activity.updateEpisodeUi()
                // This runs only when a secondary adapter exists, and then the list must not be
                // null. toList gives this adapter a separate list instance.
                activity.secondaryEpisodeAdapter?.submitList(items!!.toList())
                val downloadPicker = activity.downloadPicker
                downloadPicker.refresh()
                activity.updateDownloadUi()
                return Unit
            }
        }
    }
}
