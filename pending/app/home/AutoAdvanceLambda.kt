package app.home

import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.delay

internal suspend fun runAutoAdvance(
	autoAdvance: Boolean,
	currentIndex: Int,
	items: List<HomePanoramaHeroItem>,
	indexState: MutableIntState,
) {
	if (!autoAdvance) return
	// Waits 8 seconds first; cancelling during the delay leaves the index unchanged.
	delay(8_000L)
	val n = items.size
	// Advance to the next item, wrapping around to the first one.
	val next =
		if (n <= 0) {
			// An empty list resets to 0; otherwise index 4 of 5 wraps to 0.
			0
		} else {
			((currentIndex + 1) % n + n) % n
		}
	indexState.intValue = next
}
