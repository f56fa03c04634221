/*
 * Reads the scan jobs that still need work, those whose status is QUEUED, RUNNING or
 * RETRYABLE_FAILED, and turns each row into a LibraryScanJobEntity. A caller runs it as a
 * one-argument function with an open SQLiteConnection. It prepares the statement, binds the row
 * limit, looks up every column position by name, then steps through the rows and builds one entity
 * per row. The statement is closed in a finally block whether reading succeeds or throws.
 * RequeueScanJobs turns RUNNING and RETRYABLE_FAILED jobs into QUEUED, so a requeued job is still
 * picked up here.
 */
package app.library.dao;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Date;

import app.aliyun.StatementUtils;
import app.data.access.DateConverter;
import app.model.LibraryScanJobEntity;
import kotlin.jvm.functions.Function1;

public final class QueuedScanJobsQuery implements Function1 {
   public final ScanJobDaoImpl dao;

   public QueuedScanJobsQuery(ScanJobDaoImpl dao) {
      super();
      this.dao = dao;
   }

   @Override
   public final Object invoke(Object o) {
      // The argument must be an SQLiteConnection; any other object fails this cast with a
      // ClassCastException.
      SQLiteConnection connection = (SQLiteConnection) o;
      // ORDER BY updated_at ASC puts the least recently touched job first. SQLite sorts NULL
      // before any number, so a job with no updated_at comes ahead of every dated one. The single
      // ? is the row limit bound below.
      SQLiteStatement statement = connection.prepare("\n        SELECT * FROM library_scan_jobs\n        WHERE status IN ('QUEUED', 'RUNNING', 'RETRYABLE_FAILED')\n        ORDER BY updated_at ASC\n        LIMIT ?\n        ");
      ArrayList list;
      try {
         // At most 8 jobs, oldest update first
         statement.bindLong(1, 8);
         // Column positions are looked up by name once, before the loop, so the loop reads by
         // index and does not depend on the order in which SELECT * returns the columns.
         int jobIdIndex = StatementUtils.getColumnIndexOrThrow(statement, "job_id");
         int sectionIdIndex = StatementUtils.getColumnIndexOrThrow(statement, "section_id");
         int sectionNameIndex = StatementUtils.getColumnIndexOrThrow(statement, "section_name");
         int mediaTypeIndex = StatementUtils.getColumnIndexOrThrow(statement, "media_type");
         int statusIndex = StatementUtils.getColumnIndexOrThrow(statement, "status");
         int triggerSourceIndex = StatementUtils.getColumnIndexOrThrow(statement, "trigger_source");
         int scanModeIndex = StatementUtils.getColumnIndexOrThrow(statement, "scan_mode");
         int forceFullScanIndex = StatementUtils.getColumnIndexOrThrow(statement, "force_full_scan");
         int retryCountIndex = StatementUtils.getColumnIndexOrThrow(statement, "retry_count");
         int retryLimitIndex = StatementUtils.getColumnIndexOrThrow(statement, "retry_limit");
         int discoveredFilesIndex = StatementUtils.getColumnIndexOrThrow(statement, "discovered_files");
         int recognizedFilesIndex = StatementUtils.getColumnIndexOrThrow(statement, "recognized_files");
         int scrapedFileCountIndex = StatementUtils.getColumnIndexOrThrow(statement, "scraped_file_count");
         int scrapedMediasIndex = StatementUtils.getColumnIndexOrThrow(statement, "scraped_medias");
         int scrapedEpisodesIndex = StatementUtils.getColumnIndexOrThrow(statement, "scraped_episodes");
         int currentFolderNameIndex = StatementUtils.getColumnIndexOrThrow(statement, "current_folder_name");
         int lastErrorIndex = StatementUtils.getColumnIndexOrThrow(statement, "last_error");
         int startFolderIdIndex = StatementUtils.getColumnIndexOrThrow(statement, "start_folder_id");
         int startFolderPathIndex = StatementUtils.getColumnIndexOrThrow(statement, "start_folder_path");
         int startFolderSourceTypeIndex = StatementUtils.getColumnIndexOrThrow(statement, "start_folder_source_type");
         int startFolderSourceIdIndex = StatementUtils.getColumnIndexOrThrow(statement, "start_folder_source_id");
         int createdAtIndex = StatementUtils.getColumnIndexOrThrow(statement, "created_at");
         int updatedAtIndex = StatementUtils.getColumnIndexOrThrow(statement, "updated_at");
         int startedAtIndex = StatementUtils.getColumnIndexOrThrow(statement, "started_at");
         int finishedAtIndex = StatementUtils.getColumnIndexOrThrow(statement, "finished_at");
         // An empty result leaves this list empty, so a completed read returns a list and never
         // null.
         list = new ArrayList<>();
         // Each step() moves to the next row and returns false after the last one, which ends the
         // loop.
         while(statement.step()) {
            // Text columns are checked for NULL first, so a missing value becomes a Java null
            // instead of being read as text.
            String jobId = statement.isNull(jobIdIndex) ? null : statement.getText(jobIdIndex);
            String sectionId = statement.isNull(sectionIdIndex) ? null : statement.getText(sectionIdIndex);
            String sectionName = statement.isNull(sectionNameIndex) ? null : statement.getText(sectionNameIndex);
            String mediaType = statement.isNull(mediaTypeIndex) ? null : statement.getText(mediaTypeIndex);
            String status = statement.isNull(statusIndex) ? null : statement.getText(statusIndex);
            String triggerSource = statement.isNull(triggerSourceIndex) ? null : statement.getText(triggerSourceIndex);
            String scanMode = statement.isNull(scanModeIndex) ? null : statement.getText(scanModeIndex);
            // force_full_scan is stored as an integer and any nonzero value becomes true, so 1
            // gives true and 0 gives false.
            boolean forceFullScan = (int) statement.getLong(forceFullScanIndex) != 0;
            // The counters are read as long and narrowed to int with no NULL check; a NULL counter
            // column comes back from SQLite as 0.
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
            // When a timestamp column is NULL, null is passed on to the converter instead of
            // reading the column as 0, so an unset time reaches the converter as null.
            Date createdAt = DateConverter.fromTimestamp(statement.isNull(createdAtIndex) ? null
                  : Long.valueOf(statement.getLong(createdAtIndex)));
            Date updatedAt = DateConverter.fromTimestamp(statement.isNull(updatedAtIndex) ? null
                  : Long.valueOf(statement.getLong(updatedAtIndex)));
            Date startedAt = DateConverter.fromTimestamp(statement.isNull(startedAtIndex) ? null
                  : Long.valueOf(statement.getLong(startedAtIndex)));
            Date finishedAt = DateConverter.fromTimestamp(statement.isNull(finishedAtIndex) ? null
                  : Long.valueOf(statement.getLong(finishedAtIndex)));
            // The constructor arguments follow the same 25-column order that ScanJobInsertAdapter
            // binds, from job_id through finished_at.
            list.add(new LibraryScanJobEntity(jobId, sectionId, sectionName, mediaType, status, triggerSource, scanMode,
                  forceFullScan, retryCount, retryLimit, discoveredFiles, recognizedFiles, scrapedFileCount,
                  scrapedMedias, scrapedEpisodes, currentFolderName, lastError, startFolderId, startFolderPath,
                  startFolderSourceType, startFolderSourceId, createdAt, updatedAt, startedAt, finishedAt));
         }
      } finally {
         // Closing in finally releases the prepared statement even when a column lookup or a read
         // throws, so no statement is left open on the connection.
         statement.close();
      }
      return list;
   }
}
