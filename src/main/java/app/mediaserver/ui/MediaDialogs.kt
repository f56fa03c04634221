/*
 * Helpers for a confirmation dialog that removes an item from continue watching, and for deriving
 * a typeface reweighted by the system font weight adjustment.
 */
package app.mediaserver.ui

import android.content.Context
import android.content.res.Configuration
import android.graphics.Typeface
import android.os.Build
import app.data.model.MediaItem
import app.home.flow.SourceNames
import app.ui.widget.TvAlertDialogBuilder
import com.melrelio.app.R

object MediaDialogs {

    fun showRemoveDialog(
        context: Context,
        media: MediaItem,
        onRemoveClick: (MediaItem) -> Unit,
    ) {
        // Null and blank titles both fall back to the untitled string, so the message never shows
        // an empty name.
        val title = media.title.orEmpty().ifBlank { context.getString(R.string.continue_watching_untitled) }

        TvAlertDialogBuilder(context, 0).apply {
            setTitle(R.string.melrelio_remove_from_continue_watching_title)
            setMessage(context.getString(R.string.melrelio_remove_from_continue_watching_message, title))
            setNegativeButton(android.R.string.cancel)
            // The removal callback is wired only to the positive button and receives the same
            // media that the dialog was built for.
            setPositiveButton(R.string.melrelio_remove_action) { _, _ ->
                onRemoveClick.invoke(media)
            }
        }
        .show()
    }

    /**
     * Returns null whenever no adjusted typeface is needed: below API 31, when the adjustment is
     * undefined or zero, or when there is no input typeface.
     */
    fun maybeCopyWithFontWeightAdjustment(configuration: Configuration, typeface: Typeface?): Typeface? {
        if (Build.VERSION.SDK_INT < 31) {
            return null
        }
        val adjustment = configuration.fontWeightAdjustment
        
        // Integer.MAX_VALUE marks an undefined adjustment.
        if (adjustment == Integer.MAX_VALUE || adjustment == 0) {
            return null
        }

        if (typeface == null) {
            return null
        }

        val originalWeight = typeface.weight
        // The sum is passed to SourceNames.clamp with bounds 1 and 1000, the weight range that
        // Typeface.create accepts; for example, weight 400 with an adjustment of 300 gives a sum
        // of 700 before the bounds apply.
        val targetWeight = SourceNames.clamp(originalWeight + adjustment, 1, 1000)
        
        return Typeface.create(typeface, targetWeight, typeface.isItalic)
    }
}
