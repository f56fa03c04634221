/*
 * Writes a LibraryScanFolder into Room's insert statement for library_scan_folders. createQuery
 * supplies thirteen placeholders, and Room calls bind on that prepared statement for each entity,
 * filling positions 1 to 13 in column order. Absent text fields become SQL NULL, depth is always a
 * number, and the three dates pass through DateConverter.toTimestamp. LibraryScanFoldersQuery
 * reads these rows back by column name and turns the stored longs into dates again with
 * DateConverter.fromTimestamp.
 */
package app.data.sql;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import app.data.access.DateConverter;
import app.data.entity.LibraryScanFolder;

public final class LibraryScanFolderInsertAdapter extends EntityInsertAdapter {
    /**
     * Holds the CatalogAuthConfig that owns this adapter; bind reads its dateConverter field.
     */
    public final CatalogAuthConfig owner;

    public LibraryScanFolderInsertAdapter(CatalogAuthConfig catalogAuthConfig) {
        this.owner = catalogAuthConfig;
    }

    @Override // androidx.room.EntityInsertAdapter
    public final void bind(SQLiteStatement supportSQLiteStatement, Object obj) {
        // Callers must pass a LibraryScanFolder, or the cast throws before anything is bound.
        LibraryScanFolder entity = (LibraryScanFolder) obj;
        String recordId = entity.recordId;
        if (recordId == null) {
            supportSQLiteStatement.bindNull(1);
        } else {
            supportSQLiteStatement.bindText(1, recordId);
        }
        String jobId = entity.jobId;
        if (jobId == null) {
            supportSQLiteStatement.bindNull(2);
        } else {
            supportSQLiteStatement.bindText(2, jobId);
        }
        String folderId = entity.folderId;
        if (folderId == null) {
            supportSQLiteStatement.bindNull(3);
        } else {
            supportSQLiteStatement.bindText(3, folderId);
        }
        String folderPath = entity.folderPath;
        if (folderPath == null) {
            supportSQLiteStatement.bindNull(4);
        } else {
            supportSQLiteStatement.bindText(4, folderPath);
        }
        String sourceType = entity.sourceType;
        if (sourceType == null) {
            supportSQLiteStatement.bindNull(5);
        } else {
            supportSQLiteStatement.bindText(5, sourceType);
        }
        String sourceId = entity.sourceId;
        if (sourceId == null) {
            supportSQLiteStatement.bindNull(6);
        } else {
            supportSQLiteStatement.bindText(6, sourceId);
        }
        String parentFolderId = entity.parentFolderId;
        if (parentFolderId == null) {
            supportSQLiteStatement.bindNull(7);
        } else {
            supportSQLiteStatement.bindText(7, parentFolderId);
        }
        // depth is primitive and bound with no null branch. LibraryScanFoldersQuery sorts by it
        // ascending within each status rank.
        supportSQLiteStatement.bindLong(8, entity.depth);
        // The status text drives the query's ranking, which only recognises RUNNING, PENDING and
        // FAILED exactly. Any other value, or NULL, sorts last.
        String status = entity.status;
        if (status == null) {
            supportSQLiteStatement.bindNull(9);
        } else {
            supportSQLiteStatement.bindText(9, status);
        }
        String lastError = entity.lastError;
        if (lastError == null) {
            supportSQLiteStatement.bindNull(10);
        } else {
            supportSQLiteStatement.bindText(10, lastError);
        }
        Object dateConverter = this.owner.dateConverter;
        Long timestamp = DateConverter.toTimestamp(entity.enqueuedAt);
        // A null timestamp is stored as NULL, and the query later passes null to
        // DateConverter.fromTimestamp for that column.
        if (timestamp == null) {
            supportSQLiteStatement.bindNull(11);
        } else {
            supportSQLiteStatement.bindLong(11, timestamp);
        }
        Long timestamp2 = DateConverter.toTimestamp(entity.updatedAt);
        if (timestamp2 == null) {
            supportSQLiteStatement.bindNull(12);
        } else {
            supportSQLiteStatement.bindLong(12, timestamp2);
        }
        Long timestamp3 = DateConverter.toTimestamp(entity.completedAt);
        if (timestamp3 == null) {
            supportSQLiteStatement.bindNull(13);
        } else {
            supportSQLiteStatement.bindLong(13, timestamp3);
        }
    }

    @Override // androidx.room.EntityInsertAdapter
    public final String createQuery() {
        // Column order must match bind's indices. OR REPLACE makes a key conflict delete the
        // existing row and insert this one, so inserting the same folder again overwrites its
        // status and timestamps.
        return "INSERT OR REPLACE INTO `library_scan_folders` (`record_id`,`job_id`,`folder_id`,`folder_path`,`source_type`,`source_id`,`parent_folder_id`,`depth`,`status`,`last_error`,`enqueued_at`,`updated_at`,`completed_at`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }
}
