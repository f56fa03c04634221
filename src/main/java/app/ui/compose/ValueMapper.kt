/*
 * Maps a value to a form chosen by kind. Kind 0 formats a PlayerSource as id:type, and kind 1
 * formats a ParagraphInfo as a half-open index range. Any other kind turns a Rect into a four-part
 * animation vector of left, top, right and bottom. A value of the wrong type for its kind throws a
 * ClassCastException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.compose

import androidx.compose.animation.core.AnimationVector4D
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.text.ParagraphInfo
import app.model.PlayerSource

class ValueMapper(
    private val kind: Int,
) : Function1<Any?, Any?> {

    override fun invoke(value: Any?): Any? = when (kind) {
        0 -> {
            val source = value as PlayerSource
            "${source.id}:${source.type}"
        }
        1 -> {
            val info = value as ParagraphInfo
            "[${info.startIndex}, ${info.endIndex})"
        }
        else -> {
            val rect = value as Rect
            AnimationVector4D(rect.left, rect.top, rect.right, rect.bottom)
        }
    }
}
