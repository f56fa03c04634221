/*
 * Scrolls a dialog's list so the item at position sits near the middle. It uses the list's width
 * in portrait and its height otherwise, minus a reserved space that depends on orientation.
 */
package com.melrelio.app.ui.player

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.media.CommonUtils

internal class CenterScrollRunnable(
    private val owner: android.app.Dialog,
    private val recyclerView: RecyclerView,
    private val position: Int,
) : Runnable {
    override fun run() {
        val portrait = owner.context.resources.configuration.orientation == android.content.res.Configuration.ORIENTATION_PORTRAIT
        val extent = if (portrait) {
            recyclerView.width
        } else {
            recyclerView.height
        }
        val reservedSpace = if (portrait) {
            CommonUtils.dpToPx(owner.context, 136)
        } else {
            CommonUtils.dpToPx(owner.context, 86)
        }
        with(recyclerView.layoutManager as LinearLayoutManager) {
            // If the width is 1080 px and the reserved space converts to 408 px, the offset is
            // 336. If the list is smaller than the reserved space, the offset is clamped to 0.
            scrollToPositionWithOffset(position, ((extent - reservedSpace) / 2).coerceAtLeast(0))
        }
    }
}
