/*
 * Applies a status change to one media_downloads row when invoked with a SQLiteConnection. It
 * binds status, error_message, updated_at and file_id to a prepared UPDATE, steps once, and closes
 * the statement in finally. Progress and url columns are left untouched.
 */
package app.library.dao;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class MediaDownloadStatusUpdate implements Function1 {
    public final String status;
    public final String errorMessage;
    public final long updatedAt;
    public final String fileId;

    /**
     * Takes updatedAt first, unlike the field order; MediaDownloadInserter passes its arguments in
     * this same order.
     */
    public MediaDownloadStatusUpdate(long updatedAt, String status, String errorMessage, String fileId) {
        this.status = status;
        this.errorMessage = errorMessage;
        this.updatedAt = updatedAt;
        this.fileId = fileId;
    }

    @Override
    public final Object invoke(Object object) {
        SQLiteConnection connection = (SQLiteConnection) object;
        long updatedAt = this.updatedAt;
        String sql = "\n        UPDATE media_downloads\n        SET status = ?,\n            error_message = ?,\n            updated_at = ?\n        WHERE file_id = ?\n        ";
        SQLiteStatement stmt = connection.prepare(sql);
        String status = this.status;
        try {
            stmt.bindText(1, status);
            String errorMessage = this.errorMessage;
            // A null message is written as NULL, so a status change can clear an earlier error.
            if (errorMessage == null) {
                stmt.bindNull(2);
            } else {
                stmt.bindText(2, errorMessage);
            }
            stmt.bindLong(3, updatedAt);
            String fileId = this.fileId;
            if (fileId == null) {
                stmt.bindNull(4);
            } else {
                stmt.bindText(4, fileId);
            }
            stmt.step();
            return Unit.INSTANCE;
        } finally {
            stmt.close();
        }
    }
}
