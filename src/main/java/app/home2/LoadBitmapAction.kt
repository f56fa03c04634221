/*
 * Fetches the URL as a bitmap through Glide and blocks until the request completes. It returns the
 * result of extractDominantColor, or null if any step throws.
 */
package app.home2

import android.content.Context
import android.graphics.Bitmap

import com.bumptech.glide.Glide

internal class LoadBitmapAction(private val context: Context, private val url: String) {
    suspend operator fun invoke(): Any? {
        val context = this.context
        val url = this.url
        var c:Result<*>;
        try {
            c= Result.success(
                extractDominantColor(Glide.with(context.applicationContext).asBitmap().load(url).submit().get() as Bitmap)
            )
        }catch (e:Throwable){
            c= Result.failure<Any?>(e)
        }
        // Any failure becomes null, so callers see an error the same way as a null result.
        return if (c.isFailure) null else c.getOrNull()
    }
}
