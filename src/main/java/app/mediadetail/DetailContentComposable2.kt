/*
 * Composes the detail screen's overlays from activity state: a review editor sheet and two alert
 * dialogs. Each overlay reads a value from the activity and appears only while that value is
 * non-null. Its dismiss, confirm and selection callbacks route back into activity methods.
 */
package app.mediadetail

import androidx.compose.material3.AlertDialog
import androidx.compose.runtime.Composable
import app.catalog2.OverlayConfirmButton
import app.catalog2.OverlayTitle
import app.catalog2.ReviewDialogText
import app.catalog2.ReviewDialogTitle
import app.review.ReviewEditorSheet
import com.melrelio.app.R
import com.melrelio.app.ui.detail.MediaDetailActivity

internal class DetailContentComposable2(private val activity: MediaDetailActivity) {

    @Composable
    operator fun invoke() {
        // The sheet shows only when sheet, store and media are all non-null. Otherwise it is
        // skipped in this composition.
        val sheet = activity.sheetState.value
        val store = activity.catalogStore
        val media = activity.viewModel.media.value
        if (sheet != null && store != null && media != null) {
            // The year is the first four characters of the release date, so "2019-05-01" gives
            // "2019". A null date drops that part, leaving only the kind label.
            val label = media.releaseDate
            // "<year> · <media kind>"
            val subtitle = listOfNotNull(
                label?.take(4),
                activity.getString(if (media.isMovie) R.string.media_kind_movie_label else R.string.media_kind_movie)
            ).joinToString(" \u00b7 ")
            // The second element of the sheet pair is cast to a nullable Int, so any non-null
            // value of another type there would throw ClassCastException.
            ReviewEditorSheet(
                store,
                media.title ?: "",
                subtitle,
                MediaDetailActivity.artworkUrl(media).orEmpty(),
                media.isMovie,
                sheet.second as Int?,
                { activity.dismissSheet() },
                { activity.onSheetSelection(it) }
            )
        }

        // This dialog is independent of the sheet, so it receives the store even when that is
        // null.
        val primaryDialog = activity.primaryDialog.value
        // Each dialog is gated only by its own state, so both dialogs can show at the same time.
        if (primaryDialog != null) {
            AlertDialog(
                onDismissRequest = { activity.dismissPrimaryDialog() },
                confirmButton = { OverlayConfirmButton() },
                dismissButton = { PrimaryDialogDismissButton(activity) },
                title = { OverlayTitle(activity) },
                text = { PrimaryDialogText(activity, store, primaryDialog) }
            )
        }

        val secondaryDialog = activity.secondaryDialog.value
        // The secondary dialog's state value is passed to both its confirm button and its title.
        if (secondaryDialog != null) {
            AlertDialog(
                onDismissRequest = { activity.dismissSecondaryDialog() },
                confirmButton = { SecondaryDialogConfirmButton(activity, store, secondaryDialog) },
                dismissButton = { SecondaryDialogDismissButton(activity) },
                title = { ReviewDialogTitle(activity, secondaryDialog) },
                text = { ReviewDialogText(activity) }
            )
        }
    }
}
