/*
 * Lists every folder record of one scan job as LibraryScanFolderEntity objects, ordered by status
 * rank, depth and update time. The callback receives an open SQLite connection, binds the job id,
 * resolves column indices by name and builds one entity per row. The statement is closed in
 * finally, so it is released even if building an entity throws.
 */
package app.library.dao;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;

import app.data.access.DateConverter;
import app.model.LibraryScanFolderEntity;
import kotlin.jvm.functions.Function1;
import app.aliyun.StatementUtils;

public final class ScanFoldersByJobQuery implements Function1 {
    public final String jobId;
    public final ScanFolderDaoImpl dao;

    public ScanFoldersByJobQuery(ScanFolderDaoImpl scanFolderDaoImpl, String jobId) {
        this.dao = scanFolderDaoImpl;
        this.jobId = jobId;
    }

    @Override
    public final Object invoke(Object obj) {
        SQLiteConnection _connection = (SQLiteConnection) obj;
        // The sort keys apply in order: first status rank (RUNNING 0, PENDING 1, FAILED 2,
        // anything else including NULL 3), then shallower depth first, then latest updated_at
        // first. For example, a PENDING folder at depth 1, a RUNNING one at depth 3 and a FAILED
        // one at depth 0 come back as RUNNING, PENDING, FAILED.
        SQLiteStatement _stmt = _connection.prepare("\n        SELECT * FROM library_scan_folders\n        WHERE job_id = ?\n        ORDER BY \n            CASE status\n                WHEN 'RUNNING' THEN 0\n                WHEN 'PENDING' THEN 1\n                WHEN 'FAILED' THEN 2\n                ELSE 3\n            END,\n            depth ASC,\n            updated_at DESC\n        ");
        try {
            String boundJobId = this.jobId;
            // A null job id binds NULL, and job_id = NULL is never true in SQL, so no rows match
            // and an empty list is returned.
            if (boundJobId == null) {
                _stmt.bindNull(1);
            } else {
                _stmt.bindText(1, boundJobId);
            }
            // Every entity column is located by name before stepping, so the positional mapping
            // below does not depend on the column order of SELECT *.
            int _columnIndexOfRecordId = StatementUtils.getColumnIndexOrThrow(_stmt, "record_id");
            int _columnIndexOfJobId = StatementUtils.getColumnIndexOrThrow(_stmt, "job_id");
            int _columnIndexOfFolderId = StatementUtils.getColumnIndexOrThrow(_stmt, "folder_id");
            int _columnIndexOfFolderPath = StatementUtils.getColumnIndexOrThrow(_stmt, "folder_path");
            int _columnIndexOfSourceType = StatementUtils.getColumnIndexOrThrow(_stmt, "source_type");
            int _columnIndexOfSourceId = StatementUtils.getColumnIndexOrThrow(_stmt, "source_id");
            int _columnIndexOfParentFolderId = StatementUtils.getColumnIndexOrThrow(_stmt, "parent_folder_id");
            int _columnIndexOfDepth = StatementUtils.getColumnIndexOrThrow(_stmt, "depth");
            int _columnIndexOfStatus = StatementUtils.getColumnIndexOrThrow(_stmt, "status");
            int _columnIndexOfLastError = StatementUtils.getColumnIndexOrThrow(_stmt, "last_error");
            int _columnIndexOfEnqueuedAt = StatementUtils.getColumnIndexOrThrow(_stmt, "enqueued_at");
            int _columnIndexOfUpdatedAt = StatementUtils.getColumnIndexOrThrow(_stmt, "updated_at");
            int _columnIndexOfCompletedAt = StatementUtils.getColumnIndexOrThrow(_stmt, "completed_at");
            // Rows are appended in the SQL sort order, so the list keeps the status, depth and
            // time ranking.
            ArrayList arrayList = new ArrayList();
            while (_stmt.step()) {
                // The constructor takes its arguments by position, so this order must match
                // LibraryScanFolderEntity. depth is narrowed to int, and NULL dates reach fromTimestamp
                // as null.
                LibraryScanFolderEntity _item = new LibraryScanFolderEntity(_stmt.isNull(_columnIndexOfRecordId) ? null : _stmt.getText(_columnIndexOfRecordId), _stmt.isNull(_columnIndexOfJobId) ? null : _stmt.getText(_columnIndexOfJobId), _stmt.isNull(_columnIndexOfFolderId) ? null : _stmt.getText(_columnIndexOfFolderId), _stmt.isNull(_columnIndexOfFolderPath) ? null : _stmt.getText(_columnIndexOfFolderPath), _stmt.isNull(_columnIndexOfSourceType) ? null : _stmt.getText(_columnIndexOfSourceType), _stmt.isNull(_columnIndexOfSourceId) ? null : _stmt.getText(_columnIndexOfSourceId), _stmt.isNull(_columnIndexOfParentFolderId) ? null : _stmt.getText(_columnIndexOfParentFolderId), (int) _stmt.getLong(_columnIndexOfDepth), _stmt.isNull(_columnIndexOfStatus) ? null : _stmt.getText(_columnIndexOfStatus), _stmt.isNull(_columnIndexOfLastError) ? null : _stmt.getText(_columnIndexOfLastError), DateConverter.fromTimestamp(_stmt.isNull(_columnIndexOfEnqueuedAt) ? null : Long.valueOf(_stmt.getLong(_columnIndexOfEnqueuedAt))), DateConverter.fromTimestamp(_stmt.isNull(_columnIndexOfUpdatedAt) ? null : Long.valueOf(_stmt.getLong(_columnIndexOfUpdatedAt))), DateConverter.fromTimestamp(_stmt.isNull(_columnIndexOfCompletedAt) ? null : Long.valueOf(_stmt.getLong(_columnIndexOfCompletedAt))));
                arrayList.add(_item);
            }
            // Returns an empty list, not null, when the job has no folder records.
            return arrayList;
        } finally {
            _stmt.close();
        }
    }
}
