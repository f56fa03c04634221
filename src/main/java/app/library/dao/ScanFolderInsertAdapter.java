/*
 * Binds the thirteen fields of a LibraryScanFolderEntity to the statement that Room's
 * EntityInsertAdapter prepares from createQuery. Room's insert(connection, entity) prepares that
 * SQL, calls bind with the entity, steps once and closes the statement.
 */
package app.library.dao;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import app.data.access.DateConverter;
import app.model.LibraryScanFolderEntity;

/**
 * Writes one LibraryScanFolderEntity into library_scan_folders. Bind positions 1 to 13 follow the column
 * list in createQuery, so the two must change together.
 */
public final class ScanFolderInsertAdapter extends EntityInsertAdapter {
   public final ScanFolderDaoImpl dao;

   public ScanFolderInsertAdapter(ScanFolderDaoImpl dao) {
      super();
      this.dao = dao;
   }

   @Override
   public final void bind(SQLiteStatement statement, Object o) {
      // The entity arrives as Object, so anything other than a LibraryScanFolderEntity fails this
      // cast.
      LibraryScanFolderEntity entity = (LibraryScanFolderEntity) o;
      // Each nullable text field gets bindNull when it is absent, because bindText takes a
      // non-null String. The same pattern repeats for positions 1 to 7, 9 and 10.
      String value = entity.getRecordId();
      if(value == null) {
         statement.bindNull(1);
      } else {
         statement.bindText(1, value);
      }

      value = entity.getJobId();
      if(value == null) {
         statement.bindNull(2);
      } else {
         statement.bindText(2, value);
      }

      value = entity.getFolderId();
      if(value == null) {
         statement.bindNull(3);
      } else {
         statement.bindText(3, value);
      }

      value = entity.getFolderPath();
      if(value == null) {
         statement.bindNull(4);
      } else {
         statement.bindText(4, value);
      }

      value = entity.getSourceType();
      if(value == null) {
         statement.bindNull(5);
      } else {
         statement.bindText(5, value);
      }

      value = entity.getSourceId();
      if(value == null) {
         statement.bindNull(6);
      } else {
         statement.bindText(6, value);
      }

      value = entity.getParentFolderId();
      if(value == null) {
         statement.bindNull(7);
      } else {
         statement.bindText(7, value);
      }

      // Depth is bound directly as a number with no NULL branch, so this column always receives a
      // value.
      statement.bindLong(8, entity.getDepth());
      value = entity.getStatus();
      if(value == null) {
         statement.bindNull(9);
      } else {
         statement.bindText(9, value);
      }

      value = entity.getLastError();
      if(value == null) {
         statement.bindNull(10);
      } else {
         statement.bindText(10, value);
      }

      // The three dates go through DateConverter.toTimestamp and are bound as integers, or as NULL
      // when the converter gives null.
      Long millis = DateConverter.toTimestamp(entity.getEnqueuedAt());
      if(millis == null) {
         statement.bindNull(11);
      } else {
         statement.bindLong(11, millis);
      }

      millis = DateConverter.toTimestamp(entity.getUpdatedAt());
      if(millis == null) {
         statement.bindNull(12);
      } else {
         statement.bindLong(12, millis);
      }

      millis = DateConverter.toTimestamp(entity.getCompletedAt());
      if(millis == null) {
         statement.bindNull(13);
      } else {
         statement.bindLong(13, millis);
      }

   }

   @Override
   public final String createQuery() {
      // OR REPLACE means a row that clashes with a stored one on a primary or unique key deletes
      // and replaces it instead of failing. A repeated insert with the same key therefore
      // overwrites the stored row.
      return "INSERT OR REPLACE INTO `library_scan_folders` (`record_id`,`job_id`,`folder_id`,`folder_path`,`source_type`,`source_id`,`parent_folder_id`,`depth`,`status`,`last_error`,`enqueued_at`,`updated_at`,`completed_at`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
   }
}
