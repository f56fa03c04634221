/*
 * Finds the first scraped_episodes row for one source whose matched file id or matched file path
 * equals either the given file id or the given file path, and returns it as an ItemWithIndex, or
 * null when none matches. The object is built with its query arguments and run later as a
 * Function1 on a SQLiteConnection: invoke prepares the statement, binds five parameters, resolves
 * column positions by name, steps once and maps that row. The statement is closed in a finally
 * block, so it is released on return and on any exception.
 */
package app.data.dao;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import androidx.room.util.SQLiteStatementUtil;

import app.data.entity.ItemWithIndex;
import app.data.access.DateConverter;
import kotlin.jvm.functions.Function1;

/**
 * Carries the query arguments until invoke is called; each call prepares a fresh statement, so one
 * instance can be run more than once.
 */
public final class FindEpisodeByMatchedFile implements Function1 {
    public final BatchSink dao;
    public final String sourceId;
    public final String fileId;
    public final String filePath;

    public FindEpisodeByMatchedFile(BatchSink batchSink, String sourceId, String fileId, String filePath) {
        this.dao = batchSink;
        this.sourceId = sourceId;
        this.fileId = fileId;
        this.filePath = filePath;
    }

    @Override
    public final java.lang.Object invoke(java.lang.Object _connection) {
        SQLiteConnection supportSQLiteConnection = (SQLiteConnection) _connection;
        final String sql = 
                "\n        SELECT * FROM scraped_episodes\n        WHERE source_id = ?\n          AND (\n            matched_file_id = ?\n            OR matched_file_id = ?\n            OR matched_file_path = ?\n            OR matched_file_path = ?\n          )\n        LIMIT 1\n        ";
        SQLiteStatement statement = supportSQLiteConnection.prepare(sql);
        try {
            // A null argument is bound as SQL NULL, and NULL never satisfies =, so a null sourceId
            // makes the query return no row and invoke return null.
            if (sourceId == null) {
                statement.bindNull(1);
            } else {
                statement.bindText(1, sourceId);
            }
            // Both matched columns are compared against the file id and the file path.
            if (fileId == null) {
                statement.bindNull(2);
            } else {
                statement.bindText(2, fileId);
            }
            if (filePath == null) {
                statement.bindNull(3);
            } else {
                statement.bindText(3, filePath);
            }
            // Parameters 4 and 5 repeat the id and path against matched_file_path; for example
            // fileId "a" and filePath "b" match a row whose matched_file_path is "a" as well as
            // one whose matched_file_id is "b".
            if (fileId == null) {
                statement.bindNull(4);
            } else {
                statement.bindText(4, fileId);
            }
            if (filePath == null) {
                statement.bindNull(5);
            } else {
                statement.bindText(5, filePath);
            }
            // Indices are looked up by column name because SELECT * gives no fixed order; a column
            // missing from the table throws here before any row is read.
            int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
            int sectionIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "section_id");
            int mediaIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "media_id");
            int sourceIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "source_id");
            int sourceTypeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "source_type");
            int folderPathIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "folder_path");
            int tmdbIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "tmdb_id");
            int seasonNumberIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "season_number");
            int episodeNumberIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "episode_number");
            int titleIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "title");
            int overviewIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "overview");
            int stillPathIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "still_path");
            int airDateIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "air_date");
            int matchedFileIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "matched_file_id");
            int matchedFilePathIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "matched_file_path");
            int matchedFileNameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "matched_file_name");
            int updatedAtIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "updated_at");
            ItemWithIndex result = null;
            // Only one step is taken; with LIMIT 1 and no ORDER BY, which of several matching rows
            // comes back is not fixed by the query.
            if (statement.step()) {
                String id = statement.isNull(idIndex) ? null : statement.getText(idIndex);
                String sectionId = statement.isNull(sectionIdIndex) ? null : statement.getText(sectionIdIndex);
                String mediaId = statement.isNull(mediaIdIndex) ? null : statement.getText(mediaIdIndex);
                String rowSourceId = statement.isNull(sourceIdIndex) ? null : statement.getText(sourceIdIndex);
                String sourceType = statement.isNull(sourceTypeIndex) ? null : statement.getText(sourceTypeIndex);
                String folderPath = statement.isNull(folderPathIndex) ? null : statement.getText(folderPathIndex);
                String tmdbId = statement.isNull(tmdbIdIndex) ? null : statement.getText(tmdbIdIndex);
                // Season and episode numbers are read without a null check, so a NULL column
                // yields 0 under SQLite's conversion, and the cast to int keeps only the low 32
                // bits.
                int seasonNumber = (int) statement.getLong(seasonNumberIndex);
                int episodeNumber = (int) statement.getLong(episodeNumberIndex);
                String title = statement.isNull(titleIndex) ? null : statement.getText(titleIndex);
                String overview = statement.isNull(overviewIndex) ? null : statement.getText(overviewIndex);
                String stillPath = statement.isNull(stillPathIndex) ? null : statement.getText(stillPathIndex);
                String airDate = statement.isNull(airDateIndex) ? null : statement.getText(airDateIndex);
                String matchedFileId = statement.isNull(matchedFileIdIndex) ? null : statement.getText(matchedFileIdIndex);
                String matchedFilePath = statement.isNull(matchedFilePathIndex) ? null : statement.getText(matchedFilePathIndex);
                String matchedFileName = statement.isNull(matchedFileNameIndex) ? null : statement.getText(matchedFileNameIndex);
                // updated_at is passed to the static DateConverter.fromTimestamp as a boxed Long,
                // or as null when the column is NULL, rather than reading NULL as 0.
                result = new ItemWithIndex(id, sectionId, mediaId, rowSourceId, sourceType, folderPath, tmdbId, seasonNumber, episodeNumber, title, overview, stillPath, airDate, matchedFileId, matchedFilePath, matchedFileName, DateConverter.fromTimestamp(statement.isNull(updatedAtIndex) ? null : Long.valueOf(statement.getLong(updatedAtIndex))));
            }
            return result;
        } finally {
            statement.close();
        }
    }
}
