/*
 * Reads the download table or converts a cloud file, depending on the `kind` fixed at
 * construction. For kind 0 the caller passes an open SQLiteConnection as `previous`. The query
 * sorts by created_at, resolves every column index by name, turns each row into a
 * MediaDownloadEntity and returns the rows as a list. For any other kind, `previous` must be a
 * CloudFile, and the result is whatever its toModel() returns. Nothing is kept between calls, so
 * one instance can be invoked any number of times, but the type of `previous` must match the
 * branch or the cast throws ClassCastException.
 */
package app.data.dao

import androidx.sqlite.SQLiteConnection
import androidx.room.util.getColumnIndexOrThrow
import app.model.MediaDownloadEntity
import app.browse.model.CloudFile
import app.data.access.DateConverter

/**
 * Kind 0 reads every download, newest first by created_at. Any other kind converts a CloudFile
 * through toModel(). There is no target, so only `previous` feeds either branch.
 */
class DownloadQueries(
    private val kind: Int,
) : (Any?) -> Any? {
    /**
     * The return type is erased to Any?, so each caller has to cast the result back: a
     * List<MediaDownloadEntity> for kind 0, or the toModel() result for other kinds. Neither
     * branch returns null on its own.
     */
    override fun invoke(previous: Any?): Any? =
        when (kind) {
            // Only the exact value 0 reaches the query. Every other Int, negative ones included,
            // goes to the CloudFile conversion.
            0 -> {
                // A null or non-connection `previous` throws here, before any statement exists, so
                // nothing is left needing a close.
                val connection = previous as SQLiteConnection
                // SELECT * leaves the column order to the table, because every column is resolved
                // by name below. An added column needs no change here. Renaming or dropping one of
                // these twenty columns makes getColumnIndexOrThrow fail.
                val `$tmp0_rawStmt` = "SELECT * FROM media_downloads ORDER BY created_at DESC"
                // prepare runs outside the try. If the SQL fails to compile, no statement exists
                // and the finally block is never entered.
                val _stmt = connection.prepare(`$tmp0_rawStmt`)
                // The whole read happens in this try, so the statement is closed whether the list
                // is built or an exception escapes.
                try {
                    // All indexes are resolved once, before the first step, so a missing column
                    // fails the whole query instead of returning a partial list.
                    val `_columnIndexOfFileId` = getColumnIndexOrThrow(_stmt, "file_id")
                    // Each lookup only finds a position in the result set. Resolving by name keeps
                    // the mapping correct even if the table's column order differs from the order
                    // of these lines.
                    val `_columnIndexOfName` = getColumnIndexOrThrow(_stmt, "name")
                    val `_columnIndexOfPosterUrl` = getColumnIndexOrThrow(_stmt, "poster_url")
                    val `_columnIndexOfSourceType` = getColumnIndexOrThrow(_stmt, "source_type")
                    val `_columnIndexOfSourceMediaId` = getColumnIndexOrThrow(_stmt, "source_media_id")
                    val `_columnIndexOfSourceMediaName` = getColumnIndexOrThrow(_stmt, "source_media_name")
                    val `_columnIndexOfSourceSeasonId` = getColumnIndexOrThrow(_stmt, "source_season_id")
                    // source_season_index is the only non-text source_* column. It is looked up
                    // here the same way but later read as a number.
                    val `_columnIndexOfSourceSeasonIndex` = getColumnIndexOrThrow(_stmt, "source_season_index")
                    val `_columnIndexOfSourceEpisodeId` = getColumnIndexOrThrow(_stmt, "source_episode_id")
                    val `_columnIndexOfSourcePlayerId` = getColumnIndexOrThrow(_stmt, "source_player_id")
                    val `_columnIndexOfUrl` = getColumnIndexOrThrow(_stmt, "url")
                    val `_columnIndexOfHeadersJson` = getColumnIndexOrThrow(_stmt, "headers_json")
                    val `_columnIndexOfHttpMethod` = getColumnIndexOrThrow(_stmt, "http_method")
                    val `_columnIndexOfSavePath` = getColumnIndexOrThrow(_stmt, "save_path")
                    val `_columnIndexOfStatus` = getColumnIndexOrThrow(_stmt, "status")
                    // current_bytes and total_bytes pair up as download progress. For example,
                    // 52428800 of 104857600 means half done, although no ratio is computed here.
                    val `_columnIndexOfCurrentBytes` = getColumnIndexOrThrow(_stmt, "current_bytes")
                    val `_columnIndexOfTotalBytes` = getColumnIndexOrThrow(_stmt, "total_bytes")
                    val `_columnIndexOfErrorMessage` = getColumnIndexOrThrow(_stmt, "error_message")
                    // created_at is both the sort key in the SQL above and a field of the entity,
                    // so rows come back with their createdAt values in descending order.
                    val `_columnIndexOfCreatedAt` = getColumnIndexOrThrow(_stmt, "created_at")
                    val `_columnIndexOfUpdatedAt` = getColumnIndexOrThrow(_stmt, "updated_at")
                    // The list is filled one row per step and only handed out once stepping stops.
                    // An exception on any row drops the rows already read.
                    val `_result` =
                        buildList {
                            // Each step yields one row; an empty table gives an empty list, not
                            // null.
                            while (_stmt.step()) {
                                // Every text column keeps NULL as null instead of turning it into
                                // an empty string.
                                val `_tmpFileId`: String?
                                if (_stmt.isNull(`_columnIndexOfFileId`)) {
                                    // A NULL file_id survives this read but fails later at the
                                    // `!!` in the constructor call, throwing NullPointerException
                                    // for the whole query.
                                    `_tmpFileId` = null
                                } else {
                                    `_tmpFileId` = _stmt.getText(`_columnIndexOfFileId`)
                                }
                                // name is also required: like file_id, url, http_method, save_path
                                // and status, it goes through `!!` below.
                                val `_tmpName`: String?
                                if (_stmt.isNull(`_columnIndexOfName`)) {
                                    `_tmpName` = null
                                } else {
                                    `_tmpName` = _stmt.getText(`_columnIndexOfName`)
                                }
                                // poster_url is optional. A NULL here reaches the entity as a null
                                // posterUrl.
                                val `_tmpPosterUrl`: String?
                                if (_stmt.isNull(`_columnIndexOfPosterUrl`)) {
                                    `_tmpPosterUrl` = null
                                } else {
                                    `_tmpPosterUrl` = _stmt.getText(`_columnIndexOfPosterUrl`)
                                }
                                // The source_* text columns below are all optional. Each keeps
                                // NULL as null through to the entity.
                                val `_tmpSourceType`: String?
                                if (_stmt.isNull(`_columnIndexOfSourceType`)) {
                                    `_tmpSourceType` = null
                                } else {
                                    `_tmpSourceType` = _stmt.getText(`_columnIndexOfSourceType`)
                                }
                                val `_tmpSourceMediaId`: String?
                                if (_stmt.isNull(`_columnIndexOfSourceMediaId`)) {
                                    `_tmpSourceMediaId` = null
                                } else {
                                    `_tmpSourceMediaId` = _stmt.getText(`_columnIndexOfSourceMediaId`)
                                }
                                val `_tmpSourceMediaName`: String?
                                if (_stmt.isNull(`_columnIndexOfSourceMediaName`)) {
                                    `_tmpSourceMediaName` = null
                                } else {
                                    `_tmpSourceMediaName` = _stmt.getText(`_columnIndexOfSourceMediaName`)
                                }
                                val `_tmpSourceSeasonId`: String?
                                if (_stmt.isNull(`_columnIndexOfSourceSeasonId`)) {
                                    `_tmpSourceSeasonId` = null
                                } else {
                                    `_tmpSourceSeasonId` = _stmt.getText(`_columnIndexOfSourceSeasonId`)
                                }
                                val `_tmpSourceSeasonIndex`: Int
                                // source_season_index is read without a NULL branch into a
                                // non-null Int. Long.toInt keeps the low 32 bits, so a stored
                                // 4294967297 reads as 1.
                                `_tmpSourceSeasonIndex` = _stmt.getLong(`_columnIndexOfSourceSeasonIndex`).toInt()
                                val `_tmpSourceEpisodeId`: String?
                                if (_stmt.isNull(`_columnIndexOfSourceEpisodeId`)) {
                                    `_tmpSourceEpisodeId` = null
                                } else {
                                    `_tmpSourceEpisodeId` = _stmt.getText(`_columnIndexOfSourceEpisodeId`)
                                }
                                val `_tmpSourcePlayerId`: String?
                                if (_stmt.isNull(`_columnIndexOfSourcePlayerId`)) {
                                    `_tmpSourcePlayerId` = null
                                } else {
                                    `_tmpSourcePlayerId` = _stmt.getText(`_columnIndexOfSourcePlayerId`)
                                }
                                // url is required by the `!!` below, so a stored NULL aborts the
                                // query rather than skipping the row.
                                val `_tmpUrl`: String?
                                if (_stmt.isNull(`_columnIndexOfUrl`)) {
                                    `_tmpUrl` = null
                                } else {
                                    `_tmpUrl` = _stmt.getText(`_columnIndexOfUrl`)
                                }
                                // headers_json is passed through as raw text. It is not parsed
                                // here, so malformed JSON is not detected by this query.
                                val `_tmpHeadersJson`: String?
                                if (_stmt.isNull(`_columnIndexOfHeadersJson`)) {
                                    `_tmpHeadersJson` = null
                                } else {
                                    `_tmpHeadersJson` = _stmt.getText(`_columnIndexOfHeadersJson`)
                                }
                                // http_method is required. The text is stored as read, with no
                                // check against known methods.
                                val `_tmpHttpMethod`: String?
                                if (_stmt.isNull(`_columnIndexOfHttpMethod`)) {
                                    `_tmpHttpMethod` = null
                                } else {
                                    `_tmpHttpMethod` = _stmt.getText(`_columnIndexOfHttpMethod`)
                                }
                                val `_tmpSavePath`: String?
                                if (_stmt.isNull(`_columnIndexOfSavePath`)) {
                                    `_tmpSavePath` = null
                                } else {
                                    `_tmpSavePath` = _stmt.getText(`_columnIndexOfSavePath`)
                                }
                                // status is required and read as free text. Its allowed values are
                                // not checked in this query.
                                val `_tmpStatus`: String?
                                if (_stmt.isNull(`_columnIndexOfStatus`)) {
                                    `_tmpStatus` = null
                                } else {
                                    `_tmpStatus` = _stmt.getText(`_columnIndexOfStatus`)
                                }
                                val `_tmpCurrentBytes`: Long
                                // Byte counts stay Long, so sizes beyond 2147483647 bytes are kept
                                // whole.
                                `_tmpCurrentBytes` = _stmt.getLong(`_columnIndexOfCurrentBytes`)
                                // total_bytes is read the same way as current_bytes, as a whole
                                // Long with no NULL branch.
                                val `_tmpTotalBytes`: Long
                                `_tmpTotalBytes` = _stmt.getLong(`_columnIndexOfTotalBytes`)
                                // error_message is optional, so rows without an error carry a null
                                // errorMessage.
                                val `_tmpErrorMessage`: String?
                                if (_stmt.isNull(`_columnIndexOfErrorMessage`)) {
                                    `_tmpErrorMessage` = null
                                } else {
                                    `_tmpErrorMessage` = _stmt.getText(`_columnIndexOfErrorMessage`)
                                }
                                val `_tmpCreatedAt`: Long
                                // Timestamps are kept as raw Long values here, not converted
                                // through DateConverter as in the section queries.
                                `_tmpCreatedAt` = _stmt.getLong(`_columnIndexOfCreatedAt`)
                                // updated_at is read as a raw Long like created_at. It does not
                                // affect the order of the list.
                                val `_tmpUpdatedAt`: Long
                                `_tmpUpdatedAt` = _stmt.getLong(`_columnIndexOfUpdatedAt`)
                                // Named arguments bind each local to its field, so their order
                                // here does not need to match the column order above.
                                add(
                                    MediaDownloadEntity(
                                        fileId = `_tmpFileId`!!,
                                        name = `_tmpName`!!,
                                        posterUrl = `_tmpPosterUrl`,
                                        sourceType = `_tmpSourceType`,
                                        sourceMediaId = `_tmpSourceMediaId`,
                                        sourceMediaName = `_tmpSourceMediaName`,
                                        sourceSeasonId = `_tmpSourceSeasonId`,
                                        sourceSeasonIndex = `_tmpSourceSeasonIndex`,
                                        sourceEpisodeId = `_tmpSourceEpisodeId`,
                                        sourcePlayerId = `_tmpSourcePlayerId`,
                                        url = `_tmpUrl`!!,
                                        headersJson = `_tmpHeadersJson`,
                                        httpMethod = `_tmpHttpMethod`!!,
                                        savePath = `_tmpSavePath`!!,
                                        status = `_tmpStatus`!!,
                                        currentBytes = `_tmpCurrentBytes`,
                                        totalBytes = `_tmpTotalBytes`,
                                        errorMessage = `_tmpErrorMessage`,
                                        createdAt = `_tmpCreatedAt`,
                                        updatedAt = `_tmpUpdatedAt`,
                                    ),
                                )
                            }
                        }
                    // The list is complete before finally closes the statement, so callers receive
                    // every row without holding the statement open.
                    `_result`
                } finally {
                    // Closed in finally, so the statement is released even when a column lookup or
                    // a row read throws.
                    _stmt.close()
                }
            }

            else -> (previous as CloudFile).toModel()
        }
}
