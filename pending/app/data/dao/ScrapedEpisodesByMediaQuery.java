/*
 * Reads the scraped episodes for one media id. The constructor captures the id, and invoke
 * prepares the ordered query and binds the id. It then resolves every column index by name, steps
 * through all rows and builds one ItemWithIndex per row. The statement is closed in a finally
 * block whether the loop finishes or throws.
 */
package app.data.dao;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import androidx.room.util.SQLiteStatementUtil;

import java.util.ArrayList;

import app.data.entity.ItemWithIndex;
import app.data.access.DateConverter;
import kotlin.jvm.functions.Function1;

/**
 * Room query body returning every scraped_episodes row for one media id as a list of
 * ItemWithIndex. The list is empty when nothing matches.
 */
public final class ScrapedEpisodesByMediaQuery implements Function1 {
    public final BatchSink dao;
    /**
     * The only filter value, bound to the query's single placeholder.
     */
    public final String mediaId;

    public ScrapedEpisodesByMediaQuery(BatchSink batchSink, String mediaId) {
        this.dao = batchSink;
        this.mediaId = mediaId;
    }

    @Override
    public final java.lang.Object invoke(java.lang.Object _connection) {
        // A non-SQLiteConnection argument throws ClassCastException here, before any statement
        // exists, so there is nothing to close.
        SQLiteConnection supportSQLiteConnection = (SQLiteConnection) _connection;
        // Rows come back sorted by season, then episode, e.g. (1,1), (1,2), (2,1). The list keeps
        // that order because rows are appended as stepped.
        final String sql = 
                "\n        SELECT * FROM scraped_episodes\n        WHERE media_id = ?\n        ORDER BY season_number ASC, episode_number ASC\n        ";
        // Prepared outside the try, so if prepare throws, the finally is not reached and no
        // statement is left open.
        SQLiteStatement statement = supportSQLiteConnection.prepare(sql);
        try {
            // A null mediaId binds NULL, which matches no row, so the result is an empty list
            // rather than an error.
            if (mediaId == null) {
                statement.bindNull(1);
            } else {
                statement.bindText(1, mediaId);
            }
            // The indexes are looked up by name once, before stepping, because SELECT * fixes no
            // column order. getColumnIndexOrThrow throws if any of these seventeen columns is
            // missing from the result, and the finally still closes the statement.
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
            // A raw ArrayList returned as Object, so the caller must cast it to a list of
            // ItemWithIndex.
            ArrayList arrayList = new ArrayList();
            // step() returns false once the rows run out. With no matching row, the body never
            // runs and the empty list is returned. A season or episode value outside int range
            // wraps on the cast, e.g. 4294967298 becomes 2. Each text column yields null for a SQL
            // NULL.
            while (statement.step()) {
                // Season and episode numbers are read without a null check and cast to int.
                // updated_at goes through the static DateConverter.fromTimestamp, not a converter held by
                // dao.
                arrayList.add(new ItemWithIndex(statement.isNull(idIndex) ? null : statement.getText(idIndex), statement.isNull(sectionIdIndex) ? null : statement.getText(sectionIdIndex), statement.isNull(mediaIdIndex) ? null : statement.getText(mediaIdIndex), statement.isNull(sourceIdIndex) ? null : statement.getText(sourceIdIndex), statement.isNull(sourceTypeIndex) ? null : statement.getText(sourceTypeIndex), statement.isNull(folderPathIndex) ? null : statement.getText(folderPathIndex), statement.isNull(tmdbIdIndex) ? null : statement.getText(tmdbIdIndex), (int) statement.getLong(seasonNumberIndex), (int) statement.getLong(episodeNumberIndex), statement.isNull(titleIndex) ? null : statement.getText(titleIndex), statement.isNull(overviewIndex) ? null : statement.getText(overviewIndex), statement.isNull(stillPathIndex) ? null : statement.getText(stillPathIndex), statement.isNull(airDateIndex) ? null : statement.getText(airDateIndex), statement.isNull(matchedFileIdIndex) ? null : statement.getText(matchedFileIdIndex), statement.isNull(matchedFilePathIndex) ? null : statement.getText(matchedFilePathIndex), statement.isNull(matchedFileNameIndex) ? null : statement.getText(matchedFileNameIndex), DateConverter.fromTimestamp(statement.isNull(updatedAtIndex) ? null : Long.valueOf(statement.getLong(updatedAtIndex)))));
            }
            // Returned before the finally closes the statement. The items hold values already read
            // into Java objects, so the close does not change the list.
            return arrayList;
        } finally {
            // Runs on every exit after prepare, including exceptions from binding, index lookup or
            // row reading, so the statement is closed exactly once.
            statement.close();
        }
    }
}
