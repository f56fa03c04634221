/*
 * Supplies helpers and Compose widgets for a TV player's episode browser. It turns a player source
 * into a directory-style `ExternalStorageFile`, formats second counts as localized text, and
 * scrolls a lazy list so that a visible item is centred. `EpisodeCard` draws one episode tile,
 * with a progress bar, a playing animation from `PlayingIndicator` and a `ColorDot` when selected,
 * and a caption that shows either a projected time or durations from `formatDuration`.
 * `SeasonHeader` labels a group of these cards at the same 180 dp width.
 */
package app.aliyun

import android.net.Uri
import android.provider.DocumentsContract
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Text
import app.model.PlayerSource
import app.res.FeedbackUtils
import app.storage.RootHelpers
import app.util2.TextConcat
import app.util3.StringUtils
import app.view.StringConcat
import com.melrelio.app.R
import com.melrelio.app.ui.player.PlayerState
import com.melrelio.app.ui.player.TVEpisodeProjection
import com.melrelio.app.ui.player.TvEpisodeMetadata
import com.melrelio.app.ui.player.TvEpisodeSeasonGroup
import com.melrelio.app.ui.player.positiveOrNull
import com.melrelio.app.ui.player.progressFraction
import com.melrelio.app.ui.player.toMinuteMarks
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

// Prefers the tree document id of the root's URI, falling back to "<volume>:".
fun resolveDocumentId(source: PlayerSource): String {
    // A null root from `parseRoot` skips both branches below and yields the empty string.
    val root = RootHelpers.parseRoot(source)
    return root?.treeUri?.let {
        // `getTreeDocumentId` throws for a URI that is not a tree URI. `runCatching` turns any
        // such throw into null, so the `"<volume>:"` fallback is used instead of failing.
        runCatching { DocumentsContract.getTreeDocumentId(Uri.parse(it)) }.getOrNull()
    } ?: root?.let { "${it.volumeUuid}:" } ?: ""
}

fun fromSource(source: PlayerSource): ExternalStorageFile {
    // The entry is always marked as a directory, and `size` and `modifiedAt` are left null because
    // the source does not supply them.
    val canonical = ExternalStorageFile(
        documentId = resolveDocumentId(source),
        name = source.name.orEmpty(),
        size = null,
        modifiedAt = null,
        directory = true,
        source = source
    )
    return canonical
}

fun formatDuration(seconds: Int): String {
    // From 60 seconds up, the count is split into whole minutes and the remainder, e.g. 125 gives
    // 2 and 5. Anything below 60, including zero or a negative value, goes to the seconds-only
    // string unchanged.
    val string = if (seconds >= 60) {
        FeedbackUtils.getLocalizedString(
            R.string.tv_player_player_duration_minutes_seconds,
            seconds / 60,
            seconds % 60
        )
    } else {
        FeedbackUtils.getLocalizedString(
            R.string.tv_player_player_duration_seconds,
            seconds
        )
    }
    return string
}

// Scrolls so that the visible item at [index] sits in the middle of the viewport.
suspend fun LazyListState.centerItem(index: Int, animated: Boolean) {
    val layoutInfo = layoutInfo
    // Only items that are currently laid out are found here. An index outside the visible items
    // returns without scrolling.
    val target = layoutInfo.visibleItemsInfo.firstOrNull { it.index == index } ?: return
    // This is the viewport's length minus the item's size, e.g. a 1000 px viewport and a 200 px
    // item leave 800 px of free space.
    val offset = layoutInfo.viewportEndOffset - layoutInfo.viewportStartOffset - target.size
    // Half of the free space goes before the item, 400 in the example. When the item is larger
    // than the viewport the value is clamped to 0, so the item is aligned to the start instead.
    val centered = (offset / 2).coerceAtLeast(0)
    // A negative offset passed to the scroll calls places the item that far past the viewport
    // start rather than flush with it.
    val scrollOffset = -centered
    if (animated) {
        animateScrollToItem(index, scrollOffset)
    } else {
        scrollToItem(index, scrollOffset)
    }
}

/**
 * Renders a 180 dp wide episode tile plus its caption. Clicks go straight to `onClick`, and
 * `nowMillis` is used only to decide whether a projected time falls on today.
 */
@Composable
fun EpisodeCard(
    episode: TvEpisodeMetadata,
    selected: Boolean,
    playerState: PlayerState,
    projection: TVEpisodeProjection?,
    nowMillis: Long,
    modifier: Modifier,
    onClick: () -> Unit
) {
    val accent = colorResource(R.color.tv_player_accent)
    val accentDim = colorResource(R.color.tv_player_accent_dim)
    val shape = RoundedCornerShape(7.dp)
    val title = episode.title ?: FeedbackUtils.getLocalizedString(R.string.tv_player_tv_episode_untitled)
    // `activeId` holds the episode id only when the card is selected. The check below therefore
    // prefers live player progress for the selected card.
    val activeId = if (selected) episode.id else null
    // Live progress is used only when the player's duration is positive and its position is
    // finite. Otherwise the episode's stored `progressFraction` is shown, which may be null and
    // then hides the bar.
    val progress = if (episode.id == activeId &&
        positiveOrNull(playerState.duration) != null &&
        playerState.currentPosition.isFinite()
    ) {
        progressFraction(playerState.currentPosition, playerState.duration)
    } else {
        episode.progressFraction
    }
    Column(
        modifier = Modifier.width(180.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        // The container colour is the same focused and unfocused, so focus is shown only by the
        // 1.05 scale and the 2 dp accent border.
        androidx.tv.material3.Surface(
            onClick = onClick,
            modifier = modifier
                .width(180.dp)
                .height(101.dp)
                .semantics(mergeDescendants = true) {
                    contentDescription = title
                    this.selected = selected
                },
            shape = ClickableSurfaceDefaults.shape(
                shape = shape,
                focusedShape = shape,
                pressedShape = shape,
                disabledShape = shape,
                focusedDisabledShape = shape
            ),
            colors = ClickableSurfaceDefaults.colors(
                containerColor = accent.copy(alpha = 0.1f),
                focusedContainerColor = accent.copy(alpha = 0.1f)
            ),
            scale = ClickableSurfaceDefaults.scale(focusedScale = 1.05f),
            border = ClickableSurfaceDefaults.border(
                focusedBorder = Border(
                    border = BorderStroke(2.dp, accent),
                    shape = shape
                )
            )
        ) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .clip(shape)
                    .background(accent.copy(alpha = 0.1f)),
                contentAlignment = Alignment.Center
            ) {
                if (selected) {
                    PlayingIndicator(Modifier)
                }
                if (progress != null) {
                    // The bar is 2 dp high along the bottom edge, and its width is the progress
                    // fraction of the tile's width.
                    Box(
                        modifier = Modifier
                            .align(Alignment.BottomStart)
                            .fillMaxWidth(progress)
                            .height(2.dp)
                            .background(if (selected) accentDim else accent.copy(alpha = 0.2f))
                    )
                }
            }
        }
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 3.dp),
            verticalArrangement = Arrangement.spacedBy(3.5.dp)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(4.5.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = episode.formatEpisodeLabel(),
                    color = if (selected) accentDim else accent,
                    fontSize = 9.5.sp,
                    lineHeight = 12.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily.Monospace
                )
                if (selected) {
                    ColorDot(accentDim)
                }
                // The weighted spacer pushes the time or duration text to the row's right end.
                Spacer(modifier = Modifier.weight(1f))
                // A projection replaces the duration display with the time at which the episode
                // becomes playable.
                if (projection != null) {
                    Row(horizontalArrangement = Arrangement.spacedBy(2.5.dp), verticalAlignment = Alignment.CenterVertically) {
                        androidx.tv.material3.Icon(
                            painter = painterResource(R.drawable.tv_play_circle_fill),
                            contentDescription = null,
                            modifier = Modifier.size(7.dp),
                            tint = accent.copy(alpha = 0.58f)
                        )
                        val currentCal = Calendar.getInstance().apply { this.timeInMillis = nowMillis }
                        val playableTime = projection.endTimeMillis
                        val playableCal = Calendar.getInstance().apply { timeInMillis = playableTime }
                        // Era, year and day-of-year are compared in the default time zone, so two
                        // times count as the same day only on the same calendar date.
                        val sameDay = currentCal.get(Calendar.ERA) == playableCal.get(Calendar.ERA) &&
                            currentCal.get(Calendar.YEAR) == playableCal.get(Calendar.YEAR) &&
                            currentCal.get(Calendar.DAY_OF_YEAR) == playableCal.get(Calendar.DAY_OF_YEAR)
                        // A time later today prints as e.g. "21:30"; one on another date gets a
                        // month/day prefix, e.g. "3/7 21:30".
                        val hhmmFormat = SimpleDateFormat(if (sameDay) "HH:mm" else "M/d HH:mm", Locale.getDefault())
                        val formattedTime = hhmmFormat.format(Date(playableTime))
                        // Approximate projections are prefixed with "≈ " before being placed into
                        // the localized string.
                        val displayTime = if (projection.approximate) "≈ $formattedTime" else formattedTime
                        Text(
                            text = FeedbackUtils.getLocalizedString(R.string.tv_player_tv_episode_playable_at, displayTime),
                            color = accent.copy(alpha = 0.58f),
                            fontSize = 8.sp,
                            lineHeight = 10.sp,
                            fontWeight = FontWeight.Medium,
                            maxLines = 1
                        )
                    }
                } else {
                    val marks = toMinuteMarks(episode)
                    if (marks != null) {
                        // When the pair's first value exists, both values are shown as "first /
                        // second", e.g. (90, 300) formats each with `formatDuration` around " / ".
                        // Otherwise only the second value is shown.
                        val duration = marks.first?.let { "${formatDuration(it)} / ${formatDuration(marks.second)}" } ?: formatDuration(marks.second)
                        Text(
                            text = duration,
                            color = accent.copy(alpha = 0.42f),
                            fontSize = 8.sp,
                            lineHeight = 10.sp,
                            fontWeight = FontWeight.Medium,
                            maxLines = 1
                        )
                    }
                }
            }
            // The title is kept to one line and ellipsized, so long titles do not change the card
            // height.
            Text(
                text = title,
                color = if (selected) accentDim else accent,
                fontSize = 11.5.sp,
                lineHeight = 14.sp,
                fontWeight = FontWeight.Medium,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
    }
}

@Composable
fun PlayingIndicator(modifier: Modifier) {
    // The infinite transition drives all three bars, so they keep animating for as long as the
    // indicator is in composition.
    val transition = rememberInfiniteTransition(label = "playing")
    Box(
        modifier = modifier
            .size(29.dp)
            .background(colorResource(R.color.tv_player_status_running).copy(alpha = 0.65f), CircleShape),
        contentAlignment = Alignment.Center
    ) {
        // The row is as tall as the tallest target bar (15 dp), and bottom alignment makes the
        // bars grow upward from a shared baseline.
        Row(
            modifier = Modifier.height(15.dp),
            horizontalArrangement = Arrangement.spacedBy(3.dp),
            verticalAlignment = Alignment.Bottom
        ) {
            // Each bar moves between 4.5 dp and its own height over 450 ms, then reverses. Index
            // times 150 ms staggers the starts at 0, 150 and 300 ms so the bars move out of step.
            listOf(15f, 9f, 13f).forEachIndexed { index, height ->
                val bar by transition.animateFloat(
                    initialValue = 4.5f,
                    targetValue = height,
                    animationSpec = infiniteRepeatable(
                        animation = tween(450, delayMillis = index * 150),
                        repeatMode = RepeatMode.Reverse
                    ),
                    label = StringUtils.concat(index, "bar-")
                )
                Box(
                    modifier = Modifier
                        .width(3.5.dp)
                        .height(bar.dp)
                        .background(colorResource(R.color.tv_player_accent_dim), CircleShape)
                )
            }
        }
    }
}

@Composable
fun SeasonHeader(group: TvEpisodeSeasonGroup) {
    // The 180 dp width matches `EpisodeCard`, so headers line up with the card column.
    Row(
        modifier = Modifier
            .width(180.dp)
            .padding(horizontal = 3.dp)
            .padding(top = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(5.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null season number reuses the untitled string, season 0 gets the fixed label "S00",
        // and any other number goes into the localized season label.
        val label = if (group.seasonNumber == null) {
            FeedbackUtils.getLocalizedString(R.string.tv_player_tv_episode_untitled)
        } else if (group.seasonNumber == 0) {
            "S00"
        } else {
            FeedbackUtils.getLocalizedString(R.string.tv_player_tv_episode_season_label, group.seasonNumber)
        }
        Text(
            text = label,
            color = colorResource(R.color.tv_player_accent).copy(alpha = 0.9f),
            fontSize = 13.5.sp,
            lineHeight = 16.sp,
            fontWeight = FontWeight.SemiBold
        )
        // The count is the number of episodes in the group, passed to the localized episode-count
        // string.
        Text(
            text = FeedbackUtils.getLocalizedString(R.string.tv_player_episode_count, group.episodes.size),
            color = colorResource(R.color.tv_player_accent).copy(alpha = 0.4f),
            fontSize = 9.sp,
            lineHeight = 11.sp,
            fontWeight = FontWeight.Medium
        )
    }
}

@Composable
fun ColorDot(color: Color) {
    Canvas(
        modifier = Modifier.size(7.5.dp)
    ) {
        // With no radius or centre given, the circle fills the smaller side of the 7.5 dp canvas
        // and sits centred in it.
        drawCircle(color = color)
    }
}
