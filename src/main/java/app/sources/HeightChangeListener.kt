/*
 * Passes each laid-out node's height in pixels to the callback as a float.
 */
package app.sources

import androidx.compose.ui.layout.LayoutCoordinates

class HeightChangeListener(val callback: (Float) -> Unit) :
    Function1<LayoutCoordinates, Unit> {
    override fun invoke(coords: LayoutCoordinates) {
        callback(coords.size.height.toFloat())
    }
}
