/*
 * Creates an ImageView per call that crops to fill when centerCrop is set, or else fits centered.
 */
package app.search

import android.content.Context
import android.widget.ImageView

class ImageScaleFactory(private val centerCrop: Boolean) : (Context) -> ImageView {
    override fun invoke(context: Context): ImageView =
        ImageView(context).apply {
            scaleType = if (centerCrop) ImageView.ScaleType.CENTER_CROP else ImageView.ScaleType.FIT_CENTER
        }
}
