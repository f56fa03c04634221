/*
 * Draws a clickable TV Surface that fills the box's width plus 10dp and bleeds past the left edge,
 * then hands its content to SelectableLabelContent. Focus flows from the surface through a
 * FocusStateSync built from onFocusChanged and focusedState, and the same focusedState is given to
 * the label. Clicks go to an ActionLambda over pressedState.
 */
package app.ui.compose

import app.home2.AppColors
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Surface
import app.media3.FocusHostKt

@Composable
fun BoxWithConstraintsScope.FocusableSurfaceContent(
    onFocusChanged: Function1<FocusState?, Unit>,
    shape: RoundedCornerShape,
    contentColors: AppColors,
    pressedState: MutableState<Boolean>,
    focusedState: MutableState<Boolean>,
    title: String,
    selected: Boolean,
    contentColor: Color,
    index: Int
) {
    // Remembered with no keys, so the first handler and the pressedState it captured are kept
    // across recompositions, even if a different pressedState object is passed later.
    val onClick = remember { ActionLambda(0, pressedState) }
    // Widen by 10dp and shift left so the surface bleeds past the left edge
    val modifier7 = FocusHostKt.trackFocus(
        currentComposer,
        Modifier.width(maxWidth + 10.dp).offset(x = (-10).dp)
    )
    // Keyed only on onFocusChanged, so a new callback builds a new listener, but a new
    // focusedState alone does not.
    val sync = remember(onFocusChanged) { FocusStateSync(onFocusChanged, focusedState, 0) }
    val modifier7FinalX = modifier7.onFocusChanged(sync)
    // The same shape is passed for every interaction state, so the outline does not change when
    // the surface is focused or pressed.
    val clickableShape = ClickableSurfaceDefaults.shape(shape, shape, shape, shape, shape)
    // The container is transparent at rest and takes the foreground color at 14% alpha when
    // focused.
    val colors = ClickableSurfaceDefaults.colors(
        containerColor = Color.Transparent,
        focusedContainerColor = contentColors.foreground.copy(alpha = 0.14f)
    )
    // When focused, the surface grows by 1.2%. For example, a 500dp-wide surface becomes 506dp.
    val scale = ClickableSurfaceDefaults.scale(focusedScale = 1.012f)
    Surface(
        onClick = onClick,
        modifier = modifier7FinalX,
        shape = clickableShape,
        colors = colors,
        scale = scale
    ) {
        // SelectableLabelContent returns a function, which is applied here to the Surface's
        // content scope.
        SelectableLabelContent(
            title, selected, contentColors, contentColor,
            index, focusedState
        )(this)
    }
}
