/*
 * Renders text with a black outline by drawing the same text twice on each draw: a stroke pass
 * through the view's own paint switched to STROKE, then a fill pass after the saved style, width
 * and color are restored.
 */
package com.melrelio.app.ui.player.danmu

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.TextPaint
import androidx.appcompat.widget.AppCompatTextView

class OutlinedDanmuTextView(context: Context) : AppCompatTextView(context, null) {
    private val strokePaint = TextPaint().apply {
        style = Paint.Style.STROKE
        color = Color.BLACK
        strokeWidth = 4f
        isAntiAlias = true
    }

    // Draws the outline pass first, then the normal fill on top of it.
    override fun onDraw(canvas: Canvas) {
        val originalColor = currentTextColor
        val originalStyle = paint.style
        val originalStrokeWidth = paint.strokeWidth

        strokePaint.textSize = paint.textSize
        strokePaint.typeface = typeface
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = strokePaint.strokeWidth
        // setTextColor also changes currentTextColor, which is why the original color was captured
        // before this call.
        setTextColor(strokePaint.color)
        super.onDraw(canvas)

        paint.style = originalStyle
        paint.strokeWidth = originalStrokeWidth
        setTextColor(originalColor)
        super.onDraw(canvas)
    }
}
