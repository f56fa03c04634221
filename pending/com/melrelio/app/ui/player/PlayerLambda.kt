/*
 * Bundles three unrelated callbacks behind one function type, chosen by opcode: 0 rebuilds a
 * player container around a fresh engine view, 1 pushes a stored interaction into an interaction
 * source, and any other value runs a title search over the scraped_media table. receiver and
 * argument are fixed when the object is built and cast to the type each branch expects, while the
 * invoke parameter carries the per-call input. If the opcode does not match the captured objects,
 * the first cast throws ClassCastException.
 */
package com.melrelio.app.ui.player

import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import com.melrelio.app.ui.player.plugins.EnginePluginView
import app.library.dao.ScrapedMediaDao
import app.model.ScrapedMediaEntity

class PlayerLambda(val opcode: Int,
    val receiver: Any?,
    val argument: Any?,
) : (Any?) -> Any? {
    /**
     * Returns the new view for opcode 0, Unit for opcode 1 and the list of matching rows
     * otherwise; every branch casts its inputs before doing any work.
     */
    override fun invoke(arg: Any?): Any? {
        when (opcode) {
            0 -> {
                val kind = arg as PlayerEngineKind
                receiver as PlayerContainerView
                // Clearing first leaves exactly one child in the container, so repeated calls swap
                // the engine view instead of stacking views.
                receiver.removeAllViews()
                // The view is built from the captured activity and the kind passed in, and its
                // diagnostics are pointed at the container player's log before it is attached.
                val view = EnginePluginView(argument as AppCompatActivity, kind).apply {
                    diagnostics = receiver.player.log
                }
                // -1 is MATCH_PARENT for both width and height, so the engine view fills the
                // container.
                receiver.addView(view, FrameLayout.LayoutParams(-1, -1))
                return view
            }
            1 -> {
                arg as Throwable
                receiver as MutableInteractionSource
                // tryEmit does not suspend; its Boolean result is dropped, so an emission the
                // source cannot take is not retried.
                receiver.tryEmit(argument as Interaction)
                return Unit
            }
            else -> {
                // Runs on a connection handed in by the caller; receiver supplies the DAO's type
                // converters, which are used below for the two timestamp columns.
                arg as SQLiteConnection
                receiver as ScrapedMediaDao
                val _converter = receiver.converters
                // Substring match on title: the bound text is wrapped in % on both sides and
                // NOCASE folds ASCII case, so "dune" matches "Dune: Part Two". The newest
                // updated_at comes first, ties are broken by later release_year and then by title
                // ignoring case, and no more rows come back than the bound limit.
                val _stmt: SQLiteStatement = arg.prepare("\n        SELECT * FROM scraped_media\n        WHERE title LIKE '%' || ? || '%' COLLATE NOCASE\n        ORDER BY updated_at DESC, release_year DESC, title COLLATE NOCASE ASC\n        LIMIT ?\n        ")
                argument as String?
                try {
                    var _argIndex = 1
                    // SQLite parameters are 1-based. A null search term is bound as NULL, and '%'
                    // || NULL || '%' is NULL, so LIKE is never true and the result is empty.
                    if (argument == null) {
                        _stmt.bindNull(_argIndex)
                    } else {
                        _stmt.bindText(_argIndex, argument)
                    }
                    _argIndex = 2
                    // The row limit is fixed at 20 whatever the caller passes.
                    _stmt.bindLong(_argIndex, 20L)
                    // Column positions are looked up by name once, before stepping;
                    // getColumnIndexOrThrow throws if the result lacks any of these columns, so a
                    // schema mismatch fails here rather than in the middle of the loop.
                    val _cursorIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                    val _cursorIndexOfSectionId: Int = getColumnIndexOrThrow(_stmt, "section_id")
                    val _cursorIndexOfSourceId: Int = getColumnIndexOrThrow(_stmt, "source_id")
                    val _cursorIndexOfSourceType: Int = getColumnIndexOrThrow(_stmt, "source_type")
                    val _cursorIndexOfFolderPath: Int = getColumnIndexOrThrow(_stmt, "folder_path")
                    val _cursorIndexOfTmdbId: Int = getColumnIndexOrThrow(_stmt, "tmdb_id")
                    val _cursorIndexOfMediaType: Int = getColumnIndexOrThrow(_stmt, "media_type")
                    val _cursorIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
                    val _cursorIndexOfOriginalTitle: Int = getColumnIndexOrThrow(_stmt, "original_title")
                    val _cursorIndexOfOverview: Int = getColumnIndexOrThrow(_stmt, "overview")
                    val _cursorIndexOfPosterPath: Int = getColumnIndexOrThrow(_stmt, "poster_path")
                    val _cursorIndexOfBackdropPath: Int = getColumnIndexOrThrow(_stmt, "backdrop_path")
                    val _cursorIndexOfReleaseDate: Int = getColumnIndexOrThrow(_stmt, "release_date")
                    val _cursorIndexOfReleaseYear: Int = getColumnIndexOrThrow(_stmt, "release_year")
                    val _cursorIndexOfVoteAverage: Int = getColumnIndexOrThrow(_stmt, "vote_average")
                    val _cursorIndexOfGenreJson: Int = getColumnIndexOrThrow(_stmt, "genre_json")
                    val _cursorIndexOfActorJson: Int = getColumnIndexOrThrow(_stmt, "actor_json")
                    val _cursorIndexOfMatchedFileId: Int = getColumnIndexOrThrow(_stmt, "matched_file_id")
                    val _cursorIndexOfMatchedFilePath: Int = getColumnIndexOrThrow(_stmt, "matched_file_path")
                    val _cursorIndexOfMatchedFileName: Int = getColumnIndexOrThrow(_stmt, "matched_file_name")
                    val _cursorIndexOfSeasonCount: Int = getColumnIndexOrThrow(_stmt, "season_count")
                    val _cursorIndexOfEpisodeCount: Int = getColumnIndexOrThrow(_stmt, "episode_count")
                    val _cursorIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
                    val _cursorIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
                    val _result: ArrayList<ScrapedMediaEntity> = ArrayList()
                    // Each step() advances to the next row and returns false once the rows run
                    // out; each row becomes one ScrapedMediaEntity, in ORDER BY order.
                    while (_stmt.step()) {
                        val _item: ScrapedMediaEntity
                        val _tmpId: String?
                        _tmpId = if (_stmt.isNull(_cursorIndexOfId)) {
                            null
                        } else {
                            _stmt.getText(_cursorIndexOfId)
                        }
                        val _tmpSectionId: String?
                        _tmpSectionId = if (_stmt.isNull(_cursorIndexOfSectionId)) {
                            null
                        } else {
                            _stmt.getText(_cursorIndexOfSectionId)
                        }
                        val _tmpSourceId: String?
                        _tmpSourceId = if (_stmt.isNull(_cursorIndexOfSourceId)) {
                            null
                        } else {
                            _stmt.getText(_cursorIndexOfSourceId)
                        }
                        val _tmpSourceType: String?
                        _tmpSourceType = if (_stmt.isNull(_cursorIndexOfSourceType)) {
                            null
                        } else {
                            _stmt.getText(_cursorIndexOfSourceType)
                        }
                        val _tmpFolderPath: String?
                        _tmpFolderPath = if (_stmt.isNull(_cursorIndexOfFolderPath)) {
                            null
                        } else {
                            _stmt.getText(_cursorIndexOfFolderPath)
                        }
                        val _tmpTmdbId: String?
                        _tmpTmdbId = if (_stmt.isNull(_cursorIndexOfTmdbId)) {
                            null
                        } else {
                            _stmt.getText(_cursorIndexOfTmdbId)
                        }
                        val _tmpMediaType: String?
                        _tmpMediaType = if (_stmt.isNull(_cursorIndexOfMediaType)) {
                            null
                        } else {
                            _stmt.getText(_cursorIndexOfMediaType)
                        }
                        val _tmpTitle: String?
                        _tmpTitle = if (_stmt.isNull(_cursorIndexOfTitle)) {
                            null
                        } else {
                            _stmt.getText(_cursorIndexOfTitle)
                        }
                        val _tmpOriginalTitle: String?
                        _tmpOriginalTitle = if (_stmt.isNull(_cursorIndexOfOriginalTitle)) {
                            null
                        } else {
                            _stmt.getText(_cursorIndexOfOriginalTitle)
                        }
                        val _tmpOverview: String?
                        _tmpOverview = if (_stmt.isNull(_cursorIndexOfOverview)) {
                            null
                        } else {
                            _stmt.getText(_cursorIndexOfOverview)
                        }
                        val _tmpPosterPath: String?
                        _tmpPosterPath = if (_stmt.isNull(_cursorIndexOfPosterPath)) {
                            null
                        } else {
                            _stmt.getText(_cursorIndexOfPosterPath)
                        }
                        val _tmpBackdropPath: String?
                        _tmpBackdropPath = if (_stmt.isNull(_cursorIndexOfBackdropPath)) {
                            null
                        } else {
                            _stmt.getText(_cursorIndexOfBackdropPath)
                        }
                        val _tmpReleaseDate: String?
                        _tmpReleaseDate = if (_stmt.isNull(_cursorIndexOfReleaseDate)) {
                            null
                        } else {
                            _stmt.getText(_cursorIndexOfReleaseDate)
                        }
                        val _tmpReleaseYear: Int?
                        _tmpReleaseYear = if (_stmt.isNull(_cursorIndexOfReleaseYear)) {
                            null
                        } else {
                            // The year is read as a 64-bit integer and narrowed with toInt(),
                            // which keeps only the low 32 bits; values within Int range pass
                            // through unchanged.
                            _stmt.getLong(_cursorIndexOfReleaseYear).toInt()
                        }
                        // vote_average, season_count and episode_count get no isNull check;
                        // SQLite's numeric getters return 0 for a NULL value, so those fields come
                        // back as 0.0 or 0.
                        val _tmpVoteAverage: Double
                        _tmpVoteAverage = _stmt.getDouble(_cursorIndexOfVoteAverage)
                        val _tmpGenreJson: String?
                        _tmpGenreJson = if (_stmt.isNull(_cursorIndexOfGenreJson)) {
                            null
                        } else {
                            _stmt.getText(_cursorIndexOfGenreJson)
                        }
                        val _tmpActorJson: String?
                        _tmpActorJson = if (_stmt.isNull(_cursorIndexOfActorJson)) {
                            null
                        } else {
                            _stmt.getText(_cursorIndexOfActorJson)
                        }
                        val _tmpMatchedFileId: String?
                        _tmpMatchedFileId = if (_stmt.isNull(_cursorIndexOfMatchedFileId)) {
                            null
                        } else {
                            _stmt.getText(_cursorIndexOfMatchedFileId)
                        }
                        val _tmpMatchedFilePath: String?
                        _tmpMatchedFilePath = if (_stmt.isNull(_cursorIndexOfMatchedFilePath)) {
                            null
                        } else {
                            _stmt.getText(_cursorIndexOfMatchedFilePath)
                        }
                        val _tmpMatchedFileName: String?
                        _tmpMatchedFileName = if (_stmt.isNull(_cursorIndexOfMatchedFileName)) {
                            null
                        } else {
                            _stmt.getText(_cursorIndexOfMatchedFileName)
                        }
                        val _tmpSeasonCount: Int
                        _tmpSeasonCount = _stmt.getLong(_cursorIndexOfSeasonCount).toInt()
                        val _tmpEpisodeCount: Int
                        _tmpEpisodeCount = _stmt.getLong(_cursorIndexOfEpisodeCount).toInt()
                        // The raw timestamps stay nullable and are passed to the converters'
                        // toDate to build the entity's created and updated values.
                        val _tmpCreatedAtValue: Long?
                        _tmpCreatedAtValue = if (_stmt.isNull(_cursorIndexOfCreatedAt)) {
                            null
                        } else {
                            _stmt.getLong(_cursorIndexOfCreatedAt)
                        }
                        val _tmpCreatedAt = _converter.toDate(_tmpCreatedAtValue)
                        val _tmpUpdatedAtValue: Long?
                        _tmpUpdatedAtValue = if (_stmt.isNull(_cursorIndexOfUpdatedAt)) {
                            null
                        } else {
                            _stmt.getLong(_cursorIndexOfUpdatedAt)
                        }
                        val _tmpUpdatedAt = _converter.toDate(_tmpUpdatedAtValue)
                        // Arguments are passed by position in the entity constructor's order, so
                        // any reordering of its parameters must be mirrored here.
                        _item = ScrapedMediaEntity(_tmpId, _tmpSectionId, _tmpSourceId, _tmpSourceType, _tmpFolderPath, _tmpTmdbId, _tmpMediaType, _tmpTitle, _tmpOriginalTitle, _tmpOverview, _tmpPosterPath, _tmpBackdropPath, _tmpReleaseDate, _tmpReleaseYear, _tmpVoteAverage, _tmpGenreJson, _tmpActorJson, _tmpMatchedFileId, _tmpMatchedFilePath, _tmpMatchedFileName, _tmpSeasonCount, _tmpEpisodeCount, _tmpCreatedAt, _tmpUpdatedAt)
                        _result.add(_item)
                    }
                    // When nothing matches, the result is an empty list, not null.
                    return _result
                } finally {
                    // The finally block closes the prepared statement on every exit, including a
                    // throw from binding, column lookup or reading.
                    _stmt.close()
                }
            }
        }
    }
}
