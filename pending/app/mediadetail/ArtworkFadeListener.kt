/*
 * Releases the artwork view's resources, passing true, once the animation it listens to ends.
 */
package app.mediadetail

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.melrelio.app.ui.detail.DetailArtworkView

internal class ArtworkFadeListener(
    private val view: DetailArtworkView,
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        view.releaseResources(true)
    }
}
