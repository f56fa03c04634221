package app.search

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

/** The magnifier's source center: reads the held position on each call, so the magnifier follows it. */
class MagnifierPositionState(private val position: MutableState<Offset>) : () -> Offset {
    override fun invoke(): Offset = position.value
}
