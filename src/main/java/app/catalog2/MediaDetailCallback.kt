/*
 * Dispatches one callback by kind. Kind 0 refreshes the detail activity from an emitted media
 * item, and kind 1 forwards a library section click to the poster wall fragment. Any other kind
 * launches removal of a continue-watching entry in the content fragment's view model. The target
 * is cast to the screen type that matches kind, so a mismatched pair fails with
 * ClassCastException. For kind 0, the header, text, related items, actors, buttons, seasons and
 * versions are bound in turn, and the rating section is rebuilt only when its key changes.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.catalog2

import android.view.View
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.data.model.MediaItem
import app.data.model.LibrarySection
import app.data.repository.CatalogStore
import app.data.repository.WorkRatingController
import app.home.MelreLioHomeMedia
import app.mediaserver.ui.ContinueWatchingRemover
import com.melrelio.app.ui.detail.MediaDetailActivity
import com.melrelio.app.ui.home.library.HomeLibraryPosterWallFragment
import com.melrelio.app.ui.mediaserver.MediaServerContentFragment
import app.backdrop.HomeFlows
import kotlinx.coroutines.launch

class MediaDetailCallback(
    val kind: Int,
    val target: Any
) : Function1<Any?, Unit> {
    override fun invoke(它: Any?) {
        when (kind) {
            0 -> {
                val media = 它 as MediaItem?
                val activity = this.target as MediaDetailActivity
                if (media != null) {
                    // Prefer the backdrop; fall back to the poster when it is missing or blank
                    val backdrop = media.backdropUrl?.takeUnless { it.isBlank() }
                        ?: media.posterUrl?.takeUnless { it.isBlank() }
                    // If both URLs are missing or blank, the shared backdrop flow keeps the
                    // previous value.
                    if (backdrop != null) {
                        HomeFlows.backdropUrl.value = backdrop
                    }
                    // A null title becomes an empty string, which clears the text, content
                    // description and toolbar title instead of leaving the previous item's.
                    val title = media.title ?: ""
                    activity.binding.titleText.text = title
                    activity.binding.posterBackgroundImage.contentDescription = title
                    activity.binding.toolbar.title = title
                    activity.applyHeaderStyle(activity.headerStyle())
                    activity.bindOverview(media)
                    activity.updateMetadataRow()
                    activity.updateGenres()
                    activity.updateInfoSection()
                    // Only a MelreLioHomeMedia supplies related items. With none, the listener is
                    // cleared so an earlier item's list cannot be opened.
                    val related = (media as? MelreLioHomeMedia)?.relatedItems ?: emptyList()
                    activity.binding.similarContainer.isClickable = related.isNotEmpty()
                    activity.binding.similarContainer.setOnClickListener(
                        if (related.isEmpty()) null else MediaDetailClickListener(0, activity, related)
                    )
                    val actors = MediaDetailActivity.actorsOf(media)
                    activity.actorAdapter.submitList(actors)
                    activity.binding.actorsContainer.visibility =
                        if (actors.isNotEmpty()) View.VISIBLE else View.GONE
                    // This depends only on the badges already added to the row, so an empty row is
                    // hidden.
                    activity.binding.videoBadgesRow.visibility =
                        if (activity.binding.videoBadgesRow.childCount > 0) View.VISIBLE else View.GONE
                    activity.updateDownloadButton()
                    activity.updatePlayButton()
                    activity.updateProgress()
                    activity.bindSeasons()
                    activity.bindVersions()
                    // The rating section uses the view model's current media, not the emitted
                    // item, and is skipped while that value is null.
                    val value = activity.viewModel.media.value
                    if (value != null) {
                        val info = MediaDetailActivity.mediaInfoOf(value)
                        val key = info?.toKey()
                        // Rebuild the rating section only when the rating source changes
                        if (key != activity.ratingKey) {
                            activity.ratingKey = key
                            // Cancelling first stops the loads still running for the old
                            // controller and store before they are replaced.
                            activity.ratingJob?.cancel()
                            if (info == null) {
                                activity.ratingController = null
                                activity.catalogStore = null
                                activity.ratingSectionComposeView.visibility = View.GONE
                            } else {
                                val controller = WorkRatingController(activity.applicationContext)
                                activity.ratingController = controller
                                val store = CatalogStore.create(activity, info)
                                activity.catalogStore = store
                                activity.ratingSectionComposeView.visibility = View.VISIBLE
                                // The composition is disposed when the view tree's lifecycle is
                                // destroyed, not when the view is detached.
                                activity.ratingSectionComposeView.setViewCompositionStrategy(
                                    ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
                                )
                                activity.ratingSectionComposeView.setContent {
                                    DetailContentComposable(controller, value, activity, info).invoke(currentComposer, 0)
                                }
                                // The controller finishes loading before the store starts, and the
                                // job is cancelled with the activity's lifecycle or on the next
                                // key change.
                                activity.ratingJob = activity.lifecycleScope.launch {
                                    controller.load(info)
                                    store.load()
                                }
                            }
                        }
                    }
                    activity.invalidateOptionsMenu()
                    activity.updateFavoriteButton()
                }
                // This runs even when the emitted item is null.
                activity.downloadPicker.refresh()
            }

            1 -> {
                (this.target as HomeLibraryPosterWallFragment).onItemClicked(它 as LibrarySection)
            }

            else -> {
                // The cast is non-null, so a null item throws here.
                val media = 它 as MediaItem
                val m = (this.target as MediaServerContentFragment).viewModel

                with(m) {
                    // The version is read before launching, so the remover gets the value from the
                    // time of the click, even if it changes before the coroutine runs.
                    val folderVersion = this.folderVersion

                    viewModelScope.launch {
                        ContinueWatchingRemover(
                            media,
                            this@with,
                            folderVersion
                        ).remove()
                    }
                }
            }
        }
    }
}
