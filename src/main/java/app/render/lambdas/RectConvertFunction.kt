/*
 * Kind 0 turns a four-component animation vector into a Rect, reading v1 to v4 as left, top, right
 * and bottom; any other kind returns a library section's key.
 */
package app.render.lambdas

import androidx.compose.animation.core.AnimationVector4D
import androidx.compose.ui.geometry.Rect
import app.data.model.LibrarySection

class RectConvertFunction(
    @JvmField val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val d = p1 as AnimationVector4D
                Rect(d.v1, d.v2, d.v3, d.v4)
            }
            else -> {
                val section = p1 as LibrarySection
                section.key()
            }
        }
    }
}
