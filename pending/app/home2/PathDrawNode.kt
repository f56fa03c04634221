/*
 * Draw node pairing a vector path element and its Android Path with optional fill and stroke
 * paints.
 */
package app.home2

import android.graphics.Paint
import android.graphics.Path

/** Canvas 上的一条 path。 */
class PathDrawNode(
    val element: VectorPathNode,
    val androidPath: Path,
    val fillPaint: Paint?,
    val strokePaint: Paint?
) : BentoCategoryRow() {
    override fun sourceElement(): DrawElement = element
}
