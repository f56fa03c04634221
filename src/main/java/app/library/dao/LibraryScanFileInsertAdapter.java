/*
 * Maps one scan-file entity onto a twenty-placeholder INSERT OR REPLACE statement for
 * library_scan_files. Room's insert path takes the SQL from createQuery, prepares it and calls
 * bind with the entity, and the bind indices follow the column list in createQuery one to one.
 * Nullable text becomes SQL NULL, and date fields pass through DateConverter into Long timestamps.
 * The three counters are always bound as integers.
 */
package app.library.dao;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import app.data.access.DateConverter;
import app.model.LibraryScanFileEntity;

public final class LibraryScanFileInsertAdapter extends EntityInsertAdapter {
    public final LibraryScanFileAdapters adapters;

    public LibraryScanFileInsertAdapter(LibraryScanFileAdapters libraryScanFileAdapters) {
        this.adapters = libraryScanFileAdapters;
    }

    @Override
    public final String createQuery() {
        // OR REPLACE deletes any row that clashes with an existing key or unique constraint and
        // writes this one in its place, which gives upsert its effect. Adding a column needs a new
        // placeholder and a matching bind index.
        return "INSERT OR REPLACE INTO `library_scan_files` (`record_id`,`last_job_id`,`section_id`,`source_id`,`file_id`,`file_path`,`file_name`,`status`,`recognized_name`,`recognized_year`,`season_num`,`episode_num`,`recognition_method`,`tmdb_id`,`last_error`,`scrape_fail_count`,`discovered_at`,`recognized_at`,`updated_at`,`scraped_at`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SQLiteStatement statement, Object entity) {
        LibraryScanFileEntity libraryScanFileEntity = (LibraryScanFileEntity) entity;
        // Each nullable text field follows the same shape: a null value binds NULL at its index
        // and anything else binds as text, so a missing value is stored as NULL rather than as an
        // empty string.
        String recordId = libraryScanFileEntity.getRecordId();
        if (recordId == null) {
            statement.bindNull(1);
        } else {
            statement.bindText(1, recordId);
        }
        String lastJobId = libraryScanFileEntity.getLastJobId();
        if (lastJobId == null) {
            statement.bindNull(2);
        } else {
            statement.bindText(2, lastJobId);
        }
        String sectionId = libraryScanFileEntity.getSectionId();
        if (sectionId == null) {
            statement.bindNull(3);
        } else {
            statement.bindText(3, sectionId);
        }
        String sourceId = libraryScanFileEntity.getSourceId();
        if (sourceId == null) {
            statement.bindNull(4);
        } else {
            statement.bindText(4, sourceId);
        }
        String fileId = libraryScanFileEntity.getFileId();
        if (fileId == null) {
            statement.bindNull(5);
        } else {
            statement.bindText(5, fileId);
        }
        String filePath = libraryScanFileEntity.getFilePath();
        if (filePath == null) {
            statement.bindNull(6);
        } else {
            statement.bindText(6, filePath);
        }
        String fileName = libraryScanFileEntity.getFileName();
        if (fileName == null) {
            statement.bindNull(7);
        } else {
            statement.bindText(7, fileName);
        }
        String status = libraryScanFileEntity.getStatus();
        if (status == null) {
            statement.bindNull(8);
        } else {
            statement.bindText(8, status);
        }
        String recognizedName = libraryScanFileEntity.getRecognizedName();
        if (recognizedName == null) {
            statement.bindNull(9);
        } else {
            statement.bindText(9, recognizedName);
        }
        String recognizedYear = libraryScanFileEntity.getRecognizedYear();
        if (recognizedYear == null) {
            statement.bindNull(10);
        } else {
            statement.bindText(10, recognizedYear);
        }
        // Season and episode numbers are widened to long and bound with no null branch, so they
        // are always stored as integers; for example, season 2 binds 2.
        statement.bindLong(11, (long) libraryScanFileEntity.getSeasonNum());
        statement.bindLong(12, (long) libraryScanFileEntity.getEpisodeNum());
        String recognitionMethod = libraryScanFileEntity.getRecognitionMethod();
        if (recognitionMethod == null) {
            statement.bindNull(13);
        } else {
            statement.bindText(13, recognitionMethod);
        }
        String tmdbId = libraryScanFileEntity.getTmdbId();
        if (tmdbId == null) {
            statement.bindNull(14);
        } else {
            statement.bindText(14, tmdbId);
        }
        String lastError = libraryScanFileEntity.getLastError();
        if (lastError == null) {
            statement.bindNull(15);
        } else {
            statement.bindText(15, lastError);
        }
        // The fail count is likewise always written as an integer, so this adapter never leaves
        // NULL in that column.
        statement.bindLong(16, (long) libraryScanFileEntity.getScrapeFailCount());
        // toTimestamp turns each date into a Long, and a null result binds NULL, so an unset
        // discovery time stays NULL in the table.
        Long discoveredAt = DateConverter.toTimestamp(libraryScanFileEntity.getDiscoveredAt());
        if (discoveredAt == null) {
            statement.bindNull(17);
        } else {
            statement.bindLong(17, discoveredAt.longValue());
        }
        Long recognizedAt = DateConverter.toTimestamp(libraryScanFileEntity.getRecognizedAt());
        if (recognizedAt == null) {
            statement.bindNull(18);
        } else {
            statement.bindLong(18, recognizedAt.longValue());
        }
        // updated_at and scraped_at follow the same null-to-NULL rule as the two dates above;
        // index 20 is the last placeholder.
        Long updatedAt = DateConverter.toTimestamp(libraryScanFileEntity.getUpdatedAt());
        if (updatedAt == null) {
            statement.bindNull(19);
        } else {
            statement.bindLong(19, updatedAt.longValue());
        }
        Long scrapedAt = DateConverter.toTimestamp(libraryScanFileEntity.getScrapedAt());
        if (scrapedAt == null) {
            statement.bindNull(20);
        } else {
            statement.bindLong(20, scrapedAt.longValue());
        }
    }
}
