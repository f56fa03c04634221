/*
 * Glide request listener that sets a Compose MutableState to true when a load fails.
 */
package app.home2

import android.graphics.drawable.Drawable
import androidx.compose.runtime.MutableState
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class ImageLoadFailureListener(private val errorState: MutableState<Boolean>) :
    RequestListener<Drawable> {
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        errorState.value = true
        // Returning true marks the failure as handled, so Glide does not pass it on to the target.
        return true
    }

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        // False lets Glide set the loaded image on the target.
        return false
    }
}
