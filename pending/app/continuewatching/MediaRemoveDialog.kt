/*
 * Builds and shows a confirmation dialog for removing a media item; the message names the item,
 * and the positive button hands the item and the onRemoveClick callback to ConfirmRemoveListener.
 */
package app.continuewatching

import android.content.Context
import app.R
import app.data.model.MediaItem
import app.ui.widget.TvAlertDialogBuilder

/**
 * Remove dialog.
 */
object MediaRemoveDialog {
    /**
     * Show remove dialog.
     */
    fun showRemoveDialog(
        context: Context,
        media: MediaItem,
        onRemoveClick: (MediaItem?) -> Unit,
    ) {
        val title = media.title ?: ""
        // A null, empty or whitespace-only title falls back to the localized this_video string, so
        // a title of "  " is shown as that string.
        val sourceTitleText =
            title.ifBlank { context.getString(R.string.this_video) }
        TvAlertDialogBuilder(
            context,
            0,
        ).apply {
            setTitle(R.string.continue_watching_remove)
            setMessage(
                context.getString(
                    R.string.continue_watching_remove_message,
                    sourceTitleText,
                ),
            )
            setNegativeButton(android.R.string.cancel)
            setPositiveButton(
                R.string.continue_watching_remove_action,
                ConfirmRemoveListener(onRemoveClick, media)
            )
            show()
        }
    }
}
