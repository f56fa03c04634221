/*
 * Room's EntityInsertAdapter drives this class: insert takes the SQL from createQuery and calls
 * bind for each LibraryScanFolderEntity, which reads the record's fields through getters. A text
 * getter's result is bound as text, or as NULL when it is null; depth becomes an integer; the
 * three dates become integer timestamps via DateConverter. Placeholder numbers in bind track the
 * column order in createQuery, so a new column means editing both in step.
 */
package app.data.queries;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import app.model.LibraryScanFolderEntity;
import app.data.access.DateConverter;

/**
 * Binds one LibraryScanFolderEntity to the 13 placeholders of createQuery's INSERT OR REPLACE. A
 * key clash replaces the whole row.
 */
public final class LibraryScanFolderInsertAdapter extends EntityInsertAdapter {
    public final ItemViewHolder dao;

    public LibraryScanFolderInsertAdapter(ItemViewHolder dao) {
        this.dao = dao;
    }

    @Override
    public final void bind(SQLiteStatement statement, Object value) {
        // A value of any other type throws ClassCastException before any index is bound.
        LibraryScanFolderEntity record = (LibraryScanFolderEntity)value;
        // Indexes 1 to 7 take the identifier strings in column order: record_id, job_id,
        // folder_id, folder_path, source_type, source_id, parent_folder_id. A null parentFolderId
        // stores NULL, like every text column here.
        String text = record.getRecordId();
        if (text == null) {
            statement.bindNull(1);
        } else {
            statement.bindText(1, text);
        }

        text = record.getJobId();
        if (text == null) {
            statement.bindNull(2);
        } else {
            statement.bindText(2, text);
        }

        text = record.getFolderId();
        if (text == null) {
            statement.bindNull(3);
        } else {
            statement.bindText(3, text);
        }

        text = record.getFolderPath();
        if (text == null) {
            statement.bindNull(4);
        } else {
            statement.bindText(4, text);
        }

        text = record.getSourceType();
        if (text == null) {
            statement.bindNull(5);
        } else {
            statement.bindText(5, text);
        }

        text = record.getSourceId();
        if (text == null) {
            statement.bindNull(6);
        } else {
            statement.bindText(6, text);
        }

        text = record.getParentFolderId();
        if (text == null) {
            statement.bindNull(7);
        } else {
            statement.bindText(7, text);
        }

        // Depth has no NULL case: an int depth of 2 is widened and stored as 2 at index 8, between
        // parent_folder_id and status.
        statement.bindLong(8, (long)record.getDepth());
        // status and last_error at 9 and 10 keep the same null-to-NULL rule.
        text = record.getStatus();
        if (text == null) {
            statement.bindNull(9);
        } else {
            statement.bindText(9, text);
        }

        text = record.getLastError();
        if (text == null) {
            statement.bindNull(10);
        } else {
            statement.bindText(10, text);
        }

        Object converter = this.dao.converter;
        // enqueuedAt, updatedAt and completedAt go through DateConverter into indexes 11 to
        // 13. A null result stores NULL there.
        Long timestamp = DateConverter.toTimestamp(record.getEnqueuedAt());
        if (timestamp == null) {
            statement.bindNull(11);
        } else {
            statement.bindLong(11, timestamp);
        }

        timestamp = DateConverter.toTimestamp(record.getUpdatedAt());
        if (timestamp == null) {
            statement.bindNull(12);
        } else {
            statement.bindLong(12, timestamp);
        }

        timestamp = DateConverter.toTimestamp(record.getCompletedAt());
        if (timestamp == null) {
            statement.bindNull(13);
        } else {
            statement.bindLong(13, timestamp);
        }

    }

    @Override
    public final String createQuery() {
        // The thirteen columns match indexes 1 to 13 in bind. Because of OR REPLACE, inserting a
        // folder again with the same key overwrites all thirteen columns, so a null completedAt in
        // the new entity clears one stored before.
        return "INSERT OR REPLACE INTO `library_scan_folders` (`record_id`,`job_id`,`folder_id`,`folder_path`,`source_type`,`source_id`,`parent_folder_id`,`depth`,`status`,`last_error`,`enqueued_at`,`updated_at`,`completed_at`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }
}
