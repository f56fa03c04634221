/*
 * Dispatches three fragment callbacks on kind. Kind 0 moves the media source selection in
 * FavoritesFragment's adapter. Kind 1 opens the detail screen for a ResumeItem from
 * HomePanoramaFragment. Any other kind shows HomeFragment's error message as a long toast and then
 * clears it. Each branch casts both the fragment and the value, so kind must match the fragment
 * the handler was built with.
 */
package home

import android.widget.Toast
import androidx.fragment.app.Fragment
import com.melrelio.app.ui.home.favorites.FavoritesFragment
import com.melrelio.app.ui.home.panorama.HomePanoramaFragment
import com.melrelio.app.ui.home.rec.HomeFragment
import app.emby.EmbyMediaWrapper
import app.library.ui.HomeMedia
import app.mediadetail.MediaDetailIntents
import app.home.ResumeItem
import app.plex.PlexMediaWrapper

class FragmentNavigationHandler(
    private val kind: Int,
    private val fragment: Fragment,
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? =
        when (kind) {
            0 -> {
                val fragment = fragment as FavoritesFragment
                // A null value clears the selection; then only rows equal to the previous
                // selection match below.
                val media = value as ItemHolder2?
                val adapter = fragment.mediaSourceAdapter
                val previous = adapter.selectedMediaSource
                adapter.selectedMediaSource = media
                // Rebind only the rows of the old and the new selection
                adapter.currentList.forEachIndexed { index, item ->
                    if (item == previous || item == media) {
                        // Every row equal to either selection is rebound, so duplicates in the
                        // list are all refreshed; when the selection is unchanged, the same rows
                        // are still rebound.
                        adapter.notifyItemChanged(index)
                    }
                }
                Unit
            }

            1 -> {
                val fragment = fragment as HomePanoramaFragment
                val record = value as ResumeItem
                val context = fragment.requireContext()
                // This uses the same mapping as FragmentEventHandler: local, Plex and Emby media
                // get a detail intent, and any other type gives null, so nothing is started.
                val intent =
                    when (val source = record.media) {
                        is HomeMedia -> MediaDetailIntents.createLocalIntent(context, source)
                        is PlexMediaWrapper -> MediaDetailIntents.createPlexIntent(
                            context,
                            source.metadata,
                            source.resource,
                        )
                        is EmbyMediaWrapper -> MediaDetailIntents.createEmbyIntent(context, source)
                        else -> null
                    }
                if (intent != null) {
                    fragment.startActivity(intent)
                }
                Unit
            }

            else -> {
                val fragment = fragment as HomeFragment
                val message = value as String?
                if (message != null) {
                    Toast.makeText(fragment.requireContext(), message, Toast.LENGTH_LONG).show()
                    // Resetting errorMessage to null marks the message as handled, so only a new
                    // non-null value shows another toast.
                    fragment.viewModel.errorMessage.value = null
                }
                Unit
            }
        }
}
