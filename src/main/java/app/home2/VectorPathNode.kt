/*
 * A ChartModel node holding SVG path data, a style and a transform list, returning style as its
 * renderer and transforms as its entries, with value equality over all three fields.
 */
package app.home2

class VectorPathNode(
    val pathData: String,
    val style: SvgStyle,
    val transforms: List<Any>,
) : ChartModel() {

    override fun getRenderer(): SvgStyle = style

    override fun getEntries(): List<Any> = transforms

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VectorPathNode) return false

        if (pathData != other.pathData) return false
        if (style != other.style) return false
        if (transforms != other.transforms) return false

        return true
    }

    /**
     * Folds the three field hashes with multiplier 31, over the same fields equals compares, so
     * equal nodes hash alike.
     */
    override fun hashCode(): Int {
        var result = pathData.hashCode()
        result = 31 * result + style.hashCode()
        result = 31 * result + transforms.hashCode()
        return result
    }

    override fun toString(): String {
        return "Path(pathData=" + pathData + ", style=" + style + ", transforms=" + transforms + ")"
    }
}
