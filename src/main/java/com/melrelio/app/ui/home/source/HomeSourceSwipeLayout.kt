package com.melrelio.app.ui.home.source

import android.content.Context
import android.graphics.Rect
import android.os.SystemClock
import android.util.AttributeSet
import android.view.Choreographer
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import com.melrelio.app.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.home.pane.HomeSourceSpring
import app.home.pane.SwipeSpringAnimator
import app.home.pane.SwipeState
import app.media2.LibraryUtils
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Layout that slides its content to the right to reveal [pane] from the left, driven by a horizontal swipe.
 * Touches go to the children first; once a drag is clearly horizontal, its stream is taken over (the
 * children get a CANCEL) and [content] and [pane] move together with [progress].
 */
class HomeSourceSwipeLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    /**
     * Invoked only when a drag ends by opening a pane that was closed when the drag started.
     * settle() and close() do not call it.
     */
    var onSwipeOpened: (() -> Any?)? = null

    /**
     * Invoked when a horizontal drag takes over the touch stream.
     */
    var onDragStarted: (() -> Any?)? = null

    val density = resources.displayMetrics.density
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private val edgeWidth = EDGE_SWIPE_WIDTH_DP * density

    // Scrim dims the sliding content as the pane opens.
    private val scrim = View(context).apply {
        setBackgroundColor(context.getColor(R.color.md_scrim))
        alpha = 0f
        isClickable = false
        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
    }

    init {
        addView(
            scrim,
            LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT),
        )
    }

    // When disabled, a partly opened pane snaps closed and the edge exclusion is dropped.
    var gestureEnabled: Boolean = true
        set(value) {
            field = value
            if (!value && progress > 0f && !isOpen) settle(0f, false)
            updateExclusionRects()
        }

    /**
     * Unmounts the pane. It is posted 700 ms after a settle toward closed and cancelled when a new
     * drag starts, so the pane is not unmounted under the finger.
     */
    val hideRunnable = Runnable { paneMountedState.value = false }

    val paneMountedState = MutableStateFlow(false)
    private val paneMountedFlow = paneMountedState.asStateFlow()
    val paneMounted: StateFlow<Boolean> get() = paneMountedFlow

    private val openState = MutableStateFlow(false)
    val openStateFlow = openState.asStateFlow()
    /**
     * Holds the target of the last settle and is set before the animation runs, so it can be true
     * while progress is still below 1.
     */
    val isOpen: Boolean get() = openState.value

    /** True while the swipe hint peeks the pane open, until it has sprung back. */
    val isPeeking = MutableStateFlow(false)

    /** The pending spring back of the last peek. */
    var peekRunnable: Runnable? = null

    var pane: View? = null
        set(value) {
            // The old pane is removed first. The new one is added after the scrim, so it draws
            // above it.
            field?.let(::removeView)
            field = value
            value?.let { addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)) }
            applyTranslations()
        }

    private var content: View? = null

    var progress = 0f
        private set(value) {
            field = value
            applyTranslations()
        }

    var animator: SwipeSpringAnimator? = null

    // A settle or peek animation is running while an animator is kept; it clears itself at rest.
    val isSettling: Boolean get() = animator != null
    private var swipeState: SwipeState = SwipeState.NONE
    private var startedFromEdge = false
    var isDragging = false
        private set

    // Position of the DOWN; re-anchored (touchStartX = x) when a drag takes over the stream, so the drag
    // starts from where the takeover happened.
    private var touchStartX = 0f
    private var touchStartY = 0f
    private var dragStartProgress = 0f
    private var wasOpenAtStart = false
    private var velocityTracker: VelocityTracker? = null
    private var activePointerId = MotionEvent.INVALID_POINTER_ID

    // Every DOWN is passed to the children first. While a swipe is pending, a velocity tracker is kept from
    // the DOWN, and once the drag passes touchSlop mostly horizontally in the expected direction, the stream
    // is taken over: the children get a CANCEL and [touchStartX] is re-anchored. A plain tap never crosses
    // slop, so it reaches the children normally.
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (!isDragging) {
            when (ev.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    resetTouch()
                    touchStartX = ev.x
                    touchStartY = ev.y
                    activePointerId = ev.getPointerId(0)
                    val consumed = super.dispatchTouchEvent(ev)
                    swipeState = when {
                        // Only a fully open pane accepts a close swipe. While it is still
                        // animating open, isOpen is true but progress is below 1, so no swipe
                        // starts.
                        isOpen && progress >= 1f -> SwipeState.CLOSE
                        !gestureEnabled || isOpen -> SwipeState.NONE
                        // A DOWN shortly after the pane settled closed doesn't start a new swipe.
                        lastSwipeTime?.let {
                            // The range also rejects a negative difference. Example: settled
                            // closed at 1000 ms and DOWN at 1400 ms gives 400, which is inside
                            // 600, so no swipe starts.
                            SystemClock.uptimeMillis() - it in 0 until SWIPE_RECOVERY_WINDOW_MS
                        } == true -> SwipeState.NONE

                        else -> {
                            val fromEdge = touchStartX <= edgeWidth
                            // An open swipe starts from the left edge strip or from any point
                            // outside the content's hit area. Touches on the content are left to
                            // the children.
                            val onContent = !fromEdge && isTouchOnVisibleContentView(touchStartX, touchStartY)
                            if (fromEdge || !onContent) {
                                startedFromEdge = fromEdge
                                SwipeState.OPEN
                            } else {
                                SwipeState.NONE
                            }
                        }
                    }
                    if (swipeState != SwipeState.NONE) velocityTracker = VelocityTracker.obtain().apply { addMovement(ev) }
                    // Claiming the DOWN while a swipe is pending keeps MOVE events coming even if
                    // no child took it.
                    return consumed || swipeState != SwipeState.NONE
                }

                MotionEvent.ACTION_MOVE -> {
                    if (swipeState != SwipeState.NONE) {
                        velocityTracker?.addMovement(ev)
                        val idx = ev.findPointerIndex(activePointerId)
                        if (idx >= 0) {
                            val x = ev.getX(idx)
                            val y = ev.getY(idx)
                            val dx = x - touchStartX
                            val dy = y - touchStartY
                            if (abs(dx) > touchSlop || abs(dy) > touchSlop) {
                                // Mostly-horizontal gates the takeover. An open started away from the edge
                                // needs the stricter ratio.
                                val isOpening = swipeState == SwipeState.OPEN
                                val horizontalRatio = if (isOpening && !startedFromEdge) DISMISS_HORIZONTAL_RATIO else EDGE_HORIZONTAL_RATIO
                                // Example: dx 30 and dy 22 gives 30 > 26.4, which passes at 1.2,
                                // but fails at 1.5, where the limit is 33.
                                val horizontal = abs(dx) > abs(dy) * horizontalRatio
                                val directionOk = if (isOpening) dx > 0f else dx < 0f // open right, close left
                                if (horizontal && directionOk) {
                                    // Take over: stop any running animation and start the drag.
                                    animator?.let {
                                        it.finished = true
                                        Choreographer.getInstance().removeFrameCallback(it)
                                    }
                                    animator = null
                                    isDragging = true
                                    dragStartProgress = progress
                                    wasOpenAtStart = isOpen
                                    removeCallbacks(hideRunnable)
                                    paneMountedState.value = true
                                    parent?.requestDisallowInterceptTouchEvent(true)
                                    onDragStarted?.invoke()
                                    // Cancel the stream the children received so far.
                                    val cancel = MotionEvent.obtain(ev).apply { action = MotionEvent.ACTION_CANCEL }
                                    // Sent through super, so only the children see the CANCEL and
                                    // it does not re-enter the swipe logic.
                                    super.dispatchTouchEvent(cancel)
                                    cancel.recycle()
                                    // Re-anchor so the drag starts from the current position.
                                    touchStartX = x
                                    return true
                                }
                                // Slop was crossed too vertically or in the wrong direction, so
                                // the swipe is dropped for the rest of this gesture and the
                                // children keep the stream.
                                resetTouch()
                            }
                        }
                    }
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> resetTouch()
            }
            return super.dispatchTouchEvent(ev)
        }

        velocityTracker?.addMovement(ev)
        when (ev.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                // Falls back to index 0 when the active pointer is not in this event.
                val pointerIndex = ev.findPointerIndex(activePointerId).takeIf { it >= 0 } ?: 0
                // Example: width 1000 px, start progress 0 and a 250 px move give 0.25.
                // coerceAtLeast(1) avoids dividing by zero before layout.
                progress =
                    (dragStartProgress + (ev.getX(pointerIndex) - touchStartX) / width.coerceAtLeast(1))
                        .coerceIn(0f, 1f)
                return true
            }

            MotionEvent.ACTION_POINTER_UP -> {
                val upIdx = ev.actionIndex
                if (ev.getPointerId(upIdx) == activePointerId) {
                    // When the tracked pointer lifts, tracking moves to another pointer and the
                    // start is rebased, so progress does not jump to the new finger.
                    val newIdx = if (upIdx == 0) 1 else 0
                    if (newIdx < ev.pointerCount) {
                        activePointerId = ev.getPointerId(newIdx)
                        dragStartProgress = progress
                        touchStartX = ev.getX(newIdx)
                    }
                }
                return true
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                isDragging = false
                val tracker = velocityTracker
                // Units of 1000 give pixels per second. Dividing by density below compares dp per
                // second with OPEN_FLING_VELOCITY.
                tracker?.computeCurrentVelocity(1000)
                val velocity = tracker?.xVelocity ?: 0f
                resetTouch()
                // A CANCEL always closes. A rightward fling of 500 dp/s or more opens and a
                // leftward one closes. Between those, position decides: from closed, the pane
                // opens at 1/3 or more; from open, it stays open only above 2/3.
                val open = when {
                    ev.actionMasked != MotionEvent.ACTION_UP -> false
                    velocity / density >= OPEN_FLING_VELOCITY -> true
                    velocity / density > -OPEN_FLING_VELOCITY -> {
                        if (wasOpenAtStart) progress > 0.6666666f else progress >= 1f / 3f
                    }

                    else -> false
                }
                if (open && !wasOpenAtStart) onSwipeOpened?.invoke()
                settle(velocity = velocity, open = open)
                return true
            }
        }
        return true
    }

    fun close() {
        if (isOpen || progress != 0f) settle(velocity = 0f, open = false)
    }

    fun settle(
        velocity: Float,
        open: Boolean,
    ) {
        // Set at once, so isOpen reports the target before the animation finishes.
        openState.value = open
        animateProgress(
            target = if (open) 1f else 0f,
            spring = HomeSourceSpring.DEFAULT,
            velocityPx = (velocity / width.coerceAtLeast(1)).toDouble(),
            onEnd = {
                if (!open) lastSwipeTime = SystemClock.uptimeMillis()
            },
        )
        if (!open) {
            removeCallbacks(hideRunnable)
            // The pane stays mounted for 700 ms after settling toward closed. A drag in that time
            // cancels the unmount.
            postDelayed(hideRunnable, 700L)
        }
        updateExclusionRects()
    }

    fun applyTranslations() {
        val w = width.toFloat()
        val contentView = findContentView()
        // The content moves by progress times width and the pane sits at (progress − 1) times
        // width. At 0.5 on 1000 px, the content is at 500 and the pane at −500, so their edges
        // meet.
        contentView?.translationX = progress.coerceAtLeast(0f) * w
        scrim.translationX = contentView?.translationX ?: 0f
        // Scrim fades in as the pane opens and slides with the content. Invisible at progress 0.
        scrim.alpha = 0.16f * progress.coerceIn(0f, 1f)
        pane?.translationX = (progress.coerceAtMost(1f) - 1f) * w
        // Kept visible while isOpen even at progress 0, so the start of an open animation shows
        // the pane.
        pane?.visibility = if (progress > 0f || isOpen) VISIBLE else INVISIBLE
        // While the pane is fully open, the content behind it is hidden and kept out of accessibility.
        contentView?.visibility = if (isOpen && progress >= 1f) INVISIBLE else VISIBLE
        contentView?.importantForAccessibility = if (isOpen) IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS else IMPORTANT_FOR_ACCESSIBILITY_AUTO
    }

    // Time the pane last settled closed; a DOWN within SWIPE_RECOVERY_WINDOW_MS of it starts no swipe.
    var lastSwipeTime: Long? = null

    /**
     * Prefers the view captured in onFinishInflate. Otherwise uses the first child that is neither
     * the scrim nor the pane.
     */
    fun findContentView(): View? = content ?: (0 until childCount).map { getChildAt(it) }.firstOrNull { it !== scrim && it !== pane }

    fun updateExclusionRects() {
        // Does nothing before layout. onLayout calls it again once the height is known.
        if (height == 0) return
        // While the pane can be swiped open, keep a centred strip on the left edge free of system gestures.
        val rects =
            if (gestureEnabled && !isOpen) {
                val edgePx = edgeWidth.roundToInt()
                val rectHeightPx = (EDGE_EXCLUSION_HEIGHT_DP * density).roundToInt().coerceAtMost(height)
                // Example: height 2000 px and density 2 give a 400 px strip from 800 to 1200.
                val topPx = (height - rectHeightPx) / 2
                listOf(Rect(0, topPx, edgePx, topPx + rectHeightPx))
            } else {
                emptyList()
            }
        ViewCompat.setSystemGestureExclusionRects(this, rects)
    }

    fun resetTouch() {
        swipeState = SwipeState.NONE
        startedFromEdge = false
        activePointerId = MotionEvent.INVALID_POINTER_ID
        velocityTracker?.recycle()
        velocityTracker = null
    }

    override fun onDetachedFromWindow() {
        // Stops the frame callback so the animator does not keep running on a detached view.
        animator?.let {
            it.finished = true
            Choreographer.getInstance().removeFrameCallback(it)
        }
        animator = null
        resetTouch()
        removeCallbacks(hideRunnable)
        super.onDetachedFromWindow()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The scrim was added in init, before the inflated children, so the content is the first
        // child that is not the scrim.
        content = (0 until childCount).map { getChildAt(it) }.firstOrNull { it !== scrim }
        // Scrim floats above the content (content added first) but stays beneath the pane (pane added after).
        bringChildToFront(scrim)
    }

    override fun onLayout(
        changed: Boolean,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
    ) {
        super.onLayout(changed, left, top, right, bottom)
        applyTranslations()
        updateExclusionRects()
    }

    fun animateProgress(
        target: Float,
        spring: HomeSourceSpring,
        velocityPx: Double,
        onEnd: () -> Unit,
    ) {
        animator?.let {
            it.finished = true
            Choreographer.getInstance().removeFrameCallback(it)
        }
        val newAnimator = SwipeSpringAnimator(this, target, spring, (progress - target).toDouble(), velocityPx, onEnd)
        // With a zero-length motion, progress jumps to the target and onEnd runs synchronously.
        if (newAnimator.motionDuration == 0.0) {
            animator = null
            progress = target
            onEnd()
            return
        } else {
            Choreographer.getInstance().postFrameCallback(newAnimator)
        }
        // Kept so a later drag, animation or detach can stop it.
        animator = newAnimator
    }

    // True when the point lies inside the visible content view and the content reports a hit there.
    private fun isTouchOnVisibleContentView(
        x: Float,
        y: Float,
    ): Boolean {
        val view = findContentView()
        if (view == null || view.visibility != VISIBLE) return false
        // Subtracting the translation converts to the content's own coordinates, so a shifted
        // content is hit where it is drawn.
        val localX = x - view.left - view.translationX
        val localY = y - view.top - view.translationY
        if (localX < 0f || localX >= view.width || localY < 0f || localY >= view.height) return false
        return LibraryUtils.isPointInView(view, localX, localY)
    }

    companion object {
        // Sets progress for the layout's spring animator, which moves the content and pane with it.
        @JvmStatic
        fun applyProgress(layout: HomeSourceSwipeLayout, value: Float) {
            layout.progress = value
        }

        // A DOWN within this many milliseconds after the pane settled closed starts no swipe.
        private const val SWIPE_RECOVERY_WINDOW_MS: Long = 600L

        // Width of the left edge strip from which a swipe opens the pane.
        private const val EDGE_SWIPE_WIDTH_DP: Float = 24f

        // How much larger the horizontal than the vertical movement must be before a drag is taken over.
        // An open that starts away from the edge uses the stricter ratio.
        private const val EDGE_HORIZONTAL_RATIO: Float = 1.2f
        private const val DISMISS_HORIZONTAL_RATIO: Float = 1.5f

        /** Fling speed in dp per second above which the pane settles in the fling's direction. */
        private const val OPEN_FLING_VELOCITY: Float = 500f

        // Height of the centred gesture-exclusion strip on the left edge.
        private const val EDGE_EXCLUSION_HEIGHT_DP: Float = 200f
    }
}
