/*
 * Receives a Glide bitmap load sized to a 96 by 54 target and passes the result to the backdrop
 * view, but only while the view still holds the URL this load was started for.
 */
package app.backdrop2

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.melrelio.app.ui.home.HomeAmbientBackdropView

class BackdropImageTarget(
    private val backdrop: HomeAmbientBackdropView,
    private val url: String
) : CustomTarget<Bitmap>(
    96,
    54
) {
    /**
     * The copy gives the view its own immutable ARGB_8888 bitmap instead of the resource Glide
     * handed over.
     */
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        // Ignore stale callbacks from a URL that is no longer assigned.
        if (backdrop.currentUrl == url) backdrop.applyBitmap(resource.copy(Bitmap.Config.ARGB_8888, false))
    }

    /**
     * Nothing is released here, so the view keeps whatever bitmap it last applied.
     */
    override fun onLoadCleared(placeholder: Drawable?) {}

    override fun onLoadFailed(errorDrawable: Drawable?) {
        // A failed load for the current URL clears the backdrop by passing null.
        if (backdrop.currentUrl == url) backdrop.applyBitmap(null)
    }
}
