/*
 * Restores a LineHeightStyle from a three-item list in the order alignment, trim, mode; a null or
 * missing item throws.
 */
package app.text.savers

import androidx.compose.ui.text.style.LineHeightStyle

internal class LineHeightStyleRestorer : (Any?) -> LineHeightStyle {
    override fun invoke(any: Any?): LineHeightStyle {
        val list = any as List<Any>
        val alignment = (list[0] as LineHeightStyle.Alignment?)!!
        val trim = (list[1] as LineHeightStyle.Trim?)!!
        val mode = (list[2] as LineHeightStyle.Mode?)!!
        return LineHeightStyle(alignment, trim, mode)
    }
}
