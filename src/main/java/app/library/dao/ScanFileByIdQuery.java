/*
 * Looks up a single scanned-file row in library_scan_files by its section, source and file ids and
 * maps it into a LibraryScanFileEntity. The three ids are captured at construction, and invoke
 * does all the work on the connection it receives. It prepares the statement, binds the ids,
 * resolves each column position by name, steps once and closes the statement before returning. The
 * result is null when no row matches.
 */
package app.library.dao;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import app.aliyun.StatementUtils;
import app.data.access.DateConverter;
import app.model.LibraryScanFileEntity;

import kotlin.jvm.functions.Function1;

public final class ScanFileByIdQuery implements Function1<SQLiteConnection, LibraryScanFileEntity> {
    public final LibraryScanFileAdapters dao;
    public final String sectionId;
    public final String sourceId;
    public final String fileId;

    public ScanFileByIdQuery(LibraryScanFileAdapters adapters, String sectionId, String sourceId, String fileId) {
        this.dao = adapters;
        this.sectionId = sectionId;
        this.sourceId = sourceId;
        this.fileId = fileId;
    }

    @Override
    public LibraryScanFileEntity invoke(SQLiteConnection connection) {
        DateConverter dateConverter = dao.dateConverter;

        // LIMIT 1 means at most one row comes back even if several rows share the same three ids;
        // which one is then unspecified, since there is no ORDER BY.
        SQLiteStatement prepare = connection.prepare("\n        SELECT * FROM library_scan_files\n        WHERE section_id = ? AND source_id = ? AND file_id = ?\n        LIMIT 1\n        ");
        try {
            // A null id is bound as SQL NULL, and since NULL = NULL is never true in SQL, any null
            // id makes the query match nothing and return null.
            if (sectionId == null) {
                prepare.bindNull(1);
            } else {
                prepare.bindText(1, sectionId);
            }

            if (sourceId == null) {
                prepare.bindNull(2);
            } else {
                prepare.bindText(2, sourceId);
            }

            if (fileId == null) {
                prepare.bindNull(3);
            } else {
                prepare.bindText(3, fileId);
            }

            // Column positions are resolved by name once, before stepping, and reused for the row
            // below rather than relying on the order SELECT * returns them in.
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

            LibraryScanFileEntity entity = null;
            // A single step suffices given LIMIT 1; when it finds no row the entity stays null and
            // that null is returned.
            if (prepare.step()) {
                // Text columns become null when the stored value is NULL. season_num, episode_num
                // and scrape_fail_count are read as longs without a NULL check, so a NULL there
                // arrives as 0 per SQLite's integer conversion. The int cast keeps only the low 32
                // bits, so 4294967298 becomes 2. The four time columns pass through
                // DateConverter.fromTimestamp, with NULL handed over as a null Long.
                entity = new LibraryScanFileEntity(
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
                );
            }
            return entity;
        } finally {
            // Closing in finally releases the statement whether mapping succeeds or a column
            // lookup or conversion throws.
            prepare.close();
        }
    }
}
