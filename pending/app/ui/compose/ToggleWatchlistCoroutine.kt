/*
 * Calls fetchDetails on the record and stores the returned flag in the watchlist state. It then
 * shows a short localized toast: added when the flag is true, removed when false, or a load
 * failure when any exception is thrown.
 */
package app.ui.compose

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import app.res.FeedbackUtils
import app.media.PlaybackRecord

private suspend fun PlaybackRecord.toggleWatchlist(
    context: Context,
    watchlistState: MutableState<Boolean>,
    loadingState: MutableState<Boolean>
) {
    try {
        val added = fetchDetails()
        watchlistState.value = added
        Toast.makeText(
            context,
            if (watchlistState.value) {
                FeedbackUtils.getLocalizedString(AppR.string.watchlist_added)
            } else {
                FeedbackUtils.getLocalizedString(AppR.string.watchlist_removed)
            },
            Toast.LENGTH_SHORT
        ).show()
    } catch (_: Exception) {
        Toast.makeText(
            context,
            FeedbackUtils.getLocalizedString(AppR.string.error_failed_load_content),
            Toast.LENGTH_SHORT
        ).show()
    } finally {
        // Runs after success and failure alike, so the caller's loading flag is always reset.
        loadingState.value = false
    }
}
