/*
 * Reads the newest rows of library_scan_jobs through a Kotlin Function1 that takes a
 * SQLiteConnection. invoke prepares the SELECT and binds its row limit. It then resolves every
 * column index by name once, before the first row. Each row is mapped into a LibraryScanJobEntity:
 * nullable text becomes Java null, integer columns are narrowed to int, and timestamp columns go
 * through DateConverter.fromTimestamp. The prepared statement is closed in a finally block whether
 * mapping finishes or throws.
 */
package app.data.queries;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import androidx.room.util.SQLiteStatementUtil;

import app.model.LibraryScanJobEntity;
import app.data.access.DateConverter;

import java.util.ArrayList;
import java.util.Date;

import kotlin.jvm.functions.Function1;

/**
 * Runs on a connection and returns up to 20 scan jobs, most recently updated first, as a list of
 * LibraryScanJobEntity.
 */
public final class ScanJobListQuery implements Function1 {
    /**
     * Holder given at construction; invoke reads its timestampConverter before preparing the
     * statement.
     */
    public final DatabaseHolder database;

    public ScanJobListQuery(DatabaseHolder databaseHolder) {
        this.database = databaseHolder;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The argument must be a SQLiteConnection; any other object makes this cast throw
        // ClassCastException before a statement is prepared.
        SQLiteConnection supportSQLiteConnection = (SQLiteConnection) obj;
        DatabaseHolder databaseHolder = this.database;
        DateConverter timestampConverter = databaseHolder.timestampConverter;
        // In SQLite, NULL sorts below every value, so under DESC any job whose updated_at is NULL
        // comes after all dated jobs.
        SQLiteStatement statement = supportSQLiteConnection.prepare("\n        SELECT * FROM library_scan_jobs\n        ORDER BY updated_at DESC\n        LIMIT ?\n        ");
        try {
            // Placeholders are one-based, so index 1 is the LIMIT value; with 20 bound, the list
            // holds between 0 and 20 entries.
            statement.bindLong(1, 20);
            // Columns are looked up by name, so the column order of SELECT * does not matter; a
            // missing column throws here before any row is read, and the finally block still
            // closes the statement.
            int jobIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "job_id");
            int sectionIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "section_id");
            int sectionNameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "section_name");
            int mediaTypeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "media_type");
            int statusIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "status");
            int triggerSourceIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "trigger_source");
            int scanModeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "scan_mode");
            int forceFullScanIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "force_full_scan");
            int retryCountIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "retry_count");
            int retryLimitIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "retry_limit");
            int discoveredFilesIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "discovered_files");
            int recognizedFilesIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "recognized_files");
            int scrapedFileCountIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "scraped_file_count");
            int scrapedMediasIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "scraped_medias");
            int scrapedEpisodesIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "scraped_episodes");
            int currentFolderNameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "current_folder_name");
            int lastErrorIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "last_error");
            int startFolderIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "start_folder_id");
            int startFolderPathIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "start_folder_path");
            int startFolderSourceTypeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "start_folder_source_type");
            int startFolderSourceIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "start_folder_source_id");
            int createdAtIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "created_at");
            int updatedAtIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "updated_at");
            int startedAtIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "started_at");
            int finishedAtIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "finished_at");
            // An empty table skips the loop and returns this empty list, not null.
            ArrayList arrayList = new ArrayList();
            // step advances one row per call and returns false after the last one, which ends the
            // loop.
            while (statement.step()) {
                // Each text column is null-checked first, so SQL NULL becomes Java null rather
                // than being read as text.
                String jobId = statement.isNull(jobIdIndex) ? null : statement.getText(jobIdIndex);
                String sectionId = statement.isNull(sectionIdIndex) ? null : statement.getText(sectionIdIndex);
                String sectionName = statement.isNull(sectionNameIndex) ? null : statement.getText(sectionNameIndex);
                String mediaType = statement.isNull(mediaTypeIndex) ? null : statement.getText(mediaTypeIndex);
                String status = statement.isNull(statusIndex) ? null : statement.getText(statusIndex);
                String triggerSource = statement.isNull(triggerSourceIndex) ? null : statement.getText(triggerSourceIndex);
                String scanMode = statement.isNull(scanModeIndex) ? null : statement.getText(scanModeIndex);
                // The stored integer is narrowed to int before the test, so 1 gives true and 0
                // gives false; a value such as 4294967296 narrows to 0 and also gives false.
                boolean forceFullScan = ((int) statement.getLong(forceFullScanIndex)) != 0;
                // Counter columns are read as long and cast to int, so a stored value above
                // 2147483647 wraps around, e.g. 2147483648 becomes -2147483648.
                int retryCount = (int) statement.getLong(retryCountIndex);
                int retryLimit = (int) statement.getLong(retryLimitIndex);
                int discoveredFiles = (int) statement.getLong(discoveredFilesIndex);
                int recognizedFiles = (int) statement.getLong(recognizedFilesIndex);
                int scrapedFileCount = (int) statement.getLong(scrapedFileCountIndex);
                int scrapedMedias = (int) statement.getLong(scrapedMediasIndex);
                int scrapedEpisodes = (int) statement.getLong(scrapedEpisodesIndex);
                String currentFolderName = statement.isNull(currentFolderNameIndex) ? null : statement.getText(currentFolderNameIndex);
                String lastError = statement.isNull(lastErrorIndex) ? null : statement.getText(lastErrorIndex);
                String startFolderId = statement.isNull(startFolderIdIndex) ? null : statement.getText(startFolderIdIndex);
                String startFolderPath = statement.isNull(startFolderPathIndex) ? null : statement.getText(startFolderPathIndex);
                String startFolderSourceType = statement.isNull(startFolderSourceTypeIndex) ? null : statement.getText(startFolderSourceTypeIndex);
                String startFolderSourceId = statement.isNull(startFolderSourceIdIndex) ? null : statement.getText(startFolderSourceIdIndex);
                // The null test runs before getLong, and only a non-null column is boxed into the
                // Long handed to fromTimestamp.
                Date createdAt = DateConverter.fromTimestamp(statement.isNull(createdAtIndex) ? null : Long.valueOf(statement.getLong(createdAtIndex)));
                Date updatedAt = DateConverter.fromTimestamp(statement.isNull(updatedAtIndex) ? null : Long.valueOf(statement.getLong(updatedAtIndex)));
                Date startedAt = DateConverter.fromTimestamp(statement.isNull(startedAtIndex) ? null : Long.valueOf(statement.getLong(startedAtIndex)));
                // Constructor arguments are positional and must stay in the order LibraryScanJobEntity
                // declares. finished_at is converted inline as the last one.
                arrayList.add(new LibraryScanJobEntity(jobId, sectionId, sectionName, mediaType, status, triggerSource, scanMode, forceFullScan, retryCount, retryLimit, discoveredFiles, recognizedFiles, scrapedFileCount, scrapedMedias, scrapedEpisodes, currentFolderName, lastError, startFolderId, startFolderPath, startFolderSourceType, startFolderSourceId, createdAt, updatedAt, startedAt, DateConverter.fromTimestamp(statement.isNull(finishedAtIndex) ? null : Long.valueOf(statement.getLong(finishedAtIndex)))));
            }
            // The return runs before the finally block, so the statement is closed only after
            // every row has been copied into the list.
            return arrayList;
        } finally {
            // Releases the prepared statement on every exit path, including a failed column lookup
            // or a throwing entity constructor.
            statement.close();
        }
    }
}
