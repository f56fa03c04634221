package app.mediadetail

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.melrelio.app.ui.detail.MediaDetailActivity

/**
 * Clears the activity's selected artwork URL when this load fails, and posts a
 * follow-up update for the URL once the image is ready.
 */
internal class ArtworkLoadListener(
    private val activity: MediaDetailActivity,
    private val url: String,
    private val tag: String
) : RequestListener<Drawable> {
    override fun onLoadFailed(
        exception: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        status: Boolean
    ): Boolean {
        // Clears only if the selection still points at this URL, so a newer selection made while
        // this load ran is kept.
        if (activity.selectedArtworkUrl == url) {
            activity.selectedArtworkUrl = null
        }

        // Returning false leaves failure handling to Glide and the target as usual.
        return false
    }

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        // Posted so the description update runs after this callback returns, on the logo view's
        // thread.
        activity.binding.detailLogoImage.post { activity.updateLogoDescription(url, tag) }
        return false
    }
}
