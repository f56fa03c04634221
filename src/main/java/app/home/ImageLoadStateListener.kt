/*
 * Glide request listener that sets a Compose state flag to true when an image load fails; nothing
 * here resets it to false.
 */
package app.home

import android.graphics.drawable.Drawable
import androidx.compose.runtime.MutableState
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

internal class ImageLoadStateListener(private val failed: MutableState<Boolean>) : RequestListener<Drawable> {
	override fun onLoadFailed(
		e: GlideException?,
		model: Any?,
		target: Target<Drawable>,
		isFirstResource: Boolean,
	): Boolean {
		failed.value = true
		// Returning false lets Glide go on with its own failure handling, such as an error
		// drawable.
		return false
	}

	override fun onResourceReady(
		resource: Drawable,
		model: Any,
		target: Target<Drawable>?,
		dataSource: DataSource,
		isFirstResource: Boolean,
	): Boolean = false
}
