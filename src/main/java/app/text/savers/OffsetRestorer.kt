/*
 * Restores an Offset: false stands for an unspecified offset and yields NaN coordinates, and
 * otherwise a two-item list gives x and then y.
 */
package app.text.savers

import androidx.compose.ui.geometry.Offset

internal class OffsetRestorer : (Any?) -> Offset {
    override fun invoke(any: Any?): Offset {
        if (any == false) {
            return Offset(Float.NaN, Float.NaN)
        }
        val list = any as List<Any?>
        val x = (list[0] as Float?)!!
        val y = (list[1] as Float?)!!
        return Offset(x, y)
    }
}
