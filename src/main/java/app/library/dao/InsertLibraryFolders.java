/*
 * Writes a list of library folders by passing it, with the caller's connection, to the folder
 * DAO's insert adapter. That adapter binds its INSERT OR REPLACE statement once per entity.
 */
package app.library.dao;

import androidx.sqlite.SQLiteConnection;

import app.model.LibraryFolderEntity;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class InsertLibraryFolders implements Function1<SQLiteConnection, Unit> {
    public final LibraryFolderDao dao;
    public final List<LibraryFolderEntity> folders;

    public InsertLibraryFolders(LibraryFolderDao dao, List<LibraryFolderEntity> folders) {
        this.dao = dao;
        this.folders = folders;
    }

    @Override
    public final Unit invoke(SQLiteConnection __connection) {
        dao.insertAdapter.insert(__connection, folders);
        return Unit.INSTANCE;
    }
}
