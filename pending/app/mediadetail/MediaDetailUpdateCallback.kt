/*
 * Handles one callback value according to kind. Kind 0 casts the value to ShapeDetails and
 * refreshes the detail screen through the activity's update methods in turn. Any other kind casts
 * it to TextFields and passes it to openSection. In the refresh path the activity's
 * ratingRequestKey, ratingJob and ratingController are read and replaced together. A target that
 * doesn't match its kind fails at its cast.
 */
package app.mediadetail

import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.lifecycleScope
import com.melrelio.app.ui.detail.MediaDetailActivity
import com.melrelio.app.ui.home.library.HomeLibraryPosterWallFragment
import kotlinx.coroutines.launch
import app.media.model.ShapeDetails
import app.media.model.TextFields
import app.zaldadex.ChannelRequest
import app.zaldadex.RatingFactory
import state.MediaSelection

/**
 * Handles an update for the owner selected by [kind]: 0 refreshes a [MediaDetailActivity]
 * with the loaded media, any other value opens a section on a [HomeLibraryPosterWallFragment].
 */
class MediaDetailUpdateCallback(
    private val kind: Int,
    private val target: Any,
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val content = value as ShapeDetails?
                val activity = target as MediaDetailActivity
                // A null value skips the whole refresh, but downloadPicker.refresh still runs
                // afterwards.
                if (content != null) {
                    // Prefer the primary key and fall back to the secondary one when it is blank.
                    var mediaKey = content.getPrimaryKey()
                    // Example: a primary key of " " and a secondary key of "abc" give "abc". If
                    // both are null or blank, mediaKey stays null and MediaSelection.key keeps its
                    // previous value.
                    if (mediaKey == null || mediaKey.isBlank()) {
                        mediaKey = content.getSecondaryKey()
                        if (mediaKey == null || mediaKey.isBlank()) {
                            mediaKey = null
                        }
                    }
                    if (mediaKey != null) {
                        MediaSelection.key.value = mediaKey
                    }
                    // A null body becomes an empty string, so the title, the poster description
                    // and the toolbar are cleared rather than left showing the previous title.
                    val title = content.getBody() ?: ""
                    activity.binding.titleText.setText(title)
                    activity.binding.posterBackgroundImage.setContentDescription(title)
                    activity.binding.toolbar.setTitle(title)
                    activity.renderHeader(activity.headerState())
                    activity.bindMedia(content)
                    activity.updateOverview()
                    activity.updateInfoRows()
                    activity.updateGenres()
                    var genres: List<*>? = null
                    // Only a LocalMediaWrapper supplies genres. For any other ShapeDetails the
                    // list is empty, so genresText gets no click listener and is not clickable.
                    val wrapper = content as? LocalMediaWrapper
                    if (wrapper != null) {
                        genres = wrapper.genres
                    }
                    val genreList = genres ?: emptyList<Any?>()
                    activity.binding.genresText.setClickable(!genreList.isEmpty())
                    activity.binding.genresText.setOnClickListener(if (genreList.isEmpty()) null else GenresClickListener(0, activity, genreList))
                    val actors = content.getEntries()
                    activity.actorAdapter.submitList(actors)
                    // The actors container gets visibility 8 whenever the submitted list is empty.
                    activity.binding.actorsContainer.setVisibility(if (actors.isEmpty()) 8 else 0)
                    activity.binding.closedBadge.setVisibility(if (content.isClosed()) 0 else 8)
                    activity.updateActions()
                    activity.updateSeasons()
                    activity.updateEpisodes()
                    activity.updateFavorite()
                    activity.updatePlayed()
                    // The rating section comes from viewModel.media's current value, not from
                    // content. When that value is null, all rating state is left as it was.
                    val current = activity.viewModel.media.value
                    if (current != null) {
                        val ratingTarget = MediaDetailActivity.ratingTargetOf(current)
                        var request: ChannelRequest? = null
                        if (ratingTarget != null) {
                            request = ChannelRequest(ratingTarget.getRequestId(), ratingTarget.getRequestType())
                        }
                        // A missing rating target gives a null key. Once the stored key is also
                        // null, later calls without a target leave the hidden section alone.
                        val key = request?.getKey()
                        // Rebuild the rating section only when the rated item changes.
                        if (key != activity.ratingRequestKey) {
                            activity.ratingRequestKey = key
                            // The previous refresh job is cancelled before the controller is
                            // replaced, so it stops running for the old request.
                            activity.ratingJob?.cancel()
                            if (request == null) {
                                activity.ratingController = null
                                activity.binding.ratingSectionComposeView.setVisibility(8)
                            } else {
                                val controller = RatingFactory.create(activity, request)
                                activity.ratingController = controller
                                activity.binding.ratingSectionComposeView.setVisibility(0)
                                activity.binding.ratingSectionComposeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                                activity.binding.ratingSectionComposeView.setContent {
                                    DetailContentComposable(controller, current, activity, request)
                                }
                                // The job is stored so that the next key change can cancel it.
                                // Because it runs in lifecycleScope, it also ends when the
                                // activity is destroyed.
                                activity.ratingJob = activity.lifecycleScope.launch(
                                    block = RatingRefreshCoroutine(controller, request, activity, null)
                                )
                            }
                        }
                    }
                    activity.invalidateOptionsMenu()
                    activity.updateDownloadState()
                }
                activity.downloadPicker.refresh()
            }
            else -> {
                // Non-zero kinds need a non-null TextFields; a null value throws at this cast.
                val section = value as TextFields
                (target as HomeLibraryPosterWallFragment).openSection(section)
            }
        }
    }
}
