/*
 * Builds the focusable episode widgets for a TV screen. Each card or thumbnail keeps its own focus
 * flag, which onFocusChanged writes and the colors, offsets and text read, so focus drives how it
 * looks. The thumbnail turns its episode into a player item, which supplies both the image and the
 * title line. EpisodeList finds where the current episode sits in the list and makes a focus
 * requester, then hands both to onFivePreloadEpisodes. The file also has a minute formatter and
 * small helpers that cut an AnnotatedString around a TextFieldValue selection.
 */
package app.ui.compose

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import app.media.LocationRecord
import app.media3.trackFocus
import app.res.FeedbackUtils
import com.melrelio.app.ui.player.toPlayerItem

// =============================================================================
// Episode cards and the episode shelf.
//
// EpisodeCard      — small square card for one episode
// EpisodeThumbnail — thumbnail card with a title line beneath it
// EpisodeList      — shelf of episodes, starting at the current one
// formatDuration   — formats a minute count with or without hours
// =============================================================================

/** String id for an episode's label, formatted with its rank. */
private const val EPISODE_LABEL_ID = 2131886414
/** String id for a duration in hours and minutes. */
private const val DURATION_HOURS_AND_MINUTES_ID = 2131886390
/** String id for a duration in minutes only. */
private const val COUNT_MINUTE_REMAINDER_ID = 2131887244

/** Episode card shape radius. */
private val SmallShapeRadius = 6.dp

/** Vertical offset of the thumbnail title while the thumbnail is focused. */
private val SmallPadding = 9.dp

/**
 * Shows a 40 dp square surface with the episode rank in its centre. When focused, it fills with
 * the solid color and scales up to 1.08.
 */
@Composable
fun EpisodeCard(
    episode: LocationRecord,
    modifier: Modifier,
    onClick: () -> Unit,
) {
    val playerItem = remember(episode) { episode.toPlayerItem(null) }
    // The flag is kept for each card, so only the focused card switches to the focused text color.
    val isFocused = remember { mutableStateOf(false) }
    val shape = RoundedCornerShape(SmallShapeRadius)
    // Unfocused text uses the base color at 90% alpha. contentColor goes both to the Surface
    // colors and straight to the Text, so the digit follows the flag.
    val contentColor = if (isFocused.value) colorResource(2131099836) else colorResource(2131099861).copy(alpha = 0.9f)
    // Screen readers get the localized label built with the rank, set on the inner Box. The
    // visible text is only the rank number.
    val contentDescription = FeedbackUtils.getLocalizedString(EPISODE_LABEL_ID, episode.rank)

    Surface(
        onClick = onClick,
        modifier = modifier
            .size(40.dp)
            .trackFocus()
            .onFocusChanged { isFocused.value = it.isFocused },
        shape = ClickableSurfaceDefaults.shape(shape),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = colorResource(2131099861).copy(alpha = 0.1f),
            contentColor = contentColor,
            focusedContainerColor = colorResource(2131099861),
            focusedContentColor = colorResource(2131099836),
        ),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1.08f),
        content = {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .semantics { this.contentDescription = contentDescription },
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = episode.rank.toString(),
                    color = contentColor,
                )
            }
        },
    )
}

/**
 * Shows a 159 by 90 dp image surface with a one-line title below it in a column. The modifier
 * passed in applies to the surface only, not to the column.
 */
@Composable
fun EpisodeThumbnail(
    episode: LocationRecord,
    modifier: Modifier,
    onClick: () -> Unit,
) {
    // Keyed on episode, so the conversion runs again only when a different episode is passed.
    val playerItem = remember(episode) { episode.toPlayerItem(null) }
    val isFocused = remember { mutableStateOf(false) }
    val shape = RoundedCornerShape(7.dp)
    // Moves the title between 0 and SmallPadding over 100 ms as focus changes. For example, on
    // gaining focus it slides from 0 down to 9 dp.
    val textYOffset = animateDpAsState(
        targetValue = if (isFocused.value) SmallPadding else 0.dp,
        animationSpec = tween(100),
        label = "episode-title",
    )

    // The column is as wide as the thumbnail, so the one-line title is cut with an ellipsis at the
    // card edge.
    Column(
        modifier = Modifier.width(159.dp),
        verticalArrangement = Arrangement.spacedBy(3.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // The container color is the same focused or not, so focus shows only through the 2 dp
        // border and the 1.05 scale.
        Surface(
            onClick = onClick,
            modifier = modifier
                .size(159.dp, 90.dp)
                .trackFocus()
                .onFocusChanged { isFocused.value = it.isFocused },
            shape = ClickableSurfaceDefaults.shape(shape),
            colors = ClickableSurfaceDefaults.colors(
                containerColor = colorResource(2131099790),
                focusedContainerColor = colorResource(2131099790),
            ),
            border = ClickableSurfaceDefaults.border(
                focusedBorder = Border(
                    border = BorderStroke(
                        width = 2.dp,
                        color = colorResource(2131099861),
                    ),
                    shape = shape,
                ),
            ),
            scale = ClickableSurfaceDefaults.scale(focusedScale = 1.05f),
            content = {
                EpisodeThumbnailImage(
                    playerItem = playerItem,
                )
            },
        )
        // Gives the localized rank label alone when the player item has no title. Otherwise it is
        // that label followed by " · " and the title. For example, rank 3 with title X gives the
        // rank-3 label, then " · X".
        val title = episode.rank.let { rank ->
            val epTitle = playerItem.title
            if (epTitle != null) {
                "${FeedbackUtils.getLocalizedString(EPISODE_LABEL_ID, rank)} · $epTitle"
            } else {
                FeedbackUtils.getLocalizedString(EPISODE_LABEL_ID, rank)
            }
        }
        // Modifier.offset moves only where the text is drawn. The column keeps the same space for
        // it, so the animation does not shift other layout.
        Text(
            text = title,
            modifier = Modifier.offset(y = textYOffset.value),
            color = colorResource(2131099861),
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium,
            lineHeight = 15.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}

/** Formats [minutes] as hours and minutes from one hour on, else as minutes only. */
fun formatDuration(minutes: Int): String {
    // For example, 135 minutes passes 2 and 15 to the hours-and-minutes string, and exactly 60
    // passes 1 and 0. Anything below 60, negatives included, goes to the minutes-only string
    // unchanged.
    if (minutes >= 60) {
        return FeedbackUtils.getLocalizedString(
            DURATION_HOURS_AND_MINUTES_ID,
            minutes / 60,
            minutes % 60,
        )
    }
    return FeedbackUtils.getLocalizedString(
        COUNT_MINUTE_REMAINDER_ID,
        minutes,
    )
}

/**
 * Finds the start position and a focus requester for the episode shelf. The rows, preloading and
 * focus handling are left to onFivePreloadEpisodes.
 */
@Composable
fun EpisodeList(
    episodes: List<LocationRecord>,
    episode: LocationRecord?,
    mode: EpisodeListMode,
    onEpisodeFocused: (LocationRecord) -> Unit,
    onFocusChanged: (Boolean) -> Unit,
    onEpisodeClick: (LocationRecord) -> Unit,
) {
    // Builds a new list on each composition. The remember below compares its keys with equals, so
    // an equal list still keeps the same requester.
    val filtered = episodes.filterIsInstance<LocationRecord>()
    // indexOfFirst gives -1 when no id matches, and coerceAtLeast turns that into 0. For example,
    // a current episode at position 4 gives 4, and a null episode gives 0 unless some entry's id
    // is also null.
    val currentEpisodeId = episode?.episodeId
    // Start at the current episode, or at the first one when it is not in the list.
    val initialIndex = filtered.indexOfFirst { ep -> ep.episodeId == currentEpisodeId }
        .coerceAtLeast(0)

    // A new FocusRequester is created when the list or the mode changes, so the focus target
    // resets along with the shelf contents.
    val requester = remember(filtered, mode) { FocusRequester() }
    provideBringIntoView {
        // Gets both the start index and the current episode id, and passes all three callbacks on
        // as they are.
        onFivePreloadEpisodes(
            mode = mode,
            episodes = filtered,
            initialIndex = initialIndex,
            focusRequester = requester,
            onFocusChanged = onFocusChanged,
            currentEpisodeId = currentEpisodeId,
            onEpisodeFocused = onEpisodeFocused,
            onEpisodeClick = onEpisodeClick,
        )
    }
}

/** Text inside the current selection. */
fun TextFieldValue.getSelectedText(): AnnotatedString =
    annotatedString.subSequence(selection.min, selection.max)

/** Up to [maxChars] characters after the selection. */
fun TextFieldValue.getTextAfterSelection(maxChars: Int): AnnotatedString =
    annotatedString.subSequence(selection.max, minOf(selection.max + maxChars, text.length))

/** Up to [maxChars] characters before the selection. */
fun TextFieldValue.getTextBeforeSelection(maxChars: Int): AnnotatedString =
    annotatedString.subSequence(maxOf(0, selection.min - maxChars), selection.min)
