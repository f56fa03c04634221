package com.melrelio.app.ui.home

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import app.backdrop.HomeTabIndicatorState
import app.backdrop2.LensStrengthEffect
import app.backdrop2.LightGlassEffect
import app.backdrop2.TabBackdrop
import app.backdrop2.VibrantBlurLensEffect
import com.kyant.backdrop.BackdropEffectScope
import com.kyant.backdrop.drawBackdrop
import kotlin.math.roundToInt

/**
 * The glass under HomeTabBar's views: the tab capsule, the search button and the sliding
 * indicator, each drawn over the backdrop layout at the bounds the bar laid out.
 */
@Composable
fun HomeTabGlassBar(state: HomeTabIndicatorState, backdrop: TabBackdrop) {
    Box(Modifier.fillMaxSize()) {
        GlassSurface(state.capsuleRect.value, backdrop, RoundedCornerShape(50), VibrantBlurLensEffect(), 1f, 1f)
        // The indicator fades out with the tab labels while search is selected.
        GlassSurface(state.indicatorRect.value, backdrop, RoundedCornerShape(50), LensStrengthEffect(state.indicatorScale.floatValue), state.tabsAlpha.floatValue, 1f)
        // A press grows the search button by up to 12%.
        GlassSurface(state.searchRect.value, backdrop, CircleShape, LightGlassEffect(), 1f, 1f + 0.12f * state.pressProgress.floatValue)
    }
}

@Composable
private fun GlassSurface(rect: Rect, backdrop: TabBackdrop, shape: Shape, effects: (BackdropEffectScope) -> Unit, alpha: Float, scale: Float) {
    if (rect.width <= 0f || rect.height <= 0f) return
    val density = LocalDensity.current
    Box(
        Modifier
            .offset { IntOffset(rect.left.roundToInt(), rect.top.roundToInt()) }
            .requiredSize(with(density) { rect.width.toDp() }, with(density) { rect.height.toDp() })
            .graphicsLayer { this.alpha = alpha; scaleX = scale; scaleY = scale }
            .drawBackdrop(backdrop = backdrop, shape = { shape }, effects = effects)
    )
}
