/*
 * Renders search results as Compose rows grouped into sections, formats program times, and keeps
 * two SQLite helpers for checking table columns and narrowing database file permissions.
 * SearchResultsContent builds a map of source id to name, then either previews the first two hits
 * or splits them into channel, started and upcoming groups. Each group goes to showHitSection,
 * which picks showEventHitRow for hits that carry a program and showHitRow otherwise. Both rows
 * use formatTimeRange and showStatusIcon, and the event row also uses showHitSubtitle. The
 * database functions share no state with the UI code; ensureTableColumns creates the table first,
 * then checks its columns.
 */
package app.search

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import android.text.TextUtils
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
import app.data.Hit
import app.epg.EpgProgram
import app.model.PlayerSource
import com.google.android.gms.internal.measurement.zzca
import com.google.android.gms.measurement.internal.zzgu
import java.io.File
import java.util.Collections
import java.util.Date
import java.util.HashSet
import java.util.regex.Pattern

@Composable
fun showStatusIcon(isLiveNow: Boolean) {
    val c = MediaComponents.colors()
    // Live hits get a filled 30dp circle holding an 11dp play icon; otherwise a bare 12dp chevron
    // in the secondary text colour is drawn with no badge behind it.
    if (isLiveNow) {
        Box(
            modifier = Modifier.size(30.dp)
                .background(c.liveBadge, CircleShape),
            contentAlignment = Alignment.Center,
        ) {
            MediaComponents.icon(
                size = 11.dp,
                iconRes = R.drawable.ic_play_white_24dp,
                tint = c.onLiveBadge,
            )
        }
    } else {
        MediaComponents.icon(
            size = 12.dp,
            iconRes = R.drawable.ic_chevron_right_white_24dp,
            tint = c.textSecondary,
        )
    }
}

/**
 * Draws the caption line under an event title: the channel name, an alarm icon when the channel
 * has a reminder, and the source name.
 */
@Composable
fun showHitSubtitle(
    hit: Hit,
    sourceNameById: LinkedHashMap<String, String>,
) {
    val c = MediaComponents.colors()
    Row(
        horizontalArrangement = Arrangement.spacedBy(5.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val ch = hit.channel
        MediaComponents.text(
            text = ch.name,
            fontSize = FontSizes.captionSize,
            color = c.textSecondary,
            modifier = Modifier.weight(1f, fill = false),
            maxLines = 1,
        )
        ch.reminder?.let {
            MediaComponents.icon(
                size = 10.dp,
                iconRes = R.drawable.alarm_white_24dp,
                tint = c.reminderTint,
            )
        }
        // A source id missing from the map or mapped to a blank name draws nothing, so a source
        // stored as "" gets no trailing "· " label.
        sourceNameById[ch.sourceId]?.takeIf { it.isNotBlank() }?.let {
            MediaComponents.text(
                text = "· $it",
                fontSize = FontSizes.captionSize,
                color = c.textSecondary,
                maxLines = 1,
            )
        }
    }
}

/**
 * Draws a channel hit that has no matched program: logo, highlighted name, the program airing now
 * if there is one, and a source and group line.
 */
@Composable
fun showHitRow(
    hit: Hit, query: String, now: Long, sourceNameById: LinkedHashMap<String, String>,
) {
    val c = MediaComponents.colors()
    val ctx = LocalContext.current
    val ch = hit.channel
    // A current program is kept only while containsTime(now) holds, so a stale program hides the
    // title, time range and progress bar together.
    val program = hit.currentProgram?.takeIf { it.containsTime(now) }

    Row(
        modifier = Modifier.fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            modifier = Modifier.size(44.dp)
                .background(c.logoBackground, RoundedCornerShape(10.dp)),
            contentAlignment = Alignment.Center,
        ) {
            // A blank logo becomes null, so remoteImage is handed the TV drawable as fallback.
            MediaComponents.remoteImage(
                ch.logo.takeIf { it.isNotBlank() },
                R.drawable.ic_tv_white_24dp,
                Modifier.size(36.dp),
                false,
            )
        }
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(5.dp),
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(5.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                MediaComponents.styledText(
                    text = MediaComponents.highlightQuery(ch.name, query, c.highlight, false),
                    fontSize = FontSizes.titleSize,
                    color = c.textPrimary,
                    fontWeight = FontWeight.SemiBold,
                    modifier = Modifier.weight(1f, fill = false),
                    maxLines = 1,
                )
                ch.reminder?.let {
                    MediaComponents.icon(
                        size = 10.dp,
                        iconRes = R.drawable.alarm_white_24dp,
                        tint = c.reminderTint,
                    )
                }
            }

            if (program != null) {
                MediaComponents.text(
                    text = program.title,
                    fontSize = FontSizes.headlineSize,
                    color = c.accent,
                    maxLines = 1,
                )
                MediaComponents.text(
                    text = formatTimeRange(ctx, program),
                    fontSize = FontSizes.captionSize,
                    color = c.textSecondary,
                    maxLines = 1,
                )
                MediaComponents.progressBar(
                    progress = program.getProgress(now),
                    color = c.live,
                    trackColor = MediaComponents.withAlpha(0.08f, c.onSurface),
                    thickness = 2.5.dp,
                )
            }

            // Joins source name and group with a middle dot, dropping blank parts: source "Home"
            // with group "" gives "Home", and two blank parts give "", so the line is skipped.
            val meta = listOf(
                sourceNameById[ch.sourceId].orEmpty(), ch.group,
            ).filter { it.isNotBlank() }.joinToString(" · ")
            if (meta.isNotEmpty()) {
                MediaComponents.text(
                    text = meta,
                    fontSize = FontSizes.captionSize,
                    color = c.textSecondary,
                    maxLines = 1,
                )
            }
        }
        // Channel rows always draw the live badge as their trailing icon.
        showStatusIcon(isLiveNow = true)
    }
}

/**
 * Draws a hit tied to one EPG program: start time and live or relative-day label on the left, then
 * the highlighted title, channel subtitle, time range and, while live, a progress bar.
 */
@Composable
fun showEventHitRow(
    hit: Hit,
    program: EpgProgram,
    query: String,
    now: Long,
    sourceNameById: LinkedHashMap<String, String>,
) {
    val c = MediaComponents.colors()
    val ctx = LocalContext.current
    // Live is a half-open interval: with start 1000, end 2000 and now 2000 the program is no
    // longer live.
    val live = program.start <= now && now < program.end

    Row(
        modifier = Modifier.fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(
            modifier = Modifier.widthIn(min = 46.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            MediaComponents.text(
                text = formatTime(ctx, program.start),
                fontSize = FontSizes.titleSize,
                color = c.textPrimary,
                fontWeight = FontWeight.SemiBold,
                maxLines = 1,
            )
            if (live) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                ) {
                    Box(
                        modifier = Modifier.size(5.dp)
                            .background(c.live, CircleShape)
                    )
                    MediaComponents.text(
                        text = stringResource(R.string.search_live),
                        fontSize = FontSizes.smallSize,
                        color = c.live,
                        maxLines = 1,
                    )
                }
            } else {
                MediaComponents.text(
                    text = DateUtils.getRelativeTimeSpanString(program.start, now, DateUtils.DAY_IN_MILLIS).toString(),
                    fontSize = FontSizes.smallSize,
                    color = c.textSecondary,
                    maxLines = 1,
                )
            }
        }
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(5.dp),
        ) {
            MediaComponents.styledText(
                text = MediaComponents.highlightQuery(program.title, query, c.highlight, false),
                fontSize = FontSizes.titleSize,
                color = c.textPrimary,
                fontWeight = FontWeight.Medium,
                maxLines = 2,
            )
            showHitSubtitle(hit, sourceNameById)
            MediaComponents.text(
                text = formatTimeRange(ctx, program),
                fontSize = FontSizes.captionSize,
                color = c.textSecondary,
                maxLines = 1,
            )
            // The progress bar uses the same live flag as the left column, so it appears only
            // between start and end.
            if (live) {
                MediaComponents.progressBar(
                    progress = program.getProgress(now),
                    color = c.live,
                    trackColor = MediaComponents.withAlpha(0.08f, c.onSurface),
                    thickness = 2.5.dp,
                )
            }
        }
        showStatusIcon(isLiveNow = live)
    }
}

/**
 * Draws a titled card of hits separated by inset dividers, and can add a "show more" footer that
 * calls onExpand.
 */
@Composable
fun showHitSection(
    hits: List<Hit>,
    header: String?,
    totalHits: Int,
    query: String,
    now: Long,
    sourceNameById: LinkedHashMap<String, String>,
    capped: Boolean = false,
    onExpand: () -> Unit = {},
) {
    val c = MediaComponents.colors()
    val ctx = LocalContext.current

    Column(
        modifier = MediaComponents.sectionBackground(Modifier.fillMaxWidth(), c)
            .padding(vertical = 4.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        header?.let {
            MediaComponents.text(
                text = it,
                fontSize = FontSizes.captionSize,
                color = c.textSecondary,
                fontWeight = FontWeight.SemiBold,
                modifier = Modifier.padding(top = 14.dp, start = 16.dp, end = 16.dp, bottom = 4.dp),
            )
        }
        // A divider goes before every row but the first; its 72dp start inset lines it up past the
        // logo column.
        hits.forEachIndexed { i, hit ->
            if (i > 0) {
                Dividers.line(
                    Modifier.padding(start = 72.dp, end = 16.dp),
                    0.4.dp,
                )
            }
            // Keyed on ctx and hit, the click lambda is reused across recompositions while the
            // same hit stays in that slot.
            val open = remember(ctx, hit) { { openMedia(ctx, hit) } }
            Box(
                modifier = Modifier.fillMaxWidth().clickable(onClick = open),
                contentAlignment = Alignment.TopStart,
            ) {
                // let returns Unit, never null, so the elvis branch runs only when hit.program is
                // null.
                hit.program?.let { p ->
                    showEventHitRow(hit, p, query, now, sourceNameById)
                } ?: showHitRow(hit, query, now, sourceNameById)
            }
        }
        // Pairs with the preview path taking two hits: 5 hits show two rows and "show more" with
        // 5, while exactly 2 hits show no footer.
        if (capped && totalHits > 2) {
            Row(
                modifier = Modifier.fillMaxWidth()
                    .heightIn(min = 44.dp)
                    .clickable(onClick = onExpand),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                MediaComponents.text(
                    text = stringResource(R.string.search_show_more, totalHits),
                    fontSize = FontSizes.headlineSize,
                    color = c.accent,
                )
                MediaComponents.icon(
                    size = 11.dp, iconRes = R.drawable.ic_chevron_right_white_24dp, tint = c.accent,
                    modifier = Modifier.padding(start = 5.dp),
                )
            }
        }
    }
}

/**
 * Lays out the whole result list, either as a compact preview or as full sections, followed by a
 * loading or empty-state line.
 */
@Composable
fun SearchResultsContent(
    hits: List<Hit>,
    loading: Boolean,
    now: Long,
    keyword: String,
    sources: List<PlayerSource>,
    preview: Boolean,
    onSeeAll: () -> Unit,
) {
    val c = MediaComponents.colors()
    val ctx = LocalContext.current
    // Sources with the same id keep the last name put; a null name is stored as "", which later
    // row code treats as blank.
    val sourceNameById = LinkedHashMap<String, String>().apply {
        for (src in sources) put(src.id, src.name.orEmpty())
    }
    Column(
        modifier = Modifier.fillMaxWidth()
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // Preview shows at most two hits in one untitled section whose footer calls onSeeAll.
        if (preview) {
            if (hits.isNotEmpty()) {
                showHitSection(
                    hits = hits.take(2),
                    header = null,
                    totalHits = hits.size,
                    query = keyword,
                    now = now,
                    sourceNameById = sourceNameById,
                    capped = true,
                    onExpand = onSeeAll,
                )
            }
        } else {
            // Each hit falls into exactly one bucket: no program, program starting at or before
            // now, or program starting after now.
            val programless = hits.filter { it.program == null }
            val started = hits.filter { val p = it.program; p != null && p.start <= now }
            val upcoming = hits.filter { val p = it.program; p != null && p.start > now }
            if (programless.isNotEmpty()) {
                val title = stringResource(R.string.channels)
                // Full sections pass the total of all hits but leave capped false, so no "show
                // more" footer is drawn here.
                showHitSection(programless, title, hits.size, keyword, now, sourceNameById)
                // Keyed on ctx and keyword, so the full-listing click lambda is rebuilt only when
                // the search text changes.
                val openFull = remember(ctx, keyword) { { openMedia(ctx, keyword) } }
                Row(
                    modifier = Modifier.fillMaxWidth()
                        .heightIn(min = 44.dp)
                        .clickable(onClick = openFull),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    MediaComponents.icon(
                        size = 11.dp, iconRes = R.drawable.ic_chevron_right_white_24dp,
                        tint = c.accent,
                        modifier = Modifier.padding(end = 6.dp),
                    )
                    MediaComponents.text(
                        text = stringResource(R.string.search_full_tv_listing),
                        fontSize = FontSizes.headlineSize,
                        color = c.accent,
                        fontWeight = FontWeight.Medium,
                    )
                }
            }
            // The started group takes every program whose start has passed, and its header uses
            // the same live string as the row label.
            if (started.isNotEmpty()) {
                val title = stringResource(R.string.search_live)
                showHitSection(started, title, hits.size, keyword, now, sourceNameById)
            }
            if (upcoming.isNotEmpty()) {
                val title = stringResource(R.string.search_programs)
                showHitSection(upcoming, title, hits.size, keyword, now, sourceNameById)
            }
            MediaComponents.text(
                text = stringResource(R.string.search_results_header),
                fontSize = FontSizes.captionSize,
                color = c.textSecondary,
                modifier = Modifier.padding(horizontal = 4.dp),
            )
        }
        // The loading line takes the place of the empty message; "no result" shows only once
        // loading is false and hits is empty.
        if (loading) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(6.dp),
            ) {
                MediaComponents.icon(
                    size = 14.dp, iconRes = R.drawable.ic_sync_white_24dp,
                    tint = c.accent,
                )
                MediaComponents.text(
                    text = stringResource(R.string.search_loading),
                    fontSize = FontSizes.captionSize,
                    color = c.accent,
                )
            }
        } else if (hits.isEmpty()) {
            MediaComponents.text(
                text = stringResource(R.string.search_no_result_message),
                fontSize = FontSizes.titleSize,
                color = c.textSecondary,
                modifier = Modifier.padding(vertical = 24.dp),
            )
        }
    }
}

/**
 * Both ends use formatTime, so the range follows the device's time format on both sides of the
 * dash.
 */
fun formatTimeRange(ctx: Context, p: EpgProgram): String =
    "${formatTime(ctx, p.start)} – ${formatTime(ctx, p.end)}"

fun formatTime(ctx: Context, millis: Long): String {
    // DateFormat.getTimeFormat follows the device's 12- or 24-hour setting for this Context.
    return DateFormat.getTimeFormat(ctx).format(Date(millis))
}

// Creates the table when it is missing, then checks its columns; upgradeSteps holds pairs of
// column name and the SQL to run when that column is absent.
fun ensureTableColumns(
    presenterHolder: zzgu,
    db: SQLiteDatabase,
    tableName: String,
    legacySql: String,
    expectedColumns: String,
    upgradeSteps: Array<String>?,
) {
    // exists stays false when the lookup throws, so a failed lookup still leads to running
    // legacySql.
    var exists = false
    try {
        // Looks up a row in SQLITE_MASTER whose name equals tableName.
        val c = db.query(
            "SQLITE_MASTER", arrayOf("name"), "name=?",
            arrayOf(tableName), null, null, null,
        )
        try {
            // moveToFirst is true only when such a row was returned.
            exists = c.moveToFirst()
        } finally {
            c.close()
        }
    } catch (e: SQLiteException) {
        presenterHolder.zze().zzc(tableName, e, "Error querying for table")
    }
    if (!exists) db.execSQL(legacySql)

    try {
        val columns = HashSet<String>()
        // LIMIT 0 returns no rows, but the cursor still carries the table's column names.
        db.rawQuery("SELECT * FROM $tableName LIMIT 0", null).use { cursor ->
            Collections.addAll(columns, *cursor.columnNames)
        }
        // The list is split on bare commas with no trimming, so "id, name" would look for " name"
        // with a leading space.
        for (required in Pattern.compile(",").split(expectedColumns)) {
            // Matched columns are removed so the set ends up holding only columns nobody asked
            // for; a name listed twice fails the second time.
            if (!columns.remove(required)) {
                throw SQLiteException("Table $tableName is missing required column: $required")
            }
        }
        // upgradeSteps is read two entries at a time: ["ts", "ALTER TABLE t ADD COLUMN ts
        // INTEGER"] runs the ALTER only when ts is absent, and a present ts is removed from the
        // leftovers.
        if (upgradeSteps != null) {
            var i = 0
            while (i < upgradeSteps.size) {
                if (!columns.remove(upgradeSteps[i])) db.execSQL(upgradeSteps[i + 1])
                i += 2
            }
        }
        // Leftover columns are only reported through presenterHolder, never dropped.
        if (columns.isNotEmpty()) {
            presenterHolder.zze().zzc(tableName, TextUtils.join(", ", columns), "Table has extra columns. table, columns")
        }
    } catch (e: SQLiteException) {
        // Any SQLiteException from the checks, including a missing required column, is passed to
        // presenterHolder and then rethrown to the caller.
        presenterHolder.zzb().zzb(tableName, "Failed to verify columns on table that was just created")
        throw e
    }
}

/**
 * Clears read and write for everyone (ownerOnly false) before granting both back to the owner
 * only, leaving the file readable and writable by the owner alone; each failed step is passed to
 * presenterHolder and does not stop the later ones.
 */
fun restrictDatabaseFilePermissions(presenterHolder: zzgu, db: SQLiteDatabase) {
    val path = db.path
    zzca.a
    val file = File(path)
    if (!file.setReadable(false, false)) presenterHolder.zze().zza("Failed to turn off database read permission")
    if (!file.setWritable(false, false)) presenterHolder.zze().zza("Failed to turn off database write permission")
    if (!file.setReadable(true, true)) presenterHolder.zze().zza("Failed to turn on database read permission for owner")
    if (!file.setWritable(true, true)) presenterHolder.zze().zza("Failed to turn on database write permission for owner")
}
