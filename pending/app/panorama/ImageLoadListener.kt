/*
 * Bridges Glide's request callbacks into Compose state: a failure writes into a MutableState
 * shared with the caller, so any composable reading it recomposes.
 */
package app.panorama

import android.graphics.drawable.Drawable

import androidx.compose.runtime.MutableState

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * Records a failed image load in [errorState]; successful loads are left to Glide.
 */
class ImageLoadListener(val errorState: MutableState<Boolean>) :
        RequestListener<Drawable> {
    override fun onLoadFailed(e: GlideException?, target: Target<Drawable>) {
        // Only ever set to true; nothing in this class clears it again.
        errorState.value = true
    }

    /**
     * Returning false lets Glide deliver the drawable to its target as usual.
     */
    override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: Target<Drawable>?,
            dataSource: DataSource,
            isFirstResource: Boolean,): Boolean = false
}
