/*
 * Implements ScanFolderDao for library_scan_folders by wrapping each operation in a function
 * object and handing it to DBUtil.performSuspending on the shared database. Writes pass isReadOnly
 * false and inTransaction true, so each write runs in its own transaction; reads pass isReadOnly
 * true and run without a transaction. The insert adapter is built once with this DAO and kept for
 * its lifetime.
 */
package app.library.dao;

import androidx.room.util.DBUtil;
import app.ui.widget.ScanFolderQueryFunction;
import app.model.LibraryScanFolderEntity;
import java.util.Date;
import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import com.melrelio.app.data.database.MediaLibraryDatabase_Impl;

import app.data.access.DateConverter;

public final class ScanFolderDaoImpl implements ScanFolderDao {
   public final MediaLibraryDatabase_Impl database;
   public final DateConverter converters;
   public final ScanFolderInsertAdapter insertAdapter;

   public ScanFolderDaoImpl(MediaLibraryDatabase_Impl database) {
      super();
      this.database = database;
      this.converters = new DateConverter();
      this.insertAdapter = new ScanFolderInsertAdapter(this);
   }

   @Override
   public Object insertFolder(LibraryScanFolderEntity folder, Continuation<? super Unit> $completion) {
      return DBUtil.performSuspending(this.database, false, true, new InsertScanFolderAction(this, folder), $completion);
   }

   @Override
   public Object resetError(String jobId, Date updatedAt, Continuation<? super Unit> $completion) {
      // Mind the argument order: resetError takes jobId first, but ResetFailedScanFolders takes
      // updatedAt before jobId.
      return DBUtil.performSuspending(this.database, false, true, new ResetFailedScanFolders(this, updatedAt, jobId), $completion);
   }

   @Override
   public Object getFoldersByJob(String jobId, Continuation<? super List<LibraryScanFolderEntity>> $completion) {
      return DBUtil.performSuspending(this.database, true, false, new ScanFoldersByJobQuery(this, jobId), $completion);
   }

   @Override
   public Object getScanFolder(String jobId, String folderId, Continuation<? super LibraryScanFolderEntity> $completion) {
      // The raw Continuation cast lets the folder result type pass through to performSuspending.
      return DBUtil.performSuspending(this.database, true, false, new ScanFolderQueryFunction(1, this, jobId, folderId), (Continuation) $completion);
   }

   /** Removes the folder rows of every scan job of the section. */
   public Object deleteUnderSourceId(String sectionId, Continuation<? super Unit> $completion) {
      // The subquery finds the section's job ids in library_scan_jobs. This must run before those
      // job rows are removed, for example by ScanJobDaoImpl.deleteByFolderId; run afterwards, it
      // matches nothing and the folder rows remain.
      return DBUtil.performSuspending(this.database, false, true, new DeleteRowsAction(
              "DELETE FROM library_scan_folders WHERE job_id IN (SELECT job_id FROM library_scan_jobs WHERE section_id = ?)",
              sectionId), $completion);
   }

   public Object deleteById(String recordId, Continuation<? super Unit> $completion) {
      return DBUtil.performSuspending(this.database, false, true, new DeleteRowsAction(
              "DELETE FROM library_scan_folders WHERE record_id = ?", recordId), $completion);
   }
}
