/*
 * Loads an image URL into a bitmap through Glide, waiting interruptibly so cancellation stops the
 * wait. The Glide request is cleared on the main thread even when cancelled.
 */
package app.ui.compose

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.withContext

suspend fun Context.loadBitmap(url: String, width: Int, height: Int): Bitmap {
    val target = Glide
        .with(this)
        .asBitmap()
        .load(url)
        .override(width.coerceAtLeast(1), height.coerceAtLeast(1))
        .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
    return try {
        val bitmap = runInterruptible { target.get() }
        // The copy outlives the clear below, since Glide may reuse the original bitmap once its
        // request is cleared.
        requireNotNull(bitmap.copy(Bitmap.Config.ARGB_8888, false))
    } finally {
        withContext(NonCancellable + Dispatchers.Main.immediate) {
            Glide.with(this@loadBitmap).clear(target)
        }
    }
}
