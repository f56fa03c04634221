/*
 * Draws a tab indicator as up to three stacked backdrop layers, placed from rectangles held in a
 * HomeTabIndicatorState, and also holds two helpers: a preferences lookup with a fallback and a
 * Modifier that places a box over a pixel Rect. HomeTabIndicator reads the state's snapshot values
 * on each composition and reports progress through onFrame once that composition is applied. It
 * then draws a bar at startRect, an optional selection at rect3 and a fading indicator at endRect.
 * The bar exports what it draws into a layer backdrop, which the indicator samples together with
 * the page backdrop, so the bar must stay before the indicator.
 */
package app.backdrop

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import app.R
import com.kyant.backdrop.backdrops.rememberCombinedBackdrop
import com.kyant.backdrop.backdrops.rememberLayerBackdrop
import com.kyant.backdrop.drawBackdrop
import java.io.Serializable
import kotlin.math.roundToInt

/**
 * Returns the stored value, or default when the key has no value; the result is untyped because
 * the fallback need not be a T.
 */
fun <T> MutablePreferences.getOrDefault(key: Preferences.Key<T>, default: Serializable?): Any? {
    val value = get(key)
    return value ?: default
}

@Composable
fun HomeTabIndicator(
    state: HomeTabIndicatorState,
    pageBackdrop: BackdropHolder,
    onFrame: (Float, Float, Float) -> Unit,
) {
    val startRect = state.startRect.value
    val endRect = state.endRect.value
    // Both anchor rectangles must be non-empty; otherwise nothing is drawn and onFrame is not
    // called for this composition.
    if (startRect.isEmpty || endRect.isEmpty) {
        return
    }
    val primary = colorResource(R.color.colorPrimary)
    val colorOnBackgroundDark = colorResource(R.color.colorOnBackgroundDark)
    val colorOnSurface = colorResource(R.color.colorOnSurface)
    val readColor = colorResource(R.color.readColor)
    val colorPrimaryVariant = colorResource(R.color.colorPrimaryVariant)
    val bottomNavBarDark = colorResource(R.color.bottomNavBarDark)
    val drawer = colorResource(R.color.drawer)
    val cyan = colorResource(R.color.cyan)
    val progress = state.progress.floatValue
    val rawProgress = state.rawProgress.floatValue
    // The indicator's drawing objects get the clamped value, e.g. 1.3 becomes 1.0 and -0.2 becomes
    // 0.0, while onFrame still receives the unclamped value.
    val clampedProgress = rawProgress.coerceIn(0.0f, 1.0f)
    val alpha1 = state.alpha1.floatValue
    val rect3 = state.rect3.value
    val alpha2 = state.alpha2.floatValue
    // Maps the state's scale to a small zoom, e.g. 0 gives 1.0 and 1 gives 1.08.
    val scale = state.scale.floatValue * 0.08f + 1.0f
    // SideEffect runs after every successful composition, so onFrame sees the values just used for
    // drawing.
    SideEffect {
        onFrame.invoke(progress, rawProgress, alpha1)
    }
    val layerBackdrop = rememberLayerBackdrop()
    // Combines the page with what the bar exports into layerBackdrop, so the indicator can sample
    // both.
    val combinedBackdrop = rememberCombinedBackdrop(pageBackdrop, layerBackdrop)
    val roundedCornerShape = RoundedCornerShape(0.dp)
    // Density lets placeAt turn the pixel rectangles into dp sizes.
    val localDensity = LocalDensity.current
    Box(Modifier.fillMaxSize()) {
        // The bar is drawn over the page backdrop, exports its result into layerBackdrop and casts
        // no shadow.
        Box(
            Modifier.placeAt(localDensity, startRect).drawBackdrop(
                backdrop = pageBackdrop,
                shape = { roundedCornerShape },
                effects = remember { BarEffects() },
                highlight = remember(readColor) { BarHighlight(readColor) },
                shadow = null,
                exportedBackdrop = layerBackdrop,
                onDrawBehind = remember(primary) { BarDrawBehind(primary) },
                onDrawSurface = remember(colorOnBackgroundDark) { BarDrawSurface(colorOnBackgroundDark) },
                onDrawFront = remember(colorOnSurface) { BarDrawFront(colorOnSurface) },
            )
        )
        // The selection is only composed while rect3 has area; its drawing objects are rebuilt
        // only when their remember keys change, such as alpha2 for the surface.
        if (!rect3.isEmpty) {
            Box(
                Modifier.placeAt(localDensity, rect3)
                    .graphicsLayer(remember(scale) { SelectionLayer(scale) })
                    .drawBackdrop(
                        backdrop = pageBackdrop,
                        shape = remember { SelectionShape() },
                        effects = remember { SelectionEffects() },
                        highlight = remember(readColor) { SelectionHighlight(readColor) },
                        shadow = remember(cyan) { SelectionShadow(cyan) },
                        onDrawBehind = remember(primary) { SelectionDrawBehind(primary) },
                        onDrawSurface = remember(colorOnBackgroundDark, alpha2, colorPrimaryVariant) {
                            SelectionDrawSurface(alpha2, colorOnBackgroundDark, colorPrimaryVariant)
                        },
                        onDrawFront = remember(colorOnSurface) { SelectionDrawFront(colorOnSurface) },
                    )
            )
        }
        // The indicator is left out of composition once alpha1 is at or below 0.001, e.g. 0.0005.
        if (alpha1 > 0.001f) {
            Box(
                Modifier.placeAt(localDensity, endRect)
                    .graphicsLayer(remember(alpha1) { IndicatorLayer(alpha1) })
                    .drawBackdrop(
                        backdrop = combinedBackdrop,
                        shape = { roundedCornerShape },
                        effects = remember(clampedProgress) { IndicatorEffects(clampedProgress) },
                        highlight = remember(clampedProgress, drawer) { IndicatorHighlight(clampedProgress, drawer) },
                        shadow = remember(cyan, clampedProgress) { IndicatorShadow(clampedProgress, cyan) },
                        innerShadow = remember(clampedProgress) { IndicatorInnerShadow(clampedProgress) },
                        onDrawSurface = remember(colorPrimaryVariant, bottomNavBarDark, clampedProgress) {
                            IndicatorDrawSurface(clampedProgress, colorPrimaryVariant, bottomNavBarDark)
                        },
                    )
            )
        }
    }
}

// Moves to the rect's top-left corner and takes the rect's size
fun Modifier.Companion.placeAt(density: Density, rect: Rect): Modifier =
    offset { IntOffset(rect.left.roundToInt(), rect.top.roundToInt()) }
        .size(
            with(density) { (rect.right - rect.left).toDp() },
            with(density) { (rect.bottom - rect.top).toDp() },
        )
