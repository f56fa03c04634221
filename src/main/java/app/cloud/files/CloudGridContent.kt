/*
 * Draws the cloud file browser as one lazy vertical grid, built entirely from the values and
 * callbacks the caller passes in, with no state of its own beyond the given grid state. The
 * header, chip row, path and status message each take a full line. Files flow into adaptive
 * columns. Buttons and chips only hand their clicks to the caller's callbacks, and the caller then
 * passes new lists and flags back in. The private statusLine draws every message row.
 */
package app.cloud.files

import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text
import app.aliyun.MediaFile
import app.model.PlayerSource
import app.storage.AvailabilityState
import app.storage.StorageUiUtils
import app.ui.widget.ActionButton
import app.ui.widget.fileItem
import app.ui.widget.pathRow
import app.ui.widget.typeChip
import app.ui.widget.typeLabel
import com.melrelio.app.R

/**
 * The file browser's grid: a full-width action row and source chips, the open path, then the
 * drive's state, a loading, error or empty line, or the folder's files. A null callback hides its
 * button.
 */
@Composable
fun CloudGridContent(
    gridState: LazyGridState,
    title: String,
    onBack: (() -> Unit)?,
    onUpload: (() -> Unit)?,
    onOpenMenu: (() -> Unit)?,
    hidden: Boolean,
    onAddSourceClick: () -> Unit,
    onCurrentFolderAction: (() -> Unit)?,
    sources: List<PlayerSource>,
    storageStates: Map<String, AvailabilityState>?,
    currentSource: PlayerSource?,
    onSourceSelected: (PlayerSource) -> Unit,
    currentPath: String,
    availability: AvailabilityState?,
    onPendingAction: (() -> Unit)?,
    onRefresh: () -> Unit,
    loading: Boolean,
    files: ArrayList<MediaFile>,
    error: String?,
    onFileClick: (MediaFile) -> Unit,
) {
    // This span covers every column of the current line, so header and message items never share a
    // row with files.
    val fullLine: (androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope.() -> GridItemSpan) = { GridItemSpan(maxLineSpan) }
    // Adaptive fits as many columns of at least 320 dp as the width allows. For example, a 1000 dp
    // wide grid minus 96 dp of horizontal padding leaves 904 dp, and (904 + 10) / (320 + 10) gives
    // two columns.
    LazyVerticalGrid(
        columns = GridCells.Adaptive(320.dp),
        modifier = Modifier.fillMaxSize(),
        state = gridState,
        contentPadding = PaddingValues(horizontal = 48.dp, vertical = 24.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        item(span = fullLine) {
            Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                // The title is cut to one line with an ellipsis, so a long name cannot push the
                // buttons down.
                Text(
                    text = title,
                    color = colorResource(R.color.accent_graphite),
                    fontSize = 22.sp,
                    fontWeight = FontWeight.SemiBold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                // Refresh and add-source buttons always appear; every other button appears only
                // when its callback is non-null.
                Row(verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                    if (onBack != null) ActionButton(stringResource(R.string.action_back), onBack)
                    ActionButton(stringResource(R.string.action_refresh), onRefresh)
                    if (onUpload != null) ActionButton(stringResource(R.string.cloud_sort_title), onUpload)
                    // Selected while dot files are shown.
                    if (onOpenMenu != null) ActionButton("", onOpenMenu, startIcon = R.drawable.ic_eye, selected = hidden)
                    if (onCurrentFolderAction != null) ActionButton(stringResource(R.string.action_add_to_library), onCurrentFolderAction)
                    ActionButton(stringResource(R.string.add_source_sheet_banner_title), onAddSourceClick)
                }
            }
        }
        item(span = fullLine) {
            // A focus group lets D-pad navigation treat the chip row as one unit when entering or
            // leaving it.
            LazyRow(
                modifier = Modifier.focusGroup(),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                contentPadding = PaddingValues(horizontal = 4.dp, vertical = 10.dp),
            ) {
                // Chips are keyed by source id, so each chip keeps its state when sources are
                // added or reordered. Ids must be unique, because Lazy layouts reject duplicate
                // keys.
                items(sources, key = { it.id }) { source ->
                    // An external drive shows its state after the name when it is not available.
                    val state = storageStates?.get(source.id)
                    // A source without a name falls back to the label of its type.
                    val name = source.name ?: typeLabel(source.type)
                    // A null map or a missing entry counts like AVAILABLE and leaves the bare
                    // name.
                    val label = if (state != null && state != AvailabilityState.AVAILABLE) {
                        "$name (${stringResource(StorageUiUtils.getStatusStringRes(state))})"
                    } else {
                        name
                    }
                    // The chip is selected when its id matches the current source. With no current
                    // source, no chip is selected.
                    typeChip(label, source.type, source.id == currentSource?.id) { onSourceSelected(source) }
                }
            }
        }
        // The path line appears only once a source is chosen.
        if (currentSource != null) {
            item(span = fullLine) { pathRow(currentSource.name ?: typeLabel(currentSource.type), currentPath) }
        }
        // The branches are checked in order. An unavailable drive therefore hides files, errors
        // and the loading line, while a null availability counts as available.
        if (availability != null && availability != AvailabilityState.AVAILABLE) {
            item(span = fullLine) {
                statusLine(stringResource(StorageUiUtils.getStatusStringRes(availability)), stringResource(R.string.button_retry_permission), onPendingAction)
            }
        } else if (loading && files.isEmpty()) {
            // The loading line shows only while no files are listed yet, so a reload over a listed
            // folder keeps its files visible.
            item(span = fullLine) { statusLine(stringResource(R.string.loading), null, null) }
        } else if (error != null) {
            // An error replaces the files even when some are listed, and its retry button runs the
            // same onRefresh as the header.
            item(span = fullLine) { statusLine(error, stringResource(R.string.action_retry), onRefresh) }
        } else if (files.isEmpty()) {
            item(span = fullLine) { statusLine(stringResource(R.string.file_browser_empty_folder), null, null) }
        } else {
            // Prefixing the index keeps keys unique even when two entries share an absolute path.
            itemsIndexed(files, key = { index, file -> "$index:${file.absolutePath}" }) { _, file ->
                fileItem(file) { onFileClick(file) }
            }
        }
    }
}

/** A message line with an optional button below it. */
@Composable
private fun statusLine(message: String, actionTitle: String?, onAction: (() -> Unit)?) {
    Column(modifier = Modifier.padding(vertical = 24.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        // Three lines at most keep a long error message from stretching the row.
        Text(text = message, color = colorResource(R.color.avatar_background), fontSize = 14.sp, maxLines = 3, overflow = TextOverflow.Ellipsis)
        // The button needs both a title and a callback. The loading and empty lines pass nulls to
        // show text alone.
        if (actionTitle != null && onAction != null) ActionButton(actionTitle, onAction)
    }
}
