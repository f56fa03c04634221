/*
 * Draws timed comments over the video, either scrolling right to left or pinned and centered in
 * top or bottom lanes, plus one scrolling notice line. The playback clock is extrapolated from
 * baseTime, playStartMillis and playbackSpeed. rebuildLanes sizes the lane tables and moves
 * nextItemIndex into the time-sorted danmuList. showDanmu then creates views for comments that are
 * coming due and gives each one a lane. refresh removes expired views and repositions the
 * remaining views from the current time. frameCallback is posted to the animation loop only while
 * danmuEnabled is true, and it is removed on disable or detach.
 */
package com.melrelio.app.ui.player.danmu

import android.graphics.Typeface
import android.os.SystemClock
import android.util.TypedValue
import android.view.Gravity
import android.widget.FrameLayout
import com.melrelio.app.ui.player.PlayerActivity
import kotlin.math.max
import kotlin.math.min

/**
 * The view is built for a PlayerActivity context and has no XML attributes or style.
 */
class DanmuView constructor(
    context: PlayerActivity
) : FrameLayout(context, null, 0) {

    init {
        // Clipping stops scrolling views, which start at x = width and end at x = -viewWidth, from
        // drawing outside this frame.
        clipChildren = true
        clipToPadding = true
        setWillNotDraw(false)
    }

    /**
     * Keyed by comment id, so a comment that already has a view is never added twice; the
     * insertion order is kept.
     */
    val activeViews = linkedMapOf<Int, ActiveDanmuItem>()
    internal val frameCallback = DanmuTicker(this)
    /**
     * The minimum spacing in pixels between consecutive scrolling comments in one lane.
     */
    val horizontalGap = toPx(24)
    val scrollDurationBase = 8.0
    val fixedDurationBase = 4.0
    /**
     * A speedFactor of 2 halves the 8 s scroll time to 4 s; the fixed time drops from 4 s to 2 s.
     */
    internal val scrollDuration: Double get() = scrollDurationBase / speedFactor
    private val fixedDuration: Double get() = fixedDurationBase / speedFactor

    var danmuList: List<DanmuComment> = emptyList()
    /**
     * Each slot holds the last comment placed in that lane: its start time, pixel width, px/s
     * speed and end time; all zeros means the lane is empty.
     */
    var scrollLanes: List<ScrollLaneState> = emptyList()
    /**
     * The playback time at which each top lane becomes free again; bottomLaneEnds does the same
     * for the bottom lanes.
     */
    var topLaneEnds = arrayListOf<Double>()
    var bottomLaneEnds = arrayListOf<Double>()
    /**
     * A cursor into danmuList; every comment before it has already been shown or dropped.
     */
    var nextItemIndex = 0
    var lastLaneIndex = 0
    var speedFactor = 1.0
    var playbackSpeed = 1.0
    var playing = false
    /**
     * The clock anchor: the time in seconds is baseTime plus the uptime elapsed since
     * playStartMillis, scaled by playbackSpeed while playing.
     */
    var baseTime = 0.0
    var playStartMillis = SystemClock.uptimeMillis()
    @JvmField var currentTime = 0.0
    var toastView: OutlinedDanmuTextView? = null
    var toastStartMillis = 0L
    var toastDurationMillis = 0L
    /**
     * The toast timing is kept in uptime milliseconds, not in playback seconds, so the toast moves
     * even while playback is paused.
     */
    var toastEndMillis = 0L
    val minToastSeconds = 5.8
    var danmuEnabled: Boolean = false
        set(value) {
            // Setting the same value again is a no-op, so callbacks are not reposted and views are
            // not cleared.
            if (field == value) return

            field = value
            // The pending callback is removed first, so that at most one frame callback is queued.
            removeCallbacks(frameCallback)

            if (value) {
                // The field is set before this call because rebuildLanes calls showDanmu only when
                // danmuEnabled is already true.
                rebuildLanes()
                currentTime = getCurrentTime()
                postOnAnimation(frameCallback)
            } else {
                clearDanmu()
                clearToast()
                currentTime = 0.0
            }
        }
    var pipMode: Boolean = false
        set(value) {
            if (field == value) return

            field = value
            // A visible notice is rebuilt so it is measured with the new mode's sizes; this
            // restarts it from the right edge with a fresh timer.
            toastView?.text?.toString()?.takeIf { it.isNotBlank() }?.let {
                showToast(it)
            }
            // Lane counts, heights and margins all depend on pipMode, so the existing lanes are
            // discarded.
            rebuildLanes()
        }
    var idleLaneCount = 0
    /**
     * Comments are created up to 0.3 s before their time, so they are already in place when it
     * arrives.
     */
    val timeWindow = 0.3
    val fixedDurationMultiplier = 1.2
    val lineHeightRatio = 0.35
    val gapRatio = 0.5
    /** A position jump over 1.2 s counts as a seek; forward drift over 0.35 s is caught up. */
    val seekThreshold = 1.2
    val catchUpThreshold = 0.35
    /** Comments are deduplicated per 0.5 s bucket; the hash and status revision last applied. */
    val dedupWindow = 0.5
    var commentsHash = 0
    var statusVersion = 0

    /**
     * A lineLimit of 0 means the automatic scroll lane count from rebuildLanes; fontSizeOffset is
     * passed through DanmuPrefs.validateFontOffset wherever it is used.
     */
    var lineLimit: Int = 0
    var fontSizeOffset: Int = 0

    /**
     * Walks forward from nextItemIndex until it reaches an item beyond now + timeWindow. Every
     * item it passes is consumed, even one that has already ended or finds no free lane, so a
     * dropped comment is never retried.
     */
    fun showDanmu(currentTime: Double) {
        while (nextItemIndex < danmuList.size) {
            val item = danmuList[nextItemIndex]
            val duration = getDurationFor(item.mode)
            val endTime = item.time + duration

            if (item.time > currentTime + timeWindow) break

            // A comment whose end is already past is skipped without a view.
            if (endTime >= currentTime && item.id !in activeViews) {
                val maxWidth = (width * if (pipMode) 0.88f else 0.72f).toInt()
                val textView = OutlinedDanmuTextView(context).apply {
                    text = item.text
                    setTextColor(item.color)
                    setTextSize(
                        TypedValue.COMPLEX_UNIT_SP, if (pipMode) {
                            12f
                        } else {
                            (DanmuPrefs.validateFontOffset(fontSizeOffset) * 2 + 16).toFloat()
                        }
                    )
                    setTypeface(typeface, Typeface.BOLD)
                    gravity = Gravity.CENTER
                    setSingleLine(true)
                    this.maxWidth = maxWidth
                    setPadding(toPx(6), 0, toPx(6), 0)
                }

                // AT_MOST bounds let a short text measure narrower than maxWidth; single-line text
                // longer than that is cut to maxWidth.
                textView.measure(
                    MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(getLineHeight(), MeasureSpec.AT_MOST)
                )

                // At least 80 dp wide and one line tall, so tiny comments still get a usable slot.
                val viewWidth = max(textView.measuredWidth, toPx(80))
                val viewHeight = max(textView.measuredHeight, getLineHeight())

                addView(
                    textView,
                    LayoutParams(viewWidth, viewHeight)
                )

                val duration = getDurationFor(item.mode)
                // A comment created late starts partway along its path. For example, time 10, now
                // 12 and duration 8 give a ratio of 0.25.
                val elapsedRatio = ((currentTime - item.time) / duration).coerceIn(0.0, 1.0)
                val itemEndTime = item.time + duration

                when (item.mode) {
                    DanmuMode.SCROLL -> {
                        // First lane whose previous comment has moved far enough for this one to enter
                        val lane = scrollLanes.asSequence()
                            .mapIndexed { index, slot ->
                                val laneEndTime = if (
                                    slot.speed <= 0f || slot.endTime <= 0.0
                                ) {
                                    // An empty lane is free at time 0, so any comment fits in it.
                                    0.0
                                } else {
                                    // comfortableEntry is when the previous comment's tail has
                                    // moved one gap past the right edge at its own speed.
                                    val separation =
                                        slot.width + horizontalGap.toFloat()
                                    val travelTime =
                                        separation / slot.speed
                                    val comfortableEntry =
                                        slot.startTime + travelTime

                                    // unbridgedEntry is when the new comment could enter at the
                                    // current lane speed without touching the previous one.
                                    val pureLaneSpeed =
                                        (width + viewWidth).toFloat() /
                                                scrollDuration
                                    val pureTailExit =
                                        viewWidth + horizontalGap.toFloat()
                                    val safeEntry =
                                        pureTailExit / pureLaneSpeed

                                    val unbridgedEntry =
                                        slot.startTime + safeEntry

                                    // The lane opens at the later of the two entry times, capped
                                    // at the previous comment's end. With density 1, a width of
                                    // 1000, a slot starting at 10 s that is 200 px wide at 100
                                    // px/s and ends at 18 s, and a new 200 px view: comfortable =
                                    // 10 + 224/100 = 12.24, unbridged = 10 + 224/150 ≈ 11.49, so
                                    // the lane is free from 12.24 s.
                                    min(
                                        max(
                                            comfortableEntry,
                                            unbridgedEntry
                                        ),
                                        slot.endTime
                                    )
                                }

                                index to laneEndTime
                            }
                            .firstOrNull { it.second <= item.time }
                            ?.first

                        // With no free lane, the view is removed and the comment is dropped.
                        if (lane != null) {
                            // The total travel is width + viewWidth: from its left edge at x =
                            // width to x = -viewWidth.
                            val distance = (width - (-viewWidth)).toDouble()
                            val speed = (distance / duration).toFloat()
                            // scrollLanes is a read-only List, so a copy with one slot replaced is
                            // assigned back.
                            scrollLanes = scrollLanes.toMutableList().also {
                                it[lane] = ScrollLaneState(item.time, viewWidth.toFloat(), speed, itemEndTime)
                            }
                            val top = lane * getLaneHeight() + getTopMargin()
                            textView.x = width - (distance * elapsedRatio).toFloat()
                            textView.y = top.toFloat()
                            activeViews[item.id] = ActiveDanmuItem(textView, item, itemEndTime, lane, viewWidth, viewHeight)
                        } else {
                            removeView(textView)
                        }
                    }

                    DanmuMode.TOP -> {
                        // Takes the first top lane already freed by item.time; lower indices fill
                        // first.
                        val lane = findLane(item.time, topLaneEnds)
                        if (lane != null) {
                            // The lane stays reserved until the comment's own end time, the same
                            // value used to expire its view.
                            topLaneEnds[lane] = item.time + fixedDuration
                            val top = lane * getLaneHeight() + getTopMargin()
                            textView.x = ((width - viewWidth) / 2f)
                            textView.y = top.toFloat()
                            activeViews[item.id] = ActiveDanmuItem(textView, item, itemEndTime, lane, viewWidth, viewHeight)
                        } else {
                            removeView(textView)
                        }
                    }

                    DanmuMode.BOTTOM -> {
                        val lane = findLane(item.time, bottomLaneEnds)
                        if (lane != null) {
                            bottomLaneEnds[lane] = item.time + fixedDuration
                            // Bottom lanes stack downward from getBottomY, which leaves room for
                            // all the fixed lanes above the bottom margin.
                            val top = lane * getLaneHeight() + getBottomY()
                            textView.x = ((width - viewWidth) / 2f)
                            textView.y = top.toFloat()
                            activeViews[item.id] = ActiveDanmuItem(textView, item, itemEndTime, lane, viewWidth, viewHeight)
                        } else {
                            removeView(textView)
                        }
                    }
                }
            }
            // The cursor advances in every case, including expired, duplicate and dropped items.
            nextItemIndex++
        }
    }

    fun rebuildLanes() {
        // Without a size there is nothing to lay out; onSizeChanged calls this again once the view
        // has been measured.
        if (width <= 0 || height <= 0) return
        // The lane geometry is about to change, so every comment view is discarded and the visible
        // ones are re-created below.
        clearDanmu()

        val laneHeight = getLaneHeight()
        // For example, with a height of 1000 px and a lane height of 30 px, 450 / 30 = 15 is
        // clamped to 12 lanes. A lineLimit of 6 then gives 6 lanes, and the fixed lanes are max(2,
        // min(4, 5)) = 4.
        val maxScrollLines = if (pipMode) 1 else min(12, max(4, (height * 0.45f / laneHeight).toInt()))
        val lineCount = if (pipMode) 1 else lineLimit
        val effectiveLines = if (!pipMode && lineCount > 0) {
            min(maxScrollLines, max(1, lineCount))
        } else {
            maxScrollLines
        }
        val maxFixedLines = if (pipMode) 1 else max(2, min(4, (height * 0.16f / laneHeight).toInt()))

        scrollLanes = List(effectiveLines) { ScrollLaneState(0.0, 0f, 0f, 0.0) }
        topLaneEnds  = arrayListOf<Double>().apply { repeat(maxFixedLines) { add(0.0) } }
        bottomLaneEnds = arrayListOf<Double>().apply { repeat(maxFixedLines) { add(0.0) } }

        val resumeTime = getCurrentTime()
        currentTime = resumeTime

        val scrollDuration = scrollDuration
        // A scrolling comment that started more than one scroll duration ago has already left the
        // screen, so the replay starts here.
        val windowStart = max(0.0, resumeTime - scrollDuration)
        var lowerBound = 0
        var upperBound = danmuList.size

        // This is a lower-bound binary search for the first comment at or after windowStart; it
        // requires danmuList to be sorted by time.
        while (lowerBound < upperBound) {
            val middle = (lowerBound + upperBound) / 2
            if (danmuList[middle].time < windowStart) {
                lowerBound = middle + 1
            } else {
                upperBound = middle
            }
        }

        nextItemIndex = lowerBound

        // With danmu disabled, only the tables and cursor are reset; nothing is drawn.
        if (danmuEnabled) {
            showDanmu(resumeTime)
        }
    }
    /**
     * Run once per frame: it advances the clock, drops expired views, creates new ones and
     * repositions everything, then moves the notice.
     */
    fun refresh() {
        if (!danmuEnabled || width <= 0 || height <= 0) return
        val predictedTime = getCurrentTime()
        // While playing, the time never steps backward between frames; while paused, it follows
        // getCurrentTime exactly, so a seek is reflected.
        currentTime = if (playing) {
            max(predictedTime, currentTime)
        } else {
            predictedTime
        }
        val now = currentTime
        val laneHeight = getLaneHeight()

        val iterator = activeViews.entries.iterator()
        while (iterator.hasNext()) {
            val (_, displayed) = iterator.next()
            // A view is removed only once its end time is strictly before now.
            if (displayed.endTime < now) {
                removeView(displayed.view)
                iterator.remove()
            }
        }

        // New comments are created after expired views are gone, so lanes already freed in this
        // frame can be reused straight away.
        showDanmu(now)

        activeViews.values.forEach { displayed ->
            val lane = displayed.laneIndex
            val view = displayed.view

            when (displayed.comment.mode) {
                DanmuMode.SCROLL -> {
                    // The position is computed from elapsed time rather than in steps, so pauses
                    // and seeks land on the correct spot. A change of speedFactor also retimes
                    // active comments at once.
                    val elapsed = now - displayed.comment.time
                    val usableDistance = (width - (-displayed.width)).toDouble()
                    val progress = (elapsed / scrollDuration).coerceIn(0.0, 1.0)
                    view.x = width - (usableDistance * progress).toFloat()
                    view.y = (lane * laneHeight + getTopMargin()).toFloat()
                }

                DanmuMode.TOP -> {
                    view.x = (width - displayed.width) / 2f
                    view.y = (lane * laneHeight + getTopMargin()).toFloat()
                }

                DanmuMode.BOTTOM -> {
                    view.x = (width - displayed.width) / 2f
                    view.y = (lane * laneHeight + getBottomY()).toFloat()
                }
            }
        }

        // The notice's progress comes from the uptime clock and toastDurationMillis, not from the
        // playback time.
        toastView?.let { view ->
            val nowMillis = SystemClock.uptimeMillis()

            // The return leaves refresh itself; the notice is the last thing it handles.
            if (nowMillis >= toastEndMillis) {
                clearToast()
                return
            }

            val usableDistance = width.toFloat() -
                    -view.width.toFloat()
            val elapsed = nowMillis - toastStartMillis
            val progress = (
                    elapsed.toFloat() / toastDurationMillis
                    ).coerceIn(0f, 1f)

            view.x = width.toFloat() -
                    (usableDistance * progress)
            view.y = toastY().toFloat()
        }
    }

    fun showToast(text: String) {
        // Only one notice exists at a time; a new one replaces the old.
        clearToast()

        val maxToastWidth = (width * if (pipMode) 0.92f else 0.8f).toInt().coerceAtLeast(toPx(140))
        val textView = OutlinedDanmuTextView(context).apply {
            this.text = text
            setTextColor(0xFFFFFFFF.toInt())
            setTextSize(TypedValue.COMPLEX_UNIT_SP, if (pipMode) 12f else 16f)
            setTypeface(typeface, Typeface.BOLD)
            gravity = Gravity.CENTER
            setSingleLine(true)
            this.maxWidth = maxToastWidth
            setPadding(toPx(10), 0, toPx(10), 0)
        }

        textView.measure(
            MeasureSpec.makeMeasureSpec(maxToastWidth, MeasureSpec.AT_MOST),
            MeasureSpec.makeMeasureSpec(getLineHeight().coerceAtLeast(toPx(32)), MeasureSpec.AT_MOST)
        )

        val toastWidth = max(textView.measuredWidth, toPx(140))
        val toastHeight = max(textView.measuredHeight, getLineHeight().coerceAtLeast(toPx(32)))
        // The notice moves at about 120 dp per second, but stays at least 5.8 s. For example, with
        // density 1, a width of 1000 and a notice 300 px wide: 1300 / 120 ≈ 10.8 s.
        val visibleSeconds = max(
            minToastSeconds,
            (width - (-toastWidth.toDouble())) /
                    toPx(120).toDouble()
        )

        addView(
            textView,
            LayoutParams(toastWidth, toastHeight)
        )

        // The notice starts just beyond the right edge and enters as refresh advances it.
        textView.x = width.toFloat()
        textView.y = toastY().toFloat()
        toastView = textView
        toastStartMillis = SystemClock.uptimeMillis()
        // The floor of 1 ms keeps the progress division in refresh from dividing by zero.
        toastDurationMillis = (
                visibleSeconds * 1000.0
                ).toLong().coerceAtLeast(1L)
        toastEndMillis = toastStartMillis + toastDurationMillis
    }

    /**
     * Places the notice just above the first comment lane, but never closer to the top than 12 dp
     * in picture-in-picture mode or 48 dp otherwise.
     */
    fun toastY(): Int =
        if (pipMode) {
            max(toPx(12), getTopMargin() - toPx(2))
        } else {
            max(toPx(48), getTopMargin() - toPx(4))
        }

    /**
     * Removes only the views; lane tables and nextItemIndex keep their values.
     */
    fun clearDanmu() {
        activeViews.values.forEach { removeView(it.view) }
        activeViews.clear()
    }

    fun clearToast() {
        toastView?.let { removeView(it) }
        toastView = null
        toastStartMillis = 0L
        toastDurationMillis = 0L
        toastEndMillis = 0L
    }

    /**
     * Returns the index of the first lane whose end time is at or before time, or null when every
     * lane is still busy.
     */
    fun findLane(time: Double, lanes: ArrayList<Double>) =
        lanes.indexOfFirst { it <= time }.takeIf { it >= 0 }

    /**
     * For example, with density 1 and a height of 1000 px in normal mode: max(24, 60) = 60 px.
     */
    fun getTopMargin() =
        if (pipMode) {
            max(toPx(6), (height * 0.03f).toInt())
        } else {
            max(toPx(24), (height * 0.06f).toInt())
        }

    /**
     * For example, with density 1, a height of 1000 and a lane height of 30: the reserved lanes
     * are min(4, max(2, 5)) = 4 and the margin is max(110, 180) = 180, so the result is 1000 − 180
     * − 120 = 700.
     */
    fun getBottomY(): Int {
        val laneHeight = getLaneHeight()
        val reservedLines = if (pipMode) {
            1
        } else {
            min(4, max(2, (height * 0.16f / laneHeight).toInt()))
        }
        val margin = if (pipMode) {
            max(toPx(6), (height * 0.03f).toInt())
        } else {
            max(toPx(110), (height * 0.18f).toInt())
        }
        return height - margin - reservedLines * laneHeight
    }

    /**
     * A line is 12 dp taller than the font size; a lane is 14 dp taller, which leaves 2 dp between
     * stacked comments.
     */
    fun getLineHeight() =
        toPx(
            if (pipMode) {
                22
            } else {
                (
                        (16 + DanmuPrefs.validateFontOffset(fontSizeOffset) * 2).toFloat() + 12f
                        ).toInt()
            }
        )

    fun getLaneHeight() =
        toPx(
            if (pipMode) {
                22
            } else {
                (
                        (16 + DanmuPrefs.validateFontOffset(fontSizeOffset) * 2).toFloat() + 14f
                        ).toInt()
            }
        )

    fun getDurationFor(mode: DanmuMode): Double =
        when (mode) {
            DanmuMode.SCROLL -> scrollDuration
            DanmuMode.TOP -> fixedDuration
            DanmuMode.BOTTOM -> fixedDuration
        }

    /**
     * Converts dp to pixels with the display density; the fractional part is truncated.
     */
    fun toPx(value: Int) =
        TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            value.toFloat(),
            resources.displayMetrics
        ).toInt()

    /**
     * For example, with baseTime 30 while playing, 2000 ms since playStartMillis and playbackSpeed
     * 1.5, the result is 30 + 2 × 1.5 = 33 s. The result is never negative.
     */
    fun getCurrentTime(): Double {
        val elapsed = if (playing) {
            (
                    SystemClock.uptimeMillis() - playStartMillis
                    ) / 1000.0 * playbackSpeed
        } else {
            0.0
        }
        return max(0.0, baseTime + elapsed)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the frame loop and drops all child views once the view is detached.
        removeCallbacks(frameCallback)
        clearDanmu()
        clearToast()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The lanes are rebuilt only on a real size change, because a rebuild clears and
        // re-creates all comments.
        if (w == oldw && h == oldh) return
        rebuildLanes()
    }

}
