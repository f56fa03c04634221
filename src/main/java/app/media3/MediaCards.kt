/*
 * Builds focusable TV cards for playback and text records. Each public card picks an image model
 * and caption text from its record and hands them to ImageCard, which wraps a clickable Surface
 * that scales up on focus and draws CardContent inside it. ImageCard registers its FocusRequester
 * with LocalFocusHolder while it is composed and reports focus changes to it. The caller's focus
 * listener flows in through the modifier it passes, so each card's remembered isFocused state can
 * shift its caption down while the card is focused. Emby items build server image paths through
 * resolveStreamUrl; other records use their album or artist string as the image model.
 */
package app.media3

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.ExperimentalTvMaterial3Api
import androidx.tv.material3.Icon
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import app.R
import app.emby.EmbyMediaWrapper
import app.media.PlaybackRecord
import app.media.ServerType
import app.media.TextRecord
import catalog.MediaType2
import app.plex.PlexMediaWrapper
import com.melrelio.app.service.plex.getDisplayName
import app.ui.widget.MediaKinds.mediaTypeOf
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.ui.layout.ContentScale
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import java.util.Locale
import kotlinx.coroutines.launch

/**
 * Landscape card for a playback record: an optional progress fraction and an image model are
 * computed first, then the image card is stacked over a two-line caption of source and id.
 */
@Composable
fun MediaCard(
    media: PlaybackRecord,
    onLongClick: (() -> Unit)?,
    onClick: () -> Unit,
) {
    // Written by the image card's focus listener and read by the caption offset, so the caption
    // moves 5dp down while the card is focused.
    val isFocused = remember { mutableStateOf(false) }
    // Watched fraction, clamped to 0..1; null when unknown or not finite.
    val progress = run {
        // For Plex items the fraction is viewOffset over duration, e.g. 1,200,000 of 4,800,000
        // gives 0.25; a missing or non-positive duration or a missing offset returns null from
        // run. Other records use their duration value as the fraction as it stands.
        val value = when (media) {
            is PlexMediaWrapper -> {
                // takeIf rejects zero or negative durations, so the division below never divides
                // by zero.
                val total = media.plexMedia.duration?.takeIf { it > 0 } ?: return@run null
                val current = media.plexMedia.viewOffset ?: return@run null
                current.toDouble() / total.toDouble()
            }
            else -> media.duration ?: return@run null
        }
        // Non-finite values are dropped rather than clamped, so NaN or infinity gives no percent
        // label, while 1.3 becomes 1.0 and -0.2 becomes 0.0.
        value.takeIf { it.isFinite() }?.coerceIn(0.0, 1.0)?.toFloat()
    }
    // Prefer episode thumbs and backdrops from the Emby server, else the item's own artwork.
    val imageUrl = when (media) {
        is EmbyMediaWrapper -> with(media.embyItem) {
            // Names the receiver so the branches read item fields; inside with, media still refers
            // to the wrapper.
            val item = this@with
            when {
                // Checked first, so an episode that has both a parent thumb and a series backdrop
                // tag gets the parent thumb.
                item.type.equals("episode", ignoreCase = true)
                        && item.parentThumbItemId != null
                        && item.parentThumbImageTag != null -> {
                    // Each Emby branch calls createEmbyClientUncached, and the string from
                    // resolveStreamUrl becomes the image model given to Glide.
                    media.createEmbyClientUncached().resolveStreamUrl(
                        "/Items/${item.parentThumbItemId}/Images/Thumb?tag=${item.parentThumbImageTag}",
                    )
                }
                // Second choice for episodes: the series' first backdrop tag. Non-episodes and
                // episodes lacking both parent images fall through to the item's own first
                // backdrop tag, and then to a server-type check.
                item.type.equals("episode", ignoreCase = true)
                        && item.seriesId != null
                        && item.parentBackdropImageTags?.firstOrNull() != null -> {
                    val tag = item.parentBackdropImageTags?.firstOrNull()
                    media.createEmbyClientUncached().resolveStreamUrl(
                        "/Items/${item.seriesId}/Images/Backdrop?tag=$tag",
                    )
                }
                else -> item.backdropImageTags
                    ?.firstOrNull()
                    ?.let { tag ->
                        media.createEmbyClientUncached().resolveStreamUrl(
                            "/Items/${item.id}/Images/Backdrop/0?tag=$tag",
                        )
                    }
                    ?: if (media.createEmbyClientUncached().serverType == ServerType.FEINIU) {
                        // On a FEINIU server no URL is built: album, then artist, becomes the
                        // image model, and if both are null the card shows its title instead.
                        media.album ?: media.artist
                    } else {
                        // Other servers build a Backdrop URL from the imageTags map even when the
                        // map has no Backdrop entry, so this branch always yields a URL, with
                        // nothing after tag= in that case.
                        val backdropTag = item.imageTags?.get("Backdrop")
                        media.createEmbyClientUncached().resolveStreamUrl(
                            "/Items/${item.id}/Images/Backdrop?tag=${backdropTag.orEmpty()}",
                        )
                    }
            }
        }
        else -> {
            // Non-Emby records use album, falling back to artist; null or blank leads CardContent
            // to show the title text.
            media.album ?: media.artist
        }
    }
    // 180dp scaled by 1.125 gives 202.5dp, shared by the column and the image card so both have
    // the same width.
    val coverWidth = 180.dp * 1.125f

    // Fixed 160dp height: 114dp image plus an 8dp spacer leaves 38dp for the caption.
    Column(
        modifier = Modifier
            .width(coverWidth)
            .height(130.dp + 30.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Box(contentAlignment = Alignment.TopStart) {
            // The focus listener goes in as the modifier, ahead of ImageCard's own size and focus
            // modifiers, so it sees the Surface's focus.
            ImageCard(
                primary = imageUrl,
                secondary = media.source.orEmpty(),
                width = coverWidth,
                height = 114.dp,
                modifier = Modifier.onFocusChanged { state ->
                    isFocused.value = state.isFocused
                },
                onClick = onClick,
                onLongClick = onLongClick,
                type = mediaTypeOf(media),
            ) {
                // Passed as the card's content lambda, which CardContent draws last, above the
                // artwork and type icon.
                ProgressOverlayContent(progress)
            }
        }

        Spacer(modifier = Modifier.height(8.dp))

        Column(
            modifier = Modifier
                .padding(start = 2.dp)
                .offset(y = if (isFocused.value) 5.dp else 0.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(6.dp),
            ) {
                // weight(1f) gives the title the row's leftover width and ellipsizes it, so the
                // percent label stays visible at the end.
                Text(
                    text = media.source.orEmpty(),
                    color = colorResource(R.color.text_primary),
                    fontSize = 13.sp,
                    fontWeight = FontWeight.SemiBold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    modifier = Modifier.weight(1f),
                )
                // Truncates rather than rounds: 0.256 shows 25% and 0.999 shows 99%; only 1.0
                // shows 100%.
                progress?.let {
                    Text(
                        text = "${(it * 100).toInt()}%",
                        color = colorResource(R.color.text_primary),
                        fontSize = 13.sp,
                        fontWeight = FontWeight.SemiBold,
                    )
                }
            }

            Spacer(modifier = Modifier.height(4.dp))

            // Second caption line, the record id, held to one ellipsized line.
            Text(
                text = media.id.orEmpty(),
                color = colorResource(R.color.text_primary),
                fontSize = 10.sp,
                fontWeight = FontWeight.Medium,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
    }
}

/**
 * Clickable TV surface of a given size that scales to 1.1 on focus, gets a half-transparent border
 * when focused, and exposes secondary as its content description.
 */
@OptIn(ExperimentalTvMaterial3Api::class)
@Composable
@JvmName("ImageCard")
fun ImageCard(
    primary: String?,
    secondary: String,
    width: Dp,
    height: Dp,
    modifier: Modifier,
    onClick: () -> Unit,
    onLongClick: (() -> Unit)? = null,
    type: MediaType2? = null,
    content: @Composable BoxScope.() -> Unit = {},
) {
    // The holder may be null; every call on it is null-safe, so the card still works where no
    // holder is provided.
    val cardFocusRequesterHolder = LocalFocusHolder.current
    val cardFocusRequester = remember { FocusRequester() }
    // Keyed on both requester and holder: if the holder changes, the old registration is disposed
    // before the new one is made, and leaving composition always unregisters.
    DisposableEffect(cardFocusRequester, cardFocusRequesterHolder) {
        cardFocusRequesterHolder?.register(cardFocusRequester)
        onDispose { cardFocusRequesterHolder?.unregister(cardFocusRequester) }
    }
    // Corners are 10dp only above 129dp width: the 202.5dp cards get 10dp, the 129dp wide card
    // gets 6dp.
    val cardShape = RoundedCornerShape(if (width > 129.dp) 10.dp else 6.dp)
    Surface(
        onClick = onClick,
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1.1f),
        onLongClick = onLongClick,
        shape = ClickableSurfaceDefaults.shape(
            shape = cardShape,
            focusedShape = cardShape,
            pressedShape = cardShape,
        ),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = colorResource(id = R.color.card_background_focused),
            focusedContainerColor = colorResource(id = R.color.card_background_focused),
        ),
        border = ClickableSurfaceDefaults.border(
            focusedBorder = Border(
                border = BorderStroke(1.dp, colorResource(id = R.color.text_primary).copy(alpha = 0.5f)),
                shape = cardShape,
            )
        ),
        modifier = modifier
            .size(width, height)
            .focusRequester(cardFocusRequester)
            .onFocusChanged { state ->
                cardFocusRequesterHolder?.onFocusChanged(state, cardFocusRequester)
            }
            .semantics { contentDescription = secondary }
    ) {
        // CardContent is declared on BoxScope, so it needs a Box receiver; its icon alignment and
        // the overlay rely on that scope.
        Box(modifier = Modifier.fillMaxSize()) {
            Box(modifier = Modifier.fillMaxSize()) {
                CardContent(primary, secondary, type, content)
            }
        }
    }
}

/**
 * The card's artwork, or when there is none its title over the card color; the type mark sits in
 * the top-end corner and the caller's overlay goes on top.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
private fun BoxScope.CardContent(
    primary: String?,
    secondary: String,
    type: MediaType2?,
    content: @Composable BoxScope.() -> Unit,
) {
    // A blank URL is never handed to Glide.
    if (!primary.isNullOrBlank()) {
        // Crop fills the card's fixed size, cutting edges rather than letterboxing the image.
        GlideImage(
            model = primary,
            contentDescription = secondary,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop,
        )
    } else {
        // Fallback tile: the title centred in up to two lines over the card color, inset by 8dp.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(id = R.color.card_background_focused))
                .padding(8.dp),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = secondary,
                color = colorResource(R.color.text_primary),
                fontSize = 12.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )
        }
    }
    // MOVIE gets the movie icon, any other non-null type gets the TV icon, and null draws none.
    if (type != null) {
        Icon(
            painter = painterResource(id = if (type == MediaType2.MOVIE) R.drawable.ic_tv_type_movie else R.drawable.ic_tv_type_tv),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(6.dp)
                .size(16.dp),
        )
    }
    // Called after artwork and icon so the caller's overlay is drawn on top of both.
    content()
}

/**
 * Portrait card for a playback record: the artist string is the image model, with the title, a
 * short label taken from path and a one-decimal progress value underneath.
 */
@Composable
fun WideMediaCard(
    media: PlaybackRecord,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    val isFocused = remember { mutableStateOf(false) }
    // On focus, bringIntoView runs in the composition's coroutine scope against the whole 250dp
    // column, so the caption scrolls into view along with the image.
    val bringIntoViewRequester = remember { BringIntoViewRequester() }
    val coroutineScope = rememberCoroutineScope()
    val movieWidth = 129.dp
    // Multiplying by 1f keeps the width at 129dp, which is not above ImageCard's threshold and so
    // gets 6dp corners.
    val coverWidth = movieWidth * 1f
    val coverHeight = 195.dp
    Column(
        modifier = Modifier
            .width(129.dp)
            .height(250.dp)
            .bringIntoViewRequester(bringIntoViewRequester),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // No onLongClick is passed, so ImageCard's null default applies.
        ImageCard(
            primary = media.artist,
            secondary = media.source.orEmpty(),
            width = coverWidth,
            height = coverHeight,
            modifier = Modifier.onFocusChanged { state ->
                isFocused.value = state.isFocused
                if (state.isFocused) {
                    coroutineScope.launch { bringIntoViewRequester.bringIntoView() }
                }
            },
            onClick = onClick,
            type = mediaTypeOf(media),
        )
        Spacer(modifier = Modifier.height(8.dp))
        // Caption drops 13dp while focused, compared with 5dp in the landscape cards.
        Column(
            modifier = Modifier.offset(y = if (isFocused.value) 13.dp else 0.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = media.source.orEmpty(),
                color = colorResource(R.color.text_primary),
                fontSize = 13.sp,
                fontWeight = FontWeight.SemiBold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            Spacer(modifier = Modifier.height(2.dp))
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                // First four characters of path, e.g. "eng-US/film" gives "eng-"; a blank result
                // shows nothing.
                val language = media.path.orEmpty().take(4)
                if (language.isNotBlank()) {
                    Text(
                        text = language,
                        color = colorResource(R.color.text_primary),
                        fontSize = 10.sp,
                        fontWeight = FontWeight.Medium,
                    )
                }

                val prs = media.progress

                // Only finite values above zero are shown; zero, negatives, NaN and infinity hide
                // both the icon and the number.
                val actualPrs = prs.takeIf { it.isFinite() }?.takeIf { it > 0.0 }
                if (actualPrs != null) {
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(2.dp),
                    ) {
                        Icon(
                            painter = painterResource(R.drawable.ic_rating),
                            contentDescription = null,
                            modifier = Modifier.size(11.dp),
                            tint = colorResource(R.color.text_primary),
                        )
                        // One decimal in the device locale, e.g. 7.46 gives 7.5 in US English and
                        // 7,5 in German.
                        Text(
                            text = String.format(Locale.getDefault(), "%.1f", actualPrs),
                            color = colorResource(R.color.text_primary),
                            fontSize = 10.sp,
                            fontWeight = FontWeight.Medium,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Card for a text record: host is the image model, and description serves as the content
 * description, the fallback title and the one-line caption.
 */
@Composable
fun SectionCard(
    section: TextRecord,
    onClick: () -> Unit,
) {
    val isFocused = remember { mutableStateOf(false) }
    // Same 202.5dp width and 114dp image as MediaCard; the 9dp top padding comes out of the 160dp
    // column height.
    Column(
        modifier = Modifier
            .width(180.dp * 1.125f)
            .height(160.dp)
            .padding(top = 9.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        ImageCard(
            primary = section.host,
            secondary = section.description,
            width = 180.dp * 1.125f,
            height = 114.dp,
            modifier = Modifier.onFocusChanged { state ->
                isFocused.value = state.isFocused
            },
            onClick = onClick,
        )
        Spacer(modifier = Modifier.height(8.dp))
        // Caption moves 5dp down while the image card is focused, matching MediaCard.
        Text(
            text = section.description,
            modifier = Modifier
                .padding(start = 2.dp)
                .offset(y = if (isFocused.value) 5.dp else 0.dp),
            color = colorResource(R.color.text_primary),
            fontSize = 13.sp,
            fontWeight = FontWeight.SemiBold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}
