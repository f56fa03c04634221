/*
 * Turns a chosen playback option into running playback after a 120 ms pause. It collects the
 * playable files (the episode's files for a TV series, otherwise the media's) and passes them to
 * CrossSourceManager to get stream options. Then it closes the bottom sheet and calls
 * startPlayback on the activity. With more than one option, an AlertDialog lets the user pick one;
 * otherwise the first option, or null, is used. Each path calls viewModel.enqueueChoices right
 * before startPlayback.
 */
package app.catalog2

import app.mediadetail.CatalogMediaDetailViewModel
import androidx.appcompat.app.AlertDialog
import app.data.model.PlayableMedia
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.melrelio.app.R
import com.melrelio.app.ui.detail.MediaDetailActivity
import kotlinx.coroutines.delay

class CatalogPickerAction(
    private val activity: MediaDetailActivity,
    private val detail: CatalogPlaybackOption,
    private val dialog: BottomSheetDialog,
    private val viewModel: CatalogMediaDetailViewModel,
    private val position: Int,
) {
    /**
     * Dismisses the source picker and starts playback, asking which stream to use
     * when more than one is available.
     */
    suspend fun run() {
        delay(120)
        // The pause may outlast the activity, so work stops here if it is finishing or destroyed.
        if (activity.isFinishing || activity.isDestroyed) return

        val playback = detail.playback
        val files: List<PlayableMedia> =
            if (playback.media.isTvSeries) {
                // A series with no episode selected gives an empty file list instead of failing.
                playback.episode?.files() ?: emptyList()
            } else {
                playback.media.files()
            }
        val options =
            CrossSourceManager.loadMediaItems(
                context = activity.application,
                files = files,
                matchKeyword = "catalog",
                matchKeywordString = "catalog",
                currentMovieTitle = "",
                currentDetailPath = "",
                cardRes = R.layout.item_media_detail_source,
                0,
                false,
                null,
            )
        // Checked again after loading, so the dialog is neither dismissed nor replaced by a
        // chooser on a dead activity.
        if (activity.isFinishing || activity.isDestroyed) return

        dialog.dismiss()
        if (options.size > 1) {
            val labels = options.map { it.title }
            AlertDialog.Builder(activity)
                .setTitle(R.string.media_detail_choose_stream)
                .setItems(labels.toTypedArray()) { _, which ->
                    val selected = options.getOrNull(which) ?: return@setItems
                    viewModel.enqueueChoices()
                    activity.startPlayback(
                        media = playback.media,
                        season = playback.season,
                        episode = playback.episode,
                        sources = playback.files,
                        startMediaItem = selected,
                        episodePosition = position,
                    )
                }.show()
        } else {
            // With zero options this is null, and playback still starts with no start item.
            val selected = options.firstOrNull()
            viewModel.enqueueChoices()
            activity.startPlayback(
                media = playback.media,
                season = playback.season,
                episode = playback.episode,
                sources = playback.files,
                startMediaItem = selected,
                episodePosition = position,
            )
        }
    }
}
