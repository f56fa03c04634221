package app.search

import android.widget.ImageView
import com.bumptech.glide.Glide

class GlideSetup(
    val url: String?,
    val placeholderRes: Int
) : (ImageView) -> Unit {
    override fun invoke(view: ImageView) {
        // The tag holds the last requested URL so the same image is not reloaded.
        if (view.tag != (url ?: "")) {
            // A null url is stored as an empty string, so the comparison above matches it on the
            // next call.
            view.tag = url ?: ""
            Glide.with(view).load(url).placeholder(placeholderRes).error(placeholderRes).into(view)
        }
    }
}
