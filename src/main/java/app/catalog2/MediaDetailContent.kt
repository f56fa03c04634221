/*
 * Composable entry point that draws the detail screen's overlays from state held on the activity:
 * a review editor sheet and two alert dialogs. Each overlay shows while its state value is
 * non-null, and its dismiss callback sets that value to null to close it.
 */
package app.catalog2

import androidx.compose.material3.AlertDialog
import androidx.compose.runtime.Composable
import app.review.ReviewEditorSheet
import com.melrelio.app.ui.detail.MediaDetailActivity

class MediaDetailContent(private val activity: MediaDetailActivity) {
    @Composable
    operator fun invoke() {
        val state = activity.uiState.value
        val store = activity.catalogStore
        val media = activity.viewModel.media.value
        // The review panel renders only when UI state, store and media are all present; the two
        // dialogs below render on their own conditions, even without it.
        if (state != null && store != null && media != null) {
            val currency = media.releaseDate
            // E.g. release date "2019-05-03" on a movie gives "2019 · " followed by the movie
            // label; a null date leaves only the kind label.
            val meta = listOfNotNull(currency?.take(4), if (!media.isMovie) activity.getString(R.string.media_kind_series) else activity.getString(R.string.media_kind_movie)).joinToString(" · ")
            // The final callback ignores its argument and reloads the activity's ratings.
            ReviewEditorSheet(store, media.title ?: "", meta, MediaDetailActivity.subtitleFor(media), !media.isMovie, state.second, { activity.uiState.value = null }, { _ -> activity.reloadRatings() })
        }
        val overlay = activity.overlayState.value
        if (overlay != null) {
            AlertDialog(
                { activity.overlayState.value = null },
                confirmButton = { OverlayConfirmButton() },
                dismissButton = { OverlayDismissButton(activity) },
                title = { OverlayTitle(activity) },
                text = { OverlayText(activity, store, overlay) }
            )
        }
        // store may still be null here and is passed to the dialog buttons as is.
        val rating = activity.reviewDialogState.value
        if (rating != null) {
            AlertDialog(
                { activity.reviewDialogState.value = null },
                confirmButton = { ReviewDialogConfirmButton(activity, store, rating) },
                dismissButton = { ReviewDialogDismissButton(activity) },
                title = { ReviewDialogTitle(activity, rating) },
                text = { ReviewDialogText(activity) }
            )
        }
    }
}
