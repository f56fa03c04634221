/*
 * Applies four kinds of update to a target chosen by kind. Kind 0 fills FavoritesFragment's source
 * adapter and toggles the source selector. Kind 1 opens the catalog detail screen for a panorama
 * work id. Kind 2 filters HomeFragment's media folders, logs them and toggles the folder list. Any
 * other kind scrolls a TextFieldScrollerPosition by a delta and returns the part it applied, not
 * Unit; the target and value are cast per branch, so they must match the kind.
 */
package home

import android.view.View
import androidx.compose.foundation.text.TextFieldScrollerPosition
import catalog.CatalogTarget
import com.melrelio.app.ui.home.favorites.FavoritesFragment
import com.melrelio.app.ui.home.panorama.HomePanoramaFragment
import com.melrelio.app.ui.home.rec.HomeFragment
import com.melrelio.app.utils.HMLog
import app.mediadetail.MediaDetailIntents
import app.home.HomePanoramaWorkId
import com.melrelio.app.data.model.MediaFolder

class FragmentUpdateHandler(
    private val kind: Int,
    private val target: Any,
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? =
        when (kind) {
            0 -> {
                val sources = value as List<ItemHolder2>
                val fragment = target as FavoritesFragment
                // The submitted list replaces the adapter's content; the binding must exist at
                // this point, because the !! below throws when it is null.
                fragment.mediaSourceAdapter.submitList(sources)
                // The source selector is only useful when there is more than one source
                fragment.binding!!.mediaSourceSelector.visibility =
                    if (sources.size > 1) View.VISIBLE else View.GONE
                Unit
            }

            1 -> {
                val fragment = target as HomePanoramaFragment
                // Only the media type and TMDB id of the key go into the CatalogTarget that the
                // catalog intent is built from.
                val key = value as HomePanoramaWorkId
                fragment.startActivity(
                    MediaDetailIntents.createCatalogIntent(
                        fragment.requireContext(),
                        CatalogTarget(
                            mediaType = key.type,
                            tmdbId = key.tmdbId,
                        ),
                    ),
                )
                Unit
            }

            2 -> {
                val fragment = target as HomeFragment
                val folders = value as List<MediaFolder>
                // This keeps the folders for which fragment.swipeState returns true; the log
                // compares the total with this visible count, for example 5 total and 3 visible.
                val visibleFolders = folders.filter(fragment::swipeState)
                HMLog.d(
                    "HomeFragment",
                    "Media folders updated: ${folders.size} total folders, ${visibleFolders.size} visible folders",
                )
                // The list is hidden when no folder passes the filter; when recyclerView is null,
                // the visibility change is skipped.
                fragment.recyclerView?.visibility = if (visibleFolders.isNotEmpty()) View.VISIBLE else View.GONE
                visibleFolders.forEach { folder ->
                    val sourceInfo = folder.sources.map { "${it.name}(${it.id})" }
                    HMLog.d(
                        "HomeFragment",
                        "Folder: ${folder.name}, type: ${folder.type}, sources: $sourceInfo",
                    )
                }
                Unit
            }

            else -> {
                val state = target as TextFieldScrollerPosition
                val delta = value as Float
                // Clamps the scroll so the offset stays between 0 and maximum. With offset 90 and
                // maximum 100, a delta of 25 gives 115, so only 10 is consumed and the offset ends
                // at 100. A delta of -120 gives -30, so -90 is consumed and the offset ends at 0.
                val newOffset = state.offset + delta
                val consumed =
                    when {
                        newOffset > state.maximum -> state.maximum - state.offset
                        newOffset < 0f -> -state.offset
                        else -> delta
                    }
                state.offset += consumed
                // The consumed amount is returned so the caller can tell how much of the delta was
                // used.
                consumed
            }
        }
}
