/*
 * Clears a library source and then shows a long snackbar confirming it, whose retry action hands
 * the same fragment and folder to SnackbarRetryClickListener. The clearing runs synchronously in
 * the caller's context, before anything is shown.
 */
package app.ui.shared

import app.model.PlayerSource
import app.res.FeedbackUtils
import com.google.android.material.snackbar.Snackbar
import com.melrelio.app.ui.home.settings.MediaLibraryFragment

internal fun MediaLibrarySnackbarCoroutine(fragment: MediaLibraryFragment, folder: PlayerSource) {

    fragment.viewModel.clearSource(folder)
    // The source is already cleared here, so a null binding throws only after that change.
    val mainLayout = fragment.binding!!.root
    // The retry action is the only step here that re-adds the folder, so dismissing the snackbar
    // leaves the source cleared.
    Snackbar.make(
        mainLayout,
        FeedbackUtils.getLocalizedString(com.melrelio.app.R.string.settings_media_library_cleared),
        Snackbar.LENGTH_LONG
    )
        .setAction(
            FeedbackUtils.getLocalizedString(com.melrelio.app.R.string.action_retry),
            SnackbarRetryClickListener(fragment, folder)
        )
        .show()
}
