/*
 * Compose disposable effect that loads a portrait URL into a bitmap state with Glide and returns a
 * disposable tied to the load target.
 */
package com.melrelio.app.ui.actor

import android.content.Context
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.ImageBitmap
import com.bumptech.glide.Glide

class PortraitLoadEffect(
    private val url: String?,
    private val selected: Boolean,
    private val context: Context,
    private val bitmap: MutableState<ImageBitmap?>,
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        // With no URL the old bitmap is cleared, so no stale portrait stays on screen.
        if (url.isNullOrBlank()) {
            bitmap.value = null
            return NoOpDisposable()
        }
        val target = BitmapTarget(bitmap)

        // The application context keeps the request off any activity's lifecycle. Selected
        // portraits scale 1.15 and others 0.95.
        Glide.with(context.applicationContext)
            .asBitmap()
            .load(url)
            .transform(ImageTransform(
                scaleFactor = if (selected) 1.15f else 0.95f,
                bottomPadding = 9
            ))
            .into(target)

        return GlideRequestDisposable(context, target)
    }

}
