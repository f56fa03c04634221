/*
 * Builds the home screen's library area in Jetpack Compose: horizontal rows of poster, work and
 * continue-watching cards under section headers, plus an add-server card, a call-to-action button
 * and a loading placeholder. Each section puts a SectionHeader above HomeRow, which feeds a keyed
 * LazyRow and passes each item to a card composable. Cards share a fixed-ratio image frame styled
 * by panoramaCardFinish and handle taps through pressScaleClickable. Server avatars take their
 * icons from the ServiceIconsLocal map, keyed by server id. Spacing and sizes come from a
 * HomeLayout argument and colours from AppColors, and both are passed down as parameters.
 */
@file:JvmName("LibraryComponents")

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
import app.server.ServerReference
import app.sources.ServerAvatar
import kotlin.math.roundToInt
import app.data.model.LibrarySection

/** Server icons keyed by server, looked up next to server names. */
val ServiceIconsLocal = staticCompositionLocalOf<Map<String, ServerReference>> { emptyMap() }

/**
 * Shows ContinueItem entries as portrait poster cards, unlike ContinueSection, which uses
 * landscape cards. Each card's subtitle is the progress label. Because showServer is true, it also
 * carries a small server avatar.
 */
@Composable
fun RecentSection(
    items: List<ContinueItem>,
    layout: HomeLayout,
    colors: AppColors,
    onOpen: (ContinueItem) -> Unit,
) {
    // The context is read once here and shared by every card's progressLabel call.
    val context = LocalContext.current
    Column {
        // The header has the same start and end padding as HomeRow's content padding, so the title
        // lines up with the first card at rest.
        SectionHeader(
            title = stringResource(2131887144),
            colors = colors,
            modifier = Modifier.padding(start = layout.startPadding, end = layout.endPadding),
            subtitle = stringResource(2131887109),
        )
        // LazyRow keys must be unique, so two items sharing an id would fail here.
        HomeRow(items, layout, key = { it.id }) { item ->
            PosterCard(
                title = item.title,
                imageUrl = item.imageUrl,
                width = layout.posterWidth,
                colors = colors,
                subtitle = progressLabel(context, item),
                serverName = item.source.serverName,
                serverKey = item.source.server?.id,
                showServer = true,
                onOpen = { onOpen(item) },
            )
        }
    }
}

/**
 * Draws a one-line pill, 42dp tall, with a centred label. Text that does not fit the width set by
 * the caller's modifier is cut with an ellipsis. The caller's modifier comes first in the chain,
 * so a weight from the caller sets the width before the height and clip apply.
 */
@Composable
private fun PillButton(
    text: String,
    colors: AppColors,
    primary: Boolean,
    modifier: Modifier,
    onClick: () -> Unit,
) {
    // clip is applied before the background so the fill takes the pill shape.
    Box(
        modifier = modifier
            .height(42.dp)
            .clip(CircleShape)
            .then(
                if (primary) {
                    // Primary buttons get the two-accent gradient, and secondary ones a 7%
                    // foreground wash.
                    Modifier.background(Brush.linearGradient(listOf(colors.accent, colors.accentSecondary)))
                } else {
                    // This is the same 7% wash that CallToAction uses for its pill, so a secondary
                    // button and that pill look alike.
                    Modifier.background(colors.foreground.copy(alpha = 0.07f))
                }
            )
            .pressScaleClickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        // The label colour follows the fill: onAccent on the gradient and textPrimary on the wash.
        BasicText(
            text = text,
            style = AppTypography.label.copy(
                color = if (primary) colors.onAccent else colors.textPrimary,
                textAlign = TextAlign.Center
            ),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}

/**
 * Lays out a rounded card with a row of service badges, a headline, a body text and two equal
 * buttons. The primary button calls onAddServer and the secondary one calls onAddCloud. The
 * caller's modifier comes first, so any padding it adds sits outside the rounded card.
 */
@Composable
fun AddServerCard(
    colors: AppColors,
    onAddServer: () -> Unit,
    onAddCloud: () -> Unit,
    modifier: Modifier,
) {
    // One shape serves the clip and so bounds both background layers. At density 2.0, the 152dp
    // glow radius below comes to 304px, and the glow fades to transparent at that distance from
    // the top-right corner.
    val shape = RoundedCornerShape(22.dp)
    // radialGradient takes its radius in pixels, so the dp value is converted here.
    val glowRadius = with(LocalDensity.current) { 152.dp.toPx() }
    // clip comes before both backgrounds so the glow is cut to the rounded card. The glow layer is
    // drawn over the card colour. An infinite x in the gradient centre resolves to the right edge
    // at draw time, so the glow follows any card width.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(shape)
            .background(colors.card)
            // Accent glow anchored at the top-right corner.
            .background(
                Brush.radialGradient(
                    colors = listOf(
                        colors.accent.copy(alpha = 0.33f),
                        colors.accentSecondary.copy(alpha = 0.18f),
                        Color.Transparent
                    ),
                    center = Offset(Float.POSITIVE_INFINITY, 0f),
                    radius = glowRadius
                )
            )
            .padding(20.dp)
    ) {
        // The badge row sits 14dp above the headline and does not wrap. Six 32dp badges with five
        // 6dp gaps need 222dp of width.
        Row(
            modifier = Modifier.padding(bottom = 14.dp),
            horizontalArrangement = Arrangement.spacedBy(6.dp)
        ) {
            // Every name here must match a case in serviceIconRes and serviceColor. A name with no
            // match would show the logo tile instead.
            for (service in listOf("emby", "jellyfin", "plex", "feiniu", "aliyun", "webdav")) {
                // Each pass draws one 32dp badge, in list order.
                Badge(service, 32.dp, colors)
            }
        }
        // The headline and body take their text from string resources, so the wording follows the
        // device locale.
        BasicText(
            text = stringResource(2131887145),
            style = AppTypography.headline.copy(color = colors.textPrimary),
        )
        // The body's 16dp bottom padding is the only gap between it and the button row.
        BasicText(
            text = stringResource(2131887126),
            modifier = Modifier.padding(top = 6.dp, bottom = 16.dp),
            style = AppTypography.body.copy(color = colors.textSecondary),
        )
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            // Equal weights split the row evenly after the 10dp gap.
            PillButton(stringResource(2131887108), colors, true, Modifier.weight(1f), onAddServer)
            // The second button uses the non-primary style, so only the first one gets the
            // gradient.
            PillButton(stringResource(2131887107), colors, false, Modifier.weight(1f), onAddCloud)
        }
    }
}

/**
 * Renders a centred, tappable pill with an icon and a label, and a muted, centred caption below
 * it. Only the pill calls onClick; the caption does not respond to taps.
 */
@Composable
fun CallToAction(colors: AppColors, modifier: Modifier, onClick: () -> Unit) {
    // fillMaxWidth gives CenterHorizontally the full available width to centre both children in.
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The padding comes after pressScaleClickable, so the 20dp side insets are inside the tap
        // area and the whole pill is clickable.
        Row(
            modifier = Modifier
                .height(42.dp)
                .clip(CircleShape)
                .background(colors.foreground.copy(alpha = 0.07f))
                .pressScaleClickable(onClick = onClick)
                .padding(horizontal = 20.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The 18dp icon is tinted with the label colour and sits 8dp from the text.
            drawTintedIcon(2131231115, 18.dp, colors.textPrimary)
            BasicText(
                text = stringResource(2131887128),
                style = AppTypography.label.copy(color = colors.textPrimary),
            )
        }
        // widthIn caps only the maximum, so a short caption keeps its natural width and a longer
        // one wraps at 270dp.
        BasicText(
            text = stringResource(2131887129),
            modifier = Modifier.widthIn(max = 270.dp),
            style = AppTypography.caption.copy(color = colors.textMuted, textAlign = TextAlign.Center),
        )
    }
}

/**
 * Shows one library row. The header holds the server avatar, the row title and a trailing icon,
 * and it forms one tap target that calls onOpenLibrary. Below it, the row's works appear as
 * WorkCards with playable set to false.
 */
@Composable
fun LibrarySection(
    row: LibraryRow,
    layout: HomeLayout,
    colors: AppColors,
    onOpenLibrary: () -> Unit,
    onOpen: (WorkItem) -> Unit,
) {
    val source = row.source
    val serverKey = source.server?.id
    // The lookup is skipped for servers without an id. Without a provider the map is empty, so the
    // icon is null.
    val serverIcon = if (serverKey == null) null else ServiceIconsLocal.current[serverKey]
    Column {
        // The outer row fills the width. The clickable group and the spacer then share the
        // leftover space by weight.
        Row(
            modifier = Modifier
                .padding(start = layout.startPadding, end = layout.endPadding, bottom = 12.dp)
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // fill = false lets this clickable group shrink to its content, so the tap target ends
            // at the chevron. The spacer below takes the remaining width.
            Row(
                modifier = Modifier.pressScaleClickable(onClick = onOpenLibrary).weight(1f, fill = false),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The avatar always gets the server name, along with an icon that may be null.
                // What it draws in each case is decided inside ServerAvatar.
                ServerAvatar(source.serverName, serverIcon, 25.dp, colors)
                // The title also shrinks by weight with fill = false. A long title therefore
                // ellipsizes on one line instead of pushing the trailing icon out. It is marked as
                // a heading for accessibility services.
                BasicText(
                    text = row.title,
                    modifier = Modifier.weight(1f, fill = false).semantics { heading() },
                    style = AppTypography.sectionTitle.copy(color = colors.textPrimary),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                // The trailing icon has a fixed 16dp size, so it keeps its space while the title
                // shrinks.
                drawTintedIcon(2131231109, 16.dp, colors.textMuted, Modifier.padding(start = 0.dp))
            }
            Spacer(Modifier.weight(1f, fill = true))
        }
        // Keys come from position, so they stay unique even when the same work appears twice. The
        // index is also what RankBadge shows.
        HomeRow(row.items.withIndex().toList(), layout, key = { it.index }) { indexed ->
            WorkCard(indexed.index, indexed.value, layout.posterWidth, false, colors) {
                onOpen(indexed.value)
            }
        }
    }
}

/**
 * Draws a portrait card whose image frame is width by 1.5 × width. It can show a tag chip in the
 * top-left corner, then a one-line bold title and an optional one-line subtitle row. The whole
 * column, text included, is one tap target that calls onOpen.
 */
@Composable
fun PosterCard(
    title: String,
    imageUrl: String?,
    width: Dp,
    colors: AppColors,
    badge: String? = null,
    badgeHighlighted: Boolean = false,
    subtitle: String? = null,
    serverName: String? = null,
    serverKey: String? = null,
    showServer: Boolean = false,
    onOpen: () -> Unit,
) {
    val corner = HomeLayout.PosterCorner
    // The caller fixes the width, so the title and subtitle ellipsize at the card width.
    Column(
        modifier = Modifier.width(width).pressScaleClickable(onClick = onOpen),
        verticalArrangement = Arrangement.spacedBy(2.dp)
    ) {
        // Posters are 2:3, so a 100dp wide card has a 150dp tall frame.
        Box(Modifier.size(width, width * 1.5f).panoramaCardFinish(corner, colors)) {
            // The image fills the frame and is drawn first, so the badge box added after it is
            // layered on top.
            drawPosterImage(imageUrl, colors, Modifier.fillMaxSize(), corner)
            if (badge != null) {
                // This Box takes the frame's default top-start alignment, and its 6dp padding
                // insets the chip from that corner.
                Box(Modifier.padding(6.dp)) {
                    // badgeHighlighted is passed through to choose the chip's look, and the chip
                    // is 19dp tall.
                    drawTagChip(badge, colors, badgeHighlighted, 19.dp)
                }
            }
        }
        BasicText(
            text = title,
            modifier = Modifier.padding(top = 5.dp),
            style = AppTypography.body.copy(color = colors.textPrimary, fontWeight = FontWeight.SemiBold),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        // Without a subtitle, no second line is drawn at all. showServer then has no effect and
        // the card is shorter.
        if (subtitle != null) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The 12dp avatar is drawn only when showServer is set, even if serverName is
                // null.
                if (showServer) {
                    // The icon is looked up only when a key is given; a key with no entry in the
                    // map passes a null icon.
                    ServerAvatar(serverName, serverKey?.let { ServiceIconsLocal.current[it] }, 12.dp, colors)
                }
                BasicText(
                    text = subtitle,
                    style = AppTypography.small.copy(color = colors.textMuted),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
        }
    }
}

/**
 * Draws a portrait card for a WorkItem, using the same 2:3 frame as PosterCard. When playable, it
 * adds a circle badge at the bottom left. It always adds a RankBadge at the top right from index,
 * the title, and a genre and year line.
 */
@Composable
fun WorkCard(
    index: Int,
    item: WorkItem,
    width: Dp,
    playable: Boolean,
    colors: AppColors,
    onOpen: () -> Unit,
) {
    val corner = HomeLayout.PosterCorner
    Column(
        modifier = Modifier.width(width).pressScaleClickable(onClick = onOpen),
        verticalArrangement = Arrangement.spacedBy(2.dp)
    ) {
        // This uses the same 2:3 frame as PosterCard, so a 110dp wide card gives a 165dp tall
        // frame.
        Box(Modifier.size(width, width * 1.5f).panoramaCardFinish(corner, colors)) {
            drawPosterImage(item.work.posterUrl, colors, Modifier.fillMaxSize(), corner)
            if (playable) {
                // The circle badge is aligned to the bottom-start corner and inset 6dp.
                drawCircleBadge(colors, Modifier.align(Alignment.BottomStart).padding(6.dp), 0.dp)
            }
            // RankBadge is drawn last, so it lies above both the image and the circle badge. It
            // also receives the card width.
            RankBadge(index, width, Modifier.align(Alignment.TopEnd))
        }
        val work = item.work
        BasicText(
            text = work.title,
            modifier = Modifier.padding(top = 5.dp),
            style = AppTypography.body.copy(color = colors.textPrimary, fontWeight = FontWeight.SemiBold),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        // First genre and the year, when present.
        val meta = (work.genres.take(1) + listOfNotNull(work.year?.toString()))
            .takeIf { it.isNotEmpty() }
            ?.joinToString(" \u00b7 ")
        // meta is null when there is neither a genre nor a year. With genres ["Drama"] and year
        // 2019 it reads "Drama · 2019".
        if (meta != null) {
            // With no genres and year 2019, the line reads just "2019". With genres ["Drama",
            // "Crime"] and no year, it reads just "Drama".
            BasicText(
                text = meta,
                style = AppTypography.small.copy(color = colors.textMuted),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
    }
}

/**
 * Lays out works under a header that is tappable when onTitleClick is non-null. Each WorkCard's
 * playable flag comes from calling playable for that item, and every card gets index 0.
 */
@Composable
fun WorksSection(
    title: String,
    works: List<WorkItem>,
    playable: (WorkItem) -> Boolean,
    layout: HomeLayout,
    colors: AppColors,
    subtitle: String? = null,
    onTitleClick: (() -> Unit)?,
    onOpen: (WorkItem) -> Unit,
) {
    Column {
        // subtitle and onClick pass straight through, so a null onTitleClick gives SectionHeader a
        // null click handler.
        SectionHeader(
            title = title,
            colors = colors,
            modifier = Modifier.padding(start = layout.startPadding, end = layout.endPadding),
            subtitle = subtitle,
            onClick = onTitleClick,
        )
        // Keyed by work id, so works must not repeat within the list.
        HomeRow(works, layout, key = { it.work.id }) { item ->
            WorkCard(0, item, layout.posterWidth, playable(item), colors) { onOpen(item) }
        }
    }
}

/**
 * Shows works as plain poster cards with only a title, since the badge, subtitle and server
 * parameters of PosterCard keep their defaults. A tap on the header calls onSeeAll.
 */
@Composable
fun FeaturedSection(
    items: List<WorkItem>,
    layout: HomeLayout,
    colors: AppColors,
    onSeeAll: () -> Unit,
    onOpen: (WorkItem) -> Unit,
) {
    Column {
        SectionHeader(
            title = stringResource(2131887149),
            colors = colors,
            modifier = Modifier.padding(start = layout.startPadding, end = layout.endPadding),
            onClick = onSeeAll,
        )
        // Only the work's title and poster URL reach the card. Genres and year are not shown here,
        // unlike in WorkCard.
        HomeRow(items, layout, key = { it.work.id }) { item ->
            PosterCard(
                title = item.work.title,
                imageUrl = item.work.posterUrl,
                width = layout.posterWidth,
                colors = colors,
                onOpen = { onOpen(item) },
            )
        }
    }
}

/**
 * Draws a landscape card for a ContinueItem. A 16:9 image carries a bottom scrim, the progress
 * label and an optional progress bar. Below it sit the title and a line with the server avatar and
 * library name.
 */
@Composable
private fun ContinueCard(
    item: ContinueItem,
    width: Dp,
    colors: AppColors,
    onOpen: () -> Unit,
    onMenu: () -> Unit,
) {
    val context = LocalContext.current
    // This gives a 16:9 frame; a 280dp card is 157.5dp tall.
    val height = width * 9f / 16f
    // Landscape cards use HomeLayout.LandscapeCorner for the frame instead of PosterCorner.
    val corner = HomeLayout.LandscapeCorner
    // A null label hides the whole label row, but the progress bar can still show.
    val label = progressLabel(context, item)
    val watched = item.isWatched
    val progress = item.progress
    // The bar is shown only for unwatched items with some progress, so zero progress and watched
    // items both hide it.
    val showProgress = !watched && progress > 0.0
    // A long press opens the item menu and a tap opens the item.
    Column(Modifier.width(width).pressScaleClickable(onLongClick = onMenu, onClick = onOpen)) {
        Box(Modifier.size(width, height).panoramaCardFinish(corner, colors)) {
            drawPosterImage(item.imageUrl, colors, Modifier.fillMaxSize(), corner)
            // The scrim covers the bottom 62% of the frame, fading from transparent to 78% scrim
            // colour. For a 157.5dp frame, it is about 97.7dp tall. The label and bar are drawn
            // after it, so they sit over the darkened part.
            Box(
                Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .height(height * 0.62f)
                    .background(
                        Brush.verticalGradient(listOf(Color.Transparent, colors.scrim.copy(alpha = 0.78f)))
                    )
            )
            // This column stacks the label and the bar at the bottom edge. The bar has no padding,
            // so it runs the full width of the frame.
            Column(Modifier.align(Alignment.BottomStart).fillMaxWidth()) {
                if (label != null) {
                    // The bottom gap is 9dp when the bar is drawn below the label and 11dp when it
                    // is not.
                    Row(
                        modifier = Modifier
                            .padding(horizontal = 12.dp)
                            .padding(bottom = if (showProgress) 9.dp else 11.dp),
                        horizontalArrangement = Arrangement.spacedBy(5.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The 9dp icon comes before the label only for watched items, and watched
                        // items never show the bar.
                        if (item.isWatched) {
                            drawTintedIcon(2131231114, 9.dp, colors.onAccent)
                        }
                        BasicText(
                            text = label,
                            style = AppTypography.caption.copy(color = colors.onAccent, fontWeight = FontWeight.SemiBold),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                        )
                    }
                }
                if (showProgress) {
                    // The track is a 3dp strip of onAccent at 24% alpha, and the inner box fills a
                    // fraction of it.
                    Box(
                        Modifier
                            .fillMaxWidth()
                            .height(3.dp)
                            .background(colors.onAccent.copy(alpha = 0.24f))
                    ) {
                        // coerceIn keeps the fill between empty and full. Progress 0.4 fills 40%
                        // of the track, and 1.3 is clamped to a full bar.
                        Box(
                            Modifier
                                .fillMaxHeight()
                                .fillMaxWidth(progress.toFloat().coerceIn(0f, 1f))
                                .background(colors.onAccent)
                        )
                    }
                }
            }
        }
        BasicText(
            text = item.title,
            modifier = Modifier.padding(top = 9.dp),
            style = AppTypography.label.copy(color = colors.textPrimary),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        Row(
            modifier = Modifier.padding(top = 3.dp),
            horizontalArrangement = Arrangement.spacedBy(5.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            val source = item.source
            // This is the same lookup as in LibrarySection: a source with no server, or a server
            // with no id, gives a null icon.
            val icons = ServiceIconsLocal.current
            val icon = source.server?.id?.let { icons[it] }
            ServerAvatar(source.serverName, icon, 14.dp, colors)
            // The text shows the library name. The server appears only through the 14dp avatar.
            BasicText(
                text = source.libraryName,
                style = AppTypography.caption.copy(color = colors.textMuted),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
    }
}

/**
 * Draws one placeholder shaped like a ContinueCard: a 16:9 frame, then bars for the title and the
 * library line. With a 280dp cardWidth, the frame is 280 by 157.5dp and the bars are 156.8dp and
 * 112dp wide.
 */
@Composable
fun ContinueSkeleton(layout: HomeLayout, colors: AppColors) {
    // The padding wraps the header and the placeholders together, because no LazyRow supplies
    // content padding here.
    Column(Modifier.padding(start = layout.startPadding, end = layout.endPadding)) {
        // This uses the same title resource as ContinueSection, so the header text stays the same
        // through loading.
        SectionHeader(stringResource(2131887150), colors)
        val placeholder = colors.placeholder
        // The size ratio and corner match ContinueCard's image frame.
        Box(
            Modifier
                .size(layout.cardWidth, layout.cardWidth * 9f / 16f)
                .clip(RoundedCornerShape(HomeLayout.LandscapeCorner))
                .background(placeholder)
        )
        Box(
            Modifier
                .padding(top = 10.dp)
                .size(layout.cardWidth * 0.56f, 14.dp)
                .clip(RoundedCornerShape(4.dp))
                .background(placeholder)
        )
        Box(
            Modifier
                .padding(top = 6.dp)
                .size(layout.cardWidth * 0.4f, 12.dp)
                .clip(RoundedCornerShape(4.dp))
                .background(placeholder)
        )
    }
}

/**
 * Shows the continue items as landscape ContinueCards at layout.cardWidth. Each card passes its
 * own item back through onOpen on tap and onMenu on long press.
 */
@Composable
fun ContinueSection(
    items: ArrayList<ContinueItem>,
    layout: HomeLayout,
    colors: AppColors,
    onOpen: (ContinueItem) -> Unit,
    onMenu: (ContinueItem) -> Unit,
) {
    Column {
        SectionHeader(
            title = stringResource(2131887150),
            colors = colors,
            modifier = Modifier.padding(start = layout.startPadding, end = layout.endPadding),
        )
        // Keyed by item id, as in RecentSection. The ArrayList is accepted where HomeRow expects a
        // List.
        HomeRow(items, layout, key = { it.id }) { item ->
            ContinueCard(item, layout.cardWidth, colors, { onOpen(item) }, { onMenu(item) })
        }
    }
}

/**
 * A generic horizontal row used by every section. content draws one item, and the key function
 * names it for LazyRow. Because LazyRow composes only the items in view, content runs as items
 * scroll in and may run again for the same item.
 */
@Composable
fun <T> HomeRow(
    items: List<T>,
    layout: HomeLayout,
    key: (T) -> Any,
    content: @Composable (T) -> Unit,
) {
    // The gap is 12dp on narrow layouts and 16dp when layout.isWide. contentPadding lets cards
    // scroll to the screen edge, while at rest the first card lines up with the header padding.
    LazyRow(
        contentPadding = PaddingValues(start = layout.startPadding, end = layout.endPadding),
        horizontalArrangement = Arrangement.spacedBy(if (!layout.isWide) 12.dp else 16.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Keys from key() must be unique across items, because LazyRow rejects duplicates.
        items(items, key = key) { item -> content(item) }
    }
}
