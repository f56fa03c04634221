/*
 * A paint referring to a gradient by id. Two references are equal exactly when their ids match.
 */
package app.feed

class GradientRef(val id: String) : SvgPaint() {
    override fun equals(other: Any?): Boolean {
        return (this === other) || (other is GradientRef && id == other.id)
    }

    override fun hashCode() = id.hashCode()

    override fun toString() = "GradientRef(id=$id)"
}
