/*
 * Binds the 25 fields of a LibraryScanJobEntity to the statement that EntityInsertAdapter prepares
 * from createQuery; ScanJobInsertAction reaches it through ScanJobDaoImpl.insertAdapter. Text
 * fields bind as text or NULL, the flag and counters bind as integers, and the four dates bind as
 * converted timestamps or NULL. QueuedScanJobsQuery reads the same columns back, so a column
 * change must be made there too.
 */
package app.library.dao;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import app.data.access.DateConverter;
import app.model.LibraryScanJobEntity;

/**
 * Writes one LibraryScanJobEntity into library_scan_jobs. Bind positions 1 to 25 follow the column list
 * in createQuery, so adding or moving a column means changing both.
 */
public final class ScanJobInsertAdapter extends EntityInsertAdapter {
   public final ScanJobDaoImpl dao;

   public ScanJobInsertAdapter(ScanJobDaoImpl dao) {
      super();
      this.dao = dao;
   }

   @Override
   public final void bind(SQLiteStatement statement, Object o) {
      // Anything other than a LibraryScanJobEntity fails this cast with a ClassCastException.
      LibraryScanJobEntity entity = (LibraryScanJobEntity) o;
      // Positions 1 to 7 and 16 to 21 hold nullable text: a null field binds SQL NULL, and any
      // other value binds as text.
      String value = entity.getJobId();
      if(value == null) {
         statement.bindNull(1);
      } else {
         statement.bindText(1, value);
      }

      value = entity.getSectionId();
      if(value == null) {
         statement.bindNull(2);
      } else {
         statement.bindText(2, value);
      }

      value = entity.getSectionName();
      if(value == null) {
         statement.bindNull(3);
      } else {
         statement.bindText(3, value);
      }

      value = entity.getMediaType();
      if(value == null) {
         statement.bindNull(4);
      } else {
         statement.bindText(4, value);
      }

      value = entity.getStatus();
      if(value == null) {
         statement.bindNull(5);
      } else {
         statement.bindText(5, value);
      }

      value = entity.getTriggerSource();
      if(value == null) {
         statement.bindNull(6);
      } else {
         statement.bindText(6, value);
      }

      value = entity.getScanMode();
      if(value == null) {
         statement.bindNull(7);
      } else {
         statement.bindText(7, value);
      }

      // The boolean is stored as an integer, true as 1 and false as 0. QueuedScanJobsQuery turns
      // it back into a boolean by testing for nonzero.
      statement.bindLong(8, (long) (entity.getForceFullScan() ? 1 : 0));
      // The seven counters in positions 9 to 15 are bound directly as numbers with no NULL branch.
      statement.bindLong(9, entity.getRetryCount());
      statement.bindLong(10, entity.getRetryLimit());
      statement.bindLong(11, entity.getDiscoveredFiles());
      statement.bindLong(12, entity.getRecognizedFiles());
      statement.bindLong(13, entity.getScrapedFileCount());
      statement.bindLong(14, entity.getScrapedMedias());
      statement.bindLong(15, entity.getScrapedEpisodes());
      value = entity.getCurrentFolderName();
      if(value == null) {
         statement.bindNull(16);
      } else {
         statement.bindText(16, value);
      }

      value = entity.getLastError();
      if(value == null) {
         statement.bindNull(17);
      } else {
         statement.bindText(17, value);
      }

      value = entity.getStartFolderId();
      if(value == null) {
         statement.bindNull(18);
      } else {
         statement.bindText(18, value);
      }

      value = entity.getStartFolderPath();
      if(value == null) {
         statement.bindNull(19);
      } else {
         statement.bindText(19, value);
      }

      value = entity.getStartFolderSourceType();
      if(value == null) {
         statement.bindNull(20);
      } else {
         statement.bindText(20, value);
      }

      value = entity.getStartFolderSourceId();
      if(value == null) {
         statement.bindNull(21);
      } else {
         statement.bindText(21, value);
      }

      // Each date is converted with DateConverter.toTimestamp. When that gives null the column is
      // bound as NULL, so an unset started_at or finished_at is stored as NULL rather than 0.
      Long millis = DateConverter.toTimestamp(entity.getCreatedAt());
      if(millis == null) {
         statement.bindNull(22);
      } else {
         statement.bindLong(22, millis);
      }

      millis = DateConverter.toTimestamp(entity.getUpdatedAt());
      if(millis == null) {
         statement.bindNull(23);
      } else {
         statement.bindLong(23, millis);
      }

      millis = DateConverter.toTimestamp(entity.getStartedAt());
      if(millis == null) {
         statement.bindNull(24);
      } else {
         statement.bindLong(24, millis);
      }

      millis = DateConverter.toTimestamp(entity.getFinishedAt());
      if(millis == null) {
         statement.bindNull(25);
      } else {
         statement.bindLong(25, millis);
      }

   }

   @Override
   public final String createQuery() {
      // OR REPLACE means that calling insertJob again with an entity that matches a stored row on
      // a primary or unique key overwrites that row instead of failing.
      return "INSERT OR REPLACE INTO `library_scan_jobs` (`job_id`,`section_id`,`section_name`,`media_type`,`status`,`trigger_source`,`scan_mode`,`force_full_scan`,`retry_count`,`retry_limit`,`discovered_files`,`recognized_files`,`scraped_file_count`,`scraped_medias`,`scraped_episodes`,`current_folder_name`,`last_error`,`start_folder_id`,`start_folder_path`,`start_folder_source_type`,`start_folder_source_id`,`created_at`,`updated_at`,`started_at`,`finished_at`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
   }
}
