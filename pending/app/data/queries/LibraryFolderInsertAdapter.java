/*
 * Turns a LibraryFolder into the ten parameters of a library_folders insert. The seven text
 * columns are bound as text or NULL, the enabled flag as an integer, and the two timestamps are
 * first converted to Long. Room takes the SQL from createQuery and calls bind for each entity
 * written. The adapter keeps its owning DAO, but binds timestamps through the static converter
 * method.
 */
package app.data.queries;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import app.data.access.DateConverter;
import models.LibraryFolder;

/**
 * Binds a LibraryFolder to the library_folders insert. Timestamp fields go through
 * DateConverter.
 */
public final class LibraryFolderInsertAdapter extends EntityInsertAdapter {
    public final LibraryFolderDaoImpl owner;

    public LibraryFolderInsertAdapter(LibraryFolderDaoImpl owner) {
        this.owner = owner;
    }

    @Override
    public final String createQuery() {
        // With OR REPLACE, a row that collides on a primary or unique key is deleted and replaced
        // by the new one instead of failing the insert.
        return "INSERT OR REPLACE INTO `library_folders` (`id`,`section_id`,`source_id`,`source_type`,`folder_id`,`folder_name`,`folder_path`,`enabled`,`last_scan_at`,`updated_at`) VALUES (?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SQLiteStatement statement, Object obj) {
        // Parameter indexes start at 1 and follow the column list in createQuery, so reordering
        // either side silently shifts values into the wrong columns.
        LibraryFolder entity = (LibraryFolder) obj;
        String id = entity.id;
        if (id == null) {
            statement.bindNull(1);
        } else {
            statement.bindText(1, id);
        }
        String sectionId = entity.sectionId;
        if (sectionId == null) {
            statement.bindNull(2);
        } else {
            statement.bindText(2, sectionId);
        }
        String sourceId = entity.sourceId;
        if (sourceId == null) {
            statement.bindNull(3);
        } else {
            statement.bindText(3, sourceId);
        }
        String sourceType = entity.sourceType;
        if (sourceType == null) {
            statement.bindNull(4);
        } else {
            statement.bindText(4, sourceType);
        }
        String folderId = entity.folderId;
        if (folderId == null) {
            statement.bindNull(5);
        } else {
            statement.bindText(5, folderId);
        }
        String folderName = entity.folderName;
        if (folderName == null) {
            statement.bindNull(6);
        } else {
            statement.bindText(6, folderName);
        }
        String folderPath = entity.folderPath;
        if (folderPath == null) {
            statement.bindNull(7);
        } else {
            statement.bindText(7, folderPath);
        }
        // SQLite has no boolean type, so true is stored as 1 and false as 0.
        statement.bindLong(8, entity.enabled ? 1 : 0);
        DateConverter converter = this.owner.converter;
        Long lastScanAt = DateConverter.toTimestamp(entity.lastScanAt);
        // A null Long from the converter is stored as SQL NULL rather than as a number.
        if (lastScanAt == null) {
            statement.bindNull(9);
        } else {
            statement.bindLong(9, lastScanAt.longValue());
        }
        Long updatedAt = DateConverter.toTimestamp(entity.updatedAt);
        if (updatedAt == null) {
            statement.bindNull(10);
        } else {
            statement.bindLong(10, updatedAt.longValue());
        }
    }
}
