/*
 * Rebuilds a LineBreak from its saved Int form; any non-Int input fails the cast.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.text.savers

import androidx.compose.ui.text.style.LineBreak

internal class LineBreakBoxer : (Any?) -> LineBreak {
    override fun invoke(any: Any?): LineBreak {
        return LineBreak(any as Int)
    }
}
