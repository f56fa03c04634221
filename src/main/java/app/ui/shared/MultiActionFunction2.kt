/*
 * A single Function1 that does one of two jobs, chosen by mode. In mode 0 it applies a subtitle
 * background choice; in any other mode it runs a query for related scraped media. The four
 * constructor values are untyped and read differently per mode. In mode 0, source is the current
 * PlayerSubtitleStyle, target the PlayerSettingsActivity and extra a callback. Otherwise, source
 * is a ScrapedMediaDao, target a section id and extra a media id to leave out. invoke casts its
 * argument to an Int index or to a SQLiteConnection to match, so a mode paired with the wrong
 * argument throws ClassCastException.
 */
package app.ui.shared

import androidx.sqlite.SQLiteConnection
import androidx.room.util.getColumnIndexOrThrow
import app.data.access.DateConverter
import app.library.dao.ScrapedMediaDao
import com.melrelio.app.ui.home.settings.PlayerSettingsActivity
import com.melrelio.app.ui.player.PlayerSubtitleStyle
import com.melrelio.app.ui.player.SubtitleBackground
import java.io.Serializable

/**
 * The fields hold the constructor values unchanged; only invoke gives them meaning, according to
 * mode.
 */
class MultiActionFunction2(source: Any?, target: Any?, extra: Serializable?, mode: Int) : Function1<Any?, Any?> {
    val source = source
    val target = target
    val extra = extra
    val mode = mode

    /**
     * Returns Unit in mode 0 and an ArrayList of ScrapedMediaEntity otherwise.
     */
    override operator fun invoke(it: Any?): Any? {
        when (mode) {
            // Subtitle background picked by its index in SubtitleBackground.entries
            0 -> {
                val i = it as Int
                // An index outside SubtitleBackground.entries throws IndexOutOfBoundsException
                // here.
                val selected = SubtitleBackground.entries[i]
                // copy keeps every other style field from source and replaces only the background.
                val updated = (source as PlayerSubtitleStyle).copy(background = selected)
                // The activity, the extra callback and the new style are all passed on together.
                saveStyleAndNotify(target as PlayerSettingsActivity, extra as () -> Unit, updated)
                return Unit
            }
            // Other media of the same section (target), excluding the media with id extra
            else -> {
                // The argument is shadowed by the connection; the statement is prepared on it and
                // closed before invoke returns.
                val it = it as SQLiteConnection
                val converters = (source as ScrapedMediaDao).converters
                // The placeholders bind in order as section id, excluded id and row limit. Rows
                // sort by newest updated_at, then later release year, then title ignoring case.
                val sql = "\n        SELECT * FROM scraped_media\n        WHERE section_id = ? AND id != ?\n        ORDER BY updated_at DESC, release_year DESC, title COLLATE NOCASE ASC\n        LIMIT ?\n        "
                val _stmt = it.prepare(sql)
                try {
                    val _argIndex = 1
                    // A null section id binds SQL NULL, and section_id = NULL is never true, so
                    // the result is then empty.
                    if (target == null) _stmt.bindNull(_argIndex) else _stmt.bindText(_argIndex, target as String)
                    val _argIndex_1 = 2
                    // A null excluded id also matches nothing, because id != NULL evaluates to
                    // unknown for every row.
                    if (extra == null) _stmt.bindNull(_argIndex_1) else _stmt.bindText(_argIndex_1, extra as String)
                    val _argIndex_2 = 3
                    // At most 12 rows come back.
                    _stmt.bindLong(_argIndex_2, 12)
                    // Column positions are resolved by name once, before any row is read; a column
                    // missing from the result throws.
                    val _columnIndexOfId = getColumnIndexOrThrow(_stmt, "id")
                    val _columnIndexOfSectionId = getColumnIndexOrThrow(_stmt, "section_id")
                    val _columnIndexOfSourceId = getColumnIndexOrThrow(_stmt, "source_id")
                    val _columnIndexOfSourceType = getColumnIndexOrThrow(_stmt, "source_type")
                    val _columnIndexOfFolderPath = getColumnIndexOrThrow(_stmt, "folder_path")
                    val _columnIndexOfTmdbId = getColumnIndexOrThrow(_stmt, "tmdb_id")
                    val _columnIndexOfMediaType = getColumnIndexOrThrow(_stmt, "media_type")
                    val _columnIndexOfTitle = getColumnIndexOrThrow(_stmt, "title")
                    val _columnIndexOfOriginalTitle = getColumnIndexOrThrow(_stmt, "original_title")
                    val _columnIndexOfOverview = getColumnIndexOrThrow(_stmt, "overview")
                    val _columnIndexOfPosterPath = getColumnIndexOrThrow(_stmt, "poster_path")
                    val _columnIndexOfBackdropPath = getColumnIndexOrThrow(_stmt, "backdrop_path")
                    val _columnIndexOfReleaseDate = getColumnIndexOrThrow(_stmt, "release_date")
                    val _columnIndexOfReleaseYear = getColumnIndexOrThrow(_stmt, "release_year")
                    val _columnIndexOfVoteAverage = getColumnIndexOrThrow(_stmt, "vote_average")
                    val _columnIndexOfGenreJson = getColumnIndexOrThrow(_stmt, "genre_json")
                    val _columnIndexOfActorJson = getColumnIndexOrThrow(_stmt, "actor_json")
                    val _columnIndexOfMatchedFileId = getColumnIndexOrThrow(_stmt, "matched_file_id")
                    val _columnIndexOfMatchedFilePath = getColumnIndexOrThrow(_stmt, "matched_file_path")
                    val _columnIndexOfMatchedFileName = getColumnIndexOrThrow(_stmt, "matched_file_name")
                    val _columnIndexOfSeasonCount = getColumnIndexOrThrow(_stmt, "season_count")
                    val _columnIndexOfEpisodeCount = getColumnIndexOrThrow(_stmt, "episode_count")
                    val _columnIndexOfCreatedAt = getColumnIndexOrThrow(_stmt, "created_at")
                    val _columnIndexOfUpdatedAt = getColumnIndexOrThrow(_stmt, "updated_at")
                    val _result = ArrayList<app.model.ScrapedMediaEntity>()
                    // step moves one row per pass and returns false after the last row, so no
                    // matches gives an empty list.
                    while (_stmt.step()) {
                        val _item: app.model.ScrapedMediaEntity
                        val _tmpId: String?
                        if (_stmt.isNull(_columnIndexOfId)) _tmpId = null else _tmpId = _stmt.getText(_columnIndexOfId)
                        val _tmpSectionId: String?
                        if (_stmt.isNull(_columnIndexOfSectionId)) _tmpSectionId = null else _tmpSectionId = _stmt.getText(_columnIndexOfSectionId)
                        val _tmpSourceId: String?
                        if (_stmt.isNull(_columnIndexOfSourceId)) _tmpSourceId = null else _tmpSourceId = _stmt.getText(_columnIndexOfSourceId)
                        val _tmpSourceType: String?
                        if (_stmt.isNull(_columnIndexOfSourceType)) _tmpSourceType = null else _tmpSourceType = _stmt.getText(_columnIndexOfSourceType)
                        val _tmpFolderPath: String?
                        if (_stmt.isNull(_columnIndexOfFolderPath)) _tmpFolderPath = null else _tmpFolderPath = _stmt.getText(_columnIndexOfFolderPath)
                        val _tmpTmdbId: String?
                        if (_stmt.isNull(_columnIndexOfTmdbId)) _tmpTmdbId = null else _tmpTmdbId = _stmt.getText(_columnIndexOfTmdbId)
                        val _tmpMediaType: String?
                        if (_stmt.isNull(_columnIndexOfMediaType)) _tmpMediaType = null else _tmpMediaType = _stmt.getText(_columnIndexOfMediaType)
                        val _tmpTitle: String?
                        if (_stmt.isNull(_columnIndexOfTitle)) _tmpTitle = null else _tmpTitle = _stmt.getText(_columnIndexOfTitle)
                        val _tmpOriginalTitle: String?
                        if (_stmt.isNull(_columnIndexOfOriginalTitle)) _tmpOriginalTitle = null else _tmpOriginalTitle = _stmt.getText(_columnIndexOfOriginalTitle)
                        val _tmpOverview: String?
                        if (_stmt.isNull(_columnIndexOfOverview)) _tmpOverview = null else _tmpOverview = _stmt.getText(_columnIndexOfOverview)
                        val _tmpPosterPath: String?
                        if (_stmt.isNull(_columnIndexOfPosterPath)) _tmpPosterPath = null else _tmpPosterPath = _stmt.getText(_columnIndexOfPosterPath)
                        val _tmpBackdropPath: String?
                        if (_stmt.isNull(_columnIndexOfBackdropPath)) _tmpBackdropPath = null else _tmpBackdropPath = _stmt.getText(_columnIndexOfBackdropPath)
                        val _tmpReleaseDate: String?
                        if (_stmt.isNull(_columnIndexOfReleaseDate)) _tmpReleaseDate = null else _tmpReleaseDate = _stmt.getText(_columnIndexOfReleaseDate)
                        val _tmpReleaseYear: Int?
                        if (_stmt.isNull(_columnIndexOfReleaseYear)) _tmpReleaseYear = null else _tmpReleaseYear = _stmt.getLong(_columnIndexOfReleaseYear).toInt()
                        val _tmpVoteAverage: Double
                        // vote_average has no null check; under SQLite's conversion rules a NULL
                        // reads as 0.0.
                        _tmpVoteAverage = _stmt.getDouble(_columnIndexOfVoteAverage)
                        val _tmpGenreJson: String?
                        if (_stmt.isNull(_columnIndexOfGenreJson)) _tmpGenreJson = null else _tmpGenreJson = _stmt.getText(_columnIndexOfGenreJson)
                        val _tmpActorJson: String?
                        if (_stmt.isNull(_columnIndexOfActorJson)) _tmpActorJson = null else _tmpActorJson = _stmt.getText(_columnIndexOfActorJson)
                        val _tmpMatchedFileId: String?
                        if (_stmt.isNull(_columnIndexOfMatchedFileId)) _tmpMatchedFileId = null else _tmpMatchedFileId = _stmt.getText(_columnIndexOfMatchedFileId)
                        val _tmpMatchedFilePath: String?
                        if (_stmt.isNull(_columnIndexOfMatchedFilePath)) _tmpMatchedFilePath = null else _tmpMatchedFilePath = _stmt.getText(_columnIndexOfMatchedFilePath)
                        val _tmpMatchedFileName: String?
                        if (_stmt.isNull(_columnIndexOfMatchedFileName)) _tmpMatchedFileName = null else _tmpMatchedFileName = _stmt.getText(_columnIndexOfMatchedFileName)
                        val _tmpSeasonCount: Int
                        // Season and episode counts are also read without null checks and narrowed
                        // from Long to Int.
                        _tmpSeasonCount = _stmt.getLong(_columnIndexOfSeasonCount).toInt()
                        val _tmpEpisodeCount: Int
                        _tmpEpisodeCount = _stmt.getLong(_columnIndexOfEpisodeCount).toInt()
                        val _tmpCreatedAt: java.util.Date?
                        val _tmpCreatedAtMillis: Long?
                        if (_stmt.isNull(_columnIndexOfCreatedAt)) _tmpCreatedAtMillis = null else _tmpCreatedAtMillis = _stmt.getLong(_columnIndexOfCreatedAt)
                        // The stored millisecond timestamp goes through DateConverter; a NULL
                        // column passes null into it.
                        _tmpCreatedAt = DateConverter.fromTimestamp(_tmpCreatedAtMillis)
                        val _tmpUpdatedAt: java.util.Date?
                        val _tmpUpdatedAtMillis: Long?
                        if (_stmt.isNull(_columnIndexOfUpdatedAt)) _tmpUpdatedAtMillis = null else _tmpUpdatedAtMillis = _stmt.getLong(_columnIndexOfUpdatedAt)
                        _tmpUpdatedAt = DateConverter.fromTimestamp(_tmpUpdatedAtMillis)
                        // id through title and both dates are asserted with !!, so a NULL in any
                        // of them throws NullPointerException; the other columns stay nullable.
                        _item = app.model.ScrapedMediaEntity(_tmpId!!,_tmpSectionId!!,_tmpSourceId!!,_tmpSourceType!!,_tmpFolderPath!!,_tmpTmdbId!!,_tmpMediaType!!,_tmpTitle!!,_tmpOriginalTitle,_tmpOverview,_tmpPosterPath,_tmpBackdropPath,_tmpReleaseDate,_tmpReleaseYear,_tmpVoteAverage,_tmpGenreJson,_tmpActorJson,_tmpMatchedFileId,_tmpMatchedFilePath,_tmpMatchedFileName,_tmpSeasonCount,_tmpEpisodeCount,_tmpCreatedAt!!,_tmpUpdatedAt!!)
                        _result.add(_item)
                    }
                    // The list is returned as Any?, so the caller has to cast it back.
                    return _result
                } finally {
                    // finally closes the statement whether mapping completes or throws, including
                    // when a !! check throws.
                    _stmt.close()
                }
            }
        }
    }
}
