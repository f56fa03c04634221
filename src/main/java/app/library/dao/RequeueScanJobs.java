/*
 * Moves every job that is RUNNING or RETRYABLE_FAILED back to QUEUED in one UPDATE, clears
 * finished_at and stamps updated_at with the given time. QUEUED jobs are left as they are.
 */
package app.library.dao;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.util.Date;

import app.data.access.DateConverter;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class RequeueScanJobs implements Function1 {
   public final ScanJobDaoImpl dao;
   public final Date updatedAt;

   public RequeueScanJobs(ScanJobDaoImpl dao, Date updatedAt) {
      super();
      this.dao = dao;
      this.updatedAt = updatedAt;
   }

   @Override
   public final Object invoke(Object o) {
      SQLiteConnection connection = (SQLiteConnection) o;
      SQLiteStatement statement = connection.prepare("\n        UPDATE library_scan_jobs\n        SET status = 'QUEUED',\n            finished_at = NULL,\n            updated_at = ?\n        WHERE status IN ('RUNNING', 'RETRYABLE_FAILED')\n        ");
      try {
         Long updatedAtMillis = DateConverter.toTimestamp(this.updatedAt);
         // When the converter gives null, updated_at is set to NULL. The ascending order in
         // QueuedScanJobsQuery then places those jobs before every dated job.
         if(updatedAtMillis == null) {
            statement.bindNull(1);
         } else {
            statement.bindLong(1, updatedAtMillis);
         }
         statement.step();
         return Unit.INSTANCE;
      } finally {
         statement.close();
      }
   }
}
