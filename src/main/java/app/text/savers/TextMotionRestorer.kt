/*
 * Restores a TextMotion from a two-item list holding the linearity and then the
 * subpixel-positioning flag; a null or missing item throws.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.text.savers

import androidx.compose.ui.text.style.TextMotion

internal class TextMotionRestorer : (Any?) -> TextMotion {
    override fun invoke(any: Any?): TextMotion {
        val list = any as List<Any>
        val linearity = (list[0] as TextMotion.Linearity?)!!
        val subpixelTextPositioning = (list[1] as Boolean?)!!
        return TextMotion(linearity, subpixelTextPositioning)
    }
}
