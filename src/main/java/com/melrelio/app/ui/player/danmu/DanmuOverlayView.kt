/*
 * Draws timed comments over a video as child text views, following the player's reported position
 * rather than keeping its own media clock. updatePlayback and seekTo set a base media position and
 * an uptime anchor. currentPosition extrapolates from that pair, and a callback run on each
 * animation frame while enabled removes expired items, spawns due comments from the sorted list,
 * and repositions the rest. relayout rebuilds lanes, active views and the scan index from one
 * moment whenever size, PiP mode, comments, seeks or speed change. A separate notice message,
 * shown only while there are no comments, scrolls by uptime alone.
 */
package com.melrelio.app.ui.player.danmu

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * Children are placed with x/y translation only, so the FrameLayout just supplies each item's
 * fixed size through its LayoutParams.
 */
class DanmuOverlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    // - scroll lanes track previous item speed and tail occupancy;
    // - fixed lanes only need availability time;
    // - active items expire by media time.
    private data class ScrollLane(
        val startTime: Double = 0.0,
        val width: Float = 0f,
        val speed: Float = 0f,
        val endTime: Double = 0.0,
    )

    /**
     * Comments with equal mode, half-second bucket and trimmed text collapse to one; for example
     * times 10.2 and 10.4 share bucket 20, while 10.6 falls in bucket 21 and survives.
     */
    private data class DanmuKey(
        val mode: DanmuMode,
        val bucket: Int,
        val text: String,
    )

    /**
     * endTime is the comment time plus its mode's duration; width and height are the measured
     * sizes used for positioning.
     */
    private class ActiveDanmu(
        val view: OutlinedDanmuTextView,
        val comment: DanmuComment,
        val endTime: Double,
        val lane: Int,
        val width: Int,
        val height: Int,
    )

    // Base position is extrapolated from an uptime anchor so the overlay can animate
    // smoothly on every animation frame between playback updates.
    private val scrollDuration = 8.0
    /**
     * Durations and thresholds are in media seconds, except minNoticeDuration, which becomes
     * uptime milliseconds for the notice.
     */
    private val fixedDuration = 4.0
    private val minNoticeDuration = 5.8
    /**
     * Used as a lookahead: comments up to 0.3 s after the current position are spawned early.
     */
    private val laneSpacing = 0.3
    /**
     * A predicted-versus-reported gap above seekThreshold counts as a seek and forces relayout; a
     * forward lag above resyncThreshold is nudged instead.
     */
    private val seekThreshold = 1.2
    private val resyncThreshold = 0.35
    private val timeBucket = 0.5
    /**
     * Minimum pixel gap kept between consecutive items in one scroll lane.
     */
    private val laneMarginPx = dp(24)
    /**
     * Keyed by comment id, which also stops the same comment from being added twice.
     */
    private val active = LinkedHashMap<Int, ActiveDanmu>()
    private var comments: List<DanmuComment> = emptyList()
    private var danmuEnabled = false
    private var pipMode = false
    private var scrollLanes: List<ScrollLane> = emptyList()
    /**
     * Media time at which each fixed lane is free again; 0.0 means it has never been used since
     * the last reset.
     */
    private var topLaneEnds = mutableListOf<Double>()
    private var bottomLaneEnds = mutableListOf<Double>()
    private var basePosition = 0.0
    private var speed = 1.0
    private var playing = false
    private var anchorUptime = SystemClock.uptimeMillis()
    private var lastPosition = 0.0
    /**
     * Index of the first comment in the sorted list not yet considered; it only moves forward
     * between relayouts.
     */
    private var nextIndex = 0
    private var notice: OutlinedDanmuTextView? = null
    /**
     * Notice timing is in uptime milliseconds, so it keeps moving while playback is paused.
     */
    private var noticeStartTime = 0L
    private var noticeDuration = 0L
    private var noticeEndTime = 0L
    /**
     * setNotice ignores a call whose revision matches the last one handled.
     */
    private var revision = 0
    private var commentsHash = 0

    /**
     * Reposts itself only while enabled, so disabling plus removeCallbacks ends the frame loop.
     */
    private val frameCallback = object : Runnable {
        override fun run() {
            onFrame()
            if (danmuEnabled) ViewCompat.postOnAnimation(this@DanmuOverlayView, this)
        }
    }

    init {
        clipChildren = true
        clipToPadding = true
        setWillNotDraw(false)
    }

    fun setComments(newComments: List<DanmuComment>) {
        // Ascending time order is required by spawnDueComments, which stops at the first comment
        // that is not yet due.
        val deduped = dedupeComments(newComments).sortedWith(compareBy<DanmuComment> { it.time }.thenBy { it.id })
        // Only ids and times feed the hash, so a list whose ids and times match the current one
        // returns early even if text, color or mode differ.
        val hash = deduped.fold(1) { acc, c -> 31 * acc + c.id.hashCode() + c.time.hashCode() }
        if (hash == commentsHash) return
        commentsHash = hash
        comments = deduped
        // The notice is only meant for an empty comment list, so arriving comments remove it.
        if (deduped.isNotEmpty()) clearNotice()
        relayout()
    }

    fun updatePlayback(position: Double, playing: Boolean, speed: Float) {
        // A negative rate is treated by magnitude, and the 0.1 floor keeps extrapolation moving.
        val newSpeed = abs(speed.toDouble()).coerceAtLeast(0.1)
        // Computed before any state changes, so the prediction uses the old anchor and speed.
        val predicted = currentPosition()
        val stateChanged = this.playing != playing
        val speedChanged = abs(this.speed - newSpeed) > 0.001
        // During steady playback, a report up to 1.2 s earlier than the last drawn position is held
        // at that position, so small backward reports never move items back or count as a seek.
        val jitter = playing && this.playing && !stateChanged && position < lastPosition &&
            lastPosition - position <= seekThreshold
        val target = if (jitter) lastPosition else position
        val seek = !jitter && abs(predicted - target) > seekThreshold
        // Positive drift means the player is ahead; with predicted 40.0 and target 40.5, drift 0.5
        // exceeds 0.35, so the base moves to 40.12. Negative drift is left alone.
        val drift = target - predicted

        // Paused or toggled state, a speed change or a seek takes the report as-is and restarts
        // extrapolation from now.
        if (!this.playing || !playing || stateChanged || speedChanged || seek) {
            basePosition = target
            anchorUptime = SystemClock.uptimeMillis()
        } else if (playing && drift > resyncThreshold) {
            // Catch up with the player in small steps instead of jumping.
            basePosition = predicted + drift.coerceAtMost(0.12)
            anchorUptime = SystemClock.uptimeMillis()
        }
        this.speed = newSpeed
        this.playing = playing
        // lastPosition is reset after relayout so the forward-only clamp in onFrame starts from
        // the new position, which lets backward seeks take effect.
        if (seek || speedChanged) {
            relayout()
            lastPosition = currentPosition()
        }
    }

    fun setNotice(message: String?, revision: Int) {
        if (revision == this.revision) return
        this.revision = revision
        // Any call with a new revision while comments exist, or with a blank message, clears the
        // notice.
        if (comments.isEmpty() && !message.isNullOrBlank()) showNotice(message) else clearNotice()
    }

    fun seekTo(position: Double) {
        // Unlike updatePlayback, this leaves playing and speed unchanged.
        basePosition = position.coerceAtLeast(0.0)
        anchorUptime = SystemClock.uptimeMillis()
        lastPosition = basePosition
        if (danmuEnabled) relayout()
    }

    fun setDanmuEnabled(enabled: Boolean) {
        if (danmuEnabled == enabled) return
        danmuEnabled = enabled
        // Removing first keeps a single callback chain, so onFrame cannot run twice per frame.
        removeCallbacks(frameCallback)
        if (enabled) {
            relayout()
            lastPosition = currentPosition()
            ViewCompat.postOnAnimation(this, frameCallback)
        } else {
            clearActive()
            clearNotice()
            lastPosition = 0.0
        }
    }

    fun setPipMode(enabled: Boolean) {
        if (pipMode == enabled) return
        pipMode = enabled
        // Re-creates the notice with the same text so it is sized for the new mode; its scroll
        // restarts from the right edge.
        notice?.text?.toString()?.takeIf { it.isNotBlank() }?.let { showNotice(it) }
        relayout()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (danmuEnabled) {
            removeCallbacks(frameCallback)
            relayout()
            ViewCompat.postOnAnimation(this, frameCallback)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeCallbacks(frameCallback)
        // Comments are kept, so onAttachedToWindow can rebuild the views through relayout.
        clearActive()
        clearNotice()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Lane counts and offsets depend on the view size, so any change rebuilds the layout.
        if (w != oldw || h != oldh) relayout()
    }

    private fun onFrame() {
        if (!danmuEnabled || width <= 0 || height <= 0) return
        // While playing, the position never moves backward between frames; while paused, it
        // follows basePosition freely.
        val now = currentPosition().let { if (playing) max(it, lastPosition) else it }
        lastPosition = now
        removeExpired(now)
        spawnDueComments(now)
        // Runs after spawning, so new items are also placed from this frame's position.
        placeActive(now)
        moveNotice()
    }

    private fun relayout() {
        if (width <= 0 || height <= 0) return
        clearActive()
        resetLanes()
        val now = currentPosition()
        lastPosition = now
        // Scroll items that started up to 8 s ago may still be visible; at now 20, scanning starts
        // at the first comment with time at least 12.
        val lookbackStart = max(0.0, now - scrollDuration)
        // If every comment is older than the lookback, the index points past the end and nothing
        // spawns.
        nextIndex = comments.indexOfFirst { it.time >= lookbackStart }.let { if (it >= 0) it else comments.size }
        if (danmuEnabled) spawnDueComments(now)
    }

    private fun spawnDueComments(now: Double) {
        while (nextIndex < comments.size) {
            val comment = comments[nextIndex]
            val duration = durationFor(comment.mode)
            val endTime = comment.time + duration
            // Stopping here instead of skipping relies on the ascending time order.
            if (comment.time > now + laneSpacing) break
            // Already-ended comments still advance the index, so they are never reconsidered.
            if (endTime >= now) spawnComment(comment, now)
            nextIndex += 1
        }
    }

    private fun spawnComment(comment: DanmuComment, now: Double) {
        if (active.containsKey(comment.id)) return
        val width = this.width
        val lanePitch = lanePitch()
        // Width cap is 72% of the view, or 88% in PiP.
        val maxWidth = (width * if (pipMode) 0.88f else 0.72f).toInt()
        val tv = OutlinedDanmuTextView(context).apply {
            text = comment.text
            setTextColor(comment.color)
            textSize = commentTextSize()
            setTypeface(typeface, android.graphics.Typeface.BOLD)
            gravity = Gravity.CENTER
            setSingleLine(true)
            this.maxWidth = maxWidth
            setPadding(dp(6), 0, dp(6), 0)
        }
        tv.measure(
            MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST),
            MeasureSpec.makeMeasureSpec(noticeHeight(), MeasureSpec.AT_MOST),
        )
        val itemWidth = tv.measuredWidth.coerceAtLeast(dp(80))
        // Because measuring is capped at noticeHeight and then raised to it, every item ends up
        // exactly noticeHeight tall.
        val itemHeight = tv.measuredHeight.coerceAtLeast(noticeHeight())
        addView(tv, FrameLayout.LayoutParams(itemWidth, itemHeight))
        val duration = durationFor(comment.mode)
        // Lets a late-spawned item start mid-path; a scroll comment at 11 spawned at 15 starts at
        // progress 0.5.
        val progress = ((now - comment.time) / duration).coerceIn(0.0, 1.0)
        val endTime = comment.time + duration

        when (comment.mode) {
            DanmuMode.SCROLL -> {
                val lane = findScrollLane(comment.time, itemWidth.toFloat())
                // A comment with no free lane is dropped for good, since nextIndex has already
                // reached it.
                if (lane == null) {
                    removeView(tv)
                    return
                }
                val totalDistance = width.toFloat() + itemWidth.toFloat()
                // Pixels per second; a 1000 px view and a 200 px item give 1200 / 8 = 150.
                val speed = totalDistance / scrollDuration
                scrollLanes = scrollLanes.toMutableList().also { list ->
                    list[lane] = ScrollLane(comment.time, itemWidth.toFloat(), speed.toFloat(), endTime)
                }
                val top = laneTopOffset() + lane * lanePitch
                tv.x = width.toFloat() - (progress * totalDistance).toFloat()
                tv.y = top.toFloat()
                active[comment.id] = ActiveDanmu(tv, comment, endTime, lane, itemWidth, itemHeight)
            }
            DanmuMode.TOP -> {
                val lane = findFreeTopLane(comment.time, topLaneEnds)
                if (lane == null) {
                    removeView(tv)
                    return
                }
                // The lane stays busy until four media seconds after the comment time.
                topLaneEnds[lane] = comment.time + fixedDuration
                tv.x = (width - itemWidth) / 2f
                tv.y = (laneTopOffset() + lane * lanePitch).toFloat()
                active[comment.id] = ActiveDanmu(tv, comment, endTime, lane, itemWidth, itemHeight)
            }
            DanmuMode.BOTTOM -> {
                // Bottom lanes use the same first-free search over their own end times; lane 0 is
                // the top of the bottom block.
                val lane = findFreeTopLane(comment.time, bottomLaneEnds)
                if (lane == null) {
                    removeView(tv)
                    return
                }
                bottomLaneEnds[lane] = comment.time + fixedDuration
                tv.x = (width - itemWidth) / 2f
                tv.y = (bottomOffset() + lane * lanePitch).toFloat()
                active[comment.id] = ActiveDanmu(tv, comment, endTime, lane, itemWidth, itemHeight)
            }
        }
    }

    // Lane occupancy predicts whether this new item can catch the previous item
    // before either the lane end or the tail leaves the right edge.
    private fun laneFreeTime(lane: ScrollLane, nextWidth: Float): Double {
        // Unused lanes report 0.0, so they are free for any due time.
        if (lane.speed <= 0f || lane.endTime <= 0.0) return 0.0
        // With width 200, margin 60 and speed 150, the previous tail clears the right edge 260 /
        // 150 ≈ 1.73 s after it started.
        val previousTailLeavesRight = lane.startTime + (lane.width + laneMarginPx) / lane.speed
        // The new item's own speed in pixels per second, from the same distance-over-8-seconds
        // rule.
        val nextCanCatchPrevious = (width + nextWidth) / scrollDuration
        val nextFollowsPrevious = lane.startTime + (nextWidth + laneMarginPx) / nextCanCatchPrevious
        // Takes the later of the two clearances, but never later than the previous item's end
        // time.
        return min(maxOf(previousTailLeavesRight, nextFollowsPrevious), lane.endTime)
    }

    private fun findScrollLane(dueTime: Double, nextWidth: Float): Int? {
        val candidates = scrollLanes.mapIndexed { index, lane -> index to laneFreeTime(lane, nextWidth) }
        // Picks the lowest-index free lane, so lanes fill from the top.
        return candidates.firstOrNull { (_, freeTime) -> freeTime <= dueTime }?.first
    }

    private fun findFreeTopLane(time: Double, laneReady: MutableList<Double>): Int? {
        return laneReady.indexOfFirst { it <= time }.takeIf { it >= 0 }
    }

    private fun placeActive(now: Double) {
        val lanePitch = lanePitch()
        active.values.forEach { item ->
            when (item.comment.mode) {
                DanmuMode.SCROLL -> {
                    // Progress is clamped at 1, so an item past its end but not yet removed rests
                    // at x = -width, just off the left edge.
                    val progress = ((now - item.comment.time) / scrollDuration).coerceIn(0.0, 1.0).toFloat()
                    item.view.x = width.toFloat() - (width.toFloat() + item.width.toFloat()) * progress
                    item.view.y = (laneTopOffset() + item.lane * lanePitch).toFloat()
                }
                DanmuMode.TOP -> {
                    item.view.x = (width - item.width) / 2f
                    item.view.y = (laneTopOffset() + item.lane * lanePitch).toFloat()
                }
                DanmuMode.BOTTOM -> {
                    item.view.x = (width - item.width) / 2f
                    item.view.y = (bottomOffset() + item.lane * lanePitch).toFloat()
                }
            }
        }
    }

    private fun removeExpired(now: Double) {
        val iterator = active.entries.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            // Strictly less than now, so an item ending exactly at now stays one more frame.
            if (entry.value.endTime < now) {
                removeView(entry.value.view)
                iterator.remove()
            }
        }
    }

    private fun showNotice(message: String) {
        clearNotice()
        val maxWidth = (width * if (pipMode) 0.92f else 0.8f).toInt().coerceAtLeast(dp(140))
        val tv = OutlinedDanmuTextView(context).apply {
            text = message
            setTextColor(android.graphics.Color.WHITE)
            textSize = if (pipMode) 12f else 16f
            setTypeface(typeface, android.graphics.Typeface.BOLD)
            gravity = Gravity.CENTER
            setSingleLine(true)
            this.maxWidth = maxWidth
            setPadding(dp(10), 0, dp(10), 0)
        }
        tv.measure(
            MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST),
            MeasureSpec.makeMeasureSpec(noticeHeight().coerceAtLeast(dp(32)), MeasureSpec.AT_MOST),
        )
        val itemWidth = tv.measuredWidth.coerceAtLeast(dp(140))
        val itemHeight = tv.measuredHeight.coerceAtLeast(noticeHeight().coerceAtLeast(dp(32)))
        addView(tv, FrameLayout.LayoutParams(itemWidth, itemHeight))
        // Scrolls at 120 dp per second, with a 5.8 s minimum; at density 1, a 1000 px view and a
        // 300 px notice give 1300 / 120 ≈ 10.8 s.
        val duration = ((width + itemWidth) / dp(120).toDouble()).coerceAtLeast(minNoticeDuration)
        tv.x = width.toFloat()
        tv.y = noticeY().toFloat()
        notice = tv
        noticeStartTime = SystemClock.uptimeMillis()
        // At least 1 ms, so moveNotice never divides by zero.
        noticeDuration = (duration * 1000).toLong().coerceAtLeast(1)
        noticeEndTime = noticeStartTime + noticeDuration
    }

    private fun moveNotice() {
        val current = notice ?: return
        val now = SystemClock.uptimeMillis()
        // Expiry follows uptime only, independent of playback state.
        if (now >= noticeEndTime) {
            clearNotice()
            return
        }
        val progress = ((now - noticeStartTime).toFloat() / noticeDuration).coerceIn(0f, 1f)
        // Uses the laid-out width, which can still be 0 on the first frame after showNotice.
        current.x = width.toFloat() - (width.toFloat() + current.width.toFloat()) * progress
        current.y = noticeY().toFloat()
    }

    private fun durationFor(mode: DanmuMode): Double = when (mode) {
        DanmuMode.SCROLL -> scrollDuration
        DanmuMode.TOP, DanmuMode.BOTTOM -> fixedDuration
    }

    private fun resetLanes() {
        val pitch = lanePitch()
        // At height 1000 and pitch 30, scroll lanes are 450 / 30 = 15, clamped to 12, and fixed
        // lanes 160 / 30 = 5, clamped to 4; PiP uses one of each.
        val scrollLaneCount = if (pipMode) 1 else (height * 0.45f / pitch).toInt().coerceIn(4, 12)
        val fixedLaneCount = if (pipMode) 1 else (height * 0.16f / pitch).toInt().coerceIn(2, 4)
        scrollLanes = List(scrollLaneCount) { ScrollLane() }
        topLaneEnds = MutableList(fixedLaneCount) { 0.0 }
        bottomLaneEnds = MutableList(fixedLaneCount) { 0.0 }
    }

    private fun clearActive() {
        active.values.forEach { removeView(it.view) }
        active.clear()
    }

    private fun clearNotice() {
        notice?.let { removeView(it) }
        notice = null
        noticeStartTime = 0L
        noticeDuration = 0L
        noticeEndTime = 0L
    }

    private fun laneTopOffset(): Int {
        return if (pipMode) max(dp(6), (height * 0.03f).toInt()) else max(dp(24), (height * 0.06f).toInt())
    }

    private fun bottomOffset(): Int {
        val pitch = lanePitch()
        // Same count formula as resetLanes, so the bottom block ends exactly `bottom` pixels above
        // the view's bottom edge.
        val laneCount = if (pipMode) 1 else (height * 0.16f / pitch).toInt().coerceIn(2, 4)
        val bottom = if (pipMode) max(dp(6), (height * 0.03f).toInt()) else max(dp(110), (height * 0.18f).toInt())
        // At height 1000 with pitch 30, bottom = max(110, 180) = 180 and four lanes give 1000 -
        // 180 - 120 = 700.
        return height - bottom - laneCount * pitch
    }

    private fun noticeY(): Int {
        return if (pipMode) max(dp(12), laneTopOffset() - dp(2)) else max(dp(48), laneTopOffset() - dp(4))
    }

    private fun noticeHeight(): Int {
        return dp(if (pipMode) 22 else 28)
    }

    private fun commentTextSize(): Float {
        return if (pipMode) 12f else 16f
    }

    private fun lanePitch(): Int {
        return dp(if (pipMode) 22 else 30)
    }

    private fun currentPosition(): Double {
        val dynamic = if (!playing) {
            0.0
        } else {
            ((SystemClock.uptimeMillis() - anchorUptime) / 1000.0) * speed
        }
        // While paused, this is just basePosition; the result is never negative.
        return max(0.0, basePosition + dynamic)
    }

    private fun dedupeComments(source: List<DanmuComment>): List<DanmuComment> {
        if (source.size <= 1) return source
        val seen = LinkedHashSet<DanmuKey>()
        // Sorting by time then id makes the earliest copy of each duplicate the one kept.
        val sorted = source.sortedWith(compareBy<DanmuComment> { it.time }.thenBy { it.id })
        val out = ArrayList<DanmuComment>(sorted.size)
        for (item in sorted) {
            val key = DanmuKey(item.mode, (item.time / timeBucket).toInt(), item.text.trim())
            if (seen.add(key)) out.add(item)
        }
        return out
    }

    private fun dp(value: Int): Int {
        // The result is truncated toward zero, not rounded.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), resources.displayMetrics).toInt()
    }
}
