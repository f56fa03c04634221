/*
 * Prepares a three-key lookup on library_scan_files, binds section, source and file id in that
 * order, resolves twenty column positions by name and maps at most one row into the entity. The
 * four timestamp columns go through the DAO's dateConverter, and the counters and episode fields
 * are read as plain integers. The statement is closed on the success path before returning and in
 * the catch block before the failure is rethrown.
 */
package app.data.dao;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import androidx.room.util.SQLiteStatementUtil;

import java.util.Date;

import app.data.entity.LibraryScanFileEntity;
import kotlin.jvm.functions.Function1;

/**
 * Room query body that loads the library_scan_files row keyed by section, source and file id. It
 * is invoked with a SQLiteConnection and returns the LibraryScanFileEntity, or null when no
 * row matches.
 */
public final class ScanFileLookup implements Function1 {
    public final LibraryScanFileDao dao;
    public final String fileId;
    public final String sectionId;
    public final String sourceId;

    /**
     * The constructor takes sectionId, sourceId, fileId in that order, which differs from the
     * field declaration order; callers must keep this argument order or the bound keys are
     * swapped.
     */
    public ScanFileLookup(LibraryScanFileDao libraryScanFileDao, String sectionId, String sourceId, String fileId) {
        this.dao = libraryScanFileDao;
        this.sectionId = sectionId;
        this.sourceId = sourceId;
        this.fileId = fileId;
    }

    @Override
    public final java.lang.Object invoke(java.lang.Object _connection) {
        SQLiteConnection supportSQLiteConnection = (SQLiteConnection) _connection;
        final String sql = 
                "\n        SELECT * FROM library_scan_files\n        WHERE section_id = ? AND source_id = ? AND file_id = ?\n        LIMIT 1\n        ";
        SQLiteStatement statement = supportSQLiteConnection.prepare(sql);
        try {
            // Null keys are bound as SQL NULL; since NULL = NULL is not true in SQL, any null key
            // makes the lookup return null.
            if (sectionId == null) {
                statement.bindNull(1);
            } else {
                statement.bindText(1, sectionId);
            }
            if (sourceId == null) {
                statement.bindNull(2);
            } else {
                statement.bindText(2, sourceId);
            }
            if (fileId == null) {
                statement.bindNull(3);
            } else {
                statement.bindText(3, fileId);
            }
            // Each getColumnIndexOrThrow throws if the named column is absent from the result of
            // SELECT *, so a renamed column fails here rather than yielding a partly filled
            // entity.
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
            // Stays null when step finds no row; the caller gets null in that case.
            LibraryScanFileEntity result = null;
            if (statement.step()) {
                String recordId = statement.isNull(recordIdIndex) ? null : statement.getText(recordIdIndex);
                String lastJobId = statement.isNull(lastJobIdIndex) ? null : statement.getText(lastJobIdIndex);
                String rowSectionId = statement.isNull(sectionIdIndex) ? null : statement.getText(sectionIdIndex);
                String rowSourceId = statement.isNull(sourceIdIndex) ? null : statement.getText(sourceIdIndex);
                String rowFileId = statement.isNull(fileIdIndex) ? null : statement.getText(fileIdIndex);
                String filePath = statement.isNull(filePathIndex) ? null : statement.getText(filePathIndex);
                String fileName = statement.isNull(fileNameIndex) ? null : statement.getText(fileNameIndex);
                String status = statement.isNull(statusIndex) ? null : statement.getText(statusIndex);
                String recognizedName = statement.isNull(recognizedNameIndex) ? null : statement.getText(recognizedNameIndex);
                String recognizedYear = statement.isNull(recognizedYearIndex) ? null : statement.getText(recognizedYearIndex);
                // season_num, episode_num and scrape_fail_count skip the null check: a NULL value
                // reads as 0, and a stored value outside the int range keeps only its low 32 bits
                // after the cast.
                int seasonNum = (int) statement.getLong(seasonNumIndex);
                int episodeNum = (int) statement.getLong(episodeNumIndex);
                String recognitionMethod = statement.isNull(recognitionMethodIndex) ? null : statement.getText(recognitionMethodIndex);
                String tmdbId = statement.isNull(tmdbIdIndex) ? null : statement.getText(tmdbIdIndex);
                String lastError = statement.isNull(lastErrorIndex) ? null : statement.getText(lastErrorIndex);
                int scrapeFailCount = (int) statement.getLong(scrapeFailCountIndex);
                // Each timestamp is checked for NULL first so that a missing value reaches
                // fromTimestamp as null; reading it with getLong alone would turn NULL into 0
                // millis. For example, a stored 1000 becomes Long 1000, while NULL becomes null.
                Date discoveredAt = dao.dateConverter.fromTimestamp(statement.isNull(discoveredAtIndex) ? null : Long.valueOf(statement.getLong(discoveredAtIndex)));
                Date recognizedAt = dao.dateConverter.fromTimestamp(statement.isNull(recognizedAtIndex) ? null : Long.valueOf(statement.getLong(recognizedAtIndex)));
                Date updatedAt = dao.dateConverter.fromTimestamp(statement.isNull(updatedAtIndex) ? null : Long.valueOf(statement.getLong(updatedAtIndex)));
                // scraped_at is unpacked into a nullable Long in a separate step, following the
                // same NULL-or-boxed rule, and converted only when the entity is constructed.
                Long scrapedAtMillis;
                if (statement.isNull(scrapedAtIndex)) {
                    scrapedAtMillis = null;
                } else {
                    scrapedAtMillis = Long.valueOf(statement.getLong(scrapedAtIndex));
                }
                result = new LibraryScanFileEntity(recordId, lastJobId, rowSectionId, rowSourceId, rowFileId, filePath, fileName, status, recognizedName, recognizedYear, seasonNum, episodeNum, recognitionMethod, tmdbId, lastError, scrapeFailCount, discoveredAt, recognizedAt, updatedAt, dao.dateConverter.fromTimestamp(scrapedAtMillis));
            }
            // The statement is closed here and in the catch block instead of a finally block; any
            // new return or exit added to the try body must also close it.
            statement.close();
            return result;
        } catch (Throwable e) {
            statement.close();
            // The original exception is rethrown unchanged after the statement is closed.
            throw e;
        }
    }
}
