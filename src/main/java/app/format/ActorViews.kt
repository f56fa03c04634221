/*
 * Provides two small pieces of the actor screens: a turning busy indicator and a round portrait.
 * ActorSpinner turns an endless 0 to 360 degree animation into angle state that a remembered
 * SpinnerArcDrawer paints on a Canvas. ActorImage picks the first non-blank URL and loads it with
 * Glide inside a clipped circle, or centres the person icon when there is none. Neither keeps
 * state beyond what Compose remembers at each call site.
 */
@file:JvmName("ActorViews")

package app.format

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.melrelio.app.R
import com.melrelio.app.ui.actor.SpinnerArcDrawer

/**
 * Small busy indicator of the actor screens: a faint ring with a 240° arc that turns once a
 * second, drawn by [SpinnerArcDrawer].
 */
@Composable
@JvmName("ActorSpinner")
fun ActorSpinner(
    color: Color,
    sizeDp: Float,
    strokeWidthDp: Float = 2f,
    modifier: Modifier = Modifier,
) {
    // The angle restarts at 0 after each 1000 ms tween. LinearEasing keeps the speed steady at
    // 0.36 degrees per millisecond, so a frame at 250 ms reads 90 degrees.
    val angle = rememberInfiniteTransition(label = "actor-spinner").animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(tween(durationMillis = 1000, easing = LinearEasing)),
        label = "actor-spinner-angle",
    )
    // The State object, not its value, goes to the drawer, so this composable never reads the
    // angle and is not recomposed on each frame. A new drawer is built only when the color, the
    // stroke width or the State instance changes.
    val draw = remember(color, strokeWidthDp, angle) { SpinnerArcDrawer(color, strokeWidthDp.dp, angle) }
    // The canvas is a square of sizeDp, and the remembered drawer paints into it.
    Canvas(modifier = modifier.size(sizeDp.dp), onDraw = draw)
}

/**
 * Round actor portrait: [imageUrl], else [fallbackUrl]; with neither, the person icon the cast
 * list shows for a missing avatar.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun ActorImage(
    imageUrl: String?,
    actorName: String,
    sizeDp: Dp,
    fallbackUrl: String?,
    modifier: Modifier = Modifier,
) {
    // Blank strings count as missing. For example, imageUrl "  " with fallbackUrl "a.jpg" yields
    // "a.jpg", while two blanks or nulls yield null.
    val url = imageUrl?.takeIf { it.isNotBlank() } ?: fallbackUrl?.takeIf { it.isNotBlank() }
    // The circular clip and the surface-coloured background wrap both branches, so the fallback
    // icon also sits on a round tinted disc of sizeDp.
    Box(
        modifier = modifier
            .size(sizeDp)
            .clip(CircleShape)
            .background(colorResource(R.color.melrelio_surface_highest)),
        contentAlignment = Alignment.Center,
    ) {
        if (url != null) {
            // Crop fills the whole circle without stretching and cuts off whatever lies outside
            // the square.
            GlideImage(
                model = url,
                contentDescription = actorName,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
            )
        } else {
            // The icon is half the box size and centred by contentAlignment. actorName stays the
            // content description in both branches.
            Image(
                painter = painterResource(R.drawable.ic_person),
                contentDescription = actorName,
                modifier = Modifier.size(sizeDp / 2),
            )
        }
    }
}
