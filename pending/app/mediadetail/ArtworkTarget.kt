/*
 * Loads a drawable into a DetailArtworkView through Glide, fading in the first image and
 * crossfading from an earlier image while a placeholder is flagged. Each load callback first
 * checks that this target is still the view's currentTarget, so results from replaced requests are
 * dropped. The view's preloadTarget records the target whose image is on screen. After a swap the
 * previous target is cleared, or handed to pendingTarget while a crossfade still draws its old
 * drawable.
 */
package app.mediadetail

import android.animation.ValueAnimator
import android.graphics.drawable.Drawable
import android.view.animation.AccelerateDecelerateInterpolator
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.melrelio.app.ui.detail.DetailArtworkView

/**
 * Glide is asked for the resource at the width and height carried by the ArtworkKey.
 */
internal class ArtworkTarget(
    private val artworkView: DetailArtworkView,
    request: ArtworkKey,
) : CustomTarget<Drawable>(request.width, request.height) {
    override fun onResourceReady(
        resource: Drawable,
        transition: Transition<in Drawable>?,
    ) {
        val artworkView = artworkView
        // A callback from a request that has since been replaced returns here and leaves the view
        // untouched.
        if (this !== artworkView.currentTarget) {
            return
        }
        // This is read before preloadTarget is overwritten below, so the target that owned the old
        // image can still be cleared or handed to the crossfade.
        val cleanupTarget = artworkView.preloadTarget
        // The image fades in only when nothing was shown yet, the view is attached and system
        // animators are enabled. With the animator duration scale at zero, for example,
        // areAnimatorsEnabled is false and the image simply appears.
        val animateFirstDraw =
            !artworkView.isImageLoaded &&
                artworkView.drawable == null &&
                artworkView.isAttachedToWindow &&
                ValueAnimator.areAnimatorsEnabled()
        // A crossfade needs an old image already drawn. Both flags must be computed before
        // placeholderVisible and the view's resources are reset on the next lines.
        val crossfade =
            artworkView.placeholderVisible &&
                artworkView.isImageLoaded &&
                artworkView.drawable != null &&
                artworkView.isAttachedToWindow &&
                ValueAnimator.areAnimatorsEnabled()
        artworkView.placeholderVisible = false
        artworkView.releaseResources(clearPending = true)
        if (crossfade) {
            // The old drawable and blurred bitmap move to the overlay so they stay visible while
            // fading out. The bitmap reference is nulled rather than recycled because the overlay
            // still uses it.
            artworkView.overlayDrawable = artworkView.drawable
            artworkView.overlayBitmap = artworkView.blurredBitmap
            artworkView.pendingTarget = cleanupTarget
            artworkView.blurredBitmap = null
        } else {
            // Without a crossfade nothing draws the old blurred bitmap any more, so it is recycled
            // now.
            artworkView.blurredBitmap?.recycle()
            artworkView.blurredBitmap = null
        }
        artworkView.lastDrawable = null
        // This target now owns the displayed image, which onLoadCleared checks before resetting
        // the view.
        artworkView.preloadTarget = this
        artworkView.isImageLoaded = true
        artworkView.setImageDrawable(resource)
        if (animateFirstDraw) {
            artworkView.alpha = 0f
            artworkView
                .animate()
                .alpha(1f)
                .setDuration(220L)
                .start()
        }
        // The overlay alpha runs from 1 to 0 over 650 ms, and the two listeners receive the view.
        // The early return skips clearing cleanupTarget, because pendingTarget now holds it.
        if (crossfade) {
            artworkView.overlayAlpha = 1f
            val animator =
                ValueAnimator.ofFloat(1f, 0f).apply {
                    duration = 650L
                    interpolator = AccelerateDecelerateInterpolator()
                    addUpdateListener(ArtworkUpdateListener(artworkView))
                    addListener(ArtworkFadeListener(artworkView))
                }
            animator.start()
            artworkView.fadeAnimator = animator
            return
        }
        // This is skipped when no image was shown before or when the same target delivered again.
        // Clearing this target would fire its onLoadCleared and blank the new image.
        if (cleanupTarget != null && cleanupTarget !== this) {
            Glide.with(artworkView).clear(cleanupTarget)
        }
    }

    override fun onLoadStarted(placeholder: Drawable?) {
        val artworkView = artworkView
        if (this !== artworkView.currentTarget) {
            return
        }
        // The incoming placeholder is ignored. The view is blanked only while nothing has loaded,
        // so a reload keeps the current image visible.
        if (!artworkView.isImageLoaded) {
            artworkView.setImageDrawable(null)
        }
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        val artworkView = artworkView
        if (this !== artworkView.currentTarget) {
            return
        }
        // The error drawable replaces only an empty view, so a failed reload keeps the image
        // already shown.
        if (!artworkView.isImageLoaded) {
            artworkView.setImageDrawable(errorDrawable)
        }
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        val artworkView = artworkView
        // This checks preloadTarget rather than currentTarget. Only clearing the target whose
        // image is displayed marks the view unloaded and shows the placeholder.
        if (this === artworkView.preloadTarget) {
            artworkView.preloadTarget = null
            artworkView.isImageLoaded = false
            artworkView.setImageDrawable(placeholder)
        }
    }
}
