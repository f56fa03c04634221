/*
 * Receives a 48 by 48 Glide bitmap into Compose state. A ready bitmap is copied as an immutable
 * ARGB_8888 bitmap and converted to ImageBitmap; a failed load sets the state to null, and
 * clearing leaves it unchanged.
 */
package com.melrelio.app.ui.actor

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

internal class PortraitTarget(
    private val state: MutableState<ImageBitmap?>
) : CustomTarget<Bitmap>(48, 48) {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        state.value = resource.copy(Bitmap.Config.ARGB_8888, false).asImageBitmap()
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        state.value = null
    }

    override fun onLoadCleared(placeholder: Drawable?) = Unit
}
