/*
 * Finds every scraped_media row that matches a given tmdb_id and media_type pair, newest update
 * first, and maps each row into a ScrapedMediaEntity. The constructor fixes the DAO and the two
 * key values. invoke casts its argument to SQLiteConnection, so any other argument type throws
 * ClassCastException. It then prepares the SELECT, binds both keys, resolves the twenty-four
 * column positions by name and builds the list row by row. There is no section filter and no row
 * cap, so all rows sharing the pair come back, whatever their section or source. The statement is
 * closed in finally.
 */
package app.library.dao;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kotlin.jvm.functions.Function1;

import app.aliyun.StatementUtils;
import app.data.access.DateConverter;
import app.model.ScrapedMediaEntity;

/**
 * Holds both key values as final fields, so one instance always runs the same lookup.
 */
public final class ScrapedMediaByTmdbQuery implements Function1 {

    /**
     * Bound to placeholder 2; both keys must match for a row to be returned.
     */
    public final String mediaType;
    /**
     * Read only for its converters field at the start of invoke.
     */
    public final ScrapedMediaDao database;

    /**
     * Bound to placeholder 1.
     */
    public final String tmdbId;

    public ScrapedMediaByTmdbQuery(ScrapedMediaDao scrapedMediaDao, String tmdbId, String mediaType) {
        this.database = scrapedMediaDao;
        this.tmdbId = tmdbId;
        this.mediaType = mediaType;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object connection) {
        SQLiteConnection _connection = (SQLiteConnection) connection;
        DateConverter __dateConverter = this.database.converters;
        // Only updated_at orders the rows, so rows with equal updated_at values have no defined
        // order relative to each other.
        String _sql = "\n        SELECT * FROM scraped_media\n        WHERE tmdb_id = ? AND media_type = ?\n        ORDER BY updated_at DESC\n        ";
        SQLiteStatement _stmt = _connection.prepare(_sql);
        try {
            String tmdbId = this.tmdbId;
            // Each key is bound separately. If either is null it becomes SQL NULL, and because =
            // never matches NULL the list comes back empty; e.g. tmdbId "603" with mediaType null
            // returns no rows.
            if (tmdbId == null) {
                _stmt.bindNull(1);
            } else {
                _stmt.bindText(1, tmdbId);
            }
            // Parameter indexes are 1-based and follow the placeholder order in the SQL: tmdb_id
            // is 1 and media_type is 2, so swapping the binds would compare each key against the
            // wrong column.
            String mediaType = this.mediaType;
            if (mediaType == null) {
                _stmt.bindNull(2);
            } else {
                _stmt.bindText(2, mediaType);
            }
            // Positions are resolved by name after binding and before the first step, once per
            // call.
            int _columnIndexOfId = StatementUtils.getColumnIndexOrThrow(_stmt, "id");
            int _columnIndexOfSectionId = StatementUtils.getColumnIndexOrThrow(_stmt, "section_id");
            int _columnIndexOfSourceId = StatementUtils.getColumnIndexOrThrow(_stmt, "source_id");
            int _columnIndexOfSourceType = StatementUtils.getColumnIndexOrThrow(_stmt, "source_type");
            int _columnIndexOfFolderPath = StatementUtils.getColumnIndexOrThrow(_stmt, "folder_path");
            int _columnIndexOfTmdbId = StatementUtils.getColumnIndexOrThrow(_stmt, "tmdb_id");
            int _columnIndexOfMediaType = StatementUtils.getColumnIndexOrThrow(_stmt, "media_type");
            int _columnIndexOfTitle = StatementUtils.getColumnIndexOrThrow(_stmt, "title");
            int _columnIndexOfOriginalTitle = StatementUtils.getColumnIndexOrThrow(_stmt, "original_title");
            int _columnIndexOfOverview = StatementUtils.getColumnIndexOrThrow(_stmt, "overview");
            int _columnIndexOfPosterPath = StatementUtils.getColumnIndexOrThrow(_stmt, "poster_path");
            int _columnIndexOfBackdropPath = StatementUtils.getColumnIndexOrThrow(_stmt, "backdrop_path");
            int _columnIndexOfReleaseDate = StatementUtils.getColumnIndexOrThrow(_stmt, "release_date");
            int _columnIndexOfReleaseYear = StatementUtils.getColumnIndexOrThrow(_stmt, "release_year");
            int _columnIndexOfVoteAverage = StatementUtils.getColumnIndexOrThrow(_stmt, "vote_average");
            int _columnIndexOfGenreJson = StatementUtils.getColumnIndexOrThrow(_stmt, "genre_json");
            int _columnIndexOfActorJson = StatementUtils.getColumnIndexOrThrow(_stmt, "actor_json");
            int _columnIndexOfMatchedFileId = StatementUtils.getColumnIndexOrThrow(_stmt, "matched_file_id");
            int _columnIndexOfMatchedFilePath = StatementUtils.getColumnIndexOrThrow(_stmt, "matched_file_path");
            int _columnIndexOfMatchedFileName = StatementUtils.getColumnIndexOrThrow(_stmt, "matched_file_name");
            int _columnIndexOfSeasonCount = StatementUtils.getColumnIndexOrThrow(_stmt, "season_count");
            int _columnIndexOfEpisodeCount = StatementUtils.getColumnIndexOrThrow(_stmt, "episode_count");
            int _columnIndexOfCreatedAt = StatementUtils.getColumnIndexOrThrow(_stmt, "created_at");
            int _columnIndexOfUpdatedAt = StatementUtils.getColumnIndexOrThrow(_stmt, "updated_at");
            // Returned as is; it is empty, not null, when no row matches.
            List _result = new ArrayList();
            while (_stmt.step()) {
                String _tmpId = _stmt.isNull(_columnIndexOfId) ? null : _stmt.getText(_columnIndexOfId);
                String _tmpSectionId = _stmt.isNull(_columnIndexOfSectionId) ? null : _stmt.getText(_columnIndexOfSectionId);
                String _tmpSourceId = _stmt.isNull(_columnIndexOfSourceId) ? null : _stmt.getText(_columnIndexOfSourceId);
                String _tmpSourceType = _stmt.isNull(_columnIndexOfSourceType) ? null : _stmt.getText(_columnIndexOfSourceType);
                String _tmpFolderPath = _stmt.isNull(_columnIndexOfFolderPath) ? null : _stmt.getText(_columnIndexOfFolderPath);
                String _tmpTmdbId = _stmt.isNull(_columnIndexOfTmdbId) ? null : _stmt.getText(_columnIndexOfTmdbId);
                String _tmpMediaType = _stmt.isNull(_columnIndexOfMediaType) ? null : _stmt.getText(_columnIndexOfMediaType);
                String _tmpTitle = _stmt.isNull(_columnIndexOfTitle) ? null : _stmt.getText(_columnIndexOfTitle);
                String _tmpOriginalTitle = _stmt.isNull(_columnIndexOfOriginalTitle) ? null : _stmt.getText(_columnIndexOfOriginalTitle);
                String _tmpOverview = _stmt.isNull(_columnIndexOfOverview) ? null : _stmt.getText(_columnIndexOfOverview);
                String _tmpPosterPath = _stmt.isNull(_columnIndexOfPosterPath) ? null : _stmt.getText(_columnIndexOfPosterPath);
                String _tmpBackdropPath = _stmt.isNull(_columnIndexOfBackdropPath) ? null : _stmt.getText(_columnIndexOfBackdropPath);
                String _tmpReleaseDate = _stmt.isNull(_columnIndexOfReleaseDate) ? null : _stmt.getText(_columnIndexOfReleaseDate);
                // A NULL release_year stays null; any stored value is narrowed from long to int.
                Integer _tmpReleaseYear = _stmt.isNull(_columnIndexOfReleaseYear) ? null : Integer.valueOf((int) _stmt.getLong(_columnIndexOfReleaseYear));
                // Read straight into a double with no null check, unlike the text columns around
                // it.
                double _tmpVoteAverage = _stmt.getDouble(_columnIndexOfVoteAverage);
                String _tmpGenreJson = _stmt.isNull(_columnIndexOfGenreJson) ? null : _stmt.getText(_columnIndexOfGenreJson);
                String _tmpActorJson = _stmt.isNull(_columnIndexOfActorJson) ? null : _stmt.getText(_columnIndexOfActorJson);
                String _tmpMatchedFileId = _stmt.isNull(_columnIndexOfMatchedFileId) ? null : _stmt.getText(_columnIndexOfMatchedFileId);
                String _tmpMatchedFilePath = _stmt.isNull(_columnIndexOfMatchedFilePath) ? null : _stmt.getText(_columnIndexOfMatchedFilePath);
                String _tmpMatchedFileName = _stmt.isNull(_columnIndexOfMatchedFileName) ? null : _stmt.getText(_columnIndexOfMatchedFileName);
                // Season and episode counts are likewise primitive ints with no null form.
                int _tmpSeasonCount = (int) _stmt.getLong(_columnIndexOfSeasonCount);
                int _tmpEpisodeCount = (int) _stmt.getLong(_columnIndexOfEpisodeCount);
                // Timestamps become Long before the converter, keeping NULL as null instead of 0.
                Date _tmpCreatedAt = DateConverter.fromTimestamp(_stmt.isNull(_columnIndexOfCreatedAt) ? null : Long.valueOf(_stmt.getLong(_columnIndexOfCreatedAt)));
                Date _tmpUpdatedAt = DateConverter.fromTimestamp(_stmt.isNull(_columnIndexOfUpdatedAt) ? null : Long.valueOf(_stmt.getLong(_columnIndexOfUpdatedAt)));
                // Arguments are positional and match the column reads above one to one. Adding a
                // column means updating the index lookup, the read and this call together.
                _result.add(new ScrapedMediaEntity(_tmpId, _tmpSectionId, _tmpSourceId, _tmpSourceType, _tmpFolderPath, _tmpTmdbId, _tmpMediaType, _tmpTitle, _tmpOriginalTitle, _tmpOverview, _tmpPosterPath, _tmpBackdropPath, _tmpReleaseDate, _tmpReleaseYear, _tmpVoteAverage, _tmpGenreJson, _tmpActorJson, _tmpMatchedFileId, _tmpMatchedFilePath, _tmpMatchedFileName, _tmpSeasonCount, _tmpEpisodeCount, _tmpCreatedAt, _tmpUpdatedAt));
            }
            return _result;
        } finally {
            // Closes the statement on both the return and the exception path, after the list has
            // been built.
            _stmt.close();
        }
    }
}
