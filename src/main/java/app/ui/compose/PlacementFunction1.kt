/*
 * Kind 0 scrolls the page controller to page 0 only when given true. Any other kind places the
 * target placeable at the origin.
 */
package app.ui.compose

import androidx.compose.ui.layout.Placeable

class PlacementFunction1(
    private val kind: Int,
    private val target: Any,
) : Function1<Any?, Any> {
    override fun invoke(arg: Any?): Any = when (kind) {
        0 -> {
            if (arg as Boolean) (target as PageScrollController).scrollTo(0)
            Unit
        }
        else -> with(arg as Placeable.PlacementScope) { (target as Placeable).place(0, 0) }
    }
}
