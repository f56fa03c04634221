/*
 * Attaches an ImageLoadFailureListener, bound to the given load state, to a Glide drawable request
 * and returns the resulting builder.
 */
package app.home2

import android.graphics.drawable.Drawable
import androidx.compose.runtime.MutableState
import com.bumptech.glide.RequestBuilder

private class PosterRequestConfigurer(
    private val loadState: MutableState<Boolean>
) : (RequestBuilder<Drawable>) -> RequestBuilder<Drawable> {
    override fun invoke(
        request: RequestBuilder<Drawable>
    ): RequestBuilder<Drawable> = request.listener(ImageLoadFailureListener(loadState))
}
