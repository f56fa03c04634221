/*
 * Draws the actor detail screen with Compose and reads an XMLTV-style program feed. The actor
 * summary composables all read one ActorDetailUiState: ActorHeader stacks the summary vertically,
 * while ActorSection chooses between a side-by-side and a stacked layout built from
 * ActorDetailRow, and both pass the caller's click handler down to ProfileCard. WorkListScreen
 * collects the ActorViewModel's state, asks it to load once, and hands the works grid to
 * ActorGridHeaderContent. WorkCard, SkeletonPlaceholder, FilterSortBar and FilterChips are item
 * and header pieces that take their data as parameters rather than from the view model. parseFeed
 * fills channel and program lists in one SAX pass, then drops programs repeating a channel and
 * start time and sorts the rest, while parseTimestamp turns the feed's compact timestamps into
 * epoch milliseconds or null.
 */
@file:JvmName("ActorScreenComposables")

package app.epg

import android.content.Context
import app.data.store.EpgChannel
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.concurrent.futures.CallbackToFutureAdapter
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.google.common.util.concurrent.ListenableFuture
import com.melrelio.app.R
import com.melrelio.app.ui.actor.ActorDetailUiState
import com.melrelio.app.ui.actor.ActorViewModel
import com.melrelio.app.ui.actor.ActorDisplayWork
import com.melrelio.app.ui.actor.ActorGridHeaderContent
import com.melrelio.app.ui.actor.ActorOverlayContent
import com.melrelio.app.ui.actor.ActorProfile
import com.melrelio.app.ui.actor.ActorProfileFormatter
import com.melrelio.app.ui.actor.RoleParser
import com.melrelio.app.ui.actor.SortOrder
import com.melrelio.app.ui.actor.WorkFilter
import app.format.ActorImage
import app.format.ActorSpinner
import java.io.ByteArrayInputStream
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.format.ResolverStyle
import javax.xml.parsers.SAXParserFactory
import kotlinx.coroutines.Deferred
import org.xml.sax.SAXNotRecognizedException
import org.xml.sax.SAXNotSupportedException

/**
 * Exposes this Deferred as a Guava ListenableFuture through CallbackToFutureAdapter.getFuture, for
 * callers that work with futures rather than coroutines. The resolver handed to getFuture is
 * created from this Deferred.
 */
fun Deferred<*>.asListenableFuture(): ListenableFuture<*> {
    return CallbackToFutureAdapter.getFuture(androidx.privacysandbox.ads.adservices.java.internal.a_2(this))
}

/**
 * Stacks the avatar, display name, optional original name, a meta line and, for a known person
 * with a loaded profile, a ProfileCard cut to three lines. onClick reaches only that card, so it
 * has no effect when the card is not shown.
 */
@Composable
fun ActorHeader(
    state: ActorDetailUiState,
    onClick: () -> Unit,
) {
    val context = LocalContext.current
    val primaryTextColor = colorResource(R.color.melrelio_text_primary)
    val secondaryTextColor = colorResource(R.color.melrelio_text_secondary)
    val profile = state.profile
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The avatar is loaded from state.description with the route's seedAvatarUrl as fallback;
        // ActorDetailRow uses the same pair, so a change here should be mirrored there.
        ActorImage(
            imageUrl = state.description,
            actorName = state.displayName,
            sizeDp = 112.dp,
            fallbackUrl = state.route.seedAvatarUrl,
        )
        Spacer(Modifier.height(14.dp))
        BasicText(
            text = state.displayName,
            style = TextStyle(
                color = primaryTextColor,
                fontSize = 22.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                lineHeight = 27.sp,
            ),
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
        )
        // Shown only when originalName is non-null; an empty string would still produce an empty,
        // padded line.
        state.originalName?.let { rawName ->
            BasicText(
                text = rawName,
                modifier = Modifier.padding(top = 3.dp),
                style = TextStyle(
                    color = secondaryTextColor,
                    fontSize = 13.sp,
                    textAlign = TextAlign.Center,
                ),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
        // buildMetaLine gets the profile, which may be null, and the total count from allWorks
        // rather than any filtered list; an empty result hides the line together with its 6dp top
        // padding.
        val meta = ActorProfileFormatter.buildMetaLine(context, profile, state.allWorks.size)
        if (meta.isNotEmpty()) {
            BasicText(
                text = meta,
                modifier = Modifier.padding(top = 6.dp),
                style = TextStyle(
                    color = secondaryTextColor,
                    fontSize = 13.sp,
                    textAlign = TextAlign.Center,
                    lineHeight = 18.sp,
                ),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )
        }
        // Both conditions must hold; the null check also smart-casts the local profile to
        // non-null, which is why state.profile was copied into a val first.
        if (state.isKnownPerson && profile != null) {
            ProfileCard(
                profile = profile,
                lines = 3,
                onClick = onClick,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 18.dp),
            )
        }
    }
}

/**
 * Rounded, tappable summary card: a header row with a title and a read-more chevron, then body
 * text cut to `lines` lines with an ellipsis. The whole card, not only the read-more label,
 * triggers onClick.
 */
@Composable
fun ProfileCard(
    profile: ActorProfile,
    lines: Int,
    onClick: () -> Unit,
    modifier: Modifier,
) {
    val context = LocalContext.current
    val isDark = isSystemInDarkTheme()
    // Surface and border are more transparent in dark theme (0.72 and 0.55 alpha) than in light
    // theme (0.88 and 0.72).
    val bgColor = colorResource(R.color.melrelio_surface).copy(alpha = if (isDark) 0.72f else 0.88f)
    val borderColor = colorResource(R.color.melrelio_border).copy(alpha = if (isDark) 0.55f else 0.72f)
    val titleColor = colorResource(R.color.melrelio_text_primary)
    val textColor = colorResource(R.color.melrelio_text_secondary)
    val accentColor = colorResource(R.color.melrelio_accent)
    val cardShape = RoundedCornerShape(14.dp)

    // Modifier order matters: clip comes before background so the fill is rounded, border follows
    // so it draws over the fill, and clickable precedes padding so the 14dp inset is part of the
    // touch area.
    Column(
        modifier = modifier
            .clip(cardShape)
            .background(bgColor)
            .border(0.75.dp, borderColor, cardShape)
            .clickable(onClick = onClick)
            .padding(14.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            BasicText(
                text = stringResource(R.string.actor_profile),
                style = TextStyle(
                    color = titleColor,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.SemiBold,
                ),
            )
            // The weighted spacer takes all free width, pushing the read-more group to the end of
            // the row.
            Spacer(Modifier.weight(1f))
            Row(
                horizontalArrangement = Arrangement.spacedBy(2.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                BasicText(
                    text = stringResource(R.string.actor_read_more),
                    style = TextStyle(
                        color = accentColor,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Medium,
                    ),
                )
                Image(
                    painter = painterResource(R.drawable.ic_chevron_right_24),
                    contentDescription = null,
                    modifier = Modifier.size(14.dp),
                    colorFilter = ColorFilter.tint(accentColor),
                )
            }
        }
        val biography = profile.biography.trim()
        // Without a biography, fall back to a summary of the known profile facts.
        val display = if (biography.isNotEmpty()) {
            // Line breaks become spaces so the text flows up to the maxLines limit instead of
            // breaking early; for example "A\nB" shows as "A B". Only '\n' is replaced, and a '\r'
            // stays in the text.
            biography.replace('\n', ' ')
        } else {
            // Each fact gets its localized label, and absent facts are dropped before joining with
            // " · ". Aliases are cut to the first three, so [a, b, c, d] gives "a / b / c". With
            // no title, birth place or aliases, the card body is an empty string.
            listOfNotNull(
                ActorProfileFormatter.buildDisplayTitle(context, profile)?.let { value ->
                    context.getString(R.string.actor_profile_known_for) + " " + value
                },
                profile.placeOfBirth?.takeIf { it.isNotBlank() }?.let { value ->
                    context.getString(R.string.actor_profile_birth_place) + " " + value
                },
                if (profile.aliases.isNotEmpty()) {
                    context.getString(R.string.actor_profile_aliases) + " " +
                        profile.aliases.take(3).joinToString(" / ")
                } else {
                    null
                },
            ).joinToString(" · ")
        }
        BasicText(
            text = display,
            style = TextStyle(
                color = textColor,
                fontSize = 14.sp,
                lineHeight = 20.sp,
            ),
            overflow = TextOverflow.Ellipsis,
            maxLines = lines,
        )
    }
}

/**
 * Full-screen dialog around ActorOverlayContent. The platform width limit and system-window
 * fitting are switched off so the overlay can draw its own background across the whole screen.
 * onDismiss is given both to the Dialog and to the overlay.
 */
@Composable
fun BiographyDialog(
    title: String,
    footer: String,
    role: String,
    imageUrl: String?,
    profile: ActorProfile,
    onDismiss: () -> Unit,
) {
    val context = LocalContext.current
    val configuration = LocalConfiguration.current
    // Screen height in dp from the current configuration, as a Float; it is passed unchanged as
    // the overlay's maxHeightFraction.
    val screenHeight = configuration.screenHeightDp.toFloat()

    val backgroundColor = colorResource(R.color.melrelio_overlay)
    val cardBackgroundColor = colorResource(R.color.melrelio_card)
    val accentColor = colorResource(R.color.melrelio_on_surface)
    val titleColor = colorResource(R.color.melrelio_text_primary)
    val textColor = colorResource(R.color.melrelio_text_secondary)
    val bodyColor = colorResource(R.color.melrelio_text_body)
    val mutedColor = colorResource(R.color.melrelio_text_muted)
    val dividerColor = colorResource(R.color.melrelio_divider)
    val closeColor = colorResource(R.color.melrelio_border)

    // Splitting on both '\n' and '\r' and then dropping blank pieces turns "A\r\n\r\nB" into [A,
    // B], one entry per paragraph. The result is keyed on the biography text, so the split reruns
    // only when that text changes.
    val bodyLines = remember(profile.biography) {
        profile.biography
            .split('\n', '\r')
            .map { it.trim() }
            .filter { it.isNotEmpty() }
    }
    // Keyed on the whole profile, so any change in it rebuilds the title; context is read here but
    // is not a key.
    val displayTitle = remember(profile) {
        ActorProfileFormatter.buildDisplayTitle(context, profile)
    }
    // A blank birth place counts as absent and is passed on as null.
    val birthPlace = profile.placeOfBirth?.takeIf { it.isNotBlank() }

    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            usePlatformDefaultWidth = false,
            decorFitsSystemWindows = false,
        ),
    ) {
        // The formatted display title goes in as name, while the caller's role string goes in as
        // role.
        ActorOverlayContent(
            backgroundColor = backgroundColor,
            onDismiss = onDismiss,
            maxHeightFraction = screenHeight,
            cardColor = cardBackgroundColor,
            accentColor = accentColor,
            title = title,
            titleColor = titleColor,
            iconTint = textColor,
            name = displayTitle,
            description = birthPlace,
            items = bodyLines,
            details = profile,
            role = role,
            imageUrl = imageUrl,
            footer = footer,
            context = context,
            contentColor = bodyColor,
            subtleColor = mutedColor,
            primaryColor = dividerColor,
            secondaryColor = closeColor,
        )
    }
}

/**
 * It collects the view model's uiState as a State object without unwrapping it, so the grid
 * content reads the current value itself. load() is started from a LaunchedEffect keyed on Unit,
 * which runs each time this screen enters composition, not on every recomposition.
 */
@Composable
fun WorkListScreen(
    viewModel: ActorViewModel,
    onBackClick: () -> Unit,
    onWorkSelected: (ActorDisplayWork) -> Unit,
) {
    val uiState = viewModel.uiState.collectAsState()
    val context = LocalContext.current
    val gridState = rememberLazyGridState()
    // This remembered flag starts as false and is shared with the grid content as detailsVisible,
    // which lets that content both read and change it.
    val showBackFabState = remember { mutableStateOf(false) }

    LaunchedEffect(Unit) {
        viewModel.load()
    }

    val bgColor = colorResource(R.color.melrelio_card)
    val accentColor = colorResource(R.color.melrelio_text_primary)
    val secondaryTextColor = colorResource(R.color.melrelio_text_secondary)
    val bodyColor = colorResource(R.color.melrelio_text_body)
    val subtleColor = colorResource(R.color.melrelio_text_muted)

    val density = LocalDensity.current

    // BoxWithConstraints makes the available width and height known to the grid content through
    // its scope.
    BoxWithConstraints(
        modifier = Modifier
            .fillMaxSize()
            .background(bgColor),
    ) {
        // ActorGridHeaderContent returns a function of the BoxWithConstraints scope, which is
        // called at once with `this` so its content is emitted inside this box.
        ActorGridHeaderContent(
            density = density,
            gridState = gridState,
            itemsState = uiState,
            viewModel = viewModel,
            stickyBackground = bodyColor,
            gridColor = secondaryTextColor,
            onSelect = onWorkSelected,
            backgroundColor = bgColor,
            detailsVisible = showBackFabState,
            dividerColor = subtleColor,
            context = context,
            onBack = onBackClick,
            iconTint = accentColor,
        )(this)
    }
}

/**
 * Placeholder shaped like a WorkCard: a square image block, a title bar at 85% width and a shorter
 * 64dp meta bar at 65% alpha. Keep these proportions in line with WorkCard if that layout changes.
 */
@Composable
fun SkeletonPlaceholder() {
    val surfaceHighest = colorResource(R.color.melrelio_surface_highest)
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1f)
                .clip(RoundedCornerShape(8.dp))
                .background(surfaceHighest),
        )
        Box(
            modifier = Modifier
                .fillMaxWidth(0.85f)
                .height(12.dp)
                .clip(RoundedCornerShape(4.dp))
                .background(surfaceHighest),
        )
        Box(
            modifier = Modifier
                .width(64.dp)
                .height(10.dp)
                .clip(RoundedCornerShape(4.dp))
                .background(surfaceHighest.copy(alpha = 0.65f)),
        )
    }
}

/**
 * Square poster tile with an optional progress strip, followed by a title of up to two lines and a
 * one-line meta text; the whole column is clickable.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun WorkCard(
    work: ActorDisplayWork,
    onClick: () -> Unit,
) {
    val context = LocalContext.current
    val titleColor = colorResource(R.color.melrelio_text_primary)
    val metaColor = colorResource(R.color.melrelio_text_body)
    val cardBg = colorResource(R.color.melrelio_surface_highest)
    val cardStroke = colorResource(R.color.melrelio_border).copy(alpha = 0.45f)
    val progressTrack = colorResource(R.color.melrelio_overlay)
    val progressFill = colorResource(R.color.melrelio_accent)

    val merged = work.merged
    // Builds "year · role" from the merged work and caches it per id, year and role. The year is
    // truncated to an Int, so 7.9 would show as "7". A blank role is dropped. When RoleParser asks
    // for replacement, the localized label is used, prefixed by the parsed prefix and " · " if
    // that prefix is non-empty; otherwise the trimmed role is shown as written. With neither year
    // nor role the result is empty.
    val meta = remember(merged.id, merged.releaseYear, merged.role) {
        val parts = mutableListOf<String>()
        merged.releaseYear?.let { year -> parts.add(year.toInt().toString()) }
        val roleLabel = merged.role?.trim()?.takeIf { it.isNotEmpty() }?.let { trimmedRole ->
            val parsedRole = RoleParser.parse(trimmedRole)
            if (parsedRole.replaceWithLabel) {
                // The label is read inside remember, so it is refreshed only when the id, year or
                // role changes.
                val label = context.getString(R.string.actor_work_role_label)
                if (parsedRole.prefix.isEmpty()) label else parsedRole.prefix + " · " + label
            } else {
                trimmedRole
            }
        }
        roleLabel?.let { parts.add(it) }
        parts.joinToString(" · ")
    }
    // The string returned by resolveDisplayName is what goes to Glide as the image model. A null
    // or blank value skips the image and leaves the card background color visible.
    val imageUrl = work.resolveDisplayName()
    // Clamped to 0.02..1 so any started item shows a visible sliver and overshoot fills the bar:
    // 0.005 becomes 0.02 and 1.3 becomes 1. A null value means no progress strip.
    val progressFraction = merged.inProgressFraction?.toFloat()?.coerceIn(0.02f, 1f)
    val imageShape = RoundedCornerShape(8.dp)

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick),
        verticalArrangement = Arrangement.spacedBy(7.dp),
    ) {
        // Children of this Box draw in order, so the progress strip declared after the image sits
        // on top of its bottom edge.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1f)
                .clip(imageShape)
                .background(cardBg)
                .border(0.5.dp, cardStroke, imageShape),
        ) {
            if (!imageUrl.isNullOrBlank()) {
                GlideImage(
                    model = imageUrl,
                    contentDescription = merged.title,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop,
                )
            }

            // A 3dp track spanning the width at 55% alpha, with an inner fill whose width is
            // progressFraction of the track.
            if (progressFraction != null) {
                Box(
                    modifier = Modifier
                        .align(Alignment.BottomStart)
                        .fillMaxWidth()
                        .height(3.dp)
                        .background(progressTrack.copy(alpha = 0.55f)),
                ) {
                    Box(
                        modifier = Modifier
                            .fillMaxHeight()
                            .fillMaxWidth(progressFraction)
                            .background(progressFill),
                    )
                }
            }

        }
        Column(
            verticalArrangement = Arrangement.spacedBy(2.dp),
        ) {
            BasicText(
                text = merged.title,
                style = TextStyle(
                    color = titleColor,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.SemiBold,
                    lineHeight = 16.5.sp,
                ),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )
            // Checking the remembered meta string keeps an empty line from taking space under the
            // title.
            if (meta.isNotEmpty()) {
                BasicText(
                    text = meta,
                    style = TextStyle(
                        color = metaColor,
                        fontSize = 11.5.sp,
                        lineHeight = 14.sp,
                    ),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
        }
    }
}

/**
 * Header for the works list. The title row holds the works title, an optional loading spinner and
 * a sort pill at the end. The filter chips go either into that row or onto their own row below,
 * depending on chipsOnTop, so when showFilters is true they appear exactly once. The hint line
 * stays hidden while loading.
 */
@Composable
fun FilterSortBar(
    showFilters: Boolean,
    showSort: Boolean,
    selectedFilter: WorkFilter,
    sortOrder: SortOrder,
    isLoading: Boolean,
    showHint: Boolean,
    chipsOnTop: Boolean,
    onFilterSelected: (WorkFilter) -> Unit,
    onSortClick: () -> Unit,
    modifier: Modifier,
) {
    val context = LocalContext.current
    val titleColor = colorResource(R.color.melrelio_text_primary)
    val countColor = colorResource(R.color.melrelio_text_secondary)
    val hintColor = colorResource(R.color.melrelio_text_body)
    val chipBg = colorResource(R.color.melrelio_card)
    val chipBorder = colorResource(R.color.melrelio_on_surface)

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            BasicText(
                text = stringResource(R.string.actor_works),
                style = TextStyle(
                    color = titleColor,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                ),
            )
            // Inline placement: the chips follow the title inside the same row, before the spinner
            // and the spacer.
            if (chipsOnTop && showFilters) {
                Box(modifier = Modifier.padding(start = 4.dp)) {
                    FilterChips(
                        selectedFilter = selectedFilter,
                        selectedColor = titleColor,
                        borderColor = chipBorder,
                        onFilterSelected = onFilterSelected,
                        context = context,
                        chipTextColor = chipBg,
                    )
                }
            }
            if (isLoading) {
                ActorSpinner(
                    color = countColor,
                    sizeDp = 14f,
                )
            }
            // The spacer takes the leftover width, pushing the sort pill to the end of the row.
            Spacer(Modifier.weight(1f))
            if (showSort) {
                // RoundedCornerShape(50) rounds each corner by half the size, so the 30dp height
                // gives fully round ends. The fill and the 0.5dp border use the chip border color
                // at 7% and 8% alpha.
                Row(
                    modifier = Modifier
                        .height(30.dp)
                        .clip(RoundedCornerShape(50))
                        .background(chipBorder.copy(alpha = 0.07f))
                        .border(0.5.dp, chipBorder.copy(alpha = 0.08f), RoundedCornerShape(50))
                        .clickable(onClick = onSortClick)
                        .padding(horizontal = 11.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(5.dp),
                ) {
                    Image(
                        painter = painterResource(R.drawable.ic_sort_24),
                        contentDescription = null,
                        modifier = Modifier.size(12.dp),
                        colorFilter = ColorFilter.tint(titleColor.copy(alpha = 0.85f)),
                    )
                    // This when has no else branch, so a new SortOrder value will not compile
                    // until it gets a label here.
                    BasicText(
                        text = when (sortOrder) {
                            SortOrder.NEWEST -> context.getString(R.string.actor_work_sort_newest)
                            SortOrder.OLDEST -> context.getString(R.string.actor_work_sort_oldest)
                        },
                        style = TextStyle(
                            color = titleColor.copy(alpha = 0.85f),
                            fontSize = 13.sp,
                            fontWeight = FontWeight.Medium,
                        ),
                        maxLines = 1,
                    )
                }
            }
        }

        // Placement below the title row, the counterpart of the check inside that row.
        if (!chipsOnTop && showFilters) {
            FilterChips(
                selectedFilter = selectedFilter,
                selectedColor = titleColor,
                borderColor = chipBorder,
                onFilterSelected = onFilterSelected,
                context = context,
                chipTextColor = chipBg,
            )
        }

        // The hint appears only when isLoading is false.
        if (showHint && !isLoading) {
            BasicText(
                text = stringResource(R.string.actor_works_hint),
                style = TextStyle(
                    color = hintColor,
                    fontSize = 12.sp,
                ),
            )
        }
    }
}

/**
 * One pill per WorkFilter entry, in declaration order. The selected chip is inverted, with a
 * selectedColor background and chipTextColor text, while the others get a faint 7% tint of
 * borderColor with selectedColor text. FilterSortBar passes the card color as chipTextColor.
 */
@Composable
fun FilterChips(
    selectedFilter: WorkFilter,
    selectedColor: Color,
    borderColor: Color,
    onFilterSelected: (WorkFilter) -> Unit,
    context: Context,
    chipTextColor: Color,
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top,
    ) {
        WorkFilter.entries.forEach { filter ->
            val selected = selectedFilter == filter
            // Remembering the click lambda per callback and filter keeps the same instance across
            // recompositions, so the chip's clickable modifier gets an unchanged handler. The
            // ordinal identifies the filter uniquely within entries.
            val onChipClick = remember(onFilterSelected, filter.ordinal) {
                { onFilterSelected(filter) }
            }
            Box(
                modifier = Modifier
                    .height(30.dp)
                    .clip(RoundedCornerShape(50))
                    .background(if (selected) selectedColor else borderColor.copy(alpha = 0.07f))
                    .clickable(onClick = onChipClick)
                    .padding(horizontal = 12.dp),
                contentAlignment = Alignment.Center,
            ) {
                BasicText(
                    text = when (filter) {
                        WorkFilter.ALL -> context.getString(R.string.actor_filter_all)
                        WorkFilter.MOVIES -> context.getString(R.string.actor_filter_movies)
                        WorkFilter.TV -> context.getString(R.string.actor_filter_tv)
                    },
                    style = TextStyle(
                        color = if (selected) chipTextColor else selectedColor,
                        fontSize = 13.sp,
                        fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Medium,
                    ),
                    maxLines = 1,
                )
            }
        }
    }
}

/**
 * Wide: a detail row with a 140dp image beside a four-line profile card kept between 280 and 440dp
 * wide. Narrow: the row with a 124dp image and a full-width three-line card, stacked with 16dp
 * gaps. In both layouts the card appears only for a known person with a loaded profile.
 */
@Composable
fun ActorSection(
    state: ActorDetailUiState,
    isWide: Boolean,
    onClick: () -> Unit,
) {
    if (isWide) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(28.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Row measures unweighted children first, so the card's widthIn range is settled
            // before weight(1f) gives this row the rest of the width.
            ActorDetailRow(
                state = state,
                imageSizeDp = 140.dp,
                modifier = Modifier.weight(1f),
            )
            val profile = state.profile
            if (state.isKnownPerson && profile != null) {
                ProfileCard(
                    profile = profile,
                    lines = 4,
                    onClick = onClick,
                    modifier = Modifier.widthIn(min = 280.dp, max = 440.dp),
                )
            }
        }
    } else {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            ActorDetailRow(
                state = state,
                imageSizeDp = 124.dp,
                modifier = Modifier.fillMaxWidth(),
            )
            val profile = state.profile
            if (state.isKnownPerson && profile != null) {
                ProfileCard(
                    profile = profile,
                    lines = 3,
                    onClick = onClick,
                    modifier = Modifier.fillMaxWidth(),
                )
            }
        }
    }
}

/**
 * Horizontal actor summary: the avatar at the given size on the left, then a column with the name
 * (up to two lines), optional original name and meta line. The column's weight(1f) gives the text
 * the width left after the image and the 22dp gap, so long names wrap or ellipsize instead of
 * pushing the image aside.
 */
@Composable
@JvmName("ActorDetailRow")
fun ActorDetailRow(
    state: ActorDetailUiState,
    imageSizeDp: Dp,
    modifier: Modifier,
) {
    val context = LocalContext.current
    val primaryTextColor = colorResource(R.color.melrelio_text_primary)
    val secondaryTextColor = colorResource(R.color.melrelio_text_secondary)
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(22.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        ActorImage(
            imageUrl = state.description,
            actorName = state.displayName,
            sizeDp = imageSizeDp,
            fallbackUrl = state.route.seedAvatarUrl,
        )
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            BasicText(
                text = state.displayName,
                style = TextStyle(
                    color = primaryTextColor,
                    fontSize = 28.sp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 33.sp,
                ),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )
            state.originalName?.let { raw ->
                BasicText(
                    text = raw,
                    style = TextStyle(
                        color = secondaryTextColor,
                        fontSize = 15.sp,
                    ),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
            // Same meta line as in ActorHeader; the profile may be null here, and the count covers
            // all works.
            val meta = ActorProfileFormatter.buildMetaLine(context, state.profile, state.allWorks.size)
            if (meta.isNotEmpty()) {
                BasicText(
                    text = meta,
                    modifier = Modifier.padding(top = 2.dp),
                    style = TextStyle(
                        color = secondaryTextColor,
                        fontSize = 14.sp,
                        lineHeight = 19.sp,
                    ),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                )
            }
        }
    }
}

/**
 * Parses an XMLTV-style document held in memory into channels and programs. XmltvHandler fills
 * both lists during one SAX pass and also acts as entity resolver and error handler. Exceptions
 * from configuration or parsing propagate to the caller, so there is no partial result. Channels
 * come back in document order without deduplication.
 */
fun parseFeed(input: ByteArrayInputStream): IptvData {
    val channels = mutableListOf<EpgChannel>()
    val programs = mutableListOf<EpgProgram>()
    val handler = XmltvHandler(channels, programs)

    val factory = SAXParserFactory.newInstance()
    // With namespace awareness off, the handler sees qualified element names exactly as written,
    // prefixes included.
    factory.isNamespaceAware = false
    // These standard SAX features turn off external general and parameter entities. Unlike the DTD
    // feature below, they are not wrapped, so a parser that rejects them makes parseFeed throw.
    factory.setFeature("http://xml.org/sax/features/external-general-entities", false)
    factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false)
    try {
        factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false)
    } catch (e: SAXNotRecognizedException) {
        // Not every parser knows this feature; parsing goes on without it.
    } catch (e: SAXNotSupportedException) {
        // Not every parser supports this feature; parsing goes on without it.
    }

    // The handler is registered for content, entity resolution and errors before parse runs. parse
    // consumes the whole stream synchronously, so both lists are complete when it returns.
    val reader = factory.newSAXParser().xmlReader
    reader.contentHandler = handler
    reader.entityResolver = handler
    reader.errorHandler = handler
    reader.parse(org.xml.sax.InputSource(input))

    // Programs that share a channel and start time are collapsed, and distinctBy keeps the first
    // one in document order. Sorting by channel and start happens afterwards, so it has no effect
    // on which duplicate survives.
    val deduplicatedPrograms = programs
        .distinctBy { program -> program.channelId to program.start }
        .sortedWith(compareBy<EpgProgram>({ it.channelId }, { it.start }))

    return IptvData(
        channels = channels,
        programs = deduplicatedPrograms,
    )
}

/**
 * Converts an XMLTV time of the form YYYYMMDDhhmmss with an optional offset into epoch
 * milliseconds. Every failure inside runCatching becomes null instead of an exception, including
 * the NullPointerException from raw!! on null input.
 */
fun parseTimestamp(raw: String?): Long? {
    return runCatching {
        // Whitespace splits the value into a digit token and an optional offset, and any further
        // tokens are ignored. Blank input yields one empty token, which then fails the length
        // check.
        val parts = Regex("\\s+").split(raw!!.trim())
        val digits = parts[0]
        // Shorter forms (date only, or without minutes/seconds) are filled up to a full timestamp.
        val clock = digits.padEnd(14, '0')
        // The check uses the unpadded token, so 9 or 11 digits are rejected even though padding
        // would give 14. A token longer than 14 is not shortened by padEnd and is rejected here
        // too.
        require(digits.length in setOf(8, 10, 12, 14))

        // STRICT resolution with the uuuu year pattern rejects impossible values such as month 13,
        // hour 24 or a 31st day in a 30-day month, and it also rejects non-digit characters.
        val dateTime = LocalDateTime.parse(
            clock,
            DateTimeFormatter.ofPattern("uuuuMMddHHmmss").withResolverStyle(ResolverStyle.STRICT),
        )
        // "Z" maps to UTC, any other second token goes to ZoneOffset.of, and no token means UTC.
        // ZoneOffset.of accepts forms like +02, +0200 or +02:00 and throws on anything else. For
        // example, 10:00:00 with "+0200" gives the instant 08:00:00 UTC.
        val offset = parts.getOrNull(1)
            ?.let { value -> if (value == "Z") ZoneOffset.UTC else ZoneOffset.of(value) }
            ?: ZoneOffset.UTC

        dateTime.toInstant(offset).toEpochMilli()
    }.getOrNull()
}
