/*
 * Implements a one-argument function whose job depends on kind: kind 0 moves a folder picker into
 * the folder of a chosen row, and any other kind runs a single-row lookup in media_downloads. The
 * navigation branch works only on the activity held in target. It saves the current scroll
 * position, clears the pending selection, pushes a breadcrumb and only then starts the folder
 * load. The lookup branch prepares a statement on the passed connection and binds the file id
 * String held in target. It maps the one row column by column into a MediaDownloadEntity and
 * closes the statement whether it returns or throws.
 */
package app.library.ui

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import app.model.MediaDownloadEntity
import com.melrelio.app.ui.home.library.LibraryFolderPickerActivity

// Kind 0 opens a picked folder row; any other kind reads one media download by its file id.
class PickerDownloadLambda(val kind: Int, val target: Any) : Function1<Any?, Any?> {
    /**
     * p1 must be a FolderPickerRow when kind is 0 and a SQLiteConnection otherwise. target
     * must be the activity or the file id String; any other type throws ClassCastException.
     */
    override fun invoke(p1: Any?): Any? {
        // Only kind 0 navigates; every other value, negative ones included, takes the database
        // branch.
        when (kind) {
            0 -> {
                val row = p1 as FolderPickerRow
                val file = row.file
                val activity = target as LibraryFolderPickerActivity

                // The scroll state is stored under the breadcrumb count before the push. With 2
                // breadcrumbs it goes under key 2, the index the new breadcrumb is about to take.
                // A missing layout manager stores null.
                activity.scrollStates[activity.breadcrumbs.size] = activity.binding.recyclerView.layoutManager?.onSaveInstanceState()
                // Both pending fields are cleared before the new folder is loaded, so neither
                // keeps a value from the folder being left.
                activity.pendingFolder = null
                activity.pendingItem = null
                // The id is computed once and shared by the breadcrumb and the load call, so the
                // two always agree.
                val folderId = LibraryFolderPickerActivity.folderIdOf(file)
                val absolutePath = file.absolutePath
                activity.breadcrumbs.add(
                    FolderBreadcrumb(
                        folderId = folderId,
                        title = file.name,
                        absolutePath = absolutePath,
                    ),
                )
                // The load starts after the push, so breadcrumbs already ends with the target
                // folder when loadFolder runs.
                activity.loadFolder(folderId, absolutePath)
                return Unit
            }
            else -> {
                // Room-style query path: p1 must be an open connection, and the statement below
                // belongs to this call alone.
                val _connection = p1 as SQLiteConnection
                // LIMIT 1 together with a single step() call means at most one row is read, even
                // if several rows share a file_id.
                val _sql: String = "SELECT * FROM media_downloads WHERE file_id = ? LIMIT 1"
                // The statement is prepared outside the try block; if prepare throws, there is
                // nothing to close.
                val _stmt: SQLiteStatement = _connection.prepare(_sql)
                try {
                    var _argIndex: Int = 1
                    // SQLite parameter indexes start at 1, and this query has exactly one
                    // placeholder. A target that is not a String throws ClassCastException here,
                    // inside the try, so the statement is still closed.
                    _stmt.bindText(_argIndex, target as String)
                    // The indexes are resolved by name because the column order of SELECT *
                    // follows the table definition. Any column missing from the result makes
                    // getColumnIndexOrThrow throw before a row is read.
                    val _columnIndexOfFileId: Int = getColumnIndexOrThrow(_stmt, "file_id")
                    val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
                    val _columnIndexOfPosterUrl: Int = getColumnIndexOrThrow(_stmt, "poster_url")
                    val _columnIndexOfSourceType: Int = getColumnIndexOrThrow(_stmt, "source_type")
                    val _columnIndexOfSourceMediaId: Int = getColumnIndexOrThrow(_stmt, "source_media_id")
                    val _columnIndexOfSourceMediaName: Int = getColumnIndexOrThrow(_stmt, "source_media_name")
                    val _columnIndexOfSourceSeasonId: Int = getColumnIndexOrThrow(_stmt, "source_season_id")
                    val _columnIndexOfSourceSeasonIndex: Int = getColumnIndexOrThrow(_stmt, "source_season_index")
                    val _columnIndexOfSourceEpisodeId: Int = getColumnIndexOrThrow(_stmt, "source_episode_id")
                    val _columnIndexOfSourcePlayerId: Int = getColumnIndexOrThrow(_stmt, "source_player_id")
                    val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
                    val _columnIndexOfHeadersJson: Int = getColumnIndexOrThrow(_stmt, "headers_json")
                    val _columnIndexOfHttpMethod: Int = getColumnIndexOrThrow(_stmt, "http_method")
                    val _columnIndexOfSavePath: Int = getColumnIndexOrThrow(_stmt, "save_path")
                    val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
                    val _columnIndexOfCurrentBytes: Int = getColumnIndexOrThrow(_stmt, "current_bytes")
                    val _columnIndexOfTotalBytes: Int = getColumnIndexOrThrow(_stmt, "total_bytes")
                    val _columnIndexOfErrorMessage: Int = getColumnIndexOrThrow(_stmt, "error_message")
                    val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
                    val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
                    // The result stays null when no row matches. Otherwise it holds one fully
                    // built entity.
                    val _result: MediaDownloadEntity?
                    if (_stmt.step()) {
                        // Each nullable text column is checked with isNull before getText, so an
                        // SQL NULL becomes a Kotlin null instead of a read value.
                        val _tmpFileId: String?
                        if (_stmt.isNull(_columnIndexOfFileId)) {
                            _tmpFileId = null
                        } else {
                            _tmpFileId = _stmt.getText(_columnIndexOfFileId)
                        }
                        val _tmpName: String?
                        if (_stmt.isNull(_columnIndexOfName)) {
                            _tmpName = null
                        } else {
                            _tmpName = _stmt.getText(_columnIndexOfName)
                        }
                        val _tmpPosterUrl: String?
                        if (_stmt.isNull(_columnIndexOfPosterUrl)) {
                            _tmpPosterUrl = null
                        } else {
                            _tmpPosterUrl = _stmt.getText(_columnIndexOfPosterUrl)
                        }
                        val _tmpSourceType: String?
                        if (_stmt.isNull(_columnIndexOfSourceType)) {
                            _tmpSourceType = null
                        } else {
                            _tmpSourceType = _stmt.getText(_columnIndexOfSourceType)
                        }
                        val _tmpSourceMediaId: String?
                        if (_stmt.isNull(_columnIndexOfSourceMediaId)) {
                            _tmpSourceMediaId = null
                        } else {
                            _tmpSourceMediaId = _stmt.getText(_columnIndexOfSourceMediaId)
                        }
                        val _tmpSourceMediaName: String?
                        if (_stmt.isNull(_columnIndexOfSourceMediaName)) {
                            _tmpSourceMediaName = null
                        } else {
                            _tmpSourceMediaName = _stmt.getText(_columnIndexOfSourceMediaName)
                        }
                        val _tmpSourceSeasonId: String?
                        if (_stmt.isNull(_columnIndexOfSourceSeasonId)) {
                            _tmpSourceSeasonId = null
                        } else {
                            _tmpSourceSeasonId = _stmt.getText(_columnIndexOfSourceSeasonId)
                        }
                        val _tmpSourceSeasonIndex: Int
                        // The season index is read as a Long with no null check and narrowed with
                        // toInt, which keeps only the low 32 bits. For example, 4294967297 becomes
                        // 1.
                        _tmpSourceSeasonIndex = _stmt.getLong(_columnIndexOfSourceSeasonIndex).toInt()
                        val _tmpSourceEpisodeId: String?
                        if (_stmt.isNull(_columnIndexOfSourceEpisodeId)) {
                            _tmpSourceEpisodeId = null
                        } else {
                            _tmpSourceEpisodeId = _stmt.getText(_columnIndexOfSourceEpisodeId)
                        }
                        val _tmpSourcePlayerId: String?
                        if (_stmt.isNull(_columnIndexOfSourcePlayerId)) {
                            _tmpSourcePlayerId = null
                        } else {
                            _tmpSourcePlayerId = _stmt.getText(_columnIndexOfSourcePlayerId)
                        }
                        val _tmpUrl: String?
                        if (_stmt.isNull(_columnIndexOfUrl)) {
                            _tmpUrl = null
                        } else {
                            _tmpUrl = _stmt.getText(_columnIndexOfUrl)
                        }
                        val _tmpHeadersJson: String?
                        if (_stmt.isNull(_columnIndexOfHeadersJson)) {
                            _tmpHeadersJson = null
                        } else {
                            _tmpHeadersJson = _stmt.getText(_columnIndexOfHeadersJson)
                        }
                        val _tmpHttpMethod: String?
                        if (_stmt.isNull(_columnIndexOfHttpMethod)) {
                            _tmpHttpMethod = null
                        } else {
                            _tmpHttpMethod = _stmt.getText(_columnIndexOfHttpMethod)
                        }
                        val _tmpSavePath: String?
                        if (_stmt.isNull(_columnIndexOfSavePath)) {
                            _tmpSavePath = null
                        } else {
                            _tmpSavePath = _stmt.getText(_columnIndexOfSavePath)
                        }
                        val _tmpStatus: String?
                        if (_stmt.isNull(_columnIndexOfStatus)) {
                            _tmpStatus = null
                        } else {
                            _tmpStatus = _stmt.getText(_columnIndexOfStatus)
                        }
                        val _tmpCurrentBytes: Long
                        // Both byte counters are read directly as Long with no null check. No
                        // relation between current_bytes and total_bytes is enforced here.
                        _tmpCurrentBytes = _stmt.getLong(_columnIndexOfCurrentBytes)
                        val _tmpTotalBytes: Long
                        _tmpTotalBytes = _stmt.getLong(_columnIndexOfTotalBytes)
                        val _tmpErrorMessage: String?
                        if (_stmt.isNull(_columnIndexOfErrorMessage)) {
                            _tmpErrorMessage = null
                        } else {
                            _tmpErrorMessage = _stmt.getText(_columnIndexOfErrorMessage)
                        }
                        val _tmpCreatedAt: Long
                        // Both timestamps are returned as the stored Long values, with no
                        // conversion.
                        _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
                        val _tmpUpdatedAt: Long
                        _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
                        // The arguments follow the entity's constructor order. The !! on file_id,
                        // name, url, http_method, save_path and status means a NULL in any of them
                        // throws NullPointerException instead of returning an entity.
                        _result = MediaDownloadEntity(_tmpFileId!!,_tmpName!!,_tmpPosterUrl,_tmpSourceType,_tmpSourceMediaId,_tmpSourceMediaName,_tmpSourceSeasonId,_tmpSourceSeasonIndex,_tmpSourceEpisodeId,_tmpSourcePlayerId,_tmpUrl!!,_tmpHeadersJson,_tmpHttpMethod!!,_tmpSavePath!!,_tmpStatus!!,_tmpCurrentBytes,_tmpTotalBytes,_tmpErrorMessage,_tmpCreatedAt,_tmpUpdatedAt)
                    } else {
                        // No row for the file id gives null, not an exception.
                        _result = null
                    }
                    // The return happens inside try, so the finally block closes the statement
                    // before the value reaches the caller.
                    return _result
                } finally {
                    // Closing here covers the returned entity, the null result and every throw
                    // after prepare.
                    _stmt.close()
                }
            }
        }
    }
}
