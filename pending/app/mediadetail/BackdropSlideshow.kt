/*
 * Runs the backdrop slideshow of the detail screen. setUrls supplies the image list and loads the
 * selected entry, while indicator taps and an auto-advance loop change the selection through
 * showUrl, which loads the image, updates the indicator and preloads the next one. currentUrl
 * marks the selection, displayedUrl the image already loaded, and lastInteractionMs, reset on each
 * change, times the auto-advance. The page indicator sits below the toolbar and fades out as the
 * page scrolls.
 */
package app.mediadetail

import android.os.SystemClock
import android.view.View
import android.view.ViewConfiguration
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import com.melrelio.app.ui.common.HMToolbar
import com.melrelio.app.ui.detail.BackdropPageIndicatorView
import com.melrelio.app.ui.detail.DetailArtworkView
import com.melrelio.app.ui.detail.MediaDetailActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class BackdropSlideshow(
    val activity: MediaDetailActivity,
    private val artwork: DetailArtworkView,
    private val indicator: BackdropPageIndicatorView,
    private val scrollView: NestedScrollView,
    private val toolbar: HMToolbar,
    private val swipeRegion: View
) {
    private var urls: List<String> = emptyList()
    /**
     * Selected entry; null, or a URL no longer in urls, counts as index 0.
     */
    private var currentUrl: String? = null
    /**
     * Image last handed to artwork, so setUrls skips reloading the same URL.
     */
    private var displayedUrl: String? = null
    /**
     * Elapsed-realtime ms of the last change; autoAdvance waits 8000 ms from here.
     */
    private var lastInteractionMs = 0L
    private var indicatorBaseY = 0f
    private var fadeDistance = 0f
    private var isAnimating = false
    private var touchStartX = 0f
    private var touchStartY = 0f
    private val touchSlop = ViewConfiguration.get(activity).scaledTouchSlop
    private val swipeThresholdPx = 48 * activity.resources.displayMetrics.density

    init {
        indicator.onSelect = { click(it) }
        val anchor = View.OnLayoutChangeListener { _, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            val widthChanged = (right - left) != (oldRight - oldLeft)
            val heightChanged = (bottom - top) != (oldBottom - oldTop)
            // Only size changes move the anchor; pure position changes are ignored.
            if (!widthChanged && !heightChanged) return@OnLayoutChangeListener
            // Resting offset is the toolbar height plus the page gap converted to pixels.
            indicatorBaseY = toolbar.height.toFloat() + Dimens.Page.META_TOP_GAP_DP *
                activity.resources.displayMetrics.density
            fadeDistance = indicatorBaseY * (Dimens.Alpha.INDICATOR_FADE_MULTIPLIER - 1f)
            updateIndicatorTranslation(scrollView.scrollY)
        }
        toolbar.addOnLayoutChangeListener(anchor)
        indicator.addOnLayoutChangeListener(anchor)
        activity.lifecycleScope.launch {
            activity.repeatOnDetailLifecycle { autoAdvance() }
        }
    }

    // Moves to the next backdrop after 8 s without interaction while the backdrop area is visible.
    private suspend fun autoAdvance() {
        lastInteractionMs = SystemClock.elapsedRealtime()
        while (true) {
            artwork.preloadImage(nextUrl())
            // E.g. 3000 ms after the last interaction this is 5000, so the loop sleeps and
            // re-checks, since interactions meanwhile push lastInteractionMs forward.
            val remainingMs = lastInteractionMs + 8000L - SystemClock.elapsedRealtime()
            if (remainingMs > 0) {
                delay(remainingMs)
                continue
            }
            // Advances only with several images, a focused window and the backdrop not scrolled
            // past; otherwise the timer restarts for a full 8 s.
            if (urls.size > 1 && activity.hasWindowFocus() && scrollView.scrollY < swipeRegion.bottom) {
                advance(1)
            } else {
                lastInteractionMs = SystemClock.elapsedRealtime()
            }
        }
    }

    fun setUrls(primaryUrl: String?, newUrls: List<String>) {
        urls = newUrls
        // Keeps the current selection if it is still in the new list, otherwise index 0; an empty
        // list falls back to a non-blank primaryUrl.
        val targetUrl = newUrls.getOrNull(currentIndex())
            ?: primaryUrl?.takeIf { it.isNotBlank() }
        if (targetUrl != null && targetUrl != displayedUrl) {
            // The placeholder shows only when replacing an image already on screen in a
            // multi-image list.
            val animate = displayedUrl != null && newUrls.size > 1
            artwork.imageUrl = targetUrl.takeIf { it.isNotBlank() }
            artwork.placeholderVisible = animate
            artwork.loadImage(true)
            displayedUrl = targetUrl
            lastInteractionMs = SystemClock.elapsedRealtime()
        }
        refreshIndicator()
    }

    private fun advance(delta: Int) {
        if (urls.size <= 1) return
        val total = urls.size
        // E.g. with 3 URLs at index 2, delta 1 gives wrap(3, 3) = 0, back to the first.
        showUrl(urls[wrap(currentIndex() + delta, total)])
    }

    private fun click(index: Int) {
        showUrl(urls.getOrNull(index) ?: return)
    }

    private fun showUrl(url: String?) {
        lastInteractionMs = SystemClock.elapsedRealtime()
        // Re-selecting the current image only restarts the timer.
        if (url == urls.getOrNull(currentIndex())) return
        currentUrl = url
        displayedUrl = url
        artwork.imageUrl = url?.takeIf { it.isNotBlank() }
        artwork.placeholderVisible = true
        artwork.loadImage(animate = true)
        refreshIndicator()
        artwork.preloadImage(nextUrl())
    }

    private fun updateIndicatorTranslation(scrollY: Int) {
        indicator.translationY = indicatorBaseY - scrollY
        // Linear fade: with fadeDistance 300, scrollY 150 gives alpha 0.5, and 300 or more gives
        // 0.
        val alpha = if (fadeDistance > 0f) {
            (1f - scrollY.toFloat() / fadeDistance).coerceIn(0f, 1f)
        } else {
            1f
        }
        indicator.alpha = alpha
        indicator.visibility = if (urls.size <= 1) View.GONE else if (alpha == 0f) View.INVISIBLE else View.VISIBLE
    }

    private fun refreshIndicator() {
        val total = urls.size
        indicator.visibility = if (total > 1) View.VISIBLE else View.GONE
        val index = currentIndex()
        // Visibility is set on every call, but page count and selection are written only when they
        // differ.
        if (indicator.pageCount == total && indicator.selectedIndex == index) return
        val countChanged = indicator.pageCount != total
        indicator.pageCount = total
        indicator.selectedIndex = index
        indicator.contentDescription = "${indicator.label} ${index + 1}/$total"
        // Layout is redone only when the page count changes; a selection change just redraws.
        if (countChanged) indicator.requestLayout()
        indicator.invalidate()
    }

    private fun currentIndex(): Int = currentUrl?.let { urls.indexOf(it).takeIf { index -> index >= 0 } } ?: 0

    private fun nextUrl(): String? {
        val total = urls.size
        return if (total > 1) urls[wrap(currentIndex() + 1, total)] else null
    }

    // Wraps an index into 0 until size, also for negative indices.
    private fun wrap(index: Int, size: Int): Int = if (size <= 0) 0 else (index % size + size) % size
}
