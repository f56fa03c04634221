/*
 * Shows a confirmation dialog that names the playback record; the positive button calls
 * onRemoveClick with that record through ItemClickListener2.
 */
package app.media3

import android.content.Context
import app.media.PlaybackRecord
import app.ui.widget.TvAlertDialogBuilder

object MediaDialogs {
        fun showRemoveDialog(context: Context, media: PlaybackRecord, onRemoveClick: (PlaybackRecord) -> Unit) {
            // A null or blank source, such as "  ", falls back to the generic title string, so the
            // message never shows an empty name.
            val mediaTitle = media.source?.takeUnless { it.isBlank() } ?: context.getString(R.string.type_title)
            TvAlertDialogBuilder(context, 0)
                .setTitle(R.string.playback_resume)
                .setMessage(context.getString(R.string.playback_warning_message, mediaTitle))
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(R.string.app_reset, ItemClickListener2(onRemoveClick, media))
                .show()
        }
    }
