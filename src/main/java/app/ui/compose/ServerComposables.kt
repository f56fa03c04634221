/*
 * Builds the Compose UI for showing, adding and managing media servers. It covers card and row
 * views of configured servers, a section that runs a discovery scan, a grid of provider types to
 * add by hand, and dialogs with per-server actions. ServerList and ServerGridLayout arrange
 * MediaServerCardState items through ServerCard or ServerRow. Those two share StatusIndicator,
 * ServerAddress and LatencyStats for the status pill, the address line and the library counts.
 * ServerSection keeps its scan state in three MutableState holders that startScan updates from a
 * coroutine, and recomposition reads them to choose what to show. ServerList keeps its drag state
 * in remembered holders that it passes to both a pointer handler and a measure policy.
 */
@file:JvmName("ServerComposables")

package app.ui.compose

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import app.mediasource.ui.ValueMapper
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.zIndex
import app.data.model.BadgeVariant
import app.media.model.DiscoveredMediaServer
import app.media.MediaServerOverview
import app.data.model.ServerStatus
import app.home2.AppColors
import app.home2.AppTypography
import app.home2.Badge
import app.home2.serviceColor
import app.home2.serviceIconRes
import app.home2.drawTintedIcon
import app.home2.pressScaleClickable
import app.media.MediaServerDiscovery
import app.mediasource.ui.DownloadDismissHandler
import app.mediasource.ui.SelectionDragHandler
import androidx.compose.ui.unit.IntRect
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Corner radius shared by server cards, rows, the scan section and the dashed outline drawing, so
 * all of their rounded shapes match.
 */
val cornerRadius: Dp = 16.dp

val spacing: Dp = 12.dp

/**
 * Heading style for the banner; HeaderBanner copies it with the on-accent colour, so no colour is
 * set here.
 */
val titleStyle: TextStyle = TextStyle(
    fontSize = 28.sp,
    fontWeight = FontWeight.ExtraBold,
    lineHeight = 34.sp
)

/**
 * A full-width hairline, 1dp tall, indented by startPadding and drawn in the foreground colour at
 * 6.5% alpha.
 */
@Composable
@JvmName("Divider")
fun Divider(startPadding: Dp, colors: AppColors) {
    // Padding comes before fillMaxWidth, so the line starts after the inset and still runs to the
    // right edge.
    Box(
        modifier = Modifier
            .padding(start = startPadding)
            .fillMaxWidth(fraction = 1f)
            .height(1.dp)
            .background(colors.foreground.copy(alpha = 0.065f))
    )
}

/**
 * A 48dp tappable row with the title on the left and a trailing icon, both in tint, and an
 * optional 0.5dp divider below it. ServerMenuActions builds one of these for each dialog action.
 */
@Composable
@JvmName("ActionRow")
fun ActionRow(
    title: String,
    iconRes: Int,
    tint: Color,
    colors: AppColors,
    showDivider: Boolean,
    onClick: () -> Unit
) {
    Column {
        Row(
            modifier = Modifier
                .fillMaxWidth(fraction = 1f)
                .height(48.dp)
                .pressScaleClickable(onClick = onClick)
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The title takes all leftover width by weight, which pushes the icon to the row's
            // end.
            BasicText(
                text = title,
                modifier = Modifier.weight(1f, fill = true),
                style = AppTypography.bodyLarge.copy(color = tint)
            )
            drawTintedIcon(
                size = 18.dp,
                iconRes = iconRes,
                tint = tint
            )
        }
        // The divider is outside the clickable Row, so it is not part of the tap target and is not
        // padded by the row's 16dp inset.
        if (showDivider) {
            Box(
                modifier = Modifier
                    .fillMaxWidth(fraction = 1f)
                    .height(0.5.dp)
                    .background(colors.divider)
            )
        }
    }
}

/**
 * Shows content in a platform dialog that calls onDismiss when dismissed, passing colors, title,
 * subtitle and content on to TitleSubtitleContent.
 */
@Composable
fun ServerDialog(
    colors: AppColors,
    onDismiss: () -> Unit,
    title: String,
    subtitle: String? = null,
    content: @Composable () -> Unit
) {
    Dialog(onDismissRequest = onDismiss) {
        TitleSubtitleContent(
            colors = colors,
            title = title,
            subtitle = subtitle,
            content = content
        )
    }
}

/** A faint fill under a dashed outline (5dp dashes, 4dp gaps), in the outline colour. */
private fun DrawScope.dashedOutline(colors: AppColors) {
    // The fill is drawn first so the dashed stroke lands on top of it; both use the shared
    // cornerRadius converted to pixels in the current draw density.
    drawRoundRect(
        color = colors.outline.copy(alpha = 0.025f),
        cornerRadius = CornerRadius(cornerRadius.toPx())
    )
    drawRoundRect(
        color = colors.outline.copy(alpha = 0.16f),
        cornerRadius = CornerRadius(cornerRadius.toPx()),
        style = Stroke(
            width = 1.2f.dp.toPx(),
            pathEffect = PathEffect.dashPathEffect(floatArrayOf(5f.dp.toPx(), 4f.dp.toPx()))
        )
    )
}

/**
 * Dashed placeholder tile that ServerList places after the server cards; tapping anywhere on it
 * calls onAdd. Its 136dp minimum height matches ServerCard's, and its content is centred
 * vertically with 10dp gaps.
 */
@Composable
fun EmptyState(colors: AppColors, onAdd: () -> Unit) {
    // drawBehind and pressScaleClickable come before padding, so the outline and the tap area
    // cover the whole tile, including the 14dp inset.
    Column(
        modifier = Modifier
            .fillMaxWidth(fraction = 1f)
            .heightIn(min = 136.dp)
            .drawBehind { dashedOutline(colors) }
            .pressScaleClickable(onClick = onAdd)
            .padding(14.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier
                .size(40.dp)
                .background(
                    color = colors.foreground.copy(alpha = 0.07f),
                    shape = CircleShape
                ),
            contentAlignment = Alignment.Center
        ) {
            drawTintedIcon(
                size = 18.dp,
                iconRes = R.drawable.ic_row_add,
                tint = colors.textPrimary.copy(alpha = 0.7f)
            )
        }
        BasicText(
            text = stringResource(id = R.string.server_add_title),
            style = AppTypography.bodyMedium.copy(color = colors.textSecondary, fontWeight = FontWeight.Medium),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        Row(
            horizontalArrangement = Arrangement.spacedBy(5.dp),
            verticalAlignment = Alignment.Top
        ) {
            // One 18dp badge for each entry of SERVER_TYPES, in list order, as a preview of the
            // supported kinds.
            for (type in SERVER_TYPES) {
                Badge(
                    service = type,
                    size = 18.dp,
                    colors = colors
                )
            }
        }
    }
}

/**
 * Dialog for choosing a source type; the chosen name is handed straight to onAdd.
 */
@Composable
fun AddServerDialog(
    colors: AppColors,
    onDismiss: () -> Unit,
    onAdd: (String) -> Unit
) {
    ServerDialog(
        colors = colors,
        onDismiss = onDismiss,
        title = stringResource(id = R.string.server_add_title),
        subtitle = null
    ) {
        // SourceNameList returns a composable function, and the trailing () calls it at once
        // inside the dialog's content.
        SourceNameList(onSelect = onAdd, palette = colors)()
    }
}

/**
 * Single-row counterpart of EmptyState for list layouts, with the same dashed outline, add icon
 * and SERVER_TYPES badges; ServerGridLayout places it after the server rows.
 */
@Composable
fun HintCard(colors: AppColors, onAdd: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth(fraction = 1f)
            .drawBehind { dashedOutline(colors) }
            .pressScaleClickable(onClick = onAdd)
            .padding(horizontal = 14.dp, vertical = 11.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Box(
            modifier = Modifier
                .size(40.dp)
                .background(
                    color = colors.foreground.copy(alpha = 0.07f),
                    shape = CircleShape
                ),
            contentAlignment = Alignment.Center
        ) {
            drawTintedIcon(
                size = 16.dp,
                iconRes = R.drawable.ic_row_add,
                tint = colors.textPrimary.copy(alpha = 0.7f)
            )
        }
        // The label takes the remaining width by weight, so the badges stay pinned to the row's
        // end; the text is limited to one line.
        BasicText(
            text = stringResource(id = R.string.server_add_title),
            modifier = Modifier.weight(1f, fill = true),
            style = AppTypography.bodyMedium.copy(color = colors.textSecondary, fontWeight = FontWeight.Medium),
            maxLines = 1
        )
        Row(
            horizontalArrangement = Arrangement.spacedBy(5.dp),
            verticalAlignment = Alignment.Top
        ) {
            for (type in SERVER_TYPES) {
                Badge(
                    service = type,
                    size = 18.dp,
                    colors = colors
                )
            }
        }
    }
}

/**
 * Gradient banner at the top of ServerGrid. It layers a linear accent gradient, a radial highlight
 * from the top-left corner, a rotated watermark icon that hangs past the bottom-right edge, and
 * the intro title and message.
 */
@Composable
fun HeaderBanner(colors: AppColors) {
    val shape: RoundedCornerShape = RoundedCornerShape(22.dp)
    val iconSize = 118.dp
    // Remembered per shape and colours, so the same layer block instance is reused across
    // recompositions until one of those changes.
    val layerBlock = remember(shape, colors) { GraphicsOrUiLambda(0, shape, colors) }
    // clip comes before both backgrounds, so the gradients and the overflowing watermark child are
    // all cut to the 22dp rounded corners. The radial highlight centres on Offset.Zero, the
    // top-left corner, and its radius of 700 is in pixels, not dp.
    Box(
        modifier = Modifier
            .fillMaxWidth(1f)
            .graphicsLayer(layerBlock)
            .clip(shape)
            .background(
                brush = Brush.linearGradient(listOf(colors.accent, colors.accentEnd))
            )
            .background(
                brush = Brush.radialGradient(
                    colors = listOf(colors.onAccent.copy(alpha = 0.22f), Color.Transparent),
                    center = Offset.Zero,
                    radius = 700.0f
                )
            )
    ) {
        // The watermark is 1.2 × 118dp = 141.6dp, pushed right by 23.6dp and down by 28.32dp from
        // the bottom-end corner and tilted −10°, so the clip cuts part of it off.
        drawTintedIcon(
            size = iconSize * 1.2f,
            iconRes = R.drawable.ic_server_card_watermark,
            tint = colors.onAccent.copy(alpha = 0.2f),
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .offset(iconSize * 0.2f, iconSize * 0.24f)
                .rotate(-10.0f)
        )
        // The extra end padding of 0.55 × 118dp ≈ 64.9dp keeps the text from running under the
        // watermark.
        Column(
            modifier = Modifier
                .padding(18.dp)
                .padding(end = iconSize * 0.55f)
        ) {
            BasicText(
                text = stringResource(id = R.string.server_intro_title),
                style = titleStyle.copy(color = colors.onAccent)
            )
            BasicText(
                text = stringResource(id = R.string.server_intro_message),
                modifier = Modifier.padding(top = 6.dp),
                style = AppTypography.bodyMedium.copy(
                    color = colors.onAccent.copy(alpha = 0.88f),
                    lineHeight = 22.sp
                )
            )
        }
    }
}

/**
 * Tile view of one server, used for ServerList's children. The badge content colour doubles as the
 * glow accent, and offline servers get a tertiary-coloured name and pass offline to the glow
 * drawer and the label. highlighted adds the avatar marker through BadgeBox, and highlighted,
 * server and label are handed together to ServerRowSemantics.
 */
@Composable
fun ServerCard(
    server: MediaServerCardState,
    highlighted: Boolean,
    colors: AppColors,
    label: String?,
    modifier: Modifier
) {
    // Only OFFLINE counts as offline here; LOADING and CHECKING are styled the same as ONLINE.
    val offline = server.status == ServerStatus.OFFLINE
    val shape: RoundedCornerShape = RoundedCornerShape(cornerRadius)
    val appearance = server.appearance
    val type = server.sourceType()
    val accent = BadgeComposables.badgeContentColor(type, appearance, colors)
    @Suppress("UNCHECKED_CAST")
    val glowOffset = remember { ValueMapper(0) as (Size) -> Offset }
    // The semantics block is rebuilt only when highlighted, server or label changes.
    val semanticsBlock = remember(highlighted, server, label) {
        ServerRowSemantics(highlighted, server, label)
    }
    // Order matters: clip first, then the glow drawn behind, then the border, so the glow stays
    // inside the rounded shape and the border sits over it. Padding comes last, so only the
    // content is inset, and the merged semantics make the card read as a single node.
    Column(
        modifier = modifier
            .fillMaxWidth(1f)
            .heightIn(min = 136.dp)
            .clip(shape)
            .drawBehind(RadialGlowDrawer2(colors, cornerRadius, accent, offline, glowOffset, 150.0f))
            .border(width = 1.dp, color = colors.foreground.copy(alpha = 0.07f), shape = shape)
            .semantics(mergeDescendants = true, properties = semanticsBlock)
            .padding(14.dp)
    ) {
        Row(verticalAlignment = Alignment.Top) {
            BadgeBox(highlighted, 18.dp, colors) {
                GraphicsLayerLabel(server, colors, offline)
            }
            // The weighted spacer takes the free width, which pushes the status pill to the end of
            // the top row.
            Spacer(modifier = Modifier.weight(1f).width(6.dp))
            StatusIndicator(server.status, server.latency, colors)
        }
        BasicText(
            text = server.name,
            modifier = Modifier.padding(top = 12.dp),
            style = AppTypography.titleSmall.copy(color = if (offline) colors.textTertiary else colors.textPrimary),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        ServerAddress(server, colors, Modifier.padding(top = 3.dp))
        Spacer(modifier = Modifier.weight(1f, fill = false).height(10.dp))
        Row(verticalAlignment = Alignment.CenterVertically) {
            Box(modifier = Modifier.weight(1f)) {
                LatencyStats(server.latency, colors)
            }
            // The small type icon shows only when serviceIconRes returns an icon for the type and
            // the appearance kind is not STANDARD; a null appearance counts as STANDARD, so no
            // icon is drawn.
            val typeIcon = serviceIconRes(server.sourceType())
            if (typeIcon != null &&
                (appearance?.kind ?: BadgeVariant.STANDARD) != BadgeVariant.STANDARD
            ) {
                drawTintedIcon(
                    size = 14.dp,
                    iconRes = typeIcon,
                    tint = colors.textTertiary,
                    modifier = Modifier.padding(start = 4.dp)
                )
            }
        }
    }
}

/**
 * A ServerCard that is never highlighted and has no label.
 */
@Composable
fun ServerListItem(
    server: MediaServerCardState,
    colors: AppColors,
    modifier: Modifier
) {
    ServerCard(server, false, colors, null, modifier)
}

/**
 * Overlays a marker on the bottom-end corner of content when enabled. The marker is a
 * surface-coloured circle holding a filled circle with an avatar icon. With size 18dp, the outer
 * circle is 18/4.5 + 18 = 22dp, the inner one 18dp and the icon 10.8dp. The marker is shifted
 * 5.04dp right and down, so it overhangs the content's corner.
 */
@Composable
@JvmName("BadgeBox")
fun BadgeBox(
    enabled: Boolean,
    size: Dp,
    colors: AppColors,
    content: @Composable () -> Unit
) {
    Box {
        content()
        if (enabled) {
            // The outer circle in the surface colour draws a ring around the inner disc,
            // separating the marker from the content beneath it.
            Box(
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .offset(size * 0.28f, size * 0.28f)
                    .size(size / 4.5f + size)
                    .background(colors.surface, CircleShape),
                contentAlignment = Alignment.Center
            ) {
                Box(
                    modifier = Modifier
                        .size(size)
                        .background(colors.textPrimary, CircleShape),
                    contentAlignment = Alignment.Center
                ) {
                    drawTintedIcon(
                        size = size * 0.6f,
                        iconRes = R.drawable.ic_server_avatar,
                        tint = colors.background
                    )
                }
            }
        }
    }
}

/**
 * Shows the positive library counts. Videos and series appear as an icon plus a number, with a dot
 * between them when both are present. Movies appear only when there are neither videos nor series,
 * as plural text. Null or non-positive counts are treated as absent, and if all three are absent
 * an em dash is shown instead.
 */
@Composable
fun LatencyStats(
    latency: MediaServerOverview?,
    colors: AppColors
) {
    val textStyle =
        AppTypography.bodySmall.copy(color = colors.textSecondary, fontWeight = FontWeight.Medium)
    val videos = latency?.videoCount?.takeIf { it > 0 }
    val series = latency?.seriesCount?.takeIf { it > 0 }
    val movies = latency?.movieCount?.takeIf { it > 0 }
    if (videos == null && series == null && movies == null) {
        BasicText(text = "—", style = textStyle)
        return
    }
    // The same counts as full plural phrases, joined with ", ", become the row's content
    // description, so accessibility services read words while the row shows compact numbers.
    // Example: videos 12 and series 0 leave only the videos phrase.
    val videoLabel = videos?.let { pluralStringResource(R.plurals.server_library_videos_count, it, it) }
    val seriesLabel = series?.let { pluralStringResource(R.plurals.server_library_series_count, it, it) }
    // Uses the same condition as the visible movies text below, so the description and the display
    // always agree on whether movies count.
    val movieLabel =
        movies?.takeIf { videos == null && series == null }?.let {
            pluralStringResource(R.plurals.server_library_movies_count, it, it)
        }
    val description: String =
        listOfNotNull(videoLabel, seriesLabel, movieLabel).joinToString(separator = ", ")
    Row(
        modifier = Modifier.semantics(mergeDescendants = true) { contentDescription = description },
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (videos != null) {
            drawTintedIcon(
                size = 15.dp,
                iconRes = R.drawable.ic_server_stat_videos,
                tint = colors.textSecondary
            )
            BasicText(
                text = formatCount(videos),
                style = textStyle
            )
        }
        // The separator appears only between the two icon groups, never at either end.
        if (videos != null && series != null) {
            BasicText(text = "·", style = textStyle.copy(color = colors.textTertiary))
        }
        if (series != null) {
            drawTintedIcon(
                size = 15.dp,
                iconRes = R.drawable.ic_server_stat_series,
                tint = colors.textSecondary
            )
            BasicText(
                text = formatCount(series),
                style = textStyle
            )
        }
        // Mirrors movieLabel's condition; this text is the plural phrase, not a formatCount
        // number.
        if (videos == null && series == null && movies != null) {
            BasicText(
                text = pluralStringResource(R.plurals.server_library_movies_count, movies, movies),
                style = textStyle
            )
        }
    }
}

/**
 * Card that runs a server discovery scan when it is first composed. While a scan runs, it shows
 * two skeleton rows. After a finished scan with no results, it shows a full-width rescan row.
 * Otherwise it shows one row per found device, each with an add button that calls onAddDiscovered.
 */
@Composable
fun ServerSection(colors: AppColors, onAddDiscovered: (DiscoveredMediaServer) -> Unit) {
    // Scans are launched in this composition-bound scope, both from the initial effect and from
    // click handlers, so they are cancelled when the section leaves composition.
    val scope = rememberCoroutineScope()
    // devices holds the last completed scan's results, scanning is true while a scan runs, and
    // scanned becomes true once any scan has finished without throwing.
    val devices = remember { mutableStateOf(emptyList<DiscoveredMediaServer>()) }
    val scanning = remember { mutableStateOf(false) }
    val scanned = remember { mutableStateOf(false) }
    // Keyed on Unit, so this runs once per entry into composition. startScan only launches the
    // work and returns, so the effect itself finishes at once.
    LaunchedEffect(Unit) {
        startScan(scope, scanning, devices, scanned)
    }
    val shape = RoundedCornerShape(cornerRadius)
    val outline = colors.foreground
    Column(
        modifier = Modifier
            .fillMaxWidth(1f)
            .clip(shape)
            .background(colors.surface)
            .border(1.dp, outline.copy(alpha = 0.07f), shape)
    ) {
        // True only after a completed scan that found nothing, with no scan running. It switches
        // the radar to its alt look and selects the nothing-found hint.
        val nothingFound = scanned.value && !isRunning(scanning) && devices.value.isEmpty()
        Row(
            modifier = Modifier
                .fillMaxWidth(1f)
                .padding(horizontal = 14.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(11.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            RadarIcon(isRunning(scanning), nothingFound, colors)
            Column(
                modifier = Modifier.weight(1f, fill = true),
                verticalArrangement = Arrangement.spacedBy(2.dp)
            ) {
                // The count or no-devices title appears only when idle after a completed scan.
                // Example: 3 devices give the plural found title with 3. While scanning, or when
                // no scan has completed yet, the searching text shows.
                val title = if (!scanning.value && scanned.value) {
                    if (devices.value.isEmpty()) {
                        stringResource(id = R.string.server_scan_no_devices)
                    } else {
                        pluralStringResource(R.plurals.server_scan_devices_found, devices.value.size, devices.value.size)
                    }
                } else {
                    stringResource(id = R.string.server_scan_searching)
                }
                val subtitle = if (nothingFound) {
                    stringResource(id = R.string.server_scan_nothing_found_hint)
                } else {
                    stringResource(id = R.string.server_scan_found_hint)
                }
                BasicText(
                    text = title,
                    style = AppTypography.titleSmall.copy(color = colors.textPrimary),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                BasicText(
                    text = subtitle,
                    style = AppTypography.bodySmall.copy(color = colors.textTertiary)
                )
            }
            // The small rescan button appears only when idle with results; in the nothing-found
            // case, the full-width rescan row below takes its place.
            if (!scanning.value && devices.value.isNotEmpty()) {
                val rescanLabel = stringResource(id = R.string.server_rescan_label)
                Box(
                    modifier = Modifier
                        .size(32.dp)
                        .clip(CircleShape)
                        .pressScaleClickable(onClick = { startScan(scope, scanning, devices, scanned) })
                        .semantics { contentDescription = rescanLabel },
                    contentAlignment = Alignment.Center
                ) {
                    drawTintedIcon(
                        size = 16.dp,
                        iconRes = R.drawable.ic_action_delete,
                        tint = colors.textTertiary
                    )
                }
            }
        }
        if (scanning.value) {
            // Two placeholder rows while the scan runs.
            for (index in 0 until 2) {
                // The first divider is indented 14dp. Later ones are indented 58dp, which is 14dp
                // padding + 32dp icon + 12dp gap, so they line up with the text column.
                Divider(if (index == 0) 14.dp else 58.dp, colors)
                Row(
                    modifier = Modifier
                        .fillMaxWidth(1f)
                        .padding(horizontal = 14.dp, vertical = 10.dp),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Box(
                        modifier = Modifier
                            .size(32.dp)
                            .clip(RoundedCornerShape(9.dp))
                            .background(outline.copy(alpha = 0.07f))
                    )
                    Column(
                        modifier = Modifier.weight(1f, fill = true),
                        verticalArrangement = Arrangement.spacedBy(7.dp)
                    ) {
                        // The first skeleton row uses 62% width and the second 44%; the lower bar
                        // is 70% of that, giving 43.4% and 30.8%.
                        val fraction = if (index == 0) 0.62f else 0.44f
                        Box(
                            modifier = Modifier
                                .fillMaxWidth(fraction)
                                .height(9.dp)
                                .clip(CircleShape)
                                .background(outline.copy(alpha = 0.1f))
                        )
                        Box(
                            modifier = Modifier
                                .fillMaxWidth(fraction * 0.7f)
                                .height(9.dp)
                                .clip(CircleShape)
                                .background(outline.copy(alpha = 0.06f))
                        )
                    }
                }
            }
        } else if (devices.value.isEmpty() && scanned.value) {
            // Reached only when idle after a completed scan with an empty list; this divider has
            // no indent.
            Divider(0.dp, colors)
            Row(
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .heightIn(min = 44.dp)
                    .pressScaleClickable(onClick = { startScan(scope, scanning, devices, scanned) }),
                horizontalArrangement = Arrangement.spacedBy(6.dp, Alignment.CenterHorizontally),
                verticalAlignment = Alignment.CenterVertically
            ) {
                drawTintedIcon(
                    size = 14.dp,
                    iconRes = R.drawable.ic_action_delete,
                    tint = colors.textPrimary
                )
                BasicText(
                    text = stringResource(id = R.string.server_rescan_label),
                    style = AppTypography.bodyMedium.copy(color = colors.textPrimary, fontWeight = FontWeight.SemiBold)
                )
            }
        } else {
            // One row per device in the order discovery returned them, with the same divider
            // indents as the skeleton rows.
            devices.value.forEachIndexed { index, device ->
                Divider(if (index == 0) 14.dp else 58.dp, colors)
                Row(
                    modifier = Modifier
                        .fillMaxWidth(1f)
                        .padding(horizontal = 14.dp, vertical = 10.dp),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Badge(
                        service = device.type,
                        size = 32.dp,
                        colors = colors
                    )
                    Column(
                        modifier = Modifier.weight(1f, fill = true),
                        verticalArrangement = Arrangement.spacedBy(2.dp)
                    ) {
                        BasicText(
                            text = device.name,
                            style = AppTypography.titleSmall.copy(color = colors.textPrimary, fontWeight = FontWeight.Medium),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )
                        BasicText(
                            text = device.address.substringAfter("://"),
                            style = AppTypography.bodySmall.copy(
                                color = colors.textTertiary,
                                fontFamily = FontFamily.Monospace
                            ),
                            overflow = TextOverflow.MiddleEllipsis,
                            maxLines = 1
                        )
                    }
                    Box(
                        modifier = Modifier
                            .height(30.dp)
                            .clip(CircleShape)
                            .background(colors.accentContainer)
                            .pressScaleClickable(onClick = { onAddDiscovered(device) })
                            .padding(horizontal = 15.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        BasicText(
                            text = stringResource(id = R.string.server_discovered_add),
                            style = AppTypography.bodyMedium.copy(
                                color = colors.onAccentContainer,
                                fontWeight = FontWeight.SemiBold
                            )
                        )
                    }
                }
            }
        }
    }
}

/**
 * Reads the scanning flag; both startScan's guard and ServerSection's rendering go through it.
 */
fun isRunning(state: MutableState<Boolean>): Boolean {
    return state.value
}

/**
 * Starts a discovery scan unless one is already running. The check and the setting of scanning
 * both happen on the calling thread before the launch, so a second call made before the first scan
 * ends returns early.
 */
fun startScan(
    scope: CoroutineScope,
    scanning: MutableState<Boolean>,
    devices: MutableState<List<DiscoveredMediaServer>>,
    scanned: MutableState<Boolean>
) {
    if (isRunning(scanning)) {
        return
    }
    scanning.value = true
    // The work runs in the caller's composition scope and is cancelled with it.
    // The found servers replace the list and scanned records that a scan finished; scanning is
    // lowered however the scan ends.
    scope.launch {
        try {
            // coroutineScope waits for discovery and any children it starts. If discover throws,
            // both assignments are skipped, so the previous list and scanned flag stay as they
            // were.
            devices.value = coroutineScope { with(MediaServerDiscovery) { discover() } }
            scanned.value = true
        } finally {
            scanning.value = false
        }
    }
}

/**
 * Screen for adding a server: banner, discovery section, a heading, then a grid of ProviderCards
 * built from SERVER_TYPES with columns per row. Each card calls onAdd with its type string.
 */
@Composable
fun ServerGrid(
    colors: AppColors,
    columns: Int,
    onAdd: (String) -> Unit,
    onAddDiscovered: (DiscoveredMediaServer) -> Unit
) {
    Column {
        HeaderBanner(colors)
        Spacer(modifier = Modifier.height(18.dp))
        ServerSection(colors, onAddDiscovered)
        BasicText(
            text = stringResource(id = R.string.server_add_manually_heading),
            modifier = Modifier
                .padding(horizontal = 4.dp)
                .padding(top = 24.dp, bottom = 8.dp),
            style = AppTypography.bodySmall.copy(color = colors.textTertiary, fontWeight = FontWeight.SemiBold)
        )
        Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
            // chunked splits the types into rows of columns entries and throws if columns is not
            // positive. The short last row is padded with weighted spacers so its cards keep the
            // same width. Example: 7 types in 3 columns give rows of 3, 3 and 1, and the last row
            // gets 2 spacers.
            for (row in SERVER_TYPES.chunked(columns)) {
                Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                    for (type in row) {
                        Box(modifier = Modifier.weight(1f)) {
                            ProviderCard(type, colors, onClick = { onAdd(type) })
                        }
                    }
                    for (i in 0 until columns - row.size) {
                        Spacer(modifier = Modifier.weight(1f))
                    }
                }
            }
        }
    }
}

/**
 * Lays out server cards in a custom Layout. Pointer handling comes from SelectionDragHandler and
 * placement from ServerGridMeasurePolicy, and EmptyState is always the last child. Reordering is
 * offered only when onReorder is non-null.
 */
@Composable
fun ServerList(
    servers: List<MediaServerCardState>,
    selected: String?,
    colors: AppColors,
    columns: Int,
    filter: String?,
    onOpen: (MediaServerCardState) -> Unit,
    onMenu: (MediaServerCardState) -> Unit,
    onAdd: () -> Unit,
    onReorder: ((List<String>) -> Unit)?
) {
    val haptic = LocalHapticFeedback.current
    val scope = rememberCoroutineScope()
    // Server ids in the order they were given. They serve as the key that clears pendingOrder and
    // as the fallback order.
    val ids = servers.map { it.serverId() }

    // Cleared whenever the ids list changes in content or order, so a pending order never outlives
    // the list it was made for.
    val pendingOrder = remember { mutableStateOf<List<String>?>(null) }
    LaunchedEffect(ids) {
        pendingOrder.value = null
    }
    // Drag state shared by SelectionDragHandler, ServerGridMeasurePolicy and the cards below. The
    // cards read draggedId and pressedId to pick their scale.
    val dragOrder = remember { mutableStateOf<List<String>?>(null) }
    val draggedId = remember { mutableStateOf<String?>(null) }
    val pressedId = remember { mutableStateOf<String?>(null) }
    val dragStart = remember { mutableStateOf(Offset.Zero) }
    val dragDelta = remember { mutableStateOf(Offset.Zero) }

    // The live drag order wins; otherwise a pending order is used only while it holds the same ids.
    val order = dragOrder.value
        ?: pendingOrder.value?.takeIf { it.toSet() == ids.toSet() }
        ?: ids
    // Normalises the chosen order to the current ids: missing ids are dropped, and new ones are
    // appended in input order. Example: order [b, a, x] with ids [a, b, c] gives [b, a, c].
    val orderedIds = order.filter { it in ids } + ids.filter { it !in order }

    // Plain maps keyed by server id and remembered for the list's lifetime. They are not snapshot
    // state, so writes to them do not trigger recomposition.
    val cardBounds = remember { LinkedHashMap<String, IntRect>() }
    val cardOffsets = remember { LinkedHashMap<String, Animatable<Offset, AnimationVector2D>>() }
    val byId = servers.associateBy { it.serverId() }

    // The State holders stay the same objects while their values are refreshed on every
    // recomposition. The remembered handler reads the latest callbacks, order and lookup without
    // being rebuilt.
    val currentById = rememberUpdatedState(byId)
    val currentOrder = rememberUpdatedState(orderedIds)
    val currentOnOpen = rememberUpdatedState(onOpen)
    val currentOnMenu = rememberUpdatedState(onMenu)
    val currentOnReorder = rememberUpdatedState(onReorder)
    // Also used as a pointerInput key, so gesture handling restarts when reordering is switched on
    // or off.
    val reorderable = onReorder != null

    // Most keys are remembered objects or State holders, so the same handler instance usually
    // survives recomposition.
    val gestures = remember(
        cardBounds, currentById, currentOnOpen, haptic, reorderable, currentOnMenu,
        currentOrder, scope, cardOffsets, currentOnReorder
    ) {
        SelectionDragHandler(
            cardBounds, haptic, reorderable, scope, currentById, pressedId, currentOnOpen,
            currentOnMenu, currentOrder, draggedId, dragOrder, dragStart, dragDelta,
            cardOffsets, pendingOrder, currentOnReorder
        )
    }
    // The policy is rebuilt when columns, ids or orderedIds change, so the next measure places the
    // cards in the new order.
    val measurePolicy = remember(columns, ids, orderedIds, cardBounds, scope, cardOffsets) {
        ServerGridMeasurePolicy(
            columns, ids, orderedIds, cardBounds, scope, draggedId, dragStart, dragDelta, cardOffsets
        )
    }

    Layout(
        content = {
            for (server in servers) {
                // Keying by id keeps each card's remembered scale animation and layer block with
                // its server when the list order changes.
                key(server.serverId()) {
                    val id = server.serverId()
                    val dragged = draggedId.value == id
                    // Target scale is 1.04 while dragged, 0.97 while pressed and not dragged, and
                    // 1.0 otherwise; each change animates over 180ms.
                    val cardScale = animateFloatAsState(
                        targetValue = if (dragged) 1.04f else if (pressedId.value == id) 0.97f else 1.0f,
                        animationSpec = tween(durationMillis = 180),
                        label = "cardScale"
                    )
                    // The same Animatable is returned for this id on every recomposition, so
                    // offsets animated elsewhere are read here.
                    val offset = offsetFor(id, cardOffsets)
                    // Rebuilt when the dragged flag flips; offset and cardScale are stable State
                    // objects that CardLayerBlock receives.
                    val layerBlock = remember(dragged, offset, cardScale) {
                        CardLayerBlock(dragged, offset, cardScale)
                    }
                    // Rebuilt per server; the State-wrapped callbacks let it invoke the latest
                    // onOpen and onMenu.
                    val semanticsBlock = remember(currentOnOpen, server, currentOnMenu) {
                        ClickSemanticsSetter(server, currentOnOpen, currentOnMenu)
                    }
                    // The dragged card is drawn above its neighbours.
                    ServerCard(
                        server,
                        id == selected,
                        colors,
                        filter,
                        Modifier
                            .zIndex(if (dragged) 1f else 0f)
                            .graphicsLayer(layerBlock)
                            .semantics(mergeDescendants = false, properties = semanticsBlock)
                    )
                }
            }
            EmptyState(colors, onAdd)
        },
        modifier = Modifier.pointerInput(reorderable, gestures),
        measurePolicy = measurePolicy
    )
}

/**
 * Returns the offset animatable for an id, creating one at Offset.Zero on first use. Entries for
 * removed ids are not taken out of the map here.
 */
fun offsetFor(
    id: String,
    offsets: MutableMap<String, Animatable<Offset, AnimationVector2D>>
): Animatable<Offset, AnimationVector2D> =
    offsets.getOrPut(id) { Animatable(Offset.Zero, Offset.VectorConverter) }

/**
 * Arranges servers as rows without drag support. When not compact, it shows a single column of
 * ServerRows followed by a HintCard. When compact, it shows a two-column grid where the HintCard
 * fills the cell after the last server. Clicks call onOpen and long clicks call onMenu for that
 * server.
 */
@Composable
fun ServerGridLayout(
    servers: List<MediaServerCardState>,
    selected: String?,
    colors: AppColors,
    compact: Boolean,
    filter: String?,
    onOpen: (MediaServerCardState) -> Unit,
    onMenu: (MediaServerCardState) -> Unit,
    onAdd: () -> Unit
) {
    if (!compact) {
        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            for (server in servers) {
                ServerRow(
                    server = server,
                    selected = server.serverId() == selected,
                    colors = colors,
                    label = filter,
                    onClick = { onOpen(server) },
                    onLongClick = { onMenu(server) }
                )
            }
            HintCard(colors, onAdd)
        }
    } else {
        // A trailing null marks the hint cell. Example: 3 servers give rows [s1, s2] and [s3,
        // hint]; 2 servers give [s1, s2] and [hint].
        val cells = servers + listOf(null)
        Column(
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            for (chunkedCells in cells.chunked(2)) {
                Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                    for (server in chunkedCells) {
                        Box(Modifier.weight(1.0f)) {
                            if (server != null) {
                                ServerRow(
                                    server = server,
                                    selected = server.serverId() == selected,
                                    colors = colors,
                                    label = filter,
                                    onClick = { onOpen(server) },
                                    onLongClick = { onMenu(server) }
                                )
                            } else {
                                HintCard(colors, onAdd)
                            }
                        }
                    }
                    // A lone cell in the last row gets a weighted spacer, so it keeps half width
                    // instead of stretching across.
                    if (chunkedCells.size < 2) {
                        Spacer(Modifier.weight(1.0f))
                    }
                }
            }
        }
    }
}

/** The provider's display name; types without their own label share the generic server title. */
private fun serverNameRes(name: String): Int = when (name) {
    "plex" -> com.melrelio.app.R.string.provider_label_plex
    "emby" -> com.melrelio.app.R.string.provider_label_emby
    "jellyfin" -> com.melrelio.app.R.string.provider_label_jellyfin
    "feiniu" -> com.melrelio.app.R.string.provider_label_feiniu
    "webdav" -> com.melrelio.app.R.string.provider_label_webdav
    "smb" -> com.melrelio.app.R.string.provider_label_smb
    else -> com.melrelio.app.R.string.server_type_title_other
}

/**
 * Tile for adding one provider type: a badge, the display name from serverNameRes and a subtitle.
 * The glow uses the service colour with radius 110 and is never dimmed as offline.
 */
@Composable
fun ProviderCard(name: String, colors: AppColors, onClick: () -> Unit) {
    val cardRadius = 14.dp
    val shape: RoundedCornerShape = RoundedCornerShape(cardRadius)
    val accent = colors.serviceColor(name)
    @Suppress("UNCHECKED_CAST")
    val glowCenter = remember { ValueMapper(0) as (Size) -> Offset }
    Row(
        modifier = Modifier
            .fillMaxWidth(1f)
            .clip(shape)
            .drawBehind(RadialGlowDrawer2(colors, cardRadius, accent, false, glowCenter, 110.0f))
            .border(
                width = 1.dp,
                color = colors.foreground.copy(alpha = 0.07f),
                shape = shape
            )
            .pressScaleClickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 11.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        Badge(
            service = name,
            size = 32.dp,
            colors = colors
        )
        Column(
            modifier = Modifier.weight(1f, fill = true),
            verticalArrangement = Arrangement.spacedBy(1.dp)
        ) {
            BasicText(
                text = stringResource(id = serverNameRes(name)),
                style = AppTypography.titleSmall.copy(color = colors.textPrimary),
                maxLines = 1
            )
            // plex and feiniu have their own subtitle strings, and every other name shares the
            // generic one.
            BasicText(
                text = stringResource(id = if (name == "plex") R.string.server_type_subtitle_plex else if (name == "feiniu") R.string.server_type_subtitle_feiniu else R.string.server_type_subtitle_generic),
                style = AppTypography.labelSmall.copy(color = colors.textTertiary),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
}

/**
 * Dialog for one server, titled with its name. It builds the status subtitle, decides whether the
 * appearance action is offered, and passes everything to ServerMenuActions.
 */
@Composable
fun ServerDetails(
    server: MediaServerCardState,
    colors: AppColors,
    onDismiss: () -> Unit,
    onOpen: (() -> Unit)?,
    onRefresh: () -> Unit,
    onAppearance: () -> Unit,
    onEdit: () -> Unit,
    onDelete: () -> Unit
) {
    val type = server.sourceType()
    // Exact string comparison, so only these three lowercase type ids get the appearance action.
    val supportsAppearance = type == "emby" || type == "jellyfin" || type == "feiniu"
    var subtitle: String? = null
    // The subtitle is built only for online servers with latency info, and a blank version is
    // dropped. Example: version "4.8" with latencyMs 42 gives "4.8 · 42 ms". If both are absent the
    // subtitle is an empty string, not null.
    if (server.status == ServerStatus.ONLINE) {
        val latency = server.latency
        if (latency != null) {
            subtitle = listOfNotNull(
                latency.version?.takeIf { !it.isBlank() },
                latency.latencyMs?.let { "$it ms" }
            ).joinToString(separator = " · ")
        }
    }
    ServerDialog(
        colors = colors,
        onDismiss = onDismiss,
        title = server.name,
        subtitle = subtitle
    ) {
        ServerMenuActions(
            onOpen, colors, onDismiss, onRefresh, onAppearance, supportsAppearance, onEdit, onDelete
        )
    }
}

/**
 * The server dialog's action rows. Each row closes the dialog before it acts; open shows only when
 * onOpen is given and appearance only where the type supports it. Delete is last, without divider.
 */
@Composable
fun ServerMenuActions(
    onOpen: (() -> Unit)?,
    colors: AppColors,
    onDismiss: () -> Unit,
    onRefresh: () -> Unit,
    onAppearance: () -> Unit,
    supportsAppearance: Boolean,
    onEdit: () -> Unit,
    onDelete: () -> Unit
) {
    Column {
        if (onOpen != null) {
            ActionRow(stringResource(com.melrelio.app.R.string.source_action_open), com.melrelio.app.R.drawable.ic_chevron_right,
                colors.textPrimary, colors, true) { onDismiss(); onOpen() }
        }
        ActionRow(stringResource(com.melrelio.app.R.string.media_server_refresh_status), com.melrelio.app.R.drawable.ic_refresh,
            colors.textPrimary, colors, true) { onDismiss(); onRefresh() }
        if (supportsAppearance) {
            ActionRow(stringResource(com.melrelio.app.R.string.media_server_edit_appearance), com.melrelio.app.R.drawable.ic_action_edit_appearance,
                colors.textPrimary, colors, true) { onDismiss(); onAppearance() }
        }
        ActionRow(stringResource(com.melrelio.app.R.string.media_server_edit_connection), com.melrelio.app.R.drawable.ic_edit,
            colors.textPrimary, colors, true) { onDismiss(); onEdit() }
        ActionRow(stringResource(com.melrelio.app.R.string.common_delete), com.melrelio.app.R.drawable.ic_action_delete,
            colors.danger, colors, false) { onDismiss(); onDelete() }
    }
}

/**
 * Radar-style icon. While active, two rings driven by one 1.8s linear 0→1 loop run half a cycle
 * apart behind a 32dp disc. alt swaps the gradient disc for a faint grey fill and a
 * secondary-coloured icon.
 */
@Composable
fun RadarIcon(active: Boolean, alt: Boolean, colors: AppColors) {
    val animator = rememberInfiniteTransition(label = "radar")
    val anim = animator.animateFloat(
        initialValue = 0.0f,
        targetValue = 1.0f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 1800, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        ),
        label = "radarA"
    ).value
    // Half a cycle ahead of anim and wrapped into 0..1; example: anim 0.7 gives 0.2.
    val anim2 = (anim + 0.5f) % 1.0f
    Box(
        modifier = Modifier.size(32.dp),
        contentAlignment = Alignment.Center
    ) {
        if (active) {
            for (a in listOf(anim, anim2)) {
                // Keyed on a value that changes every frame, so a new ring block is created for
                // each ring on each animation frame.
                val ringBlock = remember(a) { DownloadDismissHandler(a) }
                Box(
                    modifier = Modifier
                        .size(32.dp)
                        .graphicsLayer(ringBlock)
                        .border(1.5.dp, colors.accent, CircleShape)
                )
            }
        }
        // Drawn after the rings, so the disc always sits on top of them.
        Box(
            modifier = Modifier
                .size(32.dp)
                .clip(CircleShape)
                .then(
                    if (alt) {
                        Modifier.background(colors.foreground.copy(alpha = 0.07f))
                    } else {
                        Modifier.background(brush = Brush.linearGradient(listOf(colors.accent, colors.accentEnd)))
                    }
                ),
            contentAlignment = Alignment.Center
        ) {
            drawTintedIcon(
                size = 16.dp,
                iconRes = R.drawable.ic_server_stat_alt,
                tint = if (alt) colors.textSecondary else colors.onAccent
            )
        }
    }
}

/**
 * Full-width row view of a server. The first line shows the badge with its selection marker, the
 * name with an optional type icon, and the status pill. The second line shows the address and the
 * library stats. Taps call onClick and long presses call onLongClick.
 */
@Composable
fun ServerRow(
    server: MediaServerCardState,
    selected: Boolean,
    colors: AppColors,
    label: String?,
    onClick: () -> Unit,
    onLongClick: () -> Unit
) {
    // As in ServerCard, only OFFLINE dims the name and the glow.
    val offline = server.status == ServerStatus.OFFLINE
    val shape: RoundedCornerShape = RoundedCornerShape(cornerRadius)
    val appearance = server.appearance
    val type = server.sourceType()
    val accent = BadgeComposables.badgeContentColor(type, appearance, colors)
    @Suppress("UNCHECKED_CAST")
    val glowOffset = remember { ValueMapper(0) as (Size) -> Offset }
    val semanticsBlock = remember(selected, server, label) {
        ServerRowSemantics(selected, server, label)
    }
    Row(
        modifier = Modifier
            .fillMaxWidth(1f)
            .clip(shape)
            .drawBehind(RadialGlowDrawer2(colors, cornerRadius, accent, offline, glowOffset, 130.0f))
            .border(width = 1.dp, color = colors.foreground.copy(alpha = 0.07f), shape = shape)
            .pressScaleClickable(
                onLongClick = onLongClick,
                onClick = onClick
            )
            .semantics(mergeDescendants = true, properties = semanticsBlock)
            .padding(horizontal = 14.dp, vertical = 11.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        BadgeBox(selected, 18.dp, colors) {
            GraphicsLayerLabel(server, colors, offline)
        }
        Column(
            modifier = Modifier.weight(1f, fill = true),
            verticalArrangement = Arrangement.spacedBy(3.dp)
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Row(
                    modifier = Modifier.weight(1f, fill = true),
                    horizontalArrangement = Arrangement.spacedBy(5.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // fill = false lets the name shrink and ellipsize without stretching, so the
                    // type icon sits right after the name instead of at the far end.
                    BasicText(
                        text = server.name,
                        modifier = Modifier.weight(1f, fill = false),
                        style = AppTypography.titleSmall.copy(color = if (offline) colors.textTertiary else colors.textPrimary),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                    // Same rule as ServerCard: the icon shows only for a known type with a
                    // non-STANDARD appearance kind.
                    val typeIcon = serviceIconRes(server.sourceType())
                    if (typeIcon != null &&
                        (appearance?.kind ?: BadgeVariant.STANDARD) != BadgeVariant.STANDARD
                    ) {
                        drawTintedIcon(
                            size = 13.dp,
                            iconRes = typeIcon,
                            tint = colors.textTertiary
                        )
                    }
                }
                StatusIndicator(server.status, server.latency, colors)
            }
            Row(
                modifier = Modifier.heightIn(min = 20.dp),
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                ServerAddress(server, colors, Modifier.weight(1f, fill = false))
                val stats = server.latency
                // Uses the same positivity test as LatencyStats, so the dot and the stats appear
                // only when LatencyStats would draw counts rather than its em dash.
                val hasStats = stats != null &&
                    ((stats.videoCount ?: 0) > 0 || (stats.seriesCount ?: 0) > 0 || (stats.movieCount ?: 0) > 0)
                if (hasStats) {
                    BasicText(
                        text = "·",
                        style = AppTypography.bodySmall.copy(color = colors.textTertiary)
                    )
                    LatencyStats(stats, colors)
                }
            }
        }
    }
}

/**
 * Spinner that turns a full 360° every 900ms at constant speed. The arc drawer is remembered per
 * colour, and the rotation is reapplied on each frame.
 */
@Composable
fun LoadingSpinner(size: Dp, color: Color) {
    val animator = rememberInfiniteTransition(label = "spinner")
    val value = animator.animateFloat(
        initialValue = 0.0f,
        targetValue = 360.0f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 900, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        ),
        label = "spin"
    ).value
    val drawArc = remember(color) { SpinnerArc(color) }
    Canvas(
        modifier = Modifier.size(size).rotate(value),
        onDraw = drawArc
    )
}

@Composable
fun StatusIndicator(
    status: ServerStatus,
    latency: MediaServerOverview?,
    colors: AppColors
) {
    Row(
        modifier = Modifier
            .height(22.dp)
            .clip(CircleShape)
            .background(colors.foreground.copy(alpha = 0.06f))
            .padding(horizontal = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(5.dp)
    ) {
        // A single style shared by every status label in the pill.
        val style = AppTypography.labelSmall.copy(color = colors.textSecondary, fontWeight = FontWeight.Medium)
        // LOADING and CHECKING show a spinner. ONLINE shows a success-colored dot or a peak count.
        // OFFLINE shows a danger-colored dot with a label.
        when (status) {
            ServerStatus.LOADING, ServerStatus.CHECKING -> {
                LoadingSpinner(10.dp, colors.textSecondary)
                BasicText(
                    text = stringResource(id = R.string.server_status_checking),
                    style = style,
                    maxLines = 1
                )
            }

            ServerStatus.ONLINE -> {
                // A positive playingCount replaces the dot and latency with a check icon and that
                // count. A zero or null count falls back to the dot, plus "42 ms" when latencyMs
                // is 42, or the dot alone when latencyMs is null.
                val peak = latency?.playingCount?.takeIf { it > 0 }
                if (peak != null) {
                    drawTintedIcon(
                        size = 9.dp,
                        iconRes = R.drawable.ic_watched_check,
                        tint = colors.success
                    )
                    BasicText(text = peak.toString(), style = style, maxLines = 1)
                } else {
                    Box(
                        modifier = Modifier
                            .size(6.dp)
                            .background(colors.success, CircleShape)
                    )
                    val latencyMs = latency?.latencyMs
                    if (latencyMs != null) {
                        BasicText(
                            text = "$latencyMs ms",
                            style = style,
                            maxLines = 1
                        )
                    }
                }
            }

            ServerStatus.OFFLINE -> {
                Box(
                    modifier = Modifier
                        .size(6.dp)
                        .background(colors.danger, CircleShape)
                )
                BasicText(
                    text = stringResource(id = R.string.server_status_offline),
                    style = style,
                    maxLines = 1
                )
            }
        }
    }
}

@Composable
fun ServerAddress(
    server: MediaServerCardState,
    colors: AppColors,
    modifier: Modifier
) {
    // A caption from the server's appearance replaces the address line.
    val caption = server.appearance?.noteSummary()
    // An appearance caption replaces the address, and the account icon is not drawn then.
    if (caption != null) {
        BasicText(
            text = caption,
            modifier = modifier,
            style = AppTypography.bodySmall.copy(color = colors.textSecondary),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        return
    }
    // With no caption and no subtitle, nothing is emitted, so the caller's modifier, including any
    // top padding, does not take effect.
    val address = server.subtitle ?: return
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(3.dp)
    ) {
        // The account icon is shown only when subtitleIsAccount is set.
        if (server.subtitleIsAccount) {
            drawTintedIcon(
                size = 12.dp,
                iconRes = R.drawable.ic_info_username,
                tint = colors.textTertiary
            )
        }
        BasicText(
            text = address,
            style = AppTypography.bodySmall.copy(color = colors.textTertiary),
            overflow = TextOverflow.MiddleEllipsis,
            maxLines = 1
        )
    }
}

/**
 * One-line summary: the total server count as a plural and, when at least one server is ONLINE, "
 * · " followed by the online count. Example: 5 servers with 2 online give both phrases; with 0
 * online only the total shows, and an empty list gives the zero-count plural.
 */
@Composable
fun ServerSummary(
    servers: List<MediaServerCardState>,
    colors: AppColors,
    modifier: Modifier = Modifier
) {
    var online = 0
    for (server in servers) {
        if (server.status == ServerStatus.ONLINE) {
            online++
        }
    }
    val text = StringBuilder()
        .append(pluralStringResource(R.plurals.server_list_servers_count, servers.size, servers.size))
        .apply {
            if (online > 0) {
                append(" · ")
                append(pluralStringResource(R.plurals.server_list_online_count, online, online))
            }
        }
    BasicText(
        text = text.toString(),
        modifier = modifier.padding(horizontal = 4.dp),
        style = AppTypography.bodySmall.copy(color = colors.textTertiary),
        maxLines = 1
    )
}
