/*
 * Kind 0 attaches an ImageLoadListener bound to a boolean state to a Glide request and returns the
 * builder. Any other kind passes target and the callback arg to
 * AndroidTextContextMenuToolbarProvider.d. Arguments of any other type throw on the cast.
 */
package app.home

import android.graphics.drawable.Drawable
import androidx.compose.foundation.text.contextmenu.internal.AndroidTextContextMenuToolbarProvider
import androidx.compose.runtime.MutableState
import com.bumptech.glide.RequestBuilder

class RequestListenerFunction(val kind: Int, val target: Any?) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? = when (kind) {
        0 -> {
            val request = arg as RequestBuilder<Drawable>
            request.listener(ImageLoadListener(target as MutableState<Boolean>))
        }
        else -> AndroidTextContextMenuToolbarProvider.d(
            target as AndroidTextContextMenuToolbarProvider,
            arg as () -> Unit,
        )
    }
}
