/*
 * Draws cloud search results in Compose: a card per cloud account with a header, then an error
 * row, a loading placeholder, an empty message or a list of file rows. renderAccountSection owns a
 * remembered Job handle that renderFileRow's click callbacks fill in while openCloudFile runs, so
 * the header spinner shows for the whole open. The handle is cleared when the job ends and
 * cancelled when the keyword changes or the section leaves composition. openCloudFile does the
 * work behind a tap: it resolves the entry off the main thread and then starts the file browser or
 * the player.
 */
package app.search

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.melrelio.app.R
import app.smb.SmbProxyServiceController
import com.melrelio.app.ui.home.cloud.CloudStorageFileActivity
import com.melrelio.app.ui.player.PlayerActivity
import app.browse.model.CloudFile
import app.browse.model.Yun115FileWrapper
import app.util.FolderEntry
import app.cloud.browse.FileCategoryResolver
import app.analytics.Analytics
import app.analytics.AnalyticsEvent
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.analytics.appColors
import app.analytics.withAlpha
import app.analytics.searchCard
import app.analytics.LoadingSpinner
import app.search.FontSizes.bodySize
import app.search.FontSizes.captionSize
import app.search.FontSizes.tinySize
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.TextUnit

/**
 * Draws one result row: an icon tile, the name with the keyword highlighted, a caption line of
 * size, date and a more-actions link, and an optional progress bar. The whole row calls onClick,
 * while the more-actions link calls onLongClick, so both callbacks are reached by plain taps.
 * scores maps a path to a progress value and is only read, never changed, here.
 */
@Composable
fun renderFileRow(
    file: CloudFile,
    keyword: String,
    scores: Map<String, Float>,
    onClick: () -> Unit,
    onLongClick: () -> Unit
) {
    val colors = appColors()
    val isAudio = file.isAudio
    val name = file.name
    // The icon and the background and tint colours of the tile all come from this style, which is
    // built from the extension and the folder, video, audio and image flags.
    val style = FileCategoryResolver.categorize(
        name = file.extension,
        isFolder = file.isDirectory,
        isVideo = file.isVideo,
        isAudio = isAudio,
        isImage = file.isImage
    )

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .size(38.dp)
                .background(
                    color = colorResource(style.palette.background),
                    shape = RoundedCornerShape(10.dp)
                ),
            contentAlignment = Alignment.Center
        ) {
            MediaComponents.icon(22.dp, style.iconRes, colorResource(style.palette.foreground))
        }

        // weight(1f) lets this column take all width left after the 38dp tile and the optional
        // chevron, so long names wrap within it rather than pushing the chevron off the row.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(5.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 30.dp),
                contentAlignment = Alignment.CenterStart
            ) {
                // maxLines = 2 lets a long name wrap once; the 30dp minimum height of the box
                // keeps one-line and two-line titles on the same vertical start.
                titleText(
                    text = highlight(name, keyword, colors.keyword, false),
                    fontSize = bodySize,
                    color = colors.title,
                    modifier = Modifier.fillMaxWidth(),
                    fontWeight = FontWeight.Medium,
                    maxLines = 2
                )
            }

            Row(
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                val sizeRaw = file.size
                // Folders and missing, zero or negative sizes give null, so those rows show no
                // size caption at all.
                val size = if (file.isDirectory || sizeRaw == null || (sizeRaw != null && sizeRaw <= 0L)) null else sizeRaw
                size?.let {
                    captionText(android.text.format.Formatter.formatShortFileSize(LocalContext.current, it), captionSize, colors.subtitle, maxLines = 1)
                }

                val context = LocalContext.current
                // A blank or whitespace-only date gives null and no caption. Only the first ten
                // characters are parsed with the yyyy-MM-dd pattern, so any text after the day
                // part is ignored. A parsed date is shown in the device's first locale in MEDIUM
                // style, and text that fails to parse is shown up to its first space.
                val dateText = file.modifiedDate?.trim()?.takeIf { it.isNotEmpty() }?.let { raw ->
                    val locale = context.resources.configuration.locales[0]
                    // runCatching turns a parse exception into null, so a malformed date falls
                    // back to the raw-text path and never breaks the row.
                    val parsed = runCatching {
                        SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).parse(raw.take(10))
                    }.getOrNull()
                    if (parsed == null) {
                        raw.substringBefore(' ')
                    } else {
                        DateFormat.getDateInstance(DateFormat.MEDIUM, locale).format(parsed)
                    }
                }
                if (dateText != null) {
                    captionText(dateText, captionSize, colors.subtitle, maxLines = 1)
                }

                // This empty weighted box takes the spare width and pushes the more-actions link
                // to the end of the caption row.
                Box(modifier = Modifier.weight(1f))

                // This clickable sits inside the row's own clickable, so a tap here calls
                // onLongClick and not the row's onClick; the vertical padding enlarges the touch
                // area without moving the text.
                Row(
                    modifier = Modifier
                        .clickable(onClick = onLongClick)
                        .padding(vertical = 4.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    captionText(stringResource(R.string.more_actions), captionSize, colors.accent, maxLines = 1)
                    MediaComponents.icon(10.dp, R.drawable.ic_more_vert, colors.accent, Modifier.padding(start = 3.dp))
                }
            }

            // Wrapped entries take their progress key from the file they wrap
            val path = when (file) {
                is Yun115FileWrapper -> file.yun115File.absolutePath
                is FolderEntry -> file.path
                else -> file.path
            }
            // The path is kept only when it starts with "/" and is longer than one character;
            // otherwise no score is looked up.
            val cleanPath = path?.takeIf { it.startsWith("/") && it.length > 1 }
            // The bar needs a matching score, a playable file and a score above zero. For example,
            // a score of 0.4f is passed on as 0.4, while 0f or a non-playable file draws no bar.
            val progress = cleanPath?.let { scores[it] }?.takeIf { file.isMediaFile && it > 0 }
            if (progress != null) {
                // The track is the surface colour at 8% alpha, so the unfilled part stays faint
                // against the card.
                val trackColor = withAlpha(0.08f, colors.onSurface)
                MediaComponents.progressBar(
                    progress = progress,
                    color = colors.progress,
                    trackColor = trackColor,
                    thickness = 2.5.dp
                )
            }
        }

        // Folders alone get a trailing chevron; files end at the caption column.
        if (file.isDirectory) {
            MediaComponents.icon(12.dp, R.drawable.ic_chevron_right, colors.subtitle)
        }
    }
}

/**
 * Renders one account's card. The branches are checked in order: an error wins even when files
 * exist, shimmer shows only while loading with no files, then the empty text, then the rows. limit
 * caps how many rows are drawn, and null means all of them.
 */
@Composable
fun renderAccountSection(
    account: CloudSearchAccount,
    keyword: String,
    limit: Int?,
    onRetry: () -> Unit,
    onSeeAll: () -> Unit
) {
    val colors = appColors()
    val context = LocalContext.current
    val scope = rememberCoroutineScope()

    // Job of the file that is currently being opened
    val resumeState = remember { mutableStateOf<Job?>(null) }
    // This runs on the first composition, when the handle is still null, and again on every
    // keyword change, so a file still opening for the old query is cancelled and the spinner goes
    // away.
    LaunchedEffect(keyword) {
        resumeState.value?.cancel()
        resumeState.value = null
    }
    // onDispose cancels an open still in progress when the card leaves composition, so it does not
    // go on to start an activity for a screen that has gone.
    DisposableEffect(Unit) {
        onDispose {
            resumeState.value?.cancel()
        }
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .searchCard(colors)
            .padding(bottom = 6.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 14.dp, end = 16.dp, bottom = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            MediaComponents.sourceIcon(MediaComponents.sourceIconFor(account.source.type), colors.title, 30.dp)
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(2.dp),
                horizontalAlignment = Alignment.Start
            ) {
                val cloudAccount = account.source
                captionText(
                    text = cloudAccount.name ?: "",
                    fontSize = bodySize,
                    color = colors.title,
                    fontWeight = FontWeight.SemiBold,
                    maxLines = 1
                )
                // Only these four provider codes get a second label line; any other code gives
                // null and the header shows just the display name.
                val providerLabel = when (cloudAccount.type) {
                    "aliyun" -> R.string.provider_aliyun
                    "115" -> R.string.provider_115
                    "baidu" -> R.string.provider_baidu
                    "evvanor" -> R.string.provider_evvanor
                    else -> null
                }
                if (providerLabel != null) {
                    captionText(
                        text = stringResource(providerLabel),
                        fontSize = captionSize,
                        color = colors.subtitle,
                        maxLines = 1
                    )
                }
            }

            // Spinner while loading or opening a file, otherwise the result count
            if (account.isLoading || resumeState.value != null) {
                // resumeState is non-null from a tap until its job ends, so the header spins
                // during an open even after the search itself has finished loading.
                val spinnerColor = colors.tertiary
                LoadingSpinner(spinnerColor, 16.dp)
            } else if (account.files.isNotEmpty()) {
                val badgeColor = colors.tertiary
                captionText(
                    text = account.files.size.toString(),
                    fontSize = captionSize,
                    color = badgeColor,
                    modifier = Modifier
                        .background(withAlpha(0.05f, colors.onSurface), CircleShape)
                        .padding(horizontal = 8.dp, vertical = 4.dp),
                    fontWeight = FontWeight.SemiBold
                )
            }
        }

        val errorRes = account.error
        // The retry pill calls onRetry; its 34dp minimum height keeps the small text easy to tap.
        if (errorRes != null) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                MediaComponents.icon(16.dp, R.drawable.ic_warning, colors.muted)
                captionText(
                    text = stringResource(errorRes),
                    fontSize = captionSize,
                    color = colors.tertiary,
                    modifier = Modifier.weight(1f),
                    maxLines = 3
                )
                captionText(
                    text = stringResource(R.string.browser_retry_action),
                    fontSize = tinySize,
                    color = colors.title,
                    modifier = Modifier
                        .clip(CircleShape)
                        .background(withAlpha(0.06f, colors.onSurface))
                        .clickable(onClick = onRetry)
                        .heightIn(min = 34.dp)
                        .padding(horizontal = 12.dp, vertical = 8.dp),
                    fontWeight = FontWeight.SemiBold
                )
            }
        } else if (account.files.isEmpty() && account.isLoading) {
            // clearAndSetSemantics replaces the blank boxes with one spoken description, so
            // accessibility services announce loading once rather than nine empty nodes.
            val placeholderDesc = stringResource(R.string.shimmer_loading)
            Column(
                modifier = Modifier
                    .padding(16.dp)
                    .clearAndSetSemantics { contentDescription = placeholderDesc },
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // Three placeholder rows copy a real row's layout: a 38dp tile, a full-width title
                // bar and a 96dp caption bar.
                repeat(3) {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Box(
                            modifier = Modifier
                                .size(38.dp)
                                .background(withAlpha(0.07f, colors.onSurface), RoundedCornerShape(10.dp))
                        )
                        Column(
                            verticalArrangement = Arrangement.spacedBy(8.dp),
                            horizontalAlignment = Alignment.Start
                        ) {
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(10.dp)
                                    .background(withAlpha(0.07f, colors.onSurface), CircleShape)
                            )
                            Box(
                                modifier = Modifier
                                    .width(96.dp)
                                    .height(7.dp)
                                    .background(withAlpha(0.07f, colors.onSurface), CircleShape)
                            )
                        }
                    }
                }
            }
        } else if (account.files.isEmpty()) {
            val emptyText = stringResource(R.string.search_cloud_empty)
            captionText(
                text = emptyText,
                fontSize = tinySize,
                color = colors.subtitle,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp)
            )
        } else {
            // With limit = 3 and 5 files, only the first three rows are drawn and the see-all row
            // below reports 5.
            val displayFiles = if (limit != null) account.files.take(limit) else account.files
            displayFiles.forEachIndexed { idx, file ->
                if (idx > 0) {
                    // Separators go only between rows, none above the first, and are inset 66dp to
                    // line up with the title text rather than the icon.
                    renderDivider(
                        modifier = Modifier.padding(start = 66.dp, end = 16.dp),
                        alpha = 0.4f
                    )
                }
                // Every row shares the account's scores map, so the progress for each file is
                // looked up by its own path.
                renderFileRow(
                    file = file,
                    keyword = keyword,
                    scores = account.progress,
                    onClick = {
                        resumeState.value?.cancel()
                        resumeState.value = scope.launch {
                            // The finally block clears the handle, while it is still this job's,
                            // whether the open succeeds, throws or is cancelled, so the spinner
                            // never stays on after the job ends.
                            try {
                                openCloudFile(context, file)
                            } finally {
                                if (resumeState.value == coroutineContext[Job]) resumeState.value = null
                            }
                        }
                    },
                    onLongClick = {
                        RestartDetailJob(
                            context = context,
                            file = file,
                            scope = scope,
                            jobState = resumeState
                        ).invoke()
                    }
                )
            }

            // The see-all row shows only when a limit actually hid some files; with limit = 3 and
            // exactly 3 files it does not appear.
            if (limit != null && account.files.size > limit) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(min = 44.dp)
                        .clickable(onClick = onSeeAll),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    captionText(
                        text = stringResource(R.string.see_all_results, account.files.size),
                        fontSize = tinySize,
                        color = colors.tertiary,
                        fontWeight = FontWeight.Medium
                    )
                    MediaComponents.icon(11.dp, R.drawable.ic_chevron_right, colors.tertiary, Modifier.padding(start = 5.dp))
                }
            }

            // Hint if hitting limit
            if (limit == null && account.files.size == 30) {
                // This shows only in the unlimited view and only when exactly 30 files came back;
                // 29 or 31 files show no hint.
                val hintText = stringResource(R.string.search_cloud_more_hint)
                captionText(
                    text = hintText,
                    fontSize = captionSize,
                    color = colors.subtitle,
                    modifier = Modifier.padding(14.dp)
                )
            }
        }
    }
}

/**
 * The analytics event is sent before the branch is chosen, so every selection is counted even when
 * resolving later fails. The branches are checked in order, so a folder is never treated as
 * playable. Each resolve call runs on Dispatchers.IO, and withContext returns to the caller's
 * dispatcher before the activity is started. Exceptions from resolving reach the caller, where the
 * finally block in renderAccountSection clears the spinner.
 */
suspend fun openCloudFile(context: Context, cloudFile: CloudFile) {
    // Track analytics
    Analytics.track(
        AnalyticsEvent.SEARCH_SELECT,
        mapOf("screen_id" to "search"),
        emptyMap()
    )

    when {
        cloudFile.isDirectory -> {
            val account = cloudFile.playerSource
            // The resolved folder, with the entry's own account, is what the cloud file browser
            // opens.
            val resolvedFile = withContext(Dispatchers.IO) { cloudFile.resolveFolder() }
            CloudStorageFileActivity.start(context, account, resolvedFile)
        }
        !cloudFile.isMediaFile -> {
            // Other non-playable files open in the cloud file browser
            val account = cloudFile.playerSource
            val resolvedFile = withContext(Dispatchers.IO) { cloudFile.resolveFile() }
            CloudStorageFileActivity.start(context, account, resolvedFile)
        }
        else -> {
            // Playable: resolve media and open player
            val resolvedFile = withContext(Dispatchers.IO) { cloudFile.resolveMedia() }
            val title = resolvedFile.name
            // The proxy service is started before the player intent only when the resolved media
            // is on an SMB share; other resolved files go straight to the player.
            if (resolvedFile.playerSource.type == "smb") {
                SmbProxyServiceController.startProxyService(context)
            }
            val intent = Intent(context, PlayerActivity::class.java)
            intent.putExtra("extra_cloud_file", resolvedFile)
            // The title extra is added only when the resolved name is non-null, so the player gets
            // no title key at all for unnamed media.
            if (title != null) {
                intent.putExtra("extra_title", title)
            }
            // startActivity is called on the caller's context. That context comes from
            // LocalContext in the section, so the player starts from the screen that hosts the
            // results.
            context.startActivity(intent)
        }
    }
}

@Composable
private fun captionText(
    text: String,
    fontSize: TextUnit,
    color: Color,
    modifier: Modifier = Modifier,
    fontWeight: FontWeight = FontWeight.Normal,
    maxLines: Int = Int.MAX_VALUE,
) = MediaComponents.styledText(text, fontSize, color, modifier, fontWeight, maxLines)

@Composable
private fun titleText(
    text: AnnotatedString,
    fontSize: TextUnit,
    color: Color,
    modifier: Modifier = Modifier,
    fontWeight: FontWeight = FontWeight.Normal,
    maxLines: Int = Int.MAX_VALUE,
) = MediaComponents.styledText(text, fontSize, color, fontWeight, modifier, maxLines)

private fun highlight(value: String, keyword: String, color: Color, isDark: Boolean): AnnotatedString =
    MediaComponents.highlightQuery(value, keyword, color, isDark)
