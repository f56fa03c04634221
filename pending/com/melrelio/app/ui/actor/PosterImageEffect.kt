/*
 * Starts a Glide bitmap load of the poster URL into a target that writes into bitmapState,
 * applying a blur transform scaled to 1.15 when enlarged and 0.95 otherwise. It returns a
 * disposable built from the context and the target. A null or blank URL clears the state and
 * returns a no-op disposable instead.
 */
package com.melrelio.app.ui.actor

import android.content.Context
import androidx.compose.runtime.MutableState
import com.bumptech.glide.Glide

class PosterImageEffect(
    private val url: String?,
    private val enlarged: Boolean,
    private val context: Context,
    private val bitmapState: MutableState<Any?>,
) : (Any?) -> Any {

    override fun invoke(effectScope: Any?): Any {
        val state = bitmapState
        if (!url.isNullOrBlank()) {
            val scaleFactor = if (enlarged) 1.15f else 0.95f
            val target = PortraitTarget(state)
            Glide.with(context.applicationContext)
                .asBitmap()
                .load(url)
                .transform(PortraitAmbientBlur(scaleFactor, 12))
                .into(target)
            return GlideClearDisposable(context, target)
        } else {
            state.value = null
            return NoOpDisposable()
        }
    }
}
