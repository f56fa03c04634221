/*
 * Chooses by kind: 0 builds a BaselineShift from a Float, 1 returns a String unchanged, and any
 * other kind reads every row of media_downloads through a SQLiteConnection into
 * MediaDownloadEntity objects. The query path prepares one statement and resolves all column
 * indices first. It then steps through the rows, mapping each to an entity, and closes the
 * statement whether it succeeds or throws.
 */
package app.text.savers

import androidx.compose.ui.text.style.BaselineShift
import androidx.sqlite.SQLiteConnection
import androidx.room.util.getColumnIndexOrThrow
import app.model.MediaDownloadEntity

internal class MediaDownloadsLoader(val kind: Int) : (Any?) -> Any? {
    override fun invoke(any: Any?): Any? {
        return when (kind) {
            0 -> BaselineShift(any as Float)
            1 -> {
                val text = any as String
                text
            }
            else -> {
                val connection = any as SQLiteConnection
                // Rows come back newest first, so rows created at 300, 100 and 200 are returned as
                // 300, 200, 100.
                val statement = connection.prepare("SELECT * FROM media_downloads ORDER BY created_at DESC")
                val arrayList = ArrayList<MediaDownloadEntity>()
                // The try starts before the column lookups, so the statement is closed even when a
                // lookup throws.
                try {
                    // Each lookup throws if the result lacks that column, so a schema mismatch
                    // fails before any row is read.
                    val fileIdColumn = getColumnIndexOrThrow(statement, "file_id")
                    val nameColumn = getColumnIndexOrThrow(statement, "name")
                    val posterUrlColumn = getColumnIndexOrThrow(statement, "poster_url")
                    val sourceTypeColumn = getColumnIndexOrThrow(statement, "source_type")
                    val sourceMediaIdColumn = getColumnIndexOrThrow(statement, "source_media_id")
                    val sourceMediaNameColumn = getColumnIndexOrThrow(statement, "source_media_name")
                    val sourceSeasonIdColumn = getColumnIndexOrThrow(statement, "source_season_id")
                    val sourceSeasonIndexColumn = getColumnIndexOrThrow(statement, "source_season_index")
                    val sourceEpisodeIdColumn = getColumnIndexOrThrow(statement, "source_episode_id")
                    val sourcePlayerIdColumn = getColumnIndexOrThrow(statement, "source_player_id")
                    val urlColumn = getColumnIndexOrThrow(statement, "url")
                    val headersJsonColumn = getColumnIndexOrThrow(statement, "headers_json")
                    val httpMethodColumn = getColumnIndexOrThrow(statement, "http_method")
                    val savePathColumn = getColumnIndexOrThrow(statement, "save_path")
                    val statusColumn = getColumnIndexOrThrow(statement, "status")
                    val currentBytesColumn = getColumnIndexOrThrow(statement, "current_bytes")
                    val totalBytesColumn = getColumnIndexOrThrow(statement, "total_bytes")
                    val errorMessageColumn = getColumnIndexOrThrow(statement, "error_message")
                    val createdAtColumn = getColumnIndexOrThrow(statement, "created_at")
                    val updatedAtColumn = getColumnIndexOrThrow(statement, "updated_at")
                    // Each call to step moves to the next row and returns false after the last
                    // one, so an empty table yields an empty list.
                    while (statement.step()) {
                        // Nullable text columns are checked with isNull first and become null
                        // instead of being read.
                        val fileId = if (statement.isNull(fileIdColumn)) null else statement.getText(fileIdColumn)
                        val name = if (statement.isNull(nameColumn)) null else statement.getText(nameColumn)
                        val posterUrl = if (statement.isNull(posterUrlColumn)) null else statement.getText(posterUrlColumn)
                        val sourceType = if (statement.isNull(sourceTypeColumn)) null else statement.getText(sourceTypeColumn)
                        val sourceMediaId = if (statement.isNull(sourceMediaIdColumn)) null else statement.getText(sourceMediaIdColumn)
                        val sourceMediaName = if (statement.isNull(sourceMediaNameColumn)) null else statement.getText(sourceMediaNameColumn)
                        val sourceSeasonId = if (statement.isNull(sourceSeasonIdColumn)) null else statement.getText(sourceSeasonIdColumn)
                        // The season index is read with no null check, and toInt keeps only the
                        // low 32 bits, so a value above Int.MAX_VALUE wraps.
                        val sourceSeasonIndex = statement.getLong(sourceSeasonIndexColumn).toInt()
                        val sourceEpisodeId = if (statement.isNull(sourceEpisodeIdColumn)) null else statement.getText(sourceEpisodeIdColumn)
                        val sourcePlayerId = if (statement.isNull(sourcePlayerIdColumn)) null else statement.getText(sourcePlayerIdColumn)
                        val url = if (statement.isNull(urlColumn)) null else statement.getText(urlColumn)
                        val headersJson = if (statement.isNull(headersJsonColumn)) null else statement.getText(headersJsonColumn)
                        val httpMethod = if (statement.isNull(httpMethodColumn)) null else statement.getText(httpMethodColumn)
                        val savePath = if (statement.isNull(savePathColumn)) null else statement.getText(savePathColumn)
                        val status = if (statement.isNull(statusColumn)) null else statement.getText(statusColumn)
                        // Byte counts and timestamps stay Long, so they keep their full 64-bit
                        // range.
                        val currentBytes = statement.getLong(currentBytesColumn)
                        val totalBytes = statement.getLong(totalBytesColumn)
                        val errorMessage = if (statement.isNull(errorMessageColumn)) null else statement.getText(errorMessageColumn)
                        val createdAt = statement.getLong(createdAtColumn)
                        val updatedAt = statement.getLong(updatedAtColumn)
                        // fileId, name, url, httpMethod, savePath and status must be non-null. A
                        // null in any of them throws NullPointerException and abandons the whole
                        // load after the finally block closes the statement.
                        arrayList.add(MediaDownloadEntity(fileId!!, name!!, posterUrl, sourceType, sourceMediaId, sourceMediaName, sourceSeasonId, sourceSeasonIndex, sourceEpisodeId, sourcePlayerId, url!!, headersJson, httpMethod!!, savePath!!, status!!, currentBytes, totalBytes, errorMessage, createdAt, updatedAt))
                    }
                } finally {
                    statement.close()
                }
                // Rows are returned in query order, with nothing filtered or deduplicated.
                arrayList
            }
        }
    }
}
