/*
 * Holds the values for one progress write to media_downloads and applies them when invoked with a
 * SQLiteConnection. It prepares an UPDATE and binds six placeholders in the order status,
 * current_bytes, total_bytes, error_message, updated_at, file_id. It then steps once and closes
 * the statement.
 */
package app.library.dao;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class MediaDownloadProgressUpdate implements Function1 {
    public final String status;
    public final long currentBytes;
    public final long totalBytes;
    public final String errorMessage;
    public final long updatedAt;
    public final String fileId;

    public MediaDownloadProgressUpdate(String status, long currentBytes, long totalBytes, String errorMessage, long updatedAt, String fileId) {
        this.status = status;
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
        this.errorMessage = errorMessage;
        this.updatedAt = updatedAt;
        this.fileId = fileId;
    }

    @Override
    public final Object invoke(Object object) {
        SQLiteConnection connection = (SQLiteConnection) object;
        long currentBytes = this.currentBytes;
        long totalBytes = this.totalBytes;
        long updatedAt = this.updatedAt;
        String sql = "\n        UPDATE media_downloads\n        SET status = ?,\n            current_bytes = ?,\n            total_bytes = ?,\n            error_message = ?,\n            updated_at = ?\n        WHERE file_id = ?\n        ";
        // Prepared before the try, so finally only closes a statement that exists; the statement
        // is closed even if a bind or step throws.
        SQLiteStatement stmt = connection.prepare(sql);
        String status = this.status;
        try {
            if (status == null) {
                stmt.bindNull(1);
            } else {
                stmt.bindText(1, status);
            }
            stmt.bindLong(2, currentBytes);
            stmt.bindLong(3, totalBytes);
            String errorMessage = this.errorMessage;
            // A null message writes NULL, clearing any earlier error for the row.
            if (errorMessage == null) {
                stmt.bindNull(4);
            } else {
                stmt.bindText(4, errorMessage);
            }
            stmt.bindLong(5, updatedAt);
            String fileId = this.fileId;
            if (fileId == null) {
                stmt.bindNull(6);
            } else {
                stmt.bindText(6, fileId);
            }
            // One step runs the UPDATE. If no row has this file_id, nothing changes and no error
            // is raised; a null fileId matches no row.
            stmt.step();
            return Unit.INSTANCE;
        } finally {
            stmt.close();
        }
    }
}
