/*
 * Renders keyword search results over channel hits and their EPG programs as Compose cards, and
 * also holds small file, expiry and time-formatting helpers. searchResults is the entry point: it
 * maps source ids to names, either previews the first two hits or splits them into channel, now
 * and next groups, and hands each group to resultSection. resultSection picks a row per hit,
 * timedResultItem when the hit carries a program and searchResultItem otherwise, and wraps it in a
 * click target that opens the channel. Both row kinds end with statusIcon, and their time labels
 * come from formatTime and formatTimeRange at the bottom.
 */
package app.analytics

import android.content.Context
import android.text.format.DateFormat
import android.text.format.DateUtils
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.R
import app.epg.Hit as ChannelHit
import app.epg.EpgProgram
import app.model.PlayerSource
import app.search.OpenChannelAction
import app.search.OpenIptvAction
import app.search.renderDivider
import app.search.TextSizes
import java.io.File
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Date

/**
 * Draws the trailing marker of a result row: a zap icon on a round badge when playing, otherwise a
 * bare forward arrow in the secondary text colour.
 */
@Composable
fun statusIcon(playing: Boolean) {
    val appColors = appColors()

    if (playing) {
        Box(
            modifier = Modifier
                .size(30.dp)
                .background(appColors.iconBackground, CircleShape),
            contentAlignment = Alignment.Center
        ) {
            TintedIcon(R.drawable.ic_zap, appColors.iconTint, 11.dp)
        }
    } else {
        TintedIcon(R.drawable.ic_forward, appColors.textSecondary, 12.dp)
    }
}

/**
 * Shows the channel line under a programme title: the name, a star when favoriteAt is set, and the
 * source name prefixed with "·" when that name is not blank.
 */
@Composable
fun resultDetail(hit: ChannelHit, sourceNames: Map<String, String>) {
    val appColors = appColors()
    val channel = hit.channel

    Row(
        horizontalArrangement = Arrangement.spacedBy(5.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight with fill = false lets the name shrink and truncate first, so the star and source
        // label stay visible on narrow rows.
        StyledText(
            channel.name,
            TextSizes.fontSize12,
            appColors.textSecondary,
            modifier = Modifier.weight(1f, fill = false),
            maxLines = 1
        )
        if (channel.favoriteAt != null) {
            TintedIcon(R.drawable.ic_star, appColors.favorite, 10.dp)
        }
        sourceNames[channel.sourceId]?.takeIf { it.isNotBlank() }?.let {
            StyledText("· $it", TextSizes.fontSize12, appColors.textSecondary, maxLines = 1)
        }
    }
}

/**
 * Row for a hit without a scheduled programme: logo, highlighted channel name, the programme
 * airing now if there is one, and a source and group caption.
 */
@Composable
fun searchResultItem(
    hit: ChannelHit,
    keyword: String,
    nowMs: Long,
    sourceNames: Map<String, String>
) {
    val appColors = appColors()
    val context = LocalContext.current
    val channel = hit.channel
    // currentProgram is kept only if it covers nowMs, so a programme that has already ended or not
    // yet begun never shows as current.
    val current = hit.currentProgram?.takeIf { it.containsTime(nowMs) }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .size(44.dp)
                .background(appColors.logoBackground, RoundedCornerShape(10.dp)),
            contentAlignment = Alignment.Center
        ) {
            AndroidTextView(
                channel.logo?.takeIf { it.isNotBlank() },
                R.drawable.ic_tv,
                Modifier.size(36.dp),
                false
            )
        }

        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(5.dp)
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(5.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                StyledAnnotatedText(
                    highlightKeyword(channel.name, keyword, appColors.highlight, false),
                    TextSizes.fontSize14,
                    appColors.textPrimary,
                    Modifier.weight(1f, fill = false),
                    fontWeight = FontWeight.SemiBold,
                    maxLines = 1
                )
                if (channel.favoriteAt != null) {
                    TintedIcon(R.drawable.ic_star, appColors.favorite, 10.dp)
                }
            }

            if (current != null) {
                StyledText(
                    current.title,
                    TextSizes.fontSize13,
                    appColors.accent,
                    maxLines = 1
                )
                StyledText(
                    formatTimeRange(context, current),
                    TextSizes.fontSize12,
                    appColors.textSecondary,
                    maxLines = 1
                )
                ProgressBar(
                    progress = current.getProgress(nowMs).toDouble(),
                    progressColor = appColors.progress,
                    trackColor = withAlpha(0.08f, appColors.track),
                    height = 2.5.dp
                )
            }

            // Blank parts are dropped before joining: source "" with group "News" gives "News",
            // while source "Cable" with group "News" gives "Cable · News"; if both are blank the
            // caption is skipped.
            val exportTitle = listOf(
                sourceNames[channel.sourceId].orEmpty(),
                channel.group
            ).filter(String::isNotBlank).joinToString(" · ")
            if (exportTitle.isNotEmpty()) {
                StyledText(
                    exportTitle,
                    TextSizes.fontSize12,
                    appColors.textSecondary,
                    maxLines = 1
                )
            }
        }
        // Channel rows always show the playing badge.
        statusIcon(true)
    }
}

/**
 * Row for a hit tied to one programme: start time with a now marker or relative day, highlighted
 * title, channel details, time range and a progress bar while live.
 */
@Composable
fun timedResultItem(
    hit: ChannelHit,
    program: EpgProgram,
    keyword: String,
    nowMs: Long,
    sourceNames: Map<String, String>
) {
    val appColors = appColors()
    val context = LocalContext.current
    // Half-open interval: at exactly program.end the programme no longer counts as playing.
    val isPlaying = program.start <= nowMs && nowMs < program.end

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            modifier = Modifier.widthIn(min = 46.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            StyledText(
                formatTime(context, program.start),
                TextSizes.fontSize14,
                appColors.textPrimary,
                fontWeight = FontWeight.SemiBold,
                maxLines = 1
            )
            if (isPlaying) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Box(
                        modifier = Modifier
                            .size(5.dp)
                            .background(appColors.progress, CircleShape)
                    )
                    StyledText(
                        stringResource(R.string.lbl_now),
                        TextSizes.fontSize11,
                        appColors.progress,
                        maxLines = 1
                    )
                }
            } else {
                // DAY_IN_MILLIS as the minimum resolution gives day-level labels such as
                // "Tomorrow" rather than minutes or hours.
                StyledText(
                    DateUtils.getRelativeTimeSpanString(
                        program.start,
                        nowMs,
                        DateUtils.DAY_IN_MILLIS
                    ).toString(),
                    TextSizes.fontSize11,
                    appColors.textSecondary,
                    maxLines = 1
                )
            }
        }

        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(5.dp)
        ) {
            StyledAnnotatedText(
                highlightKeyword(program.title, keyword, appColors.highlight, false),
                TextSizes.fontSize14,
                appColors.textPrimary,
                fontWeight = FontWeight.Medium,
                maxLines = 2
            )
            resultDetail(hit, sourceNames)
            StyledText(
                formatTimeRange(context, program),
                TextSizes.fontSize12,
                appColors.textSecondary,
                maxLines = 1
            )
            if (isPlaying) {
                ProgressBar(
                    progress = program.getProgress(nowMs).toDouble(),
                    progressColor = appColors.progress,
                    trackColor = withAlpha(0.08f, appColors.track),
                    height = 2.5.dp
                )
            }
        }
        statusIcon(isPlaying)
    }
}

/**
 * Card that stacks result rows under an optional title, each row clickable to open its channel,
 * with an optional see-all footer.
 */
@Composable
fun resultSection(
    items: List<ChannelHit>,
    title: String?,
    allHitCount: Int,
    keyword: String,
    nowMs: Long,
    sourceNames: Map<String, String>,
    showSeeAll: Boolean = false,
    onSeeAll: () -> Unit = {}
) {
    val appColors = appColors()
    val context = LocalContext.current

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .searchCard(appColors)
            .padding(vertical = 4.dp)
    ) {
        if (title != null) {
            StyledText(
                title,
                TextSizes.fontSize12,
                appColors.textSecondary,
                Modifier.padding(start = 16.dp, top = 14.dp, end = 16.dp, bottom = 4.dp),
                fontWeight = FontWeight.SemiBold
            )
        }
        items.forEachIndexed { index, hit ->
            if (index > 0) {
                // The 72dp start inset equals the 16dp row padding plus the 44dp logo plus the
                // 12dp gap, so dividers line up with the text column of channel rows.
                renderDivider(Modifier.padding(start = 72.dp, end = 16.dp), 0.4f)
            }
            val program = hit.program
            // Keyed on context and hit, so the click action is built again only when one of them
            // changes, not on every recomposition.
            val openChannel = remember(context, hit) { OpenChannelAction(context, hit) }
            Box(Modifier.fillMaxWidth().clickable(onClick = openChannel)) {
                if (program != null) {
                    timedResultItem(hit, program, keyword, nowMs, sourceNames)
                } else {
                    searchResultItem(hit, keyword, nowMs, sourceNames)
                }
            }
        }
        // The footer needs more than two hits; with exactly two, the preview already shows them
        // all. With 5 hits the label is built from the count 5.
        if (showSeeAll && allHitCount > 2) {
            Row(
                Modifier
                    .fillMaxWidth()
                    .heightIn(min = 44.dp)
                    .clickable(onClick = onSeeAll),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                StyledText(
                    stringResource(R.string.lbl_see_all_results, allHitCount),
                    TextSizes.fontSize13, appColors.accent
                )
                TintedIcon(R.drawable.ic_forward, appColors.accent, 11.dp, Modifier.padding(start = 5.dp))
            }
        }
    }
}

/**
 * Lays out the whole results list and the status line below it.
 */
@Composable
fun searchResults(
    hits: List<ChannelHit>,
    isSearching: Boolean,
    nowMs: Long,
    keyword: String,
    sources: List<PlayerSource>,
    showAllResults: Boolean,
    onSeeAll: () -> Unit
) {
    val appColors = appColors()
    val context = LocalContext.current
    // A null source name becomes an empty string, which later callers filter out as blank; if two
    // sources share an id, the later one wins.
    val sourceNames = sources.associate { it.id to (it.name.orEmpty()) }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // In this mode only the first two hits are shown, in one untitled card whose footer calls
        // onSeeAll.
        if (showAllResults) {
            if (hits.isNotEmpty()) {
                resultSection(
                    hits.take(2), null, hits.size, keyword,
                    nowMs, sourceNames, showSeeAll = true, onSeeAll = onSeeAll
                )
            }
        } else {
            // Grouping looks only at program.start: a hit whose programme has already ended still
            // lands in the now group, while timedResultItem separately checks both bounds to
            // decide whether it is live.
            val immediate = hits.filter { it.program == null }
            val current = hits.filter {
                it.program != null && it.program.start <= nowMs
            }
            val next = hits.filter {
                it.program != null && it.program.start > nowMs
            }

            if (immediate.isNotEmpty()) {
                resultSection(
                    immediate, stringResource(R.string.lbl_channels), hits.size,
                    keyword, nowMs, sourceNames
                )
                // The open-program action is keyed on the keyword and is offered only beneath the
                // channels group, so it disappears when no hit lacks a programme.
                val openIptv = remember(context, keyword) { OpenIptvAction(context, keyword) }
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(min = 44.dp)
                        .clickable(onClick = openIptv),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    TintedIcon(R.drawable.ic_forward, appColors.accent, 11.dp, Modifier.padding(end = 6.dp))
                    StyledText(
                        stringResource(R.string.lbl_open_program),
                        TextSizes.fontSize13,
                        appColors.accent,
                        fontWeight = FontWeight.Medium
                    )
                }
            }
            if (current.isNotEmpty()) {
                resultSection(
                    current, stringResource(R.string.lbl_now),
                    hits.size, keyword, nowMs, sourceNames
                )
            }
            if (next.isNotEmpty()) {
                resultSection(
                    next, stringResource(R.string.lbl_next), hits.size,
                    keyword, nowMs, sourceNames
                )
            }

            StyledText(
                stringResource(R.string.msg_epg_data_source),
                TextSizes.fontSize12, appColors.textSecondary,
                Modifier.padding(horizontal = 4.dp)
            )
        }

        // The searching indicator takes priority; the no-results message appears only once
        // searching has stopped and hits is empty.
        if (isSearching) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                TintedIcon(R.drawable.ic_clock, appColors.accent, 14.dp)
                StyledText(
                    stringResource(R.string.lbl_searching),
                    TextSizes.fontSize12, appColors.accent
                )
            }
        } else if (hits.isEmpty()) {
            StyledText(
                stringResource(R.string.msg_no_results),
                TextSizes.fontSize14, appColors.textSecondary,
                Modifier.padding(vertical = 24.dp)
            )
        }
    }
}

/**
 * Deletes children before their parent, because File.delete fails on a non-empty directory. A null
 * listing (an I/O error) skips the children, and the boolean results of delete are not checked.
 */
fun deleteRecursively(file: File?) {
    if (file == null || !file.exists()) return
    if (file.isDirectory) {
        file.listFiles()?.forEach(::deleteRecursively)
    }
    file.delete()
}

/**
 * Sums file lengths under a directory by recursing into subdirectories. A plain file passed in
 * directly gives 0, because listFiles returns null for non-directories.
 */
fun directorySize(file: File?): Long {
    if (file == null || !file.exists()) return 0L
    return file.listFiles()?.sumOf { entry ->
        if (entry.isDirectory) directorySize(entry) else entry.length()
    } ?: 0L
}

// Accepts either a number of seconds relative to nowMs or an RFC 1123 date.
fun parseExpiryMillis(raw: String?, nowMs: Long): Long? {
    // Null, empty or whitespace-only input returns null before any parsing.
    val value = raw?.trim()?.takeIf(String::isNotEmpty) ?: return null
    // Numeric input is read first. Negative seconds are clamped to zero and so yield nowMs; "120"
    // with nowMs 1000 gives 121000.
    value.toLongOrNull()?.let { seconds ->
        return nowMs + seconds.coerceAtLeast(0L) * 1_000L
    }
    // Any other text is parsed as an RFC 1123 date, and a parse failure is caught and returns null
    // rather than throwing.
    return runCatching {
        ZonedDateTime.parse(value, DateTimeFormatter.RFC_1123_DATE_TIME)
            .toInstant()
            .toEpochMilli()
    }.getOrNull()
}

/**
 * Joins the start and end times with an en dash, each formatted by formatTime.
 */
fun formatTimeRange(context: Context, program: EpgProgram): String =
    "${formatTime(context, program.start)} – ${formatTime(context, program.end)}"

/**
 * The format follows the device's 12- or 24-hour setting, and the epoch-millisecond timestamp is
 * shown in the default time zone.
 */
fun formatTime(context: Context, timestamp: Long): String =
    DateFormat.getTimeFormat(context).format(Date(timestamp))
