/*
 * Scrolls a RecyclerView so the item at a given position sits near its middle, reading the list's
 * current width or height when run.
 */
package com.melrelio.app.ui.player

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.ranges.coerceAtLeast
import app.util.ViewUtils

class ScrollToCenterTask(
    private val host: DohEndpoints,
    private val recyclerView: RecyclerView,
    private val position: Int
) : Runnable {
    override fun run() {
        val rv = recyclerView
        val horizontal = host.isHorizontal()
        val size = if (horizontal) rv.width else rv.height
        // Offset is half of the space left after a fixed dp extent, e.g. 800 px high with 200 px
        // converted gives 300, and negative offsets clamp to 0.
        val offset = (size - ViewUtils.dpToPx(host.context, if (horizontal) 136 else 86)) / 2
        (rv.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(position, offset.coerceAtLeast(0))
    }
}
