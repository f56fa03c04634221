/*
 * Builds the TV home screen's pieces in Compose: a small badge, a focusable artwork card, and the
 * poster, landscape and resume cards that wrap that card with text labels, plus a titled
 * horizontal section and a string formatter. Each card variant remembers its own focused flag,
 * which FocusableCard sets through its onFocusChanged callback, and uses it to push its labels
 * down while the card is scaled up. HorizontalSection creates focus requesters and shared mutable
 * state (section focus and a pending focus target) and passes them to its header, its key handler
 * and SectionItemsRow. It also scrolls itself into view whenever focus enters it. lenientFormat is
 * a plain function that no composable here calls.
 */
@file:JvmName("UiComponents")

package app.home

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.gestures.BringIntoViewSpec
import androidx.compose.foundation.gestures.LocalBringIntoViewSpec
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Glow
import androidx.tv.material3.Icon
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import app.mediasource.ui.ServerLogo
import app.mediasource.ui.EmptyImageLocal
import com.melrelio.app.R
import java.text.NumberFormat
import java.util.logging.Level
import java.util.logging.Logger
import kotlin.math.ceil
import kotlin.math.max

/**
 * Draws a 16 dp tall pill holding one line of bold 9 sp text, with an optional shield icon in
 * front of it.
 */
@Composable
fun Badge(
    text: String,
    selected: Boolean,
    highlighted: Boolean = false,
    modifier: Modifier
) {
    val contentColor = colorResource(R.color.white)
    // When highlighted, the fill is a real left-to-right gradient from badge_gradient_end to
    // badge_gradient_start. Otherwise both stops use the same colour, so the result is a flat
    // surface_high fill at 55% alpha.
    val gradient = if (highlighted) {
        Brush.horizontalGradient(
            listOf(
                colorResource(R.color.badge_gradient_end),
                colorResource(R.color.badge_gradient_start)
            )
        )
    } else {
        Brush.horizontalGradient(List(2) { colorResource(R.color.surface_high).copy(alpha = 0.55f) })
    }
    Row(
        modifier = modifier
            .height(16.dp)
            .background(gradient, RoundedCornerShape(4.dp))
            .padding(horizontal = 5.dp),
        horizontalArrangement = Arrangement.spacedBy(3.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Only a selected badge gets the 7 dp shield icon, which takes the same white tint as the
        // text.
        if (selected) {
            Icon(
                painter = painterResource(R.drawable.ic_shield),
                contentDescription = null,
                modifier = Modifier.size(7.dp),
                tint = contentColor
            )
        }
        Text(
            text = text,
            color = contentColor,
            fontSize = 9.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 11.sp,
            maxLines = 1
        )
    }
}

/**
 * Wraps CardArtwork in a clickable TV Surface of fixed size. When focused, the Surface scales to
 * 1.1 and gains a black glow at 45% alpha and 12 dp elevation. Its container colour is bg both
 * focused and unfocused, so focus shows only through scale and glow. The boolean passed to
 * onFocusChanged is the card's own isFocused, which the wrapping cards use to shift their labels.
 * The title becomes the accessibility content description, and onLongClick is passed through, so a
 * null value gives no long-press action.
 */
@Composable
@JvmName("FocusableCard")
fun FocusableCard(
    imageUrl: String?,
    title: String,
    width: Dp,
    height: Dp,
    cornerRadius: Dp,
    modifier: Modifier,
    onFocusChanged: (Boolean) -> Unit,
    onClick: () -> Unit,
    onLongClick: (() -> Unit)? = null,
    overlay: @Composable BoxScope.() -> Unit = {}
) {
    val cornerShape = RoundedCornerShape(cornerRadius)
    Surface(
        onClick = onClick,
        modifier = modifier
            .size(width, height)
            .onFocusChanged { onFocusChanged(it.isFocused) }
            .semantics { contentDescription = title },
        onLongClick = onLongClick,
        shape = ClickableSurfaceDefaults.shape(cornerShape),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = colorResource(R.color.bg),
            focusedContainerColor = colorResource(R.color.bg)
        ),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1.1f),
        glow = ClickableSurfaceDefaults.glow(
            focusedGlow = Glow(elevationColor = Color.Black.copy(alpha = 0.45f), elevation = 12.dp)
        )
    ) {
        CardArtwork(imageUrl, title, overlay)
    }
}

/**
 * Draws a poster card with a 2:3 shape (height = width × 1.5, so a 100 dp width gives 150 dp)
 * above a label row holding an optional rank number, the title and an optional detail line. The
 * caller's modifier goes to the card itself, not to the outer column. The badge arguments are used
 * only by PosterBadgeOverlay.
 */
@Composable
fun InfoCard(
    title: String,
    imageUrl: String?,
    modifier: Modifier,
    badgeText: String? = null,
    badgeIcon: Boolean = false,
    badgeHighlighted: Boolean = false,
    rank: Int? = null,
    detail: String? = null,
    serverType: String? = null,
    serverId: String? = null,
    showServer: Boolean = false,
    onClick: () -> Unit
) {
    val cardWidth = EpisodeActions.posterCardWidth
    var focused by remember { mutableStateOf(false) }
    Column(modifier = Modifier.width(cardWidth)) {
        FocusableCard(
            imageUrl = imageUrl,
            title = title,
            width = cardWidth,
            height = cardWidth * 1.5f,
            cornerRadius = 6.dp,
            modifier = modifier,
            onFocusChanged = { focused = it },
            onClick = onClick,
            overlay = { PosterBadgeOverlay(badgeText, badgeIcon, badgeHighlighted) }
        )
        // Labels slide down while the card is focused and scaled up
        Row(
            modifier = Modifier
                .padding(top = 9.dp)
                .offset(y = if (focused) EpisodeActions.focusedLabelOffset else 0.dp),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.Bottom
        ) {
            // The rank, when present, sits to the left of the title block at 24 sp. The row's
            // bottom alignment keeps it level with the bottom of the smaller text.
            if (rank != null) {
                Text(
                    text = rank.toString(),
                    color = colorResource(R.color.accent),
                    fontSize = 24.sp,
                    fontWeight = FontWeight.SemiBold,
                    lineHeight = 26.sp
                )
            }
            Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
                Text(
                    text = title,
                    color = colorResource(R.color.accent),
                    fontSize = 11.sp,
                    fontWeight = FontWeight.SemiBold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                // The detail line, and the server logo with it, appear only when detail is
                // non-null. If detail is null, showServer has no effect.
                if (detail != null) {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(3.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The logo's appearance is looked up in EmptyImageLocal.current by
                        // serverId, which may be null.
                        if (showServer) {
                            ServerLogo(
                                serverType,
                                EmptyImageLocal.current[serverId],
                                10.dp
                            )
                        }
                        Text(
                            text = detail,
                            color = colorResource(R.color.text_muted),
                            fontSize = 9.sp,
                            fontWeight = FontWeight.Normal,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )
                    }
                }
            }
        }
    }
}

/**
 * Draws a 16:9 landscape card (height = width × 9 / 16, so a 160 dp width gives 90 dp) with up to
 * three text lines under it. The label and description lines are skipped when null, and the
 * description is cut to two lines with an ellipsis.
 */
@Composable
fun LabeledCard(
    title: String,
    imageUrl: String?,
    label: String?,
    description: String?,
    modifier: Modifier,
    onClick: () -> Unit
) {
    val cardWidth = EpisodeActions.landscapeCardWidth
    var focused by remember { mutableStateOf(false) }
    Column(modifier = Modifier.width(cardWidth)) {
        FocusableCard(
            imageUrl = imageUrl,
            title = title,
            width = cardWidth,
            height = cardWidth * 9.0f / 16.0f,
            cornerRadius = 7.dp,
            modifier = modifier,
            onFocusChanged = { focused = it },
            onClick = onClick
        )
        Column(
            modifier = Modifier
                .padding(top = 10.dp)
                .offset(y = if (focused) EpisodeActions.focusedLabelOffset else 0.dp),
            verticalArrangement = Arrangement.spacedBy(3.dp)
        ) {
            if (label != null) {
                Text(
                    text = label,
                    color = colorResource(R.color.text_muted),
                    fontSize = 9.sp,
                    fontWeight = FontWeight.SemiBold,
                    maxLines = 1
                )
            }
            Text(
                text = title,
                color = colorResource(R.color.accent),
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            if (description != null) {
                Text(
                    text = description,
                    color = colorResource(R.color.text_secondary),
                    fontSize = 10.sp,
                    lineHeight = 15.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
            }
        }
    }
}

/**
 * Draws a resume card for a ResumeItem. Its artwork is 16:9 with a ResumeProgressOverlay on top,
 * and three text lines sit under it: the title, an optional meta line and the source's server
 * name. onMenu is passed as the card's long-click action.
 */
@Composable
fun MediaItemRow(
    item: ResumeItem,
    modifier: Modifier,
    onOpen: () -> Unit,
    onMenu: () -> Unit
) {
    val context = LocalContext.current
    val cardWidth = EpisodeActions.resumeCardWidth
    val cardHeight = cardWidth * 9.0f / 16.0f
    var focused by remember { mutableStateOf(false) }
    val overlayColor = colorResource(R.color.white)
    Column(modifier = Modifier.width(cardWidth)) {
        // Arguments are positional and follow FocusableCard's order: url, title, width, height,
        // corner radius, modifier, focus callback, onClick, onLongClick. The trailing lambda is
        // the overlay.
        FocusableCard(
            item.artworkUrl,
            item.title,
            cardWidth,
            cardHeight,
            6.dp,
            modifier,
            { focused = it },
            onOpen,
            onMenu
        ) {
            ResumeProgressOverlay(cardHeight, item, overlayColor)
        }
        Column(
            modifier = Modifier
                .padding(top = 10.dp)
                .offset(y = if (focused) EpisodeActions.focusedLabelOffset else 0.dp),
            verticalArrangement = Arrangement.spacedBy(2.dp)
        ) {
            Text(
                text = item.title,
                color = colorResource(R.color.accent),
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            // Collects up to two meta fragments, an episode or movie label and a time-remaining
            // label, which are later joined into one line.
            val parts = ArrayList<String>()
            val positionSeconds = item.positionSeconds
            val episodeNumber = item.episodeNumber
            // An item with an episode number and no position and no progress yet takes the
            // special-episode string. This holds even when a season number exists, so the
            // season-and-episode format is only used once playback has started.
            if (episodeNumber != null && positionSeconds <= 0.0 && item.progress <= 0.0) {
                parts.add(context.getString(R.string.movie_meta_special_episode, episodeNumber))
            } else {
                val seasonNumber = item.seasonNumber
                if (episodeNumber != null && seasonNumber != null) {
                    // Only the episode number is formatted for the first configured locale. The
                    // season number goes to the format string unchanged.
                    val locale = context.resources.configuration.locales[0]
                    parts.add(
                        context.getString(
                            R.string.movie_meta_season_episode,
                            seasonNumber,
                            NumberFormat.getIntegerInstance(locale).format(episodeNumber)
                        )
                    )
                } else if (episodeNumber != null) {
                    // Without a season, only the episode-number string is used. Items with neither
                    // an episode number nor the movie flag add no fragment here.
                    parts.add(context.getString(R.string.movie_meta_episode_number, episodeNumber))
                } else if (item.isMovie) {
                    parts.add(context.getString(R.string.movie_meta_movie))
                }
            }
            val durationSeconds = item.durationSeconds
            // A remaining time is computed only for finite values where 0 < position < duration. A
            // zero, negative, NaN or past-the-end position yields null, and no remaining label is
            // shown. Example: duration 3600 s, position 1000 s gives 2600 / 60 = 43.3, rounded up
            // to 44 minutes. The max with 1 keeps a few seconds left from showing as 0.
            val remainingMinutes = if (positionSeconds.isFinite() && durationSeconds.isFinite() &&
                durationSeconds > 0.0 && positionSeconds > 0.0 && positionSeconds < durationSeconds
            ) {
                max(1, ceil((durationSeconds - positionSeconds) / 60).toInt())
            } else {
                null
            }
            if (remainingMinutes != null) {
                val minutes = max(1, remainingMinutes)
                // Under an hour shows minutes only. Otherwise whole hours are used alone when
                // there is no remainder (120 → hours string with 2), or hours and minutes together
                // (125 → 2 and 5).
                val duration = if (minutes < 60) {
                    context.getString(R.string.movie_meta_minutes, minutes)
                } else {
                    val restMinutes = minutes % 60
                    if (restMinutes == 0) {
                        context.getString(R.string.movie_meta_hours, minutes / 60)
                    } else {
                        context.getString(R.string.movie_meta_hours_minutes, minutes / 60, restMinutes)
                    }
                }
                parts.add(context.getString(R.string.movie_meta_remaining, duration))
            }
            // Fragments are joined with a spaced middle dot. With no fragments, the meta Text is
            // left out entirely instead of showing an empty line.
            val meta = if (parts.isEmpty()) null else parts.joinToString(" \u00b7 ")
            if (meta != null) {
                Text(
                    text = meta,
                    color = colorResource(R.color.text_secondary),
                    fontSize = 10.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
            Row(
                modifier = Modifier.padding(top = 1.dp),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                val source = item.source
                // The server appearance is keyed by the source folder's identifier. With no
                // folder, the lookup key is null.
                val serverAppearance = EmptyImageLocal.current[source.folder?.getIdentifier()]
                ServerLogo(source.type, serverAppearance, 12.dp)
                Text(
                    text = source.name,
                    color = colorResource(R.color.text_muted),
                    fontSize = 9.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        }
    }
}

/**
 * Lays out a focus group made of a header row (title plus trailing content) and a row of cards
 * built by SectionItemsRow. Focus entering the group goes to firstItemRequester. When any child
 * gains focus, the whole column is brought into view vertically. The items row gets horizontalSpec
 * as its bring-into-view spec, so horizontal scrolling of cards follows that spec while the header
 * does not.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun <T> HorizontalSection(
    id: String,
    title: String,
    items: List<T>,
    key: (T) -> Any,
    chrome: SelectionController,
    horizontalSpec: BringIntoViewSpec,
    modifier: Modifier,
    onTitleClick: (() -> Unit)? = null,
    onNavigateUp: () -> Unit,
    titleIcon: (@Composable () -> Unit)? = null,
    trailing: @Composable RowScope.() -> Unit = {},
    card: @Composable (T) -> Unit
) {
    val rowRequester = remember { BringIntoViewRequester() }
    val firstItemRequester = remember { FocusRequester() }
    val itemsRequester = remember { FocusRequester() }
    val titleRequester = remember { FocusRequester() }
    val sectionFocused = remember { mutableStateOf(false) }
    // Holds a focus requester shared by MoveFocusEffect, the title's key handler and
    // SectionItemsRow. It starts as null.
    val focusTarget = remember { mutableStateOf<FocusRequester?>(null) }
    // Keyed on the focus flag, so the effect restarts on each change. It scrolls only on a change
    // to focused, not when focus moves between items inside the section.
    LaunchedEffect(sectionFocused.value) {
        if (sectionFocused.value) {
            rowRequester.bringIntoView()
        }
    }
    // Restarts only when chrome changes. It runs MoveFocusEffect inside the effect's coroutine
    // scope.
    LaunchedEffect(chrome) { MoveFocusEffect(chrome, focusTarget)(this) }
    // Both id and the FocusedStateUpdater instance are effect keys. The effect is disposed and set
    // up again when either differs from the last composition.
    DisposableEffect(id, FocusedStateUpdater(chrome, id))
    Column(
        modifier = modifier
            .fillMaxWidth()
            .bringIntoViewRequester(rowRequester)
            .onFocusChanged(remember(chrome, id) { FocusChangedHandler(chrome, id, sectionFocused) })
            .focusProperties { enter = { firstItemRequester } }
            .focusGroup()
    ) {
        Row(
            modifier = Modifier
                .padding(horizontal = EpisodeActions.sectionPadding)
                .height(32.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            SectionHeader(
                title,
                onTitleClick,
                sectionFocused.value,
                titleIcon,
                Modifier
                    .focusRequester(titleRequester)
                    .onPreviewKeyEvent(
                        remember(chrome, onNavigateUp) {
                            DpadKeyHandler(titleRequester, chrome, onNavigateUp, focusTarget)
                        }
                    )
            )
            trailing()
        }
        CompositionLocalProvider(LocalBringIntoViewSpec provides horizontalSpec) {
            SectionItemsRow(
                onTitleClick,
                onNavigateUp,
                firstItemRequester,
                itemsRequester,
                items,
                key,
                chrome,
                card,
                titleRequester,
                focusTarget
            )
        }
    }
}

/**
 * Draws the section title. With no click action, it draws a plain row of icon and text. Otherwise
 * it draws a clickable Surface whose colours invert to accent on focus. The passed modifier is
 * applied only in the clickable branch.
 */
@Composable
fun SectionHeader(
    title: String,
    onClick: (() -> Unit)?,
    sectionFocused: Boolean,
    icon: (@Composable () -> Unit)?,
    modifier: Modifier
) {
    if (onClick == null) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(5.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            icon?.invoke()
            Text(
                text = title,
                color = colorResource(R.color.accent),
                fontSize = 17.sp,
                fontWeight = FontWeight.SemiBold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    } else {
        // Tracks the header's own focus, apart from the section-wide flag passed in. It drives the
        // 12 dp leftward shift and the content drawn by SectionHeaderContent.
        val focusedState = remember { mutableStateOf(false) }
        val noShape = RoundedCornerShape(0)
        Surface(
            onClick = onClick,
            modifier = modifier
                .offset(x = if (focusedState.value) (-12).dp else 0.dp)
                .height(32.dp)
                .focusProperties(remember(sectionFocused) { ButtonAction(focusedState, sectionFocused) })
                .onFocusChanged { focusedState.value = it.isFocused },
            shape = ClickableSurfaceDefaults.shape(noShape),
            colors = ClickableSurfaceDefaults.colors(
                containerColor = Color.Transparent,
                contentColor = colorResource(R.color.accent),
                focusedContainerColor = colorResource(R.color.accent),
                focusedContentColor = colorResource(R.color.on_accent)
            ),
            scale = ClickableSurfaceDefaults.scale(focusedScale = 1.0f, pressedScale = 0.95f)
        ) {
            SectionHeaderContent(focusedState.value, icon, title)
        }
    }
}

/**
 * Turns every argument into a string, then fills "%s" placeholders in a fixed template from left
 * to right. Arguments left over go in a bracketed, comma-separated list. A null argument becomes
 * the text "null".
 */
fun lenientFormat(vararg args: Any?): String {
    // Arguments are replaced in place by their string form
    @Suppress("UNCHECKED_CAST")
    val values = args as Array<Any?>
    for (i in values.indices) {
        val arg = values[i]
        values[i] = if (arg == null) {
            "null"
        } else {
            // If toString throws, the argument is replaced by its class name, "@" and its identity
            // hash in hex. The exception class name is added, and the failure is logged at
            // WARNING.
            try {
                arg.toString()
            } catch (e: Exception) {
                val objectToString = arg.javaClass.name + "@" + Integer.toHexString(System.identityHashCode(arg))
                val logger = Logger.getLogger("com.google.common.base.Strings")
                logger.logp(Level.WARNING, "com.google.common.base.Strings", "lenientToString",
                    "Exception during lenientFormat for " + objectToString, e)
                "<" + objectToString + " threw " + e.javaClass.name + ">"
            }
        }
    }
    val template = "expected a non-null reference"
    // The initial capacity is the template's 29 characters plus 16 per argument.
    val builder = StringBuilder(16 * values.size + 29)
    var searchStart = 0
    var argIndex = 0
    // Each round copies template text up to the next "%s", inserts the next argument and continues
    // after the placeholder. This template has no "%s", so indexOf returns -1 on the first round,
    // and every argument goes to the bracket list.
    while (argIndex < values.size) {
        val matchIndex = template.indexOf("%s", searchStart)
        if (matchIndex == -1) break
        builder.append(template, searchStart, matchIndex)
        builder.append(values[argIndex++])
        searchStart = matchIndex + 2
    }
    builder.append(template, searchStart, template.length)
    // Arguments without a placeholder are appended in brackets
    if (argIndex < values.size) {
        builder.append(" [")
        builder.append(values[argIndex++])
        for (extra in argIndex until values.size) {
            builder.append(", ")
            builder.append(values[extra])
        }
        builder.append(']')
    }
    return builder.toString()
}
