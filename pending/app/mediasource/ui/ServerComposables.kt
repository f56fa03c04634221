/*
 * Draws the TV server picker. ServerList lays the given servers out in rows of four cards, appends
 * an add card, tracks which server's action menu is open, and passes selections and menu actions
 * to the caller's callbacks. Each server tile is a ServerCard: a focusable Surface whose corner
 * tint, border and scale react to focus, with content laid out by ServerInfo. ServerInfo stacks
 * the logo and StatusBadge, the name and remark, and a count summary. Mutable state lives only in
 * ServerList (menu target, add-card focus requester, scroll state) and in each ServerCard's focus
 * flag; everything else is derived from MediaServerCardState on every composition.
 */
package app.mediasource.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Glow
import androidx.tv.material3.Icon
import androidx.tv.material3.ListItem
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import app.aliyun2.AliyunLoginHelper
import app.data.model.ServerStatus as ConnectionStatus
import app.media.http.LogoStyle
import app.ui.widget.ThemedBackground
import app.ui.compose.formatCount
/**
 * Renders the trailing add tile at the same 152dp height as ServerCard so it lines up in a row. On
 * focus the container and content colours swap to text_primary and text_inverse, a 2dp border
 * replaces the 1dp dim one, and the card grows to 1.05 scale. The tile has a click action only and
 * no long press.
 */
@Composable
fun AddServerCard(modifier: Modifier, onClick: () -> Unit) {
    // One shape is passed for every interaction state, so focus or press changes only border and
    // colour, never the corners.
    val cardShape = RoundedCornerShape(16.dp)
    Surface(
        onClick = onClick,
        modifier = modifier.height(152.dp),
        shape = ClickableSurfaceDefaults.shape(
            shape = cardShape,
            focusedShape = cardShape,
            pressedShape = cardShape,
            disabledShape = cardShape,
            focusedDisabledShape = cardShape
        ),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = colorResource(R.color.bg_card).copy(alpha = 0.55f),
            contentColor = colorResource(R.color.text_secondary),
            focusedContainerColor = colorResource(R.color.text_primary),
            focusedContentColor = colorResource(R.color.text_inverse),
        ),
        scale = ClickableSurfaceDefaults.scale(
            focusedScale = 1.05f
        ),
        border = ClickableSurfaceDefaults.border(
            // 未聚焦态
            border = Border(
                border = BorderStroke(1.dp, colorResource(R.color.border_dim)),
                shape = cardShape
            ),
            // 聚焦态
            focusedBorder = Border(
                border = BorderStroke(2.dp, colorResource(R.color.text_primary)),
                shape = cardShape
            )
        ),
    ) {
        // The icon sits in a box that fills the surface, so it stays centred whatever width the
        // row's weight gives the card.
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Icon(
                painter = painterResource(R.drawable.ic_add),
                contentDescription = null,
                modifier = Modifier.size(32.dp)
            )
        }
    }
}

/**
 * Draws one server tile and records its focus in isFocused so the tint strength can follow focus.
 * Clicks call onClick and long presses call onLongClick, which ServerList uses to open the action
 * menu. Container and content colours are the same focused or not, so focus shows only through the
 * border, the 1.05 scale, the dark glow and a stronger tint.
 */
@Composable
fun ServerCard(
    server: MediaServerCardState,
    modifier: Modifier,
    onClick: () -> Unit,
    onLongClick: (() -> Unit)?,
) {
    var isFocused by remember { mutableStateOf(false) }
    val cardShape = RoundedCornerShape(16.dp)
    val isOffline = server.status == ConnectionStatus.OFFLINE
    // The tint colour comes from the server's category and appearance. It is used only in the
    // radial gradient below.
    val typeColor = providerColor(server.getCategory(), server.appearance)
    // Converted to pixels because Brush.radialGradient takes its radius in px. At a density of 2
    // this is 300px.
    val glowRadius = with(LocalDensity.current) { 150.dp.toPx() }
    // 类型色光晕强度，聚焦时更亮
    val glowAlpha = if (isOffline) {
        // Offline cards keep a much fainter tint: 0.03 unfocused and 0.08 focused. Any other
        // status, including checking, gets 0.12 and 0.24.
        if (isFocused) 0.08f else 0.03f
    } else {
        if (isFocused) 0.24f else 0.12f
    }
    // The focus listener sits on the Surface's own modifier, so isFocused follows focus of the
    // whole clickable card, and each change recomposes with the new glowAlpha.
    val cardModifier = modifier
        .height(152.dp)
        .onFocusChanged { isFocused = it.isFocused }

    Surface(
        onClick = onClick,
        modifier = cardModifier,
        onLongClick = onLongClick,
        shape = ClickableSurfaceDefaults.shape(
            shape = cardShape,
            focusedShape = cardShape,
            pressedShape = cardShape,
            disabledShape = cardShape,
            focusedDisabledShape = cardShape
        ),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = colorResource(R.color.bg_card),
            contentColor = colorResource(R.color.text_primary),
            focusedContainerColor = colorResource(R.color.bg_card),
            focusedContentColor = colorResource(R.color.text_primary),
        ),
        scale = ClickableSurfaceDefaults.scale(
            focusedScale = 1.05f
        ),
        border = ClickableSurfaceDefaults.border(
            // 未聚焦态
            border = Border(
                border = BorderStroke(0.5.dp, colorResource(R.color.border_dim)),
                shape = cardShape
            ),
            // 聚焦态
            focusedBorder = Border(
                border = BorderStroke(2.dp, colorResource(R.color.text_primary)),
                shape = cardShape
            )
        ),
        glow = ClickableSurfaceDefaults.glow(
            focusedGlow = Glow(
                elevationColor = Color.Black.copy(alpha = 0.35f),
                elevation = 12.dp
            )
        ),
    ) {
        // The gradient is centred at Offset.Zero, the box's top-left corner, and fades to
        // transparent over glowRadius, so only the upper-left area is tinted. Padding comes after
        // background, so the tint also covers the 16dp margin.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    Brush.radialGradient(
                        colors = listOf(typeColor.copy(alpha = glowAlpha), Color.Transparent),
                        center = Offset.Zero,
                        radius = glowRadius
                    )
                )
                .padding(16.dp)
        ) {
            ServerInfo(server, Modifier.fillMaxSize())
        }
    }
}

/**
 * Lays out a card's content in three bands, pushed to top, middle and bottom by SpaceBetween. The
 * bands are the logo with the status badge, the name with an optional remark, and a count summary
 * with an optional connection-type icon.
 */
@Composable
fun ServerInfo(server: MediaServerCardState, modifier: Modifier) {
    val isOffline = server.status == ConnectionStatus.OFFLINE
    val appearance = server.appearance
    val remark = appearance?.noteSummary()
    val logoStyle = appearance?.logoStyle
    // The type icon needs an appearance whose logo style is not STANDARD. A null appearance hides
    // it.
    val showTypeIcon = logoStyle != null && logoStyle != LogoStyle.STANDARD
    val overview = server.overview

    // 构建详细统计
    val overviewSummary = remember(overview) {
        // Recomputed only when overview changes. Positive movie, series and song counts are
        // formatted and joined with " · ", and zero or null counts are dropped. If none remain, a
        // positive libraryCount is used on its own; otherwise the result is null, and the summary
        // Text shows an empty string but keeps its weighted slot. Example: movieCount 120,
        // seriesCount 0 and songCount null give just the formatted 120.
        overview?.let { ov ->
            val parts = listOfNotNull(
                ov.movieCount?.takeIf { it > 0 }?.let { formatCount(it) },
                ov.seriesCount?.takeIf { it > 0 }?.let { formatCount(it) },
                ov.songCount?.takeIf { it > 0 }?.let { formatCount(it) },
            )
            parts.takeIf { it.isNotEmpty() }?.joinToString(" · ")
                ?: ov.libraryCount?.takeIf { it > 0 }?.let { formatCount(it) }
        }
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.SpaceBetween,
    ) {
        // Logo & Status
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // Offline logos are drawn at 0.7 alpha and also receive isOffline, matching the dimmed
            // 0.72-alpha name below.
            ServerLogo(
                category = server.getCategory(),
                appearance = server.appearance,
                size = 42.dp,
                modifier = Modifier.alpha(if (isOffline) 0.7f else 1f),
                isOffline = isOffline
            )

            StatusBadge(server)
        }

        // Name + Remark
        Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
            Text(
                text = server.name,
                color = colorResource(R.color.text_primary).copy(alpha = if (isOffline) 0.72f else 1f),
                fontSize = 15.sp,
                fontWeight = FontWeight.SemiBold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )

            // A note summary from the appearance takes priority over the subtitle. The whole
            // remark row is omitted when the chosen text is null or blank.
            val displayRemark = remark ?: server.subtitle
            if (displayRemark != null && displayRemark.isNotBlank()) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(4.dp)
                ) {
                    // 副标题为账号时显示账号图标
                    if (remark == null && server.subtitleIsAccount) {
                        Icon(
                            painter = painterResource(R.drawable.ic_account),
                            contentDescription = null,
                            modifier = Modifier.size(11.dp),
                            tint = colorResource(R.color.text_tertiary)
                        )
                    }
                    // The appearance note uses text_secondary while the fallback subtitle uses the
                    // dimmer text_tertiary, so a note reads brighter than a subtitle.
                    Text(
                        text = displayRemark,
                        color = if (remark != null) {
                            colorResource(R.color.text_secondary)
                        } else {
                            colorResource(R.color.text_tertiary)
                        },
                        fontSize = 11.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
            }
        }
        // Summary Row
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // 详细统计
            Text(
                text = overviewSummary ?: "",
                modifier = Modifier.weight(1f),
                color = colorResource(R.color.text_tertiary),
                fontSize = 10.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )

            // 连接类型
            if (showTypeIcon) {
                // getIconRes may return null for a category, in which case no icon is drawn even
                // when showTypeIcon is true.
                ConnectionTypeHelper.getIconRes(server.getCategory())?.let { iconRes ->
                    Icon(
                        painter = painterResource(iconRes),
                        contentDescription = null,
                        modifier = Modifier.size(12.dp),
                        tint = colorResource(R.color.text_tertiary)
                    )
                }
            }
        }
    }
}

/**
 * Builds the screen: a header with the title and counts, then rows of server cards ending in the
 * add card, over a themed background, plus an action menu for the long-pressed server. It owns the
 * menu target, the add card's focus requester and the scroll state. Every change to servers goes
 * out through the callbacks, each of which receives the chosen card state.
 */
@Composable
fun ServerList(
    servers: List<MediaServerCardState>,
    onSelect: (MediaServerCardState) -> Unit,
    onAdd: () -> Unit,
    onRefresh: (MediaServerCardState) -> Unit,
    onAppearance: (MediaServerCardState) -> Unit,
    onEdit: (MediaServerCardState) -> Unit,
    onDelete: (MediaServerCardState) -> Unit,
) {
    // The context is needed for the plural strings in serverText, because the block passed to
    // remember is not composable and cannot call the resource composables.
    val context = LocalContext.current

    // 菜单状态管理
    var menuTarget by remember { mutableStateOf<MediaServerCardState?>(null) }
    // Attached only to the add card. The startup effect below uses it to give that card the
    // initial focus.
    val addButtonFocusRequester = remember { FocusRequester() }
    val listState = rememberLazyListState()

    // 末尾追加添加按钮
    val gridItems = remember(servers) {
        // The add tile always comes last, so there is at least one tile. An empty server list
        // yields a single row holding only the add card.
        servers.map { ServerTile(it) } + AddServerTile
    }

    // 每行 4 个
    val rows = remember(gridItems) {
        // Four tiles per row. For example, 5 servers plus the add tile make 6 tiles, split into
        // rows of 4 and 2.
        gridItems.chunked(4)
    }

    val connected = remember(servers) {
        // Only ONLINE counts as connected; offline and still-checking servers are excluded.
        servers.count { it.status == ConnectionStatus.ONLINE }
    }

    // getQuantityString picks the plural form from the count and inserts the count itself. The
    // online part is appended with " · " only when at least one server is online, so 3 servers
    // with none online show just the total text.
    val serverText = remember(servers.size, connected) {
        val totalSummary = context.resources.getQuantityString(R.plurals.format_server_count, servers.size, servers.size)
        if (connected > 0) {
            val connectedSummary = context.resources.getQuantityString(R.plurals.format_server_online, connected, connected)
            totalSummary + " · " + connectedSummary
        } else {
            totalSummary
        }
    }

    // 初始焦点
    LaunchedEffect(Unit) {
        // Runs once per composition of this list, not on every change to servers, so refreshes do
        // not pull focus back to the add card. The last row, which holds the add card, is scrolled
        // into view first, and a frame is awaited so the card is composed before focus is requested.
        listState.scrollToItem(rows.size)
        // The scroll above uses rows.size as the index because the header is item 0 and row k is
        // item k+1, which makes the last row item rows.size. With 6 tiles in 2 rows, that is item
        // 2.
        withFrameNanos { }
        addButtonFocusRequester.requestFocus()
    }

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // 背景图
        ThemedBackground()

        // 服务器列表
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = listState,
            contentPadding = PaddingValues(top = 32.dp, bottom = 48.dp)
        ) {
            // The header is a single lazy item placed ahead of the rows, which shifts every row's
            // index by one.
            item {
                // 标题
                Row(
                    modifier = Modifier.padding(horizontal = 32.dp),
                    verticalAlignment = Alignment.Bottom,
                    horizontalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    Text(
                        text = stringResource(R.string.text_library_title),
                        color = colorResource(R.color.text_primary),
                        fontSize = 32.sp,
                        fontWeight = FontWeight.ExtraBold
                    )
                    Text(
                        text = serverText,
                        color = colorResource(R.color.text_secondary),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                }

                Spacer(Modifier.height(36.dp))
            }

            // No key is passed, so rows are identified by their position in the list rather than
            // by the servers they hold.
            items(rows) { row ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 32.dp, vertical = 10.dp),
                    horizontalArrangement = Arrangement.spacedBy(20.dp)
                ) {
                    row.forEach { item ->
                        if (item is ServerTile) {
                            // A long press stores this server as menuTarget, which makes the
                            // action menu below appear for it.
                            ServerCard(
                                server = item.server,
                                modifier = Modifier.weight(1f),
                                onClick = { onSelect(item.server) },
                                onLongClick = { menuTarget = item.server }
                            )
                        } else {
                            // Any tile that is not a ServerTile is drawn as the add card and
                            // carries the shared focus requester.
                            AddServerCard(
                                modifier = Modifier
                                    .weight(1f)
                                    .focusRequester(addButtonFocusRequester),
                                onClick = onAdd
                            )
                        }
                    }
                    // A short last row is padded with weighted spacers so each tile keeps a
                    // quarter of the width. A row of 2 gets 2 spacers instead of stretching its
                    // cards to half width.
                    repeat(4 - row.size) {
                        Spacer(Modifier.weight(1f))
                    }
                }
            }
        }

        // 操作菜单
        menuTarget?.let { target ->
            val menuFocusRequester = remember { FocusRequester() }

            val type = target.getCategory()
            // Only the emby, jellyfin and feiniu categories offer the Appearance action.
            val isMediaServer = type == "emby"
                    || type == "jellyfin"
                    || type == "feiniu"
            val overview = target.overview
            // A message is built only for an ONLINE server with an overview: a non-blank version
            // followed by the latency. For example, a null version with latencyMs 35 gives "35
            // ms". In every other case null is passed as the message.
            val overviewSummary = if (target.status == ConnectionStatus.ONLINE && overview != null) {
                val version = overview.version?.takeIf { it.isNotBlank() }
                listOfNotNull(version, "${overview.latencyMs} ms").joinToString(" · ")
            } else {
                null
            }

            // Passes the target's name as the title and the action items as the content. Its
            // onDismiss clears menuTarget, which removes this whole block from composition on the
            // next pass.
            AliyunLoginHelper.showLoginDialog(
                title = target.name,
                onDismiss = {
                    menuTarget = null
                },
                message = overviewSummary,
                minWidth = 270.dp,
            ) {
                // Runs once when the menu content enters composition and moves focus to the
                // Refresh item, the first entry.
                LaunchedEffect(Unit) {
                    menuFocusRequester.requestFocus()
                }
                // Each action clears menuTarget before calling its callback, so the menu closes
                // whether or not the callback changes servers.
                ListItem(
                    selected = false,
                    onClick = {
                        menuTarget = null
                        onRefresh(target)
                    },
                    headlineContent = { Text(stringResource(R.string.action_refresh)) },
                    modifier = Modifier.focusRequester(menuFocusRequester)
                )
                if (isMediaServer) {
                    ListItem(
                        selected = false,
                        onClick = {
                            menuTarget = null
                            onAppearance(target)
                        },
                        headlineContent = { Text(stringResource(R.string.action_appearance)) }
                    )
                }
                ListItem(
                    selected = false,
                    onClick = {
                        menuTarget = null
                        onEdit(target)
                    },
                    headlineContent = { Text(stringResource(R.string.action_edit)) }
                )
                ListItem(
                    selected = false,
                    onClick = {
                        menuTarget = null
                        onDelete(target)
                    },
                    headlineContent = { Text(stringResource(R.string.action_delete)) }
                )
            }
        }
    }
}

/**
 * Draws a pill-shaped badge with a leading marker and an optional label, chosen from the status
 * and overview. ONLINE shows the playing icon with a positive playing count if there is one,
 * otherwise the latency, otherwise a bare dot when overview is null. OFFLINE shows the error dot
 * and the offline label. Every other status shows a tertiary dot with the checking label.
 */
@Composable
fun StatusBadge(server: MediaServerCardState) {
    val badgeBase = colorResource(R.color.badge_background)
    val onlineColor = colorResource(R.color.badge_status_ok)
    val offlineColor = colorResource(R.color.badge_status_error)
    // Zero and null playing counts both become null, so a server with nothing playing falls
    // through to showing latency.
    val playingCount = server.overview?.playingCount?.takeIf { it > 0 }
    val status = server.status

    // 状态点颜色、文字、是否显示播放图标
    val (statusColor, label, showPlaying) = when (status) {
        ConnectionStatus.ONLINE -> {
            val overview = server.overview
            if (playingCount != null) {
                // Example: playingCount 3 shows the streams icon with "3", while playingCount 0
                // with latencyMs 42 shows the status_ok dot with "42 ms".
                Triple(onlineColor, playingCount.toString(), true)
            } else if (overview != null) {
                Triple(onlineColor, "${overview.latencyMs} ms", false)
            } else {
                Triple(onlineColor, null, false)
            }
        }
        ConnectionStatus.OFFLINE -> Triple(offlineColor, stringResource(R.string.status_offline), false)
        else -> Triple(colorResource(R.color.text_tertiary), stringResource(R.string.status_checking), false)
    }

    // Clipping comes before the background, so the 0.09-alpha fill takes the rounded pill shape,
    // with the padding inside it.
    Row(
        modifier = Modifier
            .clip(CircleShape)
            .background(badgeBase.copy(alpha = 0.09f))
            .padding(horizontal = 8.dp, vertical = 3.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (showPlaying) {
            Icon(
                painter = painterResource(R.drawable.ic_active_streams),
                contentDescription = null,
                modifier = Modifier.size(8.dp),
                tint = statusColor
            )
        } else {
            Box(
                modifier = Modifier
                    .size(6.dp)
                    .clip(CircleShape)
                    .background(statusColor)
            )
        }
        // Offline labels take the error colour, while online and checking labels use
        // text_secondary. With no label, only the marker is drawn.
        if (label != null) {
            Text(
                text = label,
                color = if (status == ConnectionStatus.OFFLINE) offlineColor else colorResource(R.color.text_secondary),
                fontSize = 10.sp,
                fontWeight = FontWeight.Medium
            )
        }
    }
}
