package app.panorama

import androidx.annotation.DrawableRes

/**
 * A message flashed at the bottom of the page.
 * [id] makes two of the same message distinct.
 */
data class PanoramaToast(
        val message: String,
        @param:DrawableRes val icon: Int? = null,
        val actionTitle: String? = null,
        val action: (() -> Unit)? = null,
        val id: Long = System.nanoTime(),)
