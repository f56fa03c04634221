/*
 * Serves as a function whose behaviour is picked by an integer mode. The grid passes mode 0 as its
 * key selector. In the other mode, one statement is prepared over the given connection. Every
 * column index is resolved by name before any row is read, and each row is mapped to a
 * MediaDownloadEntity. The statement is closed in a finally block, whether mapping finishes or
 * throws.
 */
package app.search

import androidx.sqlite.SQLiteConnection
import androidx.room.util.getColumnIndexOrThrow
import app.model.MediaDownloadEntity

// Mode 0 yields the key of a search result; any other mode loads all downloads, newest first
class DownloadListQuery(private val switchingField: Int) : (Any?) -> Any? {
    /**
     * The return type is Any? because the result is a String id in mode 0 and an ArrayList of
     * MediaDownloadEntity otherwise.
     */
    override fun invoke(anyObj: Any?): Any? {
        when (this.switchingField) {
            0 -> {
                // A null argument, or one of another type, makes this cast throw rather than
                // return null.
                val item = anyObj as SearchResultItem
                return item.id
            }

            else -> {
                // In any mode other than 0 the argument must be a SQLiteConnection.
                val conn = anyObj as SQLiteConnection
                // Rows come back newest first by created_at; rows with the same created_at have no
                // guaranteed order between them.
                val prepare = conn.prepare("SELECT * FROM media_downloads ORDER BY created_at DESC")
                // Everything after prepare sits inside try, so the statement is closed even when a
                // column lookup or a row fails.
                try {
                    // getColumnIndexOrThrow throws when a name is missing, so a table lacking any
                    // of these twenty columns fails before any row is read. Looking columns up by
                    // name also means the column order in the table does not matter.
                    val fileIdIndex = getColumnIndexOrThrow(prepare, "file_id")
                    val nameIndex = getColumnIndexOrThrow(prepare, "name")
                    val posterUrlIndex = getColumnIndexOrThrow(prepare, "poster_url")
                    val sourceTypeIndex = getColumnIndexOrThrow(prepare, "source_type")
                    val sourceMediaIdIndex = getColumnIndexOrThrow(prepare, "source_media_id")
                    val sourceMediaNameIndex = getColumnIndexOrThrow(prepare, "source_media_name")
                    val sourceSeasonIdIndex = getColumnIndexOrThrow(prepare, "source_season_id")
                    val sourceSeasonIndexIndex = getColumnIndexOrThrow(prepare, "source_season_index")
                    val sourceEpisodeIdIndex = getColumnIndexOrThrow(prepare, "source_episode_id")
                    val sourcePlayerIdIndex = getColumnIndexOrThrow(prepare, "source_player_id")
                    val urlIndex = getColumnIndexOrThrow(prepare, "url")
                    val headersJsonIndex = getColumnIndexOrThrow(prepare, "headers_json")
                    val httpMethodIndex = getColumnIndexOrThrow(prepare, "http_method")
                    val savePathIndex = getColumnIndexOrThrow(prepare, "save_path")
                    val statusIndex = getColumnIndexOrThrow(prepare, "status")
                    val currentBytesIndex = getColumnIndexOrThrow(prepare, "current_bytes")
                    val totalBytesIndex = getColumnIndexOrThrow(prepare, "total_bytes")
                    val errorMessageIndex = getColumnIndexOrThrow(prepare, "error_message")
                    val createdAtIndex = getColumnIndexOrThrow(prepare, "created_at")
                    val updatedAtIndex = getColumnIndexOrThrow(prepare, "updated_at")
                    // If the table has no rows, the loop never adds anything and the result is an
                    // empty list, not null.
                    val items = ArrayList<MediaDownloadEntity>()
                    // step() moves to the next row and returns false after the last one, which
                    // ends the loop.
                    while (prepare.step()) {
                        // Each text column is checked with isNull first, so a SQL NULL becomes a
                        // Kotlin null instead of being read as text.
                        val fileId = if (prepare.isNull(fileIdIndex)) {
                            null
                        } else {
                            prepare.getText(fileIdIndex)
                        }
                        val name = if (prepare.isNull(nameIndex)) {
                            null
                        } else {
                            prepare.getText(nameIndex)
                        }
                        val posterUrl = if (prepare.isNull(posterUrlIndex)) {
                            null
                        } else {
                            prepare.getText(posterUrlIndex)
                        }
                        val sourceType = if (prepare.isNull(sourceTypeIndex)) {
                            null
                        } else {
                            prepare.getText(sourceTypeIndex)
                        }
                        val sourceMediaId = if (prepare.isNull(sourceMediaIdIndex)) {
                            null
                        } else {
                            prepare.getText(sourceMediaIdIndex)
                        }
                        val sourceMediaName = if (prepare.isNull(sourceMediaNameIndex)) {
                            null
                        } else {
                            prepare.getText(sourceMediaNameIndex)
                        }
                        val sourceSeasonId = if (prepare.isNull(sourceSeasonIdIndex)) {
                            null
                        } else {
                            prepare.getText(sourceSeasonIdIndex)
                        }
                        // This is read with no isNull check. toInt keeps only the low 32 bits of
                        // the long, so 4294967297 would become 1.
                        val sourceSeasonIndex =
                            prepare.getLong(sourceSeasonIndexIndex).toInt()
                        val sourceEpisodeId = if (prepare.isNull(sourceEpisodeIdIndex)) {
                            null
                        } else {
                            prepare.getText(sourceEpisodeIdIndex)
                        }
                        val sourcePlayerId = if (prepare.isNull(sourcePlayerIdIndex)) {
                            null
                        } else {
                            prepare.getText(sourcePlayerIdIndex)
                        }
                        val url = if (prepare.isNull(urlIndex)) {
                            null
                        } else {
                            prepare.getText(urlIndex)
                        }
                        val headersJson = if (prepare.isNull(headersJsonIndex)) {
                            null
                        } else {
                            prepare.getText(headersJsonIndex)
                        }
                        val httpMethod = if (prepare.isNull(httpMethodIndex)) {
                            null
                        } else {
                            prepare.getText(httpMethodIndex)
                        }
                        val savePath = if (prepare.isNull(savePathIndex)) {
                            null
                        } else {
                            prepare.getText(savePathIndex)
                        }
                        val status = if (prepare.isNull(statusIndex)) {
                            null
                        } else {
                            prepare.getText(statusIndex)
                        }
                        // Byte counts and timestamps are read as Long without null checks, unlike
                        // the text columns.
                        val currentBytes = prepare.getLong(currentBytesIndex)
                        val totalBytes = prepare.getLong(totalBytesIndex)
                        val errorMessage = if (prepare.isNull(errorMessageIndex)) {
                            null
                        } else {
                            prepare.getText(errorMessageIndex)
                        }
                        val createdAt = prepare.getLong(createdAtIndex)
                        val updatedAt = prepare.getLong(updatedAtIndex)
                        // The !! on fileId, name, url, httpMethod, savePath and status throws a
                        // NullPointerException if that column is NULL in any row. That aborts the
                        // whole load, not just that row. The other text fields stay nullable.
                        items.add(
                            MediaDownloadEntity(
                                fileId!!,
                                name!!,
                                posterUrl,
                                sourceType,
                                sourceMediaId,
                                sourceMediaName,
                                sourceSeasonId,
                                sourceSeasonIndex,
                                sourceEpisodeId,
                                sourcePlayerId,
                                url!!,
                                headersJson,
                                httpMethod!!,
                                savePath!!,
                                status!!,
                                currentBytes,
                                totalBytes,
                                errorMessage,
                                createdAt,
                                updatedAt
                            )
                        )
                    }
                    // The return happens inside try, so finally still closes the statement before
                    // the list reaches the caller.
                    return items
                } finally {
                    // This runs on a normal return and on any exception raised while resolving
                    // columns or reading rows.
                    prepare.close()
                }
            }
        }
    }
}
