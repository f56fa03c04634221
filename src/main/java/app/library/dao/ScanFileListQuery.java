/*
 * Reads up to 200 scanned-file rows of one section from library_scan_files, most recently updated
 * first, and maps each into a LibraryScanFileEntity. The section id is captured at construction.
 * invoke prepares the statement on the given connection, binds the section and the row limit,
 * resolves column positions by name, then steps through every returned row before closing the
 * statement. An empty list, not null, is returned when nothing matches.
 */
package app.library.dao;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import app.aliyun.StatementUtils;
import app.data.access.DateConverter;
import app.model.LibraryScanFileEntity;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

public final class ScanFileListQuery implements Function1<SQLiteConnection, List<LibraryScanFileEntity>> {
    public final LibraryScanFileAdapters dao;
    public final String sectionId;

    public ScanFileListQuery(LibraryScanFileAdapters adapters, String sectionId) {
        this.dao = adapters;
        this.sectionId = sectionId;
    }

    @Override
    public List<LibraryScanFileEntity> invoke(SQLiteConnection connection) {
        DateConverter temp = dao.dateConverter;
        // Rows are sorted by updated_at descending, and SQLite orders NULL as the smallest value,
        // so rows without an update time come last and are the first cut off by the limit.
        SQLiteStatement prepare = connection.prepare("\n        SELECT * FROM library_scan_files\n        WHERE section_id = ?\n        ORDER BY updated_at DESC\n        LIMIT ?\n        ");
        try {
            // A null section id binds SQL NULL, which equals nothing, so the result is then an
            // empty list.
            if (sectionId == null) {
                prepare.bindNull(1);
            } else {
                prepare.bindText(1, sectionId);
            }
            // The row cap is a fixed 200 bound as the second parameter; with 350 matching rows
            // only the 200 most recently updated are returned.
            prepare.bindLong(2, (long) 200);
            int recordIdIndex = StatementUtils.getColumnIndexOrThrow(prepare, "record_id");
            int lastJobIdIndex = StatementUtils.getColumnIndexOrThrow(prepare, "last_job_id");
            int sectionIdIndex = StatementUtils.getColumnIndexOrThrow(prepare, "section_id");
            int sourceIdIndex = StatementUtils.getColumnIndexOrThrow(prepare, "source_id");
            int fileIdIndex = StatementUtils.getColumnIndexOrThrow(prepare, "file_id");
            int filePathIndex = StatementUtils.getColumnIndexOrThrow(prepare, "file_path");
            int fileNameIndex = StatementUtils.getColumnIndexOrThrow(prepare, "file_name");
            int statusIndex = StatementUtils.getColumnIndexOrThrow(prepare, "status");
            int recognizedNameIndex = StatementUtils.getColumnIndexOrThrow(prepare, "recognized_name");
            int recognizedYearIndex = StatementUtils.getColumnIndexOrThrow(prepare, "recognized_year");
            int seasonNumIndex = StatementUtils.getColumnIndexOrThrow(prepare, "season_num");
            int episodeNumIndex = StatementUtils.getColumnIndexOrThrow(prepare, "episode_num");
            int recognitionMethodIndex = StatementUtils.getColumnIndexOrThrow(prepare, "recognition_method");
            int tmdbIdIndex = StatementUtils.getColumnIndexOrThrow(prepare, "tmdb_id");
            int lastErrorIndex = StatementUtils.getColumnIndexOrThrow(prepare, "last_error");
            int scrapeFailCountIndex = StatementUtils.getColumnIndexOrThrow(prepare, "scrape_fail_count");
            int discoveredAtIndex = StatementUtils.getColumnIndexOrThrow(prepare, "discovered_at");
            int recognizedAtIndex = StatementUtils.getColumnIndexOrThrow(prepare, "recognized_at");
            int updatedAtIndex = StatementUtils.getColumnIndexOrThrow(prepare, "updated_at");
            int scrapedAtIndex = StatementUtils.getColumnIndexOrThrow(prepare, "scraped_at");

            ArrayList entities = new ArrayList();
            // Each step advances to the next row until the result is exhausted; the loop body runs
            // zero times when nothing matches, leaving the list empty.
            while (prepare.step()) {
                // Mapping matches the single-row lookup. NULL text becomes null, and the three
                // integer columns are read without a NULL check, so NULL gives 0. They are
                // narrowed to int by dropping the high bits. The four time columns go through
                // DateConverter.fromTimestamp, with a null Long for NULL.
                entities.add(new LibraryScanFileEntity(
                        prepare.isNull(recordIdIndex) ? null : prepare.getText(recordIdIndex),
                        prepare.isNull(lastJobIdIndex) ? null : prepare.getText(lastJobIdIndex),
                        prepare.isNull(sectionIdIndex) ? null : prepare.getText(sectionIdIndex),
                        prepare.isNull(sourceIdIndex) ? null : prepare.getText(sourceIdIndex),
                        prepare.isNull(fileIdIndex) ? null : prepare.getText(fileIdIndex),
                        prepare.isNull(filePathIndex) ? null : prepare.getText(filePathIndex),
                        prepare.isNull(fileNameIndex) ? null : prepare.getText(fileNameIndex),
                        prepare.isNull(statusIndex) ? null : prepare.getText(statusIndex),
                        prepare.isNull(recognizedNameIndex) ? null : prepare.getText(recognizedNameIndex),
                        prepare.isNull(recognizedYearIndex) ? null : prepare.getText(recognizedYearIndex),
                        (int) prepare.getLong(seasonNumIndex),
                        (int) prepare.getLong(episodeNumIndex),
                        prepare.isNull(recognitionMethodIndex) ? null : prepare.getText(recognitionMethodIndex),
                        prepare.isNull(tmdbIdIndex) ? null : prepare.getText(tmdbIdIndex),
                        prepare.isNull(lastErrorIndex) ? null : prepare.getText(lastErrorIndex),
                        (int) prepare.getLong(scrapeFailCountIndex),
                        DateConverter.fromTimestamp(prepare.isNull(discoveredAtIndex) ? null : prepare.getLong(discoveredAtIndex)),
                        DateConverter.fromTimestamp(prepare.isNull(recognizedAtIndex) ? null : prepare.getLong(recognizedAtIndex)),
                        DateConverter.fromTimestamp(prepare.isNull(updatedAtIndex) ? null : prepare.getLong(updatedAtIndex)),
                        DateConverter.fromTimestamp(prepare.isNull(scrapedAtIndex) ? null : prepare.getLong(scrapedAtIndex))
                ));
            }
            return entities;
        } finally {
            // Closing in finally frees the statement even if a row fails to map partway through
            // the loop, in which case the partial list is discarded.
            prepare.close();
        }
    }
}
