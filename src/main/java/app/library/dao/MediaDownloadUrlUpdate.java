/*
 * Replaces the url of one media_downloads row and stamps updated_at when invoked with a
 * SQLiteConnection. It binds url, updated_at and file_id in that order, steps once, and closes the
 * statement in finally.
 */
package app.library.dao;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class MediaDownloadUrlUpdate implements Function1 {
    public final String url;
    public final long updatedAt;
    public final String fileId;

    public MediaDownloadUrlUpdate(long updatedAt, String url, String fileId) {
        this.url = url;
        this.updatedAt = updatedAt;
        this.fileId = fileId;
    }

    @Override
    public final Object invoke(Object object) {
        SQLiteConnection connection = (SQLiteConnection) object;
        long updatedAt = this.updatedAt;
        String sql = "\n        UPDATE media_downloads\n        SET url = ?,\n            updated_at = ?\n        WHERE file_id = ?\n        ";
        SQLiteStatement stmt = connection.prepare(sql);
        String url = this.url;
        try {
            stmt.bindText(1, url);
            stmt.bindLong(2, updatedAt);
            String fileId = this.fileId;
            // A null fileId binds NULL, and file_id = NULL is never true, so no row changes.
            if (fileId == null) {
                stmt.bindNull(3);
            } else {
                stmt.bindText(3, fileId);
            }
            // A missing file_id is not an error; the update simply changes nothing.
            stmt.step();
            return Unit.INSTANCE;
        } finally {
            stmt.close();
        }
    }
}
