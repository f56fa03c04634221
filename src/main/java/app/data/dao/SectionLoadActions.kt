/*
 * Dispatches on `kind` so that one class serves both as a database read and as several UI
 * callbacks. Each call casts its argument, and for the UI kinds also its target, to the type its
 * branch expects. The database kind returns a list of LibrarySectionEntity, and the other kinds
 * return Unit after updating a fragment, an activity or a view model.
 */
package app.data.dao

import androidx.sqlite.SQLiteConnection
import androidx.room.util.getColumnIndexOrThrow
import app.data.model.LibrarySection
import app.model.LibrarySectionEntity
import app.data.access.DateConverter
import app.mediaserver.ui.FilterOptions
import com.melrelio.app.ui.mediaserver.MediaVideoListViewModel.MediaTypeFilter
import app.library.ui.LibraryFilterSelection
import app.library.ui.MediaCategory
import com.melrelio.app.ui.home.library.HomeLibraryPosterWallFragment
import com.melrelio.app.ui.iptv.IptvPlayerActivity
import com.melrelio.app.ui.mediaserver.MediaVideoListActivity
import java.util.Date

/**
 * Kinds: 0 loads every library section, 1 forwards a section selection to
 * HomeLibraryPosterWallFragment, and 2 picks the IPTV panel from a page number. Any other value
 * turns a filter selection into FilterOptions. `target` must match the cast of the chosen branch.
 */
class SectionLoadActions(
    private val kind: Int,
    private val target: Any,
) : (Any?) -> Any? {
    override fun invoke(previous: Any?): Any? =
        when (kind) {
            0 -> {
                val connection = previous as SQLiteConnection
            // Sections are sorted by order_index, with created_at breaking ties, which is the same
            // order the summary query in SectionActions uses.
            val `$tmp0_rawStmt` = "SELECT * FROM library_sections ORDER BY order_index ASC, created_at ASC"
            val _stmt = connection.prepare(`$tmp0_rawStmt`)
            try {
                // Column indices are looked up by name once, before the loop, so the column order
                // of SELECT * does not matter, and a missing column throws before any row is read.
                val `_columnIndexOfId` = getColumnIndexOrThrow(_stmt, "id")
                val `_columnIndexOfName` = getColumnIndexOrThrow(_stmt, "name")
                val `_columnIndexOfContentType` = getColumnIndexOrThrow(_stmt, "media_type")
                val `_columnIndexOfOrderIndex` = getColumnIndexOrThrow(_stmt, "order_index")
                val `_columnIndexOfCreatedAt` = getColumnIndexOrThrow(_stmt, "created_at")
                val `_columnIndexOfUpdatedAt` = getColumnIndexOrThrow(_stmt, "updated_at")
                val `_result` =
                    buildList {
                        // Each row becomes one entity, and an empty table yields an empty list.
                        while (_stmt.step()) {
                            val `_tmpId`: String?
                            if (_stmt.isNull(`_columnIndexOfId`)) {
                                `_tmpId` = null
                            } else {
                                `_tmpId` = _stmt.getText(`_columnIndexOfId`)
                            }
                            val `_tmpName`: String?
                            if (_stmt.isNull(`_columnIndexOfName`)) {
                                `_tmpName` = null
                            } else {
                                `_tmpName` = _stmt.getText(`_columnIndexOfName`)
                            }
                            val `_tmpContentType`: String?
                            if (_stmt.isNull(`_columnIndexOfContentType`)) {
                                `_tmpContentType` = null
                            } else {
                                `_tmpContentType` = _stmt.getText(`_columnIndexOfContentType`)
                            }
                            val `_tmpOrderIndex`: Int
                            `_tmpOrderIndex` = _stmt.getLong(`_columnIndexOfOrderIndex`).toInt()
                            val `_tmpCreatedAt`: Date?
                            val `_tmp`: Long?
                            if (_stmt.isNull(`_columnIndexOfCreatedAt`)) {
                                `_tmp` = null
                            } else {
                                `_tmp` = _stmt.getLong(`_columnIndexOfCreatedAt`)
                            }
                            `_tmpCreatedAt` =
                                DateConverter.fromTimestamp(`_tmp`)
                            val `_tmpUpdatedAt`: Date?
                            val `_tmp_1`: Long?
                            if (_stmt.isNull(`_columnIndexOfUpdatedAt`)) {
                                `_tmp_1` = null
                            } else {
                                `_tmp_1` = _stmt.getLong(`_columnIndexOfUpdatedAt`)
                            }
                            `_tmpUpdatedAt` =
                                DateConverter.fromTimestamp(`_tmp_1`)
                            // A NULL in id, name or media_type, or a null date from DateConverter,
                            // makes `!!` throw NullPointerException. The whole read then fails
                            // instead of skipping that row, and the finally block still closes the
                            // statement.
                            add(
                                LibrarySectionEntity(
                                    id = `_tmpId`!!,
                                    name = `_tmpName`!!,
                                    mediaType = `_tmpContentType`!!,
                                    orderIndex = `_tmpOrderIndex`,
                                    createdAt = `_tmpCreatedAt`!!,
                                    updatedAt = `_tmpUpdatedAt`!!,
                                ),
                            )
                        }
                    }
                `_result`
            } finally {
                _stmt.close()
            }
            }

            1 -> {
                (target as HomeLibraryPosterWallFragment).onItemClicked(previous as LibrarySection)
                Unit
            }

            2 -> {
                val page = previous as Int
                (target as IptvPlayerActivity).showPanel(if (page == 0) "channels" else "guide")
                Unit
            }

            else -> {
                val selection = previous as LibraryFilterSelection
                // MOVIE and SERIES map one to one, while a selection with no media kind yields
                // FilterOptions(mediaType = null).
                val mediaType =
                    when (selection.mediaKind) {
                        MediaCategory.MOVIE -> MediaTypeFilter.MOVIE
                        MediaCategory.SERIES -> MediaTypeFilter.SERIES
                        null -> null
                    }
                val activity = target as MediaVideoListActivity
                activity.viewModel.applyFilter(FilterOptions(mediaType = mediaType))
                // The list is returned to its first item after the new filter is applied.
                activity.binding.mediaRecyclerView.scrollToPosition(0)
                Unit
            }
        }
}
