/*
 * Recolors and scales each tab from the indicator's position, scale and alpha, so tabs near the
 * moving indicator blend toward the active color and grow slightly. The extra tab ignores the
 * indicator and follows its own progress values.
 */
package app.backdrop2

import com.melrelio.app.ui.home.HomeTabBar
import kotlin.math.abs

class TabIndicatorUpdater(private val receiver: HomeTabBar) : kotlin.jvm.functions.Function3<Float, Float, Float, Unit> {
    override fun invoke(indicatorXPx: Float, indicatorScale: Float, indicatorAlpha: Float) {
        for (tab in receiver.tabHolders) {
            val container = tab.binding.root
            val centerX = container.left.toFloat() + container.width / 2.0f
            val proximity =
                if (receiver.highlightRadius <= 0f) 0f
                else (1f - (abs(centerX - indicatorXPx) / receiver.highlightRadius)).coerceIn(0f, 1f)
            val colorProgress = proximity * indicatorAlpha
            // Example: an indicator scale of 1 and a colorProgress of 1 give 1.12.
            val itemScale = 1f + indicatorScale * 0.12f * colorProgress
            tab.applyAnimationState(colorProgress, itemScale)
        }
        val alpha = receiver.extraTabProgress.value.coerceIn(0f, 1f)
        val scale = receiver.extraTabPressProgress.value.coerceAtLeast(0f)
        // A negative press value is clamped to 0, so the extra tab never shrinks below normal
        // size.
        receiver.extraTab.applyAnimationState(alpha, 1f + 0.12f * scale)
    }
}
