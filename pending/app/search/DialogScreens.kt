/*
 * Renders cloud search results as one card per account and opens the result the user picks.
 * AccountSearchSection draws the card: a header with the provider icon, account name, an optional
 * label, and either a result count or a spinner. Below it comes an error row with retry, skeleton
 * rows, an empty message, or the file rows built by SearchResultFileRow. Every tap on a row or its
 * locate link runs through one tracked coroutine job, so a newer tap, a keyword change or leaving
 * composition cancels the pending open. openSearchResult logs a selection event and resolves the
 * file on the IO dispatcher. It then starts the file browser activity for folders and non-video
 * files, or the player for videos.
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
import app.browse.model.CloudFile
import app.browse.model.DelegatingCloudFile
import app.browse.model.SmbCloudFile
import app.browse.model.WrappedCloudFile
import app.cloud.browse.FileColors
import app.analytics.Analytics
import app.analytics.AnalyticsEvent
import app.common.AppLoadingSpinner
import app.analytics.StyledAnnotatedText as HighlightText
import app.common.ListDivider
import app.common.ProgressRing
import app.common.ProviderIcon
import app.analytics.StyledText
import app.common.TintedIcon
import app.analytics.withAlpha as alphaColor
import app.analytics.appColors
import app.analytics.highlightKeyword as highlightedText
import app.analytics.sourceIcon as providerIconOf
import app.analytics.searchCard
import app.cloud.files.CloudFileOpener
import com.melrelio.app.service.smb.SmbProxyService
import com.melrelio.app.ui.home.cloud.CloudStorageFileActivity
import com.melrelio.app.ui.player.PlayerActivity
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Draws one clickable row for a search hit: a coloured icon tile, the highlighted name, a caption
 * line with size, date and a locate link, an optional playback ring, and a trailing icon for
 * folders. The locate group has its own clickable nested inside the row, so taps on it go to
 * onLocateClick instead of the row's onClick.
 */
@Composable
fun SearchResultFileRow(
    file: CloudFile,
    keyword: String,
    progressMap: Map<String, Float>,
    onClick: () -> Unit,
    onLocateClick: () -> Unit,
) {
    val colors = appColors()
    // The extension and the four type flags pick a palette and an icon. The palette's background
    // colours the tile and its foreground tints the icon drawn on it.
    val fileColors = FileColors.categorize(
        file.extension,
        file.isDirectory,
        file.isVideo,
        file.isAudio,
        file.isImage,
    )
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            modifier = Modifier
                .size(38.dp)
                .background(colorResource(fileColors.palette.background), RoundedCornerShape(10.dp)),
            contentAlignment = Alignment.Center,
        ) {
            TintedIcon(
                size = 22f,
                iconId = fileColors.iconRes,
                tintColor = colorResource(fileColors.palette.foreground),
            )
        }

        // Weight 1f gives this column all the width left between the 38dp tile and the trailing
        // icon, so a long name wraps inside it for up to two lines.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(5.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Box(
                modifier = Modifier.fillMaxWidth().heightIn(min = 30.dp),
                contentAlignment = Alignment.CenterStart,
            ) {
                // The keyword and highlight colour are passed along with the name, so the marked
                // text is rebuilt whenever the keyword changes.
                HighlightText(
                    text = highlightedText(file.name, keyword, colors.highlight, false),
                    fontSize = FontSizes.titleSize,
                    color = colors.textPrimary,
                    modifier = Modifier.fillMaxWidth(),
                    fontWeight = FontWeight.Medium,
                    maxLines = 2,
                )
            }

            Row(
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Size is only shown for non-empty files, never for folders
                val sizeText = file.size
                    ?.takeIf { !file.isDirectory && it.toLong() > 0L }
                    ?.let { file.formattedSize }
                // The caption shows file.formattedSize, not the raw number. A null size, a size of
                // 0 or a directory all make sizeText null, so no size text is added and the date
                // moves to the front.
                if (sizeText != null) {
                    StyledText(
                        text = sizeText,
                        fontSize = FontSizes.captionSize,
                        color = colors.textSecondary,
                        maxLines = 1,
                    )
                }

                // The context is read here so the lambda below can take the first configured
                // locale for formatting.
                val context = LocalContext.current
                // Dates are formatted for the device locale; unparseable values fall back to the text before the first space
                val dateText = file.modifiedTime?.trim()?.takeIf { it.isNotEmpty() }?.let { raw ->
                    val locale = context.resources.configuration.locales[0]
                    // Only the first ten characters are parsed, which fits a value that starts
                    // with a year-month-day date and goes on with a time. A shorter string is
                    // parsed whole. A parse failure throws, and runCatching turns that into null.
                    val date = runCatching {
                        SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).parse(raw.take(10))
                    }.getOrNull()
                    // On fallback, a value with no space is shown whole. One with a space keeps
                    // only its first token.
                    if (date == null) {
                        raw.substringBefore(' ')
                    } else {
                        // MEDIUM style in the device locale, so the same stored date reads
                        // differently under different languages.
                        DateFormat.getDateInstance(DateFormat.MEDIUM, locale).format(date)
                    }
                }
                if (dateText != null) {
                    StyledText(
                        text = dateText,
                        fontSize = FontSizes.captionSize,
                        color = colors.textSecondary,
                        maxLines = 1,
                    )
                }

                // This weighted empty box takes up the spare width and pushes the locate link to
                // the right end of the caption row.
                Box(Modifier.weight(1f))

                // Vertical padding of 4dp enlarges the tap area of the locate link without moving
                // the text.
                Row(
                    modifier = Modifier
                        .clickable(onClick = onLocateClick)
                        .padding(vertical = 4.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The label and the small icon after it share the accent colour, so they read
                    // as one link.
                    StyledText(
                        text = stringResource(2131887389),
                        fontSize = FontSizes.captionSize,
                        color = colors.accent,
                        maxLines = 1,
                    )
                    TintedIcon(
                        size = 10f,
                        iconId = 2131231126,
                        tintColor = colors.accent,
                        modifier = Modifier.padding(start = 3.dp),
                    )
                }
            }

            // Playback progress is keyed by the absolute path of the underlying file
            val path = when (file) {
                is WrappedCloudFile -> file.source.path
                is DelegatingCloudFile -> file.source.path
                else -> file.path
            }?.takeIf { it.startsWith("/") && it.length > 1 }
            // The path is kept only if it starts with a slash and is longer than one character, so
            // "/" alone and relative paths never match. A progress entry counts only for videos
            // and only when above zero. For example, 0.4f draws a ring, while 0f or a missing key
            // draws nothing.
            val progress = path
                ?.let { progressMap[it] }
                ?.takeIf { file.isVideo && it > 0f }
            if (progress != null) {
                // The stored Float is widened to Double for the ring. A faint onSurface track at
                // 8% alpha sits behind it.
                ProgressRing(
                    progress = progress.toDouble(),
                    color = colors.progress,
                    trackColor = alphaColor(0.08f, colors.onSurface),
                    strokeWidth = 2.5f,
                )
            }
        }

        // Only directories get the trailing icon, which marks them as rows that open a folder.
        if (file.isDirectory) {
            TintedIcon(
                size = 12f,
                iconId = 2131231130,
                tintColor = colors.textSecondary,
            )
        }
    }
}

/**
 * Shows one account's results as a card. A null limit lists every file. A non-null limit caps the
 * rows and adds a see-all row when more results exist.
 */
@Composable
fun AccountSearchSection(
    account: AccountSearchResult,
    keyword: String,
    limit: Int?,
    onRetry: () -> Unit,
    onSeeAll: () -> Unit,
) {
    val colors = appColors()
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // The pending open job is kept in remembered state so it survives recomposition. The header
    // reads it to swap the count badge for a spinner while an open is running.
    val openJob = remember { mutableStateOf<Job?>(null) }

    // This effect runs on first composition and again whenever the keyword changes. It cancels any
    // open still in flight, so a result from an earlier search cannot launch after a new one
    // starts.
    LaunchedEffect(keyword) {
        openJob.value?.cancel()
        openJob.value = null
    }
    // Cancels a pending open when this card leaves composition, so no activity starts for a card
    // the user no longer sees.
    DisposableEffect(Unit) {
        onDispose {
            openJob.value?.cancel()
        }
    }

    // Cancels the previous job, launches the new block and records it. The completion handler
    // clears the state only if that job is still the current one. For example, tap A then B: A is
    // cancelled and B is stored, and when A completes it sees B is current and leaves it alone.
    fun launchOpen(block: suspend () -> Unit) {
        openJob.value?.cancel()
        val job = scope.launch { block() }
        openJob.value = job
        job.invokeOnCompletion {
            if (openJob.value === job) openJob.value = null
        }
    }

    // With limit 3 and ten files only the first three show. take needs a non-negative limit and
    // throws otherwise.
    val visibleFiles = limit?.let { account.files.take(it) } ?: account.files

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .searchCard(colors)
            .padding(bottom = 6.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 14.dp, end = 16.dp, bottom = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            ProviderIcon(
                icon = providerIconOf(account.account.type),
                tint = colors.textPrimary,
                size = 30f,
            )
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(2.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                val cloudAccount = account.account
                StyledText(
                    text = cloudAccount.name ?: "",
                    fontSize = FontSizes.titleSize,
                    color = colors.textPrimary,
                    fontWeight = FontWeight.SemiBold,
                    maxLines = 1,
                )
                // Four known type strings map to a label resource. Any other type gets no second
                // line under the account name.
                val providerLabel = when (cloudAccount.type) {
                    "aliyun" -> 2131887528
                    "115" -> 2131887527
                    "baidu" -> 2131887529
                    "evvanor" -> 2131887533
                    else -> null
                }
                if (providerLabel != null) {
                    StyledText(
                        text = stringResource(providerLabel),
                        fontSize = FontSizes.captionSize,
                        color = colors.textSecondary,
                        maxLines = 1,
                    )
                }
            }

            val files = account.files
            // The badge shows the full file count, not the number of visible rows. For example,
            // limit 3 with 12 files still shows 12. The spinner replaces it both while results
            // load and while an open job is pending.
            if (!account.isLoading && openJob.value == null) {
                if (files.isNotEmpty()) {
                    StyledText(
                        text = files.size.toString(),
                        fontSize = FontSizes.captionSize,
                        color = colors.textTertiary,
                        modifier = Modifier
                            .background(alphaColor(0.05f, colors.onSurface), CircleShape)
                            .padding(horizontal = 8.dp, vertical = 4.dp),
                        fontWeight = FontWeight.SemiBold,
                    )
                }
            } else {
                AppLoadingSpinner(
                    color = colors.textTertiary,
                    size = 16f,
                )
            }
        }

        val files = account.files
        val errorRes = account.errorRes
        // An error outranks everything else: even with files already loaded, only the error row
        // and retry button are shown.
        if (errorRes != null) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(16.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                TintedIcon(
                    size = 16f,
                    iconId = 2131231138,
                    tintColor = colors.error,
                )
                StyledText(
                    text = stringResource(errorRes),
                    fontSize = FontSizes.captionSize,
                    color = colors.textTertiary,
                    modifier = Modifier.weight(1f),
                    maxLines = 3,
                )
                StyledText(
                    text = stringResource(2131887416),
                    fontSize = FontSizes.bodySize,
                    color = colors.textPrimary,
                    modifier = Modifier
                        .clip(CircleShape)
                        .background(alphaColor(0.06f, colors.onSurface))
                        .clickable(onClick = onRetry)
                        .heightIn(min = 34.dp)
                        .padding(horizontal = 12.dp, vertical = 8.dp),
                    fontWeight = FontWeight.SemiBold,
                )
            }
        } else if (files.isEmpty() && account.isLoading) {
            // Placeholder rows while the first results are loading
            val loadingDescription = stringResource(2131887421)
            // clearAndSetSemantics merges the skeleton into one accessibility node announced with
            // the loading description, instead of many empty boxes.
            Column(
                modifier = Modifier
                    .padding(16.dp)
                    .clearAndSetSemantics { contentDescription = loadingDescription },
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                // Exactly three skeleton rows with the same 38dp tile and 10dp corners as real
                // rows, so the layout shifts little when results arrive.
                repeat(3) {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Box(
                            Modifier
                                .size(38.dp)
                                .background(alphaColor(0.07f, colors.onSurface), RoundedCornerShape(10.dp))
                        )
                        Column(
                            verticalArrangement = Arrangement.spacedBy(8.dp),
                            horizontalAlignment = Alignment.Start,
                        ) {
                            Box(
                                Modifier
                                    .fillMaxWidth()
                                    .height(10.dp)
                                    .background(alphaColor(0.07f, colors.onSurface), CircleShape)
                            )
                            Box(
                                Modifier
                                    .width(96.dp)
                                    .height(7.dp)
                                    .background(alphaColor(0.07f, colors.onSurface), CircleShape)
                            )
                        }
                    }
                }
            }
        } else if (files.isEmpty()) {
            // The empty message appears only after loading has finished with no error and no
            // files.
            StyledText(
                text = stringResource(2131887415),
                fontSize = FontSizes.bodySize,
                color = colors.textSecondary,
                modifier = Modifier.fillMaxWidth().padding(16.dp),
            )
        } else {
            // A divider goes before every row except the first. Its 66dp start inset equals 16dp
            // row padding plus the 38dp tile plus 12dp spacing, so it lines up with the text
            // column.
            visibleFiles.forEachIndexed { index, file ->
                if (index > 0) {
                    ListDivider(
                        thickness = 0.4f,
                        modifier = Modifier.padding(start = 66.dp, end = 16.dp),
                    )
                }
                // The row tap and the locate tap both go through launchOpen, so they share the
                // single tracked job and cancel each other.
                SearchResultFileRow(
                    file = file,
                    keyword = keyword,
                    progressMap = account.progressMap,
                    onClick = {
                        launchOpen { openSearchResult(context, file) }
                    },
                    onLocateClick = {
                        launchOpen { CloudStorageFileActivity.open(context, file.account, file) }
                    },
                )
            }

            // The see-all row appears only when a limit is set and the total is greater than it.
            // For example, limit 3 with 5 files shows the row with 5 as its format argument, while
            // limit 5 with 5 files does not.
            if (limit != null && files.size > limit) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(min = 44.dp)
                        .clickable(onClick = onSeeAll),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    StyledText(
                        text = stringResource(2131887424, files.size),
                        fontSize = FontSizes.bodySize,
                        color = colors.textTertiary,
                        fontWeight = FontWeight.Medium,
                    )
                    TintedIcon(
                        size = 11f,
                        iconId = 2131231130,
                        tintColor = colors.textTertiary,
                        modifier = Modifier.padding(start = 5.dp),
                    )
                }
            }

            // This note appears only in the unlimited view and only when the list holds exactly 30
            // entries. Counts of 29 or 31 do not show it.
            if (limit == null && files.size == 30) {
                StyledText(
                    text = stringResource(2131887388),
                    fontSize = FontSizes.captionSize,
                    color = colors.textSecondary,
                    modifier = Modifier.padding(14.dp),
                )
            }
        }
    }
}

/**
 * Must be called from a coroutine. The event is tracked before any resolution, so it is logged
 * even if opening later fails or is cancelled. Cancellation during a withContext step stops the
 * function before any activity starts.
 */
suspend fun openSearchResult(context: Context, file: CloudFile) {
    Analytics.track(
        AnalyticsEvent.SEARCH_SELECT,
        mapOf("screen_id" to "search"),
        emptyMap(),
    )

    if (file.isDirectory) {
        val account = file.account
        // The folder is resolved on the IO dispatcher. The browser then opens with the account of
        // the original file, not of the resolved one.
        val resolved = withContext(Dispatchers.IO) { CloudFileOpener.resolveFolder(context, file) }
        CloudStorageFileActivity.open(context, account, resolved)
        return
    }

    if (!file.isVideo) {
        val account = file.account
        // Non-video files, images and audio included, go to the same browser activity as folders,
        // after resolveFile on the IO dispatcher.
        val resolved = withContext(Dispatchers.IO) { CloudFileOpener.resolveFile(context, file) }
        CloudStorageFileActivity.open(context, account, resolved)
        return
    }

    // Only videos reach this step. The resolved object, not the search hit, supplies both the
    // extra and the title.
    val playable = withContext(Dispatchers.IO) { CloudFileOpener.resolvePlayable(context, file) }
    val title = playable.name
    // SMB files are streamed through the local proxy
    if (playable is SmbCloudFile) {
        // The proxy is started before the player launches, so it is already requested when
        // playback begins.
        SmbProxyService.start(context)
    }
    val intent = Intent(context, PlayerActivity::class.java)
    intent.putExtra("extra_cloud_file", playable)
    // The title extra is added only when the resolved name is non-null, so the player may receive
    // no title at all.
    if (title != null) {
        intent.putExtra("extra_title", title)
    }
    context.startActivity(intent)
}
