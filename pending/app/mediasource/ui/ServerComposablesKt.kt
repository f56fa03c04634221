/*
 * Compose UI for a TV settings screen about one media server. ServerSummary draws a header with a
 * glowing logo, the name, an optional subtitle, a status badge, a version pill and count tiles.
 * SourceSettingsListBuilder passes that header to SettingsScaffold and adds rows below it.
 * OptionCard rows run actions, and ActionCard rows show read-only label/value pairs derived from
 * the server's connect, auth and overview data. The file ends with a window lookup for views and
 * thin builders for Float tween, repeat and spring animation specs with preset defaults.
 */
package app.mediasource.ui

import android.view.View
import android.view.Window
import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.InfiniteRepeatableSpec
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.SpringSpec
import androidx.compose.animation.core.TweenSpec
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Text
import app.mediasource.R
import app.data.model.ServerStatus as ConnectionStatus
import app.mediasource.settings.SettingsScaffold
import io.sentry.android.replay.WindowSpy

/**
 * Full-width 48dp clickable row. showIcon does not toggle anything here: it is forwarded as
 * isDelete and picks the destructive palette. That means destructive-coloured content at rest, and
 * a destructive fill with on_accent content when focused; otherwise on_surface content turns into
 * an inverted on_surface fill on focus.
 */
@Composable
internal fun OptionCard(
    title: String,
    iconRes: Int,
    modifier: Modifier = Modifier,
    showIcon: Boolean = false,
    onClick: () -> Unit,
) {
    // One shape is reused for every interaction state, so corners never change; focus is shown
    // only by colour and the 1.03 scale.
    val shape = RoundedCornerShape(10.dp)
    androidx.tv.material3.Surface(
        onClick = onClick,
        modifier = modifier
            .fillMaxWidth()
            .height(48.dp),
        shape = ClickableSurfaceDefaults.shape(
            shape = shape,
            focusedShape = shape,
            pressedShape = shape,
            disabledShape = shape,
            focusedDisabledShape = shape,
        ),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = colorResource(R.color.md_surface_container),
            contentColor = if (showIcon) colorResource(R.color.destructive) else colorResource(R.color.md_on_surface),
            focusedContainerColor = if (showIcon) colorResource(R.color.destructive) else colorResource(R.color.md_on_surface),
            focusedContentColor = if (showIcon) colorResource(R.color.on_accent) else colorResource(R.color.md_surface_container_lowest),
        ),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1.03f),
        content = {
            SourceRowContent(
                iconName = iconRes,
                text = title,
                isDelete = showIcon,
            )
        },
    )
}

/**
 * Read-only label/value row. The no-op onClick keeps it a clickable Surface, so it can take focus
 * while scrolling, but selecting it does nothing. It sits at 72% container alpha at rest and goes
 * opaque with a 1.01 scale when focused.
 */
@Composable
internal fun ActionCard(
    title: String,
    subtitle: String,
) {
    val shape = RoundedCornerShape(10.dp)
    androidx.tv.material3.Surface(
        onClick = {},
        modifier = Modifier
            .fillMaxWidth()
            .height(48.dp),
        shape = ClickableSurfaceDefaults.shape(
            shape = shape,
            focusedShape = shape,
            pressedShape = shape,
            disabledShape = shape,
            focusedDisabledShape = shape,
        ),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = colorResource(R.color.md_surface_container).copy(alpha = 0.72f),
            contentColor = colorResource(R.color.md_on_surface),
            focusedContainerColor = colorResource(R.color.md_surface_container),
            focusedContentColor = colorResource(R.color.md_on_surface),
        ),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1.01f),
        content = {
            LabelValueRow(
                label = title,
                value = subtitle,
            )
        },
    )
}

@Composable
internal fun ServerSummary(state: MediaServerCardState) {
    // Only the OFFLINE status dims the header; every other status renders at full strength.
    val isOffline = state.status == ConnectionStatus.OFFLINE
    val provider = state.getType()
    val appearance = state.appearance
    val visualColor = providerColor(provider, appearance)
    val density = LocalDensity.current
    // radialGradient takes its radius in pixels, so 110dp is converted with the current density,
    // e.g. 220px at density 2. The box half-diagonal is about 93dp (66dp × √2), so even the
    // corners still carry some tint.
    val glowRadius = with(density) { 110.dp.toPx() }
    // Recomputed only when overview changes. Movie, series and song counts are kept in that order,
    // and only if they are greater than zero. Library count is used only when all three are
    // missing. For example, movies 0, songs null, libraries 3 gives [LIBRARIES to 3], while movies
    // 12 with libraries 3 gives just [MOVIES to 12]. A null overview yields an empty list.
    val stats = remember(state.overview) {
        state.overview?.let { overview ->
            listOfNotNull(
                overview.movieCount?.takeIf { it > 0 }?.let { MediaStatFamily.MOVIES to it },
                overview.seriesCount?.takeIf { it > 0 }?.let { MediaStatFamily.SERIES to it },
                overview.songCount?.takeIf { it > 0 }?.let { MediaStatFamily.SONGS to it },
            ).ifEmpty {
                listOfNotNull(
                    overview.libraryCount?.takeIf { it > 0 }?.let { MediaStatFamily.LIBRARIES to it },
                )
            }
        }.orEmpty()
    }
    // Read here so the version pill inside the status row can use it without another lookup.
    val tintColor = colorResource(R.color.md_surface_tint)
    Column(
        modifier = Modifier
            .width(380.dp)
            .padding(horizontal = 12.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Glow strength is 0.08 alpha offline and 0.28 otherwise, fading to transparent at
        // glowRadius.
        Box(
            modifier = Modifier
                .size(132.dp)
                .background(
                    Brush.radialGradient(
                        colors = listOf(
                            visualColor.copy(alpha = if (isOffline) 0.08f else 0.28f),
                            Color.Transparent,
                        ),
                        radius = glowRadius,
                    ),
                ),
            contentAlignment = Alignment.Center,
        ) {
            // Offline servers get a muted logo drawn at 72% alpha.
            ServerLogo(
                provider = state.getType(),
                appearance = state.appearance,
                sizeDp = 86.dp,
                modifier = Modifier.alpha(if (isOffline) 0.72f else 1f),
                muted = isOffline,
            )
        }
        Text(
            text = state.name,
            color = colorResource(R.color.md_on_surface),
            fontSize = 23.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
        )
        // Shown whenever appearance and its subtitle are non-null, including when the subtitle is
        // an empty string.
        appearance?.subtitle?.let {
            Text(
                text = it,
                color = colorResource(R.color.md_on_surface_variant),
                fontSize = 13.sp,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )
        }
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            StatusBadge(state = state)
            // The version pill needs a non-blank version and status exactly ONLINE. The version
            // row in the settings list only checks that the version is non-blank.
            state.overview?.version?.takeIf { it.isNotBlank() && state.status == ConnectionStatus.ONLINE }?.let { version ->
                Text(
                    text = version,
                    modifier = Modifier
                        .clip(CircleShape)
                        .background(tintColor.copy(alpha = 0.09f))
                        .padding(horizontal = 8.dp, vertical = 3.dp),
                    color = colorResource(R.color.md_on_surface_variant),
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Medium,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
        }

        // The spacer sits inside a column spaced by 10dp, so the gap above the tiles is 10 + 6 +
        // 10 = 26dp.
        if (stats.isNotEmpty()) {
            Spacer(modifier = Modifier.height(6.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(
                    space = 10.dp,
                    alignment = Alignment.CenterHorizontally,
                ),
                verticalAlignment = Alignment.Top,
            ) {
                // weight(1f) splits the 356dp inner width (380 minus 2 × 12 padding) equally. For
                // example, two tiles with one 10dp gap are 173dp each, and three tiles are 112dp
                // each.
                stats.forEach { (family, count) ->
                    val labelRes = when (family) {
                        MediaStatFamily.MOVIES -> R.string.media_stat_movies
                        MediaStatFamily.SERIES -> R.string.media_stat_series
                        MediaStatFamily.SONGS -> R.string.media_stat_songs
                        MediaStatFamily.LIBRARIES -> R.string.media_stat_libraries
                    }
                    val statShape = RoundedCornerShape(12.dp)
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .clip(statShape)
                            .background(colorResource(R.color.md_surface_container))
                            .border(
                                width = 0.5.dp,
                                color = colorResource(R.color.md_outline_variant),
                                shape = statShape,
                            )
                            .padding(horizontal = 8.dp, vertical = 10.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.spacedBy(2.dp),
                    ) {
                        Text(
                            text = FileAdapter.formatCount(count),
                            color = colorResource(R.color.md_on_surface),
                            fontWeight = FontWeight.Bold,
                            fontSize = 18.sp,
                            maxLines = 1,
                        )
                        Text(
                            text = stringResource(labelRes),
                            color = colorResource(R.color.md_on_surface_muted),
                            fontSize = 10.sp,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Builds the server settings list in a fixed order: appearance, edit connection, address and
 * username for authenticated providers, version, refresh, then the destructive delete row. Address
 * and username are derived per item and cached with remember(item).
 */
@Composable
internal fun SourceSettingsListBuilder(
    server: MediaServerCardState,
    onAppearance: () -> Unit,
    onEdit: () -> Unit,
    onRefresh: () -> Unit,
    onDelete: () -> Unit,
) {
    val provider = server.getType()
    val item = server.item
    // The same three type strings also gate address and username below, but those checks use
    // item.source.type rather than getType().
    val isAuthenticatedProvider = provider == "emby" || provider == "jellyfin" || provider == "feiniu"
    val address = remember(item) {
        if (item.plexResource != null || item.source.type !in setOf("emby", "jellyfin", "feiniu")) {
            null
        } else {
            val connect = item.source.parseConnectConfig()
            when {
                connect == null -> null
                connect.host.trim().isEmpty() -> null
                else -> {
                    val trimmedHost = connect.host.trim()
                    val port = connect.port.trim()
                    val scheme = connect.scheme?.trim()?.lowercase()?.takeIf { it.isNotEmpty() } ?: "http"
                    // IPv6 hosts need brackets in a URL.
                    val host = if (trimmedHost.contains(':') && !trimmedHost.startsWith("[")) {
                        "[" + trimmedHost + "]"
                    } else {
                        trimmedHost
                    }
                    buildString {
                        append(scheme)
                        append("://")
                        append(host)
                        if (port.isNotEmpty() && !(scheme == "https" && port == "443")) {
                            append(":")
                            append(port)
                        }
                    }
                }
            }
        }
    }
    // Same gating as the address. The auth user name wins over the connect userName. Each value is
    // trimmed and blank ones are skipped, so a blank auth name falls back to the connect one, and
    // null results if both are missing or blank.
    val username = remember(item) {
        if (item.plexResource != null || item.source.type !in setOf("emby", "jellyfin", "feiniu")) {
            null
        } else {
            val auth = item.source.parseAuthConfig()
            val connect = item.source.parseConnectConfig()
            listOf(auth?.user?.name, connect?.userName)
                .firstNotNullOfOrNull { value ->
                    value?.trim()?.takeIf(String::isNotEmpty)
                }
        }
    }
    // Unlike the header pill, this row ignores connection status.
    val version = server.overview?.version?.takeIf { it.isNotBlank() }
    // remember keeps one requester across recompositions. LaunchedEffect(Unit) runs once when the
    // screen enters composition, so initial focus lands on the appearance row and later
    // recompositions do not pull focus back to it.
    val initialFocusRequester = remember { FocusRequester() }
    LaunchedEffect(Unit) {
        initialFocusRequester.requestFocus()
    }
    SettingsScaffold(
        null,
        header = { ServerSummary(server) },
    ) {
        // Carries the focus requester that the effect above targets, so it must stay attached to a
        // row that is always present.
        item {
            OptionCard(
                title = stringResource(R.string.media_server_edit_appearance),
                iconRes = R.drawable.ic_palette,
                modifier = Modifier.focusRequester(initialFocusRequester),
                onClick = onAppearance,
            )
        }
        item {
            OptionCard(
                title = stringResource(R.string.media_server_edit_connection),
                iconRes = R.drawable.ic_edit,
                onClick = onEdit,
            )
        }
        // Address and username rows appear only for emby, jellyfin or feiniu providers, and each
        // only when its value resolved to non-null.
        if (isAuthenticatedProvider) {
            address?.let { value ->
                item {
                    ActionCard(
                        title = stringResource(R.string.media_server_address),
                        subtitle = value,
                    )
                }
            }
            username?.let { value ->
                item {
                    ActionCard(
                        title = stringResource(R.string.media_server_username),
                        subtitle = value,
                    )
                }
            }
        }
        version?.let { value ->
            item {
                ActionCard(
                    title = stringResource(R.string.media_server_version),
                    subtitle = value,
                )
            }
        }
        item {
            OptionCard(
                title = stringResource(R.string.media_server_refresh_status),
                iconRes = R.drawable.ic_refresh,
                onClick = onRefresh,
            )
        }
        // showIcon = true here only switches OptionCard to its destructive colours.
        item {
            OptionCard(
                title = stringResource(R.string.delete),
                iconRes = R.drawable.ic_delete,
                showIcon = true,
                onClick = onDelete,
            )
        }
    }
}

/**
 * Asks WindowSpy for the Window behind this view's root view; the nullable type means callers must
 * handle no window being found.
 */
internal val View.phoneWindow: Window?
    get() = WindowSpy.pullWindow(rootView)

/**
 * Builds an InfiniteRepeatableSpec for Float tweens, restarting each cycle unless Reverse is
 * passed.
 */
internal fun infiniteRepeatable(
    animation: TweenSpec<Float>,
    repeatMode: RepeatMode = RepeatMode.Restart,
): InfiniteRepeatableSpec<Float> = InfiniteRepeatableSpec(
    animation = animation,
    repeatMode = repeatMode,
)

/**
 * Defaults give a damping ratio of 1 (no overshoot) and stiffness 1500, the value of Compose's
 * Spring.StiffnessMedium. A null visibilityThreshold leaves settling to the spec's own handling.
 */
internal fun <T> spring(
    dampingRatio: Float = 1f,
    stiffness: Float = 1500f,
    visibilityThreshold: T? = null,
): SpringSpec<T> = SpringSpec(
    dampingRatio = dampingRatio,
    stiffness = stiffness,
    visibilityThreshold = visibilityThreshold,
)

/**
 * Float-only tween that lasts 300ms by default with no delay and FastOutSlowIn easing; delayMillis
 * maps onto the spec's delay parameter.
 */
internal fun tween(
    durationMillis: Int = 300,
    delayMillis: Int = 0,
    easing: Easing = FastOutSlowInEasing,
): TweenSpec<Float> = TweenSpec(
    durationMillis = durationMillis,
    delay = delayMillis,
    easing = easing,
)
