/*
 * Turns a raw touch stream into the drag and tap callbacks the owner wires in. ACTION_DOWN ends
 * any leftover gesture and records a GestureStart when dragging is allowed. ACTION_MOVE settles a
 * direction once past the slop, captures the starting position or level, then reports absolute
 * values on each move. Every event also reaches a GestureDetector whose PlayerGestureListener
 * shares consumed, dragStart and pendingToken with this view, and ACTION_UP or ACTION_CANCEL
 * closes the gesture through endGesture.
 */
package com.melrelio.app.ui.player

import android.os.SystemClock
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import kotlin.math.abs

/**
 * Transparent view over the video that turns taps and swipes into player gestures:
 * horizontal drags seek, vertical drags change brightness or volume.
 */
class PlayerTouchView(context: PlayerActivity) : View(context, null, 0) {
    companion object {
        const val initialMode = 0

        // Which outer third x falls in: false for the left, true for the right,
        // null for the middle or while the view has no width.
        fun PlayerTouchView.edgeSide(x: Float): Boolean? {
            if (width <= 0) {
                return null
            }
            // With width 900, x below 300 gives false, x above 600 gives true, and anything from
            // 300 to 600 gives null.
            val inFirst = x < width / 3f
            val inLast = x > width * 2f / 3f
            return when {
                inFirst -> false
                inLast -> true
                else -> null
            }
        }
    }

    var dragStart: GestureStart? = null // live while a pointer is down
    var dragMode: DragMode? = null // set once a swipe direction is decided
    /**
     * Position captured when a seek drag starts; every onSeek value is offset from it, not from
     * the previous move.
     */
    var seekStartPosition = 0.0
    var startLevel = 0f
    var consumed = false // the current interaction has been claimed by a gesture
    var pendingToken: Any? = null // identity-keyed long-press delivery token
    var onDoubleTapSeek: ((Boolean) -> Unit)? = null
    var onCenterTap: (() -> Unit)? = null
    var hapticEnabled: (() -> Boolean)? = null
    var onDragCancel: (() -> Unit)? = null
    var onSingleTap: (() -> Unit)? = null
    var onSeek: ((Double) -> Unit)? = null
    var onSeekStart: (() -> Unit)? = null
    var onSeekEnd: (() -> Unit)? = null
    var position: (() -> Double)? = null
    var duration: (() -> Double)? = null
    /**
     * Refuses by default, so no drag and no double-tap action happens until the owner supplies a
     * check.
     */
    var canStartDrag: () -> Boolean = { false }
    /**
     * Being non-null also marks fullscreen in onTouchEvent. That enables vertical level drags
     * along with the edge and orientation limits.
     */
    var levelProvider: ((ScreenValueKind) -> Float)? = null
    var onLevelChange: ((ScreenValueKind, Float) -> Unit)? = null
    val gestureListener = PlayerGestureListener(this)
    val detector = GestureDetector(context, gestureListener).apply {
        setOnDoubleTapListener(gestureListener); setIsLongpressEnabled(true)
    }

    init {
        isClickable = true
        isFocusable = true
    }

    /**
     * Sets consumed first so no tap is reported. It then feeds the detector a synthetic cancel to
     * clear its pending state and ends the drag.
     */
    fun cancelGesture() {
        consumed = true
        MotionEvent.obtain(0L, SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0f, 0f, 0)
            .also { event ->
                detector.onTouchEvent(event)
                event.recycle()
            }
        endGesture()
    }

    fun endGesture() {
        if (pendingToken != null) {
            // Drop the pending long-press and report the cancellation.
            pendingToken = null
            onDragCancel?.invoke()
        }
        // dragMode and dragStart are cleared before the end callbacks run, so a callback that ends
        // the gesture again finds nothing to end.
        val mode = dragMode
        dragMode = null
        dragStart = null
        when (mode) {
            DragMode.SEEK -> onSeekEnd?.invoke()
            DragMode.BRIGHTNESS, DragMode.VOLUME -> tipHider?.invoke()
            null -> Unit
        }
    }

    var tipHider: (() -> Unit)? = null
    override fun onDetachedFromWindow() {
        cancelGesture(); super.onDetachedFromWindow()
    }

    /**
     * GestureStart keeps the old width, so a resize abandons the current gesture.
     */
    override fun onSizeChanged(w: Int, h: Int, ow: Int, oh: Int) {
        super.onSizeChanged(w, h, ow, oh); cancelGesture()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Closes a gesture whose UP never arrived, then opens the new interaction
                // unclaimed.
                endGesture(); consumed = false
                val fullscreen = levelProvider != null; val density = resources.displayMetrics.density
                // No drag starts when dragging is refused. In fullscreen, none starts either when
                // the view is not wider than tall or the touch lies within 32dp of the top or
                // bottom. Fullscreen uses the larger of the system slop and 10dp and allows
                // vertical drags; otherwise the slop is 20 raw pixels.
                dragStart = if (!canStartDrag() || (fullscreen &&
                        (width <= height || event.y <= 32 * density || event.y >=
                                height - 32 * density))
                ) null else GestureStart(
                    event.x, event.y, width.toFloat(), if (fullscreen) {
                        maxOf(
                            ViewConfiguration.get(context).scaledTouchSlop.toFloat(), 10 * density
                        )
                    } else 20f, fullscreen
                )
            }
            MotionEvent.ACTION_POINTER_DOWN -> cancelGesture()
            MotionEvent.ACTION_MOVE -> {
                // If dragging becomes refused mid-touch, the gesture is cancelled and the
                // remaining moves find no dragStart.
                if (!canStartDrag()) {
                    cancelGesture(); consumed = true
                }
                // A pending long-press token blocks drag handling until endGesture clears it.
                if (pendingToken == null) {
                    dragStart?.let { start ->
                        when (start.mode) {
                            null -> {
                                val dx = abs(event.x - start.startX)
                                val dy = abs(event.y - start.startY)
                                // The direction is decided once per touch, and the larger axis
                                // must exceed the slop. With slop 20, dx 30 and dy 10 give SEEK,
                                // while dx 10 and dy 15 decide nothing yet. A vertical start in
                                // the left half means brightness; the right half means volume.
                                start.mode = when {
                                    dx > dy && dx > start.touchSlop -> DragMode.SEEK
                                    start.verticalEnabled && dy > dx && dy > start.touchSlop -> {
                                        // The level is measured from where the slop was passed, so
                                        // its change starts at zero.
                                        start.levelStartY = event.y
                                        if (start.startX < start.viewWidth / 2) DragMode.BRIGHTNESS
                                        else DragMode.VOLUME
                                    }
                                    else -> null
                                }
                            }
                            else -> Unit
                        }
                        (start.mode)?.let { mode ->
                            consumed = true
                            // Runs only on the first decided move, capturing the baseline and
                            // firing onSeekStart once.
                            if (dragMode == null) {
                                dragMode = mode
                                if (mode == DragMode.SEEK) {
                                    seekStartPosition = position?.invoke() ?: 0.0
                                    onSeekStart?.invoke()
                                } else startLevel = levelProvider?.invoke(
                                    if (mode ==
                                        DragMode.BRIGHTNESS
                                    ) ScreenValueKind.BRIGHTNESS else ScreenValueKind.VOLUME
                                ) ?: 0f
                            }
                            // Otherwise the level moves from startLevel by the upward drag over
                            // the view width, times 2.5, and then goes through
                            // LevelUtils.normalize. With width 1000px, dragging up 200px adds 0.5.
                            if (mode == DragMode.SEEK) {
                                val duration = this.duration?.invoke() ?: 0.0
                                // The target is the start plus the drag's fraction of the view
                                // width times the duration, clamped to the clip. A start of 60s,
                                // duration 600s, width 1000px and a 250px drag right give 210s.
                                // Nothing is sent while the duration is infinite or not positive.
                                if (duration.isFinite() && duration > 0 &&
                                    onSeek != null && seekStartPosition.isFinite()
                                ) onSeek?.invoke(
                                    (seekStartPosition + (if (start.viewWidth > 0) (event.x - start.startX) /
                                            start.viewWidth else 0f) * duration).coerceIn(0.0, duration)
                                )
                            } else onLevelChange?.invoke(
                                if (mode == DragMode.BRIGHTNESS) ScreenValueKind.BRIGHTNESS
                                else ScreenValueKind.VOLUME,
                                LevelUtils.normalize(startLevel + (if (start.viewWidth > 0) -(event.y - start.levelStartY) / start.viewWidth *
                                        2.5f else 0f)),
                            )
                        }
                    }
                }
            }
        }
        // The detector sees every event after drag handling, so the listener can read consumed as
        // a drag set it.
        detector.onTouchEvent(event)
        // Ending after the detector lets it handle UP or CANCEL before the gesture state is reset.
        if (event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL) {
            endGesture()
        }
        return true
    }

    /**
     * super.performClick runs the standard click listener and accessibility event before
     * onSingleTap.
     */
    override fun performClick(): Boolean {
        super.performClick(); onSingleTap?.invoke(); return true
    }

    fun setCanStartDragListener(listener: () -> Boolean) { canStartDrag = listener }

    fun setGetCurrentPositionListener(listener: () -> Double) { position = listener }

    fun setGetDurationListener(listener: () -> Double) { duration = listener }

    fun setOnSeekEndListener(listener: () -> Unit) { onSeekEnd = listener }

    fun setOnSeekListener(listener: (Double) -> Unit) { onSeek = listener }

    fun setOnSeekStartListener(listener: () -> Unit) { onSeekStart = listener }

    fun setOnSingleTapListener(listener: () -> Unit) { onSingleTap = listener }
}
