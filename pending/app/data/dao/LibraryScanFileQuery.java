/*
 * Reads up to 200 scan-file rows of one section, newest update first, and turns each into a
 * LibraryScanFileEntity. When invoked with a SQLiteConnection, it prepares the query and binds the
 * section id and limit. It then resolves every column index by name once and steps through the
 * rows, building entities. Nullable text and date columns are checked before reading, while the
 * three integer columns are read directly. The statement is closed in a finally block whatever
 * happens.
 */
package app.data.dao;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import androidx.room.util.SQLiteStatementUtil;

import java.util.ArrayList;
import java.util.Date;

import app.data.entity.LibraryScanFileEntity;
import app.data.access.DateConverter;

import kotlin.jvm.functions.Function1;

public final class LibraryScanFileQuery implements Function1 {
    public final LibraryScanFileDao dao;
    /**
     * Section whose files are listed. A null id binds SQL NULL, and because section_id = NULL is
     * never true in SQL, the result is then an empty list.
     */
    public final String sectionId;

    public LibraryScanFileQuery(LibraryScanFileDao libraryScanFileDao, String sectionId) {
        this.dao = libraryScanFileDao;
        this.sectionId = sectionId;
    }

    @Override
    public final Object invoke(Object p0) {
        SQLiteConnection connection = (SQLiteConnection) p0;
        // SQLite sorts a NULL updated_at below any value, so under DESC those rows come after
        // every dated row.
        SQLiteStatement statement = connection.prepare("\n        SELECT * FROM library_scan_files\n        WHERE section_id = ?\n        ORDER BY updated_at DESC\n        LIMIT ?\n        ");
        ArrayList<LibraryScanFileEntity> files;
        try {
            if (this.sectionId == null) {
                statement.bindNull(1);
            } else {
                statement.bindText(1, this.sectionId);
            }
            // At most the 200 most recently updated files are returned.
            statement.bindLong(2, 200);
            // Indexes are looked up by column name rather than by position, so the SELECT * column
            // order does not matter. A missing column throws before any row is read.
            int recordIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "record_id");
            int lastJobIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "last_job_id");
            int sectionIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "section_id");
            int sourceIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "source_id");
            int fileIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "file_id");
            int filePathIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "file_path");
            int fileNameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "file_name");
            int statusIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "status");
            int recognizedNameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "recognized_name");
            int recognizedYearIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "recognized_year");
            int seasonNumIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "season_num");
            int episodeNumIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "episode_num");
            int recognitionMethodIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "recognition_method");
            int tmdbIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "tmdb_id");
            int lastErrorIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "last_error");
            int scrapeFailCountIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "scrape_fail_count");
            int discoveredAtIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "discovered_at");
            int recognizedAtIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "recognized_at");
            int updatedAtIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "updated_at");
            int scrapedAtIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "scraped_at");
            // Stays empty when no row matches, so callers get an empty list rather than null.
            files = new ArrayList<>();
            // step returns true while a row is available and false after the last one, which ends
            // the loop.
            while (statement.step()) {
                String recordId = statement.isNull(recordIdIndex) ? null : statement.getText(recordIdIndex);
                String lastJobId = statement.isNull(lastJobIdIndex) ? null : statement.getText(lastJobIdIndex);
                String fileSectionId = statement.isNull(sectionIdIndex) ? null : statement.getText(sectionIdIndex);
                String sourceId = statement.isNull(sourceIdIndex) ? null : statement.getText(sourceIdIndex);
                String fileId = statement.isNull(fileIdIndex) ? null : statement.getText(fileIdIndex);
                String filePath = statement.isNull(filePathIndex) ? null : statement.getText(filePathIndex);
                String fileName = statement.isNull(fileNameIndex) ? null : statement.getText(fileNameIndex);
                String status = statement.isNull(statusIndex) ? null : statement.getText(statusIndex);
                String recognizedName = statement.isNull(recognizedNameIndex) ? null : statement.getText(recognizedNameIndex);
                String recognizedYear = statement.isNull(recognizedYearIndex) ? null : statement.getText(recognizedYearIndex);
                // There is no null check here. SQLite reads a NULL integer as 0, and the cast to
                // int keeps only the low 32 bits, so a stored 4294967297 would become 1.
                int seasonNum = (int) statement.getLong(seasonNumIndex);
                int episodeNum = (int) statement.getLong(episodeNumIndex);
                String recognitionMethod = statement.isNull(recognitionMethodIndex) ? null : statement.getText(recognitionMethodIndex);
                String tmdbId = statement.isNull(tmdbIdIndex) ? null : statement.getText(tmdbIdIndex);
                String lastError = statement.isNull(lastErrorIndex) ? null : statement.getText(lastErrorIndex);
                int scrapeFailCount = (int) statement.getLong(scrapeFailCountIndex);
                // Each timestamp is boxed to a Long, or left null for a NULL column, and handed to
                // the converter, which decides what Date, if any, results.
                Date discoveredAt = DateConverter.fromTimestamp(statement.isNull(discoveredAtIndex) ? null
                        : Long.valueOf(statement.getLong(discoveredAtIndex)));
                Date recognizedAt = DateConverter.fromTimestamp(statement.isNull(recognizedAtIndex) ? null
                        : Long.valueOf(statement.getLong(recognizedAtIndex)));
                Date updatedAt = DateConverter.fromTimestamp(statement.isNull(updatedAtIndex) ? null
                        : Long.valueOf(statement.getLong(updatedAtIndex)));
                Date scrapedAt = DateConverter.fromTimestamp(statement.isNull(scrapedAtIndex) ? null
                        : Long.valueOf(statement.getLong(scrapedAtIndex)));
                // Argument order must match the entity constructor exactly. The four dates come
                // last: discovered, recognized, updated and scraped.
                files.add(new LibraryScanFileEntity(recordId, lastJobId, fileSectionId, sourceId, fileId, filePath,
                        fileName, status, recognizedName, recognizedYear, seasonNum, episodeNum, recognitionMethod,
                        tmdbId, lastError, scrapeFailCount, discoveredAt, recognizedAt, updatedAt, scrapedAt));
            }
        } finally {
            // Closing in finally releases the prepared statement even when a column lookup or a
            // row read throws.
            statement.close();
        }
        return files;
    }
}
