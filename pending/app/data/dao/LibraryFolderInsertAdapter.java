/*
 * Maps a folder entity onto a ten-parameter INSERT OR REPLACE into library_folders, binding each
 * field by position in column order. Null text fields bind SQL NULL and the enabled flag becomes 1
 * or 0. Both dates pass through the converter and bind as longs, or as NULL when it yields none.
 */
package app.data.dao;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import app.data.entity.LibraryFolderEntity;
import app.data.access.DateConverter;

public final class LibraryFolderInsertAdapter extends EntityInsertAdapter<LibraryFolderEntity> {
    public final LibraryFolderDao dao;

    public LibraryFolderInsertAdapter(LibraryFolderDao libraryFolderDao) {
        this.dao = libraryFolderDao;
    }

    @Override
    public final String createQuery() {
        // OR REPLACE means a row that clashes on a unique key, such as an existing id, is deleted
        // and this row takes its place. Re-inserting a folder therefore overwrites it instead of
        // failing.
        return "INSERT OR REPLACE INTO `library_folders` (`id`,`section_id`,`source_id`,`source_type`,`folder_id`,`folder_name`,`folder_path`,`enabled`,`last_scan_at`,`updated_at`) VALUES (?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * Placeholder indexes start at 1 and must follow the column order in createQuery, so a new
     * column has to be added to both in the same position.
     */
    @Override
    public final void bind(SQLiteStatement statement, LibraryFolderEntity entity) {
        if (entity.id == null) {
            statement.bindNull(1);
        } else {
            statement.bindText(1, entity.id);
        }
        if (entity.sectionId == null) {
            statement.bindNull(2);
        } else {
            statement.bindText(2, entity.sectionId);
        }
        if (entity.sourceId == null) {
            statement.bindNull(3);
        } else {
            statement.bindText(3, entity.sourceId);
        }
        if (entity.sourceType == null) {
            statement.bindNull(4);
        } else {
            statement.bindText(4, entity.sourceType);
        }
        if (entity.folderId == null) {
            statement.bindNull(5);
        } else {
            statement.bindText(5, entity.folderId);
        }
        if (entity.folderName == null) {
            statement.bindNull(6);
        } else {
            statement.bindText(6, entity.folderName);
        }
        if (entity.folderPath == null) {
            statement.bindNull(7);
        } else {
            statement.bindText(7, entity.folderPath);
        }
        // SQLite has no boolean type, so the flag is stored as integer 1 for true and 0 for false.
        statement.bindLong(8, entity.enabled ? 1L : 0L);
        Long timestamp = DateConverter.toTimestamp(entity.lastScanAt);
        if (timestamp == null) {
            statement.bindNull(9);
        } else {
            statement.bindLong(9, timestamp.longValue());
        }
        Long timestamp2 = DateConverter.toTimestamp(entity.updatedAt);
        if (timestamp2 == null) {
            statement.bindNull(10);
        } else {
            statement.bindLong(10, timestamp2.longValue());
        }
    }
}
