/*
 * Function object that returns a placeable's measured height in pixels.
 */
package app.ui.compose

import androidx.compose.ui.layout.Placeable

internal class MeasuredHeightGetter : Function1<Placeable, Int> {
    override fun invoke(it: Placeable): Int = it.measuredHeight
}
