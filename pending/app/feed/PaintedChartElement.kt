/*
 * Pairs an AreaEntry with a fill and a stroke Paint, and getElement returns the entry.
 */
package app.feed

import android.graphics.Paint

class PaintedChartElement(
    private val element: AreaEntry,
    val fillPaint: Paint,
    val strokePaint: Paint
) : ChartElement() {
    override fun getElement(): ChartEntry = element
}
