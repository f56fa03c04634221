/*
 * Composable screens and helpers for a TV file browser and home page. fileBrowserScreen gathers
 * the view model's flows, the external-storage availability map and the stored hidden-file flag.
 * It turns them into a filtered file list and a set of optional callbacks, and hands everything to
 * browserContent. browserContent shows a landing page of drives and protocols when no source
 * exists, and otherwise a scrolling grid. browserContent and homeScreen each provide a focus
 * holder through LocalFocusHolder, which fileItem reads. The remaining functions cover smaller
 * pieces: the path row, chips, the continue-watching panel, the QR dialog, recommendation cards,
 * and the mapping from a source type to a login screen or a label.
 */
@file:JvmName("FileBrowserUiKt")
@file:JvmMultifileClass

package app.ui.widget

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.BlendModeColorFilter
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Surface
import androidx.tv.material3.Text

import app.aliyun.MediaFile
import app.aliyun.SortField
import app.aliyun.SortOrder
import app.cloud.files.CloudBrowserPrefs
import app.cloud.files.CloudGridContent
import app.cloud.files.EffectFactory
import app.cloud.files.FileListViewModel
import app.cloud.files.FocusRequestCallback
import app.cloud.files.ItemRenderer
import app.cloud.files.LaunchOnStateFunction
import app.cloud.files.LifecycleObserverEffect
import app.cloud.files.OpenFileAction
import app.cloud.files.PendingIntentAction
import app.cloud.files.RefreshAction
import app.cloud.files.SourceLoadJob
import app.cloud.files.StorageItemRow
import app.cloud.files.ToggleHiddenAction
import app.cloud.files.UploadAction
import app.compose2.DiscoveryUiState
import app.compose2.ItemRowContent
import app.compose2.ScreenContent
import app.compose2.SurfaceContent
import app.media.ContinueWatchingContent
import app.media.PlaybackRecord
import app.media3.LocalFocusHolder
import app.media3.rememberFocusHolder
import app.media3.trackFocus
import app.model.PlayerSource
import app.emby.IntentFactory
import app.analytics.getLocalizedString
import app.sources.CloudWatermark
import app.sources.SourceLandingRow
import app.sources.RowAccessory
import app.ui.compose.ProviderScreen
import app.sources.SourceLandingSection
import app.sources.SourceCatalog
import app.sources.SourceLandingBanner
import app.storage.AvailabilityState
import app.storage.ExternalStorageManager
import app.ui.dialog.AppDialog
import catalog.CatalogRecommendationItem
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import com.melrelio.app.R
import com.melrelio.app.ui.home.library.MelreLioLibraryActivity
import com.melrelio.app.ui.mediaserver.smb.SmbLoginActivity
import com.melrelio.app.ui.mediaserver.webdav.WebdavLoginActivity

/**
 * Entry point of the browser. It recomposes whenever any collected flow emits, so the derived
 * values below (availability, action, filtered list) are recomputed from the latest state on every
 * pass.
 */
@Composable
fun fileBrowserScreen(
    sources: List<PlayerSource>,
    fileListViewModel: FileListViewModel,
    source: PlayerSource?,
    onSourceSelected: (PlayerSource) -> Unit,
    onAddSourceClick: () -> Unit,
    title: String,
    subtitle: String,
    onBack: (() -> Unit)? = null,
    onRefresh: (() -> Unit)? = null,
    openFolder: (PlayerSource, MediaFile) -> Unit,
) {
    val files by fileListViewModel.files.collectAsState()
    val loading by fileListViewModel.loading.collectAsState()
    // Kept as a State object rather than delegated, because LaunchOnStateFunction receives the
    // State itself instead of a snapshot of its value.
    val selectedFileState = fileListViewModel.selectedFile.collectAsState()
    val error by fileListViewModel.error.collectAsState()

    val context = LocalContext.current

    // Remembered so that recompositions reuse one manager instead of looking up the instance again
    // each time.
    val esm = remember { ExternalStorageManager.getInstance(context) }
    val storageStates by esm.statusFlow.collectAsState()

    // Availability only matters for external storage, so other source types get null. A known
    // external source with no entry in the status map is treated as CHECKING. For example, a
    // source with id "usb1" that is missing from storageStates yields CHECKING.
    val availability = when {
        source == null || source.type != "external_storage" -> null
        else -> storageStates[source.id] ?: AvailabilityState.CHECKING
    }

    val scope = rememberCoroutineScope()
    // Keyed on the source id and availability, so the load job restarts when the user switches
    // source or when a drive's state changes, for example from CHECKING to AVAILABLE.
    LaunchedEffect(source?.id, availability) {
        SourceLoadJob(source, availability, context, fileListViewModel).invoke()
    }

    val browserPrefs = remember { CloudBrowserPrefs(context) }
    // Seeded from the stored "hidden" flag. The same MutableState is handed to the lifecycle
    // effect and to ToggleHiddenAction, so both write the value that the filter below reads.
    val hiddenState = remember { mutableStateOf(browserPrefs.prefs.getBoolean("hidden", false)) }
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on the lifecycle owner and the view model, so the effect is disposed and rebuilt if
    // either one is replaced.
    DisposableEffect(lifecycleOwner, fileListViewModel) {
        LifecycleObserverEffect(lifecycleOwner, browserPrefs, fileListViewModel, hiddenState)
    }

    // Only offered while the external drive is mounted and the open folder allows it
    val selectedFile = selectedFileState.value
    // Null tells browserContent that no current-folder action exists. All three conditions must
    // hold, so an external source still in CHECKING state gets null even when a folder is
    // selected.
    val onCurrentFolderAction: (() -> Unit)? =
        if (availability == AvailabilityState.AVAILABLE && selectedFile != null && selectedFile.canWrite()) {
            LaunchOnStateFunction(scope, selectedFileState, context)
        } else {
            null
        }

    // An empty string stands for "no folder selected".
    val currentPath = selectedFileState.value?.absolutePath ?: ""
    // Dot files stay hidden unless the user enabled them
    val displayFiles = files.filterTo(ArrayList()) { file ->
        hiddenState.value || !file.name.startsWith(".")
    }

    // Collected state is passed on as plain values and callbacks. subtitle and onRefresh are
    // forwarded under their own names, while the refresh callback is a RefreshAction built from
    // the storage manager and the view model.
    browserContent(
        title = title,
        subtitle = subtitle,
        sources = sources,
        currentSource = source,
        currentPath = currentPath,
        files = displayFiles,
        loading = loading,
        error = error,
        onBack = onBack,
        onSourceSelected = onSourceSelected,
        onRefresh = RefreshAction(esm, fileListViewModel),
        onAddSourceClick = onAddSourceClick,
        onFileClick = { file -> OpenFileAction(source, openFolder, context)(file) },
        onUpload = UploadAction(context, fileListViewModel, browserPrefs),
        hidden = hiddenState.value,
        onOpenMenu = ToggleHiddenAction(browserPrefs, hiddenState),
        storageStates = storageStates,
        availability = availability,
        onPendingAction = { PendingIntentAction(source, context)() },
        onCurrentFolderAction = onCurrentFolderAction,
        onExtra = onRefresh,
    )
}

/**
 * Reloads the hidden flag and the sort settings from preferences into the given state and view
 * model. A missing or unrecognised stored name falls back to NAME and ASC. For example, "field" =
 * "xyz" matches no SortField entry, so firstOrNull returns null and NAME is used.
 */
fun restoreBrowserPrefs(prefs: CloudBrowserPrefs, vm: FileListViewModel, hiddenState: MutableState<Boolean>) {
    hiddenState.value = prefs.prefs.getBoolean("hidden", false)
    val field = prefs.prefs.getString("field", null).let { f -> SortField.entries.firstOrNull { it.name == f } } ?: SortField.NAME
    val order = prefs.prefs.getString("order", null).let { o -> SortOrder.entries.firstOrNull { it.name == o } } ?: SortOrder.ASC
    vm.sortBy(field, order)
}

/**
 * Stateless body of the browser. All data arrives through parameters, and every user action goes
 * out through the callbacks.
 */
@Composable
fun browserContent(
    title: String,
    subtitle: String,
    sources: List<PlayerSource>,
    currentSource: PlayerSource?,
    currentPath: String,
    files: ArrayList<MediaFile>,
    loading: Boolean,
    error: String?,
    onBack: (() -> Unit)?,
    onSourceSelected: (PlayerSource) -> Unit,
    onRefresh: () -> Unit,
    onAddSourceClick: () -> Unit,
    onFileClick: (MediaFile) -> Unit,
    onUpload: (() -> Unit)?,
    hidden: Boolean,
    onOpenMenu: (() -> Unit)?,
    storageStates: Map<String, AvailabilityState>?,
    availability: AvailabilityState?,
    onPendingAction: (() -> Unit)?,
    onCurrentFolderAction: (() -> Unit)?,
    onExtra: (() -> Unit)?,
) {
    // This branch returns before rememberFocusHolder and rememberLazyGridState are called, so
    // those only exist while at least one source is configured.
    if (sources.isEmpty()) {
        // No source configured yet: show the landing page offering drives and protocols
        val context = LocalContext.current
        val banner = SourceLandingBanner(
            stringResource(R.string.file_browser_banner_title),
            stringResource(R.string.library_empty_title),
            CloudWatermark(),
        )
        val drivesTitle = stringResource(R.string.file_browser_drives_title)
        // One row per cloud drive spec, each with an ADD accessory. A click opens the login flow
        // for that spec's type via openLoginScreen.
        val driveRows = SourceCatalog.cloudDriveSources.map { spec ->
            val label = stringResource(spec.nameRes)
            SourceLandingRow(spec.type, spec.iconRes, label, null, RowAccessory.ADD, onClick = { openLoginScreen(context, spec.type) })
        }
        val drivesSection = SourceLandingSection("drives", drivesTitle, driveRows)
        val protocolsTitle = stringResource(R.string.file_browser_protocols_title)
        // Built the same way as the drive rows, from the network share specs. The section key
        // "protocols" distinguishes it from "drives".
        val protocolRows = SourceCatalog.networkShareSources.map { spec ->
            val label = stringResource(spec.nameRes)
            SourceLandingRow(spec.type, spec.iconRes, label, null, RowAccessory.ADD, onClick = { openLoginScreen(context, spec.type) })
        }
        ProviderScreen(
            banner,
            listOf(drivesSection, SourceLandingSection("protocols", protocolsTitle, protocolRows)),
        )
        return
    }

    val focusHolder = rememberFocusHolder()
    val gridState = rememberLazyGridState()
    // Scrolls the grid back to the first item when the source, the folder path or the availability
    // changes, so a newly opened folder does not keep the previous folder's scroll offset.
    LaunchedEffect(currentSource?.id, currentPath, availability) {
        gridState.scrollToItem(0)
    }
    // Provides this screen's focus holder to everything inside the grid, including each fileItem.
    CompositionLocalProvider(LocalFocusHolder provides focusHolder) {
        CloudGridContent(
            gridState, title, onBack, onUpload, onOpenMenu, hidden, onAddSourceClick, onCurrentFolderAction,
            sources, storageStates, currentSource, onSourceSelected, currentPath, availability, onPendingAction,
            onRefresh, loading, files, error, onFileClick,
        )
    }
}

/**
 * Shows the source name next to the current path. Only the path is limited to one line and
 * ellipsised, so a deep path is cut while the source name stays whole.
 */
@Composable
fun pathRow(sourceName: String, currentPath: String) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 0.dp, vertical = 2.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top
    ) {
        Text(text = sourceName, color = colorResource(R.color.icon_default), fontSize = 12.sp)
        Text(
            text = currentPath,
            color = colorResource(R.color.accent_graphite),
            fontSize = 12.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}

/**
 * A focusable, fixed-height (65dp) card for one file. It registers its FocusRequester with the
 * focus holder that browserContent provides.
 */
@Composable
fun fileItem(file: MediaFile, onClick: () -> Unit) {
    val focusHolder = LocalFocusHolder.current
    val requester = remember { FocusRequester() }
    // Keyed on the requester, which is remembered once, so the effect runs once per item while it
    // stays in composition.
    DisposableEffect(requester) { EffectFactory(0, focusHolder, requester).invoke(this) as DisposableEffectResult }
    Surface(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .height(65.dp)
            .focusRequester(requester)
            .onFocusChanged(FocusRequestCallback(focusHolder, requester)),
        shape = ClickableSurfaceDefaults.shape(RoundedCornerShape(6.dp)),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = colorResource(R.color.surface_container),
            contentColor = colorResource(R.color.accent_graphite),
            focusedContainerColor = colorResource(R.color.accent_graphite),
            focusedContentColor = colorResource(R.color.content_on_focus),
            pressedContainerColor = colorResource(R.color.accent_graphite),
        ),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1.02f),
        content = {
            ItemRenderer(0, file).invoke(this, currentComposer, 0)
        }
    )
}

/**
 * A pill-shaped chip for a storage type. Being selected changes only the unfocused container
 * colour, because focus and press use accent_graphite either way.
 */
@Composable
fun typeChip(label: String, type: String, selected: Boolean, onClick: () -> Unit) {
    Surface(
        onClick = onClick,
        modifier = Modifier.height(33.dp),
        shape = ClickableSurfaceDefaults.shape(RoundedCornerShape(999.dp)),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = if (selected) colorResource(R.color.container_selected) else colorResource(R.color.surface_container),
            contentColor = colorResource(R.color.accent_graphite),
            focusedContainerColor = colorResource(R.color.accent_graphite),
            focusedContentColor = colorResource(R.color.content_on_focus),
            pressedContainerColor = colorResource(R.color.accent_graphite),
        ),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1.02f),
        content = {
            StorageItemRow(type, label).invoke(this)
        }
    )
}

/**
 * A fixed-size (264x280dp) outlined panel. It shows either a status message or up to three
 * playback records.
 */
@Composable
fun continueWatchingPanel(
    content: ContinueWatchingContent,
    onItemClick: (PlaybackRecord) -> Unit,
    onRetry: () -> Unit,
) {
    Column(
        modifier = Modifier
            .width(264.dp)
            .height(280.dp)
            .border(0.5.dp, colorResource(R.color.content_outline), RoundedCornerShape(12.dp))
            .padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = getLocalizedString(R.string.file_browser_sources_heading),
            color = colorResource(R.color.accent_graphite),
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold,
        )
        // The cast is unchecked, so an element that is not a PlaybackRecord would only fail when
        // it is used, not here.
        @Suppress("UNCHECKED_CAST")
        val items = content.media as List<PlaybackRecord>
        if (items.isEmpty()) {
            Column(
                modifier = Modifier.weight(1f).fillMaxWidth(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_file_browser_empty),
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    colorFilter = BlendModeColorFilter(colorResource(R.color.avatar_background), BlendMode.SrcIn),
                )
                Spacer(Modifier.height(8.dp))
                val errorMessage = content.error
                // Message priority: the error text, then the loading text while isLoading is set,
                // then the empty-folder text.
                Text(
                    text = errorMessage ?: getLocalizedString(if (content.isLoading) R.string.status_loading else R.string.file_browser_empty_folder),
                    color = colorResource(R.color.avatar_background),
                    fontSize = 12.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3,
                )
                // Retry is offered only with an error. An empty list that is merely loading or
                // empty shows no button.
                if (errorMessage != null) {
                    ActionButton(getLocalizedString(R.string.error_retry_label), onRetry)
                }
            }
        } else {
            // At most three records are drawn. With five records, only the first three appear.
            for (record in items.take(3)) {
                Surface(
                    onClick = { onItemClick(record) },
                    modifier = Modifier.trackFocus(),
                    shape = ClickableSurfaceDefaults.shape(RoundedCornerShape(8.dp)),
                    colors = ClickableSurfaceDefaults.colors(
                        containerColor = colorResource(R.color.surface_container),
                        focusedContainerColor = colorResource(R.color.container_selected),
                    ),
                    content = {
                        ItemRowContent(record)
                    }
                )
            }
        }
    }
}

/**
 * Provides a fresh focus holder and delegates the whole layout to ScreenContent. ScreenContent
 * returns a composable lambda, which is invoked at once.
 */
@Composable
fun homeScreen(
    state: DiscoveryUiState,
    onRetry: () -> Unit,
    onItemVisible: (CatalogRecommendationItem) -> Unit,
    continueWatching: ContinueWatchingContent?,
    onContinueWatchingClick: ((PlaybackRecord) -> Unit)?,
    onContinueWatchingRetry: (() -> Unit)?,
    onOpen: (CatalogRecommendationItem) -> Unit,
) {
    val focusHolder = rememberFocusHolder()
    CompositionLocalProvider(LocalFocusHolder provides focusHolder) {
        ScreenContent(state, onOpen, continueWatching, onContinueWatchingClick, onContinueWatchingRetry, onItemVisible, onRetry)()
    }
}

/**
 * Encodes the URL as a 512x512 QR matrix and converts it into a bitmap shown in a 320-wide dialog.
 */
@Composable
fun qrCodeDialog(title: String, url: String, onDismiss: () -> Unit) {
    // Keyed on the URL, so encoding runs once per distinct address rather than on every
    // recomposition.
    val bitmap = remember(url) {
        // MARGIN 4 asks ZXing to keep a four-module quiet zone around the code, which scanners
        // rely on.
        val hints = mapOf(EncodeHintType.MARGIN to 4)
        val matrix = QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, 512, 512, hints)
        val width = matrix.width
        val size = matrix.height * width
        val pixels = IntArray(size)
        // The pixel array is filled row by row, with x = i % width and y = i / width. With width
        // 512, i = 513 maps to (1, 1). Set modules become opaque black and the rest opaque white.
        for (i in 0 until size) {
            pixels[i] = if (matrix.get(i % matrix.width, i / matrix.width)) 0xFF000000.toInt() else 0xFFFFFFFF.toInt()
        }
        // The pixel array is built with one entry per matrix cell, so the bitmap dimensions must
        // equal the matrix dimensions.
        Bitmap.createBitmap(pixels, matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
    }
    AppDialog(title, onDismiss, width = 320) {
        qrCodeDialogBody(bitmap, url, onDismiss)
    }
}

/** The QR code, the address it encodes for typing by hand, and a close button. */
@Composable
fun qrCodeDialogBody(bitmap: Bitmap, url: String, onDismiss: () -> Unit) {
    // The URL doubles as the content description, so accessibility services read out the encoded
    // address.
    Image(bitmap = bitmap.asImageBitmap(), contentDescription = url, modifier = Modifier.size(240.dp))
    Text(text = url, color = colorResource(R.color.icon_default), fontSize = 13.sp, maxLines = 2, overflow = TextOverflow.Ellipsis)
    ActionButton(title = stringResource(com.melrelio.app.R.string.close), onClick = onDismiss)
}

/**
 * A recommendation card, either a fixed 540dp wide or as wide as its parent. It adds a 2dp border
 * drawn in the same rounded shape while focused.
 */
@Composable
fun recommendationCard(item: CatalogRecommendationItem, fixedWidth: Boolean = false, onClick: () -> Unit) {
    val shape = RoundedCornerShape(12.dp)
    // Cards without a target cannot be opened
    val enabled = item.mediaRef != null
    Surface(
        onClick = onClick,
        modifier = (if (fixedWidth) Modifier.width(540.dp) else Modifier.fillMaxWidth()).trackFocus(),
        enabled = enabled,
        shape = ClickableSurfaceDefaults.shape(shape),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = colorResource(R.color.surface_container),
            focusedContainerColor = colorResource(R.color.container_selected),
        ),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1.02f),
        border = ClickableSurfaceDefaults.border(
            focusedBorder = Border(BorderStroke(2.dp, colorResource(R.color.focus_border)), shape = shape),
        ),
        content = {
            SurfaceContent(fixedWidth, item)
        }
    )
}

/**
 * WebDAV and SMB have their own login activities. Every other type, including the cloud drive
 * types, opens the library with "focusCloudSource" set to that type.
 */
fun openLoginScreen(context: Context, type: String) {
    when (type) {
        "webdav" -> context.startActivity(Intent(context, WebdavLoginActivity::class.java))
        "smb" -> context.startActivity(Intent(context, SmbLoginActivity::class.java))
        else -> context.startActivity(
            IntentFactory.libraryIntent(context).putExtra("focusCloudSource", type)
        )
    }
}

/**
 * WebDAV and SMB keep their literal protocol names, while the other known types use localized
 * strings. An unknown type is returned unchanged, so "ftp" is shown as "ftp".
 */
fun typeLabel(type: String): String = when (type) {
    "115" -> getLocalizedString(app.app.R.string.source_pan115)
    "baidu" -> getLocalizedString(app.app.R.string.source_baidu)
    "evvanor" -> getLocalizedString(app.app.R.string.source_evvanor)
    "aliyun" -> getLocalizedString(app.app.R.string.source_aliyun)
    "webdav" -> "WebDAV"
    "smb" -> "SMB"
    "external_storage" -> getLocalizedString(app.app.R.string.source_external_storage)
    else -> type
}

/** The current-folder action matches a folder of the drive into the library, so only folders allow it. */
private fun MediaFile.canWrite(): Boolean = isFolder
