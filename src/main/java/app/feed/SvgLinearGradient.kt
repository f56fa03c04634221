/*
 * Holds a linear gradient's id, endpoints, coordinate-space flag and stops.
 */
package app.feed

data class SvgLinearGradient(
    val id: String,
    val x1: Float,
    val y1: Float,
    val x2: Float,
    val y2: Float,
    val userSpaceOnUse: Boolean,
    val stops: ArrayList<*>
)
