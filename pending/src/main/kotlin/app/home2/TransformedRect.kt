/*
 * Holds a rectangle's position, size, style and transform list as a PlotItem, and toString prints
 * it under the name Rect.
 */
package app.home2

data class TransformedRect(
    val x: Float,
    val y: Float,
    val width: Float,
    val height: Float,
    override val style: SvgStyle,
    override val transforms: List<SvgTransform>,
) : PlotItem() {
    override fun toString() =
        "Rect(x=$x, y=$y, width=$width, height=$height, style=$style, transforms=$transforms)"
}
