/*
 * Draw node pairing a transformed rect with optional fill and stroke paints.
 */
package app.home2

import android.graphics.Paint

class PaintDrawNode(
    val element: TransformedRect,
    val fillPaint: Paint?,
    val strokePaint: Paint?
) : BentoCategoryRow() {
    override fun sourceElement(): DrawElement = element
}
