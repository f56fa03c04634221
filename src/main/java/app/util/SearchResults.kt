/*
 * Renders search results as Compose cards, where each hit is either a bare channel or a channel
 * tied to a scheduled program. SearchResults is the public entry point: it turns the source list
 * into an id-to-name map and splits the hits into sections. Each section goes to renderHitSection,
 * which draws every hit as a row. Program hits go to renderTimedHit, and channel-only hits go to
 * renderHitItem. All of these share one currentTime value, so every live/upcoming decision and
 * progress bar in a single frame uses the same instant.
 */
package app.util

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.model.PlayerSource
import app.analytics.AndroidTextView
import app.analytics.ProgressBar
import app.analytics.StyledAnnotatedText
import app.analytics.StyledText
import app.analytics.TintedIcon
import app.analytics.appColors
import app.analytics.highlightKeyword
import app.analytics.searchCard
import app.analytics.withAlpha
import app.epg.EpgProgram
import app.epg.Hit
import app.search.OpenChannelAction
import app.search.renderDivider
import app.mediaserver.ui.OpenIptvAction
import app.mediaserver.ui.TextSizes
import java.util.Date

/**
 * Draws one card holding the given hits, separated by dividers. totalCount is used only by the
 * compact footer, so callers in full mode may pass any count. An optional title is drawn at the
 * top, and the row layout is chosen per hit by whether it carries a program.
 */
@Composable
private fun renderHitSection(
    hits: List<Hit>,
    title: String?,
    totalCount: Int,
    keyword: String,
    currentTime: Long,
    sourceNames: Map<String, String>,
    compact: Boolean = false,
    onSeeAll: () -> Unit = {}
) {
    val colors = appColors()
    val context = LocalContext.current
    Column(
        modifier = Modifier.fillMaxWidth().searchCard(colors).padding(vertical = 4.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A null title gives a card without a heading; compact mode uses this.
        if (title != null) {
            StyledText(
                text = title,
                fontSize = TextSizes.textSize12,
                color = colors.textPrimary,
                modifier = Modifier.padding(start = 16.dp, end = 16.dp, top = 14.dp, bottom = 4.dp),
                fontWeight = FontWeight.SemiBold
            )
        }
        // No divider goes above the first row, so n hits produce n-1 dividers.
        hits.forEachIndexed { index, hit ->
            if (index > 0) {
                // The 72dp start inset equals 16dp row padding plus the 44dp logo box plus 12dp
                // spacing, so in channel rows the line starts under the text column rather than
                // the logo.
                renderDivider(
                    alpha = 0.4f,
                    modifier = Modifier.padding(start = 72.dp, end = 16.dp)
                )
            }
            Box(
                modifier = Modifier.fillMaxWidth().clickable {
                    // The whole row is the tap target, and the Hit is passed through
                    // unchanged.
                    OpenChannelAction(context, hit).invoke()
                },
                contentAlignment = Alignment.TopStart
            ) {
                // The program is copied to a local so the smart cast to non-null holds for the
                // call below.
                val program = hit.program
                if (program != null) {
                    renderTimedHit(hit, program, keyword, currentTime, sourceNames)
                } else {
                    renderHitItem(hit, keyword, currentTime, sourceNames)
                }
            }
        }
        // Footer link to all results, shown in compact mode when there are more than two hits
        if (compact && totalCount > 2) {
            // With five hits in compact mode, two rows are shown and this footer is formatted with
            // 5. With exactly two hits, no footer appears because nothing is hidden.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 44.dp)
                    .clickable { onSeeAll() },
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                StyledText(
                    text = stringResource(R.string.mediaserver_search_see_all_channels, totalCount),
                    fontSize = TextSizes.textSize13,
                    color = colors.secondaryText
                )
                TintedIcon(
                    imageRes = R.drawable.mswitch_ic_arrow_right,
                    size = 11.dp,
                    tint = colors.secondaryText,
                    modifier = Modifier.padding(start = 5.dp)
                )
            }
        }
    }
}

/**
 * Draws a channel-only hit: a logo tile, the highlighted channel name, and an optional badge.
 * Below the name it may add the currently airing program with time range and progress, then a line
 * joining source name and subtitle.
 */
@Composable
private fun renderHitItem(
    hit: Hit,
    keyword: String,
    currentTime: Long,
    sourceNames: Map<String, String>
) {
    val colors = appColors()
    val context = LocalContext.current
    val channel = hit.channel
    // The current program is dropped unless containsTime confirms it at currentTime, so its title,
    // time range and progress bar are shown only for something on air now.
    val activeProgram = hit.currentProgram?.takeIf { it.containsTime(currentTime) }

    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier.size(44.dp).background(colors.iconBackground, RoundedCornerShape(10.dp)),
            contentAlignment = Alignment.Center
        ) {
            // A blank logo URL becomes null, so the image component receives no URL alongside the
            // TV placeholder instead of an empty string.
            AndroidTextView(
                text = channel.logo.takeIf { it.isNotBlank() },
                size = R.drawable.mswitch_ic_tv,
                modifier = Modifier.size(36.dp),
                scaled = false
            )
        }
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(5.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(5.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The keyword is highlighted inside the channel name. weight(1f, fill = false)
                // lets a long name shrink and truncate to one line while still leaving room for
                // the badge.
                StyledAnnotatedText(
                    text = highlightKeyword(
                        value = channel.name,
                        keyword = keyword,
                        highlightColor = colors.highlight,
                        isDark = false
                    ),
                    fontSize = TextSizes.textSize14,
                    color = colors.titleColor,
                    fontWeight = FontWeight.SemiBold,
                    maxLines = 1,
                    modifier = Modifier.weight(1f, fill = false)
                )
                // The badge icon depends only on badge being non-null; its value is not read here.
                if (channel.favoriteAt != null) {
                    TintedIcon(
                        imageRes = R.drawable.mswitch_ic_badge,
                        size = 10.dp,
                        tint = colors.favorite
                    )
                }
            }
            if (activeProgram != null) {
                StyledText(
                    text = activeProgram.title,
                    fontSize = TextSizes.textSize13,
                    color = colors.secondaryText,
                    maxLines = 1
                )
                StyledText(
                    text = formatTimeRange(context, activeProgram),
                    fontSize = TextSizes.textSize12,
                    color = colors.textPrimary,
                    maxLines = 1
                )
                // Progress comes from getProgress(currentTime), the same instant used to decide the
                // program is airing.
                ProgressBar(
                    progress = activeProgram.getProgress(currentTime).toDouble(),
                    progressColor = colors.progress,
                    trackColor = withAlpha(0.08f, colors.track),
                    height = 2.5.dp
                )
            }
            // Blank parts are removed before joining. For example, source "Home" with subtitle
            // "HD" gives "Home · HD", a missing source name gives just "HD", and two blanks give
            // an empty string, which hides the line.
            val subtitle = listOf(sourceNames[channel.sourceId].orEmpty(), channel.group)
                .filter { it.isNotBlank() }
                .joinToString(" · ")
            if (subtitle.isNotEmpty()) {
                StyledText(
                    text = subtitle,
                    fontSize = TextSizes.textSize12,
                    color = colors.textPrimary,
                    maxLines = 1
                )
            }
        }
        // Channel rows always show the filled play badge, whether or not a program is airing.
        renderStatusBadge(isActive = true)
    }
}

/**
 * Draws a program hit: a left column with start time and either a live marker or a day-level
 * relative date, and a right column with the highlighted title, channel/source line, time range
 * and, when live, a progress bar.
 */
@Composable
private fun renderTimedHit(
    hit: Hit,
    program: EpgProgram,
    keyword: String,
    currentTime: Long,
    sourceNames: Map<String, String>
) {
    val colors = appColors()
    val context = LocalContext.current
    // The range is half-open. For a program from 20:00 to 21:00, currentTime at exactly 21:00 is
    // not live, while 20:59 is.
    val isLive = currentTime in program.start..< program.end

    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The minimum 46dp width keeps the right column's start roughly aligned across rows with
        // short and long time strings.
        Column(
            modifier = Modifier.widthIn(min = 46.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start
        ) {
            StyledText(
                text = formatTime(context, program.start),
                fontSize = TextSizes.textSize14,
                color = colors.titleColor,
                fontWeight = FontWeight.SemiBold,
                maxLines = 1
            )
            if (isLive) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Box(
                        modifier = Modifier.size(5.dp).background(colors.progress, CircleShape)
                    )
                    StyledText(
                        text = stringResource(R.string.mediaserver_search_section_live_now),
                        fontSize = TextSizes.textSize11,
                        color = colors.progress,
                        maxLines = 1
                    )
                }
            } else {
                // A DAY_IN_MILLIS minimum resolution makes the label count whole days relative to
                // currentTime instead of hours or minutes.
                StyledText(
                    text = DateUtils.getRelativeTimeSpanString(program.start, currentTime, DateUtils.DAY_IN_MILLIS).toString(),
                    fontSize = TextSizes.textSize11,
                    color = colors.textPrimary,
                    maxLines = 1
                )
            }
        }
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(5.dp),
            horizontalAlignment = Alignment.Start
        ) {
            StyledAnnotatedText(
                text = highlightKeyword(
                    value = program.title,
                    keyword = keyword,
                    highlightColor = colors.highlight,
                    isDark = false
                ),
                fontSize = TextSizes.textSize14,
                color = colors.titleColor,
                fontWeight = FontWeight.Medium,
                maxLines = 2
            )
            // Unlike the channel row, the channel name here is plain text; only the program title
            // gets the keyword highlight.
            renderSourceItem(hit, sourceNames)
            StyledText(
                text = formatTimeRange(context, program),
                fontSize = TextSizes.textSize12,
                color = colors.textPrimary,
                maxLines = 1
            )
            // The progress bar and the play badge both follow isLive, so a program that has not
            // started or has ended shows neither.
            if (isLive) {
                ProgressBar(
                    progress = program.getProgress(currentTime).toDouble(),
                    progressColor = colors.progress,
                    trackColor = withAlpha(0.08f, colors.track),
                    height = 2.5.dp
                )
            }
        }
        // A non-live program gets the plain arrow instead of the play badge.
        renderStatusBadge(isActive = isLive)
    }
}

/**
 * Draws the small line under a program title: channel name, optional badge, and "· source" when a
 * non-blank source name is mapped to the channel's source id.
 */
@Composable
private fun renderSourceItem(
    hit: Hit,
    sourceNames: Map<String, String>
) {
    val colors = appColors()
    val channel = hit.channel
    Row(
        horizontalArrangement = Arrangement.spacedBy(5.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        StyledText(
            text = channel.name,
            fontSize = TextSizes.textSize12,
            color = colors.textPrimary,
            maxLines = 1,
            modifier = Modifier.weight(1f, fill = false)
        )
        if (channel.favoriteAt != null) {
            TintedIcon(
                imageRes = R.drawable.mswitch_ic_badge,
                size = 10.dp,
                tint = colors.favorite
            )
        }
        // Both a missing map entry and a blank name end up as null, so no dangling separator dot
        // is drawn.
        val sourceName = sourceNames[channel.sourceId]?.takeIf { it.isNotBlank() }
        if (sourceName != null) {
            StyledText(
                text = "· $sourceName",
                fontSize = TextSizes.textSize12,
                color = colors.textPrimary,
                maxLines = 1
            )
        }
    }
}

/**
 * Draws the trailing indicator: a filled circle with a play icon when active, otherwise a bare
 * arrow tinted like secondary text rows.
 */
@Composable
private fun renderStatusBadge(isActive: Boolean) {
    val colors = appColors()
    if (isActive) {
        Box(
            modifier = Modifier.size(30.dp).background(colors.iconBackground, CircleShape),
            contentAlignment = Alignment.Center
        ) {
            TintedIcon(
                imageRes = R.drawable.mswitch_ic_play,
                size = 11.dp,
                tint = colors.iconTint
            )
        }
    } else {
        TintedIcon(
            imageRes = R.drawable.mswitch_ic_arrow_right,
            size = 12.dp,
            tint = colors.textPrimary
        )
    }
}

/**
 * Public entry point. In compact mode it shows at most two hits and a see-all footer. Otherwise it
 * groups hits into channel, started and upcoming sections, then adds a disclaimer. In both modes a
 * loading row or an empty message follows.
 */
@Composable
fun SearchResults(
    hits: List<Hit>,
    isLoading: Boolean,
    currentTime: Long,
    keyword: String,
    sources: List<PlayerSource>,
    compact: Boolean,
    onSeeAll: () -> Unit
) {
    val colors = appColors()
    val context = LocalContext.current
    // With duplicate keys, associate keeps the last entry. A null value is stored as an empty
    // string, which later blank filters treat as no source name.
    val sourceNames = sources.associate { it.id to (it.name ?: "") }
    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start
    ) {
        if (compact) {
            // Compact mode: only the first two hits
            if (hits.isNotEmpty()) {
                // take(2) returns the whole list when fewer than two hits exist, so one hit shows
                // one row.
                val displayHits = hits.take(2)
                renderHitSection(
                    hits = displayHits,
                    title = null,
                    totalCount = hits.size,
                    keyword = keyword,
                    currentTime = currentTime,
                    sourceNames = sourceNames,
                    compact = true,
                    onSeeAll = onSeeAll
                )
            }
        } else {
            // Full mode: hits grouped by time
            val epgHits = hits.filter { it.program == null }
            // This condition covers programs that have started, with no check on their end.
            // renderTimedHit decides separately whether each one is still live.
            val liveHits = hits.filter { it.program != null && it.program.start <= currentTime }
            // Together with the two filters above, every hit falls into exactly one of the three
            // lists, because start is either at or before currentTime, or after it.
            val upcomingHits = hits.filter { it.program != null && it.program.start > currentTime }
            // A section is emitted only when its list is non-empty, so empty groups leave no
            // header or card.
            if (epgHits.isNotEmpty()) {
                renderHitSection(
                    hits = epgHits,
                    title = stringResource(R.string.mediaserver_search_section_all_channels),
                    totalCount = hits.size,
                    keyword = keyword,
                    currentTime = currentTime,
                    sourceNames = sourceNames
                )
                // This action row follows the channel section only, and hands the raw keyword to
                // OpenIptvAction rather than any single hit.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(min = 44.dp)
                        .clickable {
                            OpenIptvAction(context, keyword).invoke()
                        },
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    TintedIcon(
                        imageRes = R.drawable.mswitch_ic_arrow_right,
                        size = 11.dp,
                        tint = colors.secondaryText,
                        modifier = Modifier.padding(end = 6.dp)
                    )
                    StyledText(
                        text = stringResource(R.string.mediaserver_search_click_iptv),
                        fontSize = TextSizes.textSize13,
                        color = colors.secondaryText,
                        fontWeight = FontWeight.Medium
                    )
                }
            }
            if (liveHits.isNotEmpty()) {
                renderHitSection(
                    hits = liveHits,
                    title = stringResource(R.string.mediaserver_search_section_live_now),
                    totalCount = hits.size,
                    keyword = keyword,
                    currentTime = currentTime,
                    sourceNames = sourceNames
                )
            }
            if (upcomingHits.isNotEmpty()) {
                renderHitSection(
                    hits = upcomingHits,
                    title = stringResource(R.string.mediaserver_search_section_upcoming),
                    totalCount = hits.size,
                    keyword = keyword,
                    currentTime = currentTime,
                    sourceNames = sourceNames
                )
            }
            // The disclaimer is shown in full mode even when there are no hits, above the empty
            // message.
            StyledText(
                text = stringResource(R.string.mediaserver_search_disclaimer),
                fontSize = TextSizes.textSize12,
                color = colors.textPrimary,
                modifier = Modifier.padding(horizontal = 4.dp)
            )
        }
        // Loading takes priority: while it is true, the empty message is held back, so an empty
        // list is not reported as no results before the search ends.
        if (isLoading) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                TintedIcon(
                    imageRes = R.drawable.mswitch_ic_refresh,
                    size = 14.dp,
                    tint = colors.secondaryText
                )
                StyledText(
                    text = stringResource(R.string.mediaserver_search_loading),
                    fontSize = TextSizes.textSize12,
                    color = colors.secondaryText
                )
            }
        } else if (hits.isEmpty()) {
            // The empty message appears only when loading has finished and the hit list is empty,
            // in either mode.
            StyledText(
                text = stringResource(R.string.mediaserver_search_empty),
                fontSize = TextSizes.textSize14,
                color = colors.textPrimary,
                modifier = Modifier.padding(vertical = 24.dp)
            )
        }
    }
}

/**
 * Opens the URI with whatever activity handles ACTION_VIEW. If no app can handle it, startActivity
 * throws ActivityNotFoundException to the caller.
 */
fun openUri(context: Context, uri: Uri) {
    // FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context, such as an application
    // context, which otherwise cannot launch activities.
    val intent = Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    context.startActivity(intent)
}

/**
 * Joins two locale-formatted times with an en dash. For example, a 20:00–21:00 program shows
 * "20:00 – 21:00" on a 24-hour device and "8:00 PM – 9:00 PM" on a 12-hour one.
 */
private fun formatTimeRange(context: Context, program: EpgProgram): String =
    "${formatTime(context, program.start)} – ${formatTime(context, program.end)}"

/**
 * getTimeFormat follows the device's 12/24-hour setting, so the output changes with system
 * preferences and not only with the locale.
 */
private fun formatTime(context: Context, millis: Long): String =
    DateFormat.getTimeFormat(context).format(Date(millis))

/**
 * Returns the package that owns a known string resource, falling back to the
 * context's own package when the resource cannot be found.
 */
internal fun resolveResourcePackage(context: Context): String {
    return try {
        // getResourcePackageName reports the package that defines this resource ID, which can
        // differ from context.packageName.
        context.resources.getResourcePackageName(R.string.resource_package_probe)
    } catch (e: Resources.NotFoundException) {
        // This branch is reached only when the ID cannot be resolved in this context's resources.
        context.packageName
    }
}
