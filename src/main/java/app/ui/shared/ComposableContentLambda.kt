/*
 * Draws one of two composable bodies, chosen by `kind` and fed by the untyped `state`, `payload`
 * and `item` values, each cast in the branch that uses it. Kind 0 builds a 360 dp wide Trakt
 * panel. When `showImage` is true, the panel shows a static header with the account name. When it
 * is false, the panel is driven by a `TraktDeviceState`: it shows a QR bitmap made off the main
 * thread, an error or loading view while that bitmap is missing, a status line picked by phase,
 * and the user code with its URL. Any other kind fills a button row with a source icon, the folder
 * title and an arrow tinted from a Boolean state. Callers must pass values of the types each
 * branch casts to, or the cast throws.
 */
package app.ui.shared

import android.view.View
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.produceState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.tv.material3.Icon
import androidx.tv.material3.Text
import com.melrelio.app.data.model.MediaFolder
import app.library.ui.SourceLabelHelper
import app.ui.compose.UiFactory
import app.ui.lambdas.ScrollStateOrLiveRegionLambda
import com.melrelio.app.R
import com.melrelio.app.service.trakt.TraktDeviceState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Composable lambda bodies: kind 0 renders the Trakt panel, any other kind
 * renders the content of a `Button` row showing the folder's name.
 */
class ComposableContentLambda(
    val kind: Int,
    val state: Any?,
    val payload: Any?,
) {

    /**
     * item is the Boolean showImage for kind 0 and the RowScope otherwise.
     */
    @Composable
    operator fun invoke(item: Any?) {
        // Only kind 0 selects the panel; every other value, negative ones included, falls through
        // to the row branch.
        when (this.kind) {
            0 -> {
                // This is a non-null cast, so a null or non-Boolean `item` throws here, before
                // anything is drawn.
                val showImage = item as Boolean
                Column(
                    modifier = Modifier.width(360.dp).testTag("trakt-panel"),
                    verticalArrangement = Arrangement.spacedBy(11.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // True shows the static header; false shows the live device-code view built
                    // from `payload`.
                    if (showImage) {
                        Image(painterResource(R.drawable.ic_trakt_logo), "Trakt", Modifier.size(85.dp))
                        // The SrcIn tint keeps the drawable's shape and alpha but fills it with
                        // the accent green color.
                        Image(
                            painterResource(R.drawable.ic_trakt_device_code),
                            stringResource(R.string.playback_double_tap_center),
                            Modifier.size(40.75.dp),
                            colorFilter = ColorFilter.tint(colorResource(R.color.accent_green), BlendMode.SrcIn),
                        )
                        // The cast is to a non-null type, so `state` must be set for this branch;
                        // only a null `name` falls back to the literal "Trakt".
                        val traktTitle = (state as Account).name ?: "Trakt"
                        Text(traktTitle, color = colorResource(R.color.accent_graphite), fontSize = 17.sp, fontWeight = FontWeight.Bold)
                        Text(
                            stringResource(R.string.playback_rewind_step_title),
                            color = colorResource(R.color.accent_graphite).copy(alpha = 0.62f),
                            fontSize = 12.sp,
                            textAlign = TextAlign.Center,
                        )
                    } else {
                        val deviceState = payload as TraktDeviceState
                        // This stays null until the device state holds a code, and produceState is
                        // keyed on it, so the QR image is rebuilt for each new code.
                        val verificationUrl = deviceState.code?.buildVerificationUrl
                        val imageBitmap = produceState<ImageBitmap?>(null, verificationUrl) {
                            // The code is read again inside the coroutine, and the bitmap is built
                            // on `Dispatchers.Default` so QR generation stays off the main thread;
                            // with no code the value stays null.
                            value = deviceState.code?.let { code ->
                                withContext(Dispatchers.Default) { QrBitmapTask(code).createBitmap() }
                            }
                        }
                        // The box fixes the QR area at 190 dp, and the QR image fills it; the
                        // error and loading views are centered over the same spot.
                        Box(Modifier.size(190.dp), contentAlignment = Alignment.Center) {
                            QrImage(imageBitmap.value)
                            // The error icon needs both conditions. For example, a terminal state
                            // that arrives after a bitmap was made keeps showing the QR, because
                            // the bitmap is non-null.
                            if (imageBitmap.value == null && deviceState.isTerminal) {
                                Image(
                                    painterResource(R.drawable.ic_trakt_error),
                                    null,
                                    Modifier.size(64.25.dp, 57.75.dp).testTag("trakt-error"),
                                    colorFilter = ColorFilter.tint(colorResource(R.color.accent_red), BlendMode.SrcIn),
                                )
                            } else if (imageBitmap.value == null) {
                                // While there is no bitmap and the state is not terminal, a 30 dp
                                // Android view from `UiFactory(2)` is shown, tagged
                                // "trakt-loading".
                                AndroidView(
                                    factory = { context -> UiFactory(2).invoke(context) as View },
                                    modifier = Modifier.size(30.dp).testTag("trakt-loading"),
                                )
                            }
                        }
                        // The status text is chosen by the phase's ordinal, so reordering or
                        // adding phase constants changes this mapping. Ordinals 0 and 2 share one
                        // string, and any ordinal above 8 throws `NoWhenBranchMatchedException`.
                        val statusRes = when (deviceState.phase.ordinal) {
                            0, 2 -> R.string.playback_episode_buttons_title
                            1 -> R.string.playback_section_double_tap
                            3 -> R.string.playback_section_speed
                            4 -> R.string.playback_double_tap_center
                            5 -> R.string.playback_double_tap_left
                            6 -> R.string.playback_double_tap_right
                            7 -> R.string.playback_section_playback
                            8 -> R.string.playback_hold_speed_title
                            else -> throw NoWhenBranchMatchedException()
                        }
                        // The semantics block passes the node's semantics receiver to
                        // `ScrollStateOrLiveRegionLambda(1)`, and the tag lets tests find the
                        // status line.
                        Text(
                            stringResource(statusRes),
                            Modifier.semantics { ScrollStateOrLiveRegionLambda(1).invoke(this) }.testTag("trakt-status"),
                            color = colorResource(R.color.accent_graphite).copy(alpha = 0.72f),
                            fontSize = 12.sp,
                            fontWeight = FontWeight.SemiBold,
                            textAlign = TextAlign.Center,
                        )
                        // Copying the code into a local value lets the null check smart-cast it
                        // for the texts below.
                        val code = deviceState.code
                        if (code != null) {
                            // The monospace font with 2.5 sp letter spacing keeps each character
                            // of the user code evenly spaced.
                            Text(
                                code.userCode,
                                Modifier.testTag("trakt-user-code"),
                                color = colorResource(R.color.accent_graphite),
                                fontSize = 19.sp,
                                fontWeight = FontWeight.Bold,
                                fontFamily = FontFamily.Monospace,
                                letterSpacing = 2.5.sp,
                            )
                            Column(
                                verticalArrangement = Arrangement.spacedBy(3.dp),
                                horizontalAlignment = Alignment.CenterHorizontally,
                            ) {
                                Text(stringResource(R.string.playback_auto_pip_title), color = colorResource(R.color.accent_graphite).copy(alpha = 0.5f), fontSize = 10.sp)
                                // The URL may wrap to at most two lines, centered under its 10 sp
                                // label.
                                Text(
                                    code.verificationUrl,
                                    color = colorResource(R.color.accent_graphite).copy(alpha = 0.76f),
                                    fontSize = 10.sp,
                                    fontWeight = FontWeight.Medium,
                                    fontFamily = FontFamily.Monospace,
                                    textAlign = TextAlign.Center,
                                    maxLines = 2,
                                )
                            }
                        }
                    }
                }
            }
            else -> {
                // The cast only checks the type and throws if `item` is not a `RowScope`; the row
                // below takes its own scope.
                item as RowScope
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                    // `state` may be null, and the icon appears only when the folder has at least
                    // one source, using the first source's type.
                    val folder = state as MediaFolder?
                    folder?.sources?.firstOrNull()?.let { source ->
                        Icon(painterResource(SourceLabelHelper.getSourceIconRes(source.type)), null, Modifier.size(24.dp))
                    }
                    // The title prefers the Plex resource name, then the folder name. A null
                    // folder, or a folder with a null name and no resource name, gives null, and
                    // the fallback string resource is used.
                    val title = if (folder != null) folder.plexResource?.name ?: folder.name else null
                    // `weight(1f, false)` lets a long title shrink and end with an ellipsis so the
                    // arrow keeps its room, while a short title is not stretched.
                    Text(
                        title ?: stringResource(R.string.playback_speed_badge_summary),
                        Modifier.weight(1.0f, false),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                    // payload holds a Boolean state that picks the arrow tint.
                    val colorRes = if ((payload as MutableState<*>).value as Boolean) R.color.content_on_focus else R.color.icon_default
                    Icon(painterResource(R.drawable.ic_trakt_row_arrow), null, Modifier.size(9.dp), tint = colorResource(colorRes))
                }
            }
        }
    }
}

/**
 * The QR image fades and scales in from 0.97 over 180 ms and out over 150 ms, and is shown only
 * while the bitmap is non-null.
 */
@Composable
private fun QrImage(bitmap: ImageBitmap?) {
    // The visibility follows the nullness of the bitmap passed in from the panel's `produceState`.
    AnimatedVisibility(
        visible = bitmap != null,
        enter = fadeIn(tween(180)) + scaleIn(tween(180), 0.97f),
        exit = fadeOut(tween(150)) + scaleOut(tween(150)),
    ) {
        // During the exit animation the passed bitmap is already null, so this `let` draws nothing
        // while the fade and scale run.
        bitmap?.let { Image(it, null, Modifier.fillMaxSize()) }
    }
}
