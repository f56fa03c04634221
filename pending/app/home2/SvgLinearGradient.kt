/*
 * One SVG linear gradient: its id, endpoints, coordinate mode and colour stops.
 */
package app.home2

internal data class SvgLinearGradient(
    val id: String,
    val startX: Float,
    val startY: Float,
    val endX: Float,
    val endY: Float,
    val userSpaceOnUse: Boolean,
    val stops: ArrayList<GradientStop>,
) {
    /**
     * Prints the coordinates under the SVG attribute names x1, y1, x2, y2.
     */
    override fun toString(): String =
        "SvgLinearGradient(id=$id, x1=$startX, y1=$startY, x2=$endX, y2=$endY, userSpaceOnUse=$userSpaceOnUse, stops=$stops)"
}
