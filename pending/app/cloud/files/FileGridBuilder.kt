/*
 * Fills the cloud files lazy grid in call order: an actions row, a source picker row and an
 * optional folder header come first. Exactly one body follows, which is an availability panel, an
 * empty placeholder, a titled empty panel, a no-files placeholder, or one cell per file.
 */
package app.cloud.files

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridIntervalContent
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import app.aliyun.MediaFile
import app.download.functions.GridSpanFunction1
import app.model.PlayerSource
import app.storage.AvailabilityState
import app.ui.widget.GridSpanFunction

class FileGridBuilder(
    private val pathFolder: PlayerSource?,
    private val availability: AvailabilityState?,
    private val showEmptyState: Boolean,
    private val files: ArrayList<MediaFile>,
    private val emptyTitle: String?,
    private val title: String,
    private val firstAction: () -> Unit,
    private val secondAction: () -> Unit,
    private val thirdAction: () -> Unit,
    private val fourthAction: () -> Unit,
    private val fifthAction: () -> Unit,
    private val useAltLabel: Boolean,
    private val items: List<MediaFile>,
    private val itemMap: Map<String, List<MediaFile>>,
    private val onSelect: (MediaFile) -> Unit,
    private val path: String,
    private val onRequest: () -> Unit,
    private val onAction: () -> Unit,
    private val onItemClick: (MediaFile) -> Unit
) : (LazyGridIntervalContent) -> Unit {
    override fun invoke(p1: LazyGridIntervalContent) {
        // Kind 0 spans maxLineSpan, so the actions row fills a whole line whatever the column
        // count.
        p1.item(span = (FullLineSpanLambda(0) as LazyGridItemSpanScope.() -> GridItemSpan)) {
            SectionActionsItem(
                title = title,
                firstAction = firstAction,
                secondAction = secondAction,
                thirdAction = thirdAction,
                fourthAction = fourthAction,
                fifthAction = fifthAction,
                useAltLabel = useAltLabel
            )
        }
        p1.item(span = GridSpanFunction1(1)) {
            SourceRowItem(
                items = items,
                itemMap = itemMap,
                pathFolder = pathFolder,
                onSelect = onSelect
            )
        }
        // The folder header appears only while a folder is set, and because pathFolder is a
        // private val it smart-casts to non-null here.
        if (pathFolder != null) {
            p1.item(span = GridSpanFunction(1)) {
                SourceHeaderItem(pathFolder, path)
            }
        }
        // A null availability counts as available, and any other non-AVAILABLE state replaces the
        // whole file body.
        if (availability != null && availability != AvailabilityState.AVAILABLE) {
            p1.item(span = GridSpanLambda(0)) {
                PermissionStateContent(
                    state = availability,
                    onRequest = onRequest,
                    onAction = onAction
                )
            }
        } else {
            // The first match wins, so an empty list with showEmptyState beats emptyTitle. A set
            // emptyTitle hides a non-empty list: three files with emptyTitle set and
            // showEmptyState false show only the panel.
            if (showEmptyState && files.isEmpty()) {
                p1.item(span = GradientOverlayLambda(0), content = ContentComposables.emptyFilesContent)
            } else if (emptyTitle != null) {
                p1.item(span = GridItemSpanProvider()) {
                    EmptyStateContent(emptyTitle, onAction)
                }
            } else if (files.isEmpty()) {
                // This branch is reached only with no emptyTitle and showEmptyState false, and it
                // also spans the full line.
                p1.item(span = (HeaderSpanLambda(0) as LazyGridItemSpanScope.() -> GridItemSpan), content = ContentComposables.noFilesContent)
            } else {
                // Keys come from drive id, file id and name, and Compose needs them unique, so the
                // list must not repeat that triple.
                p1.items(files.size, key = IndexedItemMapper(DisplayKeyLambda(0), files), contentType = IndexedItemNullFunction(files), itemContent = LazyGridItemContent(files, onItemClick))
            }
        }
    }
}
