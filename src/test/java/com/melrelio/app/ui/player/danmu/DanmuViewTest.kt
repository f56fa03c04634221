package com.melrelio.app.ui.player.danmu

import android.view.View
import com.melrelio.app.ui.player.PlayerActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

// The player's danmu layer as PlayerActivity holds it: the state observer sets danmuList and rebuilds
// the lanes, and each animation frame runs refresh-like steps (expire, showDanmu, place).
@RunWith(RobolectricTestRunner::class)
class DanmuViewTest {

    private fun comment(id: Int, time: Double, mode: DanmuMode, text: String) =
        DanmuComment(id = id, time = time, mode = mode, colorValue = 0xFFFFFF, text = text)

    private fun sizedView(lineLimit: Int = 0): DanmuView {
        val activity = Robolectric.buildActivity(PlayerActivity::class.java).get()
        return DanmuView(activity).apply {
            this.lineLimit = lineLimit
            measure(
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY)
            )
            layout(0, 0, 1000, 1000)
        }
    }

    @Test
    fun showsOnlyTheCommentsDueAtThePlayTimeAndExpiresThemAsTimeMoves() {
        val view = sizedView()
        view.danmuList = listOf(
            comment(1, 5.0, DanmuMode.SCROLL, "long gone"),
            comment(2, 13.0, DanmuMode.SCROLL, "part way"),
            comment(3, 15.0, DanmuMode.TOP, "ended top"),
            comment(4, 17.0, DanmuMode.BOTTOM, "still up"),
            comment(5, 20.2, DanmuMode.SCROLL, "just early"),
            comment(6, 20.5, DanmuMode.SCROLL, "not yet"),
        )
        view.baseTime = 20.0
        view.danmuEnabled = true

        // Window is [now - 8 s, now + 0.3 s]; fixed comments last 4 s, so the TOP one at 15 is over.
        assertEquals(listOf(2, 4, 5), view.activeViews.keys.toList())
        assertEquals(3, view.childCount)
        assertEquals(5, view.nextItemIndex)
        // A late scroller starts part way along its path; an early one waits at the right edge.
        val partWay = view.activeViews.getValue(2)
        assertEquals(1000f - (1000f + partWay.width) * 0.875f, partWay.view.x, 0.5f)
        assertEquals(1000f, view.activeViews.getValue(5).view.x, 0.01f)
        assertEquals((1000 - view.activeViews.getValue(4).width) / 2f, view.activeViews.getValue(4).view.x, 0.01f)

        // 1.5 s later: the scroller from 13 s (ends 21) and the bottom one (ends 21) leave, 20.5 arrives.
        view.baseTime = 21.5
        view.refresh()
        assertEquals(listOf(5, 6), view.activeViews.keys.toList())
        assertEquals(2, view.childCount)
    }

    @Test
    fun commentsWithNoFreeLaneAreDroppedAndNeverRetried() {
        val view = sizedView(lineLimit = 1)
        val fixedLanes = view.topLaneEnds.size
        val tops = (0..fixedLanes).map { comment(10 + it, 0.2, DanmuMode.TOP, "top $it") }
        view.danmuList = listOf(
            comment(1, 0.0, DanmuMode.SCROLL, "first scroller"),
            comment(2, 0.1, DanmuMode.SCROLL, "crowded out"),
        ) + tops
        view.danmuEnabled = true

        // One scroll lane: the second scroller cannot enter behind the first. TOP comments fill lanes
        // from the top; the one past the last fixed lane is dropped.
        assertEquals(listOf(1) + (0 until fixedLanes).map { 10 + it }, view.activeViews.keys.toList())
        assertEquals((0 until fixedLanes).toList(), (0 until fixedLanes).map { view.activeViews.getValue(10 + it).laneIndex })
        assertEquals(view.activeViews.size, view.childCount)

        // Once the lanes free up, the cursor has moved past the dropped comments.
        view.baseTime = 5.0
        view.refresh()
        assertEquals(listOf(1), view.activeViews.keys.toList())
        assertEquals(view.danmuList.size, view.nextItemIndex)
    }
}
