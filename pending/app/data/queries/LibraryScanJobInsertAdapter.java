/*
 * Writes scan jobs into library_scan_jobs through an INSERT OR REPLACE statement with 25
 * placeholders. createQuery supplies the SQL, and bind fills one entity's fields into positions 1
 * to 25, in the same order as that statement's column list. Null text fields and null timestamps
 * are bound as SQL NULL. The boolean and the counters are primitives and always bind as numbers.
 * Dates become Long timestamps through DateConverter before they are bound.
 */
package app.data.queries;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import app.model.LibraryScanJobEntity;
import app.data.access.DateConverter;

/**
 * Writes a LibraryScanJobEntity into library_scan_jobs. It uses the same 25 columns that ScanJobListQuery
 * reads back by name.
 */
public final class LibraryScanJobInsertAdapter extends EntityInsertAdapter {
    /**
     * Holder whose timestampConverter field bind reads before it converts the four dates.
     */
    public final DatabaseHolder database;

    public LibraryScanJobInsertAdapter(DatabaseHolder databaseHolder) {
        this.database = databaseHolder;
    }

    /**
     * Placeholder indices are 1-based and follow createQuery's column list. For example, position
     * 8 is force_full_scan and position 22 is created_at, so moving one bind call shifts values
     * into the wrong column.
     */
    @Override // androidx.room.EntityInsertAdapter
    public final void bind(SQLiteStatement supportSQLiteStatement, Object obj) {
        // Throws ClassCastException for any other type.
        LibraryScanJobEntity scanJobEntity = (LibraryScanJobEntity) obj;
        // Positions 1 to 7 share one pattern: a null String binds SQL NULL, which ScanJobListQuery
        // reads back as null, and any other value binds as text.
        String jobId = scanJobEntity.jobId;
        if (jobId == null) {
            supportSQLiteStatement.bindNull(1);
        } else {
            supportSQLiteStatement.bindText(1, jobId);
        }
        String sectionId = scanJobEntity.sectionId;
        if (sectionId == null) {
            supportSQLiteStatement.bindNull(2);
        } else {
            supportSQLiteStatement.bindText(2, sectionId);
        }
        String sectionName = scanJobEntity.sectionName;
        if (sectionName == null) {
            supportSQLiteStatement.bindNull(3);
        } else {
            supportSQLiteStatement.bindText(3, sectionName);
        }
        String mediaType = scanJobEntity.mediaType;
        if (mediaType == null) {
            supportSQLiteStatement.bindNull(4);
        } else {
            supportSQLiteStatement.bindText(4, mediaType);
        }
        String status = scanJobEntity.status;
        if (status == null) {
            supportSQLiteStatement.bindNull(5);
        } else {
            supportSQLiteStatement.bindText(5, status);
        }
        String triggerSource = scanJobEntity.triggerSource;
        if (triggerSource == null) {
            supportSQLiteStatement.bindNull(6);
        } else {
            supportSQLiteStatement.bindText(6, triggerSource);
        }
        String scanMode = scanJobEntity.scanMode;
        if (scanMode == null) {
            supportSQLiteStatement.bindNull(7);
        } else {
            supportSQLiteStatement.bindText(7, scanMode);
        }
        // The boolean is stored as 1 or 0. The list query treats any nonzero value as true.
        supportSQLiteStatement.bindLong(8, scanJobEntity.forceFullScan ? 1L : 0L);
        // Retry and file counters are primitives and are always bound as numbers, never NULL.
        supportSQLiteStatement.bindLong(9, scanJobEntity.retryCount);
        supportSQLiteStatement.bindLong(10, scanJobEntity.retryLimit);
        // discovered_files at 11, recognized_files at 12 and scraped_file_count at 13 are the
        // values SectionStatsQuery takes from each section's newest job, so these counts show up
        // in section summaries.
        supportSQLiteStatement.bindLong(11, scanJobEntity.discoveredFiles);
        supportSQLiteStatement.bindLong(12, scanJobEntity.recognizedFiles);
        supportSQLiteStatement.bindLong(13, scanJobEntity.scrapedFileCount);
        supportSQLiteStatement.bindLong(14, scanJobEntity.scrapedMedias);
        supportSQLiteStatement.bindLong(15, scanJobEntity.scrapedEpisodes);
        // Positions 16 to 21 return to the null-or-text pattern for the current folder, the last
        // error and the start folder fields.
        String currentFolderName = scanJobEntity.currentFolderName;
        if (currentFolderName == null) {
            supportSQLiteStatement.bindNull(16);
        } else {
            supportSQLiteStatement.bindText(16, currentFolderName);
        }
        String lastError = scanJobEntity.lastError;
        if (lastError == null) {
            supportSQLiteStatement.bindNull(17);
        } else {
            supportSQLiteStatement.bindText(17, lastError);
        }
        String startFolderId = scanJobEntity.startFolderId;
        if (startFolderId == null) {
            supportSQLiteStatement.bindNull(18);
        } else {
            supportSQLiteStatement.bindText(18, startFolderId);
        }
        String startFolderPath = scanJobEntity.startFolderPath;
        if (startFolderPath == null) {
            supportSQLiteStatement.bindNull(19);
        } else {
            supportSQLiteStatement.bindText(19, startFolderPath);
        }
        String startFolderSourceType = scanJobEntity.startFolderSourceType;
        if (startFolderSourceType == null) {
            supportSQLiteStatement.bindNull(20);
        } else {
            supportSQLiteStatement.bindText(20, startFolderSourceType);
        }
        String startFolderSourceId = scanJobEntity.startFolderSourceId;
        if (startFolderSourceId == null) {
            supportSQLiteStatement.bindNull(21);
        } else {
            supportSQLiteStatement.bindText(21, startFolderSourceId);
        }
        DateConverter timestampConverter = this.database.timestampConverter;
        // toTimestamp returns a boxed Long. A null result binds NULL at 22 rather than 0, so a
        // missing created_at stays distinct from the epoch. SectionStatsQuery also uses created_at
        // to break ties when two jobs share an updated_at.
        Long createdAtTimestamp = DateConverter.toTimestamp(scanJobEntity.createdAt);
        if (createdAtTimestamp == null) {
            supportSQLiteStatement.bindNull(22);
        } else {
            supportSQLiteStatement.bindLong(22, createdAtTimestamp);
        }
        // updated_at controls ordering in both ScanJobListQuery and SectionStatsQuery. A job saved
        // with a null updatedAt sorts after all dated jobs.
        Long updatedAtTimestamp = DateConverter.toTimestamp(scanJobEntity.updatedAt);
        if (updatedAtTimestamp == null) {
            supportSQLiteStatement.bindNull(23);
        } else {
            supportSQLiteStatement.bindLong(23, updatedAtTimestamp);
        }
        // started_at goes to position 24 by the same null-or-long rule, and is read back as a null
        // Date when NULL.
        Long startedAtTimestamp = DateConverter.toTimestamp(scanJobEntity.startedAt);
        if (startedAtTimestamp == null) {
            supportSQLiteStatement.bindNull(24);
        } else {
            supportSQLiteStatement.bindLong(24, startedAtTimestamp);
        }
        // A null finishedAt is stored as NULL and read back as null.
        Long finishedAtTimestamp = DateConverter.toTimestamp(scanJobEntity.finishedAt);
        if (finishedAtTimestamp == null) {
            supportSQLiteStatement.bindNull(25);
        } else {
            supportSQLiteStatement.bindLong(25, finishedAtTimestamp);
        }
    }

    /**
     * The column list and the placeholder count must stay equal to the 25 bind positions above. A
     * new column needs a placeholder here, a bind call at the matching index and a name lookup in
     * ScanJobListQuery.
     */
    @Override // androidx.room.EntityInsertAdapter
    public final String createQuery() {
        // Saving a job whose key already exists replaces the whole row. Every field must therefore
        // carry its current value, not just the ones that changed.
        return "INSERT OR REPLACE INTO `library_scan_jobs` (`job_id`,`section_id`,`section_name`,`media_type`,`status`,`trigger_source`,`scan_mode`,`force_full_scan`,`retry_count`,`retry_limit`,`discovered_files`,`recognized_files`,`scraped_file_count`,`scraped_medias`,`scraped_episodes`,`current_folder_name`,`last_error`,`start_folder_id`,`start_folder_path`,`start_folder_source_type`,`start_folder_source_id`,`created_at`,`updated_at`,`started_at`,`finished_at`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }
}
