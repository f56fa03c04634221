/*
 * Dispatches on type. With 0, a true value scrolls the PageScrollController target to 1, and false
 * does nothing. Any other type places the target Placeable at the origin within the given
 * placement scope.
 */
package app.ui.compose

import androidx.compose.ui.layout.Placeable

class PlacementLambda(
    private val type: Int,
    private val target: Any?
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (type) {
            0 -> {
                if (value as Boolean) {
                    (target as PageScrollController).scrollTo(1)
                }
            }
            else -> {
                with(value as Placeable.PlacementScope) {
                    (target as Placeable).place(0, 0)
                }
            }
        }
    }
}
