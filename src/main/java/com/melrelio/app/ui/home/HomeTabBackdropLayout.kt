package com.melrelio.app.ui.home

import android.content.Context
import android.graphics.Canvas
import android.graphics.RenderNode
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

/**
 * The layout behind the home tab bar. From API 31 it records its content into [contentNode], which
 * the tab bar's glass (TabBackdrop) draws from, and after each draw it tells the listener set with
 * [setOnContentInvalidated], so the bar redraws over the new content.
 */
class HomeTabBackdropLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    /** The content as last drawn; null before the first hardware draw and below API 31. */
    var contentNode: RenderNode? = null
        private set

    private var onContentInvalidated: ((View) -> Unit)? = null

    fun setOnContentInvalidated(listener: ((View) -> Unit)?) {
        onContentInvalidated = listener
    }

    override fun dispatchDraw(canvas: Canvas) {
        if (Build.VERSION.SDK_INT >= 31 && canvas.isHardwareAccelerated) {
            val node = contentNode ?: RenderNode("HomeTabBackdropLayout").also { contentNode = it }
            node.setPosition(0, 0, width, height)
            val recording = node.beginRecording()
            try {
                super.dispatchDraw(recording)
            } finally {
                node.endRecording()
            }
            canvas.drawRenderNode(node)
        } else {
            super.dispatchDraw(canvas)
        }
        onContentInvalidated?.invoke(this)
    }
}
