/*
 * Sizes and configures the poster backdrop once the detail layout has been placed, then clears the
 * loading state and refreshes the layout. Positions come from the footer and bottom bar when the
 * content is visible and laid out, otherwise from the fallbacks passed in. They are pushed into
 * the artwork view only when a value differs, which triggers an image reload and a redraw.
 */
package app.mediadetail

import android.view.View
import com.melrelio.app.ui.detail.DetailArtworkView
import com.melrelio.app.ui.detail.MediaDetailActivity

class LayoutUpdater(
    val activity: MediaDetailActivity,
    val topFallback: Float,
    val bottomFallback: Float,
    val height: Int,
    val isCompact: Boolean,
) : Runnable {
    override fun run() {
        // Posted runnables can run after the activity is gone, so views of a destroyed activity
        // are left alone.
        if (activity.isDestroyed) return

        val binding = activity.binding
        // A footer top of 0 means the views have not been placed yet, so the fallback values are
        // used instead.
        val hasValidLayout = binding.contentContainer.visibility == View.VISIBLE && binding.footerContainer.top > 0
        val refreshTop = if (hasValidLayout) binding.footerContainer.top.toFloat() else topFallback
        val refreshBottom = if (
            hasValidLayout
        ) {
            (binding.bottomBar.top + binding.tagsContainer.top).toFloat()
        } else {
            bottomFallback
        }

        // Example: topFallback 300, refreshTop 500 and dp(240) returning 720 give max(600, 1220) =
        // 1220 pixels.
        val targetHeight = maxOf(
            (2 * topFallback).toInt(),
            refreshTop.toInt() + activity.dp(240)
        )
        // Layout params are reassigned only when the height differs, to avoid requesting another
        // layout pass for no change.
        if (binding.posterBackgroundImage.layoutParams.height != targetHeight) {
            binding.posterBackgroundImage.layoutParams = binding.posterBackgroundImage.layoutParams.apply {
                this.height = targetHeight
            }
        }

        val fillWidth = activity.isWide && !isCompact
        val artworkView: DetailArtworkView = binding.posterBackgroundImage
        if (
            artworkView.contentHeight != topFallback ||
            artworkView.extraOffset != height.toFloat() ||
            artworkView.scrollY != refreshBottom ||
            artworkView.contentBottom != refreshTop ||
            artworkView.fillWidth != fillWidth ||
            artworkView.sideGradient != isCompact
        ) {
            // The cached drawable is dropped only when content height, fill mode or side gradient
            // change; position-only changes keep it.
            if (artworkView.contentHeight != topFallback ||
                artworkView.fillWidth != fillWidth ||
                artworkView.sideGradient != isCompact
            ) {
                artworkView.lastDrawable = null
            }
            artworkView.contentHeight = topFallback
            artworkView.extraOffset = height.toFloat()
            artworkView.scrollY = refreshBottom
            artworkView.contentBottom = refreshTop
            artworkView.fillWidth = fillWidth
            artworkView.sideGradient = isCompact
            artworkView.loadImage(disableAnimations = false)
            artworkView.invalidate()
        }

        activity.updateLoading(isLoading = false)
        activity.refreshLayout()
    }
}
