/*
 * Arity 0 formats a ParagraphInfo's character range as a half-open interval, so start 0 and end 12
 * give "[0, 12)". Any other arity marks the receiving semantics node as a heading. The file-level
 * suppression allows access to members that are not normally visible.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.mapping

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.text.ParagraphInfo

class ParagraphRangeOrHeadingLambda(
    private val arity: Int
) : Function1<Any?, Any>
{
    override fun invoke(p: Any?): Any =
        when (arity)
        {
            0 ->
                (p as ParagraphInfo).let {
                    "[${it.startIndex}, ${it.endIndex})"
                }
            else -> {
                (p as SemanticsPropertyReceiver).heading()
                Unit
            }
        }
}
