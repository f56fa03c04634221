/*
 * Binds a FlaggedIndex icon to an ImageView, treating index as a drawable resource id.
 */
package app.search

import android.content.res.ColorStateList
import android.widget.ImageView
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb

// Reloads the drawable only when the resource id changes; tints only when requested.
class ImageBinder(
    private val icon: FlaggedIndex,
    private val tintColor: Long,
) : (ImageView) -> Unit {
    override fun invoke(view: ImageView) {
        // The tag remembers the last bound id, so repeat binds skip setImageResource.
        if (view.tag != icon.index) {
            view.tag = icon.index
            view.setImageResource(icon.index)
        }
        view.imageTintList = if (icon.selected) {
            // Unpacks the Long as Color bits, then converts to ARGB.
            ColorStateList.valueOf(Color(tintColor.toULong()).toArgb())
        } else {
            null
        }
    }
}
