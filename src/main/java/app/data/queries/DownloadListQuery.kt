package app.data.queries

import androidx.sqlite.SQLiteConnection
import androidx.room.util.getColumnIndexOrThrow
import app.model.MediaDownloadEntity
import com.ketch.internal.database.DownloadEntity
import com.ketch.internal.utils.toDownloadModel

// Merged function: kind 0 lists all downloads, any other kind converts a stored download entity to its model.
class DownloadListQuery(val kind: Int) : (Any?) -> Any? {
    /**
     * Kind 0 expects a SQLiteConnection and any other kind a DownloadEntity. Passing the wrong
     * type fails with ClassCastException.
     */
    override fun invoke(arg: Any?): Any? {
        return when (kind) {
            0 -> {
                // Rows with equal created_at values come back in no defined order.
                val sql = "SELECT * FROM media_downloads ORDER BY created_at DESC"
                val statement = (arg as SQLiteConnection).prepare(sql)
                try {
                    // Indexes are looked up once by name, so the column order of SELECT * does not
                    // matter; a missing column throws before any row is read.
                    val fileIndex =
                        getColumnIndexOrThrow(statement, "file_id")
                    val nameIndex = getColumnIndexOrThrow(statement, "name")
                    val posterIndex =
                        getColumnIndexOrThrow(statement, "poster_url")
                    val sourceTypeIndex =
                        getColumnIndexOrThrow(statement, "source_type")
                    val sourceMediaIdIndex =
                        getColumnIndexOrThrow(statement, "source_media_id")
                    val sourceMediaNameIndex =
                        getColumnIndexOrThrow(statement, "source_media_name")
                    val sourceSeasonIdIndex =
                        getColumnIndexOrThrow(statement, "source_season_id")
                    // This column is read with getLong and no isNull check, so a NULL comes back
                    // from SQLite as 0 before being narrowed to Int.
                    val sourceSeasonIndexIndex =
                        getColumnIndexOrThrow(statement, "source_season_index")
                    val sourceEpisodeIdIndex =
                        getColumnIndexOrThrow(statement, "source_episode_id")
                    val sourcePlayerIdIndex =
                        getColumnIndexOrThrow(statement, "source_player_id")
                    val urlIndex = getColumnIndexOrThrow(statement, "url")
                    val headersIndex =
                        getColumnIndexOrThrow(statement, "headers_json")
                    val httpMethodIndex =
                        getColumnIndexOrThrow(statement, "http_method")
                    val savePathIndex =
                        getColumnIndexOrThrow(statement, "save_path")
                    val statusIndex = getColumnIndexOrThrow(statement, "status")
                    // The byte counts stay Long; unlike the season index, they are not narrowed to
                    // Int.
                    val currentIndex =
                        getColumnIndexOrThrow(statement, "current_bytes")
                    val totalIndex =
                        getColumnIndexOrThrow(statement, "total_bytes")
                    val errorIndex =
                        getColumnIndexOrThrow(statement, "error_message")
                    // created_at is both the sort key of the query and the stored createdAt value.
                    val createdIndex =
                        getColumnIndexOrThrow(statement, "created_at")
                    val updatedIndex =
                        getColumnIndexOrThrow(statement, "updated_at")

                    // When there are no rows the loop never runs, and an empty list, not null, is
                    // returned.
                    val result = ArrayList<MediaDownloadEntity>()
                    // step returns true while a row is available and false after the last one.
                    while (statement.step()) {
                        // Text columns read without isNull (file_id, name, url, http_method,
                        // save_path and status) are taken as always present.
                        val item = MediaDownloadEntity(
                            fileId = statement.getText(fileIndex),
                            name = statement.getText(nameIndex),
                            posterUrl = if (statement.isNull(posterIndex)) null else statement.getText(
                                posterIndex
                            ),
                            sourceType = if (statement.isNull(sourceTypeIndex)) null else statement.getText(
                                sourceTypeIndex
                            ),
                            sourceMediaId = if (statement.isNull(sourceMediaIdIndex)) null else statement.getText(
                                sourceMediaIdIndex
                            ),
                            sourceMediaName = if (statement.isNull(sourceMediaNameIndex)) null else statement.getText(
                                sourceMediaNameIndex
                            ),
                            sourceSeasonId = if (statement.isNull(sourceSeasonIdIndex)) null else statement.getText(
                                sourceSeasonIdIndex
                            ),
                            sourceSeasonIndex = statement.getLong(sourceSeasonIndexIndex).toInt(),
                            sourceEpisodeId = if (statement.isNull(sourceEpisodeIdIndex)) null else statement.getText(
                                sourceEpisodeIdIndex
                            ),
                            sourcePlayerId = if (statement.isNull(sourcePlayerIdIndex)) null else statement.getText(
                                sourcePlayerIdIndex
                            ),
                            url = statement.getText(urlIndex),
                            headersJson = if (statement.isNull(headersIndex)) null else statement.getText(
                                headersIndex
                            ),
                            httpMethod = statement.getText(httpMethodIndex),
                            savePath = statement.getText(savePathIndex),
                            status = statement.getText(statusIndex),
                            currentBytes = statement.getLong(currentIndex),
                            totalBytes = statement.getLong(totalIndex),
                            errorMessage = (if (statement.isNull(errorIndex)) null else statement.getText(
                                errorIndex
                            )),
                            createdAt = statement.getLong(createdIndex),
                            updatedAt = statement.getLong(updatedIndex)
                        )
                        result.add(item)
                    }
                    // The list is the value of the try block, so finally closes the statement
                    // before the caller receives it.
                    result
                } finally {
                    // Closing here frees the statement even if a column lookup or a read throws.
                    statement.close()
                }
            }

            else -> (arg as DownloadEntity).toDownloadModel()
        }
    }

}
