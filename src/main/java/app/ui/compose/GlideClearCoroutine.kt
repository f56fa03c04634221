/*
 * Cancels and releases a Glide future target through the request manager bound to the given
 * context.
 */
package app.ui.compose

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestFutureTarget

public class GlideClearCoroutine(private val context: Context, private val target: RequestFutureTarget<*>) {
    public suspend fun run() {
        Glide.with(this.context).clear(this.target)
    }
}
