/*
 * Fill and stroke paints plus stroke settings for drawing an SVG shape.
 */
package app.home2

data class SvgStyle(
    val fill: PaintStyle,
    val stroke: PaintStyle,
    val strokeWidth: Float,
    val strokeLineCap: String,
    val strokeLineJoin: String,
    val strokeMiterLimit: Float,
)
