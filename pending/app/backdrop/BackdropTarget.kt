/*
 * Receives a Glide bitmap load sized 96 by 54 for a home backdrop view, and passes the bitmap, or
 * null on failure, to that view's setBackdrop.
 */
package app.backdrop

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.melrelio.app.ui.home.HomeAmbientBackdropView

// Results for a URL the view no longer shows are dropped.
class BackdropTarget(
    val backdrop: HomeAmbientBackdropView,
    val imageUrl: String,
) : CustomTarget<Bitmap>(
    96,
    54,
) {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        if (backdrop.currentUrl == imageUrl) {
            // The view is given an immutable ARGB_8888 copy, so it never holds the Glide-managed
            // resource itself.
            backdrop.setBackdrop(resource.copy(Bitmap.Config.ARGB_8888, false))
        }
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        if (backdrop.currentUrl == imageUrl) backdrop.setBackdrop(null)
    }

    /**
     * There is nothing to release here, because the view keeps only its own copy.
     */
    override fun onLoadCleared(placeholder: Drawable?) = Unit
}
