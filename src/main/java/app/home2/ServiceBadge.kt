/* Members of the home library components that the other screens use: the service badge, its icon and colour, and the section header. */
package app.home2

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.core.graphics.drawable.toBitmap
import kotlin.math.roundToInt
import app.data.model.AppearanceState

/** Each server's badge appearance by server key (collectAppearances), provided over the home panorama. */
val ServiceIconsLocal = staticCompositionLocalOf<Map<String, AppearanceState>> { emptyMap() }

/** Rasterises the app logo at the exact pixel size it is drawn at. */
@Composable
private fun LogoImage(size: Dp) {
    val context = LocalContext.current
    // Converts the requested size to pixels, rounds it, and keeps it at 1 or more so toBitmap
    // never gets a zero size; e.g. 24.dp at density 2.75 gives 66 px.
    val px = LocalDensity.current.run { size.toPx() }.roundToInt().coerceAtLeast(1)
    // The bitmap is rebuilt only when the pixel size changes, not on every recomposition.
    val bitmap = remember(px) {
        context.getDrawable(R.mipmap.melrelio_round_icon_round)?.toBitmap(px, px)?.asImageBitmap()
    }
    // When the drawable cannot be loaded, nothing is drawn and the space stays empty.
    if (bitmap != null) {
        Image(bitmap = bitmap, contentDescription = null, modifier = Modifier.size(size))
    }
}

/**
 * Draws a one-line section title with an optional one-line subtitle below it; when onClick is
 * given, the title and a chevron become one pressable row.
 */
@Composable
fun SectionHeader(
    title: String,
    colors: AppColors,
    modifier: Modifier = Modifier,
    subtitle: String? = null,
    onClick: (() -> Unit)? = null,
) {
    Row(
        modifier = modifier.fillMaxWidth().padding(bottom = 12.dp),
        verticalAlignment = Alignment.Bottom
    ) {
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(3.dp)
        ) {
            if (onClick != null) {
                Row(
                    modifier = Modifier.pressScaleClickable(onClick = onClick),
                    horizontalArrangement = Arrangement.spacedBy(3.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Weight with fill = false lets a long title shrink and ellipsize while
                    // leaving room for the chevron, and lets a short title keep its natural width
                    // so the chevron sits right after it.
                    BasicText(
                        text = title,
                        modifier = Modifier.weight(1f, fill = false).semantics { heading() },
                        style = AppTypography.sectionTitle.copy(color = colors.textPrimary),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                    // The chevron is drawn only in the clickable form.
                    drawTintedIcon(R.drawable.ic_row_chevron, 16.dp, colors.textMuted)
                }
            } else {
                BasicText(
                    text = title,
                    modifier = Modifier.semantics { heading() },
                    style = AppTypography.sectionTitle.copy(color = colors.textPrimary),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
            // The subtitle line appears only when it is non-null; an empty string still takes a
            // line.
            if (subtitle != null) {
                BasicText(
                    text = subtitle,
                    style = AppTypography.body.copy(color = colors.textSecondary),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
        }
    }
}

/**
 * Draws a rounded square badge for a server type; a null or unknown service falls back to the app
 * logo on a faint foreground tint.
 */
@Composable
fun Badge(
    service: String?,
    size: Dp,
    colors: AppColors,
    modifier: Modifier = Modifier,
    isTv: Boolean = false,
) {
    // The corner radius scales with the badge, e.g. 40.dp gives 11.2.dp corners.
    val shape = RoundedCornerShape(size * 0.28f)
    val icon = serviceIconRes(service)
    // serviceIconRes returns null for null and for any key outside its six known services.
    if (icon == null) {
        Box(
            modifier = modifier.size(size).background(colors.foreground.copy(alpha = 0.1f), shape),
            contentAlignment = Alignment.Center
        ) {
            LogoImage(size * 0.74f)
        }
        // Returns early, so the gradient and border below apply only to known services.
        return
    }
    // On TV each gradient colour is drawn at 85% alpha; otherwise colours are unchanged.
    val tint: (Color) -> Color = { color -> if (isTv) color.copy(alpha = 0.85f) else color }
    // Jellyfin gets a two-colour gradient from its own colour to the aliyun colour; every other
    // service gets a gradient of one repeated colour, which draws as a flat fill.
    val brush = if (service == "jellyfin") {
        Brush.linearGradient(listOf(tint(colors.jellyfinColor), tint(colors.aliyunColor)))
    } else {
        Brush.linearGradient(listOf(tint(colors.serviceColor(service)), tint(colors.serviceColor(service))))
    }
    // Clipping before the background keeps the gradient inside the rounded corners; the thin
    // border is drawn on the same shape.
    Box(
        modifier = modifier
            .size(size)
            .clip(shape)
            .background(brush)
            .border(0.5.dp, colors.foreground.copy(alpha = 0.08f), shape),
        contentAlignment = Alignment.Center
    ) {
        // The icon takes 56% of the badge size; plex uses the alternate on-accent tint.
        drawTintedIcon(icon, size * 0.56f, if (service == "plex") colors.onAccentAlt else colors.onAccent)
    }
}

/**
 * Maps a service key to its mark drawable; keys are compared exactly, so a key in a different case
 * returns null.
 */
fun serviceIconRes(service: String?): Int? = when (service) {
    "jellyfin" -> R.drawable.ic_source_mark_jellyfin
    "aliyun" -> R.drawable.ic_source_mark_aliyun
    "feiniu" -> R.drawable.ic_source_mark_feiniu
    "webdav" -> R.drawable.ic_source_mark_webdav
    "emby" -> R.drawable.ic_source_mark_emby
    "plex" -> R.drawable.ic_source_mark_plex
    else -> null
}

/**
 * Gives each service its brand or theme colour; any other key, including null, gets the muted text
 * colour.
 */
fun AppColors.serviceColor(service: String?): Color = when (service) {
    "jellyfin" -> jellyfinColor
    "aliyun" -> aliyunColor
    "feiniu" -> accentSecondary
    "webdav" -> accent
    "emby" -> embyColor
    "plex" -> plexColor
    else -> textMuted
}
