/*
 * Implements ScanJobDao for library_scan_jobs. Each call wraps its work in a function object and
 * passes it to DBUtil.performSuspending: reads use isReadOnly true and no transaction, and writes
 * use isReadOnly false inside a transaction. observeJobs instead builds a Flow that reruns its
 * query whenever library_scan_jobs changes. ScanJobInsertAction uses the insert adapter built
 * here, reaching it through this DAO.
 */
package app.library.dao;

import androidx.room.coroutines.FlowUtil;
import androidx.room.util.DBUtil;
import app.data.detail.SelectionOrScanJobQuery;
import app.data.store.DatabaseFunction1;
import app.home.HomeFunction;
import java.util.List;
import kotlinx.coroutines.flow.Flow;
import app.library.ui.ScanJobCallback;
import app.model.LibraryScanJobEntity;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import com.melrelio.app.data.database.MediaLibraryDatabase_Impl;

import app.data.access.DateConverter;

public final class ScanJobDaoImpl implements ScanJobDao {
   public final MediaLibraryDatabase_Impl database;
   public final DateConverter converters;
   public final ScanJobInsertAdapter insertAdapter;

   public ScanJobDaoImpl(MediaLibraryDatabase_Impl database) {
      super();
      this.database = database;
      this.converters = new DateConverter();
      this.insertAdapter = new ScanJobInsertAdapter(this);
   }

   @Override
   public Object insertJob(LibraryScanJobEntity job, Continuation<? super Unit> $completion) {
      // The action reaches the shared insertAdapter through this DAO, so the job is written with
      // INSERT OR REPLACE.
      return DBUtil.performSuspending(this.database, false, true, new ScanJobInsertAction(this, job), $completion);
   }

   @Override
   public Object getJob(String jobId, Continuation<? super LibraryScanJobEntity> $completion) {
      return DBUtil.performSuspending(this.database, true, false, new ScanJobCallback(1, this, jobId), (Continuation) $completion);
   }

   @Override
   public Object findJob(String jobId, Continuation<? super LibraryScanJobEntity> $completion) {
      // findJob passes the same arguments as getJob, so both run the same lookup and return the
      // same result.
      return DBUtil.performSuspending(this.database, true, false, new ScanJobCallback(1, this, jobId), (Continuation) $completion);
   }

   @Override
   public Object getRunningJob(String sectionId, Continuation<? super LibraryScanJobEntity> $completion) {
      return DBUtil.performSuspending(this.database, true, false, new SelectionOrScanJobQuery(1, this, sectionId), $completion);
   }

   @Override
   public Object getPendingJobs(Continuation<? super List<LibraryScanJobEntity>> $completion) {
      return DBUtil.performSuspending(this.database, true, false, new HomeFunction(1, this), (Continuation) $completion);
   }

   @Override
   @SuppressWarnings("unchecked")
   public Flow<List<LibraryScanJobEntity>> observeJobs() {
      // Only library_scan_jobs is listed, so the flow re-emits after writes to that table and
      // ignores changes to library_scan_folders.
      return (Flow) FlowUtil.createFlow(this.database, false, new String[]{"library_scan_jobs"}, new DatabaseFunction1(1, this));
   }

   /** Removes every scan job of the section. */
   public Object deleteByFolderId(String sectionId, Continuation<? super Unit> $completion) {
      // Run ScanFolderDaoImpl.deleteUnderSourceId first, because its subquery reads these job rows
      // to find which folder rows to delete.
      return DBUtil.performSuspending(this.database, false, true, new DeleteRowsAction(
              "DELETE FROM library_scan_jobs WHERE section_id = ?", sectionId), $completion);
   }
}
