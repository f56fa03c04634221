/*
 * Binds a library folder entity to a ten-column INSERT OR REPLACE on library_folders for Room's
 * insert adapter. Room prepares createQuery once and calls bind for each entity. Placeholder
 * numbers follow the column list, so a column that moves must be moved in both places.
 */
package app.library.dao;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import app.data.access.DateConverter;
import app.model.LibraryFolderEntity;

public final class LibraryFolderInsertAdapter extends EntityInsertAdapter<LibraryFolderEntity> {
    public final LibraryFolderDao dao;

    public LibraryFolderInsertAdapter(LibraryFolderDao dao) {
        this.dao = dao;
    }

    @Override
    public final String createQuery() {
        // OR REPLACE makes an insert that conflicts with an existing row on a unique constraint
        // replace that row instead of failing.
        return "INSERT OR REPLACE INTO `library_folders` (`id`,`section_id`,`source_id`,`source_type`,`folder_id`,`folder_name`,`folder_path`,`enabled`,`last_scan_at`,`updated_at`) VALUES (?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SQLiteStatement statement, LibraryFolderEntity entity) {
        if (entity.getId() == null) {
            statement.bindNull(1);
        } else {
            statement.bindText(1, entity.getId());
        }
        if (entity.getSectionId() == null) {
            statement.bindNull(2);
        } else {
            statement.bindText(2, entity.getSectionId());
        }
        if (entity.getSourceId() == null) {
            statement.bindNull(3);
        } else {
            statement.bindText(3, entity.getSourceId());
        }
        if (entity.getSourceType() == null) {
            statement.bindNull(4);
        } else {
            statement.bindText(4, entity.getSourceType());
        }
        if (entity.getFolderId() == null) {
            statement.bindNull(5);
        } else {
            statement.bindText(5, entity.getFolderId());
        }
        if (entity.getFolderName() == null) {
            statement.bindNull(6);
        } else {
            statement.bindText(6, entity.getFolderName());
        }
        if (entity.getFolderPath() == null) {
            statement.bindNull(7);
        } else {
            statement.bindText(7, entity.getFolderPath());
        }
        final int _tmp;
        // The boolean is stored as 1 or 0, which the reader turns back into a boolean by testing
        // for nonzero.
        _tmp = (entity.getEnabled()) ? 1 : 0;
        statement.bindLong(8, (long) _tmp);
        final Long _tmp_1;
        // Dates go through DateConverter to a nullable Long; a null result binds NULL in column 9
        // or 10, otherwise the long value is stored.
        _tmp_1 = DateConverter.toTimestamp(entity.getLastScanAt());
        if (_tmp_1 == null) {
            statement.bindNull(9);
        } else {
            statement.bindLong(9, _tmp_1);
        }
        final Long _tmp_2;
        _tmp_2 = DateConverter.toTimestamp(entity.getUpdatedAt());
        if (_tmp_2 == null) {
            statement.bindNull(10);
        } else {
            statement.bindLong(10, _tmp_2);
        }
    }
}
