package app.backdrop

import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Rect

/**
 * What the home tab bar's glass surfaces draw, in the bar's pixels. HomeTabBar writes it on every
 * layout and animation frame; reading it while drawing redraws the glass when it changes.
 */
class HomeTabIndicatorState {
    val capsuleRect = mutableStateOf(Rect.Zero)
    val searchRect = mutableStateOf(Rect.Zero)
    val indicatorRect = mutableStateOf(Rect.Zero)
    /** Indicator spring position, the x of its center. */
    val indicatorCenter = mutableFloatStateOf(0f)
    /** 0 at rest, 1 while a finger holds the indicator. */
    val indicatorScale = mutableFloatStateOf(0f)
    val tabsAlpha = mutableFloatStateOf(1f)
    val searchAlpha = mutableFloatStateOf(0f)
    /** 0 at rest, 1 while the search button is pressed. */
    val pressProgress = mutableFloatStateOf(0f)
}
