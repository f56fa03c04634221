/*
 * Renders media search results as cards, one per SearchLibraryGroup, each built from a local, Emby
 * or Plex source. renderSection first turns every item in the group into a MediaRow holding
 * quality, watch progress, file size, count and subtitle. From those rows it picks one index that
 * drives the poster progress bar, the header status line and the highlighted row. A poster-stack
 * pill shows the group's folder icons and, through a saved expanded flag, reveals one
 * renderMediaRow per item. Row taps go to openMedia, which logs an analytics event and starts the
 * detail intent; describeStats builds the progress text shared by the header and the rows.
 */
@file:JvmName("MediaCardsKt")

package app.search

import android.content.Context
import android.content.Intent
import android.text.format.Formatter
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.analytics.Analytics
import app.analytics.AnalyticsEvent
import app.library.ui.HomeMedia
import app.emby.EmbyMediaWrapper
import app.mediadetail.MediaDetailIntents
import app.plex.PlexMediaWrapper
import plex.StackedIconDrawer
import app.startup.AppHelper
import com.melrelio.app.R
import java.time.OffsetDateTime
import app.analytics.searchCard
import androidx.compose.foundation.Image
import androidx.compose.foundation.text.BasicText
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import app.analytics.appColors
import app.analytics.folderIcon
import app.analytics.withAlpha

/**
 * Draws each tag as its own single-line chip on a faint overlay background, spaced 5dp apart in
 * one row that does not wrap.
 */
@Composable
fun renderQualityTags(tags: List<String>) {
    val colors = appColors()

    Row(horizontalArrangement = Arrangement.spacedBy(5.dp)) {
        for (tag in tags) {
            mediaText(
                text = tag,
                fontSize = FontSizes.tinySize,
                color = colors.textSecondary,
                modifier = Modifier
                    .background(withAlpha(0.06f, colors.overlay), RoundedCornerShape(4.dp))
                    .padding(horizontal = 6.dp, vertical = 3.dp),
                weight = FontWeight.SemiBold,
                maxLines = 1
            )
        }
    }
}

/**
 * alpha scales the theme divider color, so 1f draws it as the theme defines it and smaller values
 * fade it.
 */
@Composable
fun renderDivider(modifier: Modifier = Modifier, alpha: Float = 1f) {
    val colors = appColors()
    // One physical pixel high
    val thickness = with(LocalDensity.current) { 1.toDp() }

    Box(
        modifier
            .fillMaxWidth()
            .height(thickness)
            .background(withAlpha(alpha, colors.divider))
    )
}

/**
 * Draws one card for a group: a clickable header with poster, title, rating, quality and progress,
 * a poster-stack toggle, and an animated list of per-item rows. The group must hold at least one
 * item, because first() throws on an empty list.
 */
@Composable
fun renderSection(
    group: SearchLibraryGroup,
    keyword: String,
    sectionNames: Map<String, String>
) {
    val colors = appColors()
    val context = LocalContext.current

    // The state is keyed by group.id, so each group keeps its own expanded flag, and that flag
    // survives configuration changes.
    val expandedState = rememberSaveable(group.id) { mutableStateOf(false) }

    // Whichever item comes first supplies the poster, title, year, genres and overview for the
    // whole card.
    val items = group.items
    val first = items.first()
    val media = first.media

    // rows is built in the same order as items, so rows[i] always describes items[i]; later code
    // relies on that when it indexes both lists with bestIndex.
    val rows = mutableListOf<MediaRow>()
    for (item in items) {
        val itemMedia = item.media
        val stats = when (itemMedia) {
            is HomeMedia -> {
                // progressFraction is used directly as the fraction. A value of 0.95, for example,
                // gives a watched flag of true because it is at least 0.9.
                val played = itemMedia.progressFraction
                val progress = if (played != null) {
                    val fraction = played.toDouble()
                    WatchProgress(0.0, 0.0, null, itemMedia.recentSeasonNumber, itemMedia.recentEpisodeNumber, fraction >= 0.9, fraction)
                } else null
                // A missing or blank section name becomes null, so the display code later falls
                // back to the folder name.
                val sectionName = sectionNames[itemMedia.sectionId]
                val subtitle = if (sectionName.isNullOrBlank()) null else sectionName
                MediaRow(null, progress, null, null, subtitle)
            }
            is EmbyMediaWrapper -> {
                val embyItem = itemMedia.embyItem
                val sources = embyItem.mediaSources ?: emptyList()
                val qualities = sources.map { source ->
                    val video = (source.mediaStreams ?: emptyList()).firstOrNull { it.type.equals("Video", true) }
                    val title = video?.displayTitle ?: ""
                    VideoQuality(
                        video?.width ?: 0,
                        video?.height ?: 0,
                        title.contains("HDR"),
                        title.contains("DOVI") || title.contains("Dolby")
                    )
                }
                // Qualities with no labels are dropped before the comparator picks the maximum, so
                // best is null when no source produces a label.
                val best = qualities.filter { it.labels.isNotEmpty() }
                    .maxWithOrNull(QualityRankComparator(QualityPixelComparator()))
                val userData = embyItem.userData
                // indexOf looks in the unfiltered list, so the size comes from the source at
                // best's position. If best is null, the index is -1 and fileSize is null; a size
                // of 0 or below is also turned into null.
                val fileSize = qualities.indexOf(best).takeIf { it >= 0 }?.let { sources[it].size }?.takeIf { it > 0L }
                // Positions are given in ticks of 100 ns
                val position = (userData?.playbackPositionTicks ?: 0L) / 10_000_000.0
                val runtime = (embyItem.runTimeTicks ?: 0L) / 10_000_000.0
                // A date that OffsetDateTime cannot parse becomes null through runCatching instead
                // of throwing during composition.
                val lastPlayed = userData?.lastPlayedDate?.let { runCatching { OffsetDateTime.parse(it).toInstant().toEpochMilli() }.getOrNull() }
                MediaRow(best, WatchProgress(position, runtime, lastPlayed, userData?.played == true), fileSize, null, null)
            }
            is PlexMediaWrapper -> {
                val plexItem = itemMedia.plexMedia
                val mediaList = plexItem.media ?: emptyList()
                val qualities = mediaList.map { entry ->
                    val video = (entry.parts.firstOrNull()?.streams ?: emptyList()).firstOrNull { it.streamType.toInt() == 1 }
                    val title = video?.displayTitle ?: ""
                    VideoQuality(
                        entry.width ?: 0,
                        entry.height ?: 0,
                        title.contains("HDR"),
                        title.contains("DoVi") || title.contains("Dolby Vision")
                    )
                }
                val best = qualities.filter { it.labels.isNotEmpty() }
                    .maxWithOrNull(QualityRankComparator(QualityPixelComparator()))
                // This follows the same index lookup as the Emby branch, except that the size is
                // taken from the first part of the matching media entry.
                val fileSize = qualities.indexOf(best).takeIf { it >= 0 }?.let { mediaList[it].parts.firstOrNull()?.size?.toLong() }?.takeIf { it > 0L }
                // Only items whose type is "show" (ignoring case) carry leafCount as an episode
                // count; other types leave the count null.
                val episodeCount = if (plexItem.type.equals("show", true)) plexItem.leafCount else null
                // Offsets and durations are given in milliseconds, view dates in seconds
                val position = (plexItem.viewOffset ?: 0L) / 1000.0
                val duration = (plexItem.duration ?: 0L) / 1000.0
                val lastViewed = plexItem.lastViewedAt?.let { it * 1000 }
                val offset = plexItem.viewOffset
                val total = plexItem.duration
                // && binds tighter than ||, so an item counts as watched if it was viewed at least
                // once or its offset reached 90% of a positive duration. For example, 540_000 /
                // 600_000 = 0.9 counts as watched.
                val watched = (plexItem.viewCount ?: 0) > 0 ||
                    offset != null && total != null && total > 0L && offset.toDouble() / total >= 0.9
                MediaRow(best, WatchProgress(position, duration, lastViewed, watched), fileSize, episodeCount, null)
            }
            else -> MediaRow()
        }
        rows.add(stats)
    }

    val progresses = rows.map { it.progress }
    // Only rows whose progress is either watched or has a fraction are candidates. This is the
    // same test that describeStats and renderMediaRow apply.
    val watchedIndices = progresses.indices.filter {
        val progress = progresses[it]
        progress != null && (progress.isWatched || progress.fraction() != null)
    }
    // One candidate index is chosen by the comparator pair built over all progresses; bestIndex is
    // null when no row has any progress to show.
    val bestIndex = watchedIndices.maxWithOrNull(ReverseIndexComparator(TimestampComparator(ArrayList(progresses))))
    // The quality shown in the header is the best labelled quality across every row, chosen
    // independently of bestIndex.
    val bestQuality = rows.mapNotNull { it.quality }
        .filter { it.labels.isNotEmpty() }
        .maxWithOrNull(QualityRankComparator(QualityPixelComparator()))
    // The poster bar appears only when the chosen row has a fraction; a row that is watched but
    // has no fraction leaves the poster without a bar.
    val posterFraction = bestIndex?.let { rows[it].progress }?.fraction()
    // The year is the first four characters of the release date, kept only if all four are digits.
    // "2019-05-01" gives "2019", while "19" or "n/a" give null.
    val year = (media.releaseDate ?: "").take(4).takeIf { it.length == 4 && it.all { ch -> ch.isDigit() } }

    val modifier = Modifier
        .fillMaxWidth()
        .searchCard(colors)

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // remember keys the handler on context and group, so the same click object is reused
        // across recompositions until either of them changes.
        val clickModifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = remember(context, group) { SearchResultClick(context, group) })

        Row(
            modifier = clickModifier.padding(12.dp),
            horizontalArrangement = Arrangement.spacedBy(14.dp),
            verticalAlignment = Alignment.Top
        ) {
            // The poster box has a fixed 78 by 117 dp size, and the info column's minimum height
            // of 117dp matches it, so SpaceBetween pushes the poster-stack pill to the poster's
            // bottom edge.
            Box(
                modifier = Modifier.size(78.dp, 117.dp).clip(RoundedCornerShape(10.dp))
            ) {
                posterImage(
                    raw = media.posterUrl,
                    fallbackRes = R.drawable.ic_media_card_fallback,
                    modifier = Modifier.size(78.dp, 117.dp)
                )
                // Series also get the badge. The first argument tells it whether the item is a
                // movie.
                if (media.isMovie || media.isTvSeries) {
                    kindBadge(media.isMovie, Modifier.padding(5.dp))
                }
                if (posterFraction != null) {
                    progressBar(
                        fraction = posterFraction,
                        color = colors.accent,
                        trackColor = withAlpha(0.12f, colors.overlay),
                        modifier = Modifier.align(Alignment.BottomCenter).padding(6.dp)
                    )
                }
            }

            Column(
                modifier = Modifier.weight(1f).heightIn(min = 117.dp),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.Start
            ) {
                Column(
                    verticalArrangement = Arrangement.spacedBy(7.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                        // The title is limited to two lines and is shrinkable with fill = false,
                        // so the year next to it stays visible; both are aligned by baseline.
                        annotatedMediaText(
                            text = annotatedText(
                                text = media.title ?: "",
                                keyword = keyword,
                                bgColor = colors.highlight,
                                highlight = true
                            ),
                            fontSize = FontSizes.titleSize,
                            color = colors.textPrimary,
                            modifier = Modifier.weight(1f, fill = false).alignByBaseline(),
                            weight = FontWeight.SemiBold,
                            maxLines = 2
                        )
                        if (year != null) {
                            mediaText(
                                text = year,
                                fontSize = FontSizes.bodySize,
                                color = colors.textTertiary,
                                modifier = Modifier.alignByBaseline(),
                                maxLines = 1
                            )
                        }
                    }

                    val genres = media.genres.take(2).joinToString(" · ")
                    // The rating row is skipped entirely when there is neither a positive vote
                    // average nor any genre. Up to two genres are shown, joined with a dot, and
                    // the rating is formatted to one decimal, so 7.46 shows as "7.5".
                    if (media.voteAverage > 0.0 || genres.isNotEmpty()) {
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(6.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            if (media.voteAverage > 0.0) {
                                mediaIconRes(
                                    sizeDp = 12.dp,
                                    drawableRes = R.drawable.ic_media_card_action,
                                    tint = colors.textPrimary
                                )
                                mediaText(
                                    text = "%.1f".format(media.voteAverage),
                                    fontSize = FontSizes.bodySize,
                                    color = colors.textPrimary,
                                    weight = FontWeight.SemiBold
                                )
                            }
                            mediaText(
                                text = genres,
                                fontSize = FontSizes.captionSize,
                                color = colors.textSecondary,
                                maxLines = 1
                            )
                        }
                    }

                    if (bestQuality != null) {
                        renderQualityTags(bestQuality.labels)
                    }

                    // The header shows the chosen row's progress text together with its section
                    // name, or the folder name of the matching item. Without progress text, the
                    // header shows up to two lines of the overview instead.
                    val progressText = if (bestIndex != null) describeStats(context, rows[bestIndex]) else null
                    if (bestIndex != null && progressText != null) {
                        val sectionName = rows[bestIndex].subtitle
                        mediaText(
                            text = stringResource(com.melrelio.app.R.string.search_result_progress, sectionName ?: items[bestIndex].folder.name, progressText),
                            fontSize = FontSizes.bodySize,
                            color = colors.statusText,
                            maxLines = 2
                        )
                    } else {
                        val overview = media.overview ?: ""
                        if (overview.isNotEmpty()) {
                            mediaText(
                                text = overview,
                                fontSize = FontSizes.bodySize,
                                color = colors.textSecondary,
                                maxLines = 2
                            )
                        }
                    }
                }

                // The pill's single-item label comes from the first row's subtitle, falling back
                // to the first item's folder name.
                renderPosterStack(
                    group = group,
                    label = rows[0].subtitle ?: first.folder.name,
                    isExpanded = expandedState.value,
                    modifier = Modifier.padding(top = 7.dp),
                    onClick = remember(group, context, first, expandedState) {
                        // The action is remembered with the same state object that
                        // AnimatedVisibility reads below, so anything it writes to
                        // expandedState.value drives the expanded list.
                        ToggleExpandAction(group, context, first, expandedState)
                    }
                )
            }
        }

        // Each item row is preceded by a divider, which also separates the first row from the
        // header. The row at bestIndex is passed isSelected = true.
        AnimatedVisibility(
            visible = expandedState.value,
            enter = fadeIn() + expandVertically(),
            exit = fadeOut() + shrinkVertically()
        ) {
            Column {
                items.forEachIndexed { index, item ->
                    renderDivider()
                    renderMediaRow(item, rows[index], index == bestIndex)
                }
            }
        }
    }
}

/**
 * Draws one item of an expanded card: folder icon, names, stats line, watch status, progress bar
 * and a trailing chevron. Tapping anywhere on the row calls openMedia for that item.
 */
@Composable
fun renderMediaRow(
    item: SearchResultItem,
    row: MediaRow,
    isSelected: Boolean
) {
    val colors = appColors()
    val context = LocalContext.current

    val modifier = Modifier
        .fillMaxWidth()
        .clickable { openMedia(context, item) }
        .padding(12.dp)

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        mediaIcon(
            media = folderIcon(item.folder),
            tint = colors.textPrimary
        )

        Column(
            modifier = Modifier.weight(1f),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.spacedBy(5.dp)
        ) {
            val subtitle = row.subtitle
            val folderName = item.folder.name
            // The name shown first is the subtitle when one exists, otherwise the folder name.
            MediaComponentsText@ run {
                mediaText(
                    text = subtitle ?: folderName,
                    fontSize = FontSizes.subtitleSize,
                    color = colors.textPrimary,
                    weight = FontWeight.SemiBold,
                    maxLines = 1
                )
            }
            // The folder name is shown again as a second line only when a subtitle was shown and
            // differs from it, so it is never repeated.
            if (subtitle != null && subtitle != folderName) {
                mediaText(
                    text = folderName,
                    fontSize = FontSizes.captionSize,
                    color = colors.textTertiary,
                    maxLines = 1
                )
            }

            // The stats line lists the quality labels, then the size formatted by
            // formatShortFileSize, then the item count. Only positive size and count values are
            // added, and the line is hidden when nothing is added.
            val statsParts = (row.quality?.labels ?: emptyList()).toMutableList()
            row.fileSize?.takeIf { it > 0 }?.let {
                statsParts.add(Formatter.formatShortFileSize(context, it))
            }
            row.count?.takeIf { it > 0 }?.let {
                statsParts.add(context.getString(R.string.media_card_item_count, it))
            }
            val statsText = statsParts.joinToString(" · ")

            if (statsText.isNotEmpty()) {
                mediaText(
                    text = statsText,
                    fontSize = FontSizes.captionSize,
                    color = colors.textTertiary,
                    maxLines = 2
                )
            }

            val progress = row.progress
            if (progress != null && (progress.isWatched || progress.fraction() != null)) {
                val progressText = describeStats(context, row)
                // Watched takes priority over selected, so a row that is both watched and selected
                // shows only the watched status.
                val status = when {
                    progress.isWatched -> stringResource(R.string.media_card_watched)
                    isSelected -> stringResource(R.string.media_card_selected_status)
                    else -> null
                }
                if (status != null || progressText != null) {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        if (progress.isWatched) {
                            mediaIconRes(
                                sizeDp = 11.dp,
                                drawableRes = R.drawable.ic_media_card_badge,
                                tint = colors.statusText
                            )
                        }
                        if (status != null) {
                            mediaText(
                                text = status,
                                fontSize = FontSizes.captionSize,
                                color = colors.statusText,
                                maxLines = 1
                            )
                        }
                        // This check prevents duplicate text. For example, a watched row with no
                        // season, episode or duration gets the watched string from describeStats,
                        // which matches status, so it is shown once.
                        if (progressText != null && progressText != status) {
                            mediaText(
                                text = progressText,
                                fontSize = FontSizes.captionSize,
                                color = colors.statusText,
                                maxLines = 2
                            )
                        }
                    }
                }
                // The bar is drawn for any fraction, so a watched row with a recorded position can
                // show both the watched status and a bar.
                progress.fraction()?.let { fraction ->
                    progressBar(
                        fraction = fraction,
                        color = colors.accent,
                        trackColor = withAlpha(0.12f, colors.overlay)
                    )
                }
            }
        }

        mediaIconRes(
            sizeDp = 12.dp,
            drawableRes = R.drawable.ic_inline_chevron,
            tint = colors.textTertiary
        )
    }
}

/**
 * Draws a rounded pill that overlaps up to three folder icons, then a label, then an expand arrow
 * when the group has more than one item. The content description switches between the collapse and
 * expand strings to match isExpanded.
 */
@Composable
fun renderPosterStack(
    group: SearchLibraryGroup,
    label: String,
    isExpanded: Boolean,
    modifier: Modifier,
    onClick: () -> Unit
) {
    val colors = appColors()

    val description = stringResource(
        id = if (isExpanded) R.string.media_card_collapse_cd else R.string.media_card_expand_cd
    )

    // The clip comes before clickable, so the touch ripple is also clipped to the circle shape.
    val clickModifier = modifier
        .clip(CircleShape)
        .background(withAlpha(0.05f, colors.overlay), CircleShape)
        .clickable(onClick = onClick)

    val contentModifier = clickModifier
        .semantics { contentDescription = description }
        .padding(start = 3.dp, top = 3.dp, end = 10.dp, bottom = 3.dp)

    Row(
        modifier = contentModifier,
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Icon stack
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Each icon is shifted 5dp further left than the previous one, so the offsets are 0,
            // -5 and -10 dp and the icons overlap.
            group.items.take(3).forEachIndexed { index, item ->
                val icon = folderIcon(item.folder)

                mediaIcon(
                    media = icon,
                    tint = colors.textSecondary,
                    size = 22.dp,
                    modifier = Modifier
                        .offset(x = (index * -5).dp)
                        .drawWithContent(remember(colors) { StackedIconDrawer(2, colors) })
                )
            }
        }

        // Text
        val labelText = if (group.items.size == 1) {
            // One item shows its own label; a larger group shows the count string for
            // group.items.size instead.
            label
        } else {
            stringResource(
                id = R.string.media_card_group_count,
                group.items.size
            )
        }

        // Offset only moves the drawing and not the layout, so the text is pulled left by the
        // amount the icons overlapped. For example, three items give (3 - 1) * -5 = -10dp, one
        // item gives 0.
        val textOffset = Modifier
            .offset(x = ((minOf(group.items.size, 3) - 1) * -5).dp)

        mediaText(
            text = labelText,
            fontSize = FontSizes.captionSize,
            color = colors.textSecondary,
            modifier = textOffset,
            weight = FontWeight.Medium,
            maxLines = 1
        )

        // Arrow icon
        if (group.items.size > 1) {
            mediaIconRes(
                sizeDp = 10.dp,
                drawableRes = if (isExpanded) R.drawable.ic_expand_less else R.drawable.ic_expand_more,
                tint = colors.textSecondary
            )
        }
    }
}

/**
 * The analytics event is tracked before the intent is built, so it fires even when no screen
 * opens, as happens for a Plex item whose folder has no plexResource or for an unrecognised media
 * type.
 */
fun openMedia(context: Context, searchResult: SearchResultItem) {
    Analytics.track(
        AnalyticsEvent.SEARCH_SELECT,
        mapOf("screen_id" to "search"),
        emptyMap()
    )

    val media = searchResult.media
    val intent: Intent? = when (media) {
        is HomeMedia -> MediaDetailIntents.createLocalIntent(context, media)
        is PlexMediaWrapper -> searchResult.folder.plexResource?.let {
            MediaDetailIntents.createPlexIntent(context, media.plexMedia, it)
        }
        is EmbyMediaWrapper -> MediaDetailIntents.createEmbyIntent(context, media)
        else -> null
    }
    if (intent == null) return
    context.startActivity(intent)
}

/**
 * Returns null unless the row has progress that is watched or has a fraction. The parts are joined
 * with " · ", and an empty result also becomes null.
 */
fun describeStats(context: Context, row: MediaRow): String? {
    val progress = row.progress?.takeIf {
        it.isWatched || it.fraction() != null
    } ?: return null

    val parts = buildList {
        val season = progress.season
        val episode = progress.episode
        // The season and episode text appears only when both numbers are present; in this file,
        // only local media rows supply them.
        if (season != null && episode != null) {
            add(context.getString(R.string.resume_season_episode, season, episode))
        }

        val fraction = progress.fraction()
        // Time is shown as current / total formatted by AppHelper.formatDuration, and only when
        // the total is positive. For example, 1800.0 of 5400.0 seconds shows the two formatted
        // durations separated by a slash.
        if (fraction != null && progress.total > 0) {
            add("${AppHelper.formatDuration(progress.current)} / ${AppHelper.formatDuration(progress.total)}")
        }

        // The watched string is a fallback used only when neither season/episode nor time was
        // added.
        if (isEmpty() && progress.isWatched) {
            add(context.getString(R.string.media_card_watched))
        }
    }

    return parts.joinToString(" · ").takeIf { it.isNotEmpty() }
}

/**
 * Wraps MediaComponents.styledText with defaults of normal weight and no line limit, so call sites
 * pass only what differs.
 */
@Composable
private fun mediaText(
    text: String,
    fontSize: TextUnit,
    color: Color,
    modifier: Modifier = Modifier,
    weight: FontWeight = FontWeight.Normal,
    maxLines: Int = Int.MAX_VALUE,
) = MediaComponents.styledText(text, fontSize, color, modifier, weight, maxLines)

/**
 * Does the same as mediaText but takes an AnnotatedString, so highlight spans reach the text; this
 * styledText overload takes weight before the modifier.
 */
@Composable
private fun annotatedMediaText(
    text: AnnotatedString,
    fontSize: TextUnit,
    color: Color,
    modifier: Modifier = Modifier,
    weight: FontWeight = FontWeight.Normal,
    maxLines: Int = Int.MAX_VALUE,
) = MediaComponents.styledText(text, fontSize, color, weight, modifier, maxLines)

/** [text] with every match of [keyword] drawn in [bgColor]; unchanged when [highlight] is false. */
private fun annotatedText(text: String, keyword: String, bgColor: Color, highlight: Boolean): AnnotatedString =
    if (highlight) MediaComponents.highlightQuery(text, keyword, bgColor, true) else AnnotatedString(text)

/**
 * Draws a drawable resource at a fixed size with the given tint.
 */
@Composable
private fun mediaIconRes(sizeDp: Dp, drawableRes: Int, tint: Color) = MediaComponents.icon(sizeDp, drawableRes, tint)

/**
 * Draws the image from media.index at the given size, with no content description. The tint is
 * applied only when media.selected is true; otherwise the drawable keeps its own colors.
 */
@Composable
private fun mediaIcon(media: FlaggedIndex, tint: Color, size: Dp = 28.dp, modifier: Modifier = Modifier) {
    Image(
        painterResource(media.index),
        null,
        modifier.size(size),
        colorFilter = if (media.selected) ColorFilter.tint(tint) else null,
    )
}

/**
 * Draws a full-width 3dp track with a fill sized by the fraction, clamped to 0..1, so 1.3 fills
 * the whole track and -0.2 draws no fill.
 */
@Composable
private fun progressBar(fraction: Double, color: Color, trackColor: Color, modifier: Modifier = Modifier) {
    Box(modifier.fillMaxWidth().height(3.dp).clip(CircleShape).background(trackColor)) {
        Box(Modifier.fillMaxWidth(fraction.toFloat().coerceIn(0f, 1f)).height(3.dp).clip(CircleShape).background(color))
    }
}

/** A small label on the poster's corner: "Movie" for a movie, "Series" for a series. */
@Composable
private fun kindBadge(isMovie: Boolean, modifier: Modifier) {
    Box(modifier.clip(RoundedCornerShape(4.dp)).background(Color.Black.copy(alpha = 0.6f)).padding(horizontal = 5.dp, vertical = 2.dp)) {
        MediaComponents.styledText(
            stringResource(if (isMovie) R.string.category_movie else R.string.category_series),
            FontSizes.tinySize,
            Color.White,
            fontWeight = FontWeight.Medium,
            maxLines = 1,
        )
    }
}

/**
 * A blank URL is passed to remoteImage as null, the same as a missing one; fallbackRes is passed
 * unchanged.
 */
@Composable
private fun posterImage(raw: String?, fallbackRes: Int, modifier: Modifier) =
    MediaComponents.remoteImage(raw?.takeIf { it.isNotBlank() }, fallbackRes, modifier, true)
