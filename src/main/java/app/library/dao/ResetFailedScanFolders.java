/*
 * Resets the folder rows of one scan job. ScanFolderDaoImpl.resetError builds it and runs it as a
 * write inside a transaction. Only rows of that job whose status is RUNNING or FAILED change, and
 * each of them gets the given updated_at.
 */
package app.library.dao;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.util.Date;

import app.data.access.DateConverter;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ResetFailedScanFolders implements Function1 {
   public final ScanFolderDaoImpl dao;
   public final Date updatedAt;
   public final String jobId;

   public ResetFailedScanFolders(ScanFolderDaoImpl dao, Date updatedAt, String jobId) {
      super();
      this.dao = dao;
      this.updatedAt = updatedAt;
      this.jobId = jobId;
   }

   @Override
   public final Object invoke(Object o) {
      SQLiteConnection connection = (SQLiteConnection) o;
      // Puts the job's running and failed folders back into the pending state
      SQLiteStatement statement = connection.prepare("\n        UPDATE library_scan_folders\n        SET status = 'PENDING', updated_at = ?\n        WHERE job_id = ? AND status IN ('RUNNING', 'FAILED')\n        ");
      try {
         Long updatedAtMillis = DateConverter.toTimestamp(this.updatedAt);
         if(updatedAtMillis == null) {
            statement.bindNull(1);
         } else {
            statement.bindLong(1, updatedAtMillis);
         }

         // A null jobId binds NULL, and job_id = NULL is never true in SQL, so the update then
         // changes no rows.
         if(this.jobId == null) {
            statement.bindNull(2);
         } else {
            statement.bindText(2, this.jobId);
         }

         // One step() runs the whole UPDATE; the number of changed rows is not read.
         statement.step();
         return Unit.INSTANCE;
      } finally {
         statement.close();
      }
   }
}
