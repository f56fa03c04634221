/*
 * Renders the actor part of a TV interface: a focusable actor card, a full-screen actor detail
 * dialog, the actor works screen, and the filter chips and poster cards it uses. ActorWorksScreen
 * collects the view model's UI state, reloads actors once, and hands the state and focus flags to
 * ActorScreenContent. Two frame-polling effects move focus: first to a work card once the selected
 * source is applied, then to the filters once both flags are set. Each card keeps its own focused
 * flag, fed by onFocusChanged, which drives shadows, colors or offsets. Focus in the detail dialog
 * waits one frame so its back button's requester is attached first.
 */
package com.melrelio.app.ui.actor

import app.analytics.StringResources
import android.content.Context
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.BringIntoViewSpec
import androidx.compose.foundation.gestures.LocalBringIntoViewSpec
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Icon
import androidx.tv.material3.LocalContentColor
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import app.media3.LocalFocusHolder
import app.media3.rememberFocusHolder
import app.media3.trackFocus
import com.melrelio.app.R
import com.melrelio.app.ui.player.DialogStyles
import kotlinx.coroutines.android.awaitFrame

/**
 * Unfocused, the card has a 3dp shadow at 0.1 alpha; focused, a 12dp shadow at 0.34 alpha. The
 * container alpha depends on the system theme: dark is 0.56 unfocused and 0.86 of the dark card
 * color focused, light is 0.78 and 0.98 of the card color. The caller's modifier comes first, and
 * the 340dp width is applied after it.
 */
@Composable
fun ActorCard(actor: ActorProfile, modifier: Modifier, onClick: () -> Unit) {
    val context = LocalContext.current
    val isDark = isSystemInDarkTheme()
    // The State object itself, not its value, is passed to ActorCardContent, so the content can
    // read focus changes as well as the shadow.
    val focused = remember { mutableStateOf(false) }
    val shape = RoundedCornerShape(12.dp)
    val cardColor = colorResource(2131099855)
    val cardDarkColor = colorResource(2131099856)
    val outlineColor = colorResource(2131099786)
    Surface(
        onClick = onClick,
        modifier = modifier
            .width(340.dp)
            .trackFocus()
            .onFocusChanged { focused.value = it.isFocused }
            .shadow(
                elevation = if (focused.value) 12.dp else 3.dp,
                shape = shape,
                clip = false,
                ambientColor = colorResource(2131099841).copy(alpha = if (focused.value) 0.34f else 0.1f),
                spotColor = colorResource(2131099841).copy(alpha = if (focused.value) 0.34f else 0.1f),
            ),
        shape = ClickableSurfaceDefaults.shape(shape),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = cardColor.copy(alpha = if (isDark) 0.56f else 0.78f),
            contentColor = colorResource(2131099861),
            focusedContainerColor = if (isDark) cardDarkColor.copy(alpha = 0.86f) else cardColor.copy(alpha = 0.98f),
            focusedContentColor = colorResource(2131099861),
        ),
        border = ClickableSurfaceDefaults.border(
            border = Border(BorderStroke(0.5.dp, outlineColor.copy(alpha = 0.5f)), shape = shape),
            focusedBorder = Border(BorderStroke(1.8.dp, colorResource(2131099861).copy(alpha = 0.88f)), shape = shape),
        ),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1.03f),
    ) {
        ActorCardContent(context, actor, focused)
    }
}

/**
 * Setting usePlatformDefaultWidth to false lets the dialog span the whole window instead of the
 * platform's default dialog width.
 */
@Composable
fun ActorDetailDialog(
    actorName: String,
    biography: String,
    title: String,
    description: String,
    actor: ActorProfile,
    onDismiss: () -> Unit,
) {
    val context = LocalContext.current
    // This requester is attached to the footer back button inside ActorDetailCard, and the
    // LaunchedEffect below focuses it.
    val requester = remember { FocusRequester() }
    // Non-empty trimmed lines of the biography.
    val bioLines = remember(actor.biography) {
        actor.biography.split('\n', '\r').map { it.trim() }.filter { it.isNotEmpty() }
    }
    val actorSubtitle = remember(actor) { ActorTexts.subtitle(context, actor) }
    // A blank place becomes null, so the header falls back to the subtitle-only or name-only line.
    val actorPlace = actor.place?.takeIf { !it.isBlank() }
    val accent = colorResource(2131099843)
    val textPrimary = colorResource(2131099859)
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false, decorFitsSystemWindows = false),
    ) {
        ActorDetailCard(
            actorSubtitle, actorPlace, title, actorName, description, onDismiss, requester,
            biography, context, actor, accent, bioLines, textPrimary,
        )
        // The effect is keyed on Unit, so it runs once while the dialog is shown. awaitFrame lets
        // the back button's focusRequester modifier attach first. FocusRequester.requestFocus
        // throws when no modifier is attached, and runCatching absorbs that case.
        LaunchedEffect(Unit) {
            awaitFrame()
            runCatching { requester.requestFocus() }
        }
    }
}

/** Actor details: subtitle and name panel, biography card and a back button. */
@Composable
private fun ActorDetailCard(
    actorSubtitle: String?,
    actorPlace: String?,
    title: String,
    actorName: String,
    description: String,
    onClick: () -> Unit,
    requester: FocusRequester,
    biography: String,
    context: Context,
    actor: ActorProfile,
    accent: Color,
    bioLines: List<String>,
    textPrimary: Color,
) {
    // A near-opaque dark backdrop (alpha 0xEB, about 92%) sits under the network background
    // drawing, so the screen behind barely shows.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xEB0F1110)),
    ) {
        DialogStyles.DialogNetworkBackground()

        // Only the middle Box has weight(1f). The header and footer keep their natural height, and
        // the leftover space goes to the scrolling area.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 22.dp, vertical = 46.dp),
            verticalArrangement = Arrangement.Top,
        ) {
            // Header panel.
            Column(modifier = DialogStyles.panelModifier(null)) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 22.dp, end = 22.dp, top = 14.dp, bottom = 18.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                ) {
                    // There are three cases. With both subtitle and place, the subtitle is shown
                    // at 72% accent, then a middle-dot separator, then the place at 60%. With a
                    // subtitle only, it is shown in full accent. With no subtitle, the actor name
                    // is shown, and a place without a subtitle is ignored. Span colors override
                    // the Text color, so the 0.82 alpha color only reaches unstyled text such as
                    // the separator.
                    Text(
                        text = if (actorSubtitle != null && actorPlace != null)
                            buildAnnotatedString {
                                withStyle(SpanStyle(color = accent.copy(alpha = 0.72f))) { append(actorSubtitle) }
                                append("  \u00b7  ")
                                withStyle(SpanStyle(color = textPrimary.copy(alpha = 0.6f))) { append(actorPlace) }
                            }
                        else if (actorSubtitle != null)
                            buildAnnotatedString {
                                withStyle(SpanStyle(color = accent)) { append(actorSubtitle) }
                            }
                        else
                            AnnotatedString(text = actorName, spanStyle = SpanStyle(color = textPrimary)),
                        color = textPrimary.copy(alpha = 0.82f),
                        fontSize = 15.sp,
                        fontWeight = FontWeight.SemiBold,
                    )
                    Text(
                        text = actorName,
                        color = textPrimary,
                        fontSize = 34.sp,
                        fontWeight = FontWeight.ExtraBold,
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis,
                    )
                    // The biography parameter, not the split bioLines, gives a trimmed preview of
                    // at most three lines. It only appears when the text is not blank.
                    biography.takeIf { it.isNotBlank() }?.let { raw ->
                        Text(
                            text = raw.trim(),
                            color = textPrimary.copy(alpha = 0.72f),
                            fontSize = 12.sp,
                            lineHeight = 18.sp,
                            maxLines = 3,
                            overflow = TextOverflow.Ellipsis,
                        )
                    }
                }
            }

            // Scrollable content area between title panel and footer panel
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
            ) {
                // The column scrolls with its own remembered ScrollState. Under ActorWorksScreen's
                // NoBringIntoViewSpec, focus does not move it.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.spacedBy(18.dp),
                ) {
                    // Biography card.
                    if (bioLines.isNotEmpty()) {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 8.dp, bottom = 18.dp)
                                .padding(horizontal = 22.dp)
                                .background(DialogStyles.cardContainerColor)
                                .border(0.5.dp, textPrimary.copy(alpha = 0.12f), DialogStyles.cardShape)
                                .padding(horizontal = 18.dp, vertical = 16.dp),
                        ) {
                            Text(
                                text = bioLines.joinToString("\n\n"),
                                color = textPrimary.copy(alpha = 0.92f),
                                fontSize = 14.sp,
                                lineHeight = 23.sp,
                                textAlign = TextAlign.Start,
                                softWrap = true,
                                modifier = Modifier.fillMaxWidth(),
                            )
                        }
                    } else if (description.isNotBlank()) {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 8.dp, bottom = 18.dp)
                                .padding(horizontal = 22.dp)
                                .background(DialogStyles.cardContainerColor)
                                .border(0.5.dp, textPrimary.copy(alpha = 0.12f), DialogStyles.cardShape)
                                .padding(horizontal = 18.dp, vertical = 16.dp),
                        ) {
                            Text(
                                text = description.trim(),
                                color = textPrimary.copy(alpha = 0.92f),
                                fontSize = 14.sp,
                                lineHeight = 23.sp,
                                textAlign = TextAlign.Start,
                                softWrap = true,
                                modifier = Modifier.fillMaxWidth(),
                            )
                        }
                    }
                    // The title is drawn as a small centered caption under the text card, and only
                    // when it is not blank.
                    if (title.isNotBlank()) {
                        Text(
                            text = title,
                            color = textPrimary.copy(alpha = 0.45f),
                            fontSize = 10.sp,
                            fontWeight = FontWeight.Medium,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 40.dp),
                            textAlign = TextAlign.Center,
                        )
                    }
                }
            }

            // Footer panel
            Row(
                modifier = DialogStyles.panelModifier(null)
                    .fillMaxWidth()
                    .padding(top = 14.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The back button calls the dialog's onDismiss through onClick. weight(1f) makes
                // it fill the footer row. When focused it switches to the accent container with
                // black content.
                Surface(
                    onClick = onClick,
                    modifier = Modifier
                        .weight(1f)
                        .focusRequester(requester),
                    colors = ClickableSurfaceDefaults.colors(
                        containerColor = accent.copy(alpha = 0.16f), contentColor = textPrimary,
                        focusedContainerColor = accent, focusedContentColor = Color.Black,
                    ),
                    shape = ClickableSurfaceDefaults.shape(RoundedCornerShape(10.dp)),
                ) {
                    Row(
                        modifier = Modifier.padding(horizontal = 14.dp, vertical = 8.dp),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The icon and label read LocalContentColor, so they follow the Surface's
                        // focused and unfocused content colors instead of fixed colors.
                        Icon(painter = painterResource(R.drawable.network_ic_tv_back), contentDescription = null, modifier = Modifier.size(14.dp), tint = LocalContentColor.current)
                        Text(text = StringResources.getString(R.string.back), fontSize = 10.5.sp, fontWeight = FontWeight.SemiBold, color = LocalContentColor.current)
                    }
                }
            }
        }
    }
}

@Composable fun ActorWorksScreen(viewModel: ActorViewModel, onWorkSelected: (ActorDisplayWork) -> Unit) {
    // State is snapshot-backed, so reading state.value inside the polling loops below sees the
    // latest value on every frame.
    val state = viewModel.uiStateFlow.collectAsState()
    val context = LocalContext.current
    val focusHolder = rememberFocusHolder()
    // These two flags are handed to ActorScreenContent, and the filter-focus effect only acts once
    // both are true.
    val selectedPanelSeen = remember { mutableStateOf(false) }
    val workFocusStable = remember { mutableStateOf(false) }
    val filterRequester = remember { FocusRequester() }
    val workRequester = remember { FocusRequester() }
    val desiredFocusApplied = remember { mutableStateOf(false) }

    // Keyed on Unit, the reload happens once each time the screen enters composition.
    LaunchedEffect(Unit) { viewModel.reloadActors() }

    // This is null when there are no displayed works, and then the focus effect below exits at
    // once.
    val firstMovieId = state.value.displayedWorks.firstOrNull()?.merged?.id
    // The effect restarts, cancelling any running poll, when the first work id, the
    // partial-profile flag or the checking-sources flag changes. It checks didApplySelectedSource
    // once per frame, at most 24 times. For example, if the flag is true on the fifth check, there
    // are four awaitFrame calls, then two more frames, then focus moves to the work card and
    // desiredFocusApplied is set. If the flag never turns true in 24 frames, this effect focuses
    // nothing.
    LaunchedEffect(firstMovieId, state.value.isPartialProfile(), state.value.isCheckingSources) {
        if (firstMovieId == null) return@LaunchedEffect

        repeat(24) {
            if (state.value.didApplySelectedSource) {
                withFrameNanos { }
                withFrameNanos { }
                workRequester.requestFocus()
                desiredFocusApplied.value = true
                return@LaunchedEffect
            }
            awaitFrame()
        }
    }

    // Nothing happens until both selectedPanelSeen and workFocusStable are true, and a change to
    // either restarts the effect.
    LaunchedEffect(selectedPanelSeen.value, workFocusStable.value) {
        if (!selectedPanelSeen.value || !workFocusStable.value) return@LaunchedEffect

        // Each attempt waits one frame and then requests filter focus. The labeled return leaves
        // the whole effect after the first call that does not throw. Only a throwing requestFocus
        // reaches awaitFrame and retries, up to 24 attempts of two frames each.
        repeat(24) {
            withFrameNanos { }

            runCatching {
                filterRequester.requestFocus()
                return@LaunchedEffect
            }
            awaitFrame()
        }
    }

    // Filters need at least one work, plus either a movie-and-TV mix or more than one work. A
    // single work of either kind gives false, and two movies give true.
    val shouldShowFilters = state.value.allWorks.isNotEmpty() &&
        (state.value.hasMovieAndTv() || state.value.allWorks.size > 1)
    // Propagate zero bring-into-view to all scrollable children.
    CompositionLocalProvider(
        LocalFocusHolder provides focusHolder,
        LocalBringIntoViewSpec provides remember { NoBringIntoViewSpec() },
    ) {
    ActorScreenContent(state, context, shouldShowFilters, viewModel, onWorkSelected,
        filterRequester, selectedPanelSeen, workRequester, workFocusStable)
    } // CompositionLocalProvider
}

/** Hint row with an info icon. */
@Composable fun ProfileLinkRow() {
    val accent = colorResource(2131099855)
    val textPrimary = colorResource(2131099786)
    val shape = RoundedCornerShape(10.dp)
    // The modifier order matters. The outer 48dp/8dp padding is a margin, then clip, background
    // and border share the rounded shape, and the inner padding spaces the icon and text inside
    // the border.
    Row(
        modifier = Modifier.padding(horizontal = 48.dp, vertical = 8.dp).clip(shape)
            .background(accent.copy(alpha = 0.55f))
            .border(0.5.dp, textPrimary.copy(alpha = 0.45f), shape)
            .padding(horizontal = 16.dp, vertical = 13.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(painter = painterResource(R.drawable.ic_info), contentDescription = null, modifier = Modifier.size(18.dp), tint = textPrimary)
        Text(text = StringResources.get(2131886121), color = colorResource(2131099862), fontSize = 13.sp, fontWeight = FontWeight.Medium)
    }
}

/**
 * The foreground color is chosen by priority: focused, then selected, then default. fg is passed
 * directly to each Text, so the label color comes from fg rather than from the Surface content
 * color.
 */
@Composable fun FilterChip(title: String, count: Int?, selected: Boolean, onClick: () -> Unit) {
    val focused = remember { mutableStateOf(false) }
    // RoundedCornerShape(50) means 50 percent corners, which gives the 28dp-tall chip fully round
    // ends.
    val shape = RoundedCornerShape(50)
    val fg = when {
        focused.value -> colorResource(2131099836)
        selected -> colorResource(2131099861)
        else -> colorResource(2131099862)
    }
    Surface(
        onClick = onClick,
        modifier = Modifier.height(28.dp)
            .trackFocus()
            .onFocusChanged { focused.value = it.isFocused },
        shape = ClickableSurfaceDefaults.shape(shape),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = colorResource(2131099861).copy(alpha = 0.1f), contentColor = fg,
            focusedContainerColor = colorResource(2131099861), focusedContentColor = colorResource(2131099836),
        ),
        border = ClickableSurfaceDefaults.border(
            border = if (selected) Border(BorderStroke(1.dp, colorResource(2131099861)), shape = shape) else Border.None,
            focusedBorder = Border.None,
        ),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1.08f),
    ) {
        Row(horizontalArrangement = Arrangement.spacedBy(5.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(text = title, color = fg, fontSize = 10.sp, fontWeight = FontWeight.Bold)
            // A null count hides the number, while zero is still shown as "0".
            if (count != null) Text(text = "$count", color = fg, fontSize = 10.sp, fontWeight = FontWeight.Bold)
        }
    }
}

/**
 * The caller's modifier is applied to the poster Surface, not to the fixed 129x254dp column. The
 * 195dp poster plus 8dp spacing leaves 51dp for the title and subtitle.
 */
@Composable fun WorkCard(work: ActorDisplayWork, modifier: Modifier, onClick: () -> Unit) {
    val context = LocalContext.current
    val shape = RoundedCornerShape(7.dp)
    val merged = work.merged
    // The focused flag is keyed on the work id, so a slot reused for another work starts
    // unfocused.
    val focused = remember(merged.id) { mutableStateOf(false) }
    // Focus slides the text column down 13dp over 140ms. A 1.05 focus scale around the center
    // grows the 195dp poster by about 4.9dp past its bottom edge, and the shift keeps the title
    // clear of it.
    val toggleDockOffset = animateDpAsState(
        targetValue = if (focused.value) 13.dp else 0.dp,
        animationSpec = tween(140), label = "actor-work-title",
    )
    val releaseYear = merged.releaseYear
    val roleText = merged.role
    // The subtitle joins the year and role with a middle dot and skips missing parts. For example,
    // year 2019 with a blank role gives "2019". A voice role whose parsed character is known gives
    // "2019 · character · voice label", and with no character it gives just the label. With
    // neither year nor role it is empty, and the subtitle Text is skipped.
    val subtitle = remember(merged.id, releaseYear, roleText) {
        val yearText = releaseYear?.toString()
        val roleClean = roleText?.trim()?.ifEmpty { null }
        // Voice roles show the voice label, prefixed by the character when known.
        val roleLabel = roleClean?.let { role ->
            val parsed = CastMatcher.normalizeTitle(role)
            if (parsed.isVoice) {
                val voiceLabel = context.getString(2131886321)
                if (parsed.character.isNotEmpty()) "${parsed.character} \u00b7 $voiceLabel" else voiceLabel
            } else {
                role
            }
        }
        listOfNotNull(yearText, roleLabel).joinToString(" \u00b7 ")
    }
    Column(modifier = Modifier.width(129.dp).height(254.dp), verticalArrangement = Arrangement.spacedBy(8.dp), horizontalAlignment = Alignment.Start) {
        // All three container colors are the same, so focus shows only through the 2dp border and
        // the 1.05 scale.
        Surface(
            onClick = onClick,
            modifier = modifier.width(129.dp).height(195.dp).trackFocus().onFocusChanged { focused.value = it.isFocused },
            shape = ClickableSurfaceDefaults.shape(shape),
            colors = ClickableSurfaceDefaults.colors(
                containerColor = colorResource(2131099857), focusedContainerColor = colorResource(2131099857), pressedContainerColor = colorResource(2131099857),
            ),
            border = ClickableSurfaceDefaults.border(focusedBorder = Border(BorderStroke(2.dp, colorResource(2131099861)), shape = shape)),
            scale = ClickableSurfaceDefaults.scale(focusedScale = 1.05f),
        ) {
            // Poster fills the card; title and role sit in the column below.
            ActorWorkPosterContent(work)
        }
        Column(
            modifier = Modifier.fillMaxWidth().offset(y = toggleDockOffset.value),
            verticalArrangement = Arrangement.spacedBy(2.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = merged.title,
                color = if (focused.value) colorResource(2131099861) else colorResource(2131099861).copy(alpha = 0.92f),
                fontSize = 13.sp,
                fontWeight = FontWeight.SemiBold,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            if (subtitle.isNotEmpty()) Text(text = subtitle, color = colorResource(2131099862), fontSize = 10.5.sp, fontWeight = FontWeight.Medium, maxLines = 1, overflow = TextOverflow.Ellipsis)
        }
    }
}

@Composable private fun ActorWorkPosterContent(work: ActorDisplayWork) {
    val merged = work.merged
    Box(modifier = Modifier.fillMaxSize().background(Color(0xFF0D0D0D))) {
        Box(modifier = Modifier.fillMaxSize()) {
            // A null or blank poster URL shows the bundled portrait placeholder. Any other URL
            // goes to PosterImage with center-crop.
            if (merged.posterUrl.isNullOrBlank()) Image(painterResource(R.drawable.placeholder_port), null, Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
            else PosterImage(merged.posterUrl, merged.title, Modifier.fillMaxSize(), ContentScale.Crop)
            // The badge counts extra sources beyond the first: sourceCount 3 shows "+2", and a
            // count of 0 or 1 shows no badge.
            if (work.sourceCount > 1) {
                Box(modifier = Modifier.align(Alignment.TopEnd).padding(7.dp).background(Color(0xFFE9ECEF), shape = RoundedCornerShape(3.dp)).padding(horizontal = 6.dp, vertical = 3.dp),
                ) {
                    Text(text = "+${work.sourceCount - 1}", color = Color(0xFF0A0A0A), fontSize = 9.5.sp, fontWeight = FontWeight.Bold)
                }
            }
        }
    }
}

// Zero bring-into-view scroll, so initial composition and requestFocus don't scroll.
private class NoBringIntoViewSpec : BringIntoViewSpec {
    /**
     * Returning 0 for every request means focus changes never scroll any container under this
     * provider. Scrolling there comes only from explicit scroll calls or user input.
     */
    override fun calculateScrollDistance(offset: Float, size: Float, containerSize: Float): Float = 0f
}
