/*
 * Turns raw touches on the player into a tap and three kinds of drag: horizontal seek, and
 * vertical brightness or volume. onTouchEvent records a TouchStartState on ACTION_DOWN, picks a
 * DragMode once movement passes the slop on ACTION_MOVE, then sends absolute seek positions or
 * levels to the callbacks set through the setters and public fields. activeGesture, gestureState
 * and pendingToken are shared by onTouchEvent, cancelGesture and endGesture. endGesture must run
 * whenever a gesture stops, so that the matching end callback fires and the state is cleared.
 * Every event is also forwarded to a GestureDetector driven by PlayerGestureListener.
 */
package com.melrelio.app.ui.player

import android.os.SystemClock
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import com.melrelio.app.ui.player.OverlayHandler
import util.clampLevel
import kotlin.math.abs
import kotlin.math.max

/**
 * Сенсорный слой над плеером: одиночный тап, горизонтальный свайп — перемотка,
 * вертикальный свайп — яркость (левая половина) или громкость (правая половина).
 */
class PlayerGestureView(context: PlayerActivity) : View(context) {

    /**
     * Set only on an ACTION_DOWN that may start a drag; while null, moves are ignored.
     */
    var gestureState: TouchStartState? = null
    /**
     * Set on the first move that resolves a mode, so start callbacks run once per gesture and
     * endGesture knows which end callback to call.
     */
    var activeGesture: DragMode? = null
    /**
     * Position captured when a seek drag begins; each seek update is computed from it, not from
     * the previous move.
     */
    var seekStartPosition = 0.0
    /**
     * Volume or brightness read when a vertical drag begins; each update is an offset from it.
     */
    var startLevel = 0f
    /**
     * Becomes true once a drag is recognised or the gesture is cancelled, and is reset to false on
     * each ACTION_DOWN.
     */
    var isTracking = false
    /**
     * While non-null, moves are not turned into drags; endGesture clears it and invokes
     * onCancelAction.
     */
    var pendingToken: Any? = null
    var onCancelAction: PlayLinkDialogAction? = null

    var touchHandler: SeekGestureHandler? = null
    var overlayHandler: OverlayHandler? = null

    private var onSingleTapListener: (() -> Unit)? = null
    private var onSeekListener: ((Double) -> Unit)? = null
    private var onSeekStartListener: (() -> Unit)? = null
    private var onSeekEndListener: (() -> Unit)? = null
    private var getCurrentPositionListener: (() -> Double)? = null
    private var getDurationListener: (() -> Double)? = null
    var volumeBrightnessGetter: ((ScreenValueKind) -> Float)? = null
    var volumeBrightnessListener: ((ScreenValueKind, Float) -> Unit)? = null
    var onGestureEndListener: (() -> Unit)? = null
    private var canStartDragListener: () -> Boolean = { true }

    fun endGesture() {
        if (pendingToken != null) {
            pendingToken = null
            onCancelAction?.invoke()
        }
        // Reading and clearing activeGesture before calling listeners means a repeated call, such
        // as cancelGesture followed by a real ACTION_CANCEL, fires no second end callback.
        val gesture = activeGesture
        activeGesture = null
        gestureState = null
        when (gesture) {
            DragMode.SEEK -> onSeekEndListener?.invoke()
            DragMode.VOLUME, DragMode.BRIGHTNESS -> onGestureEndListener?.invoke()
            null -> {}
        }
    }

    val gestureListener = PlayerGestureListener(this)
    val gestureDetector: GestureDetector

    init {
        gestureDetector = GestureDetector(context, gestureListener).apply {
            setOnDoubleTapListener(null) // single tap — мгновенно, без ожидания double-tap timeout
            setIsLongpressEnabled(false)
        }

        isClickable = true
        isFocusable = true
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The saved width and the left/right split depend on the old size, so any drag in progress
        // is dropped.
        cancelGesture()
    }

    /**
     * Принудительно завершает текущий жест: отправляет детектору синтетический ACTION_CANCEL
     * и сбрасывает состояние жеста.
     */
    fun cancelGesture() {
        // Set before the synthetic event reaches the detector, so PlayerGestureListener already
        // sees the flag as true during the cancel.
        isTracking = true
        // Only the action matters here; on ACTION_CANCEL the detector discards its pending tap
        // state.
        val t = MotionEvent.obtain(0L, SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0f, 0f, 0)
        gestureDetector.onTouchEvent(t)
        t.recycle()
        endGesture()
    }

    override fun onDetachedFromWindow() {
        cancelGesture()
        super.onDetachedFromWindow()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Clears any gesture left over from a sequence whose UP or CANCEL never arrived.
                endGesture()
                isTracking = false
                val canVerticalDrag = volumeBrightnessGetter != null
                val m = resources.displayMetrics.density
                // Вертикальные жесты — только в альбомной ориентации и вне полос 32dp у верхнего и нижнего края
                gestureState = if (canStartDragListener()) {
                    // When vertical drags are possible, a portrait view or a touch inside the edge
                    // bands gives no state, which also blocks seeking. Example: with density 3 and
                    // height 1080, only y between 96 and 984 qualifies.
                    if (canVerticalDrag && (width <= height || !(event.y > 32.0f * m && event.y < height - 32.0f * m))) null else {
                        // Example slop: with density 2 and vertical drags on, it is
                        // max(scaledTouchSlop, 20); otherwise it is a flat 20px.
                        TouchStartState(
                            startX = event.x,
                            startY = event.y,
                            width = width.toFloat(),
                            slop = if (canVerticalDrag) max(ViewConfiguration.get(context).scaledTouchSlop.toFloat(), 10.0f * m) else 20f,
                            verticalAllowed = canVerticalDrag,
                        )
                    }
                } else null
            }
            MotionEvent.ACTION_MOVE -> {
                // Revoking permission mid-drag cancels it; gestureState is then null, so the rest
                // of this move does nothing.
                if (!canStartDragListener()) {
                    cancelGesture()
                    isTracking = true
                }
                val state = gestureState
                if (pendingToken == null && state != null) {
                    val x = event.x
                    val y = event.y
                    // The mode is locked once chosen and is never re-evaluated within the gesture.
                    if (state.gesture == null) {
                        val absdx = abs(x - state.startX)
                        val absdy = abs(y - state.startY)
                        // Horizontal wins only when dx exceeds both dy and the slop. Example: dx
                        // 30, dy 10 and slop 20 give SEEK; equal dx and dy choose nothing.
                        if (absdx > absdy && absdx > state.slop) state.gesture =
                            DragMode.SEEK else if (state.verticalAllowed && (absdy > absdx && absdy > state.slop)) {
                            // The level is measured from the point where the slop was crossed, so
                            // the level does not jump by the slop distance.
                            state.dragStartY = y
                            // The side is decided by where the finger went down, against the width
                            // saved at ACTION_DOWN.
                            state.gesture =
                                if (state.startX < state.width / 2) DragMode.BRIGHTNESS else DragMode.VOLUME
                        }
                    }
                    val gesture = state.gesture
                    if (gesture != null) {
                        isTracking = true
                        // The start value is read and the start callback fired only on the first
                        // resolved move.
                        if (activeGesture == null) {
                            activeGesture = gesture
                            when (gesture) {
                                DragMode.SEEK -> {
                                    seekStartPosition = getCurrentPositionListener?.invoke() ?: 0.0
                                    onSeekStartListener?.invoke()
                                }
                                else -> {
                                    startLevel =
                                        volumeBrightnessGetter?.invoke(if (gesture != DragMode.BRIGHTNESS) ScreenValueKind.VOLUME else ScreenValueKind.BRIGHTNESS)
                                            ?: 0f
                                }
                            }
                        }
                        when {
                            gesture == DragMode.SEEK -> {
                                val duration = getDurationListener?.invoke() ?: 0.0
                                // No seek is sent while the duration is unknown, zero or infinite,
                                // or the start position is NaN.
                                if (duration.isFinite() && duration > 0.0 && seekStartPosition.isFinite()) {
                                    val width = state.width
                                    // The full view width spans the whole duration. Example: width
                                    // 1000, duration 100, start 40 and a drag of 250px right give
                                    // 65, clamped to 0..duration.
                                    val deltaFraction = if (width > 0f) (event.x - state.startX) / width else 0f
                                    onSeekListener?.invoke((seekStartPosition + deltaFraction * duration)
                                        .coerceIn(0.0, duration))
                                }
                            }

                            // Without a level listener, vertical drags are tracked but produce no
                            // output.
                            volumeBrightnessListener != null -> {
                                val kind =
                                    if (gesture != DragMode.BRIGHTNESS) ScreenValueKind.VOLUME else ScreenValueKind.BRIGHTNESS
                                // Scaled by width, not height; dragging up raises the level.
                                // Example: start 0.5, width 2000 and a 200px upward drag give 0.5
                                // + 0.1 × 2.5 = 0.75, before clampLevel.
                                val start = if (state.width > 0f) startLevel - (event.y - state.dragStartY) / state.width * 2.5f
                                else startLevel
                                volumeBrightnessListener?.invoke(
                                    kind,
                                    clampLevel(start)
                                )
                            }
                        }
                    }
                }
            }
            // A second finger cancels the current gesture.
            MotionEvent.ACTION_POINTER_DOWN -> cancelGesture()
        }
        // Every event, including those consumed as drags, reaches the detector, so taps are still
        // detected there.
        gestureDetector.onTouchEvent(event)
        // The gesture ends after the detector has seen the final event.
        if (event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL) {
            endGesture()
        }
        // Always consumes, so the view keeps receiving the rest of each touch sequence.
        return true
    }

    override fun performClick(): Boolean {
        super.performClick()
        // Any performClick call, including accessibility clicks, reaches the tap listener.
        onSingleTapListener?.invoke()
        return true
    }

    /**
     * Consulted on every ACTION_DOWN and ACTION_MOVE.
     */
    fun setCanStartDragListener(listener: () -> Boolean) {
        canStartDragListener = listener
    }

    fun setGetCurrentPositionListener(listener: () -> Double) {
        getCurrentPositionListener = listener
    }

    fun setGetDurationListener(listener: () -> Double) {
        getDurationListener = listener
    }

    fun setOnSeekEndListener(listener: () -> Unit) {
        onSeekEndListener = listener
    }

    fun setOnSeekListener(listener: (Double) -> Unit) {
        onSeekListener = listener
    }

    fun setOnSeekStartListener(listener: () -> Unit) {
        onSeekStartListener = listener
    }

    fun setOnSingleTapListener(listener: () -> Unit) {
        onSingleTapListener = listener
    }

    companion object {

        /**
         * Сторона тапа: левая треть ширины → false, правая треть → true,
         * центр или view без размеров → null.
         */
        @JvmStatic
        fun resolveTapSide(view: PlayerGestureView, tapX: Float): Boolean? {
            // A view with zero width always yields null. Example: width 900 gives false below 300
            // and true above 600.
            if (view.width > 0) {
                if (tapX < view.width / 3f) return false
                if (tapX > view.width * 2 / 3f) return true
            }
            return null
        }

    }
}
