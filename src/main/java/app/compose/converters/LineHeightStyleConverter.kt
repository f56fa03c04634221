/*
 * Rebuilds a LineHeightStyle from a three-element list, which must hold the alignment, trim and
 * mode at indexes 0, 1 and 2.
 */
package app.compose.converters

import androidx.compose.ui.text.style.LineHeightStyle

class LineHeightStyleConverter : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? {
        val list = input as List<*>
        val a  = list[0] as LineHeightStyle.Alignment
        val t  = list[1] as LineHeightStyle.Trim
        val m  = list[2] as LineHeightStyle.Mode
        return LineHeightStyle(a,t,m)
    }
}
