/*
 * Rotates a detail screen's backdrop image through a list of URLs and keeps a page indicator in
 * step with it. setUrls replaces the list, showUrl and shiftSelection switch the image, and each
 * of them ends in updateIndicator. A coroutine started in init runs on the activity's lifecycle
 * scope and loops without end: it preloads the next URL and advances one page once 8 seconds pass
 * without interaction. lastInteractionTime is the clock they share, reset by every showUrl call
 * and by each image change in setUrls. updateSwipeIndicator moves and fades the indicator by a
 * scroll offset.
 */
package app.catalog2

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
import kotlin.ranges.coerceIn

/**
 * Owns media detail backdrop chrome and rotation state.
 *
 * @param activity detail host
 * @param artwork backdrop image view
 * @param indicator backdrop page indicator
 * @param scrollView detail scroll container
 * @param toolbar detail toolbar
 * @param swipeRegion swipe region geometry
 */
class BackdropArtworkController(
    val activity: MediaDetailActivity,
    val artwork: DetailArtworkView,
    val indicator: BackdropPageIndicatorView,
    val scrollView: NestedScrollView,
    val toolbar: HMToolbar,
    val swipeRegion: View,
) {
    /**
     * Drives currentIndex; null, or a URL missing from urls, means page 0.
     */
    var selectedUrl: String? = null
    /**
     * URL last pushed to the artwork; setUrls compares against it to skip reloads, and a null
     * value means the first load, which is not animated.
     */
    var displayedUrl: String? = null
    var lastInteractionTime = 0L
    var indicatorBaseY = 0f
    var maxSwipeDistance = 0f
    var urls: List<String> = emptyList()

    init {
        val self = this
        indicator.setOnSelect { index -> urls.getOrNull(index)?.let { url -> showUrl(url) } }
        // Recomputes the indicator only when a view's bounds actually change, not on every layout
        // pass.
        val relayout = View.OnLayoutChangeListener { _: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int -> if (right != oldRight || left != oldLeft || top != oldTop || bottom != oldBottom) self.updateIndicator() }
        toolbar.addOnLayoutChangeListener(relayout)
        indicator.addOnLayoutChangeListener(relayout)
        // The loop ends only when the lifecycle scope is cancelled, since delay is its suspension
        // point.
        activity.lifecycleScope.launch { autoAdvance(self) }
    }

    val touchSlop: Int = ViewConfiguration.get(activity).scaledTouchSlop
    /**
     * 48 dp in pixels, e.g. 96 px at density 2.0.
     */
    val swipeThreshold: Float = (48f * activity.resources.displayMetrics.density)
    var isDragging = false
    var pendingOffsetX = 0f
    var pendingOffsetY = 0f

    /**
     * Updates the set of backdrop URLs and preferred source.
     *
     * @param selectedUrl currently selected backdrop URL
     * @param urls available backdrop URLs
     */
    fun setUrls(selectedUrl: String?, urls: List<String>) {
        this.urls = urls
        // Because currentIndex falls back to 0, any non-empty list yields urls[currentIndex()];
        // the selectedUrl argument is used only for an empty list, e.g. urls empty and "x" gives
        // "x".
        val current = urls.getOrNull(currentIndex()) ?: selectedUrl?.takeIf(String::isNotBlank)
        if (current != null && current != displayedUrl) {
            // Animates only when replacing a shown image and more than one page exists.
            val animate = displayedUrl != null && urls.size > 1
            artwork.imageUrl = if (current.isNotBlank()) current else null
            artwork.animateTransition = animate
            artwork.reload(true)
            displayedUrl = current
            lastInteractionTime = SystemClock.elapsedRealtime()
        }
        updateIndicator()
    }

    fun showUrl(url: String?) {
        lastInteractionTime = SystemClock.elapsedRealtime()
        // The interaction time is still reset on this early return, so tapping the current page
        // delays rotation.
        if (url == urls.getOrNull(currentIndex())) return
        selectedUrl = url
        displayedUrl = url
        artwork.imageUrl = if (url == null || url.isBlank()) null else url
        artwork.animateTransition = true
        artwork.reload(true)
        updateIndicator()
        artwork.preload(nextUrl())
    }

    fun shiftSelection(delta: Int) {
        if (urls.size <= 1) return
        // floorMod wraps both ways: with 3 URLs, index 0 and delta -1 give 2, and index 2 with
        // delta 1 gives 0.
        showUrl(urls[Math.floorMod(currentIndex() + delta, urls.size)])
    }

    fun nextUrl(): String? =
        if (urls.size > 1) urls[Math.floorMod(currentIndex() + 1, urls.size)] else null

    fun updateSwipeIndicator(offset: Int) {
        // Moves the indicator up by the offset from its resting position.
        indicator.translationY = indicatorBaseY - offset
        val alpha =
            if (maxSwipeDistance <= 0f) {
                1f
            } else {
                (1f - offset / maxSwipeDistance).coerceIn(0f, 1f)
            }
        indicator.alpha = alpha
        // INVISIBLE at full fade keeps the view's layout space, while GONE removes it for a single
        // page.
        indicator.visibility = if (urls.size <= 1) View.GONE else if (alpha == 0f) View.INVISIBLE else View.VISIBLE
    }

    fun updateIndicator() {
        indicator.visibility = if (urls.size > 1) View.VISIBLE else View.GONE
        // Despite their names, selectedIndex holds the page count and nextIndex the current page.
        val selectedIndex = urls.size
        val nextIndex = currentIndex()
        // Skips the description update and redraw when neither value changed.
        if (indicator.pageCount == selectedIndex && indicator.currentPage == nextIndex) return
        val changedCount = indicator.pageCount != selectedIndex
        indicator.pageCount = selectedIndex
        indicator.currentPage = nextIndex
        indicator.setContentDescription("${indicator.label} ${nextIndex + 1}/$selectedIndex")
        // Layout is requested only on a page count change; a page change alone just redraws.
        if (changedCount) indicator.requestLayout()
        indicator.invalidate()
    }

    fun currentIndex(): Int = selectedUrl?.let(urls::indexOf)?.takeIf { it >= 0 } ?: 0

    companion object {
        // Preloads the next backdrop and rotates once the idle interval has passed.
        suspend fun autoAdvance(c: BackdropArtworkController) {
            c.lastInteractionTime = SystemClock.elapsedRealtime()
            while (true) {
                c.artwork.preload(c.nextUrl())
                // E.g. last interaction at 10000 ms and now 15000 ms leaves 3000 ms; after the
                // delay the loop checks again, as interactions in between move the deadline.
                val remaining =
                    c.lastInteractionTime +
                        ROTATION_INTERVAL_MS -
                        SystemClock.elapsedRealtime()
                if (remaining > 0L) {
                    delay(remaining)
                } else {
                    if (
                        c.urls.size > 1 &&
                        c.activity.hasWindowFocus() &&
                        c.scrollView.scrollY < c.swipeRegion.bottom
                    ) {
                        c.shiftSelection(1)
                    } else {
                        // Resets the clock when rotation is not allowed, so the next check waits a
                        // full interval rather than spinning.
                        c.lastInteractionTime = SystemClock.elapsedRealtime()
                    }
                }
            }
        }
        private const val ROTATION_INTERVAL_MS = 8_000L
    }
}
