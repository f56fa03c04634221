/*
 * Chooses by kind: 0 wraps an Int mask as a TextDecoration, and 1 tells whether a ContentRow
 * counts as media.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.text.savers

import androidx.compose.foundation.lazy.grid.a
import androidx.compose.ui.text.style.TextDecoration
import app.media.ContentRow
import app.media.MediaContent
import app.media.SectionWithMedia

internal class TextDecorationLambda(val kind: Int) : (Any?) -> Any? {
    override fun invoke(any: Any?): Any? {
        return when (kind) {
            0 -> TextDecoration(any as Int)
            1 -> {
                val content = any as ContentRow
                // Either MediaContent or SectionWithMedia gives true, and every other ContentRow
                // gives false.
                content is MediaContent || content is SectionWithMedia
            }
            else -> {
                (any as Int).javaClass
                val gridValue = a
                -1
            }
        }
    }
}
