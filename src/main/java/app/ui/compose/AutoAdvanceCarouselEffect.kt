/*
 * Moves selectedIndex forward every 8 seconds and wraps at the end (with 3 items, 2 becomes 0)
 * until cancelled. It returns at once if autoScroll is off or there are fewer than two items.
 */
package app.ui.compose

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun AutoAdvanceCarouselEffect(
    autoScroll: Boolean,
    items: List<Any?>,
    selectedIndex: MutableState<Int>,
) {
    if (!autoScroll || items.size <= 1) return
    delay(8_000)
    while (true) {
        selectedIndex.value = (selectedIndex.value + 1) % items.size
        delay(8_000)
    }
}
